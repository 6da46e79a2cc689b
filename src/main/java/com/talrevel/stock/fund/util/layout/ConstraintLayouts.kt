package com.talrevel.stock.fund.util.layout

import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/*
 * Helpers for rows built in code inside a ConstraintLayout: default sizes, dp conversion, ids by
 * name (LayoutUtils.viewId, so a name can be referenced before its view exists) and constraint
 * setters on the layout params.
 */

/** Width of a row built in code: the whole parent. */
fun defaultWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

fun defaultHeight(): Int = LayoutUtils.defaultHeight()

fun textStyle(): Int = LayoutUtils.textStyle()

/** Number columns are right-aligned and vertically centred. */
fun textGravity(): Int = Gravity.END or Gravity.CENTER_VERTICAL

fun Int.dpToPx(): Int = LayoutUtils.dpToPx(this)

fun idFor(name: String): Int = LayoutUtils.viewId(name)

fun parentReference(): Int = ConstraintLayout.LayoutParams.PARENT_ID

/** The params as ConstraintLayout params (sizes and margins kept), with block applied. */
fun ViewGroup.LayoutParams.applyConstraint(block: ConstraintLayout.LayoutParams.() -> Unit): ConstraintLayout.LayoutParams {
    val params = when (this) {
        is ConstraintLayout.LayoutParams -> this
        is ViewGroup.MarginLayoutParams -> ConstraintLayout.LayoutParams(this)
        else -> ConstraintLayout.LayoutParams(this)
    }
    params.block()
    return params
}

fun ConstraintLayout.LayoutParams.horizontalWeight(weight: Float) {
    horizontalWeight = weight
}

fun ConstraintLayout.LayoutParams.startToStartOf(id: Int) {
    startToStart = id
}

fun ConstraintLayout.LayoutParams.startToEndOf(name: String) {
    startToEnd = idFor(name)
}

fun ConstraintLayout.LayoutParams.endToEndOf(id: Int) {
    endToEnd = id
}

fun ConstraintLayout.LayoutParams.endToStartOf(name: String) {
    endToStart = idFor(name)
}

fun ConstraintLayout.LayoutParams.topToTopOf(id: Int) {
    topToTop = id
}

fun ConstraintLayout.LayoutParams.topToBottomOf(name: String) {
    topToBottom = idFor(name)
}

fun ConstraintLayout.LayoutParams.bottomToBottomOf(id: Int) {
    bottomToBottom = id
}
