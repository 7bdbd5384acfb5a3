/*
 * Splits a raw payment result string into its resultStatus, result and memo values. Keys that are
 * not found stay null, and malformed values become empty strings.
 */
package com.valronia.pay;

import android.text.TextUtils;

/**
 * The result string of a payment, "resultStatus={..};result={..};memo={..}": "9000" paid,
 * "8000" still being confirmed, anything else failed.
 */
public class PayResult {
	private final String rawResult;
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
		parseResult();
	}

	public void parseResult() {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Splitting on "};" drops every closing brace except the last, so each part gets one added
		// back for valueOf. Example: "resultStatus={9000};result={ok}" gives "resultStatus={9000}"
		// and "result={ok}".
		for (String part : rawResult.split("\\};")) {
			part = part.endsWith("}") ? part : part + "}";
			// resultStatus is tested before result, because it also starts with "result".
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			}
		}
	}

	private static String valueOf(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
