package com.chaoxing.util;

public class StatWrapper {
	public static Class<?> proxy;
}
