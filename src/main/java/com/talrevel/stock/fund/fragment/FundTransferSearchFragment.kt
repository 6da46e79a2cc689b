/*
 * Lets the user pick a fund to transfer into, either by typing a search query or by browsing
 * tabbed lists. Typed text goes from QueryTextListener into an Rx stream that debounces it, runs
 * searchFunds for the latest text and fills the search list. Tab changes and every resume call
 * loadFundList, which fills the recommend list under a header. Both lists share
 * TransferResultAdapter and the click listeners. These open fund details or the transfer screen,
 * using the ActivityRequestContext passed in through create().
 */
package com.talrevel.stock.fund.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundTransferPreBinding
import androidx.core.content.ContextCompat
import com.allen.library.shape.ShapeButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.BaseDataResponse
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundSearchResponse
import com.talrevel.stock.data.entity.kotlinData.SearchBean
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.activity.FundSearchActivity
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.ext.inflate2
import app.ext.setVisible
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import json2.JsonParser
import io.reactivex.android.schedulers.AndroidSchedulers
import margin.MarginUtils
import app.network.RxHttp
import org.json.JSONArray
import org.json.JSONObject
import app.color.QuoteFormatter
import app.request2.RequestConfig
import io.reactivex.schedulers.Schedulers
import util3.NetworkUtils
import util3.StringUtils2
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class FundTransferSearchFragment : BaseFragment2() {
    private var binding: FundTransferPreBinding? = null
    /**
     * Holds typed-search results, shown in searchResultListView with the query highlighted.
     */
    private var searchAdapter: TransferResultAdapter? = null
    /**
     * Holds the tab lists, in recommend mode, below headerView.
     */
    private var recommendAdapter: TransferResultAdapter? = null
    /**
     * Read from arguments in onFirstVisible. Its id is overwritten with the chosen fund code
     * before the transfer screen opens.
     */
    private var requestContext: ActivityRequestContext? = null
    /**
     * Inflated in initData. The success callback in loadFundList checks isInitialized before
     * writing the rank name into it.
     */
    private lateinit var headerView: View
    /**
     * Subscription to the debounced search stream. It is disposed along with the view so callbacks
     * stop touching a released binding.
     */
    private var searchDisposable: Disposable? = null


    /**
     * Null until restoreSearchHistory finds stored history, then held in the reverse of its stored
     * order. Only the history tab (type 4) reads it.
     */
    private var searchHistory: ArrayList<SearchBean>? = null


    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is nulled there.
     */
    private val fragmentBinding get() = binding!!

    override fun getLayoutId(): Int = R.layout.fragment_fund_transfer_pre

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FundTransferPreBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing before binding is cleared stops onNext and later search work from reaching a
        // null binding.
        searchDisposable?.dispose()
        searchDisposable = null
        binding = null
    }


    override fun onFirstVisible() {
        super.onFirstVisible()
        // The non-null cast throws if the fragment was built without create(), which stores this
        // key.
        requestContext = arguments?.getSerializable("dataContext") as ActivityRequestContext
        // Order matters: initData creates the adapters and header that the search stream and tab
        // loads write to.
        initData()
        setupSearchView()
        setupTabs()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // History is reread on every resume so the history tab includes funds saved while the user
        // was away.
        restoreSearchHistory()
        // A tab index maps to a request type by adding one: the fourth tab (index 3) requests type
        // 4, the browsing-history list.
        loadFundList(fragmentBinding.tabsLayout.selectedTabPosition + 1)
    }

    private fun restoreSearchHistory() {
        // Stored as a JSON array string under this key. A null or empty value leaves searchHistory
        // as it was.
        val searchList = SharedPreferencesManager.getString2(
            baseActivity, "FUND_SEARCH_HOSTORY"
        )
        if (!searchList.isNullOrEmpty()) {
            val list = arrayListOf<SearchBean>()
            val array = JSONArray(searchList)
            for (i in 0 until array.length()) {
                // Each element must be a JSON object; anything else fails the cast.
                val bean = array[i] as JSONObject
                val tmpBean = JsonParser.parse(bean.toString(), SearchBean::class.java)
                list.add(tmpBean)
            }
            // Reversed so the list runs opposite to storage order: stored A,B,C becomes C,B,A.
            list.reverse()
            searchHistory = ArrayList(list)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun setupSearchView() {
        // Reaches into SearchView's inner text field and edit frame, which is why RestrictedApi
        // lint is suppressed.
        val searchTextView =
            fragmentBinding.searchView.findViewById<SearchView.SearchAutoComplete>(com.talrevel.stock.R.id.search_src_text)
        val searchFrame = fragmentBinding.searchView.findViewById<LinearLayout>(com.talrevel.stock.R.id.search_edit_frame)
        if (searchFrame != null) {
            (searchFrame.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                MarginUtils.setMargin(this, LayoutUtils.dp(-8))
            }
        }
        // The inner field is styled directly: padding removed, text and hint colours set, size
        // 16sp.
        searchTextView.setPadding(0, 0, 0, 0)
        searchTextView.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC1))
        searchTextView.setHintTextColor(ContextCompat.getColor(baseActivity, R.color.NC4))
        searchTextView.textSize = 16f
        // Expands the view so the text field shows at once. The clearFocus below drops any focus
        // this gives it.
        fragmentBinding.searchView.onActionViewExpanded()
        fragmentBinding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Gaining focus shows the result list only if earlier results exist and the query
                // is non-blank. Otherwise the recommend layout comes back.
                if (searchAdapter?.data?.isNotEmpty()!! && !fragmentBinding.searchView.query.isNullOrBlank()) {
                    fragmentBinding.searchResultListView.setVisible(true)
                    fragmentBinding.recommendLayout.setVisible(false)
                } else {
                    fragmentBinding.searchResultListView.setVisible(false)
                    fragmentBinding.recommendLayout.setVisible(true)
                }
            }
        }
        fragmentBinding.searchView.clearFocus()

        //监听输入框文本变化和点击搜索按钮
        val searchTextFlow = Observable.create<String> { emitter ->
            fragmentBinding.searchView.setOnQueryTextListener(
                QueryTextListener(emitter)
            )
        }
        // Debounce waits for 300 ms without typing, so typing abc quickly sends one search for
        // abc. switchMap drops the pending search when newer text arrives, so a late reply for
        // older text is never shown.
        searchDisposable = searchTextFlow
            .debounce(300, TimeUnit.MILLISECONDS)
            .switchMap { searchText ->
                Observable.create<BaseResponse<ArrayList<SearchBean>>> { emitter ->
                    searchFunds(searchText, emitter)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                DisposableObserver<BaseResponse<ArrayList<SearchBean>>>() {
                override fun onNext(response: BaseResponse<ArrayList<SearchBean>>) {
                    // Checks the live query rather than the response. If the field was cleared, as
                    // with the empty response searchFunds emits for empty text, the recommend
                    // layout is shown instead.
                    if (!TextUtils.isEmpty(fragmentBinding.searchView.query)) {
                        fragmentBinding.searchResultListView.setVisible(true)
                        fragmentBinding.recommendLayout.setVisible(false)
                        searchAdapter?.setNewData(response.data)
                        // The empty view carries the no-match message for a search that returned
                        // nothing.
                        searchAdapter?.setEmptyView(
                            createEmptyView(
                                fragmentBinding.searchResultListView, "暂无匹配数据"
                            )
                        )
                    } else {
                        fragmentBinding.searchResultListView.setVisible(false)
                        fragmentBinding.recommendLayout.setVisible(true)
                    }
                }

                override fun onComplete() {
                    // Runs only if the text stream itself completes. It hides the keyboard and
                    // clears the search results.
                    StringUtils2.hideKeyboard(context, fragmentBinding.searchView)
                    searchAdapter?.setNewData(null)
                }

                override fun onError(e: Throwable) {}
            })
    }

    /**
     * Pushes every non-null text, from typing and from submit, into the stream. Returning false
     * leaves SearchView's default handling in place.
     */
    private inner class QueryTextListener(private var emitter: ObservableEmitter<String>) :
        SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(s: String?): Boolean {
            if (s != null) {
                emitter.onNext(s)
            }
            return false
        }

        override fun onQueryTextChange(s: String?): Boolean {
            if (s != null) {
                emitter.onNext(s)
            }
            return false
        }
    }

    private fun setupTabs() {
        fragmentBinding.tabsLayout.addOnTabSelectedListener(object :
            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Same plus-one mapping as onFragmentResume: the selected index plus one is the
                // request type.
                loadFundList(tab!!.position + 1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun loadFundList(type: Int) {
        // Without a network it only shows a toast and leaves the list as it is.
        if (!NetworkUtils.isNetworkAvailable()) {
            com.talrevel.stock.tool.ToastTool.showToast("请检测网络连接")
            return
        }
        val config = RequestConfig<BaseDataResponse<FundSearchResponse>>()
        config.setRetryCount(975)
        // The request sends the user token, the current fund code from requestContext and the list
        // type.
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("currentFundCode", requestContext!!.stockCode),
                KeyValueData("type", type),
            )
        )
        // Only the history tab sends fundHistory: stock codes joined by commas with no trailing
        // comma, so codes 001 and 002 give 001,002. Nothing is added when history is null or
        // empty.
        if (type == 4) {
            searchHistory?.takeIf { it.isNotEmpty() }?.let {
                val builder = StringBuilder()
                for (i in it.indices) {
                    builder.append(it[i].stockcode)
                    if (i != it.size - 1) {
                        builder.append(",")
                    }
                }
                config.params.add(KeyValueData("fundHistory", builder.toString()))
            }
        }
        // Caching is turned off so each tab switch or resume fetches fresh data.
        config.setCacheEnabled(false)
        config.setSuccessCallback { response ->
            if (::headerView.isInitialized) {
                headerView.findViewById<TextView>(R.id.title2).text = response.data.rankname
            }
            // An empty or null list still replaces the old rows. The empty view then names the
            // case: no browsing history for type 4, no data otherwise.
            if (!response.data.list.isNullOrEmpty()) {
                recommendAdapter?.setNewData(response.data.list)
            } else {
                recommendAdapter?.setNewData(response.data.list)
                recommendAdapter?.setEmptyView(
                    createEmptyView(
                        fragmentBinding.recommendListView, if (type == 4) "暂无浏览历史" else "暂无数据"
                    )
                )
            }
        }
        config.setErrorCallback(FundListErrorHandler)
        // Dialog 0 shown here is dismissed by FundListCallback on either outcome, under the same
        // isLoadingShown condition.
        if (config.isLoadingShown) {
            activity?.showDialog(0)
        }
        // The request is tracked in mDisposables. FundListCallback routes the reply to the success
        // or error callback set above.
        mDisposables.add(
            RxHttp.request(
                config.isPost,
                config.isJson,
                config.isEncrypt,
                config.isSign,
                config.isGzip,
                config.retryCount,
                config.params,
                config.headers,
                FundListCallback(config, this, config.resultType, config.resultClass)
            )
        )
    }

    private object FundListErrorHandler : (ApiException?) -> Unit {
        fun showError(error: ApiException?) {
            error?.displayMessage
        }

        override fun invoke(p1: ApiException?) {
            showError(p1)
        }

    }

    /**
     * Feeds one search reply into the emitter that switchMap created for this text.
     */
    private fun searchFunds(
        searchText: String?,
        emitter: ObservableEmitter<BaseResponse<ArrayList<SearchBean>>>
    ) {
        // Empty text emits an empty response and completes at once, with no request. onNext then
        // sees an empty query and shows the recommend layout.
        if (searchText.isNullOrEmpty()) {
            emitter.onNext(BaseResponse())
            emitter.onComplete()
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            com.talrevel.stock.tool.ToastTool.showToast("请检测网络连接")
            return
        }
        val config = RequestConfig<BaseResponse<ArrayList<SearchBean>>>()
        config.setRetryCount(214)
        // Sends the token, the query text and a size of 20.
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("query", searchText),
                KeyValueData("size", "20")
            )
        )
        config.setCacheEnabled(false)
        // The forwarder emits the reply and completes, ending this inner stream.
        config.setSuccessCallback(SearchResultForwarder(emitter))
        config.setErrorCallback(SearchErrorHandler)
        if (config.isLoadingShown) {
            activity?.showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isPost,
                config.isJson,
                config.isEncrypt,
                config.isSign,
                config.isGzip,
                config.retryCount,
                config.params,
                config.headers,
                SearchCallback(config, this, config.resultType, config.resultClass)
            )
        )
    }

    /**
     * Bridges the request callback to Rx with one onNext followed by onComplete, so switchMap
     * treats this search as finished.
     */
    private class SearchResultForwarder(private val emitter: ObservableEmitter<BaseResponse<ArrayList<SearchBean>>>) :
        (BaseResponse<ArrayList<SearchBean>>) -> Unit {
        override fun invoke(response: BaseResponse<ArrayList<SearchBean>>) {
            // 转发结果给 emitter
            emitter.onNext(response)
            emitter.onComplete()
        }
    }

    private object SearchErrorHandler : (ApiException?) -> Unit {
        fun showError(error: ApiException?) {
            error?.displayMessage
        }

        override fun invoke(p1: ApiException?) {
            showError(p1)
        }

    }

    /**
     * Builds an empty-state view as wide as the screen and two thirds of its height, so a 1920 px
     * screen gives 1280. It is inflated against the list without attaching, so it gets layout
     * params that can be resized.
     */
    private fun createEmptyView(recyclerView: RecyclerView, message: String?): View {
        val emptyView = layoutInflater.inflate(
            R.layout.ngw_list_empty, recyclerView, false
        )
        val emptyImg = emptyView.findViewById<ImageView>(R.id.emptyImg)
        val description = emptyView.findViewById<TextView>(R.id.description)
        emptyImg.setImageResource(R.drawable.empty_data_img)
        description.text = message
        val layoutParams = emptyView.layoutParams
        layoutParams.width = DeviceInfo.screenWidth
        layoutParams.height = DeviceInfo.screenHeight * 2 / 3
        return emptyView
    }

    /**
     * One adapter class serves both lists. setRecommendMode switches convert from query
     * highlighting to rate and buy-state styling.
     */
    private inner class TransferResultAdapter(layoutId: Int) :
        BaseQuickAdapter<SearchBean, BaseViewHolder>(layoutId) {

        private var isRecommendMode = false

        /**
         * Must be called before rows are bound. initData calls it for the recommend adapter only.
         */
        fun setRecommendMode() {
            isRecommendMode = true
        }

        override fun convert(helper: BaseViewHolder, bean: SearchBean) {
            helper.setText(R.id.fundName, bean.stockname)
            helper.setText(R.id.fundCode, bean.stockcode)
            val transferInBtn = helper.getView<ShapeButton>(R.id.transferInBtn)
            helper.addOnClickListener(R.id.transferBtnLayout)
            helper.addOnClickListener(R.id.transferInBtn)
            // Group-market funds get the tag and muted button colours (NC4 on #F4F4F5). Others get
            // #F19508 text on the same colour at 0x19 alpha.
            if (StockMarketUtils.isGroupMarket(bean.market)) {
                helper.setVisible(R.id.fundGroupTag, true)
                transferInBtn.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4))
                transferInBtn.setBackgroundColor(Color.parseColor("#F4F4F5"))
            } else {
                helper.setGone(R.id.fundGroupTag, false)
                transferInBtn.setTextColor(Color.parseColor("#F19508"))
                transferInBtn.setBackgroundColor(Color.parseColor("#19F19508"))
            }
            // Search rows highlight the current query in both name and code, reading the
            // SearchView text at bind time.
            if (!isRecommendMode) {
                StringUtils2.highlightText(
                    baseActivity,
                    bean.stockname,
                    fragmentBinding.searchView.query.toString(),
                    helper.getView<TextView>(R.id.fundName),
                    -0x1,
                    ""
                )
                StringUtils2.highlightText(
                    baseActivity,
                    bean.stockcode,
                    fragmentBinding.searchView.query.toString(),
                    helper.getView<TextView>(R.id.fundCode),
                    -0x1,
                    ""
                )
            } else {
                // The rate text is coloured by its sign through QuoteFormatter.
                helper.setText(R.id.updownRate, bean.ratevalue)
                helper.setTextColor(
                    R.id.updownRate,
                    QuoteFormatter.getPercentSignColor(bean.ratevalue)
                )
                if (StockMarketUtils.isTwentyType(bean.market)) {
                    helper.setVisible(R.id.updownRateTag, true)
                } else {
                    helper.setGone(R.id.updownRateTag, false)
                }
                // In recommend mode this runs after the market styling, so the buy flag sets the
                // final button colours: only buy == 1 gets the active look.
                if (bean.buy != 1) {
                    transferInBtn.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4))
                    transferInBtn.setBackgroundColor(Color.parseColor("#F4F4F5"))
                } else {
                    transferInBtn.setTextColor(Color.parseColor("#F19508"))
                    transferInBtn.setBackgroundColor(Color.parseColor("#19F19508"))
                }
            }
        }
    }

    /**
     * A row tap opens fund detail and records the fund in search history through
     * FundSearchActivity.
     */
    class ItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            if (adapter?.getItem(position) != null) {
                val bean = adapter.getItem(position) as SearchBean
                AppNavigator.openFundDetail(bean.stockcode, bean.stockname)
                FundSearchActivity.saveHistory(bean)
            }
        }
    }

    inner class ItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
        ) {
            when (view?.id) {
                // Transfer goes ahead when buy == 1, or always from the search list, whose rows
                // have no buy check.
                R.id.transferBtnLayout, R.id.transferInBtn -> {
                    val bean = adapter?.getItem(position) as SearchBean
                    if (bean.buy == 1 || adapter == searchAdapter) {
                        val activityRequestContext = requestContext!!
                        // Writes the chosen code into the shared requestContext, which is then
                        // handed to the transfer screen.
                        activityRequestContext.id = bean.stockcode
                        FundNavigator.openTransferActivity(requestContext)
                    }
                }

                else -> {
                    // Other child views open detail and record history, the same as a row tap.
                    val bean = adapter?.getItem(position) as SearchBean
                    AppNavigator.openFundDetail(bean.stockcode, bean.stockname)
                    FundSearchActivity.saveHistory(bean)
                }
            }
        }
    }

    /**
     * Creates both adapters with their click listeners, then the header, which is attached to the
     * recommend list only.
     */
    private fun initData() {
        searchAdapter = TransferResultAdapter(R.layout.item_fundtransfer_search_result)
        fragmentBinding.searchResultListView.layoutManager = LinearLayoutManager(baseActivity)
        fragmentBinding.searchResultListView.adapter = searchAdapter
        searchAdapter?.onItemClickListener = ItemClickListener()
        searchAdapter?.setOnItemChildClickListener(ItemChildClickListener())
        recommendAdapter = TransferResultAdapter(R.layout.item_fundtransfer_recommend).apply {
            setRecommendMode()
        }
        fragmentBinding.recommendListView.layoutManager = LinearLayoutManager(baseActivity)
        fragmentBinding.recommendListView.adapter = recommendAdapter
        recommendAdapter?.onItemClickListener = ItemClickListener()
        recommendAdapter?.setOnItemChildClickListener(ItemChildClickListener())
        // Inflated without a parent. The success callback in loadFundList fills its title.
        headerView = inflate2(R.layout.header_transfer_middle, null, false)
        recommendAdapter?.addHeaderView(headerView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * create() is the entry point. It stores requestContext under the key that onFirstVisible
     * reads back.
     */
    companion object factory {
        fun create(requestContext: ActivityRequestContext): FundTransferSearchFragment {
            return FundTransferSearchFragment().apply {
                val args = Bundle()
                args.putSerializable("dataContext", requestContext)
                arguments = args
            }
        }
    }
}
