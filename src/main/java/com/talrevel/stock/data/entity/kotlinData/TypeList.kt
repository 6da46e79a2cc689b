/*
 * Holds three non-null strings: typename, type and sorttype.
 */
package com.talrevel.stock.data.entity.kotlinData

data class TypeList(
    val typename:String,
    val type:String,
    val sorttype:String
)
