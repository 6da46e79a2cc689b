/*
 * Base for a per-view-type item provider. Subclasses supply a layout id and convert; the rest are
 * no-op or false-returning hooks for payload binding, clicks, holder creation and attach or
 * detach. Child view ids for click and long click are kept in lists that are created only on first
 * access. context is lateinit and must be set before any code reads it.
 */
package ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.LazyThreadSafetyMode

abstract class BaseItemProvider2<T> {


    /**
     * NONE mode skips synchronization, so the lazy is meant for single-thread access.
     */
    private val childClickIdsLazy = lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }


    private val childLongClickIdsLazy = lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }


    private fun lazyChildClickIds(): ArrayList<Int> {
        return childClickIdsLazy.value
    }


    private fun lazyChildLongClickIds(): ArrayList<Int> {
        return childLongClickIdsLazy.value
    }

    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {


    }

    /**
     * Returns the live mutable list, so ids added by a caller are kept.
     */
    fun getChildClickViewIds() = lazyChildClickIds()

    fun getChildLongClickViewIds(): ArrayList<Int> {
        return lazyChildLongClickIds()
    }

    abstract fun convert(helper: BaseViewHolder, item: T)


    @LayoutRes
    abstract fun getItemViewLayoutId(): Int
    open fun onItemClick(helper: BaseViewHolder, view: View, item: T, position: Int) {

    }


    open fun onItemChildClick(helper: BaseViewHolder, view: View, item: T, position: Int) {

    }

    /**
     * The default false reports the long click as not consumed.
     */
    open fun onItemChildLongClick(helper: BaseViewHolder, view: View, item: T, position: Int): Boolean {
        return false
    }


    /**
     * Returns false by default, leaving the long click unconsumed.
     */
    open fun onItemLongClick(helper: BaseViewHolder, view: View, item: T, position: Int): Boolean {
        return false
    }


    /**
     * Inflates getItemViewLayoutId into the parent's layout params without attaching it, as a
     * RecyclerView holder requires.
     */
    open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.inflate4(getItemViewLayoutId()))
    }

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {

    }


    open fun onViewAttachedToWindow(holder: BaseViewHolder) {

    }

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {

    }


    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context



}
