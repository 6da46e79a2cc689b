/*
 * Shows a full-screen dialog fragment that lists the payment channels of one bank card and lets
 * the user open a channel that is not yet open. newInstance stores the card id in the arguments.
 * onCreateView binds the views, attaches the adapter and calls requestData, whose response fills
 * the tip text and the list. Tapping an unopened channel either posts an open request through
 * submitOpenChannel, which reloads the list on success, or opens that channel's web page. Each
 * request is driven by a RequestConfig whose callbacks are wrapped in the nested ApiStringCallback
 * subclasses, and the subscription is added to the host activity's mDisposables.
 */
package com.talrevel.stock.fund.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.allen.library.shape.ShapeButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.ChannelInfo
import com.talrevel.stock.data.entity.kotlinData.OpenPayChannelData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig

/**
 * The class is its own click listener, so the cancel button and the background layout share
 * onClick.
 */
class OpenPayChannelListDialog : DialogFragment(), View.OnClickListener {

    private var adapter: IndexAdapter? = null
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var cancelButton: SuperButton? = null
    private var backgroundLayout: LinearLayout? = null
    private var tipsView: TextView? = null

    override fun onStart() {
        super.onStart()
        // Stretch the dialog window over the whole screen
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.apply {
            window?.setLayout(dm.widthPixels, dm.heightPixels)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the title bar, and the bottom_dialog theme styles the window.
        setStyle(STYLE_NO_TITLE, R.style.bottom_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the existing view after detaching it from its old parent
        rootView?.let {
            (it.parent as ViewGroup).removeView(rootView)
        } ?: run {
            rootView = inflater.inflate(R.layout.dialog_open_pay_channel, container, false)
        }
        // These three calls run on every onCreateView, so a reused view still gets a new adapter
        // and a fresh request. initView must run first because initData uses recyclerView, and the
        // adapter must exist before requestData's success callback fills it.
        initView()
        initData()
        requestData()
        return rootView
    }

    private fun initData() {
        adapter = IndexAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        cancelButton = rootView?.findViewById(R.id.cancelBtn)
        recyclerView = rootView?.findViewById(R.id.channelRecyclerView)
        backgroundLayout = rootView?.findViewById(R.id.allBg)
        tipsView = rootView?.findViewById(R.id.tips)
        cancelButton?.setOnClickListener(this)
        backgroundLayout?.setOnClickListener(this)
    }

    private fun requestData() {
        // If the arguments hold no id, the request is still sent with a null bankCardId.
        val bankCardId = arguments?.getString("bankCardId")

        // The host must be a SystemBasicActivity; any other context makes this cast throw. Its
        // showDialog, dismissDialog and mDisposables are used below.
        val context = context as SystemBasicActivity
        val config = RequestConfig<BaseResponse<OpenPayChannelData>>()
        val params = arrayListOf(
            KeyValueData("bankCardId", bankCardId),
            KeyValueData("usertoken", UserSession.getUserToken())
        )
        config.isCacheEnabled = false
        config.params = params
        config.setRetryCount(1066)

        // A successful response replaces the whole list through setNewData and sets the tip from
        // remark.
        config.setSuccessCallback {
            this.tipsView?.text = it.data.remark
            adapter?.setNewData(it.data.userChannelInfos)
        }
        // Errors are only printed, so the list keeps whatever it showed before.
        config.setErrorCallback {
            it?.printStackTrace()
        }
        // Loading dialog 0 opened here is closed by the callback's onSuccess or onApiError, which
        // check the same isLoadingShown flag.
        if (config.isLoadingShown) {
            context.showDialog(0)
        }
        context.mDisposables.add(
            RxHttp.requestGeneric(
                config.isShowDialog, config.isSilent, config.isCancelable, config.isEnabled, config.isCacheEnabled,
                config.retryCount, config.params, config.headers,
                RequestDataCallback(
                    config,
                    context, config.genericType,
                    config.resultClass
                )
            )
        )
    }

    /**
     * Sends the channel code together with the card id and the user token, with isShowDialog and
     * isSilent both set to true.
     */
    private fun submitOpenChannel(channelCode: String?, position: Int) {
        val bankCardId = arguments?.getString("bankCardId")

        val context = context as SystemBasicActivity
        val config = RequestConfig<BaseResponse<OpenPayChannelData>>()
        val params = arrayListOf(
            KeyValueData("bankCardId", bankCardId),
            KeyValueData("channelCode", channelCode),
            KeyValueData("usertoken", UserSession.getUserToken())
        )
        config.params = params
        config.setRetryCount(1091)
        config.isShowDialog = true
        config.isSilent = true
        config.isCacheEnabled = false
        config.setSuccessCallback {
            if (it.message != null && it.message.isNotEmpty()) {
                ToastTool.showToast(it.message)
            }
            // A response can arrive after the fragment is removed. Then context is null and the
            // cast in requestData would throw, so the list is reloaded only while the fragment is
            // added.
            if (isAdded) this.requestData()
        }
        config.setErrorCallback {
            it?.printStackTrace()
        }
        if (config.isLoadingShown) {
            context.showDialog(0)
        }
        context.mDisposables.add(
            RxHttp.requestGeneric(
                config.isShowDialog,
                config.isSilent,
                config.isCancelable,
                config.isEnabled,
                config.isCacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                OpenChannelCallback(
                    config,
                    context,
                    config.genericType,
                    config.resultClass
                )
            )
        )
    }

    override fun onClick(v: View?) {
        // The cancel button and the background both close the dialog. Allowing state loss lets the
        // dismiss go through even after the host has saved its state.
        if (v?.id == R.id.cancelBtn || v?.id == R.id.allBg) {
            dismissAllowingStateLoss()
        }
    }


    /**
     * The fragment is added through its own transaction. If beginTransaction() returns null, nothing is added or
     * committed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft?.add(this, tag)
        // commitAllowingStateLoss lets show run after the host's state is saved, but the add is
        // then not kept if that state is restored.
        ft?.commitAllowingStateLoss()
    }

    companion object {
        /**
         * The id is stored under "bankCardId", the key both requests read back.
         */
        fun newInstance(bankCardId: String?): OpenPayChannelListDialog {
            return OpenPayChannelListDialog().apply {
                Bundle().apply {
                    putString("bankCardId", bankCardId)
                    arguments = this
                }
            }
        }
    }

    inner class IndexAdapter :
        BaseQuickAdapter<ChannelInfo, BaseViewHolder>(R.layout.item_pay_channel) {


        /**
         * Each row shows the channel name and its per-transaction and daily limits. Status 1 gets
         * the opened label with the button disabled; every other status gets the open label with
         * the button enabled.
         */
        override fun convert(helper: BaseViewHolder, item: ChannelInfo) {
            helper.setText(R.id.payChannelText, item.channelName)
            helper.setText(
                R.id.payLimitText,
                "单笔${item.singleLimitAmount},单日${item.dayLimitAmount}"
            )
            val textView = helper.getView<ShapeButton>(R.id.statusText)
            if (item.status == 1) {
                textView.text = "已开通"
                textView.isEnabled = false
            } else {
                textView.text = "开通"
                textView.isEnabled = true
            }
            textView.run {
                // Only status 0 gets a listener. For example, a row with status 2 shows an enabled
                // button, but the listener is cleared at the else branch, so a tap does nothing.
                // Clearing it also drops any listener left from an earlier item bound to this
                // recycled view.
                if (item.status == 0) {
                    setOnClickListener {
                        // Channel "3" is opened in the app, the others through their H5 page
                        if (item.channelCode == "3") {
                            submitOpenChannel(
                                item.channelCode,
                                helper.layoutPosition
                            )
                        } else {
                            // Every channel code other than "3" goes to the channel's h5Url.
                            AppNavigator.openWebUrl(item.h5Url)
                        }
                    }
                } else {
                    setOnClickListener(null)
                }
            }
        }

    }

    /**
     * Handles the open-channel request. It closes loading dialog 0 when it was shown, forwards the
     * result to the config's callbacks, and on success clears the activity's isFirstTag, which
     * isFirst then reports.
     */
    private class OpenChannelCallback(
        private val requestConfig: RequestConfig<BaseResponse<OpenPayChannelData>>,
        private val context: SystemBasicActivity,
        type: Type,
        c: Class<BaseResponse<OpenPayChannelData>>
    ) : ApiStringCallback<BaseResponse<OpenPayChannelData>>(type, c) {
        override fun onSuccess(response: BaseResponse<OpenPayChannelData>) {
            if (requestConfig.isLoadingShown) {
                context.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(response)
            // The flag is cleared only after the success callback has run.
            context.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (requestConfig.isLoadingShown) {
                context.dismissDialog(0)
            }
            requestConfig.errorCallback?.invoke(e)
            // The error message is shown as a toast only when the config's isShowToast is set.
            if (requestConfig.isShowToast) {
                ToastTool.showToast(e?.message)
            }
        }

        override fun isFirst(): Boolean {
            return context.isFirstTag
        }
    }

    /**
     * Handles the channel-list request in the same way as OpenChannelCallback, forwarding to
     * requestData's success and error callbacks.
     */
    private class RequestDataCallback(
        private val requestConfig: RequestConfig<BaseResponse<OpenPayChannelData>>,
        private val context: SystemBasicActivity,
        type: Type,
        c: Class<BaseResponse<OpenPayChannelData>>
    ) : ApiStringCallback<BaseResponse<OpenPayChannelData>>(type, c) {
        override fun onSuccess(response: BaseResponse<OpenPayChannelData>) {
            if (requestConfig.isLoadingShown) {
                context.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(response)
            context.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (requestConfig.isLoadingShown) {
                context.dismissDialog(0)
            }
            requestConfig.errorCallback?.invoke(e)
            if (requestConfig.isShowToast) {
                ToastTool.showToast(e?.message)
            }
        }

        override fun isFirst(): Boolean {
            return context.isFirstTag
        }
    }

}
