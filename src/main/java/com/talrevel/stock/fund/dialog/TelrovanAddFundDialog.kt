/*
 * Shows a full-screen bottom dialog for picking funds to add to a plan. A paged fund-pool list and
 * a search list share one confirm button, and whichever list is visible decides what the button
 * counts and submits. Pool pages flow through loadFundPage into fundPool, while SearchView text
 * flows through a debounced, switch-mapped Rx chain into searchFunds and the search adapter.
 * Search picks collect in searchSelectedFunds and are merged into fundPool and addedFunds on
 * confirm, which switches back to the pool list. The dialog must be built with newInstance and
 * hosted by a SystemBasicActivity, whose mDisposables hold every request.
 */
package com.talrevel.stock.fund.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.allen.library.shape.ShapeButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.entity.kotlinData.SearchBean
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException
import app.ext.setVisible
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.StringUtils2
import java.util.concurrent.TimeUnit

class TelrovanAddFundDialog : DialogFragment(), View.OnClickListener {

    /**
     * Kept across onCreateView calls, so a recreated view hierarchy reuses the same inflated
     * layout instead of inflating a new one.
     */
    private var rootView: View? = null
    private var titleTextView: TextView? = null
    private var cancelTextView: TextView? = null
    private var addFundRecyclerView: RecyclerView? = null
    private var searchFundRecyclerView: RecyclerView? = null
    private var addFundButton: ShapeButton? = null

    private var fundAdapter: FundAdapter? = null

    private var searchAdapter: SearchFundAdapter? = null
    private var searchView: SearchView? = null
    private var allBgLayout: LinearLayout?= null

    /**
     * Holds every pool row loaded so far plus any search picks merged in on confirm. Pool-mode
     * picks live in addedFunds and search-mode picks in searchSelectedFunds; searchSelectedFunds
     * is cleared whenever the dialog returns to the pool list.
     */
    private var fundPool = arrayListOf<FundTelrovanData.FundPoolData>()


    // 选择的基金
    private var addedFunds = arrayListOf<FundTelrovanData.FundPoolData>()
    // 搜索到的基金
    private var searchSelectedFunds = arrayListOf<FundTelrovanData.FundPoolData>()

    /**
     * These three are filled from the arguments bundle in initData; planId and fundType are sent
     * with both the pool request and the submit request.
     */
    private var planId = ""
    private var fundType: Int = 1
    private var corFundSize = 0
    /**
     * Starts at 1 and is only increased by the load-more listener, so page 1 is the first request
     * made from onCreateView.
     */
    private var pageNo = 1
    // Rows received from the pool pages, not counting merged search picks
    private var loadedPoolCount = 0

    /**
     * Exposed as a JVM field and through setCallBack; it is invoked only after the server confirms
     * that the selected funds were added.
     */
    @JvmField
    internal var callBack: AddFundCallback? = null

    /**
     * 基金池适配器
     */
    inner class FundAdapter : BaseQuickAdapter<FundTelrovanData.FundPoolData, BaseViewHolder>(R.layout.item_telrovan_create_fund_add) {
        /**
         * The check icon shows as selected only when the row's added flag is set and the row is
         * also in addedFunds or searchSelectedFunds, so a row flagged by the server alone shows
         * the plus icon. A tap toggles on the added flag alone, adds or removes the row in
         * addedFunds, and refreshes the button count.
         */
        override fun convert(helper: BaseViewHolder, item: FundTelrovanData.FundPoolData) {
            helper.setText(R.id.fundName, item.fundName)
            helper.setText(R.id.fundCode, item.fundCode)

            val tagLine = helper.getView<LinearLayout>(R.id.tagLayout)
            // Tags are rebuilt on every bind because recycled rows still hold the views of the
            // previous item.
            renderTags(tagLine, item.tags)

            val checkStateImg = helper.getView<ImageView>(R.id.addStateImg)
            checkStateImg.setImageResource(R.drawable.img_telrovan_add)
            if (item.added && (addedFunds.contains(item) || searchSelectedFunds.contains(item))) {
                checkStateImg.setImageResource(R.drawable.check_blue_s)
            }else {
                checkStateImg.setImageResource(R.drawable.img_telrovan_add)
            }

            checkStateImg.setOnClickListener {

                if (!item.added) {
                    // 选中基金
                    item.added = true
                    addedFunds.add(item)
                    checkStateImg.setImageResource(R.drawable.check_blue_s)
                }else {
                    // 去除对基金的选中
                    item.added = false
                    addedFunds.remove(item)
                    checkStateImg.setImageResource(R.drawable.img_telrovan_add)
                }

                updateAddButton()
            }
        }

    }

