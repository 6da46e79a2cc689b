/*
 * Describes three fund detail tables, net worth history, performance history and position
 * distribution, each bundling a type number, column headers, an optional footer layout, request
 * command 873 and an adapter class. Only HISTORY_PERFORMANCE sets a footer. One header description
 * in the position table is read through MyApplication.getInstance() when the enum initializes, so
 * the application instance must exist before FundListEnum is first touched.
 */
package com.talrevel.stock.fund.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.MyApplication
import com.talrevel.stock.R
import com.talrevel.stock.fund.adapter.FundHistoryPerfomanceAdapter
import com.talrevel.stock.fund.adapter.FundHistoryWorthAdapter
import com.talrevel.stock.fund.adapter.FundPositionDistrutedAdapter

/**
 * Each title Triple is header text, optional description and layout weight; the fund name column
 * weighs 2.5f against 1f for each other column.
 */
@Suppress("unused")
enum class FundListEnum(
		val type: Int,
		val title: Array<Triple<String, String?, Float>>, // [Title,Desc,Weight]
		val footerViewResId: Int? = null,
		val requestCommond: Int,
		val adapter: Class<out BaseQuickAdapter<*, BaseViewHolder>>
) {
	/**
	 * 历史净值
	 * */
	HISTORY_WORTH(type = 0,
			title = arrayOf<Triple<String, String?, Float>>(
					Triple("日期", null, 1f),
					Triple("净值", null, 1f),
					Triple("日涨幅", null, 1f)),
			footerViewResId = null,
			requestCommond = 873,
			adapter = FundHistoryWorthAdapter::class.java as Class<BaseQuickAdapter<Any, BaseViewHolder>>),
	/**
	 * 历史涨跌
	 * */
	HISTORY_PERFORMANCE(type = 1,
			title = arrayOf(
					Triple("日期", null, 1f),
					Triple("日涨幅", null, 1f)
			),
			footerViewResId = R.layout.view_footer_fund_detail_more_info_history,
			requestCommond = 873,
			adapter = FundHistoryPerfomanceAdapter::class.java as Class<BaseQuickAdapter<Any, BaseViewHolder>>),
	/**
	 * 持仓分布
	 * */
	POSITION_DISTRUTED(type = 2,
			title = arrayOf(
					Triple("基金名称", null, 2.5f),
					Triple("持仓占比", null, 1f),
					Triple("收益率", MyApplication.getInstance().getString(R.string.fund_detail_index_desc_4), 1f)
			),
			footerViewResId = null,
			requestCommond = 873,
			adapter = FundPositionDistrutedAdapter::class.java as Class<BaseQuickAdapter<Any, BaseViewHolder>>)
}
