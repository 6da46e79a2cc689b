/*
 * Makes a run of text open the given url, under a fixed page title, when tapped. The text is drawn
 * in colour NC13.
 */
package com.talrevel.stock.openaccount

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.talrevel.stock.R
import com.talrevel.stock.data.manager.WebPageLauncher
import androidx.core.content.ContextCompat
class TaxWebsiteClickableSpan internal constructor(
    private val url: String,
    private val activity: OutMainLandTaxInfoActivity
) : ClickableSpan() {

    override fun onClick(widget: View) {
        WebPageLauncher.openWebWithTitle(url, "国家税务总局网站")
    }

    override fun updateDrawState(ds: TextPaint) {
        val color = ContextCompat.getColor(activity, R.color.NC13)
        ds.color = color
        // ClickableSpan underlines its text by default, and this turns that off.
        ds.isUnderlineText = false
    }
}
