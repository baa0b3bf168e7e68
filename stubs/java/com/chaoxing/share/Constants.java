package com.chaoxing.share;

public class Constants {
	public static String APP_ID_WEIXIN, SHARE_START;
	public static int shareId;
}
