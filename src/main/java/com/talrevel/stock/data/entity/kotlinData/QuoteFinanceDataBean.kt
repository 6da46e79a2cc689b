/*
 * Holds one financial report period's figures, as a data class whose capitalised constructor
 * properties carry the values and default to zero or false when absent. Lower-camel alias getters
 * expose a subset of those values under other names. endYear and getType turn the date and type
 * code into the label that name returns. The companion list records the constructor names of the
 * per-share, profit and cash-flow fields together with their growth or YOY rates.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * EndDate is the only nullable property, and endYear and name read it through length and null
 * checks.
 */
data class QuoteFinanceDataBean(
    val EndDate: String?,
    val Types: Int = 0,
    val NPFromParentCompanyOwners: Float = 0f,//归母净利润
    val NPParentCompanyYOY: Float = 0f,
    val TotalOperatingRevenue: Float = 0f,//营业总收入
    val TotalOperatingRevenueGrowRate: Float = 0f,
    val NAPS: Float = 0f,//净资产
    val NAPSGrowRate: Float = 0f,
    val OperCashFlowPS: Float = 0f,//每股经营现金流
    val OperCashPSGrowRate: Float = 0f,
    val GrossIncomeRatio: Float = 0f,//毛利率
    val GrossIncomeRatioGrowRate: Float = 0f,
    val BasicEPS: Float = 0f,//每股收益
    val BasicEPSYOY: Float = 0f,
    val CapitalSurplusFundPS: Float = 0f,//每股资本公积
    val CapitalSurplusFundPSGrowRate: Float = 0f,
    val UndividedProfit: Float = 0f,//每股未分配利润
    val UndividedProfitGrowRate: Float = 0f,
    val EnterpriseType: Float = 0f,
    val IsFinanceCompany: Boolean = false,
    val OperatingProfit: Float = 0f,//营业利润
    val OperProfitGrowRate: Float = 0f,
    val TotalAssets: Float = 0f,//总资产
    val TotalLiability: Float = 0f,//总负债
    val LiabilityRate: Float = 0f,//负债比率
    val TotalShareholderEquity: Float = 0f, //股东权益
    val CashEquivalents: Float = 0f,//现金等价物
    val Inventories: Float = 0f,//存货
    val NetOperateCashFlow: Float = 0f,//经营现金流
    val NetOperateCashFlowYOY: Float = 0f,
    val NetInvestCashFlow: Float = 0f,//投资现金流
    val NetInvestCashFlowYOY: Float = 0f,
    val NetFinanceCashFlow: Float = 0f,//筹资现金流
    val NetFinanceCashFlowYOY: Float = 0f
) {


    /** The report date and type as the finance pages read them (the JSON names are capitalised). */
    @get:JvmName("endDateAlias")
    val endDate: String?
        get() = EndDate
    /**
     * Each alias and its source property differ only in the case of the first letter, so both
     * would compile to the same JVM getter name; the JvmName annotation gives the alias a distinct
     * name so the class compiles.
     */
    @get:JvmName("typesAlias")
    val types: Int
        get() = Types
    @get:JvmName("isFinanceCompanyAlias")
    val isFinanceCompany get() = IsFinanceCompany
    @get:JvmName("nPFromParentCompanyOwnersAlias")
    val nPFromParentCompanyOwners get() = NPFromParentCompanyOwners
    @get:JvmName("nPParentCompanyYOYAlias")
    val nPParentCompanyYOY get() = NPParentCompanyYOY
    @get:JvmName("totalOperatingRevenueAlias")
    val totalOperatingRevenue get() = TotalOperatingRevenue
    @get:JvmName("totalOperatingRevenueGrowRateAlias")
    val totalOperatingRevenueGrowRate get() = TotalOperatingRevenueGrowRate
    @get:JvmName("operatingProfitAlias")
    val operatingProfit get() = OperatingProfit
    @get:JvmName("operProfitGrowRateAlias")
    val operProfitGrowRate get() = OperProfitGrowRate
    @get:JvmName("totalAssetsAlias")
    val totalAssets get() = TotalAssets
    @get:JvmName("totalLiabilityAlias")
    val totalLiability get() = TotalLiability
    @get:JvmName("liabilityRateAlias")
    val liabilityRate get() = LiabilityRate
    @get:JvmName("totalShareholderEquityAlias")
    val totalShareholderEquity get() = TotalShareholderEquity
    @get:JvmName("cashEquivalentsAlias")
    val cashEquivalents get() = CashEquivalents
    @get:JvmName("inventoriesAlias")
    val inventories get() = Inventories
    @get:JvmName("netOperateCashFlowAlias")
    val netOperateCashFlow get() = NetOperateCashFlow
    @get:JvmName("netInvestCashFlowAlias")
    val netInvestCashFlow get() = NetInvestCashFlow
    @get:JvmName("netFinanceCashFlowAlias")
    val netFinanceCashFlow get() = NetFinanceCashFlow

    //year parsed from the first four characters of EndDate
    val endYear
        get() = if ((EndDate?.length ?: 0) >= 4) {
            // The length check guarantees EndDate is non-null here, but toInt throws
            // NumberFormatException unless those four characters form an integer, so callers rely
            // on EndDate starting with a numeric year.
            EndDate!!.substring(0, 4).toInt()
        } else
            0

    /**
     * Concatenates the year with the type label and no separator, so a null or short EndDate with
     * Types 7 gives "0最新".
     */
    val name
        get() = endYear.toString() + getType(Types)

    /**
     * Codes 1 to 4 map to fixed report labels, and every other code, including the default 0,
     * falls through to "最新".
     */
    fun getType(type: Int): String =
        when (type) {
            1 -> "一季报"
            2 -> "半年报"
            3 -> "三季报"
            4 -> "年报"
            else -> "最新"
        }

    companion object {

        /**
         * Lists 24 names that each match a constructor property, ordered as value then its rate.
         * EndDate, Types, EnterpriseType, IsFinanceCompany and the balance-sheet fields from
         * TotalAssets to Inventories are left out.
         */
        val list = arrayListOf(
            "NPFromParentCompanyOwners",
            "NPParentCompanyYOY",
            "TotalOperatingRevenue",
            "TotalOperatingRevenueGrowRate",
            "NAPS",
            "NAPSGrowRate",
            "OperCashFlowPS",
            "OperCashPSGrowRate",
            "GrossIncomeRatio",
            "GrossIncomeRatioGrowRate",
            "BasicEPS",
            "BasicEPSYOY",
            "CapitalSurplusFundPS",
            "CapitalSurplusFundPSGrowRate",
            "UndividedProfit",
            "UndividedProfitGrowRate",
            "OperatingProfit",
            "OperProfitGrowRate",
            "NetOperateCashFlow",
            "NetOperateCashFlowYOY",
            "NetInvestCashFlow",
            "NetInvestCashFlowYOY",
            "NetFinanceCashFlow",
            "NetFinanceCashFlowYOY"
        )
    }
}
