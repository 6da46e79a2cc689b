/*
 * Restyles the amount field of FundCashInActivity after every edit, and drives that activity's
 * validation, confirm button and quick-input buttons.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.widget.EditText
import com.talrevel.stock.R
import com.talrevel.stock.fund.util.DecimalInputWatcher
import androidx.core.content.ContextCompat
class AmountTextWatcher(
    private val activity: FundCashInActivity,
    text: EditText
) : DecimalInputWatcher(text) {

    /**
     * Non-empty text is shown at 30sp bold; empty text goes back to 20sp normal with confirm
     * disabled. Validation runs only when the text matches the number pattern: 12 and 12. and 12.5
     * match, but .5 does not, so the button is left as it was.
     */
    override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(s)) {
            activity.binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            activity.binding.editMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            var formula = s.toString()
            if (formula.matches("\\d+\\.?\\d*".toRegex()) && activity.validateAmount()) {
                activity.setConfirmEnabled(true)
            }
            // An edit that came from a quick-input button skips the rebuild, so that button stays
            // checked. The flag is then cleared for the next edit.
            if (!activity.fromQuickInput) {
                activity.refreshQuickInput()
            }
            activity.fromQuickInput = false
        } else {
            activity.binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            activity.binding.editMoney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            activity.setConfirmEnabled(false)
            activity.binding.errorTips.setTextColor(ContextCompat.getColor(activity, R.color.NC4))
        }
    }
}
