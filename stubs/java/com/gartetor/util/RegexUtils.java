package com.gartetor.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
	private static final Pattern URL = Pattern.compile("(?i)(https?|ftp)://[\\w-]+(\\.[\\w-]+)*(:\\d+)?([/?#]\\S*)?");
	private static final Pattern ISBN13 = Pattern.compile("(?<![0-9])97[89][0-9]{10}(?![0-9])");
	private static final Pattern ISBN10 = Pattern.compile("(?<![0-9])[0-9]{9}[0-9Xx](?![0-9Xx])");

	public static boolean checkUrl(String s) {
		return s != null && URL.matcher(s.trim()).matches();
	}

	/** The first ISBN-13, else ISBN-10, whose check digit is right; hyphens and spaces are ignored. */
	public static String getISBN(String s) {
		String digits = s.replaceAll("[-\\s]", "");
		for (Pattern p : new Pattern[] { ISBN13, ISBN10 }) {
			Matcher m = p.matcher(digits);
			while (m.find()) {
				String code = m.group().toUpperCase();
				if (checkSum(code)) {
					return code;
				}
			}
		}
		return null;
	}

	private static boolean checkSum(String code) {
		int sum = 0, n = code.length();
		for (int i = 0; i < n; i++) {
			int d = code.charAt(i) == 'X' ? 10 : code.charAt(i) - '0';
			sum += n == 13 ? d * (i % 2 == 0 ? 1 : 3) : d * (10 - i);
		}
		return sum % (n == 13 ? 10 : 11) == 0;
	}
}
