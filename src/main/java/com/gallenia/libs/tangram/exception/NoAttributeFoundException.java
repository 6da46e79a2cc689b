package com.gallenia.libs.tangram.exception;

/**
 * A page config lacks an attribute the page needs.
 */
public class NoAttributeFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NoAttributeFoundException(String message) {
		super(message);
	}
}
