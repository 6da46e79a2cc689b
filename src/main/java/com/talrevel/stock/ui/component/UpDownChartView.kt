/*
 * Compound view showing an up/down distribution chart plus counts of rising, falling, flat,
 * limit-up, limit-down and suspended stocks. Each constructor ends by inflating the layout into
 * this view, and the child views are bound lazily afterwards. setData fills the chart from the
 * subsection and the counts from the stock summary, while applySkin recolours the flat and
 * suspended counts by skin mode.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.entity.UpDownDetailData
import skin.support.widget.SkinCompatLinearLayout
import kotterknife.ViewBindings
import java.util.Locale

class UpDownChartView : SkinCompatLinearLayout {
    /**
     * Each binding resolves on first access, so it works only after inflateLayout has added the
     * children in the constructor.
     */
    private val upDownDistributionTitle: TextView by ViewBindings.bindView(this, R.id.upDownDistributionTitle)

    private val upDownDistributionView: UpDownBarChartDetailView by ViewBindings.bindView(this, R.id.upDownDisView)

    private val upNum: TextView by ViewBindings.bindView(this, R.id.upNum)

    private val downNum: TextView by ViewBindings.bindView(this, R.id.downNum)

    private val noFloatNum: TextView by ViewBindings.bindView(this, R.id.noFloatNum)

    private val upLimitNum: TextView by ViewBindings.bindView(this, R.id.upLimitNum)

    private val downLimitNum: TextView by ViewBindings.bindView(this, R.id.downLimitNum)

    private val suspendedNum: TextView by ViewBindings.bindView(this, R.id.suspendedNum)

    /**
     * Only stored here; setApplySkin also forwards the value to the chart view.
     */
    private var applySkin: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The two shorter constructors delegate here, so every instance inflates its layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_updown_bar_chart_view, this, true)
    }

    fun hideDistributionTitle() {
        upDownDistributionTitle.visibility = View.GONE
    }

    override fun applySkin() {
        super.applySkin()
        // Skin mode 1 gets white text for the flat and suspended counts; any other mode uses
        // colour C1.
        if (MyApplication.SKIN_MODE == 1) {
            noFloatNum.setTextColor(0xFFFFFFFF.toInt())
            suspendedNum.setTextColor(0xFFFFFFFF.toInt())
        } else {
            noFloatNum.setTextColor(ContextCompat.getColor(context, R.color.C1))
            suspendedNum.setTextColor(ContextCompat.getColor(context, R.color.C1))
        }
    }

    fun setApplySkin(applySkin: Boolean) {
        upDownDistributionView.setApplySkin(applySkin)
        this.applySkin = applySkin
    }

    fun setData(upDownDetailData: UpDownDetailData.DataBean) {
        // A null subsection or summary is skipped and leaves the previous chart or counts in
        // place. Example: up = 12 shows 12家.
        upDownDetailData.subsection?.let {
            upDownDistributionView.setData(it.stockdata)
        }
        upDownDetailData.stocksummary?.let {
            upNum.text = String.format(Locale.CHINA, "%d家", it.up)
            upLimitNum.text = String.format(Locale.CHINA, "%d家", it.limitup)
            downNum.text = String.format(Locale.CHINA, "%d家", it.down)
            downLimitNum.text = String.format(Locale.CHINA, "%d家", it.limitdown)
            noFloatNum.text = String.format(Locale.CHINA, "%d家", it.flat)
            suspendedNum.text = String.format(Locale.CHINA, "%d家", it.suspended)
        }
    }
}
