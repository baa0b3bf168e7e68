// Stand-in for the offline-download settings screen: nothing to set without the download service.
package com.gartetor.ui.settings;

import android.os.Bundle;

import com.chaoxing.core.DefaultActivity;

import java.util.Collections;

public class RssDownloadSettingsActivity extends DefaultActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitledList("离线设置", Collections.singletonList("暂无可设置项"));
	}
}
