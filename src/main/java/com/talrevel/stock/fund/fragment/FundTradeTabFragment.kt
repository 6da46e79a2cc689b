/*
 * Shows the fund trading tab: a header with total assets, latest and cumulative income, pending
 * and in-transit amounts, a risk-assessment banner, and a list of holdings grouped by fund type.
 * Each resume reads the amount-visibility preference and then fires two independent requests, one
 * for the account-opening state and one for all positions. Both success paths end in
 * updateAssetsView, so the list is redrawn whichever order they return in. The showAmount flag and
 * assetsData are shared by the header code and the inner row providers, which all mask values
 * through setMaskedText. The nested callback classes relay network results back into the
 * RequestConfig lambdas.
 */
package com.talrevel.stock.fund.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TradeTabBinding
import androidx.core.content.ContextCompat
import app.ext.setVisible
import network.RequestExecutor
import app.color.QuoteFormatter
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.ui2.StatusBarHelper
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.main.fragment.find.genius.provider.BaseLiveViewHolder
import com.talrevel.stock.data.entity.FundOpenAccountResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean.FundTypeData
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.FundGroupPostionListActivity
import com.talrevel.stock.fund.activity.FundTradePrivatePositionListActivity
import com.talrevel.stock.fund.activity.FundTradeProfitDetailsActivity
import com.talrevel.stock.fund.activity.FundTradePublicPositionListActivity
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type
import util3.NetworkUtils
import util3.StringUtils2

