/*
 * Shows a non-cancelable dialog with a message and an animated GIF. It closes five seconds after
 * the GIF finishes loading, or earlier when the user taps confirm or close. Every closing path
 * dismisses the dialog and then calls the registered OnCountDownOverListener. The countdown lives
 * in TimerHelper. It is disposed when the user closes the dialog and in onDestroyView, so a
 * pending timer is cancelled once the view is torn down.
 */
package com.talrevel.stock

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrevel.stock.R
import app.ui2.TimerHelper

class LoadingDialogFragment : DialogFragment() {
    /**
     * Filled from the arguments bundle in onCreate and shown in the msg text view.
     */
    private var content: String?=null
    /**
     * Optional. When null, the dialog still closes, but nobody is notified.
     */
    private var listener:OnCountDownOverListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        content = arguments?.getString("DIALOG_CONTENT")
        // Back presses and outside touches do not close the dialog. Only the buttons or the timer
        // do.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_pay_wating_dialog, container, false)
        val downCountImg = view?.findViewById<ImageView>(R.id.downCountImg)
        // With no attached activity, nothing is loaded and no timer starts, so the dialog stays
        // open until a button is tapped.
        val gifDrawableImageViewTarget = activity?.let {
            Glide.with(it)
                    .load(R.drawable.pay_wating_gif)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide handle the failure as usual. No timer is
                        // started, so only the buttons close the dialog.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        // The countdown starts only once the image is ready, so the 5000 delay
                        // counts from when the GIF is shown. Returning false lets Glide put the
                        // drawable into the target.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            // This cast throws ClassCastException if the loaded drawable is not a
                            // GifDrawable.
                            resource as GifDrawable
                            TimerHelper.scheduleTimer(5000){ it1 -> dismissAfterDelay(it1) }
                            return false
                        }
                    })

        }
        gifDrawableImageViewTarget?.into(downCountImg!!)
        val confirmBtn = view?.findViewById<Button>(R.id.confirmBtn)
        val closeImg = view?.findViewById<ImageView>(R.id.close)
        view?.findViewById<TextView>(R.id.msg)?.text = content
        confirmBtn?.setOnClickListener { dismissAndNotify()}
        closeImg?.setOnClickListener {
            TimerHelper.dispose()
            dismissAndNotify()
        }
        return view
    }

    /**
     * Runs when the timer fires. The timer value passed in is not used, and no dispose is needed
     * because the timer has already fired.
     */
    private fun dismissAfterDelay(it1: Long) {
        dismiss()
        listener?.onCountDownOver()
    }

    /**
     * Disposes the timer first, so a countdown still running cannot later call dismiss and the
     * listener a second time.
     */
    private fun dismissAndNotify(){
        TimerHelper.dispose()
        dismiss()
        listener?.onCountDownOver()
    }

    /**
     * Disposes the timer before the view is destroyed, so it cannot fire afterwards.
     */
    override fun onDestroyView() {
        TimerHelper.dispose()
        super.onDestroyView()
    }

    /**
     * Replaces any earlier listener, so only one is notified.
     */
    fun setOnCountDownOverListener(listener:OnCountDownOverListener){
        this.listener = listener
    }

    interface OnCountDownOverListener{
        fun onCountDownOver()
    }


    companion object Factory{
        fun newInstance(content: String): LoadingDialogFragment{
            val fragment = LoadingDialogFragment()
            val bundle = Bundle()
            bundle.putString("DIALOG_CONTENT", content)
            fragment.arguments = bundle
            return fragment
        }
    }

}
