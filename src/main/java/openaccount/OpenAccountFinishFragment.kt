/*
 * Finishes account opening: a tap on the bottom button hides the keyboard, reads
 * FUND_IDENTIFY_STEP, may submit the typed invitation code through FundAccountViewModel, and then
 * closes the host activity or shows the risk-assessment dialog. The submit result comes back
 * through the view model's result LiveData. handleStepResponse uses the isIdentifyStepDone flag
 * set during that click to decide whether a success closes the page. The binding lives from
 * onCreateView to onDestroyView, and the click listener is attached only in onFirstVisible.
 */
package openaccount

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.allen.library.SuperButton
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import app.binding.FragmentOpenaccountStepFinishBinding
import fund.account.FundAccountViewModel
import util3.StringUtils2

import java.util.ArrayList

// 开户完成页
// 说明：该页面负责收尾（可填写邀请码、展示完成态），并引导进入风险测评/关闭流程
class OpenAccountFinishFragment : BaseFragment2() {

    // 底部主按钮（完成/下一步）
    private var nextButton: SuperButton? = null

    // 开户步骤 ViewModel
    private lateinit var stepsModel: FundAccountViewModel

    // FUND_IDENTIFY_STEP 是否为 4（决定直接关闭页面还是弹出风险测评提示）
    private var isIdentifyStepDone = false

    // ViewBinding，onDestroyView 后置空
    private var binding: FragmentOpenaccountStepFinishBinding? = null

    companion object {
        fun newInstance(): OpenAccountFinishFragment = OpenAccountFinishFragment()
    }

    // 提交可选邀请码（仅当输入框有内容时）
    private fun managerCommit() {
        // Reads binding with !!, so this may run only while the view exists. An empty code sends
        // no request, so no response reaches handleStepResponse.
        if (binding!!.recommandView.getManagerCode().isNotEmpty()) {
            val values = ArrayList<KeyValueData>()
            values.add(KeyValueData("usertoken", UserManager.getUserToken()))
            values.add(KeyValueData("InvitationCode", binding!!.recommandView.getManagerCode()))
            values.add(KeyValueData("TypeId", 1))
            stepsModel.submitFinishAccount(this@OpenAccountFinishFragment, values)
        }
    }

    // 统一 ViewBinding 入口
    private fun getBinding():FragmentOpenaccountStepFinishBinding = binding!!

    // 提交回执处理，非成功给出后端提示语
    private fun handleStepResponse(result: BaseResponse<*>?) {
        // Success closes the page when FUND_IDENTIFY_STEP is 4. Only a failure is shown.
        if (result?.code == 200) {
            // When the step is not 4, a success does nothing here, because onNextClick has already
            // opened the dialog.
            if (isIdentifyStepDone) activity?.finish()
        } else {
            // Any non-200 code falls here, and so does a null result, in which case the message
            // passed is null.
            ToastTool.showToast(result?.message)
        }
    }

    // 点击完成：提交邀请码 -> 结束页面或弹出风险测评提示
    private fun onNextClick(v: View) {
        // The context must be an Activity, or this cast throws ClassCastException.
        StringUtils2.hideKeyboard(context as Activity)
        // FUND_IDENTIFY_STEP 为 4 时直接关闭页面
        isIdentifyStepDone = (MyApplication.getInstance().FUND_IDENTIFY_STEP == 4)
        // 提交可填写的邀请码
        managerCommit()
        // FUND_IDENTIFY_STEP is read again on every click. When it is 4 and a code was sent, the
        // page closes on a successful response; otherwise it closes or the dialog opens at once.
        if (isIdentifyStepDone) {
            // Example: at step 4 the code "ABC" is submitted and the page waits for the response
            // to close. At step 4 with an empty code nothing was submitted, so the page closes at
            // once.
            if (getBinding().recommandView.getManagerCode().isEmpty()) activity?.finish()
        } else {
            // 否则弹出风险测评提示
            showRiskAssessmentDialog()
        }
    }

    // 弹出风险测评引导对话框：跳转/关闭
    private fun showRiskAssessmentDialog() {
        val builder = CustomDialogWithBuilderMode.Builder(baseActivity)
        val openAccountResponse = MyApplication.getInstance().openAccountResponse
        // The URL is captured when the dialog is built; a null openAccountResponse or testurl
        // leaves url null, and it is passed on as is.
        val url = openAccountResponse?.testurl
        builder.setContent("根据监管要求，在完成投资之前，需要占用您1分钟的时间完成以下风险测评。 "
                + "风险测评将帮我我们更好的了解您的风险偏好，同时您也可以更好的了解自身可以承受的投资产品风险等级，避免投资不匹配的产品，造成损失。")
                .setTitle("风险测评提示", 18, R.color.NC1)
                .setTitleMargins(0, 10, 0, 0)
                .setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(20, 10, 20, 20)
                .setContentGravity(1)
                .setLeftButton(true, "稍后再说", R.color.NC7, R.color.NC4, 16, 2)
                .setRightButton(true, "立即测评", R.color.NC13, R.color.white, 16, 2)
                .setListener(object: CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                    // "Later" only finishes the host activity, and no assessment is opened.
                    override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        baseActivity.finish()
                        return false
                    }

                    // The banner and OK callbacks do nothing, since this builder sets only the
                    // left and right buttons.
                    override fun onBannerClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }

                    override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        baseActivity.finish()
                        WebPageLauncher.openWebWithTitle(url, "风险测评")
                        return false
                    }

                    override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }
                })
                .showDialog()
    }

    // 事件绑定入口
    private fun setEvent() {
        nextButton?.setOnClickListener { v -> onNextClick(v) }
    }

    // 布局 id
    override fun getLayoutId(): Int = R.layout.fragment_openaccount_step_finish

    // 初始化按钮
    override fun initView(view: View?) {
        super.initView(view)
        nextButton = view?.findViewById(R.id.nextBtn)
    }

    // 监听提交结果
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // NewInstanceFactory constructs a new FundAccountViewModel on each call instead of taking
        // one from the fragment's ViewModelStore.
        super.onActivityCreated(savedInstanceState)
        // 获取开户步骤 ViewModel
        stepsModel = ViewModelProvider.NewInstanceFactory().create(FundAccountViewModel::class.java)
        stepsModel.republishLatest()
        // 监听最终提交结果
        stepsModel.getResultLiveData().observe(viewLifecycleOwner) { result ->
            handleStepResponse(result)
        }
    }

    // 使用 ViewBinding Inflate
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToParent is false; the returned root is attached to the container by the fragment
        // framework.
        binding = FragmentOpenaccountStepFinishBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getBinding and managerCommit throw NullPointerException if they are called.
        binding = null
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        setEvent()
    }
}
