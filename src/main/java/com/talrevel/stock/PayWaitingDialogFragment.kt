/*
 * Shows a waiting dialog that cannot be cancelled, with a message taken from its arguments and a
 * gif that plays once. When Glide has loaded the gif, the frame delays are added up and
 * CommonUtil.countDown runs for that long. The dialog then dismisses and calls overCount. The
 * confirm and close buttons stop the countdown and end the dialog the same way, and onDestroyView
 * also stops it. Build instances with Factory.create and set the listener with
 * setOnCountDownOverListener.
 */
package com.talrevel.stock

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrevel.stock.util.CommonUtil

class PayWaitingDialogFragment : DialogFragment() {

    /**
     * Called when the wait ends, whether by countdown or by a button; it is a plain field and not
     * part of the arguments, so a recreated fragment has it null until it is set again.
     */
    private var listener:OnCountDownOverListener? = null
    private var content:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(
                STYLE_NO_TITLE,
                R.style.dialog)

        // Must use the key written by Factory.create; if the argument is missing, content stays
        // null and the message view shows no text.
        content = arguments?.getString("DIALOG_CONTENT")
        // Back presses and outside touches cannot close the dialog, so it ends only through the
        // countdown or the two buttons.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.layout_pay_wating_dialog, container, false)

        val countImage: ImageView? = v?.findViewById(R.id.downCountImg)

        // Loop count 1 on the gif plays it once, matching the countdown length.
        Glide.with(this).asGif().load(R.drawable.pay_wating_gif).listener(object : RequestListener<GifDrawable> {
            override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                val gif = resource as GifDrawable
                gif.setLoopCount(1)
                // A second decoder parses the same gif buffer so that each frame's delay can be
                // read.
                val gifDecoder = StandardGifDecoder(GifBitmapProvider(Glide.get(requireContext()).bitmapPool),
                        GifHeaderParser().setData(gif.buffer).parseHeader(), gif.buffer)
                val frameCount = gif.frameCount
                // One loop of the gif lasts as long as all its frame delays together
                var graceTime: Long = 0
                gifDecoder?.let {
                    // Delays are in milliseconds, so 10 frames of 100 ms each give a graceTime of
                    // 1000 ms.
                    for (index in 0 until frameCount) {
                        graceTime += it.getDelay(index).toLong()
                    }
                }
                CommonUtil.countDown(graceTime, object : CommonUtil.OnResultCallback<Long> {
                    override fun onResult(t: Long) {
                        // The countdown can end after the host has saved its state (app in the background).
                        dismissAllowingStateLoss()
                        listener?.overCount()
                    }
                })
                // Returning false lets Glide go on to put the drawable into countImage.
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                // On failure no countdown starts, so the dialog stays open until a button is
                // pressed.
                return false
            }

        }).into(countImage!!)

        val confirmBtn: Button? = v?.findViewById(R.id.confirmBtn)

        val closeBtn: ImageView? = v?.findViewById(R.id.close)

        val contentTv: TextView? = v?.findViewById(R.id.msg)

        contentTv?.text = content

        confirmBtn?.setOnClickListener {
            dismissAndNotify()
        }

        closeBtn?.setOnClickListener {
            CommonUtil.stopCountDown()
            dismissAndNotify()
        }
        return v
    }

    /** A countdown still running when the view goes would end on a detached fragment, so it stops here. */
    override fun onDestroyView() {
        CommonUtil.stopCountDown()
        super.onDestroyView()
    }

    /**
     * The countdown is stopped before dismissing so that its callback cannot call overCount a
     * second time.
     */
    private fun dismissAndNotify(){
        CommonUtil.stopCountDown()
        dismiss()
        listener?.overCount()
    }

    interface OnCountDownOverListener {
        fun overCount()
    }

    fun setOnCountDownOverListener(listener: OnCountDownOverListener){
        this.listener = listener
    }

    /**
     * Passing content through arguments keeps it across fragment recreation, which a constructor
     * parameter would not.
     */
    companion object Factory {
        fun create(content: String):PayWaitingDialogFragment {
            val args = Bundle()

            args.putString("DIALOG_CONTENT", content)

            val payWaitingDialogFragment = PayWaitingDialogFragment()
            payWaitingDialogFragment.arguments = args
            return payWaitingDialogFragment
        }
    }
}
