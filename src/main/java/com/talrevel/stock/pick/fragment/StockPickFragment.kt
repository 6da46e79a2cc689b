/*
 * Shows the stock pick page, filled from one network response: a non-looping banner of today's
 * featured items, a vertical list of index strategy picks with a follow toggle, a horizontal list
 * of quantity picks and a risk notice. Views and adapters are built once in onFirstVisible.
 * requestData then runs on every resume, on pull-to-refresh, from the load-failure retry and from
 * the two sticky event handlers, and its result is passed to the four setters. Page loads and
 * unsubscribe requests go into mDisposables, which is cleared on pause, while subscribe requests
 * go into followRequests, which is cleared only in onDestroyView.
 */
package com.talrevel.stock.pick.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotterknife.findView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.talrevel.stock.R
import com.talrevel.stock.event.RefreshFinishEvent
import com.talrevel.stock.data.entity.CommonData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.IndexStockPickItem
import com.talrevel.stock.data.entity.kotlinData.QuantitySelectionItem
import com.talrevel.stock.data.entity.kotlinData.StockPickTotal
import com.talrevel.stock.data.entity.kotlinData.TodaySelectItem
import com.talrevel.stock.data.manager.StockNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import com.talrevel.stock.fragment.trade.LoginEvent
import util3.DensityUtils
import com.talrevel.stock.network.NetworkClient
import com.talrevel.stock.pick.FeaturedItemClickListener
import com.talrevel.stock.pick.activity.IndexStockPickActivity
import com.talrevel.stock.pick.adapter.IndexPickDetailAdapter
import com.talrevel.stock.pick.adapter.QuantityPickAdapter
import com.talrevel.stock.pick.adapter.TodayFeaturedAdapter
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StockPickFragment : BaseLazyLoadFragment(), View.OnClickListener {

    companion object {

        /**
         * The arguments are an empty Bundle, and lazy inflation is switched on before the fragment
         * is returned.
         */
        fun newInstance(): StockPickFragment {
            val args = Bundle()
            val fragment =
                    StockPickFragment()
            fragment.arguments = args
            fragment.setInflateLazy(true)
            return fragment
        }

    }


    /**
     * kotterknife resolves these lazily from the fragment's view, so they can be read only after
     * the layout from getLayoutId has been inflated.
     */
    private val riskText by findView<TextView>(R.id.riskText)
    private val indexPickMoreBtn by findView<TextView>(R.id.indexPickMoreBtn)
    private val quantityPickMoreBtn by findView<TextView>(R.id.quantPickMoreBtn)
    private val bannerView by findView<ConvenientBanner<TodaySelectItem>>(R.id.todayFeatured)
    private val indicator by findView<ViewGroup>(R.id.indicator)
    private val quantityPickRv by findView<RecyclerView>(R.id.quantPickRv)
    private val indexPickRv by findView<RecyclerView>(R.id.indexPickRv)
    private val refreshLayout by findView<SmartRefreshLayout>(com.talrevel.stock.R.id.refreshLayout)


    /**
     * The banner in initBanner is given this list as its data. setTodaySelectList refills this
     * same instance rather than swapping in a new list, then calls notifyDataSetChanged.
     */
    private val todaySelectItems = ArrayList<TodaySelectItem>()
    /**
     * These adapters are assigned only in the init methods called from onFirstVisible, and reading
     * them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var indexPickAdapter: IndexPickDetailAdapter
    private lateinit var quantityPickAdapter: QuantityPickAdapter
    /**
     * Holds subscribe requests only, so a pause does not cancel them.
     */
    private val followRequests = CompositeDisposable()


    /**
     * Both lists get their adapters before initListeners attaches the refresh listener. The tip
     * view is then attached to refreshLayout, and the loading state stays until requestData either
     * succeeds or fails.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        initBanner()
        initIndexPickRecycler()
        initQuantityPickRecycler()
        initListeners()
        setTipView(refreshLayout)
        tipsHelper.showLoading(true)
    }


    /**
     * Data is reloaded on every resume, not just the first, so coming back to the page refreshes
     * all sections.
     */
    override fun onFragmentResume(isFirstResume: Boolean) {
        super.onFragmentResume(isFirstResume)
        requestData()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // clear disposes the pending page loads and unsubscribe requests but keeps the container
        // usable for the next resume. followRequests is left alone here.
        mDisposables.clear()
    }

    private fun initListeners() {
        quantityPickMoreBtn.setOnClickListener(this)
        indexPickMoreBtn.setOnClickListener(this)
        // Pull-to-refresh runs the same requestData, and its callbacks end the refresh as either
        // successful or failed.
        refreshLayout.setOnRefreshListener {
            requestData()
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.indexPickMoreBtn -> {
                baseActivity.moveNextActivity(IndexStockPickActivity::class.java, null)
            }
            R.id.quantPickMoreBtn -> {
                StockNavigator.openQuantTactics(UserManager.getUserIdOrDevice(true), 2)
            }
        }
    }

    private fun initIndexPickRecycler() {
        // Change animations are off, so the notifyItemChanged calls from the follow toggle redraw
        // a row in place. The cast needs the item animator to be a SimpleItemAnimator.
        indexPickRv.apply {
            layoutManager = LinearLayoutManager(this@StockPickFragment.context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }


        indexPickAdapter = IndexPickDetailAdapter(baseActivity, 1003)
        indexPickRv.adapter = indexPickAdapter
        indexPickRv.addItemDecoration(
                createIndexItemDecoration()
        )

        indexPickAdapter.setOnItemClickListener(IndexItemClickListener)

        // Only taps on tv_follow act, and nothing is sent when needLoginByContext returns true.
        indexPickAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_follow) {
                if (UserManager.needLoginByContext(baseActivity)) {
                    return@setOnItemChildClickListener
                }
                val itemData = adapter.getItem(position) as IndexStockPickItem
                // With issubscribe 0 the tap subscribes; any other value, such as 1, unsubscribes,
                // so the flag decides the direction of each tap.
                if (itemData.issubscribe == 0) {
                    subscribeStrategy(
                            itemData,
                            position
                    )
                } else {
                    unsubscribeStrategy(
                            itemData,
                            position
                    )
                }
            }
        }
    }


    private fun createIndexItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(context).setType(4).setMarginExtra(DensityUtils.dp2px(15)).setMarginBottom(
                DensityUtils.dp2px(20)
        ).build()
    }


    /**
     * Sends the user token and strategy id. The flag changes only when the answer arrives: success
     * toasts any non-empty message and sets issubscribe to 1, while an error shows a failure toast
     * and sets it back to 0. Either way the row at the position captured at tap time is redrawn.
     */
    private fun subscribeStrategy(item: IndexStockPickItem, position: Int) {
        val postData = arrayListOf(
                KeyValueData(
                        "usertoken",
                        UserManager.getUserToken()
                )
        )
        postData.add(KeyValueData("strategyId", item.id))

        val disposable = NetworkClient.request(748,
                postData, CommonData::class.java,
                object : NetworkClient.ResultCallback<CommonData> {

                    override fun onResult(result: CommonData) {
                        if (!TextUtils.isEmpty(result.message)) {
                            ToastTool.showToast(result.message)
                        }
                        item.issubscribe = 1
                        indexPickAdapter.notifyItemChanged(position)
                    }
                },
                object : NetworkClient.ErrorCallback {
                    override fun onError(throwable: Throwable?) {
                        ToastTool.showToast("订阅失败")
                        item.issubscribe = 0
                        indexPickAdapter.notifyItemChanged(position)
                    }
                })
        // Because the request sits in followRequests, it survives onFragmentPause and is disposed
        // only in onDestroyView.
        followRequests.add(disposable)
    }


    /**
     * Mirrors subscribeStrategy with request 749. Success sets issubscribe to 0, and an error
     * restores it to 1.
     */
    private fun unsubscribeStrategy(item: IndexStockPickItem, position: Int) {
        val postData = arrayListOf(
                KeyValueData(
                        "usertoken",
                        UserManager.getUserToken()
                )
        )
        postData.add(KeyValueData("strategyId", item.id))

        val disposable = NetworkClient.request(749,
                postData, CommonData::class.java,
                object : NetworkClient.ResultCallback<CommonData> {

                    override fun onResult(result: CommonData) {
                        if (!TextUtils.isEmpty(result.message)) {
                            ToastTool.showToast(result.message)
                        }
                        item.issubscribe = 0
                        indexPickAdapter.notifyItemChanged(position)
                    }
                },
                object : NetworkClient.ErrorCallback {
                    override fun onError(throwable: Throwable?) {
                        ToastTool.showToast("取消订阅失败")
                        item.issubscribe = 1
                        indexPickAdapter.notifyItemChanged(position)
                    }
                })

        // Unlike a subscribe request, this one joins mDisposables, so leaving the page disposes
        // it.
        mDisposables.add(disposable)
    }


    private fun initQuantityPickRecycler() {
        // A horizontal list whose spacing comes from createQuantityItemDecoration, with 15dp
        // margins at the start and end.
        quantityPickRv.apply {
            layoutManager = LinearLayoutManager(
                    this@StockPickFragment.context, LinearLayoutManager.HORIZONTAL, false
            )
            setHasFixedSize(true)
            isNestedScrollingEnabled = false

        }
        quantityPickAdapter = QuantityPickAdapter()

        quantityPickRv.addItemDecoration(
                createQuantityItemDecoration()
        )

        quantityPickAdapter.setOnItemClickListener(
                FeaturedItemClickListener(
                        null, baseActivity
                )
        )

        quantityPickRv.adapter = quantityPickAdapter
    }

    private fun createQuantityItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(context).setType(3).setMarginStart(
                DensityUtils.dp2px(
                        15
                )
        ).setMarginEnd(DensityUtils.dp2px(15)).setMarginExtra(DensityUtils.dp2px(10)).build()
    }

    override fun onStart() {
        super.onStart()
        // Tying registration to onStart and onStop means the handlers run only while the fragment
        // is started. Each start also re-delivers the latest sticky events to them.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * sticky = true lets the last posted sticky LoginEvent reach this handler when the fragment
     * registers, so data can be requested again on each start, once the page has been shown, as
     * well as on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUserLogIn(loginEvent: LoginEvent) {
        if (!hasFirstVisible()) return
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshFinish(event: RefreshFinishEvent) {
        // Unlike onUserLogIn, this handler has no hasFirstVisible check, so a stored sticky
        // RefreshFinishEvent calls requestData on every start.
        requestData()
    }


    /**
     * Each page is a TodayFeaturedAdapter holder, inflated from the feature layout and bound to
     * one entry of todaySelectItems. The indicator switches between the dot drawables for
     * unselected and selected pages.
     */
    private fun initBanner() {
        bannerView.setPages(
                object :
                        CBViewHolderCreator {
                    override fun createHolder(itemView: View): Holder<*> {
                        return TodayFeaturedAdapter(
                                itemView, baseActivity
                        )
                    }

                    override fun getLayoutId(): Int = R.layout.layout_stock_pick_today_feature
                }, todaySelectItems
        ).setPageIndicator(
                indicator, intArrayOf(
                R.drawable.rect_red_banner_dot, R.drawable.rect_red_banner_focused
        )
        ).setCanLoop(false)
    }

    /**
     * Loads all sections in one call, sending action index and the user token. On success it hides
     * the loading tip, ends the refresh as successful and fills each section. On failure it shows
     * a tip whose retry calls requestData again and ends the refresh as failed.
     */
    override fun requestData() {
        super.requestData()
        val disposable =
                NetworkClient.request(744, arrayListOf(
                        KeyValueData("action", "index"),
                        KeyValueData("usertoken", UserManager.getUserToken())
                ), true, StockPickTotal::class.java, object : NetworkClient.ResultCallback<StockPickTotal> {
                    override fun onResult(result: StockPickTotal) {
                        tipsHelper?.hideLoading()
                        refreshLayout.finishRefresh(true)
                        setRiskTextValue(
                                result.risktext
                        )
                        setTodaySelectList(result.todaySelect)
                        setIndexPickList(result.strategySelectionIndex)
                        setQuantityPickList(
                                result.quantitySelectionIndexVm
                        )
                    }
                }, object : NetworkClient.ErrorCallback {
                    override fun onError(throwable: Throwable?) {
                        tipsHelper?.showLoadingFailed(true, "数据异常 请点击重新加载") { requestData() }
                        refreshLayout.finishRefresh(false)
                    }
                })
        // Because the load is in mDisposables, onFragmentPause disposes it if it is still pending.
        mDisposables.add(disposable)
    }

    private fun setRiskTextValue(s: String?) {
        // Only null falls back to the stock_pick_risk resource; an empty string from the server is
        // shown as it is.
        riskText.text = s ?: getString(R.string.stock_pick_risk)
    }

    private fun setQuantityPickList(list: List<QuantitySelectionItem>?) {
        // setNewData replaces the whole list, and a null list is passed straight to the adapter.
        quantityPickAdapter.setNewData(list)
    }

    private fun setIndexPickList(list: List<IndexStockPickItem>?) {
        indexPickAdapter.setNewData(list)
    }

    private fun setTodaySelectList(list: List<TodaySelectItem>?) {
        // A null list keeps the banner showing its current pages.
        if (list == null) {
            return
        }
        // != compares the two lists element by element, so an identical response causes no refill
        // and no redraw. Any difference, for example one changed item out of three, refills all
        // three.
        if (list != todaySelectItems) {
            todaySelectItems.clear()
            todaySelectItems.addAll(list)
            bannerView.notifyDataSetChanged()
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_stock_pick


    override fun onDestroyView() {
        super.onDestroyView()
        // Pending subscribe requests are disposed before the view they would redraw goes away.
        // clear is used rather than dispose, so the container accepts new requests if the view is
        // created again.
        followRequests.clear()

    }
}
