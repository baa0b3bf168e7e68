/*
 * Hosts the offline download screen: a title bar with a back button, a settings button that opens
 * RssDownloadSettingsActivity, and a right fling that closes the screen. dispatchTouchEvent offers
 * every touch to the gesture detector first. RssDownloadFragment calls setBtnDownloadSetting to
 * show or hide the settings button depending on whether it has items.
 */
package com.gartetor.wenhuatong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chaoxing.core.DefaultFragmentActivity;
import com.gartetor.libwenhuatong.R;
import com.gartetor.ui.settings.RssDownloadSettingsActivity;
import com.gartetor.util.MyGestureListener;

public class RssDownloadActivity extends DefaultFragmentActivity implements
		View.OnClickListener, RssDownloadFragment.RssOfflineDownloadChangeListener {

	private GestureDetector gestureDetector;

	private TextView tvTitle;
	private Button btnBack;
	private Button btnDownloadSeting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_download_activity);
		// A right fling closes the screen, with the same exit animation as the back button.
		gestureDetector = new GestureDetector(this,
				new MyGestureListener(this) {
					@Override
					public boolean onFling2Right() {
						RssDownloadActivity.this.finish();
						return super.onFling2Right();
					}
				});
		injectViews();
	}

	private void injectViews() {

		findViewById(com.gartetor.core.R.id.btnBack).setVisibility(View.GONE);

		tvTitle = (TextView) findViewById(com.gartetor.core.R.id.tvTitle);
		
		findViewById(com.gartetor.core.R.id.btnDone).setVisibility(View.GONE);
		btnBack = (Button) findViewById(com.gartetor.core.R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		
		// The title bar's submit button is reused as the offline settings button.
		btnDownloadSeting = (Button) findViewById(com.gartetor.R.id.btnSubmit);
		btnDownloadSeting.setText("离线设置");
		btnDownloadSeting.setVisibility(View.VISIBLE);
		btnDownloadSeting.setOnClickListener(this);

		tvTitle.setText("离线下载");
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch the detector consumes as a gesture does not reach the views inside the screen.
		if (gestureDetector.onTouchEvent(ev))
			return true;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
		// Every close, whether by fling or by button, uses this animation pair.
		overridePendingTransition(com.gartetor.core.R.anim.scale_in_left, com.gartetor.core.R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.gartetor.core.R.id.btnBack) {
			finish();
		} else if (v.getId() == com.gartetor.R.id.btnSubmit) {
			showDownloadSetting();
		}
	}

	private void showDownloadSetting() {
		Intent intent = new Intent(this, RssDownloadSettingsActivity.class);
		startActivity(intent);
		overridePendingTransition(com.gartetor.core.R.anim.slide_in_right, com.gartetor.core.R.anim.scale_out_left);
	}

	@Override
	public void setBtnDownloadSetting(boolean hasItem) {
		if(hasItem) {
			btnDownloadSeting.setVisibility(View.VISIBLE);
		} else {
			btnDownloadSeting.setVisibility(View.GONE);
		}
	}

}
