/*
 * Base adapter for video lists that keeps an edit-mode flag and refreshes its rows when the flag
 * changes, plus nested adapters that supply the row views. The base getItemView throws, so a
 * concrete subclass has to override it. VideoItemAdapter binds the cover, title, teacher name and
 * duration, while the other two return no view.
 */
package app.chatroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.ui.component.EmptyAwareAdapter;

import util3.StringUtils2;

public class VideoListAdapter extends EmptyAwareAdapter<VideoEntity> {

    /**
     * Set only through setEditMode, which also refreshes the list.
     */
    private boolean editMode;

    /** In edit mode the rows can be picked for removal. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
        // Reached only if a subclass does not override getItemView.
        throw new AbstractMethodError();
    }

    /**
     * A video row: cover, title, teacher and length.
     */
    public static class VideoItemAdapter extends VideoListAdapter {

        @Override
        protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = ViewHolder.get(convertView, parent, R.layout.item_chat_video);
            VideoEntity video = getData().get(position);
            // banner_default is passed as the default image for the cover.
            StringUtils2.loadImage(video.getImgUrl(), (ImageView) vh.getView(R.id.img_item), R.drawable.banner_default);
            ((TextView) vh.getView(R.id.tv_title)).setText(video.getTitle());
            ((TextView) vh.getView(R.id.tv_note)).setText(video.getUserName());
            ((TextView) vh.getView(R.id.tv_time)).setText(video.getTimeSpan());
            return vh;
        }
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
