/*
 * Shows a full-width tips dialog for one BullBaoItemData and lets the user exchange the item
 * through a network request. newInstance stores the type and item in arguments, and initView reads
 * them back when the view is created, filling title, card text, banner, description and button.
 * The button calls exchangeItem, which sends request 789 with the user token and item id to
 * ScorePurchaseCallback. handlePurchase takes a ScorePurchaseData and either toasts a failure or
 * broadcasts the success, closes this dialog and opens a result dialog. That dialog's OK button
 * follows the returned ad link when a type is present.
 */
package com.talrevel.stock.ui.component

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import bus.MessageBus
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BullBaoItemData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.ScorePurchaseData
import com.talrevel.stock.data.manager.AdLinkManager
import com.talrevel.stock.data.manager.NavigationHelper
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.fenvalor.xbuttonlib.XButton
import app.network.RxHttp
import span.SpanBuilder
import util3.StringUtils2

class BullBaoTipsDialog : DialogFragment() {
    /**
     * Only DEFAULT_TYPE fills the views; any other type leaves the layout as inflated.
     */
    private var dialogType = DEFAULT_TYPE
    lateinit var dialogMsg: BullBaoItemData


    @SuppressLint("SetTextI18n")
    private fun initView(view: View) {
        // Throws if arguments are absent or the item is null; a missing type reads as 0.
        dialogType = arguments?.getInt("dialogType")!!
        dialogMsg = (arguments?.getSerializable("dialogMsg") as BullBaoItemData?)!!
        val iv_close = view.findViewById<ImageView>(R.id.ivCloseSign)
        iv_close.setOnClickListener { dismiss() }
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_card = view.findViewById<TextView>(R.id.tv_card)
        val tv_question = view.findViewById<TextView>(R.id.tv_question)
        val iv_banner = view.findViewById<ImageView>(R.id.iv_banner)
        val contentLayout = view.findViewById<View>(R.id.content_layout)
        val btnRed = view.findViewById<XButton>(R.id.btnRed)
        if (dialogType == DEFAULT_TYPE) {
            // The question link is hidden, so the click listener set below cannot fire for this
            // type.
            tv_question.visibility = View.GONE
            if (!TextUtils.isEmpty(dialogMsg.viewline1)) {
                // viewline1 is shown bold and 1.29 times larger, with viewline2 on the next line.
                // Without viewline1, viewline2 is not shown either.
                tv_card.text = SpanBuilder
                    .text(dialogMsg.viewline1)
                    .scale(1.29f)
                    .bold()
                    .text("\n" + dialogMsg.viewline2)
                    .end()
            } else {
                tv_card.text = ""
            }

            StringUtils2.loadImage(dialogMsg.backgroundimg, iv_banner, R.drawable.banner_default)
            btnRed.text = dialogMsg.button
            tv_title.text = dialogMsg.title
            // The description block appears only when kitdescription is non-empty.
            if (!TextUtils.isEmpty(dialogMsg.kitdescription)) {
                tv_content.visibility = View.VISIBLE
                tv_content.text = dialogMsg.kitdescription
                contentLayout.visibility = View.VISIBLE
            } else {
                contentLayout.visibility = View.GONE
            }
            tv_question.setOnClickListener {
                val url = dialogMsg.carddescurl
                NavigationHelper.openWebPage(url)
            }
            btnRed.setOnClickListener {
                exchangeItem(dialogMsg)
            }
        }
    }

    /**
     * A null item sends nothing.
     */
    private fun exchangeItem(bullBaoItemData: BullBaoItemData?) {
        if (bullBaoItemData == null) {
            return
        }
        val params: MutableList<KeyValueData> = ArrayList()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        params.add(KeyValueData("KitId", bullBaoItemData.id))
        // Sends the token and KitId as request 789. The callback receives this dialog so that
        // handling the result can close it.
        RxHttp.requestWithFirst(true, false, 789, params, ScorePurchaseData::class.java,
            ScorePurchaseCallback(this) as RxHttp.ResultCallback<ScorePurchaseData>)
    }

