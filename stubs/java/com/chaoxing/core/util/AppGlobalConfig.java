package com.chaoxing.core.util;

public class AppGlobalConfig {
	public static String STARTACTIVITY, STOPACTIVITY;
}
