package com.gartetor.util;

import android.util.Log;

public class L {
	public static void i(String msg) {
		i("L", msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void assertShouldNotBeExed() {
		Log.e("L", "should not be reached", new Throwable());
	}
}
