/*
 * Response wrapper with result and code numbers, a message, and a nested list of tags.
 */
package com.talrevel.stock.data.entity.kotlinData

data class TagList(
  val result: Int,
  val code: Int,
  val message: String,
  val tagInfo : TagInfo
) {
  data class TagInfo (
    val tagList : List<Tag>
  ) {
    /**
     * Separate from the top-level Tag type; it holds only an id and a name.
     */
    data class Tag(
      val id : Int,
      val tagName: String // 标签名称
    )
  }
}
