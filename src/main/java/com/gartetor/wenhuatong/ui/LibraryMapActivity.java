/*
 * Shows a corp's name in the title bar and a map image of its position below it. The corp comes in
 * as a Parcelable extra, and the image is loaded through SSImageLoader with this activity as the
 * listener. The layout is built in code, not from an XML file.
 */
package com.gartetor.wenhuatong.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.image.loader.FailReason;
import com.gartetor.image.loader.ImageLoadingListener;
import com.gartetor.image.loader.SSImageLoader;
import com.gartetor.util.DisplayUtil;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.CorpInfo;
import com.gartetor.wenhuatong.jianghai.R;

/**
 * Shows a corp's name and its place as the static map image (the map SDK is a stand-in here).
 */
public class LibraryMapActivity extends DefaultActivity implements ImageLoadingListener {

	private ImageView ivMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The title bar is inflated into the vertical root first, so the map image sits below it.
		getLayoutInflater().inflate(R.layout.title_bar, root);
		ivMap = new ImageView(this);
		root.addView(ivMap);
		setContentView(root);

		// The intent must carry a CorpInfo under "corp_info"; the next line reads its name without
		// a null check.
		CorpInfo corpInfo = getIntent().getParcelableExtra("corp_info");
		((TextView) findViewById(R.id.tvTitle)).setText(corpInfo.getName());
		findViewById(R.id.btnBack).setOnClickListener(v -> finish());
		// Centred as ArticleDetailActivity builds it: "longitude,latitude".
		String center = corpInfo.getLongitude() + "," + corpInfo.getLatitude();
		// The width is the screen width capped at 800 px and the height is 300 dp in pixels. The
		// same center string fills both place slots of the URL pattern.
		String mapUrl = String.format(WenHuaTongInterface.staticMapUrl,
				Math.min(DisplayUtil.getScreenWidthInPx(this), 800),
				DisplayUtil.dp2px(this, 300), center, center);
		SSImageLoader.getInstance().loadImage(mapUrl, this);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Only a successful load sets the image; on failure or cancel the view stays empty.
		ivMap.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
