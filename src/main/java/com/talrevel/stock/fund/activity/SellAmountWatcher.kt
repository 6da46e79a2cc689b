/*
 * Validates the transfer-out percentage as the user types and keeps the activity in step with it.
 * After the parent DecimalInputWatcher runs, a numeric value is checked against 100 and then
 * against selectedBank's minimum. Each outcome sets the warning text, the sell button state,
 * manualInput and, where needed, the seek bar position. Empty input hides the warning and disables
 * selling.
 */
package com.talrevel.stock.fund.activity

import android.text.Editable
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.fund.util.DecimalInputWatcher
import app.ext.setVisible
import util3.StringUtils2

class SellAmountWatcher(private val activity: FundGroupWithInvestmentSellActivity, text:EditText):DecimalInputWatcher(text) {
    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)

        // Any non-empty text counts as manual input; non-numeric text stops here with no other
        // change.
        if (!s.toString().isEmpty()) {
            activity.manualInput = true
            if (StringUtils2.isNumeric(s.toString())){
                val amount = s.toString().toDouble()
                // Nothing is checked until the sell details have loaded and an account is
                // selected.
                activity.frontInfo?:return
                activity.selectedBank?:return
                if(amount > 100.0f){
                    activity.binding.warnTips.setVisible(true)
                    activity.binding.warnTips.text = "比例最大为100%"
                    activity.setSellEnabled(false)
                    activity.manualInput = false
                    activity.binding.warnTips.setTextColor(ContextCompat.getColor(activity, R.color.NC12))
                }else{
                    activity.selectedBank?.let {
                        val min = StringUtils2.toPercent((it.minRate).toDouble(), 100.0)
                        // Handles a value below the minimum. For example, with a minimum of 10,
                        // typing 5 shows the warning, disables selling and moves the bar to 10.
                        // manualInput is cleared first, so the bar's listener leaves the typed
                        // text alone.
                        if (amount < min){
                            activity.binding.warnTips.setVisible(true)
                            activity.binding.warnTips.text = "比例最少为${StringUtils2.toPercent((it.minRate).toDouble(),100.0)}%"
                            activity.binding.warnTips.setTextColor(ContextCompat.getColor(activity, R.color.NC12))
                            activity.setSellEnabled(false)
                            activity.manualInput = false
                            activity.binding.progressBar.progress = StringUtils2.toPercent((it.minRate).toDouble(), 100.0).toInt()

                        }else if(amount <= 0){
                            activity.binding.warnTips.setVisible(true)
                            activity.binding.warnTips.text = "卖出比例需大于0"
                            activity.binding.warnTips.setTextColor(ContextCompat.getColor(activity, R.color.NC12))
                            activity.setSellEnabled(false)
                            activity.manualInput = false
                            activity.binding.progressBar.progress = StringUtils2.toPercent((it.minRate).toDouble(), 100.0).toInt()
                        }
                        else{
                            // The bar is moved only when its value differs. The listener's
                            // write-back into the input therefore ends the round trip instead of
                            // repeating it. Values are truncated, so 50.5 moves the bar to 50.
                            if (amount != activity.binding.progressBar.progress.toDouble()) activity.binding.progressBar.progress = amount.toInt()
                            activity.binding.warnTips.setTextColor(ContextCompat.getColor(activity, R.color.NC4))
                            activity.binding.warnTips.setVisible(false)
                            activity.setSellEnabled(true)


                        }
                    }
                }
            }
        }else{//输入内容为空时
            // Empty text disables selling; the warning colour is reset only once frontInfo exists.
            if (activity.frontInfo!= null)
                activity.binding.warnTips.setTextColor(ContextCompat.getColor(activity, R.color.NC4))

            activity.binding.warnTips.setVisible(false)
            activity.setSellEnabled(false)
        }
    }
}
