/*
 * Immutable holder of three strings; as a data class, equality compares all three.
 */
package com.talrevel.stock.data.entity.kotlinData

data class RankType(
    val typename: String,
    val type: String,
    val sorttype: String
)
