/*
 * Shows a refreshable list of fund portfolios fetched from the server, and opens a portfolio's
 * detail screen when one is tapped. Setup runs once, on first visibility: the list adapter, the
 * refresh, header-click and scroll listeners. Every resume sends a fresh request carrying the user
 * token. Its success callback fills the inner adapter and keeps the header link, and
 * FundGroupRequestCallback delivers both outcomes and closes the loading dialog. The view binding
 * exists only between view creation and view destruction.
 */
package com.talrevel.stock.activity.main.fragment

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupFragmentData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupFramentResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.activity.FundGroupActivity
import com.talrevel.stock.tool.ToastTool
import app.binding.FragmentFundGroupBinding
import util3.DensityUtils
import app.ui2.StatusBarHelper
import app.color.QuoteFormatter
import app.network.RxHttp
import app.request2.RequestConfig
import util3.NetworkUtils
import androidx.core.content.ContextCompat

/**
 * 基金组合list展示
 */
class FundGroupFragment : BaseFragment2() {

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_fund_group
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    private var binding: FragmentFundGroupBinding? = null

    /**
     * Throws IllegalStateException when read while binding is null, that is, before onCreateView
     * or after onDestroyView.
     */
    private val requireBinding: FragmentFundGroupBinding
        get() = checkNotNull(binding)
    /**
     * Link taken from the last successful response; the header click does nothing while it is
     * null.
     */
    private var resumeUrl: String? = null
    /**
     * Null until initData runs, so a response that arrives earlier leaves the list untouched
     * through the ?. call.
     */
    private var adapter: FundGroupAdapter? = null

    /**
     * Has to run before a response is delivered, so that the list has a layout manager and an
     * adapter to fill.
     */
    fun initData() {
        requireBinding.fundGroupRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        adapter = FundGroupAdapter()
        requireBinding.fundGroupRecyclerView.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = FragmentFundGroupBinding.inflate(inflater, parent, false)
        val view = requireBinding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        StatusBarHelper.applyTopPadding(requireBinding.titleView, context, 44)
        initData()
        setEvent()
    }

