/*
 * A title-less dialog fragment that shows a title and a scrollable message. newInstance stores
 * both strings in the arguments bundle, and initView, called from onCreateView, reads them back
 * into the inflated layout. The close icon and the red button only dismiss. onStart stretches the
 * window to screen width and ignores taps outside it.
 */
package com.talrevel.stock.ui.component

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.talrevel.stock.R
import com.fenvalor.xbuttonlib.XButton

class BullBaoRuleDialog : DialogFragment() {

    companion object {
        fun newInstance(dialogTitle: String, dialogMsg: String): BullBaoRuleDialog {
            val args = Bundle()
            args.putString("dialogTitle", dialogTitle)
            args.putString("dialogMsg", dialogMsg)
            val fragment = BullBaoRuleDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 点击X，关闭弹窗逻辑
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
    }

    private fun initView(mainView: View) {
        // Both keys must be present and non-null, as newInstance writes them, or the !! throws
        // here; an instance made with the bare constructor has null arguments.
        val dialogTitle = arguments!!.getString("dialogTitle")!!
        val dialogMsg = arguments!!.getString("dialogMsg")!!
        val ivClose = mainView.findViewById<ImageView>(R.id.ivCloseSign)
        val tvTitle = mainView.findViewById<TextView>(R.id.tv_title)
        val tvContent = mainView.findViewById<TextView>(R.id.dialogContent)
        // Without a movement method the TextView clips long rule text instead of letting it scroll
        // inside its own bounds.
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        val btnRed = mainView.findViewById<XButton>(R.id.btnRed)
        tvTitle.text = dialogTitle
        tvContent.text = dialogMsg
        ivClose.setOnClickListener { onCloseClick(it) }
        btnRed.setOnClickListener { onConfirmClick(it) }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for STYLE_NO_TITLE and the dialog
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_bull_bao_rule, container, false)
        initView(view)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.cancel()
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // The width comes from the display metrics and the height keeps the window's current
        // value. This runs in onStart because the dialog window exists by then.
        dialog?.window?.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        // commit schedules the add rather than running it at once, so the dialog appears when the
        // transaction executes.
        ft?.add(this, tag)
        ft?.commit()
    }
}
