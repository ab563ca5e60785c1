package com.veltara.extra;

import java.util.regex.Pattern;

/**
 * Pattern checks for what a user types or a link holds.
 */
public class RegularUtils {

	private static final Pattern URL = Pattern.compile("^https?://\\S+$");
	// A mainland mobile number: 11 digits starting with 13 to 19.
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	// An identity card number: 15 digits, or 17 digits and a check character (digit or X).
	private static final Pattern IDCARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

	/**
	 * Each check gives false for null instead of throwing.
	 */
	public static boolean isUrl(String url) {
		return url != null && URL.matcher(url).matches();
	}

	public static boolean isPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isIdcard(String idcard) {
		return idcard != null && IDCARD.matcher(idcard).matches();
	}
}
