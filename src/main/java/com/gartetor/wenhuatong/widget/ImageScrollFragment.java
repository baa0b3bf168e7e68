/*
 * Shows picture news as a swipeable carousel with a title line, loading the items with an
 * ArticleListLoadTask. The task's callbacks rebuild the item list; then the pager is refreshed,
 * the title is set from the current page, and the result is reported to the parent fragment
 * through onDataReadyCallBack. Every touch on the carousel is reported to the activity through
 * ForbiddenScrollCallBack, so an outer pager can stop paging while a finger is down. load can run
 * again after an area change and detaches the previous task first.
 */
package com.gartetor.wenhuatong.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetor.task.AsyncTaskListener;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.logic.ArticleListLoadTask;
import com.gartetor.wenhuatong.util.onDataReadyCallBack;

import java.util.ArrayList;

public class ImageScrollFragment extends Fragment implements AsyncTaskListener, View.OnTouchListener {
	/**
	 * Implemented by the hosting activity; onTouch casts getActivity() to this interface on every
	 * touch.
	 */
	public interface ForbiddenScrollCallBack {
		void changeForbiddenScrollState(boolean isForbidden);
	}

	private ArrayList<ArticleDetailNewsInfo> infos = new ArrayList<ArticleDetailNewsInfo>();
	private ViewPager vpImages;
	private TextView tvImageTitle;
	private ArticleListLoadTask task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every touch on the carousel passes here first, even one its pictures take.
		View view = new FrameLayout(getActivity()) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {
				onTouch(this, event);
				return super.dispatchTouchEvent(event);
			}
		};
		inflater.inflate(R.layout.image_scroll, (ViewGroup) view);
		tvImageTitle = (TextView) view.findViewById(R.id.tvImageTitle);
		vpImages = (ViewPager) view.findViewById(R.id.vpImages);
		vpImages.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return infos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so the page key and the view are
				// the same object.
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a
				// reloaded list never keeps pictures from the previous one.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final ArticleDetailNewsInfo info = infos.get(position);
				ImageView imageView = new ImageView(getActivity());
				ImageFragment.show(imageView, info.getAdrcover());
				// A tap on a picture opens that item's article.
				imageView.setOnClickListener(v -> ArticleAdapter.open(getActivity(), info, "首页", true));
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvImageTitle.setText(infos.get(position).getTitle());
			}
		});
		load();
		return view;
	}

	@Override
	public void onDestroyView() {
		task.setAsyncTaskListener(null);
		super.onDestroyView();
	}

	public void load() {
		if (task != null) {
			// Without detaching, the old task's later callbacks would clear this list or append to
			// it.
			task.setAsyncTaskListener(null);
		}
		task = new ArticleListLoadTask();
		task.setAsyncTaskListener(this);
		task.execute(WenHuaTongInterface.WENHUATONG_PICTURE_NEWS_INFO);
	}

	@Override
	public void onPreExecute() {
		// The list is emptied as soon as a task starts, but the pager only learns of the change in
		// onPostExecute.
		infos.clear();
	}

	@Override
	public void onUpdateProgress(Object info) {
		infos.add((ArticleDetailNewsInfo) info);
	}

	@Override
	public void onPostExecute(Object result) {
		vpImages.getAdapter().notifyDataSetChanged();
		// An empty result leaves the title blank; otherwise the title shows the page currently
		// displayed.
		tvImageTitle.setText(infos.isEmpty() ? "" : infos.get(vpImages.getCurrentItem()).getTitle());
		((onDataReadyCallBack) getParentFragment()).onDataReady((Boolean) result);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While a finger is on the carousel the outer pager must not take the swipe.
		int action = event.getAction();
		((ForbiddenScrollCallBack) getActivity()).changeForbiddenScrollState(
				action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		// Only the dispatch override calls this method, and it ignores the return value, so the
		// event always continues to the pictures.
		return false;
	}
}
