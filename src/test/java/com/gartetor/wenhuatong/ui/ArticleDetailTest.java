/*
 * Drives ArticleDetailActivity under Robolectric against the TestServer that is started before
 * each test. It checks the detail rows, cover image, map and library links, share link and state
 * restore for several article ids. The helpers open an activity from an intent and then settle the
 * server, read a TextView, collect row labels, and click a view to capture the intent it starts;
 * LibraryScreensTest imports them statically. Each check follows the same order: open, settle,
 * then read views or started intents.
 */
package com.gartetor.wenhuatong.ui;

import static com.gartetor.wenhuatong.ui.ArticleDetailActivity.ArticleDetailInfoFragment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.gartetor.wenhuatong.TestServer;
import com.gartetor.wenhuatong.document.CorpInfo;
import com.gartetor.wenhuatong.jianghai.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	/**
	 * setup() runs the activity through create, start, resume and visible. Settling the TestServer
	 * only afterwards means the asserts see what the activity loaded while starting.
	 */
	static <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) throws Exception {
		ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
		TestServer.settle();
		return a;
	}

	/**
	 * Every article opens with the same back name and from-home flag, so the tests differ only by
	 * article id.
	 */
	static ActivityController<ArticleDetailActivity> open(String id) throws Exception {
		return open(ArticleDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
				.putExtra(ARTICLE_ID, id).putExtra(BACK_NAME, "首页")
				.putExtra(IS_FROM_HOME, true));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * A set ignores row order and repeated labels, so the asserts check only which kinds of rows
	 * appear.
	 */
	static Set<String> labels(Activity a) {
		ViewGroup detail = a.findViewById(R.id.detailLayout);
		Set<String> labels = new HashSet<>();
		for (int i = 0; i < detail.getChildCount(); i++) {
			labels.add(((TextView) detail.getChildAt(i).findViewById(R.id.tvLabel)).getText().toString());
		}
		return labels;
	}

	/**
	 * Returns null when the click starts nothing. getNextStartedActivity also removes the intent
	 * it returns, so each tap reads only its own launch.
	 */
	static Intent tap(Activity a, View v) {
		v.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void defaultRowsLinkCoverMap() throws Exception {
		Activity a = open("1002").get();
		assertEquals(Set.of("时间：", "地点：", "主办：", "简介："), labels(a));
		assertTrue(((ImageView) a.findViewById(R.id.ivPicture)).getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rlMark).getVisibility());
		Intent map = tap(a, a.findViewById(R.id.ivMap));
		// The first child of the library container opens LibraryActivity and passes the corp as a
		// parcelable extra.
		Intent lib = tap(a, ((ViewGroup) a.findViewById(R.id.mLibraryContainer)).getChildAt(0));
		assertEquals(102, ((CorpInfo) lib.getParcelableExtra(LibraryActivity.CORP_INFO)).getCorpid());

		Activity m = open(LibraryMapActivity.class, map).get();
		assertEquals("海门图书馆", text(m, R.id.tvTitle));
		// The map image is found by position, as the second child of the top bar's parent.
		assertNotNull(((ImageView) ((ViewGroup) m.findViewById(R.id.topBar).getParent()).getChildAt(1)).getDrawable());
		m.findViewById(R.id.btnBack).performClick();
		assertTrue(m.isFinishing());

		Activity bare = open("1005").get(); // no cover
		// Article 1005 still gets the four default rows, the mark and one library entry even
		// without a cover picture.
		assertEquals(Set.of("时间：", "地点：", "主办：", "简介："), labels(bare));
		assertNull(((ImageView) bare.findViewById(R.id.ivPicture)).getDrawable());
		assertEquals(View.VISIBLE, bare.findViewById(R.id.rlMark).getVisibility());
		assertEquals(1, ((ViewGroup) bare.findViewById(R.id.mLibraryContainer)).getChildCount());
	}

	@Test
	public void fieldDescRows() throws Exception {
		Activity a = open("1001").get();
		assertEquals(Set.of("时间：", "地点：", "主办：", "费用：", "简介："), labels(a));
		// In article 1001 the second library entry has no click listener, so it cannot open a
		// library page.
		assertFalse(((ViewGroup) a.findViewById(R.id.mLibraryContainer)).getChildAt(1).hasOnClickListeners());
		CorpInfo place = tap(a, a.findViewById(R.id.ivMap)).getParcelableExtra("corp_info");
		assertEquals("海门博物馆一楼", place.getName());
		// A delta of 0 requires the longitude to come through the parcel exactly.
		assertEquals(121.176, place.getLongitude(), 0);
		assertEquals(Set.of("时间：", "主办：", "简介："), labels(open("1003").get()));
	}

	@Test
	public void toastsAndUnknownId() throws Exception {
		// The executor drops every runnable, so the AsyncTasks never run and the map tap happens
		// before the location has loaded.
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
		open("1001").get().findViewById(R.id.ivMap).performClick();
		assertEquals("正在加载位置信息...", ShadowToast.getTextOfLatestToast());
		TestServer.start();
		Activity b = open("9999").get();
		// For the unknown id 9999 the load view ends on the no-information text, and a map tap
		// then toasts the connection failure message instead of the loading one.
		assertEquals("暂无信息", text(b, R.id.tvLoad));
		b.findViewById(R.id.ivMap).performClick();
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedState() throws Exception {
		// recreate() destroys the activity and builds a new one from its saved instance state. The
		// wait spinner is already gone right after, although the five rows only appear after the
		// next settle.
		Activity a = open("1004").recreate().get();
		assertEquals(View.GONE, a.findViewById(R.id.rlPbWait).getVisibility());
		TestServer.settle();
		assertEquals(5, ((ViewGroup) a.findViewById(R.id.detailLayout)).getChildCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rlMark).getVisibility());
	}

	@Test
	public void sharedLink() throws Exception {
		Activity a = open("1002").get();
		// The share button starts a chooser, and the send intent that holds the link is nested in
		// its EXTRA_INTENT.
		Intent send = tap(a, a.findViewById(R.id.ivShare)).getParcelableExtra(Intent.EXTRA_INTENT);
		String link = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(link, link.startsWith("zjcultureshare://info?shareMediaType=91&url="));
		TestServer.bindLoginService();
		// Given the link as view data and a bound login service, MainActivity starts
		// ArticleDetailActivity for result. Building that intent shows the shared article's title,
		// which closes the share round trip.
		Activity main = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
		Activity b = open(ArticleDetailActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).get();
		assertEquals("周末读书分享会", text(b, R.id.tvArticleTitle));
	}
}
