/*
 * Lets a fund-account user add a first bank card or replace the one stored on the app's shared
 * open-account response. Editing the card number runs two lookups: card info sets `bankNo` and the
 * bank name row, and a region list is cached in `bankOptions`. Picking a region sets `province`
 * and `city`. Only after that do branch-field edits send suggestion queries, which
 * `BankDropdownCallback` shows through `dropdownWindow` and the shared adapter. Sending the SMS
 * code and submitting both need `bankNo`, and a successful submission stores the new card and
 * closes the screen.
 */
package com.talrevel.stock.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.lxj.xpopup.util.XPopupUtils
import com.talrevel.stock.FundBankInfoListActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.FundOpenAccountResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.KeyValuePairEx
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.KeyboardWatcher
import com.talrevel.stock.fund.util.SimpleTextWatcher
import com.talrevel.stock.openaccount.BankRecommandListAdapter
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import util3.StringUtils2
import androidx.core.content.ContextCompat
import app.binding.FundAddBankCardBinding
import app.ext.bindTextInput
import app.ext.hideKeyboard
import app.ext.setDebouncedClickListener
import app.ext.setVisible
import network.HttpRequester
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import app.request2.ApiStringCallback
import app.request2.RequestConfig

import util3.DensityUtils
import app.ui2.StatusBarHelper
import java.util.ArrayList

class FundAddBankCardActivity: SystemBasicSubActivity() {

    /**
     * Assigned only in `setLayout`. It must be set before `onCreate`'s body runs, or the first
     * access throws.
     */
    lateinit var binding: FundAddBankCardBinding
    /**
     * Created in `onCreate` and released in `onDestroy`.
     */
    private lateinit var keyboardChangeListener: KeyboardWatcher

    //键盘是否显示
    private var keyboardShowing = true
    /**
     * Last keyboard height reported by `KeyboardWatcher`. `scrollToShowDropdown` subtracts it from
     * the space below the branch field.
     */
    private var keyboardHeight = 0

    /**
     * Set only by the region picker through `setRegion`. While either one is empty, branch edits
     * send no suggestion query.
     */
    private var province: String? = null
    private var city: String? = null

    /**
     * Decided once in `onCreate` and used to choose between the change layout and the add layout.
     */
    private var hasBankCard = true

    /**
     * First-level picker entries, each holding a list of second-level names. Only a non-empty
     * region response replaces it, and nothing clears it, so an older list stays until a new one
     * arrives.
     */
    private var bankOptions: List<KeyValuePairEx<List<String>>>? = null
    /**
     * Public because `BankDropdownCallback` creates and assigns it. It stays null until the first
     * non-empty suggestion list.
     */
    var dropdownWindow: PopupWindow? = null
    /**
     * Set from a card-info success that has a bank name, and cleared on any other result or blank
     * input. `sendVerificationCode` and `submitBankCardChange` refuse to run without it.
     */
    private var bankNo: String? = null

    private fun setRegion(province: String?, city: String?) {
        this.province = province
        this.city = city
    }

    /**
     * Created on first use and shared with `BankDropdownCallback`, so both fill and show the same
     * rows. Each row shows its `key`.
     */
    private val dropdownAdapterHolder = lazy<BaseQuickAdapter<KeyValuePairEx<String>, BaseViewHolder>> {
        object :
            BaseQuickAdapter<KeyValuePairEx<String>, BaseViewHolder>(R.layout.layout_quick_login_item) {
            override fun convert(helper: BaseViewHolder, item: KeyValuePairEx<String>) {
                helper.setText(R.id.quick_login_item_name, item.key)
            }
        }.apply {
            setOnItemClickListener { adapter, view, position ->
                val bankName = getItem(position)
                // Setting the text re-enters the branch watcher. A jump of more than one character
                // there dismisses the popup and sends no new query.
                binding.etOpenCard.setText(bankName!!.key)
                dropdownWindow?.dismiss()
            }

        }
    }

