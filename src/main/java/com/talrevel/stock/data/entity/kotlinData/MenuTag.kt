/*
 * Pairs an integer code with a list of Tag values in data.
 */
package com.talrevel.stock.data.entity.kotlinData

data class MenuTag(
    val code: Int,
    val `data`: List<Tag>
)
