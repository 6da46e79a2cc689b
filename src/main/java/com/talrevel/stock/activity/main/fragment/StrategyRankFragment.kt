/*
 * Shows a ranked list of strategies, and the request it sends depends on the "type" argument. Data
 * loads on first visibility and again on each pull-to-refresh, and load-more is turned off.
 * Tapping a row opens the user's own trade screen when the strategy is theirs, and otherwise the
 * owner's virtual trade screen. Tapping the follow icon sends a follow request and marks that row
 * as watched on success. The views are looked up from requireView on each access, so they can only
 * be used while the view exists.
 */
package com.talrevel.stock.activity.main.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.View

import com.talrevel.stock.R
import com.talrevel.stock.TradeVirtualActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.StrategyRank
import com.talrevel.stock.data.entity.kotlinData.StrategyBean
import com.talrevel.stock.data.entity.kotlinData.StrategyDetailBean
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import com.talrevel.stock.fragment.trade.MyTradeVirtualActivity
import com.talrevel.stock.network.NetworkClient
import com.talrevel.stock.tool.ToastTool
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

open class StrategyRankFragment : BaseLazyLoadFragment() {

    /**
     * The getter looks the view up on every access; requireView throws when the fragment has no
     * view.
     */
    private val srfContent: SmartRefreshLayout get() = requireView().findViewById(R.id.srfContent)
    private val dataListView: RecyclerView get() = requireView().findViewById(R.id.dataListView)

    /**
     * Created together with the fragment, so the loaded rows stay with the fragment rather than
     * with its view; strategyAdapter exposes it.
     */
    private val adapter = StrategyAdapter()

    private var type = 0

    val strategyAdapter: StrategyAdapter
        get() = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or no "type" key, type becomes 0, which selects the default request
        // code.
        type = arguments?.getInt("type") ?: 0
    }

    override fun getLayoutId() = R.layout.fragment_strategy_follow

    override fun onFirstVisible() {
        super.onFirstVisible()
        // The dialog shown here is closed by hideLoading in both the result and the error callback
        // of loadData.
        showLoadingDialog("加载中...")
        loadData()
        setupRecyclerView()

        srfContent.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }
        })

        val layout: SmartRefreshLayout = srfContent
        // Each load replaces the whole list through setNewData, so the list is only refreshed as a
        // whole.
        layout.setEnableLoadMore(false)

    }

    private fun setupRecyclerView() {
        dataListView.layoutManager = LinearLayoutManager(context)
      dataListView.adapter = adapter

        dataListView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // 15 dp converted to pixels with the screen density, for example 30 px at density 2.0;
            // it is computed once and needs the fragment to be attached.
            private val spacing: Int =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, activity!!.resources.displayMetrics).toInt()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // Only the top offset is set, so every row, the first one included, gets the gap
                // above it.
                outRect.top = spacing
            }
        })

        adapter.setOnItemClickListener { _, _, position ->

            val strategyDetailBean = adapter.getItem(position) as StrategyDetailBean
            // The user's own strategy opens the personal trade screen; any other strategy opens by
            // its owner's userid, accountid and strategyname.
            if (UserManager.isCurrentUser(strategyDetailBean.userid)) {
                val intent = Intent(activity, MyTradeVirtualActivity::class.java)
                startActivity(intent)
            } else {
                TradeVirtualActivity.intentStart(activity,strategyDetailBean.userid,strategyDetailBean.accountid,strategyDetailBean.strategyname)
            }
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position) as StrategyDetailBean?
            when (view.id) {

                R.id.ivFollow -> {
                    // A follow request carries the token, op "add" and the followed user's id as
                    // relationID.
                    val params = ArrayList<KeyValueData>()
                    val token = UserManager.getToken()
                    params.add(KeyValueData("usertoken", token))
                    params.add(KeyValueData("op", "add"))
                    val relationID = item!!.userid
                    params.add(KeyValueData("relationID", relationID))

                    // Failures show the shared toast from FollowErrorCallback.
                    NetworkClient.request(46, params, StrategyRank::class.java,
                            object : NetworkClient.ResultCallback<StrategyRank> {
                                override fun onResult(result: StrategyRank) {
                                    // Only relation "1" or "2" counts as success; then iswatch is
                                    // set and only that row is redrawn, while any other value
                                    // leaves the row unchanged and shows no toast.
                                    if (result.relation == "1" || result.relation == "2") {
                                        ToastTool.showFocusStrategyToast(context)
                                        item.iswatch = 1
                                        adapter.notifyItemChanged(position)
                                    }
                                }
                            }, FollowErrorCallback)
                }

            }
        }
    }

    protected fun loadData() {
        // The request code depends on the kind of ranking shown
        val requestKey = when (type) {
            // For example, type 2 sends 859, while 0 (the default when no type was passed) or any
            // value other than 1 to 3 sends 862.
            1 -> 860
            2 -> 859
            3 -> 861
            else -> 862
        }
        val allParams = ArrayList<KeyValueData>()
        val token = UserManager.getToken()
        allParams.add(KeyValueData("UserToken", token))
        mDisposables.addAll(NetworkClient.request(requestKey, allParams, StrategyBean::class.java,
                object : NetworkClient.ResultCallback<StrategyBean> {
                    override fun onResult(result: StrategyBean) {
                        // The new data replaces the whole list; finishRefresh ends the
                        // pull-to-refresh spinner, and hideLoading closes the dialog left open by
                        // onFirstVisible.
                        adapter.setNewData(result.data)
                        srfContent.finishRefresh()
                        hideLoading()
                    }
                }, object : NetworkClient.ErrorCallback {
            override fun onError(e: Throwable) {
                // On error the same cleanup runs but the previous rows are kept.
                srfContent.finishRefresh()
                e.printStackTrace()
                hideLoading()
            }
        }))

    }


    companion object Factory {
        /**
         * Storing type in the arguments lets onCreate read it back after the fragment is
         * recreated; newInstance is only another name for this method.
         */
        fun create(type: Int): StrategyRankFragment {
            val fragment = StrategyRankFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(type: Int) = create(type)
    }


}
