/*
 * Renders the basic-information card of the fund details list (view type 0) as a list of titled
 * groups, each group a nested list of key–value rows. convert keeps only the InfoData entries with
 * at least one value and hands them to InfoAdapter, which binds each group's title and creates an
 * InfoItemAdapter for its values. InfoItemAdapter marks rows whose skip is "company" or "manager"
 * with a view tag, a trailing arrow and a child-click registration. InfoAdapter's child-click
 * listener reads that tag to open the company page or one of the manager pages for the
 * constructor's fund code.
 */
package com.talrevel.stock.fund.provideadapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.talrevel.stock.R
import com.talrevel.stock.FundManagerActivity
import com.talrevel.stock.FundManagerListActivty
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.fund.activity.FundCompanyActivity
import com.talrevel.stock.fund.util.dpToPxInt
import androidx.core.content.ContextCompat
class FundDetailsInfoProvider(private val fundCode: String) : BaseItemProvider<FundF10Data.F10, BaseViewHolder>() {

    override fun viewType(): Int = 0

    override fun layout(): Int = R.layout.item_funddetails_f10_info

    /**
     * Groups with null or empty values are dropped. When every group is dropped the list holds no
     * data and the empty view, a third of the screen tall, is shown.
     */
    override fun convert(helper: BaseViewHolder?, item: FundF10Data.F10?, position: Int) {
        val rv = helper!!.getView<RecyclerView>(R.id.itemRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        val adapter = InfoAdapter()
        rv.adapter = adapter
        val dataList = arrayListOf<Any>()
        item?.f10List?.forEach {
            // Every f10List element is assumed to be InfoData; any other type fails this cast.
            val infoData = it as FundF10Data.InfoData
            if (infoData.values != null && infoData.values!!.isNotEmpty()) dataList.add(it)
        }
        adapter.setNewData(dataList)
        adapter.emptyView = createEmptyView(rv, "暂无数据", R.drawable.empty_data_img, DeviceInfo.screenHeight / 3)
    }

    /**
     * Works like the other providers' empty views; -1 for imgRes or height selects the default
     * image or the screen height less 45 dp, here via dpToPxInt.
     */
    fun createEmptyView(rv: RecyclerView, text: String, imgRes: Int, height: Int): View {
        val inflater = (mContext as SystemBasicActivity).layoutInflater
        val view = inflater.inflate(R.layout.ngw_list_empty, rv, false)
        val emptyImg = view.findViewById<ImageView>(R.id.emptyImg)
        val posDes = view.findViewById<TextView>(R.id.description)
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.NC9))
        if (imgRes != -1) {
            emptyImg.setImageResource(imgRes)
        } else {
            emptyImg.setImageResource(R.drawable.empty_data_img)
        }
        posDes.text = text
        val lp = view.layoutParams
        lp.width = DeviceInfo.screenWidth
        if (height != -1) {
            lp.height = height
        } else {
            lp.height = DeviceInfo.screenHeight - dpToPxInt(45)
        }
        return view
    }

    /**
     * Declared inner so the click handler can reach the provider's fundCode.
     */
    inner class InfoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_funddetails_f10_info) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            val info = item as FundF10Data.InfoData
            // setGone with false hides the title entirely when it is null or empty, so untitled
            // groups take no space.
            if (info.title.isNullOrEmpty()) {
                helper.setGone(R.id.infoTitle, false)
            } else {
                helper.setVisible(R.id.infoTitle, true)
                helper.setText(R.id.infoTitle, info.title)
            }
            val rv = helper.getView<RecyclerView>(R.id.itemRecyclerView)
            val infoAdapter = InfoItemAdapter()
            rv.layoutManager = LinearLayoutManager(mContext)
            rv.adapter = infoAdapter
            // Adds 7 dp above and below the group's rows; it is set again on each bind.
            rv.setPadding(0, dpToPxInt(7), 0, dpToPxInt(7))
            infoAdapter.setNewData(info.values)
            // Fires only for rows whose itemView was registered in InfoItemAdapter, that is
            // company and manager rows. position indexes info.values, the same list the item
            // adapter was given.
            infoAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.itemView) {
                    val skipValue = view.tag
                    val intent = ActivityRequestContext().apply {
                        stockCode = this@FundDetailsInfoProvider.fundCode
                    }
                    if (skipValue == "company") {
                        (mContext as SystemBasicActivity).moveNextActivity(FundCompanyActivity::class.java, intent)
                    } else if (skipValue == "manager") {
                        val keyValueData = info.values!![position]
                        // A count above 1 opens the manager list and anything else opens the
                        // single-manager page; e.g. count 2 leads to FundManagerListActivty.
                        if (keyValueData.count > 1) {
                            (mContext as SystemBasicActivity).moveNextActivity(FundManagerListActivty::class.java, intent)
                        } else {
                            (mContext as SystemBasicActivity).moveNextActivity(FundManagerActivity::class.java, intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds one key–value row; color "1" paints the value in NC12, and any other value, null
     * included, paints it in NC1.
     */
    class InfoItemAdapter : BaseQuickAdapter<KeyValueData, BaseViewHolder>(R.layout.item_fund_profile_fee) {
        override fun convert(helper: BaseViewHolder, item: KeyValueData) {
            helper.setText(R.id.item_fund_left, item.key)
            helper.setText(R.id.item_fund_right, item.value)
            if ("1" == item.color) {
                helper.setTextColor(R.id.item_fund_right, ContextCompat.getColor(mContext, R.color.NC12))
            } else {
                helper.setTextColor(R.id.item_fund_right, ContextCompat.getColor(mContext, R.color.NC1))
            }
            // With value1 present, the right column shows value1 and the middle column shows value
            // struck through; e.g. value "A" and value1 "B" show B on the right and a
            // struck-through A in the middle.
            if (item.value1.isNullOrEmpty()) {
                helper.setGone(R.id.item_fund_middle, false)
            } else {
                val middle = helper.getView<TextView>(R.id.item_fund_middle)
                helper.setVisible(R.id.item_fund_middle, true)
                helper.setText(R.id.item_fund_right, item.value1)
                helper.setText(R.id.item_fund_middle, item.value)
                // Assigning flags replaces any existing paint flags with just strike-through plus
                // anti-aliasing.
                middle.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            val view = helper.getView<View>(R.id.itemView)
            val tv = helper.getView<TextView>(R.id.item_fund_right)
            val skip = item.skip
            // Company and manager rows differ only in the tag, which the click handler in
            // InfoAdapter uses to choose the destination.
            if ("company" == skip) {
                view.tag = "company"
                val drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_small_more)
                if (drawable != null) drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tv.setCompoundDrawables(null, null, drawable, null)
                helper.addOnClickListener(R.id.itemView)
            } else if ("manager" == skip) {
                view.tag = "manager"
                val drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_small_more)
                if (drawable != null) drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tv.setCompoundDrawables(null, null, drawable, null)
                helper.addOnClickListener(R.id.itemView)
            } else {
                // Recycled rows may carry an earlier tag and arrow, so both are reset; an empty
                // tag matches neither branch of the click handler.
                view.tag = ""
                tv.setCompoundDrawables(null, null, null, null)
            }
        }
    }
}
