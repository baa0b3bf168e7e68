/*
 * A ViewPager whose paging by touch can be switched off: while the flag is set, it neither
 * intercepts nor handles touches.
 */
package com.gartetor.wenhuatong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ForbidenScrollViewPager extends ViewPager {
	/**
	 * False by default, so the pager swipes normally until it is set.
	 */
	private boolean forbidenScroll;

	public ForbidenScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setForbidenScroll(boolean forbidenScroll) {
		this.forbidenScroll = forbidenScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !forbidenScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !forbidenScroll && super.onTouchEvent(ev);
	}
}
