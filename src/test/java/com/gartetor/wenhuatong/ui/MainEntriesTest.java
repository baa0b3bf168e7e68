/*
 * Opens the screens reached from MainActivity's entries and checks what each shows and starts: the
 * area chooser, search, the culture calendar, the person centre grid, the reading menu, and the
 * SettingsAdapter that draws the grid cells. setUp starts the TestServer, binds the login service
 * and builds a fresh MainActivity before each test. The open helper clicks a control in main,
 * takes the intent main started, builds that activity and settles the server, so each screen runs
 * on what the server returned. Later taps inside a screen use tap, which also settles, and
 * started, which pops and checks the next launch.
 */
package com.gartetor.wenhuatong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaoxing.util.ConstantModule;
import com.gartetor.wenhuatong.TestServer;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.document.SaveCultureInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.ui.ArticleDetailActivity.ArticleDetailInfoFragment;
import com.gartetor.wenhuatong.widget.HomeFragment;
import com.gartetor.wenhuatong.widget.SelectBar4Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainEntriesTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.bindLoginService();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.settle();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so consecutive calls check consecutive
	 * launches. The class assert fails as soon as a tap starts the wrong screen.
	 */
	private static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Main must start the expected class, or started fails before the new activity is built.
	 */
	private <T extends Activity> T open(View button, Class<T> type) throws Exception {
		button.performClick();
		T activity = Robolectric.buildActivity(type, started(main, type)).setup().get();
		TestServer.settle();
		return activity;
	}

	private static AbsListView list(Activity a) {
		return (AbsListView) a.findViewById(R.id.lvContent);
	}

	/**
	 * Passes null as the view, and the position doubles as the row id.
	 */
	private static void tap(Activity a, int position) throws Exception {
		list(a).performItemClick(null, position, position);
		TestServer.settle();
	}

	private static String title(AbsListView list, int position) {
		return ((ArticleDetailNewsInfo) list.getItemAtPosition(position)).getTitle();
	}

	/**
	 * Reads the article id from the ArticleDetailActivity launch that a row tap started.
	 */
	private static String articleId(Activity a) {
		return started(a, ArticleDetailActivity.class).getStringExtra(ArticleDetailInfoFragment.ARTICLE_ID);
	}

	private static String label(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Picking row 1 of the two-row area list finishes the chooser with RESULT_OK and saves the
	 * area id 320600000000 for main to read.
	 */
	private void chooseNantong() throws Exception {
		FocusActivity focus = open(main.findViewById(R.id.tvTitle), FocusActivity.class);
		assertEquals(2, list(focus).getCount());
		tap(focus, 1);
		assertTrue(focus.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(focus).getResultCode());
		assertEquals("320600000000", SaveCultureInfo.getAreaId(main));
	}

	@Test
	public void choosingAreaUpdatesMain() throws Exception {
		chooseNantong();
		// The region is a static field, so it holds the chosen id for later requests as well.
		assertEquals("320600000000", WenHuaTongInterface.WENHUATONG_REGION);
		assertEquals("南通", label(main, R.id.tvArea));
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
		View hot = home.getChildFragmentManager().findFragmentByTag("hot").getView();
		// The home page's hot list is reloaded for the new area, so its first title changes.
		assertEquals("博物苑夏夜开放", title((AbsListView) ((ViewGroup) hot).getChildAt(0), 0));
	}

	@Test
	public void failedSetAreaSavesWithoutBroadcast() throws Exception {
		FocusActivity focus = open(main.findViewById(R.id.tvTitle), FocusActivity.class);
		// http.proxyPort is 1 only while the tap runs; finally puts the old value back so the
		// change does not outlive the tap.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			tap(focus, 1);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// The area id is saved even though the request failed, but main's label stays empty and no
		// broadcast is sent.
		assertEquals("320600000000", SaveCultureInfo.getAreaId(main));
		assertEquals("", label(main, R.id.tvArea));
		assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void searchListsMatchesAndRefusesEmpty() throws Exception {
		WhtSearchActivity search = open(main.findViewById(com.gartetor.R.id.btnSearch), WhtSearchActivity.class);
		search.findViewById(R.id.btnSearch).performClick();
		// An empty keyword shows this toast, and the list stays at zero rows even after settling.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		TestServer.settle();
		assertEquals(0, list(search).getCount());
		((EditText) search.findViewById(R.id.etKeyword)).setText("书画");
		search.findViewById(R.id.btnSearch).performClick();
		TestServer.settle();
		assertEquals(2, list(search).getCount());
		assertEquals("书画名家作品展", title(list(search), 0));
		// Tapping the first match starts ArticleDetailActivity for article 1004.
		tap(search, 0);
		assertEquals("1004", articleId(search));
	}

	@Test
	public void calendarListsDayEvents() throws Exception {
		CarladerCultureActivity calendar = open(main.findViewById(R.id.btnCarlader), CarladerCultureActivity.class);
		// %tF formats as year-month-day, so the string comparison ignores the time of day held by
		// the CalendarView.
		String today = String.format("%tF", Calendar.getInstance());
		assertEquals(today, String.format("%tF", ((CalendarView) calendar.findViewById(R.id.cvDate)).getDate()));
		// The month argument is zero-based, as in CalendarView's listener, and the view is passed
		// as null.
		calendar.onSelectedDayChange(null, 2024, 4, 19);
		TestServer.settle();
		assertEquals(0, list(calendar).getCount());
		// A day with no events shows the no-information text. The next day has two events and
		// hides the wait spinner.
		assertEquals(calendar.getString(R.string.no_infomation), label(calendar, R.id.tvLoad));
		calendar.onSelectedDayChange(null, 2024, 4, 18);
		TestServer.settle();
		assertEquals(2, list(calendar).getCount());
		assertEquals(View.GONE, calendar.findViewById(R.id.rlPbWait).getVisibility());
		tap(calendar, 1);
		assertEquals("1001", articleId(calendar));
	}

	@Test
	public void personCenterGridOpensEachScreen() throws Exception {
		PersonCenterActivity center = open(main.findViewById(R.id.btnUserInfo), PersonCenterActivity.class);
		AbsListView grid = (AbsListView) center.findViewById(R.id.gvSettings);
		// The grid's five cells map in order to these screens.
		Class<?>[] screens = { WHTRssFavoriteActivity.class, RssDownloadActivity.class, FocusActivity.class,
				WHTLoginInfoActivity.class, WHTNewhandNavigationActivity.class };
		assertEquals(screens.length, grid.getChildCount());
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			// Only the login info cell, index 3, sets FROM_WHT_MAIN to true.
			assertEquals(i == 3, started(center, screens[i]).getBooleanExtra(WHTLoginInfoActivity.FROM_WHT_MAIN, false));
		}
	}

	@Test
	public void readingMenuOpensEachEntry() throws Exception {
		ViewGroup tabs = ((SelectBar4Menu) main.findViewById(com.superlib.R.id.topMenu)).getContainer();
		// The last top tab opens the sliding reading menu.
		WHTSlidingMenuActivity menu = open(tabs.getChildAt(tabs.getChildCount() - 1), WHTSlidingMenuActivity.class);
		tap(menu, 0);
		// Row 0 starts an intent by action rather than by class, so only the action is checked.
		assertEquals(ConstantModule.BookShelfAction, shadowOf(menu).getNextStartedActivity().getAction());
		tap(menu, 1);
		started(menu, WHTRssFavoriteActivity.class);
		tap(menu, 2);
		started(menu, RssDownloadActivity.class);
	}

	private View row(List<String> titles, int height, int position, int id) {
		// A new adapter per call reads preferences afresh, so a change made between calls shows in
		// the next row. The FrameLayout gives inflation a parent for its layout params.
		return new SettingsAdapter(main, titles, height).getView(position, null, new FrameLayout(main)).findViewById(id);
	}

	@Test
	public void settingsAdapterRules() {
		int[] titles = { R.string.setting_my_favorites, R.string.settings_scan_records, R.string.settings_learn,
				R.string.setting_borrow_info, R.string.settings_message_certen, R.string.settings_account_bind,
				R.string.settings_offline_download, R.string.settings_priority_attention,
				R.string.settings_newhand_nav, R.string.settings_feedback, R.string.settings_clean_cache,
				R.string.settings_about };
		int[] icons = { R.drawable.settings_favourites, R.drawable.setting_smls, R.drawable.setting_xxlc,
				R.drawable.setting_borrow_records, R.drawable.setting_xxzx, R.drawable.setting_zhbd,
				R.drawable.setting_lxxz, R.drawable.setting_yxgz, R.drawable.setting_xszy, R.drawable.setting_yjfk,
				R.drawable.setting_qlhc, R.drawable.setting_gy };
		List<String> list = new ArrayList<String>();
		for (int title : titles) {
			list.add(main.getString(title));
		}
		// This thirteenth title has no icon mapping, which position 12 checks.
		list.add("未知");
		// Icons are expected in the same order as the titles, one per position from 0 to 11.
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = (ImageView) row(list, 0, i, R.id.ivIcon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// An unmapped title gets a ColorDrawable of colour 0, which is fully transparent.
		assertEquals(0, ((ColorDrawable) ((ImageView) row(list, 0, 12, R.id.ivIcon)).getDrawable()).getColor());
		// With no unread feedback saved, the count badge on the feedback cell at position 9 is
		// hidden.
		assertEquals(View.GONE, row(list, 0, 9, R.id.tvCount).getVisibility());
		// commit() writes synchronously, so the next row reads the value. 150 unread is shown as
		// 99, so the badge caps at two digits.
		main.getSharedPreferences("login_info", 0).edit().putInt("feedbackUnRead", 150).commit();
		TextView count = (TextView) row(list, 0, 9, R.id.tvCount);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("99", count.getText().toString());
		// 13 titles make 5 rows of 3; 1dp is 1px at the default density.
		assertEquals((1000 - 4) / 5, row(list, 1000, 0, R.id.rlContent).getLayoutParams().height);
		// A height of 0 falls back to a fixed 100-pixel cell.
		assertEquals(100, row(list, 0, 0, R.id.rlContent).getLayoutParams().height);
	}
}
