/*
 * Collects identity-card and personal details for the first step of opening an account, then
 * submits them through FundAccountViewModel. A card photo goes through several steps: a tap on a
 * card panel, the explanation dialog, the storage permission, MultiImageSelector,
 * onActivityResult, processImage on a worker, uploadHandler message 3 and uploadIdCard on a new
 * thread; the upload result comes back to uploadHandler, and load() fills the form from it. Every
 * field change calls refreshNextButton, which enables or disables the confirm button.
 * onSubmitClick checks the fields again and then either finishes the host in edit mode or sends
 * the full parameter list. The state shared across these steps is binding (cleared with the view),
 * idCardInfo (merged from both card sides), imagePath (written on the worker, read on the handler)
 * and the picked codes and area fields.
 */
package openaccount

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.allen.library.SuperButton
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import xyz.doikki.videoplayer.util.PlayerUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.accountmanage.SelectAreaActivity
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FindFundKeyValueData
import com.talrevel.stock.data.entity.IdCardData
import com.talrevel.stock.data.entity.IdCardInfo
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundOpenAccountInfoData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.openaccount.FundOpenAccountActivity
import com.talrevel.stock.openaccount.OutMainlandOpenAccountActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import com.yanzhenjie.permission.AndPermission
import da.OpenAccountStep1Binding
import app.model.StringValue
import app.ext.setVisible
import app.ui2.AppLog
import me.nereo.multi_image_selector.MultiImageSelector
import network.ApiRequester
import app.request2.RequestConfig
import request.ResponseCallback
import app.stepper.StepListener
import util3.BitmapUtils3
import util3.DateUtil
import util3.FileUploader
import util3.StringUtils2
import fund.account.FundAccountViewModel
import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors

/**
 * Create it through newInstance: initView reads the isEditCard argument with !!, so an instance
 * without arguments throws there.
 */
class OpenAccountStep1Fragment : BaseFragment2() {
    /**
     * When true, the fragment never calls stepListener, load() hides moreInfoLayout,
     * refreshNextButton checks only name, ID number and expiry date, and a submit compares the ID
     * number and then finishes instead of sending the form.
     */
    private var isEditMode = false
    /**
     * Assigned in onCreateView and set to null in onDestroyView; uploadHandler checks for null
     * because upload results can arrive after the view is gone.
     */
    private var binding: OpenAccountStep1Binding? = null
    /**
     * The first successful upload of either side stores the whole parsed object. Later uploads
     * merge only their own side's fields: name and idNumber from the front, validPeriod from the
     * back.
     */
    private var idCardInfo: IdCardInfo? = null
    /**
     * Built directly with NewInstanceFactory().create, so each onActivityCreated gets its own new
     * instance and none comes from a ViewModelStore.
     */
    private lateinit var stepsModel: FundAccountViewModel
    private var nameEdit: EditText? = null
    private var idNumberEdit: EditText? = null
    private var expireDateText: TextView? = null
    /**
     * Built on the first showDatePicker call and reused on every later one.
     */
    private var pickerView: TimePickerView? = null
    private var frontUploaded = false
    private var backUploaded = false
    private var nextButton: SuperButton? = null
    /**
     * Written by processImage on the executor thread; read by uploadHandler when the upload result
     * arrives, and by loadImage when it falls back to unscaled loading.
     */
    private var imagePath: String? = null
    /**
     * Holds the picker's last result list; pickImages passes it back as origin so the picker shows
     * that selection again.
     */
    private var selectedImages: ArrayList<String>? = null
    /**
     * Created on the first showTaxIdDialog call only. Later calls reuse it, so its items and click
     * handler stay those built from the first list.
     */
    private var taxIdDialog: AlertDialog? = null
    /**
     * Filled by loadData in both modes; an edit-mode submit compares the typed ID number with its
     * idNo.
     */
    private var accountInfo: FundOpenAccountInfoData? = null

