package com.chaoxing.core.util;

import java.util.regex.Pattern;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String[] split(String text, String separator) {
		return text.split(Pattern.quote(separator));
	}
}
