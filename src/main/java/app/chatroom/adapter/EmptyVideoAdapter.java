/*
 * Video adapter that only tracks an edit-mode flag and redraws its rows whenever the flag changes;
 * it builds no item views.
 */
package app.chatroom.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.ui.component.EmptyAwareAdapter;

public class EmptyVideoAdapter extends EmptyAwareAdapter<VideoEntity> {


    private boolean editMode;

    /** In edit mode the rows can be picked for removal. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Refresh so every visible row is rebound under the new mode.
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
