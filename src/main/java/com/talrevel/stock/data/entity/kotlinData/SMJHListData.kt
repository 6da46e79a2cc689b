/*
 * Wraps a paged response: result, code and message, plus a SellAreaInfo holding paging, searchDate
 * and SellArea rows.
 */
package com.talrevel.stock.data.entity.kotlinData

data class SMJHListData(
	val result: Int,
	val code: Int,
	val message: String,
	val sellAreaInfo: SellAreaInfo
) {
	data class SellAreaInfo(
		val page: Int,
		val pageCount: Int,
		val searchDate: String,
		val sellAreaList: List<SellArea>
	) {
		/**
		 * Amounts stay Strings, and tagName can carry several tags per row.
		 */
		data class SellArea(
			val id: String,
			val name: String,
			val buyAmount: String,
			val sellAmount: String,
			val tagName: List<String>
		)
	}
}
