/*
 * Picks the nickname when present, otherwise a masked phone or an anonymous label.
 */
package com.valronia.utils;

public class NameUtils {
	private static String maskPhone(String phone) {
		if (!StringUtils.isNotEmpty(phone)) {
			return "匿名用户";
		}
		if (StringUtils.isNumeric(phone) && phone.length() == 11) {
			// Keeps the first three digits and the last one: 13812345678 becomes 138*******8.
			phone = phone.replace(phone.substring(3, 10), "*******");
		}
		return phone;
	}

	public static String getDisplayName(String phone, String nickname) {
		return StringUtils.isNotEmpty(nickname) ? nickname : maskPhone(phone);
	}
}
