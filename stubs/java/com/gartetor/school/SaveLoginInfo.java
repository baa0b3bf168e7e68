// Stand-in for the sign-in store: the signed-in name (the uid) kept in SharedPreferences.
package com.gartetor.school;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveLoginInfo {
	public static final int LOGIN_ONLINE = 1, LOGIN_OFFLINE = 2;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("login_info", 0);
	}

	public static String getUid(Context context) {
		return prefs(context).getString("uid", "");
	}

	public static int getMode(Context context) {
		return prefs(context).getInt("mode", 0);
	}

	public static int getFeedbackUnReadCount(Context context) {
		return prefs(context).getInt("feedbackUnRead", 0);
	}

	public static void saveLogin(Context context, String uid) {
		prefs(context).edit().putString("uid", uid).putInt("mode", LOGIN_ONLINE).commit();
	}
}
