/*
 * Maps ListItem rows to holder classes and holder classes to new holders for LiveTabAdapter. Eight
 * live tab row types get fixed nested holders. TYPE_MESSAGE rows defer to
 * MessageViewHolderFactory, which picks a class from the MessageWrap payload and builds any class
 * not listed here. The two methods must stay in step, because every class returned by
 * getViewHolderClass has to be buildable by createViewHolder.
 */
package chat.livetab;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.livetab.ItemViewHolder.ActivityViewHolder;
import chat.livetab.ItemViewHolder.BroadcastingViewHolder;
import chat.livetab.ItemViewHolder.LabelViewHolder;
import chat.livetab.ItemViewHolder.PreviewViewHolder;
import chat.livetab.ItemViewHolder.TopicViewHolder;
import chat.livetab.ItemViewHolder.UnfoldViewHolder;
import chat.livetab.ItemViewHolder.VideoViewHolder;
import chat.livetab.ItemViewHolder.WxViewHolder;

import chatroom.message.MessageViewHolderFactory;

import com.talrevel.stock.chatroom.model.entity.MessageWrap;

public class ViewHolderFactory {

    /**
     * Compares by class identity. Any class outside the eight, including null, goes to
     * MessageViewHolderFactory, which receives the parent's context rather than the parent.
     */
    public static RecyclerView.ViewHolder createViewHolder(Class<? extends RecyclerView.ViewHolder> clazz, ViewGroup parent) {
        if (clazz == PreviewViewHolder.class) {
            return new PreviewViewHolder(parent);
        } else if (clazz == VideoViewHolder.class) {
            return new VideoViewHolder(parent);
        } else if (clazz == TopicViewHolder.class) {
            return new TopicViewHolder(parent);
        } else if (clazz == WxViewHolder.class) {
            return new WxViewHolder(parent);
        } else if (clazz == LabelViewHolder.class) {
            return new LabelViewHolder(parent);
        } else if (clazz == ActivityViewHolder.class) {
            return new ActivityViewHolder(parent);
        } else if (clazz == BroadcastingViewHolder.class) {
            return new BroadcastingViewHolder(parent);
        } else if (clazz == UnfoldViewHolder.class) {
            return new UnfoldViewHolder(parent);
        } else {
            return MessageViewHolderFactory.createHolder((Class) clazz, parent.getContext());
        }
    }

    public static Class<? extends RecyclerView.ViewHolder> getViewHolderClass(ListItem item) {
        if (item.getType() == ListItem.TYPE_PREVIEW) {
            return PreviewViewHolder.class;
        } else if (item.getType() == ListItem.TYPE_VIDEO) {
            return VideoViewHolder.class;
        } else if (item.getType() == ListItem.TYPE_MESSAGE) {
            // The payload must be a MessageWrap here, or the cast throws ClassCastException.
            MessageWrap wrap = (MessageWrap) item.getData();
            return MessageViewHolderFactory.getHolderClass(wrap);
        } else if (item.getType() == ListItem.TYPE_TOPIC) {
            return TopicViewHolder.class;
        } else if (item.getType() == ListItem.TYPE_WX) {
            return WxViewHolder.class;
        } else if (item.getType() == ListItem.TYPE_LABEL) {
            return LabelViewHolder.class;
        } else if (item.getType() == ListItem.TYPE_ACTIVITY) {
            return ActivityViewHolder.class;
        } else if (item.getType() == ListItem.TYPE_BROADCASTING) {
            return BroadcastingViewHolder.class;
        } else {
            return UnfoldViewHolder.class;
        }
    }

    public static int getTypeCount() {
        // Counts one slot per ListItem type plus one per message holder, then subtracts one
        // because TYPE_MESSAGE has no holder of its own. For example, if the message factory
        // reports 5, the result is 9 + 5 - 1 = 13.
        return ListItem.getTypeCount() + MessageViewHolderFactory.getViewTypeCount() - 1;
    }
}