class FundTradeTabFragment : BaseFragment2(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. The non-null getter below throws while it
     * is null, so every binding access, including those inside request lambdas, must run while the
     * view exists.
     */
    private var _binding: TradeTabBinding? = null
    private val binding get() = _binding!!

    companion object FragmentFactory {

        /**
         * Sets the lazy-inflate flag on the new instance before returning it.
         */
        fun newInstance(): FundTradeTabFragment {
            return FundTradeTabFragment().apply {
                setInflateLazy(true)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_trade_tab

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated with attachToRoot false; the caller attaches the returned rootView.
        _binding = TradeTabBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    /**
     * One-time setup: styles the title bar and shows the loading tip over contentLayout, then
     * builds the list and wires listeners. The loading tip is later hidden by the request
     * callbacks.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        StatusBarHelper.fitStatusBar(binding.mainTitle.titleLayout, context)
        setVisible(binding.mainTitle.mainTitleLine, false)
        binding.mainTitle.titleName.text = "基金交易"
        // 隐藏返回按钮
        setVisible(binding.mainTitle.titleBackBtn, false)
        setTipView(binding.contentLayout)
        tipsHelper?.showLoading(true)
        binding.mainTitle.titleLayout.setBackgroundColor(Color.TRANSPARENT)
        initData()
        setEvent()
    }

    /**
     * Runs on every resume, so both requests fire again each time the tab comes back.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        val showTag = SharedPreferencesManager.getString2(context, "fund_asset_show_tag")
        // An empty or "0" stored tag means amounts are shown; "1", written by the title toggle,
        // hides them.
        showAmount = TextUtils.isEmpty(showTag) || "0" == showTag
        // The title's activated state is kept equal to showAmount so onClick can read the current
        // state from the view.
        binding.tvSumAssetsTitle.isActivated = TextUtils.isEmpty(showTag) || "0" == showTag
        checkOpenAccount()
        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private var listAdapter: FundListAdapter? = null
    private fun initData() {
        binding.tradeTabRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        // The adapter starts with no data; rows arrive only through updateAssetsView.
        listAdapter = FundListAdapter()
        binding.tradeTabRecyclerView.adapter = listAdapter
        binding.tradeTabRecyclerView.addItemDecoration(
            ItemDecorationBuilder(baseActivity)
                .setType(4)
                .setMarginExtra(dpToPxInt(8))
                .build()
        )
    }

    /**
     * 开户检测
     */
    private fun checkOpenAccount() {
        // Offline, it only shows a toast and returns; unlike refreshData it leaves the loading tip
        // and the refresh indicator as they are.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }
        // Caching is off and the user token is the only parameter; the lambdas below are invoked
        // by OpenAccountCallback, which also handles the dialog and toast flags.
        val config = RequestConfig<ResultBean<FundOpenAccountResponse>>().apply {
            retryCount = 916
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken())
            )
            cacheEnabled = false
            // After storing the response and redrawing, it decides the risk banner: shown only
            // when FUND_IDENTIFY_STEP is 4 and needMakeUpRiskTest is 1 or 2. Step 4 with any other
            // state, or any other step, hides it.
            successCallback = { response ->
                UserSession.saveOpenAccountResponse(response.data)
                // the positions (1059) may have come back first, while the step was not yet known
                updateAssetsView()

                val openAccountState =
                    MyApplication.getInstance().openAccountResponse.needMakeUpRiskTest

                if (MyApplication.getInstance().FUND_IDENTIFY_STEP == 4) {
                    setVisible(binding.riskTipLayout, true)
                    when (openAccountState) {
                        //未测评
                        1 -> {
                            binding.riskTip.text = "完成风险测评，开启基金投资"
                        }
                        //测评过期
                        2 -> {
                            binding.riskTip.text = "您的风险测评已过期，请重新测评"
                        }
                        else -> setVisible(binding.riskTipLayout, false)
                    }
                } else {
                    setVisible(binding.riskTipLayout, false)
                }
            }
            // On failure only the loading tip is hidden; the banner and assets keep whatever they
            // showed before.
            errorCallback = {
                tipsHelper?.hideLoading()
                it?.displayMessage
            }
        }
        // Dialog 0 shown here is dismissed by the callback's onSuccess or onApiError under the
        // same loadingShown check.
        if (config.loadingShown) {
            activity?.showDialog(0)
        }
        // The execute result is kept in mDisposables together with the fragment's other requests.
        mDisposables.add(
            RequestExecutor.execute(
                config.cacheEnabled, config.encrypted, config.postRequest, config.needLogin, config.autoRetry,
                config.retryCount, config.params, config.headers,
                OpenAccountCallback(config, this, config.type, config.dataClass)
            )
        )
    }

    private fun refreshData() {
        // The offline return and both callbacks all stop the pull-to-refresh animation and hide
        // the loading tip, so a refresh started by the swipe listener ends its spinner on every
        // exit path.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            return
        }
        val config = RequestConfig<ResultBean<FundPostionAllBean.FundPostionAllData>>().apply {
            retryCount = 1059
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken())
            )
            cacheEnabled = false
            // Stores the positions before redrawing so later visibility toggles and tip popups use
            // the same snapshot.
            successCallback = { response ->
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                assetsData = response.data
                updateAssetsView()
            }
            errorCallback = { tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                it?.displayMessage
            }
        }
        if (config.loadingShown) {
            activity?.showDialog(0)
        }
        mDisposables.add(
            RequestExecutor.execute(
                config.cacheEnabled, config.encrypted, config.postRequest, config.needLogin, config.autoRetry,
                config.retryCount, config.params, config.headers,
                PositionRefreshCallback(config, this, config.type, config.dataClass)
            )
        )
    }

    /**
     * Last positions snapshot; null until the first positions success, and while null,
     * updateAssetsView, updateAssetsTips and the toggle redraw do nothing and the in-transit popup
     * gets no tip.
     */
    private var assetsData: FundPostionAllBean.FundPostionAllData? = null
    /**
     * true shows real amounts, false shows "****"; read by setMaskedText for the header and for
     * every provider's rows.
     */
    private var showAmount = true

    private fun setEvent() {
        binding.onWayAssetLayout.setOnClickListener(this)
        binding.tvSumAssetsTitle.setOnClickListener(this)
        binding.profitDetailsBtn.setOnClickListener(this)
        binding.goSchedule.setOnClickListener(this)
        binding.goHistory.setOnClickListener(this)
        binding.riskTipLayout.setOnClickListener(this)
        // Pull-to-refresh reloads only the positions, not the account-opening state.
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.onWayAssetLayout -> {
                StringUtils2.showTipPopup(
                    baseActivity, binding.onWayAssetLayout,
                    "在途资产", assetsData?.inTransitAssetsTip, true, null
                )
            }
            // 切换资产显示状态 - 点击标题显示/隐藏金额
            R.id.tv_sum_assets_title -> {
                // Flips the state read from the title view and persists it: shown is stored as
                // "0", hidden as "1", matching what onFragmentResume reads. E.g. activated true
                // gives newState false, "1" is saved and all amounts become "****".
                val newState = !binding.tvSumAssetsTitle.isActivated
                SharedPreferencesManager.putString(
                    baseActivity, "fund_asset_show_tag",
                    if (newState) "0" else "1"
                )
                showAmount = newState
                binding.tvSumAssetsTitle.isActivated = newState
                val data = assetsData
                if (data != null) {
                    setMaskedText(binding.tvSumAssets, data.totalAssets)
                    setMaskedText(binding.tvTabValue1, data.totalLatestIncome)
                    setMaskedText(binding.tvTabValue3, data.totalAccumIncome)
                    updateAssetsTips()
                }
                // Rows also render through setMaskedText, so they must be rebound to pick up the
                // new showAmount.
                listAdapter?.notifyDataSetChanged()
            }
            R.id.profitDetailsBtn -> {
                moveNextActivity(FundTradeProfitDetailsActivity::class.java, null)
            }
            //交易计划
            R.id.go_schedule -> {
                FundNavigator.openScheduleManage()
            }
            R.id.go_history -> {
                FundNavigator.openTradeAllRecord(0)
            }
            //去测评
            R.id.riskTipLayout -> {
                // The page opens only once an open-account response exists; its testurl is the
                // target.
                if(MyApplication.getInstance().openAccountResponse!=null) FundNavigator.openWebPage(
                    "",
                    MyApplication.getInstance().openAccountResponse.testurl
                )
            }
        }
    }

    /**
     * 颜色：收益>0 #FF424A / 收益<0 #00A93B / 收益=0 #202029
     */
    fun colorForIncome(value: Double): Int {
        // Chooses by sign only: positive, negative and exactly zero each map to one of the three
        // colours listed above. NaN fails both comparisons and takes the zero colour.
        return when {
            value > 0 -> -48566
            value < 0 -> -16733893
            else -> -14671831
        }
    }

    /**
     * When shown, the text is parsed with QuoteFormatter.parsePercent and coloured by its sign;
     * when hidden it becomes "****" in NC1. tvSumAssets keeps its layout colour either way. Row
     * code that passes asset values resets value1 to NC1 afterwards, so only income fields keep
     * the sign colour.
     */
    private fun setMaskedText(tv: TextView, raw: String) {
        val text = if (showAmount) raw else "****"
        val color = if (showAmount) colorForIncome(QuoteFormatter.parsePercent(text)) else ContextCompat.getColor(baseActivity,R.color.NC1)
        tv.text = text
        if (tv != binding.tvSumAssets) {
            tv.setTextColor(color)
        }
    }

    /**
     * Returns early until positions have arrived. At FUND_IDENTIFY_STEP 4 the rows come from
     * data.items; any other step clears the list and installs the empty view, whose button then
     * leads to account opening.
     */
    private fun updateAssetsView() {
        val data = assetsData ?: return
        setMaskedText(binding.tvSumAssets, data.totalAssets)
        setMaskedText(binding.tvTabValue1, data.totalLatestIncome)
        setMaskedText(binding.tvTabValue3, data.totalAccumIncome)
        updateAssetsTips()
        if (4 == MyApplication.getInstance().FUND_IDENTIFY_STEP) {
            listAdapter?.setNewData(data.items)
        } else {
            listAdapter?.setNewData(null)
            listAdapter?.emptyView = createEmptyView(binding.tradeTabRecyclerView)
        }
    }

    /**
     * Amounts equal to "0" or "0.00" count as none and hide their line; e.g. "0.00" hides the
     * pending line while "12.50" shows "买入待确认：12.50", or the masked form when amounts are hidden.
     */
    private fun updateAssetsTips() {
        val data = assetsData ?: return
        // 收益标题含日期
        if (!StringUtils2.isEmpty(data.latestIncomeDate)) {
            binding.tvTabValueTitle1.text = "最新收益(${data.latestIncomeDate})"
        } else {
            binding.tvTabValueTitle1.text = "最新收益"
        }
        // 买入待确认资产
        if (!StringUtils2.isEmpty(data.totalConfirmingAssets)
            && data.totalConfirmingAssets != "0"
            && data.totalConfirmingAssets != "0.00"
        ) {
            setVisible(binding.tvWayValue, true)
            if(!showAmount) {
                binding.tvWayValue.text = "买入待确认：****";
            } else {
                binding.tvWayValue.text = "买入待确认：${data.totalConfirmingAssets}"
            }
        } else {
            binding.tvWayValue.visibility = View.GONE
        }
        // 在途资产
        if (!StringUtils2.isEmpty(data.totalInTransitAssets)
            && data.totalInTransitAssets != "0"
            && data.totalInTransitAssets != "0.00"
        ){
            setVisible(binding.onWayAssetLayout, true)
            if(!showAmount) {
                binding.tvOnwayValue.text = "：****";
            } else {
                binding.tvOnwayValue.text = "：${data.totalInTransitAssets}"
            }
        } else {
            setVisible(binding.onWayAssetLayout, false)
        }
    }


    /**
     * Builds a fresh footer on each call, sized to the screen width and two thirds of the screen
     * height with integer division first, e.g. 2340 / 3 * 2 = 1560. Below step 4 it shows the
     * open-account prompt; at step 4 it shows the no-holdings image and a market link.
     */
    @SuppressLint("SetTextI18n")
    private fun createEmptyView(recyclerView: RecyclerView): View {
        val view = layoutInflater.inflate(R.layout.footer_fund_assets_new_home, recyclerView, false)
        view.findViewById<LinearLayout>(R.id.footer_container).setBackgroundColor(Color.parseColor("#F7F8FA"))
        val adImg = view.findViewById<ImageView>(R.id.trade_ad_img)
        val footText = view.findViewById<SuperButton>(R.id.btn_footer_more)
        val noDataText = view.findViewById<TextView>(R.id.noDataText)
        val tipsText = view.findViewById<TextView>(R.id.bootomTips)
        val params = view.layoutParams
        params.width = DeviceInfo.screenWidth
        params.height = DeviceInfo.screenHeight / 3 * 2
        if (4 != MyApplication.getInstance().FUND_IDENTIFY_STEP) {
            footText.text = "去开户"
            setVisible(tipsText, true)
            setVisible(noDataText, false)
        } else {
            adImg.setImageResource(R.drawable.trade_position_no_data)
            footText.text = "去基金市场转转"
            setVisible(noDataText, true)
            noDataText.text = "当前暂无基金持仓"
            setVisible(tipsText, false)
        }
        // Goes through checkFundIdentify, so the fund market opens only when that returns false.
        footText.setOnClickListener {
            if (!checkFundIdentify()) {
                FundNavigator.openShopWindow()
            }
        }
        return view
    }

    /**
     * 检测用户登录或者其他
     */
    fun checkFundIdentify(): Boolean {
        // Returns true when the user has been routed elsewhere: when the login check returns true,
        // or when the step is not 4, in which case the account-opening flow opens for that step.
        // Only step 4 with the login check false returns false, letting the caller go on.
        if (UserSession.checkLoginOrPromptType(
                activity,
                3
            )
        ) {
            return true
        }
        val state = (baseActivity.application as MyApplication).FUND_IDENTIFY_STEP
        if (state == 4) {
            return false
        } else {
            FundNavigator.openOpenAccount(state)
            return true
        }
    }


    //*********************************交易列表适配器*********************************
    inner class FundListAdapter :MultipleItemRvAdapter<FundTypeData, BaseLiveViewHolder>(null) {

        /**
         * Runs the library's provider setup, which calls registerItemProvider, so the three
         * providers are known before any row is bound.
         */
        init {
            finishInitialize()
        }

        override fun registerItemProvider() {
            // Each provider's viewType must equal a value getViewType returns: 0, 1 and 2 here.
            mProviderDelegate.registerProvider(KybProvider())
            mProviderDelegate.registerProvider(FundProvider())
            mProviderDelegate.registerProvider(PrivateFundProvider())
        }

        override fun convert(helper: BaseLiveViewHolder, item: FundTypeData) {
            super.convert(helper, item)
        }

        /**
         * Type 0 maps to the Kyb row and type 3 to the private-fund row; every other type,
         * including 1 and 2, uses the plain fund row.
         */
        override fun getViewType(p0: FundTypeData): Int {
            //0 快盈宝
            //1 普通基金
            if (p0.type == 0) return 0
            else if (p0.type == 3) return 2
            return 1
        }

    }


    inner class KybProvider : BaseItemProvider<FundTypeData, BaseViewHolder>() {
        /**
         * Row for type 0 items. The icon falls back to kuaiyingbao_icon; holdings are masked and
         * then forced to NC1, while daily and cumulative income keep the sign colour.
         */
        override fun viewType(): Int = 0

        override fun layout(): Int = R.layout.item_tradetab_kyb

        override fun convert(helper: BaseViewHolder, item: FundTypeData, positon: Int) {
            item.run {
                helper.setText(R.id.kybTitle, title)
                StringUtils2.loadImage(icon, helper.getView<ImageView>(R.id.kybIcon), R.drawable.kuaiyingbao_icon)
                helper.setText(R.id.kybTips, describe)
                setMaskedText(helper.getView<TextView>(R.id.value1), assets)
                helper.setTextColor(R.id.value1, ContextCompat.getColor(baseActivity,R.color.NC1))
                helper.setText(R.id.tag2, "日收益($latestIncomeDate)")
                setMaskedText(helper.getView<TextView>(R.id.value2), latestIncome)
                setMaskedText(helper.getView<TextView>(R.id.value3), accumIncome)
            }
            // Every row of this kind opens the same cash home page for the current user, whatever
            // the item holds.
            helper.itemView.setOnClickListener{ view->

                onKybItemClick(view)
            }

        }

        private fun onKybItemClick(view:View){
            FundNavigator.openCashHomeIfLogin(UserSession.getUserId())

        }
    }

    /**
     * 普通基金类型
     */
    inner class FundProvider: BaseItemProvider<FundTypeData, BaseViewHolder>(){
        /**
         * Row with the date-labelled daily income plus cumulative income; listeners are reset on
         * each bind, so recycled views capture the current item.
         */
        override fun viewType(): Int = 1

        override fun layout(): Int =R.layout.item_tradetab_fund

        override fun convert(helper: BaseViewHolder, item: FundTypeData, positon: Int) {
            item.run {
                helper.setText(R.id.fundTypeName, title)
                setMaskedText(helper.getView<TextView>(R.id.value1), assets)
                helper.setTextColor(R.id.value1, ContextCompat.getColor(baseActivity,R.color.NC1))
                helper.setText(R.id.tag2, "日收益($latestIncomeDate)")
                setMaskedText(helper.getView<TextView>(R.id.value2), latestIncome)
                setMaskedText(helper.getView<TextView>(R.id.value3), accumIncome)
                helper.itemView.setOnClickListener{ view->
                    onFundItemClick(item ,this@FundTradeTabFragment,view)
                }
            }
        }

        /**
         * Routes by item type: 1 to the public list, 2 to the group list, 3 to the private list;
         * any other type ignores the click.
         */
        private fun onFundItemClick(item: FundTypeData,fragment: FundTradeTabFragment,view:View){
            when (item.type) {
                1 -> fragment.moveNextActivity(FundTradePublicPositionListActivity::class.java, null)
                2 -> fragment.moveNextActivity(FundGroupPostionListActivity::class.java, null)
                3 -> fragment.moveNextActivity(FundTradePrivatePositionListActivity::class.java, null)
            }

        }

    }

    /**
     * 私募基金类型
     */
    inner class PrivateFundProvider: BaseItemProvider<FundTypeData, BaseViewHolder>(){
        /**
         * Row for type 3 items; it has no daily income, and value2 carries the cumulative income.
         */
        override fun viewType(): Int = 2

        override fun layout(): Int =R.layout.item_tradetab_fund_private

        override fun convert(helper: BaseViewHolder, item: FundTypeData, positon: Int) {
            item.run {
                helper.setText(R.id.fundTypeName, title)
                setMaskedText(helper.getView<TextView>(R.id.value1), assets)
                helper.setTextColor(R.id.value1, ContextCompat.getColor(baseActivity,R.color.NC1))
                setMaskedText(helper.getView<TextView>(R.id.value2), accumIncome)
                helper.itemView.setOnClickListener{ view->
                    onPrivateFundItemClick(item ,this@FundTradeTabFragment,view)
                }
            }
        }

        /**
         * Uses the same type routing as onFundItemClick.
         */
        private fun onPrivateFundItemClick(item: FundTypeData,fragment: FundTradeTabFragment,view:View){
            when (item.type) {
                1 -> fragment.moveNextActivity(FundTradePublicPositionListActivity::class.java, null)
                2 -> fragment.moveNextActivity(FundGroupPostionListActivity::class.java, null)
                3 -> fragment.moveNextActivity(FundTradePrivatePositionListActivity::class.java, null)
            }

        }

    }


    /**
     * Nested, not inner, so it reaches the fragment only through the passed reference. On success
     * it dismisses dialog 0 if loadingShown, runs successCallback, then clears isFirstTag. On API
     * error it runs errorCallback and toasts the message when showToast is set. The unchecked cast
     * requires dataClass to match the response type.
     */
    class OpenAccountCallback(
        private val config: RequestConfig<ResultBean<FundOpenAccountResponse>>,
        private val fragment: BaseFragment,
        type: Type,
        dataClass: Class<*>
    ) : ApiStringCallback<ResultBean<FundOpenAccountResponse>>(type, dataClass as Class<ResultBean<FundOpenAccountResponse>>) {

        override fun onSuccess(t: ResultBean<FundOpenAccountResponse>) {
            if (config.loadingShown) {
                fragment.activity?.dismissDialog(0)
            }
            config.successCallback?.invoke(t)
            // Cleared only after the success lambda has run, so isFirst still reports true during
            // the first success.
            fragment.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (config.loadingShown) {
                fragment.activity?.dismissDialog(0)
            }
            config.errorCallback?.invoke(e)
            if (config.showToast) {
                ToastTool.showToast(e?.message)
            }
        }

        /**
         * isFirstTag stays true until a success clears it, and both callback classes read and
         * clear the same fragment flag.
         */
        override fun isFirst(): Boolean {
            return fragment.isFirstTag
        }

    }


    /**
     * Same flow as OpenAccountCallback, typed for the positions response; its success also clears
     * the shared isFirstTag.
     */
    class PositionRefreshCallback(
        private val config: RequestConfig<ResultBean<FundPostionAllBean.FundPostionAllData>>,
        private val fragment: BaseFragment,
        type: Type,
        dataClass: Class<*>
    ) : ApiStringCallback<ResultBean<FundPostionAllBean.FundPostionAllData>>(type, dataClass as Class<ResultBean<FundPostionAllBean.FundPostionAllData>>) {

        override fun onSuccess(t: ResultBean<FundPostionAllBean.FundPostionAllData>) {
            if (config.loadingShown) {
                fragment.activity?.dismissDialog(0)
            }
            config.successCallback?.invoke(t)
            fragment.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (config.loadingShown) {
                fragment.activity?.dismissDialog(0)
            }
            config.errorCallback?.invoke(e)
            if (config.showToast) {
                ToastTool.showToast(e?.message)
            }
        }

        override fun isFirst(): Boolean {
            return fragment.isFirstTag
        }

    }

}
