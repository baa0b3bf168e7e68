/*
 * Loads the corps with a CorpsLoadTask from a URL built from the id argument, showing each name
 * under a wait layer as it arrives. corps and the adapter grow in step, so a list position indexes
 * both. The wait layer is hidden only after a successful load with at least one corp.
 */
package com.gartetor.wenhuatong.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetor.task.AsyncTaskListener;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.CorpInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.logic.CorpsLoadTask;

import java.util.ArrayList;

/**
 * Lists the corps of one corp type by name; a tap goes to the host's SelectLibraryHelper.
 */
public class SelectLibraryFragment extends Fragment implements AsyncTaskListener, AdapterView.OnItemClickListener {

	public interface SelectLibraryHelper {
		void onItemClick(CorpInfo info);
	}

	private ArrayList<CorpInfo> corps = new ArrayList<CorpInfo>();
	private ArrayAdapter<String> adapter;
	private View rlPbWait;
	private CorpsLoadTask task;

	public static SelectLibraryFragment newInstance(int id, String name) {
		SelectLibraryFragment fragment = new SelectLibraryFragment();
		Bundle args = new Bundle();
		args.putInt("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		view.addView(listView);
		rlPbWait = inflater.inflate(R.layout.wait_layer, view, false);
		view.addView(rlPbWait);

		// The fragment can outlive its view, so corps is emptied to match the new, empty adapter;
		// otherwise positions would point at old entries.
		corps.clear();
		task = new CorpsLoadTask();
		task.setAsyncTaskListener(this);
		task.execute(String.format(WenHuaTongInterface.WENHUATONG_CORPS_INFO, getArguments().getInt("id")));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching keeps a late callback from updating this destroyed layout.
		task.setAsyncTaskListener(null);
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onUpdateProgress(Object progress) {
		CorpInfo info = (CorpInfo) progress;
		corps.add(info);
		adapter.add(info.getName());
	}

	@Override
	public void onPostExecute(Object result) {
		// A failed load shows the no-information state even if some corps were already listed, and
		// the layer stays over the list.
		if ((Boolean) result && !corps.isEmpty()) {
			rlPbWait.setVisibility(View.GONE);
		} else {
			((ImageView) rlPbWait.findViewById(R.id.ivLoad)).setImageResource(R.drawable.no_information);
			((TextView) rlPbWait.findViewById(R.id.tvLoad)).setText(R.string.no_infomation);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((SelectLibraryHelper) getActivity()).onItemClick(corps.get(position));
	}
}
