/*
 * Three-string value type; instances with equal id, title and content are equal.
 */
package com.talrevel.stock.data.entity.kotlinData

data class Choice(
        val id: String,
        val title: String,
        val content: String
)
