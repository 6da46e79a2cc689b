/*
 * Shows a paged list of videos for one live id, fetched 10 at a time. start() packs title, liveId,
 * userId and url into the intent, and onCreate reads them, sets up the list and empty-state views,
 * then asks for page 1. Pull-down resets to page 1 and pull-up moves to the next page; both queue
 * a request tagged 517 through the base class. The reply comes back in updateViewData, which
 * parses it, replaces or extends videoList, toggles the empty placeholder and notifies the
 * adapter. Tapping a row either plays the video or opens a course notice dialog.
 */
package com.talrevel.stock.chatroom.ui.live_recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

import app.chatroom.adapter.VideoListAdapter;
import app.dialog2.CourseNoticeDialog;

public class FineColumnsVideoListActivity extends SystemBasicListActivity {
    /**
     * Rows behind the adapter; cleared only when a page-1 reply arrives, otherwise each reply is
     * appended.
     */
    private List<VideoEntity> videoList = new ArrayList<VideoEntity>();
    private VideoListAdapter adapter = new VideoListAdapter.VideoItemAdapter();

    /**
     * One-based page number sent as "index"; it is also read in updateViewData to decide between
     * replacing and appending.
     */
    private int pageIndex = 1;

    private View emptyView;
    private ImageView emptyImage2;
    private TextView emptyText;

    private String liveId;
    private String title;
    private String userId;
    private String url;

    /**
     * Must run before initViews, which uses title for the header text, and before any tap, since
     * the dialog is given url.
     */
    private void readIntentExtras() {
        liveId = getIntent().getStringExtra("liveId");
        title = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("url");
    }

    private void showEmptyView2() {
        emptyImage2.setVisibility(View.VISIBLE);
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
        // Incremented before the request, so after the first page a pull-up sends index 2.
        pageIndex++;
        requestVideoList();
    }

    @Override
    protected void pullDownRefresh() {
        // Back to 1 so the next 517 reply clears videoList instead of appending to it.
        pageIndex = 1;
        requestVideoList();

        setStart();
    }

    @Override
    protected void itemClick(int position) {
        VideoEntity videoEntity = videoList.get(position);
        LiveManager.moveToVideoPlay(this, videoEntity.getVideoid(), videoEntity.getMainId(), videoEntity.getUserId());
    }

    @Override
    protected void updateViewData(int requestCode, String value) {
        setList();
        // setList has already run, but an empty reply leaves the rows and the placeholder
        // untouched.
        if (TextUtils.isEmpty(value)) { return; }
        // Only replies tagged 517, the code set in requestVideoList, change the list.
        if (requestCode == 517) {
            List<VideoEntity> list = LiveParseUtil.parseLiveRmdData(value);
            // An empty page calls setEnd, yet still goes through the clear below: a pull-down that
            // returns nothing empties the list and shows the placeholder.
            if (list == null || list.isEmpty()) {
                setEnd();
            }
            // Example: with 25 rows loaded, a pull-down reply of 10 leaves 10 rows; a page-3 reply
            // of 10 makes 35.
            if (pageIndex == 1) {
                videoList.clear();
            }
            if (list != null) {
                videoList.addAll(list);
            }
            // Visibility follows the whole list, not the last page, so an empty later page keeps
            // the placeholder hidden.
            if (videoList.isEmpty()) {
                showEmptyView2();
            } else {
                emptyImage2.setVisibility(View.INVISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        pullListView.setBackgroundColor(getResColor(R.color.white));
        emptyView = findViewById(R.id.emptyDataLayout);
        emptyImage2 = (ImageView) emptyView.findViewById(com.tordevik.trade.R.id.emptyDataImg);
        emptyText = (TextView) emptyView.findViewById(R.id.emptytext);
        emptyImage2.setImageResource(R.drawable.empty_data_img);
        emptyText.setText("暂无视频");
        // Hidden until a reply leaves the list empty, so nothing shows while page 1 is loading.
        emptyImage2.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
        listView.setHeaderDividersEnabled(false);
        listView.setDivider(null);
        titleNameView.setText(title + "");
        adapter.setEditMode(false);
        adapter.setData(videoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the list's own adapter, not by indexing videoList.
                VideoEntity videoEntity = (VideoEntity) parent.getItemAtPosition(position);
                // 已购买或无课程时直接播放，否则弹出课程提示
                if (TextUtils.equals("1", videoEntity.getIsBuy())
                        || TextUtils.isEmpty(videoEntity.getCourseID())) {
                    LiveManager.moveToVideoPlay((Activity) view.getContext(), videoEntity.getVideoid(), videoEntity.getLiveId(), videoEntity.getUserId());
                } else {
                    new CourseNoticeDialog(view.getContext(), videoEntity.getWx(), videoEntity.getCourseId(), url, videoEntity.getCourseName()).show();
                }
            }
        });
    }

    /**
     * 请求视频列表数据
     */
    protected void requestVideoList() {
        // The 517 tag is what updateViewData matches the reply on.
        ActivityRequestContext requestContext = new ActivityRequestContext(517);
        List<KeyValueData> params = new ArrayList<KeyValueData>();
        params.add(new KeyValueData("userToken", UserSession.getUserToken()));
        params.add(new KeyValueData("id", liveId));
        params.add(new KeyValueData("userId", userId));
        // Paging is pageIndex plus a fixed size of 10.
        params.add(new KeyValueData("index", pageIndex));
        params.add(new KeyValueData("size", 10));

        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras first, then views, then the request, so the adapter and empty views exist when
        // the reply arrives.
        readIntentExtras();
        initViews();
        requestVideoList();
    }

    /**
     * Any of the four strings may be null; they are stored as given.
     */
    public static void start(Activity activity, String userId, String title, String liveId, String url) {
        Intent intent = new Intent(activity, FineColumnsVideoListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("liveId", liveId);
        intent.putExtra("userId", userId);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
