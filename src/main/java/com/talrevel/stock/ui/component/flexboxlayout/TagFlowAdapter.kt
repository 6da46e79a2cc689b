/*
 * Holds a fixed list of tag items and an insertion-ordered set of selected positions for a tag
 * layout attached through the internal layout field. selectPosition drops the oldest selections
 * until one slot is free under the layout's maxSelectCount. Every change calls the onItemSelected
 * or onItemUnselected hook with the child view at the same index.
 */
package com.talrevel.stock.ui.component.flexboxlayout

import android.view.View
import com.google.android.flexbox.FlexboxLayout

/**
 * Supplies the tag views of a [TagFlowLayout] and keeps which tags are selected. Selecting beyond
 * the layout's max select count unselects the earliest selected tag first.
 */
abstract class TagFlowAdapter<T>(val dataList: List<T>) {
    internal var layout: TagFlowLayout? = null
    /**
     * Insertion order matters here: the first element is the oldest selection, and selectPosition
     * removes it first.
     */
    private val selected = LinkedHashSet<Int>()

    val count: Int
        get() = dataList.size

    fun getItemAt(position: Int): T = dataList[position]

    fun isSelected(position: Int): Boolean = position in selected

    abstract fun createTagView(layout: FlexboxLayout?, position: Int, tag: T?): View

    open fun onItemSelected(position: Int, view: View?) {
    }

    open fun onItemUnselected(position: Int, view: View?) {
    }

    fun selectPosition(position: Int) {
        if (position !in dataList.indices || position in selected) {
            return
        }
        // With no layout attached, the limit reads as 0, which means no limit.
        val max = layout?.maxSelectCount ?: 0
        if (max > 0) {
            while (selected.size >= max) {
                val first = selected.first()
                selected.remove(first)
                onItemUnselected(first, viewAt(first))
            }
        }
        selected.add(position)
        onItemSelected(position, viewAt(position))
    }

    fun clearSelection() {
        for (position in selected.toList()) {
            selected.remove(position)
            onItemUnselected(position, viewAt(position))
        }
    }

    private fun viewAt(position: Int): View? = layout?.getChildAt(position)
}
