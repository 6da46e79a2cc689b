/*
 * Shows a fund group's holdings in a pull-to-refresh list. onCreate sets up the list and refresh
 * listener, then calls refreshData. refreshData sends a GET request to endpoint 940 with the name,
 * code and inner code taken from initRequest. The response's funds fill PositionAdapter, or an
 * empty placeholder replaces the rows when there are none. Tapping a row opens that fund's group
 * screen through AppNavigator.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundGroupPositionBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import util3.StringUtils2

class FundGroupPositionDetailsActivity : SystemBasicSubActivity() {

    /**
     * Assigned only in setLayout; because it is lateinit, any read before setLayout runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FundGroupPositionBinding
    private var adapter: PositionAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "组合持仓分布"
        binding.positionRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = PositionAdapter()
        binding.positionRecyclerView.adapter = adapter
        // Pulling down reruns the same request, and both the success and error callbacks call
        // finishRefresh, so the spinner stops either way.
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        refreshData()
    }

    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<FundGroupResponse.PostionResponse>>()
        requestConfig.endpoint = 940
        // Every value is read with a safe call, so a null initRequest sends all three keys with
        // null values instead of throwing.
        requestConfig.params = arrayListOf(
            KeyValueData("fofFundName", initRequest?.stockName),
            KeyValueData("fofFundCode", initRequest?.stockCode),
            KeyValueData("innercode", initRequest?.innerCode)
        )
        requestConfig.isPostMethod = false
        requestConfig.successCallback = {
            binding.refreshLayout.finishRefresh()
            if (StringUtils2.isEmpty(it.data.funds)) {
                // The empty view is installed before the data is cleared with null, so the adapter
                // shows the placeholder rather than stale rows.
                adapter?.setEmptyView(createEmptyView(binding.positionRecyclerView))
                adapter?.setNewData(null)
            } else {
                adapter?.setNewData(it.data.funds)
            }
        }
        requestConfig.errorCallback = {
            binding.refreshLayout.finishRefresh()
            it?.displayMessage
        }
        // The same isShowDialog flag is checked here and in both callbacks, so a dialog that is
        // shown is always dismissed once the request ends.
        if (requestConfig.isShowDialog) {
            showDialog(0)
        }
        // Adding the request to mDisposables ties its lifetime to that container.
        mDisposables.add(
            RxHttp.request(
                requestConfig.isNeedLogin,
                requestConfig.isEncrypt,
                requestConfig.isUseCache,
                requestConfig.isRetryOnFail,
                requestConfig.isJsonBody,
                requestConfig.endpoint,
                requestConfig.params,
                requestConfig.extraParams,
                object : ApiStringCallback<BaseResponse<FundGroupResponse.PostionResponse>>(
                    requestConfig.type,
                    requestConfig.clazz
                ) {
                    override fun onApiError(e: ApiException?) {
                        if (requestConfig.isShowDialog) {
                            dismissDialog(0)
                        }
                        // The caller's error callback runs before the optional toast, so the
                        // refresh spinner stops even when no toast is shown.
                        requestConfig.errorCallback?.invoke(e)
                        if (requestConfig.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<FundGroupResponse.PostionResponse>) {
                        if (requestConfig.isShowDialog) {
                            dismissDialog(0)
                        }
                        requestConfig.successCallback?.invoke(data)
                        // isFirstTag is cleared only after a success, so isFirst keeps returning
                        // true across failed attempts until one request succeeds.
                        this@FundGroupPositionDetailsActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundGroupPositionDetailsActivity.isFirstTag
                    }
                }
            )
        )
    }

    override fun setLayout() {
        binding = FundGroupPositionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    class PositionAdapter :
        BaseQuickAdapter<FundGroupResponse.FundData, BaseViewHolder>(R.layout.item_fundgroup_positiondetail) {

        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.FundData) {
            helper.setText(R.id.positionFundName, item.fundname)
            helper.setText(R.id.fundcode, item.fundcode)
            // The position is shown as its raw toString, with no rounding or percent sign added
            // here.
            helper.setText(R.id.positionPercent, item.position.toString())
            helper.itemView.setOnClickListener { openItem(item,it) }
        }

        private fun openItem(item: FundGroupResponse.FundData, view: View) {
            // The market is passed twice, once converted by getStockTypeCode and once as given,
            // together with the fixed "real" argument.
            AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(item.market), item.innercode, item.fundcode, item.fundname, item.market,"real")
        }
    }


    private fun createEmptyView(recyclerView: RecyclerView): View {
        val emptyView =
            layoutInflater.inflate(R.layout.ngw_list_empty, recyclerView, false)
        val ivEmpty = emptyView.findViewById<ImageView>(R.id.emptyImg)
        ivEmpty.setImageResource(R.drawable.fund_trade_no_data)
        // layoutParams is present because the view was inflated against recyclerView with
        // attachToRoot false.
        val ivParams = emptyView.layoutParams
        ivParams.width = DeviceInfo.screenWidth
        // Integer division runs first, so a screen height of 2345 gives 2345 / 6 = 390, then 780,
        // not 781.
        ivParams.height = DeviceInfo.screenHeight / 6 * 2
        return emptyView
    }
}
