/*
 * Shows the strategies the signed-in user follows or, when there are none, a list of recommended
 * strategies that can be checked and followed in one request. On first visibility it wires up both
 * lists and pull-to-refresh; each resume and each pull re-runs request 857, and its reply decides
 * which panel is shown. A successful follow (request 858) reloads that watch list, so the followed
 * list replaces the recommendations. recommendList is shared by the recommendation adapter, its
 * item spacing and the follow button, and each row's checked state is stored on its DefaultData
 * item.
 */
package com.talrevel.stock.activity.main.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.TradeVirtualActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.DefaultData
import com.talrevel.stock.data.entity.kotlinData.UserAttentionData
import com.talrevel.stock.data.entity.kotlinData.UserAttentionResultData
import com.talrevel.stock.data.manager.DeviceManager
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fragment.trade.MyTradeVirtualActivity
import com.talrevel.stock.network.NetworkApi
import com.talrevel.stock.tool.ToastTool
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import span.SpanBuilder

/**
 * Each access runs findViewById on the receiver, and these are only read on recommendation row
 * views inside convert.
 */
private val View.clItem: ConstraintLayout get() = findViewById(R.id.clItem)
private val View.ivCheck: ImageView get() = findViewById(R.id.ivCheck)
private val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
private val View.tvType: TextView get() = findViewById(R.id.tvType)
private val View.tvPersent: TextView get() = findViewById(R.id.tvPersent)

class StrategySquareFollowFragment : BaseFragment2() {
    // Each getter calls requireView on every access, so it throws when the fragment has no view,
    // including inside network callbacks that use it.
    private val srfContent: SmartRefreshLayout get() = requireView().findViewById(R.id.srfContent)
    private val dataListView: RecyclerView get() = requireView().findViewById(R.id.dataListView)
    private val rvFollow: RecyclerView get() = requireView().findViewById(R.id.rvFollow)
    private val tvFollow: TextView get() = requireView().findViewById(R.id.tvFollow)
    private val llNoFollow: LinearLayout get() = requireView().findViewById(R.id.llNoFollow)
    // Adapter for the followed strategies (watchsreategys); the recommendations use a separate
    // anonymous adapter built in initFollowList.
    private val adapter = StrategyAdapter()
    // Passed by reference to the recommendation adapter, so loadWatchList refills it in place and
    // setData only has to notify.
    private val recommendList = arrayListOf<DefaultData>()

