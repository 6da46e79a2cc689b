/*
 * Bottom dialog that lists comparison indexes and reports the one tapped. newInstance puts the
 * list into the arguments as a Serializable, onCreate reads it back, and onCreateView binds it to
 * a one-line list whose text color marks the current pick. The caller registers an
 * IndexSelectListener with setSelectListener so that a tap can be reported.
 */
package com.talrevel.stock.fund.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogBottomListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.CompareIndexData

/**
 * Bottom list of the indexes a fund's chart can be compared against. Tapping one reports its id
 * and name to the listener and closes the dialog.
 */
class SelectIndexDialog : DialogFragment() {
    private var binding: DialogBottomListBinding? = null
    private var selectListener: IndexSelectListener? = null
    private var dataList: ArrayList<CompareIndexData>? = null

    interface IndexSelectListener {
        fun selectId(id: String, indexName: String)
    }

    fun setSelectListener(listener: IndexSelectListener) {
        selectListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.bottom_dialog)
        @Suppress("UNCHECKED_CAST")
        dataList = arguments?.getSerializable("data_list") as? ArrayList<CompareIndexData>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogBottomListBinding.inflate(inflater, container, false)
        binding = b
        b.dialogTitle.text = "选择对比指数"
        b.confirmBtn.visibility = View.GONE
        // Cancel and a tap on the container both close the dialog without reporting.
        b.cancelBtn.setOnClickListener { dismissAllowingStateLoss() }
        b.container.setOnClickListener { dismissAllowingStateLoss() }
        val adapter = object : BaseQuickAdapter<CompareIndexData, BaseViewHolder>(android.R.layout.simple_list_item_1, dataList) {
            override fun convert(helper: BaseViewHolder, item: CompareIndexData) {
                val text = helper.getView<TextView>(android.R.id.text1)
                text.text = item.indexName
                // The checked index is drawn in NC1, the others in NC4.
                text.setTextColor(ContextCompat.getColor(mContext, if (item.isCheck) R.color.NC1 else R.color.NC4))
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            dataList?.getOrNull(position)?.let { picked ->
                dataList?.forEach { it.isCheck = it === picked }
                selectListener?.selectId(picked.id, picked.indexName)
            }
            // Closes even when the position has no item; dismissAllowingStateLoss avoids the
            // exception a plain dismiss throws after the state is saved.
            dismissAllowingStateLoss()
        }
        b.recyclerView.layoutManager = LinearLayoutManager(context)
        b.recyclerView.adapter = adapter
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding when the view is gone, since the fragment can outlive its view.
        binding = null
    }

    companion object {
        fun newInstance(list: ArrayList<CompareIndexData>): SelectIndexDialog {
            val dialog = SelectIndexDialog()
            dialog.arguments = Bundle().apply { putSerializable("data_list", list) }
            return dialog
        }
    }
}
