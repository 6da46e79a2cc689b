/*
 * Shows the picks for one selected date in a list, with a date picker, pull-to-refresh and item
 * clicks that open the chosen stock. onCreate wires the events, blanks the date, builds the list,
 * requests picks for that date and then fetches the dates the picker may offer. listDate is the
 * shared state: the date list response, a calendar choice and each non-empty pick response all
 * overwrite it, and refreshData always requests it again. The adapter shows a loading view until a
 * pick response arrives, and an empty result swaps in a view sized to the list. DividerDecoration
 * insets every row by 15dp and draws 1px lines around them.
 */
package com.talrevel.stock.pick.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrevel.stock.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.LimitDates
import com.talrevel.stock.data.entity.kotlinData.LimitUpStockPick
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.pick.adapter.LimitUpStockPickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import util3.DensityUtils
import app.ui2.StatusBarHelper
import app.network.RxHttp
import app.request2.ApiStringCallback
import calendar.ui.CalendarDialog
import androidx.core.content.ContextCompat
import kotterknife.ViewBindings
class LimitUpStockPickActivity : SystemBasicSubActivity() {
    /**
     * These views are looked up lazily by id, so each is first read only after onCreate has run
     * super.onCreate.
     */
    private val titleBackButton: ImageButton by ViewBindings.bindView(this, R.id.titleBack)
    private val titleNameView: TextView by ViewBindings.bindView(this, R.id.titleName)
    private val myPickRecyclerView: RecyclerView by ViewBindings.bindView(this, R.id.myPickRv)

    private val refreshLayout: SmartRefreshLayout by ViewBindings.bindView(this, R.id.refreshLayout)
    private val rightDateChooseView: TextView by ViewBindings.bindView(this, R.id.rightDateChoose)

    private lateinit var limitUpStockPickAdapter: LimitUpStockPickAdapter

    /**
     * Holds the dates from loadDates and is handed to every calendar dialog; each successful date
     * response clears and refills it.
     */
    private val dateList = arrayListOf<String>()

    /**
     * Holds the date sent with each pick request; it is set to an empty string before any date is
     * chosen.
     */
    private lateinit var listDate: String

    private lateinit var loadingView: View
    private lateinit var emptyView: View

    private fun resetListDate() {
        listDate = ""
        rightDateChooseView.text = "选择日期"
    }


