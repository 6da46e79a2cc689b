/*
 * Shows a strip of seven day cells, Sunday through Saturday, for the week containing a given date,
 * with one day marked as selected. fillWeek turns a Calendar into seven per-day copies in days and
 * records the selected weekday; WeekAdapter and DayViewHolder read both when binding. Tapping a
 * cell updates that shared selection, notifies the listener and rebinds every cell. setDayOfWeek
 * moves the selection without a callback. Once the window first gains focus, an item decoration
 * spreads the cells across the full width.
 */
package com.talrevel.stock.fragment.financial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrevel.stock.R
import java.util.Calendar
import java.util.TimeZone

class FinancialWeekView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface OnDaySelectedListener {
        fun onDaySelected(view: View, position: Int, calendar: Calendar)
    }

    companion object {
        /**
         * These labels are in Sunday-first order, and their count fixes the number of cells. Index
         * i matches DAY_OF_WEEK value i + 1.
         */
        private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    }

    /**
     * Holds one Calendar per cell, in label order. fillWeek refills it with exactly seven entries
     * before the adapter is attached, so onBindViewHolder finds every position.
     */
    private val days = ArrayList<Calendar>(weekDays.size)
    private val adapter = WeekAdapter()
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

    var onDaySelectedListener: OnDaySelectedListener? = null
    /**
     * The selected weekday uses DAY_OF_WEEK numbering, 1 for Sunday to 7 for Saturday. A cell is
     * highlighted when its position equals this value minus one, so -1 highlights nothing.
     */
    private var selectedDay: Int = -1

    init {
        View.inflate(context, R.layout.financial_calendar_week, this)
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        fillWeek(calendar)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * Selects the calendar's own weekday, then rolls back to that week's Sunday before copying.
     * For example, a Wednesday gives selectedDay 4 and a roll of 1 - 4 = -3. The Calendar passed
     * in is changed in place.
     */
    fun  fillWeek(calendar: Calendar){
        selectedDay = calendar[Calendar.DAY_OF_WEEK]
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.roll(Calendar.DAY_OF_WEEK, 1 - selectedDay)
        days.clear()
        for (i in weekDays.indices) {
            days.add(i, calendar.clone() as Calendar)
            calendar.roll(Calendar.DAY_OF_WEEK, true)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Moves the highlight without calling the listener. Values outside 1..7 are ignored.
     */
    fun setDayOfWeek(dayOfWeek: Int) {
        if (dayOfWeek > 0 && dayOfWeek <= 7) {
            selectedDay = dayOfWeek
            adapter.notifyDataSetChanged()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // The decoration is added only once; later focus changes find itemDecoration already set
        // and do nothing.
        if (hasWindowFocus && itemDecoration == null) {
            itemDecoration = object : RecyclerView.ItemDecoration() {

                // The gap in pixels to the right of each cell. 0 means it is not yet computed, so
                // the width checks below rerun until a positive gap is found.
                private var m = 0

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)

                    // Spreads the spare width evenly over the six gaps between the seven days
                    if (m == 0) {
                        if (recyclerView.width <= 0) return
                        if (view.width <= 0) return
                        // Assumes every cell is as wide as the one being offset. For example, a
                        // 1080 px list with 120 px cells leaves 1080 - 840 = 240 px spare, so m =
                        // 40.
                        val width = recyclerView.width - view.width * 7
                        if (width <= 0) return

                        m = (width / 6.toDouble()).toInt()
                    }

                    val position = parent.getChildAdapterPosition(view)
                    // The last cell gets no right gap, so the six gaps together use at most the
                    // spare width.
                    if (position != weekDays.size - 1) {
                        outRect.set(0, 0, m, 0)
                    }
                }
            }
            recyclerView.addItemDecoration(itemDecoration!!)
        }
    }

    inner class WeekAdapter : RecyclerView.Adapter<DayViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            return DayViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.financial_calendar_week_item, parent, false))
        }

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            holder.bind(position, days[position])
        }

        override fun getItemCount(): Int {
            return weekDays.size
        }
    }

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val weekText: TextView = itemView.findViewById(R.id.weekText)
        private val monthText: TextView = itemView.findViewById(R.id.monthText)
        private val dot: View = itemView.findViewById(R.id.dot)

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, calendar: Calendar) {
            weekText.text = weekDays[position]
            monthText.text = "" + calendar[Calendar.DAY_OF_MONTH]

            if (position == selectedDay - 1) {
                weekText.setTextColor(itemView.context.resources.getColor(R.color.C13))
                monthText.setTextColor(itemView.context.resources.getColor(R.color.C13))
                dot.visibility = View.VISIBLE
            } else {
                weekText.setTextColor(itemView.context.resources.getColor(R.color.C4))
                monthText.setTextColor(itemView.context.resources.getColor(R.color.C1))
                dot.visibility = View.INVISIBLE
            }

            // Without a listener, a tap changes nothing. With one, the selection is updated before
            // the callback and all cells rebind afterwards. The Calendar passed to the listener is
            // the element stored in days.
            itemView.setOnClickListener {
                if (onDaySelectedListener != null) {
                    selectedDay = position + 1
                    onDaySelectedListener!!.onDaySelected(it, position, calendar)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
