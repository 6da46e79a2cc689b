/*
 * Shows a phone-and-code form inside its host activity and turns it into a collect request, or
 * into a hand-off to the login flow. Each constructor inflates the layout, binds the child views,
 * registers itself as their click listener and reads the login state once to choose the form or a
 * logged-in tip. Taps go through onClick to sendSmsCode, which starts a 60-second countdown, or to
 * getDKRight, which validates the input and calls submitCollect. Network subscriptions share
 * mDisposables, which is cleared when the view leaves the window.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.EntranceData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.QuantDkActiveResponse
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool

import net.RequestHelper
import app.request2.ApiStringCallback
import bus.MessageBus
import io.reactivex.disposables.CompositeDisposable
import util3.StringUtils2

class GetDkDialogFromFindPageView : ConstraintLayout, View.OnClickListener {
    /**领取点金按钮面板*/
    var top_icon: ImageView? = null
    var dialogBg: ImageView? = null
    /**
     * Set in initView by casting the constructor's context, so building this view with any context
     * that is not a SystemBasicActivity throws ClassCastException.
     */
    internal lateinit var activity: SystemBasicActivity
    internal lateinit var dataView: ConstraintLayout
    private lateinit var inflater: LayoutInflater
    var outsideTouchArea: View? = null
    var closeDialogBtn: ImageView? = null
    var mobileEdit: EditText? = null
    var codeEdit: EditText? = null
    var getCode: TextView? = null
    var submitBtn: TextView? = null
    var countdown_progress: CountdownTextView? = null
    /**
     * getDKRight reads this group's visibility to decide whether the typed phone and code are
     * needed.
     */
    var loginGroup: Group? = null //登录状态下view禁忌
    var loginedTips: TextView? = null

    /**
     * Sent as fromtype by submitCollect and passed to goLoginWithRelation, so setFromType must be
     * called before the user submits for the new value to take effect.
     */
    private var fromType = 42 //来源
    /**
     * Holds the subscriptions from submitCollect, including the nested follow-up request.
     */
    protected var mDisposables: CompositeDisposable? = CompositeDisposable()

    constructor(context: Context) : super(context) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun setFromType(fromType: Int) {
        this.fromType = fromType
    }

    /**
     * Used as feedback for an empty field. CycleInterpolator(7f) repeats the loaded animation's
     * motion seven times within its duration.
     */
    private fun shakeView(view: View){
        //抖动
        val  shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake)
        shakeAnim.interpolator = CycleInterpolator(7f)
        view.startAnimation(shakeAnim)
    }
    /**
     * Maps three states onto two layouts. A logged-in user with an unbound phone gets the tip, the
     * top icon and the nologin background, with the inputs hidden. A logged-in user with a bound
     * phone, and a logged-out user, both get the inputs and the plain background. It is called
     * only from initView, so the layout reflects the state at construction.
     */
    private fun refreshLoginState() {
        //登录状态
        if(UserManager.isLoggedIn()){
            //未绑定手机
            if (UserManager.isPhoneUnbound()){
                loginGroup!!.visibility=GONE
                loginedTips!!.visibility= VISIBLE
                top_icon!!.visibility= VISIBLE
                dialogBg!!.setBackgroundResource(R.drawable.tanchuang_gold_nologin)
            }else{
                loginGroup!!.visibility= VISIBLE
                loginedTips!!.visibility=GONE
                top_icon!!.visibility=GONE
                dialogBg!!.setBackgroundResource(R.drawable.tanchuang_gold)
            }
        }else{
            //未登录
            loginGroup!!.visibility= VISIBLE
            loginedTips!!.visibility=GONE
            top_icon!!.visibility=GONE
            dialogBg!!.setBackgroundResource(R.drawable.tanchuang_gold)
        }
    }
    /**
     * The phone is checked before the code, so an empty phone shakes only the phone field and
     * returns. With the inputs hidden, the stored user phone is submitted with an empty code and
     * isLogined false.
     */
    private fun getDKRight() {
        //需要输入手机号和验证码的状况
        if (loginGroup!!.visibility==VISIBLE){
            val mobile =mobileEdit!!.text.toString()
            val code =codeEdit!!.text.toString()
            if(TextUtils.isEmpty(mobile)){
                shakeView(mobileEdit!!)
                return}
            if (TextUtils.isEmpty(code)){
                shakeView(codeEdit!!)
                return
            }
            // Hidden only after validation passes, so the keyboard stays up while a field shakes.
            StringUtils2.hideKeyboard(context,codeEdit)

            // Only a logged-in user with a bound phone submits directly. Everyone else goes
            // through goLoginWithRelation with the typed phone and code.
            if (UserManager.isLoggedIn()&&!UserManager.isPhoneUnbound()){
                //已登录不用跳转已有功能反馈手机号即可
                submitCollect(true,mobile,code)
            }else{
                //未登录火额哟绑定手机使用老的注册登录流程
                UserManager.goLoginWithRelation(activity,105,mobile,code,"",fromType, 1)
            }

        }else{
            StringUtils2.hideKeyboard(context,codeEdit)
            val mobile =UserManager.getUserPhone()
            //已登录不用跳转已有功能反馈手机号即可
            submitCollect(false,mobile,"")
        }
    }

    /**
     * The layout must be inflated into this view before findViewById. refreshLoginState runs last
     * because it dereferences the bound views with !!.
     */
    private fun initView(context: Context) {
        this.activity = context as SystemBasicActivity
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        LayoutInflater.from(context).inflate(R.layout.layout_find_getdk_dialog, this,true)

        outsideTouchArea = findViewById(R.id.outsideTouchArea)
        closeDialogBtn = findViewById(R.id.closeDialogBtn)
        mobileEdit = findViewById(R.id.mobileEdit)
        codeEdit = findViewById(R.id.codeEdit)
        getCode = findViewById(R.id.getCode)
        submitBtn = findViewById(R.id.submitBtn)
        countdown_progress = findViewById(R.id.countdown_progress)
        loginGroup = findViewById(R.id.loginGroup)
        loginedTips = findViewById(R.id.loginedTips)
        top_icon=findViewById(R.id.top_icon)
        dialogBg=findViewById(R.id.dialogBg)
        getCode!!.setOnClickListener(this)
        submitBtn!!.setOnClickListener(this)
        closeDialogBtn!!.setOnClickListener(this)
        outsideTouchArea!!.setOnClickListener(this)
        dialogBg!!.setOnClickListener(this)

        refreshLoginState()

    }
    /**
     * isLogined drives two parameters. For example, the hidden-input path passes false, which adds
     * getMobile=1 and sends verify=0, while the typed-input path passes true and sends verify=1
     * without getMobile.
     */
    private fun submitCollect(isLogined: Boolean,mobile: String,code:String) {
        val params: MutableList<KeyValueData> =
            ArrayList()
        params.add(KeyValueData("action", "freecollect"))
        params.add(KeyValueData("courseid", "4357"))
        params.add(KeyValueData("mobile", mobile))
        params.add(KeyValueData("code", code))
        if(!isLogined){
            params.add(KeyValueData("getMobile","1"))
        }
        params.add(KeyValueData("usertoken", UserManager.getUserToken()))
        params.add(KeyValueData("verify", if (isLogined) 1 else 0))
        //来源
        params.add(KeyValueData("fromtype", fromType))

        mDisposables!!.add(RequestHelper.requestGeneric(false, false, false, true, false, 797, params, null, object: ApiStringCallback<QuantDkActiveResponse>(){
            override fun onSuccess(t: QuantDkActiveResponse) {
                val response = t

                // Only code 0 counts as success. Any other code shows the server message and then
                // fires a second request, whose EntranceData decides whether the dialog hides.
                if (response.code == 0) {
                    //领取成功
                    MessageBus.getInstance().post("CLOSE_REFRESH_CURRENT_PAGE", response.message)
                    ToastTool.showToast(response.message)
                } else {
                    //领取失败,toast失败
                    ToastTool.showToast(response.message)
                    val params: MutableList<KeyValueData> =
                        ArrayList()
                    params.add(KeyValueData("userToken", UserManager.getUserToken()))
                    params.add(KeyValueData("innercode", ""))
                    mDisposables!!.add(RequestHelper.requestGeneric(false, false, false, true, false, 519, params, null, object: ApiStringCallback<EntranceData>(){
                        override fun onSuccess(data: EntranceData) {
                            val entranceData = data
                            // Only when dkInfo is present with status 3 does the view hide itself
                            // and post the same bus event, carrying the first response's message.
                            if (entranceData.dkInfo != null && entranceData.dkInfo.status == 3) {
                                this@GetDkDialogFromFindPageView.visibility = GONE
                                MessageBus.getInstance().post("CLOSE_REFRESH_CURRENT_PAGE", response.message)
                            }
                        }
                    }))
                }
            }
        }))
    }

    /**
     * smsType is 30 for a logged-in user with a bound phone and 29 otherwise, the same split
     * getDKRight uses. The request is queued on the activity's request cache rather than in
     * mDisposables. The label is blanked while the countdown runs from 60, and the finish callback
     * restores it.
     */
    private fun sendSmsCode() {
        //发送验证码
        val mobile =mobileEdit!!.text.toString()
        if(TextUtils.isEmpty(mobile)){
            shakeView(mobileEdit!!)
            return}

        getCode!!.text=""
        val params: MutableList<KeyValueData> = ArrayList()
        params.add(KeyValueData("mobile", mobile))
        if(UserManager.isLoggedIn()&&!UserManager.isPhoneUnbound()){
            params.add(KeyValueData("smsType", 30))
        }else{
            params.add(KeyValueData("smsType", 29))
        }
        val requestContext = ActivityRequestContext()
        requestContext.setRequestID(377)
        requestContext.setKeyValueDatas(params)
        (context as SystemBasicActivity).addRequestToRequestCache(requestContext)
        countdown_progress!!.visibility=VISIBLE
        countdown_progress!!.start(60,60f)
        countdown_progress!!.setOnFinish { resetGetCodeButton(this) }
    }
    /**
     * Disposes the subscriptions added in submitCollect before the view is detached.
     */
    override fun onDetachedFromWindow() {
        mDisposables?.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Takes the view as a parameter because it is called from the countdown's finish lambda with
     * this. It restores the label that sendSmsCode blanked.
     */
    private fun resetGetCodeButton(dialog: GetDkDialogFromFindPageView) {
        dialog.getCode!!.text = "获取验证码"
        dialog.countdown_progress!!.visibility = GONE
    }

    /**
     * Close finishes the whole host activity. getCode takes focus before the SMS request is sent.
     * Taps on outsideTouchArea and dialogBg reach the empty else branch.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.closeDialogBtn -> {
                activity?.finish()
            }
            R.id.submitBtn -> {
                getDKRight()
            }
            R.id.getCode -> {
                getCode!!.requestFocus()
                sendSmsCode()
            }
            else -> {
            }
        }
    }
}
