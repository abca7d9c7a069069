/*
 * Splits the raw string on ";" and keeps the text between each part's key={ prefix and its last
 * closing brace; null input leaves all three fields null.
 */
package com.zennevan.shop.pay.alipay;

/**
 * 解析支付宝返回的结果串：resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {
	private String resultStatus;
	private String memo;
	private String result;

	public AlipayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			}
		}
	}

	private String getValue(String part, String key) {
		String prefix = key + "={";
		// lastIndexOf keeps inner braces, e.g. "memo={a{b}}" gives "a{b}"; a part without the
		// exact prefix or a closing brace gives null.
		int end = part.lastIndexOf("}");
		if (!part.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return part.substring(prefix.length(), end);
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
