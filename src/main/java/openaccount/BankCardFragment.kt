/*
 * Collects a bank card number, the phone number sent with it, the card's province and city, and
 * agreement consent, then submits the card number and phone through FundAccountViewModel. A text
 * watcher regroups the typed card number into blocks of four and asks the view model to look up
 * the bank once more than four characters remain. Photos go from the image picker result to a
 * single-thread executor, then to ocrHandler, then to a new thread that uploads the file; the
 * upload's reply returns to ocrHandler, which fills the card fields. The view model's result
 * LiveData feeds onBankResponse, which opens the SMS confirmation dialog or steps back. viewModel
 * is created in onActivityCreated and listeners are attached in setEvent on first visibility, so
 * every path that reaches viewModel relies on that order.
 */
package openaccount

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.Selection
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.OpenAccountStep3Binding
import app.color.QuoteFormatter
import app.ext.setVisible
import app.imagepicker.ImagePicker
import app.network.RxHttp
import com.yanzhenjie.permission.AndPermission
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.stepper.StepListener
import app.ui2.AppLog
import com.allen.library.SuperButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrevel.stock.R
import com.talrevel.stock.FundBankInfoListActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.BankCardInfo
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.IdCardData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.KeyValuePairEx
import com.talrevel.stock.data.entity.kotlinData.FundOpenAccountInfoData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.activity.FundSmsCheckActivity
import com.talrevel.stock.fund.util.KeyboardWatcher
import com.talrevel.stock.openaccount.BankRecommandListAdapter
import com.talrevel.stock.openaccount.FundOpenAccountActivity
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.SpanClickMovementMethod
import com.teldavan.library.network.exception.ApiException
import fund.account.FundAccountViewModel
import util3.BitmapUtils3
import util3.FileUploader
import util3.StringUtils2
import java.io.File
import java.util.concurrent.Executors

class BankCardFragment : BaseFragment2() {


    private var cardNumberEdit: EditText? = null
    private var bankNameView: TextView? = null

    private var phoneEdit: EditText? = null

    private var bankPlaceView: TextView? = null
    private var agreementCheck: CheckBox? = null
    private var submitButton: SuperButton? = null
    private var nextStepListener: StepListener? = null
    /**
     * Provinces as keys, each with its list of city names; empty until setAddressData runs, and
     * while it is null or empty, tapping the place field looks up the card again instead of
     * opening the picker.
     */
    private var addressData: List<KeyValuePairEx<List<String?>>>? = null
    /**
     * Written only by saveSelection when a city is picked.
     */
    private var selectedProvince: String? = null
    private var selectedCity: String? = null
    /**
     * Written by the KeyboardWatcher listener together with pickerEnabled.
     */
    private var pickerIndex = 0

    // 拍照银行卡上传
    private var selectedPaths: ArrayList<String>? = null
    /**
     * Set on the executor thread by processImage; the OCR flow itself passes the path along in the
     * message.
     */
    private var imagePath: String? = null
    /**
     * Holds the last parsed OCR result; its number and bank name are copied into the views when it
     * arrives.
     */
    private var bankCardInfo: BankCardInfo? = null
    /**
     * Shared by two throttles: the 800 ms bank lookup in cardNumberWatcher and the clickIntervalMs
     * guard in onBankResponse, so activity in one shifts the window of the other.
     */
    private var lastClickTime: Long = 0
    private val clickIntervalMs = 1000
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! use must stay inside
     * that window.
     */
    private var binding: OpenAccountStep3Binding? = null
    private var pickerEnabled = true

