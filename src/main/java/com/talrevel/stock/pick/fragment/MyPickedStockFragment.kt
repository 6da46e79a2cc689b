/*
 * Shows the user's picked stocks in a pull-to-refresh list and, when that list is empty, swaps in
 * an empty-state view that promotes the first today-select item with its banner, texts, an inner
 * stock list and a pay or open button. Views are built on first visibility, and each resume fires
 * two independent requests: requestData fills the main adapter, and loadTodaySelect fills the
 * recommended list and then calls updateTotal to fill the empty view. A successful payment re-runs
 * both requests so the lists and lock state are reloaded.
 */
package com.talrevel.stock.pick.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.PayResultCallBack
import com.talrevel.stock.data.entity.kotlinData.IndexStockPick
import com.talrevel.stock.data.entity.kotlinData.LockType
import com.talrevel.stock.data.entity.kotlinData.StockPickTotal
import com.talrevel.stock.data.entity.kotlinData.TodaySelectItem
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.PayManager
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import util.Logger2
import util3.DensityUtils
import com.talrevel.stock.network.NetworkClient
import com.talrevel.stock.pick.FeaturedItemClickListener
import com.talrevel.stock.pick.adapter.IndexPickDetailAdapter
import com.talrevel.stock.pick.adapter.InnerStockViewAdapter
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.transform.CornerTransformation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotterknife.viewById
class MyPickedStockFragment : BaseLazyLoadFragment() {
    companion object {
        /**
         * Returns a fragment flagged for lazy inflation with an empty argument bundle; no argument
         * is read back by the code here.
         */
        fun newInstance(): MyPickedStockFragment {
            val bundle = Bundle()
            val fragment = MyPickedStockFragment()
            fragment.setInflateLazy(true)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * initViews must run before initRecommandRecycler, because the recommended RecyclerView is
     * looked up inside the empty view that initViews inflates.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        initViews()

        initRecommandRecycler()
        // Size the empty and loading views to fill the refresh layout once it is measured
        refreshLayout.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        Logger2.log(" height ${refreshLayout.height}")

                        emptyView.layoutParams.height = refreshLayout.height
                        loadingView.layoutParams.height = refreshLayout.height
                        // The listener removes itself, so the heights are set on the first layout
                        // pass only and later size changes of the refresh layout are not followed.
                        refreshLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })

