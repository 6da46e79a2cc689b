/*
 * Shows one chat reply in an ask-stock conversation: bind hands the item to bindMessage, which
 * fills the time and message views that bindViews looked up. The time appears only when isShowTime
 * is "1", and the message is the first content entry as drawn by TopicTextRenderer. Only reply
 * type "10" makes the whole row clickable, opening StockNavigator.moveToNxlPage.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.TopicTextRenderer;
import com.talrevel.stock.data.manager.StockNavigator;

import app.quasatro.ChatViewHolder;

public class AskStockNxlTextMsgHolder extends ChatViewHolder<AskStockReplyBaseData> {

    TextView timeView;
    TextView messageView;

    public AskStockNxlTextMsgHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_nxl_text, parent, false));
    }

    @Override
    public void bind(AskStockReplyBaseData item) {
        bindMessage(item);
    }

    @Override
    public void bindViews() {
        timeView = itemView.findViewById(R.id.time);
        messageView = itemView.findViewById(R.id.message);
    }

    public void bindMessage(AskStockReplyBaseData askStockReplyBaseData) {
        if ("1".equals(askStockReplyBaseData.getIsShowTime())) {
            timeView.setText(askStockReplyBaseData.getAddTime());
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
        // Only the first content entry is rendered. If the context is not a SystemBasicActivity,
        // the message view keeps whatever text it already had.
        if (askStockReplyBaseData.getContent() != null && askStockReplyBaseData.getContent().size() > 0) {
            if (itemView.getContext() instanceof SystemBasicActivity) {
                TopicTextRenderer.setTopicText((SystemBasicActivity) itemView.getContext(), messageView, askStockReplyBaseData.getContent().get(0));
            }
        } else {
            messageView.setText("");
        }
        if (TextUtils.equals("10",askStockReplyBaseData.getReplyType())) {
            itemView.setOnClickListener(AskStockNxlTextMsgHolder::onReplyClick);
        } else {
            // Clearing the listener matters for recycled holders: without it, a row that once
            // showed a type "10" reply would stay clickable.
            itemView.setOnClickListener(null);
        }
    }

    private static void onReplyClick(View view){
        StockNavigator.moveToNxlPage();
    }
}
