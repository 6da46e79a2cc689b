/*
 * Gives every TextWatcher callback an empty body, so a subclass overrides only the callbacks it
 * needs.
 */
package com.talrevel.stock.fund.util

import android.text.Editable
import android.text.TextWatcher

/**
 *
 *  简化一些不必要实现的[TextWatcher]的方法
 */
abstract class SimpleTextWatcher : TextWatcher {
    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
