/*
 * Binds rows of important stocks for an event: name, formatted price, change rate and description,
 * with both price and rate colored from the rate text. When StockMoveSettings.lockStatus equals
 * typeTwoCode, each row shows a starred suggestion. Otherwise a cover with lock text is shown, and
 * its views route taps to the unlock handling. setRightData and setLockTips must both be called
 * before any row is bound in the covered state, because that branch reads rightData with !! and
 * lockTips as a lateinit property.
 */
package com.talrevel.stock.stockwatching.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.color.QuoteFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.DkRightData
import com.talrevel.stock.data.entity.kotlinData.EventDetailsData
import com.talrevel.stock.data.entity.kotlinData.LockTips
import com.talrevel.stock.stockwatching.StockMoveSettings

class EventImportantStockAdapter(private var activity: SystemBasicActivity) :
    BaseQuickAdapter<EventDetailsData.EventStock, BaseViewHolder>(R.layout.item_important_stock) {
    private var rightData: DkRightData? = null
    private lateinit var lockTips: LockTips

    /**
     * Whole-row taps open the stock detail screen for this market, inner code, stock code and
     * name.
     */
    private fun openStockDetail(item: EventDetailsData.EventStock) =
        StockMoveSettings.jumpToStockDetail(item.market, item.innercode, item.stockcode, item.stockname)


    fun setRightData(rightData: DkRightData) {
        this.rightData = rightData
    }

    fun setLockTips(lockTips: LockTips) {
        this.lockTips = lockTips
    }

    override fun convert(helper: BaseViewHolder, item: EventDetailsData.EventStock): Unit = with(helper) {
        setText(R.id.stockName, item.stockname)
        setText(R.id.price, QuoteFormatter.formatPrice(item.nowprice))
        setText(R.id.updownRate, item.updownrate)
        setText(R.id.info, item.description)
        setTextColor(R.id.price, QuoteFormatter.getColorByText(item.updownrate))
        setTextColor(R.id.updownRate, QuoteFormatter.getColorByText(item.updownrate))

        helper.itemView.setOnClickListener { openStockDetail(item) }

        if (StockMoveSettings.lockStatus == StockMoveSettings.typeTwoCode) {
            setVisible(R.id.advice, true)
            setGone(R.id.coverGroup, false)
            setText(R.id.advice, item.suggest)
            helper.getView<TextView>(R.id.advice).apply {
                // The leading spaces leave room for the star icon
                val drawable = ImageSpan(mContext, R.drawable.market_event_tag_star)
                // Three spaces precede the suggestion. The ImageSpan replaces characters 0 and 1,
                // so the star takes two positions and the third space separates it from the text.
                val span = SpannableString("   ${item.suggest}")
                span.setSpan(drawable, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper.getView<TextView>(R.id.advice).text = span
            }
        } else {
            setGone(R.id.advice, false)
            setVisible(R.id.coverGroup, true)
            setText(R.id.coverText, rightData!!.norightdesc)
            setText(R.id.lockButtonText, rightData!!.buttondesc)
            with(helper.getView<Group>(R.id.coverGroup)) {
                // Every view referenced by the cover group gets the same listener, so a tap on any
                // of them passes the lock tips title and content, with codeTwentyFive, to
                // handleDingAction.
                referencedIds.forEach {
                    helper.getView<View>(it).setOnClickListener {
                        StockMoveSettings.handleDingAction(activity, lockTips.title, lockTips.content, StockMoveSettings.codeTwentyFive)
                    }
                }
            }
        }
    }


}
