package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

// Nested response holders for fund group history, positions, cases and buy results.
class FundGroupResponse(
) {
    /**
     * Both series use HistoryData, so net values and performance share the same time, netvalue and
     * rate fields.
     */
    data class FundGroupHistoryResponse(
            val netvaluelist: ArrayList<HistoryData>,
            val performancelist: ArrayList<HistoryData>
    )

    data class HistoryData(
            val time: String,
            val netvalue: String,
            val rate: String
    )

    data class PostionResponse(
            val funds: ArrayList<FundData>
    )

    data class CaseResponse(
            val list: ArrayList<OneCaseData>
    )

    /**
     * Uses the same FundData element type as PostionResponse.funds.
     */
    data class OneCaseData(
            val description: String,
            val time: String,
            val buydescription: String,
            val selldescription: String,
            val list: ArrayList<FundData>
    )

    /**
     * Each date comes as a raw field and a Str field, both plain Strings, so this class does no
     * date parsing or formatting.
     */
    data class BuyFinishResultResponse(
            val fundCode: String,
            val fundName: String,
            val amount: String,
            val applyDate: String,
            val applyDateStr: String,
            val confirmedDate: String,
            val confirmedDateStr: String,
            val applyContent: String,
            val confirmContent: String,
            val receivedDate: String,
            val receivedDateStr: String,
            val receivedContent: String,
            val receivedAccount: String,
            val subFunds: ArrayList<SubFund>,
            val userAdjustments: ArrayList<FundGroupAdjustment>
    )
}
