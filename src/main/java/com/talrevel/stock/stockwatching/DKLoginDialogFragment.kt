/*
 * Shows a centered dialog that either collects a phone number and SMS code or, for a logged-in
 * user whose phone is unbound, submits with the stored phone. create() hands over a Builder with
 * title and message and puts fromtype in the arguments; initData later reads both, so instances
 * must come from create(). Clicks go through onClick to requestSmsCode, which queues an SMS
 * request on the host activity and runs a countdown, or to onSubmit, which calls requestLogin or
 * hands phone and code to UserSession's login flow. A successful result, or a
 * CLOSE_REFRESH_CURRENT_PAGE or DK_OUTTIME bus event, dismisses the dialog.
 */
package com.talrevel.stock.stockwatching

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.QuantDkActiveResponse
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CountdownTextView
import network.HttpRequester
import app.request2.ApiStringCallback
import io.reactivex.disposables.CompositeDisposable
import bus.MessageBus
import util3.StringUtils2

class DKLoginDialogFragment : DialogFragment(), View.OnClickListener {
    private lateinit var dialogTitle: TextView
    private lateinit var dialogContent: TextView

    private lateinit var loginGroup: Group
    private lateinit var mobileEdit: EditText
    private lateinit var codeEdit: EditText

    private lateinit var getCodeButton: TextView
    private lateinit var submitButton: TextView
    private lateinit var countdownProgress: CountdownTextView
    private lateinit var closeButton: ImageView

