/*
 * Renders each index stock-pick strategy as a card with a title, up to two filter tags, a
 * description, an optional footer, a header area chosen by mode, and a nested list of its stocks.
 * The mode passed at construction picks between a subscribe button (1001, 1003) and a win-rate
 * view (1002); any other value leaves both views as the layout or a recycled row had them. convert
 * builds a fresh InnerStockViewAdapter on each bind and routes its clicks back into this class.
 * Follow taps go through onItemChildClick, which either prompts the user to subscribe or toggles
 * the stock through OptionalStockManager and redraws that inner row.
 */
package com.talrevel.stock.pick.adapter

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog
import com.talrevel.stock.data.entity.kotlinData.IndexStockPickItem
import com.talrevel.stock.data.entity.kotlinData.Stock
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.OptionalStockManager
import androidx.core.content.ContextCompat
import com.talrevel.stock.pick.FeaturedItemClickListener
import app.color.QuoteFormatter

/**
 * 指数选股子列表
 */
class IndexPickDetailAdapter protected constructor() :
    BaseQuickAdapter<IndexStockPickItem, BaseViewHolder>(R.layout.item_index_pick_detail) {
    /**
     * Stays 0 when only the protected constructor runs, and 0 matches no branch in convert's mode
     * switch.
     */
    private var mode: Int = 0
    /**
     * Handed to OptionalStockManager and FeaturedItemClickListener; it may be null.
     */
    private var activity: SystemBasicActivity? = null

    /** mode: 1001 index picks, 1002 my picks, 1003 the pick home page. */
    constructor(activity: SystemBasicActivity?, mode: Int) : this() {
        this.activity = activity
        this.mode = mode
    }
    /**
     * Confirming the subscribe prompt simulates a tap on the outer card's follow button, so the
     * subscription runs through whatever handles that button's child click on this adapter.
     */
    private fun onSubscribeConfirm(helper: BaseViewHolder, dialog: DialogInterface, which: Int) {
        helper.getView<TextView>(R.id.tv_follow).performClick()
        dialog.dismiss()
    }

    private fun onSubscribeCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Copies the toggle result into the stock's isuserstock flag (1 on success, 0 otherwise) and
     * redraws only that inner row, which is then re-bound with the updated flag.
     */
    private fun onStockSelectResult(
        stock: Stock,
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        isSuccess: Boolean
    ) {
        if (isSuccess) {
            stock.isuserstock = 1
        } else {
            stock.isuserstock = 0
        }
        adapter.notifyItemChanged(position)
    }

    private fun onItemChildClick(
        pickItem: IndexStockPickItem,
        owner: IndexPickDetailAdapter,
        helper: BaseViewHolder,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Any issubscribe value other than 1 counts as not subscribed, so adding a stock first
        // requires subscribing to the card it belongs to.
        if (pickItem.issubscribe != 1) {
            ChatCustomDialog.Builder(owner.mContext).setTitle2("订阅后即可添加自选")
                .setRightButton(true, "立即订阅")
                .setLeftButton(true, "以后再说").setRightListener { dialog, which ->
                    onSubscribeConfirm(
                        helper,
                        dialog,
                        which
                    )
                }
                .setLeftListener { dialog, which -> onSubscribeCancel(dialog, which) }.create()
                .show()
        } else {
            // position comes from the inner adapter, so the stock is read from that adapter and
            // not from this one; stocks already added fall through with no action.
            val stock = adapter.getItem(position) as Stock
            if (!stock.isMyStock()) {
                // The result arrives through the callback, which updates the flag and refreshes
                // the row at the captured position.
                OptionalStockManager.toggleStockWithListener(stock.innercode, "", owner.activity) { isSuccess ->
                    onStockSelectResult(stock, adapter, position, isSuccess)
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: IndexStockPickItem) {
        // 标题
        val strategyTitleView = helper.getView<TextView>(R.id.strategyTitle)
        strategyTitleView.text = item.name
        // The tryout tag appears at the title's end only when status is 1 and mode is 1002 or
        // 1003; every other combination clears the compound drawables, so a recycled card loses a
        // stale tag.
        if (item.status == 1) {
            if (mode == 1003 || mode == 1002) {
                val drawable: Drawable =
                    AppNavigator.activity.getResources().getDrawable(R.drawable.tag_tryout_theme, AppNavigator.activity.getTheme())
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                strategyTitleView.setCompoundDrawables(null, null, drawable, null)
            } else {
                strategyTitleView.setCompoundDrawables(null, null, null, null)
            }
        } else {
            strategyTitleView.setCompoundDrawables(null, null, null, null)
        }
        // setGone(id, true) shows a view and setGone(id, false) removes it from layout. One tag
        // shows tag_tv1 only, two or more show the first two and ignore the rest, and none hides
        // both.
        if (item.filterTags.size == 1) {
            helper.setGone(R.id.tag_tv1, true)
            helper.setGone(R.id.tag_tv2, false)
            helper.setText(R.id.tag_tv1, item.filterTags[0])
        } else if (item.filterTags.size >= 2) {
            helper.setGone(R.id.tag_tv1, true)
            helper.setGone(R.id.tag_tv2, true)
            helper.setText(R.id.tag_tv1, item.filterTags[0])
            helper.setText(R.id.tag_tv2, item.filterTags[1])
        } else {
            helper.setGone(R.id.tag_tv1, false)
            helper.setGone(R.id.tag_tv2, false)
        }
        // 描述
        helper.setText(R.id.strategyCourseDes, item.shortdesc)
        // A null or empty strategecopy removes the footer from layout instead of leaving blank
        // space.
        if (item.strategecopy.isNullOrEmpty()) {
            helper.setGone(R.id.tv_verify_footer, false)
        } else {
            helper.setVisible(R.id.tv_verify_footer, true)
            helper.setText(R.id.tv_verify_footer, item.strategecopy)
        }

        when (mode) {
            1001, 1003 -> {
                helper.setVisible(R.id.myStockView, false)
                helper.setGone(R.id.tv_follow, true)
                // Registering tv_follow as a child-click view lets this adapter's child-click
                // listener receive the tap; onSubscribeConfirm relies on this when it calls
                // performClick on the same view.
                helper.addOnClickListener(R.id.tv_follow)
                val followView = helper.getView<TextView>(R.id.tv_follow)
                // Subscribed cards get the C4 text and frame; other cards get C1.
                if (item.issubscribe == 1) {
                    followView.text = "已订阅"
                    followView.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.C4
                        )
                    )
                    followView.setBackgroundResource(R.drawable.rect_c4_edge_solid_translate_no_corner)
                } else {
                    followView.text = "+订阅"
                    followView.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.C1
                        )
                    )
                    followView.setBackgroundResource(R.drawable.rect_c1_edge_solid_translate_no_corner)
                }
            }

            // In 1002 the follow button is removed and the historical win rate is shown, coloured
            // by QuoteFormatter from the same text.
            1002 -> {
                // 历史胜率
                helper.setVisible(R.id.myStockView, true)
                helper.setGone(R.id.tv_follow, false)
                helper.setText(R.id.winRate, item.winrate)
                helper.setTextColor(
                    R.id.winRate,
                    QuoteFormatter.getVolumeColor(item.winrate)
                )
            }

            else -> {}
        }

        // 内部展示列表
        // 列表展示
        val stockPickInnerView = helper.getView<ConstraintLayout>(R.id.stockPickInner)
        // Clears any minimum height on the inner container so it sizes to the nested list.
        stockPickInnerView.setMinHeight(0)
        helper.setNestView(R.id.stock_pick_item)
        val recyclerView = helper.getView<RecyclerView>(R.id.innerRecylerView)
        // A new LayoutManager and adapter are created on every bind, so the nested list always
        // reflects the current item's stocks and lock state.
        val lm = LinearLayoutManager(mContext)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.isFocusableInTouchMode = false
        val viewAdapter = InnerStockViewAdapter(item.stocks)
        // The lock flag is set before the adapter is attached, so the first bind of the inner rows
        // already uses it.
        viewAdapter.setLocked(item.isLock)
        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // 内部点击事件
        viewAdapter.onItemChildClickListener =
            OnItemChildClickListener { adapter, view, position ->
                onItemChildClick(
                    item,
                    this,
                    helper,
                    adapter,
                    view,
                    position
                )
            }
        // Row taps go to FeaturedItemClickListener. Taps on an inner follow button go to
        // onItemChildClick above.
        viewAdapter.onItemClickListener = FeaturedItemClickListener(item, this.activity)
        // Attached last, after the lock state and both listeners are in place.
        recyclerView.adapter = viewAdapter
    }

    companion object
}
