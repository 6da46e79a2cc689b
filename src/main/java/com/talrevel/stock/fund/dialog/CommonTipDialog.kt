/*
 * Shows a two-button tip whose title and message come from fragment arguments, with the fixed
 * labels 开通支付通道 and 管理银行卡 on its buttons. The caller fills the arguments with newInstance,
 * registers a listener with setListener, then calls showInActivity.
 */
package com.talrevel.stock.fund.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.talrevel.stock.R

/**
 * A tip with a title, a message and two buttons. Confirm and cancel both close the dialog and
 * then tell the listener.
 */
class CommonTipDialog : DialogFragment() {

    interface CommonTipListener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: CommonTipListener? = null

    /** Puts title and content into this dialog's arguments and returns it. */
    fun newInstance(title: String, content: String): CommonTipDialog {
        arguments = Bundle().apply {
            putString("title", title)
            putString("content", content)
        }
        return this
    }

    fun setListener(listener: CommonTipListener) {
        this.listener = listener
    }

    fun showInActivity(activity: FragmentActivity) {
        // A dialog that is already added is not shown again, so repeated calls do not stack
        // copies.
        if (isAdded) return
        show(activity.supportFragmentManager, "CommonTipDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.base_confirm_content_msg_dialog, container, false)
        view.findViewById<TextView>(R.id.base_dialog_title).text = arguments?.getString("title")
        view.findViewById<TextView>(R.id.base_dialog_content).text = arguments?.getString("content")
        // The image slot of the shared layout is hidden, so this tip shows text only.
        view.findViewById<View>(R.id.base_dialog_content_img).visibility = View.GONE
        view.findViewById<TextView>(R.id.base_ok_btn).apply {
            text = "开通支付通道"
            setOnClickListener {
                dismiss()
                listener?.onConfirm()
            }
        }
        view.findViewById<TextView>(R.id.base_cancel_btn).apply {
            text = "管理银行卡"
            setOnClickListener {
                dismiss()
                listener?.onCancel()
            }
        }
        return view
    }
}
