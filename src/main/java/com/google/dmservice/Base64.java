package com.google.dmservice;

public class Base64 {

	/** Base64 text without line breaks. */
	public static String encode(byte[] data) {
		// NO_WRAP keeps the output on one line, with no newline inside the text.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
