/*
 * Declares a single-method callback whose invoke takes nothing and returns nothing.
 */
package com.talrevel.stock.data.entity.kotlinData

interface KRunnable {
    fun invoke()
}
