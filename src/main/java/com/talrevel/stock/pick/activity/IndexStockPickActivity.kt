/*
 * Shows a pull-to-refresh list of stock-picking strategies, lets the user subscribe to or
 * unsubscribe from each one, and opens a strategy's detail screen when its row is tapped. onCreate
 * builds the adapter and shows a loading placeholder. onResume and pull-to-refresh both run the
 * same list request, whose result replaces the adapter data and the risk-text footer. Tapping a
 * follow button flips the item's issubscribe at once and sends request 748 or 749. The request
 * callbacks then set the final value and redraw that row.
 */
package com.talrevel.stock.pick.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotterknife.bindView
import com.talrevel.stock.R
import com.talrevel.stock.LocalSearchActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.CommonData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.IndexStockPick
import com.talrevel.stock.data.entity.kotlinData.IndexStockPickItem
import com.talrevel.stock.data.manager.PlateNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.network.NetworkApi
import com.talrevel.stock.pick.adapter.IndexPickDetailAdapter
import util3.StringUtils2
import util3.DensityUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import app.ui2.StatusBarHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class IndexStockPickActivity : SystemBasicSubActivity() {

    /**
     * kotterknife binds these lazily by id, so they can only be read after setContentView in
     * setLayout has set the layout.
     */
    private val titleBack by bindView<ImageButton>(R.id.titleBack)
    private val rightBtn by bindView<ImageButton>(R.id.rightBtn)
    private val titleName by bindView<TextView>(R.id.titleName)
    private val myPickRv by bindView<RecyclerView>(R.id.myPickRv)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)


    /**
     * These are set in initRecyclerView from onCreate. Since loadIndexStockPick and
     * updateRiskFooter use the adapter and emptyView, they must not run before onCreate.
     */
    private lateinit var indexPickAdapter: IndexPickDetailAdapter
    private lateinit var emptyView: View
    private lateinit var loadingView: View

    override fun setLayout() {
        setContentView(R.layout.activity_index_stock_pick)
        StatusBarHelper.setStatusBarTranslucent(this)
        StatusBarHelper.setStatusBarTextColor(this)
        titleName.text = "基础入门"
        titleBack.setOnClickListener { finish() }
        rightBtn.visibility = View.VISIBLE


        // A SKIN_MODE of 1 selects the white search icon; any other value selects the black one.
        if (MyApplication.SKIN_MODE == 1) {
            rightBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.titlebar_white_searchicon));
        } else {
            rightBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.titlebar_black_searchicon));
        }
        rightBtn.setOnClickListener { moveNextActivity(LocalSearchActivity::class.java, null) }
        // Pull-to-refresh runs the same request as onResume. Its callbacks close the refresh
        // indicator, passing true on success and false on failure.
        refreshLayout.setOnRefreshListener { loadIndexStockPick() }
    }

    /**
     * Left empty; the list is reloaded by onResume and the refresh listener instead.
     */
    override fun refreshData() {
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again each time the screen returns to the foreground.
        loadIndexStockPick()
    }

    private fun loadIndexStockPick() {
        val param = arrayListOf<KeyValueData>()
        param.add(KeyValueData("usertoken", UserManager.getUserToken()))
        // Request 746 sends only the user token. On success the whole adapter data is replaced,
        // and emptyView takes the place of the loading placeholder when the data is null or empty.
        mDisposables.add(NetworkApi.request(746, param, IndexStockPick::class.java, {
            refreshLayout.finishRefresh(true)
            indexPickAdapter.setNewData(it.data)
            updateRiskFooter(it)
            if (it.data == null || it.data.isEmpty()) {
                indexPickAdapter.setEmptyView(emptyView)
            }
        }) {
            // On failure the rows already shown are kept; emptyView appears only if the adapter
            // holds no rows, for example when the first load fails.
            refreshLayout.finishRefresh(false)
            if (indexPickAdapter.data.isEmpty()) {
                indexPickAdapter.setEmptyView(emptyView)
            }
        })
    }

    /**
     * 刷新风险提示
     * */
    private fun updateRiskFooter(data: IndexStockPick) {
        // A blank risktext removes every footer. Otherwise a footer is added only when none
        // exists, so repeated refreshes do not stack footers, but an existing footer keeps its
        // earlier text.
        val isEmpty = StringUtils2.isEmpty(data.risktext)
        if (isEmpty) {
            indexPickAdapter.removeAllFooterView()
            return
        }
        if (indexPickAdapter.footerLayoutCount > 0) {
            return
        }

        val tv = TextView(this)
        tv.text = data.risktext
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        tv.setTextColor(getResColor(R.color.C4))
        tv.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C8))
        // The horizontal padding is 15dp converted to pixels, while the vertical 30 is used as raw
        // pixels.
        tv.setPadding(DensityUtils.dp2px(this, 15f), 30, DensityUtils.dp2px(this, 15f), 30)

        indexPickAdapter.addFooterView(tv)
    }

    /**
     * Request 748 sends the token and strategyId. Success shows the server message if it is
     * non-empty and sets issubscribe to 1; failure shows a toast and sets it back to 0. Both paths
     * redraw the row at position.
     */
    private fun subscribe(item: IndexStockPickItem, position: Int) {

        val param = arrayListOf<KeyValueData>()
        param.add(KeyValueData("usertoken", UserManager.getUserToken()))
        param.add(KeyValueData("strategyId", item.id))
        mDisposables.add(NetworkApi.request(748, param, CommonData::class.java, {
            if (!TextUtils.isEmpty(it.message)) {
                ToastTool.showToast(it.message)
            }
            item.issubscribe = 1
            indexPickAdapter.notifyItemChanged(position)
        }) {
            ToastTool.showToast("订阅失败")
            item.issubscribe = 0
            indexPickAdapter.notifyItemChanged(position)
        })
    }

    /**
     * This mirrors subscribe with request 749. Success sets issubscribe to 0; failure restores it
     * to 1.
     */
    private fun unsubscribe(item: IndexStockPickItem, position: Int) {
        val param = arrayListOf<KeyValueData>()
        param.add(KeyValueData("usertoken", UserManager.getUserToken()))
        param.add(KeyValueData("strategyId", item.id))

        mDisposables.add(NetworkApi.request(749, param, CommonData::class.java, {
            if (!TextUtils.isEmpty(it.message)) {
                ToastTool.showToast(it.message)
            }
            item.issubscribe = 0
            indexPickAdapter.notifyItemChanged(position)
        }) {
            ToastTool.showToast("取消订阅失败")
            item.issubscribe = 1
            indexPickAdapter.notifyItemChanged(position)
        })
    }

    /**
     * Builds a divider inset 15dp at both ends; the orientation value 4 is passed to the builder
     * unchanged.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(this)
                .setOrientation(4)
                .setPaddingStart(DensityUtils.dp2px(15))
                .setPaddingEnd(DensityUtils.dp2px(15))
                .build()
    }

    private fun initRecyclerView() {
        myPickRv.layoutManager = LinearLayoutManager(this)
        indexPickAdapter = IndexPickDetailAdapter(this, 1001)
        indexPickAdapter.setOnItemChildClickListener { adapter, view, position ->
            /**
             * 子view点击
             * */
            when (view.id) {
                R.id.tv_follow -> {
                    // When needLoginByContext returns true, the tap is ignored and no request is
                    // sent.
                    if (UserManager.needLoginByContext(this)) {
                        return@setOnItemChildClickListener
                    }

                    val item = adapter.getItem(position) as IndexStockPickItem
                    if (item.issubscribe == 0) {
                        subscribe(item, position)
                    } else {
                        unsubscribe(item, position)
                    }

                    // The item is flipped right after the request is issued so the button changes
                    // at once. For example, 0 sends 748 and shows 1 immediately; if 748 fails, its
                    // callback sets the item back to 0.
                    if (item.issubscribe == 1) {
                        item.issubscribe = 0
                    } else {
                        item.issubscribe = 1
                    }
                    indexPickAdapter.notifyItemChanged(position)
                }
            }
        }

        indexPickAdapter.setOnItemClickListener { adapter, view, position ->
            /**
             * item点击
             * */
            val item = adapter.data[position] as IndexStockPickItem

            // A row tap opens the detail screen with the item's id.
            StrategyDetailActivity.startActivity(this, item.id)
        }
        myPickRv.addItemDecoration(createItemDecoration())
        myPickRv.adapter = indexPickAdapter

        emptyView = LayoutInflater.from(this).inflate(R.layout.ngw_list_empty, null)
        loadingView = LayoutInflater.from(this).inflate(R.layout.ngw_tips_loading_without_skin, null)

        // loadingView acts as the placeholder until the first response swaps in emptyView or real
        // rows.
        indexPickAdapter.setEmptyView(loadingView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built here, after super.onCreate, so it exists before onResume starts the
        // first load.
        initRecyclerView()
    }
}
