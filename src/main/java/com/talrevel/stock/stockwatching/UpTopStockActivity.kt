/*
 * Shows a stock list with a ball view above it, filling both from a server request that runs on
 * resume, on pull-to-refresh and one second after a CLOSE_REFRESH_CURRENT_PAGE bus event.
 * refreshData starts two independent requests: one delivers the stocks to both the top view and
 * the list adapter, the other stores lock tips in StockMoveSettings and passes them to the
 * adapter. Each request's disposable joins mDisposables. Tapping a ball selects the matching
 * adapter row and scrolls the list to it. onDestroy drops pending handler callbacks and the bus
 * subscription.
 */
package com.talrevel.stock.stockwatching

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotterknife.bindView
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.LockTips
import com.talrevel.stock.data.entity.kotlinData.UpTopStockData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.network.NetworkClient
import com.talrevel.stock.stockwatching.adapter.UpStockDetailsAdapter
import com.talrevel.stock.stockwatching.view.UpdownView
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.TopSmoothScroller
import util3.DensityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import bus.MessageBus
import java.lang.ref.WeakReference

class UpTopStockActivity : SystemBasicSubActivity(), UpdownView.BallClickListener,
    OnRefreshListener{

    override fun setLayout() {
        setContentView(R.layout.layout_uptopstock)
    }

    private val updownTopView: UpdownView by bindView(R.id.updownTopView)
    private val updownListRecyclerView: RecyclerView by bindView(R.id.updownListRecyclerView)
    private val refreshLayout: SmartRefreshLayout by bindView(com.talrevel.stock.R.id.refreshLayout)

    /**
     * Empty tips until the first lock-tips response replaces them in handleLockTips.
     */
    private var lockTips = LockTips("","","","")
    /**
     * Only used to post the delayed refresh. It holds the page through a weak reference.
     */
    private val handler = UpTopStockHandler(this)

    /**
     * Assigned in initView, which onCreate runs before onResume starts any request, so the
     * response callbacks can use it.
     */
    private lateinit var upLayoutManager: LinearLayoutManager
    private lateinit var upStockAdapter: UpStockDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout as View)
        initView()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun initView() {
        titleNameView.text="涨停龙头"
        refreshLayout.setOnRefreshListener(this)
        updownTopView.setBallClickListener(this)

        upLayoutManager = LinearLayoutManager(this)

        val upStockdetailHorizontalItemDecoration: RecyclerView.ItemDecoration =
            createItemDecoration(15)
        updownListRecyclerView.layoutManager = upLayoutManager
        updownListRecyclerView.addItemDecoration(
            upStockdetailHorizontalItemDecoration
        )
        upStockAdapter = UpStockDetailsAdapter(this)
        updownListRecyclerView.adapter = upStockAdapter

        // The subscription is keyed on this page and removed in onDestroy. The sticky copy of the
        // event is cleared before a refresh is scheduled one second later.
        MessageBus.getInstance().subscribe(this, "CLOSE_REFRESH_CURRENT_PAGE",
            object : MessageBus.EventCallback<String>() {
                override fun onEvent(requestCode: String?) {
                    MessageBus.getInstance().removeSticky("CLOSE_REFRESH_CURRENT_PAGE",
                        String::class.java)
                    handler.postDelayed(
                        {
                            refreshData()
                        }
                        , 1000)
                }
            })

    }

    /**
     * The padding argument is in dp and becomes the extra margin. For example, 15 gives an extra
     * margin of dip2px(15), the same as the fixed start, end and top margins.
     */
    private fun createItemDecoration(padding: Int): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(this).setType(4).setMarginStart(DensityUtils.dip2px(15))
            .setMarginEnd(DensityUtils.dip2px(15)).setMarginTop(DensityUtils.dip2px(15)).setMarginExtra(DensityUtils.dip2px(padding))
            .build()
    }

    /**
     * Sends only the user token. The same list goes to both the top view and the adapter.
     */
    private fun requestUpTopStocks(){
        val dataList = ArrayList<KeyValueData>()
        dataList.add(KeyValueData("usertoken", UserManager.getUserToken()))

        val context = ActivityRequestContext()
        context.requestID = 808
        context.keyValueDatas = dataList
        val dis = NetworkClient.request(808, dataList,
            UpTopStockData::class.java,object:
                NetworkClient.ResponseCallback<UpTopStockData>{

                override fun onResult(any: UpTopStockData?) {
                    handleUpTopStocks(any as UpTopStockData)
                }

                fun handleUpTopStocks(uptopStock:UpTopStockData){

                    // Called first so the pull-to-refresh spinner stops whatever the list size.
                    refreshLayout.finishRefresh()
                    // The top view needs at least 10 stocks: 9 hides it and 10 shows it. It
                    // receives the list in either case.
                    if(uptopStock.data.stocks.size<10){
                        updownTopView.visibility=View.GONE
                    }else{
                        updownTopView.visibility=View.VISIBLE
                    }
                    updownTopView.setStockList(uptopStock.data.stocks)
                    //更新数据集
                    upStockAdapter.setNewData(uptopStock.data.stocks)
                }
            }, NetworkClient.ErrorCallback { refreshLayout.finishRefresh(false) })
        mDisposables.add(dis)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        refreshData()
    }


    /**
     * The two requests are not chained, so the stocks and the lock tips may reach the adapter in
     * either order.
     */
    override fun refreshData() {
        requestUpTopStocks()
        requestLockTips()
    }

    /**
     * Sends the token, a fixed action and course id, and the type held in
     * StockMoveSettings.codeTwentySix.
     */
    private fun requestLockTips(){
        val context = ActivityRequestContext()
        context.requestID = 815
        val keyValueDatas = ArrayList<KeyValueData>()
        keyValueDatas.add(KeyValueData("usertoken", UserManager.getUserToken()))
        keyValueDatas.add(KeyValueData("action","dingstatus"))
        keyValueDatas.add(KeyValueData("courseid","4357"))
        keyValueDatas.add(KeyValueData("dingtype",StockMoveSettings.codeTwentySix))
        val dis = NetworkClient.request(
            815,
            keyValueDatas,
            LockTips::class.java,
            object:NetworkClient.ResponseCallback<LockTips>{
                override fun onResult(any: LockTips?) {
                    handleLockTips(any as LockTips)
                }
                // The status and url are written to StockMoveSettings, and the tips are kept on
                // the page as well as handed to the adapter.
                fun handleLockTips(lockTips: LockTips){
                    StockMoveSettings.lockStatus = lockTips.status
                    this@UpTopStockActivity.lockTips = lockTips
                    StockMoveSettings.lockUrl = lockTips.url
                    //刷新数据
                    upStockAdapter.setLockTips(lockTips)
                    // Redraws every row so that all rows show the new tips.
                    upStockAdapter.notifyDataSetChanged()
                }
            }, NetworkClient.ErrorCallback { }
        )
        mDisposables.add(dis)
    }



    /**
     * The adapter row is updated first. The list then jumps to the position and starts a
     * TopSmoothScroller aimed at the same position through the layout manager.
     */
    override fun onBallClick(position: Int) {
        upStockAdapter.updateItem(position)
        updownListRecyclerView.scrollToPosition(position)
        val topSmoothScroller = TopSmoothScroller(this)
        topSmoothScroller.targetPosition = position
        upLayoutManager.startSmoothScroll(topSmoothScroller)

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, including a queued delayed refresh, so none
        // runs after destroy.
        handler.removeCallbacksAndMessages(null)
        MessageBus.getInstance().unsubscribe(this)
    }

    companion object {
        /**
         * The no-argument Handler binds to the looper of the thread that creates it, here the one
         * building the page. handleMessage only checks the weak reference and does nothing else.
         */
        private class UpTopStockHandler(upTopStockActivity: UpTopStockActivity) : Handler() {
            private val activityRef: WeakReference<UpTopStockActivity> = WeakReference(
                upTopStockActivity
            )

            override fun handleMessage(msg: Message) {
                activityRef.get()?:return
            }
        }

    }
}
