/*
 * Collects a six-character password twice as step four of account opening and submits it encrypted
 * through FundAccountViewModel. Text watchers keep the next button enabled only while both fields
 * hold exactly six characters. The click re-checks emptiness and equality. The observed result
 * then routes the flow: 200 calls StepListener.nextStep(4), -6666 calls lastStep(3), and anything
 * else shows the message. Listeners are attached in onFirstVisible, after initView has found the
 * views and cast the host activity.
 */
package openaccount

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider

import com.allen.library.SuperButton
import com.talrevel.stock.R
import app.callbacks.GuomiCipher
import app.stepper.StepListener
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.tool.ToastTool
import fund.account.FundAccountViewModel
import util3.StringUtils2

import java.util.ArrayList

// 第四步：设置密码
class OpenAccountStep4Fragment : BaseFragment2() {

    // 密码/确认密码
    private var passwordEditText: EditText? = null
    private var confirmPasswordEditText: EditText? = null
    private var nextButton: SuperButton? = null
    private var lastButton: SuperButton? = null

    // 开户步骤切换回调（宿主 Activity）
    private var nextStepListener: StepListener? = null
    /**
     * Created in onActivityCreated with NewInstanceFactory, not taken from a ViewModelStore.
     */
    private lateinit var stepsModel: FundAccountViewModel

    companion object {
        fun newInstance(): OpenAccountStep4Fragment = OpenAccountStep4Fragment()
    }

    // 密码输入变化监听：更新"下一步"按钮可用状态
    inner class PasswordTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateNextButton()
        }
    }

    // 两个输入框都为 6 位时才可点击"下一步"
    private fun updateNextButton() {
        // Example: "123456" and "12345" sets up to true at the first check, and the second check
        // resets it to false. With "12345" in the first field, up is false from the start. Only
        // lengths are checked here, not equality.
        var up = false
        if (!TextUtils.isEmpty(passwordEditText?.text.toString())) {
            up = passwordEditText?.text.toString().length == 6
        }
        if (!TextUtils.isEmpty(confirmPasswordEditText?.text.toString())) {
            if (confirmPasswordEditText?.text.toString().length != 6) {
                up = false
            }
        } else {
            up = false
        }
        if (up) {
            nextButton?.setShapeUseSelector(true)
            nextButton?.setEnabled(true)
        } else {
            nextButton?.setEnabled(false)
        }
        // setShapeUseSelector(true) runs only when enabling, while setUseShape runs in both
        // branches.
        nextButton?.setUseShape()
    }

    // 接收"设置密码"提交结果，正确则进入下一步，-6666 回退上一步
    private fun handleStepResponse(result: BaseResponse<*>?) {
        // A null result fails both code checks and reaches the toast.
        if (result?.code == 200) {
            nextStepListener?.nextStep(4)
        } else if (result?.code == -6666) {
            nextStepListener?.lastStep(3)
        } else {
            ToastTool.showToast(result?.message)
        }
    }

    // 下一步：校验后提交开户第四步（设置密码）
    private fun onNextClick(v: View) {
        StringUtils2.hideKeyboard(context as Activity)
        // Empty fields stop with a hint, and length is not rechecked here. updateNextButton keeps
        // the button disabled unless both fields have six characters.
        if (TextUtils.isEmpty(passwordEditText?.text.toString())) {
            StringUtils2.showEmptyHint(passwordEditText, context)
            return
        }
        if (TextUtils.isEmpty(confirmPasswordEditText?.text.toString())) {
            StringUtils2.showEmptyHint(confirmPasswordEditText, context)
            return
        }

        val pwd1 = passwordEditText?.text.toString()
        val pwd2 = confirmPasswordEditText?.text.toString()

        // The confirmation field is only compared and is never sent.
        if (pwd1 != pwd2) {
            ToastTool.showToast("两次密码不一致")
            return
        }
        val values = ArrayList<KeyValueData>()
        values.add(KeyValueData("usertoken", UserManager.getUserToken()))

        // 密码加密后再提交
        val password = GuomiCipher.encrypt(passwordEditText?.text.toString(), true)
        // Only the encrypted first field is sent, together with the user token.
        values.add(KeyValueData("Password", password))

        stepsModel.submitStep4Account(this, values)
    }

    // 上一步
    private fun onLastClick(v: View) {
        // This only calls postNetworkError(4). The fragment itself goes back only when a -6666
        // response reaches handleStepResponse.
        stepsModel.postNetworkError(4)
    }

    private fun setEvent() {
        // Each field gets its own watcher, and both call updateNextButton, so editing either field
        // re-evaluates both.
        passwordEditText?.addTextChangedListener(PasswordTextWatcher())
        confirmPasswordEditText?.addTextChangedListener(PasswordTextWatcher())
        nextButton?.setOnClickListener { v -> onNextClick(v) }
        lastButton?.setOnClickListener { v -> onLastClick(v) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_openaccount_step4

    override fun initView(view: View?) {
        super.initView(view)
        // The host activity must implement StepListener, or this cast throws ClassCastException.
        nextStepListener = baseActivity as StepListener
        passwordEditText = view?.findViewById(R.id.et_password)
        confirmPasswordEditText = view?.findViewById(R.id.et_confirm_password)
        nextButton = view?.findViewById(R.id.nextBtn)
        lastButton = view?.findViewById(R.id.lastBtn)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 获取开户步骤 ViewModel
        stepsModel = ViewModelProvider.NewInstanceFactory().create(FundAccountViewModel::class.java)
        stepsModel.republishLatest()
        // 监听密码设置结果
        stepsModel.getResultLiveData().observe(viewLifecycleOwner) { result ->
            handleStepResponse(result)
        }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        setEvent()
    }
}
