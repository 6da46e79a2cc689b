/*
 * Drives a multi-step screen where the user picks funds for a plan and splits a total ratio among
 * them, one fund type per step. Startup calls loadCreatePage, whose success stores pageData and
 * runs updateStepUi; that calls loadFundPool, whose success passes the funds to
 * setFundListAdapter. fundList is shared by the adapter, the ratio math and the submit payload, so
 * any change to it must be followed by a notify and a refresh of checkedCount and the next button.
 * Checkbox, rate-field and button handlers change ratios through averageRatios or
 * recalculateCheckedRatios. submitPlan validates the ratios and posts them, then moves to the next
 * step's pageData or leaves for the plan list.
 */
package com.talrevel.stock.fund.activity.telrovan

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityTelrovanCreateFunctionBinding
import app.ext.setVisible
import network.ApiRequester
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.ui2.AppLog
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData.CreateFunctionPageData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData.FundPoolData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData.FundTagData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.dialog.TelrovanAddFundDialog
import com.talrevel.stock.fund.util.DecimalInputWatcher
import com.talrevel.stock.fund.util.add2
import com.talrevel.stock.fund.util.divide2
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fund.util.subtractNum
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject
import util3.AppManager
import util3.StringUtils2

class CreateTrisactionFundListActivity : SystemBasicSubActivity(), TelrovanAddFundDialog.AddFundCallback {
    /**
     * Number of funds with checkedStatus 1, recomputed by updateCheckedCount;
     * updateNextButtonState reads it, so the count must be refreshed first.
     */
    private var checkedCount = 0
    /**
     * Set once the user taps or focuses a rate field. While it is true, checking or unchecking a
     * fund leaves the other ratios alone. averageRatios, recalculateCheckedRatios, submitPlan and
     * onBackClick clear it.
     */
    private var rateEdited = false
    /**
     * The adapter is built on this same list object, so in-place edits and clear() show up in the
     * UI after a notify. Assigning a new list only takes effect once setFundListAdapter builds a
     * new adapter.
     */
    private var fundList: ArrayList<FundPoolData> = arrayListOf()
    /**
     * Copied from pageData.currentStep in updateStepUi; onBackClick goes back only when it is
     * above 1.
     */
    private var currentStep = 1
    /**
     * Server description of the current step, holding the total ratio, the fund type and the step
     * list. It is null until the first loadCreatePage succeeds, and most actions return early
     * until then.
     */
    private var pageData: CreateFunctionPageData? = null
    private lateinit var binding: ActivityTelrovanCreateFunctionBinding