    /**
     * Fills one row with tag chips until their measured widths, plus 6 dp gaps, exceed 250 dp. For
     * example, with tags measuring 100, 100 and 80 dp the running total goes 100, 106, 206, 212,
     * 292; 292 passes 250, so the third chip is removed and the loop stops. The gap added after
     * the second chip stays in the row. A null tag list leaves the row empty.
     */
    private fun renderTags(tagLayout: LinearLayout, tags: ArrayList<FundTelrovanData.FundTagData>?) {
        tagLayout.visibility = View.VISIBLE
        tagLayout.removeAllViews()
        if (tags == null) {
            return
        }

        val maxTagContainerWidth = dpToPxInt(250)
        var recentTagContainerWidth = 0

        for (i in tags.indices) {
            val tagButton = SuperButton(context)
            tagButton.text = tags[i].text
            //type=1灰色 其他橙色
            if (tags[i].type == 1) {
                tagButton.setTextColor(Color.parseColor("#686971"))
                tagButton.setShapeSolidColor(Color.parseColor("#19686971"))
            } else {
                tagButton.setTextColor(Color.parseColor("#F19508"))
                tagButton.setShapeSolidColor(Color.parseColor("#19F19508"))
            }
            tagButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tagButton.setPadding(dpToPxInt(4), dpToPxInt(2), dpToPxInt(4), dpToPxInt(2))
            tagButton.setShapeCornersRadius(1f)
            tagButton.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, dpToPxInt(18))
            // The shape settings only take effect once setUseShape applies them to the button.
            tagButton.setUseShape()

            val margin = View(context)
            margin.layoutParams = LinearLayout.LayoutParams(dpToPxInt(6), WRAP_CONTENT)

            // The chip is added before it is measured, and taken out again if its width pushes the
            // total over the limit.
            tagLayout.addView(tagButton)

            recentTagContainerWidth += StringUtils2.measureWidth(tagButton)
            if (recentTagContainerWidth > maxTagContainerWidth) {
                tagLayout.removeView(tagButton)
                break
            }
            // No gap follows the last tag, so a row that fits fully ends on a chip.
            if (i != tags.size - 1) {
                tagLayout.addView(margin)
                recentTagContainerWidth += dpToPxInt(6)
            }
        }
    }

    interface AddFundCallback{
        fun refreshAddData()
    }

    fun setCallBack(callBack: AddFundCallback) {
        this.callBack = callBack
    }

    companion object {
        /**
         * Packs the three values into the arguments bundle that initData reads back. Building the
         * dialog another way leaves arguments null, and the !! reads in initData then throw.
         */
        fun newInstance(planId: String, fundType: Int, curFundSize: Int): TelrovanAddFundDialog {
            return TelrovanAddFundDialog().apply {
                arguments = Bundle().apply {
                    putString("planId", planId)
                    putInt("fundType", fundType)
                    putInt("curFundSize", curFundSize)
                }
            }
        }
    }

    /**
     * Must run after initView, because it binds adapters to the recycler views found there and
     * dereferences them with !!. Each list gets its own empty view, and load-more bumps pageNo
     * before fetching, so every later request asks for the next page.
     */
    private fun initData() {
        planId = arguments?.getString("planId")!!
        fundType = arguments?.getInt("fundType")!!
        corFundSize = arguments?.getInt("curFundSize")!!

        fundAdapter = FundAdapter()
        addFundRecyclerView?.layoutManager = LinearLayoutManager(context)
        addFundRecyclerView?.adapter = fundAdapter

        // BaseQuickAdapter shows this view whenever its data is empty or null, including when
        // displayFundPage is called with null after a failed first page.
        fundAdapter?.emptyView = createEmptyView(addFundRecyclerView!!, "没有更多基金")

        searchAdapter = SearchFundAdapter()
        searchFundRecyclerView?.layoutManager = LinearLayoutManager(context)
        searchFundRecyclerView?.adapter = searchAdapter

        searchAdapter?.emptyView = createEmptyView(searchFundRecyclerView!!, "没有该基金")

        dialog?.setCanceledOnTouchOutside(true)
        fundAdapter?.setOnLoadMoreListener {
            pageNo++
            loadFundPage()
        }
    }


    /**
     * Finds the views inside rootView, so rootView must already be inflated. Cancel and the
     * background layout share this class's onClick.
     */
    private fun initView() {
        titleTextView = rootView?.findViewById(R.id.dialogTitle)
        cancelTextView = rootView?.findViewById(R.id.cancelBtn)
        addFundRecyclerView = rootView?.findViewById(R.id.addFundRecyclerView)
        searchFundRecyclerView = rootView?.findViewById(R.id.searchFundRecyclerView)
        allBgLayout = rootView?.findViewById(R.id.allBg)
        addFundButton = rootView?.findViewById(R.id.addFundBtn)
        searchView = rootView?.findViewById(R.id.searchView)

        cancelTextView?.setOnClickListener(this)
        allBgLayout?.setOnClickListener(this)

        setupSearchView()
        setEvent()
    }

    /**
     * Styles the SearchView's inner text field and builds the search pipeline. Each text change is
     * emitted, debounced by 300 ms, and switch-mapped into a search request, so typing "abc"
     * quickly sends only one request, for "abc". When a new query arrives, switchMap disposes the
     * previous request's stream, so an older, slower response cannot overwrite newer results.
     * Results are delivered on the main thread.
     */
    private fun setupSearchView() {
        // 3. 获取搜索输入区域布局并移除 marginStart
        val searchEditText = searchView?.findViewById<SearchView.SearchAutoComplete>(com.talrevel.stock.R.id.search_src_text)
        searchView?.findViewById<LinearLayout>(com.talrevel.stock.R.id.search_edit_frame)?.let { frame ->
            val layoutParams = frame.layoutParams as? ViewGroup.MarginLayoutParams
            // A negative start margin of 8 dp pulls the text frame toward the search icon;
            // LayoutUtils.dpToPx converts the value to pixels first.
            layoutParams?.let { MarginLayoutParamsCompat.setMarginStart(it, LayoutUtils.dpToPx(-8)) }
        }
        // 4. 移除内部padding（确保与外层对齐）
        searchEditText?.setPadding(0, 0, 0, 0)

        // 8. 配置输入框样式
        searchEditText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC1))
        searchEditText?.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.NC4))
        searchEditText?.textSize = 14f

        // Expanding the view keeps the text field shown without a tap on the icon. Clearing focus
        // straight afterwards stops the keyboard from opening, and the dialog from entering search
        // mode, as soon as it appears.
        searchView?.onActionViewExpanded()
        searchView?.setOnQueryTextFocusChangeListener{
            view, hasFocus ->
            onSearchFocusChanged(view, hasFocus)
        }

        searchView?.clearFocus()


        // The listener is installed only when the chain is subscribed, and this emitter never
        // completes, so the stream stays alive for the dialog's lifetime.
        val observable: Observable<String> = Observable.create<String> {
            createSearchObservable(it)
        }.debounce(300, TimeUnit.MILLISECONDS)

        observable
            .switchMap{
                switchMapSearch(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : DisposableObserver<BaseResponse<ArrayList<SearchBean>>>() {
                    // A response can arrive after the user has cleared the field. Checking the
                    // current query keeps stale results off the screen: with the field empty, the
                    // list is cleared even if the response holds rows.
                    override fun onNext(result: BaseResponse<ArrayList<SearchBean>>) {
                        // 若有输入则正常显示
                        if (!TextUtils.isEmpty(searchView?.query)) {
                            searchAdapter?.setNewData(result.data)
                        } else {
                            // 若没有输入，无需显示列表
                            searchAdapter?.setNewData(null)
                        }
                    }

                    override fun onComplete() {
                        // 收起键盘并清空搜索结果
                        StringUtils2.hideKeyboard(context, searchView)
                        searchAdapter?.setNewData(null)
                    }

                    override fun onError(throwable: Throwable) {
                    }
                }
            )
    }

    /**
     * Only gaining focus switches to the search list. Losing focus changes nothing; only cancel or
     * a confirmed search pick brings the pool list back.
     */
    private fun onSearchFocusChanged(_view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            searchFundRecyclerView?.setVisible(true)
            addFundRecyclerView?.setVisible(false)
            updateAddButton()
        }
    }

    /**
     * 创建被观察者：需要把监听到的结果转换为被观察者
     */
    @Throws(Exception::class)
    private fun createSearchObservable(emitter: ObservableEmitter<String>) {
        // Replaces any earlier query listener, so every text change reaches this emitter.
        val queryListener = InnerQueryListener(emitter)
        searchView?.setOnQueryTextListener(queryListener)
    }


    private inner class InnerQueryListener constructor(private val emitter: ObservableEmitter<String>) :
        SearchView.OnQueryTextListener {
        /**
         * Returning false keeps SearchView's default submit handling; the search itself is already
         * driven by text changes.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            StringUtils2.hideKeyboard(context, searchView)
            return false
        }

        /**
         * Every non-null change is forwarded, including an empty string, which searchFunds answers
         * with an empty response so the list clears.
         */
        override fun onQueryTextChange(newText: String?): Boolean {
            if (newText != null) {
                emitter.onNext(newText)
            }
            return false
        }
    }

    /**
     * 数据转换 转换成被观察者监听的对象
     */
    @Throws(java.lang.Exception::class)
    private fun switchMapSearch (text : String) : Observable<BaseResponse<ArrayList<SearchBean>>> {
        // Wraps one search request in its own Observable, so switchMap can dispose it when newer
        // text arrives.
        return Observable.create {
            searchFunds(text, it)
        }
    }

    /**
     * 加载基金池
     */
    private fun loadFundPage() {
        // The context is cast without a check, so the dialog must be hosted by a
        // SystemBasicActivity; the request is then tied to that activity's disposables.
        val activity = context as SystemBasicActivity
        val config = RequestConfig<BaseResponse<FundTelrovanData.FundPoolPage>>()
        // Requests page pageNo of the pool for this plan and fund type, ten rows per page, as an
        // encrypted POST.
        config.setRequestId(1041)
        config.setParams(
            arrayListOf(
                KeyValueData("planId", planId),
                KeyValueData("fundType", fundType),
                KeyValueData("page", pageNo),
                KeyValueData("pageSize", 10),
                KeyValueData("usertoken", UserSession.getUserToken())
            )
        )
        config.setShowLoading(false)
        config.setPost(true)
        config.setEncrypt(true)
        config.setOnSuccess {
            // Load-more is marked complete before the rows are shown, so the adapter can ask for
            // the next page once the user scrolls to the end again.
            fundAdapter?.loadMoreComplete()
            displayFundPage(it.data)

            // Paging ends when a page has no rows or the loaded rows have reached the server total.
            // For example, with total 23 and page size 10, page 3 brings the loaded rows to 23 and
            // load-more stops.
            if (it.data.rows == null || loadedPoolCount >= it.data.total) {
                fundAdapter?.loadMoreEnd(true)
            }
        }
        config.setOnError {
            // Only a failed first page replaces the list with the empty view; a later failed page
            // keeps the rows already shown. In both cases load-more ends and pageNo stays where it
            // is.
            if (pageNo == 1) {
                displayFundPage(null)
            }
            fundAdapter?.loadMoreEnd(true)
        }
        if (config.isShowLoading()) {
            activity.showDialog(0)
        }
        // The callback mirrors the config: it toggles the loading dialog only if showLoading is
        // set, then runs the stored success or error lambda. After a success it clears the
        // activity's isFirstTag, which isFirst reports back to the callback.
        activity.mDisposables.add(
            RxHttp.request(
                config.isPost(),
                config.isEncrypt(),
                config.isCache(),
                config.isSign(),
                config.isRetry(),
                config.getRequestId(),
                config.getParams(),
                config.getHeaders(),
                object : ApiStringCallback<Any?>(config.getType(), config.getClazz() as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowLoading()) {
                            activity.dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: Any?) {
                        if (config.isShowLoading()) {
                            activity.dismissDialog(0)
                        }
                        (config as RequestConfig<Any?>).getOnSuccess()?.invoke(result)
                        activity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return activity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * 搜索基金
     */
    private fun searchFunds(searchKey: String?, emitter: ObservableEmitter<BaseResponse<ArrayList<SearchBean>>>) {
        // An empty key answers at once with an empty BaseResponse instead of a request, so onNext
        // clears the search list.
        if (searchKey == null || searchKey.isEmpty()) {
            emitter.onNext(BaseResponse())
            emitter.onComplete()
        } else {
            val activity = context as SystemBasicActivity
            val config = RequestConfig<BaseResponse<ArrayList<SearchBean>>>()
            // Asks for the first 20 matches, from offset 0, for the query text.
            config.setRequestId(1055)
            config.setParams(
                arrayListOf(
                    KeyValueData("usertoken",
                        UserSession.getUserToken()),
                    KeyValueData("query", searchKey),
                    KeyValueData("from", "0"),
                    KeyValueData("size", "20")
                )
            )
            config.setShowLoading(false)
            // Toasting is turned off in the config because the error lambda below shows its own
            // toast with displayMessage, which keeps it to one toast per failure.
            config.setShowToast(false)
            config.setOnSuccess {
                emitter.onNext(it)
                emitter.onComplete()
            }
            // A failure is turned into an empty response plus onComplete instead of onError. An
            // error from this inner stream would pass through switchMap and end the whole search
            // subscription, so later typing would no longer search.
            config.setOnError {
                ToastTool.showToast(it?.displayMessage)
                emitter.onNext(BaseResponse())
                emitter.onComplete()
            }
            if (config.isShowLoading()) {
                activity.showDialog(0)
            }
            activity.mDisposables.add(
                RxHttp.request(
                    config.isPost(),
                    config.isEncrypt(),
                    config.isCache(),
                    config.isSign(),
                    config.isRetry(),
                    config.getRequestId(),
                    config.getParams(),
                    config.getHeaders(),
                    object : ApiStringCallback<Any?>(config.getType(), config.getClazz() as Class<Any?>?) {
                        override fun onApiError(e: ApiException?) {
                            if (config.isShowLoading()) {
                                activity.dismissDialog(0)
                            }
                            config.getOnError()?.invoke(e)
                            if (config.isShowToast()) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        override fun onSuccess(result: Any?) {
                            if (config.isShowLoading()) {
                                activity.dismissDialog(0)
                            }
                            (config as RequestConfig<Any?>).getOnSuccess()?.invoke(result)
                            activity.isFirstTag = false
                        }

                        override fun isFirst(): Boolean {
                            return activity.isFirstTag
                        }
                    }
                )
            )

        }
    }

    /**
     * On page 1, rows replace fundPool and reset loadedPoolCount, and the adapter receives the
     * rows even when they are null, which shows the empty view. Later pages append to fundPool,
     * the count and the adapter only when rows are present. The later-page branch dereferences
     * data with !!, which holds because null is passed only for a failed first page.
     */
    private fun displayFundPage(data: FundTelrovanData.FundPoolPage?) {

        if (pageNo == 1) {
            if (data?.rows != null) {
                fundPool.clear()
                fundPool.addAll(data.rows)
                loadedPoolCount = data.rows.size
            }

            // The adapter gets the response's own list, not fundPool, so the two lists hold the
            // same rows but are separate objects.
            fundAdapter?.setNewData(data?.rows)
        } else {
            if (data!!.rows?.isNotEmpty() == true) {
                fundPool.addAll(data.rows!!)
                loadedPoolCount += data.rows!!.size
                fundAdapter?.addData(data.rows!!)
            }
        }

    }

    /**
     * 更新添加集中计划的按钮
     */
    private fun updateAddButton() {
        // The visible list decides which selection the button reflects. An empty selection shows
        // the plain label on the translucent blue; three picks, for example, show "确定（3只基金）" on
        // the solid blue. When neither list is visible, the button is left as it is.
        if (addFundRecyclerView != null && addFundRecyclerView?.visibility == View.VISIBLE) {
            if (addedFunds.isEmpty()) {
                addFundButton?.text = "确定"
                addFundButton?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#4D3467FD"))?.into(addFundButton)
            }else {
                addFundButton?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#3467FD"))?.into(addFundButton)
                addFundButton?.text = "确定（${addedFunds.size}只基金）"
            }
        }else if (searchFundRecyclerView != null && searchFundRecyclerView?.visibility == View.VISIBLE){
            if (searchSelectedFunds.isEmpty()) {
                addFundButton?.text = "确定"
                addFundButton?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#4D3467FD"))?.into(addFundButton)
            }else {
                addFundButton?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#3467FD"))?.into(addFundButton)
                addFundButton?.text = "确定（${searchSelectedFunds.size}只基金）"
            }
        }
    }

    private fun setEvent() {
        // The confirm button's click is routed to onConfirmClick.
        addFundButton?.setOnClickListener{
            onConfirmClick(it)
        }
    }

    /**
     * 确认选择基金
     */
    private fun onConfirmClick(_view: View) {
        // 确定将选中的基金提交
        if (addFundRecyclerView != null && addFundRecyclerView?.visibility == View.VISIBLE) {
            if (!StringUtils2.isEmptyList(addedFunds)) {
                submitAddFunds()
            }
        }else if (searchFundRecyclerView != null && searchFundRecyclerView?.visibility == View.VISIBLE){
            if (!StringUtils2.isEmptyList(searchSelectedFunds)) {
                searchView?.setQuery("", false)
                searchView?.clearFocus()
                StringUtils2.hideKeyboard(context, searchView)

                // 清空
                searchAdapter?.setNewData(null)
                //处理好数据
                mergeFundLists(fundPool, searchSelectedFunds)
                mergeFundLists(addedFunds, searchSelectedFunds)

                // show addFundRecyclerView
                addFundRecyclerView?.setVisible(true)
                searchFundRecyclerView?.setVisible(false)

                // A copy of fundPool is handed to the adapter, so the adapter's list and fundPool
                // stay separate objects that share the same rows.
                fundAdapter?.setNewData(ArrayList(fundPool))
                searchSelectedFunds.clear()
                updateAddButton()
            }
        }
    }

    /**
     * searchbean 转 基金池数据
     */
    private fun toFundPoolData(searchBean: SearchBean): FundTelrovanData.FundPoolData {
        // Only the name, code, market and added flag come from the search result. The other
        // constructor arguments are fixed zero, empty-string, empty-tag and false values, so a
        // merged search pick shows no tags in the pool list.
        val tags : ArrayList<FundTelrovanData.FundTagData> = arrayListOf()
        return FundTelrovanData.FundPoolData(searchBean.stockname,searchBean.stockcode,0.0,searchBean.market,0,"", tags,false, searchBean.added)
    }

    /**
     * Sends the codes of addedFunds joined by commas; for example, codes 001, 002 and 003 become
     * "001,002,003". The order follows addedFunds, which means search picks merged on confirm come
     * first.
     */
    private fun submitAddFunds() {
        val activity = context as SystemBasicActivity
        val fundCodes = StringBuilder()
        for (i in addedFunds.indices) {
            fundCodes.append(addedFunds[i].fundCode)
            if (i != addedFunds.size - 1) {
                fundCodes.append(",")
            }
        }

        val config = RequestConfig<BaseResponse<Boolean>>()
        config.setRequestId(1042)
        config.setParams(
            arrayListOf(
                KeyValueData("planId", planId),
                KeyValueData("fundType", fundType),
                KeyValueData("fundCodes", fundCodes.toString()),
                KeyValueData("usertoken", UserSession.getUserToken())
            )
        )
        config.setShowLoading(false)
        config.setPost(true)
        config.setEncrypt(true)
        config.setOnSuccess {
            // The server reports success through the boolean data field. Only true refreshes the
            // caller and closes the dialog; false keeps the dialog open and shows the server's
            // message.
            if (it.data) {
                callBack?.refreshAddData()
                dismissAllowingStateLoss()
            }else {
                showErrorMessage(it.message)
            }
        }
        // A request failure is only printed to the log: no toast, and the dialog stays open with
        // the selection intact.
        config.setOnError {
            it?.printStackTrace()
        }
        if (config.isShowLoading()) {
            activity.showDialog(0)
        }
        activity.mDisposables.add(
            RxHttp.request(
                config.isPost(),
                config.isEncrypt(),
                config.isCache(),
                config.isSign(),
                config.isRetry(),
                config.getRequestId(),
                config.getParams(),
                config.getHeaders(),
                object : ApiStringCallback<Any?>(config.getType(), config.getClazz() as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowLoading()) {
                            activity.dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: Any?) {
                        if (config.isShowLoading()) {
                            activity.dismissDialog(0)
                        }
                        (config as RequestConfig<Any?>).getOnSuccess()?.invoke(result)
                        activity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return activity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     *  合并两个基金
     */
    private fun mergeFundLists(targetList: ArrayList<FundTelrovanData.FundPoolData>, addedList: ArrayList<FundTelrovanData.FundPoolData>) {
        // For each item of addedList that targetList already holds (by equals), the existing
        // instance is moved to the front with added set to true; otherwise addedList's own instance
        // is inserted at the front. Because every step inserts at index 0, addedList ends up
        // reversed at the head. For example, targetList [A, B] and addedList [B, C] give [B, A] and
        // then [C, B, A].
        addedList.forEach { item ->
            if (targetList.contains(item)) {
                // The element that matched by equals is the one moved and flagged, so any fields
                // it already had are kept.
                val index = targetList.indexOf(item)
                val existingItem = targetList.removeAt(index) // 删除已存在的元素
                existingItem.added = true // 设置 added 字段
                targetList.add(0, existingItem) // 插入到合并后列表最前面
            } else {
                targetList.add(0, item) // 直接插入到合并后列表最前面的元素
            }
        }
    }

    /**
     * Shows the server's message in a one-button notice dialog. Every listener returns false,
     * which leaves the button handling to CustomDialogWithBuilderMode.
     */
    private fun showErrorMessage(error: String?) {
        CustomDialogWithBuilderMode.Builder(context)
            .setContent(error)
            .setTitle("温馨提示", 18, R.color.NC1)
            .setTitleBold()
            .setTitleMargins(10, 20, 10, 0)
            .setContentTextStyle(R.color.NC1, 16)
            .setContentMargins(20, 39, 20, 20)
            .setContentGravity(Gravity.START)
            .setOkButtonStyle(
                16,
                R.color.white,
                R.color.NC13,
                R.drawable.shape_base_edge,
                2
            )
            .setOkButton("我知道了")
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener{
                override fun onRightButtonClick(
                    customDialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onLeftButtonClick(
                    customDialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onBannerClick(
                    customDialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onOkButtonClick(
                    customDialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }
            })
            .showDialog()
    }


    /**
     * The view is inflated against the RecyclerView so it receives layout params, but it is not
     * attached there. It is then sized to the full screen width and half the screen height; on a
     * 1920-pixel-high screen that is 960 pixels.
     */
    private fun createEmptyView(recycleViewInternal: RecyclerView, emptyText: String): View {
        val view = layoutInflater.inflate(R.layout.ngw_list_empty, recycleViewInternal, false)
        val empty_img = view.findViewById<ImageView>(R.id.emptyImg)
        val tipView = view.findViewById<TextView>(R.id.description)
        empty_img.setImageResource(R.drawable.empty_message)
        tipView.text = emptyText
        val layoutParams = view.layoutParams
        layoutParams.width = DeviceInfo.screenWidth
        layoutParams.height = DeviceInfo.screenHeight / 2
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style with bottom_dialog sets the window's look before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.bottom_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ADJUST_NOTHING stops the keyboard from resizing or panning the full-screen dialog while
        // the search field is in use.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // On a repeated onCreateView the retained rootView is detached from its old parent first,
        // because a view with a parent cannot be returned again. The order matters: views are
        // found, then adapters are bound to them, then page pageNo is requested.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.dialog_telrovan_addfund, container, false)
        } else {
            (rootView!!.parent as ViewGroup).removeView(rootView)
        }

        initView()
        initData()
        loadFundPage()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        //设置宽高
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val window = dialog?.window
        window?.setLayout(dm.widthPixels, dm.heightPixels)

    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing the dialog after the host's state
     * has been saved does not throw, as a plain commit would.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction()?.apply {
            add(this@TelrovanAddFundDialog, tag)
            commitAllowingStateLoss()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.cancelBtn -> {
                // In pool mode, cancel closes the dialog. In search mode it discards the search
                // picks and returns to the pool list, leaving addedFunds unchanged.
                if (addFundRecyclerView != null && addFundRecyclerView?.visibility == View.VISIBLE){
                    dismissAllowingStateLoss()
                }else if (searchFundRecyclerView != null && searchFundRecyclerView?.visibility == View.VISIBLE) {
                    // 可能会选中基金
                    searchView?.clearFocus()
                    searchView?.setQuery("", false)
                    StringUtils2.hideKeyboard(context, searchView)
                    // 清空
                    searchAdapter?.setNewData(null)
                    // show addFundRecyclerView
                    addFundRecyclerView?.setVisible(true)
                    searchFundRecyclerView?.setVisible(false)
                    searchSelectedFunds.clear()
                    updateAddButton()
                }
            }

            // A tap on the background layout closes the dialog in either mode.
            R.id.allBg -> {
                dismissAllowingStateLoss()
            }
        }
    }

    private inner class SearchFundAdapter : BaseQuickAdapter<SearchBean,BaseViewHolder> (R.layout.item_telrovan_create_fund_add) {
        /**
         * Each bind builds a new FundPoolData from the SearchBean, so the check against
         * searchSelectedFunds relies on FundPoolData equality rather than on identity. The icon is
         * checked when the bean is flagged or already picked, and the bean's flag is rewritten to
         * match. A tap flips both the bean's and the copy's added flags together, adds or removes
         * the copy in searchSelectedFunds, and updates the button count.
         */
        override fun convert(helper: BaseViewHolder, item: SearchBean) {
            helper.setText(R.id.fundName, item.stockname)
            helper.setText(R.id.fundCode, item.stockcode)

            val checkStateImg = helper.getView<ImageView>(R.id.addStateImg)
            checkStateImg.setImageResource(R.drawable.img_telrovan_add)

            val searchBean2FundData = toFundPoolData(item)

            if (item.added || searchSelectedFunds.contains(searchBean2FundData)) {
                item.added = true
                checkStateImg.setImageResource(R.drawable.check_blue_s)
            }else {
                item.added = false
                checkStateImg.setImageResource(R.drawable.img_telrovan_add)
            }

            checkStateImg.setOnClickListener {
                if (!item.added) {
                    item.added = true
                    searchBean2FundData.added = true
                    searchSelectedFunds.add(searchBean2FundData)
                    checkStateImg.setImageResource(R.drawable.check_blue_s)
                } else {
                    item.added = false
                    searchBean2FundData.added = false
                    searchSelectedFunds.remove(searchBean2FundData)
                    checkStateImg.setImageResource(R.drawable.img_telrovan_add)
                }
                updateAddButton()
            }
        }

    }
}
