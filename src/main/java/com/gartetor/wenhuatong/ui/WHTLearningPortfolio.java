/*
 * Shows a web page in the app's own titled web view layout. The back button is hidden and the done
 * button closes the page, and every exit slides the page out toward the bottom.
 */
package com.gartetor.wenhuatong.ui;

import android.view.View;
import android.widget.ImageView;

import com.gartetor.ui.WebAppWebViewer;

public class WHTLearningPortfolio extends WebAppWebViewer{	
	private ImageView btnDone;
	@Override
	protected void injectViews(){
		super.injectViews();
		btnBack.setVisibility(View.GONE);
		btnDone = (ImageView) this.findViewById(com.gartetor.core.R.id.btnDone);
		btnDone.setVisibility(View.VISIBLE);
		btnDone.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				onBackPressed();		
			}			
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set right after the base back handling so the closing transition uses these animations.
		overridePendingTransition(com.gartetor.core.R.anim.hold, com.gartetor.core.R.anim.slide_out_bottom);
	}

	@Override
	protected void setContentLayout() {
		setContentView(com.gartetor.wenhuatong.jianghai.R.layout.wht_titled_webview);
	}
}
