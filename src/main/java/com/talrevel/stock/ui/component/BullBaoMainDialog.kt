/*
 * Shows a full-width reward popup whose title image, texts and button action depend on an integer
 * dialog type. newInstance packs the type, a message and a BullBaoResponse into the fragment
 * arguments. onCreateView inflates the layout, and initViews reads those arguments back and fills
 * the views from response.data. Clicks either post events on bus.MessageBus or call
 * BullBaoNavigator before or after closing. Every call to dismiss() also writes a flag through
 * SharedPreferencesManager.
 */
package com.talrevel.stock.ui.component

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.BullBaoResponse
import com.talrevel.stock.data.manager.BullBaoNavigator
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.image.basic.colorText
import com.fenvalor.xbuttonlib.XButton
import java.util.HashMap

/**
 * @Description: 自定义弹窗
 */
class BullBaoMainDialog : DialogFragment() {

    /**
     * These codes are passed to newInstance and compared in initViews; any other value leaves the
     * layout's default views with only the close icon wired.
     */
    companion object {
        var TYPE_SIGN_TOMORROW = 1 //签到（明天）
        var TYPE_GUESS_GAME = 2 //玩竞猜
        var TYPE_SIGN_IN = 3//登录签到
        var TYPE_ACTIVITY = 4//更新活动
        var TYPE_REGISTER = 5//注册

        /**
         * Values go into the arguments Bundle so they are restored when the system recreates the
         * fragment; the keys must match those read in initViews.
         */
        fun newInstance(dialogType: Int, dialogMsg: String, response: BullBaoResponse?): BullBaoMainDialog {
            val args = Bundle()
            args.putInt("dialogType", dialogType)
            args.putString("dialogMsg", dialogMsg)
            args.putSerializable("response", response)
            val fragment = BullBaoMainDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This default holds until initViews overwrites it, so getType returns 1 before the view is
     * created.
     */
    private var type: Int = TYPE_SIGN_TOMORROW
    private var message: String = ""

    /**
     * Assigned in initViews, so reading it before onCreateView has run throws.
     */
    lateinit var response: BullBaoResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)
    }

    /**
     * Uses the current screen width from the display metrics and keeps the window's existing
     * height; because this runs on every start, the width follows the screen again after
     * recreation.
     */
    override fun onStart() {
        super.onStart()
        val outMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)
        dialog?.window?.setLayout(outMetrics.widthPixels, dialog!!.window!!.attributes.height)
        // Touches outside do not close the dialog, so it ends through the close icon, the red
        // button or the back key.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Committing with state loss allowed lets this be called after the activity saved its state
     * without throwing, but the added dialog may then not be restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft?.add(this, tag)
        ft?.commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_bull_bao_main, container, false)
        initViews(rootView)
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.cancel()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews(v: View) {

        // Each argument is force-unwrapped, so a fragment built without newInstance throws here.
        type = arguments!!.getInt("dialogType")

        message = arguments!!.getString("dialogMsg")!!

        response = arguments!!.getSerializable("response") as BullBaoResponse

        val ivClose: ImageView = v.findViewById(R.id.ivCloseSign)

        val ivTitle: ImageView = v.findViewById(R.id.iv_title)//标题

        val tvTips: TextView = v.findViewById(R.id.tvTips)

        val tvContent: TextView = v.findViewById(com.talrevel.stock.R.id.tvContent)

        val btnRed: XButton = v.findViewById(R.id.btnRed)

        ivClose.setOnClickListener {
            // Only the sign-in variant posts the stock-pick guide event before closing.
            if (type == TYPE_SIGN_IN) {
                //签到引导跳到自选页
                bus.MessageBus.getInstance().post("stock_pick_guide_event", "stock_pick")
            }
            this.dismiss()
        }

        if (type == TYPE_SIGN_IN) {
            ivTitle.setImageResource(R.drawable.niubao_shangxian)
            btnRed.text = "去签到"
            tvContent.text = "+500牛宝"
            // A null or empty server text falls back to the fixed hint; any other text is shown as
            // is.
            if (response.data.text != null && TextUtils.equals("", response.data.text).not()) {
                tvTips.text = response.data.text
            } else {
                tvTips.text = "坚持签到可领取更多牛宝哦~"
            }

            btnRed.setOnClickListener {
                // The payload is the type as a string, "3" for this branch.
                bus.MessageBus.getInstance().post("BULL_BAO_SIGN", "$type")
                this.dismiss()
            }

        } else if (type == TYPE_SIGN_TOMORROW) {
            ivTitle.setImageResource(R.drawable.niubao_qiandao)
            btnRed.text = response.data.tip
            tvContent.text = "${response.data.todayscore}牛宝"

            if (response.data.text != null && TextUtils.equals("", response.data.text).not()) {
                tvTips.text = response.data.text
            } else {
                val builder = StringBuilder("明天签到即可获得${response.data.tomscore}牛宝").toString()
                // Passes tomscore and R.color.C12 to colorText together with the sentence that
                // contains that score.
                tvTips.text = builder.colorText(response.data.tomscore, R.color.C12)
            }

            btnRed.setOnClickListener {
                this.dismiss()
                // Closes first, then opens the activity detail only when the server type is -1;
                // other values just close.
                if (response.data.type == -1) {
                    //跳转活动详情界面
                    BullBaoNavigator.toActivityDetail(response.data.url)
                }
            }

        } else if (type == TYPE_ACTIVITY) {
            // Every visible text in this variant comes straight from server fields.
            ivTitle.setImageResource(R.drawable.niubao_gxhd_shangxian)
            btnRed.text = response.data.button
            tvContent.text = response.data.score
            tvTips.text = response.data.tip

            btnRed.setOnClickListener {
                this.dismiss()
            }
        } else if (type == TYPE_GUESS_GAME) {
            ivTitle.setImageResource(R.drawable.niubao_qiandao)
            btnRed.text = "去玩猜涨跌"
            tvContent.text = "${response.data.todayscore}牛宝"
            if (response.data.text != null && TextUtils.equals("", response.data.text).not()) {
                tvTips.text = response.data.text
            } else {
                val builder = StringBuilder("明天签到即可获得${response.data.tomscore}牛宝").toString()
                tvTips.text = builder.colorText(response.data.tomscore, R.color.C12)
            }

            btnRed.setOnClickListener {
                this.dismiss()
                // Hands the server tip and url to the guess-game navigation after closing.
                BullBaoNavigator.toGuessGame(response.data.tip, response.data.url)
            }

        } else if (type == TYPE_REGISTER) {
            ivTitle.setImageResource(R.drawable.niubao_zhuce)
            btnRed.text = "去签到"
            tvContent.text = "+500牛宝"
            tvTips.text = "恭喜你注册成功"

            btnRed.setOnClickListener {
                BullBaoNavigator.toSignIn()
                this.dismiss()
            }
        }

    }

    fun getType(): Int {
        return type
    }

    private var viewCache: HashMap<Any, Any>? = null

    /**
     * The flag is written after each dismiss() call, and every in-dialog click goes through here.
     */
    override fun dismiss() {
        super.dismiss()
        SharedPreferencesManager.putInt2(activity, "BULL_BAO_SIGN_DIALOG", 1)
    }

    /**
     * clear the cache of view
     */
    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Empties viewCache whenever the fragment's view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
