/*
 * Shows a fund's distribution records as a paged list inside one RecyclerView. The fund code is
 * stored in the fragment arguments by newInstance and read once the fragment first becomes
 * visible. loadDistributionData then sends request 217 for the current page, and its success
 * handler fills, extends or ends the InfoAdapter list, or shows an empty view from
 * createEmptyView. pageIndex is the shared state: the load-more listener raises it before a
 * request, and the failure paths lower it again. InfoAdapter builds each item's table rows in
 * code, and draws the column titles only for the item at position 0.
 */
package com.talrevel.stock.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import app.binding.LayoutRecyclerviewBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.NetworkUtils

class FundDistributionFragment : BaseFragment2() {

    private var fundCode: String?=null
    /**
     * Page number sent to the server, starting at 1. A fresh load resets it to 1, load-more moves
     * it up, and the failure paths move it back.
     */
    private var pageIndex:Int=1
    private var infoAdapter : InfoAdapter?=null
    /**
     * Set only between onCreateView and onDestroyView, so the !! uses below depend on the view
     * still existing.
     */
    private var binding: LayoutRecyclerviewBinding? = null

    companion object {
        fun newInstance(fundCode: String): FundDistributionFragment {
            val args = Bundle()
            val fragment = FundDistributionFragment()
            // This key must match the one read in onFirstVisible, or fundCode stays null.
            args.putString("fundCode", fundCode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_recyclerview

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LayoutRecyclerviewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    /**
     * The tip view is attached before showLoading so the loading state has a view to appear on.
     * The adapter is set before the first page is requested so the success handler has a list to
     * fill.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        fundCode = arguments?.getString("fundCode")
        setTipView(binding!!.recyclerView)
        tipsHelper?.showLoading(true)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding!!.recyclerView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.NC9))
        infoAdapter = InfoAdapter()
        binding!!.recyclerView.adapter=infoAdapter
        loadDistributionData(true)
        // Each load-more raises pageIndex before the request. A failure lowers it again, so the
        // same page is requested on the next attempt.
        infoAdapter?.setOnLoadMoreListener({
            pageIndex++
            loadDistributionData(false)
        }, binding!!.recyclerView)
    }

    /**
     * With reset set to true, this starts from page 1 and replaces the list. With false, it
     * fetches the page already chosen by the load-more listener and appends it.
     */
    fun loadDistributionData(reset:Boolean){
        if (reset) pageIndex = 1
        // With no network the request is skipped; a load-more page is marked failed and its
        // page number given back.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            if (!reset) {
                // Example: the listener raised pageIndex from 2 to 3, but there is no network, so
                // it returns to 2.
                pageIndex--
                infoAdapter?.loadMoreFail()
            }
            return
        }
        // Paged distribution list of the fund, 20 rows per page
        val request = RequestConfig<FundF10Data.DistributionResponse>()
        request.requestID = 217
        request.keyValueDatas = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("pageIndex", pageIndex),
            KeyValueData("pageSize", "20"),
            KeyValueData("fundcode", fundCode)
        )
        request.isShowDialog = false
        // Every response first ends the loading state and the pending load-more, then leads to one
        // of three outcomes: empty view, end of list, or new rows.
        request.onSuccess = { response ->
            tipsHelper?.hideLoading()
            infoAdapter?.loadMoreComplete()
            if (response.bonusinfo.isNullOrEmpty()) {
                if (infoAdapter?.data.isNullOrEmpty()) {// 首次请求数据就为空
                    infoAdapter?.setEmptyView(
                        createEmptyView(
                            binding!!.recyclerView,
                            "暂无数据",
                            R.drawable.empty_message,
                            DeviceInfo.screenHeight
                        )
                    )
                } else {
                    // An empty page after rows are already shown marks the end of the list. For
                    // example, if page 3 returns nothing, load-more stops and pageIndex stays at
                    // 3.
                    infoAdapter?.loadMoreEnd()
                }
            } else {
                // Page 1 replaces the list, so a reset does not keep rows from an earlier load.
                // Later pages are appended.
                if (pageIndex == 1) {
                    infoAdapter?.setNewData(response.bonusinfo)
                } else {
                    infoAdapter?.addData(response.bonusinfo)
                }
            }
        }
        // The page number is given back only for load-more requests above page 1, so a failed
        // reset leaves pageIndex at 1.
        request.onError = {
            tipsHelper?.hideLoading()
            infoAdapter?.loadMoreFail()
            if (!reset && pageIndex > 1) pageIndex--
        }
        if (request.isShowDialog) {
            activity?.showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                request.isPost,
                request.isJson,
                request.isEncrypt,
                request.isCache,
                request.isRetry,
                request.requestID,
                request.keyValueDatas,
                request.extraParams,
                object : ApiStringCallback<FundF10Data.DistributionResponse>(request.type, request.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (request.isShowDialog) {
                            activity?.dismissDialog(0)
                        }
                        request.onError?.invoke(e)
                        if (request.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: FundF10Data.DistributionResponse) {
                        if (request.isShowDialog) {
                            activity?.dismissDialog(0)
                        }
                        request.onSuccess?.invoke(data)
                        // isFirstTag is cleared only after a successful response, so isFirst()
                        // keeps returning the fragment's earlier value until one arrives.
                        this@FundDistributionFragment.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = this@FundDistributionFragment.isFirstTag
                }
            )
        )
    }


