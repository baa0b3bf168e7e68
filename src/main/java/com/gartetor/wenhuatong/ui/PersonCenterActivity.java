/*
 * Shows a grid of settings entries whose titles and target screens come from two parallel arrays
 * indexed by grid position. A tap starts the screen at the same index. The adapter is attached
 * only after the grid is laid out, because it needs the grid's height.
 */
package com.gartetor.wenhuatong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.wenhuatong.jianghai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The person center: a grid of the settings screens the app has.
 */
public class PersonCenterActivity extends DefaultActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Must stay in the same order and length as SCREENS: position i shows TITLES[i] and opens
	 * SCREENS[i].
	 */
	private static final int[] TITLES = { R.string.setting_my_favorites,
			R.string.settings_offline_download, R.string.settings_priority_attention,
			R.string.settings_account_bind, R.string.settings_newhand_nav };
	/**
	 * The account screen is told it was opened from here through an extra set in onItemClick.
	 */
	private static final Class<?>[] SCREENS = { WHTRssFavoriteActivity.class,
			RssDownloadActivity.class, FocusActivity.class, WHTLoginInfoActivity.class,
			WHTNewhandNavigationActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		((TextView) findViewById(R.id.tvTitle)).setText("个人中心");
		findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
		findViewById(R.id.btnBack).setOnClickListener(this);
		final List<String> titles = new ArrayList<String>();
		for (int title : TITLES) {
			titles.add(getString(title));
		}
		final GridView gvSettings = (GridView) findViewById(R.id.gvSettings);
		gvSettings.setOnItemClickListener(this);
		// The rows share the grid's height, known only once it is laid out.
		gvSettings.post(new Runnable() {
			@Override
			public void run() {
				// getHeight is non-zero only once layout has run, which is why this runs in the
				// posted task.
				gvSettings.setAdapter(new SettingsAdapter(PersonCenterActivity.this, titles,
						gvSettings.getHeight()));
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SCREENS[position]);
		// Only the account screen gets the FROM_WHT_MAIN flag.
		if (SCREENS[position] == WHTLoginInfoActivity.class) {
			intent.putExtra(WHTLoginInfoActivity.FROM_WHT_MAIN, true);
		}
		startActivity(intent);
	}
}
