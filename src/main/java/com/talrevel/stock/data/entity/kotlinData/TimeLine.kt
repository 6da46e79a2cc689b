/*
 * Mutable pairing of a receipt type with a list of fund-group result entries.
 */
package com.talrevel.stock.data.entity.kotlinData

 data class TimeLine(
  var receiptType: Int,
  var items: MutableList<FundGroupResponse.ResultBean>
 )
