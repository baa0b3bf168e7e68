// Stand-in for the WeChat SDK client: WeChat is not reachable, so sends are only logged.
package com.gartetor.weixin;

import android.content.Context;
import android.graphics.Bitmap;

import com.gartetor.util.L;

public class WxClientApi {
	private static final WxClientApi instance = new WxClientApi();

	public static WxClientApi getInstance(Context context) {
		return instance;
	}

	public void registerApp() {
	}

	public void sendAppData(String path, String url, String title, Bitmap thumb, String description, boolean timeline) {
		L.i("WxClientApi", "not sent: " + title + " " + url);
	}
}
