/*
 * Shows a paged list of video entries for one user, loading more pages as the list is scrolled.
 * The user id comes from the arguments built by newInstance. onCreate starts the first request,
 * and refreshData and loadMoreData both call LiveManager.requestNiceList with the current page
 * number. Results arrive in onDataLoaded, which parses them into videoList, the same list the
 * adapter received in initListView. Tapping a row opens that video through LiveManager.
 */
package com.talrevel.stock.chatroom.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import app.chatroom.adapter.VideoListAdapter;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.fragment.basic.SystemBasicListFragment;

import java.util.ArrayList;
import java.util.List;

public class NiceVideoListFragment extends SystemBasicListFragment {
    /**
     * Handed to the adapter by reference; it is only cleared and appended in place, so the adapter
     * keeps seeing the current rows.
     */
    private List<VideoEntity> videoList = new ArrayList<>();
    private String userId;
    /**
     * A 1-based page counter. refreshData resets it to 1 and loadMoreData increments it before
     * each request, so onDataLoaded treats pageNo == 1 as first-page results.
     */
    private int pageNo = 1;
    private VideoListAdapter adapter;

    public static NiceVideoListFragment newInstance(String userId) {
        NiceVideoListFragment fragment = new NiceVideoListFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless newInstance or another setArguments call set a bundle, in
        // which case this line throws.
        userId = getArguments().getString("userId");
        refreshData();
    }

    @Override
    protected void refreshData() {
        pageNo = 1;
        LiveManager.requestNiceList((SystemBasicActivity) getActivity(), userId, pageNo);
    }

    @Override
    protected void loadMoreData() {
        // Incremented before the request, so successive scroll loads ask for pages 2, 3 and so on.
        pageNo++;
        LiveManager.requestNiceList((SystemBasicActivity) getActivity(), userId, pageNo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
    }

    private void initListView() {
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        adapter = new VideoListAdapter.VideoItemAdapter();
        adapter.setShowEmptyView(false);
        adapter.setData(videoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, cast to int, is used as the position for getItemViewType; negative
                // ids return before that lookup.
                if (id < 0) {
                    return;
                }
                int type = adapter.getItemViewType((int) id);
                if (type == -999) { //点中了加载更多
                    return;
                }
                VideoEntity videoEntity = videoList.get(position);
                LiveManager.moveToVideoPlay((SystemBasicActivity) getActivity(), videoEntity.getVideoid(), videoEntity.getMainId(), videoEntity.getUserId());
            }
        });
        adapter.notifyDataSetChanged();
    }


    public void onDataLoaded(int requestCode, String result) {
        completeRefresh();
        // Results for any other request code are ignored, though completeRefresh above still runs
        // for every code.
        if (requestCode == 384) {
            List<VideoEntity> list = LiveParseUtil.parseLiveRmdData(result);

            // An empty or unparsed page ends scroll loading. On page 1 it also empties the list: a
            // refresh that returns nothing clears the old rows, while an empty page 3 keeps pages
            // 1 and 2 on screen.
            if (list == null || list.size() == 0) {
                if (pageNo == 1) {
                    videoList.clear();
                    adapter.notifyDataSetChanged();
                }
                disableScrollLoad();
                return;
            }

            // A non-empty first page replaces the list and turns scroll loading back on, since an
            // earlier empty page may have turned it off; later pages append.
            if (pageNo == 1) {
                videoList.clear();
                enableScrollLoad();
            }
            videoList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handleItemClick(int index) {

    }
}
