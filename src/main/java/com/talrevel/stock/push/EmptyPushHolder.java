/*
 * Declares an empty final class with no members or behavior.
 */
package com.talrevel.stock.push;

public final class EmptyPushHolder {
}
