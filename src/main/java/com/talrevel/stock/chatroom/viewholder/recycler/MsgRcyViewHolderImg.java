/*
 * Chat holder for an image message. It uses the first entry of the custom message's content list
 * and, when that entry's type is 2, shows the image scaled to the screen width. Tapping the image
 * opens ImagePagerActivity. Missing or empty content, or any other type, leaves only the
 * transparent background.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordevik.trade.R;
import com.talrevel.stock.ImagePagerActivity;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.data.entity.TopicContentData;

import util3.StringUtils2;

public class MsgRcyViewHolderImg extends ChatMsgRcyWrapViewHolderBase320 {

    protected ImageView imageView;



    public MsgRcyViewHolderImg(Context context) {
        super(context);
    }

    @Override
    protected void bindContent() {
        // bindContent runs after the base's updateBodyLayout, so this transparent color replaces
        // the bubble background chosen there.
        contentLayout.setBackgroundColor(contentLayout.getResources().getColor(R.color.transparent));

        if (customMessage == null || customMessage.getContentFormat() == null || customMessage.getContentFormat().isEmpty()){
            return;
        }
        TopicContentData data = customMessage.getContentFormat().get(0);
        if (data == null){
            return;
        }

        if (data.getMsgType() == 2){

            final String src = customMessage.getContentFormat().get(0).getSrc();
            // The placeholder is set and the URL stored as the view's tag before the load is
            // started.
            imageView.setImageResource(com.talrevel.stock.R.drawable.default_logo_small);
            imageView.setTag(src);
            // Scales only when both sizes are known: the width is the screen width minus 60 dp,
            // and the height keeps the aspect ratio. For example, 1080 px at density 3 gives 900
            // px wide, so a 600 by 400 image becomes 600 px high. With a zero size, the previous
            // layout params stay.
            if (data.getHeight() != 0 && data.getWidth() != 0){
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = (int) (imageView.getResources().getDisplayMetrics().widthPixels - 60 * imageView.getResources().getDisplayMetrics().density);
                layoutParams.height = (int) ((layoutParams.width / (double) data.getWidth()) * data.getHeight());
                imageView.setLayoutParams(layoutParams);
            }
            // Corner radius is 2 dp converted to pixels.
            StringUtils2.loadRoundImage(src, imageView, com.talrevel.stock.R.drawable.default_logo_small, true, (int) (2 * contentLayout.getResources().getDisplayMetrics().density));
            // Passes a one-element URL array and the holder's inherited position value as
            // "image_index".
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ImagePagerActivity.class);
                    String[] urls = new String[1];
                    urls[0] = src;
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    v.getContext().startActivity(intent);
                }
            });
        }

    }


   @Override
    protected int getLayoutId() {
        return com.talrevel.stock.R.layout.chatroom_message_item_img;
    }

    @Override
    protected void initChildViews() {
        imageView = (ImageView) findView(com.talrevel.stock.R.id.chat_room_message_img);
    }

    @Override
    protected boolean isBodyVisible() {
        return true;
    }

    @Override
    protected boolean isPortraitVisible() {
        return true;
    }
}
