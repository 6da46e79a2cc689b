/*
 * Loads a user's fund account-opening details, lets the user complete or correct them, and submits
 * them. On activity creation an OpenAccountViewModel is created, its result LiveData is observed,
 * and the stored info is requested with the user token; a FundOpenAccountInfoData reply is written
 * into the views by fillAccountInfo, which also sets the area, profession and tax codes sent
 * later. EventBus registration and all click and text listeners are set up only on first
 * visibility. Text and choice changes recompute whether the next button is enabled, and the next
 * button checks fields in a fixed order before posting a key/value list through submitOpenAccount.
 * The ID end date arrives as a sticky StringValue event, the area arrives as an activity result,
 * and the job and tax choices arrive through the two public dialog methods.
 */
package com.talrevel.stock.accountmanage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.allen.library.SuperButton
import xyz.doikki.videoplayer.util.PlayerUtils
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.FindFundKeyValueData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundOpenAccountInfoData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ExpandableLayout
import app.fund.OpenAccountViewModel
import app.model.StringValue
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import androidx.activity.result.contract.ActivityResultContracts
import util3.DateUtil
import util3.StringUtils2
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.ThreadMode

/**
 * 开户信息页面
 */
class OpenAccountInfoFragment : BaseFragment2() {

    // Views
    private var nameText: TextView? = null
    private var phoneText: TextView? = null
    private var idTypeText: TextView? = null
    private var idNumText: TextView? = null
    private var idEndDateText: TextView? = null
    private var provinceText: TextView? = null
    private var badRecordGroup: RadioGroup? = null
    private var badRecordYesRadio: RadioButton? = null
    private var badRecordNoRadio: RadioButton? = null
    private var addressEdit: EditText? = null
    private var badRecordEdit: EditText? = null
    private var jobText: TextView? = null
    private var taxTypeText: TextView? = null
    private var holderLayout: ExpandableLayout? = null
    private var beneficiaryLayout: ExpandableLayout? = null
    private var holderNameText: TextView? = null
    private var beneficiaryNameText: TextView? = null
    private var editHolderButton: TextView? = null
    private var editBeneficiaryButton: TextView? = null
    private var holderEditLayout: ConstraintLayout? = null
    private var beneficiaryEditLayout: ConstraintLayout? = null
    private var holderIdNoEdit: EditText? = null
    private var beneficiaryIdNoEdit: EditText? = null
    private var holderTips: TextView? = null
    private var beneficiaryTips: TextView? = null
    private var holderIdEndText: TextView? = null
    private var beneficiaryIdEndText: TextView? = null
    private var nextButton: SuperButton? = null
    private var confirmCheckBox: CheckBox? = null
    private var addressLabel: TextView? = null
    private var idDateLabel: TextView? = null
    private var jobLabel: TextView? = null
    private var holderLabel: TextView? = null
    private var beneficiaryLabel: TextView? = null
    private var badRecordLabel: TextView? = null
    private var taxTypeLabel: TextView? = null
    private var holderIdEndLabel: TextView? = null
    private var beneficiaryIdEndLabel: TextView? = null

    /**
     * Rebuilt on every showDatePicker call; setPickerDate reads this field, so it must be assigned
     * before setPickerDate runs.
     */
    private var datePickerView: TimePickerView? = null
    /**
     * Assigned in onActivityCreated; requestData and the click handlers use it, so calling them
     * before that point throws UninitializedPropertyAccessException.
     */
    private lateinit var fundInfoModel: OpenAccountViewModel

    /**
     * Each dialog is built on the first show call and reused afterwards, so only the item list
     * from that first call is ever displayed.
     */
    private var jobDialog: AlertDialog? = null
    private var taxDialog: AlertDialog? = null

