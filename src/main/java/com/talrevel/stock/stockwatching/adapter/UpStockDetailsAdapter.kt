/*
 * Binds ranked limit-up stocks with their limit-up reason into item_up_stock_details rows. Rank,
 * highlight ball and skin recoloring follow the same rules as the other stock lists. updateItem
 * moves the red highlight and rebinds every row. When lockStatus equals typeTwoCode each row shows
 * a starred advice line; otherwise cover views open an unlock prompt built from lockTips. A row
 * tap opens the stock detail through StockMoveSettings.jumpToStockDetail.
 */
package com.talrevel.stock.stockwatching.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.main.MainActivity
import com.talrevel.stock.data.entity.kotlinData.LockTips
import com.talrevel.stock.data.entity.kotlinData.UpTopStockData
import com.talrevel.stock.stockwatching.StockMoveSettings
import app.color.QuoteFormatter

class UpStockDetailsAdapter(activity: SystemBasicActivity) :
    BaseQuickAdapter<UpTopStockData.Stock, BaseViewHolder>(R.layout.item_up_stock_details) {

    /**
     * The row highlighted red; the first row until updateItem picks another.
     */
    private var highlightPosition = 0
    /**
     * Nullable copy of the constructor argument. It is only assigned here, so the !! uses below
     * see the constructor value.
     */
    private var activity: SystemBasicActivity? = activity
    /**
     * Read only by coverClick; setLockTips must run before a cover tap, or the lateinit access
     * throws.
     */
    private lateinit var lockTips: LockTips

    fun setLockTips(lockTips: LockTips) {
        this.lockTips = lockTips
    }

    /**
     * Stores the new highlighted row and rebinds all rows, so only that row gets the red ball.
     */
    fun updateItem(position: Int) {
        highlightPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: UpTopStockData.Stock) {
        val adapterPosition = helper.adapterPosition
        if (highlightPosition == adapterPosition) {
            helper.setImageResource(R.id.rankBg,R.drawable.ball_red)
        } else {
            helper.setImageResource(R.id.rankBg,R.drawable.ball_blue)
        }

        val rank = adapterPosition + 1
        // Two-digit rank: position 4 gives "05", and position 11 gives "12".
        helper.setText(R.id.rankText,if (rank < 10) "0$rank" else rank.toString()+"")

        helper.setText(R.id.stockName,item.stockname)
        helper.setText(R.id.upStatus,item.limitupdesc)

        helper.setText(R.id.updownrate,item.updownrate)
        helper.setTextColor(R.id.updownrate,QuoteFormatter.getColorByText(item.updownrate))

        // TextUtils.isEmpty treats both null and "" as empty. Such rows collapse the info view to
        // GONE, so it takes no space.
        val empty = TextUtils.isEmpty(item.limitupreason)
        if (empty){
            helper.setGone(R.id.info,false)
        } else {
            helper.setText(R.id.info,item.limitupreason)
            helper.setVisible(R.id.info,true)
        }

        // Recoloring is applied only when the host is not MainActivity and the skin mode is 1.
        if (activity !is MainActivity){
            if (MyApplication.SKIN_MODE == 1) {
                helper.setTextColor(R.id.stockName,activity!!.getResColor(R.color.C1))
                helper.setTextColor(R.id.upStatus,activity!!.getResColor(R.color.C1))
                helper.setBackgroundColor(R.id.bottomDivider,activity!!.getResColor(R.color.divider))
            }
        }

        helper.itemView.setOnClickListener { stockClick(item,it) }

        // Only the advice view and cover group are toggled here; unlike the stock-move list, no
        // separate advice group is involved.
        if (StockMoveSettings.lockStatus == StockMoveSettings.typeTwoCode){
            helper.setVisible(R.id.advice,true)
            helper.setGone(R.id.coverGroup,false)

            helper.setText(R.id.advice,item.suggest)
            val adviceView = helper.getView<TextView>(R.id.advice)
            val drawable = ImageSpan(mContext, R.drawable.market_event_tag_star)
            // The span over the first two of the three leading spaces draws the star. The third
            // space separates it from the suggest text, and the result replaces the plain text set
            // just above.
            val str = SpannableString("   ${item.suggest}")
            str.setSpan(drawable,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            adviceView.text = str
        } else {
            helper.setGone(R.id.advice,false)
            helper.setVisible(R.id.coverGroup,true)
            val coverGroupView = helper.getView<Group>(R.id.coverGroup)
            val referencedIds = coverGroupView.referencedIds
            // A Group does not receive touches itself, so each referenced view gets its own cover
            // listener.
            for (id in referencedIds){
                val view = helper.getView<View>(id)
                view.setOnClickListener { coverClick(it) }
            }
        }

    }

    private fun stockClick(item: UpTopStockData.Stock,view:View){
        stockInfo(item)
    }

    private fun coverClick(view: View){
        // The prompt uses lockTips title and content, with codeTwentySix as this list's action
        // code.
        StockMoveSettings.handleDingAction(activity!!, lockTips.title, lockTips.content, StockMoveSettings.codeTwentySix)
    }

    private fun stockInfo(item: UpTopStockData.Stock){
        //股票信息
        StockMoveSettings.jumpToStockDetail(
            item.market,
            item.innercode,
            item.stockcode,
            item.stockname
        )
    }

}
