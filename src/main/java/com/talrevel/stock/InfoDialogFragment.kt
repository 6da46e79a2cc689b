/*
 * Shows a titleless, centered dialog with the text passed to newInstance and closes it when the
 * confirm button is tapped. newInstance stores the text under "DIALOG_CONTENT", initView reads it
 * back when the view is built, and onStart sizes the window once the dialog exists.
 */
package com.talrevel.stock

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrevel.stock.R
import util3.DensityUtils
class InfoDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.info_dialog_fragment_layout, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View){
        val content = view.findViewById<TextView>(R.id.infoContent)
        val confirmBtn = view.findViewById<Button>(R.id.confirmBtn)
        // If the fragment was created without newInstance, arguments is null and the text view
        // gets null.
        content.text = arguments?.getString("DIALOG_CONTENT")

        confirmBtn.setOnClickListener { dismiss() }
    }

    /**
     * The dialog and its window exist by onStart, so window background and layout attributes are
     * applied here.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog!!.window
        // A transparent window background leaves only the inflated layout visible.
        window!!.setBackgroundDrawableResource(com.tordevik.trade.R.color.transparent)

        // With a MATCH_PARENT width, 50dp of padding on each side makes the dialog span the screen
        // width minus 100dp.
        window.decorView.setPadding(DensityUtils.dip2px(context, 50f), 0, DensityUtils.dip2px(context, 50f), 0)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    companion object Builder {
        fun newInstance(content: String): InfoDialogFragment{
            val bundle = Bundle()
            bundle.putString("DIALOG_CONTENT",content)
            val result = InfoDialogFragment()
            result.arguments = bundle
            return result
        }
    }
}