    /**
     * Reformats the card field into space-separated groups of four and triggers the bank lookup;
     * each callback acts only while the field has focus, so text set by code while the field is
     * unfocused is neither reformatted nor looked up.
     */
    private val cardNumberWatcher: TextWatcher = object : TextWatcher {
        private var prevLen = 0
        private var curLen = 0
        private var needsCursorFix = false
        private var cursorPos = 0
        private var charBuffer = CharArray(0)
        // Rebuilt on each edit: cleared before the change and refilled with the full new text, so
        // it always holds the whole current text, never just the inserted part.
        private val digitBuffer = StringBuffer()

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Counts the spaces in the text before the edit, so afterTextChanged can tell how many
            // separators the new grouping adds and shift the cursor by that many.
            if (cardNumberEdit?.hasFocus()!!) {
                prevLen = s.length
                if (digitBuffer.isNotEmpty()) digitBuffer.delete(0, digitBuffer.length)
                // 统计已有分隔空格数，供调整光标使用
                prevSpaceCount = 0
                for (i in s.indices) if (s[i] == ' ') prevSpaceCount++
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Reformat only when the length changed and more than three characters remain; the
            // !needsCursorFix term makes the nested callbacks fired by setText below compute
            // false, so the reformatted text is not formatted again.
            if (cardNumberEdit?.hasFocus()!!) {
                curLen = s.length
                digitBuffer.append(s.toString())
                // 长度发生有效变化时标记需要重新格式化
                needsCursorFix = curLen != prevLen && curLen > 3 && !needsCursorFix
            }
        }

        override fun afterTextChanged(editable: Editable) {
            if (cardNumberEdit?.hasFocus()!!) {
                // Cursor is taken from the pre-format text and then shifted past any added
                // separators.
                if (needsCursorFix) {
                    cursorPos = cardNumberEdit!!.selectionEnd
                    var padCount = 0

                    // 移除已有空格
                    var i = 0
                    // Strip every space first so the grouping below always starts from bare
                    // digits, whether the edit was an insert or a delete.
                    while (i < digitBuffer.length) {
                        if (digitBuffer[i] == spaceChar) {
                            digitBuffer.deleteCharAt(i)
                            continue
                        }
                        i++
                    }

                    // 按规则插入空格
                    i = 0
                    // Positions 4, 9, 14 and 19 are counted after earlier insertions, so each gap
                    // lands after a full group of four: "1234567890" becomes "1234 5678 90".
                    while (i < digitBuffer.length) {
                        // 在第4、9、14、19位插入空格
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            digitBuffer.insert(i, spaceChar)
                            padCount++
                        }
                        i++
                    }

                    // 调整光标位置
                    if (padCount > prevSpaceCount) {
                        cursorPos += padCount - prevSpaceCount
                    }

                    charBuffer = CharArray(digitBuffer.length)
                    digitBuffer.getChars(0, digitBuffer.length, charBuffer, 0)
                    val formatted = digitBuffer.toString()
                    // Clamp so setSelection never gets an index outside the new text.
                    if (cursorPos > formatted.length) {
                        cursorPos = formatted.length
                    } else if (cursorPos < 0) {
                        cursorPos = 0
                    }
                    // setText re-enters this watcher synchronously; needsCursorFix stays true
                    // until after this call so the nested pass skips formatting.
                    cardNumberEdit?.setText(formatted)
                    Selection.setSelection(cardNumberEdit?.text!!, cursorPos)
                    needsCursorFix = false
                }

                // 去除首尾空白后计算长度
                val cardText = cardNumberEdit?.text.toString()
                var pos1 = 0
                var pos2 = cardText.length - 1
                var startFound = false
                while (pos1 <= pos2) {
                    val isWhitespace = cardText[if (!startFound) pos1 else pos2] <= ' '
                    if (!startFound) {
                        if (!isWhitespace) startFound = true else pos1++
                    } else {
                        if (!isWhitespace) break else pos2--
                    }
                }
                val trimmedLen = cardText.subSequence(pos1, pos2 + 1).toString().length

                // Lookup runs only while no bank name is shown; at four trimmed characters or
                // fewer the name is cleared, which lets the next longer input query again.
                if (trimmedLen > 4) {
                    if (bankNameView?.text.toString().isEmpty()) {
                        // Each change within 800 ms of the previous one only pushes lastClickTime
                        // forward, so steady typing sends no query until a pause of more than 800
                        // ms follows a change.
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime > 800) {
                            lastClickTime = now
                            viewModel.queryBankByCardNo(this@BankCardFragment, cardNumberEdit?.text.toString())
                        } else {
                            lastClickTime = now
                        }
                    }
                } else {
                    bankNameView?.setText("")
                }
            }
            // Runs even without focus, so code-set card text still updates the submit button.
            updateSubmitButton()
        }
    }

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * built the fragment. what 3 comes from processImage with a local path; what 0 carries a JSON
     * string, and what 1 reports a failed recognition.
     */
    private val ocrHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    hideLoading()
                    val ocrText = msg.obj as String
                    val parsed = Gson().fromJson<IdCardData<BankCardInfo>>(ocrText, IdCardTypeToken().type)
                    // A nonzero error_no stops here with the service's error_info; the fields are
                    // left untouched.
                    if (parsed.error_no != 0) {
                        ToastTool.showToast(parsed.error_info)
                        return
                    }
                    ToastTool.showToast("识别完成")
                    if (parsed.data != null) {
                        bankCardInfo = parsed.data
                        val card = bankCardInfo
                        if (card != null) {
                            // Setting the card number triggers cardNumberWatcher, but only while
                            // the field has focus.
                            cardNumberEdit?.setText(card.cardNumber)
                            bankNameView?.setText(card.bankName)
                        }
                    }
                }
                1 -> {
                    hideLoading()
                    ToastTool.showToast("识别失败！")
                }
                3 -> {
                    // Shows the loading dialog on the handler's thread before the upload starts on
                    // a background thread; the 0 and 1 branches hide it again.
                    val photoPath = msg.obj as String
                    showLoadingDialog("识别中")
                    runOcr(photoPath)
                }
            }
        }
    }

    private fun observeSteps() {
        viewModel.showAccountInfo(this)
    }

    private fun onAgreementChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateSubmitButton()
    }

    /**
     * Bound to the place field. Without address data it looks up the card first, or prompts for a
     * number if none was typed; with data it opens the picker, which checks the number again.
     */
    private fun onNextClicked(v: View) {
        StringUtils2.hideKeyboard(activity)
        if (addressData == null || addressData!!.isEmpty()) {
            if (TextUtils.isEmpty(cardNumberEdit!!.text)) {
                StringUtils2.showKeyboard(cardNumberEdit, context)
                ToastTool.showToast("请先输入有效银行卡号")
            } else {
                viewModel.queryBankCard(this, cardNumberEdit?.text.toString())
            }
        } else {
            showAddressPicker()
        }
    }

    /**
     * Bound to the camera button.
     */
    private fun onPhotoClicked(v: View) {
        checkPermissionAndPick()
    }

    /**
     * Stores what the KeyboardWatcher listener reports; nothing in this class reads these fields
     * afterwards.
     */
    private fun onPickerResult(valid: Boolean, index: Int) {
        pickerIndex = index
        pickerEnabled = valid
    }

    /**
     * Each missing input stops submission and moves focus to that input; the card number is sent
     * exactly as shown, spaces included.
     */
    private fun onSubmitClicked(v: View) {
        StringUtils2.hideKeyboard((context as Activity?)!!)
        if (TextUtils.isEmpty(cardNumberEdit?.text.toString())) {
            StringUtils2.showKeyboard(cardNumberEdit, context)
            return
        }
        if (TextUtils.isEmpty(phoneEdit?.text.toString())) {
            StringUtils2.showKeyboard(phoneEdit, context)
            return
        }
        if (!agreementCheck!!.isChecked) {
            StringUtils2.showKeyboard(agreementCheck, context)
            return
        }
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        params.add(KeyValueData("BankAccount", cardNumberEdit?.text.toString()))
        params.add(KeyValueData("Phone", phoneEdit?.text.toString()))
        viewModel.submitWithDialog(this, params)
    }

    /**
     * Bound to the back button; it hands the view model the value 2 instead of sending a request.
     */
    private fun onSkipClicked(v: View) {
        viewModel.postNetworkError(2)
    }

    /**
     * 加载推荐银行列表
     */
    private fun loadRecommendBanks() {
        // With no saved open-account response the recommended-bank area stays hidden; it also
        // hides when the response has no recommended banks.
        if (MyApplication.getInstance().openAccountResponse == null) {
            setVisible(binding!!.recommandBankLayout.container, false)
        }
        val response = MyApplication.getInstance().openAccountResponse
        if (response != null) {
            if (response.recommendBanks == null || response.recommendBanks.isEmpty()) {
                setVisible(binding!!.recommandBankLayout.container, false)
                return
            }
            val adapter = BankRecommandListAdapter()
            binding!!.recommandBankLayout.recommandBankListRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
            binding!!.recommandBankLayout.recommandBankListRecyclerView.adapter = adapter
            adapter.setNewData(response.recommendBanks)
            val btn = binding!!.recommandBankLayout.seeBankCardLimit
            // The button is looked up with a safe call, so no listener is attached when it is
            // absent.
            btn?.setOnClickListener { v: View -> openBankList(v) }
        }
    }

    /**
     * 进入银行列表查看详细
     */
    private fun openBankList(v: View) {
        val request = ActivityRequestContext()
        val bundle = Bundle()
        // A new, empty request context is sent to the bank list screen; its result comes back
        // through onActivityResult with request code 1001.
        bundle.putSerializable("initRequest", request)
        val intent = Intent(baseActivity, FundBankInfoListActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 1001)
    }

    /**
     * Stores the provinces and opens the picker immediately, so the card number is checked again
     * before it shows.
     */
    fun setAddressData(data: List<KeyValuePairEx<List<String?>>>) {
        addressData = data
        showAddressPicker()
    }

    /**
     * An empty name hides both the bank name and the tip; otherwise the tip is shown only when
     * desc is non-empty, and its text is set either way.
     */
    fun setBankInfo(name: String, desc: String) {
        if (name.isEmpty()) {
            bankNameView?.visibility = View.GONE
            setVisible(binding!!.recommandBankCardTips, false)
        } else {
            bankNameView?.visibility = View.VISIBLE
            bankNameView?.text = name
            setVisible(binding!!.recommandBankCardTips, desc.isNotEmpty())
            binding!!.recommandBankCardTips.text = desc
        }
    }

    private fun showAddressPicker() {
        // Blocks the picker until the number passes StringUtils2.isInvalidCardNo, whatever address
        // data is loaded.
        if (StringUtils2.isInvalidCardNo(cardNumberEdit?.text.toString())) {
            ToastTool.showToast("请先输入有效银行卡号")
            return
        }
        val cityList: MutableList<List<Any?>> = ArrayList()
        // Second-level lists are taken in province order, so index n of cityList holds the cities
        // of addressData[n]; addressData must be non-null here.
        for ((_, value) in addressData!!) {
            cityList.add(value!!)
        }
        val picker = OptionsPickerBuilder(context) { options1, options2, options3, view ->
            onAddressPicked(options1, options2, options3, view)
        }.build<Any>()
        picker.setPicker(addressData!!, cityList)
        picker.show()
    }

    private fun onAddressPicked(options1: Int, options2: Int, options3: Int, v: View) {
        // Both indices are bounds-checked; the shown place is province and city joined without a
        // separator, for example "A" and "B" become "AB". If the city index is out of range, only
        // the province is shown and nothing is saved.
        if (addressData != null && addressData!!.size > options1) {
            val sb = StringBuilder()
            val (key, value) = addressData!![options1]
            sb.append(key)
            if (value != null && value.size > options2) {
                sb.append(value[options2])
                saveSelection(key, value[options2])
            }
            bankPlaceView?.setText(sb.toString())
        }
    }

    /**
     * The explanation dialog appears until the user accepts it once; acceptance is kept in the
     * host activity's permittedState, so a host other than FundOpenAccountActivity shows it on
     * every tap.
     */
    private fun checkPermissionAndPick() {
        var isPermitState = false
        if (activity is FundOpenAccountActivity) {
            isPermitState = (activity as FundOpenAccountActivity).permittedState
        }

        if (!isPermitState) {
            AlertDialog.Builder(baseActivity)
                .setTitle("拍照、存储、设备信息权限申请")
                .setMessage("开启拍照、存储、设备信息权限，为您提供拍摄照片、发送、保存图片服务，用于身份证上传识别功能")
                .setNegativeButton("取消", null)
                .setPositiveButton("下一步") { _, _ ->
                    isPermitState = true
                    if (activity is FundOpenAccountActivity) {
                        (activity as FundOpenAccountActivity).permittedState = isPermitState
                    }
                    checkStoragePermission()
                }
                .create().show()
        } else {
            checkStoragePermission()
        }
    }

    /**
     * Shown after a successful submit; only the right button has an effect, saving the typed phone
     * into the shared open-account response before opening the SMS check screen.
     */
    private fun showSmsDialog() {
        CustomDialogWithBuilderMode.Builder(baseActivity)
            .setContent("您将进入短信签约页面，我们将根据您填写的信息进行银行卡预留手机的准确性验证。银行卡预留手机号码需要与接下来的短信验证手机号码保持一致，如有出入，将导致基金开户失败。")
            .setTitle("短信签约验证", 18, R.color.NC1)
            .setTitleMargins(0, 5, 0, 0)
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, 10, 20, 20)
            .setContentGravity(Gravity.LEFT)
            .setLeftButton(true, "取消", R.color.NC7, R.color.NC4, 16, 2)
            .setRightButton(true, "继续验证", R.color.NC13, R.color.white, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.BuilderButtonListener {
                override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }

                override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    // Assumes the shared open-account response exists at this point.
                    MyApplication.getInstance().openAccountResponse.phone = phoneEdit?.text.toString()
                    moveNextActivity(FundSmsCheckActivity::class.java, null)
                    return false
                }

                override fun onBannerClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }

                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }


            }).showDialog()
    }

    /**
     * Asks for read and write storage together; the granted path goes straight to the picker, and
     * the denied path checks the permissions again.
     */
    private fun checkStoragePermission() {
        AndPermission.with(baseActivity)
            .runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .onGranted({ data: List<String?> -> onStoragePermitted(data) })
            .onDenied({ data: List<String?> -> onStorageAccessChecked(data) }).start()
    }

    private fun onStoragePermitted(data: List<String?>) {
        launchImagePicker()
    }

    /**
     * Runs on denial: if the permissions turn out to be held, newer systems still need all-files
     * access (picker or settings screen) and older ones open the app's permission settings;
     * otherwise a toast reports failure.
     */
    private fun onStorageAccessChecked(data: List<String?>) {
        if (AndPermission.hasPermissions(baseActivity, *data.filterNotNull().toTypedArray())) {
            // Build.VERSION_CODES.Q is API 29, so this branch covers API 30 and later, where
            // Environment.isExternalStorageManager is available.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if (Environment.isExternalStorageManager()) {
                    launchImagePicker()
                } else {
                    openAppPermissionSettings()
                }
            } else {
                val permHelper = AndPermission.with(baseActivity).runtime().setting()
                permHelper.start(0)
            }
        } else {
            ToastTool.showToast("授权失败，无法执行该功能！")
        }
    }

    /**
     * 权限设置页面
     */
    private fun openAppPermissionSettings() {
        // Opens the all-files-access screen for this package; the user must come back and tap the
        // camera button again.
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        val uri = Uri.fromParts("package", AppNavigator.activity.applicationContext.packageName, null)
        intent.setData(uri)
        startActivity(intent)
    }

    /**
     * Enabled only when card number and phone are both non-empty and the agreement is checked; the
     * place field is not required, although its watcher also calls this.
     */
    private fun updateSubmitButton() {
        var result = !TextUtils.isEmpty(cardNumberEdit?.text.toString())
        if (TextUtils.isEmpty(phoneEdit?.text.toString())) {
            result = false
        }
        val agree = agreementCheck?.isChecked!!
        if (agree && result) {
            submitButton?.setShapeUseSelector(true)
            submitButton?.setEnabled(true)
        } else {
            submitButton?.setEnabled(false)
        }
        submitButton?.setUseShape()
    }

    /**
     * 银行卡信息request
     */
    private fun requestBankInfo() {
        // Loads saved account info and pre-fills the card, phone and agreement; any failure only
        // shows a toast.
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        val requestConfig = RequestConfig<BaseResponse<FundOpenAccountInfoData>>().apply {
            this.retryCount = 924
            this.params = params
            isCacheEnabled = false
            isShowDialog = false
            successCallback = {
                val info: FundOpenAccountInfoData = it.data
                cardNumberEdit?.setText(info.bankAccountNo)
                phoneEdit?.setText(info.decPhone)
                agreementCheck?.isChecked = true
            }
            errorCallback = {
                ToastTool.showToast(it?.message)
            }
        }
        // isLoadingShown is not set in this config, so the dialog calls depend on its default.
        if (requestConfig.isLoadingShown) baseActivity.showDialog(0)
        baseActivity.mDisposables.add(
            RxHttp.requestGeneric(
                requestConfig.isShowDialog,
                requestConfig.isSilent,
                requestConfig.isCancelable,
                requestConfig.isEnabled,
                requestConfig.isCacheEnabled,
                requestConfig.retryCount,
                requestConfig.params,
                requestConfig.headers,
                object : ApiStringCallback<Any?>(requestConfig.genericType, requestConfig.resultClass as Class<Any?>?) {
                    override fun onApiError(exception: ApiException?) {
                        if (requestConfig.isLoadingShown) baseActivity.dismissDialog(0)
                        requestConfig.errorCallback?.invoke(exception)
                        if (requestConfig.isShowToast) ToastTool.showToast(exception?.message)
                    }

                    // Dismisses the loading dialog before the success callback fills the views,
                    // then clears the activity's isFirstTag, which isFirst reports to the
                    // callback.
                    override fun onSuccess(baseResponse: Any?) {
                        if (requestConfig.isLoadingShown) baseActivity.dismissDialog(0)
                        requestConfig.successCallback?.invoke(baseResponse as BaseResponse<FundOpenAccountInfoData>)
                        baseActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return baseActivity.isFirstTag
                    }
                })
        )
    }

    /**
     * Handles every result the view model publishes; 200 opens the SMS dialog, -6666 returns the
     * step listener to step 2, and anything else, including null, shows the message as a toast.
     */
    private fun onBankResponse(response: BaseResponse<*>?) {
        if (response != null && response.code == 200) {
            val now = System.currentTimeMillis()
            // A second success within clickIntervalMs (1000 ms) of the last throttled event only
            // refreshes the timestamp, so repeated submits do not stack dialogs.
            if (now - lastClickTime > clickIntervalMs) {
                lastClickTime = now
                showSmsDialog()
            } else {
                lastClickTime = now
            }
        } else if (response != null && response.code == -6666) {
            nextStepListener?.lastStep(2)
        } else {
            ToastTool.showToast(response?.message)
        }
    }

    /**
     * 拍照完成后 ，处理图片
     */
    private fun processImage(originPath: String) {
        // This runs on an executor thread. If the URI gives no path, or resolving it throws, the
        // original path is used.
        try {
            // Resolves the picked path to a URI and back to a file path, then hands it to
            // ocrHandler as what 3 so the loading dialog and upload start from the handler's
            // thread.
            val uri = BitmapUtils3.getUriFromPath(baseActivity, originPath)
            AppLog.logDebugTagged("paizhao1", originPath)
            imagePath = BitmapUtils3.getImagePathFromUri(baseActivity, uri)
            AppLog.logDebugTagged("paizhao2", imagePath)
            if (imagePath == null) {
                imagePath = originPath
            }
            AppLog.logDebugTagged("paizhao", imagePath)
            val photoMsg = Message()
            photoMsg.obj = imagePath
            photoMsg.what = 3
            ocrHandler.sendMessage(photoMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception the path from the picker is sent unchanged, so recognition is still
            // attempted.
            imagePath = originPath
            val photoMsg = Message()
            photoMsg.obj = originPath
            photoMsg.what = 3
            ocrHandler.sendMessage(photoMsg)
        }
    }

    /**
     * Read by cardNumberWatcher only when its callbacks run, after construction, so declaring it
     * below the watcher is fine.
     */
    private val spaceChar = ' '

    /**
     * 云识别：
     */
    private fun runOcr(imagePath: String) {
        val jackTask = Thread {
            uploadBankCard(imagePath)
        }
        jackTask.start()
    }

    /**
     * 上传银行卡图片进行识别
     */
    private fun uploadBankCard(path: String) {
        FileUploader.uploadHeadImage(
            "https://gateway.fund.example/optional/v1/OCR/OcrBankCardInfo?usertoken=" + UserSession.getUserToken(),
            File(path),
            ocrHandler,
            "file"
        )
    }

    private fun saveSelection(province: String?, city: String?) {
        selectedProvince = province
        selectedCity = city
    }

    /**
     * Written in beforeTextChanged and read in afterTextChanged of the same edit; the nested
     * callbacks from setText overwrite it only after the outer pass has used it.
     */
    private var prevSpaceCount = 0

    /**
     * Both branches set up the picker the same way: camera shown, one image at most, state reset,
     * then the last selection restored, with request code 3. Newer systems also require all-files
     * access first.
     */
    private fun launchImagePicker() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (Environment.isExternalStorageManager()) {
                val imagePicker = ImagePicker.getInstance()
                imagePicker.setShowCamera(true)
                imagePicker.setMaxCount(1)
                imagePicker.reset()
                imagePicker.setSelectedPaths(selectedPaths)
                imagePicker.start(baseActivity, 3)
            } else {
                openAppPermissionSettings()
            }
        } else {
            val imagePicker = ImagePicker.getInstance()
            imagePicker.setShowCamera(true)
            imagePicker.setMaxCount(1)
            imagePicker.reset()
            imagePicker.setSelectedPaths(selectedPaths)
            imagePicker.start(baseActivity, 3)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_openaccount_step3
    }

    override fun initView(mRootView: View?) {
        super.initView(mRootView)
        // The host activity must implement StepListener, or this cast throws.
        nextStepListener = baseActivity as StepListener
        bindViews(mRootView)
    }

    /**
     * Only looks views up; listeners come later in setEvent.
     */
    private fun bindViews(mRootView: View?) {
        cardNumberEdit = mRootView?.findViewById<EditText>(R.id.et_bankcard_no)
        bankNameView = mRootView?.findViewById<TextView>(R.id.bankName)
        cardNumberEdit = mRootView?.findViewById<EditText>(R.id.et_bankcard_no)
        phoneEdit = mRootView?.findViewById<EditText>(R.id.et_mobile)
        bankPlaceView = mRootView?.findViewById<TextView>(R.id.et_bank_place)
        agreementCheck = mRootView?.findViewById<CheckBox>(R.id.conmfirmCheck)
        submitButton = mRootView?.findViewById<SuperButton>(R.id.nextBtn)
    }

    private lateinit var viewModel: FundAccountViewModel


    /**
     * NewInstanceFactory builds a new FundAccountViewModel on each call instead of taking one from
     * a ViewModelStore, so this fragment's instance is not shared with the activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider.NewInstanceFactory().create(FundAccountViewModel::class.java)
        viewModel.republishLatest()
        // The observer is tied to the view lifecycle, so results published while the view is
        // destroyed are not delivered to onBankResponse.
        viewModel.getResultLiveData().observe(viewLifecycleOwner) { baseResponse: BaseResponse<*>? -> onBankResponse(baseResponse) }
        observeSteps()
        // Runs after the view model is ready; it uses only the shared application response and
        // binding.
        loadRecommendBanks()
    }

    /**
     * 处理图片选择结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            Activity.RESULT_OK -> {
                selectedPaths = intent!!.getStringArrayListExtra("select_result")
                // A single-thread executor processes paths one at a time in order; shutdown lets
                // queued tasks finish and then releases the thread.
                val poolExecutor1 = Executors.newSingleThreadExecutor()
                for (path in selectedPaths!!) {
                    poolExecutor1.execute { processImage(path) }
                }
                poolExecutor1.shutdown()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = OpenAccountStep3Binding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Listeners are attached here, not in initView, so they are set once, when the fragment first
     * becomes visible.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        setEvent()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
    }

    /**
     * Keeps the generic argument so Gson parses data as BankCardInfo instead of a plain map.
     */
    private class IdCardTypeToken : TypeToken<IdCardData<BankCardInfo>>()

    /**
     * Lengths 9, 27 and 7 are the character counts of the three bracketed titles, brackets
     * included; editing passText means updating the matching title string and count together.
     */
    fun setAgreementText(webUrl1: String, webUrl2: String, webUrl3: String) {
        val passText = "我已阅读并同意《投资者权益须知》《示例城市财富管理服务咨询中心开放式基金销售服务协议》《风险提示函》"
        val spanString: SpannableString =
            QuoteFormatter.highlightFirst(passText, "我已阅读并同意", R.color.color_first_text)
        val tips1ClickSpan: ClickableSpan = LinkSpan(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppNavigator.openWebWithTitle(webUrl1, "投资者权益须知")
            }
        })
        spanString.setSpan(
            tips1ClickSpan,
            passText.indexOf("《投资者权益须知》"),
            passText.indexOf("《投资者权益须知》") + 9,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tips2ClickSpan: ClickableSpan = LinkSpan(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppNavigator.openWebWithTitle(
                    webUrl2,
                    "示例城市财富管理服务咨询中心开放式基金销售服务协议"
                )
            }
        })
        spanString.setSpan(
            tips2ClickSpan,
            passText.indexOf("《示例城市财富管理服务咨询中心开放式基金销售服务协议》"),
            passText.indexOf("《示例城市财富管理服务咨询中心开放式基金销售服务协议》") + 27,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tips3ClickSpan: ClickableSpan = LinkSpan(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppNavigator.openWebWithTitle(webUrl3, "风险提示函")
            }
        })
        spanString.setSpan(
            tips3ClickSpan,
            passText.indexOf("《风险提示函》"),
            passText.indexOf("《风险提示函》") + 7,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        /**
         * Without this movement method the spans in the checkbox label would not receive clicks.
         */
        agreementCheck?.movementMethod = SpanClickMovementMethod.getInstance()
        agreementCheck?.text = spanString
    }

    /**
     * Adds listeners without removing earlier ones, so calling this again would double every
     * callback.
     */
    fun setEvent() {
        cardNumberEdit?.addTextChangedListener(cardNumberWatcher)
        phoneEdit?.addTextChangedListener(ButtonStateWatcher())
        bankPlaceView?.addTextChangedListener(ButtonStateWatcher())
        agreementCheck?.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreementChanged(
                buttonView,
                isChecked
            )
        }
        bankPlaceView?.setOnClickListener { v -> onNextClicked(v) }
        binding!!.cameraBtn.setOnClickListener { v -> onPhotoClicked(v) }
        // Registers on the host activity's KeyboardWatcher; the reported values go only to
        // onPickerResult.
        KeyboardWatcher.get(activity).setListener { valid, index ->
            onPickerResult(
                valid,
                index
            )
        }
        submitButton?.setOnClickListener { v -> onSubmitClicked(v) }
        binding!!.lastBtn.setOnClickListener { v -> onSkipClicked(v) }
    }

    /**
     * Posts requestBankInfo after 300 ms on a Handler tied to the calling thread's looper; false
     * does nothing.
     */
    fun delayLoadBankInfo(goNext: Boolean) {
        if (goNext) {
            val handler = Handler()
            handler.postDelayed({
                requestBankInfo()
            }, 300)
        }
    }


    companion object {
        fun create(): BankCardFragment {
            val fragment = BankCardFragment()
            return fragment
        }
    }

    /**
     * Used for the phone and place fields, so each edit re-evaluates the submit button.
     */
    inner class ButtonStateWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            updateSubmitButton()
        }
    }

    /**
     * Draws the link in a fixed color without underline; a click clears the widget's background
     * and then calls the given listener.
     */
    class LinkSpan(listener: View.OnClickListener) : ClickableSpan(), View.OnClickListener {
        private val listener: View.OnClickListener
        override fun onClick(widget: View) {
            widget.setBackgroundColor(Color.TRANSPARENT)
            listener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#3467FD")
            ds.isUnderlineText = false
        }

        init {
            this.listener = listener
        }
    }
}
