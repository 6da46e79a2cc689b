/*
 * Shows a pull-to-refresh list of agreement documents for either a portfolio or a single fund, and
 * opens the one the user taps. onCreate sets up the recycler view and adapter, loads the data
 * once, and then reloads it on each pull. refreshData builds a RequestConfig with success and
 * failure lambdas and hands it to RxHttp inside a callback object, which later runs those lambdas.
 * Both lambdas stop the refresh animation, and success replaces the adapter's rows. Tapping a row
 * opens a PDF viewer, a web page or a no-data screen, depending on the row's value.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerViewBinding
import app.network.RxHttp
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupAgreement
import com.talrevel.stock.data.entity.kotlinData.FundTradeAgreement
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.scwang.smart.refresh.layout.api.RefreshLayout
import util3.StringUtils2

class FundProductProfileListActivity : SystemBasicSubActivity() {
    /**
     * Assigned only in setLayout. It is lateinit, so any access before setLayout has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecyclerViewBinding
    /**
     * Created in onCreate. It stays null until then, so the success lambda uses a safe call.
     */
    private var adapter: ListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = initRequest?.title
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ListAdapter()
        binding.recyclerView.adapter = adapter
        // Makes the first load here. The listener below repeats the same request on each pull, so
        // manual and pull refreshes follow one code path.
        refreshData()
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            refreshData()
        }
    }

    override fun refreshData() {
        // The two branches differ only in the retry value, the code parameter name (PortfolioCode
        // vs FundCode), the response type, the list field read and the callback class.
        if (initRequest.isBoo) {
            val config = RequestConfig<BaseResponse<FundGroupAgreement>>()
            config.retryCount(983)
            config.params(
                arrayListOf(
                    KeyValueData("usertoken", UserSession.getUserToken()),
                    KeyValueData("PortfolioCode", initRequest?.stockCode),
                    KeyValueData("type", initRequest.type)
                )
            )
            config.isCacheEnabled = false
            // Both outcomes call finishRefresh, so the pull spinner stops whether the request
            // succeeds or fails. setNewData replaces the rows rather than appending to them.
            config.onSuccess {
                binding.refreshLayout.finishRefresh()
                adapter?.setNewData(it.data.getList())
            }
            config.onFail {
                binding.refreshLayout.finishRefresh()
                ToastTool.showToast(it?.displayMessage)
            }
            // Shows dialog id 0 only when isLoadingShown is set. The callback dismisses the same
            // id under the same check, so show and dismiss stay paired.
            if (config.isLoadingShown) {
                showDialog(0)
            }
            // Tracking the disposable in mDisposables ties the request to the activity's shared
            // disposable container.
            mDisposables.add(
                RxHttp.requestGeneric(
                    config.isPost, config.isEncrypt, config.isSign, config.isJsonBody, config.isNeedToken,
                    config.retryCount, config.paramList, config.headerList,
                    GroupAgreementCallback(config, this, config.genericType, config.resultClass)
                )
            )
        } else {
            // Fund-level request: sends FundCode and reads the agreements field of the response.
            val config = RequestConfig<BaseResponse<FundTradeAgreement>>()
            config.retryCount(982)
            config.params(
                arrayListOf(
                    KeyValueData("usertoken", UserSession.getUserToken()),
                    KeyValueData("FundCode", initRequest?.stockCode),
                    KeyValueData("type", initRequest.type)
                )
            )
            config.isCacheEnabled = false
            config.onSuccess {
                binding.refreshLayout.finishRefresh()
                adapter?.setNewData(it.data.agreements)
            }
            config.onFail {
                binding.refreshLayout.finishRefresh()
                ToastTool.showToast(it?.displayMessage)
            }
            if (config.isLoadingShown) {
                showDialog(0)
            }
            mDisposables.add(
                RxHttp.requestGeneric(
                    config.isPost, config.isEncrypt, config.isSign, config.isJsonBody, config.isNeedToken,
                    config.retryCount, config.paramList, config.headerList,
                    TradeAgreementCallback(config, this, config.genericType, config.resultClass)
                )
            )
        }
    }


    override fun setLayout() {
        binding = RecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    inner class ListAdapter : BaseQuickAdapter<KeyValueData, BaseViewHolder>(R.layout.item_fund_product_profile) {
        override fun convert(helper: BaseViewHolder, item: KeyValueData) {
            helper.setText(R.id.fundName, item.name)
            // Only the exact string "1" shows the top spacer. Any other value, including null,
            // hides it through setGone.
            if (item.type == "1") {
                helper.setVisible(R.id.topSpace, true)
            } else {
                helper.setGone(R.id.topSpace, false)
            }
            // The listener is set again on every bind, so a recycled row always opens the item it
            // currently shows.
            helper.itemView.setOnClickListener { view: View ->
                openItem(item)
            }
        }

        /**
         * A non-empty value ending in "pdf", case-insensitive, goes to FileDisplayActivity; for
         * example "terms.PDF" matches. Any other non-empty value opens as a titled web page. An
         * empty value opens FundFileNoDataActivity, carrying only the item name as the title.
         */
        private fun openItem(item: KeyValueData) {
            if (!StringUtils2.isEmpty(item.value)) {
                if (item.value.endsWith("pdf", true))
                    FileDisplayActivity.start(this@FundProductProfileListActivity, item.value, item.name, 0)
                else AppNavigator.openWebWithTitle(item.value, item.name)
            } else {
                val context = ActivityRequestContext()
                context.title = item.name
                moveNextActivity(FundFileNoDataActivity::class.java, context)
            }
        }
    }
}
