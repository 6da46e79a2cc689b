package com.gallenia.libs.helper;

import java.util.Random;

/**
 * One random source shared by the library (site choice weighs priorities with it).
 */
public final class RandomHelper {

	private static final Random INSTANCE = new Random();

	private RandomHelper() {
	}

	public static Random getInstance() {
		return INSTANCE;
	}
}
