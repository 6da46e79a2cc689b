/*
 * Drives a form where the user enters non-resident tax information during account opening and
 * posts it to the server. On start, refreshData fires parallel requests for the page text, the tax
 * identity types, three code lists and, when taxInfoStatus is 1, the saved answers. These can
 * return in any order, so each coded field keeps its code in the view tag, and refreshFieldLabels
 * relabels it whenever a list arrives. Click handlers load a missing list on demand and then open
 * a choice dialog. Edit paths end in updateCommitState, which enables the commit button only when
 * every visible required field is filled. submitTaxInfo reads the tags and texts back into request
 * parameters, including a JSON array with one entry for the main tax country plus one per added
 * row.
 */
package com.talrevel.stock.openaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.accountmanage.SelectAreaActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.OpenAccountData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.SpanClickMovementMethod
import com.teldavan.library.data.model.ResultBean
import app.binding.OpenAccountTaxInfoBinding
import network.RequestExecutor
import org.json.JSONArray
import org.json.JSONObject
import app.request2.RequestConfig
import app.ui2.StatusBarHelper
import util3.DensityUtils
import util3.StringUtils2

/**
 * Holds form state between async responses. The three code lists start null and are filled by
 * their load methods. crsTaxInfo keeps the last saved answers so the tax type radio can be
 * selected once its buttons exist.
 */
class OutMainLandTaxInfoActivity : SystemBasicSubActivity() {
    // 0: area picked for the current work city, 1: area picked for the birth place
    private var taxTypeIndex: Int = 0
    /**
     * Set by fillCrsTaxInfo. loadTaxTypes reads it so that a saved type which arrived before the
     * radio buttons were built is still applied.
     */
    private var crsTaxInfo: OpenAccountData.CrsTaxInfo? = null
    /**
     * Assigned in setLayout. Every handler reads it, so touching it before setLayout has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OpenAccountTaxInfoBinding
    /**
     * Null means not loaded yet, which makes the click handlers fetch the list before opening a
     * dialog. nationLabel also falls back to raw codes while it is null.
     */
    var countryList: ArrayList<KeyValueData>? = null
    /**
     * A separate list used by engNationLabel for et7 and et9, and the only source for choose
     * dialog type 2.
     */
    var regionList: ArrayList<KeyValueData>? = null
    /**
     * Reason codes with display values, used by reasonLabel and every no-tax-number reason dialog.
     */
    private var noTaxReasonList: ArrayList<KeyValueData>? = null

