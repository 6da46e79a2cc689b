/*
 * Shows a paged list of one course's investment notes, ten per request. onCreate sets up the list
 * and asks for page 1. Pull-down resets pageIndex to 1 and pull-up increments it, and both re-run
 * refreshData, which queues request 380 for the course id from initRequest. updateViewData parses
 * the reply. It replaces planList on page 1, appends on later pages, and calls setEnd when a page
 * comes back shorter than pageSize. Tapping a row opens the note detail for that row's delegate
 * ID.
 */
package com.talrevel.stock;

import android.os.Bundle;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.CourseNoteMoreResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.NoteList;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.NoteAdapter;

import json2.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程笔记列表
 */

public class CourseNoteMoreActivity extends SystemBasicListActivity {

    /**
     * One-based page sent as curpage. It is read again in updateViewData to choose between
     * replacing and appending.
     */
    int                          pageIndex    = 1;                      //当前页码
    /**
     * Sent as pagesize. A reply with fewer items than this is treated as the last page.
     */
    int                          pageSize     = 10;                     //每页数量
    CourseNoteMoreResponse       planResponse;                          //数据模型
    /**
     * Backs the adapter. itemClick indexes it by the clicked position, so it must stay the list
     * the adapter was last given.
     */
    List<NoteList.PlanListDataBean> planList     = new ArrayList<>();              //投资笔记列表
    NoteAdapter                  adapter;                               //适配器

    /***
     * 初始化视图
     */
    private void initView() {
        titleNameView.setText("课程投资笔记");
        setStart();
        listView.setDivider(null);
        listView.setClipToPadding(false);
        listView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.space_width), 0, 0);
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.space_width));
        // The adapter starts empty until the first reply arrives.
        adapter = new NoteAdapter(this,new ArrayList<>());
        listView.setAdapter(adapter);

    }


    @Override
    protected void itemClick(int paramInt) {
        try {
            // Rows whose view type is -999 return without navigating.
            if (adapter.getItemViewType(paramInt) == -999) {
                return;
            }
            if (paramInt >= 0) {
                NoteList.PlanListDataBean note = planList.get(paramInt);
                if (note == null) {
                    return;
                }
                // The numeric delegate ID is turned into a string before it is passed on.
                AppNavigator.openNoteDetail(note.getDelegateID() + "");
            }
        } catch (Exception e) {
            // Any failure, such as a position past the end of planList, is printed and ignored, so
            // a tap cannot crash the screen.
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshData();
    }




    @Override
    protected void pullDownRefresh() {
        // Going back to page 1 makes the next reply replace the list instead of appending to it.
        pageIndex = 1;
        setStart();
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // The page advances before the request. For example, two pull-ups after the first load
        // send curpage 3.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void refreshData() {
        List<KeyValueData> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueData("userToken", UserSession.getUserToken()));
        keyValues.add(new KeyValueData("action", "getcourseplan"));
        keyValues.add(new KeyValueData("courseid", initRequest.getId()));
        keyValues.add(new KeyValueData("curpage", pageIndex + ""));
        keyValues.add(new KeyValueData("pagesize", pageSize + ""));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        // ID 380 is matched again in updateViewData to route this reply.
        activityRequestContext.setRequestID(380);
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

        if (requestID == 380) {
            // setList runs before parsing, so it runs even when the reply cannot be parsed.
            setList();
            planResponse = ResponseParser.fromJson(result, CourseNoteMoreResponse.class);
            // An unparsable reply leaves the current rows untouched.
            if (planResponse == null) {
                return;
            }
            if (planResponse.getPlanlistitem() == null || planResponse
                    .getPlanlistitem().size() == 0) {
                setEnd();
                // An empty first page also clears the list, so rows from an earlier load do not
                // remain.
                if (pageIndex == 1) {
                    planList = new ArrayList<>();
                    adapter.setData(planList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // With pageSize 10, a reply of 7 items calls setEnd. A reply of exactly 10 does
                // not, so another page can still be requested.
                if (planResponse.getPlanlistitem().size() < pageSize) {
                    setEnd();
                }
                if (pageIndex == 1) {
                    // Page 1 adopts the response's own list object, and later pages add to that
                    // same object.
                    planList = planResponse.getPlanlistitem();
                } else {
                    planList.addAll(planResponse.getPlanlistitem());
                }
                adapter.setData(planList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
