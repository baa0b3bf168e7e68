/*
 * Stores the chosen area's id and name in a private preferences file and reads them back; both
 * getters return "" until saveArea has run.
 */
package com.gartetor.wenhuatong.document;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The area the user chose, kept in SharedPreferences.
 */
public class SaveCultureInfo {
	private static final String NAME = "culture_info";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getAreaId(Context context) {
		return prefs(context).getString("areaId", "");
	}

	public static String getAreaname(Context context) {
		return prefs(context).getString("areaName", "");
	}

	public static void saveArea(Context context, String areaId, String areaName) {
		// Both keys go into one edit, so they are written together; commit writes synchronously on
		// the calling thread.
		prefs(context).edit().putString("areaId", areaId).putString("areaName", areaName).commit();
	}
}
