/*
 * Shows the message center: a list of message categories, each with an icon, a name, the latest
 * record's text and time, and an unread-count badge. The user can open a category, delete one with
 * a long press, or mark everything read from the title bar's image button. Every refresh goes
 * through loadData into requestFundMegCenter, whose result replaces the adapter's data;
 * itemConvert then fills each row. All three request methods build a RequestConfig, show dialog 0
 * when the config asks for loading, and hand RxHttp.request a callback that dismisses that dialog,
 * runs the config's handlers and clears isFirstTag after a success.
 */
package com.talrevel.stock.fund.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.MessageData.MsgCenter
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import app.binding.RecyclerViewWithNoBgBinding
import app.ext.setVisible
import util3.StringUtils2
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig

class FundMessageCenterActivity : SystemBasicRecyclerViewActivity<MsgCenter>() {

    /**
     * Assigned only in getContentView, so onCreate's setup after super.onCreate works only if that
     * call has already happened; any earlier read throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecyclerViewWithNoBgBinding

    override fun getItemLayoutId(): Int {
        return R.layout.item_fundmsg_center
    }

    override fun getContentView(): View {
        binding = RecyclerViewWithNoBgBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Every refresh path ends here: resume, pull-to-refresh, and a successful mark-all-read or
     * delete. Each one re-fetches the whole category list rather than patching single rows.
     */
    override fun loadData() {
        requestFundMegCenter()
    }

