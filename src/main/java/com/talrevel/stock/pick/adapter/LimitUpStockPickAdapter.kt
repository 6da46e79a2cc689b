/*
 * Binds limit-up stock rows: name, code, limit-up day count, a strength label with icon, and a
 * rise reason that can fold to two lines. Each row's fold state lives in expandStates, keyed by
 * data position, so it survives view recycling. bindExpand reuses a stored state; when none
 * exists, setupLineCountCheck measures the text once before drawing and stores 1 or 2. Taps on the
 * reason or the arrow then switch between 2 and 3. setNewData clears the states, and setNightMode
 * or applySkin rebinds every row so name and divider colours follow the night flag and
 * MyApplication.SKIN_MODE.
 */
package com.talrevel.stock.pick.adapter

import android.util.SparseIntArray
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.entity.kotlinData.LimitUpStockPick
import androidx.core.content.ContextCompat
import app.skin.Skinnable
import app.ui2.AppLog

/*涨停揭秘 */
class LimitUpStockPickAdapter(private val compact: Boolean = false) :
    BaseQuickAdapter<LimitUpStockPick.LimitUpStockPickItem, BaseViewHolder>(R.layout.layout_limit_up_item_list_item),
    Skinnable {
    // 夜间模式
    private var nightMode = false

    // 按逻辑位置记录折叠状态：1为无需折叠，2为折叠，3为全部展开
    private val expandStates = SparseIntArray()

    /**
     * Stores the flag, then rebinds all rows through applySkin, because colours are only read in
     * convert.
     */
    fun setNightMode(nightMode: Boolean) {
        this.nightMode = nightMode
        applySkin()
    }

    /**
     * Rebinding every row is what applies new colours, since convert picks them from nightMode.
     */
    override fun applySkin() {
        this.notifyDataSetChanged()
    }

    private fun bindExpand(
        helper: BaseViewHolder,
        limitUpReasonTv: TextView,
        expandIv: ImageView,
        item: LimitUpStockPick.LimitUpStockPickItem
    ) {
        // 绑定状态
        val matrixPos = helper.adapterPosition - headerLayoutCount
        // -1 marks a row that was never measured. For example, with one header, a row at
        // adapterPosition 3 uses key 2 and reads -1 until its first pre-draw check.
        val state = expandStates.get(matrixPos, -1)
        if (state != -1) {
            // 直接使用
            when (state) {
                // State 1 only hides the arrow, because the text already fit in two lines when it
                // was measured.
                1 -> {
                    // 无需折叠
                    expandIv.visibility = View.GONE
                    limitUpReasonTv.text = item.risereason
                }

                3 -> {
                    // 已展开
                    limitUpReasonTv.maxLines = Int.MAX_VALUE
                    expandIv.visibility = View.VISIBLE
                    expandIv.setImageResource(R.drawable.icon_shouqi)
                    limitUpReasonTv.text = item.risereason
                }

                2 -> {
                    // 向下箭头
                    limitUpReasonTv.maxLines = 2
                    expandIv.visibility = View.VISIBLE
                    expandIv.setImageResource(R.drawable.icon_xiala)
                    limitUpReasonTv.text = item.risereason
                }
            }
        } else {
            // An unmeasured row defers the fold decision to the next pre-draw, when lineCount is
            // known.
            setupLineCountCheck(limitUpReasonTv, expandIv, matrixPos, item)
        }

        // Both listeners read the state at tap time and only switch between 2 and 3; in state 1,
        // or before measurement, a tap does nothing.
        expandIv.setOnClickListener { v: View? ->
            // 向下向上
            if (expandStates.get(matrixPos) == 2) {
                limitUpReasonTv.maxLines = Int.MAX_VALUE
                expandIv.setImageResource(R.drawable.icon_shouqi)
                expandStates.put(matrixPos, 3)
            } else if (expandStates.get(matrixPos) == 3) {
                limitUpReasonTv.maxLines = 2
                expandIv.setImageResource(R.drawable.icon_xiala)
                expandStates.put(matrixPos, 2)
            }
        }

        // Same toggle as the arrow, so tapping the reason text also expands or collapses it.
        limitUpReasonTv.setOnClickListener { v: View? ->
            if (expandStates.get(matrixPos) == 2) {
                limitUpReasonTv.maxLines = Int.MAX_VALUE
                expandIv.setImageResource(R.drawable.icon_shouqi)
                expandStates.put(matrixPos, 3)
            } else if (expandStates.get(matrixPos) == 3) {
                limitUpReasonTv.maxLines = 2
                expandIv.setImageResource(R.drawable.icon_xiala)
                expandStates.put(matrixPos, 2)
            }
        }
    }

    /**
     * Shows the full reason with no line limit, then reads lineCount on the next pre-draw. More
     * than 2 lines folds the text to 2 with the down arrow and stores 2; otherwise it hides the
     * arrow and stores 1.
     */
    private fun setupLineCountCheck(
        limitUpReasonTv: TextView,
        expandIv: ImageView,
        matrixPos: Int,
        item: LimitUpStockPick.LimitUpStockPickItem
    ) {
        // 绘制前取得行数，再决定是否折叠
        limitUpReasonTv.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                AppLog.logError("limitUpReasonTv.lineCount " + limitUpReasonTv.lineCount)
                // 只回调一次！
                limitUpReasonTv.viewTreeObserver.removeOnPreDrawListener(this)
                // The listener removes itself first, so a later pass cannot re-measure the
                // already-folded two-line text and flip the row to state 1.
                if (limitUpReasonTv.lineCount > 2) {
                    // 超过两行，显示折叠
                    expandIv.visibility = View.VISIBLE
                    limitUpReasonTv.maxLines = 2
                    expandIv.setImageResource(R.drawable.icon_xiala)
                    expandStates.put(matrixPos, 2)
                } else {
                    expandIv.visibility = View.GONE
                    expandStates.put(matrixPos, 1)
                }
                // Returning true lets this frame draw.
                return true
            }
        })
        // 先完整显示以便测量行数
        limitUpReasonTv.maxLines = Int.MAX_VALUE
        limitUpReasonTv.text = item.risereason
    }

    override fun convert(helper: BaseViewHolder, item: LimitUpStockPick.LimitUpStockPickItem) {
        // 这个item的 name，code，涨停天数 数据展示
        helper.setText(R.id.stockName, item.stockname)
        helper.setText(R.id.stockCode, item.stockcode)
        helper.setText(R.id.stockLimitUpDays, item.riselimitday)
        // 展开/收起图标
        val expandIv = helper.getView<ImageView>(R.id.expandedIv)
        // 涨停原因
        val limitUpReasonTv = helper.getView<TextView>(R.id.limitUpReasonTv)
        // Compact rows skip expandStates entirely and always cut the reason at two lines.
        if (compact) {
            // 不做折叠切换
            limitUpReasonTv.maxLines = 2
            helper.setText(R.id.limitUpReasonTv, item.risereason)
            expandIv.visibility = View.GONE
        } else {
            bindExpand(helper, limitUpReasonTv, expandIv, item)
        }
        // 1, 2 and 3 map to weak, medium and strong, and 4 shares the strong text and icon; other
        // values set neither view.
        when (item.riseintension) {
            1 -> {
                helper.setText(R.id.stockForceText, "弱")
                helper.setImageResource(R.id.stockForceImg, R.drawable.market_analyze_signal_weak)
            }

            2 -> {
                helper.setText(R.id.stockForceText, "中")
                helper.setImageResource(R.id.stockForceImg, R.drawable.market_analyze_signal_medium)
            }

            3 -> {
                helper.setText(R.id.stockForceText, "强")
                helper.setImageResource(R.id.stockForceImg, R.drawable.market_analyze_signal_strong)
            }

            4 -> {
                helper.setText(R.id.stockForceText, "强")
                helper.setImageResource(R.id.stockForceImg, R.drawable.market_analyze_signal_strong)
            }
        }

        // Only nightMode combined with SKIN_MODE 1 uses the night colours; every other case falls
        // back to C1_skin and the divider colour.
        if (nightMode) {
            if (MyApplication.SKIN_MODE == 1) {
                // 夜间&深色模式
                helper.setTextColor(
                    R.id.stockName,
                    ContextCompat.getColor(mContext, R.color.C1_skin_night)
                )
                helper.setBackgroundColor(
                    R.id.leftDivider,
                    ContextCompat.getColor(mContext, R.color.line_divider_line_color_skin_night)
                )
            } else {
                helper.setTextColor(
                    R.id.stockName,
                    ContextCompat.getColor(mContext, R.color.C1_skin)
                )
                helper.setBackgroundColor(
                    R.id.leftDivider,
                    ContextCompat.getColor(mContext, R.color.divider)
                )
            }
        } else {
            helper.setTextColor(
                R.id.stockName,
                ContextCompat.getColor(mContext, R.color.C1_skin)
            )
            helper.setBackgroundColor(
                R.id.leftDivider,
                ContextCompat.getColor(mContext, R.color.divider)
            )
        }
    }

    /**
     * States are keyed by position, so states from the old list would attach to whatever new item
     * sits at the same position; clearing them forces a fresh measurement.
     */
    override fun setNewData(data: MutableList<LimitUpStockPick.LimitUpStockPickItem>?) {
        expandStates.clear()
        super.setNewData(data)
    }

    companion object
}
