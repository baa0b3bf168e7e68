/*
 * Acts only as a launcher: it opens SelectSchoolActivity with a fixed area id, city name and
 * customisation flag, then finishes at once.
 */
package com.gartetor.wenhuatong.ui;

import android.content.Intent;
import android.os.Bundle;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.core.R;
import com.gartetor.school.SelectSchoolActivity;

public class MySelectSchoolActivity extends DefaultActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent(this, SelectSchoolActivity.class);
		String areaName = "浙江文化通";
		i.putExtra("areaId", 220);
		i.putExtra("cityName", areaName);
		i.putExtra("isCustomization", true);
		startActivityForResult(i, 1);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
		finish();
	}
}
