/*
 * Clickable text span that opens the response's textthree value under a fixed risk-notice title
 * when tapped. It draws in a fixed blue with no underline.
 */
package com.talrevel.stock.openaccount

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.talrevel.stock.data.entity.FundOpenAccountResponse
import com.talrevel.stock.data.manager.AppNavigator

class RiskWarningSpan(private val response: FundOpenAccountResponse) : ClickableSpan() {

    override fun onClick(widget: View) {
        AppNavigator.openWebWithTitle(response.textthree, "风险提示函")
    }

    override fun updateDrawState(ds: TextPaint) {
        // The paint is changed in place for every draw, so the link color never follows the theme.
        ds.color = Color.parseColor("#3467FD")
        ds.isUnderlineText = false
    }
}
