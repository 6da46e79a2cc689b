/*
 * Binds stock-move rows into item_stockmove views and routes their taps. Each row shows name,
 * code, change rate, price, trace time and trace description, with rate and price both colored
 * from the updownrate text. Outside MainActivity, skin mode 1 recolors text, dividers and
 * backgrounds. Inside StockMoveDetailsActivity, the "more" label is hidden and
 * StockMoveSettings.lockStatus chooses between a starred advice line and a cover group whose views
 * open an unlock prompt. setLockTips must be called before any cover view can be tapped.
 */
package com.talrevel.stock.stockwatching.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.main.MainActivity
import com.talrevel.stock.data.entity.kotlinData.LockTips
import com.talrevel.stock.data.entity.kotlinData.StockMoveData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.stockwatching.StockMoveDetailsActivity
import com.talrevel.stock.stockwatching.StockMoveSettings
import app.color.QuoteFormatter

class StockMoveAdapter(private val activity: SystemBasicActivity,private val type:Int) : BaseQuickAdapter<StockMoveData.Stock, BaseViewHolder>(R.layout.item_stockmove) {

    /**
     * Title and content for the unlock prompt. It is lateinit, so a cover tap before setLockTips
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var lockTips: LockTips

    override fun convert(helper: BaseViewHolder, item: StockMoveData.Stock) {
        helper.setText(R.id.stockName,item.stockname)
        helper.setText(R.id.stockCode,"(" + item.stockcode + ")")

        helper.setText(R.id.updownRate,item.updownrate)
        helper.setTextColor(R.id.updownRate,QuoteFormatter.getColorByText(item.updownrate))

        helper.setText(R.id.price,QuoteFormatter.formatPrice(item.nowprice))
        helper.setTextColor(R.id.price,QuoteFormatter.getColorByText(item.updownrate))

        helper.setText(R.id.time,item.tracetime)

        // Recoloring applies only when the host is not MainActivity and the skin mode is 1;
        // otherwise the layout's own colors stay.
        if (activity !is MainActivity){
            if (MyApplication.SKIN_MODE == 1) {
                helper.setTextColor(R.id.stockName,activity.getResColor(R.color.C1))
                helper.setTextColor(R.id.more,activity.getResColor(R.color.C1))
                helper.setTextColor(R.id.status,activity.getResColor(R.color.C1))
                helper.setBackgroundColor(R.id.adviceDivider,activity.getResColor(R.color.divider))
                helper.setBackgroundColor(R.id.divider3,activity.getResColor(R.color.divider))
                helper.setBackgroundColor(R.id.divider2,activity.getResColor(R.color.divider))
                helper.setBackgroundColor(R.id.divider1,activity.getResColor(R.color.divider))
                helper.setBackgroundColor(R.id.bg,activity.getResColor(R.color.C18))
                helper.setBackgroundRes(R.id.stockMoveItemLayout,R.drawable.bg_c18_strike_no_corner)
                helper.getView<TextView>(R.id.more).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.find_arrow_black,0)
            }
        }

        helper.setText(R.id.status,item.tracedesc)

        val stockNameView = helper.getView<TextView>(R.id.stockName)
        stockNameView.setOnClickListener { stockNameClick(item,it) }

        val stockCodeView = helper.getView<TextView>(R.id.stockCode)
        stockCodeView.setOnClickListener { stockCodeClick(item,it) }

        // This is the default row tap, which opens the details screen. In StockMoveDetailsActivity
        // it is replaced further down, because a view keeps only its last click listener.
        helper.itemView.setOnClickListener { moreClick(it) }

        if (activity is StockMoveDetailsActivity){
            //详情
            helper.setGone(R.id.more,false)
            // Advice is shown only when lockStatus equals typeTwoCode; any other value shows the
            // cover group instead.
            if (StockMoveSettings.lockStatus == StockMoveSettings.typeTwoCode){
                helper.setVisible(R.id.adviceGroup,true)
                helper.setVisible(R.id.advice,true)
                helper.setGone(R.id.coverGroup,false)

                helper.setText(R.id.advice,item.suggest)
                val adviceView = helper.getView<TextView>(R.id.advice)
                val drawable = ImageSpan(mContext, R.drawable.market_event_tag_star)
                // Three leading spaces: the span over indices 0 and 1 draws the star, and the
                // third space separates it from the text. For example, suggest "Hold" becomes "
                // Hold", shown as star, space, "Hold". This replaces the plain text set just
                // above.
                val str = SpannableString("   ${item.suggest}")
                str.setSpan(drawable,0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                adviceView.text = str
            } else {
                helper.setGone(R.id.advice,false)
                helper.setVisible(R.id.coverGroup,true)
                val coverGroupView = helper.getView<Group>(R.id.coverGroup)
                // A ConstraintLayout Group does not take touches itself, so a listener is attached
                // to each view it references.
                val referencedIds = coverGroupView.referencedIds
                for (id in referencedIds){
                    val view = helper.getView<View>(id)
                    view.setOnClickListener { coverClick(it) }
                }
            }
            // On the details screen, a row tap opens stock info instead of reopening the details
            // screen.
            helper.itemView.setOnClickListener { itemClick(item,it) }
        } else {
            helper.setVisible(R.id.more,true)
        }

    }

    /**
     * 股票名称
     */
    private fun stockNameClick(item: StockMoveData.Stock,view:View){
        stockInfo(item)
    }

    /**
     * 股票code
     */
    private fun stockCodeClick(item: StockMoveData.Stock,view: View){
        stockInfo(item)
    }

    /**
     * 详情
     */
    private fun moreClick(view: View){
        // The tapped view is unused; only the adapter's type is carried to the details screen.
        val requestContext = ActivityRequestContext()
        requestContext!!.type = type
        activity.moveNextActivity(StockMoveDetailsActivity::class.java, requestContext)
    }

    private fun coverClick(view: View){
        // The prompt text comes from lockTips, with codeTwentySeven passed as this list's action
        // code.
        StockMoveSettings.handleDingAction(activity, lockTips.title, lockTips.content, StockMoveSettings.codeTwentySeven)
    }

    private fun itemClick(item: StockMoveData.Stock,view: View){
        stockInfo(item)
    }

    /**
     * Routing depends on the host. The details screen uses StockMoveSettings.jumpToStockDetail;
     * any other host uses AppNavigator.openFundOrStock, with a type code derived from the market.
     */
    private fun stockInfo(item: StockMoveData.Stock){
        if (activity is StockMoveDetailsActivity){
            StockMoveSettings.jumpToStockDetail(
                item.market,
                item.innercode,
                item.stockcode,
                item.stockname
            )
            return
        }
        //股票信息
        AppNavigator.openFundOrStock(
            StockMarketUtils.getStockTypeCode(item.market),
            item.innercode,
            item.stockcode,
            item.stockname,
            item.market
        )
    }

    fun setLockTips(lockTips: LockTips){
        this.lockTips = lockTips
    }
}
