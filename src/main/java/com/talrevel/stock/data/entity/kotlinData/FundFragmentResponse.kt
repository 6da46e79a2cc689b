/*
 * Holds one fund page payload: account ID, banners, icon links, two recommended fund lists, a fund
 * list, rank types and rank data.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.ADLinkData

data class FundFragmentResponse(
    val accountID: String,
    val bottom: Bottom,
    val icon2: List<ADLinkData>,
    val fundsrecommend: List<FundData>,
    val fundsrecommend2: List<FundData>,
    val fund: FundList,
    val banners: List<ADLinkData>,
    val ranktypelist: List<RankType>,
    val ranklist: FundRankData
)
