package com.gallenia.libs.tangram.exception;

/**
 * A page config breaks a rule of the format.
 */
public class IllegalConfigException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IllegalConfigException(String message) {
		super(message);
	}
}
