/*
 * A reward popup whose title image, button text, amount and tip depend on a type code and a
 * BullBaoResponse stored in the arguments by newInstance. initView, called from onCreateView,
 * reads them back, fills the views for that type and binds the red button to a handler for that
 * type. The close icon is bound for every type. Handlers may post on MessageBus or open pages
 * through NavigationHelper, and each one calls dismiss, whose override records a flag in shared
 * preferences. The window is screen-wide and ignores taps outside it.
 */
package com.talrevel.stock.ui.component

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.BullBaoResponse
import com.talrevel.stock.data.manager.NavigationHelper
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.fenvalor.xbuttonlib.XButton
import bus.MessageBus
import app.color.QuoteFormatter

class BullBaoSignDialog : DialogFragment() {

    companion object {
        /**
         * Only three of the five private type codes have getters; TYPE_GUESS_GAME and
         * TYPE_REGISTER have none.
         */
        fun getTypeSign(): Int = TYPE_SIGN
        fun getTypeCheckIn(): Int = TYPE_CHECK_IN
        fun getTypeInteractive(): Int = TYPE_INTERACTIVE

        private const val TYPE_CHECK_IN = 1//今日签到
        private const val TYPE_GUESS_GAME = 2//猜涨跌
        private const val TYPE_SIGN = 3//签到
        private const val TYPE_INTERACTIVE = 4//互动
        private const val TYPE_REGISTER = 5//注册

        fun newInstance(
            type: Int,
            dialogMsg: String,
            response: BullBaoResponse?
        ): BullBaoSignDialog {
            val args = Bundle()
            args.putInt("dialogType", type)
            args.putString("dialogMsg", dialogMsg)
            // initView skips a null response, so only TYPE_REGISTER, which reads no response
            // field, may pass null; every other type needs a non-null response.
            args.putSerializable("response", response)
            val fragment = BullBaoSignDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Replaced in initView by the bundle value. A missing key reads as 0, which matches no branch,
     * so the views keep their layout defaults.
     */
    private var dialogType = TYPE_CHECK_IN
    private var dialogMsg = ""
    /**
     * Assigned only when the bundle holds a response; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var response: BullBaoResponse

    /**
     * 点击X，关闭弹窗逻辑
     */
    private fun onCloseClick(view: View) {
        // Only the sign type posts the stock-pick guide event before closing.
        if (dialogType == TYPE_SIGN) {
            MessageBus.getInstance().post("stock_pick_guide_event", "stock_pick")
        }
        dismiss()
    }

    private fun onSignClick(view: View) {
        // The type travels as a string, so for TYPE_SIGN the payload is "3".
        MessageBus.getInstance().post(
            "BULL_BAO_SIGN",
            dialogType.toString()
        )
        dismiss()
    }

    private fun onCheckInClick(view: View) {
        dismiss()
        // Only a data.type of -1 opens data.url; any other value just closes the dialog.
        if (response.data.type == -1) {
            NavigationHelper.openWebPage(response.data.url)
        }
    }

    private fun onInteractiveClick(view: View) {
        dismiss()
    }

    private fun onGuessClick(view: View) {
        dismiss()
        // data.tip becomes the page title and data.url the address.
        NavigationHelper.openWebPageWithTitle(response.data.tip, response.data.url)
    }

    private fun onRegisterClick(view: View) {
        // Navigation starts before dismiss, so the home page is requested while the fragment is
        // still attached.
        NavigationHelper.openBullBaoHome()
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun initView(mainView: View) {
        dialogType = arguments!!.getInt("dialogType")
        dialogMsg = arguments!!.getString("dialogMsg")!!
        (arguments!!.getSerializable("response") as BullBaoResponse?)?.let { response = it }
        val ivClose = mainView.findViewById<ImageView>(R.id.ivCloseSign)
        val ivTitle = mainView.findViewById<ImageView>(R.id.iv_title)
        val tvTips = mainView.findViewById<TextView>(R.id.tvTips)
        val tvContent = mainView.findViewById<TextView>(R.id.tvContent)
        val btnRed = mainView.findViewById<XButton>(R.id.btnRed)
        ivClose.setOnClickListener { onCloseClick(it) }
        //设置弹窗的标题内容
        when (dialogType) {
            //签到
            TYPE_SIGN -> {
                ivTitle.setImageResource(R.drawable.niubao_shangxian)
                btnRed.text = "去签到"
                tvContent.text = "+500牛宝"
                // Both null and "" fall back to the fixed encouragement text.
                if (response.data.text != null && !TextUtils.equals("", response.data.text)) {
                    tvTips.text = response.data.text
                } else {
                    tvTips.text = "坚持签到可领取更多牛宝哦~"
                }
                btnRed.setOnClickListener { onSignClick(it) }
            }

            //今日签到
            TYPE_CHECK_IN -> {
                ivTitle.setImageResource(R.drawable.niubao_qiandao)
                btnRed.text = response.data.tip
                tvContent.text = "${response.data.todayscore}牛宝"
                if (response.data.text != null && !TextUtils.equals("", response.data.text)) {
                    tvTips.text = response.data.text
                } else {
                    // With no server text, the tip is built from tomorrow's score. For example,
                    // tomscore 20 gives 明天签到即可获得20牛宝, which is passed to highlightFirst with that
                    // score and color C12.
                    tvTips.text = QuoteFormatter.highlightFirst(
                        "明天签到即可获得${response.data.tomscore}牛宝",
                        response.data.tomscore,
                        R.color.C12
                    )
                }
                btnRed.setOnClickListener { onCheckInClick(it) }
            }

            //互动
            TYPE_INTERACTIVE -> {
                ivTitle.setImageResource(R.drawable.niubao_gxhd_shangxian)
                // No fallbacks here: the button, amount and tip are all taken straight from the
                // response.
                btnRed.text = response.data.button
                tvContent.text = response.data.score
                tvTips.text = response.data.tip
                btnRed.setOnClickListener { onInteractiveClick(it) }
            }
            //猜涨跌
            TYPE_GUESS_GAME -> {
                // Uses the check-in image and fallback tip; only the button text and handler
                // differ from TYPE_CHECK_IN.
                ivTitle.setImageResource(R.drawable.niubao_qiandao)
                btnRed.text = "去玩猜涨跌"
                tvContent.text = "${response.data.todayscore}牛宝"
                if (response.data.text != null && !TextUtils.equals("", response.data.text)) {
                    tvTips.text = response.data.text
                } else {
                    tvTips.text = QuoteFormatter.highlightFirst(
                        "明天签到即可获得${response.data.tomscore}牛宝",
                        response.data.tomscore,
                        R.color.C12
                    )
                }
                btnRed.setOnClickListener { onGuessClick(it) }
            }
            //注册
            TYPE_REGISTER -> {
                ivTitle.setImageResource(R.drawable.niubao_zhuce)
                // Shares the sign type's button text and amount but routes to onRegisterClick and
                // reads nothing from the response.
                btnRed.text = "去签到"
                tvContent.text = "+500牛宝"
                tvTips.text = "恭喜你注册成功"
                btnRed.setOnClickListener { onRegisterClick(it) }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Every handler closes through this override, so any button or close-icon tap leaves
        // BULL_BAO_SIGN_DIALOG set to 1.
        SharedPreferencesManager.putInt2(activity, "BULL_BAO_SIGN_DIALOG", 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_bull_bao_main, container, false)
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
        // Same sizing as the rule dialog: full display width, with the window's own height kept.
        dialog?.window?.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft?.add(this, tag)
        ft?.commit()
    }
}
