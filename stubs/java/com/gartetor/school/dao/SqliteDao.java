package com.gartetor.school.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Collections;

/** One table in its own database file; the first column is the integer key. */
abstract class SqliteDao extends SQLiteOpenHelper {
	final Context context;
	final String table;
	private final String[] columns;

	SqliteDao(Context context, String table, String[] columns) {
		super(context, table + ".db", null, 1);
		this.context = context;
		this.table = table;
		this.columns = columns;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + table + " (" + columns[0] + " INTEGER PRIMARY KEY, "
				+ TextUtils.join(", ", columns).substring(columns[0].length() + 2) + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	void insertOrUpdate(Object[] values) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO " + table + " VALUES ("
				+ TextUtils.join(",", Collections.nCopies(values.length, "?")) + ")", values);
	}

	public boolean exist(int id) {
		return DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT COUNT(*) FROM " + table + " WHERE "
				+ columns[0] + "=?", new String[] { String.valueOf(id) }) > 0;
	}
}