    override fun getTitleText()= "消息中心"


    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    @SuppressLint("SetTextI18n")
    override fun itemConvert(helper: BaseViewHolder, item: MsgCenter) {
        /**消息中心*/
        helper.setText(R.id.msgName, item.categoryName)
        StringUtils2.loadImage(
            item.icon,
            helper.getView<ImageView>(R.id.msgAvatar),
            R.drawable.my_icon_txmoren
        )

        // The row shows only the newest record of the category: its content and its ready-made
        // time description.
        helper.setText(R.id.msgContent, item.latestRecord.content)
        helper.setText(R.id.msgTime, item.latestRecord.sendTimeDescription)
        // The badge is hidden when count is 0 or below, but its text is still set. A count of 3
        // shows a visible "3"; a count of 0 writes "0" into a hidden view.
        helper.setVisible(R.id.msgRedDot,item.count > 0)
        helper.setText(R.id.msgRedDot,item.count.toString())
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title's lower image gets a new icon and becomes the mark-all-read trigger wired
        // further down.
        binding.mainTitle.titleDownImg.setImageResource(R.drawable.icon_xiaochu)
        // NC9 background and an 8dp top margin. The as? cast skips the margin without error when
        // the layout params are not MarginLayoutParams.
        binding.recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.NC9
            )
        )
        (binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = LayoutUtils.dpToPxScaled(8)
        // Adds a divider between rows in color NC8, passing 8dp converted to pixels as the
        // builder's orientation value.
        binding.recyclerView.addItemDecoration(
            ItemDecorationBuilder(this)
                .setType(2)
                .setOrientation(dpToPxInt(8))
                .setColor(ContextCompat.getColor(this, R.color.NC8))
                .build()
        )
        binding.mainTitle.titleDownImg.setOnClickListener {

            showMarkAllReadConfirm()
        }
        // finishRefresh runs in both the success and error handlers of requestFundMegCenter, so
        // the pull indicator stops either way.
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        // Registered only if the base class has already created the adapter. Returning true marks
        // the long press as handled.
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            AlertDialog.Builder(this)
                .setItems(arrayOf<CharSequence>("删除", "取消"), DialogInterface.OnClickListener { dialog, which ->
                    if (which == 0) {  // 删除
                        // Reads the row at the position captured at long-press time. Choice 0
                        // deletes; any other choice only dismisses the dialog.
                        val item = adapter.data[position]  as MsgCenter
                        deleteCategory(item.category)
                    }
                    dialog.dismiss()
                }).show()
            true
        }
    }

    /**
     * Posts a clear-all flag with the user token, app version and pack type. A loading dialog is
     * shown. The error handler is empty and the error toast is off, so a failure only closes the
     * dialog. A success reloads the list and toasts a completion message.
     */
    private fun markAllRead() {
        val config = RequestConfig<BaseResponse<Boolean>>()
        config.setRequestId(973)
        config.setParams(
            arrayListOf(
                KeyValueData("isClearALL", "true"),
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("packType", DeviceInfo.appStatus)
            )
        )
        config.setShowLoading(true)
        config.setShowErrorToast(false)
        config.setPostMethod(true)
        config.setOnSuccess {
            loadData()
            ToastTool.showToast("修改完成")
        }
        config.setOnError { }
        // The dialog is shown before the request starts; each callback path dismisses the same id
        // 0.
        if (config.isShowLoading()) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isPostMethod(),
                config.isEncrypt(),
                config.isCache(),
                config.isJson(),
                config.isNeedToken(),
                config.getRequestId(),
                config.getParams(),
                config.getExtraParams(),
                // hides the loading dialog and hands the result to the config's handlers
                object : ApiStringCallback<BaseResponse<Boolean>>(config.getResultType(), config.getResultClass()) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowLoading()) {
                            dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowErrorToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<Boolean>) {
                        if (config.isShowLoading()) {
                            dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(data)
                        // After the first success isFirstTag stays false; isFirst below reports it
                        // back to the callback.
                        this@FundMessageCenterActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundMessageCenterActivity.isFirstTag
                    }
                }
            )
        )
    }
    /**
     * Fetches the category list with only the usertoken key. setShowLoading is not called, so
     * whether a dialog appears depends on RequestConfig's default.
     */
    private fun requestFundMegCenter() {
        val config = RequestConfig<BaseResponse<ArrayList<MsgCenter>>>()
        config.setRequestId(971)
        config.setParams(arrayListOf(KeyValueData("usertoken", UserSession.getUserToken())))
        config.setShowErrorToast(false)
        config.setOnSuccess {
            binding.refreshLayout.finishRefresh()
            // setNewData replaces the whole list rather than appending. The empty view is then
            // attached again on every successful load.
            adapter?.setNewData(it.data)
            adapter?.setEmptyView(setEmptyView(getRecyclerView(), "暂无消息", R.drawable.empty_message,DeviceInfo.screenHeight/2))
            // With no categories there is nothing to mark read, so the title button is hidden and
            // the list background becomes transparent, letting the empty view show on the page
            // behind it.
            if(adapter?.data!!.size==0){
                val back = binding.mainTitle.titleDownImg
                back.setVisible(false)
                binding.recyclerView.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        com.tordevik.trade.R.color.transparent
                    )
                )
            }else{
                // With at least one category, the mark-all-read button is shown again in case an
                // earlier empty load hid it.
                val back = binding.mainTitle.titleDownImg
                back.setVisible(true)
            }
        }
        // Errors stop the refresh and toast the exception's displayMessage. The generic error
        // toast is off, so only this one message appears.
        config.setOnError {
            binding.refreshLayout.finishRefresh()
            ToastTool.showToast(it?.displayMessage)
        }
        if (config.isShowLoading()) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isPostMethod(),
                config.isEncrypt(),
                config.isCache(),
                config.isJson(),
                config.isNeedToken(),
                config.getRequestId(),
                config.getParams(),
                config.getExtraParams(),
                object : ApiStringCallback<BaseResponse<ArrayList<MsgCenter>>>(config.getResultType(), config.getResultClass()) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowLoading()) {
                            dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowErrorToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<ArrayList<MsgCenter>>) {
                        if (config.isShowLoading()) {
                            dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(data)
                        this@FundMessageCenterActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundMessageCenterActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Deletes one category by its id with a POST that also carries the token, version and pack
     * type. Success reloads the list so the deleted row disappears. Failure toasts displayMessage;
     * the built-in e.message toast is off, which keeps it to a single toast.
     */
    private fun deleteCategory(category:Int) {
        val config = RequestConfig<BaseResponse<Boolean>>()
        config.setRequestId(974)
        config.setParams(
            arrayListOf(
                KeyValueData("category", category),
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("packType", DeviceInfo.appStatus)
            )
        )
        config.setShowLoading(true)
        config.setShowErrorToast(false)
        config.setPostMethod(true)
        config.setOnSuccess {loadData()}
        config.setOnError {
            ToastTool.showToast(it?.displayMessage)
        }
        if (config.isShowLoading()) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isPostMethod(),
                config.isEncrypt(),
                config.isCache(),
                config.isJson(),
                config.isNeedToken(),
                config.getRequestId(),
                config.getParams(),
                config.getExtraParams(),
                object : ApiStringCallback<BaseResponse<Boolean>>(config.getResultType(), config.getResultClass()) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowLoading()) {
                            dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowErrorToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<Boolean>) {
                        if (config.isShowLoading()) {
                            dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(data)
                        this@FundMessageCenterActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundMessageCenterActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * A confirmation dialog with the buttons Cancel ("取消") and Confirm ("确定"). Only the right
     * button triggers markAllRead; the left, OK and banner callbacks do nothing and return false.
     */
    private fun showMarkAllReadConfirm() {
        CustomDialogWithBuilderMode.Builder(this)
            .setTitle("", 16, R.color.NC1)
            .setCancelable2(true)
            .setContent("是否全部标记为已读？")
            .setContentTextStyle(R.color.NC1, 16)
            .setContentMargins(20, 30, 20, 20)
            .setContentGravity(Gravity.CENTER)
            .setLeftButton(true, "取消", R.color.NC8, R.color.NC4, 16, 2)
            .setRightButton(true, "确定", R.color.NC15, R.color.NC1, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean = false
                override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    markAllRead()
                    return false
                }
                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean = false
                override fun onBannerClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean = false
            })
            .showDialog()
    }

    /**
     * Opens FundTradeMessageActivity for one category, passing the category as type and its name
     * as title through ActivityRequestContext.
     */
    override fun itemClick(helper: BaseViewHolder, item: MsgCenter) {
        val requestContext = ActivityRequestContext()
        requestContext.type = item.category
        requestContext.title = item.categoryName
        moveNextActivity(FundTradeMessageActivity::class.java,requestContext)
    }

    /**
     * Reloads on every resume, so unread badges change after the user returns from a category's
     * detail screen.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }
}
