/*
 * Declares no members, and being final it can't be subclassed.
 */
package com.gallenia.libs.dialog;

public final class DialogUtils {
}
