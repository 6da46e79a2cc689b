/*
 * Holds one content entry: a title, its text, and an integer type code.
 */
package com.talrevel.stock.data.entity.kotlinData

data class AboutUsData(
  val title: String,
  val content: String,
  val type: Int
)
