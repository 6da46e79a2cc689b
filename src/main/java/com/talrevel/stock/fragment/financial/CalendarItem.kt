package com.talrevel.stock.fragment.financial

import com.talrevel.stock.data.entity.kotlinData.SublistItem

/**
 * One row of the financial calendar: an entry (info) of a day, the day's date parts, whether the
 * row opens a new month (month header) or a new day (day label), the entry's calendar type (tag
 * colour) and whether its long text is collapsed.
 */
class CalendarItem(
    private val year: String,
    private val month: String,
    private val day: String,
    private val showTitleDate: Boolean,
    private val showTime: Boolean,
    private val type: Int,
    private val info: SublistItem
) {
    private var collapsed = true

    fun year(): String = year

    fun month(): String = month

    fun day(): String = day

    fun showTitleDate(): Boolean = showTitleDate

    fun showTime(): Boolean = showTime

    fun type(): Int = type

    fun info(): SublistItem = info

    fun isCollapsed(): Boolean = collapsed

    fun setCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
    }
}
