package com.gartetor.push;

public class PushConfig {
	public static String APP_MAIN_ACTIVITY;
}
