package com.gartetor.school;

import android.os.Bundle;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.school.dao.SqliteSchoolsDao;

/** Lists the schools kept for the "areaId" extra, titled with "cityName". */
public class SelectSchoolActivity extends DefaultActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitledList(getIntent().getStringExtra("cityName"),
				SqliteSchoolsDao.getInstance(this).getSchoolNames(getIntent().getIntExtra("areaId", 0)));
	}
}
