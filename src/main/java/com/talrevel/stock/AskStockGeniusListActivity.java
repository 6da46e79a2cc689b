/*
 * Paged, searchable list of experts to ask. Choosing a row returns that expert as the "user" extra
 * with RESULT_OK and closes the screen. pageIndex, pageSize and searchName are shared state: pull
 * gestures and the search watcher change them, refreshData sends them as request 436, and
 * updateViewData replaces or appends rows based on pageIndex. A failed or empty page rolls
 * pageIndex back so the same page is requested again.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.AskStockGeniusListResp;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要询问的牛人
 */
public class AskStockGeniusListActivity extends SystemBasicRecyclerActivity {
    EditText searchEdit;

    /**
     * 1-based; page 1 replaces the list, later pages append.
     */
    int pageIndex = 1;
    int pageSize = 20;
    String searchName = "";

    GeniusAdapter userAdapter;
    AskStockGeniusListResp userListResponse;
    @Override
    protected void itemClick(int row) {
        // row indexes the adapter's data list directly.
        AskStockGeniusListResp.UserData data = (AskStockGeniusListResp.UserData) userAdapter.getDataList().get(row);
        Intent res = new Intent();
        res.putExtra("user",data);
        // The caller reads the chosen expert from the "user" extra in its onActivityResult.
        setResult(Activity.RESULT_OK,res);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleNameView.setText("选择牛人");
        mainTitleLine.setVisibility(View.GONE);

        searchEdit = (EditText)findViewById(R.id.search_tv);
        searchEdit.addTextChangedListener(searchWatcher);

        recyclerView.setFocusableInTouchMode(false);
        userAdapter = new GeniusAdapter(this);
        adapter = new LRecyclerViewAdapter(userAdapter);
        recyclerView.setAdapter(adapter);
        setupItemClickListener(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);

        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ask_stock_genius_list);
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Incremented before the request; updateViewData decrements it again if the page comes
        // back unusable.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Every request carries the current page, the page size, the trimmed search text and the
        // session token.
        List<KeyValueData> keyValueDatas=new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("pageIndex",""+pageIndex));
        keyValueDatas.add(new KeyValueData("pageSize",""+pageSize));
        keyValueDatas.add(new KeyValueData("name",searchName));
        keyValueDatas.add(new KeyValueData("userToken",UserSession.getUserToken()));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(436);

        requestContext.setKeyValueDatas(keyValueDatas);

        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if(requestID == 436){
            // Runs before parsing, so it happens even when the response cannot be parsed.
            setList();
            userListResponse = JsonParser.fromJson(result,AskStockGeniusListResp.class);
            if (userListResponse == null) {
                // Rolling back keeps the next pull-up on the failed page; for example, a failed
                // page 3 sets pageIndex to 2, and the next pull-up asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                return;
            }

            if(userListResponse.getUserInfo() != null && userListResponse.getUserInfo().getUserList()!=null){
                List<AskStockGeniusListResp.UserData> userDataList = userListResponse.getUserInfo().getUserList();

                // Pages after the first are appended; page 1, including a new search, replaces the
                // whole list.
                if (pageIndex > 1) {
                    userAdapter.addAll(userDataList);
                } else {
                    userAdapter.setDataList(userDataList);
                }

                // A short page marks the end. With pageSize 20, a final page of exactly 20 rows
                // calls setStart, so one more pull-up is needed to get an empty or short page.
                if (userDataList.size() < pageSize) {
                    setEnd();
                } else {
                    setStart();
                }
            } else if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit, including one that only changes whitespace, restarts at page 1 and sends
            // a new request.
            searchName = s.toString().trim();
            pageIndex = 1;
            refreshData();
        }
    };


    /**
     * Binds each row's avatar, name and slogan from the list held in the base adapter.
     */
    class GeniusAdapter extends RecyclerListBaseAdapter {
        Context context;

        public GeniusAdapter(Context ctx) {
            context = ctx;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            RecyclerView.ViewHolder holder = new GeniusViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_stock_genius_item, null));
            return holder;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // mDataList comes from the base adapter and is filled through setDataList and addAll
            // above.
            AskStockGeniusListResp.UserData userData = (AskStockGeniusListResp.UserData) mDataList.get(position);
            GeniusViewHolder replyViewHolder = (GeniusViewHolder) holder;

            StringUtils2.showImage(userData.getUserLogoUrl(),replyViewHolder.avatarImg,4);
            replyViewHolder.nameTv.setText(userData.getUserName());
            replyViewHolder.descTv.setText(userData.getSlogan());
        }

    }

    class GeniusViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarImg;
        TextView nameTv;
        TextView descTv;

        public GeniusViewHolder(View view) {
            super(view);
            avatarImg = view.findViewById(R.id.user_img);
            nameTv = view.findViewById(R.id.username_tv);
            descTv = view.findViewById(R.id.user_desc_tv);
        }
    }
}
