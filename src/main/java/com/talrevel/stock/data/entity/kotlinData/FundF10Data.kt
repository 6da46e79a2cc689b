/*
 * Plain Kotlin data classes that hold fund profile data and have no logic of their own.
 * F10Response groups four parts: info sections, asset configuration, distribution records and
 * notices. FundCompanyResponse groups a fund company's details, its hot funds, a banner and an
 * optional fund ad.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.ADLinkData
import com.talrevel.stock.data.entity.KeyValueData

class FundF10Data {

    /**
     * The list is typed Any, so callers must check each element's runtime type before using it.
     */
    data class F10(val type: Int, val f10List: ArrayList<Any>)

    data class F10Response(val info: InfoResponse,
                           val config: FundDetailsResponse.FundProfileAssetResponse,
                           val bonus: DistributionResponse,
                           val announcement: NoticeRespose)

    data class InfoResponse(val values: ArrayList<InfoData>)

    data class InfoData(val title: String,
                        val values: ArrayList<KeyValueData>)

    /**
     * 分红送配
     */
    data class DistributionResponse(val bonusinfo: ArrayList<DistributionData>?)

    data class DistributionData(val headtitles: ArrayList<String>,
                                val valuekey: ArrayList<String>,
                                var values: ArrayList<DistributionValueData>)

    data class DistributionValueData(val pdate: String,
                                     val fdate: String,
                                     val type: String)

    data class NoticeRespose(val noticeinfo: ArrayList<Notice>)

    data class Notice(val id: String,
                      val title: String,
                      val url: String,
                      val date: String)

    /**
     * 基金公司
     */
    data class FundCompanyResponse(val company: String,
                                   val url: String,
                                   val companyinfo: String,
                                   val hotlist: ArrayList<CompanyHotFund>,
                                   val banner: ADLinkData,
                                   val fundad: FundAd?)

    /**
     * Because manager is an Array, the generated equals and hashCode compare it by identity, not
     * by content.
     */
    data class CompanyHotFund(val fundname: String,
                              val fundcode: String,
                              val innercode: String,
                              val market: String,
                              val value1: String,
                              val manager: Array<String>,
                              val rate: String,
                              val value2: String)

    /**
     * A company response may have no ad, since the fundad field that holds this type is nullable.
     */
    data class FundAd(val fundcode: String,
                      val fundname: String,
                      val innercode: String,
                      val market: String,
                      val tags: Array<String>,
                      val rate: String)

}
