/*
 * Collects the personal, document, bank and contact details for opening a fund account as a
 * non-mainland resident, then posts them with an SMS code to request 1089. On creation the screen
 * fetches any saved details (request 924) and fills the form from them. Choice lists for ID type,
 * gender, nationality and profession are fetched on first tap and then kept for later taps. Two ID
 * photos go through a permission step, an image picker and a message-driven upload on uiHandler.
 * Every field change calls refreshSubmitState, which enables the submit button only when all
 * required inputs and flags are set.
 */
package com.talrevel.stock.openaccount

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui2.StatusBarHelper
import app.binding.OpenAccountBinding
import app.ext.setVisible
import network.ApiRequester
import app.network.ResultCallback
import app.request2.RequestConfig
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.accountmanage.SelectAreaActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundOpenAccountInfoData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.SpanClickMovementMethod
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import com.yanzhenjie.permission.AndPermission
import com.bigkoo.pickerview.builder.TimePickerBuilder
import me.nereo.multi_image_selector.MultiImageSelector
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Executors
import org.json.JSONObject
import util3.AnimationHelper
import util3.DateUtil
import util3.FileUploader
import util3.StringUtils2

/**
 * 非内地居民基金开户页面
 */
class OutMainlandOpenAccountActivity : SystemBasicSubActivity() {

    /**
     * Assigned in setLayout, and every view access in this class goes through it, so nothing may
     * touch it before setLayout has run.
     */
    private lateinit var binding: OpenAccountBinding

    // ===== 业务数据 =====
    private var accountInfo: FundOpenAccountInfoData? = null   // 已有资料（回显）
    /**
     * Choice lists stay null until their first fetch succeeds. A click handler that finds null
     * starts the fetch; once a list is set, later taps open the dialog straight from it.
     */
    private var idTypeList: ArrayList<KeyValueData>? = null    // 证件类型
    private var genderList: ArrayList<KeyValueData>? = null    // 性别
    private var countryList: ArrayList<KeyValueData>? = null   // 国籍
    private var professionList: ArrayList<KeyValueData>? = null // 从业职业

    // 选中值（key = 接口需要传的值）
    private var idType     = "0"   // 证件类型 key
    /**
     * Gender key sent on submit. It stays empty until a choice is made or saved details are filled
     * in, and refreshSubmitState treats empty as "not chosen". The ID type key above it uses "0"
     * for the same purpose.
     */
    private var gender     = ""    // 性别 key
    /**
     * Province, city and the third area level are written by the area picker result or by
     * fillAccountInfo, and are sent as separate fields on submit.
     */
    private var province   = ""
    private var city       = ""
    private var country    = ""

    // ===== 倒计时 =====
    private var countDownTimer: CountDownTimer? = null

    // ===== 图片选择 =====
    private var selectedImagePaths: ArrayList<String>? = null
    /**
     * Tells the upload reply which slot to update: 0 updates the front image and its flag,
     * anything else updates the back. It is set on tap, before permission is asked, so it must not
     * change while an upload is in flight.
     */
    private var photoIndex = 0          // 0=正面 1=反面
    /**
     * Request code passed to the image selector and matched again in onActivityResult.
     */
    private val REQUEST_SELECT_IMAGES_CODE = 2
    /**
     * Held only in memory, so a new instance of this screen shows the explanation dialog again
     * before asking for storage permission.
     */
    private var permissionAgreed = false

    // ===== 图片上传状态（标记是否已上传，不存路径）=====
    private var frontPhotoUploaded = false
    /**
     * Both upload flags turn true only after a 200 reply for that side. They never go back to
     * false, and refreshSubmitState needs both unless saved details exist.
     */
    private var backPhotoUploaded  = false

