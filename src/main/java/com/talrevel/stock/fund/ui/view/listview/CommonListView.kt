/*
 * Renders every item of a list at once as child views of a vertical LinearLayout, with no
 * recycling. The adapter comes from setAdapter or, if none is set, is created by reflection from a
 * class name read from XML. An optional header text becomes a styled TextView placed first.
 * setNewData stores the list and calls refresh, which clears and rebuilds all children, so each
 * data change inflates every row again.
 */
package com.talrevel.stock.fund.ui.view.listview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.R.styleable
import com.talrevel.stock.fund.util.pxFromDpInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import view.ViewHolder

class CommonListView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The inflater is only created the first time a row is inflated.
     */
    private val layoutInflaterLazy = lazy { LayoutInflater.from(context) }
    private val layoutInflater: LayoutInflater
        get() = layoutInflaterLazy.value
    private var items: List<T>? = null
    private var adapter: ItemAdapter<T>? = null
    private var adapterClassName: String? = null
    private var headerText: String? = null

    init {
        initAttributes(attrs)
    }

    protected fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // Styleable position 0 holds the header text and position 1 holds the adapter class
            // name.
            val typedArray = context.theme.obtainStyledAttributes(attrs, styleable.CommonListView, 0, 0)
            try {
                adapterClassName = typedArray.getString(1)
                headerText = typedArray.getString(0)
            } finally {
                typedArray.recycle()
            }
        }
        // Orientation is set even without attrs, so rows always stack vertically.
        orientation = VERTICAL
    }

    fun refresh() {
        removeAllViews()
        // Reflection runs only when no adapter was set; the named class needs a public no-arg
        // constructor, and an instance that is not an ItemAdapter leaves adapter null.
        if (adapter == null && !TextUtils.isEmpty(adapterClassName)) {
            val clazz = Class.forName(adapterClassName!!)
            val instance = clazz.newInstance()
            if (instance is ItemAdapter<*>) {
                // Unchecked cast: the item type T is not verified against the adapter.
                adapter = instance as ItemAdapter<T>
            }
        }
        // With a null or empty list, no adapter, or a layout id of NO_ID, refresh leaves the
        // layout empty.
        if (!items.isNullOrEmpty() && adapter != null && adapter!!.getItemLayoutId() != View.NO_ID) {
            var viewIndexOffset = 0
            if (!TextUtils.isEmpty(headerText)) {
                val textView = TextView(context)
                // Width and height come from LayoutUtils in dp; positive values are converted to
                // px, while zero or negative ones pass through unchanged, so a constant like
                // MATCH_PARENT (-1) survives.
                var width = LayoutUtils.getWidthDp()
                if (width > 0) width = LayoutUtils.dpToPx(width)
                textView.layoutParams = ViewGroup.MarginLayoutParams(width, textView.layoutParams?.height ?: 0)
                var height = LayoutUtils.getHeightDp()
                if (height > 0) height = LayoutUtils.dpToPx(height)
                // This replaces the params again, keeping the width just set and adding the
                // height.
                textView.layoutParams = ViewGroup.MarginLayoutParams(textView.layoutParams?.width ?: 0, height)
                textView.setPadding(pxFromDpInt(15), pxFromDpInt(15), 0, pxFromDpInt(5))
                textView.setTextSize(16f)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.NC1))
                LayoutUtils.getTextStyle().let { textView.setTypeface(textView.typeface, it) }
                textView.text = headerText
                addView(textView)
                // Rows are shifted past the header, so item 0 becomes child 1.
                viewIndexOffset = 1
            }
            // Each row is inflated without attaching, so it gets this layout's params, is bound
            // with its position, and is added at the offset index.
            items!!.forEachIndexed { index, item ->
                val view = layoutInflater.inflate(adapter!!.getItemLayoutId(), this, false)
                adapter?.convert(item, ViewHolder(view, index))
                addView(view, viewIndexOffset + index)
            }
        }
    }

    /**
     * Counts data items, not child views, so the header is excluded; a null list counts as 0.
     */
    fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) {
            0
        } else items!!.size
    }

    /**
     * Does not refresh; the adapter is used at the next setNewData or refresh, and setting it
     * first also skips reflection.
     */
    fun setAdapter(adapter: ItemAdapter<T>) {
        this.adapter = adapter
    }

    fun setAdapterEx(adapter: AdapterEx<T>) {
    }

    fun setNewData(items: List<T>?) {
        this.items = items
        refresh()
    }

    fun setOnItemClickListener(listener: OnItemClickListener2<T>) {
    }

    interface OnItemClickListener2<T>
    interface AdapterEx<T>
    /**
     * getItemLayoutId returns the row layout, or NO_ID to render nothing; convert binds one item
     * to its inflated row.
     */
    interface ItemAdapter<T> {
        fun getItemLayoutId(): Int
        fun convert(data: T, holder: ViewHolder)
    }
}
