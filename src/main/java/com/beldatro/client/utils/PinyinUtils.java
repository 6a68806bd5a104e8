// Written from its caller (adapter/ContactViewAdapter), which files contacts under letters: the
// pinyin initials of a name, one letter for each common Chinese character (read from its GB2312
// code), with letters and digits kept as they are and "#" for anything else.
package com.beldatro.client.utils;

import java.nio.charset.Charset;

public final class PinyinUtils {
	// The first GB2312 code of each initial among the common characters, which are sorted by
	// pinyin; i, u and v begin no syllable.
	private static final int[] STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
			0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1 };
	private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();
	private static final int END = 0xD7FA;
	private static final Charset GB2312 = Charset.forName("GB2312");

	// Never empty: a null or empty name gives "#".
	public static String getPinyin(String text) {
		StringBuilder initials = new StringBuilder();
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c < 0x80) {
					initials.append(Character.isLetterOrDigit(c) ? c : '#');
				} else {
					initials.append(initialOf(c));
				}
			}
		}
		return initials.length() == 0 ? "#" : initials.toString();
	}

	private static char initialOf(char c) {
		byte[] bytes = String.valueOf(c).getBytes(GB2312);
		if (bytes.length != 2) {
			return '#';
		}
		int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
		if (code < STARTS[0] || code >= END) {
			return '#';
		}
		int i = STARTS.length - 1;
		while (code < STARTS[i]) {
			i--;
		}
		return INITIALS[i];
	}
}
