/*
 * Binds each CalendarItem to one row for a BaseQuickAdapter list. Each row gets an optional
 * year-month header, a day label, a coloured tag and the first entry of the item's contentformat.
 * convert decides which views show on every bind. Content of six or more newline-separated lines
 * gets a toggle, and its state is written back to the item through setCollapsed, so a recycled
 * view rebuilds it from the data. A single CustomDate held by the adapter supplies the string that
 * marks today's row.
 */
package com.talrevel.stock.fragment.financial

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.TintContextWrapper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.content.format.ContentClickHelper
import com.talrevel.stock.content.format.ContentItem
import util3.StringUtils2
import com.talrevel.stock.ui.component.calendar.CustomDate

class CalendarAdapter : BaseQuickAdapter<CalendarItem, BaseViewHolder>(R.layout.item_finacial_calendar) {

    /**
     * Its dateString is compared as text with "year-month-day" built from the item, so both must
     * use the same padding for the today label to appear.
     */
    private val customDate = CustomDate()

    override fun convert(helper: BaseViewHolder, calendarData: CalendarItem) {
        if (calendarData.showTitleDate()) {
            helper.getView<View>(R.id.ll_title_date).visibility = View.VISIBLE
            val headerTv = helper.getView<View>(R.id.tv_date) as TextView
            headerTv.text = "${calendarData.year()}-${calendarData.month()}"
            // When a header is shown the top divider is hidden, so the two never appear together.
            helper.getView<View>(R.id.topLine).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.ll_title_date).visibility = View.GONE
            helper.getView<View>(R.id.topLine).visibility = View.VISIBLE
        }
        helper.getView<View>(R.id.downLine).visibility = View.VISIBLE

        if (calendarData.showTime()) {
            helper.getView<View>(R.id.tv_time).visibility = View.VISIBLE
            if (TextUtils.equals(customDate.dateString, "${calendarData.year()}-${calendarData.month()}-${calendarData.day()}")) {
                (helper.getView<View>(R.id.tv_time) as TextView).text = "今天"
            } else {
                // Strips one leading zero: day "05" shows as "5", "12" stays "12". This needs
                // day() to be non-empty, and two characters long when it starts with "0", or
                // substring throws.
                val day = calendarData.day().substring(0, 1)
                if (TextUtils.equals("0", day)) {
                    val secondDay = calendarData.day().substring(1, 2)
                    (helper.getView<View>(R.id.tv_time) as TextView).text = secondDay + "号"
                } else {
                    (helper.getView<View>(R.id.tv_time) as TextView).text = calendarData.day() + "号"
                }
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the label's space, so rows without a time still line
            // up.
            helper.getView<View>(R.id.tv_time).visibility = View.INVISIBLE
            (helper.getView<View>(R.id.tv_time) as TextView).text = ""
        }

        // The first row hides its header even if showTitleDate set it visible above, but keeps its
        // space.
        if (helper.layoutPosition == 0) {
            helper.getView<View>(R.id.ll_title_date).visibility = View.INVISIBLE
        }

        val itemTagView = helper.getView<View>(R.id.tv_tag) as TextView
        itemTagView.text = calendarData.info().subtitle
        // Any tag code not listed in colorForTag falls back to the default colour.
        val tagColor = colorForTag(calendarData.type())
        helper.getView<View>(R.id.tv_tag).setBackgroundColor(Color.parseColor(tagColor))

        val contentformat = calendarData.info().contentformat
        // Only the first content item is shown; a null or empty list ends binding here.
        if (contentformat.isNullOrEmpty()) return
        val contentItem = contentformat[0]
        val contentTv = helper.getView<View>(R.id.tv_content) as TextView
        contentTv.bindContent(contentItem)
        // Throws if the first content item has no text.
        val contentStr = contentItem.text()!!
        val countLine = contentStr.countLines()
        // Six lines matches the collapsed maxLines, so the toggle appears only when collapsing can
        // hide something.
        if (countLine >= 6) {
            helper.getView<View>(R.id.tv_seemore).visibility = View.VISIBLE
            val contentEv = helper.getView<View>(R.id.tv_content) as TextView
            val tvSeeMore = helper.getView<View>(R.id.tv_seemore) as TextView
            contentEv.updateExpandState(tvSeeMore, calendarData.isCollapsed())
        } else {
            helper.getView<View>(R.id.tv_seemore).visibility = View.GONE
            (helper.getView<View>(R.id.tv_content) as TextView).maxLines = 1000
        }
        // The listener is set again on every bind, so it always flips the item currently bound,
        // then reapplies the new state to the same views.
        helper.getView<View>(R.id.tv_seemore).setOnClickListener(View.OnClickListener {
            calendarData.setCollapsed(!calendarData.isCollapsed())
            val contentEv = helper.getView<View>(R.id.tv_content) as TextView
            val tvSeeMore = helper.getView<View>(R.id.tv_seemore) as TextView
            contentEv.updateExpandState(tvSeeMore, calendarData.isCollapsed())
        })
    }

    private fun String.countLines(): Int {
        // Counts "\n"-separated parts, not wrapped display lines: "" gives 1, "a\nb\n" gives 3.
        return this.split("\n").size
    }

    private fun TextView.bindContent(contentItem: ContentItem) {
        // Unformatted items are set as plain text; formatted ones are rendered by
        // ContentClickHelper.
        if (StringUtils2.isEmpty(contentItem.format())) {
            this.text = contentItem.text()
        } else {
            val targetTask = context
            var realContext = targetTask
            // AppCompat can wrap a view's context in TintContextWrapper, so the wrapper is peeled
            // off to reach the activity. Any other non-SystemBasicActivity context makes the cast
            // below throw.
            if (targetTask is TintContextWrapper) {
                realContext = targetTask.baseContext
            }
            ContentClickHelper.applyContent(realContext as SystemBasicActivity, this, contentItem)
        }
    }

    // collapsed: content limited to 6 lines with a "see more" toggle
    private fun TextView.updateExpandState(tvSeeMore: TextView, collapsed: Boolean) {
        // 1000 lines is used as the uncollapsed limit, as in the short-content branch.
        if (collapsed) {
            tvSeeMore.text = "查看更多"
            this.maxLines = 6
            tvSeeMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xiala, 0)
        } else {
            tvSeeMore.text = "收起"
            this.maxLines = 1000
            tvSeeMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_shouqi, 0)
        }
    }

    /**
     * Returns a hex string for Color.parseColor. Codes 2, 3, 4, 6 and 7 have their own colours,
     * and every other code, including 1 and 5, gets the default.
     */
    private fun colorForTag(tag: Int): String {
        when (tag) {
            2 -> return "#ce994d"
            3 -> return "#ff4c51"
            4 -> return "#6c84ff"
            6 -> return "#b545f5"
            7 -> return "#807b79"
        }
        return "#458cf5"
    }
}
