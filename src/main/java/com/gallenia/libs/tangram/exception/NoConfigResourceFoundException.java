package com.gallenia.libs.tangram.exception;

/**
 * A page has no config resource to build from.
 */
public class NoConfigResourceFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NoConfigResourceFoundException(String message) {
		super(message);
	}
}
