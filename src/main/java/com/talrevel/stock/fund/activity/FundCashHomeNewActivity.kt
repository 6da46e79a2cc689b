/*
 * Shows a cash-fund home screen: each resume requests the user's fund summary, keeps it in
 * pageData and renders total assets, cumulative earnings, earnings per ten thousand, seven-day
 * rate, latest earnings and a risk tip. Tapping the total-assets title toggles masking of the
 * amounts, persists the choice under the preference key fund_asset_show_tag_1 and re-renders from
 * pageData without a new request. Transfer clicks pass a binding-step check and a navigator
 * confirmation before handing the fund code and name from pageData on in an
 * ActivityRequestContext. Transfer-out is enabled only for an opened account with a total above
 * zero.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.binding.FundLocalHomeBinding
import app.color.QuoteFormatter
import app.ext.setVisible
import network.RequestManager
import app.request2.ApiStringCallback
import app.request2.RequestConfig

import com.talrevel.stock.R
import com.tordevik.trade.R as BrokerR
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundTransactionResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

/**
 * @PackageName: com.talrevel.stock.fund.activity
 * @Description:
 *              快盈宝
 */
class FundCashHomeNewActivity : SystemBasicSubActivity(), View.OnClickListener {
    /**
     * Set in setLayout; every other use of binding assumes that has already run.
     */
    private lateinit var binding: FundLocalHomeBinding
    /**
     * Latest summary from refreshData; null until the first success, so the title toggle skips
     * re-rendering and the transfer handlers pass null code, name and amount.
     */
    var pageData: FundTransactionResponse? = null
    /**
     * Assigned on each resume and read only by showAssetData to decide whether transfer-out can be
     * enabled.
     */
    var isOpenAccount = false // 是否开户了

    override fun setLayout() {
        binding = FundLocalHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)

        titleNameView.text = "快盈宝"
        mainTitleLayout.setBackgroundColor(ContextCompat.getColor(this, BrokerR.color.transparent))

