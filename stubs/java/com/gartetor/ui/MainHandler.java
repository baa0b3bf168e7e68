package com.gartetor.ui;

import android.app.Activity;

import com.gartetor.util.L;

public class MainHandler {
	protected Activity mActivity;

	public MainHandler(Activity activity) {
		mActivity = activity;
	}

	public void getIntentData() {
		if (mActivity.getIntent().getData() != null) {
			getShareData();
		}
	}

	protected void getShareData() {
		L.i("MainHandler", "unknown share data ignored: " + mActivity.getIntent().getData());
	}
}
