/*
 * Shows a full-screen, bottom-styled picker over a list of KeyValueData rows. Each row uses a
 * layout id supplied by the caller and is filled in only by the ItemBindListener. newInstance
 * packs the list, layout id, title and confirm flag into arguments, and onCreate reads them back.
 * Once the view exists, onViewCreated runs initView and then initData to wire the buttons and
 * build the adapter. Tapping a row reports it to ItemSelectListener and leaves the dialog open,
 * while confirm calls ConfirmListener and then dismisses.
 */
package com.talrevel.stock.fund.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.DialogBottomListBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData

class ChooseDataCommonDialog : DialogFragment(), View.OnClickListener {
    private var binding: DialogBottomListBinding? = null
    /**
     * Non-null view of binding, usable only between onCreateView and onDestroyView; binding is
     * nulled afterwards and access then throws.
     */
    private val getBinding get() = binding!!

    private var commonAdapter: CommonAdapter? = null
    /**
     * Listeners live only in fields, never in arguments, so a recreated fragment has them null and
     * their callbacks are skipped.
     */
    private var itemBindListener: ItemBindListener? = null
    private var itemSelectListener: ItemSelectListener? = null

    private var confirmListener: ConfirmListener? = null
    private var dataList: ArrayList<KeyValueData>? = null
    private var layoutId: Int = 0
    /**
     * Replaced in onCreate by the title_str argument.
     */
    private var titleStr: String? = "请选择"
    private var showConfirm: Boolean = true

    private fun initData() {
        // With no layout_id argument, getInt yields 0 and that is what the adapter receives.
        commonAdapter = CommonAdapter(layoutId, dataList)
        getBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        getBinding.recyclerView.adapter = commonAdapter
        commonAdapter?.setOnItemClickListener { adapter, view, position ->
            dataList?.get(position)?.let {
                itemSelectListener?.onSelect(it, position)
            }
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun initView() {

        getBinding.dialogTitle.text = titleStr
        getBinding.cancelBtn.setOnClickListener(this)
        getBinding.confirmBtn.setOnClickListener(this)
        getBinding.container.setOnClickListener(this)
        // With showConfirm false the confirm button is GONE, leaving cancel, the container or an
        // outside tap as the ways to close.
        getBinding.confirmBtn.visibility = if (showConfirm) View.VISIBLE else View.GONE


    }

    /**
     * Each setter returns the dialog so calls can be chained after newInstance.
     */
    fun setConfirmListener(confirmListener: ConfirmListener): ChooseDataCommonDialog {
        this.confirmListener = confirmListener
        return this
    }

    fun setItemSelectListener(itemSelectListener: ItemSelectListener): ChooseDataCommonDialog {
        this.itemSelectListener = itemSelectListener
        return this
    }

    fun setItemBindListener(itemBindListener: ItemBindListener): ChooseDataCommonDialog {
        this.itemBindListener = itemBindListener
        return this
    }

    /**
     * Before onViewCreated commonAdapter is still null, so only the field changes and initData
     * picks it up later; afterwards the adapter is refreshed as well.
     */
    fun setDataList(dataList: ArrayList<KeyValueData>?) {
        this.dataList = dataList
        commonAdapter?.setNewData(dataList)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Clicks from any other view fall through with no effect.
        if (id == getBinding.cancelBtn.id || id == getBinding.container.id) {
            dismissAllowingStateLoss()
        } else if (id == getBinding.confirmBtn.id) {
            // The listener runs before the dismiss, while the dialog is still attached.
            confirmListener?.onConfirm()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bottom_dialog)
        arguments?.apply {
            // The cast gives null when the entry is absent or not an ArrayList; the element type
            // is not checked.
            dataList = getSerializable("data_list") as? ArrayList<KeyValueData>
            layoutId = getInt("layout_id")
            titleStr = getString("title_str")
            showConfirm = getBoolean("show_confirm", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomListBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // dm is filled with the activity's display size and the window is set to that width and
        // height, covering the screen.
        val dm = DisplayMetrics()
        activity?.apply {
            windowManager?.defaultDisplay?.getMetrics(dm)
        }

        dialog?.window?.setLayout(dm.widthPixels, dm.heightPixels)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps use the binding created in onCreateView.
        initView()
        initData()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commit()
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    interface ItemSelectListener {
        fun onSelect(item: KeyValueData, position: Int)
    }

    interface ItemBindListener {
        fun onBind(helper: BaseViewHolder, item: KeyValueData)
    }

    /**
     * Inner class so convert can reach the dialog's itemBindListener; with no listener, rows are
     * inflated but left unfilled.
     */
    inner class CommonAdapter(layoutId: Int, data: List<KeyValueData>?) :
        BaseQuickAdapter<KeyValueData, BaseViewHolder>(layoutId, data) {
        override fun convert(helper: BaseViewHolder, item: KeyValueData) {
            itemBindListener?.onBind(helper, item)
        }

    }

    companion object {
        fun newInstance(
            dataList: ArrayList<KeyValueData>?,
            layoutId: Int,
            title: String = "请选择",
            showConfirm: Boolean = true
        ): ChooseDataCommonDialog {
            // Values go into the arguments Bundle, which onCreate reads back; listeners must be
            // set separately on the returned instance.
            val fragment = ChooseDataCommonDialog()
            val bundle = Bundle()
            bundle.putSerializable("data_list", dataList)
            bundle.putInt("layout_id", layoutId)
            bundle.putString("title_str", title)
            bundle.putBoolean("show_confirm", showConfirm)
            fragment.arguments = bundle
            return fragment
        }
    }

}