    companion object {
        fun newInstance(): StrategySquareFollowFragment = StrategySquareFollowFragment()
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // The dialog is hidden by the callbacks of loadWatchList, which refreshData starts.
        showLoadingDialog("加载中")
        refreshData()
        initDataList()
        initFollowList()
        // A pull only reloads the watch list; load-more is turned off.
        srfContent.setOnRefreshListener {
            refreshData()
        }
        srfContent.setEnableLoadMore(false)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        refreshData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_strategy_follow

    private fun initDataList() {
        dataListView.layoutManager = LinearLayoutManager(context)
        dataListView.adapter = adapter
        dataListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // 15dp converted to pixels once; every row, the first included, gets this top gap.
            val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, activity!!.resources.displayMetrics).toInt()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = spacing
            }
        })
        // A tap on your own strategy opens your trading screen; any other user's opens the virtual
        // trade screen with that user's id, account id and strategy name.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)!!.run {
                if (UserManager.isCurrentUser(userid)) {
                    startActivity(Intent(activity, MyTradeVirtualActivity::class.java))
                } else {
                    TradeVirtualActivity.intentStart(activity, userid, accountid, strategyname)
                }
            }
        }
    }

    private fun initFollowList() {
        rvFollow.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The recommendation rows are bound straight from recommendList.
        rvFollow.adapter = object : BaseQuickAdapter<DefaultData, BaseViewHolder>(R.layout.item_strategy_no_follow, recommendList) {
            @SuppressLint("SetTextI18n")
            override fun convert(helper: BaseViewHolder, item: DefaultData) {

                helper.itemView.run {
                    // isCheck picks the highlighted background and checked icon, so a rebind after
                    // a toggle redraws the row.
                    if (item.isCheck) {
                        clItem.setBackgroundResource(R.drawable.shape_strategy_item_follow)
                        ivCheck.setImageResource(R.drawable.strategy_follow_checked)
                    } else {
                        clItem.setBackgroundResource(R.drawable.shape_strategy_item_no_follow)
                        ivCheck.setImageResource(R.drawable.strategy_follow_check)
                    }

                    setOnClickListener {
                        // Flips the flag on the data item, enables the follow button only while at
                        // least one item is checked, and rebinds just this row.
                        val newCheck = item.isCheck.not()
                        item.isCheck = newCheck
                        tvFollow.isEnabled = recommendList.filter { it.isCheck }.isNotEmpty()
                        notifyItemChanged(helper.adapterPosition)
                    }
                    tvTitle.text = item.strategyname
                    tvType.run {
                        text = item.strategytag
                        // Only these three tags set a colour and background; any other tag leaves
                        // the view's current styling.
                        when (text) {
                            "短线" -> run {
                                setTextColor(Color.parseColor("#FF424B"))
                                setBackgroundResource(R.drawable.shape_strategy_short)
                            }
                            "长线" -> run {
                                setTextColor(Color.parseColor("#2772FF"))
                                setBackgroundResource(R.drawable.shape_strategy_long)
                            }
                            "中线" -> run {
                                setTextColor(Color.parseColor("#B753FF"))
                                setBackgroundResource(R.drawable.shape_strategy_mid)
                            }
                        }
                    }
                    // A yield such as "12.5%" becomes a bold "12.5" followed by a "%" at 0.54 of
                    // the text size.
                    tvPersent.text = SpanBuilder.text(item.yield.replace("%", ""))
                            .bold().append("%").scale(0.54f).build()
                }
            }
        }

        rvFollow.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, activity!!.resources.displayMetrics).toInt()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row but the last gets an 8dp bottom gap; with 3 items, positions 0 and 1
                // get it.
                if (parent.getChildAdapterPosition(view) < recommendList.size - 1)
                    outRect.bottom = spacing
            }
        })
        tvFollow.setOnClickListener {
            val builder = StringBuilder()
            val list = recommendList.filter { it.isCheck }
            // Returning when nothing is checked keeps deleteCharAt below from running on an empty
            // builder.
            if (list.isEmpty()) return@setOnClickListener
            var index = 0
            var size = list.size
            while (index < size) {
                // Checked user ids 7 and 9 build "7,9," and the trailing comma is then removed,
                // giving "7,9".
                builder.append("${list[index].userid},")
                index++
            }
            builder.deleteCharAt(builder.length - 1)
            followUsers(builder.toString())
        }
    }

    // Sends the device id, the user token and the comma-separated ids; on success it shows a toast
    // and reloads the watch list, and the loading dialog is hidden on success, rejection and error
    // alike.
    private fun followUsers(watchUserIds: String) {
        showLoadingDialog("")
        val params = ArrayList<KeyValueData>().apply {
            add(KeyValueData("Device", DeviceManager.deviceId))
            add(KeyValueData("UserToken", UserManager.getUserToken()))
            add(KeyValueData("WatchUserIds", watchUserIds))
        }
        mDisposables.add(NetworkApi.request(858, params, UserAttentionResultData::class.java,
                { data ->
                    if (data.success) {
                        ToastTool.showToast("关注成功")
                        loadWatchList()
                    }
                    hideLoading()
                },
                { throwable ->
                    throwable.printStackTrace()
                    hideLoading()
                }))
    }

    private fun refreshData() {
        loadWatchList()
    }

    @SuppressLint("SetTextI18n")
    private fun setData() {
        // Shows the recommendation panel, hides the followed list, and redraws the rows from the
        // refilled recommendList.
        llNoFollow.visibility = View.VISIBLE
        dataListView.visibility = View.GONE
        rvFollow.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Needs only the user token; the reply's followed strategies take priority over its
    // recommendations.
    private fun loadWatchList() {
        val params = ArrayList<KeyValueData>().apply {
            add(KeyValueData("UserToken", UserManager.getUserToken()))
        }
        mDisposables.add(NetworkApi.request(857, params, UserAttentionData::class.java,
                { data ->
                    if (!data.data.watchsreategys.isNullOrEmpty()) {
                        // Any followed strategy switches to the followed list and replaces its
                        // adapter data.
                        llNoFollow.visibility = View.GONE
                        dataListView.visibility = View.VISIBLE
                        adapter.setNewData(data.data.watchsreategys)
                    } else {
                        // If both lists come back empty, neither panel's visibility changes, so
                        // the screen keeps its previous state.
                        if (!data.data.recommendstrategy.isNullOrEmpty()) {
                            recommendList.clear()
                            recommendList.addAll(data.data.recommendstrategy!!)
                            setData()
                        }
                    }
                    // Both the success and error paths end the pull-to-refresh and hide the
                    // dialog, so a refresh never stays spinning.
                    hideLoading()
                    srfContent.finishRefresh()
                },
                { throwable ->
                    srfContent.finishRefresh()
                    hideLoading()
                    throwable.printStackTrace()
                }))
    }

}
