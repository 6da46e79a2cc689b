/*
 * Shows the user's weekly watchlist reports as a paged list with pull-to-refresh and load-more.
 * Both gestures go through requestPage, which asks the server for 20 items of one page. The shared
 * pageIndex field decides whether a reply replaces the list or is appended to it. A failed request
 * rolls pageIndex back, so the next load-more asks for the same page again. An empty first page
 * shows a custom empty view.
 */
package com.talrevel.stock.mystock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.MystockReportListData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotterknife.bindView
import app.color.QuoteFormatter
import app.network.RxHttp
import ui.refresh.OnRefreshListener2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import util3.StringUtils2

class MystockReportListActivity : SystemBasicSubActivity(), OnRefreshListener2 {

    private val recyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    private val reportList = mutableListOf<MystockReportListData.ReportData>()
    private lateinit var reportAdapter: ReportAdapter
    private lateinit var emptyView: View
    /**
     * The page currently shown, starting at 1. handleReportData reads this field rather than the
     * requested page number, so it must be set before each request.
     */
    private var pageIndex = 1

    override fun setLayout() {
        setContentView(R.layout.layout_a_notice_list)
    }

    fun initData() {
        titleNameView.text = "自选周报"
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
    }

    fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        reportAdapter = ReportAdapter()
        reportAdapter.setEnableLoadMore(true)
        reportAdapter.setLoadMoreView(LoadMoreFooterView())
        // Scrolling near the end of recyclerView triggers loadNextPage, which advances pageIndex.
        reportAdapter.setOnLoadMoreListener({ loadNextPage() }, recyclerView)
        recyclerView.adapter = reportAdapter

        refreshLayout.setOnRefreshListener(this)

        // 自定义空视图
        emptyView = LayoutInflater.from(this).inflate(R.layout.ngw_list_empty, recyclerView, false)
        // The empty view is only inflated here. It is attached in handleReportData when the first
        // page comes back with no items.
        val textview = emptyView.findViewById<TextView>(R.id.description)
        textview.text = "每周六自动生成自选周报"

    }

    override fun refreshData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initRecyclerView()

        // First load; pageIndex is already 1 from its initializer.
        requestPage(1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reset before requesting, so the reply is treated as a fresh first page and replaces the
        // list instead of being appended.
        pageIndex = 1

        requestPage(1)
    }

    private fun loadNextPage() {
        // Incremented before the request, and handleLoadError undoes this on failure. For example,
        // if page 3 fails, pageIndex returns to 2 and the next load-more asks for 3 again.
        pageIndex += 1

        requestPage(pageIndex)
    }

    private fun requestPage(page : Int){
        val keyValueDatas = mutableListOf<KeyValueData>()
        val context = ActivityRequestContext()
        context.requestID = 773

        keyValueDatas.add(KeyValueData("usertoken", UserManager.getUserToken()))
        keyValueDatas.add(KeyValueData("page", page))
        keyValueDatas.add(KeyValueData("size", 20))
        context.keyValueDatas = keyValueDatas

        // Request 773 carries the user token, the page and a page size of 20. Success goes to
        // handleReportData and any error to handleLoadError.
        RxHttp.requestWithError(773, keyValueDatas, MystockReportListData::class.java, { handleReportData(it) }) { error ->
            handleLoadError(error)
        }


    }

    /**
     * 处理周报列表数据
     */
    private fun handleReportData(data: MystockReportListData) {
        // The refresh indicator is stopped for every reply, including load-more replies.
        refreshLayout.finishRefresh(true)

        val resultList = data.data
        if (!StringUtils2.isEmpty(resultList)) {
            // Later pages are appended after the footer is reset. Page 1 replaces whatever the
            // adapter held.
            if (pageIndex > 1) {
                reportAdapter.loadMoreComplete()
                reportAdapter.addData(resultList)
            } else {
                reportAdapter.setNewData(resultList)
                reportAdapter.loadMoreComplete()
            }
        } else {
            // An empty reply means there are no further pages, so the footer switches to its end
            // state and load-more stops.
            reportAdapter.loadMoreEnd(false)

            if (pageIndex == 1) {
                // The empty view is set only for an empty first page while the adapter holds
                // nothing.
                if (reportAdapter.data.isEmpty()) {
                    reportAdapter.setEmptyView(emptyView)
                }
            }
        }

    }

    /**
     * 处理请求失败
     */
    private fun handleLoadError(e: Throwable) {
        // Both the refresh and the load-more indicators are finished as failed, whichever one
        // started the request.
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
        if (pageIndex > 1) {
            pageIndex -= 1
        }
        // Resets the footer so load-more can fire again for the restored page.
        reportAdapter.loadMoreComplete()
    }

    /**
     * Starts from reportList and binds each report's text, two images and click target.
     */
    private inner class ReportAdapter :
        BaseQuickAdapter<MystockReportListData.ReportData, BaseViewHolder>(
            R.layout.item_zixuan_reportlist,
            reportList
        ) {

        override fun convert(helper: BaseViewHolder, item: MystockReportListData.ReportData) {
            helper.setText(R.id.tv_report_content, item.content)
            // Parts of the content matching winrate are colored with the color getColorByText
            // returns for a plus sign.
            helper.setText(R.id.tv_report_content, QuoteFormatter.highlightEscapedMatches(item.content,item.winrate, QuoteFormatter.getColorByText("+")))

            val logoImagUrl = item.imageurl
            val iv_report = helper.getView<ImageView>(R.id.iv_report)
            StringUtils2.loadImage(logoImagUrl, iv_report, R.drawable.default_logo_small)

            val userimage = item.relationlogourl
            val userImg = helper.getView<ImageView>(R.id.userImg)
            StringUtils2.loadImage(userimage, userImg, R.drawable.user_male)

            val iv_bg = helper.getView<View>(R.id.iv_bg)
                // Tapping the background opens the report's url as a web page.
                iv_bg!!.setOnClickListener {
                    WebPageLauncher.openWebUrl(item.url)
                }
        }
    }

}
