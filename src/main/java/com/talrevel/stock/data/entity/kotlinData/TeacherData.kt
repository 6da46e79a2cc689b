/*
 * Wraps a list of teacher profile records, each keeping ids, counts and texts as strings.
 */
package com.talrevel.stock.data.entity.kotlinData

class TeacherData(
  val data: List<Data>
) {
  data class Data(
    val id: String,
    val userid: String,
    val labels: Array<String>? = null,
    val certificateno: String,
    val username: String,
    val userlogourl: String,
    val slogan: String,
    val followernumber: String,
    val iswatch: Boolean,
    val icontype: Int
  )
}
