/*
 * EditText and keyboard helpers. addTextWatcher lets the caller fill a TextWatcherHolder with
 * callbacks, then registers a TextWatcher that forwards each text event to them. Before any
 * afterTextChanged callback runs, limitDecimalPlaces trims the text to at most two decimal places.
 */
package app.ext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.talrevel.stock.fund.util.Views
import java.text.DecimalFormatSymbols

fun EditText.addTextWatcher(action: TextWatcherHolder.() -> Unit) {
    // The holder is filled once here; the watcher reads its callbacks each time an event fires,
    // and a null callback is skipped.
    TextWatcherHolder().also(action).let { watcher ->
        addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Deleting from the Editable here fires this watcher again. On that pass at most
                // two decimals remain, so nothing more is deleted.
                limitDecimalPlaces(s)
                watcher.onAfterChanged?.invoke(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                watcher.onBeforeChanged?.invoke(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                watcher.onChanged?.invoke(s, start, before, count)
            }

        })
    }
}

inline fun Context.getInputMethodManager(): InputMethodManager {
    return applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

fun EditText.hideKeyboard() {
    context.getInputMethodManager().hideSoftInputFromWindow(
            this.windowToken, 0
    )
}

/**
 * Two passes: first on ".", then on the locale's decimal separator. E.g. "3.14159" has the dot at
 * 1, so text from 4 is deleted, leaving "3.14". With "," as separator, "1,2345" has suffixLen 5 >
 * 3 and becomes "1,23".
 */
fun EditText.limitDecimalPlaces(editable: Editable?) {
    var value = editable.toString()
    if (value.contains(".")) {
        val count = value.substringAfter(".").length
        if (count > 2) {
            val index = value.indexOf(".")
            editable?.delete(minOf(index + 3, value.length), value.length)
            // the text may have been shortened above
            value = editable.toString()
        }
    }
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    val index = value.indexOf(decimalSeparator)
    val suffixLen = value.length - index
    // A negative index means there is no separator; a suffix of at most 3 is the separator plus up
    // to two digits.
    if (index < 0 || suffixLen <= 3) {
        return
    }
    editable?.delete(index + 3, value.length)
}

/**
 * Debouncing and the immediate flag are handled entirely by Views.addDebouncedTextListener.
 */
inline fun EditText.bindTextInput(debounce: Int, immediate: Boolean, noinline action: (String) -> Unit) {
    Views.addDebouncedTextListener(this, debounce, immediate, action)
}
