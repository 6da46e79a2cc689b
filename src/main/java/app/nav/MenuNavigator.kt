/*
 * Turns a tapped menu entry into a page launch: navigate reads the entry's skiptype and starts an
 * activity, delegates to a helper navigator, or first runs login and fund checks. Several branches
 * also send a typed request after opening the page. Two branches start an asynchronous KYC query
 * and pass a wrapper around this navigator. The companion's static callbacks take a navigator and
 * a ResultBean and choose the next page from the KYC payload.
 */
package app.nav

import android.content.Intent
import com.talrevel.stock.ColumnListActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.VideoListActivity
import com.talrevel.stock.WebActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.quant.QuantDkHomePlusActivity
import com.talrevel.stock.billboard.BillboardActivity
import com.talrevel.stock.data.entity.FindTopData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.AskStockNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.NavigationHelper
import com.talrevel.stock.data.manager.TypedRequestSender
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.finance.activity.StrategyActivity
import com.talrevel.stock.find.TeachersActivity
import com.talrevel.stock.fund.activity.FundInvestmentAdvisorListActivity
import com.talrevel.stock.fund.activity.FundThemeListActivity
import com.talrevel.stock.fund.activity.telrovan.TelrovanKycResultActivity
import com.talrevel.stock.fund.activity.telrovan.TelrovanListActivity
import com.talrevel.stock.pick.activity.StockPickActivity
import com.teldavan.library.data.model.ResultBean

/**
 * 统一处理“查找”页菜单的跳转分发
 */
