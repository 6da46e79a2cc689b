/*
 * Maps each wrapped chat message to a view holder class and builds holders for those classes.
 * getHolderClass picks the class from the message type and, for custom messages, from the parsed
 * custom payload. createHolder then instantiates it, inflating the shared nim_message_item row for
 * the two holders derived from BaseMessageViewHolder. A static registry links attachment classes
 * to holder classes for messages that are neither text nor custom, with NotificationViewHolder as
 * the fallback. That registry is shared static state, filled by the static block and by register.
 */
package chatroom.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.viewholder.recycler.MsgRcyViewHolderBuy;
import com.talrevel.stock.chatroom.viewholder.recycler.MsgRcyViewHolderImg;
import com.talrevel.stock.chatroom.viewholder.recycler.MsgRcyViewHolderSell;
import com.talrevel.stock.chatroom.viewholder.recycler.MsgRcyViewHolderStock;
import com.talrevel.stock.chatroom.viewholder.recycler.MsgRcyViewHolderText;
import com.talrevel.stock.chatroom.viewholder.recycler.MsgRcyViewHolderTextAt;
import com.talrevel.stock.data.entity.TopicContentData;

import app.recycler.MultiTypeViewHolder;

import java.util.HashMap;

/**
 * 所有自定义消息类型注册类
 */

public class MessageViewHolderFactory {

    /**
     * Keyed by the attachment's exact runtime class, so a subclass of a registered attachment does
     * not match and falls back to the notification holder.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends BaseMessageViewHolder>> holderTypes = new HashMap<>();

    static {
        // attachment类型要与对应的viewHolder对应
        MessageViewHolderFactory.register(ChatRoomNotificationAttachment.class, NotificationViewHolder.class);

    }




    /**
     * 创建自定义消息ViewHolder
     */
    public static MultiTypeViewHolder createHolder(Class<? extends MultiTypeViewHolder> cls, Context context) {
        // Classes are compared by identity; any class not listed here, including a holder added
        // only through register, yields null.
        if(cls==MsgRcyViewHolderText.class){
            return new MsgRcyViewHolderText(context);
        }else if(cls==MsgRcyViewHolderTextAt.class){
            return new MsgRcyViewHolderTextAt(context);
        }else if(cls==NotificationViewHolder.class){
            View itemView = LayoutInflater.from(context).inflate(R.layout.nim_message_item, null);
            return new NotificationViewHolder(itemView);
        }else if(cls==DeclarationViewHolder.class){
            View itemView = LayoutInflater.from(context).inflate(R.layout.nim_message_item, null);
            return new DeclarationViewHolder(itemView);
        }else if(cls==MsgRcyViewHolderImg.class){
            return new MsgRcyViewHolderImg(context);
        }else if(cls==MsgRcyViewHolderStock.class){
            return new MsgRcyViewHolderStock(context);
        }else if(cls==MsgRcyViewHolderSell.class){
            return new MsgRcyViewHolderSell(context);
        }else if(cls==MsgRcyViewHolderBuy.class){
            return new MsgRcyViewHolderBuy(context);
        }else{
            return null;
        }
    }

    /**
     * 获取聊天内容的ViewHolder类型
     */
    public static Class<? extends MultiTypeViewHolder> getHolderClass(MessageWrap messageWrap) {

        // Every text message is shown by DeclarationViewHolder, whatever its content.
        if(messageWrap.getMessage().getMsgType()== MsgTypeEnum.text){
              return DeclarationViewHolder.class;
        }else if(messageWrap.getMessage().getMsgType()== MsgTypeEnum.custom){
            ChatRoomCustomMessage roomCustomMessage = messageWrap.getCustomMessage();
            // A custom message whose payload could not be read falls back to the plain text
            // holder.
            if(roomCustomMessage==null) return MsgRcyViewHolderText.class;
            // Strategy messages with stock info take priority over all other checks: status 0
            // gives the buy holder, and any other status gives the sell holder.
            if(roomCustomMessage.getStrategy() !=null && roomCustomMessage.getStrategy().getStockInfo()!=null){
                if(roomCustomMessage.getStrategy().getStatus() == 0 ){
                    return MsgRcyViewHolderBuy.class;
                }else{
                    return MsgRcyViewHolderSell.class;
                }
            }
            // Type "1" selects the stock holder ahead of the source-id and content checks below.
            if(TextUtils.equals("1",roomCustomMessage.getType())){
                return MsgRcyViewHolderStock.class;
            }else if(!TextUtils.isEmpty(roomCustomMessage.getSourceMsgId())){
                // Messages with a source id: a first content item of msgType 2 gets the image
                // holder, otherwise the at-text holder, which is also used when the content list
                // is null or empty.
                if (roomCustomMessage.getContentFormat() != null && !roomCustomMessage.getContentFormat().isEmpty()) {
                    TopicContentData contentData = roomCustomMessage.getContentFormat().get(0);
                    if (contentData != null && contentData.getMsgType() == 2) {
                        return MsgRcyViewHolderImg.class;
                    } else {
                        return MsgRcyViewHolderTextAt.class;
                    }
                }else{
                    return MsgRcyViewHolderTextAt.class;
            }

            }else{
                // The same image check applies to messages without a source id, falling back to
                // the plain text holder.
                if (roomCustomMessage.getContentFormat() != null && !roomCustomMessage.getContentFormat().isEmpty()) {
                    TopicContentData contentData = roomCustomMessage.getContentFormat().get(0);
                    if (contentData != null && contentData.getMsgType() == 2) {
                        return MsgRcyViewHolderImg.class;
                    } else {
                        return MsgRcyViewHolderText.class;
                    }
                }else {
                    return MsgRcyViewHolderText.class;
                }
            }

        }else{
            // Other message types use the registry; a null attachment and an unregistered
            // attachment class both resolve to NotificationViewHolder.
            MsgAttachment attachment=messageWrap.getMessage().getAttachment();
            Class<? extends MultiTypeViewHolder> holderClass = null;
            if(attachment!=null){
                Class<? extends MsgAttachment> clazz=messageWrap.getMessage().getAttachment().getClass();
                holderClass=holderTypes.get(clazz);
            }
            if(holderClass==null){
                holderClass=NotificationViewHolder.class;
            }
            return holderClass;
        }


    }

    /** 获取ViewHolder的数量 */
    public static int getViewTypeCount() {
        // Adds a fixed count to the registry size; with only the static registration, it returns
        // 8.
        return holderTypes.size() + 7;
    }

    /**
     * A later registration for the same attachment class replaces the earlier holder.
     * Registrations affect getHolderClass but not createHolder.
     */
    public static void register(Class<? extends MsgAttachment> attach, Class<? extends BaseMessageViewHolder> holder) {
        holderTypes.put(attach, holder);
    }


}
