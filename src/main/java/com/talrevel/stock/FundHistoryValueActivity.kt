/*
 * Shows a fund's value history as a paged, pull-to-refresh table. loadData requests the page held
 * in pageIndex. Its success callback either replaces the list (page 1) or appends to it, and an
 * empty page means either no data or the end of paging. The refresh listener resets pageIndex to 1
 * and the load-more listener increments it, each before calling loadData. historyInfo comes only
 * from the first non-empty page and supplies the column titles. itemConvert reads it with !!, so
 * rows must not be bound before that page has arrived.
 */
package com.talrevel.stock

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundDetailsResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import app.binding.RecyclerViewBinding
import network.RequestManager
import app.request2.RequestConfig as RequestBuilder
import request.RequestCallback

/**
 * 历史估值界面
 */

class FundHistoryValueActivity : SystemBasicRecyclerViewActivity<FundDetailsResponse.HistoryInfoData>() {
    /**
     * Page number sent as "page". It always starts at 1, and the listeners in onCreate move it
     * before each loadData call.
     */
    private var pageIndex = 1
    /**
     * Set only from a non-empty page 1, so later pages never change the column titles.
     */
    private var historyInfo: FundDetailsResponse.HistoryInfoResponse? = null
    private lateinit var binding: RecyclerViewBinding

    override fun getItemLayoutId(): Int {
        return R.layout.item_fund_position
    }

