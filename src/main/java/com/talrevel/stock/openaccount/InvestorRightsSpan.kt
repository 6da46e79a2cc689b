/*
 * Clickable text span that opens the response's textone value under a fixed investor-rights title
 * when tapped. It draws in a fixed blue with no underline.
 */
package com.talrevel.stock.openaccount

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.talrevel.stock.data.entity.FundOpenAccountResponse
import com.talrevel.stock.data.manager.AppNavigator

class InvestorRightsSpan(private val response: FundOpenAccountResponse) :  ClickableSpan() {

    override fun onClick(widget: View) {
        AppNavigator.openWebWithTitle(response.textone, "投资者权益须知")
    }

    override fun updateDrawState(ds: TextPaint) {
        // The paint is changed in place for every draw, so the link color never follows the theme.
        ds.color = Color.parseColor("#3467FD")
        ds.isUnderlineText = false
    }
}