    fun getDropdownAdapter() = dropdownAdapterHolder.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setLightMode(this)
        // A null shared response or an empty `bankcard` counts as having no card.
        hasBankCard = !(MyApplication.getInstance().openAccountResponse?.bankcard.isNullOrEmpty())
        titleNameView.text = if (hasBankCard) "更换银行卡" else "添加银行卡"
        if (hasBankCard) {
            binding.tvCard.text = MyApplication.getInstance().openAccountResponse?.bankcard
        } else {
            // With no current card, the current-card row is hidden and the recommended-bank block
            // is shown and filled.
            binding.tvLableCard.visibility = View.GONE
            binding.tvCard.visibility = View.GONE
            binding.etLableNewCard.text = "银行卡号："
            binding.recommandBankLayout.container.setVisible(true)
            initRecommendBanks()
        }
        binding.getOpenCardPhoneCodeBtn.setDebouncedClickListener {
            sendVerificationCode()
        }
        binding.openBankArea.setDebouncedClickListener {
            loadBanksAndPick()
        }
        // Shared by the code and phone fields, which only affect whether the next button is
        // enabled.
        val watcher = object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateNextButtonEnabled()
            }
        }
        // Each card-number change starts the lookups before the button state is checked again.
        binding.etNewCard.bindTextInput(300, false) {
            onCardNoChanged(it)
            updateNextButtonEnabled()
        }
        binding.etCode.addTextChangedListener(watcher)
        binding.etOpenCardPhone.addTextChangedListener(watcher)
        binding.etOpenCard.addTextChangedListener(object : SimpleTextWatcher(){
            private var lastText : CharSequence? = null
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateNextButtonEnabled()
                // Clearing the branch field closes the popup and skips the query.
                if (StringUtils2.isEmptyText(s.toString())) {
                    dropdownWindow?.dismiss()
                    return
                }
                // Example: `lastText` is "ab" and a suggestion tap sets a six-character name, so 6
                // - 2 = 4 > 1 and the popup closes with no request. Typing one character passes (3
                // - 2 = 1). `lastText` is not updated on a jump.
                if (!lastText.isNullOrEmpty() && !s.isNullOrEmpty()) {
                    if (s.length - lastText!!.length > 1) {
                        dropdownWindow?.dismiss()
                        return
                    }
                }
                lastText = s
                // Suggestions are scoped to a picked region, so nothing is sent until both parts
                // are set.
                if (StringUtils2.isEmptyText(province) || StringUtils2.isEmptyText(city)) {
                    return
                }
                val params: ArrayList<KeyValueData> = ArrayList()
                // The card number is sent without any whitespace, so "6222 0000 1111" goes out as
                // "622200001111".
                val cardNo = binding.etNewCard.text.toString().trim { it <= ' ' }.replace("\\s".toRegex(), "")
                params.add(KeyValueData("cardNo", cardNo))
                params.add(KeyValueData("province", province))
                params.add(KeyValueData("city", city))
                params.add(KeyValueData("branch", s.toString()))
                mDisposables.add(HttpRequester.requestGeneric(false, false, false, true, false, 907,params, null, BankDropdownCallback(this@FundAddBankCardActivity)))

            }
        })
        // On focus, the popup is shown again only if it exists, has rows and the field has text.
        // The scroll runs whenever the keyboard was last reported as shown.
        binding.etOpenCard.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (dropdownWindow != null && !StringUtils2.isEmptyList(getDropdownAdapter().data) && !StringUtils2.isEmptyText(binding.etOpenCard.textEx)) dropdownWindow!!.showAsDropDown(binding.etOpenCard, 0, DensityUtils.dp2px(5))
                if (keyboardShowing)
                    scrollToShowDropdown()
            }
        }
        keyboardChangeListener = KeyboardWatcher.get(this@FundAddBankCardActivity)
            .setListener { isShown, keyboardHeight ->
                this.keyboardHeight = keyboardHeight
                keyboardShowing = isShown
            }
        binding.nextBtn.setDebouncedClickListener { submitBankCardChange() }
    }

    private fun updateNextButtonEnabled() {
        // `bankNo` is not part of this check; `submitBankCardChange` checks it on click.
        val enable = !StringUtils2.isEmptyText(binding.etNewCard.textEx) && !StringUtils2.isEmptyText(binding.etCode.textEx) && !binding.etOpenCardPhone.textEx.isNullOrEmpty()
        binding.nextBtn.isEnabled = enable
    }

    /**
     * Non-blank input fires two requests: card info, which fills the bank name, `bankNo` and tips,
     * and the region list, which is cached in `bankOptions` for the picker. Blank input hides
     * the bank name row and clears `bankNo`.
     */
    private fun onCardNoChanged(s: String?) {
        // Input made only of whitespace counts as blank and takes the else branch.
        if (!TextUtils.isEmpty(s?.trim { it <= ' ' })) {
            val config = RequestConfig<ResultBean<FundOpenAccountResponse>>()
            config.retryCount = 884
            // The number is read again from the field and stripped of all whitespace rather than
            // taken from `s`.
            var cardno  = binding.etNewCard.text.toString().trim { it <= ' ' }.replace("\\s".toRegex(), "")
            val params: ArrayList<KeyValueData> = ArrayList()
            params.add(KeyValueData("cardNo", cardno))
            config.params = params
            config.successCallback = callback@{
                // The bank row is shown and `bankNo` stored only for code 200 with a non-empty
                // bank name; any other result falls through, hides the row and clears `bankNo`.
                if (it.code == 200 && it.data() != null){
                    val data = it.data()
                    if (!StringUtils2.isEmptyText(data?.bankName)) {
                        binding.tvBankName.text = it.data().bankName
                        binding.vbankLine.visibility = View.VISIBLE
                        binding.tvBankName.visibility = View.VISIBLE
                        bankNo = it.data().bankNo
                        val comment = it.data().comment
                        binding.recommandBankCardTips.setVisible(!comment.isNullOrEmpty())
                        binding.recommandBankCardTips.text = it.data().comment
                        return@callback
                    }
                }
                bankNo = null
                binding.vbankLine.visibility = View.GONE
                binding.tvBankName.visibility = View.GONE
                binding.recommandBankCardTips.setVisible(false)
            }
            // The dialog opens under the same `loadingShown` flag that `CardInfoRequestCallback`
            // uses to close it.
            if (config.loadingShown) {
                showDialog(0)
            }
            mDisposables.add(
                HttpRequester.requestGeneric(
                    config.showDialog,
                    config.silent,
                    config.cancelable,
                    config.enabled,
                    config.cacheEnabled,
                    config.retryCount,
                    config.params,
                    config.headers,
                    CardInfoRequestCallback(
                        config,
                        this@FundAddBankCardActivity,
                        config.genericType,
                        config.resultClass
                    )
                )
            )
            // The region list goes out on every non-blank change. An empty reply keeps the
            // previous `bankOptions`.
            cardno = binding.etNewCard.text.toString().trim { it <= ' ' }.replace("\\s".toRegex(), "")
            val params1: ArrayList<KeyValueData> = ArrayList()
            params1.add(KeyValueData("cardNo", cardno))
            mDisposables.add(HttpRequester.requestGeneric(false, false, false, true, false, 906,params1, null, object: ApiStringCallback<ResultBean<List<KeyValuePairEx<List<String>>>>>(){
                override fun onSuccess(response: ResultBean<List<KeyValuePairEx<List<String>>>>) {
                    if (StringUtils2.isEmptyList(response.data()))
                        return
                    bankOptions = response.data()
                }
            }))
            return
        } else {
            // Blank input drops the earlier lookup, so sending a code or submitting is refused
            // until a new lookup succeeds.
            bankNo = null
            binding.vbankLine.visibility = View.GONE
            binding.tvBankName.visibility = View.GONE
        }
    }

    private fun sendVerificationCode() {
        // Checks run in order: card number, then phone, then `bankNo`, and only the first failure
        // is toasted.
        if (binding.etNewCard.textEx.isNullOrEmpty()) {
            ToastTool.showToast("请填写新的卡号")
            return
        }
        if (binding.etOpenCardPhone.textEx.isNullOrEmpty()) {
            ToastTool.showToast("请填写手机号")
            return
        }
        if (bankNo.isNullOrEmpty()) {
            ToastTool.showToast("请填写有效银行卡号")
            return
        }
        showDialog(0)
        val config = RequestConfig<ResultBean<String>>()
        config.showDialog = true
        config.enabled = true
        config.retryCount = 913
        var params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        params.add(KeyValueData("BankNo", bankNo))
        // The bank name is taken from the label filled by the last successful card lookup.
        params.add(KeyValueData("BankName", binding.tvBankName.text.toString()))
        params.add(KeyValueData("BankAccount", binding.etNewCard.textEx))
        params.add(KeyValueData("PhoneNo", binding.etOpenCardPhone.textEx))
        config.params = params
        config.successCallback = { it: ResultBean<String> ->
            dismissDialog(0)
            if (it.code == 200) {
                // Only code 200 starts the button countdown. Any other code shows the server's
                // `info`, or a default text when `info` is empty.
                binding.getOpenCardPhoneCodeBtn.startCountDown()
            } else {
                ToastTool.showToast(if (StringUtils2.isEmptyText(it.info)) "获取短信验证码失败" else it.info)
            }
        }
        config.errorCallback = { it: ApiException? ->
            dismissDialog(0)
            ToastTool.showToast(it?.message)
        }
        if (config.loadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            HttpRequester.requestGeneric(
                config.showDialog,
                config.silent,
                config.cancelable,
                config.enabled,
                config.cacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                SendCodeRequestCallback(
                    config, this@FundAddBankCardActivity,
                    config.genericType,
                    config.resultClass
                )
            )
        )
    }

    //滚动页面，使支行下拉列表显示在输入框与键盘之间
    fun scrollToShowDropdown() {
        // Example: 3 rows give a height of 120dp. With 5 or more rows it is capped at 200dp.
        if (!StringUtils2.isEmptyList(getDropdownAdapter().data)) {
            val size = getDropdownAdapter().data.size
            val maxHeight = if (size < 5) (size * DensityUtils.dp2px(40)) else DensityUtils.dp2px(200)
            val intArray = IntArray(2)
            binding.etOpenCard.getLocationOnScreen(intArray)
            val top = intArray[1]
            // `bottom` is the window height (`XPopupUtils.getWindowHeight`) less the field's top
            // and the current keyboard height.
            val bottom = XPopupUtils.getWindowHeight(this@FundAddBankCardActivity) - top - keyboardHeight
            binding.scrollview.smoothScrollBy(0, maxHeight - bottom)
        }
    }

    //银行卡 推荐银行
    private fun initRecommendBanks() {
        // A null shared response hides the recommended-bank block, and the next line then returns.
        val openAccountResponse = MyApplication.getInstance().openAccountResponse ?: kotlin.run {
            binding.recommandBankLayout.container.setVisible(false)
        }
        val openAccountResponse1 = MyApplication.getInstance().openAccountResponse ?: return
        val recommendBanks = openAccountResponse1.recommendBanks
        // A missing or empty recommendation list also hides the block and adds no click handler.
        if (recommendBanks == null || recommendBanks.isEmpty()) {
            binding.recommandBankLayout.container.setVisible(false)
            return
        }
        val recommendBanksAdapter = BankRecommandListAdapter()
        binding.recommandBankLayout.recommandBankListRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.recommandBankLayout.recommandBankListRecyclerView.adapter = recommendBanksAdapter
        recommendBanksAdapter.setNewData(openAccountResponse1.recommendBanks)
        // Opens the bank info list with a new `ActivityRequestContext` stored under "initRequest",
        // for a result under code 1001.
        binding.recommandBankLayout.seeBankCardLimit?.setOnClickListener {
            val requestContext = ActivityRequestContext()
            val bundle = Bundle()
            bundle.putSerializable("initRequest", requestContext)
            val intent = Intent(this, FundBankInfoListActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1001)
        }
    }

    /**
     * The picker shows two levels: the entries of `bankOptions` and, in the same order, each
     * entry's second-level list.
     */
    private fun showBankPicker() {
        if (StringUtils2.isEmptyList(bankOptions)) {
            ToastTool.showToast("请先输入有效银行卡号")
            return
        }
        binding.etOpenCard.hideKeyboard()

        val pickerView = OptionsPickerBuilder(this@FundAddBankCardActivity) { options1, option2, options3, view ->
            bankOptions?.let { bankOptions ->
                if (bankOptions.size > options1) {
                    val builder = StringBuilder()
                    val (province, cities) = bankOptions[options1]
                    builder.append(province)
                    // The region is set only when the second-level index is valid. Otherwise the
                    // label shows just the first-level name and `province`/`city` keep their old
                    // values.
                    if (cities != null && cities.size > option2) {
                        builder.append(cities[option2])
                        setRegion(province, cities[option2])
                    }
                    // Clearing the branch text runs its watcher with empty text, which closes any
                    // open dropdown.
                    binding.etOpenCard.setText("")
                    binding.openBankArea.text = builder.toString()
                }
            }
        }.build<Any>()
        val list: ArrayList<List<String>> = ArrayList()
        // Every entry must carry a non-null second-level list, or `!!` throws here.
        bankOptions!!.forEach { (_, secondOptions) ->
            list.add(secondOptions!!)
        }

        pickerView.setPicker(bankOptions as List<Any>, list as List<List<Any>>)
        pickerView.show()
    }

    /**
     * Uses the cached `bankOptions` when present. Otherwise it needs a card number, fetches the
     * list and opens the picker only if the reply is non-empty.
     */
    private fun loadBanksAndPick() {
        if (StringUtils2.isEmptyList(bankOptions)) {
            if (TextUtils.isEmpty(binding.etNewCard.text)){
                ToastTool.showToast("请先输入有效银行卡号")
                return
            }
            val params = ArrayList<KeyValueData>()
            val card = binding.etNewCard.text.toString().trim { it <= ' ' }.replace("\\s".toRegex(), "")
            params.add(KeyValueData("cardNo", card))
            mDisposables.add(HttpRequester.requestGeneric(false, false, false, true, false, 906,params, null, object: ApiStringCallback<ResultBean<List<KeyValuePairEx<List<String>>>>>(){
                override fun onSuccess(response: ResultBean<List<KeyValuePairEx<List<String>>>>) {
                    if (StringUtils2.isEmptyList(response.data()))
                        return
                    bankOptions = response.data()
                    showBankPicker()
                }
            }))
            return
        }
        showBankPicker()
    }

    /**
     * Needs a `bankNo` from the card lookup. On code 200 it writes the entered card into the shared
     * account response and closes the page; otherwise it shows the server's info or a default
     * message.
     */
    private fun submitBankCardChange() {

        bankNo.let {
            if (it.isNullOrEmpty()){
                ToastTool.showToast("请填写有效银行卡号")
                return
            }
        }
        showDialog(0)

        val config = RequestConfig<ResultBean<String>>()

        config.showDialog = true
        config.retryCount = 914
        var params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        // `Code` comes from the SMS field. The other fields match what `sendVerificationCode`
        // sent.
        params.add(KeyValueData("BankNo", bankNo))
        params.add(KeyValueData("Code", binding.etCode.textEx))
        params.add(KeyValueData("BankName", binding.tvBankName.text.toString()))
        params.add(KeyValueData("BankAccount", binding.etNewCard.textEx))
        params.add(KeyValueData("PhoneNo", binding.etOpenCardPhone.textEx))
        config.params = params
        config.successCallback = { it: ResultBean<String> ->
            dismissDialog(0)
            if (it.code == 200){
                val openAccountResponse = MyApplication.getInstance().openAccountResponse
                // Once the card is stored, `startIfNoBankCard` returns false and `onCreate` shows
                // the change layout on the next visit.
                openAccountResponse?.setBankcard(binding.etNewCard.textEx)
                finish()
            }else{
                ToastTool.showToast(if (StringUtils2.isEmptyText(it.info)) "更换银行卡失败" else it.info)
            }
        }
        config.errorCallback = { it: ApiException? ->
            dismissDialog(0)
            ToastTool.showToast(it?.message)
        }
        if (config.loadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            HttpRequester.requestGeneric(
                config.showDialog,
                config.silent,
                config.cancelable,
                config.enabled,
                config.cacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                ChangeBankRequestCallback(
                    config, this@FundAddBankCardActivity,
                    config.genericType,
                    config.resultClass
                )
            )
        )
    }

    override fun refreshData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the listener created in `onCreate`.
        keyboardChangeListener.release()
    }

    override fun setLayout() {
        // Provides the `binding` that every other method uses.
        binding = FundAddBankCardBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }

    companion object {

        /**
         * 没银行卡，跳转到添加银行卡界面
         * @return 是否开启了页面跳转
         */
        fun startIfNoBankCard(context: Context): Boolean{
            // A page opens only when `status` is "1" and `bankcard` is null or empty. A null
            // response returns false.
            if ("1" == MyApplication.getInstance().openAccountResponse?.status){
                val openAccountResponse = MyApplication.getInstance().openAccountResponse
                val bankcard = openAccountResponse?.bankcard
                if (bankcard.isNullOrEmpty()){
                    context.startActivity(Intent(context, FundAddBankCardActivity::class.java))
                    return true
                }
            }
            return false
        }
    }
}
