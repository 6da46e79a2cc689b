/*
 * JvmName lets Java call KRunnableKt.getIsEven(); -3 % 2 is -1, so negative odd numbers still give
 * false.
 */
@file:JvmName("KRunnableKt")

package com.talrevel.stock.data.entity.kotlinData

val isEven: (Int) -> Boolean = { it % 2 == 0 }
