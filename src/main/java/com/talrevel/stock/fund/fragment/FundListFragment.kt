/*
 * Shows a paged fund list whose column header and row adapter come from the FundListEnum entry
 * picked by an int in the fragment arguments. On first visibility it reads that type, inflates the
 * content, builds one header TextView per title triple, creates the adapter from the entry's class
 * and hands the content to the SmartRefreshLayout before the first request. Pull-to-refresh resets
 * the page to 1 and clears the rows, while load-more advances the page. Each request appends three
 * placeholder BaseFundInfo rows one second later. The companion builds the arguments that
 * onFirstVisible reads back.
 */
package com.talrevel.stock.fund.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.addAllData
import app.ext.setDebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.BaseFundInfo
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.dialog.ConfirmMsgDialogs
import com.talrevel.stock.fund.util.pxFromDpInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import ui.refresh.OnRefreshLoadMoreListener

class FundListFragment : BaseFragment2(), OnRefreshLoadMoreListener {

    /**
     * Starts at 1, reset by onRefresh and incremented by onLoadMore; requestData does not read it.
     */
    private var pageIndex = 1

    private lateinit var mAdapter: BaseQuickAdapter<Any, BaseViewHolder>

    /**
     * Assigned in onFirstVisible, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var typeEnum: FundListEnum

    override fun getLayoutId(): Int = R.layout.fragment_fund_list_wrapper

    @SuppressLint("InflateParams")
    override fun onFirstVisible() {
        super.onFirstVisible()

        // Missing arguments or a missing key both fall back to type 0.
        val type = arguments?.getInt(typeArgKey, 0) ?: 0
        // The type must equal some entry's type; otherwise firstOrNull gives null and the !!
        // throws.
        typeEnum = FundListEnum.values().firstOrNull { it.type == type }!!

        val smartRefreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Inflated without a parent, hence the lint suppression; this view holds both the sticky
        // header and the list and becomes the refresh content at the end.
        val headerView = layoutInflater.inflate(R.layout.fragment_fund_list, null)
        val stickHeader = headerView.findViewById<LinearLayout>(R.id.stickHeader)
        val recyclerView = headerView.findViewById<RecyclerView>(R.id.recyclerView)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        setTipView(recyclerView)
        // The loading tip stays up until the first delayed request callback hides it.
        tipsHelper?.showLoading(true)

        // A null or empty title list leaves the header without padding, a fixed height or
        // children.
        typeEnum.title?.let { list ->
            if (list.isNotEmpty()) {
                stickHeader.setPadding(pxFromDpInt(15), 0, pxFromDpInt(15), 0)
                stickHeader.layoutParams.height = pxFromDpInt(44)
                // Each triple holds the label, an optional explanation text and the column weight.
                list.forEachIndexed { index, triple ->
                    val textView = TextView(stickHeader.context)
                    textView.layoutParams = ViewGroup.MarginLayoutParams(0, textView.layoutParams?.height ?: 0)
                    val height = LayoutUtils.defaultHeight()
                    // Width stays 0 so the weight decides it; a positive default height is
                    // converted from dp, while a non-positive value such as -2 (WRAP_CONTENT)
                    // passes through unchanged.
                    textView.layoutParams = ViewGroup.MarginLayoutParams(textView.layoutParams?.width ?: 0, if (height > 0) LayoutUtils.dpToPx(height) else height)
                    textView.textSize = 12F
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.NC4))
                    textView.text = triple.first
                    // The first column hugs the left edge and every later column the right.
                    textView.gravity = if (index == 0) Gravity.LEFT or Gravity.CENTER_VERTICAL else Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    val weight = triple.third
                    // The earlier params are MarginLayoutParams, so the cast yields null and
                    // gravity becomes -1; with weights 1 and 1 two columns split the width evenly.
                    textView.layoutParams = LinearLayout.LayoutParams(textView.layoutParams.width, textView.layoutParams.height).also {
                        it.gravity = (textView.layoutParams as? LinearLayout.LayoutParams)?.gravity ?: -1
                        it.weight = weight
                    }
                    triple.second?.let {
                        // A non-empty explanation adds an info icon at the end, and tapping opens
                        // a dialog titled with the label.
                        if (it.isNotEmpty()) {
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fund_detail_jjzh_icon_explain, 0)
                            textView.compoundDrawablePadding = LayoutUtils.dpToPx(6)
                            textView.setDebouncedClickListener {
                                ConfirmMsgDialogs.showConfirmMsg(textView.context, triple.first, triple.second)
                            }
                        }
                    }
                    stickHeader.addView(textView)
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Built reflectively, so the adapter class needs a no-argument constructor.
        mAdapter = typeEnum.adapter.newInstance() as BaseQuickAdapter<Any,BaseViewHolder>
        typeEnum.footerViewResId?.let {
            mAdapter.setFooterView(layoutInflater.inflate(it, recyclerView, false))
        }
        recyclerView.adapter = mAdapter
        smartRefreshLayout.setRefreshContent(headerView)

        requestData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request is issued.
        ++pageIndex
        requestData()
        // Finished at once because the request only posts its work, so the spinner ends before the
        // rows arrive.
        refreshLayout.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        // Clearing first means the delayed append lands on an empty list.
        mAdapter.setNewData(null)
        requestData()
        refreshLayout.finishRefresh()
    }

    override fun requestData() {
        // Runs one second later on rootView's handler; each call appends three empty rows, so a
        // refresh shows three and each load-more adds three more.
        rootView.postDelayed({
            tipsHelper?.hideLoading()
            val list = listOf(BaseFundInfo(), BaseFundInfo(), BaseFundInfo())
            mAdapter.addAllData(list)
        }, 1000)
    }

    companion object {
        /**
         * Shared by newArguments and onFirstVisible.
         */
        val typeArgKey = "bundle_type"

        fun newArguments(typeEnum: FundListEnum) = Bundle().apply {
            putInt(typeArgKey, typeEnum.type)
        }

        fun newInstance2(typeEnum: FundListEnum) = FundListFragment().apply {
            arguments = newArguments(typeEnum)
            // Only HISTORY_PERFORMANCE inflates lazily.
            setInflateLazy(typeEnum.type == FundListEnum.HISTORY_PERFORMANCE.type)
        }
    }
}
