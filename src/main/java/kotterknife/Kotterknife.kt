/*
 * Property delegates find a view by id inside a root view and cache it. Each bindView overload
 * supplies a function from the owner to its root: the window decor view for an activity or dialog,
 * the current view for a fragment, the view itself, or a view holder's itemView. Every other
 * extension and the ViewBindings methods forward to bindView, so they all share one lookup rule
 * and one cache rule.
 */
package kotterknife

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View properties found by id on first read: `val title: TextView by bindView(R.id.title)`.
 * A fragment's views are looked up again when the fragment gets a new view.
 */
private class ViewById<in T, V : View>(
    private val id: Int,
    private val root: (T) -> View?
) : ReadOnlyProperty<T, V> {
    /**
     * This holds the root the cached view was found in. It is compared by identity on each read,
     * so a different root, such as a fragment's recreated view, forces a fresh lookup.
     */
    private var cachedRoot: View? = null
    private var cached: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // A null root, such as a fragment's view before onCreateView or after onDestroyView,
        // throws here before the cache is consulted, so a stale view is never returned.
        val rootView = root(thisRef)
            ?: throw IllegalStateException("View for '${property.name}' read before its root view exists")
        val hit = cached
        if (hit != null && cachedRoot === rootView) return hit
        // The cast is unchecked: a view whose class is not V passes this line and only fails with
        // ClassCastException where the caller uses it as V.
        @Suppress("UNCHECKED_CAST")
        val found = rootView.findViewById<View>(id) as V?
            ?: throw IllegalStateException("View ID $id for '${property.name}' not found")
        // Both fields are set together. A missing id throws before either changes, which leaves
        // any earlier cache entry in place.
        cachedRoot = rootView
        cached = found
        return found
    }
}

/**
 * The decor view spans the whole window, so ids anywhere in the activity's or dialog's content are
 * found. The result is null when there is no window.
 */
private val Activity.root: View? get() = window?.decorView
private val Dialog.root: View? get() = window?.decorView

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = ViewById(id) { it.root }
/**
 * Fragment.view is re-read on every access, and the identity check in getValue tracks it as it
 * changes.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = ViewById(id) { it.view }
fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = ViewById(id) { it }
fun <V : View> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> = ViewById(id) { it.root }
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    ViewById(id) { it.itemView }

fun <V : View> Activity.lazyView(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)
fun <V : View> Fragment.lazyView(id: Int): ReadOnlyProperty<Fragment, V> = bindView(id)
fun <V : View> View.lazyView(id: Int): ReadOnlyProperty<View, V> = bindView(id)

fun <V : View> Activity.viewVal(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)
fun <V : View> Fragment.viewVal(id: Int): ReadOnlyProperty<Fragment, V> = bindView(id)
fun <V : View> View.viewVal(id: Int): ReadOnlyProperty<View, V> = bindView(id)

fun <V : View> Activity.findView(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)
fun <V : View> Fragment.findView(id: Int): ReadOnlyProperty<Fragment, V> = bindView(id)
fun <V : View> View.findView(id: Int): ReadOnlyProperty<View, V> = bindView(id)

fun <V : View> Activity.viewById(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)
fun <V : View> Fragment.viewById(id: Int): ReadOnlyProperty<Fragment, V> = bindView(id)
fun <V : View> View.viewById(id: Int): ReadOnlyProperty<View, V> = bindView(id)

fun <V : View> Activity.viewNonNull(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)
fun <V : View> Fragment.viewNonNull(id: Int): ReadOnlyProperty<Fragment, V> = bindView(id)
fun <V : View> View.viewNonNull(id: Int): ReadOnlyProperty<View, V> = bindView(id)

fun <V : View> Activity.bind(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)
fun <V : View> Fragment.bind(id: Int): ReadOnlyProperty<Fragment, V> = bindView(id)
fun <V : View> View.bind(id: Int): ReadOnlyProperty<View, V> = bindView(id)

/** The same view properties in call form: `by ViewBindings.bind(this, R.id.title)`. */
object ViewBindings {
    fun <V : View> bind(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)
    fun <V : View> bind(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V> = fragment.bindView(id)
    fun <V : View> bindView(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V> = fragment.bindView(id)
    fun <V : View> bind(view: View, id: Int): ReadOnlyProperty<View, V> = view.bindView(id)
    fun <V : View> bindView(view: View, id: Int): ReadOnlyProperty<View, V> = view.bindView(id)
}
