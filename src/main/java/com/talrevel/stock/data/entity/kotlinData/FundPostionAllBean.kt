/*
 * Holds the fund-holding data that Gson maps from JSON: one response lists each held fund with its
 * badges and detail link, and another sums assets by asset class, where the JSON key "class" fills
 * the type field. The sortString getter on the holdings response changes sortTypes by adding a
 * cancel-sort option, "999" / "取消", before returning the list.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import com.talrevel.stock.data.entity.FundTableData

/**
 * Holds no state of its own and serves only to group the nested data classes.
 */
class FundPostionAllBean {
    /**
     * 理财持仓
     * */
    data class FundPostionData(
        val totalAssets: String,
        val totalConfirmingAssets: String,
        val totalInTransitAssets: String,
        val inTransitAssetsTip: String,
        val totalAccumIncome: String,
        val totalLatestIncome: String,
        val latestIncomeDate: String,
        val totalHoldingIncome: String,
        val items: ArrayList<FundData>,
        val isOpened: Boolean,
        val sortTypes: ArrayList<FundTableData>,
        val signingUrl: String, //待签约基金入口url
        val hopeTradeRecordUrl: String,
        val priFundListUrl: String //私募理财列表入口
    ) {
        //自定义排序
        val sortString: List<FundTableData>
            get() {
                // Whether contains finds an entry added on an earlier read depends on how
                // FundTableData defines equals, which decides whether repeated reads add
                // duplicates.
                val data = FundTableData("999", "取消")
                // Adds to the sortTypes ArrayList itself, so any other holder of that list also
                // sees the extra entry.
                if (!sortTypes.contains(data)) { sortTypes.add(FundTableData("999", "取消")) }//添加取消排序
                // Returns the same list instance under a read-only List type rather than a copy.
                return sortTypes
            }
    }

    //理财持仓
    data class FundData(
        val name: String,
        val code: String,
        val assets: String,
        val accumIncome: String,
        val holdingIncome: String,
        val latestIncome: String,
        val latestIncomeDateTime: String,
        val confirmingAssets: String,
        val inTransitAssets: String,
        val hasFixAllot: Int,
        val badges: ArrayList<Badges>,
        val detailSkip: DetailSkip,
        val type: Int
    )

    //理财标签
    data class Badges(
        val name: String,
        val color: String
    )

    //理财跳转链接
    data class DetailSkip(
        val type: Int,
        val skipUrl: String //具体地址链接
    )

    /**
     * 理财资产
     * */
    data class FundPostionAllData(
        val totalAssets: String,
        val totalConfirmingAssets: String,
        val totalInTransitAssets: String,
        val inTransitAssetsTip: String,
        val totalAccumIncome: String,
        val totalLatestIncome: String,
        val latestIncomeDate: String,
        val hasRiskTest: Int,
        val hasFixAllot: Int,
        val riskQuestionUrl: String,
        val items: ArrayList<FundTypeData>,
        val totalHoldingIncome: String
    )

    //理财资产分类
    data class FundTypeData(
        @SerializedName("class")
        val type: Int, //资产类别
        val icon: String,
        val title: String,
        val describe: String,
        val assets: String,
        val latestIncome: String,
        val latestIncomeDate: String,
        val accumIncome: String
    )
}
