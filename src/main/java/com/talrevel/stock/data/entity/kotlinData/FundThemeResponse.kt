/*
 * Defines the shapes of fund theme data: a single fund entry, a category response, and the
 * per-fund rows that response lists.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

/**
 * The outer class has no members; its nested classes are not inner, so they are built without an
 * outer instance.
 */
class FundThemeResponse {
    data class FundTheme(
        val industryname: String,
        val industrycode: String,
        val count: Int,
        val innercode: String,
        val fundname: String,
        val fundcode: String,
        val nvdailygrowthrate: String
    )

    /**
     * 根据细分分类获取所有基金
     */
    data class FundThemeDetailsResponse(
        val industryname: String,   //分类名称
        val industrycode: String,   //分类代码
        val updatetime: String,
        val list: ArrayList<FundThemeDetailsData>
    )

    /**
     * Because tags is an Array, the generated equals and hashCode compare it by reference, so
     * identical tag contents still make unequal instances.
     */
    data class FundThemeDetailsData(
        val innercode: String, //内码
        val fundname: String, //基金名称
        val fundcode: String, //基金代码
        val fundstatus: Int,
        val tags: Array<String>,
        val ratioinnv: String,      //占位净值
        val nvdailygrowthrate: String, //日涨跌幅
        val rrinsingleweek: String,
        val rrinsinglemonth: String,
        val rrinthreemonth: String,
        val rrinsixmonth: String,
        val rrinsingleyear: String,
        val rrsincestart: String,
        val rrinthreeyear: String,
        val rate: String,
        val ratedesc: String,
        val market: String             //市场
    )
}
