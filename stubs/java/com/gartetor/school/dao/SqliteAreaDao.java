package com.gartetor.school.dao;

import android.content.Context;

import com.gartetor.school.document.AreaInfo;

public class SqliteAreaDao extends SqliteDao {
	private static SqliteAreaDao instance;

	private SqliteAreaDao(Context context) {
		super(context, "areas", AreaInfo.COLUMNS);
	}

	public static synchronized SqliteAreaDao getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SqliteAreaDao(context.getApplicationContext());
		}
		return instance;
	}

	public void insertOrUpdate(AreaInfo info) {
		insertOrUpdate(info.values);
	}
}
