package com.talrevel.stock.data.entity.kotlinData

/**
 * Description:开户相关的Bean
 *
 */
class OpenAccountData {

    /**
     * 税务信息
     */
    data class TaxPageInfo(
        val taxTip: String,
        val taxText: String,
        val taxUrl: String
    )

    /**
     * CRS税务信息
     */
    data class CrsTaxInfo(
        val taxIdentityType: Int,
        val engName: String,
        val engLastName: String,
        val currentWorkNation: String,
        val currentWorkCity: String,
        val currentWorkAddr: String,
        val engCurrentWorkNation: String,
        val engCurrentWorkCity: String,
        val engCurrentWorkAddr: String,
        val bornNation: String,
        val homePlace: String,
        val engBornNation: String,
        val engHomePlace: String,
        val currentWorkCityNo: String,
        val currentWorkProviceCode: String,
        val currentWorkCountryCode: String,
        val taxInfoList: List<TaxItem>?
    )

    /**
     * 税务信息条目
     */
    data class TaxItem(
        val taxNation: String,
        val taxNo: String,
        val taxExplain: String,
        val noTaxNoReason: String
    )

}
