/*
 * Loads a course's coin price options, lets the user pick a cycle, enter a phone number, choose a
 * risk level, pick the pay option and accept the agreement, then submits a coin payment. onCreate
 * reads the course and product ids, onActivityCreated wires the views and then calls loadCourse,
 * which fetches on a background pool and hands the result to bindResponse on the main thread. The
 * fields selectedCycle and riskType are shared state: the adapter, the click and risk listeners
 * write them, while canSubmit, validateInput and requestPayment read them. Both network
 * subscriptions go into one CompositeDisposable that onDetach disposes.
 */
package com.talrevel.stock

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.chatroom.model.entity.CommResponse
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.CourseagreementDataItem
import com.talrevel.stock.data.entity.kotlinData.CoursecoinpricedataItem
import com.talrevel.stock.data.entity.kotlinData.NiuBaoPayResponse
import com.talrevel.stock.data.entity.kotlinData.RiskDataItem
import com.talrevel.stock.data.manager.NavigationHelper
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.data.request.KeyValueRequest
import com.talrevel.stock.exception.ApplicationException
import com.talrevel.stock.tool.ToastTool

import app.binding.NiuBaoPayBinding
import json2.JsonParser
import json.JsonHelper
import app.network.RequestUrlBuilder

import util3.DensityUtils
import util3.NetworkUtils
import util3.StringUtils2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Set in onCreateView and cleared in onDestroyView; reading binding while this is null throws
 * NullPointerException through the !! in the getter.
 */
private var _binding: NiuBaoPayBinding? = null
private val binding: NiuBaoPayBinding
    get() = _binding!!

class NiuBaoPayFragment : Fragment() {

    /**
     * Empty means no risk level chosen, which canSubmit and validateInput both reject; setupRisk
     * writes "-999" when the risk section is hidden so that check passes.
     */
    private var riskType = ""
    private var courseId: String? = null
    /**
     * Starts from the productId argument, or "-999" without arguments; the value "0" means "use
     * the row flagged isFirst" and is replaced by that row's cycle once it is bound.
     */
    private var selectedCycle = "-999"
    private var disposables = CompositeDisposable()

