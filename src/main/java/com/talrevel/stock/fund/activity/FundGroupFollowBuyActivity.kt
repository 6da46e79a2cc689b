/*
 * Shows one fund portfolio's suggested rebalancing and lets the user follow it with a single
 * purchase. loadData fetches the portfolio and its list of fund adjustments, and fillPortfolioInfo
 * fills the header, the adjustment list, the agreement text and the follow button from that
 * response. Pressing the button runs a chain of gates: is following allowed, has the read box been
 * ticked, and does the user's risk level match. Only after these does it open the trade-password
 * dialog, whose answer arrives in messageHandler and is submitted by submitBuy. needReloadOnResume
 * makes the screen fetch again when the user comes back from the risk assessment page.
 */
package com.talrevel.stock.fund.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.BuyResultResponse
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupAdjustment
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupFollowBuyResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException
import app.binding.ActivityFundgroupFollowBinding
import app.ui.dialog.ConsentDialog
import app.ext.setVisible
import app.color.QuoteFormatter
import app.ui2.AppLog
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.StringUtils2
class FundGroupFollowBuyActivity : SystemBasicRecyclerViewActivity<FundGroupAdjustment>(), View.OnClickListener, ConsentDialog.ConsentListener {
    private lateinit var binding: ActivityFundgroupFollowBinding
    /**
     * Last portfolio response, set by fillPortfolioInfo. The risk dialogs read it with !! because
     * the follow button that opens them only gets a listener after this has been filled.
     */
    var data: FundGroupFollowBuyResponse? = null

    /**
     * Set when the user is sent to the risk assessment page, so the portfolio, including
     * matchedRisk, is fetched again on return. Nothing resets it, so once it is set every later
     * onResume reloads.
     */
    private var needReloadOnResume = false


    override fun getContentView(): View {
        // binding is lateinit and is assigned only here, so every other use of it depends on this
        // call having run first.
        binding = ActivityFundgroupFollowBinding.inflate(layoutInflater)
        return binding.rootLayout
    }

    override fun getItemLayoutId(): Int = R.layout.item_fundgroup_investment_buy

    override fun getTitleText(): String = ""

    override fun getRecyclerView(): RecyclerView = binding.investmentRecyclerView

    /**
     * Fetches the portfolio named by initRequest.stockCode. It serves both the first load and
     * pull-to-refresh, so each outcome stops the loading tip shown in onCreate and ends any
     * refresh in progress.
     */
    override fun loadData() {
        val config = RequestConfig<BaseResponse<FundGroupFollowBuyResponse>>()
        config.requestId = 967
        config.params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("PortfolioCode", initRequest?.stockCode)
        )
        // With showLoading false, the showDialog branch below and the dismissDialog calls in the
        // callback are skipped; the tipsHelper loading and the refresh layout are the only
        // progress shown.
        config.showLoading = false
        config.onSuccess = {
            tipsHelper?.hideLoading();binding.refreshLayout.finishRefresh()
            fillPortfolioInfo(it.data)
        }
        config.onError = { exception ->
            tipsHelper?.hideLoading(); binding.refreshLayout.finishRefresh()
            exception?.displayMessage

        }
        if (config.showLoading) {
            showDialog(0)
        }
        mDisposables.add(RxHttp.request(config.isPost, config.isJson, config.needSign, config.needToken, config.useCache,
                config.requestId, config.params, config.extraParams,
                object : ApiStringCallback<BaseResponse<FundGroupFollowBuyResponse>>(config.type, config.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (config.showLoading) {
                            this@FundGroupFollowBuyActivity.dismissDialog(0)
                        }
                        config.onError?.invoke(e)
                        if (config.showErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(response: BaseResponse<FundGroupFollowBuyResponse>) {
                        if (config.showLoading) {
                            this@FundGroupFollowBuyActivity.dismissDialog(0)
                        }
                        config.onSuccess?.invoke(response)
                        // isFirstTag becomes false only after a successful response, so isFirst
                        // keeps reporting true to the callback until one load has succeeded.
                        this@FundGroupFollowBuyActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = this@FundGroupFollowBuyActivity.isFirstTag
                }))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titleBack ->
                finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.container)
        binding.titleLayout.titleView.text = "一键跟投"
        val shareBtn = binding.titleLayout.shareBtn
        shareBtn.setVisible(false)

        // Pull-to-refresh calls the same loadData, which is why its callbacks call finishRefresh.
        binding.refreshLayout.setOnRefreshListener({
            loadData()
        })

        setTipView(binding.refreshLayout)
        tipsHelper?.showLoading(true)


    }

    override fun onResume() {
        super.onResume()
        AppLog.logDebugTagged("resumetest", needReloadOnResume.toString())
        // Reloads only after the risk assessment page has been opened from one of the dialogs. A
        // normal resume shows the data it already has.
        if (needReloadOnResume) loadData()


    }

