/*
 * Shows the fund home page: one page request fills the banners, menu icons, two recommendation
 * lists, the fund company grid, the footer and a rank list with a rank-type selector, and picking
 * a type fetches that type's top five. On first visibility initData builds the layout managers and
 * adapters and setEvent wires the listeners; onFragmentResume requests the page while response is
 * still null. A successful page load stores response, and the render methods then push slices of
 * it into the adapters. The fields response, fundList and selectedRankId are shared by the render
 * code, the radio listeners and RankAdapter's binding. Both requests store their callbacks in a
 * RequestConfig, and an ApiStringCallback dismisses any dialog and then invokes them.
 */
package com.talrevel.stock.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentFundBinding
import app.color.QuoteFormatter
import app.ext.setVisible
import network.RequestManager
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.FundCompanyListActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.ADLinkData
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundCompany
import com.talrevel.stock.data.entity.kotlinData.FundData
import com.talrevel.stock.data.entity.kotlinData.FundFragmentResponse
import com.talrevel.stock.data.entity.kotlinData.IndexData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.activity.FundCompanyActivity
import com.talrevel.stock.fund.activity.FundThemeListActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import com.umeng.analytics.MobclickAgent
import java.io.Serializable
import java.util.Timer
import util3.NetworkUtils
import util3.StockSubscribeUtil
import util3.StringUtils2

/**
 * 基金首页fragment
 */
class FundFragment : BaseFragment2(), View.OnClickListener {

    /**
     * Holds the rows the rank list shows. It comes from the page's ranklist.timedata or from a
     * rank-type request, and it is set to null when a rank-type request fails.
     */
    var fundList: List<FundData>? = null  // 基金榜单数据

    private var timer: Timer? = null

    private var _binding: FragmentFundBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the !! throws outside that
     * window. The offline branch of requestData goes through _binding? for this reason.
     */
    private val binding get() = _binding!!

    // 当前选中的榜单类型ID
    private var selectedRankId = 0

    // Adapters
    private var bannerAdapter: BannerAdapter? = null
    private var menuIconAdapter: MenuIconAdapter? = null
    private var companyAdapter: FundCompanyAdapter? = null
    private var recommendAdapter: RecommandAdapter? = null
    private var recommend2Adapter: RecommandAdapter? = null
    private var indexAdapter: IndexAdapter? = null
    /**
     * Reads selectedRankId from the outer fragment when it binds, so its columns follow whichever
     * rank type was last checked.
     */
    private var rankAdapter: RankAdapter? = null

