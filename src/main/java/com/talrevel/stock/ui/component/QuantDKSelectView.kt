/*
 * Shows a row of tabs and a description line in a layout that is inflated and attached as soon as
 * the view is built. init stores the tags and fills topLayout with one equal-width TextView per
 * tag. markSelected colors the tab at the chosen index. A tap recolors the tabs and then reports
 * the tapped index to the OnSelectListener given to init. setAbout fills and shows the
 * description. The Context must be a SystemBasicActivity.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData

class QuantDKSelectView : FrameLayout {

    internal lateinit var activity: SystemBasicActivity
    private var inflater: LayoutInflater? = null
    /**
     * Assigned by init; reading it before init throws UninitializedPropertyAccessException.
     */
    internal lateinit var dataList: List<KeyValueData>
    internal lateinit var dataView: LinearLayout

    var topLayout: LinearLayout? = null
    var bottomLayout: LinearLayout? = null
    var anchor_line: View? = null
    var stragyTips: TextView? = null
    var stragy_line: View? = null

    // The callback is never kept; reading it always fails like an unset lateinit property.
    internal var callback: SelectCallback
        get() = throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
        set(value) {}

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    private fun initView(mContext: Context) {
        activity = mContext as SystemBasicActivity
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        dataView = inflater!!.inflate(R.layout.quant_dk_select_view, null) as LinearLayout

        topLayout = dataView.findViewById<View>(R.id.topLayout) as LinearLayout
        bottomLayout = dataView.findViewById<View>(R.id.bottomLayout) as LinearLayout
        anchor_line =  dataView.findViewById<View>(R.id.anchor_line)
        stragyTips = dataView.findViewById<View>(R.id.stragy_tips) as TextView
        stragy_line =  dataView.findViewById<View>(R.id.stragy_line)
        addView(dataView)


    }

    /**
     * One tab per tag in topLayout (its typename, else name), the selected one highlighted; a tap
     * selects the tab and tells listener its position.
     */
    fun init(selectIndex: Int, tags: List<KeyValueData>, listener: OnSelectListener) {
        dataList = tags
        // dataList is stored before this check, so it is set even when no tabs are built.
        val tabs = topLayout ?: return
        // Clearing first makes a repeated init replace the tabs instead of adding more.
        tabs.removeAllViews()
        for (i in tags.indices) {
            val tab = TextView(context)
            // name is used only when typename is null; an empty typename still shows as empty.
            tab.text = tags[i].typename ?: tags[i].name
            tab.gravity = android.view.Gravity.CENTER
            // These values are raw pixels, not dp.
            tab.setPadding(0, 20, 0, 20)
            // Each lambda captures its own i, so tapping the third tab recolors and reports 2.
            tab.setOnClickListener {
                markSelected(i)
                listener.onSelect(i)
            }
            // Width 0 with weight 1 splits the row equally, so four tags each get a quarter of it.
            tabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        // An index outside 0 until tags.size, such as -1, leaves every tab in C1 without error.
        markSelected(selectIndex)
    }

    private fun markSelected(index: Int) {
        val tabs = topLayout ?: return
        for (i in 0 until tabs.childCount) {
            // With index 1 and three tabs, tab 1 gets C13 and tabs 0 and 2 get C1.
            val color = if (i == index) R.color.C13 else R.color.C1
            (tabs.getChildAt(i) as TextView).setTextColor(androidx.core.content.ContextCompat.getColor(context, color))
        }
    }

    /** The description of the selected tag, under the tabs. */
    fun setAbout(about: String) {
        stragyTips?.text = about
        // No code here hides the text again once it is shown.
        stragyTips?.visibility = View.VISIBLE
    }

    /**
     * The position is the index into the tags list last passed to init.
     */
    interface OnSelectListener {
        fun onSelect(position: Int)
    }

    interface SelectCallback

}
