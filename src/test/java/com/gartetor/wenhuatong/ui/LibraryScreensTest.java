/*
 * Tests the library list and library page screens, reusing ArticleDetailTest's open, text and tap
 * helpers through a static import. list opens the list screen for a category id and name, pick
 * clicks its first row and returns the intent started for result, and library feeds that intent
 * into a laid-out LibraryActivity. The tests then check the result protocol between the two
 * screens: the page reports an isFinish flag, and the list closes only when that flag is true.
 */
package com.gartetor.wenhuatong.ui;

import static com.gartetor.wenhuatong.ui.ArticleDetailTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.gartetor.wenhuatong.TestServer;
import com.gartetor.wenhuatong.document.CorpInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.widget.SelectBar4Menu;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	static Activity list(int id, String name) throws Exception {
		return open(MySelectLibraryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MySelectLibraryActivity.class).putExtra("id", id).putExtra("name", name)).get();
	}

	static IntentForResult pick(Activity list) {
		// The ListView is found by position, as the first child of the first child of the content
		// container.
		ViewGroup content = list.findViewById(R.id.myContentContainer);
		shadowOf((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).performItemClick(0);
		return shadowOf(list).getNextStartedActivityForResult();
	}

	static Activity library() throws Exception {
		// Every library page in these tests is the one reached from the first row of category 1.
		return TestServer.laidOutFirst(LibraryActivity.class, pick(list(1, "博物馆")).intent);
	}

	@Test
	public void libraryList() throws Exception {
		Activity a = list(1, "博物馆");
		IntentForResult opened = pick(a);
		assertTrue(opened.intent.getBooleanExtra(LibraryActivity.FROM_Library_List, false));
		assertEquals("海门博物馆", ((CorpInfo) opened.intent.getParcelableExtra(LibraryActivity.CORP_INFO)).getName());
		// Results are fed back by hand: the list stays open for isFinish false and finishes for
		// true.
		shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("isFinish", false));
		assertFalse(a.isFinishing());
		shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("isFinish", true));
		assertTrue(a.isFinishing());
		// Category 4 has no libraries, so its load text shows the no-information message.
		assertEquals("暂无信息", text(list(4, "美术馆"), R.id.tvLoad));
	}

	@Test
	public void libraryPage() throws Exception {
		Activity a = library();
		assertEquals("海门博物馆", text(a, R.id.tvTitle));
		ViewGroup tabs = ((SelectBar4Menu) a.findViewById(R.id.topMenu)).getContainer();
		ViewPager vp = a.findViewById(R.id.vpContent);
		for (int i = 0; i < 4; i++) {
			tabs.getChildAt(i).performClick();
			TestServer.settle();
			// instantiateItem returns the fragment already made for the current item, so its
			// arguments name the page being shown.
			Fragment page = (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
			String name = page.getArguments().getString("name");
			assertEquals(((TextView) tabs.getChildAt(i)).getText(), name);
			// Only the two event tab pages have one list row; the other pages are empty.
			assertEquals(name.equals("活动预告") || name.equals("展览讲座") ? 1 : 0,
					((ListView) ((ViewGroup) page.getView()).getChildAt(0)).getCount());
		}

		View description = a.findViewById(R.id.rightCommpundBtn);
		TextView label = description.findViewById(R.id.textView);
		// The description button toggles a popup, and the label colour follows it: light blue
		// while shown, the list text colour when hidden.
		description.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(a.getColor(R.color.light_blue), label.getCurrentTextColor());
		description.performClick();
		assertFalse(popup.isShowing());
		assertEquals(a.getColor(R.color.list_content_text), label.getCurrentTextColor());

		assertEquals(101, ((CorpInfo) tap(a, a.findViewById(R.id.btnDone)).getParcelableExtra("corp_info")).getCorpid());

		// A CorpInfo with only a name set still opens a page titled with that name.
		CorpInfo noLogo = new CorpInfo();
		noLogo.setName("海门文化馆");
		Activity b = open(LibraryActivity.class, new Intent(a, LibraryActivity.class).putExtra(LibraryActivity.CORP_INFO, noLogo)).get();
		assertEquals("海门文化馆", text(b, R.id.tvTitle));
	}

	@Test
	public void backResults() throws Exception {
		Activity a = library();
		a.findViewById(R.id.btnBack).performClick();
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isFinish", false));
		Activity b = library();
		b.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		// With a default of true, a missing isFinish extra fails the check, so back must write
		// false explicitly.
		assertFalse(shadowOf(b).getResultIntent().getBooleanExtra("isFinish", true));
	}
}