    // 网络接口响应对象
    var response: FundFragmentResponse? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_fund
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentFundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * initData must run before setEvent, and before any render, because the render methods reach
     * the adapters through ?. and update nothing while those adapters are still null.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        initData()
        setEvent()
    }

    /**
     * A non-null response marks the page as loaded, so resuming only fetches again after a load
     * that never succeeded; a loaded page refreshes only through pull-to-refresh.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        if (response == null) {
            requestData()
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        timer?.cancel()
        timer = null
    }

    /**
     * Fetches the whole page with the user token as the only parameter. Offline, it ends the
     * refresh spinner and shows a toast without sending anything.
     */
    override fun requestData() {
        super.requestData()
        if (!NetworkUtils.isConnected()) {
            // Goes through _binding here, so this path does not throw when the view has already
            // been destroyed.
            _binding?.refreshLayout?.finishRefresh()
            ToastTool.showToast("请检测网络连接")
        } else {
            val userToken = UserSession.getUserToken()
            val params = arrayListOf(
                KeyValueData("usertoken", userToken)
            )
            val request = RequestConfig<BaseResponse<FundFragmentResponse>>()
            request.setRetryCount(900)
            request.setParams(params)
            request.setCacheEnabled(false)
            // Stores response before rendering because every render method reads the field. The
            // rank rows are reset to timedata and refreshed with 0, so the default list shows
            // whatever type was picked before.
            request.setSuccess {
                binding.refreshLayout.finishRefresh()

                response = it.data
                renderBanners()
                renderIcons()
                renderRecommands()
                fundList = response?.ranklist?.timedata
                refreshRankList(0)
                renderCompanySection(it.data)
                // The type buttons are rebuilt last, after the rank rows; each button is checked
                // when its type equals the surviving selectedRankId.
                renderRankTypes()
            }
            request.setError { e ->
                binding.refreshLayout.finishRefresh()
                e?.printStackTrace()
            }
            // Any dialog shown here is dismissed in both callback branches below, before the
            // stored success or error lambda runs.
            if (request.isShowDialog()) {
                activity?.showDialog(0)
            }
            // The returned handle is added to mDisposables. The callback only forwards to the
            // lambdas stored in request, so their order is dialog dismissal, then the lambda, then
            // the error toast or the isFirstTag update.
            mDisposables.add(
                RequestManager.request(
                    request.isPost(), request.isEncrypt(), request.isZip(), request.isJsonBody(), request.isNeedToken(),
                    request.getRetryCount(), request.getParams(), request.getExtraParams(),
                    object : ApiStringCallback<BaseResponse<FundFragmentResponse>>(request.getType(), request.getResultClass()) {
                        override fun onApiError(e: ApiException?) {
                            if (request.isShowDialog()) {
                                activity?.dismissDialog(0)
                            }
                            request.getError()?.invoke(e)
                            if (request.isShowErrorToast()) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        override fun onSuccess(data: BaseResponse<FundFragmentResponse>) {
                            if (request.isShowDialog()) {
                                activity?.dismissDialog(0)
                            }
                            request.getSuccess()?.invoke(data)
                            // Cleared only after a success, and reported back through isFirst().
                            // The same isFirstTag field is also cleared by the rank-type request.
                            isFirstTag = false
                        }

                        override fun isFirst(): Boolean {
                            return isFirstTag
                        }
                    }
                )
            )
        }
    }

    /**
     * Replaces every button in rgFundType with one per entry of ranktypelist. A null or empty list
     * returns early and leaves the existing buttons in place.
     */
    fun renderRankTypes() {
        val rankTypes = response?.ranktypelist
        if (rankTypes.isNullOrEmpty()) return
        binding.rgFundType.removeAllViews()
        rankTypes.forEachIndexed { index, fundTypeData ->
            val radioButton = RadioButton(baseActivity)
            radioButton.setBackgroundResource(R.drawable.radio_fundfragment)
            radioButton.setButtonDrawable(android.R.color.transparent)
            radioButton.setPadding(DensityUtils.dp(8), DensityUtils.dp(5), DensityUtils.dp(8), DensityUtils.dp(5))
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            radioButton.gravity = Gravity.CENTER

            // The type string must parse as an integer, since toInt throws otherwise. The button
            // whose type equals selectedRankId starts checked and gets the highlight color; all
            // others get the normal color.
            if (fundTypeData.type.toInt() == selectedRankId) {
                radioButton.setTextColor(baseActivity.getResColor(R.color.NC15))
                radioButton.setChecked(true)
            } else {
                radioButton.setTextColor(baseActivity.getResColor(R.color.NC1))
                radioButton.setChecked(false)
            }

            val params = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, DensityUtils.dp(12), 0)
            // Every button has a 12dp right margin, and the last one gets 20dp instead, for
            // example the third of three types.
            if (index == rankTypes.size - 1) params.setMargins(0, 0, DensityUtils.dp(20), 0)
            radioButton.layoutParams = params
            // The view id is the rank type itself, so selectedRankId, RadioGroup.check and the
            // ranking screen all work in rank-type values.
            radioButton.id = fundTypeData.type.toInt()
            radioButton.text = fundTypeData.typename
            binding.rgFundType.addView(radioButton)
            // Attached after the initial setChecked call, so building the buttons does not fire
            // this listener or start a rank request. After that it runs on both check and uncheck.
            radioButton.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    compoundButton.setTextColor(baseActivity.getResColor(R.color.NC15))
                    selectedRankId = compoundButton.id
                    loadFundRank(fundTypeData.type, fundTypeData.sorttype)
                } else {
                    compoundButton.setTextColor(baseActivity.getResColor(R.color.NC1))
                }
                val tv2 =
                    binding.itemTitle3.container.findViewById<TextView>(R.id.fund_list_title2)
                val tv3 =
                    binding.itemTitle3.container.findViewById<TextView>(R.id.fund_list_title3)

                // The header texts are recomputed on every check change from selectedRankId. Rank
                // id 8 (money fund) swaps the two value columns to the 7-day annualized yield and
                // the per-ten-thousand-units income headings.
                if (selectedRankId == 8) {
                    // 货币基金
                    tv2.text = "7日年化"
                    tv3.text = "万份收益"
                } else {
                    tv2.text = "净值"
                    tv3.text = "日涨幅"
                }


            }
        }
    }

    /**
     * Fetches the top 5 funds for one rank type and sort type. Offline, it shows a toast and
     * leaves the list as it is.
     */
    private fun loadFundRank(type: String, sortType: String) {
        if (!NetworkUtils.isConnected()) {
            ToastTool.showToast("请检测网络连接")
        } else {
            val params = arrayListOf(
                KeyValueData("type", type),
                KeyValueData("sorttype", sortType),
                KeyValueData("count", 5)
            )

            val request = RequestConfig<BaseResponse<List<FundData>>>()
            request.setRetryCount(336)
            request.setParams(params)
            request.setCacheEnabled(false)
            // An empty or null result falls back to the page's default list inside
            // refreshRankList, not to the empty view.
            request.setSuccess {
                fundList = it.data
                refreshRankList(type.toInt())
            }
            // Clearing the adapter lets the empty view set in initData show.
            request.setError {
                fundList = null
                rankAdapter?.setNewData(null)
            }
            if (request.isShowDialog()) {
                activity?.showDialog(0)
            }
            mDisposables.add(
                RequestManager.request(
                    request.isPost(), request.isEncrypt(), request.isZip(), request.isJsonBody(), request.isNeedToken(),
                    request.getRetryCount(), request.getParams(), request.getExtraParams(),
                    object : ApiStringCallback<BaseResponse<List<FundData>>>(request.getType(), request.getResultClass()) {
                        override fun onApiError(e: ApiException?) {
                            if (request.isShowDialog()) {
                                activity?.dismissDialog(0)
                            }
                            request.getError()?.invoke(e)
                            if (request.isShowErrorToast()) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        override fun onSuccess(data: BaseResponse<List<FundData>>) {
                            if (request.isShowDialog()) {
                                activity?.dismissDialog(0)
                            }
                            request.getSuccess()?.invoke(data)
                            isFirstTag = false
                        }

                        override fun isFirst(): Boolean {
                            return isFirstTag
                        }
                    }
                )
            )
        }
    }

    /**
     * Hides the banner strip when the page has no banners; otherwise it shows the strip and
     * replaces the adapter data.
     */
    fun renderBanners() {
        if (response?.banners.isNullOrEmpty()) {
            binding.bannerRecyclerView.visibility = View.GONE
        } else {
            binding.bannerRecyclerView.visibility = View.VISIBLE
            bannerAdapter?.setNewData(response?.banners)
        }
    }

    /**
     * A null list is skipped, so that adapter keeps whatever it showed before.
     */
    fun renderRecommands() {
        response?.fundsrecommend?.let { recommendAdapter?.setNewData(it) }
        response?.fundsrecommend2?.let { recommend2Adapter?.setNewData(it) }
    }

    /**
     * Does nothing until a page response exists. The menu shows icon2 from the response.
     */
    fun renderIcons() {
        val data = response ?: return
        menuIconAdapter?.setNewData(data.icon2)
    }

    /**
     * Takes the response as a parameter, and fund.ctypes is read without a null check, so the page
     * data must include fund.
     */
    fun renderCompanySection(response: FundFragmentResponse) {
        if (StringUtils2.isEmptyList(response.fund.ctypes)) {
            binding.fundCompanyLayout.setVisible(false)
        } else {
            binding.fundCompanyLayout.setVisible(true)
            val originalList = response.fund.ctypes
            // Caps the grid at six companies; for example, 9 companies show the first 6 and 4
            // companies show all 4. The full list still goes to the more-companies screen in
            // onClick.
            val limit = if (originalList.size < 6) originalList.size else 6
            companyAdapter?.setNewData(originalList.subList(0, limit))
        }

        // Without a bottom object the footer views keep their previous text and listeners.
        response.bottom?.let { tip ->
            binding.footerTip1.setText(tip.name)
            binding.footerTip2.setText(tip.subname)
            binding.footerTip3.setText(tip.text)
            binding.footerTip3.setOnClickListener {
                AppNavigator.openWebUrl(tip.url)
            }
            binding.footerTip4.setText(tip.tips)
            binding.customTel.setText(tip.tel)
            binding.customTel.setOnClickListener {
                if (!StringUtils2.isEmptyText(tip.tel)) {
                    // Dials the part after the full-width colon, so "热线：12345" dials "12345".
                    // Without a colon, indexOf returns -1, the start becomes 0 and the whole
                    // string is dialed.
                    val phone = tip.tel.substring(tip.tel.indexOf("：") + 1, tip.tel.length)
                    StockSubscribeUtil.dialPhone(baseActivity, phone)
                }
            }
        }
    }

    /**
     * moreCompany is handled by this fragment's onClick, while the other two controls use lambdas.
     */
    fun setEvent() {
        binding.moreCompany.setOnClickListener(this)

        binding.refreshLayout.setOnRefreshListener {
            // Checking id 0 unchecks the current type button (unless a type has id 0). That
            // button's listener runs with false, and the reload then rebuilds the buttons from the
            // still-stored selectedRankId.
            binding.rgFundType.check(0)
            requestData()
        }

        // Opens the ranking screen on the type currently selected, or on 0 if none has been
        // picked.
        binding.moreRanking.setOnClickListener {
            FundNavigator.openRanking(selectedRankId)
        }
    }

    /**
     * Creates each list's layout manager and adapter once. The menu grid has 4 columns and the
     * company grid has 3, so the six-company cap fills two rows.
     */
    @SuppressLint("WrongConstant")
    private fun initData() {
        // Initialize Banner
        binding.bannerRecyclerView.layoutManager = LinearLayoutManager(baseActivity).apply { orientation = LinearLayoutManager.HORIZONTAL }
        bannerAdapter = BannerAdapter()
        binding.bannerRecyclerView.adapter = bannerAdapter

        // Initialize Menu Icons
        binding.menuRecyclerView.layoutManager = GridLayoutManager(baseActivity, 4)
        menuIconAdapter = MenuIconAdapter()
        binding.menuRecyclerView.adapter = menuIconAdapter

        // Initialize Company
        binding.fundCompanyRecyclerView.layoutManager = GridLayoutManager(baseActivity, 3)
        companyAdapter = FundCompanyAdapter()
        binding.fundCompanyRecyclerView.adapter = companyAdapter

        // Initialize Recommends
        binding.list1RecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        recommendAdapter = RecommandAdapter()
        binding.list1RecyclerView.adapter = recommendAdapter

        binding.list2RecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        recommend2Adapter = RecommandAdapter()
        binding.list2RecyclerView.adapter = recommend2Adapter

        binding.indexRecyclerView.layoutManager = LinearLayoutManager(baseActivity).apply { orientation = LinearLayoutManager.HORIZONTAL }
        indexAdapter = IndexAdapter()
        binding.indexRecyclerView.adapter = indexAdapter


        binding.list3RecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        rankAdapter = RankAdapter()
        binding.list3RecyclerView.adapter = rankAdapter
        // The empty view shows only while the rank adapter has no rows, for example after a failed
        // rank-type request.
        rankAdapter?.setEmptyView(createEmptyView(binding.list3RecyclerView))
    }

    /**
     * Inflates the shared empty layout with the no-data image and sizes it to the full screen
     * width.
     */
    private fun createEmptyView(recyclerView: RecyclerView): View {
        val view = layoutInflater.inflate(R.layout.ngw_list_empty, recyclerView, false)
        val imageView = view.findViewById<ImageView>(R.id.emptyImg)
        imageView.setImageResource(R.drawable.fund_trade_no_data)
        val params = view.layoutParams
        params.width = DeviceInfo.screenWidth
        val screenHeight = DeviceInfo.screenHeight
        // Uses two sixths of the screen height; a 1920-pixel screen gives 1920 / 6 * 2 = 640.
        val marginHeight = (screenHeight / 6 * 2).toInt()
        params.height = marginHeight
        return view
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.moreCompany -> {
                // Open more companies
                val intent = Intent(baseActivity, FundCompanyListActivity::class.java)
                // Sends the company list as a Serializable extra under the key "companyList",
                // uncapped, unlike the six-item grid.
                intent.putExtra("companyList", this.response?.fund?.ctypes as Serializable?)
                startActivity(intent)
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. Callers pass 0 after the page load and the
     * rank type after a rank-type request. A value of 0, or a fetched list that is null or empty,
     * puts the page response's timedata back in place. So an empty rank-type result shows the
     * default list rather than the empty view.
     */
    fun refreshRankList(selectedRankId: Int) {
        if (fundList.isNullOrEmpty() || selectedRankId == 0) {
            fundList = response?.ranklist?.timedata
        }
        rankAdapter?.setNewData(fundList)
    }

    // --- Adapters ---
    inner class BannerAdapter : BaseQuickAdapter<ADLinkData, BaseViewHolder>(R.layout.item_fundfragment_banner) {
        /**
         * Loads each banner image with a default drawable; a tap opens the item's url in a web
         * page titled with the item title.
         */
        override fun convert(helper: BaseViewHolder, item: ADLinkData) {
            val imageView = helper.getView<ImageView>(R.id.imageView)
            StringUtils2.loadBannerImage(item.img, imageView, R.drawable.banner_default)
            helper.itemView.setOnClickListener {
                AppNavigator.openWebWithTitle(item.url, item.title)
            }
        }
    }

    inner class MenuIconAdapter : BaseQuickAdapter<ADLinkData, BaseViewHolder>(R.layout.item_fund_top_more) {
        override fun convert(helper: BaseViewHolder, item: ADLinkData) {
            val imageView = helper.getView<ImageView>(R.id.iv_fund_top)
            helper.setText(R.id.tv_fund_more_name, item.name)
            StringUtils2.loadMenuIcon(item.img, imageView, R.drawable.my_icon_txmoren, 320, true, true)

            helper.itemView.setOnClickListener {
                // Dispatches on the item's type string, and each handled type also records its own
                // analytics event. Any other type does nothing on tap.
                when (item.type) {
                    "406" -> {
                        FundNavigator.openCashHomeIfLogin(UserSession.getUserId())
                        MobclickAgent.onEvent(baseActivity, "fundicon4")
                    }
                    "5" -> {
                        AppNavigator.openWebWithTitle(item.url, item.name)
                        MobclickAgent.onEvent(baseActivity, "fundicon2")
                    }
                    "3" -> {
                        baseActivity.moveNextActivity(FundThemeListActivity::class.java, null)
                        MobclickAgent.onEvent(baseActivity, "fundicon3")
                    }
                    "2" -> {
                        FundNavigator.openRanking(0)
                        MobclickAgent.onEvent(baseActivity, "fundicon1")
                    }
                }
            }
        }
    }

    inner class FundCompanyAdapter : BaseQuickAdapter<FundCompany, BaseViewHolder>(R.layout.item_fundfragment_company) {
        override fun convert(helper: BaseViewHolder, item: FundCompany) {
            val imageView = helper.getView<ImageView>(R.id.fundCompanyIcon)
            StringUtils2.loadCompanyImage(item.url, imageView, R.drawable.my_icon_txmoren)
            helper.setText(R.id.companyName, item.ctypename)
            helper.itemView.setOnClickListener {
                val context = ActivityRequestContext()
                // Sends the company's fundcode as the request context's stockCode. The host
                // context must be a SystemBasicActivity for the cast in the next line.
                context.stockCode = item.fundcode
                (mContext as SystemBasicActivity).moveNextActivity(FundCompanyActivity::class.java, context)
            }
        }
    }

    inner class RecommandAdapter : BaseQuickAdapter<FundData, BaseViewHolder>(R.layout.item_fundfragment_list) {
        override fun convert(helper: BaseViewHolder, item: FundData) {
            helper.setText(R.id.fundName, item.fundname)
            helper.setText(R.id.fundCode, item.fundcode)

            // Only row 0 sets the column headers, so the titles come from the first item.
            // fundListType 1 writes itemTitle1's headers, 2 writes fundList2Title's headers, and
            // any other value changes neither.
            if(helper.layoutPosition==0){
                if (!TextUtils.isEmpty(item.data1Name)) {
                    if (item.fundListType == 1) {
                        binding.itemTitle1.fundListTitle2.text = item.data1Name
                    } else if (item.fundListType == 2) {
                        binding.fundList2Title2.text = item.data1Name
                    }
                } else {
                    if (item.fundListType == 1) {
                        binding.itemTitle1.fundListTitle2.text = "近一周涨幅"
                    } else if (item.fundListType == 2) {
                        binding.fundList2Title2.text = "近一周涨幅"
                    }
                }

                if (!TextUtils.isEmpty(item.data2Name)) {
                    if (item.fundListType == 1) {
                        binding.itemTitle1.fundListTitle3.text = item.data2Name
                    } else if (item.fundListType == 2) {
                        binding.fundList2Title3.text = item.data2Name
                    }
                } else {
                    if (item.fundListType == 1) {
                        binding.itemTitle1.fundListTitle3.text = "成立以来涨幅"
                    } else if (item.fundListType == 2) {
                        binding.fundList2Title3.text = "成立以来涨幅"
                    }
                }
            }



            // Empty values show "--" and still go through QuoteFormatter for their color, so both
            // columns always get a text and a color.
            if (!TextUtils.isEmpty(item.data1Value)) {
                helper.setText(R.id.updownrate, item.data1Value)
                helper.setTextColor(R.id.updownrate, QuoteFormatter.getChangeColorSkin(item.data1Value))
            } else {
                helper.setText(R.id.updownrate, "--")
                helper.setTextColor(R.id.updownrate, QuoteFormatter.getChangeColorSkin("--"))
            }

            if (!TextUtils.isEmpty(item.data2Value)) {
                helper.setText(R.id.foundUpdownrate, item.data2Value)
                helper.setTextColor(R.id.foundUpdownrate, QuoteFormatter.getChangeColorSkin(item.data2Value))
            } else {
                helper.setText(R.id.foundUpdownrate, "--")
                helper.setTextColor(R.id.foundUpdownrate, QuoteFormatter.getChangeColorSkin("--"))
            }

            helper.itemView.setOnClickListener {
                AppNavigator.openFundGroup(
                    StockMarketUtils.getStockTypeCode(item.market),
                    item.innercode, item.fundcode, item.fundname,
                    item.market, "real"
                )
            }
        }
    }

    inner class IndexAdapter : BaseQuickAdapter<IndexData, BaseViewHolder>(R.layout.item_fundfragment_index) {
        override fun convert(helper: BaseViewHolder, item: IndexData) {
            helper.setText(R.id.indexName, item.indexname)
            helper.setText(R.id.indexValue, item.nowv)
            helper.setText(R.id.indexUpdown, item.updown)
            helper.setText(R.id.indexUpdownRate, item.updownrate)

            helper.setTextColor(R.id.indexName, QuoteFormatter.getChangeColorSkin(item.updown))
            helper.setTextColor(R.id.indexValue, QuoteFormatter.getChangeColorSkin(item.updown))
            helper.setTextColor(R.id.indexUpdown, QuoteFormatter.getChangeColorSkin(item.updown))
            helper.setTextColor(R.id.indexUpdownRate, QuoteFormatter.getChangeColorSkin(item.updownrate))

            // The sign of updown picks the arrow and the background tint. Text with neither a
            // leading "+" nor a leading "-" gets no arrow and the neutral tint.
            var drawableArrow: Drawable? = null
            if (item.updown.startsWith("+")) {
                drawableArrow = baseActivity.resources.getDrawable(R.drawable.index_arrow_red)
                helper.setBackgroundColor(R.id.indexBg, Color.parseColor("#0cFF424A"))
            } else if (item.updown.startsWith("-")) {
                drawableArrow = baseActivity.resources.getDrawable(R.drawable.index_arrow_green)
                helper.setBackgroundColor(R.id.indexBg, Color.parseColor("#0c00A93B"))
            } else {
                helper.setBackgroundColor(R.id.indexBg, Color.parseColor("#0c66687F"))
            }

            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // set to its minimum size first; a null arrow clears the drawable.
            drawableArrow?.setBounds(0, 0, drawableArrow.minimumWidth, drawableArrow.minimumHeight)
            helper.getView<TextView>(R.id.indexName).setCompoundDrawables(null, null, drawableArrow, null)
        }
    }

    inner class RankAdapter : BaseQuickAdapter<FundData, BaseViewHolder>(R.layout.item_fundfragment_ranklist) {
        override fun convert(helper: BaseViewHolder, item: FundData) {
            helper.setText(R.id.fundName, item.fundname)
            helper.setText(R.id.fundCode, item.fundcode)

            // Read at bind time from the outer field, so rows bound after a type change use the
            // new columns.
            var isMoney = (selectedRankId == 8)

            if (!isMoney) {
                // 正常处理
                helper.setText(R.id.updownrate, item.netvaluedisplay)
                helper.setText(R.id.foundUpdownrate, item.riserate)
                // The displayed text is netvaluedisplay, but its color comes from item.value.
                helper.setTextColor(R.id.updownrate, QuoteFormatter.getChangeColorSkin(item.value))
                helper.setTextColor(R.id.foundUpdownrate, QuoteFormatter.getChangeColorSkin(item.riserate))
            } else {
                // 货币基金
                helper.setText(R.id.updownrate, item.monetarylatestweeklyyielddisplay)
                helper.setText(R.id.foundUpdownrate, item.monetarydailyprofitdisplay)
                helper.setTextColor(R.id.updownrate, QuoteFormatter.getChangeColorSkin(item.monetarylatestweeklyyielddisplay))
                helper.setTextColor(R.id.foundUpdownrate, QuoteFormatter.getChangeColorSkin(item.monetarydailyprofitdisplay))
            }

            helper.itemView.setOnClickListener {
                AppNavigator.openFundGroup(
                    StockMarketUtils.getStockTypeCode(item.market),
                    item.innercode, item.fundcode, item.fundname,
                    item.market, "real"
                )
            }
        }
    }

    companion object {
        fun create(): FundFragment {
            val args = Bundle()
            val fragment = FundFragment()
            // Marks the fragment for lazy inflation and attaches an empty arguments bundle.
            fragment.setInflateLazy(true)
            fragment.arguments = args
            return fragment
        }
    }
}
