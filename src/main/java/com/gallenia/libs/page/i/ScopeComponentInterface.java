package com.gallenia.libs.page.i;

/**
 * A component that follows the lifetime of its scope: born when the page is created, active
 * while it is shown, at rest while hidden, dead when it is destroyed.
 */
public interface ScopeComponentInterface {

	void onBorn();

	void onActive();

	void onRest();

	void onDie();
}
