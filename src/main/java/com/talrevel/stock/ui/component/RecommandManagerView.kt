/*
 * Provides an input view for a six-character manager or invitation code, with a live lookup as the
 * user types. Text changes in managerCodeEdit become an Observable that is debounced by 800 ms and
 * passed through switchMap into requestManagerCode. That method either builds a local reply for
 * short input or sends request 1026. Replies reach applyResponse, which sets codeValid and
 * switches between the managerName and errorInfo views. On init, except inside
 * FundOpenAccountActivity, request 1028 fetches an existing invitation code and hides the whole
 * view when one exists. `activity` here is the one imported from AppNavigator, not this view's
 * context.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.binding.LayoutRecommandManagerBinding
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.AppNavigator.activity
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.openaccount.FundOpenAccountActivity
import app.ext.setVisible
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.observers.DisposableObserver
import app.ui2.AppLog
import app.network.RxHttp
import app.request2.RequestConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class RecommandManagerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :ConstraintLayout(context, attributeSet) {
    private lateinit var binding: LayoutRecommandManagerBinding
    private lateinit var searchObservable : Observable<String>
    /**
     * Only a code-0 reply in applyResponse sets this to true. It decides which value
     * getManagerCode returns.
     */
    private var codeValid : Boolean = false
    /**
     * Set only when request 1028 succeeds with code 0 and non-empty data. In all other cases it
     * keeps its initial value.
     */
    private var invitationCode: String = ""

    /**
     * Order matters: bindEvents and initInvitationHint both use the lateinit binding, so inflation
     * must come first.
     */
    init {
        inflateBinding()
        bindEvents()
        initInvitationHint()
    }

    fun inflateBinding() {
        binding = LayoutRecommandManagerBinding.inflate(LayoutInflater.from(context),this,true)
    }

    fun bindEvents() {
        binding.tagInfo.setOnClickListener { showHelpDialog() }
        binding.recommand.setOnClickListener { showHelpDialog() }
        //得到由字符串emit而来的Observable
        searchObservable = createTextChangeObservable()
        // 防抖，间隔为800ms
        searchObservable.debounce(800, TimeUnit.MILLISECONDS)
            // 根据String获得对应的Observable
            .switchMap { searchRequest(it) }
            // 在主线程订阅，监听器在主线程添加
            .subscribeOn(AndroidSchedulers.mainThread())
            // 在主线程中执行刷新UI
            .observeOn(AndroidSchedulers.mainThread())
            // 事件订阅
            .subscribe(object : DisposableObserver<BaseResponse<String>>() {
                // Only locally built replies for input shorter than six characters arrive here.
                // For longer input, searchRequest completes without emitting, and request 1026's
                // successCallback calls applyResponse directly.
                override fun onNext(result: BaseResponse<String>) {
                    AppLog.logDebugTagged("搜索完成", "关键词为：" + result.data + result.message)
                    applyResponse(result)
                }

                override fun onComplete() {
                    AppLog.logDebugTagged("搜索完成", "完成")
                }

                // Under Rx rules an error ends this subscription, so later edits no longer trigger
                // any lookup.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
        // The cast requires this view's grandparent to be a NestedScrollView; any other parent
        // throws ClassCastException. After a 300 ms delay it scrolls to the absolute position
        // y=600.
        binding.managerCodeEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val parentLayout = parent.parent as NestedScrollView
                binding.managerCodeEdit.postDelayed({
                    parentLayout.scrollTo(0, 600)
                }, 300)
            }
        }
    }
    private fun applyResponse(
        result: BaseResponse<String>
    ) {
        // Codes not listed here change nothing, so the visible views and codeValid keep their
        // earlier state. Example: a reply with code 0 and a name in data shows that name and makes
        // getManagerCode return the typed text.
        when (result.code) {
            -2 -> {
                binding.managerName.setVisible(false)
                binding.errorInfo.setVisible(false)
                codeValid = false

            }
            -1 -> {

                binding.managerName.setVisible(false)
                binding.errorInfo.setVisible(true)
                binding.errorInfo.text = result.message
                codeValid = false
            }
            0 -> {
                binding.managerName.setVisible(true)
                binding.errorInfo.setVisible(false)
                binding.managerName.text = result.data
                codeValid = true
            }
        }
    }

    /**
     * Both onTextChanged and afterTextChanged emit the same text, so each edit produces two items;
     * the 800 ms debounce collapses them into one. The watcher is added for each subscription and
     * is not removed here.
     */
    private fun createTextChangeObservable(): Observable<String> {
        //创建一个Observable对象,被观察者
        return Observable.create<String> { emitter ->
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        //通过onNext
                        emitter.onNext(this.toString())
                    }

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.run {
                        //通过onNext
                        emitter.onNext(s.toString())
                    }
                }
            }
            //添加addTextChangedListener监听器
            binding.managerCodeEdit.addTextChangedListener(textWatcher)
        }
    }

    /**
     * onComplete runs as soon as requestManagerCode returns. In the network case that happens
     * before the reply arrives, so the result travels only through the config's callbacks.
     */
    private fun searchRequest(search: String): Observable<BaseResponse<String>> {
        // 发送请求
        return Observable.create { emitter ->
            requestManagerCode(search, emitter)
            emitter.onComplete()
        }
    }

    private fun requestManagerCode(s: String, o: ObservableEmitter<BaseResponse<String>>) {
        // Example: "" gives code -2 and both views are hidden; "123" gives code -1 and the message
        // is shown. Six or more characters go to the server, and nothing here checks that they are
        // digits.
        if(s.length < 6)
        {
            val response = BaseResponse<String>()
            if(s.isEmpty()){
                response.code = -2
            }else{
                response.code = -1
            }
            response.message = "请输入正确的推荐号（6位数字）"
            // This compares the exact class, so a subclass of FundOpenAccountActivity still gets
            // the default wording.
            if(activity.javaClass == FundOpenAccountActivity::class.java){
                response.message = "请输入正确的邀请码（6位数字）"
            }
            o.onNext(response)
        }else{
            val configTemp: RequestConfig<BaseResponse<String>> = RequestConfig<BaseResponse<String>>()
                .apply {
                    requestId = 1026
                    params =
                        arrayListOf(
                            KeyValueData("usertoken", UserSession.getUserToken()),
                            KeyValueData("code", s)
                        )
                    isCache = false
                    isNewApi = true
                    // A reply is applied only if its code still matches the current text. Example:
                    // a reply for "123456" that returns after the user typed "1234567" is dropped.
                    // Inside FundOpenAccountActivity, a -1 message is replaced before that check.
                    successCallback = {
                        if(activity.javaClass == FundOpenAccountActivity::class.java){
                            if(it.code == -1){
                                it.message = "未识别到邀请人"
                            }
                            if (s == binding.managerCodeEdit.text.toString()) applyResponse(it)
                        }else{
                            if (s == binding.managerCodeEdit.text.toString()) applyResponse(it)
                        }
                    }
                    errorCallback = ManagerCodeErrorHandler
                }
            // A dialog shown here is closed by ManagerCodeCallback, which also checks
            // loadingShown.
            if (configTemp.loadingShown) {
                activity.showDialog(0)
            }
            // The request's disposable goes into the activity's mDisposables, which ties its
            // lifetime to that collection.
            activity.mDisposables.add(
                RxHttp.request(
                    configTemp.isEncrypt,
                    configTemp.isJson,
                    configTemp.isForm,
                    configTemp.isUpload,
                    configTemp.isRetry,
                    configTemp.requestId,
                    configTemp.params,
                    configTemp.extraParams,
                    ManagerCodeCallback(configTemp, activity, configTemp.genericType, configTemp.resultClass)
                )
            )
        }

    }

    private fun showHelpDialog() {
        var tip = "推荐号即为向您推荐该产品的业务经理。如没有可不填。"
        if(activity.javaClass == FundOpenAccountActivity::class.java){
            tip = "邀请码即为邀请您进行开户的业务经理。如没有可不填"
        }
        CustomDialogWithBuilderMode.Builder(context)
            .setTitle("温馨提示", 18, R.color.NC1)
            .setTitleMargins(0,20,0,0)
            .setContentBackground(true, R.drawable.shape_white_dialog_bg)
            .setTitleBold()
            .setContent(tip)
            .setContentGravity(0)
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, 20, 20, 20)
            .setContentGravity(1)
            .setOkButtonStyle(
                16,
                R.color.NC9,
                R.color.NC13,
                Color.WHITE,
                2
            )
            .setOkButton("我知道了")
            .showDialog()
    }

    /**
     * Sends a GET request with only the user token as a parameter. The reply decides whether this
     * view is shown at all.
     */
    private fun getInvitationCodeRequest() {
        val configTemp: RequestConfig<BaseResponse<String>> = RequestConfig<BaseResponse<String>>()
            .apply {
                requestId = 1028
                params =
                    arrayListOf(
                        KeyValueData(
                            "usertoken",
                            UserSession.getUserToken()
                        )
                    )
                isCache = false
                isGet = true
                isNewApi = true
                successCallback = {
                    if(it.code == 0 && it.data.isNotEmpty()){
                        invitationCode = it.data
                        this@RecommandManagerView.visibility = View.GONE
                    }else{
                        this@RecommandManagerView.visibility = View.VISIBLE
                    }

                }
                errorCallback = InvitationCodeErrorHandler
            }
        if (configTemp.loadingShown) {
            activity.showDialog(0)
        }
        activity.mDisposables.add(
            RxHttp.request(
                configTemp.isEncrypt,
                configTemp.isJson,
                configTemp.isForm,
                configTemp.isUpload,
                configTemp.isRetry,
                configTemp.requestId,
                configTemp.params,
                configTemp.extraParams,
                InvitationCodeCallback(configTemp, activity, configTemp.genericType, configTemp.resultClass)
            )
        )
    }

    fun initInvitationHint() {
        // Inside FundOpenAccountActivity, request 1028 never runs, so invitationCode keeps its
        // initial value and only the label changes.
        if(activity.javaClass != FundOpenAccountActivity::class.java){
            getInvitationCodeRequest()
        }else{
            binding.recommand.text = "邀请码"
        }
    }


    /**
     * If the last applied lookup succeeded, this returns the current text of the field. Otherwise
     * it returns the code fetched by request 1028.
     */
    fun getManagerCode(): String {
        if(codeValid){
            return binding.managerCodeEdit.text.toString()
        }
        return invitationCode

    }
}