    /**
     * Set only outside edit mode, by casting the host activity; if the cast fails it stays null
     * and a successful submit does not advance the stepper.
     */
    private var stepListener: StepListener? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_openaccount_step1
    }

    /**
     * Looks up the views that are used through nullable fields, prefills both name fields from the
     * application-wide openAccountResponse, and reads the edit flag.
     */
    override fun initView(view: View?) {
        super.initView(view)
        nameEdit = view?.findViewById(R.id.et_name)
        idNumberEdit = view?.findViewById(R.id.et_idnum)
        expireDateText = view?.findViewById(R.id.idEndTime)
        nextButton = view?.findViewById(R.id.nextBtn)
        // The real name goes in as both hint and text, in colour NC4, so the name fields start
        // filled before any card is uploaded.
        val openAccountResponse = MyApplication.instance.openAccountResponse
        if (openAccountResponse != null) {
            binding!!.name.hint = openAccountResponse.realName
            binding!!.name2.hint = openAccountResponse.realName

            binding!!.name.setText(openAccountResponse.realName)
            binding!!.name2.setText(openAccountResponse.realName)

            binding!!.name.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4))
            binding!!.name2.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4))
        }
        // getBoolean falls back to false when the key is missing, but a null arguments bundle
        // reaches !! and throws.
        isEditMode = arguments?.getBoolean("isEditCard", false)!!
        if (!isEditMode) {
            stepListener = baseActivity as? StepListener
        }
        setConfirmText()
    }

    //设置下一步按钮的文本
    private fun setConfirmText() {
        nextButton?.text = "确认"
    }


    override fun onFragmentResume() {
        super.onFragmentResume()
    }

    /**
     * Creates the ViewModel and watches its submit result. A response counts as success only if it
     * is non-null with code 200; success moves the stepper to step 1, and anything else shows the
     * response message as a toast.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        stepsModel = ViewModelProvider.NewInstanceFactory().create(FundAccountViewModel::class.java)
        stepsModel.republishLatest()
        stepsModel.getResultLiveData().observe(viewLifecycleOwner) { response ->
            val success = response != null && response.code == 200
            if (!success) {
                ToastTool.showToast(response?.message)
            } else {
                stepListener?.nextStep(1)
                val openAccountResponse =
                    MyApplication.instance.openAccountResponse
                // Copies the typed name back into the shared response object, so code reading
                // openAccountResponse afterwards sees the name that was submitted.
                openAccountResponse.realName = nameEdit?.text.toString()
            }
        }
    }

    /**
     * The request code is not checked, so any RESULT_OK result arriving here is read as a picker
     * result with a "select_result" list; the picker is started with code 2.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            selectedImages = data!!.getStringArrayListExtra("select_result")
            // A single-thread executor runs the selected paths one at a time in list order.
            // shutdown() lets the queued tasks finish and then ends the thread; the picker is set
            // to one image, so normally one path is queued.
            val executorService = Executors.newSingleThreadExecutor()
            selectedImages!!.forEach { path ->
                executorService.execute {
                    processImage(path)
                }
            }
            executorService.shutdown()
        }
    }

    /**
     * Runs on the single-thread executor; if resolving the path throws, the raw picker path is
     * uploaded instead.
     */
    private fun processImage(path: String) {
        // Resolves the picker path to a file path through a Uri round trip before the upload.
        try {
            val uri = BitmapUtils3.getUriFromPath(baseActivity, path)
            AppLog.logDebugTagged("paizhao1", path)
            imagePath = BitmapUtils3.getImagePathFromUri(baseActivity, uri)
            AppLog.logDebugTagged("paizhao2", imagePath)
            // Resolution can return null without throwing; in that case the raw picker path is
            // used, just as in the catch branch.
            if (imagePath == null) imagePath = path
            AppLog.logDebugTagged("paizhao", imagePath)
            // what = 3 selects the upload branch of uploadHandler, which starts the upload from
            // the handler's thread instead of this worker.
            val message = Message()
            message.obj = imagePath
            message.what = 3
            uploadHandler.sendMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
            imagePath = path
            val message = Message()
            message.obj = path
            message.what = 3
            uploadHandler.sendMessage(message)
        }
    }

    /**
     * Receives the area picker result and stores the "province", "city" and "third" extras. They
     * are shown joined with no separator, so "A", "B" and "C" display as "ABC"; submit later sends
     * them as province, city and country.
     */
    fun onStartActivityForResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            province = result.data?.getStringExtra("province").toString()
            city = result.data?.getStringExtra("city").toString()
            area = result.data?.getStringExtra("third").toString()
            binding!!.areaText.text = "$province$city$area"
        }
    }

    /**
     * Opens a single-image picker with the camera option. Above Android Q it first needs all-files
     * access; without that it only opens the settings screen, and the user has to tap again
     * afterwards.
     */
    private fun pickImages() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            //先判断是否获取全部文件访问权限
            if (Environment.isExternalStorageManager()) {
                val imagePicker = MultiImageSelector.create()
                imagePicker.showCamera(true)
                imagePicker.count(1)
                imagePicker.single()
                imagePicker.origin(selectedImages)
                imagePicker.start(baseActivity, 2)
            } else {
                openAllFilesSettings()
            }
        } else {
            val imagePicker = MultiImageSelector.create()
            imagePicker.showCamera(true)
            imagePicker.count(1)
            imagePicker.single()
            imagePicker.origin(selectedImages)
            imagePicker.start(baseActivity, 2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = OpenAccountStep1Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Only the binding reference is cleared here; uploadHandler, for one, is still able to receive
     * messages after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Listeners are attached on first visibility, not in initView, so setEvent runs once per
     * fragment instance.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        setEvent()
    }

    /**
     * Connects every input to refreshNextButton, either directly or through its own MyTextWatcher;
     * all watchers behave the same, and the click targets route to the pickers, dialogs and
     * submit.
     */
    private fun setEvent() {
        binding!!.onBoardingNext.setOnClickListener {
            openOutMainland()
        }
        expireDateText?.setOnClickListener { showDatePicker() }
        nextButton?.setOnClickListener { onSubmitClick() }
        binding!!.radioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, id: Int ->
            onRadioChanged(radioGroup, id)
        }
        nameEdit?.addTextChangedListener(MyTextWatcher())
        idNumberEdit?.addTextChangedListener(MyTextWatcher())
        binding!!.idcard1Bg.setOnClickListener { onFrontClick() }
        binding!!.idcard2Bg.setOnClickListener { onBackCardClick() }
        binding!!.areaText.setOnClickListener { openAreaSelect() }
        binding!!.addressText.addTextChangedListener(MyTextWatcher())
        binding!!.professionCode.addTextChangedListener(MyTextWatcher())
        binding!!.name.addTextChangedListener(MyTextWatcher())
        binding!!.name2.addTextChangedListener(MyTextWatcher())
        binding!!.faultInfo.addTextChangedListener(MyTextWatcher())
        binding!!.mineType.addTextChangedListener(MyTextWatcher())
        binding!!.name2.addTextChangedListener(MyTextWatcher())
        // A click on the profession field runs onPrevClick, which calls loadKeyValues; a click on
        // the tax-identity field runs onNextClick, which calls loadKeyValueList. Both hand this
        // fragment to the ViewModel.
        binding!!.professionCode.setOnClickListener { onPrevClick() }
        binding!!.mineType.setOnClickListener { onNextClick() }
        binding!!.cb.setOnCheckedChangeListener { _, isChecked ->
            onCheckChanged(
                isChecked
            )
        }
    }

    private fun openOutMainland(){
        baseActivity.moveNextActivity(OutMainlandOpenAccountActivity::class.java, null)
    }

    /**
     * Filled by the area picker or by loadData, and sent by onSubmitClick as province, city and
     * country.
     */
    private var province: String = ""
    private var city: String = ""
    private var area: String = ""

    //选择地区
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onStartActivityForResult(result)
    }

    private fun openAreaSelect() {
        val intent = Intent(baseActivity, SelectAreaActivity::class.java)
        activityResultLauncher.launch(intent)
    }

    /**
     * The checked value itself is ignored; refreshNextButton reads cb.isChecked directly.
     */
    private fun onCheckChanged(isChecked: Boolean) {
        refreshNextButton()
    }

    /**
     * radio2 shows faultInfo, and refreshNextButton and onSubmitClick then require it to be
     * filled; radio1 hides it, and then it is neither checked nor sent.
     */
    private fun onRadioChanged(radioGroup: RadioGroup, id: Int) {
        when (id) {
            R.id.radio1 -> binding!!.faultInfo.visibility = View.GONE
            R.id.radio2 -> binding!!.faultInfo.visibility = View.VISIBLE
        }
        refreshNextButton()
    }

    /**
     * Hides the keyboard before the list loads, so it does not cover the dialog that follows.
     */
    private fun onPrevClick() {
        StringUtils2.hideKeyboard(baseActivity)
        stepsModel.loadKeyValues(this)
    }

    private fun onNextClick() {
        StringUtils2.hideKeyboard(baseActivity)
        stepsModel.loadKeyValueList(this)
    }

    //职业选择弹框
    private var professionDialog: AlertDialog? = null

    /**
     * Item i shows kvList[i].value. Choosing it writes that text into professionCode's view and
     * kvList[i].key into the professionCode field that submit sends; for example, picking an entry
     * with key "3" sends Profession=3.
     */
    fun showProfessionDialog(kvList: List<FindFundKeyValueData>) {
        val listItems = arrayOfNulls<String>(kvList.size)
        for (i in kvList.indices) {
            listItems[i] = kvList[i].value
        }
        //第一步：获取builder对象
        val builder = AlertDialog.Builder(
            context
        )
        //第二步：设置可选条目和响应事件
        builder.setTitle("请选择从事职业")
        //设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。一般第二个参数是监听
        builder.setItems(listItems) { dialogInterface, which ->
            val text = listItems[which]
            text?.let {
                binding!!.professionCode.text = text
            }
            professionCode = kvList[which].key
            dialogInterface.dismiss()
        }
        // Created on the first call only and reused afterwards, so its items and handler stay
        // those of the first list it was shown with.
        if (professionDialog == null) {
            professionDialog = builder.create()
        }
        //第四步：显示对话框
        if (!professionDialog!!.isShowing) {
            professionDialog?.show()
        }
        //第五步：设置宽高
        val display = PlayerUtils.getWindowManager(context).defaultDisplay
        val attributes =
            professionDialog!!.window!!.attributes
        attributes.height = (display.height * 0.5).toInt() //高度设置为屏幕的0.5
        attributes.width = (display.width * 0.8).toInt() //宽度设置为屏幕的0.8
        professionDialog!!.window!!.attributes = attributes
    }

    /**
     * Works like showProfessionDialog but for the tax-identity list; the key goes to
     * taxIdentityType, and the dialog takes 35% of the screen height, 672 px on a 1920 px display.
     */
    fun showTaxIdDialog(kvList: List<FindFundKeyValueData>) {
        val listItems = arrayOfNulls<String>(kvList.size)
        for (i in kvList.indices) {
            listItems[i] = kvList[i].value
        }
        //第一步：获取builder对象
        val builder = AlertDialog.Builder(
            context
        )
        //第二步：设置可选条目和响应事件
        builder.setTitle("请选择税收居民身份")
        //设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。一般第二个参数是监听
        builder.setItems(listItems) { dialogInterface, which ->
            val text = listItems[which]
            text?.let {
                binding!!.mineType.text = text
            }
            taxIdentityType = kvList[which].key
            dialogInterface.dismiss()
        }
        if (taxIdDialog == null) {
            taxIdDialog = builder.create()
        }
        //第四步：显示对话框
        if (!taxIdDialog!!.isShowing) {
            taxIdDialog!!.show()
        }
        //第五步：设置宽高
        val display = PlayerUtils.getWindowManager(context).defaultDisplay
        val attributes =
            taxIdDialog?.window!!.attributes
        attributes.height = (display.height * 0.35).toInt() //高度设置为屏幕的0.35
        attributes.width = (display.width * 0.8).toInt() //宽度设置为屏幕的0.8
        taxIdDialog!!.window!!.attributes = attributes
    }

    /**
     * The range runs from now to 100 years ahead. A date containing "." is parsed as yyyy.MM.dd,
     * any other date as yyyy-MM-dd, and a parse failure leaves the selection at today;
     * "2030.05.01" opens on 1 May 2030.
     */
    private fun showDatePicker() {
        if (pickerView == null) {
            //控制时间范围
            val calendar = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 100)

            val builder = TimePickerBuilder(context) { date: Date, v: View? ->
                onDateSelected(
                    date
                )
            }
                .setRangDate(calendar, endDate)
            //默认选中已填写的日期，未填写时为当前时间
            val selectedDate = Calendar.getInstance()
            // This block sets the initial selection only while the picker is first built.
            if (expireDateText?.text.toString().length > 0) {
                val sdf: DateFormat
                if (expireDateText?.text.toString().contains(".")) {
                    sdf = SimpleDateFormat("yyyy.MM.dd")
                } else {
                    sdf = SimpleDateFormat("yyyy-MM-dd")
                }
                try {
                    selectedDate.time = sdf.parse(expireDateText?.text.toString())
                } catch (e: ParseException) {
                }
            }
            pickerView = builder
                .setDate(selectedDate)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(true)
                .build()
        }
        //设置默认时间
        if (expireDateText?.text.toString().length > 0 && pickerView != null) {
            val calendar = Calendar.getInstance()
            val sdf: DateFormat
            if (expireDateText?.text.toString().contains(".")) {
                sdf = SimpleDateFormat("yyyy.MM.dd")
            } else {
                sdf = SimpleDateFormat("yyyy-MM-dd")
            }
            try {
                calendar.time = sdf.parse(
                    expireDateText?.text.toString()
                )
                pickerView?.setDate(calendar)
            } catch (e: ParseException) {
            }
        }
        // Safe to unwrap: the first block always assigns pickerView when it is null.
        pickerView!!.show()
    }

    /**
     * Holds "0" until the tax dialog or loadData sets a key; submit sends it as TaxIdentityType.
     */
    private var taxIdentityType = "0"

    private var professionCode = "0"

    /**
     * The picked date is formatted with DateUtil.dayFormat. Its pattern decides whether
     * showDatePicker later parses the text with dots or dashes.
     */
    private fun onDateSelected(date: Date) {
        if (expireDateText != null) {
            expireDateText!!.text = DateUtil.dayFormat.format(date)
        }
        refreshNextButton()
    }

    /**
     * Runs on the looper of the thread that constructs the fragment. Message 3 carries a local
     * path from processImage. Messages 0 and 1 are upload results, 0 with the JSON body and 1 for
     * failure, and both hide the loading dialog that message 3 shows.
     */
    private val uploadHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // With the view gone, only the loading dialog is closed and the result is dropped.
            if (binding == null) {
                hideLoading()
                return
            }
            when (msg.what) {
                0 -> {
                    hideLoading()
                    val json = msg.obj as String
                    // TypeToken keeps the generic IdCardInfo argument, so Gson parses data into
                    // IdCardInfo rather than a map.
                    val xData: IdCardData<IdCardInfo> = Gson().fromJson(
                        json,
                        object : TypeToken<IdCardData<IdCardInfo>>() {}.type
                    )
                    // A nonzero error_no shows error_info, and load() still runs, so the form
                    // switches to the info layout for manual entry.
                    if (xData.error_no != 0) {
                        ToastTool.showToast(xData.error_info)
                        load()
                    } else {
                        ToastTool.showToast("上传完成")
                        val data = xData.data
                        val face = data.face
                        // The face flag marks a front-side result: the front supplies name and ID
                        // number, the back only the validity period.
                        if (face) {
                            if (idCardInfo == null) {
                                idCardInfo = xData.data
                            } else {
                                idCardInfo!!.name = data.name
                                idCardInfo!!.idNumber = data.idNumber
                            }
                            frontUploaded = true
                            load()
                            // Shows the uploaded photo in place of the placeholder and hides the
                            // take-photo overlay. The label is set to the re-upload text first, so
                            // it is ready when onTakePicClick shows it again.
                            if (imagePath != null) {
                                val path = imagePath
                                binding!!.mask1.setVisible(true)
                                binding!!.takePic1Text.text = "重新上传"
                                binding!!.takePic1Text.setVisible(false)
                                binding!!.takePic1.setVisible(false)
                                binding!!.mask1.setVisible(false)
                                loadImage(binding!!.idcard1Bg, path, R.drawable.idcard_1_bg)
                            }
                        } else {
                            // A back-side result updates only the validity period, so a name
                            // already taken from the front is kept.
                            if (idCardInfo == null) {
                                idCardInfo = xData.data
                            } else {
                                idCardInfo!!.validPeriod = data.validPeriod
                            }
                            backUploaded = true
                            load()
                            if (imagePath != null) {
                                val path = imagePath
                                binding!!.mask2.setVisible(true)
                                binding!!.takePic2Text.text = "重新上传"
                                binding!!.takePic2Text.setVisible(false)
                                binding!!.mask2.setVisible(false)
                                binding!!.takePic2.setVisible(false)
                                loadImage(binding!!.idcard2Bg, path, R.drawable.idcard_2_bg)
                            }
                        }
                    }
                }

                1 -> {
                    hideLoading()
                    ToastTool.showToast("识别失败！")
                    load()
                }

                // The loading dialog shown here closes in branch 0, in branch 1, or in the
                // null-binding check.
                3 -> {
                    val path = msg.obj as String
                    showLoadingDialog("上传中")
                    uploadIdCard(path)
                }
            }
        }
    }

    /**
     * Each upload gets a new thread that posts the file as multipart field "file", with the user
     * token as a query parameter, and passes this handler so the helper can report the result.
     */
    private fun uploadIdCard(path: String) {
        Thread {
            FileUploader.uploadHeadImage(
                "https://gateway.fundservice.example/optional/v1/OCR/GetOcrIDCardInfo?usertoken=" + UserSession.getUserToken(),
                File(path),
                uploadHandler,
                "file"
            )
        }.start()
    }

    /**
     * Switches from the photo panel to the info form, and copies only non-empty idCardInfo fields,
     * so a blank OCR value does not erase typed text. It ends with refreshNextButton.
     */
    private fun load() {
        binding!!.takePicGroup.setVisible(false)
        binding!!.idcardInfoLayout.setVisible(true)
        // Edit mode only needs the card fields, so the address, profession and tax section is
        // hidden.
        if (isEditMode) {
            binding!!.moreInfoLayout.setVisible(false)
        }
        // The listener is replaced on every call, so repeated loads do not stack handlers.
        binding!!.takePic.setOnClickListener { onTakePicClick() }

        if (idCardInfo != null) {
            if (idCardInfo!!.name.length > 0) {
                nameEdit?.setText(idCardInfo!!.name)
                binding!!.name.setText(idCardInfo!!.name)
                binding!!.name2.setText(idCardInfo!!.name)
            }
            if (idCardInfo!!.idNumber.length > 0) {
                idNumberEdit?.setText(idCardInfo!!.idNumber)
            }
            // A validity period with a dash keeps the part after the first dash:
            // "2020.01.01-2040.01.01" becomes "2040.01.01". A value without a dash is used as is.
            if (idCardInfo!!.validPeriod.length > 0) {
                if (idCardInfo!!.validPeriod.contains("-")) {
                    val strValue = idCardInfo!!.validPeriod.split("-")
                    expireDateText?.text = strValue.get(1)
                } else {
                    expireDateText?.text = idCardInfo!!.validPeriod
                }

            }

        }
        refreshNextButton()
    }

    /**
     * Showing takePic1 and takePic2 again re-enables onFrontClick and onBackCardClick, which act
     * only while those views are visible.
     */
    private fun onTakePicClick() {
        binding!!.takePic1.setVisible(true)
        binding!!.takePic1Text.setVisible(true)
        binding!!.takePic2.setVisible(true)
        binding!!.takePic2Text.setVisible(true)
        binding!!.mask1.setVisible(true)
        binding!!.mask2.setVisible(true)
    }

    /**
     * Decodes the image as a bitmap through Glide with the application context, then either scales
     * it to the card frame or loads it again without scaling.
     */
    private fun loadImage(imageView: ImageView, path: String?, placeholder: Int) {
        Glide.with(AppNavigator.appContext).asBitmap().load(path).placeholder(placeholder)
            .skipMemoryCache(false).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val width = resource.width
                    val height = resource.height
                    val viewWidth = binding!!.idcard1Bg.width
                    val viewHeight = binding!!.idcard1Bg.height
                    // Both sides use the front view's size. The ratio is a float, so an 800 by 500
                    // view gives 1.6.
                    val viewRatio = viewWidth.toFloat() / viewHeight
                    // Portrait images are scaled to 256dp wide, with the height derived from the
                    // view ratio. Landscape images, or any image while the view has no height yet,
                    // are loaded again from imagePath without scaling.
                    if (height >= width && viewHeight > 0) {
                        // If dp(256) gives 768 px and the view ratio is 1.6, scaleHeight is 480. A
                        // 1000×1500 portrait bitmap is then scaled by 0.768 across and 0.32 down.
                        val scaleWidth = LayoutUtils.dp(256)
                        val scaleHeight = (scaleWidth / viewRatio).toInt()
                        val matrix = Matrix()
                        matrix.postScale(
                            (scaleWidth.toFloat()) / width,
                            (scaleHeight.toFloat()) / height
                        )
                        // createBitmap applies the matrix with filtering and returns the scaled
                        // copy; the source bitmap stays owned by Glide.
                        val newbm = Bitmap.createBitmap(
                            resource,
                            0,
                            0,
                            width,
                            height,
                            matrix,
                            true
                        )
                        imageView.setImageBitmap(newbm)
                    } else {
                        // This fallback loads imagePath, the most recently processed path, not the
                        // path argument.
                        StringUtils2.loadImageWithPlaceholder(imagePath, imageView, placeholder)
                    }
                }
            })
    }

    /**
     * Loads the saved data only when asked, 300 ms later, on a Handler bound to the calling
     * thread's looper.
     */
    fun loadAccountInfo(shouldLoad: Boolean) {
        if (shouldLoad) {
            // The delay posts loadData to run later instead of calling it directly.
            Handler().postDelayed({ loadData() }, 300L)
        }
    }

    //查询已填写的开户信息并回显
    private fun loadData() {
        // Fetches the account data already saved for this user and shows it in the form.
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        val hostActivity: SystemBasicActivity = baseActivity
        val config = RequestConfig<BaseResponse<FundOpenAccountInfoData>>()
        config.retryCount = 924
        config.data = params
        config.isEncrypt = false
        // With isShowDialog false, the showDialog and dismissDialog branches below do not run for
        // this request.
        config.isShowDialog = false
        // accountInfo is stored in both modes, so an edit-mode submit can compare ID numbers. Only
        // outside edit mode is the form filled.
        config.callMsgSuccess = { result ->
            accountInfo = result.data
            if (!isEditMode) {
                // The info form replaces the photo panel if any one of name, ID number or expiry
                // date was saved.
                if (result.data.name.length > 0 || result.data.idNo.length > 0 || result.data.idEndDate.length > 0) {
                    binding!!.idcardInfoLayout.setVisible(true)
                    binding!!.takePicGroup.setVisible(false)
                }
                nameEdit?.setText(result.data.name)
                idNumberEdit?.setText(result.data.idNo)
                expireDateText?.text = result.data.idEndDate
                binding!!.name.setText(result.data.name)
                binding!!.name2.setText(result.data.name)

                val data = result.data
                if (data != null) {
                    province = data.province
                    city = data.city
                    area = data.country
                    binding!!.areaText.text = "${data.province}${data.city}${data.country}"
                    binding!!.addressText.setText(data.address)
                    binding!!.professionCode.text = data.professionDesc
                    professionCode = data.profession
                    // The saved record counts as already agreed, so the checkbox is ticked.
                    binding!!.cb.isChecked = true
                    if (data.mistakeDesc.isNullOrEmpty()) {
                        binding!!.faultInfo.visibility = View.GONE
                    } else {
                        binding!!.faultInfo.visibility = View.VISIBLE
                        binding!!.faultInfo.setText(data.mistakeDesc)
                        // Checking radio2 fires onRadioChanged once setEvent has attached the
                        // listener; faultInfo is made visible here as well, in case it has not.
                        binding!!.radio2.isChecked = true
                    }
                    // Stored as a string because submit sends the field's value as it is.
                    taxIdentityType = data.taxIdentityType.toString()
                    if (!data.taxIdentityTypeDesc.isNullOrEmpty()) {
                        binding!!.mineType.text = data.taxIdentityTypeDesc
                    }
                }

                refreshNextButton()
            }
        }
        // Load errors are ignored, and the form keeps whatever it already shows.
        config.callBackError = {
        }
        if (config.isShowDialog) {
            hostActivity.showDialog(0)
        }
        // The request's disposable is added to the host's mDisposables, so the host activity owns
        // its lifetime.
        hostActivity.mDisposables.add(
            ApiRequester.request(
                config.isEncrypt,
                config.isPost,
                config.isCache,
                config.isJson,
                config.isUpload,
                config.retryCount,
                config.data,
                config.files,
                object : ResponseCallback<BaseResponse<FundOpenAccountInfoData>>(config.type, config.clazz) {
                    override fun onError(e: ApiException?) {
                        if (config.isShowDialog) {
                            hostActivity.dismissDialog(0)
                        }
                        config.callBackError?.invoke(e)
                        if (config.isShowErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<FundOpenAccountInfoData>) {
                        if (config.isShowDialog) {
                            hostActivity.dismissDialog(0)
                        }
                        config.callMsgSuccess?.invoke(result)
                        // After the first success isFirstTag is false, and isFirst() reports that
                        // state to the callback.
                        hostActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return hostActivity.isFirstTag
                    }
                })
        )
    }

    /**
     * Enables the confirm button only when every required field is non-empty; edit mode requires
     * only name, ID number and expiry date.
     */
    private fun refreshNextButton() {
        var ok = true
        if (nameEdit?.text.toString().isEmpty()) ok = false
        if (idNumberEdit?.text.toString().isEmpty()) ok = false
        if (expireDateText?.text.toString().isEmpty()) ok = false
        // Outside edit mode the address, profession, both name fields, tax identity and the
        // checkbox are also required; faultInfo is required only while radio2 is checked.
        if (!isEditMode) {
            if (binding!!.addressText.text.toString().isEmpty()) ok = false
            if (binding!!.professionCode.text.toString().isEmpty()) ok = false
            if (binding!!.name.text.toString().isEmpty()) ok = false
            if (binding!!.name2.text.toString().isEmpty()) ok = false
            if (binding!!.mineType.text.toString().isEmpty()) ok = false
            if (binding!!.radio2.isChecked) {
                if (binding!!.faultInfo.text.toString().isEmpty()) ok = false
            }
            if (!binding!!.cb.isChecked) {
                ok = false
            }
        }
        // Only the enabled path switches the button to its selector shape; setUseShape then
        // applies the shape in both cases.
        if (ok) {
            nextButton?.setShapeUseSelector(true)
            nextButton?.isEnabled = true
        } else {
            nextButton?.isEnabled = false
        }
        nextButton?.setUseShape()
    }

    /**
     * Copies nameEdit into name and name2 and refreshes the button. The inequality check stops the
     * loop: setText on name fires that field's own watcher, which then finds the texts equal and
     * only refreshes.
     */
    inner class MyTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (nameEdit?.text.toString().isNotEmpty()) {
                if (binding!!.name.text.toString() != nameEdit?.text.toString()) {
                    binding!!.name.setText(nameEdit!!.text.toString())
                    binding!!.name2.setText(nameEdit!!.text.toString())
                }
            }
            refreshNextButton()
        }
    }

    /**
     * Taps are ignored while the photo is shown; only a visible takePic2 overlay opens the
     * permission flow.
     */
    private fun onBackCardClick() {
        if (binding!!.takePic2.visibility == View.VISIBLE) {
            showPermissionDialog()
        }
    }

    private fun onFrontClick() {
        if (binding!!.takePic1.visibility == View.VISIBLE) {
            showPermissionDialog()
        }
    }


    /**
     * The checks run in order, and the first empty field is highlighted and stops the submit.
     */
    private fun onSubmitClick() {
        StringUtils2.hideKeyboard(this.context as Activity)
        if (nameEdit?.text.toString().isEmpty()) {
            StringUtils2.highlightEmptyField(nameEdit, this@OpenAccountStep1Fragment.context)
            return
        }
        if (idNumberEdit?.text.toString().isEmpty()) {
            StringUtils2.highlightEmptyField(idNumberEdit, this@OpenAccountStep1Fragment.context)
            return
        }
        if (expireDateText?.text.toString().isEmpty()) {
            StringUtils2.highlightEmptyField(expireDateText, this@OpenAccountStep1Fragment.context)
            return
        }
        // In edit mode with loaded account data, the typed ID number must equal the saved idNo. If
        // it does, the expiry date is posted as a sticky StringValue and the host finishes.
        // Without accountInfo, edit mode falls through to the full checks.
        if (isEditMode && accountInfo != null) {
            val idNumber = idNumberEdit?.text.toString()
            if (idNumber != accountInfo!!.idNo) {
                ToastTool.showToast("上传身份信息与账户开户信息不一致，请重新确认")
                return
            }
            EventBus.getDefault().postSticky(StringValue(expireDateText?.text.toString()))
            baseActivity.finish()
            return
        }
        // The checks from here on apply only to a first-time opening.
        if (binding!!.areaText.text.toString().isEmpty()) {
            StringUtils2.highlightEmptyField(binding!!.areaText, this@OpenAccountStep1Fragment.context)
            ToastTool.showToast("请选择所在地区")
            return
        }
        if (binding!!.addressText.text.toString().isEmpty()) {
            StringUtils2.highlightEmptyField(binding!!.addressText, this@OpenAccountStep1Fragment.context)
            ToastTool.showToast("请输入详细地址")
            return
        }
        if (binding!!.professionCode.text.toString().isEmpty()) {
            StringUtils2.highlightEmptyField(binding!!.professionCode, this@OpenAccountStep1Fragment.context)
            ToastTool.showToast("请选择从事职业")
            return
        }
        if (binding!!.mineType.text.toString().isEmpty()) {
            StringUtils2.highlightEmptyField(binding!!.mineType, this@OpenAccountStep1Fragment.context)
            return
        }
        if (!binding!!.cb.isChecked) {
            StringUtils2.highlightEmptyField(binding!!.cb, this@OpenAccountStep1Fragment.context)
            return
        }
        if (binding!!.radio2.isChecked) {
            if (binding!!.faultInfo.text.toString().isEmpty()) {
                StringUtils2.highlightEmptyField(binding!!.faultInfo, this@OpenAccountStep1Fragment.context)
                return
            }
        }
        // Builds the form parameters in the order the fields appear.
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        params.add(KeyValueData("Name", nameEdit?.text.toString()))
        params.add(KeyValueData("CardID", idNumberEdit?.text.toString()))
        params.add(KeyValueData("CardExpiredDate", expireDateText?.text.toString()))
        params.add(KeyValueData("province",province))
        params.add(KeyValueData("city",city))
        params.add(KeyValueData("country",area))
        params.add(KeyValueData("Address",binding!!.addressText.text.toString()))
        params.add(KeyValueData("Profession",professionCode))
        params.add(KeyValueData("TaxIdentityType",taxIdentityType))
        // MistakeDesc is sent only while radio2 is checked.
        if(binding!!.radio2.isChecked){
            params.add(KeyValueData("MistakeDesc",binding!!.faultInfo.text.toString()))
        }
        // Both flags are always sent as 1.
        params.add(KeyValueData("BeneficialryIsMyself", 1))
        params.add(KeyValueData("HolderIsMyself", 1))

        // The result comes back through getResultLiveData, observed in onActivityCreated.
        stepsModel.submitBaseAccount(this, params)
    }

    /**
     * Opens this app's all-files-access settings page; the picker does not open by itself when the
     * user comes back.
     */
    private fun openAllFilesSettings(){
        val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.data = Uri.fromParts("package", AppNavigator.appContext.applicationContext.packageName, null)
        startActivity(intent)
    }

    // 暂存授权并进入下一步
    private fun showPermissionDialog() {
        // 是否已经过用户授权
        var isPermitted = false
        // On a FundOpenAccountActivity host, permittedState remembers that the explanation was
        // accepted, so it is shown once per activity instance. Any other host shows it on every
        // tap.
        if (activity is FundOpenAccountActivity) {
            isPermitted = (activity as FundOpenAccountActivity).permittedState
        }
        if (!isPermitted) {
            androidx.appcompat.app.AlertDialog.Builder(baseActivity)
                .setTitle("拍照、存储、设备信息权限申请")
                .setMessage("开启拍照、存储、设备信息权限，为您提供拍摄照片、发送、保存图片服务，用于身份证上传识别功能")
                .setNegativeButton("取消", null)
                .setPositiveButton(
                    "下一步"
                ) { dialog, which ->
                    isPermitted = true
                    if (activity is FundOpenAccountActivity) {
                        (activity as FundOpenAccountActivity).permittedState = isPermitted
                    }
                    checkPermissionAndPick()
                }.create().show()
        } else {
            checkPermissionAndPick()
        }
    }

    /**
     * Requests both storage permissions at runtime; a grant opens the picker, and a denial goes to
     * onPermissionDenied.
     */
    private fun checkPermissionAndPick() {
        AndPermission.with(baseActivity)
            .runtime()
            .permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .onGranted { permissions -> pickImages() }
            .onDenied { permissions -> onPermissionDenied(permissions) }
            .start()
    }

    /**
     * Only a permanent denial offers a way forward; an ordinary denial just shows a toast.
     */
    private fun onPermissionDenied(permissions: List<String>) {
        if (AndPermission.hasAlwaysDeniedPermission(baseActivity, permissions)) {
            // Above Android Q, all-files access can replace the denied permissions: if it is held,
            // the picker opens; if not, the settings page does.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                //先判断是否获取全部文件访问权限
                if (Environment.isExternalStorageManager()) {
                    pickImages()
                } else {
                    openAllFilesSettings()
                }
            } else {
                AndPermission.with(baseActivity)
                    .runtime()
                    .setting()
                    .start(0)
            }
        } else {
            ToastTool.showToast("授权失败，无法执行该功能！")
        }
    }


    companion object {
        /**
         * Stores the edit flag under "isEditCard", the key initView reads.
         */
        fun newInstance(isEditCard: Boolean): OpenAccountStep1Fragment {
            val fragment = OpenAccountStep1Fragment()
            val args = Bundle()
            args.putBoolean("isEditCard", isEditCard)
            fragment.arguments = args
            return fragment
        }
    }
}
