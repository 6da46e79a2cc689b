/*
 * Forwards every click to the holder's stockLayout through performClick, so that view's own click
 * handling runs.
 */
package com.talrevel.stock.activity.quant

import android.view.View

internal class ProxyClickListener(private val holder: QuantDkHomePlusActivity.ItemViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.stockLayout.performClick()
    }
}
