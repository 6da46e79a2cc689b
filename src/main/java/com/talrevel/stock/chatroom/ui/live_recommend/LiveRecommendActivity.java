/*
 * Shows the replay list with a fixed title, loaded page by page through
 * LiveManager.requestNiceList. onCreate sets up the list and empty views and then asks for page 1.
 * Pull-down resets to page 1 and pull-up moves on a page. Replies tagged 382 reach updateViewData,
 * which parses them, replaces or extends videoList and toggles the placeholder. Tapping a row
 * always opens video playback.
 */
package com.talrevel.stock.chatroom.ui.live_recommend;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import app.chatroom.adapter.VideoListAdapter;

/**
 * 推荐直播 -> 精彩回放
 */

public class LiveRecommendActivity extends SystemBasicListActivity {
    private List<VideoEntity> videoList = new ArrayList<VideoEntity>();
    private VideoListAdapter adapter = new VideoListAdapter.VideoItemAdapter();

    /**
     * One-based page passed to requestNiceList; a value of 1 is what makes updateViewData clear
     * the list.
     */
    private int pageIndex = 1;

    private View emptyView;
    private ImageView emptyImage3;
    private TextView emptyText;

    private void showEmptyView3() {
        emptyImage3.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.common_list);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void pullUpRefresh() {
        // Incremented before the request, so the second load asks for page 2.
        pageIndex++;
        requestNiceVideos();
    }

    @Override
    protected void pullDownRefresh() {
        // Reset first so the coming reply replaces the rows rather than appending to them.
        pageIndex = 1;
        requestNiceVideos();

        setStart();
    }

    @Override
    protected void itemClick(int position) {
        VideoEntity videoEntity = videoList.get(position);
        LiveManager.moveToVideoPlay(this, videoEntity.getVideoid(), videoEntity.getMainId(), videoEntity.getUserId());
    }

    @Override
    protected void updateViewData(int requestCode, String value) {
        // setList runs for every reply, including an empty one, before any checks.
        setList();
        if (TextUtils.isEmpty(value)) { return; }
        // Replies are handled only under code 382.
        if (requestCode == 382) {
            List<VideoEntity> list = LiveParseUtil.parseLiveRmdData(value);
            // An empty or unparsable page marks the end; on page 1 the clear below still empties
            // the list.
            if (list == null || list.isEmpty()) {
                setEnd();
            }
            // Example: 30 rows loaded, pull-down returns 10, leaving 10; a following page-2 reply
            // of 10 gives 20.
            if (pageIndex == 1) {
                videoList.clear();
            }
            if (list != null) {
                videoList.addAll(list);
            }
            // The placeholder depends on the whole list, so it appears only when no rows remain.
            if (videoList.isEmpty()) {
                showEmptyView3();
            } else {
                emptyImage3.setVisibility(View.INVISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        pullListView.setBackgroundColor(getResColor(R.color.white));
        emptyView = findViewById(R.id.emptyDataLayout);
        emptyImage3 = (ImageView) emptyView.findViewById(com.tordevik.trade.R.id.emptyDataImg);
        emptyText = (TextView) emptyView.findViewById(R.id.emptytext);
        emptyImage3.setImageResource(R.drawable.empty_data_img);
        emptyText.setText("暂无精彩回放");
        // Kept hidden until a reply leaves the list empty.
        emptyImage3.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
        listView.setHeaderDividersEnabled(false);
        listView.setDivider(null);
        titleNameView.setText("精彩回放");
        adapter.setEditMode(false);
        adapter.setData(videoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoEntity videoEntity = (VideoEntity) parent.getItemAtPosition(position);
                // Every tap plays directly, using the row's live id; no purchase check is made
                // here.
                LiveManager.moveToVideoPlay((Activity) view.getContext(), videoEntity.getVideoid(), videoEntity.getLiveId(), videoEntity.getUserId());
            }
        });
    }

    /**
     * 精彩回放----请求数据
     */
    protected void requestNiceVideos() {
        // Only the page number is passed; the Activity itself is handed over so the reply can come
        // back to it.
        LiveManager.requestNiceList(this, pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up before the first request so the reply finds the adapter and empty views
        // ready.
        initViews();
        requestNiceVideos();
    }
}
