/*
 * Binds a stock row for the pick lists: name, code, selection time and highest change rate, plus
 * an optional follow button. Callers set the lock flag with setLocked before attaching. A locked
 * row shows the code in place of the name, removes the symbol view and shows the unlock view. The
 * follow button is registered as a child-click view only for unlocked rows with a non-blank code
 * that are not yet added, and that registration is how follow taps reach the owning adapter's
 * child-click listener.
 */
package com.talrevel.stock.pick.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.Stock
import androidx.core.content.ContextCompat
import app.color.QuoteFormatter

class InnerStockViewAdapter : BaseQuickAdapter<Stock, BaseViewHolder> {
    private var locked: Boolean = false
    /**
     * Fixed at construction; when true, convert never touches tv_follow or tv_unlock.
     */
    private var followHidden: Boolean = false


    constructor() : super(R.layout.layout_stock_pick_today_feature_item) {
    }

    constructor(data: List<Stock>?) : super(
        R.layout.layout_stock_pick_today_feature_item,
        data
    ) {
    }

    /** followHidden: the follow button is never shown (rows in the today-pick header). */
    constructor(data: List<Stock>?, followHidden: Boolean) : this(data) {
        this.followHidden = followHidden
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    /**
     * Null, empty or "--" codes count as blank, and such rows get the disabled C6 follow style.
     */
    private fun isBlankCode(code: String?): Boolean {
        return (code == null || code.length == 0) || "--" == code
    }

    override fun convert(helper: BaseViewHolder, item: Stock) {
        helper.setTextColor(
            R.id.stockName,
            ContextCompat.getColor(
                mContext,
                R.color.C1
            )
        )

        helper.setText(R.id.stockName, item.stockname)
        // Locked rows remove the symbol view and reuse stockName to show the code in place of the
        // name.
        helper.setGone(R.id.stockSymbol, !locked)
        helper.setText(R.id.stockSymbol, item.stockcode)
        if (locked) {
            helper.setText(R.id.stockName, item.stockcode)
        }

        helper.setText(R.id.dataIn, item.selectedtime)
        helper.setText(R.id.upRate, item.highestupdownrate)
        helper.setTextColor(
            R.id.upRate,
            QuoteFormatter.getVolumeColor(item.highestupdownrate)
        )

        if (!this.followHidden) {
            val followView = helper.getView<TextView>(R.id.tv_follow)
            // Inside this block followHidden is false, so visibility depends only on locked;
            // tv_unlock is shown exactly when the button is hidden.
            helper.setVisible(R.id.tv_follow, !locked && !followHidden)
            helper.setGone(R.id.tv_unlock, locked)
            if (!locked && !isBlankCode(item.stockcode)) {
                // An added stock gets the C4 label and is made non-clickable; a stock not yet
                // added gets C13 and is registered for child clicks.
                if (item.isMyStock()) {
                    followView.text = "已添加"
                    followView.setBackgroundResource(R.drawable.rect_c4_edge_solid_translate_no_corner)
                    followView.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.C4
                        )
                    )
                    followView.setClickable(false)
                } else {
                    followView.text = "+自选"
                    followView.setBackgroundResource(R.drawable.rect_c13_edge_solid_translate_nocorner)
                    followView.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.C13
                        )
                    )
                    helper.addOnClickListener(R.id.tv_follow)
                }
            } else {
                // Locked or blank-code rows still get the add label, but in C6 and non-clickable.
                followView.text = "+自选"
                followView.setBackgroundResource(R.drawable.rect_c6_edge_solid_translate_no_corner)
                followView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        com.tordevik.trade.R.color.C6
                    )
                )
                followView.setClickable(false)
            }
        }
    }
}
