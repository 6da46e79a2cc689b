/*
 * Six read-only strings, compared, hashed and copied by value.
 */
package com.talrevel.stock.data.entity.kotlinData

data class Bottom(
        val name: String,
        val subname: String,
        val tel: String,
        val text: String,
        val tips: String,
        val url: String
)