    /**
     * Runs on every resume, so the list is requested again each time the screen comes back.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        requestData()
    }

    /**
     * Without a network connection it shows a toast and returns before any request is built or
     * sent.
     */
    override fun requestData() {
        if(!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }
        val requestConfig = RequestConfig<Any>().apply {
            retryCount = 930
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken())
            )
            cacheEnabled = false
            // Replaces the whole list with the response items and ends the pull-to-refresh
            // animation.
            successCallback = {
                val obj = it as BaseResponse<FundGroupFramentResponse>
                requireBinding.refreshLayout.finishRefresh()
                resumeUrl = obj.data.resumeurl
                adapter?.setNewData(obj.data.list)
            }
            // Only stops the refresh animation; the list keeps whatever it showed before.
            errorCallback = { e ->
                requireBinding.refreshLayout.finishRefresh()
            }
        }
        // Opens dialog 0, which FundGroupRequestCallback dismisses by the same id on success or
        // error when isLoadingShown is set.
        if (requestConfig.isLoadingShown) {
            activity?.showDialog(0)
        }
        // The subscription is kept in mDisposables alongside the fragment's other subscriptions.
        mDisposables.add(
            RxHttp.requestGeneric(
                requestConfig.isShowDialog,
                requestConfig.isSilent,
                requestConfig.isCancelable,
                requestConfig.isEnabled,
                requestConfig.isCacheEnabled,
                requestConfig.retryCount,
                requestConfig.params,
                requestConfig.headers,
                FundGroupRequestCallback(
                    requestConfig,
                    this@FundGroupFragment,
                    requestConfig.genericType,
                    requestConfig.resultClass
                )
            )
        )
    }

    /**
     * Called once from onFirstVisible. Pulling down reruns requestData, and tapping the header
     * opens resumeUrl in a titled web page.
     */
    fun setEvent(){
        requireBinding.refreshLayout.setOnRefreshListener {
            requestData()
        }
        requireBinding.topLayout.setOnClickListener {
            if (resumeUrl != null)
                AppNavigator.openWebWithTitle(resumeUrl, "淘金者基金")
        }

        // 获取nestedScrollView内recyclerview位置，当recyclerview接近titleView时隐藏titleView
        val location = IntArray(2)
        // Captures the list's starting window position once, at setup, as the baseline for every
        // later scroll event.
        requireBinding.fundGroupRecyclerView.getLocationInWindow(location)
        requireBinding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val location2 = IntArray(2)
            requireBinding.fundGroupRecyclerView.getLocationInWindow(location2)
            // Shows the title bar when the list has moved up more than 50px from the baseline, or
            // when its top reaches the window top. For example, with a baseline of 800, a current
            // position of 740 gives 60 and shows the bar, while 780 gives 20 and hides it.
            if (location[1] - location2[1] > 50 || location2[1] <= 0) {
                requireBinding.titleView.visibility = View.VISIBLE
            } else {
                requireBinding.titleView.visibility = View.GONE
            }
        })
    }

    /**
     * Binds each portfolio row: name, a change rate coloured by QuoteFormatter from its value, the
     * description, the button text, a row of tags, and a tap handler that opens the detail screen.
     */
    inner class FundGroupAdapter : BaseQuickAdapter<FundGroupFragmentData, BaseViewHolder>(
        R.layout.item_fund_group
    ) {
        override fun convert(helper: BaseViewHolder, item: FundGroupFragmentData) {
            helper.setText(R.id.groupName, item.foffundname)
            helper.setText(R.id.fundGroupUpdownRate, item.data1value)
            helper.setText(R.id.fundGroupUpdownRateTag, item.data1name)
            helper.setTextColor(
                R.id.fundGroupUpdownRate,
                QuoteFormatter.getChangeColorSkin(item.data1value))
            helper.setText(R.id.fundGroupInfo, item.description)
            helper.setText(R.id.minBuyValue, item.btntext)

            val tagsLayout = helper.getView<FlexboxLayout>(R.id.fundGroupTagsLayout)
            // Null or empty tags hide the row; any views left from an earlier item stay in it but
            // are not shown.
            if (item.tags.isNullOrEmpty()) {
                tagsLayout.visibility = View.GONE
            } else {
                // Rows are recycled, so old tag views are cleared before this item's tags are
                // added.
                tagsLayout.removeAllViews()
                tagsLayout.visibility = View.VISIBLE
                for (tag in item.tags!!) {
                    val tagView = TextView(baseActivity)
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f) // 设置文字大小
                    tagView.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC15)) // 设置字色
                    tagView.text = tag // 设置标签内容
                    tagView.setBackgroundColor(Color.parseColor("#fff9ec"))
                    tagView.setPadding(DensityUtils.dpToPx(4), DensityUtils.dpToPx(2), DensityUtils.dpToPx(4), DensityUtils.dpToPx(2))
                    tagsLayout.addView(tagView)

                    // 创建并添加分割线视图
                    val dividerView = View(context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            DensityUtils.dpToPx(6), // 设置分割线宽度
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                    // Each tag is followed by a 6dp spacer, so three tags add six children, the
                    // last spacer included.
                    tagsLayout.addView(dividerView)
                }
            }

            val bg = helper.getView<SuperButton>(R.id.bg)
            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows.
            bg.setOnClickListener {
                openFundDetail(item)
            }
        }

        /**
         * Copies the portfolio's inner code, name, fund code and market into an
         * ActivityRequestContext that is handed to FundGroupActivity.
         */
        private fun openFundDetail(item: FundGroupFragmentData) {
            val context = ActivityRequestContext()
            context.innerCode = item.innercode
            context.stockName = item.foffundname
            context.stockCode = item.foffundcode
            context.stockMark = item.market
            baseActivity.moveNextActivity(FundGroupActivity::class.java, context)
        }
    }
}
