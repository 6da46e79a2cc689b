package app.chatroom.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.ui.component.EmptyAwareAdapter;

/**
 * The base class throws on getItemView, so only subclasses that override it can render items.
 */
public class VideoListAdapter extends EmptyAwareAdapter<VideoEntity> {

    protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
        throw new AbstractMethodError();
    }

    public static class StubVideoAdapter extends VideoListAdapter {

        @Override
        protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    public static class PlaceholderVideoAdapter extends VideoListAdapter {
        @Override
        protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }
}
