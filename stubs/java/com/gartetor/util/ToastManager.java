package com.gartetor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
	public static void showTextToast(Context context, int resId) {
		showTextToast(context, context.getString(resId));
	}

	public static void showTextToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showNoNetWorkMessage(Context context) {
		showTextToast(context, "网络连接失败，请检查网络设置");
	}
}
