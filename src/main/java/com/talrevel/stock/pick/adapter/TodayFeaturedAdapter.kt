/*
 * Binds one featured-strategy card that ConvenientBanner shows as a page. initView finds the
 * card's views and sets up a nested stock list backed by InnerStockViewAdapter, which is reused
 * across binds. updateUI casts each page item to TodaySelectItem and passes it to bindData.
 * bindData fills the text fields, joins the tags into one line, gives at most three stocks to the
 * inner list, loads a background image onto centerLayout through Glide, and installs the click
 * listeners. The card and its stock rows share FeaturedItemClickListener built from the same item,
 * while a row's child click toggles that stock through OptionalStockManager.
 */
package com.talrevel.stock.pick.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.LockType
import com.talrevel.stock.data.entity.kotlinData.Stock
import com.talrevel.stock.data.entity.kotlinData.TodaySelectItem
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.pick.FeaturedItemClickListener

/**
 * outActivity is handed to every FeaturedItemClickListener and to
 * OptionalStockManager.toggleOptionalStock.
 */
class TodayFeaturedAdapter(
        itemView: View,
        private val outActivity: SystemBasicActivity
) : Holder<Any>(itemView) {
    private lateinit var centerLayout: View
    private lateinit var strategyTitle: TextView
    private lateinit var buttonTv:TextView
    private lateinit var winRateView: TextView
    private lateinit var strategyCourseDesView: TextView
    private lateinit var recommendReasonView: TextView
    private lateinit var dkPoolLabel: TextView
    private lateinit var tryTag: ImageView
    private lateinit var innerAdapter: InnerStockViewAdapter
    private lateinit var verifyFooter : TextView


    /**
     * The cast is unchecked, so any data that is not a TodaySelectItem throws ClassCastException.
     */
    override fun updateUI(data: Any) {
        bindData(data as TodaySelectItem)
    }

    override fun initView(itemView: View) {
        centerLayout = itemView.findViewById(R.id.centerLayout)
        strategyTitle = itemView.findViewById(R.id.strategyTitle)
        winRateView = itemView.findViewById(R.id.winRate)
        strategyCourseDesView = itemView.findViewById(R.id.strategyCourseDes)
        recommendReasonView = itemView.findViewById(R.id.recomandReason)
        dkPoolLabel = itemView.findViewById(R.id.dk_pool_label)
        tryTag = itemView.findViewById(R.id.try_tag)
        buttonTv = itemView.findViewById(R.id.button_tv)
        verifyFooter = itemView.findViewById(R.id.tv_verify_footer)

        // Nested scrolling is turned off so the inner list does not join the outer view's nested
        // scroll, and the fixed-size flag lets it skip relayout when its contents change.
        itemView.findViewById<RecyclerView>(R.id.innerRecylerView).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            innerAdapter = InnerStockViewAdapter()
            adapter = innerAdapter
        }
    }


    /**
     * 绑定数据
     */
    fun bindData(entity: TodaySelectItem) {
        strategyTitle.text = entity.name
        // A status of 1 shows the try tag, and any other value hides it.
        if (entity.status == 1) {
            tryTag.visibility = View.VISIBLE
        } else {
            tryTag.visibility = View.GONE
        }
        buttonTv.text = entity.button
        dkPoolLabel.text = entity.shortdesc
        winRateView.text = entity.winrate
        strategyCourseDesView.text = entity.subshortdesc

        // The tags are joined with " · " only between items: ["a","b","c"] gives "a · b · c", one
        // tag gives just that tag, and an empty list gives empty text. Because of !!, tags must
        // not be null.
        val sb = StringBuilder()
        entity.tags!!.withIndex().forEach { (index, tag) ->
            sb.append(tag)
            if (index != entity.tags.size - 1) {
                sb.append(" ").append("·").append(" ")
            }
        }

        recommendReasonView.text = sb.toString()

        // The list is capped at three stocks: five stocks yield the first three, two yield both,
        // and null yields an empty list. addAll copies the subList into a new list.
        val list = arrayListOf<Stock>().apply {
            when {
                entity.stocks != null && entity.stocks.size > 3 -> {
                    addAll(entity.stocks.subList(0, 3))
                }
                entity.stocks != null -> {
                    addAll(entity.stocks)
                }
            }
        }

        verifyFooter.text = entity.strategecopy
        // The footer is hidden when strategecopy is null or empty.
        if (entity.strategecopy.isNullOrEmpty()) {
            verifyFooter.visibility = View.GONE
        } else {
            verifyFooter.visibility = View.VISIBLE
        }

        // The same drawable serves as placeholder, error image and fallback, and the fallback is
        // used when backgroundpic is null.
        val requestBuilder = Glide.with(itemView.context)
                .load(entity.backgroundpic)
                .placeholder(R.drawable.niugu_dk_banner)
                .error(R.drawable.niugu_dk_banner)
                .fallback(R.drawable.niugu_dk_banner)
        val view = centerLayout
        // A custom ViewTarget is used because the image is set as centerLayout's background rather
        // than as an ImageView source.
        val target = object : ViewTarget<View, Drawable>(view) {
            override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                this.view.background = drawable?.current
            }
        }
        requestBuilder.into(target)
        innerAdapter.setLocked(entity.isLock)
        innerAdapter.setNewData(list)

        // Assigning the item to a LockType variable works because TodaySelectItem is a LockType.
        // The card click and the row click each get a listener built from this same item.
        val lockType:LockType = entity
        itemView.setOnClickListener(FeaturedItemClickListener(lockType, outActivity))
        innerAdapter.setOnItemClickListener(FeaturedItemClickListener(lockType, outActivity))

        // This listener is replaced on every bind. A successful toggle sets isuserstock to 1 or 0
        // on the clicked stock and redraws only that row. A failure leaves the row unchanged.
        innerAdapter.setOnItemChildClickListener { adapter, _, position ->
            val stock = adapter!!.getItem(position) as Stock
            // The stock's innercode is passed with an empty string as the second argument and
            // outActivity as the third.
            OptionalStockManager.toggleOptionalStock(
                    stock.innercode,
                    "",
                    outActivity,
                    object : OptionalStockManager.StockActionCallback{
                        override fun onSuccess(optional: Boolean) {
                            if (optional){
                                stock.isuserstock = 1
                            } else {
                                stock.isuserstock = 0
                            }
                            adapter.notifyItemChanged(position)
                        }

                        override fun onFailed() {
                        }

                        override fun onComplete() {
                        }

                    })
        }
    }
}
