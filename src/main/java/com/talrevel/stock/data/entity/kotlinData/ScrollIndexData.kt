/*
 * Pairs a list of ScrollbarZSDataInfo.IndexinfoBean entries with a hashklevel2 flag.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.ScrollbarZSDataInfo

data class ScrollIndexData(
    val data: Data,
    val hashklevel2: Boolean
     ){
    /**
     * indexes is a var, so its list can be replaced after construction.
     */
    data class  Data(
          var indexes:List<ScrollbarZSDataInfo.IndexinfoBean>
                     )
}
