/*
 * Shows one dialog in one of four layouts chosen by the dialogType argument: an image prompt, a
 * share result, a sign-in result or an expiry notice. initView reads the arguments, shows one of
 * two layout groups and wires the buttons, while the sign-in and expiry layouts get their text
 * later from a QuantDkActiveResponse posted on the DK_LOAD_STATUS bus key. Every exit ends in
 * dismiss(), and onDismiss uses dialogType together with isClickAction to decide the follow-up: a
 * closetype 1 request, a TYPE_EXPIRE_DISMISS post, or just unregistering from the bus.
 */
package com.talrevel.stock.ui.component

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import bus.MessageBus as EventBus
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.QuantDkActiveResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.fenvalor.xbuttonlib.XButton
import app.network.RxHttp
import util3.StringUtils2
import java.util.ArrayList

class QuantDkDialogFragment : DialogFragment() {

    /**
     * Set from the arguments in initView and read again in onDismiss, so it must match one of the
     * private TYPE_ constants for any close logic to run.
     */
    private var dialogType: Int = TYPE_IMAGE
    /**
     * Only the share layout reads it; an empty value falls back to the fixed three-day text.
     */
    private var dialogMessage: String = ""


    /**
     * 判断用户是在点击确定还是关闭触发dismiss()，dismiss()触发onDismiss(),onDismiss里面统一处理逻辑
     */
    private var isClickAction: Boolean = false


    /**
     * Close icon of the sign layout; it leaves isClickAction false, so an expiry dialog closed
     * here posts TYPE_EXPIRE_DISMISS in onDismiss.
     */
    private fun onCloseClicked(view: View) {
        dismiss()

    }

    /**
     * Sets isClickAction before dismiss so onDismiss skips its closetype 1 request; this path
     * sends closetype 2 through a callback that shows nothing, then calls
     * AppNavigator.requestEntrance once the dialog is dismissed.
     */
    private fun onImageConfirmClicked(view: View) {
        this.isClickAction = true
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        params.add(KeyValueData("action", "closetip"))
        params.add(KeyValueData("courseid", "4357"))
        params.add(KeyValueData("closetype", 2))
        RxHttp.requestGeneric(false, false, false, true, false, 732, params, null, SilentClosetipCallback())

        this.dismiss()
        AppNavigator.requestEntrance()
    }

    /**
     * Leaves isClickAction false, so onDismiss sends the closetype 1 request and toasts the
     * returned message.
     */
    private fun onImageCloseClicked(view: View) {
        this.dismiss()
    }

    private fun onShareConfirmClicked(view: View) {
        this.dismiss()
    }

    /**
     * Runs when a response is posted on DK_LOAD_STATUS; fills the tips and body text, then asks
     * the bus to remove this class's DK_LOAD_STATUS observer.
     */
    private fun bindSignResult(tvTips: TextView, tvContent: TextView, data: QuantDkActiveResponse) {
        tvTips.text = data.tipmess
        tvContent.text = data.signalert
        EventBus.getInstance().remove("DK_LOAD_STATUS", QuantDkDialogFragment::class.java)
    }

    private fun onSignConfirmClicked(view: View) {
        this.dismiss()
    }

    /**
     * The blue button gets rightbigtext and the yellow one leftbigtext, matching the renew (blue)
     * and secondary (yellow) handlers wired in initView.
     */
    private fun bindExpireResult(tvTitle: TextView, tvContent: TextView, btnRenew: XButton, btnMore: XButton, data: QuantDkActiveResponse) {
        tvTitle.text = data.endtip
        tvContent.text = data.endtxt
        btnRenew.text = data.rightbigtext
        btnMore.text = data.leftbigtext
        EventBus.getInstance().remove("DK_LOAD_STATUS", QuantDkDialogFragment::class.java)
    }

    /**
     * Blue expiry button posts 1 on TYPE_EXPIRE_CLICK; the flag set first makes onDismiss
     * unregister and return without posting TYPE_EXPIRE_DISMISS.
     */
    private fun onExpireRenewClicked(view: View) {
        this.isClickAction = true
        EventBus.getInstance().post("TYPE_EXPIRE_CLICK", "1")
        this.dismiss()
    }

    /**
     * Yellow expiry button; same flow as renew but posts 2.
     */
    private fun onExpireSecondaryClicked(view: View) {
        this.isClickAction = true
        EventBus.getInstance().post("TYPE_EXPIRE_CLICK", "2")
        this.dismiss()
    }