    // State
    private var professionCode: String = "1"
    /**
     * Replaced by data.taxIdentityType in fillAccountInfo and by the key of the chosen tax item;
     * sent as "TaxIdentityType".
     */
    private var taxIdentityCode: String = "0"
    /**
     * The three area parts are kept apart because the submit list sends them as separate province,
     * city and country values, while provinceText only shows them joined.
     */
    private var selectedProvince: String = ""
    private var selectedCity: String = ""
    private var selectedCountry: String = ""

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, which the Activity Result API requires before the fragment is started.
     */
    private val selectAreaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Calling toString on a missing extra gives the four-letter text "null", which is then
            // stored and shown like any other value.
            selectedProvince = result.data?.getStringExtra("province").toString()
            selectedCity = result.data?.getStringExtra("city").toString()
            selectedCountry = result.data?.getStringExtra("third").toString()
            // The parts are joined with no separator, so "A", "B" and "C" display as "ABC".
            provinceText?.text = "$selectedProvince$selectedCity$selectedCountry"
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_openaccount_info

    /**
     * Binds every view once. The holder and beneficiary blocks reuse the same child ids, so their
     * inner views are looked up inside each edit layout rather than from the root.
     */
    override fun initView(rootView: View?) {
        super.initView(rootView)
        nameText = rootView?.findViewById(R.id.nameText)
        phoneText = rootView?.findViewById(R.id.telText)
        idTypeText = rootView?.findViewById(R.id.idTypeText)
        idNumText = rootView?.findViewById(R.id.idNumText)
        idEndDateText = rootView?.findViewById(R.id.idDateText)
        addressEdit = rootView?.findViewById(R.id.et_address)
        jobText = rootView?.findViewById(R.id.et_job)
        holderNameText = rootView?.findViewById(R.id.et_name1)
        beneficiaryNameText = rootView?.findViewById(R.id.et_name2)
        badRecordGroup = rootView?.findViewById(R.id.badRecordRadioGroup)
        taxTypeText = rootView?.findViewById(R.id.et_tax_type)
        nextButton = rootView?.findViewById(R.id.nextBtn)
        badRecordNoRadio = rootView?.findViewById(R.id.radio1)
        badRecordYesRadio = rootView?.findViewById(R.id.radio2)
        badRecordEdit = rootView?.findViewById(R.id.et_badrecord)
        editHolderButton = rootView?.findViewById(R.id.editName1)
        editBeneficiaryButton = rootView?.findViewById(R.id.editName2)
        holderLayout = rootView?.findViewById(R.id.name1Layout)
        beneficiaryLayout = rootView?.findViewById(R.id.name2Layout)
        holderEditLayout = rootView?.findViewById(R.id.editName1Layout)
        beneficiaryEditLayout = rootView?.findViewById(R.id.editName2Layout)
        // A root lookup of et_idnum would return only one of the two copies, so the nested lookups
        // keep holder and beneficiary inputs distinct.
        holderIdNoEdit = holderEditLayout?.findViewById(R.id.et_idnum)
        beneficiaryIdNoEdit = beneficiaryEditLayout?.findViewById(R.id.et_idnum)
        holderTips = holderEditLayout?.findViewById(R.id.tips)
        beneficiaryTips = beneficiaryEditLayout?.findViewById(R.id.tips)
        holderIdEndText = holderEditLayout?.findViewById(R.id.idEndTime)
        beneficiaryIdEndText = beneficiaryEditLayout?.findViewById(R.id.idEndTime)
        holderIdEndLabel = holderEditLayout?.findViewById(R.id.tv_idEndTime)
        beneficiaryIdEndLabel = beneficiaryEditLayout?.findViewById(R.id.tv_idEndTime)
        provinceText = rootView?.findViewById(R.id.provinceText)
        confirmCheckBox = rootView?.findViewById(R.id.confirmText)

        // Tip texts are set here in code, one for the holder block and one for the beneficiary
        // block.
        holderTips?.text = "实际控制人非本人的，需补充下列对应个人信息。"
        beneficiaryTips?.text = "实际受益人非本人的，需补充下列对应个人信息。"

        idDateLabel = rootView?.findViewById(R.id.tv_id_date)
        jobLabel = rootView?.findViewById(R.id.tv_job)
        holderLabel = rootView?.findViewById(R.id.tv_name1)
        beneficiaryLabel = rootView?.findViewById(R.id.tv_name2)
        badRecordLabel = rootView?.findViewById(R.id.nogood_record)
        taxTypeLabel = rootView?.findViewById(R.id.tv_tax_type)
        addressLabel = rootView?.findViewById(R.id.tv_address)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // NewInstanceFactory only instantiates the class, so this view model is not kept in a
        // ViewModelStore and a new one is made each time this callback runs.
        fundInfoModel = ViewModelProvider.NewInstanceFactory().create(OpenAccountViewModel::class.java)
        // The observer is bound to viewLifecycleOwner, so it is removed when the fragment's view
        // is destroyed.
        fundInfoModel.resultLiveData.observe(viewLifecycleOwner) { response ->
            if (response == null || response.code != 200) {
                ToastTool.showToast(response?.message)
                return@observe
            }
            val data = response.data
            // Replies carrying other data types pass the code check but change no view.
            if (data is FundOpenAccountInfoData) {
                fillAccountInfo(data)
            }
        }
        // The request is sent only after the observer is attached.
        requestData()
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the register call in onFirstVisible.
        EventBus.getDefault().unregister(this)
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // Registering also delivers any pending sticky StringValue to refreshFinish. setEvent is
        // called only here, so no listener exists until the fragment first becomes visible.
        EventBus.getDefault().register(this)
        setEvent()
    }

