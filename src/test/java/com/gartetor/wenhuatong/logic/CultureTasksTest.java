/*
 * Runs the load tasks against the local server set up by TestServer and checks what each task
 * publishes and posts. setUp resets the region before every test, because several tests change
 * this static value. run executes a task, waits for it through settle and checks that onPreExecute
 * ran once. names renders the published items as one space-separated string, formatted by item
 * type.
 */
package com.gartetor.wenhuatong.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gartetor.task.AsyncTaskListener;
import com.gartetor.wenhuatong.TestServer;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.document.CorpInfo;
import com.gartetor.wenhuatong.document.FocusAreaInfo;
import com.gartetor.wenhuatong.document.FooterCorpInfo;
import com.gartetor.wenhuatong.document.MenuInfo;
import com.gartetor.wenhuatong.document.ResultInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CultureTasksTest {
	private static final String NANTONG = "320600000000";

	/**
	 * Records every callback from one task run.
	 */
	static class Run implements AsyncTaskListener {
		final List<Object> items = new ArrayList<Object>();
		/**
		 * Starts as a marker value, so a test can tell a posted null apart from no post at all.
		 */
		Object result = "not posted";
		int pre;

		public void onPreExecute() {
			pre++;
		}

		public void onUpdateProgress(Object item) {
			items.add(item);
		}

		public void onPostExecute(Object result) {
			this.result = result;
		}
	}

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private static Run run(JsonLoadTask task, Object... params) throws Exception {
		Run run = new Run();
		task.setAsyncTaskListener(run);
		task.execute(params);
		TestServer.settle();
		// Each execute must call onPreExecute exactly once.
		assertEquals(1, run.pre);
		return run;
	}

	private static String names(Run run) {
		StringBuilder b = new StringBuilder();
		for (Object o : run.items) {
			// A MenuInfo named A with norder 1 renders as "A1"; any item not matched earlier must
			// be an ArticleDetailNewsInfo and renders as its id.
			b.append(o instanceof MenuInfo ? ((MenuInfo) o).getName() + ((MenuInfo) o).getNorder()
					: o instanceof FooterCorpInfo ? ((FooterCorpInfo) o).getId() + ((FooterCorpInfo) o).getName()
					: o instanceof CorpInfo ? ((CorpInfo) o).getName() + ((CorpInfo) o).getLogoImage()
					: o instanceof FocusAreaInfo ? ((FocusAreaInfo) o).getAreaName()
					: ((ArticleDetailNewsInfo) o).getId()).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void menusOfTheRegion() throws Exception {
		Run run = run(new MenuInfoLoadTask());
		assertEquals(Boolean.TRUE, run.result);
		assertEquals("文化资讯0 非遗传承0 活动预告1 展览讲座2", names(run));
	}

	@Test
	public void corpTypesAndRegionSwitch() throws Exception {
		assertEquals("1博物馆 2图书馆 3文化馆 4美术馆", names(run(new FooterInfoLoadTask())));
		// After the region changes and refresh runs, the same tasks return that region's data,
		// with fewer corp types and menus.
		WenHuaTongInterface.WENHUATONG_REGION = NANTONG;
		WenHuaTongInterface.refresh();
		assertEquals("1博物馆 2图书馆", names(run(new FooterInfoLoadTask())));
		assertEquals("文化资讯0 活动预告1", names(run(new MenuInfoLoadTask())));
		assertEquals("南通博物苑/images/corp201.png", names(run(new CorpsLoadTask(),
				String.format(WenHuaTongInterface.WENHUATONG_CORPS_INFO, 1))));
		assertEquals("2001", names(run(new ArticleListLoadTask(), String.format(WenHuaTongInterface.WENHUATONG_SEARCH_URL,
				URLEncoder.encode("博物", "UTF-8"), 0, 10, 80, 60))));
	}

	@Test
	public void statementAcceptsRegisttypeOneAndTwo() throws Exception {
		assertEquals(Boolean.TRUE, run(new WHTStatementTask(), 1).result);
		assertEquals(Boolean.TRUE, run(new WHTStatementTask(), 2).result);
		// registtype 3 posts FALSE.
		assertEquals(Boolean.FALSE, run(new WHTStatementTask(), 3).result);
	}

	@Test
	public void focusAreaFollowsSetArea() throws Exception {
		String get = String.format(WenHuaTongInterface.WENHUATONG_GETAREA, "focus");
		// Before any area is set, the focus-area task posts null.
		assertNull(run(new GetFucusAreaTask(RuntimeEnvironment.getApplication()), get).result);
		String set = WenHuaTongInterface.WENHUATONG_SETAREA;
		// An unknown area id posts result 0 and NANTONG posts 1, after which the get task returns
		// NANTONG.
		assertEquals(0, ((ResultInfo) run(new SetAreaTask(), String.format(set, "9", "focus")).result).getResult());
		assertEquals(1, ((ResultInfo) run(new SetAreaTask(), String.format(set, NANTONG, "focus")).result).getResult());
		FocusAreaInfo area = (FocusAreaInfo) run(new GetFucusAreaTask(RuntimeEnvironment.getApplication()), get).result;
		assertEquals(NANTONG + "南通", area.getAreaId() + area.getAreaName());
	}

	@Test
	public void articleDetail() throws Exception {
		Run run = run(new ArticleDetailInfoLoadTask(), "1001");
		assertEquals(Boolean.TRUE, run.result);
		ArticleDetailNewsInfo info = (ArticleDetailNewsInfo) run.items.get(0);
		assertEquals("博物馆春季特展开幕 31.871,121.176 101", info.getTitle() + " " + info.getActcoordinate() + " " + info.getCorpid());
		assertEquals("费用", info.getFieldDesc().get("fee"));
		assertEquals("免费", info.getFieldData("fee"));
		List<?> corps = (List<?>) info.getFieldData("corps");
		// The second corp of article 1001 has corpid 0, while the first carries the coordinates.
		assertEquals(0, ((CorpInfo) corps.get(1)).getCorpid());
		assertEquals(121.176, ((CorpInfo) corps.get(0)).getLongitude(), 0);
		info = (ArticleDetailNewsInfo) run(new ArticleDetailInfoLoadTask(), "1003").items.get(0);
		assertNull(info.getFieldData("actperson"));
		assertNull(((ArticleDetailNewsInfo) run(new ArticleDetailInfoLoadTask(), "1002").items.get(0)).getFieldDesc());
		// An unknown article id posts FALSE but still publishes one null item.
		run = run(new ArticleDetailInfoLoadTask(), "9999");
		assertEquals(Boolean.FALSE, run.result);
		assertNull(run.items.get(0));
	}

	@Test
	public void paging() throws Exception {
		String byCate = WenHuaTongInterface.WENHUATONG_SEARCH_CULTURE_BYCATE;
		assertEquals("1004 1003 1002 1001 1005", names(run(new ArticleListLoadTask(), String.format(byCate, 0, 0, 10, 80, 60))));
		// Start 1 and length 2 return the second and third items of the full list, so start is a
		// zero-based offset.
		assertEquals("1003 1002", names(run(new ArticleListLoadTask(), String.format(byCate, 0, 1, 2, 80, 60))));
		// With category 11, start 1 and length 2 return only 1005.
		assertEquals("1005", names(run(new ArticleListLoadTask(), String.format(byCate, 11, 1, 2, 80, 60))));
		assertEquals("南通", names(run(new AreasLoadTask(), String.format(WenHuaTongInterface.WENHUATONG_AREA_INFO, "", 2, 1))));
	}

	@Test
	public void failedOrEmptyAnswers() throws Exception {
		Run run = run(new ArticleListLoadTask(), String.format(WenHuaTongInterface.WENHUATONG_SEARCH_URL, URLEncoder.encode("无此词", "UTF-8"), 0, 10, 80, 60));
		// A search with no match still posts TRUE with no items, so an empty answer is not treated
		// as failure.
		assertEquals(Boolean.TRUE, run.result);
		assertEquals(0, run.items.size());
		WenHuaTongInterface.WENHUATONG_REGION = "1";
		WenHuaTongInterface.refresh();
		// With region "1" the menu load posts FALSE.
		assertEquals(Boolean.FALSE, run(new MenuInfoLoadTask()).result);
		// A missing page and an unreachable host both post null.
		assertNull(run(new SetAreaTask(), WenHuaTongInterface.WENHUATONG_PRE + "/culture/missing.jspx?region=320684000000").result);
		assertNull(run(new GetFucusAreaTask(RuntimeEnvironment.getApplication()), "http://localhost:1/").result);
	}
}
