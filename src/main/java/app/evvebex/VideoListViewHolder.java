/*
 * Shows a titled block of videos inside the list and opens playback or the full video list on tap.
 * The constructor finds the views and sets the item-click handler once; bind then fills the title,
 * gives the inner list a fresh adapter with the given videos and makes the more-videos area open
 * the user's video page with the same user id and title.
 */
package app.evvebex;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;

import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.chatroom.ui.my_courses.UserVideosActivity;
import com.talrevel.stock.ui.component.NoScrollListView;

import java.util.List;

import app.chatroom.adapter.VideoListAdapter;

public class VideoListViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private View moreVideoLayout;
    private NoScrollListView listView;

    public VideoListViewHolder(View v) {
        super(v);

        titleView = v.findViewById(R.id.title);
        moreVideoLayout = v.findViewById(com.talrevel.stock.R.id.moreVideoLayout);
        listView = v.findViewById(com.talrevel.stock.R.id.listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on rows whose id is negative are ignored; any other row's item is cast to
                // VideoEntity.
                if (id < 0) {
                    return;
                }
                VideoEntity videoEntity = (VideoEntity) parent.getItemAtPosition(position);
                // The row's context must be an Activity, since it is cast for this navigation call
                // and for the one in bind.
                LiveManager.moveToVideoPlay((Activity) v.getContext(),
                        videoEntity.getVideoid(), videoEntity.getLiveId(), videoEntity.getUserId());
            }
        });
    }

    public void bind(String title, List<VideoEntity> videoList, String userId) {
        titleView.setText(title);
        // A new adapter is built on every bind, so a recycled holder shows only the videos passed
        // last.
        VideoListAdapter adapter = new VideoListAdapter.VideoItemAdapter();
        adapter.setData(videoList);
        listView.setAdapter(adapter);

        moreVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserVideosActivity.start((Activity) VideoListViewHolder.this.itemView.getContext(),
                        userId, title);
            }
        });
    }
}
