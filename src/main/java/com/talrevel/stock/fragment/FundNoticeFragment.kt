/*
 * Shows a paged list of notices for one fund in a RecyclerView, asking the server for 20 items per
 * request. The fund code travels in the arguments bundle built by create, and onFirstVisible reads
 * it, sets up the adapter with its load-more and click listeners, then requests the first page.
 * loadNotices and loadNextPage share pageIndex: loadNextPage advances it before a request, and a
 * failed or offline later-page request steps it back. Page one replaces the list and later pages
 * append to it, while an empty reply either shows an empty view or stops paging. Tapping a row
 * opens that notice's content.
 */
package com.talrevel.stock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import util3.NetworkUtils
import app.binding.LayoutRecyclerviewBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig

class FundNoticeFragment : BaseFragment2() {
    private var adapter: NewsAdapter? = null

    private var fundCode: String? = null
    private var binding: LayoutRecyclerviewBinding? = null

    /**
     * One-based page number sent as the pageIndex parameter; it is reset to 1 for a first-page
     * load and rolled back when a later page fails.
     */
    private var pageIndex = 1
    private val noticeType = 17


        fun loadNotices(is1stPage: Boolean) {
            if (is1stPage) {
                pageIndex = 1
            }
            // When offline, a later-page load undoes the increment made by loadNextPage and marks
            // load-more as failed, so the next scroll asks for the same page again.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastTool.showToast("请检测网络连接")
                if (!is1stPage) {
                    pageIndex--
                    adapter?.loadMoreFail()
                }
                return
            }
            val config = RequestConfig<FundF10Data.NoticeRespose>()
            config.retryCount = 174
            config.params = arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("mtype", 3),
                KeyValueData("ltype", 3),
                KeyValueData("pageIndex", pageIndex),
                KeyValueData("pageSize", "20"),
                KeyValueData("fundcode", fundCode)
            )
            config.cacheEnabled = false
            // The load-more spinner is completed before the reply is inspected, so loadMoreEnd
            // below can then replace that state.
            config.success = { data ->
                tipsHelper?.hideLoading()

                adapter?.loadMoreComplete()
                if (data.noticeinfo.isNullOrEmpty()){
                    // An empty reply with no rows shown yet gets a full-width empty view sized to
                    // the screen height minus 140dp. If rows are already listed, paging is marked
                    // as finished instead.
                    if (adapter?.data.isNullOrEmpty()) {
                        adapter?.emptyView = createEmptyView(
                                binding!!.recyclerView,
                                "暂无数据",
                                R.drawable.empty_message,
                                DeviceInfo.screenHeight - dpToPxInt(140)
                        )
                    } else {
                        adapter?.loadMoreEnd()
                    }
                } else {
                    // pageIndex decides replace versus append. For example, a pull that resets to
                    // page 1 replaces every row, while page 2 adds its 20 items after the first
                    // 20, giving 40 rows.
                    if (pageIndex == 1) {
                        adapter?.setNewData(data.noticeinfo)
                    } else {
                        adapter?.addData(data.noticeinfo)
                    }
                }

            }
            // Same rollback as the offline case: only later pages decrement pageIndex, so page 1
            // never drops to 0.
            config.error = {
                tipsHelper?.hideLoading()
                if (!is1stPage) {
                    pageIndex--
                    adapter?.loadMoreFail()
                }
            }
            if (config.isShowDialog) {
                activity?.showDialog(0)
            }
            // The subscription is kept in mDisposables. Each callback dismisses dialog 0 first, if
            // one was shown, and then forwards to config.error or config.success. isFirstTag is
            // cleared after the first success and reported back through isFirst.
            mDisposables.add(
                RxHttp.request(
                    config.isPost,
                    config.isJson,
                    config.isEncrypt,
                    config.isGzip,
                    config.isSign,
                    config.retryCount,
                    config.params,
                    config.headers,
                    object : ApiStringCallback<FundF10Data.NoticeRespose>(config.type, config.clazz) {
                        override fun onApiError(e: ApiException?) {
                            if (config.isShowDialog) {
                                activity?.dismissDialog(0)
                            }
                            config.error?.invoke(e)
                            if (config.isShowToast) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        override fun onSuccess(data: FundF10Data.NoticeRespose) {
                            if (config.isShowDialog) {
                                activity?.dismissDialog(0)
                            }
                            config.success?.invoke(data)
                            isFirstTag = false
                        }

                        override fun isFirst(): Boolean {
                            return isFirstTag
                        }
                    }
                )
            )

        }


    override fun getLayoutId(): Int {
        return R.layout.layout_recyclerview
    }


    companion object {
        /**
         * Stores the code under the "fundCode" key, which onFirstVisible reads back.
         */
        fun create(fundCode: String): FundNoticeFragment {
            val bundle = Bundle()
            val fragment = FundNoticeFragment()
            bundle.putString("fundCode", fundCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()

        // Must be read before loadNotices, which sends fundCode as a request parameter.
        fundCode = arguments?.getString("fundCode")

        setTipView(binding!!.recyclerView)
        tipsHelper?.showLoading(true)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding!!.recyclerView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.NC9))

        // The adapter is created before the first load because the request callbacks reach it
        // through adapter?.
        adapter = NewsAdapter()
        binding!!.recyclerView.adapter = adapter


        loadNotices(true)


        // Fires as the list nears its end; loadNextPage advances the page before loading.
        adapter?.setOnLoadMoreListener({
            loadNextPage()
        }, binding!!.recyclerView)

        // Taps on child views and on whole rows both go to itemClick with the row position.
        adapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { baseQuickAdapter, view, i ->
                itemClick(i)
            }

        adapter?.setOnItemClickListener { baseQuickAdapter, view, i ->
            itemClick(i)
        }
    }

    inner class NewsAdapter :
        BaseQuickAdapter<FundF10Data.Notice, BaseViewHolder>(R.layout.newsitem) {
        override fun convert(helper: BaseViewHolder, item: FundF10Data.Notice) {
            helper.setText(R.id.newsTitle, item.title)
            helper.setText(R.id.newsTime, item.date)
        }
    }

    /**
     * The increment must come before loadNotices(false), whose failure paths undo exactly this
     * step.
     */
    private fun loadNextPage() {

        pageIndex++
        loadNotices(false)

    }

    /**
     * Builds the placeholder shown when no notices exist. Passing -1 for imageRes falls back to a
     * default image, and -1 for height gives the screen height minus 45dp.
     */
    fun createEmptyView(
        recyclerView: RecyclerView,
        emptyText: String,
        imageRes: Int,
        height: Int
    ): View {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.ngw_list_empty, recyclerView, false)
        val image = view.findViewById<ImageView>(R.id.emptyImg)
        val text = view.findViewById<TextView>(R.id.description)
        view.setBackgroundColor(
            ContextCompat.getColor(
                this.baseActivity,
                R.color.NC9
            )
        )
        if (imageRes != -1) {
            image.setImageResource(imageRes)
        } else {
            image.setImageResource(R.drawable.empty_data_img)
        }
        text.text = emptyText
        // Inflating against recyclerView with attachToRoot false leaves layout params generated by
        // the parent, so they can be set here.
        val layoutParams = view.layoutParams
        layoutParams.width = DeviceInfo.screenWidth
        if (height != -1) {
            layoutParams.height = height
        } else {
            layoutParams.height = DeviceInfo.screenHeight - dpToPxInt(45)
        }
        return view
    }

    fun itemClick(i: Int) {
        // Only checks that the list is not empty; the id, title, date and url of row i are passed
        // on together with noticeType.
        if (adapter!!.data.size > 0) {
            val id = adapter!!.data[i].id
            val title = adapter!!.data[i].title
            val date = adapter!!.data[i].date
            val url = adapter!!.data[i].url
            AppNavigator.openNewsContentWithTime(id, "公告", noticeType, url, title, date)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LayoutRecyclerviewBinding.inflate(inflater, container, false)
        return binding!!.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; any later binding!! access would throw until onCreateView
        // runs again.
        binding = null
    }
}
