/*
 * Builds the landscape fund-detail screen by inflating a layout that holds a LineChart, a period
 * RadioGroup and a full-screen button, then sizing placeholder views from the status-bar height.
 * When a radio is checked, its id is mapped to a child index, and bold type moves from the
 * previously checked button to the new one; selectedTimeIndex records which one is bold. Clicking
 * the full-screen button asks the hosting Activity for portrait orientation. Callers can read
 * lineChart to fill it with data but cannot replace it.
 */
package com.talrevel.stock.fund.ui.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.talrevel.stock.R
import com.talrevel.stock.fund.util.DisplayCutoutHelper
import app.ui2.StatusBarHelper
class FundDetailLandscapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Child index of the radio shown in bold; -1 means none is bold yet, so there is no previous
     * button to reset.
     */
    private var selectedTimeIndex = -1
    lateinit var lineChart: LineChart
        private set
    private lateinit var timeRadioGroup: RadioGroup

    init {
        initView(context)
        selectedTimeIndex = -1
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.activity_fund_detail_land_layout, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        lineChart = findViewById(R.id.chart_infoLand)

        findViewById<View>(R.id.fullScreenBtnLand).setOnClickListener(this)
        // The fake status-bar view takes the real status-bar height, so the content below it
        // starts under the system bar.
        findViewById<View>(R.id.statusBarFakeView).layoutParams.height = StatusBarHelper.getStatusBarHeight(context)
        // The context must be an Activity here, because the cast throws otherwise; on notched
        // devices, the chart-side placeholder is widened by the status-bar height.
        if (DisplayCutoutHelper.hasNotch(context as Activity)) {
            findViewById<View>(R.id.statusBarChartFakeView).layoutParams.width = StatusBarHelper.getStatusBarHeight(context)
        }
        
        timeRadioGroup = findViewById(R.id.timeRadioGroupLand)
        timeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            onTimeRadioChecked(checkedId)
        }
    }

    private fun onTimeRadioChecked(radioId: Int) {
        // Maps timeRadio2Land to 1 through timeRadio8Land to 7, and any other id to 0; the index
        // is used as a child position, so it assumes the buttons are the group's children in that
        // order.
        val index = when (radioId) {
            R.id.timeRadio2Land -> 1
            R.id.timeRadio3Land -> 2
            R.id.timeRadio4Land -> 3
            R.id.timeRadio5Land -> 4
            R.id.timeRadio6Land -> 5
            R.id.timeRadio7Land -> 6
            R.id.timeRadio8Land -> 7
            else -> 0
        }
        // Re-checking the same index does nothing; going from 2 to 5 sets child 2 to normal and
        // child 5 to bold.
        if (selectedTimeIndex != index) {
            if (selectedTimeIndex != -1) {
                val prev = timeRadioGroup.getChildAt(selectedTimeIndex) as RadioButton
                prev.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            selectedTimeIndex = index
            val cur = timeRadioGroup.getChildAt(selectedTimeIndex) as RadioButton
            cur.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.fullScreenBtnLand) {
            if (context is Activity) {
                val activity = context as Activity
                // Orientation is only written when it is not already portrait.
                if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != activity.requestedOrientation) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }
}
