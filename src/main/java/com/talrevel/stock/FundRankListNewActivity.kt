/*
 * Shows a ranked list of funds: a row of category radio buttons built from one server request
 * picks the category, a popup opened from the rate column title picks one of seven sort options,
 * and each change reloads up to 200 funds into the adapter. Both requests go through NetworkApi
 * with RankTypeCallback or RankListCallback, which call the success and error lambdas set on each
 * RequestConfig. The shared state is selectedTypeId and sortIndex, and every reload reads both. A
 * category change therefore keeps the current sort, and a sort change keeps the current category.
 * Pull-to-refresh reruns both requests.
 */
package com.talrevel.stock

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundData
import com.talrevel.stock.data.entity.kotlinData.RankType
import com.talrevel.stock.data.manager.DeviceInfo as DeviceManager
import com.talrevel.stock.data.manager.MarketTypeManager
import com.talrevel.stock.data.manager.PlateNavigator
import app.request2.RequestConfig
import com.talrevel.stock.image.basic.ChangeColorUtil
import com.talrevel.stock.network.NetworkApi
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.DropDownPopup as SortPopupWindow
import com.talrevel.stock.data.entity.BaseResponse
import util3.DensityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FundRankListNewActivity: SystemBasicSubActivity() {

    /**
     * Each of these getters calls findViewById on every access instead of caching the view, so
     * they return a view only once the content view has been set.
     */
    private val rankRecyclerView: RecyclerView get() = findViewById(R.id.rankRecyclerView)
    private val refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
    private val rg_fund_type: RadioGroup get() = findViewById(R.id.rg_fund_type)
    private val updownRateTitle: TextView get() = findViewById(R.id.updownRateTitle)
    private val fundNameTitle: TextView get() = findViewById(R.id.fundNameTitle)
    /**
     * Holds the last list returned by the rank request and is replaced as a whole on each success;
     * it is null until then, or when the response has no data.
     */
    var rankList: List<FundData>? = null
    var rankAdapter: RankAdapter? = null
    /**
     * Index into rankTitles of the chosen sort option, 0 to 6 in normal use; changeSortType turns
     * it into the sorttype value sent to the server.
     */
    private var sortIndex = 0
    /**
     * Starts at 0 and is compared against each parsed RankType.type, which is also used as the
     * RadioButton id, so the button whose type equals this value is built checked.
     */
    private var selectedTypeId = 0
    /**
     * Labels handed to the sort popup; their order must match the indices handled in popHandler
     * and changeSortType.
     */
    private val rankTitles = arrayOf("日涨幅", "近一周", "近一月", "近三月", "近六月", "近一年", "成立以来")

    override fun setLayout() {
        setContentView(R.layout.fund_rank_list_new)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "基金排行"
        rankRecyclerView.layoutManager = LinearLayoutManager(this)
        rankAdapter = RankAdapter()
        rankRecyclerView.adapter = rankAdapter
        rankRecyclerView.addItemDecoration(ItemDecorationBuilder(this)
                .setOrientation(2)
                .setPaddingStart(DensityUtils.dp(16))
                .build())

        refreshData();
        setEvent()
    }

    override fun refreshData() {
        // The two requests run independently, and only the category request stops the
        // pull-to-refresh animation, on both success and error.
        loadRankingTypes()
        // On first load these are selectedTypeId 0 and changeSortType(0).
        // Pull-to-refresh also calls this, so it reloads with the current category and sort.
        loadRankList(selectedTypeId.toString(), changeSortType(sortIndex).toString())
    }

    /** 获得排行榜分类列表 */
    private fun loadRankingTypes() {
        // The category request sends no parameters and has caching turned off; both outcomes stop
        // the refresh indicator, and a success rebuilds the radio row.
        val request = RequestConfig<BaseResponse<List<RankType>>>().apply {
            apiCode = 928
            params = arrayListOf()
            setCache(false)
            setSuccessCallback {
                refreshLayout.finishRefresh()
                this@FundRankListNewActivity.setRankingType(it.data)
            }
            setErrorCallback { refreshLayout.finishRefresh() }
        }
        // Pairs with the dismissDialog(0) call in the callback, which checks the same showLoading
        // flag.
        if (request.showLoading) {
            showDialog(0)
        }
        // The returned disposable is added to mDisposables; RankTypeCallback routes the parsed
        // result back to the lambdas set above.
        mDisposables.add(NetworkApi.request(request.isPost, request.needToken, request.isEncrypt, request.isCache, request.isSync, request.apiCode, request.params, request.headers, RankTypeCallback(request, this, request.responseType, request.responseClass)))
    }

    /** 发起排行榜请求 */
    private fun loadRankList(type: String, sortType: String) {
        // Asks for at most 200 funds of the given category, with risefall fixed at 0; type and
        // sortType arrive already converted to strings.
        val request = RequestConfig<BaseResponse<List<FundData>>>().apply {
            apiCode = 336
            params = arrayListOf(KeyValueData("type", type), KeyValueData("sorttype", sortType),
                    KeyValueData("risefall", 0), KeyValueData("count", 200))
            setCache(false)
            setSuccessCallback {
                this@FundRankListNewActivity.rankList = it.data
                this@FundRankListNewActivity.showRankListView(sortType.toInt())
                // When the result is null or empty, an empty-state view is set as well, so the
                // list area shows a placeholder instead of nothing.
                if (this@FundRankListNewActivity.rankList.isNullOrEmpty()) {
                    this@FundRankListNewActivity.rankAdapter?.setEmptyView(rankRecyclerView?.let { view -> createEmptyView(view) })
                }

            }
            setErrorCallback { }
        }
        if (request.showLoading) {
            showDialog(0)
        }
        mDisposables.add(NetworkApi.request(request.isPost, request.needToken, request.isEncrypt, request.isCache, request.isSync, request.apiCode, request.params, request.headers, RankListCallback(request, this, request.responseType, request.responseClass)))
    }

    private fun createEmptyView(parent: RecyclerView): View {
        val emptyView = layoutInflater.inflate(R.layout.ngw_list_empty, parent, false)
        emptyView.findViewById<ImageView>(R.id.emptyImg).setImageResource(R.drawable.fund_trade_no_data)
        // Inflating against parent without attaching gives the view layout params, which are then
        // resized in place.
        val params = emptyView.layoutParams
        params.width = DeviceManager.screenWidth
        // Integer division happens first: a 1920 pixel tall screen gives 1920 / 6 = 320, then
        // times 2 = 640 pixels.
        params.height = DeviceManager.screenHeight / 6 * 2
        return emptyView
    }

    /** 设置排行分类列表 */
    fun setRankingType(data: List<RankType>) {
        // A null or empty response leaves the existing buttons untouched instead of clearing the
        // row.
        if (!data.isNullOrEmpty()) {
            rg_fund_type.removeAllViews()
            for (index in 0 until data.size) {
                val item = data[index]
                val radio = RadioButton(this)
                radio.setBackgroundResource(R.drawable.radio_fundfragment)
                radio.setButtonDrawable(android.R.color.transparent)
                radio.setPadding(DensityUtils.dp(8), DensityUtils.dp(5), DensityUtils.dp(8), DensityUtils.dp(5))
                radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                radio.gravity = Gravity.CENTER

                // type is a string parsed with toInt, so a non-numeric type throws; the parsed
                // value is used both for this comparison and as the button id.
                if (item.type.toInt() == selectedTypeId) {
                    radio.setTextColor(getResColor(R.color.NC15))
                    radio.isChecked = true
                } else {
                    radio.setTextColor(getResColor(R.color.NC1))
                    radio.isChecked = false
                }

                val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, DensityUtils.dp(12), 0)
                // Only the last button gets a 20dp right margin instead of 12dp; with three types,
                // the first two end with 12dp and the third with 20dp.
                if (index == data.size - 1) params.setMargins(0, 0, DensityUtils.dp(20), 0)
                radio.layoutParams = params
                radio.id = item.type.toInt()
                radio.text = item.typename
                rg_fund_type.addView(radio)
                // The listener is attached after the initial isChecked assignment, so building the
                // row never triggers a reload; only a later change does. When another button is
                // picked, the RadioGroup unchecks the previous one, which takes the else branch
                // and reverts its colour.
                radio.setOnCheckedChangeListener { btn, isChecked ->
                    if (isChecked) {
                        btn.setTextColor(getResColor(R.color.NC15))
                        selectedTypeId = btn.id
                        // Reloads with this button's type string and with the sort option already
                        // chosen.
                        this@FundRankListNewActivity.loadRankList(item.type, (changeSortType(sortIndex)).toString())
                    } else {
                        btn.setTextColor(getResColor(R.color.NC1))
                    }
                }
            }
        }
    }


    /** 显示排行榜列表 */
    fun showRankListView(sortType: Int) {
        // Hands rankList to the adapter as its complete new data set.
        rankAdapter?.setNewData(rankList)
    }

    /** 排序方式转换 */
    fun changeSortType(index: Int): Int {
        // Maps a sort index to the sorttype code sent to the server: index 1 gives 7, and index 6
        // gives 11. Any index outside 0 to 6 keeps the default of 1, the same as index 0.
        var sortType = 1
        when (index) {
            0 -> sortType = 1
            1 -> sortType = 7
            2 -> sortType = 2
            3 -> sortType = 5
            4 -> sortType = 6
            5 -> sortType = 3
            6 -> sortType = 11
        }
        return sortType
    }

    /**
     * Receives the popup's result in msg.what. A value of -2 only restores the down arrow. Any
     * other value becomes sortIndex, sets the title for 0 to 6, restores the arrow and reloads
     * with the current category.
     */
    var popHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A value outside 0 to 6 still becomes sortIndex and reloads with sort code 1, leaving
            // the title text unchanged.
            if (msg.what != -2) sortIndex = msg.what
            when (msg.what) {
                -2 -> {
                    val drawable = ContextCompat.getDrawable(this@FundRankListNewActivity, R.drawable.icon_fund_rank_down)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    updownRateTitle.setCompoundDrawables(null, null, drawable, null)
                    // Returns early, so the -2 case neither changes the sort nor reloads.
                    return
                }
                0 -> {
                    sortIndex = 0
                    updownRateTitle.text = "日涨幅"
                }
                1 -> {
                    sortIndex = 1
                    updownRateTitle.text = "近一周"
                }
                2 -> {
                    sortIndex = 2
                    updownRateTitle.text = "近一月"
                }
                3 -> {
                    sortIndex = 3
                    updownRateTitle.text = "近三月"
                }
                4 -> {
                    sortIndex = 4
                    updownRateTitle.text = "近六月"
                }
                5 -> {
                    sortIndex = 5
                    updownRateTitle.text = "近一年"
                }
                6 -> {
                    sortIndex = 6
                    updownRateTitle.text = "成立以来"
                }
                else -> {}
            }
            val drawable = ContextCompat.getDrawable(this@FundRankListNewActivity, R.drawable.icon_fund_rank_down)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            updownRateTitle.setCompoundDrawables(null, null, drawable, null)
            this@FundRankListNewActivity.loadRankList(selectedTypeId.toString(), changeSortType(msg.what).toString())

        }

    }

    /** 设置事件 */
    private fun setEvent() {
        refreshLayout.setOnRefreshListener { refreshData() }
        //日涨幅箭头点击事件
        updownRateTitle.setOnClickListener {
            // The arrow switches to the up icon while the popup is open; popHandler sets the down
            // icon again for every message it handles.
            val drawable = ContextCompat.getDrawable(this, R.drawable.icon_fund_rank_up)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            updownRateTitle.setCompoundDrawables(null, null, drawable, null)
            // The popup receives the titles, the current sortIndex and popHandler, and its choice
            // comes back as a message to popHandler.
            SortPopupWindow(this, updownRateTitle, popHandler, rankTitles, sortIndex).show()
        }
    }


    /**
     * Binds each FundData row and also rewrites the column header above the list when the first
     * row is bound.
     */
    inner class RankAdapter : BaseQuickAdapter<FundData, BaseViewHolder>(
            R.layout.item_fundfragment_ranklist_inner) {

        override fun convert(helper: BaseViewHolder, item: FundData) {
            helper.setText(R.id.fundName, item.fundname)
            helper.setText(R.id.fundCode, item.fundcode)
            // value fills the updownrate column and riserate fills the foundUpdownrate column,
            // each coloured by riseFallColor of its own text.
            helper.setText(R.id.updownrate, item.value)
            helper.setText(R.id.foundUpdownrate, item.riserate)
            helper.setTextColor(R.id.updownrate, ChangeColorUtil.riseFallColor(item.value))
            helper.setTextColor(R.id.foundUpdownrate, ChangeColorUtil.riseFallColor(item.riserate))
            // The header changes only when position 0 is bound. With sortIndex 0 it shows the
            // title followed by the first fund's date, styled with NC4 at size 14; with any other
            // sort it shows the plain title.
            if (helper.adapterPosition == 0) {
                if (sortIndex == 0) {
                    fundNameTitle.text = ChangeColorUtil.formatTitle("基金名称(${item.date})",  "(${item.date})", R.color.NC4, 14)
                } else {
                    fundNameTitle.text = "基金名称"
                }
            }

            // The click listener is replaced on every bind, so a recycled row opens the fund it
            // currently shows.
            helper.itemView.setOnClickListener { openFundDetail(item, it) }
        }

        private fun openFundDetail(item: FundData, view: View) {
            // Passes the market type looked up from the fund's market, together with its inner
            // code, fund code, name, market and the fixed string "real".
            PlateNavigator.openFundDetail(MarketTypeManager.getMarketType(item.market), item.innercode, item.fundcode, item.fundname, item.market, "real")
        }
    }
}
