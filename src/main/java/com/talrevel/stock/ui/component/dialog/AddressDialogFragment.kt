/*
 * Shows a dialog where the user enters a name, address and mobile number for the task item passed
 * in the arguments under "data". At view creation the item's content is parsed into TaskDetails,
 * the fields are bound and prefilled, and the form locks when all three values already exist. A
 * click on the button or background checks the fields in order, dismisses, and submits only while
 * the form is unlocked. The server reply is shown as a toast, and a TaskDetailsEvent carries the
 * submitted values to other subscribers. Dismiss listeners come from mBuilder and are called only
 * when it has been initialized.
 */
package com.talrevel.stock.ui.component.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.BaseDataResponse
import com.talrevel.stock.data.entity.BullBaoItemData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.TaskDetails
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.resolver.impl.JsonResolver
import com.talrevel.stock.event.TaskDetailsEvent
import com.talrevel.stock.image.basic.ChangeColorUtil
import com.talrevel.stock.network.NetworkClient
import util3.StringUtils2
import com.talrevel.stock.tool.ToastTool
import com.fenvalor.xbuttonlib.XButton
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AddressDialogFragment : DialogFragment() , View.OnClickListener {
    companion object

    private lateinit var rootLayout : ConstraintLayout
    private lateinit var dialogLayoutBg : ImageView
    private lateinit var closeBtn : ImageView
    private lateinit var titleView : TextView
    private lateinit var btnText : XButton
    private lateinit var nameEditView : EditText
    private lateinit var addressEditView : EditText
    private lateinit var mobileEditView : EditText
    private lateinit var taskDetails: TaskDetails
    private lateinit var mBuilder: Builder
    /**
     * Holds the submit request's disposable once submitAddress runs.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_task_address, container, false)!!
        bindViews(view)
        fillFromTask()
        return view
    }

    /**
     * Sizes the window here, where the dialog's window exists. The width is 80% of the screen: a
     * 1080 px display gives 864 px. The height keeps the window's current value.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.let { window ->
            val width = dm.widthPixels * 0.8
            val height = window.attributes.height
            window.setLayout(width.toInt(), height)
        }
    }

    private fun bindViews(view: View) {
        rootLayout = view.findViewById(com.talrevel.stock.R.id.layout)
        dialogLayoutBg = view.findViewById(R.id.dialogLayoutBg)
        closeBtn = view.findViewById(R.id.iv_dialog_close)
        nameEditView = view.findViewById(R.id.nameEditView)
        addressEditView = view.findViewById(R.id.addressEditView)
        mobileEditView = view.findViewById(R.id.mobileEditView)
        titleView = view.findViewById(R.id.tv_dialog_title)
        btnText = view.findViewById(R.id.tv_dialog_btn)
        closeBtn.setOnClickListener(this)
        // Precondition: the arguments must hold a BullBaoItemData under "data". The non-null cast
        // throws if the entry is absent.
        val bullBaoItemData : BullBaoItemData = arguments?.getSerializable("data") as BullBaoItemData
        taskDetails = JsonResolver.parse(bullBaoItemData.content, TaskDetails::class.java)
        btnText.tag = bullBaoItemData
        dialogLayoutBg.tag = bullBaoItemData
        dialogLayoutBg.setOnClickListener(this)
        btnText.setOnClickListener(this)

        // One shared watcher serves all three fields. It is a property initialized at
        // construction, so it already exists when onCreateView calls this method.
        nameEditView.addTextChangedListener(textWatcher)
        addressEditView.addTextChangedListener(textWatcher)
        mobileEditView.addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Rechecks all three fields on every edit, whichever field changed. This only recolors the
        // button: grey while any field is empty, C12 once all are filled. The click handler still
        // does its own validation.
        override fun afterTextChanged(s: Editable) {
            val name = nameEditView.text.toString()
            val address = addressEditView.text.toString()
            val mobile = mobileEditView.text.toString()
            if (StringUtils2.isEmpty(name) || StringUtils2.isEmpty(address) || StringUtils2.isEmpty(mobile)) {
                btnText?.setPressedColor(Color.parseColor("#B7B7BD"))
                btnText?.setSolidColor(Color.parseColor("#B7B7BD"))

            } else {
                btnText?.setPressedColor(ChangeColorUtil.getColor(R.color.C12))
                btnText?.setSolidColor(ChangeColorUtil.getColor(R.color.C12))
            }
        }
    }

    /**
     * Runs from onCreateView after bindViews, so taskDetails is normally set and the early return
     * at the next check is only a guard.
     */
    private fun fillFromTask() {
        // The outside-touch setting is applied only once mBuilder is set. Prefilling and locking
        // do not depend on it.
        if (this::mBuilder.isInitialized) setOutsideTouchCancelable(mBuilder.isCancelable())
        if (!this::taskDetails.isInitialized) return
        val data = taskDetails
        val name = data.name
        val address = data.address
        val mobile = data.mobile
        // Each non-empty value is prefilled on its own, so a partly saved task fills some fields
        // and leaves the rest editable.
        if(!TextUtils.isEmpty(data.name)){
            nameEditView.setText(data.name)
        }
        if(!TextUtils.isEmpty(data.address)){
            addressEditView.setText(data.address)
        }
        if(!TextUtils.isEmpty(data.mobile)){
            mobileEditView.setText(data.mobile)
        }
        // When all three values exist, the form shows as already submitted and is disabled. The
        // grey colors are set after the setText calls above, because those calls fire the watcher,
        // and it would otherwise leave the button in C12.
        if (StringUtils2.isEmpty(name) || StringUtils2.isEmpty(address) || StringUtils2.isEmpty(mobile)) {
            nameEditView.isEnabled = true
            addressEditView.isEnabled = true
            mobileEditView.isEnabled = true
        } else {
            btnText.setPressedColor(Color.parseColor("#B7B7BD"))
            btnText.setSolidColor(Color.parseColor("#B7B7BD"))
            btnText.text = "已提交"
            nameEditView.setTextColor(Color.parseColor("#B7B7BD"))
            addressEditView.setTextColor(Color.parseColor("#B7B7BD"))
            mobileEditView.setTextColor(Color.parseColor("#B7B7BD"))
            nameEditView.isEnabled = false
            addressEditView.isEnabled = false
            mobileEditView.isEnabled = false
        }
    }

    private fun setOutsideTouchCancelable(cancelable: Boolean) {
        val dialog = dialog
        dialog!!.setCanceledOnTouchOutside(cancelable)
    }

    /**
     * Each close path (dismissAllowingStateLoss, dismiss, onCancel) notifies the DismissListener
     * only after the superclass call, and only if mBuilder has been initialized and holds a
     * listener.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        if (this::mBuilder.isInitialized && mBuilder.getDismissListener() != null) {
            mBuilder.getDismissListener()?.onDismiss(this)
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (this::mBuilder.isInitialized && mBuilder.getDismissListener() != null) {
            mBuilder.getDismissListener()?.onDismiss(this)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (this::mBuilder.isInitialized && mBuilder.getDismissListener() != null) {
            mBuilder.getDismissListener()?.onDismiss(this)
        }
    }

    /**
     * The background and the main button share the validation below. The close icon only
     * dismisses. Any other view id returns without action.
     */
    override fun onClick(view: View?) {
        when (view!!.getId()) {
            // background and button both go on to the form check below
            R.id.dialogLayoutBg -> {

            }
            R.id.tv_dialog_btn -> {

            }
            R.id.iv_dialog_close -> {
                dismissAllowingStateLoss()
                return
            }
            else -> return
        }
        val nameString = nameEditView.text.toString()
        val addressString = addressEditView.text.toString()
        val mobileString = mobileEditView.text.toString()
        // Fields are checked in the order name, address, mobile. Only the first empty one shakes,
        // and the handler stops there, so at most one field animates per click.
        if (TextUtils.isEmpty(nameString)) {
            shakeView(nameEditView)
            return
        }
        if (TextUtils.isEmpty(addressString)) {
            shakeView(addressEditView)
            return
        }
        if (TextUtils.isEmpty(mobileString)) {
            shakeView(mobileEditView)
            return
        }
        // The dialog closes before the request is sent. The enabled flag on the name field tells
        // apart the locked state from fillFromTask: for a task with all three values saved, a
        // click only closes the dialog.
        dismissAllowingStateLoss()
        if (nameEditView.isEnabled) {
            submitAddress(nameString, addressString, mobileString)
        }
    }

    private fun shakeView(editText: View) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
        // CycleInterpolator(7f) repeats the shake animation's curve seven times over its duration.
        val cycleInterpolator = CycleInterpolator(7f)
        animation.interpolator = cycleInterpolator
        editText.startAnimation(animation)
    }

    interface DismissListener {
        fun onDismiss(dialog: AddressDialogFragment)
    }

    /**
     * Adds the fragment through the given manager and commits allowing state loss, so showing
     * after the host has saved its state does not throw.
     */
    override fun show(transaction: FragmentManager, className: String?) {
        val ft = transaction.beginTransaction()
        ft.add(this, className)
        ft.commitAllowingStateLoss()
    }

    private fun submitAddress(name: String, address: String, mobile: String) {
        // Reads the item again from the arguments to get the id and type sent with the request.
        val bullBaoItemData : BullBaoItemData = arguments?.getSerializable("data") as BullBaoItemData
        val jsonObject = JSONObject().apply {
            put("address", address)
            put("name", name)
            put("mobile", mobile)
        }
        // A separate TaskDetails holds the submitted values for the event posted on success.
        val task = TaskDetails()
        task.name = name
        task.address = address
        task.mobile = mobile

        // The three entered values travel as a single JSON string under dictParams, next to the
        // item's id, its type and the user token.
        val requestData = mutableListOf<KeyValueData>().apply {
            add(KeyValueData("id", bullBaoItemData?.id))
            add(KeyValueData("type", bullBaoItemData?.type))
            add(KeyValueData("userToken", UserManager.getToken()))
            add(KeyValueData("dictParams", jsonObject.toString()))
        }

        // The error callback is an empty lambda, so a failure shows nothing here. Only the result
        // callback gives feedback.
        compositeDisposable?.add(NetworkClient.requestWithFirstError(
            true,
            false,
            837,
            requestData,
            BaseDataResponse::class.java,
            SubmitResultListener(task),
            { }
        ))
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment. It keeps only
     * the submitted task, which still matters because the dialog is already dismissed when the
     * reply arrives.
     */
    private class SubmitResultListener<T>(private val task: TaskDetails) : NetworkClient.ResponseCallback<T> {
        /**
         * Casts the generic response to BaseDataResponse<Any>, the class passed to the request
         * above.
         */
        override fun onResult(response: T) {
            showResult(response as BaseDataResponse<Any>)
        }

        private fun showResult(it: BaseDataResponse<Any>) {
            ToastTool.showToast(it?.message)
            EventBus.getDefault().post(TaskDetailsEvent(task))
        }

    }

    /**
     * Holds dialog settings. The fragment reads only cancelable and dismissListener, through the
     * two getters. cancelable defaults to false.
     */
    class Builder(private val context: Context) {
        private var title: String = ""
        private var message: String = ""
        private var positiveButton: String = ""
        private var negativeButton: String = ""
        private var animationRes = -1
        private var layoutRes = -1
        private var cancelable = false
        private var styleRes = -1
        private var gravity = -1
        private var dismissListener: DismissListener? = null
        private var windowFlags = -1

        fun isCancelable(): Boolean {
            return cancelable
        }

        fun getDismissListener(): DismissListener? {
            return dismissListener
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