        // The title bar's right button is reused as the entry to the transaction record list
        // opened below.
        talkBtn.setVisible(true)
        talkText.text = "交易记录"
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC1))

        //刷新
        binding.refreshLayout.setOnRefreshListener { refreshData() }

        // 总资产标题点击
        binding.tvSumAssetsTitle.setOnClickListener {
            // Activated means amounts are visible and is stored as "0", masked is stored as "1";
            // showAssetData and setAssetText treat an empty or "0" value as visible, so a fresh
            // install starts unmasked.
            val actived = !binding.tvSumAssetsTitle.isActivated()
            SharedPreferencesManager.putString(
                this,
                "fund_asset_show_tag_1",
                if (actived) "0" else "1"
            )
            binding.tvSumAssetsTitle.setActivated(actived)
            // Re-renders from the cached response so the mask takes effect at once.
            if (pageData != null) {
                showAssetData(pageData as FundTransactionResponse)
            }
        }
        talkBtn.setOnClickListener {
            moveNextActivity(FundCashRecordListActivity::class.java, false)
        }
    }

    protected override fun onResume() {
        super.onResume()
        // Data is reloaded every time the screen returns to the foreground, not only on creation.
        refreshData()
        UserSession.refreshOpenAccount()
        // The account counts as open only when FUND_IDENTIFY_STEP is exactly 4.
        isOpenAccount =
            4 == (getApplication() as MyApplication).FUND_IDENTIFY_STEP // 是否开户
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.transferOut) { // 转出
            val context =
                ActivityRequestContext()
            // The flow continues only when moveFundBindStep returns false, and then only if the
            // navigator reports true.
            if (!moveFundBindStep()) {
                FundNavigator.invokeWithTrue(
                    this@FundCashHomeNewActivity
                ) { isTrue ->
                    if (isTrue) {
                        context.setType(0)
                        // Transfer-out carries the current total as the amount and lets
                        // queryShareCardsAndRoute choose the next screen from the fund code.
                        context.setMoneyValue(pageData?.totalfundmarketvalue_mode1)
                        context.setStockCode(pageData?.fundcode)
                        context.setStockName(pageData?.fundname)
                        FundNavigator.queryShareCardsAndRoute(pageData?.fundcode, context, 0)
                    }
                }
            }
        } else if (id == R.id.transferIn) { // 转入
            val context =
                ActivityRequestContext()
            if (!moveFundBindStep()) {
                FundNavigator.invokeWithTrue(
                    this@FundCashHomeNewActivity
                ) { isTrue ->
                    if (isTrue) {
                        context.setType(0)
                        context.setStockCode(pageData?.fundcode)
                        context.setStockName(pageData?.fundname)
                        // Transfer-in opens FundCashInActivity directly and sends no amount.
                        moveNextActivity(FundCashInActivity::class.java, context)
                    }
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    override fun refreshData() {
        // The config is local to this call; its flags are copied out below, and its onSuccess and
        // onError lambdas are invoked from the callback.
        val config = RequestConfig<BaseResponse<FundTransactionResponse>>()
        config.retryCount = 908
        config.params = arrayListOf(KeyValueData("userToken", UserSession.getUserToken()))
        // With caching off, each refresh asks for fresh data.
        config.cacheEnabled = false
        // The pull-to-refresh spinner is stopped on both success and error.
        config.onSuccess = {
            binding.refreshLayout.finishRefresh()
            pageData = it.data
            showAssetData(it.data)
        }
        config.onError = { error ->
            binding.refreshLayout.finishRefresh()
            error?.displayMessage
        }
        // The same dialog id 0 is dismissed in both callback branches.
        if (config.isShowDialog) {
            showDialog(0)
        }
        val isPost = config.isPost
        val isJson = config.isJson
        val isEncrypt = config.isEncrypt
        val isSign = config.isSign
        val isGzip = config.isGzip
        val retryCount = config.retryCount
        val params = config.params
        val headers = config.headers
        val type = config.type
        val clazz = config.clazz
        // The request's disposable is collected in mDisposables alongside the activity's other
        // subscriptions.
        mDisposables.add(
            RequestManager.request(
                isPost, isJson, isEncrypt, isSign, isGzip, retryCount, params, headers,
                object : ApiStringCallback<Any?>(type, clazz as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog) {
                            this@FundCashHomeNewActivity.dismissDialog(0)
                        }
                        config.onError?.invoke(e)
                        if (config.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: Any?) {
                        if (config.isShowDialog) {
                            this@FundCashHomeNewActivity.dismissDialog(0)
                        }
                        // Unchecked cast; it relies on type and clazz yielding a BaseResponse of
                        // FundTransactionResponse.
                        config.onSuccess?.invoke(result as BaseResponse<FundTransactionResponse>)
                        // After the first success isFirst reports false for every later request.
                        this@FundCashHomeNewActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundCashHomeNewActivity.isFirstTag
                    }
                }
            )
        )
    }

    private fun showAssetData(data: FundTransactionResponse) {
        val assetShow =
            SharedPreferencesManager.getString2(this, "fund_asset_show_tag_1")
        // Keeps the title's state in step with the stored preference on each render.
        binding.tvSumAssetsTitle.setActivated(TextUtils.isEmpty(assetShow) || "0" == assetShow)

        // 总资产
        setAssetText(binding.totalAssetValue, data.totalfundmarketvalue_mode1)
        // 累计收益
        setAssetText(binding.totalProfit, data.addincome)
        // 万份收益
        setAssetText(binding.tenThousandProfit, data.profitperwan)
        // 七日年化收益
        setAssetText(binding.sevenDayRate, data.sevenprofit)


        // For example, a total of "0.00" or null shows the no-earnings label, while "12.50" shows
        // the day and yestincome.
        if (data.totalfundmarketvalue_mode1 == null || "0.00" == data.totalfundmarketvalue_mode1) {
            binding.profitTag.text = "暂无收益"
        } else {
            binding.profitTag.text = "最新收益(" + data.day + ")："
            binding.profitValue.text = data.yestincome.toString()
            if ("0.00" == data.yestincome) {
                binding.profitValue.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC4
                    )
                )
            }
        }

        // 风险提示
        binding.tips1.text = data.advisetips


        val totalAsset = data.totalfundmarketvalue_mode1
        // For example, an open account with "12.50" parses to 12.5 and enables transfer-out;
        // "0.00", an empty or null total, or an unopened account disables it.
        if (!totalAsset.isNullOrEmpty() && isOpenAccount) {
            val assetNum = totalAsset.toDouble()
            if (assetNum > 0) {
                setTransferButtonState(true)
            } else {
                setTransferButtonState(false)
            }
        } else {
            setTransferButtonState(false)
        }
    }

    private fun setAssetText(tv: TextView, str: String?) {
        val assetShow =
            SharedPreferencesManager.getString2(this, "fund_asset_show_tag_1")
        val isShow = TextUtils.isEmpty(assetShow) || "0" == assetShow
        // Masked values show four asterisks instead of the text.
        val result = if (isShow) str else "****"
        // The colour follows the sign returned by parsePercent for the shown text; when masked it
        // is NC1.
        val color = if (isShow) getValueColor(
            QuoteFormatter.parsePercent(
                result
            )
        ) else ContextCompat.getColor(this, R.color.NC1)
        tv.text = result
        // An empty value shows "--" only when visible; when masked, the asterisks stay.
        if (TextUtils.isEmpty(str) && isShow) {
            tv.setText("--")
        }
        // Only the seven-day rate gets the sign colour, and only when it has a value; the other
        // fields keep their layout colour.
        if (tv === binding.sevenDayRate && !TextUtils.isEmpty(str)) {
            tv.setTextColor(color)
        }
    }

    /**
     * Only transfer-out is toggled here; transfer-in keeps its layout state.
     */
    private fun setTransferButtonState(open: Boolean) {
        binding.transferOut.setEnabled((open))
        if (!open) {
            binding.transferOut.setTextColor(ContextCompat.getColor(this, R.color.NC4))
        } else {
            binding.transferOut.setTextColor(ContextCompat.getColor(this, R.color.NC1))
        }
    }

    /**
     * 获取涨跌的颜色
     */
    fun getValueColor(value: Double): Int {
        // Chosen by sign alone: positive, negative, and zero; NaN fails both comparisons and falls
        // to the last branch.
        return if (value > 0) {
            -48566  //红
        } else if (value < 0) {
            -16733893 //绿
        } else {
            -14671831 //灰
        }
    }
}