    // ===== 地区选择回调 =====
    private val areaLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Kotlin's toString on a null String? returns the text "null", so a missing extra is
            // stored and shown as that word instead of failing.
            province = result.data?.getStringExtra("province").toString()
            city     = result.data?.getStringExtra("city").toString()
            country  = result.data?.getStringExtra("third").toString()
            // The label joins the three levels with slashes; refreshSubmitState only checks that
            // this label is non-empty.
            binding.areaText.text = "$province/$city/$country"
            refreshSubmitState()
        }
    }

    // ===== 图片上传回调 =====
    private val uiHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            // What 3 is the request to upload one picked path. It is sent from onActivityResult
            // and always handled on the main thread.
            3 -> {
                val path = msg.obj as String
                showLoadingDialog("上传中")
                // The session token goes into the query string of the upload address, not into the
                // multipart body.
                val uploadUrl = "https://gateway.example/trd/v2/Account/UploadNonIdentityImage?usertoken=${UserSession.getUserToken()}"
                // The upload runs on its own thread because network I/O is not allowed on the main
                // looper. This handler is passed in so the outcome can be posted back here as what
                // 0 or 1.
                Thread {
                    FileUploader.uploadHeadImage(uploadUrl, File(path), uiHandler, "file")
                }.start()
            }
            // What 1 is handled as an upload failure: the loading dialog closes and no flag
            // changes.
            1 -> { hideLoading(); ToastTool.showToast("上传失败") }
            // What 0 carries the raw response text, which is parsed as JSON here. Only a "code" of
            // 200 counts as success.
            0 -> {
                hideLoading()
                val result = msg.obj as String
                try {
                    val json = JSONObject(result)
                    val code = json.optInt("code")
                    if (code == 200) {
                        ToastTool.showToast("上传成功")
                        // photoIndex is read when the reply arrives. Tapping the other slot while
                        // an upload is running would send the success to that other slot.
                        if (photoIndex == 0) {
                            // 正面上传成功，标记已上传，更新背景图
                            frontPhotoUploaded = true
                            // The preview is loaded from the first locally picked path, not from
                            // the server, with the card background drawable as the fallback.
                            StringUtils2.loadImage(selectedImagePaths?.get(0), binding.idCardFrontImage, R.drawable.idcard_1_bg)
                            binding.takePic1.setVisible(false)
                            binding.takePic1Text.setVisible(false)
                        } else {
                            backPhotoUploaded = true
                            StringUtils2.loadImage(selectedImagePaths?.get(0), binding.idCardBackImage, R.drawable.idcard_3_bg)
                            binding.takePic2.setVisible(false)
                            binding.takePic2Text.setVisible(false)
                        }
                        // Marking a side as uploaded can be the last missing condition, so the
                        // button state is recomputed here.
                        refreshSubmitState()
                    } else {
                        // A non-200 reply shows the server's "message", or a generic failure text
                        // when that key is absent.
                        ToastTool.showToast(json.optString("message", "上传失败"))
                    }
                } catch (e: Exception) { ToastTool.showToast("解析失败") }
            }
        }
        // Returning true tells Handler the message was consumed for every what value, including
        // unknown ones.
        true
    }

    // ===== 生命周期 =====
    override fun onResume() {
        // The open-account state is refreshed each time the screen becomes visible, for example
        // after returning from the tax info screen.
        super.onResume()
        // 先刷新开户状态
        UserSession.refreshOpenAccount()
        // 延迟 2 秒刷新税收信息状态
        Handler(Looper.getMainLooper()).postDelayed({
            // The 2-second delay gives refreshOpenAccount time to update the shared response
            // before its taxInfoStatus is read; refreshTaxStatus checks whether the activity is
            // still alive.
            refreshTaxStatus()
        }, 2000L)
    }

    /**
     * Left empty; this screen loads its data itself in onCreate.
     */
    override fun refreshData() {}

    /**
     * setEvent must run before loadAccountInfo, so the text watchers are already in place when
     * saved values are written into the inputs and refreshSubmitState reruns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setLightMode(this)
        titleNameView.text = "基金交易安全开户"
        setEvent()
        showAgreementText()
        // Runs once per creation. It shows the loading dialog and may fill the form from saved
        // details.
        loadAccountInfo()   // 进入页面预加载资料
        // Sets the button's starting state, normally disabled, before any input exists.
        refreshSubmitState()
    }

    /**
     * 税收信息已填写时把入口改为"已填写"
     */
    private fun refreshTaxStatus() {
        // Skipped when the screen was closed during the 2-second delay, so views of a finishing
        // activity are never updated.
        if (isFinishing || isDestroyed) return
        val response = MyApplication.getInstance().openAccountResponse
        // Only status 1 changes the label. Other values, or no response yet, leave the entry as it
        // is.
        if (response != null && response.taxInfoStatus == 1) {
            binding.taxInfoText.text = "已填写"
            refreshSubmitState()
        }
    }

    /**
     * Inflation happens here rather than in onCreate, and binding is only valid after this call.
     */
    override fun setLayout() {
        binding = OpenAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Cancelling stops onTick from writing to the send-code button after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    // ===== 初始化 =====
    private fun setEvent() {
        // 跳转填写税收信息
        binding.taxInfoText.setOnClickListener {
            // Each tap handler acts only when AnimationHelper.isClickAllowed returns true, which
            // debounces repeated taps.
            if (AnimationHelper.isClickAllowed()) {
                moveNextActivity(OutMainLandTaxInfoActivity::class.java, null)
            }
        }

        // 证件类型
        binding.idTypeText.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) {
                // The first tap fetches the list and opens the dialog from the success callback.
                // If the fetch fails, the list stays null and the next tap tries again.
                if (idTypeList == null) loadIdTypeList() else showIdTypeDialog()
            }
        }

        // 性别
        binding.genderText.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) {
                if (genderList == null) loadGenderList() else showGenderDialog()
            }
        }

        // 国籍
        binding.nationalityText.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) {
                if (countryList == null) loadCountryList() else showCountryDialog()
            }
        }

        // 籍贯
        binding.areaText.setOnClickListener {
            // The result comes back through areaLauncher, which fills province, city and country.
            if (AnimationHelper.isClickAllowed()) { openAreaSelector() }
        }

        // 证件有效期止
        binding.et3.setOnClickListener {
            // true selects the expiry-date range (today forward 100 years); false selects the
            // birthday range (100 years back to today).
            if (AnimationHelper.isClickAllowed()) { showDatePicker(binding.et3, true) }
        }

        // 出生日期（选年月日）
        binding.et6.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) { showDatePicker(binding.et6, false) }
        }

        // 从业职业
        binding.professionText.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) {
                if (professionList == null) loadProfessionList() else showProfessionDialog()
            }
        }

        // 身份证照（正/反）
        binding.idCardFrontImage.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) {
                // The slot index is fixed before the permission flow starts, because the upload
                // reply reads it later to choose which image to update.
                photoIndex = 0
                requestPhotoPermission()
            }
        }
        binding.idCardBackImage.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) {
                photoIndex = 1
                requestPhotoPermission()
            }
        }

        // 发送验证码
        binding.sendCodeButton.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) {
                // Checks run in on-screen order: phone, name, ID type, ID number, bank card. The
                // first missing one gets a toast and focus, and no request is sent.
                val phone  = binding.phoneInput.text.toString().trim()
                if (phone.isEmpty()) { ToastTool.showToast("请填写手机号码"); StringUtils2.focusView(binding.phoneInput, this); return@setOnClickListener }
                // The name is checked untrimmed here, so a name made only of spaces passes this
                // check; submit trims it.
                val name   = binding.nameInput.text.toString()
                if (name.isEmpty()) { ToastTool.showToast("请填写本人姓名"); StringUtils2.focusView(binding.nameInput, this); return@setOnClickListener }
                // "0" is the "no ID type chosen" key, also used by refreshSubmitState and
                // loadAccountInfo.
                if (idType == "0") { ToastTool.showToast("请选择证件类型"); StringUtils2.focusView(binding.idTypeText, this); return@setOnClickListener }
                val idNo   = binding.idNoInput.text.toString().trim()
                if (idNo.isEmpty()) { ToastTool.showToast("请填写本人证件号码"); StringUtils2.focusView(binding.idNoInput, this); return@setOnClickListener }
                val bank   = binding.bankAccountInput.text.toString().trim()
                if (bank.isEmpty()) { StringUtils2.focusView(binding.bankAccountInput, this); ToastTool.showToast("请填写银行卡号"); return@setOnClickListener }
                sendVerificationCode(phone, name, idType, idNo, bank)
            }
        }

        // 提交
        binding.agreementCheckBox.setOnCheckedChangeListener { _, _ -> refreshSubmitState() }
        // Only the code is checked on tap. The other required fields are enforced by the enabled
        // state that refreshSubmitState maintains.
        binding.submitButton.setOnClickListener {
            if (AnimationHelper.isClickAllowed()) {
                if (binding.codeInput.text.toString().trim().isEmpty()) {
                    StringUtils2.focusView(binding.codeInput, this); ToastTool.showToast("请填写验证码"); return@setOnClickListener
                }
                submitAccountInfo()
            }
        }

        // 监听输入实时更新提交按钮
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // One shared watcher reruns the full check after any edit in the seven text inputs
            // below.
            override fun afterTextChanged(s: Editable?) { refreshSubmitState() }
        }
        // Date, choice and area labels are not watched here. Their setters call refreshSubmitState
        // themselves.
        binding.idNoInput.addTextChangedListener(watcher)
        binding.nameInput.addTextChangedListener(watcher)
        binding.addressInput.addTextChangedListener(watcher)
        binding.emailInput.addTextChangedListener(watcher)
        binding.bankAccountInput.addTextChangedListener(watcher)
        binding.phoneInput.addTextChangedListener(watcher)
        binding.codeInput.addTextChangedListener(watcher)
    }

    /**
     * 展示协议超链接文字
     */
    private fun showAgreementText() {
        // Without the shared open-account response the checkbox keeps its layout text and no links
        // are added.
        val response = MyApplication.getInstance().openAccountResponse
            ?: return
        // The clickable ranges are found by searching for each bracketed title in this text, so
        // editing a title means changing the matching length below as well.
        val fullText = "我已阅读并同意《投资者权益须知》《示例财富管理股份有限责任公司开放式基金销售服务协议》《风险提示函》"
        val spannable = SpannableString(fullText)

        // Each span runs from the title's index to index plus the title's length including the
        // brackets. For example, the first title has 7 characters between 《 and 》, so its end is
        // start + 9.
        spannable.setSpan(object : ClickableSpan() {
            // Each link opens the PDF screen with the response's taxClause as "url" and a fixed
            // title.
            override fun onClick(widget: View) {
                val intent = Intent(widget.context, PLPdfActivity::class.java)
                intent.putExtra("url", response.taxClause)
                intent.putExtra("title", "风险揭示函")
                widget.context.startActivity(intent)
            }
            // Link text is drawn white and underlined, overriding the checkbox text color for
            // those ranges only.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.WHITE
                ds.isUnderlineText = true
            }
        }, fullText.indexOf("《投资者权益须知》"),
            fullText.indexOf("《投资者权益须知》") + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Same span setup for the middle agreement title, whose bracketed length is 27 characters.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(widget.context, PLPdfActivity::class.java)
                intent.putExtra("url", response.taxClause)
                intent.putExtra("title", "风险揭示函")
                widget.context.startActivity(intent)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.WHITE
                ds.isUnderlineText = true
            }
        }, fullText.indexOf("《示例财富管理股份有限责任公司开放式基金销售服务协议》"),
            fullText.indexOf("《示例财富管理股份有限责任公司开放式基金销售服务协议》") + 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Same span setup for the last title, whose bracketed length is 7 characters.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(widget.context, PLPdfActivity::class.java)
                intent.putExtra("url", response.taxClause)
                intent.putExtra("title", "风险揭示函")
                widget.context.startActivity(intent)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.WHITE
                ds.isUnderlineText = true
            }
        }, fullText.indexOf("《风险提示函》"),
            fullText.indexOf("《风险提示函》") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A movement method is needed for ClickableSpan to receive taps at all. This one is the
        // project's own helper from SpanClickMovementMethod.
        binding.agreementCheckBox.movementMethod = SpanClickMovementMethod.getInstance()
        binding.agreementCheckBox.text = spannable
    }

    // ===== 加载资料（进页面预加载，回显已填写数据）=====
    private fun loadAccountInfo() {
        // All five fetch methods and both post methods use the same RequestConfig pattern: set the
        // ID and flags, store the callbacks, show dialog 0, then pass everything to ApiRequester.
        val request = RequestConfig<ResultBean<FundOpenAccountInfoData>>()
        val params = ArrayList<KeyValueData>()
        // This request names the token parameter "usertoken", while every other request in this
        // class uses "userToken".
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        // Request 924 is a GET with caching off and returns the saved account details.
        request.requestID = 924
        request.params = params
        request.isCache = false
        request.isPost = false
        request.isShowLoading = true
        request.onSuccess = { base ->
            if(base.data.idType != "0"){
                accountInfo = base.data
                fillAccountInfo()   // 回显已填写数据
            }
        }
        // Failures are ignored here; the form just stays empty.
        request.onError = {  }
        // The loading dialog is opened before the request and closed in both callback branches.
        if (request.isShowLoading) {
            showDialog(0)
        }
        // Adding the subscription to mDisposables ties the request to the activity's disposable
        // set.
        mDisposables.add(
            ApiRequester.request(
                request.isMultipart, request.isJson, request.isEncrypt, request.isPost, request.isCache,
                request.requestID, request.params, request.picList,
                object : ResultCallback<ResultBean<FundOpenAccountInfoData>>(request.type, request.clazz) {
                    // The dialog closes first, so the success lambda can open a choice dialog
                    // without the loading dialog on top.
                    override fun onResult(result: ResultBean<FundOpenAccountInfoData>) {
                        closeDialog(0)
                        request.onSuccess?.invoke(result)
                    }

                    override fun onFailure(error: Throwable) {
                        closeDialog(0)
                        // Errors are mapped through ApiException.handleException before reaching
                        // onError.
                        request.onError?.invoke(ApiException.handleException(error))
                    }
                }
            )
        )
    }

    // ===== 加载证件类型 =====
    private fun loadIdTypeList() {
        // Request 1080 fetches the ID type list. On success it caches the list and opens the
        // picker.
        val request = RequestConfig<ResultBean<ArrayList<KeyValueData>>>()
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        request.requestID = 1080
        request.params = params
        request.isCache = false
        request.isPost = false
        request.isShowLoading = true
        request.onSuccess = { base ->
            idTypeList = base.data
            showIdTypeDialog()
        }
        // A failed fetch shows nothing and leaves idTypeList null, so the next tap retries.
        request.onError = {  }
        if (request.isShowLoading) {
            showDialog(0)
        }
        mDisposables.add(
            ApiRequester.request(
                request.isMultipart, request.isJson, request.isEncrypt, request.isPost, request.isCache,
                request.requestID, request.params, request.picList,
                object : ResultCallback<ResultBean<ArrayList<KeyValueData>>>(request.type, request.clazz) {
                    override fun onResult(result: ResultBean<ArrayList<KeyValueData>>) {
                        closeDialog(0)
                        request.onSuccess?.invoke(result)
                    }

                    override fun onFailure(error: Throwable) {
                        closeDialog(0)
                        request.onError?.invoke(ApiException.handleException(error))
                    }
                }
            )
        )
    }

    // ===== 加载性别 =====
    private fun loadGenderList() {
        // Request 1083 fetches the gender choices. It is cached and opened in the same way as the
        // ID type list.
        val request = RequestConfig<ResultBean<ArrayList<KeyValueData>>>()
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        request.requestID = 1083
        request.params = params
        request.isCache = false
        request.isPost = false
        request.isShowLoading = true
        request.onSuccess = { base ->
            genderList = base.data
            showGenderDialog()
        }
        // Failures leave genderList null, so the next tap on gender fetches again.
        request.onError = {  }
        if (request.isShowLoading) {
            showDialog(0)
        }
        mDisposables.add(
            ApiRequester.request(
                request.isMultipart, request.isJson, request.isEncrypt, request.isPost, request.isCache,
                request.requestID, request.params, request.picList,
                object : ResultCallback<ResultBean<ArrayList<KeyValueData>>>(request.type, request.clazz) {
                    override fun onResult(result: ResultBean<ArrayList<KeyValueData>>) {
                        closeDialog(0)
                        request.onSuccess?.invoke(result)
                    }

                    override fun onFailure(error: Throwable) {
                        closeDialog(0)
                        request.onError?.invoke(ApiException.handleException(error))
                    }
                }
            )
        )
    }

    // ===== 加载国籍 =====
    private fun loadCountryList() {
        // Request 1081 fetches the nationality choices, cached in countryList.
        val request = RequestConfig<ResultBean<ArrayList<KeyValueData>>>()
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        request.requestID = 1081
        request.params = params
        request.isCache = false
        request.isPost = false
        request.isShowLoading = true
        request.onSuccess = { base ->
            countryList = base.data
            showCountryDialog()
        }
        // Failures leave countryList null, so the next tap retries.
        request.onError = {  }
        if (request.isShowLoading) {
            showDialog(0)
        }
        mDisposables.add(
            ApiRequester.request(
                request.isMultipart, request.isJson, request.isEncrypt, request.isPost, request.isCache,
                request.requestID, request.params, request.picList,
                object : ResultCallback<ResultBean<ArrayList<KeyValueData>>>(request.type, request.clazz) {
                    override fun onResult(result: ResultBean<ArrayList<KeyValueData>>) {
                        closeDialog(0)
                        request.onSuccess?.invoke(result)
                    }

                    override fun onFailure(error: Throwable) {
                        closeDialog(0)
                        request.onError?.invoke(ApiException.handleException(error))
                    }
                }
            )
        )
    }

    // ===== 加载从业职业 =====
    private fun loadProfessionList() {
        // Request 876 fetches the profession choices, cached in professionList.
        val request = RequestConfig<ResultBean<ArrayList<KeyValueData>>>()
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        request.requestID = 876
        request.params = params
        request.isCache = false
        request.isPost = false
        request.isShowLoading = true
        request.onSuccess = { base ->
            professionList = base.data
            showProfessionDialog()
        }
        // Failures leave professionList null, so the next tap retries.
        request.onError = {  }
        if (request.isShowLoading) {
            showDialog(0)
        }
        mDisposables.add(
            ApiRequester.request(
                request.isMultipart, request.isJson, request.isEncrypt, request.isPost, request.isCache,
                request.requestID, request.params, request.picList,
                object : ResultCallback<ResultBean<ArrayList<KeyValueData>>>(request.type, request.clazz) {
                    override fun onResult(result: ResultBean<ArrayList<KeyValueData>>) {
                        closeDialog(0)
                        request.onSuccess?.invoke(result)
                    }

                    override fun onFailure(error: Throwable) {
                        closeDialog(0)
                        request.onError?.invoke(ApiException.handleException(error))
                    }
                }
            )
        )
    }

    // ===== 发送验证码 =====
    private fun sendVerificationCode(
        phone: String, name: String, idNoType: String, idNo: String, bankAccount: String
    ) {
        // The 60-second lock starts before the request is sent and is released if the request
        // fails.
        startCountDown()
        // The code request sends the same identity and bank values the validation in setEvent just
        // checked, including the chosen ID type key.
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        params.add(KeyValueData("phone", phone))
        params.add(KeyValueData("name", name))
        params.add(KeyValueData("idNoType", idNoType))
        params.add(KeyValueData("idNo", idNo))
        params.add(KeyValueData("bankAccount", bankAccount))

        val request = RequestConfig<ResultBean<Any>>()
        // Request 1082 is a form POST, not JSON, unlike the final submit.
        request.requestID = 1082
        request.params = params
        request.isCache = false
        request.isPost = true
        request.isShowLoading = true
        // On success the server's info text is shown and the countdown keeps running.
        request.onSuccess = { base -> ToastTool.showToast(base.info) }
        // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to re-enable
        // the button and restore its label.
        request.onError = {
            countDownTimer?.cancel()
            countDownTimer?.onFinish()
            ToastTool.showToast("验证码发送失败")
        }
        if (request.isShowLoading) {
            showDialog(0)
        }
        mDisposables.add(
            ApiRequester.request(
                request.isMultipart, request.isJson, request.isEncrypt, request.isPost, request.isCache,
                request.requestID, request.params, request.picList,
                object : ResultCallback<ResultBean<Any>>(request.type, request.clazz) {
                    override fun onResult(result: ResultBean<Any>) {
                        closeDialog(0)
                        request.onSuccess?.invoke(result)
                    }

                    override fun onFailure(error: Throwable) {
                        closeDialog(0)
                        request.onError?.invoke(ApiException.handleException(error))
                    }
                }
            )
        )
    }

    // ===== 填充已有数据 =====
    private fun fillAccountInfo() {
        // Only runs with saved details; loadAccountInfo sets accountInfo right before calling
        // this.
        val data = accountInfo ?: return
        // 保存 key 供提交使用
        idType = data.idType
        // The key fields idType and gender are restored here, because submit reads them directly
        // and not from the labels.
        gender = data.gender

        // Choice fields show the description text, while the key is kept separately for submit.
        binding.idTypeText.text = data.idTypeDesc
        binding.idNoInput.setText(data.idNo)
        binding.nameInput.setText(data.name)
        binding.et3.setText(data.idEndDate)
        binding.et6.setText(data.birthday)
        binding.genderText.text = data.genderDesc
        // The area label is rebuilt in the same slash format the area picker uses.
        binding.areaText.text = "${data.province}/${data.city}/${data.country}"
        province = data.province
        city     = data.city
        country  = data.country
        binding.addressInput.setText(data.address)
        // 回显时：显示国籍文字，同时用 tag 存 key 供提交
        binding.nationalityText.tag  = data.nationality
        binding.nationalityText.text = data.nationalityDesc
        binding.bankAccountInput.setText(data.bankAccountNo)
        // The phone input is filled from decPhone, not from any other phone field of the saved
        // data.
        binding.phoneInput.setText(data.decPhone)
        // 回显时：显示职业文字，用 tag 存 key 供提交
        binding.professionText.tag  = data.profession
        binding.professionText.text = data.professionDesc
        binding.emailInput.setText(data.eMail)

    }

    // ===== 日期选择器 =====
    // 回显时格式跟随输入框已有格式（有"."用"."，否则用"-"）
    private fun showDatePicker(targetView: TextView, isEndDate: Boolean) {
        // Both calendars start at now; one bound is then moved 100 years, depending on which date
        // is being picked.
        val startCal = Calendar.getInstance()
        val endCal   = Calendar.getInstance()
        if (isEndDate) {
            // 证件有效期止：允许选未来 100 年
            endCal.add(Calendar.YEAR, 100)
        } else {
            // 出生日期：不能选未来
            startCal.add(Calendar.YEAR, -100)
        }

        // The chosen date is written in DateUtil.dayFormat, whatever format the field held before.
        val pvTime = TimePickerBuilder(this) { date, _ ->
            targetView.text = DateUtil.dayFormat.format(date)
            refreshSubmitState()
        }
        .setRangDate(startCal, endCal)

        // 回显当前值
        val selectedCal = Calendar.getInstance()
        // The picker opens on the field's current date. A value containing "." is parsed as
        // yyyy.MM.dd, anything else as yyyy-MM-dd.
        val current = targetView.text.toString()
        if (current.isNotEmpty()) {
            try {
                val fmt = if (current.contains(".")) "yyyy.MM.dd" else "yyyy-MM-dd"
                val sdf = SimpleDateFormat(fmt)
                // If parsing fails, the exception is caught and printed, and the picker opens on
                // today.
                selectedCal.time = sdf.parse(current) ?: selectedCal.time
            } catch (e: Exception) { e.printStackTrace() }
        }

        // setType enables only year, month and day; hours, minutes and seconds are hidden.
        pvTime.setDate(selectedCal)
            .setBgColor(Color.WHITE)
            .setCancelColor(Color.parseColor("#9999A3"))
            .setCancelText("取消")
            .setContentTextSize(14)
            .setSubmitColor(Color.parseColor("#3467FD"))
            .setType(booleanArrayOf(true, true, true, false, false, false))  // 年月日
            .isCenterLabel(false)
            .build()
            .show()
    }

    // ===== 性别选择弹窗 =====
    private fun showGenderDialog() {
        // The gender and nationality dialogs pass false as the last argument, while the ID type
        // dialog leaves that argument out and uses a confirm button.
        val dialog = ChooseDataCommonDialog.newInstance(
            genderList, R.layout.item_dialog_choose_idtype, "请选择性别", false
        )
        // Each dialog passes its own item converter or binder type to setItemBindListener.
        dialog.setItemBindListener(CenteredHideStatusItemConverter())
        dialog.setItemSelectListener(object : ChooseDataCommonDialog.ItemSelectListener {
            override fun onSelect(item: KeyValueData, position: Int) {
                // The loop marks only the tapped position. The key, the label and the dismiss take
                // their values from the tapped item, so they end the same whatever the loop
                // element is.
                genderList?.forEachIndexed { idx, data ->
                    data.isShowType = idx == position
                    gender = item.key         // 保存 key 给接口
                    binding.genderText.text = item.value
                    dialog.dismissAllowingStateLoss()
                }
                // Runs once after the loop, because choosing a gender can satisfy genderOk.
                refreshSubmitState()
            }
        })
        dialog.show(supportFragmentManager, "choose_dialog")
    }

    // ===== 国籍选择弹窗 =====
    // key 存给接口，value 展示
    private fun showCountryDialog() {
        // Nationality is chosen with a single tap, with no confirm step.
        val dialog = ChooseDataCommonDialog.newInstance(
            countryList, R.layout.item_dialog_choose_idtype, "请选择国家/地区", false
        )
        dialog.setItemBindListener(HideStatusItemBinder())
        dialog.setItemSelectListener(object : ChooseDataCommonDialog.ItemSelectListener {
            override fun onSelect(item: KeyValueData, position: Int) {
                countryList?.forEachIndexed { idx, data ->
                    data.isShowType = idx == position
                    // 用 tag 存 key 供提交时取，展示用 value
                    binding.nationalityText.setText(item.value)
                    // The tag keeps the key for submit, and refreshSubmitState checks only the
                    // label text.
                    binding.nationalityText.tag = item.key
                    dialog.dismissAllowingStateLoss()
                }
                refreshSubmitState()
            }
        })
        dialog.show(supportFragmentManager, "choose_dialog")
    }

    // ===== 从业职业选择弹窗 =====
    // key 存给接口，value 展示
    private fun showProfessionDialog() {
        // Profession works the same way as nationality: one tap sets the label and the tag.
        val dialog = ChooseDataCommonDialog.newInstance(
            professionList, R.layout.item_dialog_choose_idtype, "请选择从业职业", false
        )
        dialog.setItemBindListener(HideStatusItemConverter())
        dialog.setItemSelectListener(object : ChooseDataCommonDialog.ItemSelectListener {
            override fun onSelect(item: KeyValueData, position: Int) {
                professionList?.forEachIndexed { idx, data ->
                    data.isShowType = idx == position
                    binding.professionText.text = item.value   // 展示文字
                    // submitAccountInfo reads this tag, sending an empty string if it is null.
                    binding.professionText.tag  = item.key     // key 用 tag 存（给接口用）
                    dialog.dismissAllowingStateLoss()
                }
                refreshSubmitState()
            }
        })
        dialog.show(supportFragmentManager, "choose_dialog")
    }

    // ===== 证件类型选择弹窗 =====
    private fun showIdTypeDialog() {
        // Unlike the other pickers, a tap here only moves the check mark; the choice is applied on
        // confirm.
        val dialog = ChooseDataCommonDialog.newInstance(
            idTypeList, R.layout.item_dialog_choose_idtype, "请选择证件类型"
        )
        dialog.setItemBindListener(StatusIconItemConverter())
        dialog.setItemSelectListener(object : ChooseDataCommonDialog.ItemSelectListener {
            override fun onSelect(item: KeyValueData, position: Int) {
                // Tapping only marks the item; idType and the label change on confirm.
                idTypeList?.forEachIndexed { idx, data ->
                    data.isShowType = idx == position
                }
                // The list is handed back so the dialog redraws the new check state.
                dialog.setDataList(idTypeList)
            }
        })
        // Confirm copies the marked entry into the label and idType. If nothing was marked, both
        // keep their previous values.
        dialog.setConfirmListener(object : ChooseDataCommonDialog.ConfirmListener {
            override fun onConfirm() {
                // 点确定时才更新显示名称
                idTypeList?.forEach {
                    // Only one entry can be marked at a time, because each tap clears every other
                    // position.
                    if (it.isShowType) {
                        binding.idTypeText.text = it.value
                        idType = it.key  // 保存 key 给接口用
                    }
                }
                refreshSubmitState()
            }
        })
        dialog.show(supportFragmentManager, "choose_dialog")
    }

    // ===== 地区选择（跳转地址选择 Activity）=====
    private fun openAreaSelector() {
        // The area screen returns province, city and "third" extras to areaLauncher.
        val intent = Intent(this, SelectAreaActivity::class.java)
        areaLauncher.launch(intent)
    }

    // ===== 图片选择（含权限申请）=====
    private fun requestPhotoPermission() {
        // The explanation dialog appears until the user accepts it once in this instance. Cancel
        // closes it and asks for no permission.
        if (!permissionAgreed) {
            AlertDialog.Builder(this)
                .setTitle("拍照、存储、设备信息权限申请")
                .setMessage("开启拍照、存储、设备信息权限，为您提供拍摄照片、发送、保存图片服务，用于身份证上传识别功能")
                .setNegativeButton("取消", null)
                .setPositiveButton("下一步") { _, _ ->
                    permissionAgreed = true
                    // Accepting sets the flag before the runtime request, so later taps go
                    // straight to the system request.
                    requestStoragePermission()
                }
                .create()
                .show()
        } else {
            requestStoragePermission()
        }
    }

    private fun requestStoragePermission() {
        // Storage read and write are requested together. A grant opens the picker right away.
        AndPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .onGranted {
                openImagePicker()
            }
            .onDenied { permissions ->
                if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                    // On devices above Android 10 with a permanent denial, all-files access is
                    // checked, and the settings screen for it opens if it is missing.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        if (Environment.isExternalStorageManager()) {
                            openImagePicker()
                        } else {
                            goManagePermission()
                        }
                    } else {
                        // On older versions a permanent denial opens the app's permission settings
                        // instead.
                        AndPermission.with(this).runtime().setting().start(0)
                    }
                } else {
                    // A denial that is not permanent only shows a toast.
                    ToastTool.showToast("授权失败，无法执行该功能！")
                }
            }
            .start()
    }

    /**
     * The selector is set to one image with the camera allowed, and it returns through
     * onActivityResult.
     */
    private fun openImagePicker() {
        val selector = MultiImageSelector.create()
        selector.showCamera(true)
        selector.count(1)
        selector.single()
        // The previous selection is passed back so the selector can show it as already chosen.
        selector.origin(selectedImagePaths)
        selector.start(this, REQUEST_SELECT_IMAGES_CODE)
    }

    private fun goManagePermission() {
        // Opens the system screen for this package's all-files-access permission.
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.data = Uri.fromParts("package", AppNavigator.activity.applicationContext.packageName, null)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this screen's image request with RESULT_OK goes on; cancelling the picker changes
        // nothing.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // The picked path list replaces the previous one and is read again when the upload
            // reply arrives.
            selectedImagePaths = data?.getStringArrayListExtra("select_result")
            // 选完立即上传
            selectedImagePaths?.let { paths ->
                val executor = Executors.newSingleThreadExecutor()
                // Each path becomes a what-3 message. Because count(1) is set, there is normally
                // one path.
                paths.forEach { path ->
                    executor.execute {
                        // The executor only posts messages; the upload itself starts from
                        // uiHandler on its own thread.
                        val msg = Message.obtain()
                        msg.obj = path
                        msg.what = 3
                        uiHandler.sendMessage(msg)
                    }
                }
                // shutdown lets the queued posts finish and then releases the executor thread.
                executor.shutdown()
            }
        }
    }

    // ===== 验证码倒计时（60 秒）=====
    private fun startCountDown() {
        // Any running timer is cancelled first, so two countdowns never update the button at once.
        countDownTimer?.cancel()
        // The timer runs 60 seconds and ticks every second.
        countDownTimer = object : CountDownTimer(60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.sendCodeButton.isEnabled = false
                binding.sendCodeButton.setTextColor(androidx.core.content.ContextCompat.getColor(this@OutMainlandOpenAccountActivity, R.color.NC4))
                // Whole seconds come from integer division, for example 45,300 ms left shows 45.
                binding.sendCodeButton.text = "重新发送(${millisUntilFinished / 1000})"
            }
            // Also called directly from the send-code error path to unlock the button early.
            override fun onFinish() {
                binding.sendCodeButton.isEnabled = true
                binding.sendCodeButton.setTextColor(androidx.core.content.ContextCompat.getColor(this@OutMainlandOpenAccountActivity, R.color.NC13))
                binding.sendCodeButton.text = "发送验证码"
            }
        }.start()
    }

    // ===== 提交 =====
    private fun submitAccountInfo() {
        // Text fields are trimmed, but the two date labels are sent exactly as shown.
        val name    = binding.nameInput.text.toString().trim()
        val idNo    = binding.idNoInput.text.toString().trim()
        val effDate = binding.et3.text.toString()
        val bank    = binding.bankAccountInput.text.toString().trim()
        val phone   = binding.phoneInput.text.toString().trim()
        val code    = binding.codeInput.text.toString().trim()
        val birth   = binding.et6.text.toString()
        val dzyx    = binding.emailInput.text.toString().trim()
        val adress  = binding.addressInput.text.toString().trim()

        // Keys such as idType, gender, province, city and country come from fields set by the
        // pickers or by fillAccountInfo, not from the labels.
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken",         UserSession.getUserToken()))
        params.add(KeyValueData("name",              name))
        params.add(KeyValueData("idType",            idType))
        params.add(KeyValueData("cardId",            idNo))
        params.add(KeyValueData("cardExpiredDate",   effDate))
        params.add(KeyValueData("bankAccount",       bank))
        params.add(KeyValueData("phone",             phone))
        params.add(KeyValueData("code",              code))
        params.add(KeyValueData("gender",            gender))
        // A nationality never chosen in this session and not filled from saved details sends an
        // empty string.
        params.add(KeyValueData("nationality",       binding.nationalityText.tag?.toString() ?: ""))   // 国籍 key
        params.add(KeyValueData("birthday",          birth))
        params.add(KeyValueData("province",          province))
        params.add(KeyValueData("city",              city))
        params.add(KeyValueData("country",           country))
        params.add(KeyValueData("address",           adress))
        params.add(KeyValueData("profession",        binding.professionText.tag?.toString() ?: ""))  // 职业 key
        params.add(KeyValueData("eMail",             dzyx))
        // mistakeDesc is always sent empty from this screen.
        params.add(KeyValueData("mistakeDesc",       ""))

        val request = RequestConfig<ResultBean<Any>>()
        // Request 1089 is a JSON POST, unlike the form POST used for the code request.
        request.requestID = 1089
        request.params = params
        request.isCache = false
        request.isPost = true
        request.isJson = true
        request.isShowLoading = true
        // The server's info text is shown in every case, but the screen only closes when the code
        // is 200.
        request.onSuccess = { base ->
            ToastTool.showToast(base.info)
            if (base.code == 200) { finish() }
        }
        // A transport or mapping failure shows a generic toast and leaves the form as it is.
        request.onError = { ToastTool.showToast("提交失败") }
        if (request.isShowLoading) {
            showDialog(0)
        }
        mDisposables.add(
            ApiRequester.request(
                request.isMultipart, request.isJson, request.isEncrypt, request.isPost, request.isCache,
                request.requestID, request.params, request.picList,
                object : ResultCallback<ResultBean<Any>>(request.type, request.clazz) {
                    override fun onResult(result: ResultBean<Any>) {
                        closeDialog(0)
                        request.onSuccess?.invoke(result)
                    }

                    override fun onFailure(error: Throwable) {
                        closeDialog(0)
                        request.onError?.invoke(ApiException.handleException(error))
                    }
                }
            )
        )
    }

    // ===== 刷新提交按钮状态 =====
    private fun refreshSubmitState() {
        // Text inputs count only when non-blank after trimming, while the date and choice labels
        // only need to be non-empty.
        val name    = binding.nameInput.text.toString().trim().isNotEmpty()
        val idNo    = binding.idNoInput.text.toString().trim().isNotEmpty()
        val address = binding.addressInput.text.toString().trim().isNotEmpty()
        val eMail   = binding.emailInput.text.toString().trim().isNotEmpty()
        val bank    = binding.bankAccountInput.text.toString().trim().isNotEmpty()
        val phone   = binding.phoneInput.text.toString().trim().isNotEmpty()
        val code    = binding.codeInput.text.toString().trim().isNotEmpty()
        // The ID type counts only when its key is not the "0" placeholder.
        val idTypeOk     = idType != "0"      // 证件类型已选（key 不为 0）
        val genderOk     = gender.isNotEmpty() // 性别已选
        val effDateOk    = binding.et3.text.isNotEmpty()
        val nationalityOk = binding.nationalityText.text.isNotEmpty()   // 国籍已选
        val birthdayOk   = binding.et6.text.isNotEmpty()
        val professionOk = binding.professionText.text.isNotEmpty()     // 职业已选
        val cityOk       = binding.areaText.text.isNotEmpty()
        val taxOk        = binding.taxInfoText.text.isNotEmpty()

        // photoOk：正反面都已上传，或已有开户资料
        val frontOk   = frontPhotoUploaded
        val backOk    = backPhotoUploaded
        // Saved details count in place of fresh uploads. Without them, both front and back uploads
        // must have succeeded in this session.
        val photoOk   = (frontOk && backOk) || accountInfo != null
        val agreeOk   = binding.agreementCheckBox.isChecked

        // Every one of the seventeen conditions must hold, so clearing any single input disables
        // the button again.
        binding.submitButton.isEnabled = name && idNo && address && eMail && bank && phone && code &&
                idTypeOk && genderOk && effDateOk && nationalityOk && birthdayOk && professionOk &&
                cityOk && taxOk && photoOk && agreeOk
    }

    // ===== 工具 =====
    fun showLoadingDialog(text: String) {
        // The text argument is ignored; this just opens dialog 0, the same one the requests use.
        showDialog(0)
    }

    /**
     * Closes the dialog opened by showLoadingDialog, for either upload outcome.
     */
    fun hideLoading() {
        closeDialog(0)
    }
}
