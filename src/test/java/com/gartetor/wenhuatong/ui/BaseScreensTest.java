/*
 * Checks screens that need no TestServer: the splash seeding the school and area tables, school
 * selection, the offline download list, the learning portfolio web view, login info styling, the
 * new-user guide, the favourites list and the school DAO. Every screen is built with setup(), and
 * then the main looper is idled so posted work runs before the asserts. The DAO field reads back
 * what the splash and the tests write to the schools table.
 */
package com.gartetor.wenhuatong.ui;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.chaoxing.util.ConstantModule;
import com.gartetor.school.SelectSchoolActivity;
import com.gartetor.school.dao.*;
import com.gartetor.school.document.SchoolInfo;
import com.gartetor.ui.settings.RssDownloadSettingsActivity;
import com.gartetor.wenhuatong.jianghai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
	private final SqliteSchoolsDao schools = SqliteSchoolsDao.getInstance(RuntimeEnvironment.getApplication());

	/**
	 * Idling the main looper runs the tasks posted during creation. Without it, views filled by
	 * posted work would still be empty.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/**
	 * Every test school sits in area 220 with blank text fields; 220 is also the area the splash
	 * test checks.
	 */
	private static SchoolInfo school(int id, String name) {
		return new SchoolInfo(id, name, "", "", "", 220, 1, "", "", "", "", 0);
	}

	/**
	 * Reads the resource id that the ImageView's drawable was built from, so tests can compare
	 * images by id.
	 */
	private static int resId(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void splashWritesSchoolAndAreaOnceThenOpensMain() {
		// The first splash overwrites this pre-inserted row 5023 with the app's school name. After
		// the old name is written back, a second splash leaves it alone, so the splash writes only
		// once.
		schools.insertOrUpdate(school(5023, "旧"));
		var logo = start(WHTLogo.class, null);
		assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logo.isFinishing());
		assertTrue(SqliteAreaDao.getInstance(logo).exist(220));
		assertEquals(asList(logo.getString(R.string.school_name)), schools.getSchoolNames(220));
		schools.insertOrUpdate(school(5023, "旧"));
		start(WHTLogo.class, null);
		assertEquals(asList("旧"), schools.getSchoolNames(220));
	}

	@Test
	public void selectSchoolListsSplashSchool() {
		start(WHTLogo.class, null);
		var select = start(SelectSchoolActivity.class,
				shadowOf(start(MySelectSchoolActivity.class, null)).getNextStartedActivity());
		assertEquals("浙江文化通", ((TextView) select.findViewById(R.id.tvTitle)).getText().toString());
		ListView list = select.findViewById(android.R.id.list);
		assertEquals(select.getString(R.string.school_name), list.getItemAtPosition(0));
	}

	@Test
	public void offlineDownloadListsFilesAndCloses() throws Exception {
		// The file goes under the home folder's rss directory so the download list has one entry.
		// It is deleted near the end to check the empty case.
		var file = new File(ConstantModule.homeFolder, "rss/a.zip");
		file.getParentFile().mkdirs();
		file.createNewFile();
		var rss = start(RssDownloadActivity.class, null);
		ListView list = (ListView) ((ViewGroup) rss.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
		assertEquals("a.zip", list.getItemAtPosition(0));
		rss.findViewById(R.id.btnSubmit).performClick();
		assertEquals(RssDownloadSettingsActivity.class.getName(),
				shadowOf(rss).getNextStartedActivity().getComponent().getClassName());
		rss.findViewById(R.id.btnBack).performClick();
		assertTrue(rss.isFinishing());
		rss = start(RssDownloadActivity.class, null);
		for (int i = 0; i < 3; i++) { // down, move, up: a fast swipe right
			// With eventTime 0, 10, 20 and x 10, 200, 390, the action term gives 0, 2 and 1. That
			// is down, move and up: a 380-pixel move in 20 ms along y 300.
			rss.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 2 ? 1 : i * 2, 10 + i * 190, 300, 0));
		}
		assertTrue(rss.isFinishing());
		file.delete();
		// With no file left, the submit button is hidden.
		assertEquals(View.GONE, start(RssDownloadActivity.class, null).findViewById(R.id.btnSubmit).getVisibility());
	}

	@Test
	public void learningPortfolioLoadsUrlAndDoneCloses() {
		var url = "http://arts.service.example/p";
		var web = start(WHTLearningPortfolio.class, new Intent().putExtra("url", url));
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		web.findViewById(R.id.btnDone).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void loginInfoRestyledOnlyFromMain() {
		// The FROM_WHT_MAIN extra turns the title white and gives the done button and top bar the
		// app's drawables. A plain start keeps a different done image.
		var info = start(WHTLoginInfoActivity.class, new Intent().putExtra(WHTLoginInfoActivity.FROM_WHT_MAIN, true));
		assertEquals(Color.WHITE, ((TextView) info.findViewById(R.id.tvTitle)).getCurrentTextColor());
		assertEquals(R.drawable.btn_done, resId(info.findViewById(R.id.btnDone)));
		assertEquals(R.drawable.top, shadowOf(info.findViewById(R.id.topBar).getBackground()).getCreatedFromResId());
		assertNotEquals(R.drawable.btn_done, resId(start(WHTLoginInfoActivity.class, null).findViewById(R.id.btnDone)));
	}

	/**
	 * The pager creates only some of its pages as children, so callers check that one expected
	 * image is among those shown.
	 */
	private static List<Integer> guide(boolean fromLast, int current) {
		ViewPager pager = start(WHTNewhandNavigationActivity.class, new Intent().putExtra("fromLast", fromLast))
				.findViewById(R.id.myContentContainer);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(current, pager.getCurrentItem());
		var shown = new ArrayList<Integer>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			shown.add(resId(pager.getChildAt(i)));
		}
		return shown;
	}

	@Test
	public void guideShowsThreeImagesAndFromLastOpensLast() {
		assertTrue(guide(false, 0).contains(R.drawable.newhand_nav_1));
		assertTrue(guide(true, 2).contains(R.drawable.newhand_nav_3));
	}

	@Test
	public void favouritesOpenWithAppLayout() {
		var favourites = start(WHTRssFavoriteActivity.class, null);
		assertEquals(0, ((ListView) favourites.findViewById(R.id.lvFavorite)).getCount());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.tvEmpty).getVisibility());
	}

	@Test
	public void daoUpsertsWithParametersAndKnowsWhatExists() {
		assertFalse(schools.exist(7));
		schools.insertOrUpdate(school(7, "a"));
		// The second insert with the same id replaces the first rather than adding a row, and the
		// apostrophe in the name must reach the table intact.
		schools.insertOrUpdate(school(7, "O'Neil"));
		assertTrue(schools.exist(7));
		assertEquals(asList("O'Neil"), schools.getSchoolNames(220));
	}
}
