/*
 * Runs the SMS signing step of fund account opening. onCreate reads the skip flag, fills the phone
 * number and agreement texts from the cached openAccountResponse, and requests a code at once by
 * clicking the get-code button in code. sendSmsCode sends request 879 with the token and the shown
 * phone, and a 200 reply starts the button's countdown. signSms sends request 880 with the entered
 * code, and a 200 reply marks the cached response signed, posts an EmptyHolder event and closes
 * the screen. Skipping can open the risk test and closes FundOpenAccountActivity when it is
 * tracked.
 */
package com.talrevel.stock.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import kotterknife.bindView
import org.greenrobot.eventbus.EventBus
import app.request2.ApiStringCallback
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.SimpleTextWatcher
import com.talrevel.stock.openaccount.FundOpenAccountActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.data.model.ResultBean
import app.binding.FundSmsCheckBinding
import app.model.EmptyHolder
import network.ApiClient
import util3.AppManager
import util3.StringUtils2

class FundSmsCheckActivity : SystemBasicSubActivity() {
    /**
     * Shown, labelled as skip, only when showSkip is true.
     */
    private val titleRightBtn by bindView<TextView>(R.id.titleRightBtn)

    private lateinit var binding: FundSmsCheckBinding

    /**
     * Read from the "isShowSkip" extra that start() puts in; it controls whether the skip button
     * appears and whether skipping opens the risk test.
     */
    private var showSkip = false

    override fun refreshData() {
    }

    override fun setLayout() {
        binding = FundSmsCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)

        intent.apply {
            showSkip = getBooleanExtra("isShowSkip", false)
        }


        titleNameView.text = "短信签约"
        if (showSkip) {
            titleRightBtn.text = "跳过"
            titleRightBtn.visibility = View.VISIBLE
        }

        val response = MyApplication.getInstance().openAccountResponse
        binding.tvMobile.text = response?.phone
        response?.run {
            // The texts change only when both lists hold at least two entries, and the mapping
            // crosses: titles[0] to tvTitle1, contents[0] to tvTitle2, titles[1] to tvContent1,
            // contents[1] to tvContent2; an empty entry keeps the layout's text.
            if (smsSignTitles != null
                && smsSignTitles.size >= 2
                && smsSignContents != null
                && smsSignContents.size >= 2
            ) {

                val tvTitle1 = smsSignTitles[0]
                if (!StringUtils2.isEmpty(tvTitle1)) {
                    binding.tvTitle1.text = tvTitle1
                }

                val tvTitle2 = smsSignContents[0]
                if (!StringUtils2.isEmpty(tvTitle2)) {
                    binding.tvTitle2.text = tvTitle2
                }

                val tvContent1 = smsSignTitles[1]
                if (!StringUtils2.isEmpty(tvContent1)) {
                    binding.tvContent1.text = tvContent1
                }

                val tvContent2 = smsSignContents[1]
                if (!StringUtils2.isEmpty(tvContent2)) {
                    binding.tvContent2.text = tvContent2
                }
            }
        }

        binding.etCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Next is enabled only while the code field has text.
                binding.nextBtn.isEnabled = !StringUtils2.isEmpty(binding.etCode.textEx)
            }
        })
        binding.nextBtn.setOnClickListener { signSms() }
        titleRightBtn.setOnClickListener { finishWithSkip() }

        binding.getCodeBtn.setOnClickListener { sendSmsCode() }

        // With no cached phone, the cache is refreshed and read again, and the label shows
        // whatever phone the cache holds right after that call.
        if (response?.phone.isNullOrEmpty()) {
            UserSession.refreshOpenAccount()
            val res1 = MyApplication.getInstance().openAccountResponse
            binding.tvMobile.text = res1?.phone
        }

        // This runs after the phone label is filled, because sendSmsCode reads the phone from that
        // label.
        binding.getCodeBtn.performClick()
    }

    private fun signSms() {
        // Paired with closeDialog(0) in the reply callback.
        showDialog(0)

        val request = ArrayList<KeyValueData>()
        request.add(KeyValueData("Code", binding.etCode.textEx))

        request.add(
            KeyValueData(
                "userToken",
                UserSession.getUserToken()
            )
        )

        // The call is kept in mDisposables with the screen's other requests; 880 selects the
        // signing request, and the flags are passed as they stand.
        mDisposables.add(
            ApiClient.requestGeneric(
                true, false, false, true, false, 880, request, null,
                object : ApiStringCallback<ResultBean<String>>() {
                    override fun onSuccess(bean: ResultBean<String>?) {
                        // The dialog is closed on every reply, before the code is checked;
                        // closeDialog skips it when a reply of the screen's own requests closed it.
                        closeDialog(0)
                        // Only code 200 counts as success; any other reply shows the server's
                        // info, or the fixed failure text when info is empty.
                        if (bean?.code == 200) {
                            val response = MyApplication.getInstance().openAccountResponse
                            response?.apply {
                                // The shared cached response is changed in place, so code that
                                // reads it later sees the account as signed.
                                smsSign = 1
                            }
                            ToastTool.showToast("短信签约成功")
                            // EmptyHolder carries no data; it only tells subscribers that signing
                            // finished.
                            EventBus.getDefault().post(EmptyHolder())
                            finish()
                        } else ToastTool.showToast(
                            if (StringUtils2.isEmpty(bean?.info)) "短信签约失败" else bean!!.info
                        )
                    }
                }
            )
        )
    }

    /**
     * The risk test opens only when skipping was offered; res or testurl may be null and is passed
     * as it is.
     */
    private fun finishWithSkip() {
        if (showSkip) {
            val res = MyApplication.getInstance().openAccountResponse
            FundNavigator.openRiskTest(0, res?.testurl)
        }
        // Closes the account-opening screen when AppManager still tracks it, and then closes this
        // one.
        if (AppManager.getInstance().hasActivity(FundOpenAccountActivity::class.java)) {
            AppManager.getInstance().finishActivityOfClass(FundOpenAccountActivity::class.java)
        }
        finish()
    }

    private fun sendSmsCode() {
        val request = ArrayList<KeyValueData>()
        request.add(
            KeyValueData(
                "usertoken",
                UserSession.getUserToken()
            )
        )
        // The phone comes from the label, so an empty label sends an empty phone.
        request.add(
            KeyValueData(
                "phone",
                binding.tvMobile.text.toString()
            )
        )

        mDisposables.add(
            ApiClient.requestGeneric(
                true, false, false, true, true, 879, request, null,
                object : ApiStringCallback<ResultBean<String>>() {
                    override fun onSuccess(bean: ResultBean<String>?) {
                        if (bean?.code == 200) {
                            // The countdown starts only on code 200; on failure the button stays
                            // usable and a toast explains why.
                            binding.getCodeBtn.startCountDown()
                        } else ToastTool.showToast(
                            if (StringUtils2.isEmpty(bean?.info)) "获取短信验证码失败"
                            else bean!!.info
                        )
                    }
                }
            )
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context, showSkip: Boolean) {
            val intent = Intent(context, FundSmsCheckActivity::class.java)
            intent.putExtra("isShowSkip", showSkip)
            context.startActivity(intent)
        }
    }
}
