package com.talrevel.stock.fragment.financial

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FinancialCalendarEntity
import com.talrevel.stock.data.entity.kotlinData.ListItem
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2
import json2.JsonParser
import java.util.Calendar

/**
 * The financial calendar of FinancialCalendarActivity: the week strip picks the day, the tag panel
 * the markets and calendar types, and the list shows the entries from that day on (request 582),
 * one CalendarItem per entry, with more pages loaded from the answer's pagination.
 */
class FinancialFragments : BaseFragment2() {

    companion object Creator {
        private const val REQUEST_ID = 582
        private const val PAGE_SIZE = 20

        fun newInstance(): FinancialFragments = FinancialFragments()
    }

    private lateinit var weekView: FinancialWeekView
    private lateinit var tagView: FinancialTagView
    private lateinit var recyclerView: RecyclerView
    private val adapter = CalendarAdapter()

    private var day: Calendar = Calendar.getInstance()
    /** Market indexes (0 沪深, 1 港股, 2 美股) and calendar types (1..7) of the checked tags. */
    private var markets: List<Int> = listOf(0)
    private var types: List<Int> = emptyList()
    private var boundaryId = 0L
    /** Tells the answers of an older query apart, so they don't mix into the current list. */
    private var queryTag = 0
    private var lastMonth = ""
    private var lastDay = ""

    override fun getLayoutId() = R.layout.fragment_financial_calendar

    override fun initView(rootView: View) {
        weekView = rootView.findViewById(R.id.weekView)
        tagView = rootView.findViewById(R.id.tagView)
        recyclerView = rootView.findViewById(R.id.calendarList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnLoadMoreListener({ requestPage(false) }, recyclerView)
        weekView.onDaySelectedListener = object : FinancialWeekView.OnDaySelectedListener {
            override fun onDaySelected(view: View, position: Int, calendar: Calendar) {
                day = calendar.clone() as Calendar
                requestPage(true)
            }
        }
        tagView.onItemTagClickListener = object : FinancialTagView.OnItemTagClickListener {
            override fun onTagClick(checkBox: CheckBox, type: Int, markets: ArrayList<FinancialTagView.TagInfo>,
                                    types: ArrayList<FinancialTagView.TagInfo>) {
                this@FinancialFragments.markets = markets.map { it.type }
                this@FinancialFragments.types = types.map { it.type }
                requestPage(true)
            }
        }
        requestPage(true)
    }

    /** first: a new query from the selected day (boundary 0); else the next page of it. */
    private fun requestPage(first: Boolean) {
        if (first) {
            queryTag++
            boundaryId = 0L
        }
        val request = ActivityRequestContext(REQUEST_ID)
        request.tag = "financialCalendar$queryTag"
        request.keyValueDatas = listOf(
            KeyValueData("date", String.format("%04d-%02d-%02d", day[Calendar.YEAR], day[Calendar.MONTH] + 1,
                day[Calendar.DAY_OF_MONTH])),
            KeyValueData("market", markets.joinToString(",")),
            KeyValueData("calendartype", types.joinToString(",")),
            KeyValueData("boundaryid", boundaryId),
            KeyValueData("direction", 1),
            KeyValueData("size", PAGE_SIZE),
            KeyValueData("usertoken", UserManager.getUserToken())
        )
        addRequestToRequestCache(request)
    }

    override fun updateViewData(requestId: Int, result: String?, tag: String?) {
        if (requestId != REQUEST_ID || tag != "financialCalendar$queryTag") return
        val entity = JsonParser.fromJson(result, FinancialCalendarEntity::class.java)
        val first = boundaryId == 0L
        if (first) {
            lastMonth = ""
            lastDay = ""
        }
        val rows = ArrayList<CalendarItem>()
        entity?.list?.forEach { rows.addAll(toRows(it)) }
        if (first) {
            adapter.setNewData(rows)
            if (rows.isEmpty()) adapter.setEmptyView(R.layout.ngw_list_empty, recyclerView)
        } else {
            adapter.addData(rows)
        }
        val next = entity?.pagination?.maxboundaryid ?: 0L
        val total = entity?.pagination?.totaldata ?: 0
        if (rows.isEmpty() || next == 0L || next == boundaryId || adapter.data.size >= total) {
            adapter.loadMoreEnd()
        } else {
            boundaryId = next
            adapter.loadMoreComplete()
        }
    }

    /** One row per entry of the day; the first of a month shows the month, the first of a day the day. */
    private fun toRows(item: ListItem): List<CalendarItem> {
        val (year, month, date) = dateOf(item)
        return item.sublist.orEmpty().map { info ->
            val showTitleDate = "$year-$month" != lastMonth
            val showTime = "$year-$month-$date" != lastDay
            lastMonth = "$year-$month"
            lastDay = "$year-$month-$date"
            CalendarItem(year, month, date, showTitleDate, showTime, item.calendartype, info)
        }
    }

    /** Year, month and day (zero-padded) from timestr ("2025-07-01...") or else from time. */
    private fun dateOf(item: ListItem): Triple<String, String, String> {
        val match = Regex("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})").find(item.timestr.orEmpty())
        if (match != null) {
            val (y, m, d) = match.destructured
            return Triple(y, m.padStart(2, '0'), d.padStart(2, '0'))
        }
        val time = item.time ?: 0L
        val calendar = Calendar.getInstance()
        // seconds or milliseconds since the epoch
        calendar.timeInMillis = if (time < 100_000_000_000L) time * 1000 else time
        return Triple(calendar[Calendar.YEAR].toString(), String.format("%02d", calendar[Calendar.MONTH] + 1),
            String.format("%02d", calendar[Calendar.DAY_OF_MONTH]))
    }
}
