/*
 * Binds each event in a list row: title, creation time, body text, up to four colored event tags
 * that open a detail dialog, and up to three related plate links that open a ranking page. convert
 * drives the binding. bindTags and bindRelatedPlates first hide their slots and then show one slot
 * per list entry, so a recycled row never keeps tags or links from an earlier item. applySkin runs
 * after the data is set, so its colors override the layout defaults. Tapping the row opens the
 * detail screen for that event's id.
 */
package com.talrevel.stock.stockwatching.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.main.MainActivity
import com.talrevel.stock.data.entity.kotlinData.EventData
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.stockwatching.EventWindDetailsActivity
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode

class ConceptEventStockAdapter(activity: SystemBasicActivity) :
    BaseQuickAdapter<EventData.Event, BaseViewHolder>(R.layout.item_concept_event_stock) {
    /**
     * Host activity, used to resolve resource colors, as the dialog context, and to start the
     * detail screen.
     */
    private var activity: SystemBasicActivity = activity


    /**
     * Restyles the title, link text, divider, container background and the link's trailing arrow
     * only when the host is not MainActivity and SKIN_MODE equals 1; in every other case the
     * layout's own colors stand.
     */
    private fun applySkin(helper: BaseViewHolder) {
        if (activity is MainActivity || MyApplication.SKIN_MODE != 1) {
            return
        }
        helper.setTextColor(R.id.eventConceptName, activity.getResColor(R.color.C1))
        helper.setTextColor(R.id.seeFirstStock, activity.getResColor(R.color.C1))
        helper.setBackgroundColor(R.id.conceptDivider, activity.getResColor(R.color.divider))
        helper.setBackgroundRes(
            R.id.linearLayout7,
            R.drawable.shape_solid_c18_edge_c19_nocorners
        )
        helper.getView<TextView>(R.id.seeFirstStock).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.find_arrow_black,
            0
        )
    }

    /**
     * Collapses all four tag slots to GONE so bindTags can reveal exactly as many as the event
     * has; without this a reused row would still show tags from the item it held before.
     */
    private fun hideTags(helper: BaseViewHolder) {
        helper.setGone(R.id.tag1, false)
        helper.setGone(R.id.tag2, false)
        helper.setGone(R.id.tag3, false)
        helper.setGone(R.id.tag4, false)
    }

    /**
     * Shows the related-plates caption and one link per plate, filling relatedTag1 to relatedTag3
     * by list index. For example, two plates show the caption and the first two links while
     * relatedTag3 stays gone, and plates past the third are ignored. An empty list hides the
     * caption as well.
     */
    private fun bindRelatedPlates(helper: BaseViewHolder, item: EventData.Event) {
        if (item.topicplates.isEmpty()) {
            helper.setGone(R.id.relatedTag1, false)
            helper.setGone(R.id.relatedTag2, false)
            helper.setGone(R.id.relatedTag3, false)
            helper.setGone(R.id.relatedConceptTips, false)
            return
        }
        helper.setVisible(R.id.relatedConceptTips, true)
        helper.setGone(R.id.relatedTag1, false)
        helper.setGone(R.id.relatedTag2, false)
        helper.setGone(R.id.relatedTag3, false)
        // Each link's click opens the ranking page for that plate's type, id and name.
        item.topicplates.indices.forEach { i ->
            when (i) {
                0 -> {
                    helper.setVisible(R.id.relatedTag1, true)
                    helper.setText(R.id.relatedTag1, item.topicplates[i].platename)
                    helper.getView<TextView>(R.id.relatedTag1).setOnClickListener {
                        WebPageLauncher.openRanking(
                            item.topicplates[i].platetype,
                            item.topicplates[i].plateid,
                            item.topicplates[i].platename
                        )
                    }
                }
                1 -> {
                    helper.setVisible(R.id.relatedTag2, true)
                    helper.setText(R.id.relatedTag2, item.topicplates[i].platename)
                    helper.getView<TextView>(R.id.relatedTag2).setOnClickListener {
                        WebPageLauncher.openRanking(
                            item.topicplates[i].platetype,
                            item.topicplates[i].plateid,
                            item.topicplates[i].platename
                        )
                    }
                }
                2 -> {
                    helper.setVisible(R.id.relatedTag3, true)
                    helper.setText(R.id.relatedTag3, item.topicplates[i].platename)
                    helper.getView<TextView>(R.id.relatedTag3).setOnClickListener {
                        WebPageLauncher.openRanking(
                            item.topicplates[i].platetype,
                            item.topicplates[i].plateid,
                            item.topicplates[i].platename
                        )
                    }
                }
            }
        }
    }

    /**
     * Fills tag1 to tag4 from eventtags in order; with five tags the fifth has no slot and is
     * skipped.
     */
    private fun bindTags(helper: BaseViewHolder, item: EventData.Event) {
        hideTags(helper)
        item.eventtags.indices.forEach { i ->
            when (i) {
                0 -> {
                    helper.setVisible(R.id.tag1, true)
                    helper.setText(R.id.tag1, item.eventtags[i].name)
                    // The tag's color string goes through Color.parseColor, which accepts forms
                    // such as #RRGGBB and throws IllegalArgumentException for text it cannot read.
                    helper.setBackgroundColor(R.id.tag1, Color.parseColor(item.eventtags[i].color))
                    helper.getView<TextView>(R.id.tag1).tag = item.eventtags[i].content
                    helper.getView<TextView>(R.id.tag1).setOnClickListener {
                        showTagDialog(item.eventtags[i])
                    }
                }
                1 -> {
                    helper.setVisible(R.id.tag2, true)
                    helper.setText(R.id.tag2, item.eventtags[i].name)
                    helper.setBackgroundColor(R.id.tag2, Color.parseColor(item.eventtags[i].color))
                    helper.getView<TextView>(R.id.tag2).tag = item.eventtags[i].content
                    helper.getView<TextView>(R.id.tag2).setOnClickListener {
                        showTagDialog(item.eventtags[i])
                    }
                }
                2 -> {
                    helper.setVisible(R.id.tag3, true)
                    helper.setText(R.id.tag3, item.eventtags[i].name)
                    helper.setBackgroundColor(R.id.tag3, Color.parseColor(item.eventtags[i].color))
                    helper.getView<TextView>(R.id.tag3).tag = item.eventtags[i].content
                    helper.getView<TextView>(R.id.tag3).setOnClickListener {
                        showTagDialog(item.eventtags[i])
                    }
                }
                3 -> {
                    helper.setVisible(R.id.tag4, true)
                    helper.setText(R.id.tag4, item.eventtags[i].name)
                    helper.setBackgroundColor(R.id.tag4, Color.parseColor(item.eventtags[i].color))
                    helper.getView<TextView>(R.id.tag4).setOnClickListener {
                        showTagDialog(item.eventtags[i])
                    }
                }
            }
        }
    }

    /**
     * Opens a dialog titled with the tag name over the tag's own color, with the tag content as
     * the body and a close button; the title margin, font sizes and content margins are fixed.
     */
    private fun showTagDialog(tag: EventData.Tag) {
        CustomDialogWithBuilderMode
            .Builder(activity)
            .setContentBackground(true, R.drawable.shape_white_dialog_bg)
            .setCloseButton(R.drawable.popups_delete)
            .setTitleMargins(0, 20, 0, 0)
            .setTitle(tag.name, 12, R.color.C9)
            .setTitleBackgroundColor(tag.color)
            .setContent(tag.content)
            .setContentTextStyle(R.color.C1, 14)
            .setContentMargins(25, 15, 25, 30)
            .showDialog()
    }

    /**
     * Called by the adapter for each row being bound. Text is set before applySkin, so the skin
     * changes only colors, not content.
     */
    override fun convert(helper: BaseViewHolder, item: EventData.Event) {
        helper.setText(R.id.eventConceptName, item.eventtitle)
        bindTags(helper, item)
        helper.setText(R.id.conceptUpdateTime, item.createtime)
        helper.setText(R.id.conceptInfo, item.eventcontent)
        bindRelatedPlates(helper, item)
        applySkin(helper)
        // Tapping anywhere on the row starts the event detail screen, passing the event id through
        // ActivityRequestContext.
        helper.itemView.setOnClickListener {
            val requestContext = ActivityRequestContext()
            requestContext.id = item.eventid
            activity.moveNextActivity(EventWindDetailsActivity::class.java, requestContext)
        }
    }

}
