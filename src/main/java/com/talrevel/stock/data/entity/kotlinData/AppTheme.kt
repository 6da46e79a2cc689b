/*
 * Wraps a single integer theme type in a data class.
 */
package com.talrevel.stock.data.entity.kotlinData

data class AppTheme(
  val type: Int
)
