/*
 * Renders the asset-allocation block of a fund-details list: a pie chart with up to four text
 * legend rows, and below it a list of asset groups, each holding its own nested list of stocks or
 * bonds. On each bind, convert wraps the row's f10List in a FundProfileAssetResponse and stores it
 * in profileAsset. It then fetches the views into provider fields, styles the chart, binds the pie
 * slices and fills an outer FundAdapter whose rows each create an inner FundItemAdapter. Every
 * field is overwritten per bind, so they only ever point at the most recently bound holder.
 * bindPieData must run before the empty-view check, which reads the visibility it sets.
 */
package com.talrevel.stock.fund.provideadapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.kotlinData.FundDetailsResponse
import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import util3.DensityUtils
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.PercentFormatter

/**
 * 名称:基金详情-基金资产配置
 */
class FundDetailsAssetsProvider : BaseItemProvider<FundF10Data.F10, BaseViewHolder>() {

    /**
     * View references cached from the last convert call; initPieChart and bindPieData read them
     * instead of taking the holder.
     */
    private var pieChart: PieChart? = null
    private var stockTypeRecyclerView: RecyclerView? = null
    private var pieLayout: ConstraintLayout? = null
    private var infoIcon: ImageView? = null
    private var firstDot: SuperButton? = null
    private var firstType: TextView? = null
    private var secondDot: SuperButton? = null
    private var secondType: TextView? = null
    private var thirdDot: SuperButton? = null
    private var thirdType: TextView? = null
    private var fourthDot: SuperButton? = null
    private var fourthType: TextView? = null
    /**
     * Shared with FundAdapter, which binds its rows only while this is non-null.
     */
    private var profileAsset: FundDetailsResponse.FundProfileAssetResponse? = null

