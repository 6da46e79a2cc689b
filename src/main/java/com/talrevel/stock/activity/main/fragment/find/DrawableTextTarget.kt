/*
 * A Glide target that turns a loaded bitmap into a 26dp square icon drawn above a TextView's text,
 * on the start-relative layout.
 */
package com.talrevel.stock.activity.main.fragment.find

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talrevel.stock.fund.util.layout.LayoutUtils

class DrawableTextTarget(private val textView: TextView) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val drawable = BitmapDrawable(
            textView.resources, resource
        )
        // Bounds have to be set here, because setCompoundDrawablesRelative draws a drawable with
        // the bounds it already has.
        drawable.setBounds(
            0,
            0,
            LayoutUtils.dpToPx(26),
            LayoutUtils.dpToPx(26)
        )
        drawable.setTargetDensity(640)
        textView.setCompoundDrawablesRelative(null, drawable, null, null)
    }
}
