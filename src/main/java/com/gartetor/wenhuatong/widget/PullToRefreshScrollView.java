/*
 * A ScrollView that places a pull-down refresh header above its content. addRefreshHeaderView must
 * run once the single content child is in place and before any touch, because every touch handled
 * at the top uses the header it creates. A pull from the top grows the header. Releasing it past
 * full height marks the view as refreshing and calls the listener, and the caller ends the refresh
 * with onRefreshComplete.
 */
package com.gartetor.wenhuatong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetor.util.DisplayUtil;

public class PullToRefreshScrollView extends ScrollView {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private TextView header;
	/**
	 * headerHeight is the release threshold in pixels; pull is the header's current height.
	 */
	private int headerHeight, pull;
	private float startY;
	private boolean refreshing;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addRefreshHeaderView() {
		View content = getChildAt(0);
		removeView(content);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		header = new TextView(getContext());
		header.setGravity(Gravity.CENTER);
		headerHeight = DisplayUtil.dp2px(getContext(), 50);
		// The header starts at zero height, so it stays hidden until pulled.
		layout.addView(header, LayoutParams.MATCH_PARENT, 0);
		layout.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		setHeader(0);
	}

	private void setHeader(int height) {
		pull = height;
		// The text follows the state: refreshing, past the threshold, or still below it.
		header.setText(refreshing ? "正在刷新..." : height >= headerHeight ? "松开刷新" : "下拉刷新");
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The header follows a downward pull while the content is at its top; releasing it fully
		// shown refreshes once, until onRefreshComplete.
		if (!refreshing && getScrollY() == 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The header grows by half the finger's travel and never below zero. With a 150 px
				// threshold, for example, a 300 px pull reaches it.
				setHeader(Math.max(0, (int) (ev.getY() - startY) / 2));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture counts as a release; anything below the threshold collapses
				// the header without a refresh.
				refreshing = pull >= headerHeight;
				setHeader(refreshing ? headerHeight : 0);
				if (refreshing && listener != null) {
					listener.onRefresh();
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
