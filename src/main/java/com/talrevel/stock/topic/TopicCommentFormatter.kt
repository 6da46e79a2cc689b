/*
 * Builds the clickable, emoji-rendered text for a topic comment and sends taps on that text to the
 * right screen. buildCommentSpan joins a prefix naming the author and/or the replied user with the
 * first text segment, then adds TopicClickableSpan objects that each carry a TopicStockData. When
 * tapped, a span stores its TopicStockData in the view's tag and calls one shared listener, and
 * handleSpanClick reads that tag to choose an action. Regular link types go to dispatchStockData,
 * which opens a stock, web, person, plate ranking or topic screen and then sets
 * TopicHelper.stockDataChanged. formatCount separately shortens large counts.
 */
package com.talrevel.stock.topic

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.color.QuoteFormatter
import app.face.EmojiSpanner
import com.tordevik.trade.R
import com.talrevel.stock.ImagePagerActivity
import com.talrevel.stock.StockRankingActivity
import com.talrevel.stock.WebActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.ActivityRequestFactory
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.TopicContentData
import com.talrevel.stock.data.entity.TopicStockData
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.StockNavigator
import com.talrevel.stock.data.manager.TopicHelper

class TopicCommentFormatter {

    companion object {

        /**
         * Counts of 10000 or more are divided by 10000 and get "w", counts of 1000 or more are
         * divided by 1000 and get "k", both with one decimal and a trailing ".0" removed; 12345
         * gives "1.2w", 20000 gives "2w", 1500 gives "1.5k", 999 stays "999", and 9999 rounds to
         * "10.0" and becomes "10k".
         */
        fun formatCount(value: Int): String = when {
            value >= 10000 -> "${String.format("%.1f", value / 10000.toFloat()).let { if (it.endsWith(".0")) it.dropLast(2) else it }}w"
            value >= 1000 -> "${String.format("%.1f", value / 1000.toFloat()).let { if (it.endsWith(".0")) it.dropLast(2) else it }}k"
            else -> value.toString()
        }

        /**
         * Returns an empty SpannableString when no Complex or Text segment exists; otherwise only
         * the first such segment's text and stock list are used.
         */
        fun buildCommentSpan(
            activity: SystemBasicActivity,
            itemData: NewTopicDataComment,
            showPrefix: Boolean,
            showIndicator: Boolean,
            textSize: Float
        ): SpannableString {
            // All spans share this one listener; the span that was tapped is told apart by the
            // TopicStockData it writes into view.tag just before the listener runs.
            val clickListener = View.OnClickListener { view -> handleSpanClick(itemData, activity, view) }
            val contentList = itemData.contentFormat.filter { it.type == "Complex" || it.type == "Text" }
            if (contentList.isEmpty()) {
                return SpannableString("")
            }
            // A comment counts as a reply to a user only when it has a source user name and no
            // source title.
            val hasSource = itemData.sourceUserName != null && itemData.sourceTitle == null
            // With author "Ann" and replied user "Bo" this gives "Ann 回复 @Bo：", "Ann：" when there
            // is no reply, "@Bo：" without the prefix, or "" when neither applies.
            val prefix = if (showPrefix) {
                if (hasSource) "${itemData.userName} 回复 @${itemData.sourceUserName}：" else "${itemData.userName}："
            } else {
                if (hasSource) "@${itemData.sourceUserName}：" else ""
            }
            val fullText = "$prefix${contentList[0].text}"
            // Stock span offsets are relative to the segment text, so they are shifted by this
            // length.
            val prefixLen = prefix.length
            // The indicator adds a space and four characters; the span set later covers only those
            // last four characters.
            val displayText = if (showIndicator) "$fullText 查看图片" else fullText
            val spannable = SpannableString(displayText)

            // Every prefix built with showPrefix contains "：", so the colour runs from that colon
            // to the end of the text, indicator included.
            if (showPrefix) {
                spannable.setSpan(ForegroundColorSpan(activity.getResColor(R.color.C2)),
                    displayText.indexOf("："), displayText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            // SpannableString.setSpan throws IndexOutOfBoundsException for offsets outside the
            // text; the exception is caught here, spans set before it remain, and the emoji pass
            // is skipped.
            try {
                val stocks = contentList[0].stockList
                for (ts in stocks) {
                    // Stock positions are relative to the content text, so shift them past the prefix
                    val start = ts.index + prefixLen
                    spannable.setSpan(TopicClickableSpan(clickListener, ts),
                        start, start + ts.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val personData = TopicStockData().apply { type = 1003 }
                // For "Ann 回复 @Bo：" the reply span runs from 3 + 4 = 7 to 3 + 2 + 5 = 10, which is
                // exactly "@Bo".
                if (showPrefix) {
                    if (hasSource) {
                        // Covers "@" plus the replied user's name after " 回复 "
                        spannable.setSpan(TopicClickableSpan(clickListener, personData),
                            itemData.userName.length + 4,
                            itemData.userName.length + itemData.sourceUserName!!.length + 5,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                } else if (hasSource) {
                    // Without the prefix the text begins with "@name", so the span covers offsets
                    // 0 to the name length plus one.
                    spannable.setSpan(TopicClickableSpan(clickListener, personData),
                        0, itemData.sourceUserName!!.length + 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                if (showIndicator) {
                    val imgData = TopicStockData().apply { type = 1001 }
                    spannable.setSpan(TopicClickableSpan(clickListener, imgData),
                        displayText.length - 4, displayText.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                // Emoji spans are applied to this same spannable in place at the given text size,
                // after all click spans are set.
                EmojiSpanner.setExpressionText(activity, spannable, textSize)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return spannable
        }

        /**
         * Types 0 to 5 each open one destination, and other types do nothing; the changed flag is
         * still set for them, but an exception skips it.
         */
        fun dispatchStockData(stockData: TopicStockData, activity: SystemBasicActivity) {
            try {
                when (stockData.type) {
                    // The stock type code is derived from the market before the fund or stock page
                    // is opened.
                    0 -> AppNavigator.openFundOrStock(
                        StockMarketUtils.getStockTypeCode(stockData.stockMarket),
                        stockData.innerCode, stockData.stockCode,
                        stockData.stockName, stockData.stockMarket)
                    1 -> {
                        val ctx = ActivityRequestContext().apply {
                            requestID = -1; title = stockData.text; url = stockData.url; type = stockData.tokenType
                        }
                        activity.moveNextActivity(WebActivity::class.java, ctx)
                    }
                    2 -> AppNavigator.openPersonPage(50, stockData.userId, stockData.userName, true)
                    3 -> {
                        // Plate type 1 maps to request 4, type 2 maps to request 135, and any
                        // other type maps to -1.
                        val requestId = when (stockData.plateType) { 1 -> 4; 2 -> 135; else -> -1 }
                        val ctx = ActivityRequestFactory.newPagedRequest(requestId, stockData.plateID, 0, 45, 1, 15)
                        ctx.mainTitleName = stockData.plateName; ctx.rankingIndex = 1
                        activity.moveNextActivity(StockRankingActivity::class.java, ctx)
                    }
                    4 -> {
                        val ctx = ActivityRequestContext().apply {
                            // The numeric ids are passed to the topic screen as strings.
                            requestID = 120; mid = stockData.mainID.toString(); topicId = stockData.id.toString()
                            type = 0; content = stockData.text; index = 1; size = 20
                        }
                        activity.moveNextActivity(NewTopicActivity::class.java, ctx)
                    }
                    5 -> StockNavigator.openStockData(stockData, activity)
                }
                TopicHelper.stockDataChanged = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 1001: image indicator, 1002: author, 1003: replied user; other types are regular topic links
        private fun handleSpanClick(itemData: NewTopicDataComment, activity: SystemBasicActivity, view: View) {
            val tag = view.tag
            // Only views tagged by TopicClickableSpan.onClick carry a TopicStockData; taps without
            // one are ignored.
            if (tag !is TopicStockData) return
            when (tag.type) {
                1001 -> {
                    // Every Image segment's src is collected in document order, and the pager
                    // always opens at the first image.
                    val imgs = itemData.contentFormat.filter { it.type == "Image" }
                    val urls = Array(imgs.size) { imgs[it].src }
                    val intent = Intent(activity, ImagePagerActivity::class.java)
                    intent.putExtra("image_urls", urls)
                    intent.putExtra("image_index", 0)
                    activity.startActivity(intent)
                }
                1002 -> AppNavigator.openPersonPage(50, itemData.userID.toString(), itemData.userName, true)
                1003 -> AppNavigator.openPersonPage(50, itemData.sourceUserID.toString(), itemData.sourceUserName, true)
                else -> dispatchStockData(tag, activity)
            }
        }

        /**
         * The span also implements View.OnClickListener with the same onClick, so it can be used
         * in either role.
         */
        class TopicClickableSpan(
            private val listener: View.OnClickListener,
            private val stockData: TopicStockData
        ) : ClickableSpan(), View.OnClickListener {
            override fun onClick(view: View) {
                // Setting the tag overwrites any earlier tag on the view and must happen before
                // the listener runs, because handleSpanClick reads it.
                view.tag = stockData; view.setBackgroundColor(Color.TRANSPARENT); listener.onClick(view)
            }
            override fun updateDrawState(ds: TextPaint) {
                // Link text uses the tertiary text colour and has no underline.
                super.updateDrawState(ds); ds.color = QuoteFormatter.getTertiaryTextColor(); ds.isUnderlineText = false
            }
        }
    }
}
