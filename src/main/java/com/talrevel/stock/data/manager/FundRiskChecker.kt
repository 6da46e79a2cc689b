/*
 * Runs the risk checks that gate a fund buy or sell. requestRiskMatch posts request 1093 with the
 * user token and fund code, then passes the response through checkKycRisk, checkPortfolioRisk and
 * checkBuyTip in that order. Each check takes a continuation and calls it only when its part
 * passes or is absent. Otherwise it shows a dialog or opens a web page, and the chain stops there;
 * checkBuyTip resumes only when its dialog listener fires. When all checks pass, a signed
 * portfolio goes to the sell or buy screen by tradeType, and an unsigned one opens the signing
 * URL, all through AppNavigator.activity.
 */
package com.talrevel.stock.data.manager

import android.view.View
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundRealCompoundData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.fund.activity.FundGroupWithInvestmentBuyActivity
import com.talrevel.stock.fund.activity.FundGroupWithInvestmentSellActivity
import com.talrevel.stock.fund.dialog.BuyRiskTipDialog
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException
import network.ApiRequester
import request.RequestCallback
import app.request2.RequestConfig

object FundRiskChecker {

    /**
     * 匹配用户 和 基金 的 风险等级
     * @param tradeType 1 代表买入 2 代表卖出
     */
    @JvmStatic
    fun requestRiskMatch(fund: FundRealCompoundData, tradeType: Int) {
        // Built before the request so the buy or sell screen reached at the end receives the fund
        // code and name.
        val requestContext = ActivityRequestContext().apply {
            stockCode = fund.fundcode
            stockName = fund.fundname
        }

        // The request is sent only when moveFundBindStep() returns false; otherwise this method
        // does nothing more.
        if (!AppNavigator.activity.moveFundBindStep()) {
            val activity: SystemBasicActivity = AppNavigator.activity
            val config = RequestConfig<BaseResponse<FundInvestmentData.RiskMatchData>>()
            config.setRequestId(1093)
            config.setParams(
                arrayListOf(
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("strategyCode", fund.fundcode)
                )
            )
            config.setEnableCache(false)
            config.setSilent(true)
            config.setPost(true)
            // Inside the nested continuations, it still refers to this response, because each
            // continuation takes no argument.
            config.setOnSuccess {

                //现在是没有kyc， 没有用户 portfolio 风险等级  ==》
                //进行 buy 提示
                checkKycRisk(it.data?.kycMatchItem) {
                    checkPortfolioRisk(it.data?.userPortfolioRiskMatchItem) {
                        checkBuyTip(it.data) {
                            if (it.data.portfolioSignResultItem.isSign) {
                                // With a signed portfolio, a tradeType other than 1 or 2 matches
                                // neither branch, so no screen opens.
                                if (tradeType == 2) {
                                    // tradeType 2  卖出
                                    AppNavigator.activity.moveNextActivity(
                                        FundGroupWithInvestmentSellActivity::class.java,
                                        requestContext
                                    )
                                } else if (tradeType == 1) {
                                    // tradeType 1  买入持仓详情
                                    AppNavigator.activity.moveNextActivity(
                                        FundGroupWithInvestmentBuyActivity::class.java,
                                        requestContext
                                    )
                                }
                            } else {
                                // 跳去绑定页面
                                val url = it.data.portfolioSignResultItem.url
                                // tradeType is passed along with the signing URL, so the page
                                // opened there knows whether a buy or a sell started the flow.
                                AppNavigator.openWebWithOperate(
                                    url,
                                    tradeType
                                )
                            }
                        }
                    }
                }

            }
            // A failed request only prints its stack trace, and the check chain never starts.
            config.setOnError { it?.printStackTrace() }
            // Loading dialog 0 is shown only when the config asks for it, and each callback below
            // dismisses it under the same condition.
            if (config.isShowDialog()) {
                activity.showDialog(0)
            }
            // The subscription is added to the activity's mDisposables, together with that
            // activity's other requests.
            activity.mDisposables.add(
                ApiRequester.request(
                    config.isEnableCache(),
                    config.isSilent(),
                    config.isPost(),
                    config.isEncrypt(),
                    config.isJson(),
                    config.getRequestId(),
                    config.getParams(),
                    config.getHeaders(),
                    object : RequestCallback<BaseResponse<FundInvestmentData.RiskMatchData>>(
                        config.getType(),
                        config.getClazz()
                    ) {
                        // Runs in this order: dismiss the loading dialog, run the config's error
                        // callback, then show a toast with the message if the config asks for one.
                        override fun onError(e: ApiException?) {
                            if (config.isShowDialog()) {
                                activity.dismissDialog(0)
                            }
                            config.getOnError()?.invoke(e)
                            if (config.isShowToast()) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        override fun onSuccess(result: BaseResponse<FundInvestmentData.RiskMatchData>) {
                            if (config.isShowDialog()) {
                                activity.dismissDialog(0)
                            }
                            // The check chain runs before isFirstTag is cleared, so isFirst() is
                            // still true for this response's own handling on a fresh activity.
                            config.getOnSuccess()?.invoke(result)
                            activity.isFirstTag = false
                        }

                        // Reports the activity's isFirstTag, which stays false after any
                        // successful response from this activity.
                        override fun isFirst(): Boolean {
                            return activity.isFirstTag
                        }
                    })
            )
        }
    }


    /**
     * 用户买入前需要先显示警告框提示做风险测评
     */
    fun checkBuyTip(
        data: FundInvestmentData.RiskMatchData?,
        action: () -> Unit
    ): Unit {
        // With no match data there is nothing to warn about, so the flow continues at once.
        if (data == null) return action()

        val buyTipItem = data?.buyTipItem
        // A response without a buyTipItem also skips the tip.
        if (data == null || buyTipItem == null) return action()
        //C5 不显示
        if (buyTipItem.userRiskLevel == "C5" || buyTipItem.buyRiskIsRead) return action()

        // From here on, action runs only from the dialog's listener, not directly.
        val dialog = BuyRiskTipDialog.newInstance(
            data.strategyCode,
            buyTipItem
        )
        dialog.show(AppNavigator.activity.supportFragmentManager, "RiskDialog")
        // The listener is attached after show(), so it is in place before any button press reaches
        // it.
        dialog.setListener {
            action()
        }

    }


    /**
     * 检查用户 和 policy 的风险等级
     */
    fun checkPortfolioRisk(
        data: FundInvestmentData.UserPortfolioRiskMatchData?,
        action: () -> Unit
    ) {

        // Missing portfolio data counts as a pass.
        if (data == null) {
            action()
            return
        }

        if (data.isMatch) {
            action()

        } else {

            // Both levels are highlighted inside the tip text so the user can compare them.
            val userStr = data.userRiskLevel
            val fundStr = data.strategyRiskLevel

            // Neither button of this dialog calls action, so a portfolio mismatch ends the buy or
            // sell flow here.
            CustomDialogWithBuilderMode
                .Builder(AppNavigator.activity)
                .setTitle(data.buyFundRiskTitle, 16, R.color.NC1)
                .setTitleMargins(0, 20, 0, 0)
                .setTitleBold()
                .setCancelable2(true)
                .setContent(data.buyFundRiskTip)
                .setHighlightTexts(arrayListOf(userStr, fundStr))
                .setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(20, 20, 20, 20)
                .setContentGravity(128)
                .setLeftButton(true, "取消", R.color.NC8, R.color.NC4, 16, 2)
                .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2)

                .setListener(object :
                    CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                    override fun onOkButtonClick(
                        dialog: CustomDialogWithBuilderMode?,
                        view: View?
                    ): Boolean {
                        // Like the other handlers here, this returns false and does not continue
                        // the flow.
                        return false
                    }

                    override fun onLeftButtonClick(
                        dialog: CustomDialogWithBuilderMode?,
                        view: View?
                    ): Boolean {
                        return false
                    }

                    override fun onRightButtonClick(
                        dialog: CustomDialogWithBuilderMode?,
                        view: View?
                    ): Boolean {
                        // Only the retest button does anything: it opens the risk-test page titled
                        // 测评.
                        AppNavigator.openWebWithTitle(
                            data.riskTestUrl,
                            "测评"
                        )
                        return false
                    }

                    override fun onBannerClick(
                        dialog: CustomDialogWithBuilderMode?,
                        view: View?
                    ): Boolean {
                        return false
                    }
                }).showDialog()
        }
    }


    /**
     * 检查用户 和 基金 的风险等级  匹配是主动弹的
     */
    fun checkKycRisk(
        data: FundInvestmentData.KycData?,
        action: () -> Unit
    ) {
        // Missing KYC data counts as a pass.
        if (data == null) {
            action()
            return
        }

        if (data.isMatch) {
            action()
        } else {
            // A completed KYC with a mismatched level gets a dialog offering a retest. An
            // unfinished KYC skips the dialog and opens the questionnaire directly. In both cases
            // action is never called.
            if (data.isComplete) {

                //已经做完kyc
                CustomDialogWithBuilderMode
                    .Builder(AppNavigator.activity)
                    .setTitle("提示", 16, R.color.NC1)
                    .setTitleMargins(0, 20, 0, 0)
                    .setTitleBold()
                    .setCancelable2(true)
                    .setContent(data.kycRiskTip)
                    .setContentTextStyle(R.color.NC1, 14)
                    .setContentMargins(20, 20, 20, 20)
                    .setContentGravity(128)
                    .setLeftButton(true, "暂不测评", R.color.NC8, R.color.NC13, 16, 2)
                    .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2)
                    .setListener(object :
                        CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                        override fun onOkButtonClick(
                            dialog: CustomDialogWithBuilderMode?,
                            view: View?
                        ): Boolean {
                            return false
                        }

                        override fun onLeftButtonClick(
                            dialog: CustomDialogWithBuilderMode?,
                            view: View?
                        ): Boolean {
                            return false
                        }

                        override fun onRightButtonClick(
                            dialog: CustomDialogWithBuilderMode?,
                            view: View?
                        ): Boolean {
                            // The retest reuses kycUrl, the same page opened below when the KYC is
                            // unfinished.
                            AppNavigator.openWebWithTitle(
                                data.kycUrl,
                                "测评"
                            )
                            return false
                        }

                        override fun onBannerClick(
                            dialog: CustomDialogWithBuilderMode?,
                            view: View?
                        ): Boolean {
                            return false
                        }
                    }).showDialog()
            } else {
                //进行 KYC 提问
                AppNavigator.openWebWithTitle(
                    data.kycUrl,
                    "测评"
                )
            }
        }
    }
}
