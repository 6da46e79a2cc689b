/*
 * Binds a multi-type financial report list in which item type 0 shows a single-series bar chart
 * with selectable metric tabs and a five-column key table, type 1 shows a two-series assets and
 * liabilities chart, and type 2 shows a plain list of labelled figures. Each row's
 * QuoteFinanceBean carries mutable view state (currentShowType, currentContentType, showInfo) that
 * click handlers change before asking for a rebind, so every bind rebuilds the views from that
 * state. One lazily built BottomDialog serves all rows: showDialog records the opening row in
 * selectedPosition, and the dialog's click handler writes the chosen option into that row. Tab
 * lists are cached per type, so tab selection survives rebinds.
 */
package com.talrevel.stock.quotes.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pager2.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.entity.kotlinData.QuoteFinanceBean
import com.talrevel.stock.data.entity.kotlinData.QuoteFinanceDataBean
import com.talrevel.stock.data.entity.kotlinData.TabBean
import com.talrevel.stock.quotes.dialog.BottomDialog
import com.talrevel.stock.ui.component.DoubleBarGraphView
import com.talrevel.stock.ui.component.SingleBarGraphView
import androidx.core.content.ContextCompat
import java.math.BigDecimal

/**
 * Row layout is chosen by QuoteFinanceBean.itemType, while the separate item.type field picks
 * which tabs, tab grid and metric mapping a single-graph row uses.
 */