    /**
     * A new dialog is built on every click with the current dateList and opened at listDate. Any
     * selection stores the date, shows it and reloads the picks, but the dialog closes only when
     * isClick is true.
     */
    private fun showCalendarDialog() {
        val calendarDialog = CalendarDialog.newInstance(dateList)

        calendarDialog.showWithDate(supportFragmentManager, "canlendar", listDate)
        calendarDialog.setOnDayClickListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                listDate = calendar?.let { formatDate(it) }.toString()
                rightDateChooseView.text = listDate
                loadPicks(listDate)
                if (isClick) {
                    calendarDialog.dismiss()
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }
        })


    }

    /**
     * Month and day are padded to two digits, so year Y, month 3, day 7 becomes "Y-03-07", while
     * month 11 and day 25 stay as they are.
     */
    private fun formatDate(calendar: Calendar): String {
        return "${calendar.year}-${if (calendar.month < 10) "0${calendar.month}" else calendar.month}-${if (calendar.day < 10) "0${calendar.day}" else calendar.day}"
    }

    /**
     * The header is added and the loading view is set as the empty view before any data arrives,
     * so the list shows loading until onPicksLoaded replaces it.
     */
    private fun initList() {
        myPickRecyclerView.layoutManager = LinearLayoutManager(this)
        limitUpStockPickAdapter = LimitUpStockPickAdapter(false)
        val header = LayoutInflater.from(this).inflate(R.layout.layout_limit_up_item_title, myPickRecyclerView, false)
        limitUpStockPickAdapter.addHeaderView(header)
        myPickRecyclerView.addItemDecoration(DividerDecoration(this))
        myPickRecyclerView.adapter = limitUpStockPickAdapter
        loadingView = LayoutInflater.from(this).inflate(R.layout.ngw_tips_loading_without_skin, null)
        limitUpStockPickAdapter.emptyView = loadingView

        // The item is cast to LimitUpStockPickItem, and its inner code, stock code, name and
        // market are passed to moveToStock.
        limitUpStockPickAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as LimitUpStockPick.LimitUpStockPickItem
            moveToStock(data.innercode, data.stockcode, data.stockname, data.market)
        }
    }


    /**
     * Sizes the empty view to the list height minus 48dp, so the empty message fills the space
     * under the header.
     */
    private fun initEmptyView() {
        val layoutInflater = LayoutInflater.from(this)
        emptyView = layoutInflater.inflate(R.layout.ngw_list_empty, null)
        val description = emptyView.findViewById<View>(R.id.description)

        // A height of 0 means the list has not been laid out yet, so the size is set in a posted
        // task that runs after layout, creating layout params if the inflated view has none.
        if (myPickRecyclerView.height == 0) {
            myPickRecyclerView.post {
                if (emptyView.layoutParams == null) {
                    emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, myPickRecyclerView.height - DensityUtils.dip2px(this, 48))
                } else {
                    emptyView.layoutParams.height = myPickRecyclerView.height - DensityUtils.dip2px(this, 48)
                }
            }
        } else {
            emptyView.layoutParams.height = myPickRecyclerView.height - DensityUtils.dip2px(this, 48)
        }
    }

    private fun setEvent() {
        titleBackButton.setOnClickListener { finish() }
        rightDateChooseView.setOnClickListener { showCalendarDialog() }
        refreshLayout.setOnRefreshListener { refreshData() }
    }

    /**
     * Replaces dateList with the returned dates and, if any came back, selects and shows the first
     * one; it does not request picks for that date.
     */
    private fun loadDates() {

        mDisposables.add(RxHttp.requestGeneric(false, false, false, true, false, 772, null, null, object : ApiStringCallback<LimitDates>() {
            override fun onSuccess(i: LimitDates) {
                val result = i.data
                dateList.clear()
                dateList.addAll(result)
                if (result.isNotEmpty()) {
                    listDate = result[0]
                    rightDateChooseView.text = listDate
                }
            }
        }))
    }

    /**
     * The request carries the date and the user token; success goes to onPicksLoaded, and failure
     * ends the refresh with a failed state.
     */
    private fun loadPicks(date: String) {
        val map = arrayListOf<KeyValueData>()
        map.add(KeyValueData("date", date))
        map.add(KeyValueData("usertoken", UserManager.getUserToken()))
        mDisposables.add(RxHttp.requestWithError(747, map, LimitUpStockPick::class.java, { onPicksLoaded(it) }) { refreshLayout.finishRefresh(false) })
    }

    /**
     * An empty result turns on header-and-empty mode and replaces the loading view with emptyView.
     * Otherwise listDate takes the first item's selectedtime, so the next refresh asks for that
     * date.
     */
    private fun onPicksLoaded(data: LimitUpStockPick) {
        val picks = data.data
        limitUpStockPickAdapter.setNewData(picks.toMutableList())
        refreshLayout.finishRefresh()
        if (limitUpStockPickAdapter.data.isEmpty()) {
            limitUpStockPickAdapter.setHeaderAndEmpty(true)
            limitUpStockPickAdapter.emptyView = emptyView
        } else {
            listDate = picks[0].selectedtime
        }
    }

    /**
     * resetListDate must run before refreshData because listDate is lateinit and loadPicks reads
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTranslucentStatusBar(this)
        StatusBarHelper.setStatusBarDarkText(this)
        titleNameView.text = "涨停分析"
        setEvent()
        resetListDate()
        initList()
        refreshData()
        loadDates()
        initEmptyView()
    }

    /**
     * Called from onCreate and by pull-to-refresh, and it always reloads the current listDate.
     */
    override fun refreshData() {
        loadPicks(listDate)
    }

    override fun setLayout() {
        setContentView(R.layout.activity_limit_up_stock_pick)
    }

    /**
     * Adds 15dp side insets to every row, 15dp above adapter position 0 and 15dp below the last
     * position, then draws 1px lines under the rows.
     */
    private inner class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.recycler_drivider)

        /**
         * Each visible child gets a 1px line just below its bottom margin, spanning the list width
         * minus padding and 15dp on each side. Child index 0 is the first on screen, not adapter
         * position 0, and it also gets a line just above its top.
         */
        private fun drawHorizontal(c: Canvas, parent: RecyclerView?) {
            if (parent == null) return
            val left = parent.paddingLeft + DensityUtils.dip2px(this@LimitUpStockPickActivity, 15)
            val right = parent.measuredWidth - parent.paddingRight - DensityUtils.dip2px(this@LimitUpStockPickActivity, 15)

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val layoutParams = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + layoutParams.bottomMargin
                val bottom = top + 1
                if (divider == null) continue

                if (i == 0) {
                    divider.setBounds(left, child.top - 1, right, child.top)
                    divider.draw(c)
                }

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }

        /**
         * Each child gets a 1px line one pixel past its right margin and another one pixel inside
         * its left margin, running from the child's top to its bottom.
         */
        private fun drawVertical(c: Canvas, parent: RecyclerView?) {
            if (parent == null) return
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val layoutParams = child.layoutParams as RecyclerView.LayoutParams
                if (divider == null) continue

                val left = child.right + layoutParams.rightMargin + 1
                val right = left + 1
                divider.setBounds(left, child.top, right, child.bottom)
                divider.draw(c)

                val leftNew = child.left + layoutParams.leftMargin - 1
                val rightNew = leftNew + 1
                divider.setBounds(leftNew, child.top, rightNew, child.bottom)
                divider.draw(c)
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = DensityUtils.dip2px(this@LimitUpStockPickActivity, 15)
            outRect.right = DensityUtils.dip2px(this@LimitUpStockPickActivity, 15)
            // Because this is an else-if, a list with a single position 0 gets only the top inset.
            // With 5 positions, position 4 gets the bottom inset.
            if (parent.getChildAdapterPosition(view) == 0) {
                //第一项加上边距
                outRect.top = DensityUtils.dip2px(this@LimitUpStockPickActivity, 15)
            } else if (parent.getChildAdapterPosition(view) == limitUpStockPickAdapter.itemCount - 1) {
                outRect.bottom = DensityUtils.dip2px(this@LimitUpStockPickActivity, 15)
            }
        }

        /**
         * Lines are drawn in onDraw, so they are painted beneath the item views.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            drawHorizontal(c, parent)
            drawVertical(c, parent)
        }
    }

}