class MenuNavigator(
    private val activity: SystemBasicActivity
) {

    /** 查找页菜单点击统一入口 */
    fun navigate(menu: FindTopData.FindMenu, name: String) {
        // The when has no else branch, so any skiptype not listed here does nothing.
        when (menu.skiptype) {
            1 -> {
                // Only this web branch sets a title and a requestID of -1; openWeb passes just the
                // URL.
                val linkify = ActivityRequestContext()
                linkify.url = menu.skipurl
                linkify.title = menu.text
                linkify.requestID = -1
                activity.moveNextActivity(WebActivity::class.java, linkify)
            }

            3 -> {
                activity.moveNextActivity(FundThemeListActivity::class.java, null)
            }

            601 -> {
                FundNavigator.openSelectList()
            }

            602 -> {
                // The fund steps run only when checkLoginOrBind returns false.
                if (!UserSession.checkLoginOrBind(activity)) {
                    val step = MyApplication.getInstance().FUND_IDENTIFY_STEP
                    // A stored FUND_IDENTIFY_STEP of 4 opens nothing; any other value is passed on
                    // to the account-opening flow.
                    if (step != 4) {
                        FundNavigator.openOpenAccount(step)
                    }
                }
            }

            604 -> {
                if (!UserSession.checkLoginOrBind(activity)) {
                    // The KYC query runs only when moveFundBindStep returns false.
                    if (!activity.moveFundBindStep()) {
                        FundNavigator.queryKycData(activity, ResultRelay(this))
                    }

                }
            }

            603 -> {
                FundNavigator.openRanking(1)
            }


            406 -> {
                // The current user id is what is passed to openCashHomeIfLogin.
                val zoneId = UserSession.getUserId()
                FundNavigator.openCashHomeIfLogin(zoneId)
            }

            403 -> {
                FundNavigator.openUniteList()
            }

            607 -> {
                if (!UserSession.checkLoginOrBind(activity)) {
                    // Like 604, this query starts only after the login check returns false, but it
                    // uses a different result wrapper.
                    FundNavigator.queryKycPlan(activity, ResultRouter(this))
                }
            }

            1006 -> {
                activity.moveNextActivity(TeachersActivity::class.java, null)
                // The request is sent after the page is started, with code 5 and two empty
                // strings; the other tracking calls differ only in the code.
                TypedRequestSender.sendTypedRequest(5, "", "")
            }

            1002 -> {
                NavigationHelper.openBullBaoHome()
                TypedRequestSender.sendTypedRequest(7, "", "")
            }

            481 -> {
                activity.moveNextActivity(StockPickActivity::class.java, null)
            }

            480 -> {
                // This branch and the ones for 600, 605 and 606 launch from AppNavigator.activity
                // rather than from the constructor's activity.
                AppNavigator.activity.moveNextActivity(
                    BillboardActivity::class.java,
                    false
                )
            }

            600 -> {
                // A plain Intent is used here, so no ActivityRequestContext reaches
                // StrategyActivity.
                val intent = Intent(AppNavigator.activity, StrategyActivity::class.java)
                AppNavigator.activity.startActivity(intent)
            }

            605 -> {
                val context = ActivityRequestContext()
                context.title = menu.title
                AppNavigator.activity
                    .moveNextActivity(
                        VideoListActivity::class.java,
                        context
                    )
            }

            606 -> {
                val context = ActivityRequestContext()
                // The column list receives the menu's id rather than a URL or a title.
                context.setId(menu.id)
                AppNavigator.activity.moveNextActivity(ColumnListActivity::class.java, context)
            }

            1008 -> {
                val context = ActivityRequestContext()
                // The fromDK flag is set on the context before the quant home page is opened.
                context.setFromDK(true)
                activity.moveNextActivity(QuantDkHomePlusActivity::class.java, context)
                TypedRequestSender.sendTypedRequest(9, "", "")
            }

            1004 -> {
                AskStockNavigator.openAskStockChatPage(activity)
                TypedRequestSender.sendTypedRequest(4, "", "")
            }

            1005 -> {
                AppNavigator.ignoreEventE(0)
                TypedRequestSender.sendTypedRequest(12, "", "")
            }

            130 -> {
                // The page always opens, but a typed request is sent only when name matches one of
                // the three labels below; any other name sends nothing.
                openWeb(menu.skipurl)
                when (name) {
                    "炒股大赛" -> {
                        TypedRequestSender.sendTypedRequest(6, "", "")
                    }

                    "极速60s" -> {
                        TypedRequestSender.sendTypedRequest(10, "", "")
                    }

                    "猜涨跌" -> {
                        TypedRequestSender.sendTypedRequest(11, "", "")
                    }
                }
            }
        }
    }

    /**
     * 创建 [WebActivity] 跳转上下文并打开页面。
     */
    private fun openWeb(url: String?) {
        // Only the URL is set, so the page gets no title and no requestID.
        val context = ActivityRequestContext()
        context.url = url
        activity.moveNextActivity(WebActivity::class.java, context)
    }

    // ======================= 以下为静态回调处理 =======================
    companion object {
        @JvmStatic
        fun telrovanKycCallback(naoVigator: MenuNavigator,data: ResultBean<*>) {
            handleTelrovanKyc(naoVigator, data)
        }

        @JvmStatic
        fun investmentKycCallback(naoVigator: MenuNavigator, data: ResultBean<*>) {
            handleInvestmentKyc(naoVigator, data)
        }

        private fun handleInvestmentKyc(naoVigator: MenuNavigator, data: ResultBean<*>) {
            // This is an unchecked cast, so it throws if the payload is missing or has another
            // type.
            val kycData = data.data as FundInvestmentData.KycData
            // A complete KYC opens the advisor list from the navigator's activity; otherwise the
            // kycUrl is opened as a web page.
            if (kycData.isComplete) {
                naoVigator.activity.moveNextActivity(
                    FundInvestmentAdvisorListActivity::class.java,
                    null
                )
            } else {
                AppNavigator.openWebUrl(kycData.kycUrl)
            }
        }

        private fun handleTelrovanKyc(naoVigator: MenuNavigator,data: ResultBean<*>) {
            val kycData = data.data as FundTelrovanData.KycPlanData
            val currentStep = kycData.step
            // For example, step 0 or 1 opens the guide URL and step 5 opens the list; any other
            // value, such as 3, shows the result page for planId.
            when (currentStep) {
                0, 1 -> AppNavigator.openWebUrl(kycData.fundTelrovanH5GuideUrl)
                5 -> naoVigator.activity.moveNextActivity(TelrovanListActivity::class.java, null)
                else -> {
                    val context = ActivityRequestContext()
                    context.id = kycData.planId
                    naoVigator.activity.moveNextActivity(
                        TelrovanKycResultActivity::class.java,
                        context
                    )
                }
            }
        }
    }
}
