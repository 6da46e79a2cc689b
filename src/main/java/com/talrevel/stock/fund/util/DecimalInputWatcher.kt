/*
 * Corrects EditText input as it is typed: it cuts digits beyond decimalPlaces after the point,
 * turns a lone "." into "0.", and reduces a leading zero followed by anything but a point to just
 * "0". Each correction calls setText and moves the cursor to the end of the corrected text.
 */
package com.talrevel.stock.fund.util

import android.widget.EditText

/**
 * 备注：输入框监听
 *
 */
open class DecimalInputWatcher @JvmOverloads constructor(
    private var editText: EditText,
    private var decimalPlaces: Int = 2,
) : SimpleTextWatcher() {
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        var cs = text
        if (cs.contains(".")) {
            // With decimalPlaces 2, "12.345" has its point at 2 and 6-1-2=3 digits after it, so it
            // becomes "12.34".
            if (cs.length - 1 - cs.toString().indexOf(".") > decimalPlaces) {
                cs = cs.toString().subSequence(0, cs.toString().indexOf(".") + decimalPlaces + 1)
                editText.setText(cs)
                editText.setSelection(cs.length)
            }
        }

        if (cs.toString().trim().substring(0) == ".") {
            cs = "0$cs"
            editText.setText(cs)
            editText.setSelection(2)
        }

        // "05" becomes "0" with the cursor at 1, while "0.5" is left unchanged.
        if (cs.toString().startsWith("0") && cs.toString().trim().length > 1) {
            val secondChar = cs.toString().substring(1, 2)
            if (secondChar != ".") {
                editText.setText(cs.subSequence(0, 1))
                editText.setSelection(1)
                return
            }
        }
    }
}
