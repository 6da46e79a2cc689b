/*
 * Shows the result of a portfolio sell from a SellResult passed as the intent extra
 * "serializable". That extra is read only when initRequest is set. onCreate styles the inherited
 * title bar and its done button before setData fills the views. setData shows the portfolio name
 * in doneValue, hides fundName, shows the receiving account, and rebuilds a vertical timeline with
 * one row per step. The done button finishes the screen and opens the trade record list.
 * refreshData is empty, so nothing is reloaded after the first draw.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.SellResultBinding
import app.ext.inflate3
import app.ext.setVisible
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.FundNavigator

class PayResultFundGroupInvestmentSellActivity : SystemBasicSubActivity() {
    /**
     * Null when there is no initRequest or no extra, and in that case setData draws nothing.
     */
    private var sellResult: FundInvestmentData.SellResult? = null
    private lateinit var binding: SellResultBinding

    /**
     * binding is lateinit, and setData reads it, so it must be assigned here first or that read
     * throws.
     */
    override fun setLayout() {
        binding = SellResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()

        setStatusBarPaddingAndHeight(mainTitleLayout)
        mainTitleLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent))
        titleNameView.text = "卖出结果"
        talkBtn.visibility = View.VISIBLE
        talkText.text = "完成"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The extra is only read when the base class supplied initRequest.
        if (initRequest != null) {
            sellResult = intent.getSerializableExtra("serializable") as FundInvestmentData.SellResult?
            setData()
        }
        // finish runs first, then the record list opens with argument 0.
        talkBtn.setOnClickListener {
            finish()
            FundNavigator.openTradeAllRecord(0)
        }
    }

    private fun setData() {
        sellResult?.let { data ->
            binding.doneValue.text = data.portfolioName
            binding.fundName.setVisible(false)
            binding.account.text = data.receivableAccount
            // Cleared so that repeated calls to setData replace the steps instead of appending to
            // them.
            binding.stepLayout.removeAllViews()
            // For example, four entries give index 0 the first-step style, indices 1 and 2 the
            // middle style and index 3 the last-step style. An empty list adds no rows.
            for (i in data.timeLine.indices) {
                val stepView = inflate3(R.layout.item_trade_result, null)
                val topLine = stepView.findViewById<View>(R.id.topLine)
                val dot = stepView.findViewById<ImageView>(R.id.dot)
                val bottomLine = stepView.findViewById<View>(R.id.bottomLine)
                val status = stepView.findViewById<TextView>(R.id.status)
                val time = stepView.findViewById<TextView>(com.talrevel.stock.R.id.time)

                status.text = data.timeLine[i].content
                // The sell timeline's time text comes from its time field.
                time.text = data.timeLine[i].time

                // Only the first step gets the NC13 dot, connector and text. The others use NC7
                // connectors and dots with NC1 text.
                if (i == 0) {
                    topLine.setVisible(false)
                    bottomLine.setVisible(true)
                    bottomLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC13))
                    dot.setBackgroundResource(R.drawable.shape_circle_nc13)
                    status.setTextColor(ContextCompat.getColor(this, R.color.NC13))
                } else if (i == data.timeLine.size - 1) {
                    topLine.setVisible(true)
                    bottomLine.setVisible(false)
                    topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC7))
                    dot.setBackgroundResource(R.drawable.shape_circle_nc7)
                    status.setTextColor(ContextCompat.getColor(this, R.color.NC1))
                } else {
                    topLine.setVisible(true)
                    bottomLine.setVisible(true)
                    topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC7))
                    bottomLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC7))
                    dot.setBackgroundResource(R.drawable.shape_circle_nc7)
                    status.setTextColor(ContextCompat.getColor(this, R.color.NC1))
                }
                binding.stepLayout.addView(stepView)
            }
        }
    }

    /**
     * Empty, so the base class's refresh hook has no effect here.
     */
    override fun refreshData() {}
}
