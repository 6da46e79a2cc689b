/*
 * Holds a message and a list of report entries, each with text, a win rate and URLs.
 */
package com.talrevel.stock.data.entity.kotlinData

data class MystockReportListData(

	val message: String,

	val data: List<ReportData>
	) {

	data class ReportData (

		val id: String ,

		val content: String ,

		val winrate: String ,

		val imageurl: String ,

		val relationlogourl: String ,

		val url: String
	)


}