    /**
     * Type key that the multi-type adapter uses to route F10 rows to this provider.
     */
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.layout_funddetails_assets
    }

    override fun convert(helper: BaseViewHolder, data: FundF10Data.F10?, position: Int) {
        // Rebuilt on every bind, so pie data and type groups always come from the current row's
        // list.
        profileAsset = FundDetailsResponse.FundProfileAssetResponse(data?.f10List as ArrayList<FundDetailsResponse.AssetsListData>)

        //标题
        helper.setVisible(R.id.title, true)
        //标题布局上方占位
        helper.setVisible(R.id.topSpaceView, true)
        helper.setVisible(R.id.pieLayout, true)
        pieLayout = helper.getView(R.id.pieLayout)
        pieChart = helper.getView(R.id.pieChart)
        firstDot= helper.getView(R.id.dot1)
        firstType= helper.getView(R.id.type1)
        secondDot= helper.getView(R.id.dot2)
        secondType= helper.getView(R.id.type2)
        thirdDot= helper.getView(R.id.dot3)
        thirdType= helper.getView(R.id.type3)
        fourthDot= helper.getView(R.id.dot4)
        fourthType= helper.getView(R.id.type4)
        infoIcon = helper.getView(R.id.info)
        //股票行业配置列表
        stockTypeRecyclerView = helper.getView(R.id.stockTypeRrecyclerView)
        // A new layout manager is assigned on each bind, replacing the one from any earlier
        // binding of this holder.
        stockTypeRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        // Styling comes first so the data bound next is drawn with it; bindPieData also sets
        // pieLayout visibility, which the check below depends on.
        initPieChart()
        bindPieData(profileAsset?.getPieData())
        val fundAdapter=FundAdapter()
        stockTypeRecyclerView?.setAdapter(fundAdapter)
        fundAdapter.setNewData(profileAsset?.getTypeList())
        // The outer list gets an empty placeholder only when bindPieData hid the pie, meaning the
        // pie list was null or empty.
        if (pieLayout?.visibility == View.GONE){
            fundAdapter.setEmptyView(createEmptyView(stockTypeRecyclerView!!))
        }
        // Setting the listener again on each bind replaces the earlier one, so clicks are not
        // handled twice.
        infoIcon?.setOnClickListener {
            showBondDescription(this,it)
        }
    }

    /**
     * The host context must be a SystemBasicSubActivity for this cast. The message explains that
     * repo leverage can push bond holdings above 100% of net value.
     */
    private fun showBondDescription(fundDetailsAssetsProvider: FundDetailsAssetsProvider,view:View?) {
        (mContext as SystemBasicSubActivity).showDescriptionDialog("债券基金在运作过程中，通常会通过质押式回购进行融资杠杆交易，这会导致债券占净值比超过100%。")
    }

    private fun initPieChart() {
        // Each slice is drawn as its share of the total. For example, values 60 and 20 become 75%
        // and 25%.
        pieChart?.setUsePercentValues(true) // 设置是否显示数据实体(百分比)，而不是原值。false：换成原值
        val description = pieChart?.description // 设置pieChart图表的描述
        description?.setEnabled(false)
        pieChart?.setCenterText("资产配置") // 设置pieChart图表中间的文字
        pieChart?.setDrawHoleEnabled(true) // 设置pieChart图表是否使用圆环(false表示该参数和后面的参数无效)
        pieChart?.setHoleColor(Color.WHITE) // 设置圆环中间镂空部分的背景色
        pieChart?.setTransparentCircleColor(Color.WHITE) // 设置环形边缘的颜色
        pieChart?.setTransparentCircleAlpha(110) // 设置透明度
        pieChart?.setHoleRadius(60f) // 设置圆环中间镂空部分占整个图表的半径
        pieChart?.setTransparentCircleRadius(65f) // 设置环形的大小
        pieChart?.setDrawCenterText(true) // 设置中间是否显示文字(false表示该参数和圆环有关的参数无效)
        pieChart?.setRotationAngle(0f) // 设置pieChart图表起始角度
        pieChart?.setRotationEnabled(true) // 设置pieChart图表是否可以手动旋转
        pieChart?.setHighlightPerTapEnabled(false) // 设置piecahrt图表点击Item高亮是否可用
        pieChart?.setNoDataText("暂无数据") // 没有数据显示的文字
        // Runs on every bind, so the chart re-animates over 1400 ms each time the row is bound.
        pieChart?.animateY(1400, Easing.EasingOption.EaseInOutQuad)
        // The form is set to NONE so the chart draws no colour boxes; the dot and type rows in the
        // layout act as the legend.
        val legend: Legend? = pieChart?.legend // 设置比例块
        if (legend != null) {
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
            legend.setOrientation(Legend.LegendOrientation.VERTICAL)
            legend.setDrawInside(false)
            legend.setXEntrySpace(7f)
            legend.setYEntrySpace(0f)
            legend.setYOffset(0f)
            //比例块的形状
            legend.setForm(Legend.LegendForm.NONE)
        }
        //饼图上右入口的文字
        pieChart?.setDrawEntryLabels(false)
    }
    private fun createEmptyView(parent: RecyclerView): View {
        val emptyView: View = (mContext as SystemBasicActivity).layoutInflater.inflate(
            R.layout.ngw_list_empty, parent, false
        )
        emptyView.findViewById<ImageView>(R.id.emptyImg)
            .setImageResource(R.drawable.empty_data_img)
        val lp = emptyView.layoutParams
        // The height is one third of the screen, with integer division done first. For example,
        // 1000 / 6 = 166 and 166 * 2 = 332.
        lp.width = DeviceInfo.screenWidth
        lp.height = DeviceInfo.screenHeight / 6 * 2
        return emptyView
    }
    private fun bindPieData(mPieData: java.util.ArrayList<FundDetailsResponse.PieData>?) {
        // When the list is null or empty, the whole pie area is hidden and the legend rows keep
        // whatever state they had.
        if (mPieData == null || mPieData.isEmpty()) {
            //没有数据则隐藏
            pieLayout?.setVisibility(View.GONE)
            return
        }
        val entries: ArrayList<PieEntry> = ArrayList<PieEntry>()
        pieLayout?.setVisibility(View.VISIBLE)
        // All four slots are hidden first so rows from a previously bound fund do not linger when
        // the new list is shorter.
        listOf(firstDot, firstType, secondDot, secondType, thirdDot, thirdType, fourthDot, fourthType)
            .forEach { it?.visibility = View.GONE }
        val mSize = mPieData.size
        for (i in 0 until mSize) {
            val item: FundDetailsResponse.PieData = mPieData[i]
            // Only negative values are dropped; a zero value still becomes a slice and fills its
            // legend slot.
            if (item.pieValue < 0) {
                continue
            }
            entries.add(PieEntry(item.pieValue, ""))
            // The legend shows the raw pieValue followed by "%", not the share the chart computes.
            // For example, name A with value 85.5 shows "A 85.5%".
            val mPercentOfTotal = item.pieValue
            val mPercent: String = item.pieName + " " + mPercentOfTotal.toString() + "%"
            // Slots follow the source index i, not the count of added entries. A skipped negative
            // item leaves its slot hidden, and items past index 3 still become slices but get
            // no legend row.
            when (i) {
                0 -> {
                    firstDot?.visibility = View.VISIBLE
                    firstType?.visibility = View.VISIBLE
                    firstType?.text = mPercent
                }
                1 -> {
                    secondDot?.visibility = View.VISIBLE
                    secondType?.visibility = View.VISIBLE
                    secondType?.text = mPercent
                }
                2 -> {
                    thirdDot?.visibility = View.VISIBLE
                    thirdType?.visibility = View.VISIBLE
                    thirdType?.text = mPercent
                }
                3 -> {
                    fourthDot?.visibility = View.VISIBLE
                    fourthType?.visibility = View.VISIBLE
                    fourthType?.text = mPercent
                }
            }

        }
        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(0f)
        dataSet.setIconsOffset(MPPointF(5f * 2f, 0f))
        dataSet.setSelectionShift(5f)
        // There are four colours; the chart cycles them by slice index, so a fifth slice reuses
        // the first colour.
        val colors = ArrayList<Int>()
        colors.add(Color.parseColor("#FF9843"))
        colors.add(Color.parseColor("#FFD676"))
        colors.add(Color.parseColor("#FFE743"))
        colors.add(Color.parseColor("#FFC343"))
        dataSet.setColors(colors)

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        // With size-0 value text and entry labels turned off, nothing visible is drawn on the
        // slices; the legend rows carry the numbers.
        data.setValueTextSize(0f)
        data.setValueTextColor(Color.WHITE)
        pieChart?.setData(data)
        // Clears any slice highlight left over from the previous data.
        pieChart?.highlightValues(null)
        pieChart?.invalidate() // 刷新

    }

    /**
     * An inner class so it can reach profileAsset and mContext. Each row is one asset group.
     */
    inner class FundAdapter :
        BaseQuickAdapter<FundDetailsResponse.AssetsListData, BaseViewHolder>(R.layout.item_assets_recyclerview) {

        override fun convert(helper: BaseViewHolder, item: FundDetailsResponse.AssetsListData) {
            profileAsset?.apply {
                helper.setVisible(R.id.topSpace, true)
                // Each bind creates a fresh inner adapter, so a recycled row never shows the
                // previous group's holdings.
                helper.getView<RecyclerView>(R.id.stocksRecyclerView).apply {
                    layoutManager = LinearLayoutManager(mContext)
                    val fundItemAdapter = FundItemAdapter()
                    adapter = fundItemAdapter
                    // Recycled RecyclerViews keep their decorations, so the divider is added only
                    // once; without this check, dividers would stack on every rebind.
                    if (itemDecorationCount == 0) addItemDecoration(
                        ItemDecorationBuilder(mContext)
                            .setType(2)
                            .setOrientation(LinearLayoutManager.VERTICAL)
                            .setPaddingStart(DensityUtils.dpToPx(16))
                            .setPaddingEnd(DensityUtils.dpToPx(16))
                            .build()
                    )
                    // itemType 0 shows getStockList. Any other value shows getBondList.
                    if (item.itemType == 0){
                        fundItemAdapter.setNewData(item.getStockList())
                    } else {
                        fundItemAdapter.setNewData(item.getBondList())
                    }
                    // Shows the tips placeholder when the chosen holding list has no items.
                    fundItemAdapter.setEmptyView(R.layout.ngw_tips_empty, this)
                }
            }

        }

    }
    /**
     * Binds one holding per row: name, code, position number and rate, each set as given with no
     * formatting.
     */
    inner class FundItemAdapter:
        BaseQuickAdapter<FundDetailsResponse.AssetsRatesData,BaseViewHolder>(R.layout.item_assets_recyclerview_item){
        override fun convert(helper: BaseViewHolder, item: FundDetailsResponse.AssetsRatesData) {
            item.apply {
                helper.setText(R.id.fundName,stockname)
                helper.setText(R.id.fundCode,stockcode)
                helper.setText(R.id.num,positionnum)
                helper.setText(R.id.percent,rate)
            }
        }

    }
}