    /**
     * Set by create(); a fragment that the system recreates (rotation, process restore) gets one
     * back in onCreate from the title and message kept by onSaveInstanceState.
     */
    private lateinit var builder: Builder
    /**
     * Replaced from the arguments in initData; it must parse as an Int when onSubmit falls back to
     * goLoginWithRelation.
     */
    private var fromType:String ="0"
    /**
     * Holds the disposable returned by the submit request.
     */
    private val requestManager = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            builder = Builder(requireContext()).setTitle(it.getString("title", "")).setMessage(it.getString("message", ""))
        }

        setStyle(STYLE_NO_TITLE,R.style.dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // builder is lateinit, so saving state requires an instance set up by create() or by a
        // restore in onCreate.
        outState.putString("title", builder.getTitle())
        outState.putString("message", builder.getMessage())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.layout_jalnozo_dialog, container, false)
        // initView must run before initData, which writes into the views it binds.
        initView(view)
        initData()
        return view
    }

    private fun initView(view: View) {
        dialogTitle = view.findViewById(R.id.dialogTitle)
        dialogContent = view.findViewById(R.id.dialogContent)

        loginGroup = view.findViewById(R.id.loginGroup)
        mobileEdit = view.findViewById(R.id.mobile)
        codeEdit = view.findViewById(R.id.code)

        getCodeButton = view.findViewById(R.id.getCode)
        submitButton = view.findViewById(R.id.getDKBtn)
        countdownProgress = view.findViewById(R.id.countdown_progress)
        closeButton = view.findViewById(R.id.closeBtn)

        getCodeButton.setOnClickListener(this)
        submitButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeBtn -> {
                dismiss()
            }
            R.id.getCode -> {
                codeEdit.requestFocus()
                requestSmsCode()
            }
            R.id.getDKBtn -> {
                onSubmit()
            }
        }

    }

    private fun onSubmit() {
        // The group is visible unless the user is logged in with an unbound phone (see
        // updateLoginGroup), so only this branch needs typed input.
        if (loginGroup.visibility == View.VISIBLE) {
            val phone = mobileEdit.text.toString()
            val code = codeEdit.text.toString()

            // An empty phone or code shakes the offending field and stops here.
            if (TextUtils.isEmpty(phone)) {
                shakeView(mobileEdit)
                return
            }

            if (TextUtils.isEmpty(code)) {
                shakeView(codeEdit)
                return
            }

            // A logged-in user with a bound phone goes straight to requestLogin. Anyone else is
            // sent to the login flow with request code 103, which requires the host activity to be
            // a SystemBasicActivity and fromType to be numeric.
            if (UserSession.isLoggedIn() && !UserSession.isPhoneUnbound()) {
                requestLogin(true, phone, code)
            } else {
                UserSession.goLoginWithRelation(activity as SystemBasicActivity, 103, phone, code, "",fromType.toInt(), 1)
            }

        } else {
            // With the inputs hidden, the stored user phone is used with an empty code.
            val phone = UserSession.getUserPhone()
            requestLogin(false, phone, "")

        }

    }

    private fun requestLogin(withMobile: Boolean, phone: String, code: String) {
        // With withMobile true the list gets verify=1 and no getMobile entry; with false it gets
        // getMobile=1 and verify=0.
        val dkLoginRequest = ArrayList<KeyValueData>()
        dkLoginRequest.add(KeyValueData("action", "freecollect"))
        dkLoginRequest.add(KeyValueData("courseid", "4357"))
        dkLoginRequest.add(KeyValueData("mobile", phone))
        dkLoginRequest.add(KeyValueData("code", code))
        if (!withMobile) {
            dkLoginRequest.add(KeyValueData("getMobile", "1"))
        }
        dkLoginRequest.add(KeyValueData("usertoken", UserSession.getUserToken()))
        var verifyValue = 0
        if (withMobile) {
            verifyValue = 1
        }
        dkLoginRequest.add(KeyValueData("verify", verifyValue))
        dkLoginRequest.add(KeyValueData("fromtype", fromType))


        // Request 797 is issued with its callback, and the returned disposable is kept in
        // requestManager.
        requestManager.add(HttpRequester.requestGeneric(
            false, false,
            false,
            true, false,
            797,
            null, null,
            object : ApiStringCallback<QuantDkActiveResponse>() {
                override fun onSuccess(result: QuantDkActiveResponse) {
                    // Code 0 posts CLOSE_REFRESH_CURRENT_PAGE with the message, shows it and
                    // dismisses. Any other code only shows the message, leaving the dialog open
                    // for another attempt.
                    if (result.code == 0) {
                        MessageBus.getInstance()
                            .post(
                                "CLOSE_REFRESH_CURRENT_PAGE",
                                result.message
                            )
                        ToastTool.showToast(result.message)
                        dismiss()
                    } else {
                        ToastTool.showToast(result.message)
                    }
                }

            }
        ))
    }

    private fun requestSmsCode() {
        val phone = mobileEdit.text.toString()
        if (TextUtils.isEmpty(phone)) {
            shakeView(mobileEdit)
            return
        }

        // The label is cleared while the countdown view is shown and is restored in the finish
        // callback below.
        getCodeButton.text = ""
        val smsVerifyRequest = ArrayList<KeyValueData>()
        smsVerifyRequest.add(KeyValueData("mobile", phone))
        // smsType 30 for a logged-in user with a bound phone, 29 otherwise; this is the same split
        // onSubmit uses.
        if (UserSession.isLoggedIn()&& !UserSession.isPhoneUnbound()) {
            smsVerifyRequest.add(KeyValueData("smsType", 30))
        } else {
            smsVerifyRequest.add(KeyValueData("smsType", 29))
        }

        // Request 377 is queued on the host activity, so context must be a SystemBasicActivity or
        // the cast throws ClassCastException.
        val requestContext = ActivityRequestContext()
        requestContext.requestID = 377
        requestContext.keyValueDatas = smsVerifyRequest
        (context as SystemBasicActivity).addRequestToRequestCache(requestContext)

        countdownProgress.visibility = View.VISIBLE
        // Shows and starts the countdown; its finish callback brings back the button label and
        // hides the countdown again.
        countdownProgress.start(60L, 60f)
        countdownProgress.setOnFinish {
            getCodeButton.text = "获取验证码"
            countdownProgress.visibility = View.GONE
        }
    }

    private fun shakeView(view: View) {
        val shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake)
        // CycleInterpolator(7F) makes the shake animation swing back and forth seven times within
        // its duration.
        val cycleInterpolator = CycleInterpolator(7F)
        shakeAnim.interpolator = cycleInterpolator
        view.startAnimation(shakeAnim)
    }

    private fun initData() {
        // Requires the arguments bundle set by create(); with no arguments the cast of null to
        // String throws.
        fromType= arguments?.getSerializable("fromtype") as String
        showTitle(builder.getTitle())
        showContent(builder.getMessage())
        updateLoginGroup()

        // Both handlers are bound to this fragment's lifecycle; each removes the sticky entry for
        // its key and dismisses. requestLogin's success posts the first of these events as well.
        MessageBus.getInstance().observe(this, "CLOSE_REFRESH_CURRENT_PAGE") { eventData: String ->
            MessageBus.getInstance().removeSticky("CLOSE_REFRESH_CURRENT_PAGE", String::class.java)
            dismiss()
        }
        MessageBus.getInstance().observe(this, "DK_OUTTIME") { eventData: String ->
            MessageBus.getInstance().removeSticky("DK_OUTTIME", String::class.java)
            dismiss()
        }
    }

    private fun showTitle(title: String) {
        // An empty title hides the view instead of leaving a blank line.
        if (!StringUtils2.isEmpty(title)) {
            dialogTitle.visibility = View.VISIBLE
            dialogTitle.text = title
        } else {
            dialogTitle.visibility = View.GONE
        }
    }

    private fun showContent(content: String) {
        if (!StringUtils2.isEmpty(content)) {
            dialogContent.visibility = View.VISIBLE
            dialogContent.text = content
        } else {
            dialogContent.visibility = View.GONE
        }
    }

    private fun updateLoginGroup() {
        // Only a logged-in user with an unbound phone gets the phone and code inputs hidden.
        if (UserSession.isLoggedIn()) {
            if (UserSession.isPhoneUnbound()) {
                loginGroup.visibility = View.GONE
            } else {
                loginGroup.visibility = View.VISIBLE
            }
        } else {
            loginGroup.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()

        val outMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)

        // Width becomes 80% of the display width (1080 px gives 864), while height keeps the
        // window's current value.
        dialog?.window?.setLayout((outMetrics.widthPixels * 0.8).toInt(),dialog!!.window!!.attributes.height)
        // Touches outside the dialog do not dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Uses commitAllowingStateLoss, so showing after the host has saved its state does not throw,
     * though the add may be lost on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft?.add(this, tag)
        ft?.commitAllowingStateLoss()
    }


    companion object {
        /**
         * Sets builder (read when the view is created, so the caller may still fill it); fromtype
         * travels in the arguments bundle.
         */
        fun create(fromtype:String,builder: Builder): DKLoginDialogFragment {
            val confirmDialog = DKLoginDialogFragment()
            confirmDialog.builder = builder
            val bundle = Bundle()
            bundle.putSerializable("fromtype",fromtype)
            confirmDialog.arguments=bundle
            return confirmDialog
        }
    }

    /**
     * Plain holder for the title and message; the setters return this for chaining.
     */
    class Builder(context: Context) {
        private var title = ""
        private var message = ""
        private var context: Context = context

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun getMessage(): String {
            return message
        }

        fun getTitle(): String {
            return title
        }

    }

}
