/*
 * Lists the names of the entries in the "rss" folder under ConstantModule.homeFolder, sorted, with
 * a text shown when there are none. The list is rebuilt on every onStart, so it reflects changes
 * made on other screens. The hosting activity must implement RssOfflineDownloadChangeListener,
 * because each start reports to it whether any entries exist.
 */
package com.gartetor.wenhuatong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chaoxing.util.ConstantModule;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the offline downloads kept in the "rss" folder under the app's home folder and tells the
 * activity, on each start, whether there are any.
 */
public class RssDownloadFragment extends Fragment {

	/**
	 * The host activity must implement this; otherwise the cast in onStart throws
	 * ClassCastException.
	 */
	public interface RssOfflineDownloadChangeListener {
		void setBtnDownloadSetting(boolean hasItem);
	}

	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		TextView empty = new TextView(getActivity());
		empty.setText("暂无离线下载");
		view.addView(list);
		view.addView(empty);
		list.setEmptyView(empty);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// File.list returns null when the folder is missing or cannot be read; that case leaves
		// the list empty.
		String[] names = new File(ConstantModule.homeFolder, "rss").list();
		adapter.clear();
		if (names != null) {
			Arrays.sort(names);
			adapter.addAll(names);
		}
		((RssOfflineDownloadChangeListener) getActivity()).setBtnDownloadSetting(!adapter.isEmpty());
	}
}