    /**
     * 平均分配比例
     */
    private fun averageRatios() {
        // Unlike recalculateCheckedRatios, this marks every fund in the list as checked, not just
        // the checked ones.
        val pageData = pageData ?: return
        rateEdited = false
        if (fundList.isEmpty()) return
        val totalNum = pageData.ratio
        val count = fundList.size
        // Each fund gets the total divided by the count at 2 decimals, and the shortfall goes to
        // the first fund. For example, if divide2 gives 33.33 for a total of 100 over 3 funds, the
        // sum is 99.99 and fund 0 gets 33.33 plus the 0.01 difference.
        val avgNum = divide2(totalNum, count.toDouble(), 2)
        var subtractNum = 0.0
        for (i in 0 until count) {
            val fundData = fundList[i]
            fundData.checkedStatus = 1
            fundData.ratio = avgNum
            subtractNum += avgNum
        }
        AppLog.logDebugTagged(
            "sanfen111",
            "第一项：" + add2(avgNum, subtractNum(totalNum, subtractNum))
        )
        // Uses a plain double comparison of the total with the accumulated sum. add2 and
        // subtractNum then compute the corrected first value.
        if (totalNum - subtractNum != 0.0) {
            fundList[0].ratio = add2(avgNum, subtractNum(totalNum, subtractNum))
        }
        // Sets the count label directly without touching checkedCount. The notify below rebinds
        // every row, and each bind calls updateCheckedCount and updateNextButtonState.
        binding!!.pickFundNum.text = fundList.size.toString()
        binding!!.fundPoolRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * 重新计算已选基金比例
     */
    fun recalculateCheckedRatios() {
        val planData = pageData ?: return
        rateEdited = false
        if (fundList.isEmpty()) return
        val totalNum = planData.ratio
        val count = fundList.size
        // Index of the first checked fund. It receives the rounding difference, so unchecked funds
        // at the top of the list keep their ratio.
        var zeroPos = -1
        var checkNum = 0
        for (i in 0 until count) {
            if (fundList[i].checkedStatus == 1) {
                if (zeroPos == -1) {
                    zeroPos = i
                }
                checkNum = ++checkNum
            }
        }
        // With nothing checked there is nothing to divide, which also avoids a division by zero.
        if (checkNum == 0) return
        val avgNum = divide2(totalNum, checkNum.toDouble(), 2)
        for (i in 0 until count) {
            val fundData = fundList[i]
            if (fundData.checkedStatus == 1) {
                fundData.ratio = avgNum
            }
        }
        // 平均值乘以选中数量后与总比例的差额补到第一个选中项
        val sumNum = StringUtils2.multiply(avgNum, checkNum.toDouble(), 2, 1)
        if (totalNum - sumNum != 0.0) {
            fundList[zeroPos].ratio = add2(avgNum, subtractNum(totalNum, sumNum))
        }
        // RecyclerView throws if notifyDataSetChanged is called while it is scrolling or computing
        // a layout. In that state the ratios are still updated in the list, and the rows show them
        // the next time they bind.
        if (binding!!.fundPoolRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
            !binding!!.fundPoolRecyclerView.isComputingLayout
        ) {
            binding!!.fundPoolRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 将 fundList 中 checkedStatus 为 1 的对象提取出来并生成 JSONArray
     */
    private fun generateJsonArray(): JSONArray {
        // Only checked funds go into the payload; unchecked funds are left out. Each entry carries
        // fundCode, its ratio and a literal true for checkedStatus.
        val jsonArray = JSONArray()
        for (fundData in fundList) {
            if (fundData.checkedStatus == 1) {
                val jsonObject = JSONObject()
                jsonObject.put("fundCode", fundData.fundCode)
                jsonObject.put("ratio", fundData.ratio)
                jsonObject.put("checkedStatus", true)
                jsonArray.put(jsonObject)
            }
        }
        return jsonArray
    }

    private fun updateCheckedCount() {
        // Starts from zero on each call, so the count comes only from the current list contents.
        checkedCount = 0
        if (StringUtils2.isEmpty(fundList)) {
            binding!!.pickFundNum.text = "0"
        }
        for (i in fundList.indices) {
            val data = fundList[i]
            if (data.checkedStatus == 1) {
                checkedCount = checkedCount + 1
            }
        }
        // Always overwrites the label, including the empty-list case above.
        binding!!.pickFundNum.text = checkedCount.toString()
    }

    private fun updateNextButtonState() {
        // The button is disabled and given the lighter color when nothing is checked. Otherwise it
        // is enabled with the full color. The shape builder may be null, in which case only the
        // enabled state changes.
        if (checkedCount <= 0) {
            binding!!.nextBtn.isEnabled = false
            val nextShapeBuilder = binding!!.nextBtn.shapeBuilder
            nextShapeBuilder?.setShapeSolidColor(Color.parseColor("#4C3467FD"))?.into(binding!!.nextBtn)
        } else {
            val nextShapeBuilder = binding!!.nextBtn.shapeBuilder
            nextShapeBuilder?.setShapeSolidColor(Color.parseColor("#3467FD"))?.into(binding!!.nextBtn)
            binding!!.nextBtn.isEnabled = true
        }
    }

    /**
     * Returns true only when at least one fund is checked, every checked ratio is at least 1, and
     * the checked ratios add up exactly to pageData.ratio. The first failure found shows a warning
     * dialog.
     */
    private fun validateRatios(): Boolean {
        var ratioCount = 0.0
        var checkedNum = 0
        var minPos = -1
        var noAccord = false
        for (i in fundList.indices) {
            val fundData = fundList[i]
            if (fundData.checkedStatus == 1) {
                checkedNum = ++checkedNum
                // Every checked fund needs at least 1. minPos is the list index, and the
                // last one found below 1 is kept.
                if (fundData.ratio < 1) {
                    minPos = i
                    noAccord = true
                }
                // Sums with add2 instead of plain addition, so the total compared below is the
                // rounded sum.
                ratioCount = add2(ratioCount, fundData.ratio)
            }
        }
        AppLog.logDebugTagged("sanfenfa", ratioCount.toString())
        // Fails without a dialog when nothing is checked.
        if (checkedNum <= 0) return false
        if (noAccord) {
            // Type 2 makes the dialog's right button only say adjust, with no ratio change. The
            // list then scrolls to the offending row.
            showRatioWarningDialog("每只基金的配置比例不能低于1%，请重新调整", 2)
            if (minPos != -1) {
                binding!!.fundPoolRecyclerView.scrollToPosition(minPos)
            }
            return false
        }
        // pageData is non-null here because submitPlan returns early when it is null.
        val ratio = pageData!!.ratio
        // Exact comparison. For example, checked ratios of 33.33, 33.33 and 33.33 against a total
        // of 100 fail. Type 1 gives the dialog a button that runs recalculateCheckedRatios.
        if (ratioCount != ratio) {
            showRatioWarningDialog("已选基金的配置比例不满足${ratio}%，您可以把选中基金一键平均比例，或手动修改比例", 1)
            return false
        }
        return true
    }

    /**
     * 下一步/提交
     */
    private fun submitPlan() {
        // Closes any open loading dialog before validation, so a failed check does not leave a
        // spinner over the warning dialog.
        closeDialog(0)
        if (pageData == null) return
        if (StringUtils2.isEmpty(fundList)) return
        if (!validateRatios()) return
        showDialog(0)
        // The edit flag is cleared before the request. The next step's checkbox toggles then
        // redistribute ratios again until the user edits a field.
        rateEdited = false
        val requestConfig = RequestConfig<BaseResponse<CreateFunctionPageData>>().apply {
            retryCount = 1043
            val currentFundType = pageData!!.currentFundType
            val array = generateJsonArray()
            // The request carries the plan id, the current fund type and the JSON array of checked
            // funds under the fundConifgs key. initRequest may be null, in which case planId is
            // sent as null.
            val params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("planId", initRequest?.id),
                KeyValueData("fundType", currentFundType),
                KeyValueData("fundConifgs", array)
            )
            this.params = params
            isCacheEnabled = false
            isShowDialog = true
            isSilent = true
            // On success, any server message is shown as a toast. A complete plan leaves for the
            // plan list. Otherwise the screen is reset for the next step.
            successCallback = { response: BaseResponse<CreateFunctionPageData> ->
                closeDialog(0)
                val toastMsg = response.message
                if (!toastMsg.isNullOrEmpty()) {
                    ToastTool.showToast(toastMsg)
                }
                val data = response.data
                if (data != null && data.isComplete) {
                    // On completion, a TelrovanKycResultActivity below the top is finished too,
                    // so going back from the plan list skips it.
                    if (AppManager.getInstance().hasActivityBelowTop(TelrovanKycResultActivity::class.java)) {
                        AppManager.getInstance().finishActivityOfClass(TelrovanKycResultActivity::class.java)
                    }
                    // Opens the plan list and finishes this screen, so back does not return to the
                    // finished form.
                    moveNextActivity(TelrovanListActivity::class.java, null)
                    finish()
                } else {
                    // Clears the shared list in place so the current adapter shows an empty list.
                    // It also resets the count label and the next button before the next step
                    // loads.
                    this@CreateTrisactionFundListActivity.fundList.clear()
                    binding!!.fundPoolRecyclerView.adapter?.notifyDataSetChanged()
                    this@CreateTrisactionFundListActivity.checkedCount = 0
                    binding!!.pickFundNum.text = "0"
                    this@CreateTrisactionFundListActivity.updateNextButtonState()
                    // If the response carries the next step, it becomes pageData directly, and
                    // updateStepUi fetches that step's funds. Otherwise the page is requested
                    // again with no fund type.
                    if (data?.nextStepInfo != null) {
                        this@CreateTrisactionFundListActivity.pageData = data?.nextStepInfo
                        this@CreateTrisactionFundListActivity.updateStepUi()
                    } else {
                        this@CreateTrisactionFundListActivity.loadCreatePage(0)
                    }
                }
            }
            // Shows the error code as a toast. e can be null, in which case the toast text is
            // "null".
            errorCallback = { e: ApiException? ->
                closeDialog(0)
                e?.printStackTrace()
                ToastTool.showToast(e?.code.toString())
            }
        }
        // Shows the loading dialog here when the config asks for it; the request callback
        // dismisses it under the same condition.
        if (requestConfig.isLoadingShown) showDialog(0)
        mDisposables.add(
            ApiRequester.requestGeneric(
                requestConfig.isShowDialog,
                requestConfig.isSilent,
                requestConfig.isCancelable,
                requestConfig.isEnabled,
                requestConfig.isCacheEnabled,
                requestConfig.retryCount,
                requestConfig.params,
                requestConfig.headers,
                SubmitRequestCallback(requestConfig, this, requestConfig.genericType, requestConfig.resultClass)
            )
        )
    }

    private fun onAverageClick(v: View) {
        averageRatios()
    }

    private fun onAddFundClick(v: View) {
        showAddFundDialog()
    }

    private fun onSubmitClick(v: View) {
        submitPlan()
    }

    /**
     * Finds the index of the current fund type in pageData.steps and reloads the page for the
     * previous step's fund type. If the type is first in the list, or not found, nothing happens.
     */
    private fun onBackClick(v: View) {
        if (currentStep > 1) {
            var curPos = 0
            rateEdited = false
            // When several steps share the fund type, the last match wins.
            if (pageData != null) for (i in pageData!!.steps.indices) {
                if (pageData!!.currentFundType == pageData!!.steps[i].fundType) {
                    curPos = i
                }
            }
            if (curPos == 0) return
            // pageData is non-null here: if it were null, curPos would have stayed 0 and the
            // method returned.
            loadCreatePage(pageData!!.steps[curPos - 1].fundType)
        }
    }

    /**
     * Fetches the selectable funds for the current fund type, falling back to type 1 while
     * pageData is null, and hands them to setFundListAdapter.
     */
    private fun loadFundPool() {
        val requestConfig = RequestConfig<BaseResponse<ArrayList<FundPoolData>>>().apply {
            retryCount = 1040
            val params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("planId", initRequest?.id),
                KeyValueData("fundType", if (pageData != null) pageData!!.currentFundType else 1)
            )
            this.params = params
            isCacheEnabled = false
            isShowDialog = true
            isSilent = true
            // An empty or missing result clears the list and notifies the current adapter.
            // setFundListAdapter then returns early, so the old adapter stays attached to the
            // now-empty list.
            successCallback = { fundTypeListBaseResp: BaseResponse<ArrayList<FundPoolData>> ->
                if (fundTypeListBaseResp.data == null || fundTypeListBaseResp.data!!.isEmpty()) {
                    this@CreateTrisactionFundListActivity.fundList.clear()
                    binding!!.fundPoolRecyclerView.adapter?.notifyDataSetChanged()
                }
                setFundListAdapter(fundTypeListBaseResp.data)
            }
            // The error callback only reads the message; nothing is shown by this code beyond what
            // the request callback does.
            errorCallback = { e: ApiException? -> e?.displayMessage }
        }
        if (requestConfig.isLoadingShown) showDialog(0)
        mDisposables.add(
            ApiRequester.requestGeneric(
                requestConfig.isShowDialog,
                requestConfig.isSilent,
                requestConfig.isCancelable,
                requestConfig.isEnabled,
                requestConfig.isCacheEnabled,
                requestConfig.retryCount,
                requestConfig.params,
                requestConfig.headers,
                FundPoolRequestCallback(requestConfig, this, requestConfig.genericType, requestConfig.resultClass)
            )
        )
    }

    /**
     * A fundType of 0 or less sends no fundType, so the server picks the step. Only a positive
     * fundType, as used by onBackClick, clears fundList before updateStepUi reloads the pool. With
     * 0, the existing list is kept and new funds are merged in.
     */
    private fun loadCreatePage(fundType: Int) {
        val requestConfig = RequestConfig<BaseResponse<CreateFunctionPageData>>().apply {
            retryCount = 1039
            params.add(KeyValueData("usertoken", UserSession.getUserToken()))
            params.add(KeyValueData("planId", initRequest?.id))
            if (fundType > 0) {
                params.add(KeyValueData("fundType", fundType))
            }
            isCacheEnabled = false
            isShowDialog = true
            isSilent = true
            // updateStepUi runs after pageData is replaced, so the fund pool request uses the new
            // fund type.
            successCallback = { response: BaseResponse<CreateFunctionPageData> ->
                pageData = response.data
                if (fundType > 0) {
                    fundList.clear()
                }
                updateStepUi()
            }
            errorCallback = { e: ApiException? -> e?.displayMessage }
        }
        if (requestConfig.isLoadingShown) showDialog(0)
        mDisposables.add(
            ApiRequester.requestGeneric(
                requestConfig.isShowDialog,
                requestConfig.isSilent,
                requestConfig.isCancelable,
                requestConfig.isEnabled,
                requestConfig.isCacheEnabled,
                requestConfig.retryCount,
                requestConfig.params,
                requestConfig.headers,
                CreatePageRequestCallback(requestConfig, this, requestConfig.genericType, requestConfig.resultClass)
            )
        )
    }

    /**
     * Colors the type badge for fund types 1 to 3. Any other value leaves the badge color
     * unchanged.
     */
    private fun applyFundTypeColor(fundType: Int) {
        when (fundType) {
            1 -> binding!!.typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#FF9000"))
                ?.into(binding!!.typeView)

            2 -> binding!!.typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#1B78FF"))
                ?.into(binding!!.typeView)

            3 -> binding!!.typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#1BCEFF"))
                ?.into(binding!!.typeView)
        }
    }

    /**
     * Reloads the fund pool. setFundListAdapter adds only funds not already in the list, so
     * existing ratios and checks are kept.
     */
    override fun refreshAddData() {
        loadFundPool()
    }

    /**
     * Reloads the page with no fund type, the same call onCreate makes at startup.
     */
    override fun refreshData() {
        loadCreatePage(0)
    }

    override fun setLayout() {
        binding = ActivityTelrovanCreateFunctionBinding.inflate(layoutInflater)
        // Must run before onCreate touches binding, because binding is lateinit and would throw if
        // read first.
        setContentView(binding!!.root)
    }

    private fun showAddFundDialog() {
        // The dialog gets the plan id, the current fund type and how many funds are already
        // listed. This activity is registered as its callback after it is shown.
        val activityPageData = pageData ?: return
        val fundPoolDialog =
            TelrovanAddFundDialog.newInstance(activityPageData.planId, activityPageData.currentFundType, fundList.size)
        fundPoolDialog.show(supportFragmentManager, "")
        fundPoolDialog.setCallBack(this)
    }

    /**
     * Type 1 labels the right button "平均比例", and clicking it runs recalculateCheckedRatios over
     * the checked funds. Any other type labels it "重新调整", and clicking it changes nothing. Each
     * button handler returns false.
     */
    private fun showRatioWarningDialog(msg: String?, type: Int) {
        val text: String = if (type == 1) {
            "平均比例"
        } else {
            "重新调整"
        }
        CustomDialogWithBuilderMode.Builder(this@CreateTrisactionFundListActivity)
            .setContent(msg)
            .setTitle("温馨提示", 18, R.color.NC1)
            .setTitleBold()
            .setTitleMargins(10, 20, 10, 0)
            .setContentTextStyle(R.color.NC1, 16)
            .setContentMargins(20, 39, 20, 20)
            .setContentGravity(Gravity.START)
            .setOkButtonStyle(16, R.color.white, R.color.NC13, R.drawable.shape_base_edge, 2)
            .setLeftButton(true, "取消", R.color.NC8, R.color.NC4, 16, 2)
            .setRightButton(true, text, R.color.NC13, R.color.NC9, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onOkButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    v: View
                ): Boolean {
                    return false
                }

                override fun onLeftButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    v: View
                ): Boolean {
                    return false
                }

                override fun onRightButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    v: View
                ): Boolean {
                    if (type == 1) {
                        recalculateCheckedRatios()
                    }
                    return false
                }

