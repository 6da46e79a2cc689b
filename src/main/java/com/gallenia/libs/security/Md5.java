/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each of the 16 digest bytes as two
 * lower-case hex digits.
 */
package com.gallenia.libs.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string as 32 lower-case hex digits.
 */
public final class Md5 {

	private Md5() {
	}

	public static String get(String text) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Shifting a byte sign-extends it, so the mask is needed: byte 0xFF (-1) >> 4 is still
			// -1, and & 0xF turns it into 15, which gives 'f'.
			sb.append(Character.forDigit((b >> 4) & 0xF, 16));
			sb.append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}
