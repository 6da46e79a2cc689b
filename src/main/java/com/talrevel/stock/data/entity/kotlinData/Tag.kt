/*
 * Immutable value carrying an index, display text, image string and dot count.
 */
package com.talrevel.stock.data.entity.kotlinData

data class Tag(
        val index: Int,
        val text: String,
        val image: String,
        val dot: Int)
