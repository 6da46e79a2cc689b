/*
 * Builds a rounded, shadowed white card that holds a title row and one row per focus stock;
 * tapping a row opens that stock's detail screen. The constructor's type only picks the title
 * label, and listDate is the date passed on to the detail screen. setData inflates the rows below
 * the title, so the card shows no rows until it is called, and each call adds rows without
 * removing earlier ones.
 */
package com.talrevel.stock.billboard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.kotlinData.BillBoardForce
import com.talrevel.stock.ui.component.layout.QMUILinearLayout
import app.color.QuoteFormatter
import util3.DensityUtils

class BillBoardFocusPager(context: Context, type: Int, listDate: String) : QMUILinearLayout(context) {
    /**
     * Mutable, so the date passed to detail screens can change after construction.
     */
    var listDate = listDate

    companion object {}

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        setBorderColor(Color.parseColor("#F4F5F7"))
        setRadiusAndShadow(DensityUtils.dp2px(context, 2f), DensityUtils.dp2px(context, 6f), 0.3f)

        val titleView = LayoutInflater.from(context).inflate(R.layout.layout_biliborad_fous_title, this, false)
        // type 1 selects the first label; any other value selects the second.
        titleView.findViewById<TextView>(R.id.plateOfCirculate).text = if (type == 1) "龙虎分析" else "席位分析"
        addView(titleView)
    }

    private fun openStockDetail(item: BillBoardForce.StockAttendInfo.StockAttend) {
        val initRequest = ActivityRequestContext()
        initRequest.stockCode = item.stockCode
        initRequest.stockName = item.stockName
        initRequest.startDate = listDate
        initRequest.id = item.id
        val intent = Intent()
        val bundle = Bundle()
        // The request context is stored under the key initRequest, so it must be Serializable.
        bundle.putSerializable("initRequest", initRequest)
        intent.putExtras(bundle)
        // Started from the application context rather than an activity, which Android allows only
        // together with FLAG_ACTIVITY_NEW_TASK.
        intent.setClass(MyApplication.instance, BillboardRealStockDetailActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        MyApplication.instance.startActivity(intent)
    }

    private fun bindItemView(itemView: View, item: BillBoardForce.StockAttendInfo.StockAttend) {

        itemView.findViewById<TextView>(R.id.stockName).text = item.stockName
        itemView.findViewById<TextView>(R.id.stockSymbol).text = item.stockCode
        itemView.findViewById<TextView>(R.id.upDownRate).apply {
            // Unlike the activity's list, this column shows riseAndFall rather than buyAmount,
            // coloured by the same formatter.
            text = item.riseAndFall
            setTextColor(QuoteFormatter.getVolumeColor(item.riseAndFall))
        }
        itemView.findViewById<TextView>(R.id.pureBuyCount).apply {
            text = item.netAmount
            setTextColor(QuoteFormatter.getVolumeColor(item.netAmount))
        }
        // An empty tag list shows -- instead of hiding the text.
        if (item.tagName.isEmpty()) {
            itemView.findViewById<TextView>(R.id.biliboradAnalyze).text = "--"
        } else {
            itemView.findViewById<TextView>(R.id.biliboradAnalyze).text = item.tagName[0]
        }
        itemView.setOnClickListener {
            openStockDetail(item)
        }
    }

    fun setData(data: List<BillBoardForce.StockAttendInfo.StockAttend>) {
        // An empty list adds a single empty-state view below the title.
        if (data.isEmpty()) {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.ngw_tips_empty, this, false)
            addView(emptyView)
        } else {
            data.size.let {
                for (i in 0 until it) {
                    val itemView = LayoutInflater.from(context).inflate(R.layout.layout_biliborad_fous_item, this, false)
                    // Each row is fixed at 56dp tall, whatever height the inflated layout
                    // declares.
                    itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 56f))
                    bindItemView(itemView, data[i])
                    // the last row has no divider
                    if (i == it - 1) {
                        itemView.findViewById<View>(R.id.dividerLine).visibility = View.GONE
                    } else {
                        itemView.findViewById<View>(R.id.dividerLine).visibility = View.VISIBLE
                    }
                    addView(itemView)
                }
            }
        }
    }
}
