/*
 * Describes one ball: fixed index, radius, text size, label and color, with mutable position and
 * touch flag.
 */
package com.talrevel.stock.data.entity.kotlinData

data class EventBall(
        val index: Int,
        val radius: Int,
        val textSize: Int,
        val text: String,
        val bgColor: Int,
        var xPos: Float,
        var yPos: Float,
        var isTouch: Boolean
)
