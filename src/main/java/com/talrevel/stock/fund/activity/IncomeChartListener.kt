/*
 * Updates a TradeFundDetailsActivity's income labels as the pointer moves over an income chart. An
 * index of -1 means no point is touched: the model's latest income and accumulated values are
 * shown, the tag switches, and the touch index is hidden. Any other index shows that entry's daily
 * income, accumulated income and date, each value coloured by QuoteFormatter's zero-aware colour.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.data.entity.kotlinData.IncomeLineModel
import com.talrevel.stock.fund.ui.view.chart.IndexChartView
import app.color.QuoteFormatter

class IncomeChartListener(private val model: IncomeLineModel, private val activity: TradeFundDetailsActivity) : IndexChartView.PointerInterface {
    override fun onPointerChanged(i: Int) {
        // Indexes past the end fall back to the last entry, so i = 12 with 10 incomes reads entry
        // 9.
        val index = if (i > model.incomes.size - 1) model.incomes.size - 1 else i
        // The -1 test uses the raw i, so it is not affected by the clamping above.
        if (i == -1) {
            if (model != null) {
                val latestIncome = model.latestIncome
                // A label keeps its previous text and colour when the latest value is null.
                if (latestIncome != null) {
                    activity.binding.currentDotUpdownRate.setText(latestIncome)
                    activity.binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(latestIncome))
                }
            }
            if (model != null) {
                val latestAccume = model.latestAccume
                if (latestAccume != null) {
                    activity.binding.netvalue.setText(latestAccume)
                    activity.binding.netvalue.setTextColor(QuoteFormatter.getZeroAwareColor(latestAccume))
                }
            }
            activity.binding.dotTag1.setText("最新收益")
            activity.setTouchIndexVisible(false)
            return
        }
        activity.binding.dotTag1.setText("当日收益")
        activity.setTouchIndexVisible(true)
        // Text and colour come from the same entry, so a label's colour always matches the value
        // it shows.
        activity.binding.currentDotUpdownRate.setText(model.incomes.get(index).currentIncome)
        activity.binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(model.incomes.get(index).currentIncome))
        activity.binding.netvalue.setText(model.incomes.get(index).accumIncome)
        activity.binding.netvalue.setTextColor(QuoteFormatter.getZeroAwareColor(model.incomes.get(index).accumIncome))
        activity.binding.touchDate.setText(model.incomes.get(index).incomeDate)
    }
}
