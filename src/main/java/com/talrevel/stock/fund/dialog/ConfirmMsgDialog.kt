/*
 * Shows a centered confirmation popup whose title, message and two buttons come from the
 * constructor arguments, and reports the user's choice through one Boolean callback. The views are
 * bound in onCreate. Each button, and the message, is hidden when its text is null or empty, so
 * leaving out cancelText gives a one-button dialog.
 */
package com.talrevel.stock.fund.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talrevel.stock.R
import com.hz.hkus.widget.supert.SuperButton
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import app.ext.setDebouncedClickListener
class ConfirmMsgDialog(
    context: Context,
    private var title: String?,
    private var content: String?,
    private var okText: String?,
    private var cancelText: String?,
    private var callback: ((result: Boolean) -> Unit)?
) : CenterPopupView(context) {
    private var okButton: SuperButton? = null
    private var cancelButton: SuperButton? = null
    private var iconResId: Int? = null
    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var contentView: TextView? = null
    /**
     * Called from onCreate after super.onCreate(), so the popup's layout is present when the views
     * are looked up.
     */
    private fun initViews() {
        okButton = findViewById(R.id.base_ok_btn)
        cancelButton = findViewById(R.id.base_cancel_btn)
        titleView = findViewById(R.id.base_dialog_title)
        iconView = findViewById(R.id.base_dialog_content_img)
        contentView = findViewById(R.id.base_dialog_content)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.base_confirm_content_msg_dialog
    }

    /**
     * The popup is 80% of the window width, truncated by toInt; for example, a 1080 px window
     * gives an 864 px popup.
     */
    override fun getPopupWidth(): Int {
        return (XPopupUtils.getWindowWidth(context) * 0.8f).toInt()
    }


    override fun onCreate() {
        super.onCreate()
        initViews()

        // The popup is dismissed before the callback runs: OK reports true and cancel reports
        // false.
        okButton?.setDebouncedClickListener {
            dismiss()
            callback?.invoke(true)
        }
        cancelButton?.setDebouncedClickListener {
            dismiss()
            callback?.invoke(false)
        }

        titleView?.text = title
        // Without text content, show the icon (if any) instead
        if (TextUtils.isEmpty(content)) {
            // With no message, the icon is shown only if iconResId holds a value; otherwise the
            // popup shows just the title and the buttons.
            if (iconResId != null) {
                iconView?.setImageResource(iconResId!!)
                iconView?.visibility = View.VISIBLE
            } else
                iconView?.visibility = View.GONE
            contentView?.visibility = View.GONE
        } else {
            contentView?.visibility = View.VISIBLE
            contentView?.text = content
            iconView?.visibility = View.GONE
        }

        // A button shows only when its text is non-empty, so passing null for cancelText leaves
        // only the OK button.
        if (!TextUtils.isEmpty(okText)) {
            okButton?.visibility = View.VISIBLE
            okButton?.text = okText
        } else {
            okButton?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton?.visibility = View.VISIBLE
            cancelButton?.text = cancelText
        } else {
            cancelButton?.visibility = View.GONE
        }
    }
    override fun onShow() {
        super.onShow()

    }

    /**
     * contentView is bound only in onCreate, so calling this earlier has no effect, and onCreate
     * then sets the text to content.
     */
    fun setMessage(message: String) {
        contentView?.text = message
    }
}
