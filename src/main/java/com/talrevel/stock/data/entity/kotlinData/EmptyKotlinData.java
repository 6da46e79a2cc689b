/*
 * Declares a final class with no members, which no other class can extend.
 */
package com.talrevel.stock.data.entity.kotlinData;

public final class EmptyKotlinData {

}
