/*
 * Shows a strategy's rebalancing records as a list you can fold and unfold. Each record becomes a
 * date header row, and an expanded record also gets one child row per fund class, with a nested
 * list of its funds. refreshData loads the records, and the success handler expands the first
 * record and calls rebuildDisplayList. Each toggle, whether from clicking a header row or
 * long-pressing the pinned header, flips isExpanded on the record in rebalanceRecords and rebuilds
 * the whole flat list. The records are the single source of expansion state, and each row's index
 * field points back into them.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerViewBinding
import exposure.FullSpanRows
import app.listener.ItemActionListener
import entity.MultiItem
import network.ApiRequester
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.allen.library.shape.ShapeButton
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import pinnedsection.PinnedSectionDecoration

/**
 * binding is lateinit, so setLayout must have run before onCreate reaches the RecyclerView setup,
 * or the access throws.
 */
class FundGroupInvestmentRebalanceRecordActivity : SystemBasicSubActivity() {
    private lateinit var binding: RecyclerViewBinding
    /**
     * Stays null until the first successful response, then is replaced wholesale on each success,
     * which drops any earlier expansion flags.
     */
    private var rebalanceRecords: ArrayList<FundInvestmentData.RebalancingRecordData>? = null
    private var adapter: GroupAdapter? = null
    // 构建展平后的列表：仅保留「头部项」(+展开时的子项)
    private val displayItems = ArrayList<MultiItem<FundInvestmentData.RecordTypeData>>()
    override fun setLayout() {
        binding = RecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏
        translatedStatusBar()
        // 设置状态栏导航栏占位视图高度
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "调仓记录"
        // 初始化RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Starts with no data, so the list stays empty until the request succeeds.
        adapter = GroupAdapter(null)
        binding.recyclerView.adapter = adapter
        // 设置头部粘性点击事件
        val decoration = PinnedSectionDecoration.Builder(1).setHeaderCallback(object : ItemActionListener {
            override fun onItemClick(view: View?, id: Int, position: Int) {
            }

            // position indexes adapter data, and the header's index field maps back to a record.
            // For example, with rows [H0, C0a, C0b, H1], position 3 gives H1 with index 1, so
            // rebalanceRecords[1] is flipped.
            override fun onItemLongClick(view: View?, id: Int, position: Int) {
                if (view == null) return
                val expandText = view.findViewById<TextView>(R.id.expandText)
                val expandImg = view.findViewById<ImageView>(R.id.expandImg)

                // 找到对应位置的头部项
                val headerItem = adapter?.data?.get(position)
                headerItem?.let { item ->
                    // 切换展开状态
                    val willExpand = !item.isExpanded
                    // 更新 UI（立即）
                    expandImg.rotation = if (willExpand) 180f else 0f

                    // 把 index（指向 rebalanceRecords 中的位置）设置展开状态
                    val originalIndex = item.index
                    rebalanceRecords!![originalIndex].isExpanded = willExpand

                    // Both branches rebuild the list from the flags; only the label differs.
                    if (willExpand) {
                        expandText.text = "收起"
                        // 插入子项（用当前展开状态重建展示列表）
                        rebuildDisplayList()
                    } else {
                        expandText.text = "展开"
                        // 移除子项（重建展示列表）
                        rebuildDisplayList()
                    }
                }
                // 重绘头部项（更新icon和文字）
                view.invalidate()
            }
        }).build()
        
        binding.recyclerView.addItemDecoration(decoration)
        
        refreshData()
    }
    /**
     * Used as the request's error handler; it only prints the exception's stack trace.
     */
    private class ErrorLogger : (ApiException?)->Unit {
        override fun invoke(exception: ApiException?) {
            exception?.printStackTrace()
        }

    }
    /**
     * Sends the request for this strategy code with the user token. On success it replaces the
     * records and rebuilds the rows; errors go to ErrorLogger.
     */
    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<FundInvestmentData.RebalancingRecordBean>>()
        requestConfig.setRequestId(1063)
        requestConfig.setParams(
            arrayListOf(
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("usertoken", UserSession.getUserToken())
            )
        )
        // With the dialog off, neither showDialog nor dismissDialog below runs.
        requestConfig.setShowDialog(false)
        // With three records, only the first is expanded, giving its header, its children, then
        // two collapsed headers.
        requestConfig.setOnSuccess { data ->
            rebalanceRecords = data.data.items
            // An empty or null list skips the expansion, and the rebuild then leaves no rows.
            if (!rebalanceRecords.isNullOrEmpty()) {
                rebalanceRecords?.get(0)!!.isExpanded = true
            }
            // 重建展示列表
            rebuildDisplayList()
        }
        requestConfig.setOnError(ErrorLogger())
        if (requestConfig.isShowDialog()) {
            showDialog(0)
        }
        // The subscription is kept in mDisposables together with the activity's other requests.
        mDisposables.add(
            ApiRequester.request(
                requestConfig.isPost(),
                requestConfig.isJsonBody(),
                requestConfig.isEncrypt(),
                requestConfig.isCache(),
                requestConfig.isSign(),
                requestConfig.getRequestId(),
                requestConfig.getParams(),
                requestConfig.getHeaders(),
                object : ApiStringCallback<Any?>(requestConfig.getType(), requestConfig.getResultClass() as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (requestConfig.isShowDialog()) {
                            dismissDialog(0)
                        }
                        // The error handler runs only after any dialog has been dismissed, and
                        // before the optional toast.
                        requestConfig.getOnError()?.invoke(e)
                        if (requestConfig.isShowToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(result: Any?) {
                        if (requestConfig.isShowDialog()) {
                            dismissDialog(0)
                        }
                        requestConfig.getOnSuccess()
                            ?.invoke(result as BaseResponse<FundInvestmentData.RebalancingRecordBean>)
                        // Cleared after the first success, so isFirst reports false for later
                        // callbacks.
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return isFirstTag
                    }
                }
            )
        )
    }