    override fun dismiss() {
        super.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.dialog_bull_bao_tips, container, false)
        initView(view)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.cancel()
    }



    override fun onStart() {
        super.onStart()
        val metric = DisplayMetrics()
        // Reads the screen width so the window spans it, while the height stays as the window
        // attributes already had it.
        activity?.windowManager?.defaultDisplay?.getMetrics(metric)

        dialog?.window?.apply {
            setLayout(metric.widthPixels, attributes.height)
        }
        //设置为false后,点击外盘不会消失对话框
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Adds this fragment with its own transaction rather than calling the base show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        if (transaction != null) {
            transaction.add(this, tag)
        }
        transaction?.commit()
    }

    companion object {
        /**
         * The only type that initView renders.
         */
        private val DEFAULT_TYPE = 1

        fun getDefaultType(): Int {
            return DEFAULT_TYPE
        }

        /**
         * Both values are read back in initView, which needs data to be non-null.
         */
        fun newInstance(type: Int, data: BullBaoItemData?): BullBaoTipsDialog {
            val args = Bundle()
            val instance = BullBaoTipsDialog()
            args.putInt("dialogType", type)
            args.putSerializable("dialogMsg", data)
            instance.arguments = args
            return instance
        }

        @JvmStatic
        fun handlePurchase(dialog: BullBaoTipsDialog, data: ScorePurchaseData) {
            showExchangeResult(dialog, data)
        }

        private fun showExchangeResult(dialog: BullBaoTipsDialog, data: ScorePurchaseData) {
            // On failure it shows the server message, or 兑换失败 when none is given, and leaves the
            // tips dialog open.
            if (!data.isSuccess) {
                if (TextUtils.isEmpty(data.message)) {
                    ToastTool.showToast("兑换失败")
                } else {
                    ToastTool.showToast(data.message)
                }
                return
            }

            // On every success it notifies BULL_BAO_HOME_RECEIVE subscribers with "1" before any
            // dialog changes.
            MessageBus.getInstance().post("BULL_BAO_HOME_RECEIVE", "1")

            val subcontent = data.data.subcontent
            // The builder takes the tips dialog's context, which is read here before the dismiss
            // below.
            val builder = CustomDialogWithBuilderMode.Builder(dialog.context)
                    .setContentBackground(true, R.drawable.shape_white_dialog_bg)
                    .setTitle(data.data.title, 18, R.color.C1)
                    .setTitleBold()
                    .setCloseButton(R.drawable.market_close)
                    .setContent(data.data.content)
                    .setOkButton(data.data.button)
                    .setContentTextStyle(R.color.C1, 16)
                    .setTitleMargins(-1, 24, -1, -1)
                    .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                    .setListener(ButtonClickHandler(dialog, data))
            // With subcontent present, the title is blanked and the content becomes content plus
            // subcontent on a new line, bold, with a top margin of 40.
            if (!TextUtils.isEmpty(subcontent)) {
                builder.setTitle("", 18, R.color.C1)
                        .setContentBold()
                        .setContentMargins(-1, 40, -1, -1)
                        .setContent(data.data.content + "\n" + data.data.subcontent)
            }
            // The tips dialog closes before the result dialog is shown.
            dialog.dismiss()
            builder.showDialog()
        }

        class ButtonClickHandler(
            private val tipsDialog: BullBaoTipsDialog,
            private val purchase: ScorePurchaseData,
        ) : CustomDialogWithBuilderMode.OnDialogButtonClickListener {

            override fun onRightButtonClick(
                dialog: CustomDialogWithBuilderMode,
                view: View,
            ): Boolean {
                // All handlers return false; only the OK button does anything.
                return false
            }

            override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                return false
            }

            override fun onBannerClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                return false
            }

            override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                // Dismisses the tips dialog again, then navigates only when data.type is
                // non-empty. The context is cast to SystemBasicActivity, so the host activity must
                // be one.
                tipsDialog.dismiss()
                if (!TextUtils.isEmpty(purchase.data.type)) {
                    AdLinkManager.navigateByAdLink(purchase.data, tipsDialog.context as SystemBasicActivity)
                }
                return false
            }
        }

    }

}
