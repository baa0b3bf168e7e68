/*
 * Shows a paged list of articles under a wait layer, fetching each page with an
 * ArticleListLoadTask and appending items as the task reports them. reload resets the page window
 * from the arguments and clears the list. load picks one of three URLs and starts a task. The
 * listener callbacks count the page's items and decide whether another page may exist, and
 * onScroll requests that page once the end of the list is visible. The current task is detached
 * when the view is destroyed and on an area refresh, so its late callbacks no longer reach the
 * list.
 */
package com.gartetor.wenhuatong.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetor.task.AsyncTaskListener;
import com.gartetor.util.StringUtil;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.document.SaveCultureInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.logic.ArticleListLoadTask;

import java.util.ArrayList;

public class ArticleListFragment extends Fragment implements AsyncTaskListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private ArrayList<ArticleDetailNewsInfo> infos = new ArrayList<ArticleDetailNewsInfo>();
	private ArticleAdapter adapter;
	private ArticleListLoadTask task;
	private View rlPbWait;
	/**
	 * start and length are the offset and size of the page being loaded; count is how many items
	 * the running task has reported so far.
	 */
	private int start, length, count;
	/**
	 * Kept false while a page is loading, so onScroll can start at most one load for each page.
	 */
	private boolean hasMore;

	public static ArticleListFragment newInstance(String name, int cataId, int start, int length, String areaId) {
		// Passes type 0 and corpId -1; the negative corpId makes load use the by-category URL and
		// makes onItemClick pass true.
		return newInstance(name, 0, start, length, cataId, -1, areaId);
	}

	public static ArticleListFragment newInstance(String name, int type, int start, int length, int cataId,
			int corpId, String areaId) {
		ArticleListFragment fragment = new ArticleListFragment();
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putInt("start", start);
		args.putInt("length", length);
		args.putInt("cataId", cataId);
		args.putInt("corpId", corpId);
		args.putString("areaId", areaId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Only a non-empty area id replaces the region and triggers the refresh; a null or empty id
	 * keeps the current region. HomeFragment calls this too.
	 */
	static void applyArea(String areaId) {
		if (!StringUtil.isEmpty(areaId)) {
			WenHuaTongInterface.WENHUATONG_REGION = areaId;
			WenHuaTongInterface.refresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(getActivity());
		ListView listView = new ListView(getActivity());
		adapter = new ArticleAdapter(getActivity(), infos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		layout.addView(listView);
		// Added after the list, so the wait layer draws over it.
		rlPbWait = inflater.inflate(R.layout.wait_layer, layout, false);
		layout.addView(rlPbWait);
		applyArea(getArguments().getString("areaId"));
		reload();
		return layout;
	}

	@Override
	public void onDestroyView() {
		task.setAsyncTaskListener(null);
		super.onDestroyView();
	}

	public void refreshByArea() {
		applyArea(SaveCultureInfo.getAreaId(getActivity()));
		// Detaching first keeps items from the old task, if they arrive late, out of the list that
		// reload is about to clear.
		task.setAsyncTaskListener(null);
		reload();
	}

	private void reload() {
		// Paging restarts from the argument values, dropping any offset that onScroll had
		// advanced.
		start = getArguments().getInt("start");
		length = getArguments().getInt("length");
		infos.clear();
		adapter.notifyDataSetChanged();
		showWait(R.drawable.loading, R.string.isloading);
		load();
	}

	private void load() {
		int cataId = getArguments().getInt("cataId"), corpId = getArguments().getInt("corpId");
		// "hot" is set only by HomeFragment and reads false when it is absent. A corpId of -1
		// selects the by-category URL; a corpId of zero or more adds the corp to the query.
		String url = getArguments().getBoolean("hot")
				? String.format(WenHuaTongInterface.WENHUATONG_HOT_RECOMMENT, start, length, 100, 100)
				: corpId < 0 ? String.format(WenHuaTongInterface.WENHUATONG_SEARCH_CULTURE_BYCATE, cataId, start, length, 100, 100)
				: String.format(WenHuaTongInterface.WENHUATONG_SEARCH_CATAID_CORPID, cataId, corpId, start, length, 100, 100);
		hasMore = false;
		task = new ArticleListLoadTask();
		task.setAsyncTaskListener(this);
		task.execute(url);
	}

	@Override
	public void onPreExecute() {
		count = 0;
	}

	@Override
	public void onUpdateProgress(Object info) {
		// Every progress item must be an ArticleDetailNewsInfo, or the cast throws.
		infos.add((ArticleDetailNewsInfo) info);
		count++;
	}

	/**
	 * result is unboxed, so the task must post a non-null Boolean.
	 */
	@Override
	public void onPostExecute(Object result) {
		// A full page means there may be more; the next one loads when the list is scrolled to its end.
		hasMore = (Boolean) result && count == length;
		adapter.notifyDataSetChanged();
		// An empty list after a load switches the wait layer to the no-information picture and
		// text instead of hiding it.
		if (infos.isEmpty()) {
			showWait(R.drawable.no_information, R.string.no_infomation);
		} else {
			rlPbWait.setVisibility(View.GONE);
		}
	}

	private void showWait(int image, int text) {
		rlPbWait.setVisibility(View.VISIBLE);
		((ImageView) rlPbWait.findViewById(R.id.ivLoad)).setImageResource(image);
		((TextView) rlPbWait.findViewById(R.id.tvLoad)).setText(text);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// total > 0 stops an empty list from loading. With length 10 and a full first page, the
		// list loads again when, for example, first 3 and visible 7 reach total 10; start becomes
		// 10 and the next page is appended.
		if (hasMore && total > 0 && first + visible >= total) {
			start += length;
			load();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position indexes infos directly because the adapter is built over the same list.
		ArticleAdapter.open(getActivity(), infos.get(position), getArguments().getString("name"),
				getArguments().getInt("corpId") < 0);
	}
}