        // Pull-to-refresh reloads only the picked list, not the today-select data.
        refreshLayout.setOnRefreshListener {
            requestData()
        }
    }

    /**
     * Runs on every resume, so both requests are sent again each time the fragment comes back into
     * view.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        requestData()
        loadTodaySelect()
    }

    /**
     * These viewById delegates resolve on first access, so they may only be read once the
     * fragment's view exists.
     */
    private val indexPickRv: RecyclerView by viewById(R.id.myPickRv)
    private val refreshLayout: SmartRefreshLayout by viewById(com.talrevel.stock.R.id.refreshLayout)
    private lateinit var indexPickAdapter: IndexPickDetailAdapter
    private lateinit var recommandStockRecyclerView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var loadingView: View
    private lateinit var emptyDescription: TextView
    private lateinit var emptyBannerView: ImageView
    private lateinit var emptyBannerTips: TextView
    private lateinit var getBtn: TextView
    private fun initViews() {
        indexPickRv.layoutManager = LinearLayoutManager(context)
        indexPickAdapter = IndexPickDetailAdapter(baseActivity, 1002)
        indexPickRv.adapter = indexPickAdapter
        indexPickRv.addItemDecoration(createItemDecoration())
        indexPickAdapter.onItemClickListener = FeaturedItemClickListener(null, baseActivity)

        // The empty and loading layouts are inflated with a null parent, so their match-parent
        // params are set by hand here and their heights are later replaced by the global layout
        // listener.
        emptyView = LayoutInflater.from(context).inflate(R.layout.mygeniusstock_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        loadingView = LayoutInflater.from(context).inflate(R.layout.ngw_tips_loading_without_skin, null)
        loadingView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The loading view stands in as the adapter's empty view until requestData gets a response
        // or an error and swaps in emptyView.
        indexPickAdapter.emptyView = loadingView

        emptyDescription = emptyView.findViewById(R.id.emptyDescription)
        emptyBannerView = emptyView.findViewById(R.id.emptyBannerView)
        emptyBannerTips = emptyView.findViewById(R.id.emptyBannerTips)
        recommandStockRecyclerView = emptyView.findViewById(R.id.recommandStockRecyclerView)
        getBtn = emptyView.findViewById<TextView>(R.id.getBtn)
    }

    private fun initRecommandRecycler() {
        recommandStockRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        recommandStockRecyclerView.setHasFixedSize(true)
        recommandStockRecyclerView.isNestedScrollingEnabled = false
        recommandStockRecyclerView.isFocusableInTouchMode = false
    }

    /**
     * Sends action myselstock with the current user token. On success the adapter always gets the
     * returned list, and when that list is null or empty emptyView replaces the loading view; a
     * non-empty list also calls updateFeatureState(false). On error, emptyView is shown only if
     * the adapter holds no earlier data, so a failed refresh keeps the previous list visible.
     * finishRefresh is called on both paths so the pull indicator stops either way.
     */
    override fun requestData() {
        super.requestData()
        val params = arrayListOf(
                KeyValueData("action", "myselstock"),
                KeyValueData("usertoken", UserManager.getUserToken())
        )

        mDisposables.add(
                NetworkClient.request(771, params,
                        IndexStockPick::class.java, NetworkClient.ResultCallback {
                    refreshLayout.finishRefresh()
                    if (it.data.isNullOrEmpty()) {
                        indexPickAdapter.setNewData(it.data)
                        indexPickAdapter.emptyView = emptyView
                    } else {
                        indexPickAdapter.setNewData(it.data)
                        FeaturedItemClickListener.updateFeatureState(false)
                    }
                }, NetworkClient.ErrorCallback {
                    refreshLayout.finishRefresh()
                    if (indexPickAdapter.data.isEmpty()) {
                        indexPickAdapter.emptyView = emptyView
                    }
                })
        )

    }

    /**
     * Ignores the throwable, so a failed today-select request leaves the recommended list and the
     * empty-view texts as they were.
     */
    private object NoOpErrorListener : NetworkClient.ErrorCallback {
        override fun onError(e: Throwable) {
        }
    }

    /**
     * Sends action index with the user token and uses only the first todaySelect entry; a null or
     * empty list changes nothing. That entry's stocks go into a new InnerStockViewAdapter whose
     * lock state follows isLock.
     */
    private fun loadTodaySelect() {
        val params = arrayListOf(KeyValueData("action", "index"),
                KeyValueData("usertoken", UserManager.getUserToken()))
        val disposable = NetworkClient.requestWithOption(833, params,
                true, StockPickTotal::class.java,
                NetworkClient.ResultCallback { stockPickTotal ->
                    val item = stockPickTotal.todaySelect?.getOrNull(0)
                    if (null != item) {
                        val stocks = item.stocks
                        val adapter = InnerStockViewAdapter(stocks, true)
                        adapter.setLocked(item.isLock)
                        (recommandStockRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                        // When the button text equals this payment label, tapping any stock starts
                        // payment for the item id, and result code 0 reloads both requests;
                        // otherwise the item is cast to LockType and handled by a
                        // FeaturedItemClickListener marked as coming from the header.
                        if ("立即支付" == item.button) {
                            adapter.setOnItemClickListener { adapter, view, position ->
                                PayManager.pay(baseActivity, item.id,
                                        object : PayResultCallBack {
                                            override fun onResult(resultCode: Int, param: Any?) {
                                                if (resultCode == 0) {
                                                    requestData()
                                                    loadTodaySelect()
                                                }
                                            }
                                        })
                            }

                        } else {
                            val adapterListener = FeaturedItemClickListener(item as LockType, baseActivity)
                            adapterListener.isFromHeader = true
                            adapter.setOnItemClickListener(adapterListener)
                        }
                        recommandStockRecyclerView.adapter = adapter
                        // The empty-view texts are filled from the same response, right after the
                        // recommended adapter is set.
                        updateTotal(stockPickTotal)
                    }
                }, NoOpErrorListener)
        mDisposables.add(disposable)
    }

    /**
     * Returns early if initViews has not run yet, because the empty-view widgets would not exist.
     * Like loadTodaySelect, it reads only the first todaySelect entry.
     */
    private fun updateTotal(data: StockPickTotal) {
        if (!::emptyView.isInitialized) {
            return
        }
        val item = data.todaySelect?.getOrNull(0)
        if (null != item) {

            loadBackgroundImage(item)
            emptyDescription.text = item!!.morestrtip
            emptyBannerTips.text = item!!.subawardtip
            getBtn.text = item!!.button
            // Compares the text just set on getBtn, which is the same payment-label check as in
            // loadTodaySelect; on a match, the button and the banner both start the same pay flow.
            if ("立即支付" == getBtn.text.toString()) {
                getBtn.setOnClickListener {
                    PayManager.pay(baseActivity, item.id, object : PayResultCallBack {
                        override fun onResult(resultCode: Int, param: Any?) {
                            if (resultCode == 0) {
                                requestData()
                                loadTodaySelect()
                            }
                        }
                    })
                }

                emptyBannerView.setOnClickListener {
                    PayManager.pay(baseActivity, item.id, object : PayResultCallBack {
                        override fun onResult(resultCode: Int, param: Any?) {
                            if (resultCode == 0) {
                                requestData()
                                loadTodaySelect()
                            }
                        }
                    })
                }


            } else {
                // One shared listener serves both the button and the banner when the item is not
                // in the payment state.
                val clickListener = FeaturedItemClickListener(item as LockType, baseActivity)
                clickListener.isFromHeader = true
                getBtn.setOnClickListener(clickListener)
                emptyBannerView.setOnClickListener(clickListener)
            }
        }

    }


    /**
     * Loads backgroundpic into the banner as a center-cropped bitmap with 15dp rounded corners;
     * the four flags passed to setExceptCorner choose which corners are left out of the rounding.
     */
    private fun loadBackgroundImage(item: TodaySelectItem) {
        val transformation = CornerTransformation(baseActivity, DensityUtils.dpToPx(baseActivity, 15f))
        transformation.setExceptCorner(false, false, true, true)
        Glide.with(this)
                .asBitmap()
                .load(item?.backgroundpic)
                .skipMemoryCache(false)
                .centerCrop()
                .transform(transformation)
                .into(emptyBannerView)
    }


    /**
     * Builds the decoration for the picked list with 15dp start, end and bottom margins, and
     * passes type 4 through to ItemDecorationBuilder unchanged.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(context)
                .setType(4)
                .setMarginStart(DensityUtils.dpToPx(15))
                .setMarginEnd(DensityUtils.dpToPx(15))
                .setMarginBottom(DensityUtils.dpToPx(15))
                .build()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The base class inflates this layout, which must contain myPickRv and refreshLayout for the
     * viewById delegates to resolve.
     */
    override fun getLayoutId(): Int = R.layout.fragment_my_stock_pick
}
