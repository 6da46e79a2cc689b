package com.gallenia.libs.page.i;

/**
 * The lifetime a registered component follows.
 */
public enum Scope {
	/** The component is born, active, at rest and dies with the page. */
	Page
}