    private fun initView(view: View) {
        // Both arguments are required: missing arguments or a missing dialogMsg throw here through
        // !!, so callers must pass dialogMsg even for types that ignore it.
        dialogType = arguments!!.getInt("dialogType")
        dialogMessage = arguments!!.getString("dialogMsg")!!


        // Both layout groups live in one inflated layout; each branch below shows one group and
        // hides the other.
        val typeSignLayout = view.findViewById<View>(R.id.typeSignLayout)
        val ivCloseSign = view.findViewById<ImageView>(R.id.ivCloseSign)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvTips = view.findViewById<TextView>(R.id.tvTips)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val btnYellow = view.findViewById<XButton>(R.id.btnYellow)
        val btnBlue = view.findViewById<XButton>(R.id.btnBlue)

        val typeImgLayout = view.findViewById<View>(R.id.typeImgLayout)
        val ivCloseImg = view.findViewById<ImageView>(R.id.ivCloseImg)
        val btnImg = view.findViewById<Button>(R.id.btnImg)

        // Wired for every type, since the sign layout is shared by the share, sign-in and expiry
        // types; the image layout has its own close icon.
        ivCloseSign.setOnClickListener({

            onCloseClicked(it)

        })
        // A dialogType outside 1 to 4 matches no branch, so both groups keep their XML visibility
        // and only the sign close icon is wired.
        if (this.dialogType == TYPE_IMAGE) {
            typeImgLayout.visibility = View.VISIBLE
            typeSignLayout.visibility = View.GONE
            ivCloseImg.visibility = View.VISIBLE
            btnImg.visibility = View.VISIBLE
            btnImg.setOnClickListener({

                onImageConfirmClicked(it)

            })
            ivCloseImg.setOnClickListener({

                onImageCloseClicked(it)

            })
        } else if (this.dialogType == TYPE_SHARE_SUCCESS) {
            typeImgLayout.visibility = View.GONE
            typeSignLayout.visibility = View.VISIBLE
            tvTitle.text = "分享成功"
            tvTips.visibility = View.GONE
            tvContent.visibility = View.VISIBLE
            if (!StringUtils2.isEmpty(dialogMessage)) {
                tvContent.text = dialogMessage
            } else {
                tvContent.text = "恭喜获得3天免费使用权"
            }

            btnYellow.visibility = View.GONE
            btnBlue.visibility = View.VISIBLE
            btnBlue.text = "确定"
            btnBlue.setOnClickListener({

                onShareConfirmClicked(it)

            })
        } else if (this.dialogType == TYPE_SIGN_SUCCESS) {
            // The observer is registered with this fragment as owner before the views are set, and
            // the tips and body stay at their XML text until a response is posted.
            EventBus.getInstance().observe(this, "DK_LOAD_STATUS") { data: QuantDkActiveResponse -> bindSignResult(tvTips, tvContent, data) }

            typeImgLayout.visibility = View.GONE
            typeSignLayout.visibility = View.VISIBLE
            tvTitle.text = "签到成功"
            tvTips.visibility = View.VISIBLE
            tvContent.visibility = View.VISIBLE
            btnYellow.visibility = View.GONE
            btnBlue.visibility = View.VISIBLE
            btnBlue.text = "确定"
            btnBlue.setOnClickListener({

                onSignConfirmClicked(it)

            })
        } else if (this.dialogType == TYPE_EXPIRE) {
            EventBus.getInstance().observe(this, "DK_LOAD_STATUS") { data: QuantDkActiveResponse -> bindExpireResult(tvTitle, tvContent, btnYellow, btnBlue, data) }
            typeImgLayout.visibility = View.GONE
            typeSignLayout.visibility = View.VISIBLE
            // The expiry title is set to 20sp, and passing nulls clears any compound drawables the
            // layout gives it.
            tvTitle.textSize = 20f
            tvTitle.setCompoundDrawables(null, null, null, null)
            tvTips.visibility = View.GONE
            tvContent.visibility = View.VISIBLE
            btnYellow.visibility = View.VISIBLE
            btnBlue.visibility = View.VISIBLE
            btnBlue.setOnClickListener({

                onExpireRenewClicked(it)

            })
            btnYellow.setOnClickListener({

                onExpireSecondaryClicked(it)

            })
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the no-title style and dialog
        // theme to apply.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.dialog_quant_dk_main, container, false)
        initView(view)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // An image dialog closed by its X or by back sends closetype 1 with a toasting callback;
        // after the confirm button the flag is set, so nothing more is sent here.
        if (TYPE_IMAGE == this.dialogType && !isClickAction) {
            val params = ArrayList<KeyValueData>()
            params.add(KeyValueData("userToken", UserSession.getUserToken()))
            params.add(KeyValueData("action", "closetip"))
            params.add(KeyValueData("courseid", "4357"))
            params.add(KeyValueData("closetype", 1))
            RxHttp.requestGeneric(false, false, false, true, false, 732, params, null, ClosetipToastCallback())
        } else if (TYPE_SIGN_SUCCESS == this.dialogType || TYPE_EXPIRE == this.dialogType) {

            // A clicked expiry button has already posted TYPE_EXPIRE_CLICK, so that case only
            // unregisters and returns before dialog.cancel(); an unclicked close posts
            // TYPE_EXPIRE_DISMISS first, and the sign-in type simply unregisters.
            if (TYPE_EXPIRE == this.dialogType && !isClickAction) {
                EventBus.getInstance().post("TYPE_EXPIRE_DISMISS", "onDismiss")
            } else if (TYPE_EXPIRE == this.dialogType && isClickAction) {
                EventBus.getInstance().unregister(this)
                return
            }
            EventBus.getInstance().unregister(this)
        }
        // Reached by every path except the clicked expiry case.
        dialog.cancel()
    }

    override fun onStart() {
        super.onStart()
        // If there is no activity the metrics stay unfilled and widthPixels remains 0; otherwise
        // the window gets the full display width and keeps its current height attribute.
        val density: DisplayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(density)

        dialog?.window?.setLayout(density.widthPixels, dialog!!.window!!.attributes.height)

    }

    /**
     * Adds the fragment with a plain commit in place of DialogFragment's own show, so calling it
     * after the manager has saved state throws.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commit()
    }


    companion object {

        /**
         * Only TYPE_IMAGE has a public accessor; the other type values stay private to this class.
         */
        private val TYPE_IMAGE = 1
        private val TYPE_SHARE_SUCCESS = 2
        private val TYPE_SIGN_SUCCESS = 3
        private val TYPE_EXPIRE = 4
        public fun getTypeImage() = TYPE_IMAGE

    }


}
