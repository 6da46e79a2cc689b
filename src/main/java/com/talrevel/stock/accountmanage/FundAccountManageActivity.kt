/*
 * Shows a fund account screen that reloads account data on each resume and on pull-to-refresh,
 * sending only the user token to FundAccountViewModel. Each response posted to resultLiveData is
 * cast to FundAccountManageData and bound to the status labels and row click handlers, and then
 * the refresh spinner is stopped. The risk-test state found while binding is kept in needRiskTest
 * and riskTestUrl and passed on to OpenAccountInfoActivity through ActivityRequestContext. The
 * service phone is stored as both the text and the tag of the tel view, so the phone can be dialed
 * from the label or from the confirm dialog.
 */
package com.talrevel.stock.accountmanage

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.FundAccountManageBinding
import app.ext.setVisible
import app.fund.FundAccountViewModel
import app.ui2.StatusBarHelper
import com.talrevel.stock.R
import com.talrevel.stock.PwdManagerActivity
import com.talrevel.stock.TradePwdSetResetActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundAccountManageData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import util3.StringUtils2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import androidx.core.content.ContextCompat
class FundAccountManageActivity : SystemBasicSubActivity() {
    /**
     * Built with NewInstanceFactory.create, which calls the constructor directly, so a new model
     * comes with every onCreate.
     */
    private lateinit var manageModel: FundAccountViewModel
    private lateinit var binding: FundAccountManageBinding
    /**
     * Set by bindFundData when needMakeUpRiskTest is 1 or 2 and cleared when it is 0; read only by
     * the item1Layout click handler.
     */
    private var needRiskTest = false
    /**
     * Only reassigned when the risk-test code is 1 or 2; otherwise it keeps its earlier value.
     */
    private var riskTestUrl = ""
    /**
     * binding is lateinit, so it must be assigned here before setEvent or bindFundData touch it.
     */
    override fun setLayout() {
        binding = FundAccountManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.initStatusBar(this)
        titleNameView?.text = "基金账户管理"
        manageModel = ViewModelProvider.NewInstanceFactory().create(FundAccountViewModel::class.java)
        manageModel.postResponse()
        // Observed with this activity as lifecycle owner; responses from both onResume and
        // pull-to-refresh arrive here.
        manageModel.resultLiveData.observe(this) {
            handleFundInfo(this , it)
        }
        setEvent()
    }

    /**
     * A null response returns before finishRefresh, so the spinner keeps running. A payload of
     * another type casts to null, bindFundData returns early, and the spinner still stops.
     */
    private fun handleFundInfo(activity: FundAccountManageActivity, response: BaseResponse<*>?) {
        if (response == null) {
            return
        }
        val fundInfo = response.data as? FundAccountManageData;
        activity.bindFundData(fundInfo)
        binding.refreshLayout.finishRefresh()
    }

