/*
 * Reacts to edits of the amount on the fund transfer screen. If the fund cannot be converted, a
 * red notice is shown and submit stays off whatever is typed. Otherwise submit follows the format
 * check and checkInput, and an empty field shows the convertible shares in grey.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Typeface
import android.text.Editable
import android.util.TypedValue
import android.widget.EditText
import app.ext.setVisible
import com.talrevel.stock.R
import com.talrevel.stock.fund.util.DecimalInputWatcher
import androidx.core.content.ContextCompat

class TransferAmountTextWatcher(private val activity: FundTransferActivity,
                        editText: EditText): DecimalInputWatcher(editText) {

    override fun afterTextChanged(s: Editable) {
        // pageData must be set before the first text change.
        val canConvert = activity.pageData!!.canConvert
        if (canConvert){
            // The rate display is refreshed on every edit, in both branches.
            activity.updateRateDisplay()
            if (!s.isEmpty()) {
                activity.binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
                activity.binding.editMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                val current = s.toString()
                // Accepts digits with an optional dot and fraction, such as "12", "12." or "12.5",
                // but not ".5". Input failing either check leaves submit disabled.
                if (current.matches(
                        "\\d+\\.?\\d*".toRegex()
                    ) && activity.checkInput()
                ) {
                    activity.setSubmitEnabled(true)
                } else {
                    activity.setSubmitEnabled(false)
                }
                // 仅在非一键录入场景重建快捷按钮
                if (!activity.fromQuickInput) {
                    activity.refreshQuickInputs()
                }
                // The flag is reset on every non-empty edit, so only the edit made by a
                // quick-input button skips the rebuild.
                activity.fromQuickInput = false
            } else {
                activity.binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                activity.binding.editMoney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                activity.setSubmitEnabled(false)
                // Empty input replaces any error with the convertible share count, using the
                // neutral NC4 colour.
                activity.binding.errorTips.setText("可转换${activity.pageData?.enableShares}份")
                activity.binding.errorTips.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.NC4
                    )
                )
            }
        } else {
            activity.updateRateDisplay()
            activity.setSubmitEnabled(false)
            // Unlike the empty-input branch, this branch forces the tip visible before writing the
            // notice.
            setVisible(activity.binding.errorTips,true)
            activity.binding.errorTips.setText("该基金当前暂不支持转换，请重新选择转入基金")
            activity.binding.errorTips.setTextColor(ContextCompat.getColor(activity,R.color.NC12))

        }

    }
}
