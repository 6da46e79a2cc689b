/*
 * Shows past replay videos for one course, ten per request, with pull-down reloading page 1 and
 * pull-up fetching the next page. Each refresh queues request 397 with the course id from
 * initRequest. updateViewData parses the reply and either replaces or appends to videoList before
 * handing it to the adapter. Tapping a replay row does nothing on this screen.
 */
package com.talrevel.stock;

import android.os.Bundle;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.CourseVideoMoreResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;

import json2.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import app.chatroom.adapter.VideoListAdapter;

/**
 * 往期回放
 */

public class CourseVideoMoreActivity extends SystemBasicListActivity {
    int pageIndex = 1;//当前页码
    int pageSize = 10;//每页数量
    CourseVideoMoreResponse videoResponse;//数据模型
    List<VideoEntity> videoList = new ArrayList<>();//回放视频列表
    /**
     * Created at field initialisation as a VideoItemAdapter, so it exists before initView gives it
     * videoList.
     */
    VideoListAdapter adapter = new VideoListAdapter.VideoItemAdapter();

    /***
     * 初始化视图
     */
    private void initView() {
        titleNameView.setText("往期回放");
        setStart();
        listView.setDivider(null);
        listView.setClipToPadding(false);
        listView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.space_width), 0, 0);
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.space_width));
        // The adapter shows the initially empty list until the first reply arrives.
        adapter.setData(videoList);
        listView.setAdapter(adapter);
    }

    /**
     * Taps on replay rows are deliberately left without an action.
     */
    @Override
    protected void itemClick(int paramInt) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        setStart();
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // The page advances before requesting. After one pull-up, curpage is 2.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void refreshData() {
        List<KeyValueData> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueData("userToken", UserSession.getUserToken()));
        keyValues.add(new KeyValueData("action", "getcoursevideo"));
        keyValues.add(new KeyValueData("courseid", initRequest.getId()));
        keyValues.add(new KeyValueData("curpage", pageIndex + ""));
        keyValues.add(new KeyValueData("pagesize", pageSize + ""));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        // ID 397 is checked again in updateViewData to route this reply.
        activityRequestContext.setRequestID(397);
        activityRequestContext.setKeyValueDatas(keyValues);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.common_list);
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 397) {
            // setList is called for every reply with this ID, before parsing.
            setList();
            videoResponse = ResponseParser.fromJson(result, CourseVideoMoreResponse.class);

            if (result == null) {
                return;
            }
            if (videoResponse.getCoursevideoData() == null ||
                    videoResponse.getCoursevideoData().size() == 0) {
                // An empty page only calls setEnd here and keeps the rows already shown, even on
                // page 1.
                setEnd();
            } else {
                // For example, a reply of 4 items with pageSize 10 calls setEnd, while a full page
                // of 10 does not.
                if (videoResponse.getCoursevideoData().size() < pageSize) {
                    setEnd();
                }
                if (pageIndex == 1) {
                    // Page 1 takes over the response's list object, and later pages append to it.
                    videoList = videoResponse.getCoursevideoData();
                } else {
                    videoList.addAll(videoResponse.getCoursevideoData());
                }
                adapter.setData(videoList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
