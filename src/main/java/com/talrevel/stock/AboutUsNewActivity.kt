/*
 * Shows an About screen with the app name and version, then fills the company, address, ICP text
 * and a list of links from a request that runs on every resume. Each response replaces the
 * adapter's rows, whose click opens either an in-app web page or an external URL, depending on the
 * row type. The request is assembled in a RequestConfig, and an anonymous callback reads the same
 * config's flags to decide on the loading dialog and the error toast before it hands the result to
 * the stored success or error lambda. Tapping the version text repeatedly shows build details.
 */
package com.talrevel.stock

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.AboutUsData
import com.talrevel.stock.data.entity.kotlinData.AboutUsResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import app.binding.AboutUsBinding
import app.ext.setVisible
import network.RequestExecutor
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.DensityUtils
import util3.StringUtils2

class AboutUsNewActivity : SystemBasicSubActivity(), View.OnClickListener {

    private lateinit var binding: AboutUsBinding
    private var aboutUsList: ArrayList<AboutUsData> = arrayListOf()

    private var itemAdapter: ItemAdapter? = null
    /**
     * Counts taps on the version text for the whole life of the activity and is never reset.
     */
    private var clickCount = 0
    private  fun showBuildInfo(view:View){
        clickCount++
       if(clickCount%7==0){
           ToastTool.showToast(
               """
                渠道名：${DeviceInfo.channel}
                版本号：${DeviceInfo.versionCode}
                分辨率密度：${DeviceInfo.density}
                分辨率：${DeviceInfo.screenHeight}*${DeviceInfo.screenWidth}
                打包时间：2026/05/08 13:39:24
                """.trimIndent()
           )
       }
    }
    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so any read of it inside the base onCreate already sees
        // false.
        findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        // binding must already be assigned by setLayout at this point, or this lateinit access
        // throws.
        setStatusBarPaddingAndHeight(binding.titleLayout.container)

        binding.titleLayout.titleView.text = "关于我们"

        binding.iconText.text = "${
            MyApplication.getInstance().getString(com.talrevel.stock.R.string.app_name)
        }  V${DeviceInfo.versionName}"

        binding.titleLayout.shareBtn.setVisible(false)



        binding.agreementRecyclerView.layoutManager = LinearLayoutManager(this)
        itemAdapter = ItemAdapter()
        binding.agreementRecyclerView.adapter = itemAdapter

        binding.agreementRecyclerView.addItemDecoration(
            ItemDecorationBuilder(this)
                .setType(2)
                .setPaddingStart(DensityUtils.dp(16))
                .build()
        )
        // Uses a method reference, so showBuildInfo receives the tapped view and ignores it.
        binding.iconText.setOnClickListener(this::showBuildInfo)
    }

    override fun onResume() {
        super.onResume()
        // Reloads in onResume rather than onCreate, so the content is fetched again every time the
        // screen comes back to the front.
        refreshData()
    }
    // endregion


    // region Data
    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<AboutUsResponse>>()
        requestConfig.retryCount(926)
        // The user token is the only request parameter sent.
        requestConfig.buildParams(arrayListOf(KeyValueData("usertoken", UserSession.getUserToken())))
        requestConfig.setEnableCache(false)
        // Runs only from onSuccess below, after the loading dialog is dismissed, and replaces the
        // list and the text fields with the response data.
        requestConfig.setSuccessCallback { response ->
            aboutUsList = response.data.list
            itemAdapter?.setNewData(aboutUsList)
            binding.company.text = response.data.companyname
            binding.address.text = response.data.address
            binding.icpText.text = response.data.icp
            // The URL is copied into a local before the listener is set, so a tap opens the link
            // from the response that set the listener, and each later success replaces that
            // listener.
            val url = response.data.icpurl

            binding.icpText.setOnClickListener {
                WebPageLauncher.openWebWithTitle(
                    url,
                    "ICP/IP地址/域名信息备案管理系统"
                )
            }
        }
        // The error lambda is empty, so on failure the screen keeps whatever an earlier success
        // showed, and only the toast that isShowErrorToast allows reports the problem.
        requestConfig.setErrorCallback { }
        if (requestConfig.isShowLoading()) {
            showDialog(0)
        }
        // The flags, retry count and parameters are read from requestConfig one by one, and the
        // returned handle is kept in mDisposables with the activity's other requests.
        mDisposables.add(
            RequestExecutor.execute(
                requestConfig.isPost(),
                requestConfig.isEncrypt(),
                requestConfig.isSync(),
                requestConfig.isSign(),
                requestConfig.isGzip(),
                requestConfig.getRetryCount(),
                requestConfig.getParams(),
                requestConfig.getFileParams(),
                object : ApiStringCallback<BaseResponse<AboutUsResponse>>(
                    requestConfig.getResponseType(),
                    requestConfig.getResponseClass()
                ) {
                    // Dismisses the dialog before running the error callback and the toast, so the
                    // dialog goes away whether or not either of them runs; e may be null, and the
                    // toast then gets a null message.
                    override fun onApiError(e: ApiException?) {
                        if (requestConfig.isShowLoading()) {
                            dismissDialog(0)
                        }
                        requestConfig.getErrorCallback()?.invoke(e)
                        if (requestConfig.isShowErrorToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<AboutUsResponse>) {
                        if (requestConfig.isShowLoading()) {
                            dismissDialog(0)
                        }
                        requestConfig.getSuccessCallback()?.invoke(data)
                        // Cleared only after a success, so isFirst below keeps reporting true
                        // across failed attempts.
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean = isFirstTag
                }
            )
        )
    }

    override fun setLayout() {
        binding = AboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    // endregion


    // region ItemAdapter
    class ItemAdapter :
        BaseQuickAdapter<AboutUsData, BaseViewHolder>(R.layout.item_aboutus) {
        override fun convert(helper: BaseViewHolder, item: AboutUsData) {
            helper.setText(R.id.agreementTitle, item.title)
            // Type 1 rows show the arrow and hide the right-hand text; type 2 rows hide the arrow
            // and show the content as text. Any other type leaves the visibility from the view's
            // previous binding and has no click action.
            if (item.type == 1) {
                helper.setVisible(R.id.arrow, true)
                helper.setGone(R.id.rightText, false)
            } else if (item.type == 2) {
                helper.setGone(R.id.arrow, false)
                helper.setVisible(R.id.rightText, true)
                helper.setText(R.id.rightText, item.content)
            }
            // A new listener is set on each bind and captures the current item, so a recycled row
            // opens the link of the item now shown in it.
            helper.itemView.setOnClickListener {

                if (item.type == 1) {
                    WebPageLauncher.openWebWithTitle(
                        item.content,
                        item.title
                    )
                } else if (item.type == 2) {
                    StringUtils2.openUrl(mContext, item.content)
                }
            }
        }
    }
    // endregion


    // region Click
    override fun onClick(v: View?) {
        // Only the back button id is handled here, and it closes the activity; any other view id
        // or null does nothing.
        when (v?.id) {
            R.id.titleBack -> finish()
            else -> {}
        }
    }
    // endregion
}