    private fun fillPortfolioInfo(followBuyResponse: FundGroupFollowBuyResponse) {
        // Stored before the views are filled, so the risk dialogs opened from the follow button
        // see this response.
        this.data = followBuyResponse

        val logo = followBuyResponse.companyLogo

        StringUtils2.loadImage(logo, binding.fundGroupImg, R.drawable.my_icon_txmoren)
        binding.fundGroupName.text = followBuyResponse.portfolioName
        binding.fundGroupCode.text = "(" + followBuyResponse.portfolioCode + ")"
        binding.fundGroupCompany.text = followBuyResponse.company

        binding.fundGroupCompany.setOnClickListener {
            AppNavigator.openWebUrl(followBuyResponse.companyDetailUrl)
        }

        binding.caseDate.text = followBuyResponse.adjustDate
        binding.caseInfo.text = followBuyResponse.adjustReason



        // A button that may not be followed is only greyed out. It stays clickable so the listener
        // can show adjustError.
        if (!followBuyResponse.allowAdjust) {
            binding.followBtn.setTextColor(ContextCompat.getColor(this, R.color.NC9))
            binding.followBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC4))
        }

        // The checks run in order: allowAdjust, then the read box, which shakes its layout when
        // unticked, then matchedRisk. Each reload sets a new listener that captures the new
        // response.
        binding.followBtn.setOnClickListener {
            if (!followBuyResponse.allowAdjust) {
                ToastTool.showToast(followBuyResponse.adjustError)
                return@setOnClickListener
            }

            if (!binding.readCheckBox.isChecked) {
                ToastTool.showToast("请先阅读基金产品资料概要")
                StringUtils2.shakeView(binding.checkBoxLayout, this)
                return@setOnClickListener
            }


            // matchedRisk 0 asks for a new risk assessment, and 2 asks the user to read a risk
            // notice first. Any other value, such as 1, goes straight to the trade-password
            // dialog.
            if (followBuyResponse.matchedRisk == 0) {
                //重新测评
                showRiskAssessDialog()


            } else if (followBuyResponse.matchedRisk == 2) {
                //需要阅读
                showRiskReadDialog()

            } else {

                FundNavigator.showPayPwdDialog(messageHandler)


            }
        }

        // The adjustment rows are bound by itemConvert.
        this.adapter?.setNewData(followBuyResponse.userAdjustments)


        showAgreementText(followBuyResponse)


    }

    private fun showRiskAssessDialog() {

        // data is filled by the time this runs, because the follow button only has a listener
        // after fillPortfolioInfo.
        val followBuyResponse = this.data!!


        CustomDialogWithBuilderMode.Builder(this)
                .setTitle("风险测评", 16, R.color.NC1)
                .setTitleMargins(0, 20, 0, 0)
                .setCancelable2(true)
                .setTitleBold()
                .setContent(followBuyResponse.riskTip)
                .setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(20, 20, 20, 20)
                .setContentGravity(128)
                .setLeftButton(true, "暂不测评", R.color.NC8, R.color.NC13, 16, 2)
                .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2)
                .setListener(object :  CustomDialogWithBuilderMode.OnDialogButtonClickListener{
                    override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {

                        val testurl = MyApplication.getInstance().openAccountResponse.testurl

                        // Set before leaving for the assessment web page, so onResume fetches a
                        // matchedRisk that reflects the new result.
                        needReloadOnResume = true



                        AppNavigator.openWebWithTitle(testurl, "风险测评")

                        return false
                    }

                    override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }

                    override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }

                    override fun onBannerClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }
                }).showDialog()


    }

    /**
     * 需要阅读
     */
    private fun showRiskReadDialog() {
        val followBuyResponse = this.data!!
        // The notice's content comes from knowRiskThenGoOnUrl. This activity is the listener, so
        // the two button answers arrive in OkClick and cancelClick.
        val consentDialog = ConsentDialog.newInstance("",
                "风险等级", followBuyResponse.knowRiskThenGoOnUrl,
                "继续操作", false)
        consentDialog.setListener(this)
        consentDialog.showIn(this)
        consentDialog.setCancelableFlag(true)
        consentDialog.setButtons("继续操作", "重新测评")

    }

    /**
     * The user agreed to go on despite the risk level, so the trade-password dialog opens and
     * requestFundStatus is sent alongside it. That request's success handler does nothing with the
     * response; its errors show a toast because showErrorToast is true.
     */
    override fun OkClick() {
        FundNavigator.showPayPwdDialog(messageHandler)

        requestFundStatus()

    }

    /**
     * Takes the same path as the dialog's assessment choice: it marks the screen for reload and
     * opens the assessment page.
     */
    override fun cancelClick() {

        needReloadOnResume = true
        val testurl = MyApplication.getInstance().openAccountResponse.testurl

        AppNavigator.openWebWithTitle(testurl, "风险测评")


    }


    @SuppressLint("HandlerLeak")
    private val messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 ->
                    FundNavigator.showPayPwdDialog(this)
                2 -> {
                    val pass = msg.obj as String
                    //调交易接口
                    submitBuy(pass)

                }
                4 ->
                    moveNextActivity(ForgetTradePwdActivity::class.java, null)
            }
        }
    }

    /**
     * Submits the follow purchase for initRequest.stockCode with the entered trade password.
     * Progress dialog 0 is shown here and closed in both callbacks, because showLoading is false
     * and the shared callback code skips its own dismiss.
     */
    private fun submitBuy(pass: String) {
        showDialog(0)
        val config = RequestConfig<BaseResponse<BuyResultResponse>>()
        config.requestId = 968
        config.params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("PortfolioCode", initRequest?.stockCode),
                KeyValueData("tradePassword", pass)
        )
        config.showLoading = false
        // With this true, a failed request runs onError, which closes the dialog, and also shows
        // e.message as a toast.
        config.showErrorToast = true
        config.onSuccess = {

            closeDialog(0)
            if (it.code ==200){
                val activityRequestContext = ActivityRequestContext()
                // The order number is passed to the result screen in the request context's id
                // field.
                activityRequestContext.id = it.data.orderNo

                // finish is called before the result screen opens, so back navigation from the
                // result does not return here.
                finish()
                moveNextActivity(PayResultFundGroupFollowActivity::class.java, activityRequestContext)
            } else{
                ToastTool.showToast(it.message)
            }


        }
        config.onError = {
            closeDialog(0)
            it?.displayMessage
        }
        if (config.showLoading) {
            showDialog(0)
        }
        mDisposables.add(RxHttp.request(config.isPost, config.isJson, config.needSign, config.needToken, config.useCache,
                config.requestId, config.params, config.extraParams,
                object : ApiStringCallback<BaseResponse<BuyResultResponse>>(config.type, config.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (config.showLoading) {
                            this@FundGroupFollowBuyActivity.dismissDialog(0)
                        }
                        config.onError?.invoke(e)
                        if (config.showErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(response: BaseResponse<BuyResultResponse>) {
                        if (config.showLoading) {
                            this@FundGroupFollowBuyActivity.dismissDialog(0)
                        }
                        config.onSuccess?.invoke(response)
                        this@FundGroupFollowBuyActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = this@FundGroupFollowBuyActivity.isFirstTag
                }))


    }

    /**
     * Sends initRequest.stockCode as FundCode with its own request id. It is only called from
     * OkClick.
     */
    private fun requestFundStatus() {

        val config = RequestConfig<BaseResponse<BuyResultResponse>>()
        config.requestId = 945
        config.params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("FundCode", initRequest?.stockCode)
        )
        config.showLoading = false
        config.showErrorToast = true
        config.onSuccess = {
        }
        config.onError = {
            it?.displayMessage
        }
        if (config.showLoading) {
            showDialog(0)
        }
        mDisposables.add(RxHttp.request(config.isPost, config.isJson, config.needSign, config.needToken, config.useCache,
                config.requestId, config.params, config.extraParams,
                object : ApiStringCallback<BaseResponse<BuyResultResponse>>(config.type, config.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (config.showLoading) {
                            this@FundGroupFollowBuyActivity.dismissDialog(0)
                        }
                        config.onError?.invoke(e)
                        if (config.showErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(response: BaseResponse<BuyResultResponse>) {
                        if (config.showLoading) {
                            this@FundGroupFollowBuyActivity.dismissDialog(0)
                        }
                        config.onSuccess?.invoke(response)
                        this@FundGroupFollowBuyActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = this@FundGroupFollowBuyActivity.isFirstTag
                }))


    }

    private fun showAgreementText(data: FundGroupFollowBuyResponse?) {
        val original = data?.readText
        // readText is passed as both arguments and the NC4 color is used. The Spannable this
        // returns is the one the loop adds its spans to.
        val string = QuoteFormatter.highlightFirst(
                original,
                original,
                R.color.NC4
        )


        for (index in data!!.productInfos.indices){
            val agreementName = data.productInfos[index].name
            val agreementUrl = data.productInfos[index].url
            val span = FundGroupBuyActivity.LinkSpan {
            }
            string.setSpan(span, original!!.indexOf(agreementName),
                    original.indexOf(agreementName) + agreementName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.agreementText.text = string
        // A tap anywhere on the text opens the product profile list. The shared initRequest is
        // changed in place (title, boo set to true, type set to 1) and handed on.
        binding.agreementText.setOnClickListener {
            initRequest.title = "组合协议资料列表"
            initRequest.boo = true
            initRequest.type = 1
            moveNextActivity(FundProductProfileListActivity::class.java, initRequest)

        }


    }

    override fun itemConvert(helper: BaseViewHolder, item: FundGroupAdjustment) {
        helper.setText(R.id.fundName, item.fundName)
        helper.setText(R.id.fundCode, item.fundCode)
        helper.setText(R.id.changePercent, item.ratioBeforeStr)
        helper.setText(R.id.afterChangePercent, item.ratioAfterStr)

        // direction 2 shows the sell arrow, 1 the buy arrow and 0 the no-change arrow. Any other
        // value sets no image.
        when (item.direction) {
            2 ->
                helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_sell_arrow)
            1 ->
                helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_buy_arrow)
            0 ->
                helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_nochange_arrow)
        }

    }

    override fun itemClick(helper: BaseViewHolder, item: FundGroupAdjustment) {
        // The stock type code is worked out from the item's market, and the literal "real" is
        // passed as the final argument.
        AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(item.market), item.innerCode, item.fundCode, item.fundName, item.market,"real")
    }


}
