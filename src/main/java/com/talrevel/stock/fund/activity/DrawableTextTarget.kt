/*
 * Glide target that, once a drawable has loaded, sizes it to a fixed square and puts it at the
 * start of the given TextView, with a small gap before the text.
 */
package com.talrevel.stock.fund.activity

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.talrevel.stock.fund.util.layout.LayoutUtils

// 用于接收TextView和设置Drawable的Target
class DrawableTextTarget(private val textView: TextView) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // setCompoundDrawables draws the drawable at its own bounds, so the bounds must be set
        // first: 17 by 17, converted through LayoutUtils.toPx.
        resource.setBounds(0, 0, LayoutUtils.toPx(17), LayoutUtils.toPx(17))

        textView.setCompoundDrawables(resource, null, null, null)

        textView.compoundDrawablePadding = LayoutUtils.toPx(1)


    }
}
