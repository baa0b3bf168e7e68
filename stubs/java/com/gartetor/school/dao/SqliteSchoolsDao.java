package com.gartetor.school.dao;

import android.content.Context;
import android.database.Cursor;

import com.gartetor.school.document.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class SqliteSchoolsDao extends SqliteDao {
	private static SqliteSchoolsDao instance;

	private SqliteSchoolsDao(Context context) {
		super(context, "schools", SchoolInfo.COLUMNS);
	}

	public static synchronized SqliteSchoolsDao getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SqliteSchoolsDao(context.getApplicationContext());
		}
		return instance;
	}

	public void insertOrUpdate(SchoolInfo info) {
		insertOrUpdate(info.values);
	}

	public List<String> getSchoolNames(int areaId) {
		List<String> names = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery("SELECT name FROM schools WHERE areaId=CAST(? AS INTEGER) ORDER BY sort, id",
				new String[] { String.valueOf(areaId) });
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		return names;
	}
}
