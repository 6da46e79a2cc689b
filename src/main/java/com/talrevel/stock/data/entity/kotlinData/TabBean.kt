/*
 * Holds a named tab, enabled by default, with empty content and end defaulting to "元".
 */
package com.talrevel.stock.data.entity.kotlinData

data class TabBean(
    val name: String,
    var enable: Boolean = true,
    var content: String = "",
    var end: String = "元"
)
