/*
 * Binds one quantity-pick strategy row: its title, an optional tryout tag, tag text, win rate,
 * selected time, the lead stock's name and change rate, and an optional footer line. Every view is
 * set or cleared on each bind, so a recycled row never keeps content from the item it showed
 * before.
 */
package com.talrevel.stock.pick.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.QuantitySelectionItem
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import app.color.QuoteFormatter

class QuantityPickAdapter : BaseQuickAdapter<QuantitySelectionItem, BaseViewHolder>(R.layout.stock_pick_quant_tactics_item) {
    override fun convert(helper: BaseViewHolder, item: QuantitySelectionItem) {
        val courseTitleView = helper.getView<TextView>(R.id.courseTitle)
        courseTitleView.text = item.name
        val status = item.status
        // The null check comes first, so only an exact status of 1 adds the tag; null or any other
        // value takes the else branch.
        if (status != null && status == 1) {
            // Status 1 marks a tryout item, shown with a trailing tag
            val drawable = AppNavigator.activity.resources.getDrawable(R.drawable.tag_tryout_theme, AppNavigator.activity.theme)
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds must be
            // set before this call or the tag stays invisible.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            courseTitleView.setCompoundDrawables(null, null, drawable, null)
        } else {
            // The drawable is cleared here because a recycled row may still carry the tag from a
            // tryout item.
            courseTitleView.setCompoundDrawables(null, null, null, null)
        }
        // With this holder, setGone(id, true) shows the view and false hides it. Non-null tags
        // show the text first and hide it again when the string is empty; null tags hide it.
        item.tags?.run {
            helper.setGone(R.id.tagText, true)
            helper.setText(R.id.tagText, item.tags)
            if (this@run.isEmpty()) helper.setGone(R.id.tagText, false)
        } ?: run {
            helper.setGone(R.id.tagText, false)
        }
        helper.setText(R.id.courseRateNum, QuoteFormatter.applyAbsoluteSizeSpan(item.winrate, "%", 14))
        helper.setText(R.id.selectedTime, item.selectedtime)
        // Both branches set a colour so that a recycled row does not keep the lock colour of an
        // earlier item.
        if (item.isLock) {
            helper.setTextColor(R.id.stockName, ContextCompat.getColor(mContext, R.color.C13))
        } else {
            helper.setTextColor(R.id.stockName, ContextCompat.getColor(mContext, R.color.C1))
        }
        // Null stocks blank both fields rather than leaving them alone, so old stock data from a
        // recycled row is overwritten.
        item.stocks?.run {
            helper.setText(R.id.stockName, stockname)
            helper.setText(R.id.stockUpRate, updownrate)
            helper.setTextColor(R.id.stockUpRate, QuoteFormatter.getVolumeColor(updownrate))
        } ?: run {
            helper.setText(R.id.stockName, "")
            helper.setText(R.id.stockUpRate, "")
        }
        helper.setGone(R.id.stockName, TextUtils.isEmpty(UserSession.getUserId()))
        // Null and empty copy both hide the footer; otherwise it is shown again and filled in.
        if (item.strategecopy.isNullOrEmpty()) {
            helper.setGone(R.id.tv_verify_footer, false)
        } else {
            helper.setVisible(R.id.tv_verify_footer, true)
            helper.setText(R.id.tv_verify_footer, item.strategecopy)
        }
    }
}
