package com.talrevel.stock.fund.dialog

import android.content.Context
import com.lxj.xpopup.XPopup

/**
 * Shows an explanation (title and text) in a [ConfirmMsgDialog] with a single acknowledge button.
 */
object ConfirmMsgDialogs {
    @JvmStatic
    fun showConfirmMsg(context: Context, title: String?, content: String?) {
        XPopup.Builder(context)
            .asCustom(ConfirmMsgDialog(context, title, content, "我知道了", null, null))
            .show()
    }
}
