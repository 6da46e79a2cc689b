/*
 * Builds a panel of ten filter check boxes inside a ConstraintLayout. In init, three market boxes
 * go into marketLayout and seven type boxes are spread over typeLayout1, typeLayout2 and
 * typeLayout3, all inflated from one item layout. Each box is appended to checkBoxList in index
 * order 0..9, and getCheckedMarkets and getCheckedTypes depend on that order to map positions back
 * to tagNames. Any check change calls onItemTagClickListener with the box, its index and freshly
 * computed lists of checked markets and types. Only the first market box starts checked.
 */
package com.talrevel.stock.fragment.financial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.flexbox.FlexboxLayout
import com.talrevel.stock.R

class FinancialTagView : ConstraintLayout {

    /**
     * Only found views are stored, so an id that is missing is searched again on every call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Position in this array is the box index used throughout; tagIds must stay aligned with it,
     * entry for entry.
     */
    private val tagNames = arrayOf(
        "沪深",
        "港股",
        "美股",
        "新股申购",
        "除权除息",
        "财报提醒",
        "财经事件",
        "经济数据",
        "重大会议",
        "休市提醒"
    )

    private val tagIds = arrayOf(
        R.id.market1,
        R.id.market2,
        R.id.market3,
        R.id.financialType1,
        R.id.financialType2,
        R.id.financialType3,
        R.id.financialType4,
        R.id.financialType5,
        R.id.financialType6,
        R.id.financialType7
    )

    /**
     * Holds boxes in index order 0..9; the checked-list builders read market or type from position
     * here.
     */
    private val checkBoxList = ArrayList<CheckBox>(tagNames.size)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Property initializers and init blocks run in textual order, so the arrays, cache and list
     * above must stay declared before this block or they would still be null here.
     */
    init {
        inflate(context, R.layout.financial_calendar_tag, this)
        //市场
        for (index in 0..2) {
            val inflate = LayoutInflater.from(context)
            // Passing the parent with attachToRoot false gives the box FlexboxLayout layout params
            // without attaching it; addView attaches it afterwards.
            val checkBox = inflate.inflate(
                R.layout.financial_calendar_tag_item,
                findCachedView(R.id.marketLayout) as FlexboxLayout?,
                false
            ) as CheckBox
            checkBox.text = tagNames[index]
            checkBox.id = tagIds[index]
            // Checked before the listener is set, so this initial state fires no callback.
            if (index == 0) checkBox.isChecked = true
            // Runs on every check change, both checking and unchecking, and recomputes both lists
            // each time.
            checkBox.setOnCheckedChangeListener { _buttonView, isChecked ->
                onItemTagClickListener?.onTagClick(
                    _buttonView as CheckBox,
                    index,
                    getCheckedMarkets(),
                    getCheckedTypes()
                )
            }
            (findCachedView(R.id.marketLayout) as FlexboxLayout).addView(checkBox)
            checkBoxList.add(checkBox)
        }
        //财经日历类型
        for (index in 3..5) {
            val inflate = LayoutInflater.from(context)
            val checkBox = inflate.inflate(
                R.layout.financial_calendar_tag_item,
                findCachedView(R.id.typeLayout1) as FlexboxLayout?,
                false
            ) as CheckBox
            checkBox.text = tagNames[index]
            checkBox.id = tagIds[index]
            checkBox.setOnCheckedChangeListener { _buttonView, isChecked ->
                onItemTagClickListener?.onTagClick(
                    _buttonView as CheckBox,
                    index,
                    getCheckedMarkets(),
                    getCheckedTypes()
                )
            }
            (findCachedView(R.id.typeLayout1) as FlexboxLayout).addView(checkBox)
            checkBoxList.add(checkBox)
        }
        for (index in 6..8) {
            val inflate = LayoutInflater.from(context)
            val checkBox = inflate.inflate(
                R.layout.financial_calendar_tag_item,
                findCachedView(R.id.typeLayout2) as FlexboxLayout?,
                false
            ) as CheckBox
            checkBox.text = tagNames[index]
            checkBox.id = tagIds[index]
            checkBox.setOnCheckedChangeListener { _buttonView, isChecked ->
                onItemTagClickListener?.onTagClick(
                    _buttonView as CheckBox,
                    index,
                    getCheckedMarkets(),
                    getCheckedTypes()
                )
            }
            (findCachedView(R.id.typeLayout2) as FlexboxLayout).addView(checkBox)
            checkBoxList.add(checkBox)
        }
        //休市提示
        val inflate = LayoutInflater.from(context)
        val checkBox = inflate.inflate(
            R.layout.financial_calendar_tag_item,
            findCachedView(R.id.typeLayout3) as FlexboxLayout?,
            false
        ) as CheckBox
        checkBox.text = tagNames[9]
        checkBox.id = tagIds[9]
        // The type argument is the raw box index 9, not the shifted value that getCheckedTypes
        // puts in TagInfo.
        checkBox.setOnCheckedChangeListener { _buttonView, isChecked ->
            onItemTagClickListener?.onTagClick(
                _buttonView as CheckBox,
                9,
                getCheckedMarkets(),
                getCheckedTypes()
            )
        }
        (findCachedView(R.id.typeLayout3) as FlexboxLayout).addView(checkBox, 0)
        // Although it is inserted at position 0 of typeLayout3, it is appended last here, so it
        // stays index 9.
        checkBoxList.add(checkBox)
    }

    /**
     * Reads the first three boxes only; TagInfo type equals the box index, e.g. boxes 0 and 2
     * checked give types 0 and 2.
     */
    private fun getCheckedMarkets(): ArrayList<TagInfo> {
        return ArrayList<TagInfo>().apply {
            var index = 0
            for (checkBox in checkBoxList) {
                if (index >= 3) break
                if (checkBox.isChecked) {
                    this.add(TagInfo(index, tagNames[index]))
                }
                index++
            }
        }
    }

    /**
     * Box indexes 3..9 become types 1..7 by subtracting 2: box 3 gives type 1, box 9 gives type 7.
     */
    private fun getCheckedTypes(): ArrayList<TagInfo> {
        return ArrayList<TagInfo>().apply {
            var index = 0
            for (checkBox in checkBoxList) {
                if (index >= 3 && checkBox.isChecked) {
                    this.add(TagInfo(index - 2, tagNames[index]))
                }
                index++
            }
        }
    }

    /**
     * Set from outside after construction; while null, check changes are ignored.
     */
    var onItemTagClickListener: OnItemTagClickListener? = null

    fun findCachedView(key: Int): View? {
        var result = viewCache[key]
        if (result == null) {
            result = findViewById(key)
            if (result != null) viewCache[key] = result
        }
        return result
    }

    /**
     * type receives the box index 0..9, while the TagInfo lists carry market indexes 0..2 and type
     * values 1..7.
     */
    interface OnItemTagClickListener {
        fun onTagClick(checkBox: CheckBox, type: Int, markets: ArrayList<TagInfo>, types: ArrayList<TagInfo>)
    }

    /**
     * Equality and hash use both type and tag, so two instances with the same pair compare equal
     * in sets and maps.
     */
    class TagInfo(val type: Int, val tag: String) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TagInfo) return false

            if (type != other.type) return false
            if (tag != other.tag) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type
            // For type 1 the hash is 31 + tag.hashCode().
            result = (31 * result + tag.hashCode())
            return result
        }

        override fun toString(): String {
            return "Tag(type=$type, tag=$tag)"
        }
    }

}
