/*
 * Holds the optional callbacks that addTextWatcher forwards text events to. Each is null until
 * set, and the properties can only be set from inside this class.
 */
package app.ext

import android.text.Editable

class TextWatcherHolder {

    var onBeforeChanged: ((s: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null
        private set
    var onChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null
        private set
    var onAfterChanged: ((s: Editable?) -> Unit)? = null
        private set

    /**
     * Sets the callback run from onTextChanged; passing null turns it off.
     */
    fun onChanged(onChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)?) {
        this.onChanged = onChanged
    }

}
