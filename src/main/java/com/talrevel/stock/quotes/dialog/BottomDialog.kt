/*
 * Builds a dialog from a layout resource that sits at the bottom of the screen at full width, with
 * a transparent background and no decor padding. Callers fill or look up views in the inflated
 * root through getContentView.
 */
package com.talrevel.stock.quotes.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

class BottomDialog(context: Context, resLayout: Int) :
    Dialog(context) {

    private val contentView: ViewGroup

    init {//初始化布局和属性
        val inflate = LayoutInflater.from(context)
        // Inflated without a parent, so the root's sizing comes from the params given to
        // setContentView below.
        contentView = inflate.inflate(resLayout, null, false) as ViewGroup
        initWindow()
    }

    // 设置Dialog从窗体底部弹出
    private fun initWindow() {
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(contentView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT))
        // 去除内边距
        window!!.decorView.setPadding(0, 0, 0, 0)
        // 获得窗体的布局样式
        val layoutParams = window!!.attributes
        // The window itself is also set to full width and content height, matching the content
        // params.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        // A touch outside the window cancels the dialog.
        setCanceledOnTouchOutside(true)
    }

    fun getContentView() : ViewGroup {
        return contentView
    }
}