    private val productAdapter = object : BaseQuickAdapter<CoursecoinpricedataItem, BaseViewHolder>(R.layout.niu_bao_product_item) {
        override fun convert(helper: BaseViewHolder, item: CoursecoinpricedataItem) {
            // A row whose isFirst is null returns here before any of its views are set.
            val isFirst = item.isFirst ?: return
            if ("1" == isFirst) {
                helper.getView<TextView>(R.id.courseDate).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_recommend, 0)
            } else {
                helper.getView<TextView>(R.id.courseDate).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            helper.getView<TextView>(R.id.courseDate).text = item.showCycle
            helper.getView<TextView>(R.id.priceTv).text = item.costAmount

            // With selectedCycle "0", the first bound row with isFirst "1" is highlighted and its
            // cycle replaces selectedCycle, so later rows compare against a real cycle. Example:
            // rows with cycles "3" (isFirst "0") and "12" (isFirst "1") give a highlighted "12"
            // row and selectedCycle "12".
            if ("0" == selectedCycle && "1" == item.isFirst) {
                helper.itemView.setBackgroundResource(R.drawable.pay_date_bg_s)
                helper.getView<TextView>(R.id.priceTv).setTextColor(helper.itemView.resources.getColor(R.color.C12))
                selectedCycle = item.cycle
            } else if (selectedCycle == item.cycle) {
                helper.itemView.setBackgroundResource(R.drawable.pay_date_bg_s)
                helper.getView<TextView>(R.id.priceTv).setTextColor(helper.itemView.resources.getColor(R.color.C12))
            } else {
                helper.itemView.setBackgroundResource(R.drawable.pay_date_bg_n)
                helper.getView<TextView>(R.id.priceTv).setTextColor(helper.itemView.resources.getColor(R.color.C1))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = NiuBaoPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must come first so the adapter and refresh layout exist before loadCourse binds
        // data and calls finishRefresh.
        initView()
        loadCourse()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // These keys are the ones newInstance writes.
            courseId = bundle.getString(ARG_COURSE_ID)
            selectedCycle = bundle.getString(ARG_PRODUCT_ID).toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels pending course-load and payment subscriptions; a disposed CompositeDisposable
        // also disposes anything added to it later.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    companion object {

        private const val ARG_COURSE_ID = "courseId"
        private const val ARG_PRODUCT_ID = "productId"

        /**
         * Packs both ids into the arguments so they survive recreation and are read back in
         * onCreate.
         */
        fun newInstance(courseId: String, productId: String): NiuBaoPayFragment {
            val fragment = NiuBaoPayFragment()
            val bundle = Bundle()
            bundle.putString(ARG_COURSE_ID, courseId)
            bundle.putString(ARG_PRODUCT_ID, productId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initView() {
        binding.let {
            // Nested scrolling is off so the list scrolls together with its parent instead of on
            // its own.
            it.productRecyclerView.isNestedScrollingEnabled = false
            it.productRecyclerView.layoutManager = LinearLayoutManager(context)
            it.productRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                    // Only the row at position 0 gets a 6dp gap below it; every other row gets
                    // none.
                    if (layoutParams.viewLayoutPosition == 0) {
                        outRect.bottom = DensityUtils.dp2px(context, 6f)
                    } else {
                        outRect.bottom = 0
                    }
                }
            })
            it.productRecyclerView.adapter = productAdapter
            // A tap stores the row's cycle, relabels the button with amount plus unit (for example
            // "30" and the unit text), and redraws every row so convert moves the highlight.
            productAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as CoursecoinpricedataItem
                selectedCycle = item.cycle
                setSubmitText(item.costAmount + item.unit)
                adapter.notifyDataSetChanged()
            }
            // Load-more is off; pull-to-refresh just repeats loadCourse.
            it.refreshLayout.setEnableLoadMore(false)
            it.refreshLayout.setOnRefreshListener { loadCourse() }
            it.exchangeBtn.setOnClickListener { submitPayment() }
            // These listeners, the risk group and the phone watcher all call updateSubmitColor, so
            // the button colour follows canSubmit.
            it.agreeCheckBox.setOnCheckedChangeListener { _, _ -> updateSubmitColor() }
            it.payWay.setOnCheckedChangeListener { _, _ -> updateSubmitColor() }
            it.clearPhone.setOnClickListener { binding.phoneNum.setText("") }
            it.phoneNum.addTextChangedListener(PhoneTextWatcher())
        }
    }

    fun loadCourse() {
        // Offline, it fails at once with ApplicationException. A null response emits nothing and
        // only completes. onComplete in finally also runs after onError, and RxJava drops that
        // second terminal signal.
        Observable
                .create<NiuBaoPayResponse> {
                    if (NetworkUtils.isNetworkAvailable()) {
                        try {
                            val paymentBean = requestCourseData()
                            if (null != paymentBean) {
                                it.onNext(paymentBean)
                            }
                        } catch (e: Exception) {
                            it.onError(e)
                        } finally {
                            it.onComplete()
                        }
                    } else {
                        it.onError(ApplicationException("网络断开"))
                    }
                }
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .also {
                    // On the main thread, success binds the response and completion stops the
                    // refresh indicator; errors are only printed.
                    val disposable = it.subscribe(
                            { bindResponse(it) },
                            { it.printStackTrace() },
                            { binding.refreshLayout.finishRefresh() })
                    disposables.add(disposable)
                }
    }

    /**
     * Runs on the background scheduler: it builds the key-value parameters, sends request type 801
     * and parses the JSON that request.data holds once send returns.
     */
    @Throws(Exception::class)
    private fun requestCourseData(): NiuBaoPayResponse? {
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        params.add(KeyValueData("action", "getcoursecoin"))
        params.add(KeyValueData("courseid", courseId))

        val request = KeyValueRequest(801, params)
        RequestUrlBuilder.send(request)
        return JsonParser.fromJson((request.data as String), NiuBaoPayResponse::class.java)
    }

    /**
     * The title is set only when the host activity is a SystemBasicSubActivity. updatePriceLabel
     * runs after updateProducts and resolves the "0" case itself, because convert only rewrites
     * selectedCycle later, when rows are actually bound.
     */
    private fun bindResponse(response: NiuBaoPayResponse) {
        if (activity is SystemBasicSubActivity) {
            (activity as SystemBasicSubActivity).findViewById<TextView>(R.id.titleName).setText(response.coursename)
        }
        binding.productLabel.text = response.chooseCycleText
        updateProducts(response.coursecoinpricedata)
        setPhone(response.clmobile)
        setupRisk("1" == response.showrisk, response.riskData, response.selRisktype)
        showAgreementText(response.agreementtext)
        showAgreement(response.newagreementtext, response.courseagreementData)
        updatePriceLabel(response.coursecoinpricedata)
    }

    private fun setPhone(phone: String?) {
        binding.let {
            it.phoneNum.setText(phone)
            // Puts the cursor after the prefilled number.
            it.phoneNum.setSelection(it.phoneNum.text.toString().length)
        }
    }

    /**
     * Expects the list in high, middle, low order with at least three items. checkedId "0" clears
     * the group and "1" to "3" check a button; any other value leaves the group as it is.
     */
    private fun setupRisk(showRisk: Boolean, data: List<RiskDataItem>?, checkedId: String?) {
        if (showRisk) {
            binding.riskLayout.visibility = View.VISIBLE
            binding.riskLine.visibility = View.VISIBLE
            val cNameHigh = binding.riskHigh
            if (data != null) {
                // If the first item has no riskName, none of the three buttons is labelled or
                // given a listener.
                val highName = data[0]?.riskName
                if (highName != null) {
                    cNameHigh.setText(highName)
                    binding.riskMiddle.setText(data[1].riskName)
                    binding.riskLow.setText(data[2].riskName)
                    // Registered before the check() calls below so a preselected level also sets
                    // riskType and recolours the button.
                    binding.riskGroup.setOnCheckedChangeListener { group, checkedId ->
                        riskType = when (checkedId) {
                            R.id.riskHigh -> data[0].riskType
                            R.id.riskMiddle -> data[1].riskType
                            R.id.riskLow -> data[2].riskType
                            else -> ""
                        }
                        updateSubmitColor()
                    }
                    if (TextUtils.equals("0", checkedId)) {
                        binding.riskGroup.clearCheck()
                    } else if (TextUtils.equals("1", checkedId)) {
                        binding.riskGroup.check(R.id.riskHigh)
                    } else if (TextUtils.equals("2", checkedId)) {
                        binding.riskGroup.check(R.id.riskMiddle)
                    } else if (TextUtils.equals("3", checkedId)) {
                        binding.riskGroup.check(R.id.riskLow)
                    }
                }
            }
        } else {
            // A non-empty placeholder, so the risk check in canSubmit and validateInput passes
            // when the section is hidden.
            riskType = "-999"
            binding.riskLayout.visibility = View.GONE
            binding.riskLine.visibility = View.GONE
        }
    }

    private fun showAgreementText(text: String?) {
        // A null or empty text hides the label.
        if (text == null || text.isEmpty()) {
            binding.protocolTv.visibility = View.GONE
        } else {
            binding.protocolTv.visibility = View.VISIBLE
            binding.protocolTv.text = text
        }
    }


    private fun updateProducts(list: List<CoursecoinpricedataItem>?) {
        productAdapter.setNewData(list)
    }

    /**
     * Empty content clears the label. Non-empty content with no click points returns and leaves
     * the earlier text. Each point covers start to start plus length; for example start "5" and
     * length "4" span characters 5 to 9. A bad number or an out-of-range span throws, and the
     * catch then shows the plain content.
     */
    private fun showAgreement(content: String?, clickPoints: List<CourseagreementDataItem>?) {
        try {
            if (TextUtils.isEmpty(content)) {
                binding.agreeText.text = ""
                return
            }
            if (clickPoints == null || clickPoints.isEmpty()) {
                return
            }
            val style = SpannableString(content)
            for (item in clickPoints) {
                val start = Integer.parseInt(item.start)
                val length = Integer.parseInt(item.length)

                val span = AgreementClickableSpan(item, this)
                // LinkMovementMethod lets the spans receive taps.
                binding.agreeText.movementMethod = LinkMovementMethod.getInstance()
                style.setSpan(span, start, start + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            binding.agreeText.text = style
        } catch (e: Exception) {
            binding.agreeText.text = content
        }

    }

    private fun updateSubmitColor() {
        if (canSubmit()) {
            binding.exchangeBtn.setBackgroundColor(resources.getColor(R.color.C12))
        } else {
            binding.exchangeBtn.setBackgroundColor(resources.getColor(com.tordevik.trade.R.color.C5))
        }
    }

    /**
     * Uses the same conditions as validateInput but only reports a Boolean, for the button colour;
     * all four must hold.
     */
    private fun canSubmit(): Boolean {
        if (!binding.agreeCheckBox.isChecked) {
            return false
        }
        if (!binding.payWay.isChecked) {
            return false
        }
        if (!StringUtils2.isPhoneNumber(binding.phoneNum.editableText.toString())) {
            return false
        }
        return riskType.isNotEmpty()
    }

    private fun setSubmitText(text: String) {
        binding.exchangeBtn.text = "$text 确认兑换"
    }

    /**
     * Takes the first matching row, either the isFirst "1" row when selectedCycle is "0" or the
     * row with the same cycle. With no match the label is the suffix alone.
     */
    private fun updatePriceLabel(list: List<CoursecoinpricedataItem>?) {
        if (list == null) {
            return
        }
        var cnum = ""
        for (item in list) {
            if ("0" == selectedCycle && "1" == item.isFirst) {
                cnum = item.costAmount + item.unit
                break
            } else if (item.cycle == selectedCycle) {
                cnum = item.costAmount + item.unit
                break
            }
        }
        setSubmitText(cnum)
    }

    /**
     * Checks run in a fixed order: phone present, phone format, risk level, pay option, agreement.
     * The first failure shows its toast and stops; a missing risk level also flashes riskHint.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(binding.phoneNum.editableText.toString())) {
            ToastTool.showToast("请填写手机号")
            return false
        }
        if (!StringUtils2.isPhoneNumber(binding.phoneNum.editableText.toString())) {
            ToastTool.showToast("手机号格式不正确，请检查重填")
            return false
        }
        if (StringUtils2.isEmpty(riskType)) {
            ToastTool.showToast("请选择符合自己情况的风险测评等级")
            fadeInContent()
            return false
        }
        if (!binding.payWay.isChecked) {
            ToastTool.showToast("请选择支付方式")
            return false
        }
        if (!binding.agreeCheckBox.isChecked) {
            ToastTool.showToast("请勾选服务协议")
            return false
        }
        return true
    }

    /**
     * Fades riskHint in over 400 ms, then its end listener starts the 100 ms fade-out.
     */
    private fun fadeInContent() {
        binding.riskHint.animate()
                .alpha(1f)
                .setDuration(400)
                .setInterpolator(AccelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        fadeOutContent()
                    }
                })
                .start()
    }

    private fun fadeOutContent() {
        // View.animate() returns the same animator each time and a listener stays set, so this
        // empty listener replaces the fade-in one; otherwise every fade-out end would start
        // another fade-out.
        binding.riskHint.animate()
                .alpha(0f)
                .setDuration(100)
                .setInterpolator(DecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {

                })
                .start()
    }

    /**
     * Uses the same background pattern as loadCourse after local validation. Result "1" shows the
     * message and closes the activity. Result "0" with code -2 opens the dialog, anything else
     * shows a toast, and errors are only printed.
     */
    fun submitPayment() {
        if (!validateInput()) {
            return
        }
        Observable
                .create<CommResponse<String>> {
                    if (NetworkUtils.isNetworkAvailable()) {
                        try {
                            val paymentBean = requestPayment()
                            if (null != paymentBean) {
                                it.onNext(paymentBean)
                            }
                        } catch (e: Exception) {
                            it.onError(e)
                        } finally {
                            it.onComplete()
                        }
                    } else {
                        it.onError(ApplicationException("网络断开"))
                    }
                }
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .also {
                    val disposable = it.subscribe(
                            { response ->

                                if ("1" == response.result) {
                                    // 支付成功
                                    ToastTool.showToast("" + response.message)
                                    activity?.finish()
                                } else if ("0" == response.result && response.code == -2) {
                                    showErrorDialog(response.message)
                                } else {
                                    // 其他异常
                                    ToastTool.showToast("" + response.message)
                                }
                            },
                            { it.printStackTrace() },
                            { })
                    disposables.add(disposable)
                }
    }

    private fun showErrorDialog(message: String) {
        // The dialog cannot be dismissed by back or an outside touch; its right button dismisses
        // it and opens the NiuBao home.
        val dialog = ChatCustomDialog.Builder(context)
                .setTitle2("温馨提醒")
                .setMessage1(message)
                .setRightButton(true, "去赚取更多牛宝")
                .setCloseVisible(true)
                .setRightListener { dialog, which ->
                    dialog.dismiss()
                    NavigationHelper.openBullBaoHome()
                }
                .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Sends the selectedCycle current at call time, which convert may already have turned from "0"
     * into a real cycle, along with the phone number currently in the field.
     */
    @Throws(Exception::class)
    private fun requestPayment(): CommResponse<String>? {
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        params.add(KeyValueData("action", "paybycoin"))
        params.add(KeyValueData("courseid", courseId))
        params.add(KeyValueData("paytype", "1000"))
        params.add(KeyValueData("selcycle", selectedCycle))
        params.add(KeyValueData("verify", 0))
        params.add(KeyValueData("clmobile", binding.phoneNum.text.toString()))

        val request = KeyValueRequest(801, params)
        RequestUrlBuilder.send(request)
        val json = request.data as String
        // The TypeToken subclass keeps the String type argument, so the JSON parses as
        // CommResponse<String>.
        return JsonHelper.getInstance().parseType(json, CommStringResponseType().type)
    }

    /** Each change of the phone number recolours the submit button and shows the clear icon. */
    private inner class PhoneTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // The clear button shows only while the field has text.
            binding.clearPhone.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            updateSubmitColor()
        }
    }

    /** A tapped agreement name opens the agreement page. */
    private class AgreementClickableSpan(val item: CourseagreementDataItem, val fragment: NiuBaoPayFragment) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Acts only while the fragment is added and the item has a URL.
            if (fragment.isAdded && !TextUtils.isEmpty(item.url)) {
                NavigationHelper.openWebPageWithTitle(item.title, item.url)
            }
        }
    }

    /**
     * A TypeToken subclass records the full generic type CommResponse<String> for parseType.
     */
    private class CommStringResponseType : TypeToken<CommResponse<String>>()
}
