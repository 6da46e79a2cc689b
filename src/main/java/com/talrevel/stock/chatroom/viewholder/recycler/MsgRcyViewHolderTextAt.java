/*
 * Shows a chat message that quotes another user's message. atContentText carries "@", the quoted
 * user's name and text built from the first content format entry. sourceText shows the quoted name
 * and the original content. The entry's color, size and weight style atContentText, and the
 * divider color depends on whether the message comes from another user.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;

import app.face.EmojiSpanner;

import app.chatroom2.AppSession;

/**
 * 消息列表@自定义消息布局
 */
public class MsgRcyViewHolderTextAt extends ChatMsgRcyWrapViewHolderBase320 {

    protected TextView atContentText;
    protected TextView sourceText;
    protected View dividerView;
    protected View atMsgView;

    public MsgRcyViewHolderTextAt(Context context) {
        super(context);
    }

    protected void onPreBind() {
    }

    @Override
    protected void bindContent() {
        // Returns before writing anything when there is no first format entry, leaving both text
        // views as the previous bind set them.
        if (customMessage == null || customMessage.getContentFormat() == null ||
                customMessage.getContentFormat().isEmpty()) {
            return;
        }

        SpannableString contentStr;
        if (AppNavigator.activity != null) {
            contentStr = TopicHelper.buildTopicText(
                    customMessage.getContentFormat().get(0),
                    AppNavigator.activity,
                    atContentText.getTextSize());
        } else {
            contentStr = new SpannableString(customMessage.getContentFormat().get(0).getText());
        }

        // Example: source user user1 and entry text ok give "@user1: ok". Any topic spans are kept
        // after the prefix.
        SpannableStringBuilder sb = new SpannableStringBuilder("@" + customMessage.getSourceUserName() + ": ")
                .append(contentStr);

        onPreBind();
        atContentText.setText(sb);
        atContentText.setMovementMethod(LinkMovementMethod.getInstance());
        //长按
        atContentText.setOnLongClickListener(longClickListener);

        // The quoted line has no "@" and uses the raw source content rather than the format entry.
        SpannableString spannableString = new SpannableString(customMessage.getSourceUserName()+": "+customMessage.getSourceContent());
        // The return value is ignored, so only changes EmojiSpanner makes to spannableString
        // itself reach sourceText.
        EmojiSpanner.setExpressionText(sourceText.getContext(),spannableString, sourceText.getTextSize());
        sourceText.setText(spannableString);
        AppSession.refreshSession();
        // sourceText always takes color_first_text. The entry's color, size and weight below apply
        // only to atContentText.
        sourceText.setTextColor(sourceText.getResources().getColor(R.color.color_first_text));

        TopicContentData data = customMessage.getContentFormat().get(0);
        if(!TextUtils.isEmpty(data.getFontColor()) && !TextUtils.equals("0", data.getFontColor())){
            int color = Color.parseColor(data.getFontColor());
            atContentText.setTextColor(color);
        } else {
            AppSession.refreshSession();
            atContentText.setTextColor(atContentText.getResources().getColor(R.color.color_first_text));
        }
        try {
            // A size of "0" gives 16 sp, and other values are halved, so "32" gives 16. A value
            // that fails to parse leaves the size unchanged.
            atContentText.setTextSize(TextUtils.equals(data.getFontSize(), "0") ? 16 :
                    Integer.parseInt("" + data.getFontSize()) / 2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        atContentText.getPaint().setFakeBoldText(TextUtils.equals("1", data.getFontWeight()));

        // The divider is white for other users' messages and blue otherwise, and it is reset on
        // every bind.
        if (isOtherUser()) {
            AppSession.refreshSession();
            dividerView.setBackgroundColor(dividerView.getResources()
                    .getColor(R.color.chat_at_message_white_divider));
        } else {
            dividerView.setBackgroundColor(dividerView.getResources()
                    .getColor(R.color.chat_at_message_blue_divider));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatroom_message_item_text2;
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
        atContentText = (TextView) findView(R.id.chat_room_message1);
        sourceText = (TextView) findView(R.id.chat_room_message2);
        dividerView = findView(R.id.chat_message_divider);
        atMsgView = findView(R.id.chat_at_msg);
    }

}