class QuoteFinanceFragmentAdapter (data: List<QuoteFinanceBean>) :
    BaseMultiItemQuickAdapter<QuoteFinanceBean, BaseViewHolder>(data) {

    /**
     * Registers one layout per itemType; convert dispatches on the same three codes, so a new
     * itemType needs both a layout here and a branch there.
     */
    init {
        addItemType(0, R.layout.item_quote_finance_singlegraph)
        addItemType(1, R.layout.item_quote_finance_doublegraph)
        addItemType(2, R.layout.item_quote_finance_more)
    }

    /**
     * Cache of tab lists keyed by item.type, filled by getTabs; the cached TabBean objects are
     * mutated on tab clicks, which is how the selected tab is remembered between binds.
     */
    private val tabs: SparseArray<List<TabBean>> = SparseArray()

    /**
     * Adapter position of the row that last opened the shared dialog; it must be set before the
     * dialog is shown because onDialogItemClick reads it.
     */
    private var selectedPosition = 0
    /**
     * Built on first access, when a menu is first clicked, so mContext is already available to the
     * BottomDialog constructor.
     */
    private val dialog: Lazy<BottomDialog> = lazy { createDialog() }
    private var nextListener:OnNextClickListener? = null

    /**
     * Fills the parts common to all row types, then hands off to the type-specific binder; it
     * reads item.data[0], so every row needs at least one data entry.
     */
    override fun convert(helper: BaseViewHolder, item: QuoteFinanceBean) {
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvNext, (item.data[0] as QuoteFinanceDataBean).name)
        // The header link is hidden on the first row and shown on every later row.
        helper.setVisible(R.id.tvNext, helper.adapterPosition > 0)
        helper.getView<View>(R.id.tvNext).setOnClickListener { onNextClick(helper, it)}

        // itemType codes outside 0 to 2 get only the common header and no body.
        when (item.itemType) {
            0 -> convertSingleGraphView(helper, item)
            1 -> convertDoubleGraphView(helper, item)
            2 -> convertMoreView(helper, item)
        }
    }

    /**
     * Reports the row's current adapter position, read at click time rather than at bind time, so
     * it stays correct after rows move.
     */
    private fun onNextClick(helper: BaseViewHolder, v: View) {
        nextListener?.onNextClick(helper.adapterPosition)
    }


    /**
     * 资产负债表(balance sheet)是反映企业在一定日期（通常为各会计期末）的财务状况（即资产、负债和所有者权益的状况）的主要会计报表。
     * 它是根据“资产=负债+所有者权益"（会计等式）这一基本会计等式编制而成。该表主要提供有关企业财务状况方面的信息。
     */
    private fun convertDoubleGraphView(helper: BaseViewHolder, item: QuoteFinanceBean) {
        // Fixed legend labels for the two bar series and the rate line, in the same order as the
        // lists passed to setData below.
        helper.setText(R.id.tvTitleBlue, "总资产(元)")
        helper.setText(R.id.tvTitleRed, "总负债(元)")
        helper.setText(R.id.tvTitleYellow, "负债率")
        helper.setVisible(R.id.tvContent, item.showInfo)
        helper.setText(R.id.tvMenu, (item.data[0] as QuoteFinanceDataBean).getType(item.currentShowType))
        helper.getView<View>(R.id.rlMenu).setOnClickListener { onDoubleMenuClick(helper, it) }
        val dvGraph = helper.getView<DoubleBarGraphView>(R.id.dvGraph)
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        // getQuarterData returns a list of groups, each a list of beans; every bean contributes
        // one x label and one rate, while assets and liabilities are kept grouped.
        val data = item.getQuarterData(item.currentShowType)
        val orderList = ArrayList<ArrayList<Float>>()
        val debtList = ArrayList<ArrayList<Float>>()
        val rateList = ArrayList<Float>()
        val xList = ArrayList<String>()
        data.onEach {
            val orderData = ArrayList<Float>()
            val debtData = ArrayList<Float>()
            it.onEach {
                orderData.add(it.totalAssets)
                debtData.add(it.totalLiability)
                rateList.add(it.liabilityRate)
                xList.add(it.name)
            }
            orderList.add(orderData)
            debtList.add(debtData)
        }
        // The graph receives x labels and rates flattened across all groups, but bar values nested
        // by group.
        dvGraph.setData(
            xList,
            orderList,
            debtList,
            rateList
        )
        // The listener captures this bind's item, data and views, and it is replaced on each
        // rebind.
        dvGraph.setOnItemClickListener(object : DoubleBarGraphView.OnBarSelectionListener {
            override fun onBarSelected(position: Int, rectHeight: Int, positionHeight: Int) {
                item.showInfo = true
                tvContent.visibility = View.VISIBLE
                // A label with no text yet waits 200 ms before moving; an already filled label
                // animates on the next message loop turn.
                val timer: Long = if (TextUtils.isEmpty(tvContent.text)) 200 else 0
                // Positions above 4 map back to a group by subtracting 5, so positions 2 and 7
                // both read data[2][0]; only the first bean of a group supplies the popup text.
                val itemData = if (position > 4) data[position - 5][0] else data[position][0]

                tvContent.text =
                    itemData.name+"\r\n" +
                    "资产合计：" +  PriceFormatter.formatAmount(itemData.totalAssets) +"\r\n" +
                    "负债合计：" +  PriceFormatter.formatAmount(itemData.totalLiability) +"\r\n" +
                    "负债率：" +  PriceFormatter.formatPercent(itemData.liabilityRate)
                Handler().postDelayed({
                    animateLabel(positionHeight, tvContent, dvGraph, position)
                }, timer)
            }

            // Clearing the selection also resets showInfo, so the next bind keeps the popup
            // hidden.
            override fun onSelectionCleared() {
                item.showInfo = false
                tvContent.visibility = View.INVISIBLE
            }

            // The rectHeight parameter receives the positionHeight reported by the graph; the
            // label is clamped so it never extends below the graph's bottom edge.
            private fun animateLabel(rectHeight: Int, tvContent: TextView, dvGraph: DoubleBarGraphView, position: Int) {
                // Example: with the graph 300 px tall, the label 80 px tall and a requested top of
                // 250, the label moves to 220.
                val positionHeight =  if (tvContent.measuredHeight + rectHeight > dvGraph.measuredHeight)
                    dvGraph.measuredHeight - tvContent.measuredHeight
                else rectHeight
                val rect = dvGraph.listRect[position]
                // Bars at positions 3, 4, 8 and 9 get the label placed to the left of the bar
                // centre, with its right edge on the centre; for the other bars its left edge
                // starts at the centre.
                val positionWidth= if (position == 3 || position == 4 || position == 8 || position == 9)
                    rect.left + rect.width() / 2 - tvContent.measuredWidth else rect.left + rect.width() / 2
                val animatorX = ObjectAnimator.ofFloat(tvContent, "translationX", tvContent.translationX, positionWidth.toFloat())
                val animatorY = ObjectAnimator.ofFloat(tvContent, "translationY", tvContent.translationY, positionHeight.toFloat())
                AnimatorSet().apply {
                    playTogether(animatorX, animatorY)
                    duration = 500
                    start()
                }
            }
        })
    }

    /**
     * The double-graph and single-graph menus both open the same dialog for this row.
     */
    private fun onDoubleMenuClick(helper: BaseViewHolder, view: View) {
        showDialog(helper.adapterPosition)
    }


    /**
     * “更多”界面，以列表展示 buildTabs 按类型生成的数据
     */
    private fun convertMoreView(helper: BaseViewHolder, item: QuoteFinanceBean) {
        // Builds fresh TabBean rows from the first data bean on every bind, with no caching,
        // unlike getTabs.
        val tabs = buildTabs(item.type,(item.data[0] as QuoteFinanceDataBean))
        val rvContent = helper.getView<RecyclerView>(R.id.rvContent)
        rvContent.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // A new inner adapter is created on each bind, so the list always reflects the current
        // item.data[0].
        rvContent.adapter = object :
            BaseQuickAdapter<TabBean, BaseViewHolder>(R.layout.item_finance_more, tabs) {
            // Inflates without a parent and stores the parent's context in this inner adapter's
            // own mContext, not the outer one.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
                 = this.createBaseViewHolder(LayoutInflater.from(parent.context.also { mContext = it }).inflate(mLayoutResId, null))

            override fun convert(helper: BaseViewHolder, item: TabBean) {
                // Alternates row backgrounds by even and odd position, starting with position 0.
                helper.getView<View>(R.id.rlItem).setBackgroundResource(
                    if (helper.adapterPosition % 2 == 0) R.color.NC8_skin else R.color.C9_skin
                )
                helper.setText(R.id.tvTitle, item.name)
                helper.setText(R.id.tvContent, item.content)
            }

        }
    }

    /**
     * Binds a tabbed single-series row: it configures the tab grid by item.type, installs a tab
     * adapter whose clicks change currentContentType, then calls bindSingleGraph to draw the
     * chosen metric.
     */
    private fun convertSingleGraphView(helper: BaseViewHolder, item: QuoteFinanceBean) {
        val dvData: RecyclerView = helper.getView(R.id.rvData)
        val dvTab: RecyclerView = helper.getView(R.id.rvTabs)
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        val tvEmpty = helper.getView<TextView>(R.id.tvEmpty)
        helper.setVisible(R.id.tvContent, item.showInfo)
        helper.setText(R.id.tvMenu, (item.data[0] as QuoteFinanceDataBean).getType(item.currentShowType))
        helper.getView<View>(R.id.rlMenu).setOnClickListener { onSingleMenuClick(helper, it) }
        val singleBarGraphView: SingleBarGraphView = helper.getView(R.id.svGraph)
        // The tab whose enable flag is false is the selected one; its name and unit suffix form
        // the blue legend title, and the fixed default title is used when no tab is selected.
        val temp = getTabs(item.type,(item.data[0] as QuoteFinanceDataBean).isFinanceCompany).filter { !it.enable }
        if(temp.isEmpty()) {
            helper.setText(R.id.tvTitleBlue, "净利润(元)")
        } else {
            helper.setText(R.id.tvTitleBlue, temp[0].name + "(${temp[0].end})")
        }
        helper.setText(R.id.tvTitleYellow, "同比")
        // The single-quarter tag shows only for type 0, content types 0, 2, 6 or 10, and show type
        // 4, the same show type that bindSingleGraph de-accumulates.
        helper.getView<View>(R.id.tvTitleQuarter).visibility =
            if (item.type == 0 && item.currentContentType in arrayOf(0, 2, 6, 10)
                && item.currentShowType == 4) View.VISIBLE else View.GONE    //是否展示单季度

        // Only types 0, 1 and 5 set up the tab grid; other types keep whatever layout manager and
        // decoration the recycled view already had.
        when (item.type) {
            0 -> {/*基本面-概述*/
                dvData.visibility = View.VISIBLE
                // Removing the previous decoration first stops spacing from stacking up each time
                // a recycled view is bound again.
                if(dvTab.itemDecorationCount > 0)
                    dvTab.removeItemDecorationAt(0)
                // Type 0 uses 8 dp spacing across a 4-column grid.
                dvTab.addItemDecoration(
                    GridSpacingItemDecoration(
                        4, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 8f,
                            mContext.getResources().getDisplayMetrics()
                        ).toInt(), false
                    )
                )
                dvTab.layoutManager = GridLayoutManager(mContext, 4)
            }
            // Types 1 and 5 hide the key table and use a 3-column grid; in skin mode 0 the spacing
            // is minus 0.5 dp, otherwise 0.
            1, 5 ->{/*基本面-经营、现金流*/
                dvData.visibility = View.GONE
                if(dvTab.itemDecorationCount > 0)
                    dvTab.removeItemDecorationAt(0)
                dvTab.addItemDecoration(
                    GridSpacingItemDecoration(
                        4,
                        if (MyApplication.SKIN_MODE == 0)
                            - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, mContext.getResources().getDisplayMetrics()).toInt()
                        else 0,
                        false
                    )
                )
                dvTab.layoutManager = GridLayoutManager(mContext, 3)
            }
        }
        // The tab list comes from the getTabs cache, so the enable flags changed by clicks are the
        // same objects on the next bind.
        dvTab.adapter = object :
            BaseQuickAdapter<TabBean, BaseViewHolder>(R.layout.item_finance_tab, getTabs(item.type, (item.data[0] as QuoteFinanceDataBean).isFinanceCompany)) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = this.createBaseViewHolder(
                LayoutInflater.from(parent.context.also { mContext = it }).inflate(
                    mLayoutResId, null
                )
            )

            override fun convert(helper: BaseViewHolder,  inItem: TabBean) {
                val tvTab = helper.getView<TextView>(R.id.tvTab)
                // Three-tab lists, the ones built for types 1 and 5, use the small selector
                // background.
                tvTab.setBackgroundResource(                        //selector背景
                    if (data.size == 3) R.drawable.selector_quote_finance_tabs_small else R.drawable.selector_quote_finance_tabs
                )
                tvTab.text = inItem.name
                tvTab.isEnabled = inItem.enable
                tvTab.setOnClickListener {
                    // Exactly one tab ends up with enable false, the one that was clicked; it is
                    // drawn disabled and reported as selected.
                    data.onEach { it.enable = true }
                    inItem.enable = false
                    val position = helper.adapterPosition
                    // Maps the tab position to a field index in QuoteFinanceDataBean.list: type 0
                    // gives 0, 2 and so on up to 14; type 1 gives 0, 2, then 16 for position 2;
                    // type 5 gives 18, 20, 22. The index is always even because bindSingleGraph
                    // reads the following entry for the growth series.
                    val type =
                        when (item.type) {
                            0 -> position * 2           //基本面-概述
                            1 -> if (position == 2) 16 else position * 2   //基本面-经营
                            5 -> position * 2 + 18         //基本面-现金流
                            else -> position * 2
                        }

                    // A tab change hides any open popup, since the old bar values no longer apply.
                    item.currentContentType = type
                    item.showInfo = false
                    tvContent.visibility = View.INVISIBLE
                    // Redraws this tab adapter's enabled states before the outer row is refreshed.
                    notifyDataSetChanged()
                    // Passes item.type as the outer adapter position to refresh.
                    this@QuoteFinanceFragmentAdapter.notifyItemChanged(item.type)
                }
            }
        }
        bindSingleGraph(tvEmpty, tvContent, dvData, singleBarGraphView, item)
    }

    private fun onSingleMenuClick(helper: BaseViewHolder, view: View) {
        showDialog(helper.adapterPosition)
    }

    /**
     * Turns the quarter groups into stacked bar values, one growth point and one x label per
     * group, then either shows the graph with its key table or shows the empty text when every
     * value is zero.
     */
    private fun bindSingleGraph(
        tvEmpty: TextView,
        tvContent: TextView,
        dvData: RecyclerView,
        singleBarGraphView: SingleBarGraphView,
        item: QuoteFinanceBean
    ) {
        // Each element of data is one group of beans; currentShowType selects which grouping
        // getQuarterData returns.
        val data = item.getQuarterData(item.currentShowType)
        val graphList = ArrayList<List<Float>>()
        val shadowList = ArrayList<Float>()
        val xList = ArrayList<String>()
        data.forEachIndexed { index, it: List<QuoteFinanceDataBean> ->
            val graphData = ArrayList<Float>()
            // Running total of the values already added in this group, used to turn cumulative
            // figures into single-quarter ones.
            var preTotal = 0f
            val currentPosition = index + 1
            it.forEachIndexed { i, itItem ->
                // 按字段名读取当前选中的数据项
                val member = itItem.javaClass.getDeclaredField(QuoteFinanceDataBean.list[item.currentContentType])
                member.isAccessible = true
                val graphYear = member.get(itItem).toString().toFloat()
                // In show type 4, each later bean whose endDate is longer than 4 characters loses
                // the running total. Example: cumulative 10, 25, 45 become 10, 15, 20, while
                // preTotal ends at 45.
                if (item.currentShowType == 4 && i > 0) {   //开启单季度
                    if ((itItem.endDate?.length ?: 0) > 4) graphData.add(graphYear - preTotal) else graphData.add(graphYear)
                } else graphData.add(graphYear)
                // preTotal is increased by the value just added, so it always equals the
                // cumulative figure so far.
                preTotal += graphData.last()
            }
            graphList.add(graphData)
            // 以防 当前的Quarter数据全是份三季度时没有折现数据
            for (i in it.indices.reversed()) {
                val itItem = it[i]
                if ((itItem.endDate?.length ?: 0) > 4) {
                    val member = QuoteFinanceDataBean::class.java.getDeclaredField(QuoteFinanceDataBean.list[item.currentContentType + 1])
                    member.isAccessible = true
                    val shadowYear = member.get(itItem).toString().toFloat()
                    shadowList.add(shadowYear)
                    xList.add(itItem.name)
                    break
                } else {
                    // When no bean qualifies, the last bean's name and a 0 growth value are added,
                    // so xList and shadowList still hold exactly one entry per group (index + 1
                    // after this group).
                    if (i == 0) {
                        if(xList.size != currentPosition) {
                            xList.add(it[it.size-1].name)   //防止当前的Quarter数据全是份三季度时没有X轴的标题显示
                        }
                        if(shadowList.size != currentPosition) {
                            shadowList.add(0f)
                        }
                    }
                }
            }
        }
        // The graph is hidden only when every bar value and every growth value is exactly zero.
        var hideSingleGraph = true
        graphList.onEach { it.onEach { n -> if (n != 0f) hideSingleGraph = false }}
        shadowList.onEach { if (it != 0f) hideSingleGraph = false }
        if (hideSingleGraph) {
            singleBarGraphView.visibility = View.INVISIBLE
            dvData.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        } else {
            singleBarGraphView.visibility = View.VISIBLE
            dvData.visibility = View.VISIBLE
            tvEmpty.visibility = View.INVISIBLE
            // The fourth argument is false only for type 5, and the last one is 1 only for content
            // type 8.
            singleBarGraphView.setData(graphList, xList, shadowList, item.type != 5 ,if (item.currentContentType != 8) 0 else 1)
            singleBarGraphView.setOnItemClickListener(object : SingleBarGraphView.OnBarSelectionListener {
                override fun onBarSelected(position: Int, rectHeight: Int, positionHeight: Int) {
                    item.showInfo = true
                    tvContent.visibility = View.VISIBLE
                    // As in the double graph, the first popup waits 200 ms before moving and later
                    // ones move at once.
                    val timer: Long = if (TextUtils.isEmpty(tvContent.text)) 200 else 0
                    // Reverses the tab-to-type mapping to find the tab name: 6 gives 3, 16 gives
                    // 2, and 20 gives (20 − 18) / 2 = 1.
                    val index = if (item.currentContentType < 16) item.currentContentType / 2 else {
                        if (item.currentContentType == 16) 2 else (item.currentContentType - 18) / 2
                    }
                    // The popup shows the group's summed bar value and its growth value; position
                    // indexes xList, graphList and shadowList directly.
                    val title = getTabs(item.type,(item.data[0] as QuoteFinanceDataBean).isFinanceCompany)[index].name
                    tvContent.text =
                        xList[position]+ "\r\n" +
                        title + "：" +  PriceFormatter.formatAmount(graphList[position].sum()) + "\r\n" +
                        "同比增长率：" +  PriceFormatter.formatPercent(shadowList[position])
                    Handler().postDelayed({
                        animateLabel(positionHeight, tvContent, singleBarGraphView, position)
                    }, timer)
                }

                override fun onSelectionCleared() {
                    item.showInfo = false
                    tvContent.visibility = View.INVISIBLE
                }

                // Same placement rules as the double graph: vertical clamp to the graph's height,
                // and labels for bars 3, 4, 8 and 9 put to the left of the bar centre.
                private fun animateLabel(rectHeight: Int, tvContent: TextView, singleBarGraphView: SingleBarGraphView, position: Int) {
                    val positionHeight =  if (tvContent.measuredHeight + rectHeight > singleBarGraphView.measuredHeight)
                        singleBarGraphView.measuredHeight - tvContent.measuredHeight
                    else rectHeight
                    val rect = singleBarGraphView.rectList[position]
                    val positionWidth= if (position == 3 || position == 4 || position == 8 || position == 9)
                        rect.left + rect.width() / 2 - tvContent.measuredWidth else rect.left + rect.width() / 2
                    val animatorX = ObjectAnimator.ofFloat(tvContent, "translationX", tvContent.translationX, positionWidth.toFloat())
                    val animatorY = ObjectAnimator.ofFloat(tvContent, "translationY", tvContent.translationY, positionHeight.toFloat())
                    AnimatorSet().apply {
                        playTogether(animatorX, animatorY)
                        duration = 500
                        start()
                    }
                }
            })
            // Key table cells hold all group sums first, then all growth values, read in row order
            // by the 5-column grid below.
            val dataList = ArrayList<Float>()
            graphList.onEach { dataList.add(it.sum()) }
            shadowList.onEach { dataList.add(it) }
            showKeyTable(dvData, dataList)
        }
    }

    /**
     * Binds a 5-column grid in which the first five positions are formatted as amounts and the
     * rest as percentages, so the two rows line up when there are five groups.
     */
    private fun showKeyTable(dvData: RecyclerView, list: List<Float>) {
        dvData.apply {
            // The decoration is added only once per view, with spacing of minus 0.5 dp rounded
            // half-up to whole pixels.
            if (itemDecorationCount == 0)
                addItemDecoration(
                    GridSpacingItemDecoration(
                        5, - BigDecimal(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                            mContext.getResources().getDisplayMetrics()
                        ).toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt(), false
                    )
                )
            layoutManager = GridLayoutManager(mContext, 5)
            adapter = object :
                BaseQuickAdapter<Float, BaseViewHolder>(R.layout.item_finance_key, list) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = this.createBaseViewHolder(
                    LayoutInflater.from(parent.context.also { mContext = it }).inflate(
                        mLayoutResId, null
                    )
                )

                // convert reads the outer mContext for colours, which the onCreateViewHolder
                // override has filled from the parent.
                override fun convert(helper: BaseViewHolder, item: Float) {
                    val position = helper.adapterPosition
                    // Positions 0 to 4 are the amount row; only position 0 shows the blue tag.
                    if (position < 5) {  //金额
                        helper.setText(R.id.tvKey, PriceFormatter.formatAmount(item))
                        helper.setVisible(R.id.ivKeyTag, position == 0)
                        helper.setImageResource(R.id.ivKeyTag, R.drawable.quote_blue)
                    } else {  //同比
                        helper.setText(R.id.tvKey, PriceFormatter.formatPercent(item))
                        // Growth values above zero use C12, while zero and negative values use
                        // C14.
                        if (item > 0)
                            helper.setTextColor(
                                R.id.tvKey,
                                ContextCompat.getColor(mContext, R.color.C12)
                            )
                        else
                            helper.setTextColor(
                                R.id.tvKey,
                                ContextCompat.getColor(mContext, R.color.C14)
                            )
                        // Only the first growth cell, position 5, shows the yellow tag.
                        helper.setVisible(R.id.ivKeyTag, position == 5)
                        helper.setImageResource(R.id.ivKeyTag, R.drawable.quote_yellow)
                    }
                }

            }
        }
    }

    /**
     * Reading the Lazy builds the dialog on the first call and returns the same instance
     * afterwards.
     */
    private fun getDialog(): BottomDialog {
        return dialog.value
    }

    /**
     * Every direct child of the dialog's content view, including the cancel view, gets the same
     * click listener, and the child's index becomes the option chosen.
     */
    fun createDialog(): BottomDialog {
        val bottomDialog = BottomDialog(mContext, R.layout.layout_quote_choose_dialog)
        val listener = View.OnClickListener { v -> onDialogItemClick(bottomDialog, v) }
        for (i in 0 until bottomDialog.getContentView().childCount) {
            bottomDialog.getContentView().getChildAt(i).setOnClickListener(listener)
        }
        return bottomDialog
    }

    /**
     * Cancel only dismisses; any other child sets the row's currentShowType to that child's index
     * among all children, hides its popup and rebinds that row.
     */
    private fun onDialogItemClick(bottomDialog: BottomDialog, v: View) {
        if (v.id == R.id.tvCancel)
            bottomDialog.dismiss()
        else {
            // Uses the row stored by showDialog, so showDialog must run before any option is
            // clicked.
            val item = data[selectedPosition]
            for (i in 0 until bottomDialog.getContentView().childCount) {
                bottomDialog.getContentView().getChildAt(i)?.let {
                    if (it == v) {
                        item.currentShowType = i
                        item.showInfo = false
                        notifyItemChanged(selectedPosition)
                        bottomDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Stores the row before showing the dialog, because onDialogItemClick reads selectedPosition.
     */
    private fun showDialog(position: Int) {

        selectedPosition = position
        getDialog().show()
    }

    /**
     * Returns the cached list when one exists and is non-empty; otherwise it builds the list for
     * type 0 (eight tabs), 1 or 5 (three tabs each), or an empty list for other types, and caches
     * it.
     */
    fun getTabs(type: Int, location:Boolean): List<TabBean> {
        // The cache key is the type alone, and the location flag is read only when a list is first
        // built.
        tabs[type]?.apply {
            if(this.isNotEmpty())
                return this
        }
        // The first tab of each type is created with enable false, so a newly built list starts
        // with its first tab selected.
        val mTabs = ArrayList<TabBean>()
        when (type) {
            0 -> {/*------------------概述------------------*/
                mTabs.add(TabBean("净利润", false))
                mTabs.add(TabBean("营业收入"))
                mTabs.add(TabBean("每股净资产"))
                mTabs.add(TabBean("每股现金流"))
                // The location flag picks which of two percentage metrics fills the fifth slot;
                // both carry the "%" suffix shown in the legend title.
                if (location) mTabs.add(TabBean("净利率", end = "%"))
                else mTabs.add(TabBean("毛利率", end = "%"))
                mTabs.add(TabBean("每股收益"))
                mTabs.add(TabBean("每股公积金"))
                mTabs.add(TabBean("每股未分配"))
            }
            1 -> {/*------------------经营------------------*/
                mTabs.add(TabBean("净利润", false))
                mTabs.add(TabBean("营业收入"))
                mTabs.add(TabBean("营业利润"))
            }
            5 -> { /*------------------现金流------------------*/
                mTabs.add(TabBean("经营现金流", false))
                mTabs.add(TabBean("投资现金流"))
                mTabs.add(TabBean("筹资现金流"))
            }
        }
        tabs.put(type, mTabs)
        return mTabs
    }

    /**
     * Builds display rows for the "more" layout from a single bean: type 2 gives six rows of
     * amounts and growth, type 4 five balance sheet amounts, type 6 three cash flow amounts; any
     * other type gives an empty list.
     */
    fun buildTabs(type: Int, data: QuoteFinanceDataBean): List<TabBean> {
        val mTabs = ArrayList<TabBean>()
        when (type) {
            2 -> {/*------------------利润------------------*/
                mTabs.add(TabBean("净利润",
                    content = PriceFormatter.formatAmount(data.nPFromParentCompanyOwners)
                ))
                // The growth rows pass growth <= 0 as the second TabBean argument, the same enable
                // slot that getTabs uses for selection.
                mTabs.add(TabBean("净利润同比增长", data.nPParentCompanyYOY <= 0f, PriceFormatter.formatPercent(data.nPParentCompanyYOY)))
                mTabs.add(TabBean("营业总收入",
                    content = PriceFormatter.formatAmount(data.totalOperatingRevenue)
                ))
                mTabs.add(TabBean("营业总收入同比增长", data.totalOperatingRevenueGrowRate <= 0f, PriceFormatter.formatPercent(data.totalOperatingRevenueGrowRate)))
                mTabs.add(TabBean("营业利润",
                    content = PriceFormatter.formatAmount(data.operatingProfit)
                ))
                mTabs.add(TabBean("营业利润同比增长", data.operProfitGrowRate <= 0f,PriceFormatter.formatPercent(data.operProfitGrowRate)))
            }
            4 -> {/*------------------资产负债------------------*/
                return ArrayList<TabBean>().apply {
                    this.add(TabBean("资产合计", content = PriceFormatter.formatAmount(data.totalAssets)))
                    this.add(TabBean("负债合计", content = PriceFormatter.formatAmount(data.totalLiability)))
                    this.add(TabBean("所有者权益合计", content = PriceFormatter.formatAmount(data.totalShareholderEquity)))
                    this.add(TabBean("货币资金", content = PriceFormatter.formatAmount(data.cashEquivalents)))
                    this.add(TabBean("存货", content = PriceFormatter.formatAmount(data.inventories)))
                }
            }
            6 -> { /*------------------现金流量------------------*/
                return ArrayList<TabBean>().apply {
                    this.add(TabBean("经营现金流量净额", content = PriceFormatter.formatAmount(data.netOperateCashFlow)))
                    this.add(TabBean("投资现金流量净额", content = PriceFormatter.formatAmount(data.netInvestCashFlow)))
                    this.add(TabBean("筹资现金流量净额", content = PriceFormatter.formatAmount(data.netFinanceCashFlow)))
                }
            }
        }
        // Only type 2 reaches this return with rows; types 4 and 6 return their own lists above.
        return mTabs
    }




    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnNextClickListener(onNextClickListener: OnNextClickListener) {
        nextListener = onNextClickListener
    }

    /**
     * Receives the adapter position of the row whose header link was clicked.
     */
    interface OnNextClickListener{
        fun onNextClick(position:Int)
    }
}
