/*
 * Base screen for lists loaded through an ArticleListLoadTask or another task that reports items
 * one by one. Subclasses call init from onCreate, then start loads and act as the task's listener.
 * onPreExecute clears the list and shows the wait layer. onUpdateProgress collects items, and
 * onPostExecute refreshes the list once, then hides the layer or turns it into a "no information"
 * notice.
 */
package com.gartetor.wenhuatong.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.task.AsyncTaskListener;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.logic.ArticleListLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar, list and wait layer shared by the area, search, calendar and reading screens.
 */
abstract class WHTListActivity<T> extends DefaultActivity implements AsyncTaskListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	protected List<T> items = new ArrayList<T>();
	private ArrayAdapter<T> adapter;
	private ArticleListLoadTask task;
	private View rlPbWait;
	private ImageView ivLoad;
	private TextView tvLoad;

	/**
	 * Must run before any load, since the listener methods use the adapter and the wait views it
	 * sets up. The wait layer starts hidden.
	 */
	protected void init(int layout, String title, ArrayAdapter<T> adapter) {
		setContentView(layout);
		((TextView) findViewById(R.id.tvTitle)).setText(title);
		findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
		findViewById(R.id.btnBack).setOnClickListener(this);
		this.adapter = adapter;
		ListView lvContent = (ListView) findViewById(R.id.lvContent);
		lvContent.setAdapter(adapter);
		lvContent.setOnItemClickListener(this);
		rlPbWait = findViewById(R.id.rlPbWait);
		ivLoad = (ImageView) rlPbWait.findViewById(R.id.ivLoad);
		tvLoad = (TextView) rlPbWait.findViewById(R.id.tvLoad);
		rlPbWait.setVisibility(View.GONE);
	}

	protected void loadArticles(String url) {
		// A newer load replaces the running one, whose late items would mix into the list.
		if (task != null) {
			// Detaching the listener, rather than cancelling, lets the old task run on while its
			// items and result are dropped.
			task.setAsyncTaskListener(null);
		}
		task = new ArticleListLoadTask();
		task.setAsyncTaskListener(this);
		task.execute(url);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onPreExecute() {
		// Every load starts from an empty list, so results never append to an earlier search.
		items.clear();
		adapter.notifyDataSetChanged();
		rlPbWait.setVisibility(View.VISIBLE);
		ivLoad.setImageResource(R.drawable.loading);
		tvLoad.setText(R.string.isloading);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onUpdateProgress(Object t) {
		// The adapter is not notified per item; the list redraws once in onPostExecute.
		items.add((T) t);
	}

	@Override
	public void onPostExecute(Object t) {
		// This also runs after a failed load; with no items the wait layer stays up with the "no
		// information" image and text.
		adapter.notifyDataSetChanged();
		if (items.isEmpty()) {
			ivLoad.setImageResource(R.drawable.no_information);
			tvLoad.setText(R.string.no_infomation);
		} else {
			rlPbWait.setVisibility(View.GONE);
		}
	}
}
