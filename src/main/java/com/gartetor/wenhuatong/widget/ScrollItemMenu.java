/*
 * Children split the row's width equally: each one gets width 0 and weight 1 against a weight sum
 * set to the expected count, so with count 4 each child takes a quarter.
 */
package com.gartetor.wenhuatong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ScrollItemMenu extends LinearLayout {

	public ScrollItemMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAllItemCount(int count) {
		setWeightSum(count);
	}

	public void clearAllChildViews() {
		removeAllViews();
	}

	public void addChildView(View child) {
		addView(child, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}
}
