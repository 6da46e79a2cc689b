package com.gallenia.libs.tangram.exception;

/**
 * A config resource has no value of the name asked for.
 */
public class NoConfigValueFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NoConfigValueFoundException(String message) {
		super(message);
	}
}
