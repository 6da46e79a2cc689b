/*
 * Groups the nested Area data class; AreaData itself declares no members.
 */
package com.talrevel.stock.data.entity.kotlinData

class AreaData {
  /**
   * isSelect is a var, so an area's selection flag can change in place.
   */
  data class Area(
    val code: String,
    val name: String,
    val level: Int,
    var isSelect: Boolean
  )
}
