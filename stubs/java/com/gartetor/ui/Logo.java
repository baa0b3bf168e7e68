package com.gartetor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;

/** Splash: shows the app's name, calls updateSchools(), then (posted to the main looper) opens getMainIntent(). */
public abstract class Logo extends DefaultActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView splash = new TextView(this);
		splash.setText(getApplicationInfo().loadLabel(getPackageManager()));
		splash.setTextSize(32);
		splash.setGravity(Gravity.CENTER);
		setContentView(splash);
		updateSchools();
		new Handler().post(new Runnable() {
			public void run() {
				startActivity(getMainIntent());
				finish();
			}
		});
	}

	protected abstract Intent getMainIntent();

	protected abstract void updateSchools();
}
