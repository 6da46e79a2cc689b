package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

/**
 * The NiuBao (course coin) purchase page (request 801, action getcoursecoin): course name, price
 * options, contact phone, risk choices and agreements.
 */
data class NiuBaoPayResponse(
    @SerializedName("coursename")
    val coursename: String? = null,
    @SerializedName("chooseCycleText")
    val chooseCycleText: String? = null,
    @SerializedName("coursecoinpricedata")
    val coursecoinpricedata: List<CoursecoinpricedataItem>? = null,
    @SerializedName("clmobile")
    val clmobile: String? = null,
    @SerializedName("showrisk")
    val showrisk: String? = null,
    @SerializedName("riskData")
    val riskData: List<RiskDataItem>? = null,
    @SerializedName("selRisktype")
    val selRisktype: String? = null,
    @SerializedName("agreementtext")
    val agreementtext: String? = null,
    @SerializedName("newagreementtext")
    val newagreementtext: String? = null,
    @SerializedName("courseagreementData")
    val courseagreementData: List<CourseagreementDataItem>? = null
)
