/*
 * Shows a dialog where the user enters a phone number and SMS code, or uses the stored phone, to
 * submit a gold-stock request, then shows the outcome in the same dialog. newInstance puts
 * fromtype in the arguments and keeps the Builder in a field. onCreateView wires the views,
 * applies the Builder text and uses the login session to choose which view group is shown. Clicks
 * either queue an SMS request through the host activity or send request 829. Its nested callback
 * posts the result on MessageBus, and initData's subscriber turns that result into the final view,
 * so the response never reaches the fragment directly.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.QuantDkActiveResponse
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool

import util3.StringUtils2
import io.reactivex.disposables.CompositeDisposable
import app.network.RxHttp
import bus.MessageBus
import app.request2.ApiStringCallback

class GoldStockLoginDialogFragment : DialogFragment(), View.OnClickListener {
    private lateinit var dialogTitle: TextView
    private lateinit var dialogContent: TextView
    private lateinit var loginGroup: Group
    private lateinit var afterLoginGroup: Group
    private lateinit var getGoldStockButton: TextView
    private lateinit var countdownProgress: CountdownTextView
    private lateinit var builder: Builder
    /**
     * Replaced by the fromtype argument in initData. submitLogin parses it with toInt, so it must
     * hold a numeric string.
     */
    private var fromType: String = "17"
    /**
     * Holds the request from requestGetGoldStock so onDestroy can dispose of it.
     */
    private var requestHolder = CompositeDisposable()
    private lateinit var mobileInput: EditText
    private lateinit var codeInput: EditText
    private lateinit var getCodeButton: TextView
    private lateinit var closeButton: ImageView
    private lateinit var successIcon: ImageView

    companion object {
        /**
         * Only fromtype goes into the Bundle. The builder lives in a plain field and is read later
         * by initData.
         */
        fun newInstance(fromtype: String, builder: Builder): GoldStockLoginDialogFragment {
            val fragment = GoldStockLoginDialogFragment()
            fragment.builder = builder
            val args = Bundle()
            args.putSerializable("fromtype", fromtype)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No window title is drawn, because the layout's dialogTitle view shows the title.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onDestroy() {
        // Disposes of any pending gold-stock request before the fragment goes away.
        requestHolder.clear()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_getgoldstock_dialog, container, false)
        initView(view)
        // initData writes into the views, so it must run after initView has looked them up.
        initData()
        return view
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Width is 80% of the screen, so a 1080 px display gives 864 px. The height stays at the
        // window's current value.
        dialog?.window?.setLayout((dm.widthPixels * 0.8).toInt(), dialog!!.window!!.attributes.height)
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun initView(view: View) {
        dialogTitle = view.findViewById(R.id.dialogTitle)
        dialogContent = view.findViewById(R.id.dialogContent)
        loginGroup = view.findViewById(R.id.loginGroup)
        afterLoginGroup = view.findViewById(R.id.afterLoginGroup)
        mobileInput = view.findViewById(R.id.mobile)
        codeInput = view.findViewById(R.id.code)
        getCodeButton = view.findViewById(R.id.getCode)
        getGoldStockButton = view.findViewById(R.id.getGoldStockBtn)
        countdownProgress = view.findViewById(R.id.countdown_progress)
        closeButton = view.findViewById(R.id.closeBtn)
        successIcon = view.findViewById(R.id.getSuccessIcon)

        getCodeButton.setOnClickListener(this)
        getGoldStockButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    private fun initData() {
        // This is a non-null cast, so a fragment created without the fromtype argument throws
        // here.
        fromType = arguments?.getSerializable("fromtype") as String

        showTitle(builder.getTitle())
        showContent(builder.getContent())
        updateLoginState()

        // GetGoldStockCallback is a nested class with no reference to this fragment, so its result
        // arrives through this bus subscription. The sticky copy is removed before the result is
        // handled.
        MessageBus.getInstance().observe(this, "GET_GOLDSTOCK_SUCCESS_CLOSE")  { result: String ->
            MessageBus.getInstance().removeSticky("GET_GOLDSTOCK_SUCCESS_CLOSE", String::class.java)
            handleResult(result)
        }
    }

    private fun showTitle(title: String) {
        // An empty title leaves dialogTitle with whatever visibility the layout gives it.
        if(!StringUtils2.isEmpty(title)){
            dialogTitle.setVisibility(View.VISIBLE)
            dialogTitle.text = title
        }
    }

    private fun showContent(content: String) {
        if(!StringUtils2.isEmpty(content)){
            dialogContent.setVisibility(View.VISIBLE)
            dialogContent.text = content
        }else{
            dialogContent.setVisibility(View.GONE)
        }
    }

    /**
     * Sets the mode that submitLogin reads back from loginGroup's visibility. When logged in and
     * isPhoneUnbound() is true, the inputs are hidden and submitting uses the stored phone. In
     * every other case the inputs stay visible.
     */
    private fun updateLoginState() {
        val isLoggedIn = UserSession.isLoggedIn()
        if (isLoggedIn) {
            if (UserSession.isPhoneUnbound()) {
                loginGroup.visibility = View.GONE
                dialogTitle.text = "领金股"
            } else {
                loginGroup.visibility = View.VISIBLE
                afterLoginGroup.visibility = View.GONE
                dialogTitle.text = "领金股"
                dialogContent.text = ""
            }
        } else {
            loginGroup.visibility = View.VISIBLE
            dialogTitle.text = "领金股"
            dialogContent.text = ""
        }
    }

    /**
     * Replaces the submit button's listener. Afterwards the button only posts LIVE_GETGOLD_FINISH
     * and dismisses the dialog, and it no longer reaches onClick.
     */
    private fun showResult(content: String, title: String, btnStr: String) {
        countdownProgress.visibility = View.GONE
        dialogContent.text = content
        dialogTitle.text = title
        loginGroup.visibility = View.GONE
        afterLoginGroup.visibility = View.VISIBLE
        getGoldStockButton.text = btnStr
        getGoldStockButton.setOnClickListener {
            MessageBus.getInstance().post("LIVE_GETGOLD_FINISH", "")
            dismiss()
        }
    }

    /**
     * commitAllowingStateLoss lets show run after the host has saved its state without throwing.
     * The added fragment can then be lost when that state is restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager?.beginTransaction()
        ft?.let {
            it.add(this, tag)
        }
        ft?.commitAllowingStateLoss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeBtn -> dismiss()
            R.id.getCode -> {
                codeInput.requestFocus()
                sendSmsCode()
            }
            R.id.getGoldStockBtn -> submitLogin()
        }
    }

    private fun submitLogin() {
        // A visible loginGroup means the user must type a phone number and code. Otherwise the
        // stored phone is used.
        if (loginGroup.visibility == View.VISIBLE) {
            val mobile = mobileInput.text.toString()
            val code = codeInput.text.toString()
            if (TextUtils.isEmpty(mobile)) {
                shakeView(mobileInput)
                return
            }
            if (TextUtils.isEmpty(code)) {
                shakeView(codeInput)
                return
            }
            // In this branch the dialog sends no request itself. The typed mobile, the code, 104
            // and fromType as an Int are handed to goLoginWithRelation.
            if (!UserSession.isLoggedIn() || UserSession.isPhoneUnbound()) {
                UserSession.goLoginWithRelation(
                    activity as SystemBasicActivity?,
                    104,
                    mobile,
                    code,
                    "",
                    fromType.toInt(),
                    1
                )
            } else {
                requestGetGoldStock(true, mobile, code)
            }
        } else {
            // This is the no-input path: it shows the fixed prompt and requests with the session
            // phone and an empty code.
            dialogTitle.text = "领金股"
            dialogContent.text = "投资机会稍纵即逝，马上领取拥抱金股"
            afterLoginGroup.visibility = View.VISIBLE
            val mobile = UserSession.getUserPhone()
            requestGetGoldStock(false, mobile, "")
        }
    }

    private fun sendSmsCode() {
        val mobile = mobileInput.text.toString()
        if(TextUtils.isEmpty(mobile)){
            shakeView(mobileInput)
            return
        }
        // The label stays blank while the countdown is visible and is restored in setOnFinish.
        getCodeButton.text = ""
        // The type is 30 when logged in and isPhoneUnbound() is false, which is the same condition
        // under which submitLogin requests directly. Otherwise it is 29.
        var smsType = 29
        if (UserSession.isLoggedIn() && !UserSession.isPhoneUnbound()) {
            smsType = 30
        }
        val keyValueDatas = arrayListOf(
            KeyValueData("mobile", mobile),
            KeyValueData("smsType", smsType)
        )

        val request = ActivityRequestContext().apply {
            requestID = 377
            setKeyValueDatas(keyValueDatas)
        }
        (context as SystemBasicActivity).addRequestToRequestCache(request)
        countdownProgress.visibility = View.VISIBLE
        countdownProgress.start(60, 60f)
        countdownProgress.setOnFinish {
            getCodeButton.text = "获取验证码"
            countdownProgress.visibility = View.GONE
        }
    }

    private fun shakeView(view: View) {
        val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
        // CycleInterpolator(7f) repeats the shake animation's motion seven times within its
        // duration.
        shake.interpolator = CycleInterpolator(7f)
        view.startAnimation(shake)
    }

    private fun requestGetGoldStock(isLogin: Boolean, mobile: String, code: String) {
        // With isLogin true the request carries verify=1 and the typed code. With isLogin false it
        // carries getMobile=1, verify=0 and an empty code.
        val params = arrayListOf<KeyValueData>(
            KeyValueData("action", "getgoldstock"),
            KeyValueData("mobile", mobile),
            KeyValueData("code", code)
        )
        if (!isLogin) {
            params.add(KeyValueData("getMobile", "1"))
        }
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        params.add(KeyValueData("verify", if(isLogin) 1 else 0))
        params.add(KeyValueData("fromtype", fromType))
        // Request id 829 is sent with GetGoldStockCallback. The resulting disposable is tracked so
        // onDestroy can cancel it.
        val requestCall = RxHttp.requestGeneric<QuantDkActiveResponse>(
            false,
            false,
            false,
            true,
            false,
            829,
            params,
            null,
            GetGoldStockCallback()
        )
       requestHolder.add(requestCall)
    }

    class GetGoldStockCallback() : ApiStringCallback<QuantDkActiveResponse>() {
        override fun onSuccess(data: QuantDkActiveResponse) {
            // Code -1 posts the server message text. Any other code posts its string form, so 0
            // becomes "0" for handleResult.
            if(-1 == data.code){
                MessageBus.getInstance().post("GET_GOLDSTOCK_SUCCESS_CLOSE", data.message)
            }else{
                MessageBus.getInstance().post("GET_GOLDSTOCK_SUCCESS_CLOSE", data.code.toString())
            }
        }
    }

    /**
     * "0" shows the success view, "-2" and "-3" share one tips view, and "-4" shows another. Any
     * other string, such as a server message posted for -1 or a code like "1", only raises a toast
     * and leaves the dialog as it was.
     */
    private fun handleResult(result: String) {
        val context = context
        // The keyboard is hidden first so it does not cover the result view.
        StringUtils2.hideSoftInput(context, codeInput)
        when (result) {
            "0" -> {
                successIcon.setImageResource(R.drawable.getgoldstock_ok)
                showResult("稍后助理将与您电话联系，发布金股信息，请您注意接听电话，祝您投资顺利！", "提交成功", "我知道了")
            }
            "-2", "-3" -> {
                successIcon.setImageResource(R.drawable.warmtips)
                showResult("马上联系您的投资助理，领取盘前金股，祝您投资愉快！", "温馨提示", "我知道了")
            }
            "-4" -> {
                successIcon.setImageResource(R.drawable.warmtips)
                showResult("您已是示例公司的VIP用户，请留意产品导师的股票提示，祝您投资愉快！", "温馨提示", "我知道了")
            }
            else -> ToastTool.showToast(result)
        }
    }


    /**
     * Carries the title and content strings that initData shows when the dialog opens.
     */
    class Builder(private val context: Context) {
        private var content = ""
        private var title = ""
        fun getContent(): String {
            return content
        }

        /**
         * Returns the same Builder so calls can be chained.
         */
        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun getTitle(): String {
            return title
        }
    }
}
