/*
 * Checks the fixed-investment amount on every edit and shows the result in the warning line and
 * the submit button. Non-empty input is shown at 30sp bold, empty input at 20sp normal. A number
 * is checked in order against the fund's minimum, its maximum, and then either the card limits or
 * the balance in the second data entry. Each failed check overwrites the warning, so the last
 * failure is the message shown. Submit is re-enabled only if no check failed and the read box is
 * ticked.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import com.talrevel.stock.R
import com.talrevel.stock.fund.util.DecimalInputWatcher
import androidx.core.content.ContextCompat
import util3.StringUtils2

internal class ScheduleBuyAmountTextWatcher(private val owner: ScheduleBuyActivity, editText: EditText) : DecimalInputWatcher(editText) {
    override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(s)) {
            owner.binding.inputNumEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            owner.binding.inputNumEditText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            owner.binding.inputNumEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            owner.binding.inputNumEditText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        // This return also comes before the empty-input branch, so without fund info clearing the
        // field changes only the font.
        if (owner.fundInfo == null || owner.fundInfo!!.data == null) return
        if (s.toString().isNotEmpty()) {
            // Starts true and is cleared by each failed check; the final enable step reads it.
            owner.agreementChecked = true
            // Non-numeric text stops here, leaving the warning and submit as they were.
            if (StringUtils2.isNumber(s.toString())) {
                val buyNum = s.toString().toDouble()
                if (owner.fundInfo == null) return
                // The grey minimum-amount hint is the default, and a failed check below replaces
                // it.
                owner.binding.warnTips.visibility = View.VISIBLE
                owner.binding.warnTips.setTextColor(ContextCompat.getColor(owner, R.color.NC4))
                owner.binding.warnTips.text = owner.fundInfo!!.perminnum + "元起投"
                // For example, with perminnum "10" and input 5, the hint turns red and
                // agreementChecked becomes false, so submit stays off even if the box is ticked.
                if (buyNum < owner.fundInfo!!.perminnum.toDouble()) {
                    owner.setSubmitEnabled(false)
                    owner.binding.warnTips.text = owner.fundInfo!!.perminnum + "元起投"
                    owner.binding.warnTips.visibility = View.VISIBLE
                    owner.binding.warnTips.setTextColor(ContextCompat.getColor(owner, R.color.NC12))
                    owner.agreementChecked = false
                }
                // A permax of 0 means there is no upper limit.
                if (owner.fundInfo!!.permax.toDouble() != 0.0 && buyNum > owner.fundInfo!!.permax.toDouble()) {
                    owner.setSubmitEnabled(false)
                    owner.binding.warnTips.text = "买入金额超过定投最大单次购买限制"
                    owner.binding.warnTips.setTextColor(ContextCompat.getColor(owner, R.color.NC12))
                    owner.binding.warnTips.visibility = View.VISIBLE
                    owner.agreementChecked = false
                }
                val bankCard = owner.selectedBankCard
                // Card limits apply only when payment is 1. With oneLimit 5000, dayLimit 20000 and
                // input 30000, both checks fail and the daily-limit text wins because it is
                // written last.
                if (bankCard != null && bankCard.payment == 1) {
                    if (!bankCard.oneLimit.isNullOrEmpty() && buyNum > bankCard.oneLimit?.toDouble() ?: 0.0) {
                        owner.binding.warnTips.text = "买入金额超过银行卡支付限额，请修改"
                        owner.binding.warnTips.setTextColor(ContextCompat.getColor(owner, R.color.NC12))
                        owner.binding.warnTips.visibility = View.VISIBLE
                        owner.setSubmitEnabled(false)
                        owner.agreementChecked = false
                    }
                    if (!bankCard.dayLimit.isNullOrEmpty() && buyNum > bankCard.dayLimit?.toDouble() ?: 0.0) {
                        owner.binding.warnTips.text = "买入金额超过银行卡当日累计支付限额，请修改"
                        owner.binding.warnTips.setTextColor(ContextCompat.getColor(owner, R.color.NC12))
                        owner.setSubmitEnabled(false)
                        owner.binding.warnTips.visibility = View.VISIBLE
                        owner.agreementChecked = false
                    }
                    // The flag is set when the amount came from a quick-input button, so the
                    // buttons are not rebuilt then. It is then reset so the next typed edit
                    // rebuilds them.
                    if (!owner.quickInputSelected) {
                        owner.refreshQuickInputs()
                    }
                    owner.quickInputSelected = false
                    owner.updateFeeHint()
                } else if (owner.fundInfo!!.data.size > 1 && owner.fundInfo?.data != null && owner.fundInfo?.data!![1] != null && !owner.fundInfo?.data!![1].drawmax.isNullOrEmpty() && buyNum > owner.fundInfo?.data!![1].drawmax?.toDouble() ?: 0.0) {
                    // The warning was already made visible above, so only its text and colour
                    // change here.
                    owner.binding.warnTips.text = "快盈宝余额不足"
                    owner.binding.warnTips.setTextColor(ContextCompat.getColor(owner, R.color.NC12))
                    owner.setSubmitEnabled(false)
                    owner.agreementChecked = false
                }

                // This is the only place submit is enabled, and only when the box is ticked and
                // every check passed.
                if (owner.binding.readCheckBox.isChecked && owner.agreementChecked) {
                    owner.setSubmitEnabled(true)
                }
                owner.updateFeeHint()
            }
        } else {
            // Empty input hides the warning and turns submit off.
            owner.binding.warnTips.visibility = View.GONE
            owner.binding.submitBtn.isEnabled = false
            owner.setSubmitEnabled(false)
            owner.updateFeeHint()
        }
    }
}