                override fun onBannerClick(
                    dialog: CustomDialogWithBuilderMode,
                    v: View
                ): Boolean {
                    return false
                }
            })
            .showDialog()
    }

    private fun setFundListAdapter(fundListData: ArrayList<FundPoolData>?) {
        // An empty or null result changes nothing, not even the adapter.
        if (fundListData == null || fundListData.isEmpty()) {
            return
        }
        // The first load adopts the returned list as fundList. Later loads insert each fund that
        // fundList.contains does not already find at index 0, one at a time, so new funds end up
        // at the top in reverse response order.
        if (fundList.isEmpty()) {
            fundList = fundListData
        } else {
            for (fundPoolData in fundListData) {
                if (!fundList.contains(fundPoolData)) {
                    fundList.add(0, fundPoolData)
                }
            }
        }
        // A new adapter is created on every load, always over the current fundList.
        val fundAdapter: BaseQuickAdapter<FundPoolData, BaseViewHolder> =
            object : BaseQuickAdapter<FundPoolData, BaseViewHolder>(
                R.layout.item_telrovan_create_fund,
                fundList
            ) {
                // Binds one fund row from scratch, because views are recycled between funds.
                // Listeners are detached before the checkbox state is set, so the bind itself does
                // not fire the checked handler.
                protected override fun convert(helper: BaseViewHolder, item: FundPoolData) {
                    helper.setText(R.id.fundName, item.fundName)
                    helper.setText(R.id.fundCode, item.fundCode)
                    helper.setText(
                        R.id.fundRate,
                        fundList[helper.bindingAdapterPosition].ratio.toString()
                    )
                    helper.setText(R.id.fundContent, item.description)
                    helper.setGone(R.id.fundContent, !item.description.isNullOrEmpty())
                    helper.setGone(R.id.startView, !item.description.isNullOrEmpty())
                    val checkFund = helper.getView<CheckBox>(R.id.checkFund)
                    checkFund.setOnCheckedChangeListener(null)
                    val fundRate = helper.getView<EditText>(R.id.fundRate)
                    // The checked state is derived from the ratio on every bind. A fund whose
                    // ratio is 0 or less shows as unchecked, whatever its checkedStatus was
                    // before.
                    item.checkedStatus = if (fundList[helper.bindingAdapterPosition].ratio > 0) {
                        1
                    } else {
                        0
                    }
                    checkFund.isChecked = item.checkedStatus == 1
                    helper.itemView.setOnClickListener {
                        AppNavigator.openFundDetail(item.fundCode, item.fundName)
                    }
                    // Tapping or focusing a rate field marks the ratios as hand-edited, so later
                    // checkbox toggles no longer redistribute them.
                    fundRate.setOnClickListener {
                        rateEdited = true
                    }
                    fundRate.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                        if (!hasFocus) {
                            if (fundRate.text.toString().isNotEmpty()) {
                                helper.setTextColor(R.id.percentTag, Color.parseColor("#20202A"))
                            } else {
                                helper.setTextColor(R.id.percentTag, Color.parseColor("#9999A3"))
                            }
                        } else {
                            rateEdited = true
                            helper.setTextColor(R.id.percentTag, Color.parseColor("#F7F8FA"))
                        }
                    }
                    (fundRate.tag as? TextWatcher)?.let { fundRate.removeTextChangedListener(it) }
                    val rateWatcher = object : DecimalInputWatcher(fundRate) {
                        override fun afterTextChanged(s: Editable) {
                            if (!TextUtils.isEmpty(s) && !s.toString().startsWith(".")) {
                                fundRate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                                // Only typing in a focused field writes the ratio back to the
                                // item. The setText calls made while binding run without focus, so
                                // they only restyle the field. Text that cannot be parsed as a
                                // double would throw here.
                                if (!fundRate.hasFocus()) {
                                    helper.setTextColor(R.id.percentTag, Color.parseColor("#20202A"))
                                } else {
                                    item.ratio = s.toString().toDouble()
                                }
                            } else {
                                // A leading dot gets a 0 in front: ".5" becomes "0.5". The cursor
                                // moves to the end, and the new text passes through this watcher
                                // again.
                                if (s.toString().startsWith(".")) {
                                    rateEdited = true
                                    fundRate.setText("0$s")
                                    fundRate.setSelection(fundRate.getText().length)
                                }
                                if (TextUtils.isEmpty(s)) {
                                    fundRate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                                    helper.setTextColor(R.id.percentTag, Color.parseColor("#9999A3"))
                                }
                            }
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            super.onTextChanged(s, start, before, count)
                            if (s.toString().isNotEmpty()) {
                                helper.setTextColor(R.id.percentTag, Color.parseColor("#F7F8FA"))
                            }
                        }
                    }
                    fundRate.tag = rateWatcher
                    fundRate.addTextChangedListener(rateWatcher)
                    // Checking a fund enables its field and shows its ratio. If the user had
                    // edited ratios, a previously unchecked fund starts at 0. Unchecking clears
                    // the text and sets the ratio to 0.
                    checkFund.setOnCheckedChangeListener { buttonView, isChecked ->
                        fundRate.setEnabled(isChecked)
                        if (checkFund.tag == null) {
                            checkFund.tag = helper.bindingAdapterPosition
                        }
                        if (isChecked) {
                            if (item.checkedStatus == 0 && rateEdited) {
                                item.ratio = 0.0
                            }
                            item.checkedStatus = 1
                            fundRate.setText(item.ratio.toString())
                            fundRate.setBackgroundResource(R.drawable.shape_telrovan_edit_bg)
                        } else {
                            item.checkedStatus = 0
                            fundRate.background = null
                            fundRate.setText("")
                            fundRate.hint = "0.00"
                            item.ratio = 0.0
                            helper.setVisible(R.id.percentTag, true)
                            helper.setTextColor(R.id.percentTag, Color.parseColor("#9999A3"))
                        }
                        // Ratios are redistributed only while no field has been hand-edited. The
                        // count and button always update, since checkedCount drives the button
                        // state.
                        if (!rateEdited) {
                            recalculateCheckedRatios()
                        }
                        updateCheckedCount()
                        updateNextButtonState()
                    }
                    // Same value as set above, so the listener just attached does not fire here.
                    checkFund.isChecked = item.checkedStatus == 1
                    fundRate.setEnabled(checkFund.isChecked)
                    if (checkFund.isChecked) {
                        fundRate.setText(item.ratio.toString())
                        helper.setVisible(R.id.percentTag, true)
                        fundRate.setBackgroundResource(R.drawable.shape_telrovan_edit_bg)
                    } else {
                        fundRate.background = null
                        fundRate.setText("")
                        fundRate.hint = "0.00"
                        helper.setVisible(R.id.percentTag, true)
                        helper.setTextColor(R.id.percentTag, Color.parseColor("#9999A3"))
                    }
                    val textView = helper.getView<TextView>(R.id.fundContent)
                    val showMoreImage = helper.getView<ImageView>(R.id.showMoreImg)
                    val tagLayout = helper.getView<LinearLayout>(R.id.tagLayout)
                    addTagViews(tagLayout, item.tags)
                    // The expanded state lives on the item, so it survives recycling.
                    if (item.isExpand) {
                        textView.maxLines = Int.MAX_VALUE
                        showMoreImage.setVisible(true)
                    } else {
                        textView.maxLines = 1
                        textView.ellipsize = TextUtils.TruncateAt.END
                        showMoreImage.visibility = View.VISIBLE
                        // After layout, the arrow is hidden when the description is shorter than
                        // 21 characters. This check runs only for collapsed rows.
                        textView.post {
                            if (item.description.length < 21) {
                                showMoreImage.visibility = View.INVISIBLE
                            }
                        }
                    }
                    showMoreImage.setOnClickListener {
                        // Rotates the arrow from 0 to 180 degrees when expanding and back when
                        // collapsing, over 300 ms. It then flips maxLines and ellipsis, and
                        // toggles isExpand last so both branches read the old state.
                        val rotationAnimator = ObjectAnimator.ofFloat(
                            showMoreImage,
                            "rotation",
                            (if (item.isExpand) 180 else 0).toFloat(),
                            (if (item.isExpand) 0 else 180).toFloat()
                        )
                        rotationAnimator.duration = 300
                        rotationAnimator.start()
                        textView.maxLines = if (item.isExpand) 1 else Int.MAX_VALUE
                        textView.ellipsize =
                            if (item.isExpand) TextUtils.TruncateAt.END else null
                        item.isExpand = !item.isExpand
                    }
                    // Runs on every row bind, so the count label and button follow the list after
                    // each notify.
                    this@CreateTrisactionFundListActivity.updateCheckedCount()
                    this@CreateTrisactionFundListActivity.updateNextButtonState()
                }

                // Fills the layout with tag chips until their measured widths plus 6 dp gaps pass
                // 230 dp. For example, with chips of 100, 100 and 40 dp, the totals are 100, 206
                // and 252 once the gaps are counted. The third chip is removed and the loop stops.
                private fun addTagViews(layout: LinearLayout, list: ArrayList<FundTagData>?) {
                    layout.visibility = View.VISIBLE
                    layout.removeAllViews()
                    // A null tag list leaves the layout visible but empty.
                    if (list == null) return
                    val maxWidth = dpToPxInt(230)
                    var currentWidth = 0
                    for (i in list.indices) {
                        val textView = SuperButton(this@CreateTrisactionFundListActivity)
                        textView.text = list[i].text
                        if (list[i].type == 1) {
                            textView.setTextColor(Color.parseColor("#686971"))
                            textView.setShapeSolidColor(Color.parseColor("#19686971"))
                        } else {
                            textView.setTextColor(Color.parseColor("#F19508"))
                            textView.setShapeSolidColor(Color.parseColor("#19F19508"))
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                        textView.setPadding(
                            dpToPxInt(4),
                            dpToPxInt(2),
                            dpToPxInt(4),
                            dpToPxInt(2)
                        )
                        textView.setShapeCornersRadius(1f)
                        val lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            dpToPxInt(18)
                        )
                        textView.layoutParams = lp
                        textView.setUseShape()
                        val view = View(this@CreateTrisactionFundListActivity)
                        view.layoutParams = LinearLayout.LayoutParams(
                            dpToPxInt(6),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layout.addView(textView)
                        // The width is read right after the tag is added, as returned by
                        // StringUtils2.measureWidth.
                        currentWidth += StringUtils2.measureWidth(textView)
                        if (currentWidth > maxWidth) {
                            layout.removeView(textView)
                            break
                        }
                        // No gap is added after the last chip.
                        if (i != list.size - 1) {
                            layout.addView(view)
                            currentWidth += dpToPxInt(6)
                        }
                    }
                }
            }
        // Replacing the adapter rebinds all rows.
        binding!!.fundPoolRecyclerView.adapter = fundAdapter
    }

    /**
     * 更新步骤相关的UI
     */
    private fun updateStepUi() {
        // updateStepUi starts the fund pool request before touching the views, so the pool always
        // uses the step's fund type.
        if (pageData == null) return
        val planData = pageData!!

        loadFundPool()

        binding!!.productInfo.text = planData.pageBottomDesc
        binding!!.topStepLayout.setVisible(planData.steps.size > 1)
        binding!!.typeDescription.text = planData.desc
        currentStep = planData.currentStep
        applyFundTypeColor(planData.currentFundType)
        // On step 1 the back button is hidden and next and average get weights of 3 and 1.5. On
        // steps 2 and 3 the back button shows and both get weight 1. The params are rebuilt from
        // width, height and gravity, with -1 as the gravity when the old params were not
        // LinearLayout params.
        if (planData.currentStep == 1) {
            binding!!.lastBtn.setVisible(false)
            val lp2 = LinearLayout.LayoutParams(
                binding!!.nextBtn.layoutParams.width,
                binding!!.nextBtn.layoutParams.height
            )
            lp2.gravity =
                if (binding!!.nextBtn.layoutParams is LinearLayout.LayoutParams) (binding!!.nextBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp2.weight = 3F
            binding!!.nextBtn.layoutParams = lp2
            val averageLp2 = LinearLayout.LayoutParams(
                binding!!.averageBtn.layoutParams.width,
                binding!!.averageBtn.layoutParams.height
            )
            averageLp2.gravity =
                if (binding!!.averageBtn.layoutParams is LinearLayout.LayoutParams) (binding!!.averageBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            averageLp2.weight = 1.5F
            binding!!.averageBtn.layoutParams = averageLp2
        } else if (planData.currentStep == 2 || planData.currentStep == 3) {
            binding!!.lastBtn.setVisible(true)
            val lp1 = LinearLayout.LayoutParams(
                binding!!.nextBtn.layoutParams.width,
                binding!!.nextBtn.layoutParams.height
            )
            lp1.gravity =
                if (binding!!.nextBtn.layoutParams is LinearLayout.LayoutParams) (binding!!.nextBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp1.weight = 1F
            binding!!.nextBtn.layoutParams = lp1
            val averageLp = LinearLayout.LayoutParams(
                binding!!.averageBtn.layoutParams.width,
                binding!!.averageBtn.layoutParams.height
            )
            averageLp.gravity =
                if (binding!!.averageBtn.layoutParams is LinearLayout.LayoutParams) (binding!!.averageBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            averageLp.weight = 1F
            binding!!.averageBtn.layoutParams = averageLp
        } else {
            if (AppManager.getInstance().hasActivityBelowTop(TelrovanKycResultActivity::class.java)) {
                AppManager.getInstance().finishActivityOfClass(TelrovanKycResultActivity::class.java)
            }
            moveNextActivity(TelrovanListActivity::class.java, null)
            finish()
        }
        // The step bar is rebuilt from scratch only when there are several steps, with one
        // inflated view per step. Each step's connector line is hidden on the last step.
        if (planData.steps.size > 1) {
            binding!!.topStepLayout.removeAllViews()
            binding!!.topStepLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            for (i in planData.steps.indices) {
                val view = layoutInflater.inflate(
                    R.layout.item_telrovan_create_top_step,
                    null
                )
                val stepImg = view.findViewById<ImageView>(R.id.stepImg)
                val stepName = view.findViewById<TextView>(R.id.stepName)
                stepName.text = planData.steps[i].name
                val combineLine = view.findViewById<ImageView>(R.id.combineLine)
                combineLine.setVisible(i != planData.steps.size - 1)

                // Steps 1 to 3 use the current image when they match currentStep. Step 1 otherwise
                // uses pass. Step 2 uses future while on step 1 and pass otherwise. Step 3 always
                // uses future when it is not current. Other step numbers keep the layout defaults.
                when (planData.steps[i].stepNo) {
                    1 -> if (planData.currentStep == 1) {
                        stepName.setTextColor(Color.parseColor("#3467FD"))
                        stepImg.setImageResource(R.drawable.telrovan_create_top_step1_now)
                    } else {
                        stepName.setTextColor(Color.parseColor("#20202A"))
                        stepImg.setImageResource(R.drawable.telrovan_create_top_step1_pass)
                    }

                    2 -> if (planData.currentStep == 2) {
                        stepName.setTextColor(Color.parseColor("#3467FD"))
                        stepImg.setImageResource(R.drawable.telrovan_create_top_step2_now)
                    } else {
                        stepName.setTextColor(Color.parseColor("#20202A"))
                        if (planData.currentStep == 1) {
                            stepImg.setImageResource(R.drawable.telrovan_create_top_step2_future)
                        } else {
                            stepImg.setImageResource(R.drawable.telrovan_create_top_step2_pass)
                        }
                    }

                    3 -> if (planData.currentStep == 3) {
                        stepName.setTextColor(Color.parseColor("#3467FD"))
                        stepImg.setImageResource(R.drawable.telrovan_create_top_step3_now)
                    } else {
                        stepName.setTextColor(Color.parseColor("#20202A"))
                        stepImg.setImageResource(R.drawable.telrovan_create_top_step3_future)
                    }
                }
                binding!!.topStepLayout.addView(view)
            }
        }
    }

    /**
     * Adapts a RequestConfig to ApiStringCallback. It dismisses the loading dialog only if the
     * config showed it, then runs the config's callback. The Class argument is cast to Class<T>
     * without a check.
     */
    private class SubmitRequestCallback<T>(
        private val requestConfig: RequestConfig<T>,
        private val activity: SystemBasicActivity,
        type: Type,
        c: Class<*>
    ) : ApiStringCallback<T>(type, c as Class<T>) {
        override fun onSuccess(o: T) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(o)
            // Cleared only after the success callback has run, so isFirst reports true for that
            // whole callback.
            activity.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.errorCallback?.invoke(e)
            // The toast is shown after the config's error callback; submitPlan's error callback
            // also shows its own toast.
            if (requestConfig.isShowToast) {
                ToastTool.showToast(e?.message)
            }
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    /**
     * Same flow as SubmitRequestCallback, used for the fund pool request.
     */
    private class FundPoolRequestCallback<T>(
        private val requestConfig: RequestConfig<T>,
        private val activity: SystemBasicActivity,
        type: Type,
        c: Class<*>
    ) : ApiStringCallback<T>(type, c as Class<T>) {
        override fun onSuccess(o: T) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(o)
            activity.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.errorCallback?.invoke(e)
            if (requestConfig.isShowToast) {
                ToastTool.showToast(e?.message)
            }
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    /**
     * Same flow as SubmitRequestCallback, used for the page request.
     */
    private class CreatePageRequestCallback<T>(
        private val requestConfig: RequestConfig<T>,
        private val activity: SystemBasicActivity,
        type: Type,
        c: Class<*>
    ) : ApiStringCallback<T>(type, c as Class<T>) {
        override fun onSuccess(o: T) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(o)
            activity.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.errorCallback?.invoke(e)
            if (requestConfig.isShowToast) {
                ToastTool.showToast(e?.message)
            }
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "创建配置方案"
        // The layout manager is set before refreshData, so the adapter attached after the requests
        // have something to lay out with.
        binding!!.fundPoolRecyclerView.layoutManager = LinearLayoutManager(this)
        // Starts the chain page request, then updateStepUi, then fund pool request, then adapter.
        // The buttons are wired right after, and each one checks pageData or the list before
        // acting.
        refreshData()
        binding!!.averageBtn.setOnClickListener { v: View -> this.onAverageClick(v) }
        binding!!.addFundBtn.setOnClickListener { v: View -> this.onAddFundClick(v) }
        binding!!.nextBtn.setOnClickListener { v: View -> this.onSubmitClick(v) }
        binding!!.lastBtn.setOnClickListener { v: View -> this.onBackClick(v) }
    }

    override fun onResume() {
        super.onResume()
    }
}
