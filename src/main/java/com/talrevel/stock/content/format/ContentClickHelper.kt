package com.talrevel.stock.content.format

import android.widget.TextView
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.manager.WebPageLauncher

/**
 * Shows a linked content piece: its text, and a tap opens the link in format as a web page titled
 * with the text.
 */
object ContentClickHelper {
    @JvmStatic
    fun applyContent(activity: SystemBasicActivity, view: TextView, item: ContentItem) {
        view.text = item.text()
        view.setOnClickListener {
            WebPageLauncher.openWebPage(item.format(), item.text())
        }
    }
}