    /**
     * Names from the last area picker result; province and city build the shown "province/city"
     * text.
     */
    private var provinceName = ""
    private var cityName = ""
    private var thirdName = ""
    /**
     * Sent as currentWorkProviceCode and currentWorkCityNo. They are filled from the saved
     * answers, or from the picker only when it was opened for the work city.
     */
    private var provinceCode = ""
    private var cityCode = ""

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires. Results are routed to onAreaResult.
     */
    private val areaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onAreaResult)

    /**
     * Maps a code to its display value. A null or empty code gives "". A code that is not found,
     * or any code while the list is not loaded, returns the code itself: with countryList null,
     * "X1" shows as "X1" until refreshFieldLabels runs after the list arrives.
     */
    private fun nationLabel(code: String?): String {
        if (code.isNullOrEmpty()) return ""
        return countryList?.firstOrNull { it.key == code }?.value ?: code
    }

    /**
     * Same lookup as nationLabel, but against regionList.
     */
    private fun engNationLabel(code: String?): String {
        if (code.isNullOrEmpty()) return ""
        return regionList?.firstOrNull { it.key == code }?.value ?: code
    }

    /**
     * Same lookup as nationLabel, but against noTaxReasonList.
     */
    private fun reasonLabel(code: String?): String {
        if (code.isNullOrEmpty()) return ""
        return noTaxReasonList?.firstOrNull { it.key == code }?.value ?: code
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the fields unchanged. taxTypeIndex,
     * set by the click handler that opened the picker, decides which field receives the text.
     */
    private fun onAreaResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            provinceName = result.data?.getStringExtra("province").toString()
            cityName = result.data?.getStringExtra("city").toString()
            thirdName = result.data?.getStringExtra("third").toString()
            // the codes are only submitted for the current work city
            if (taxTypeIndex == 0) {
                provinceCode = result.data?.getStringExtra("provinceCode") ?: ""
                cityCode = result.data?.getStringExtra("cityCode") ?: ""
            }
            if (taxTypeIndex == 0) {
                // For example, province "A" and city "B" give "A/B". Because et2 and etBirthPlace
                // carry the shared watcher, this setText also reruns updateCommitState.
                binding.et2.setText("$provinceName/$cityName")
            } else {
                binding.etBirthPlace.setText("$provinceName/$cityName")
            }
        }
    }

    /**
     * Fetches the country list with no cache and no loading dialog, and with a login check. On
     * success the list is stored first, then onDone runs (the callers here pass a dialog opener),
     * then refreshFieldLabels turns every code shown before the list arrived into its name.
     */
    fun loadCountries(onDone: (() -> Unit)? = null) {
        val params = arrayListOf(KeyValueData("userToken", UserManager.getUserToken()))
        val request = RequestConfig<ResultBean<ArrayList<KeyValueData>>>()
        request.requestId = 1081
        request.params = params
        request.cacheEnabled = false
        request.showLoading = false
        request.checkLogin = true
        request.success = { result: ResultBean<ArrayList<KeyValueData>> ->
            countryList = result.data
            onDone?.invoke()
            refreshFieldLabels()
        }
        request.error = printFirstTaxInfoRequestError
        // showLoading was set to false just above, so the dialog is not shown for this request;
        // the same guard appears in each loader.
        if (request.showLoading) {
            showDialog(0)
        }
        // The disposable returned by the executor is added to mDisposables, so the request is
        // tracked with this activity's other subscriptions.
        mDisposables.add(
            RequestExecutor.execute(
                request.post, request.checkLogin, request.cacheEnabled, request.encrypted, request.formEncoded,
                request.requestId, request.params, request.files,
                FirstTaxInfoRequestCallback(request, this, request.type, request.dataClass)
            )
        )
    }

    /**
     * Same flow as loadCountries, but it fills regionList, which feeds engNationLabel and dialog
     * type 2.
     */
    fun loadRegions(onDone: (() -> Unit)? = null) {
        val params = arrayListOf(KeyValueData("userToken", UserManager.getUserToken()))
        val request = RequestConfig<ResultBean<ArrayList<KeyValueData>>>()
        request.requestId = 1086
        request.params = params
        request.cacheEnabled = false
        request.showLoading = false
        request.checkLogin = true
        request.success = { result: ResultBean<ArrayList<KeyValueData>> ->
            regionList = result.data
            onDone?.invoke()
            refreshFieldLabels()
        }
        request.error = printSecondTaxInfoRequestError
        if (request.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
            RequestExecutor.execute(
                request.post, request.checkLogin, request.cacheEnabled, request.encrypted, request.formEncoded,
                request.requestId, request.params, request.files,
                SecondTaxInfoRequestCallback(request, this, request.type, request.dataClass)
            )
        )
    }

    /**
     * Same flow as loadCountries, but it fills noTaxReasonList for the reason dialogs and
     * reasonLabel.
     */
    private fun loadNoTaxReasons(onDone: (() -> Unit)? = null) {
        val params = arrayListOf(KeyValueData("userToken", UserManager.getUserToken()))
        val request = RequestConfig<ResultBean<ArrayList<KeyValueData>>>()
        request.requestId = 1087
        request.params = params
        request.cacheEnabled = false
        request.showLoading = false
        request.checkLogin = true
        request.success = { result: ResultBean<ArrayList<KeyValueData>> ->
            noTaxReasonList = result.data
            onDone?.invoke()
            refreshFieldLabels()
        }
        request.error = printThirdTaxInfoRequestError
        if (request.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
            RequestExecutor.execute(
                request.post, request.checkLogin, request.cacheEnabled, request.encrypted, request.formEncoded,
                request.requestId, request.params, request.files,
                ThirdTaxInfoRequestCallback(request, this, request.type, request.dataClass)
            )
        )
    }

    /**
     * Fetches the header texts. The result goes straight to fillTaxPage; no list or form field is
     * touched.
     */
    private fun loadTaxPage() {
        val params = arrayListOf(KeyValueData("userToken", UserManager.getUserToken()))
        val request = RequestConfig<ResultBean<OpenAccountData.TaxPageInfo>>()
        request.requestId = 1084
        request.params = params
        request.cacheEnabled = false
        request.showLoading = false
        request.checkLogin = true
        request.success = { result: ResultBean<OpenAccountData.TaxPageInfo> -> fillTaxPage(result.data) }
        request.error = printFourthTaxInfoRequestError
        if (request.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
            RequestExecutor.execute(
                request.post, request.checkLogin, request.cacheEnabled, request.encrypted, request.formEncoded,
                request.requestId, request.params, request.files,
                FourthTaxInfoRequestCallback(request, this, request.type, request.dataClass)
            )
        )
    }

    /**
     * Fetches previously saved answers. It is only called from refreshData when taxInfoStatus is
     * 1, and the result is applied by fillCrsTaxInfo.
     */
    private fun loadCrsTaxInfo() {
        val params = arrayListOf(KeyValueData("userToken", UserManager.getUserToken()))
        val request = RequestConfig<ResultBean<OpenAccountData.CrsTaxInfo>>()
        request.requestId = 1085
        request.params = params
        request.cacheEnabled = false
        request.showLoading = false
        request.checkLogin = true
        request.success = { result: ResultBean<OpenAccountData.CrsTaxInfo> -> fillCrsTaxInfo(result.data) }
        request.error = printFifthTaxInfoRequestError
        if (request.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
            RequestExecutor.execute(
                request.post, request.checkLogin, request.cacheEnabled, request.encrypted, request.formEncoded,
                request.requestId, request.params, request.files,
                FifthTaxInfoRequestCallback(request, this, request.type, request.dataClass)
            )
        )
    }

    /**
     * Builds the tax type radios from the server list, then re-applies the saved type if the saved
     * answers are already in. If they arrive later, fillCrsTaxInfo does the selection itself, so
     * either arrival order ends with the saved type checked.
     */
    private fun loadTaxTypes() {
        val params = arrayListOf(KeyValueData("userToken", UserManager.getUserToken()))
        val request = RequestConfig<ResultBean<List<KeyValueData>>>()
        request.requestId = 920
        request.params = params
        request.cacheEnabled = false
        request.showLoading = false
        request.checkLogin = true
        request.success = { result: ResultBean<List<KeyValueData>> ->
            renderTaxTypes(result.data)
            crsTaxInfo?.let { info -> refreshTaxTypeSelection(info.taxIdentityType) }
        }
        request.error = printSixthTaxInfoRequestError
        if (request.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
            RequestExecutor.execute(
                request.post, request.checkLogin, request.cacheEnabled, request.encrypted, request.formEncoded,
                request.requestId, request.params, request.files,
                DialogToastCallback(request, this, request.type, request.dataClass)
            )
        )
    }

    /**
     * Finds the radio button whose tag, as a string, equals the type: type 2 matches tag "2".
     * Checking it also fires the group listener set in renderTaxTypes. Type 0 hides the extra
     * section; any other matched type shows it. If no button matches, including before the buttons
     * are built, nothing changes.
     */
    private fun refreshTaxTypeSelection(taxIdentityType: Int) {
        for (index in 0 until binding.taxTypeRadioGroup.childCount) {
            val item = binding.taxTypeRadioGroup.getChildAt(index) as? RadioButton
            if (item != null && item.tag?.toString() == taxIdentityType.toString()) {
                item.isChecked = true
                binding.taxTypeText.text = item.text
                if (taxIdentityType == 0) {
                    binding.notOnlyChineseTaxTypeLayout.visibility = View.GONE
                } else {
                    binding.notOnlyChineseTaxTypeLayout.visibility = View.VISIBLE
                }
                break
            }
        }
    }

    /**
     * Dialog type 0 fills the work nation. When countryList is still null it is fetched first, and
     * the dialog opens only from the success callback.
     */
    private fun onCurrentWorkNationClick(v: View) {
        if (!StringUtils2.isClickAllowed()) return
        if (countryList == null) {
            loadCountries { showChooseDialog(0) }
        } else {
            showChooseDialog(0)
        }
    }

    /**
     * Submission goes straight to submitTaxInfo. The button's enabled state from updateCommitState
     * is the only validation on this path.
     */
    private fun onCommitClick(v: View) {
        if (!StringUtils2.isClickAllowed()) return
        submitTaxInfo()
    }

    /**
     * Same load-then-show pattern as the work nation, using dialog type 3 for the main block's tax
     * country.
     */
    private fun onTaxNationClick(v: View) {
        if (!StringUtils2.isClickAllowed()) return
        if (countryList == null) {
            loadCountries { showChooseDialog(3) }
        } else {
            showChooseDialog(3)
        }
    }

    /**
     * Opens the reason dialog for the main block, passing et13 and its explanation group. Added
     * rows use onTaxReasonItemClick with their own views instead.
     */
    private fun onNoTaxReasonClick(v: View) {
        if (!StringUtils2.isClickAllowed()) return
        if (noTaxReasonList == null) {
            loadNoTaxReasons { showNoTaxReasonDialog(binding.et13, binding.canGetTaxIdReasonGroup) }
        } else {
            showNoTaxReasonDialog(binding.et13, binding.canGetTaxIdReasonGroup)
        }
    }

    /**
     * The area picker opens only when et1 shows exactly the label compared here. An empty nation
     * shakes et1 to point the user to it, and any other nation does nothing on click.
     */
    private fun onCurrentWorkCityClick(v: View) {
        if (!StringUtils2.isClickAllowed()) return
        if (binding.et1.text.toString() == "中国") {
            // Marks the picker result as belonging to the work city, which also makes onAreaResult
            // keep the province and city codes.
            taxTypeIndex = 0
            openAreaSelector()
        } else if (binding.et1.text.toString().isEmpty()) {
            StringUtils2.shake(binding.et1, this)
        }
    }

    /**
     * Dialog type 1 serves the birth nation, loading countryList first if needed.
     */
    private fun onBornNationClick(v: View) {
        if (!StringUtils2.isClickAllowed()) return
        if (countryList == null) {
            loadCountries { showChooseDialog(1) }
        } else {
            showChooseDialog(1)
        }
    }

    /**
     * Waits on regionList rather than countryList, because type 2 is the only dialog type that
     * showChooseDialog serves from regionList.
     */
    private fun onEngBornNationClick(v: View) {
        if (!StringUtils2.isClickAllowed()) return
        if (regionList == null) {
            loadRegions { showChooseDialog(2) }
        } else {
            showChooseDialog(2)
        }
    }

    /**
     * Mirrors onCurrentWorkCityClick for the birth place, but sets taxTypeIndex 1, so the picker's
     * codes are not stored.
     */
    private fun onBornPlaceClick(v: View) {
        if (!StringUtils2.isClickAllowed()) return
        if (binding.et4.text.toString() == "中国") {
            taxTypeIndex = 1
            openAreaSelector()
        } else if (binding.et4.text.toString().isEmpty()) {
            StringUtils2.shake(binding.et4, this)
        }
    }

    /**
     * Switches the main block between the tax number input (radio1) and the no-number reason
     * section (radio2). Any other id changes no visibility but still rechecks the commit button.
     */
    private fun onTaxRadioChanged(checkedId: Int) {
        when (checkedId) {
            R.id.radio1 -> {
                binding.hasTaxIdLayout.visibility = View.VISIBLE
                binding.noTaxIdReasonLayout.visibility = View.GONE
            }
            R.id.radio2 -> {
                binding.hasTaxIdLayout.visibility = View.GONE
                binding.noTaxIdReasonLayout.visibility = View.VISIBLE
            }
        }
        updateCommitState()
    }

    /**
     * Caps added rows at 5, so together with the main block at most 6 tax countries are submitted.
     * At the cap a toast is shown and no row is added.
     */
    private fun onAddTaxCountryClick(v: View) {
        if (binding.newTaxCountryContainerLayout.childCount >= 5) {
            ToastTool.showToast("最多新增5个其他税收国信息")
            return
        }
        addTaxCountryView()
    }

    /**
     * binderType selects the data: 2 uses regionList, and every other type (0, 1 and 3 from the
     * handlers here) uses countryList. The type is also handed to ChooseItemListener together with
     * the list and the dialog.
     */
    fun showChooseDialog(binderType: Int) {
        val dataList = if (binderType == 2) regionList else countryList
        val dialog = ChooseDataCommonDialog.newInstance(
            dataList, R.layout.item_dialog_choose_idtype, "请选择国家/地区", false
        )
        dialog.setItemBindListener(ChooseItemBinder())
        dialog.setItemSelectListener(ChooseItemListener(dataList, binderType, this, dialog))
        dialog.show(supportFragmentManager, "choose_dialog")
    }

    /**
     * Country dialog for added rows. The chosen value becomes the row's label and its key becomes
     * the tag that submitTaxInfo sends as taxNation. The isShowType flags live on the shared
     * countryList items: picking position 2 sets item 2 and clears all others, and these flags
     * stay set for later dialogs built from the same list.
     */
    fun showChildDialog(textView: TextView) {
        val dialog = ChooseDataCommonDialog.newInstance(
            countryList, R.layout.item_dialog_choose_idtype, "请选择国家/地区", false
        )
        dialog.setItemBindListener(ChooseItemBinderAlt())
        dialog.setItemSelectListener(object : ChooseDataCommonDialog.ItemSelectListener {
            override fun onSelect(selectData: KeyValueData, pos: Int) {
                countryList?.forEachIndexed { index, _ ->
                    countryList!![index].isShowType = index == pos
                }
                textView.text = selectData.value
                textView.tag = selectData.key
                updateCommitState()
                dialog.dismissAllowingStateLoss()
            }
        })
        dialog.show(supportFragmentManager, "choose_dialog_child")
    }

    /**
     * Shared by the main block and every added row; the caller passes the label and explanation
     * group to update. Key "B" shows the explanation group and any other key hides it, which
     * decides whether updateCommitState requires the explanation text.
     */
    fun showNoTaxReasonDialog(textView: TextView, reasonGroup: Group) {
        val dialog = ChooseDataCommonDialog.newInstance(
            noTaxReasonList, R.layout.item_dialog_choose_idtype, "请选择无纳税识别号的原因", false
        )
        dialog.setItemBindListener(KeyValueItemBinder())
        dialog.setItemSelectListener(object : ChooseDataCommonDialog.ItemSelectListener {
            override fun onSelect(selectData: KeyValueData, pos: Int) {
                noTaxReasonList?.forEachIndexed { index, _ ->
                    noTaxReasonList!![index].isShowType = index == pos
                }
                textView.text = selectData.value
                textView.tag = selectData.key
                if (selectData.key == "B") reasonGroup.visibility = View.VISIBLE else reasonGroup.visibility = View.GONE
                updateCommitState()
                dialog.dismissAllowingStateLoss()
            }
        })
        dialog.show(supportFragmentManager, "no_tax_id_reason_dialog")
    }

    /**
     * The caller must set taxTypeIndex before calling, because onAreaResult reads it when the
     * result comes back.
     */
    private fun openAreaSelector() {
        val intent = Intent(this@OutMainLandTaxInfoActivity, SelectAreaActivity::class.java)
        intent.putExtra("isOnlyCity", true)
        areaLauncher.launch(intent)
    }

    /**
     * Copies saved answers into the form. The object is stored before anything else so
     * loadTaxTypes can reuse it. For type 0 only the radio selection is applied, and the method
     * returns before touching any field.
     */
    private fun fillCrsTaxInfo(info: OpenAccountData.CrsTaxInfo) {
        crsTaxInfo = info
        refreshTaxTypeSelection(info.taxIdentityType)
        if (info.taxIdentityType == 0) return
        binding.etNation.setText(info.engName)
        binding.et6.setText(info.engLastName)
        // Each coded field stores its code in the tag and shows nationLabel's result, so it
        // displays the raw code until its list arrives and refreshFieldLabels substitutes the
        // name.
        binding.et1.tag = info.currentWorkNation
        binding.et1.text = nationLabel(info.currentWorkNation)
        binding.et2.setText(info.currentWorkCity)
        binding.et3.setText(info.currentWorkAddr)
        binding.et7.tag = info.engCurrentWorkNation
        binding.et7.text = engNationLabel(info.engCurrentWorkNation)
        binding.etEngCity.setText(info.engCurrentWorkCity)
        binding.et8.setText(info.engCurrentWorkAddr)
        binding.et4.tag = info.bornNation
        binding.et4.text = nationLabel(info.bornNation)
        // This must run before etBirthPlace is filled below, because setBornNationEnabled clears
        // that field; swapping the two lines would wipe the saved birth place. The "156"
        // comparison decides whether the birth place is picked or typed.
        setBornNationEnabled("156" == info.bornNation)
        binding.etBirthPlace.setText(info.homePlace)
        binding.et9.tag = info.engBornNation
        binding.et9.text = engNationLabel(info.engBornNation)
        binding.etBirthPlaceEng.setText(info.engHomePlace)
        // Restores the codes so a resubmit without reopening the picker still sends them.
        provinceCode = info.currentWorkProviceCode
        cityCode = info.currentWorkCityNo

        val taxInfoList = info.taxInfoList
        // The first entry fills the main tax block; entries from index 1 on become added rows.
        if (taxInfoList != null && taxInfoList.isNotEmpty()) {
            val firstTaxInfo = taxInfoList[0]
            binding.et10.tag = firstTaxInfo.taxNation
            binding.et10.text = nationLabel(firstTaxInfo.taxNation)
            // A null or empty taxNo is read as the no-number case.
            if (firstTaxInfo.taxNo.isNullOrEmpty()) {
                binding.radio2.isChecked = true
                binding.hasTaxIdLayout.visibility = View.GONE
                binding.noTaxIdReasonLayout.visibility = View.VISIBLE
                // The tag keeps the reason code and the label is taken from it here;
                // refreshFieldLabels relabels it if the list arrives later.
                binding.et13.tag = firstTaxInfo.noTaxNoReason
                binding.et13.text = reasonLabel(firstTaxInfo.noTaxNoReason)
                // Reason A hides the explanation group, and reason B fills et14 and shows it. Any
                // other code leaves the group's visibility as it was.
                if (firstTaxInfo.noTaxNoReason == "A") {
                    binding.et13.text = reasonLabel("A")
                    binding.canGetTaxIdReasonGroup.visibility = View.GONE
                } else if (firstTaxInfo.noTaxNoReason == "B") {
                    binding.et13.text = reasonLabel("B")
                    binding.et14.setText(firstTaxInfo.taxExplain)
                    binding.canGetTaxIdReasonGroup.visibility = View.VISIBLE
                }
            } else {
                binding.radio1.isChecked = true
                binding.et12.setText(firstTaxInfo.taxNo)
                binding.hasTaxIdLayout.visibility = View.VISIBLE
                binding.noTaxIdReasonLayout.visibility = View.GONE
            }

            // Clears earlier rows so a repeated call does not duplicate them. A saved list of 3
            // entries leaves 2 rows, numbered (1) and (2).
            binding.newTaxCountryContainerLayout.removeAllViews()
            for (index in 1 until taxInfoList.size) {
                val taxInfo = taxInfoList[index]
                // addTaxCountryView attaches the row and its listeners before bindTaxItem checks a
                // radio, so the row's visibility listener fires on that change.
                val itemView = addTaxCountryView()
                bindTaxItem(itemView, taxInfo)
            }
        }
        // Runs last so the button reflects every field just filled. Label-only fields such as et1,
        // et4 and et10 have no watcher, so their changes are not picked up anywhere else.
        updateCommitState()
    }

    /**
     * Rebuilds the tax type radios. Each button keeps the value as its text and the key as its
     * tag, which refreshTaxTypeSelection, updateCommitState and submitTaxInfo read back. A null
     * list leaves the group empty, so the commit button stays disabled.
     */
    private fun renderTaxTypes(taxTypeList: List<KeyValueData>?) {
        binding.taxTypeRadioGroup.removeAllViews()
        taxTypeList?.forEach { item ->
            val radioButton = RadioButton(this).apply {
                // Unique ids are needed because the group's checkedRadioButtonId and the
                // findViewById lookups identify buttons by id.
                id = View.generateViewId()
                text = item.value
                tag = item.key
                textSize = 16f
                setTextColor(ContextCompat.getColor(this@OutMainLandTaxInfoActivity, R.color.NC1))
                buttonDrawable = ContextCompat.getDrawable(this@OutMainLandTaxInfoActivity, R.drawable.trade_radio_blue_selector)
                setPadding(DensityUtils.dp(10), 0, 0, 0)
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    val margin = DensityUtils.dp(16)
                    val smallMargin = DensityUtils.dp(8)
                    setMargins(margin, smallMargin, margin, smallMargin)
                }
            }
            binding.taxTypeRadioGroup.addView(radioButton)
        }
        // Set after the buttons are added. Each call replaces the previous listener instead of
        // stacking another one.
        binding.taxTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            onTaxTypeChecked(checkedId)
        }
    }

    /**
     * Tag "0" hides the extra section; any other tag, or a button that cannot be found, shows it.
     * updateCommitState then applies the same tag rule to the button.
     */
    private fun onTaxTypeChecked(checkedId: Int) {
        val selectedRadioButton = binding.taxTypeRadioGroup.findViewById<RadioButton>(checkedId)
        val type = selectedRadioButton?.tag as? String
        binding.taxTypeText.text = selectedRadioButton?.text
        if (type == "0") {
            binding.notOnlyChineseTaxTypeLayout.visibility = View.GONE
        } else {
            binding.notOnlyChineseTaxTypeLayout.visibility = View.VISIBLE
        }
        updateCommitState()
    }

    /**
     * Makes the first occurrence of taxUrl inside taxText clickable. For example, text "Visit XYZ
     * today" with url "XYZ" gives a span from 6 to 9. When either value is empty or the url is not
     * contained, the text is shown plain.
     */
    private fun fillTaxPage(info: OpenAccountData.TaxPageInfo) {
        binding.info1.text = info.taxTip
        val fullText = info.taxText
        val url = info.taxUrl
        if (fullText.isNotEmpty() && url.isNotEmpty() && fullText.contains(url)) {
            // make the url part of the text clickable
            val spannableString = SpannableString(fullText)
            val startIndex = fullText.indexOf(url)
            val endIndex = startIndex + url.length
            val clickableSpan = TaxWebsiteClickableSpan(url, this)
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without this movement method the TextView does not deliver taps to the clickable
            // span.
            binding.info2.movementMethod = SpanClickMovementMethod.getInstance()
            binding.info2.text = spannableString
        } else {
            binding.info2.text = fullText
        }
    }

    /**
     * Rewrites every coded label from its tag using the current lists, and is run after each list
     * load. A field without a tag is set to "". Rows are searched by id inside each child view, so
     * each row's et10 and et13 are relabeled apart from the main block's views with the same ids.
     */
    private fun refreshFieldLabels() {
        binding.et1.text = nationLabel(binding.et1.tag?.toString())
        binding.et7.text = engNationLabel(binding.et7.tag?.toString())
        binding.et4.text = nationLabel(binding.et4.tag?.toString())
        binding.et9.text = engNationLabel(binding.et9.tag?.toString())
        binding.et10.text = nationLabel(binding.et10.tag?.toString())
        val total = binding.newTaxCountryContainerLayout.childCount
        for (i in 0 until total) {
            val v = binding.newTaxCountryContainerLayout.getChildAt(i)
            val et10 = v.findViewById<TextView>(R.id.et10)
            et10.text = nationLabel(et10.tag?.toString())
            val et13 = v.findViewById<TextView>(R.id.et13)
            et13.text = reasonLabel(et13.tag?.toString())
        }
        binding.et13.text = reasonLabel(binding.et13.tag?.toString())
    }

    /**
     * true turns etBirthPlace into a pick-only field (no focus, arrow icon), so taps reach
     * onBornPlaceClick. false makes it typed text. Either way the field is cleared, which also
     * reruns updateCommitState through its watcher.
     */
    fun setBornNationEnabled(enabled: Boolean) {
        if (enabled) {
            binding.etBirthPlace.isFocusable = false
            binding.etBirthPlace.isFocusableInTouchMode = false
            binding.etBirthPlace.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_accountset, 0)
            binding.etBirthPlace.hint = "请选择省份/城市"
        } else {
            binding.etBirthPlace.isFocusable = true
            binding.etBirthPlace.isFocusableInTouchMode = true
            binding.etBirthPlace.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.etBirthPlace.hint = "请填写省份/城市"
        }
        binding.etBirthPlace.setText("")
    }

    /**
     * Same switch as setBornNationEnabled, applied to et2 with shorter hints. et2's text is
     * cleared in both cases.
     */
    fun setBornCityEnabled(enabled: Boolean) {
        if (enabled) {
            binding.et2.isFocusable = false
            binding.et2.isFocusableInTouchMode = false
            binding.et2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_accountset, 0)
            binding.et2.hint = "请选择"
        } else {
            binding.et2.isFocusable = true
            binding.et2.isFocusableInTouchMode = true
            binding.et2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.et2.hint = "请填写"
        }
        binding.et2.setText("")
    }

    /**
     * Renumbers rows by position. Removing row (2) of three turns the old (3) into (2).
     */
    private fun renumberTaxCountries() {
        for (index in 0 until binding.newTaxCountryContainerLayout.childCount) {
            binding.newTaxCountryContainerLayout.getChildAt(index)
                .findViewById<TextView>(R.id.newTaxCountryInfoTag).text = "新增其他税收居民国信息(${index + 1})"
        }
    }

    /**
     * Inflates one extra tax country row, wires listeners to views found inside that row, and
     * appends it. The title number is the child count before adding plus one, so the first row
     * reads (1). The view is returned so fillCrsTaxInfo can fill it.
     */
    private fun addTaxCountryView(): View {
        val inflater = LayoutInflater.from(this)
        // With attachToRoot false the row itself is returned and attached by addView below, while
        // the parent still supplies its layout params.
        val itemView = inflater.inflate(
            R.layout.layout_add_new_tax_country,
            binding.newTaxCountryContainerLayout,
            false
        )
        val tag = itemView.findViewById<TextView>(R.id.newTaxCountryInfoTag)
        tag.text = "新增其他税收居民国信息(${binding.newTaxCountryContainerLayout.childCount + 1})"
        val delBtn = itemView.findViewById<ImageView>(R.id.deleteTaxCountryInfoTag)
        // The lambda captures this itemView, so each delete button removes only its own row.
        delBtn.setOnClickListener { onRemoveTaxCountry(itemView) }
        val et10 = itemView.findViewById<TextView>(R.id.et10)
        et10.setOnClickListener { onTaxNationItemClick(et10) }
        val taxRadioGroup = itemView.findViewById<RadioGroup>(R.id.taxRadioGroup)
        val hasTaxIdLayout = itemView.findViewById<View>(R.id.hasTaxIdLayout)
        val noTaxIdReasonLayout = itemView.findViewById<View>(R.id.noTaxIdReasonLayout)
        val et12 = itemView.findViewById<EditText>(R.id.et12)
        val et13 = itemView.findViewById<TextView>(R.id.et13)
        val et14 = itemView.findViewById<EditText>(R.id.et14)
        val canGetTaxIdReasonGroup = itemView.findViewById<Group>(R.id.canGetTaxIdReasonGroup)
        taxRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            onTaxItemRadioChanged(hasTaxIdLayout, noTaxIdReasonLayout, checkedId)
        }
        et13.setOnClickListener { onTaxReasonItemClick(et13, canGetTaxIdReasonGroup) }
        // One watcher is shared by the row's two text inputs.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { updateCommitState() }
        }
        et12.addTextChangedListener(watcher)
        et14.addTextChangedListener(watcher)
        binding.newTaxCountryContainerLayout.addView(itemView)
        // A fresh row has no nation yet, so this disables the commit button until the row is
        // completed.
        updateCommitState()
        return itemView
    }

    /**
     * Wires the main block's views. et1, et4, et10 and et13 are filled by code, not typed, so they
     * get click handlers and no text watcher.
     */
    private fun setEvent() {
        binding.et1.setOnClickListener { onCurrentWorkNationClick(it) }
        binding.et10.setOnClickListener { onTaxNationClick(it) }
        binding.et13.setOnClickListener { onNoTaxReasonClick(it) }
        binding.et2.setOnClickListener { onCurrentWorkCityClick(it) }
        binding.et4.setOnClickListener { onBornNationClick(it) }
        binding.et9.setOnClickListener { onEngBornNationClick(it) }
        binding.etBirthPlace.setOnClickListener { onBornPlaceClick(it) }

        // Every free-text input in the main block shares this watcher, so each edit recomputes the
        // commit button.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { updateCommitState() }
        }
        binding.et2.addTextChangedListener(textWatcher)
        binding.et3.addTextChangedListener(textWatcher)
        binding.etBirthPlace.addTextChangedListener(textWatcher)
        binding.etNation.addTextChangedListener(textWatcher)
        binding.et6.addTextChangedListener(textWatcher)
        binding.et8.addTextChangedListener(textWatcher)
        binding.etBirthPlaceEng.addTextChangedListener(textWatcher)
        binding.etEngCity.addTextChangedListener(textWatcher)
        binding.et12.addTextChangedListener(textWatcher)
        binding.et14.addTextChangedListener(textWatcher)

        binding.taxRadioGroup.setOnCheckedChangeListener { _, checkedId -> onTaxRadioChanged(checkedId) }
        binding.addNewTaxCountryInfoBtn.setOnClickListener { onAddTaxCountryClick(it) }
        binding.commitBtn.setOnClickListener { onCommitClick(it) }
    }

    /**
     * The remaining rows are renumbered and the button is rechecked, since the removed row may
     * have been the only incomplete one.
     */
    private fun onRemoveTaxCountry(target: View) {
        binding.newTaxCountryContainerLayout.removeView(target)
        renumberTaxCountries()
        updateCommitState()
    }

    /**
     * Same load-then-show pattern for a row's country, passing the row's own label to
     * showChildDialog.
     */
    private fun onTaxNationItemClick(v: TextView) {
        if (!StringUtils2.isClickAllowed()) return
        if (countryList == null) {
            loadCountries { showChildDialog(v) }
        } else {
            showChildDialog(v)
        }
    }

    /**
     * Row version of onTaxRadioChanged, acting on the layouts captured for that row.
     */
    private fun onTaxItemRadioChanged(hasTaxIdLayout: View, noTaxIdReasonLayout: View, checkedId: Int) {
        when (checkedId) {
            R.id.radio1 -> {
                hasTaxIdLayout.visibility = View.VISIBLE
                noTaxIdReasonLayout.visibility = View.GONE
            }
            R.id.radio2 -> {
                hasTaxIdLayout.visibility = View.GONE
                noTaxIdReasonLayout.visibility = View.VISIBLE
            }
        }
        updateCommitState()
    }

    /**
     * Row version of onNoTaxReasonClick, passing the row's own label and explanation group.
     */
    private fun onTaxReasonItemClick(v: TextView, canGetTaxIdReasonGroup: Group) {
        if (!StringUtils2.isClickAllowed()) return
        if (noTaxReasonList == null) {
            loadNoTaxReasons { showNoTaxReasonDialog(v, canGetTaxIdReasonGroup) }
        } else {
            showNoTaxReasonDialog(v, canGetTaxIdReasonGroup)
        }
    }

    /**
     * Enables the commit button by rule. No checked tax type disables it, and tag "0" enables it
     * with nothing else required. Any other type requires every main field, the main tax block and
     * each added row. Example: type "1", all main fields filled, radio2 checked, reason B chosen
     * so the group is visible, et14 blank, gives a disabled button.
     */
    fun updateCommitState() {
        val checkedId = binding.taxTypeRadioGroup.checkedRadioButtonId
        // RadioGroup reports -1 when no button is checked.
        if (checkedId == -1) {
            binding.commitBtn.isEnabled = false
            return
        }
        val radioButton = binding.taxTypeRadioGroup.findViewById<RadioButton>(checkedId)
        val type = radioButton?.tag as? String
        if (type == "0") {
            binding.commitBtn.isEnabled = true
            return
        }

        // The non-short-circuit and reads every field even after one fails; the result equals
        // chaining with &&.
        var valid = true
        valid = valid and binding.et1.text.toString().isNotEmpty()
        valid = valid and binding.et2.text.toString().isNotEmpty()
        // Typed fields are trimmed, so spaces alone count as empty; the label fields et1, et4 and
        // et10 are not trimmed.
        valid = valid and binding.et3.text.toString().trim().isNotEmpty()
        valid = valid and binding.et4.text.toString().isNotEmpty()
        valid = valid and binding.etBirthPlace.text.toString().trim().isNotEmpty()
        valid = valid and binding.etNation.text.toString().trim().isNotEmpty()
        valid = valid and binding.et6.text.toString().trim().isNotEmpty()
        valid = valid and binding.et8.text.toString().trim().isNotEmpty()
        valid = valid and binding.etBirthPlaceEng.text.toString().trim().isNotEmpty()
        valid = valid and binding.etEngCity.text.toString().trim().isNotEmpty()
        valid = valid and binding.et10.text.toString().isNotEmpty()

        // If neither radio is checked, the main block adds no requirement here, while for rows
        // below that case fails the row.
        if (binding.radio1.isChecked) {
            valid = valid and binding.et12.text.toString().trim().isNotEmpty()
        } else if (binding.radio2.isChecked) {
            valid = valid and binding.et13.text.toString().isNotEmpty()
            // et14 is required only while the explanation group is visible, that is, after reason
            // B.
            if (binding.canGetTaxIdReasonGroup.visibility == View.VISIBLE) {
                valid = valid and binding.et14.text.toString().trim().isNotEmpty()
            }
        }

        val taxCountryTotal = binding.newTaxCountryContainerLayout.childCount
        for (i in 0 until taxCountryTotal) {
            val itemView = binding.newTaxCountryContainerLayout.getChildAt(i)
            val itemEt10 = itemView.findViewById<TextView>(R.id.et10)
            val itemHasTaxRadio = itemView.findViewById<RadioButton>(R.id.radio1)
            val itemNoTaxRadio = itemView.findViewById<RadioButton>(R.id.radio2)
            val itemEt12 = itemView.findViewById<EditText>(R.id.et12)
            val itemEt13 = itemView.findViewById<TextView>(R.id.et13)
            val itemEt14 = itemView.findViewById<EditText>(R.id.et14)
            val itemReasonGroup = itemView.findViewById<Group>(R.id.canGetTaxIdReasonGroup)

            // A row without a nation fails at once, and the first failing row ends the loop
            // because one invalid row disables the button.
            var itemValid = itemEt10.text.toString().isNotEmpty()
            if (itemValid) {
                if (itemHasTaxRadio.isChecked) {
                    itemValid = itemValid and itemEt12.text.toString().trim().isNotEmpty()
                } else if (itemNoTaxRadio.isChecked) {
                    itemValid = itemValid and itemEt13.text.toString().isNotEmpty()
                    if (itemValid && itemReasonGroup.visibility == View.VISIBLE) {
                        itemValid = itemValid and itemEt14.text.toString().trim().isNotEmpty()
                    }
                } else {
                    itemValid = false
                }
            }
            if (!itemValid) {
                valid = false
                break
            }
        }

        binding.commitBtn.isEnabled = valid
    }

    /**
     * Posts the form with the loading dialog shown. For type 0 only userToken and taxIdentityType
     * are sent. Otherwise all main fields follow, with codes from tags and free text from fields,
     * plus the taxInfo JSON array.
     */
    private fun submitTaxInfo() {
        val checkedId = binding.taxTypeRadioGroup.checkedRadioButtonId
        val radioButton = binding.taxTypeRadioGroup.findViewById<RadioButton>(checkedId)
        // A missing button or tag sends type 0, which also drops every other field from the
        // request.
        val taxIdentityType = (radioButton?.tag as? String)?.toInt() ?: 0

        val params = arrayListOf<KeyValueData>().apply {
            add(KeyValueData("userToken", UserManager.getUserToken()))
            add(KeyValueData("taxIdentityType", taxIdentityType))
            if (taxIdentityType != 0) {
                add(KeyValueData("currentWorkNation", binding.et1.tag?.toString() ?: ""))
                add(KeyValueData("currentWorkCity", binding.et2.text.toString()))
                add(KeyValueData("currentWorkAddr", binding.et3.text.toString()))
                add(KeyValueData("engCurrentWorkNation", binding.et7.tag?.toString() ?: ""))
                add(KeyValueData("engCurrentWorkCity", binding.etEngCity.text.toString().trim()))
                add(KeyValueData("engCurrentWorkAddr", binding.et8.text.toString()))
                add(KeyValueData("bornNation", binding.et4.tag?.toString() ?: ""))
                add(KeyValueData("homePlace", binding.etBirthPlace.text.toString()))
                add(KeyValueData("engBornNation", binding.et9.tag?.toString() ?: ""))
                add(KeyValueData("engHomePlace", binding.etBirthPlaceEng.text.toString()))
                add(KeyValueData("engName", binding.etNation.text.toString()))
                add(KeyValueData("engLastName", binding.et6.text.toString()))
                add(KeyValueData("currentWorkProviceCode", provinceCode))
                add(KeyValueData("currentWorkCityNo", cityCode))

                // Entry 0 is always the main block, followed by one entry per row in on-screen
                // order. The main block plus two rows gives three entries.
                val taxInfoArray = JSONArray()
                taxInfoArray.put(JSONObject().apply {
                    put("taxNation", binding.et10.tag?.toString() ?: "")
                    // If radio1 is checked, taxNo is sent. Otherwise, including when neither radio
                    // is checked, the reason code comes from et13's tag. Reason A sends et13's
                    // shown label as taxExplain, reason B sends et14, and other codes send no
                    // taxExplain.
                    if (binding.radio1.isChecked) {
                        put("taxNo", binding.et12.text.toString().trim())
                    } else {
                        val noTaxNoReason = binding.et13.tag?.toString() ?: ""
                        put("noTaxNoReason", noTaxNoReason)
                        if (noTaxNoReason == "A") {
                            put("taxExplain", binding.et13.text.toString().trim())
                        } else if (noTaxNoReason == "B") {
                            put("taxExplain", binding.et14.text.toString().trim())
                        }
                    }
                })
                for (i in 0 until binding.newTaxCountryContainerLayout.childCount) {
                    val itemView = binding.newTaxCountryContainerLayout.getChildAt(i)
                    val itemEt10 = itemView.findViewById<TextView>(R.id.et10)
                    val itemRadio1 = itemView.findViewById<RadioButton>(R.id.radio1)
                    val itemEt12 = itemView.findViewById<EditText>(R.id.et12)
                    val itemEt13 = itemView.findViewById<TextView>(R.id.et13)
                    val itemEt14 = itemView.findViewById<EditText>(R.id.et14)
                    // Each row follows the same rules as entry 0, read from the row's own views.
                    taxInfoArray.put(JSONObject().apply {
                        put("taxNation", itemEt10.tag?.toString() ?: "")
                        if (itemRadio1.isChecked) {
                            put("taxNo", itemEt12.text.toString().trim())
                        } else {
                            val noTaxNoReason = itemEt13.tag?.toString() ?: ""
                            put("noTaxNoReason", noTaxNoReason)
                            if (noTaxNoReason == "A") {
                                put("taxExplain", itemEt13.text.toString().trim())
                            } else if (noTaxNoReason == "B") {
                                put("taxExplain", itemEt14.text.toString().trim())
                            }
                        }
                    })
                }
                // The JSONArray itself is the parameter value; its serialization is left to
                // RequestExecutor.
                add(KeyValueData("taxInfo", taxInfoArray))
            }
        }

        val request = RequestConfig<ResultBean<String>>()
        request.requestId = 1088
        request.params = params
        request.cacheEnabled = false
        request.showLoading = true
        request.post = true
        request.checkLogin = true
        // The server message is always toasted. Only code 200 refreshes account state and closes
        // the page, so any other code leaves the form open for correction.
        request.success = { result: ResultBean<String> ->
            ToastTool.showToast(result.info)
            if (result.code == 200) {
                UserManager.refreshOpenAccount()
                finish()
            }
        }
        request.error = PrintStackTraceHandler
        if (request.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
            RequestExecutor.execute(
                request.post, request.checkLogin, request.cacheEnabled, request.encrypted, request.formEncoded,
                request.requestId, request.params, request.files,
                DialogToastRequestCallback(request, this, request.type, request.dataClass)
            )
        )
    }

    /**
     * Fills one added row from a saved entry, using the same rules as the main block in
     * fillCrsTaxInfo. An empty taxNo selects radio2 and shows the reason; reason A hides the
     * explanation, and reason B fills et14 and shows it.
     */
    private fun bindTaxItem(itemView: View, taxInfo: OpenAccountData.TaxItem) {
        val itemEt10 = itemView.findViewById<TextView>(R.id.et10)
        val itemRadio1 = itemView.findViewById<RadioButton>(R.id.radio1)
        val itemRadio2 = itemView.findViewById<RadioButton>(R.id.radio2)
        val itemEt12 = itemView.findViewById<EditText>(R.id.et12)
        val itemEt13 = itemView.findViewById<TextView>(R.id.et13)
        val itemEt14 = itemView.findViewById<EditText>(R.id.et14)
        val itemHasTaxIdLayout = itemView.findViewById<View>(R.id.hasTaxIdLayout)
        val itemNoTaxIdReasonLayout = itemView.findViewById<View>(R.id.noTaxIdReasonLayout)
        val itemCanGetTaxIdReasonGroup = itemView.findViewById<Group>(R.id.canGetTaxIdReasonGroup)

        itemEt10.tag = taxInfo.taxNation
        itemEt10.text = nationLabel(taxInfo.taxNation)
        if (taxInfo.taxNo.isNullOrEmpty()) {
            // Checking the radio also fires the row listener from addTaxCountryView, which sets
            // the same visibilities and rechecks the commit button.
            itemRadio2.isChecked = true
            itemHasTaxIdLayout.visibility = View.GONE
            itemNoTaxIdReasonLayout.visibility = View.VISIBLE
            itemEt13.tag = taxInfo.noTaxNoReason
            itemEt13.text = reasonLabel(taxInfo.noTaxNoReason)
            if (taxInfo.noTaxNoReason == "A") {
                itemEt13.text = reasonLabel("A")
                itemCanGetTaxIdReasonGroup.visibility = View.GONE
            } else if (taxInfo.noTaxNoReason == "B") {
                itemEt13.text = reasonLabel("B")
                itemEt14.setText(taxInfo.taxExplain)
                itemCanGetTaxIdReasonGroup.visibility = View.VISIBLE
            }
        } else {
            itemRadio1.isChecked = true
            itemEt12.setText(taxInfo.taxNo)
            itemHasTaxIdLayout.visibility = View.VISIBLE
            itemNoTaxIdReasonLayout.visibility = View.GONE
        }
    }

    /**
     * Starts all loads at once with no ordering between them. The label refresh and type
     * re-selection above let any response order end in the same form. Saved answers are requested
     * only when taxInfoStatus is 1.
     */
    override fun refreshData() {
        loadTaxPage()
        loadTaxTypes()
        loadCountries()
        loadRegions()
        loadNoTaxReasons()
        if (MyApplication.instance.openAccountResponse.taxInfoStatus == 1) {
            loadCrsTaxInfo()
        }
    }

    /**
     * setEvent runs before refreshData, so listeners exist by the time responses fill the views.
     * Both read binding, so setLayout must already have run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setTranslucent(this)
        titleNameView.text = "非居民金融账户涉税信息"
        setEvent()
        refreshData()
    }

    /**
     * Creates the binding and sets its rootView as the content. This must come before any use of
     * binding.
     */
    override fun setLayout() {
        binding = OpenAccountTaxInfoBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }
}
