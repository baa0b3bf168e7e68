/*
 * Builds the home screen from two child fragments, a picture carousel and the hot article list,
 * after applying the area given in its arguments. An area change re-applies the saved area and
 * reloads both children, which it finds by their tags. The carousel's load result is passed up to
 * the activity, which must implement onDataReadyCallBack.
 */
package com.gartetor.wenhuatong.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetor.wenhuatong.document.SaveCultureInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.util.onDataReadyCallBack;

public class HomeFragment extends Fragment implements onDataReadyCallBack {

	public static HomeFragment newInstance(String areaId) {
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		args.putString("areaId", areaId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wht_home, container, false);
		String areaId = getArguments().getString("areaId");
		ArticleListFragment.applyArea(areaId);
		// On recreation the child fragment manager restores both children itself, so adding them
		// again would create duplicates.
		if (savedInstanceState == null) {
			ArticleListFragment hotList = ArticleListFragment.newInstance("首页", 0, 0, 10, areaId);
			// The flag goes into the bundle already set as the fragment's arguments, before the
			// fragment is attached, and makes the list use the hot-recommend URL.
			hotList.getArguments().putBoolean("hot", true);
			getChildFragmentManager().beginTransaction()
					.add(R.id.flImageScroll, new ImageScrollFragment(), "images")
					.add(R.id.flHotList, hotList, "hot").commit();
		}
		return view;
	}

	public void OnReflshDataByArea() {
		ArticleListFragment.applyArea(SaveCultureInfo.getAreaId(getActivity()));
		((ImageScrollFragment) getChildFragmentManager().findFragmentByTag("images")).load();
		((ArticleListFragment) getChildFragmentManager().findFragmentByTag("hot")).refreshByArea();
	}

	@Override
	public void onDataReady(boolean isSuccess) {
		((onDataReadyCallBack) getActivity()).onDataReady(isSuccess);
	}
}