    /**
     * 将 rebalanceRecords 展平成 displayItems：
     * - 每个 index 对应一个头（RebalancingRecordData.title）
     * - 如果该 group 展开，插入其 items 作为子项（每个子项是 RecordTypeData）
     */
    private fun rebuildDisplayList() {

        // Every call rebuilds all rows from the records' flags. For example, A (expanded, 2 items)
        // and B (collapsed) give [A header, A child, A child, B header], four rows, with index 0,
        // 0, 0, 1.
        displayItems.clear()
        // A null rebalanceRecords leaves the list empty. An expanded record must have non-null
        // items, or the loop below throws.
        rebalanceRecords?.indices?.forEach { i ->

            // 添加头部项（type=1）
            val title = rebalanceRecords!![i].title
            // The header carries its flag so bindDateHeader can pick the label and icon rotation.
            val isExpanded =rebalanceRecords!![i].isExpanded
            displayItems.add(
                MultiItem(
                    null,
                    1,

                    title,
                    isExpanded,
                    // 保存原始 index 以便 item click 处理
                    i
                )
            )

            // 如果展开，添加其 items（type=2，每个子项代表一个 RecordTypeData）
            if (rebalanceRecords?.get(i)?.isExpanded==true) {
                // Child rows carry the record's title as tag and share the record's index, which
                // the bottom-space check relies on.
                rebalanceRecords!![i].items!!.forEach { subItem ->
                    displayItems.add(
                        MultiItem(
                            subItem,
                            2,

                            rebalanceRecords!![i].title,
                            true,
                            i
                        )
                    )
                }
            }
        }

        // 刷新 adapter
        adapter?.setNewData(displayItems)
    }

