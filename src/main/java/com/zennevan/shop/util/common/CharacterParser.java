/*
 * Maps each non-ASCII character to a lowercase initial: it encodes the character in GB2312, turns
 * the two bytes into an area-position code, and finds the BOUNDARIES range that holds the code;
 * everything else passes through unchanged.
 */
package com.zennevan.shop.util.common;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（用于快送员按字母排序）。
 * 按 GB2312 一级汉字（按拼音排列）的区位码分界取首字母；其他字符原样保留。
 */
public class CharacterParser {
	/** 各首字母在 GB2312 中的起始区位码，最后一个为一级汉字的结束位置 */
	private static final int[] BOUNDARIES = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	/**
	 * 23 letters for 24 boundaries: LETTERS[i] covers BOUNDARIES[i] up to but not including
	 * BOUNDARIES[i + 1], so i + 1 stays in range.
	 */
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
			'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };
	private static CharacterParser instance;

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * 把每个汉字换成其拼音首字母（小写），其余字符不变，如 "张三" 得 "zs"
	 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (char c : chs.toCharArray()) {
			// Characters below 128 are copied as they are, so ASCII letters keep their case.
			sb.append(c < 128 ? c : firstLetter(c));
		}
		return sb.toString();
	}

	private char firstLetter(char c) {
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return c;
		}
		// Characters that do not encode to exactly two bytes are returned unchanged.
		if (bytes.length != 2) {
			return c;
		}
		// Each byte minus 160 gives area and position: bytes 0xB0, 0xA1 give 16 * 100 + 1 = 1601,
		// which falls in [1601, 1637) and maps to 'a'.
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < LETTERS.length; i++) {
			if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
				return LETTERS[i];
			}
		}
		return c;
	}
}
