package com.talrevel.stock.data.entity.kotlinData

/**
 * Function: 选股页面数据汇总
 */
data class StockPickTotal(
    val TodaySelect: List<TodaySelectItem>?,//今日推荐
    val EventSelectionIndex: StockEventPickDetail.StockEventPickDetailItem?,//事件选股
    val RiseLimitAnalyzeStockIndex: List<LimitUpStockPick.LimitUpStockPickItem>?,//涨停分析
    val StrategySelectionIndex: List<IndexStockPickItem>?,//指标选股
    val QuantitySelectionIndexVm: List<QuantitySelectionItem>?,//量化选股
    val IndexBanner: IndexBanner?, //首页运营位
    val risktext: String?,//市场风险提示 置灰文案
    val hasbanner: Int?,//市场风险提示 置灰开关
) {
    /** The pick page reads these lists under lower-case names; the JSON names are capitalised. */
    @get:JvmName("todaySelectAlias")
    val todaySelect: List<TodaySelectItem>?
        get() = TodaySelect
    @get:JvmName("strategySelectionIndexAlias")
    val strategySelectionIndex: List<IndexStockPickItem>?
        get() = StrategySelectionIndex
    @get:JvmName("quantitySelectionIndexVmAlias")
    val quantitySelectionIndexVm: List<QuantitySelectionItem>?
        get() = QuantitySelectionIndexVm

    /**
     * Reads the risk-tip switch: only a hasbanner of exactly 1 counts as on.
     */
    fun hasBanner(): Boolean {
        // Null, 0 or any other number all give false.
        return hasbanner?.let {
            1 == it
        } ?: false
    }
}
