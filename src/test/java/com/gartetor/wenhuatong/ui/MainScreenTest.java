/*
 * Checks MainActivity's top and bottom menus, paging, failure and pull-to-refresh, the carousel's
 * touch hold, first-open registration, back handling and the area broadcast against the
 * TestServer. setUp installs a default ResponseCache that records every URL the app's HTTP
 * connections ask it about. It returns no cached response, so requests still go to the server
 * while count tallies them by substring. tearDown clears the default cache so the recorder does
 * not outlive its test. requests belongs to the test instance, and JUnit makes a new instance per
 * test, so each test's tallies start at zero.
 */
package com.gartetor.wenhuatong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetor.school.SaveLoginInfo;
import com.gartetor.ui.CaptureISBNLoading;
import com.gartetor.wenhuatong.TestServer;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.document.SaveCultureInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.widget.ArticleListFragment;
import com.gartetor.wenhuatong.widget.HomeFragment;
import com.gartetor.wenhuatong.widget.PullToRefreshScrollView;
import com.gartetor.wenhuatong.widget.SelectBar4Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final List<String> requests = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.bindLoginService();
		// Sees every URL the app requests.
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				// Locked because connections may consult the cache from worker threads while the
				// list is being added to.
				synchronized (requests) {
					requests.add(uri.toString());
				}
				// Returning null means no cached response, so the connection goes on to the
				// network.
				return null;
			}

			// Returning null stores nothing, so the cache only records.
			public CacheRequest put(URI uri, URLConnection conn) {
				return null;
			}
		});
	}

	@After
	public void tearDown() {
		ResponseCache.setDefault(null);
	}

	private MainActivity start() throws Exception {
		return TestServer.laidOutFirst(MainActivity.class, null);
	}

	private static ViewGroup tabs(MainActivity main) {
		return ((SelectBar4Menu) main.findViewById(R.id.topMenu)).getContainer();
	}

	/**
	 * Joins the labels with single spaces: tabs A and B give "A B ", which trims to "A B".
	 */
	private static String texts(ViewGroup group) {
		String all = "";
		for (int i = 0; i < group.getChildCount(); i++) {
			all += ((TextView) group.getChildAt(i)).getText() + " ";
		}
		return all.trim();
	}

	private static ViewPager pager(MainActivity main) {
		return (ViewPager) main.findViewById(R.id.myContentContainer);
	}

	/**
	 * Counts matching URLs, not occurrences, so a URL that contains the part twice counts once.
	 */
	private int count(String part) {
		int n = 0;
		for (String url : requests) {
			n += url.contains(part) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void menusAndCorpTypesLoad() throws Exception {
		MainActivity main = start();
		assertEquals("首页 活动预告 展览讲座 文化资讯 非遗传承 阅读", texts(tabs(main)));
		FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager(main).getAdapter();
		// There are five pages for six tabs: the home page plus one per menu. The last tab opens
		// another screen instead of a page.
		assertEquals(5, adapter.getCount());
		assertTrue(adapter.getItem(0) instanceof HomeFragment);
		for (int i = 1; i < 5; i++) {
			assertEquals(((TextView) tabs(main).getChildAt(i)).getText().toString(), adapter.getItem(i).getArguments().getString("name"));
		}
		// After a successful load the pull-to-refresh view is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.pullToRefreshScrollView).getVisibility());

		ViewGroup bottom = (ViewGroup) main.findViewById(R.id.bottomMenu);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals("博物馆 图书馆 文化馆 美术馆", texts(bottom));
		SharedPreferences saved = main.getSharedPreferences("footerLibraries", 0);
		// The footer preferences hold id 4 and the same name as the fourth bottom label.
		assertEquals(4, saved.getInt("第4个元素id", 0));
		assertEquals("美术馆", saved.getString("第4个元素名称", null));
		// The second bottom entry starts the library list with its id 2 and its name.
		bottom.getChildAt(1).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MySelectLibraryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("id", 0));
		assertEquals("图书馆", next.getStringExtra("name"));
	}

	@Test
	public void failedLoadShowsNoInformationAndPullReloads() throws Exception {
		WenHuaTongInterface.WENHUATONG_REGION = "999";
		WenHuaTongInterface.refresh();
		// With region 999 the load leaves only the last tab, no pages and a hidden bottom menu.
		// The footer preferences still hold three entries.
		MainActivity main = start();
		assertEquals("阅读", texts(tabs(main)));
		assertEquals(0, pager(main).getAdapter().getCount());
		assertEquals(main.getString(R.string.no_infomation), ((TextView) main.findViewById(R.id.tvLoad)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.bottomMenu).getVisibility());
		SharedPreferences saved = main.getSharedPreferences("footerLibraries", 0);
		assertEquals("博物馆 图书馆 文化馆", saved.getString("第1个元素名称", "") + " "
				+ saved.getString("第2个元素名称", "") + " " + saved.getString("第3个元素名称", ""));
		assertEquals(3, saved.getInt("第3个元素id", 0));

		TestServer.start();
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.pullToRefreshScrollView);
		// Down at y 10, then move and up at y 400, drags the scroll view down 390 pixels at x 10,
		// which starts a refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		assertTrue(scroll.isRefreshing());
		TestServer.settle();
		// isRefreshing stays true until the server settles and then clears, with the six tabs and
		// five pages restored.
		assertFalse(scroll.isRefreshing());
		assertEquals(6, tabs(main).getChildCount());
		assertEquals(5, pager(main).getAdapter().getCount());
	}

	@Test
	public void tabsAndPagesKeepInStep() throws Exception {
		MainActivity main = start();
		for (int i = 1; i < 5; i++) { // menus arrive out of norder
			// Each tab click must line the pager up with the fragment for the same menu name.
			tabs(main).getChildAt(i).performClick();
			Fragment page = (Fragment) pager(main).getAdapter().instantiateItem(pager(main), i);
			assertEquals(((TextView) tabs(main).getChildAt(i)).getText(), page.getArguments().getString("name"));
		}
		int blue = main.getResources().getColor(R.color.light_blue);
		tabs(main).getChildAt(2).performClick();
		assertEquals(2, pager(main).getCurrentItem());
		assertEquals(blue, ((TextView) tabs(main).getChildAt(2)).getCurrentTextColor());
		// Moving the pager directly also recolours the tabs: the new tab turns blue and the old
		// one loses it.
		pager(main).setCurrentItem(3);
		TestServer.settle();
		assertEquals(blue, ((TextView) tabs(main).getChildAt(3)).getCurrentTextColor());
		assertFalse(blue == ((TextView) tabs(main).getChildAt(2)).getCurrentTextColor());
		// The last tab starts WHTSlidingMenuActivity and leaves the pager on page 3.
		tabs(main).getChildAt(5).performClick();
		assertEquals(3, pager(main).getCurrentItem());
		assertEquals(WHTSlidingMenuActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scannedIsbnOpensOnceTheLoginServiceConnects() throws Exception {
		// A saved login plus the CaptureIsbn extra makes main start CaptureISBNLoading once the
		// server settles.
		SaveLoginInfo.saveLogin(RuntimeEnvironment.getApplication(), "u1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("CaptureIsbn", "9787020002207")).setup().get();
		TestServer.settle();
		assertEquals(CaptureISBNLoading.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void carouselHoldsTheOuterPagerWhileTouched() throws Exception {
		MainActivity main = start();
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
		View carousel = home.getChildFragmentManager().findFragmentByTag("images").getView();
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		// While the carousel holds a down event, the outer pager's onTouchEvent returns false.
		// After up, the pager accepts the same down again.
		carousel.dispatchTouchEvent(down);
		assertFalse(pager(main).onTouchEvent(down));
		carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(pager(main).onTouchEvent(down));
	}

	@Test
	public void statementRegistersFirstOpenThenLaterOpens() throws Exception {
		start();
		// The first open sends one request with registtype=1. The second open sends registtype=2
		// and no second registtype=1.
		assertEquals(1, count("registtype=1"));
		start();
		assertEquals(1, count("registtype=1"));
		assertEquals(1, count("registtype=2"));
	}

	@Test
	public void backGoesHomeThenTwiceExits() throws Exception {
		MainActivity main = start();
		// Back from a page other than home returns to page 0 without finishing. The next back only
		// toasts the exit hint, and a third finishes.
		pager(main).setCurrentItem(2);
		main.onBackPressed();
		assertEquals(0, pager(main).getCurrentItem());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertEquals(main.getString(R.string.hint_app_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void areaBroadcastUpdatesLabelAndReloadsPages() throws Exception {
		MainActivity main = start();
		// The broadcast with action areaaction makes main reread the saved area, update the label
		// and reload the hot list for it.
		SaveCultureInfo.saveArea(main, "320600000000", "南通");
		main.sendBroadcast(new Intent("areaaction"));
		TestServer.settle();
		assertEquals("南通", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
		ArticleListFragment hot = (ArticleListFragment) home.getChildFragmentManager().findFragmentByTag("hot");
		ListView list = (ListView) ((ViewGroup) hot.getView()).getChildAt(0);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("博物苑夏夜开放", ((ArticleDetailNewsInfo) list.getAdapter().getItem(0)).getTitle());
		// Exactly one picture news request carries the new region.
		assertEquals(1, count("pictureNewsInfo.jspx?region=320600000000"));
	}
}