    /**
     * An inner class, so its click handlers can reach rebalanceRecords and rebuildDisplayList
     * directly.
     */
    inner class GroupAdapter(children: MutableList<MultiItem<FundInvestmentData.RecordTypeData>>?) :
        BaseMultiItemQuickAdapter<MultiItem<FundInvestmentData.RecordTypeData>, BaseViewHolder>(children) {

        init {
            // 头部项 type=1，子项 type=2（每个子项代表一个 RecordTypeData）
            addItemType(1, R.layout.item_fundgroup_rebalance_record_date)
            addItemType(2, R.layout.item_fundgroup_rebalance_record)
        }

        /**
         * Header rows have null data, so only type 2 rows may unwrap it. The view types must match
         * the values used in rebuildDisplayList.
         */
        override fun convert(helper: BaseViewHolder, item: MultiItem<FundInvestmentData.RecordTypeData>?) {
            when (helper.itemViewType) {
                1 -> { // 日期头部项
                    bindDateHeader(helper, item)
                }

                2 -> { // 子项（RecordTypeData）
                    val subItem = item!!.data
                    bindData(helper, subItem!!)
                }
            }
        }

        // 绑定日期头部
        private fun bindDateHeader(helper: BaseViewHolder, item: MultiItem<FundInvestmentData.RecordTypeData>?) {
            // The tag holds the record title shown in the date view.
            helper.setText(R.id.date,item?.tag)
            // 展开/收起文本与旋转图标
            val expandText = helper.getView<TextView>(R.id.expandText)
            val expandImg = helper.getView<ImageView>(R.id.expandImg)
            if (item!!.isExpanded) {
                expandText.text = "收起"
                expandImg.rotation = 180f
            } else {
                expandText.text = "展开"
                expandImg.rotation = 0f
            }
            // The listener is reattached on every bind, capturing that row's item. A rebuild
            // rebinds rows, so the captured flag matches the record's current state.
            helper.itemView.setOnClickListener { v ->
                val newExpandedState = !item.isExpanded
                rebalanceRecords!![item.index].isExpanded = newExpandedState
                rebuildDisplayList()
            }
        }

        // 绑定某个基金大类
        private fun bindData(helper: BaseViewHolder, item: FundInvestmentData.RecordTypeData) {
            // bind内部基金列表：item.items 是 FundData 列表
            helper.setText(R.id.typeDescription,item.fundClassName)
            helper.setText(R.id.percentText,item.fundClassPercentDisplay)
            helper.setText(R.id.listTitle1,"基金列表（${item.items?.size}）")
            // The fund class code picks the type badge color; any unlisted code falls to the else
            // color.
            when(item.fundClassCode){
                "1002"->{
                    helper.getView<ShapeButton>(R.id.typeView).shapeBuilder?.setShapeSolidColor(Color.parseColor("#FF9000"))?.into(helper.getView(R.id.typeView))
                }
                "1004"->{
                    helper.getView<ShapeButton>(R.id.typeView).shapeBuilder?.setShapeSolidColor(Color.parseColor("#FFC343"))?.into(helper.getView(R.id.typeView))
                }
                else->{
                    helper.getView<ShapeButton>(R.id.typeView).shapeBuilder?.setShapeSolidColor(Color.parseColor("#1B78FF"))?.into(helper.getView(R.id.typeView))
                }

            }
            // 同一日期的最后一项显示底部间距
            val pos = helper.absoluteAdapterPosition
            // The row is last for its record if it ends the list or the next row has a different
            // index. With [H0, C0a, C0b, H1], C0b is followed by H1 (index 1 ≠ 0), so its space is
            // shown; C0a is followed by C0b with the same index, so its space is hidden.
            if (pos == data.size - 1 || pos < data.size - 1 && data[pos].index!= data[pos + 1].index) {
                helper.setVisible(R.id.bottomSpace,true)

            } else {
                // In this adapter library, setGone with false sets the view to GONE.
                helper.setGone(R.id.bottomSpace,false)
            }

            // 内部 RecyclerView 显示基金列表
            val fundRecyclerView = helper.getView<RecyclerView>(R.id.fundRecyclerView)
            // The layout manager and the adapter are replaced on every bind of the row, recycled
            // or not.
            fundRecyclerView.layoutManager = LinearLayoutManager(this@FundGroupInvestmentRebalanceRecordActivity)
            // Recycled views keep their decorations, so this check stops the padding from stacking
            // on each rebind.
            if (fundRecyclerView.itemDecorationCount == 0) {
                fundRecyclerView.addItemDecoration( //添加item装饰ItemDecoration
                    ItemDecorationBuilder(this@FundGroupInvestmentRebalanceRecordActivity)
                        .setPaddingStart(dpToPxInt(12))
                        .setPaddingEnd(dpToPxInt(12))
                        .build()
                )
            }
            // A new adapter over item.items is built for each bind, so the nested list always
            // shows this row's funds.
            val fundAdapter = object : BaseQuickAdapter<FundInvestmentData.FundData, BaseViewHolder>(
                R.layout.item_fundgroup_rebalance_record_fund, item.items
            ) {
                override fun convert(holder: BaseViewHolder, fundData: FundInvestmentData.FundData?) {
                    if (fundData != null) {
                        holder.setText(R.id.fundName,fundData.fundName)
                        holder.setText(R.id.fundRate,fundData.fundPercentText)
                        holder.setText(R.id.fundCode,fundData.fundCode)
                        holder.setText(R.id.fundType,fundData.fundClassName)

                        // Tapping a fund opens its detail page with that fund's code and name.
                        holder.itemView.setOnClickListener { v ->
                            openFundDetail(fundData,v)
                        }
                    }
                }

                private fun openFundDetail(it: FundInvestmentData.FundData, view:View) {
                    AppNavigator.openFundDetail(it.fundCode,it.fundName)
                }
            }
            fundRecyclerView.adapter = fundAdapter
        }

        fun setOnBindDataListener(listener: OnBindDataListener?) {

        }

        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
            super.onViewAttachedToWindow(holder)
            // Registers the holder with FullSpanRows, passing the same 1 used as the header type.
            FullSpanRows.bind(holder, this, 1)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // Registers the list and this adapter with FullSpanRows, again passing the header type
            // value 1.
            FullSpanRows.attach(recyclerView, this, 1)
        }
    }

    interface OnBindDataListener
}
