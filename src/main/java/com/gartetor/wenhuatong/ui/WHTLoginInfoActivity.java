/*
 * Restyles the base login-info screen when it is opened from the app's main page. The top bar gets
 * its own background, the title turns white and the done button is given a custom image.
 */
package com.gartetor.wenhuatong.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetor.ui.settings.LoginInfoActivity;
import com.gartetor.wenhuatong.jianghai.R;

/**
 * 自定Login Info页面段，定义不同样式
 */
public class WHTLoginInfoActivity extends LoginInfoActivity {

	public static final String FROM_WHT_MAIN = "fromWhtMain";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		super.setContentView();
		// When the extra is absent or false, the screen keeps the base class styling.
		boolean fromWHT = getIntent().getBooleanExtra(FROM_WHT_MAIN, false);
		if(fromWHT){
			findViewById(com.superlib.R.id.topBar).setBackgroundResource(R.drawable.top);
			((TextView)findViewById(com.gartetor.core.R.id.tvTitle)).setTextColor(Color.WHITE);
			ImageView btnDone = (ImageView) findViewById(com.gartetor.core.R.id.btnDone);
			// Removing the background leaves only the custom done image visible.
			btnDone.setBackgroundResource(0);
			btnDone.setImageResource(R.drawable.btn_done);
		}
	}

}
