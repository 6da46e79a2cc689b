/*
 * Drives the fund search screen: a search box, the recent-search history list and cards of
 * hot-fund categories. Typed text goes through a debounced RxJava stream. switchMap turns each
 * query into a network search, and results arrive on the main thread, where they replace history
 * and hot cards in the results list. History is a JSON array kept in shared preferences.
 * saveHistory writes it when a fund is opened, and loadHistory reads it back on every resume.
 * initData must run before bindSearchView, because the search callbacks and the focus handler read
 * the adapters it creates.
 */
package com.talrevel.stock.fund.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundSearchBinding
import app.ext.inflate3
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.color.QuoteFormatter
import util3.DensityUtils
import app.ui.util.KeyboardUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.HotFunds
import com.talrevel.stock.data.entity.kotlinData.SearchBean
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import json2.JsonParser
import io.reactivex.android.schedulers.AndroidSchedulers
import margin.MarginUtils
import org.json.JSONArray
import org.json.JSONObject
import util3.StringUtils2
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FundSearchActivity : SystemBasicSubActivity() {

    // region Binding & Adapters
    private lateinit var binding: FundSearchBinding
    /**
     * Adapter for the search results list, bound in initData.
     */
    private var searchAdapter: SearchResultAdapter? = null
    /**
     * Despite its name, this adapter backs the history list. It is built with the add button
     * hidden, so its rows show no highlight or add button.
     */
    private var hotAdapter: SearchResultAdapter? = null
    //endregion

    // region State
    private var expanded = false
    /**
     * Full history, newest first, as last read by loadHistory. toggleMoreHistory slices it when
     * collapsing.
     */
    private var historyList: ArrayList<SearchBean>? = null
    /**
     * Kept apart from mDisposables so onDestroy can end the query stream itself.
     */
    private var searchDisposable: Disposable? = null
    //endregion

    // region History Preferences
    private fun loadHistory() {
        // The stored value is a JSON array of objects with market, stockname and stockcode,
        // appended oldest to newest by saveHistory. A null or empty value hides the whole history
        // block.
        val historyString = SharedPreferencesManager.getString2(this, "FUND_SEARCH_HOSTORY")
        if (!historyString.isNullOrEmpty()) {
            val list = ArrayList<SearchBean>()
            val jArray = JSONArray(historyString)
            for (i in 0 until jArray.length()) {
                val jObject = jArray[i] as JSONObject
                val bean = JsonParser.fromJson(jObject.toString(), SearchBean::class.java)
                list.add(bean)
            }
            // newest entries are stored last, show them first
            list.reverse()
            historyList = ArrayList(list)
            if (list.isNotEmpty()) {
                // Only more than five entries needs the expand button. For example, 8 saved
                // entries show the newest 5 while collapsed, and all 8 once expanded. With 5 or
                // fewer, all are shown and the button is hidden.
                if (list.size > 5) {
                    binding.moreHistoryBtn.setVisible(true)
                    if (expanded) {
                        hotAdapter?.setNewData(list)
                    } else {
                        hotAdapter?.setNewData(list.subList(0, 5))
                    }
                } else {
                    hotAdapter?.setNewData(list)
                    binding.moreHistoryBtn.setVisible(false)
                }
            } else {
                binding.historyLayout.setVisible(false)
            }
        } else {
            binding.historyLayout.setVisible(false)
        }

    }

    /**
     * Flips between the full list and its first five entries, and swaps the button label and its
     * up/down arrow to match. The button is only made visible when more than five entries exist,
     * so the five-item slice has enough rows.
     */
    private fun toggleMoreHistory(v: View) {
        expanded = !expanded
        if (expanded) {
            hotAdapter?.setNewData(historyList)
            binding.moreHistoryBtn.text = "收起"
            val d: Drawable? =
                ContextCompat.getDrawable(this, R.drawable.icon_triangle_up)
            // Compound drawables set this way need explicit bounds, or they are not drawn. Their
            // intrinsic minimum size is used.
            d?.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
            binding.moreHistoryBtn.setCompoundDrawables(null, null, d, null)
        } else {
            hotAdapter?.setNewData(historyList?.subList(0, 5))
            binding.moreHistoryBtn.text = "展开"
            val d: Drawable? =
                ContextCompat.getDrawable(this, R.drawable.icon_triangle_down)
            d?.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
            binding.moreHistoryBtn.setCompoundDrawables(null, null, d, null)
        }
    }
    //endregion

    // region Search
    private fun bindSearchView() {
        binding.cancelBtn.setOnClickListener { view1 -> finishActivity(view1) }
        // Reaches into the SearchView's internal text field and edit frame by id to restyle them.
        // The negative margin and zero padding pull the text toward the edges of the box.
        val searchEditText =
            binding.searchView.findViewById<androidx.appcompat.widget.SearchView.SearchAutoComplete>(com.talrevel.stock.R.id.search_src_text)
        val id = com.talrevel.stock.R.id.search_edit_frame
        val linearLayout1 = binding.searchView.findViewById<LinearLayout>(id)
        linearLayout1?.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)?.let { params ->
                MarginUtils.setMargins(params, LayoutUtils.dp(-8))
            }
        }
        searchEditText.setPadding(0, 0, 0, 0)
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.NC1))
        searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.NC4))
        searchEditText.textSize = 16f
        // Expands the SearchView so its text field shows at once instead of a search icon.
        // clearFocus after it drops the focus the expansion takes. The focus listener is already
        // set, but it ignores focus loss.
        binding.searchView.onActionViewExpanded()
        binding.searchView.setOnQueryTextFocusChangeListener { view, b ->
            onSearchFocusChanged(view, b)
        }
        binding.searchView.clearFocus()
        // Each text change or submit is pushed into this stream by QueryTextListener. debounce
        // passes a query only after 300 ms with no newer text, so fast typing sends one request
        // instead of one per keystroke.
        val bean = Observable.create { emitter: ObservableEmitter<String> ->
            bindQueryEmitter(emitter)
        }
            .debounce(300, TimeUnit.MILLISECONDS)
        // switchMap drops the inner observable of an older query when a newer one arrives. A slow
        // response for stale text therefore never overwrites results for the current text.
        searchDisposable = bean.switchMap { query: String ->
            Observable.create { emitter: ObservableEmitter<BaseResponse<ArrayList<SearchBean>>> ->
                searchFunds(query, emitter)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableObserver<BaseResponse<ArrayList<SearchBean>>>() {
                override fun onNext(arrayListBaseResponse: BaseResponse<ArrayList<SearchBean>>) {
                    // Checks the live query, not the one that produced this response. If the box
                    // was cleared, for example by the empty-query path in searchFunds, history and
                    // hot funds come back instead of results.
                    if (!TextUtils.isEmpty(binding.searchView.query)) {
                        binding.searchResultListView.setVisible(true)
                        binding.historyLayout.setVisible(false)
                        binding.hotFundsLayout.setVisible(false)
                        searchAdapter?.setNewData(arrayListBaseResponse.data)
                        // The empty view shows only when the new data is empty, so a query with no
                        // matches fills the list with the no-match placeholder.
                        searchAdapter?.setEmptyView(
                            createEmptyView(
                                binding.searchResultListView
                            )
                        )
                    } else {
                        binding.searchResultListView.setVisible(false)
                        binding.historyLayout.setVisible(true)
                        binding.hotFundsLayout.setVisible(true)
                    }
                }

                // Hides the keyboard and clears the results list when the stream completes.
                override fun onComplete() {
                    KeyboardUtil.hideSoftInput(binding.searchView)
                    searchAdapter?.setNewData(null)
                }

                override fun onError(e: Throwable) {}
            })
    }
    //endregion

    // region List & Scroll
    private fun initData() {
        // Both list adapters share the same click listeners. A row tap opens fund details and
        // records history, whether it comes from results, history or hot funds.
        searchAdapter = SearchResultAdapter()
        binding.searchResultListView.layoutManager = LinearLayoutManager(this)
        binding.searchResultListView.adapter = searchAdapter
        searchAdapter?.setOnItemClickListener(ItemClickListener())
        searchAdapter?.setOnItemChildClickListener(ChildClickListener())
        hotAdapter = SearchResultAdapter().apply { hideAddButton() }
        binding.historyListView.layoutManager = LinearLayoutManager(this)
        binding.historyListView.adapter = hotAdapter
        hotAdapter?.setOnItemClickListener(ItemClickListener())
        hotAdapter?.setOnItemChildClickListener(ChildClickListener())
        val builder = ItemDecorationBuilder(this).setType(2)
            .setPaddingStart(DensityUtils.dp2px(12)).setPaddingEnd(DensityUtils.dp2px(12))
        binding.historyListView.addItemDecoration(builder.build())
        binding.moreHistoryBtn.setOnClickListener { v -> toggleMoreHistory(v) }
        // Any scroll state change on the results list, such as a drag starting, hides the soft
        // keyboard so it does not cover the results.
        binding.searchResultListView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                StringUtils2.hideSoftKeyboard(this@FundSearchActivity)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }
    //endregion

    // region Events
    private fun finishActivity(v: View) {
        finish()
    }

    /**
     * Runs only on gaining focus. Results stay visible only if the adapter holds data and the
     * query is not blank; otherwise history and hot funds show. The non-null assertion needs
     * initData to have run first.
     */
    private fun onSearchFocusChanged(view: View?, b: Boolean) {
        if (b) {
            val showSearchHot = searchAdapter?.data?.isNotEmpty()!!
            val queryNotEmpty = !binding.searchView.query.isNullOrBlank()
            if (showSearchHot && queryNotEmpty) {
                binding.searchResultListView.setVisible(true)
                binding.historyLayout.setVisible(false)
                binding.hotFundsLayout.setVisible(false)
            } else {
                binding.searchResultListView.setVisible(false)
                binding.historyLayout.setVisible(true)
                binding.hotFundsLayout.setVisible(true)
            }
        }
    }

    /**
     * Runs once when the stream is subscribed and routes all later SearchView text events into the
     * emitter.
     */
    private fun bindQueryEmitter(emitter: ObservableEmitter<String>) {
        binding.searchView.setOnQueryTextListener(QueryTextListener(emitter))
    }

    private fun loadHotFunds() {
        // The request carries only the user token. Caching is off, so each screen creation fetches
        // fresh categories.
        val config = RequestConfig<BaseResponse<ArrayList<HotFunds>>>().apply {
            retryCount = 965
            params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()))
            isCacheEnabled = false
            successCallback = { result ->
                showHotFunds(result.data)
            }
            errorCallback = { apiException -> apiException?.displayMessage }
        }
        // The loading dialog is shown only when the config asks for it, and both callbacks dismiss
        // it under the same check, so show and dismiss stay paired.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.requestGeneric(
                config.isShowDialog, config.isSilent, config.isCancelable, config.isEnabled,
                config.isCacheEnabled, config.retryCount, config.params, config.headers,
                object : ApiStringCallback<BaseResponse<ArrayList<HotFunds>>>(
                    config.genericType, config.resultClass) {
                    override fun onSuccess(result: BaseResponse<ArrayList<HotFunds>>?) {
                        if (config.isLoadingShown) dismissDialog(0)
                        config.successCallback?.invoke(result!!)
                        isFirstTag = false
                    }
                    override fun onApiError(apiException: ApiException?) {
                        if (config.isLoadingShown) dismissDialog(0)
                        config.errorCallback?.invoke(apiException)
                        if (config.isShowToast) ToastTool.showToast(apiException?.message)
                    }
                    override fun isFirst(): Boolean = isFirstTag
                })
        )
    }

    /**
     * Runs inside the switchMap for each debounced query. Each path ends with onNext then
     * onComplete, so the inner observable finishes and switchMap can move on.
     */
    private fun searchFunds(query: String?, emitter: ObservableEmitter<BaseResponse<ArrayList<SearchBean>>>) {
        // An empty query sends no request. It emits an empty BaseResponse, and onNext then finds
        // the box empty and switches back to history and hot funds.
        if (query.isNullOrEmpty()) {
            emitter.onNext(BaseResponse())
            emitter.onComplete()
            return
        }
        val config = RequestConfig<BaseResponse<ArrayList<SearchBean>>>().apply {
            retryCount = 214
            // Sends the user token, the query text and paging values from 0 and size 20 with each
            // request.
            params = arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("query", query),
                KeyValueData("from", "0"),
                KeyValueData("size", "20"))
            isCacheEnabled = false
            // Marks this request as not enabled in the config passed to RxHttp, unlike
            // loadHotFunds.
            isEnabled = false
            // Forwards the server response into the Rx chain rather than touching views here.
            // subscribeOn and observeOn in bindSearchView decide where the result is handled.
            successCallback = { result ->
                emitter.onNext(result)
                emitter.onComplete()
            }
            errorCallback = { apiException -> apiException?.displayMessage }
        }
        if (config.isLoadingShown) showDialog(0)
        mDisposables.add(
            RxHttp.requestGeneric(
                config.isShowDialog, config.isSilent, config.isCancelable, config.isEnabled,
                config.isCacheEnabled, config.retryCount, config.params, config.headers,
                object : ApiStringCallback<BaseResponse<ArrayList<SearchBean>>>(
                    config.genericType, config.resultClass) {
                    override fun onSuccess(result: BaseResponse<ArrayList<SearchBean>>?) {
                        if (config.isLoadingShown) dismissDialog(0)
                        config.successCallback?.invoke(result!!)
                        isFirstTag = false
                    }
                    override fun onApiError(apiException: ApiException?) {
                        if (config.isLoadingShown) dismissDialog(0)
                        config.errorCallback?.invoke(apiException)
                        if (config.isShowToast) ToastTool.showToast(apiException?.message)
                    }
                    override fun isFirst(): Boolean = isFirstTag
                })
        )
    }

    /**
     * Builds the no-match placeholder, inflated against the results list and sized to the full
     * screen width and height from DeviceInfo.
     */
    private fun createEmptyView(parent: RecyclerView): View {
        val empty = layoutInflater.inflate(R.layout.ngw_list_empty, parent, false)
        val image = empty.findViewById<ImageView>(R.id.emptyImg)
        val content = empty.findViewById<TextView>(R.id.description)
        image.setImageResource(R.drawable.empty_data_img)
        content.text = "暂无匹配数据"
        empty.layoutParams.width = DeviceInfo.screenWidth
        empty.layoutParams.height = DeviceInfo.screenHeight
        return empty
    }

    /**
     * Clears and rebuilds the category cards each call. Each card has a title, a memo and its own
     * list of funds, all handled by the shared listeners.
     */
    private fun showHotFunds(hotFunds: ArrayList<HotFunds>) {
        if (hotFunds.isNullOrEmpty()) {
            binding.hotFundsLayout.setVisible(false)
        } else {
            binding.hotItemLayout.removeAllViews()
            for (i in hotFunds.indices) {
                val bean = hotFunds[i]
                val inflate: View = inflate3(R.layout.item_fundsearch_hotitem)
                val fundName = inflate.findViewById<TextView>(R.id.title1)
                val memo = inflate.findViewById<TextView>(R.id.description1)
                val hotFundRecyclerView = inflate.findViewById<RecyclerView>(R.id.hotFundRecyclerView)
                val topBg = inflate.findViewById<ImageView>(R.id.topBg)
                fundName.text = bean.categoryName
                memo.text = bean.memo
                hotFundRecyclerView.layoutManager = LinearLayoutManager(this)
                val hotFundAdapter = HotFundAdapter()
                hotFundRecyclerView.adapter = hotFundAdapter
                hotFundRecyclerView.addItemDecoration(
                    ItemDecorationBuilder(this).setType(2)
                        .setPaddingStart(DensityUtils.dp2px(12)).setPaddingEnd(DensityUtils.dp2px(12)).build()
                )
                hotFundAdapter.setOnItemClickListener(ItemClickListener())
                hotFundAdapter.setOnItemChildClickListener(ChildClickListener())
                hotFundAdapter.setNewData(bean.fundRankItems)
                // Only the first three cards get a coloured header background. Any later card
                // keeps the layout's default.
                when (i) {
                    0 -> topBg.setBackgroundResource(R.drawable.search_yellow_bj)
                    1 -> topBg.setBackgroundResource(R.drawable.search_red_bj)
                    2 -> topBg.setBackgroundResource(R.drawable.search_blue_bj)
                }
                // Spacers give 20 dp between cards and 16 dp at both ends. With 3 categories the
                // row reads 16, card0, 20, card1, 20, card2, 16. With one category the last-item
                // branch wins, so there is no leading spacer: card0, then 16.
                val emptyView3 = View(this)
                emptyView3.layoutParams = LinearLayout.LayoutParams(
                    DensityUtils.dp2px(20),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (i == hotFunds.size - 1) {
                    emptyView3.layoutParams = LinearLayout.LayoutParams(
                        DensityUtils.dp2px(16),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                } else if (i == 0) {
                    val emptyView = View(this)
                    emptyView.layoutParams = LinearLayout.LayoutParams(
                        DensityUtils.dp2px(16),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    binding.hotItemLayout.addView(emptyView)
                }
                binding.hotItemLayout.addView(inflate)
                binding.hotItemLayout.addView(emptyView3)
            }
        }
    }
    //endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which reads this base-class flag. The lines after
        // super.onCreate use binding, which only setLayout assigns.
        findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.searchViewLayout)
        initData()
        bindSearchView()
        loadHotFunds()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds result rows so each add button reflects any watchlist change made on another
        // screen. Reloading history picks up entries saved by opening a fund from this screen.
        searchAdapter?.notifyDataSetChanged()
        loadHistory()
    }

    override fun refreshData() {}

    override fun onDestroy() {
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun setLayout() {
        binding = FundSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    //endregion

    // region Inner Adapters
    private inner class SearchResultAdapter :
        BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_fund_search_result) {

        /**
         * Set once, through hideAddButton, on the adapter used for history.
         */
        private var addButtonHidden = false

        override fun convert(helper: BaseViewHolder, item: SearchBean) {
            helper.setText(R.id.fundName, item.stockname)
            helper.setText(R.id.fundCode, item.stockcode)
            // The group tag shows only for markets StockMarketUtils treats as group markets;
            // otherwise it is removed from the layout.
            if (StockMarketUtils.isGroupMarket(item.market)) {
                helper.setVisible(R.id.fundGroupTag, true)
            } else {
                helper.setGone(R.id.fundGroupTag, false)
            }
            if (!addButtonHidden) {
                // Marks the typed query inside the fund name and code. It reads the live
                // SearchView text, so rows rebound after the query changes use the new text.
                StringUtils2.setHighlightText(
                    this@FundSearchActivity,
                    item.stockname,
                    binding.searchView.query.toString(),
                    helper.getView(R.id.fundName),
                    -1,
                    ""
                )
                StringUtils2.setHighlightText(
                    this@FundSearchActivity,
                    item.stockcode,
                    binding.searchView.query.toString(),
                    helper.getView(R.id.fundCode),
                    -1,
                    ""
                )
                // Code already in the watchlist: the button greys out and is disabled. Otherwise
                // it shows the add style and becomes clickable again. Both branches set every
                // property because recycled rows keep the previous row's state.
                if (OptionalStockManager.containsCode(item.stockcode, 0)) {
                    helper.setText(R.id.addMyStockBtn, "已添加")
                    helper.setTextColor(R.id.addMyStockBtn,
                        ContextCompat.getColor(this@FundSearchActivity, R.color.NC4)
                    )
                    helper.setBackgroundRes(R.id.addMyStockBtn, R.drawable.shape_rect_nc4)
                    helper.getView<View>(R.id.addMyStockBtn).isClickable = false
                    helper.getView<View>(R.id.addMyStockBtn).isEnabled = false
                } else {
                    helper.setText(R.id.addMyStockBtn, "+自选")
                    helper.setTextColor(R.id.addMyStockBtn,
                        ContextCompat.getColor(this@FundSearchActivity, R.color.NC13)
                    )
                    helper.setBackgroundRes(R.id.addMyStockBtn, R.drawable.shape_rect_c13)
                    helper.getView<View>(R.id.addMyStockBtn).isEnabled = true
                    helper.getView<View>(R.id.addMyStockBtn).isClickable = true
                }
                // Registers the button for child clicks so ChildClickListener receives its taps.
                helper.addOnClickListener(R.id.addMyStockBtn)
            } else {
                helper.setGone(R.id.addMyStockBtn, false)
            }
        }

        fun hideAddButton() {
            addButtonHidden = true
        }
    }

    /**
     * A nested class, not inner, so it reaches the activity only through the companion's
     * saveHistory and AppNavigator. The null check skips positions where the adapter returns no
     * item.
     */
    class ItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
        ) {
            if (adapter?.getItem(position) != null) {
                val bean = adapter.getItem(position) as SearchBean
                AppNavigator.openFundDetail(bean.stockcode, bean.stockname)
                saveHistory(bean)
            }
        }
    }

    class ChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
        ) {
            when (view?.id){
                R.id.addMyStockBtn  -> {
                    val bean1 = adapter?.getItem(position) as SearchBean
                    // Passes the current membership to updateStockOnServer. When the server call
                    // answers, the row is rebound, and convert re-reads containsCode to show the
                    // new add or added state.
                    var isZixuan = OptionalStockManager.containsCode(bean1.stockcode,  0)
                    OptionalStockManager.updateStockOnServer(isZixuan,  bean1.stockcode) { _ ->
                        isZixuan = !isZixuan
                        adapter?.notifyItemChanged(position)
                    }
                }

                else -> {
                    // Any other child click is treated like a row tap: it opens fund details and
                    // records the fund in history.
                    val bean1 = adapter?.getItem(position) as SearchBean
                    AppNavigator.openFundDetail(bean1.stockcode, bean1.stockname)
                    saveHistory(bean1)
                }
            }
        }
    }

    private inner class HotFundAdapter :
        BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_fund_search_hot) {
        /**
         * Hot-fund rows show a name, a value and its label. The value's colour comes from
         * QuoteFormatter based on the value itself.
         */
        override fun convert(helper: BaseViewHolder, item: SearchBean) {
            helper.setText(R.id.fundName, item.stockname)
            helper.setText(R.id.updownRate, item.dataValue)
            helper.setText(R.id.updownRateTag, item.dataTypeName)
            helper.setTextColor(R.id.updownRate, QuoteFormatter.getZeroAwareColor(item.dataValue))
        }
    }

    /**
     * Forwards both typed and submitted text into the search stream, skipping nulls. Returning
     * false leaves the SearchView's own handling of the event in place.
     */
    private inner class QueryTextListener(private var emitter: ObservableEmitter<String>) : androidx.appcompat.widget.SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            query?.let(emitter::onNext)
            return false
        }
        override fun onQueryTextChange(newText: String?): Boolean {
            newText?.let(emitter::onNext)
            return false
        }
    }
    //endregion

    // region Companion
    companion object {
        /**
         * Records a fund at the newest end of the stored history array, keeping only market, name
         * and code. It reads and writes through AppNavigator.activity, since the listeners calling
         * it hold no activity reference.
         */
        fun saveHistory(fundSearch: SearchBean) {
            val jObject = JSONObject()
            jObject.put("market", fundSearch.market)
            jObject.put("stockname", fundSearch.stockname)
            jObject.put("stockcode", fundSearch.stockcode)
            val historyString = SharedPreferencesManager.getString2(AppNavigator.activity, "FUND_SEARCH_HOSTORY")
            var jArray: JSONArray
            if (!historyString.isNullOrEmpty()) {
                jArray = JSONArray(historyString)
                // drop an older entry of the same fund so it moves to the end
                var i = 0
                while (i < jArray.length()) {
                    val bean = jArray[i]
                    bean as JSONObject
                    // Matching is by stockcode only, and the loop stops at the first match, which
                    // it removes.
                    if (bean["stockcode"] == jObject["stockcode"]) {
                        jArray.remove(i)
                        break
                    }
                    i++
                }
                // keep at most 20 entries, dropping the oldest
                if (jArray.length() >= 20) {
                    jArray.remove(0)
                }
            } else {
                jArray = JSONArray()
            }
            jArray.put(jObject)
            SharedPreferencesManager.putString(AppNavigator.activity, "FUND_SEARCH_HOSTORY", jArray.toString())
        }
    }
    //endregion
}
