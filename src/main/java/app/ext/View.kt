/*
 * View helpers: reading an id, throttled clicks through Views, and showing or hiding a view.
 */
package app.ext

import android.view.View
import com.talrevel.stock.fund.util.Views

/**
 * When the view has no id, a newly generated id is returned, but it is not assigned to the view.
 */
inline val View.getViewId: Int
    get() = if (id == View.NO_ID) View.generateViewId() else id

/**
 * By default this allows one click per 1000 ms.
 */
inline fun View.setDebouncedClickListener(clickCount: Int = 1, intervalMs: Int = 1000, noinline listener: () -> Unit) {
    Views.setThrottledClickListener(this, clickCount, intervalMs, listener)
}

fun View.setVisible(visible: Boolean) {
    // Hiding uses GONE, so the hidden view takes no space in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The same as [View.setVisible], with the view as first argument. */
@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