    override fun getContentView(): View {
        binding = RecyclerViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun loadData() {
        val builder = RequestBuilder<BaseResponse<FundDetailsResponse.HistoryInfoResponse>>()
        builder.setRequestId(218)
        // The page size is fixed at 20, so load-more asks for rows 21–40 when pageIndex is 2.
        builder.setParams(arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("mtype", initRequest.type),
                KeyValueData("page", pageIndex),
                KeyValueData("pageSize", "20"),
                KeyValueData("fundcode", initRequest.stockCode)))
        // With the dialog off, the isShowDialog checks below skip both showDialog and
        // dismissDialog.
        builder.setShowDialog(false)
        builder.setOnSuccess {
            tipsHelper?.hide()
            binding.refreshLayout.finishRefresh()
            // Called on every success before the page is checked, so the load-more footer is reset
            // even when loadMoreEnd follows.
            adapter?.loadMoreComplete()
            // An empty page means there is no data at all when it is page 1, and the end of
            // paging otherwise. pageIndex stays advanced either way.
            if (it.data.timedata.isNullOrEmpty()) {
                if (pageIndex == 1) {
                    adapter?.setNewData(arrayListOf())
                    adapter?.setEmptyView(setEmptyView(binding.recyclerView, "暂无数据",R.drawable.empty_message,DeviceInfo.screenHeight))
                }else{
                    adapter?.loadMoreEnd()
                }
            } else {
                if (pageIndex == 1) {
                    historyInfo = it.data
                    // Replaces the whole list, which drops any rows from earlier pages after a
                    // refresh.
                    adapter?.setNewData(it.data.timedata)
                } else {
                    adapter?.addData(it.data.timedata)
                }
            }
        }
        // Stops the pull-to-refresh spinner and, for a later page, marks load-more failed and steps
        // pageIndex back so a retry asks for the same page; the list keeps what it already shows.
        builder.setOnError {
            binding.refreshLayout.finishRefresh()
            if (pageIndex > 1) {
                pageIndex--
                adapter?.loadMoreFail()
            }
        }
        if (builder.isShowDialog()) {
            showDialog(0)
        }
        // Keeping the returned disposable in mDisposables ties the request to the activity's
        // lifetime. All flags come from the builder, so the settings above control how it is sent.
        mDisposables.add(RequestManager.request(
                builder.isPost(),
                builder.isJson(),
                builder.isEncrypt(),
                builder.isSign(),
                builder.isCache(),
                builder.getRequestId(),
                builder.getParams(),
                builder.getHeaders(),
                object : RequestCallback<BaseResponse<FundDetailsResponse.HistoryInfoResponse>>(builder.getResponseType(), builder.getResponseClass()) {
                    override fun onError(e: ApiException?) {
                        if (builder.isShowDialog()) {
                            dismissDialog(0)
                        }
                        // Runs the stored error lambda before the optional toast, so pageIndex is
                        // already rolled back when the message shows. The exception may be null.
                        builder.getOnError()?.invoke(e)
                        if (builder.isShowErrorToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<FundDetailsResponse.HistoryInfoResponse>) {
                        if (builder.isShowDialog()) {
                            dismissDialog(0)
                        }
                        builder.getOnSuccess()?.invoke(data)
                        // Cleared only after the first successful response, so isFirst() returns
                        // true until data has loaded once.
                        this@FundHistoryValueActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundHistoryValueActivity.isFirstTag
                    }
                }))
    }

    /**
     * 设置标题内容
     * @return String
     */
    override fun getTitleText(): String {
        return initRequest.mainTitleName
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun itemClick(helper: BaseViewHolder, item: FundDetailsResponse.HistoryInfoData) {
    }

    override fun itemConvert(helper: BaseViewHolder, item: FundDetailsResponse.HistoryInfoData) {
        val fundPositionListLayout = helper.getView<LinearLayout>(R.id.fundPositionListLayout)
        // Recycled view holders keep the child views from their previous item. Without this clear,
        // the cells of each binding would pile up in the same row.
        fundPositionListLayout.removeAllViews()
        // Only the item at adapter position 0 carries the header row, stacked above its own
        // content row.
        if (helper.bindingAdapterPosition == 0) {
            // 如果是第一行，那么用标题的样式
            val titleLayout = LinearLayout(this)
            titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.NC9))
            titleLayout.removeAllViews()
            titleLayout.orientation = LinearLayout.HORIZONTAL

            // 标题
            for (i in 0 until historyInfo!!.titles.size) {
                val titleText = TextView(this)
                val titleParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                titleParams.weight = 1.0f
                titleText.layoutParams = titleParams
                titleText.text = historyInfo!!.titles[i]
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                titleText.setTextColor(ContextCompat.getColor(this, R.color.NC4))

                // 设置水平居中
                if (i == 0) {
                    titleText.setPadding(
                            16.dpToPxInt(),
                            12.dpToPxInt(),
                            16.dpToPxInt(),
                            0.dpToPxInt()
                    )
                    titleText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                } else if (i == historyInfo!!.titles.size - 1) {
                    titleText.setPadding(
                            16.dpToPxInt(),
                            12.dpToPxInt(),
                            16.dpToPxInt(),
                            0.dpToPxInt()
                    )
                    titleText.gravity = Gravity.END
                } else {
                    titleText.setPadding(
                            16.dpToPxInt(),
                            12.dpToPxInt(),
                            16.dpToPxInt(),
                            0.dpToPxInt()
                    )
                    titleText.gravity = Gravity.CENTER
                }
                titleLayout.addView(titleText)
            }
            fundPositionListLayout.addView(titleLayout)
        }

        // 内容
        val contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.HORIZONTAL
        // Loops over the title count but fills only indices 0, 1 and 2 from date, wanfen and qiri.
        // Any extra index adds an empty, equally weighted cell, and fewer than three titles leaves
        // later fields unshown.
        for (i in 0 until historyInfo!!.titles.size) {
            val contentText = TextView(this)
            val contentParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            contentParams.weight = 1.0f
            contentText.layoutParams = contentParams
            // 设置水平居中
            if (i == 0) {
                contentText.text = item.date
                contentText.setPadding(
                        16.dpToPxInt(),
                        12.dpToPxInt(),
                        16.dpToPxInt(),
                        12.dpToPxInt()
                )
                contentText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else if (i == 1) {
                contentText.text = item.wanfen
                contentText.setPadding(
                        16.dpToPxInt(),
                        12.dpToPxInt(),
                        16.dpToPxInt(),
                        12.dpToPxInt()
                )
                contentText.gravity = Gravity.CENTER
            } else if (i == 2) {
                contentText.text = item.qiri
                contentText.setPadding(
                        16.dpToPxInt(),
                        12.dpToPxInt(),
                        16.dpToPxInt(),
                        12.dpToPxInt()
                )
                // Only the third column gets the NC1 text colour; the others keep the TextView
                // default.
                contentText.setTextColor(ContextCompat.getColor(this, R.color.NC1))
                contentText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            contentLayout.addView(contentText)
        }
        fundPositionListLayout.addView(contentLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Increments before loading, and setOnError decrements again on failure, so a retry
        // requests the same page.
        adapter?.setOnLoadMoreListener({
            pageIndex++
            loadData()
        }, binding.recyclerView)
        // Divider decoration inset 16dp from the start, matching the cells' start padding.
        binding.recyclerView.addItemDecoration(ItemDecorationBuilder(this).setType(2).setPaddingStart(16.dpToPxInt()).build())

        // Resetting to 1 makes the success handler replace the list and reload historyInfo,
        // instead of appending.
        binding.refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
    }
}