    /**
     * Being sticky, a StringValue posted while this fragment was not registered is still delivered
     * once it registers. Removing the event after use stops it from being delivered again on a
     * later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshFinish(event: StringValue) {
        idEndDateText?.text = event.text
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun requestData() {
        super.requestData()
        // The initial load sends only the user token.
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserManager.getUserToken()))
        fundInfoModel.requestOpenAccountInfo(baseActivity, params)
    }

    private fun setEvent() {
        // Checks run in a fixed order and stop at the first failure, which is highlighted through
        // showError. Only the first four checks also show a toast.
        nextButton?.setOnClickListener { view ->
            val parent = context as Activity
            StringUtils2.hideKeyboard(parent)

            // text.toString() on a missing view gives "null", which is not empty, so a check can
            // pass when its view is absent.
            if (TextUtils.isEmpty(idEndDateText?.text.toString())) {
                StringUtils2.showError(idEndDateText, context)
                ToastTool.showToast("请选择证件有效期")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(provinceText?.text.toString())) {
                StringUtils2.showError(provinceText, context)
                ToastTool.showToast("请补充所在地区")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(addressEdit?.text.toString())) {
                StringUtils2.showError(addressEdit, context)
                ToastTool.showToast("请补充详细地址")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(jobText?.text.toString())) {
                StringUtils2.showError(jobText, context)
                ToastTool.showToast("请选择从事职业")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(taxTypeText?.text.toString())) {
                StringUtils2.showError(taxTypeText, context)
                return@setOnClickListener
            }
            // A description of the bad record is required only when the "yes" radio is checked.
            if (badRecordYesRadio!!.isChecked && TextUtils.isEmpty(badRecordEdit?.text.toString())) {
                StringUtils2.showError(badRecordEdit, context)
                return@setOnClickListener
            }
            // The beneficiary fields are checked here before the list is built and checked again
            // while it is built below. The holder fields are checked only during building.
            if (beneficiaryLayout!!.isExpanded) {
                if (TextUtils.isEmpty(beneficiaryNameText?.text.toString())) {
                    StringUtils2.showError(beneficiaryNameText, context)
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(beneficiaryIdNoEdit?.text.toString())) {
                    StringUtils2.showError(beneficiaryIdNoEdit, context)
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(beneficiaryIdEndText?.text.toString())) {
                    StringUtils2.showError(beneficiaryIdEndText, context)
                    return@setOnClickListener
                }
            }
            if (!confirmCheckBox!!.isChecked) {
                StringUtils2.showError(confirmCheckBox, context)
                return@setOnClickListener
            }

            // Area values come from the selected* fields rather than from provinceText's joined
            // display text.
            val params = ArrayList<KeyValueData>()
            params.add(KeyValueData("usertoken", UserManager.getUserToken()))
            params.add(KeyValueData("idEndDate", idEndDateText?.text.toString()))
            params.add(KeyValueData("province", selectedProvince))
            params.add(KeyValueData("city", selectedCity))
            params.add(KeyValueData("country", selectedCountry))
            params.add(KeyValueData("Address", addressEdit?.text.toString()))
            params.add(KeyValueData("Profession", professionCode))
            params.add(KeyValueData("TaxIdentityType", taxIdentityCode))

            // MistakeDesc is sent only for the "yes" choice; otherwise the key is left out
            // entirely.
            if (badRecordYesRadio!!.isChecked) {
                params.add(KeyValueData("MistakeDesc", badRecordEdit?.text.toString()))
            }

            // An expanded holder block means the holder is someone else: HolderIsMyself is 0 and
            // the three holder fields follow. A collapsed block sends 1 and no holder fields. If a
            // holder field is empty, the partly built list is dropped and nothing is sent.
            if (holderLayout!!.isExpanded) {
                params.add(KeyValueData("HolderIsMyself", 0))
                if (TextUtils.isEmpty(holderNameText?.text.toString())) {
                    StringUtils2.showError(holderNameText, context)
                    return@setOnClickListener
                }
                params.add(KeyValueData("Holder", holderNameText?.text.toString()))
                if (TextUtils.isEmpty(holderIdNoEdit?.text.toString())) {
                    StringUtils2.showError(holderIdNoEdit, context)
                    return@setOnClickListener
                }
                params.add(KeyValueData("HolderIdNo", holderIdNoEdit?.text.toString()))
                if (TextUtils.isEmpty(holderIdEndText?.text.toString())) {
                    StringUtils2.showError(holderIdEndText, context)
                    return@setOnClickListener
                }
                params.add(KeyValueData("HolderIdEndDate", holderIdEndText?.text.toString()))
            } else {
                params.add(KeyValueData("HolderIsMyself", 1))
            }

            // Same scheme for the beneficiary, using the key BeneficialryIsMyself exactly as
            // spelled here.
            if (beneficiaryLayout!!.isExpanded) {
                params.add(KeyValueData("BeneficialryIsMyself", 0))
                if (TextUtils.isEmpty(beneficiaryNameText?.text.toString())) {
                    StringUtils2.showError(beneficiaryNameText, context)
                    return@setOnClickListener
                }
                params.add(KeyValueData("Beneficiary", beneficiaryNameText?.text.toString()))
                if (TextUtils.isEmpty(beneficiaryIdNoEdit?.text.toString())) {
                    StringUtils2.showError(beneficiaryIdNoEdit, context)
                    return@setOnClickListener
                }
                params.add(KeyValueData("BeneficiaryIdNo", beneficiaryIdNoEdit?.text.toString()))
                if (TextUtils.isEmpty(beneficiaryIdEndText?.text.toString())) {
                    StringUtils2.showError(beneficiaryIdEndText, context)
                    return@setOnClickListener
                }
                params.add(KeyValueData("BeneficiaryIdEndDate", beneficiaryIdEndText?.text.toString()))
            } else {
                params.add(KeyValueData("BeneficialryIsMyself", 1))
            }

            // Reached only when every check above has passed.
            fundInfoModel.submitOpenAccount(baseActivity, params)
        }

        // radio1 hides the description field and radio2 shows it. The submit state is then
        // recomputed, because the "yes" choice adds a requirement.
        badRecordGroup?.setOnCheckedChangeListener { group, checkedId ->
            val parent = context as Activity
            StringUtils2.hideKeyboard(parent)
            when (checkedId) {
                R.id.radio1 -> badRecordEdit?.visibility = View.GONE
                R.id.radio2 -> badRecordEdit?.visibility = View.VISIBLE
            }
            updateSubmitState()
        }

        // Checking or unchecking the confirmation box is one of the conditions for enabling the
        // next button.
        confirmCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            updateSubmitState()
        }

        // Each watcher recomputes the button state after every text change in its view.
        jobText?.addTextChangedListener(InputTextWatcher())
        holderNameText?.addTextChangedListener(InputTextWatcher())
        beneficiaryNameText?.addTextChangedListener(InputTextWatcher())
        badRecordEdit?.addTextChangedListener(InputTextWatcher())
        taxTypeText?.addTextChangedListener(InputTextWatcher())
        beneficiaryNameText?.addTextChangedListener(InputTextWatcher())
        addressEdit?.addTextChangedListener(InputTextWatcher())

        jobText?.setOnClickListener {
            val parent = context as Activity
            StringUtils2.hideKeyboard(parent)
            // The fragment itself is passed to the view model along with the request.
            fundInfoModel.loadStep2Data(this)
        }

        taxTypeText?.setOnClickListener {
            val parent = context as Activity
            StringUtils2.hideKeyboard(parent)
            fundInfoModel.loadFundAccountData(this)
        }

        // 1 targets the holder's ID end date and 2 the beneficiary's; these values are what
        // showDatePicker switches on.
        holderIdEndText?.setOnClickListener {
            val parent = context as Activity
            StringUtils2.hideKeyboard(parent)
            showDatePicker(1)
        }

        beneficiaryIdEndText?.setOnClickListener {
            val parent = context as Activity
            StringUtils2.hideKeyboard(parent)
            showDatePicker(2)
        }

        editHolderButton?.setOnClickListener {
            // Intentionally does nothing
        }

        editBeneficiaryButton?.setOnClickListener {
            // Intentionally does nothing
        }

        // The main ID end date is edited in another activity, and its value comes back through
        // refreshFinish.
        idEndDateText?.setOnClickListener {
            baseActivity?.moveNextActivity(OpenAccountEditEndTimeActivity::class.java, null)
        }

        // The result is handled by selectAreaLauncher, which fills the selected* fields.
        provinceText?.setOnClickListener {
            val intent = Intent(baseActivity, SelectAreaActivity::class.java)
            selectAreaLauncher.launch(intent)
        }
    }

    /**
     * Fills the views from the server reply. Each section colors its label NC12 when the value is
     * missing and NC1 when it is present, then copies the value in.
     */
    private fun fillAccountInfo(data: FundOpenAccountInfoData) {
        nameText?.text = data.name
        phoneText?.text = data.phone
        idTypeText?.text = data.idTypeDesc
        // Only a masked ID number is displayed; the raw data.idNo is still used below to decide
        // whether holder and beneficiary are the user.
        idNumText?.text = StringUtils2.maskIdNo(data.idNo)
        provinceText?.text = data.province + data.city + data.country
        // Storing the parts means a submit without a new area choice sends the values the server
        // returned.
        selectedProvince = data.province
        selectedCity = data.city
        selectedCountry = data.country

        if (data.address.isNullOrEmpty()) {
            addressLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
        } else {
            addressLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
            addressEdit?.setText(data.address)
        }

        if (data.idEndDate.isNullOrEmpty()) {
            idDateLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
        } else {
            idDateLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
            idEndDateText?.text = data.idEndDate
        }
        // Even when a date is present, an expired one turns the label back to NC12.
        if (StringUtils2.isExpired(data.idEndDate, StringUtils2.today())) {
            idDateLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
        }

        professionCode = data.profession
        if (data.professionDesc.isNullOrEmpty()) {
            jobLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
        } else {
            jobText?.text = data.professionDesc
            jobLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
        }

        // There are three cases. With no holder, the label is NC12 and the edit button is clicked.
        // With a holder whose ID number differs from the user's, the button reads "还原" and the
        // fields are refilled after a posted click. With the user's own ID number, the name is
        // shown in NC4.
        if (data.holder.isNullOrEmpty()) {
            holderLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
            editHolderButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
            editHolderButton?.performClick()
        } else {
            if (data.holderIdNo != data.idNo) {
                // post queues the click and refill on the button's message queue, so they run
                // after fillAccountInfo returns. The same values are therefore written once
                // immediately below and once more in this runnable.
                editHolderButton?.post {
                    editHolderButton?.performClick()
                    holderLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
                    holderNameText?.text = data.holder
                    holderIdNoEdit?.setText(data.holderIdNo)
                    holderIdEndText?.text = data.holderIdEndDate
                    if (StringUtils2.isExpired(data.holderIdEndDate, StringUtils2.today())) {
                        holderIdEndLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
                    }
                }
                editHolderButton?.text = "还原"
            } else {
                holderNameText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC4))
            }
            holderLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
            holderNameText?.text = data.holder
            holderIdNoEdit?.setText(data.holderIdNo)
            holderIdEndText?.text = data.holderIdEndDate
            if (StringUtils2.isExpired(data.holderIdEndDate, StringUtils2.today())) {
                holderIdEndLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
            }
        }

        // Same three cases as the holder, compared against data.idNo and using the beneficiary
        // views.
        if (data.beneficiary.isNullOrEmpty()) {
            beneficiaryLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
            editBeneficiaryButton?.performClick()
            editBeneficiaryButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
        } else {
            if (data.beneficiaryIdNo != data.idNo) {
                editBeneficiaryButton?.post {
                    editBeneficiaryButton?.performClick()
                    beneficiaryLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
                    beneficiaryNameText?.text = data.beneficiary
                    beneficiaryIdNoEdit?.setText(data.beneficiaryIdNo)
                    beneficiaryIdEndText?.text = data.beneficiaryIdEndDate
                    if (StringUtils2.isExpired(data.beneficiaryIdEndDate, StringUtils2.today())) {
                        beneficiaryIdEndLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
                    }
                }
                editBeneficiaryButton?.text = "还原"
            } else {
                beneficiaryNameText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC4))
            }
            beneficiaryLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
            beneficiaryNameText?.text = data.beneficiary
            beneficiaryIdNoEdit?.setText(data.beneficiaryIdNo)
            beneficiaryIdEndText?.text = data.beneficiaryIdEndDate
            if (StringUtils2.isExpired(data.beneficiaryIdEndDate, StringUtils2.today())) {
                beneficiaryIdEndLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
            }
        }

        // With no description and completeInformation true, "no" is checked. With no description
        // and incomplete info, only the label turns NC12 and no radio is checked. With a
        // description, "yes" is checked and the text is shown.
        if (data.mistakeDesc.isNullOrEmpty()) {
            if (data.completeInformation) {
                badRecordNoRadio?.isChecked = true
            } else {
                badRecordLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
            }
            badRecordEdit?.visibility = View.GONE
        } else {
            badRecordEdit?.visibility = View.VISIBLE
            badRecordEdit?.setText(data.mistakeDesc)
            badRecordYesRadio?.isChecked = true
            badRecordLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
        }

        // Stored as text, since the submit list sends every value as it is passed here.
        taxIdentityCode = data.taxIdentityType.toString()
        if (data.taxIdentityTypeDesc.isNullOrEmpty()) {
            taxTypeLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC12))
        } else {
            taxTypeLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
            taxTypeText?.text = data.taxIdentityTypeDesc
        }
    }

    /**
     * The button is enabled only when address, job and tax type are filled, a description exists
     * if "yes" is checked, and the confirmation box is checked. For example, address "x", job "y"
     * and an empty tax type keep it disabled. Area, ID date and holder/beneficiary fields are
     * checked only on click.
     */
    private fun updateSubmitState() {
        var enabled = !TextUtils.isEmpty(addressEdit?.text.toString()) &&
                !TextUtils.isEmpty(jobText?.text.toString()) &&
                !TextUtils.isEmpty(taxTypeText?.text.toString())

        if (badRecordYesRadio!!.isChecked && TextUtils.isEmpty(badRecordEdit?.text.toString())) {
            enabled = false
        }

        if (confirmCheckBox!!.isChecked && enabled) {
            // The selector is switched on only when enabling. setUseShape then runs in both
            // branches so the button's drawable is rebuilt either way.
            nextButton?.setShapeUseSelector(true)
            nextButton?.isEnabled = true
        } else {
            nextButton?.isEnabled = false
        }
        nextButton?.setUseShape()
    }

    /**
     * Display names come from each item's value. A tap shows names[which] and takes professionCode
     * from items[which].key, so both come from the same list position.
     */
    fun showJobDialog(items: List<FindFundKeyValueData>) {
        val names = items.map { it.value }.toTypedArray()
        val builder = AlertDialog.Builder(context)
        builder.setTitle("请选择从事职业")
        builder.setItems(names) { dialog, which ->
            names[which]?.let { jobText?.text = it }
            professionCode = items[which].key
            dialog.dismiss()
        }
        if (jobDialog == null) {
            jobDialog = builder.create()
        }
        // Shown before sizing because the size is applied to the dialog's window.
        if (!jobDialog!!.isShowing) {
            jobDialog?.show()
        }
        // The window is set to 80% of the display width and 50% of its height; a 1080×2340 display
        // gives 864×1170.
        val display = PlayerUtils.getWindowManager(context).defaultDisplay
        val params = jobDialog?.window!!.attributes
        params.height = (display.height * 0.5).toInt()
        params.width = (display.width * 0.8).toInt()
        jobDialog?.window!!.attributes = params
    }

    /**
     * Same flow as showJobDialog, but for taxTypeText and taxIdentityCode.
     */
    fun showTaxIdentityDialog(items: List<FindFundKeyValueData>) {
        val names = items.map { it.value }.toTypedArray()
        val builder = AlertDialog.Builder(context)
        builder.setTitle("请选择税收居民身份")
        builder.setItems(names) { dialog, which ->
            names[which]?.let { taxTypeText?.text = it }
            taxIdentityCode = items[which].key
            dialog.dismiss()
        }
        if (taxDialog == null) {
            taxDialog = builder.create()
        }
        if (!taxDialog!!.isShowing) {
            taxDialog!!.show()
        }
        val display = PlayerUtils.getWindowManager(context).defaultDisplay
        val params = taxDialog?.window!!.attributes
        // 35% of the height here, so a 2340-pixel display gives 819.
        params.height = (display.height * 0.35).toInt()
        params.width = (display.width * 0.8).toInt()
        taxDialog!!.window!!.attributes = params
    }

    /**
     * Reads the target field's current text so the picker opens on that day. which 1 is the
     * holder, 2 the beneficiary and 3 the main ID end date; any other value starts from an empty
     * date.
     */
    private fun showDatePicker(which: Int) {
        val currentValue = when (which) {
            1 -> holderIdEndText?.text.toString()
            2 -> beneficiaryIdEndText?.text.toString()
            3 -> idEndDateText?.text.toString()
            else -> ""
        }

        // On confirm, the date is formatted with DateUtil.dayFormat, written into the field that
        // which selects, and the submit state is recomputed.
        datePickerView = TimePickerBuilder(context) { date: Date?, view: View? ->
            val formatted = DateUtil.dayFormat.format(date)
            when (which) {
                1 -> holderIdEndText?.text = formatted
                2 -> beneficiaryIdEndText?.text = formatted
                3 -> idEndDateText?.text = formatted
            }
            updateSubmitState()
        }.setType(booleanArrayOf(true, true, true, false, false, false)).isCenterLabel(true).build()

        // Must run after build, because setPickerDate works on datePickerView.
        setPickerDate(currentValue)
        datePickerView!!.show()
    }

    private fun setPickerDate(value: String) {
        // An empty value leaves the picker at its default date.
        if (TextUtils.isEmpty(value)) return
        val calendar = Calendar.getInstance()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        // Text that does not match yyyy-MM-dd makes parse throw ParseException.
        calendar.time = formatter.parse(value)
        datePickerView?.setDate(calendar)
    }

    companion object {
        /**
         * Takes no arguments; all data is loaded through requestData once the activity is created.
         */
        fun newInstance(): OpenAccountInfoFragment = OpenAccountInfoFragment()
    }

    /**
     * Only afterTextChanged does any work, so the button state is recomputed once per finished
     * edit.
     */
    inner class InputTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateSubmitState()
        }
    }
}
