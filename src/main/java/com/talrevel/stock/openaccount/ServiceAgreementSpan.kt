/*
 * Clickable text span that opens the response's texttwo value under a fixed service-agreement
 * title when tapped. It draws in the same blue as the other agreement spans, with no underline.
 */
package com.talrevel.stock.openaccount

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.talrevel.stock.data.entity.FundOpenAccountResponse
import com.talrevel.stock.data.manager.AppNavigator

class ServiceAgreementSpan( private val response: FundOpenAccountResponse) : ClickableSpan() {

    override fun onClick(widget: View) {
        //处理点击事件
        AppNavigator.openWebWithTitle(response.texttwo,"示例理财机构开放式基金销售服务协议")

    }

    /**
     * The underline is turned off so the link reads as colored text only.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#3467FD")
        ds.isUnderlineText = false
    }

}
