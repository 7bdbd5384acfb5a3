/*
 * Shortens numeric strings for display. prepareFormat validates the text and picks a mode from its
 * value, and applyFormat rewrites the string for that mode, using 万 units above 9999. The two
 * share static state, so applyFormat relies on the formatMode of the latest prepareFormat call;
 * formatValue runs them in that order.
 */
package com.valronia.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberFormatUtils {

	private static String lastValue;
	private static int formatMode;

	public static boolean prepareFormat(String number) {

		if (StringUtils.isEmpty(number)) {
			return false;
		} else if (!isNumeric(number)) {
			return false;
		}
		float value = Float.valueOf(number);
		// "12345" is stored as "12345.0"; applyFormat slices this float text, not the caller's
		// text.
		lastValue = String.valueOf(value);
		// Modes by value: 12345 gives 1.2万 (5), 123456 gives 12.3万 (6), 1234567 gives 123万 (7).
		// Values of 10000000 or more match no mode and return false.
		if (value > 9999 && value < 100000) {
			formatMode = 5;
			return true;
		} else if (value > 99999 && value < 1000000) {
			formatMode = 6;
			return true;
		} else if (value > 99999 && value < 10000000) {
			formatMode = 7;
			return true;
		} else if (value <= 9999) {
			formatMode = 4;
			return true;
		}
		return false;
	}

	/**
	 * 对数字进行格式化,处理1.00 -100005
	 * */
	public static String formatValue(String number) {
		lastValue = number;
		// prepareFormat overwrites lastValue with the float text. A failed range check therefore
		// returns that form, "1.0E7" for 10000000, while failed validation returns the input
		// unchanged.
		if (prepareFormat(lastValue)) {
			return applyFormat(lastValue);
		}
		return lastValue;
	}

	public static boolean isNumeric(String input) {
		// One interior dot is allowed; ".5", "5." and "1.2.3" are rejected, and no sign is
		// accepted, so negative numbers fail.
		if (input.contains(".")) {
			if (input.charAt(0) != '.' && input.charAt(input.length() - 1) != '.') {
				char[] array = input.toCharArray();
				int count = 0;
				for (int i = 0; i < array.length; i++) {
					if (array[i] == '.') {
						count++;
					}
				}
				// 小数点个数不等于1，返回false
				if (count != 1) {
					return false;
				}

				input = input.replace(".", "");
			} else {
				return false;
			}
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(input);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 4：不大于9999，去掉末尾的".0"；5：大于9999，小于10W，格式为"x.x万"；
	 * 6：大于99999，小于100W，格式为"xx.x万"；7：大于99999，小于1000W，格式为"xxx万"。
	 * 
	 * */
	public static String applyFormat(String number) {

		switch (formatMode) {
		case 4:
			// "1.00" arrives as "1.0" and becomes "1"; other fractions such as "12.5" are kept.
			String left = number.substring(number.length() - 2, number.length());
			if (".0".equals(left)) {
				number = number.substring(0, number.length() - 2);
			}
			break;
		case 5:
			int index = 1;
			number = number.substring(0, index) + "." + number.substring(index, index + 1) + "万";
			break;
		case 6:
			index = 2;
			number = number.substring(0, index) + "." + number.substring(index, index + 1) + "万";
			break;
		case 7:
			index = 3;
			number = number.substring(0, index) + "万";
			break;
		}
		return number;
	}

}
