/*
 * Shows a chat text message. bindContent takes the first entry of the message's content format
 * list, turns it into spanned text in contentText, and styles that view from the entry's color,
 * size and weight fields. Topic spans are built only when AppNavigator.activity is set; otherwise
 * the entry's raw text is used.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;

import app.chatroom2.AppSession;

/**
 * 消息列表图文自定义消息布局
 */
public class MsgRcyViewHolderText extends ChatMsgRcyWrapViewHolderBase320 {

    protected TextView contentText;
    protected View textMsgView;

    public MsgRcyViewHolderText(Context context){
        super(context);
    }

    protected void onPreBind() {
    }

    @Override
    protected void bindContent() {
        // A null message or an empty format list returns before anything is written, so the views
        // keep the previous message's content.
        if (customMessage == null || customMessage.getContentFormat() == null ||
                customMessage.getContentFormat().isEmpty()) {
            return;
        }

        contentText.setVisibility(View.VISIBLE);

        SpannableString contentStr;
        if (AppNavigator.activity != null) {
            contentStr = TopicHelper.buildTopicText(
                    customMessage.getContentFormat().get(0),
                    AppNavigator.activity,
                    contentText.getTextSize());
        } else {
            contentStr = new SpannableString(customMessage.getContentFormat().get(0).getText());
        }

        onPreBind();
        contentText.setText(contentStr);
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        //长按
        contentText.setOnLongClickListener(longClickListener);

        TopicContentData data = customMessage.getContentFormat().get(0);
        // The font color applies only when it is neither empty nor "0". Color.parseColor accepts
        // forms such as "#FF0000" and throws IllegalArgumentException for anything it cannot read;
        // that exception is not caught here.
        if(!TextUtils.isEmpty(data.getFontColor()) && !TextUtils.equals("0", data.getFontColor())){
            int color = Color.parseColor(data.getFontColor());
            contentText.setTextColor(color);
        } else {
            AppSession.refreshSession();
            contentText.setTextColor(contentText.getResources().getColor(R.color.color_first_text));
        }
        try {
            // A size of "0" means 16 sp. Any other value is halved by integer division, so "28"
            // gives 14 and "27" gives 13. A null size becomes the string "null", fails to parse,
            // and the previous size stays.
            contentText.setTextSize(TextUtils.equals(data.getFontSize(), "0") ? 16 :
                    Integer.parseInt("" + data.getFontSize()) / 2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Bold is set only for weight "1" and is cleared otherwise, so a reused view does not keep
        // bold text.
        contentText.getPaint().setFakeBoldText(TextUtils.equals("1", data.getFontWeight()));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatroom_message_item_text;
    }

    @Override
    protected boolean isPortraitVisible() {
        return true;
    }

    @Override
    protected boolean isBodyVisible() {
        return true;
    }

    @Override
    protected void initChildViews() {
        contentText = (TextView) findView(R.id.chat_room_message);
        textMsgView = findView(R.id.chat_text_msg);
    }

}
