/*
 * Shows a fixed three-entry menu on the shared list screen and starts the matching screen on a
 * tap. The adapter gets its own string array, so the inherited items list stays unused.
 */
package com.gartetor.wenhuatong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.chaoxing.util.ConstantModule;
import com.gartetor.wenhuatong.jianghai.R;

/**
 * The reading section: a menu of the reading screens.
 */
public class WHTSlidingMenuActivity extends WHTListActivity<String> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_wht_list, "阅读", new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, new String[] { "书架", "收藏", "离线下载" }));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Position 0 opens the bookshelf through an implicit intent on
		// ConstantModule.BookShelfAction. Position 1 opens favorites, and any other position opens
		// offline downloads.
		if (position == 0) {
			intent = new Intent(ConstantModule.BookShelfAction);
		} else {
			intent = new Intent(this, position == 1 ? WHTRssFavoriteActivity.class
					: RssDownloadActivity.class);
		}
		startActivity(intent);
	}
}
