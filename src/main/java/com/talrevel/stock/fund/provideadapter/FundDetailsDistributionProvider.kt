/*
 * Renders the dividend-and-distribution card of a multi-type fund details list. convert shows the
 * top spacer and the "分红配送" title, then hangs a nested vertical RecyclerView off the card and
 * feeds it the F10 item's f10List through InfoAdapter. InfoAdapter builds each entry's table by
 * hand: a header row from headtitles, then up to four data rows, or a text-and-image placeholder
 * when the entry has no values. Tapping the title opens FragmentContainerActivity with type 2 and
 * the fund code from the constructor. createEmptyView supplies the view the nested list shows when
 * f10List has no rows.
 */
package com.talrevel.stock.fund.provideadapter

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.fund.activity.FragmentContainerActivity
import androidx.core.content.ContextCompat
import util3.DensityUtils
/**
 * fundCode is held only to be forwarded to the next screen when the title is tapped.
 */
class FundDetailsDistributionProvider(private val fundCode: String) : BaseItemProvider<FundF10Data.F10, BaseViewHolder>() {

    /**
     * Must match the type the owning multi-type adapter gives distribution items; the info and
     * notice providers in this package use 0 and 3.
     */
    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.item_funddetails_f10_info

    /**
     * Runs on every bind, so the layout manager and a fresh InfoAdapter are set again each time
     * rather than reused; helper is asserted non-null.
     */
    override fun convert(helper: BaseViewHolder?, item: FundF10Data.F10?, position: Int) {
        helper!!.setVisible(R.id.topSpaceView, true)
        helper.setVisible(R.id.title, true)
        helper.setText(R.id.title, "分红配送")
        val rv = helper.getView<RecyclerView>(R.id.itemRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        val adapter = InfoAdapter()
        rv.adapter = adapter
        adapter.setNewData(item?.f10List)
        // The empty view is a quarter of the screen tall, e.g. 480 px on a 1920 px tall screen.
        adapter.emptyView = createEmptyView(rv, "暂无数据", R.drawable.empty_data_img, DeviceInfo.screenHeight / 4)

        val titleView: TextView? = helper.getView(R.id.title)
        titleView?.setOnClickListener {
            // Type 2 is what distinguishes this request from the notice card's, which sends type 1
            // to the same activity.
            val intent = ActivityRequestContext().apply {
                title = "分红配送"
                type = 2
                stockCode = this@FundDetailsDistributionProvider.fundCode
            }
            (mContext as SystemBasicActivity).moveNextActivity(FragmentContainerActivity::class.java, intent)
        }

    }

    /**
     * Inflates the shared empty layout against rv without attaching it, then resizes it; -1 for
     * imgRes or height selects the defaults. The cast requires mContext to be a
     * SystemBasicActivity.
     */
    fun createEmptyView(rv: RecyclerView, text: String, imgRes: Int, height: Int): View {
        val inflater = (mContext as SystemBasicActivity).layoutInflater
        val view = inflater.inflate(R.layout.ngw_list_empty, rv, false)
        val imgEmpty = view.findViewById<ImageView>(R.id.emptyImg)
        val tvDes = view.findViewById<TextView>(R.id.description)
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.NC9))
        if (imgRes != -1) {
            imgEmpty.setImageResource(imgRes)
        } else {
            imgEmpty.setImageResource(R.drawable.empty_data_img)
        }
        tvDes.text = text
        // layoutParams is non-null only because inflate was given a parent; with attachToRoot
        // false the params are generated from rv.
        val lp = view.layoutParams
        lp.width = DeviceInfo.screenWidth
        if (height != -1) {
            lp.height = height
        } else {
            // With height -1 the view fills the screen less 45 dp, e.g. 1920 − 135 = 1785 px at
            // density 3.
            lp.height = DeviceInfo.screenHeight - DensityUtils.dpToPx(45)
        }
        return view
    }

    /**
     * 分红配送列表
     */
    class InfoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_fund_position) {
        /**
         * Each row is one DistributionData drawn as a small table of header cells above one
         * horizontal line per record.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            val linear = helper.getView<LinearLayout>(R.id.fundPositionListLayout)
            // Rows are recycled, so the views added by an earlier bind must be cleared first or
            // tables would stack up.
            linear.removeAllViews()
            val linearItem = LinearLayout(mContext)
            linearItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.NC9))
            linearItem.removeAllViews()
            linearItem.orientation = LinearLayout.HORIZONTAL

            val distributionData = item as FundF10Data.DistributionData
            // A missing or empty values list shows only the placeholder, without the header row.
            if (distributionData.values == null || distributionData.values!!.isEmpty()) {
                linear.addView(createEmptyTextView())
                return
            } else {
                // Only the first four records are kept, and the shortened copy is written back
                // into the item, so later binds of the same object see at most four; e.g. six
                // records become records 0 to 3.
                if (distributionData.values!!.size > 4) {
                    val list = distributionData.values!!.subList(0, 4)
                    distributionData.values = ArrayList(list)
                }
            }
            // Header cells share the width equally through weight 1; the first is start-aligned,
            // the last end-aligned and any between centred, all with 16 dp side padding. A single
            // title takes the first branch.
            distributionData.headtitles.forEachIndexed { index, headerStr ->
                val tv = TextView(mContext)
                val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.weight = 1f
                tv.layoutParams = layoutParams
                tv.text = headerStr
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f.toFloat())
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.NC4))
                if (index == 0) {
                    tv.setPadding(DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(0).toInt(), DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(0).toInt())
                    tv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                } else if (index == distributionData.headtitles.size - 1) {
                    tv.setPadding(DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(0).toInt(), DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(0).toInt())
                    tv.gravity = Gravity.END
                } else {
                    tv.setPadding(DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(0).toInt(), DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(0).toInt())
                    tv.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                }
                linearItem.addView(tv)
            }
            linear.addView(linearItem)

            val linearItemCenter = LinearLayout(mContext)
            linearItemCenter.orientation = LinearLayout.VERTICAL

            // One horizontal line per record; its cell count follows the size of valuekey, not of
            // headtitles.
            distributionData.values!!.forEach {
                val linearItem1 = LinearLayout(mContext)
                linearItem1.orientation = LinearLayout.HORIZONTAL
                val distributionValueData = it as FundF10Data.DistributionValueData
                distributionData.valuekey.forEachIndexed { index, _ ->
                    val tv = TextView(mContext)
                    // Index 0 shows fdate, 1 pdate and 2 type; for a fourth or later key the
                    // TextView stays empty but still takes an equal share. The middle cell has no
                    // padding, so it gets its height by matching the parent, whose height the 12
                    // dp vertical padding of its neighbours sets.
                    when (index) {
                        0 -> {
                            tv.text = distributionValueData.fdate
                            tv.setPadding(DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(12).toInt(), DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(12).toInt())
                            tv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        }
                        1 -> {
                            tv.text = distributionValueData.pdate
                            tv.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                        }
                        2 -> {
                            tv.text = distributionValueData.type
                            tv.setPadding(DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(12).toInt(), DensityUtils.dpToPx(16).toInt(), DensityUtils.dpToPx(12).toInt())
                            tv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        }
                    }
                    val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.weight = 1f
                    tv.layoutParams = layoutParams
                    linearItem1.addView(tv)
                }
                linearItemCenter.addView(linearItem1)
            }
            linear.addView(linearItemCenter)
        }

        /**
         * 空数据展示
         */
        private fun createEmptyTextView(): View {
            val tv = TextView(mContext)
            tv.text = "暂无数据"
            tv.gravity = Gravity.CENTER
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.NC4))

            val drawable = ContextCompat.getDrawable(mContext, R.drawable.empty_data_img)
            // setCompoundDrawables draws nothing unless bounds are set, so the image's minimum
            // size is used.
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv.setCompoundDrawables(null, drawable, null, null)
            tv.compoundDrawablePadding = 10
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfo.screenHeight / 4
            )
            tv.layoutParams = layoutParams
            // This padding and the drawable padding are raw pixels, not dp, so they look different
            // across screen densities.
            tv.setPadding(0, 100, 0, 100)
            return tv
        }
    }

}