    /**
     * Each DistributionData item is drawn as a table: an optional title row, then one row for each
     * entry in values.
     */
    inner class InfoAdapter : BaseQuickAdapter<FundF10Data.DistributionData, BaseViewHolder>(R.layout.item_fund_position) {

        override fun convert(helper: BaseViewHolder, item: FundF10Data.DistributionData) {
            var mainLayout: ViewGroup = helper.getView<LinearLayout>(R.id.fundPositionListLayout)
            // Holders are reused, so rows from an earlier bind are removed before this item adds
            // its own.
            mainLayout.removeAllViews()
            var headLayout = LinearLayout(mContext)
            headLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.NC9))
            headLayout.removeAllViews()
            headLayout.orientation = LinearLayout.HORIZONTAL
            // An item with no values shows a screen-high empty view instead of its table, and
            // draws no titles.
            if (item.values.isNullOrEmpty()) {
                mainLayout.addView(
                    createEmptyView(
                    recyclerView,
                    "暂无数据",
                    R.drawable.empty_message,
                    DeviceInfo.screenHeight
                )
                )
                return
            }

            // Titles are drawn only for the item at adapter position 0. When there are several
            // items, the later tables show no title row of their own.
            if (helper.bindingAdapterPosition == 0) {
                for (z in 0 until item.headtitles.size) {
                    var textView = TextView(mContext)
                    // A MATCH_PARENT width with weight 1 in a horizontal LinearLayout gives every
                    // column an equal share. For example, three titles in a 1080 px row get 360 px
                    // each.
                    textView.layoutParams = LinearLayout.LayoutParams(  LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        weight = 1f
                    }

                    textView.text = item.headtitles[z]
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.NC4))

                    // The branches are tried in order. With three titles, index 0 aligns left, 1
                    // is centred and 2 aligns right. A single title matches 0 and aligns left.
                    when(z){
                        0 -> {
                            textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            textView.setPadding(dpToPxInt(16), dpToPxInt(10),dpToPxInt(16),dpToPxInt(0))
                        }
                        item.headtitles.size - 1 -> {
                            textView.gravity = Gravity.END
                            textView.setPadding(dpToPxInt(16), dpToPxInt(10),dpToPxInt(16),dpToPxInt(0))
                        }
                        else -> {
                            textView.gravity = Gravity.CENTER
                            textView.setPadding(dpToPxInt(16), dpToPxInt(10),dpToPxInt(16),dpToPxInt(0))
                        }
                    }
                    headLayout.addView(textView)
                }
                mainLayout.addView(headLayout)
            }
            var contentLayout = LinearLayout(mContext)
            contentLayout.orientation = LinearLayout.VERTICAL
            for (y in 0 until item.values.size) {
                var valuesLayout = LinearLayout(mContext)
                valuesLayout.orientation = LinearLayout.HORIZONTAL
                var values = item.values[y]
                // The number of cells follows valuekey.size, while the text comes from the fields
                // fdate, pdate and type for indices 0, 1 and 2.
                for (x in 0 until item.valuekey.size) {
                    var tv = TextView(mContext)
                    when (x) {
                        0 -> {
                            tv.text = values.fdate
                            tv.setPadding(dpToPxInt(16), dpToPxInt(12),dpToPxInt(16),dpToPxInt(12))
                            tv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        }
                        1 -> {
                            tv.text = values.pdate
                            tv.gravity = Gravity.CENTER
                        }
                        2 -> {
                            tv.text = values.type
                            tv.setPadding(dpToPxInt(16), dpToPxInt(12),dpToPxInt(16),dpToPxInt(12))
                            tv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        }
                    }
                    // Uses the same equal-weight layout as the title cells, so the value columns
                    // line up under the titles.
                    tv.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        weight = 1f
                    }
                    valuesLayout.addView(tv)
                }
                contentLayout.addView(valuesLayout)
            }
            mainLayout.addView(contentLayout)
        }
    }

    /**
     * Passing -1 for imageRes or viewHeight selects the default: a fallback image, or the screen
     * height less 45 dp.
     */
    fun createEmptyView(recyclerView: RecyclerView, emptyText: String, imageRes: Int, viewHeight: Int): View {
        // Inflating against recyclerView without attaching gives the root view layout params from
        // that parent, so they are not null when resized below.
        val emptyView: View = layoutInflater.inflate(R.layout.ngw_list_empty, recyclerView, false)
        val emptyImg: ImageView = emptyView.findViewById(R.id.emptyImg)
        val description: TextView = emptyView.findViewById(R.id.description)
        emptyView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.NC9))
        if (imageRes != -1) {
            emptyImg.setImageResource(imageRes)
        } else {
            emptyImg.setImageResource(R.drawable.empty_data_img)
        }
        description.text = emptyText
        val layoutParams = emptyView.layoutParams
        // The width is always the full screen width, whatever size the parent has.
        layoutParams.width = DeviceInfo.screenWidth
        if (viewHeight != -1) {
            layoutParams.height = viewHeight
        } else {
            layoutParams.height = DeviceInfo.screenHeight - dpToPxInt(45)
        }
        return emptyView
    }

}
