/*
 * Carries a title, prompt text and a list of LinkData items; content is mutable and has a default,
 * so callers may omit or replace it.
 */
package com.talrevel.stock.data.entity.kotlinData

data class AgreeData(
  val title: String,
  var content: String = "如果您同意《示例理财隐私政策》，请点击“同意并继续”按钮，继续使用；\n如果您点击“仅浏览”按钮，将进入浏览模式，届时您将无法使用基金交易等功能。",
  val list: java.util.ArrayList<LinkData>
)
