package com.gartetor.util;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
	protected Activity activity;

	public MyGestureListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e1 == null ? 0 : e2.getX() - e1.getX();
		if (dx > DisplayUtil.dp2px(activity, 80) && velocityX > Math.abs(velocityY)) {
			return onFling2Right();
		}
		return false;
	}

	public boolean onFling2Right() {
		return true;
	}
}