    private fun bindFundData(data: FundAccountManageData?) {
        if (data == null) {
            return
        }
        // The tag copy is what the tel click listener in setEvent reads before dialing.
        binding.tel.text = data.servicePhone
        binding.tel.tag = data.servicePhone
        // An empty or null tip clears the label; a non-empty tip is shown in NC12.
        if (data.needMakeUpTip.isNullOrEmpty()) {
            binding.status1.text = ""
        } else {
            binding.status1.text = data.needMakeUpTip
            binding.status1.setTextColor(ContextCompat.getColor(this, R.color.NC12))
        }
        // Any nonzero flag shows the warning text, e.g. needMakeUpBank 1 shows the unbound-card
        // text and 0 shows nothing.
        binding.status2.text = if (data.needMakeUpBank == 0) "" else "未绑定银行卡"
        binding.status3.text = if (data.needMakeUpPassword == 0) "" else "未设置"
        // 1 (not tested) and 2 (expired) both mark a test as needed and keep the URL. Any code
        // other than 0, 1 or 2 leaves the label and both fields unchanged.
        when (data.needMakeUpRiskTest) {
            1 -> {
                binding.status4.text = "未测评"
                binding.status4.setTextColor(ContextCompat.getColor(this, R.color.NC4))
                needRiskTest = true
                riskTestUrl = data.riskTestUrl
            }

            2 -> {
                binding.status4.text = "已过期，需重新测评"
                binding.status4.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                needRiskTest = true
                riskTestUrl = data.riskTestUrl
            }

            0 -> {
                binding.status4.text = ""
                needRiskTest = false
            }
        }
        // Listeners are replaced on every bind, so each one captures the newest data.
        binding.item4Layout.setOnClickListener {
            AppNavigator.openWebWithTitle(data.riskTestUrl, "风险测评")
        }
        binding.item5Layout.setOnClickListener {
            AppNavigator.openWebWithTitle(data.privateQualifiedUrl, "合格投资者认证")
        }
        binding.item5Layout.setVisible(!data.privateQualifiedUrl.isNullOrEmpty())
        // Dialing from this row goes through a confirmation dialog first, unlike a tap on the tel
        // label.
        binding.item6Layout.setOnClickListener { _ ->
            showCallConfirmDialog(data)
        }
        // Password flag 0 opens the manager page; any other value opens the set/reset page with
        // index 2.
        binding.item3Layout.setOnClickListener {
            if (data.needMakeUpPassword == 0) {
                moveNextActivity(PwdManagerActivity::class.java, null)
            } else {
                val request = ActivityRequestContext(-1)
                request.index = 2
                moveNextActivity(TradePwdSetResetActivity::class.java, request)
            }
        }
        // isRewardBoo carries needRiskTest, and OpenAccountInfoActivity uses it to show its
        // risk-test prompt.
        binding.item1Layout.setOnClickListener {
            val request = ActivityRequestContext()
            request.isRewardBoo = needRiskTest
            request.url = riskTestUrl
            moveNextActivity(OpenAccountInfoActivity::class.java, request)
        }
        binding.item2Layout.setOnClickListener {
            // When checkLoginOrBind returns true, the bank card list is not opened.
            if (UserSession.checkLoginOrBind(this)) {
                return@setOnClickListener
            }
            FundNavigator.openBankCardList()
        }
        binding.item5Layout.setVisible(!data.privateQualifiedUrl.isNullOrEmpty())
    }

    private fun setEvent() {
        // Pull-to-refresh takes the same path as onResume; the spinner is stopped in
        // handleFundInfo once the response arrives.
        binding.refreshLayout.setOnRefreshListener { refreshEvent(this, it) }
        binding.tel.setOnClickListener {
            // A missing or non-String tag, as before the first bind, makes the tap do nothing.
            val phone = it.tag as? String ?: return@setOnClickListener;
            StringUtils2.dial(this, phone)
        }
    }

    private fun refreshEvent(activity: FundAccountManageActivity, it: RefreshLayout) {
        activity.refreshData()
    }

    private fun showCallConfirmDialog(data: FundAccountManageData) {
        CustomDialogWithBuilderMode.Builder(this)
            .setTitle("提示", 16, R.color.NC1)
            .setTitleBold()
            .setTitleMargins(12, 20, 12, 0)
            .setContent("确定要拨打电话：" + data.servicePhone + "吗")
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(10, 39, 10, 20)
            .setContentGravity(1)
            .setLeftButton(true, "取消", R.color.NC8, R.color.NC4, 16, 2)
            .setRightButton(true, "确定", R.color.NC13, R.color.NC9, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onRightButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    // Only the right button dials; the other callbacks do nothing beyond returning
                    // false.
                    StringUtils2.dial(this@FundAccountManageActivity, data.servicePhone)
                    return false
                }

                override fun onLeftButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onBannerClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onOkButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }
            }).showDialog()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the statuses after returning from the password, bank card
        // or risk-test pages.
        refreshData()
    }


    override fun refreshData() {
        // The token is the only parameter; the result comes back through resultLiveData, not as a
        // return value.
        var paramArray = ArrayList<KeyValueData>()
        paramArray.add(KeyValueData("usertoken", UserSession.getUserToken()))
        manageModel.loadAccountManage(this, paramArray)
    }
}
