package com.talrevel.stock.ui.component.flexboxlayout

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexboxLayout

/**
 * A FlexboxLayout of tags from a [TagFlowAdapter]; tapping an unselected tag selects it.
 */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FlexboxLayout(context, attrs, defStyleAttr) {

    /** At most this many tags stay selected; 0 or less means no limit. */
    var maxSelectCount = 0
        private set

    private var adapter: TagFlowAdapter<*>? = null

    fun setMaxSelectCount(count: Int) {
        maxSelectCount = count
    }

    fun <T> setAdapter(adapter: TagFlowAdapter<T>) {
        this.adapter?.layout = null
        this.adapter = adapter
        adapter.layout = this
        removeAllViews()
        for (position in 0 until adapter.count) {
            val view = adapter.createTagView(this, position, adapter.getItemAt(position))
            view.setOnClickListener {
                if (!adapter.isSelected(position)) {
                    adapter.selectPosition(position)
                }
            }
            addView(view)
        }
    }
}
