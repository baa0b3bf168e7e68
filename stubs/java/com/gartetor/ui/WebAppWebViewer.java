package com.gartetor.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.R;

/** Titled web page: loads the "url" extra, titled with the "title" extra. */
public abstract class WebAppWebViewer extends DefaultActivity {
	protected Button btnBack;
	protected TextView tvTitle;
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout();
		injectViews();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	protected abstract void setContentLayout();

	protected void injectViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}
}
