/*
 * Shows the result of a portfolio buy from data passed in by the caller. onCreate styles the
 * inherited title bar and its done button, then reads a BuyResultData from the intent extra
 * "serializable", but only when initRequest is set. setData renders the amount, the portfolio name
 * and a vertical timeline of steps. The done button closes this screen and opens the full trade
 * record list. refreshData is empty, so the page is drawn once and never reloaded.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.PayResultNewFundBinding
import app.ext.inflate3
import app.ext.setVisible
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.FundNavigator

class PayResultFundGroupInvestmentBuyActivity : SystemBasicSubActivity() {
    /**
     * Stays null when initRequest is null or the extra is absent, and setData then leaves the
     * layout unfilled.
     */
    private var buyResult: FundInvestmentData.BuyResultData? = null
    private lateinit var binding: PayResultNewFundBinding

    /**
     * setData reads binding, and a lateinit property throws if it is read before it is assigned
     * here.
     */
    override fun setLayout() {
        binding = PayResultNewFundBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()

        setStatusBarPaddingAndHeight(mainTitleLayout)
        mainTitleLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent))
        titleNameView.text = "买入结果"
        talkBtn.visibility = View.VISIBLE
        talkText.text = "完成"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The extra is only read when the base class supplied initRequest; without it the page
        // keeps its static layout.
        if (initRequest != null) {
            buyResult = intent.getSerializableExtra("serializable") as FundInvestmentData.BuyResultData?
            setData()
        }
        // finish runs before the navigation call, so this screen is closed and the record list is
        // opened with argument 0.
        talkBtn.setOnClickListener {
            finish()
            FundNavigator.openTradeAllRecord(0)
        }
    }

    private fun setData() {
        buyResult?.let { data ->
            binding.doneValue.text = data.moneyText
            binding.fundName.text = data.portfolioName
            // Cleared first so that a second call to setData does not append a duplicate set of
            // steps.
            binding.stepLayout.removeAllViews()
            // Each timeline entry inflates one row with a dot between two connector lines, and an
            // empty timeline leaves stepLayout empty. With three entries, index 0 takes the
            // first-step branch, index 1 the middle branch and index 2 the last-step branch.
            for (i in data.timeLine.indices) {
                val stepView = inflate3(R.layout.item_trade_result, null)
                val topLine = stepView.findViewById<View>(R.id.topLine)
                val dot = stepView.findViewById<ImageView>(R.id.dot)
                val bottomLine = stepView.findViewById<View>(R.id.bottomLine)
                val status = stepView.findViewById<TextView>(R.id.status)
                val time = stepView.findViewById<TextView>(com.talrevel.stock.R.id.time)

                status.text = data.timeLine[i].content
                time.text = data.timeLine[i].subContent

                // The first step hides its top line and is highlighted in NC13. Later steps use
                // NC7 lines and dots with NC1 text.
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
     * Empty, so the base class's refresh hook does nothing on this screen.
     */
    override fun refreshData() {}
}
