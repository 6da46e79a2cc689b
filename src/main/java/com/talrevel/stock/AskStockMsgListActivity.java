/*
 * Message list for the stock-analysis chat entry: on page 1 an optional robot entry sits at
 * position 0, followed by expert replies fetched in pages of 10 with request 437. robotItemCount
 * is shared between updateViewData, which sets it, and MsgAdapter.getItemViewType, which uses it
 * to tell the robot row from replies. Tapping a row clears its unread badge locally, then opens
 * the robot chat or the expert chat for that question.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.AskStockMsgListResponse;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AskStockNavigator;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复信息列表页面
 */
public class AskStockMsgListActivity extends SystemBasicRecyclerActivity {

    MsgAdapter adapter2;

    AskStockMsgListResponse responseData;

    int pageIndex = 1;
    int pageSize = 10;

    /**
     * View types returned by getItemViewType; itemClick compares against them to choose the chat
     * screen.
     */
    final private int viewTypeRobot = 0;
    final private int viewTypeReply = 1;
    /**
     * Either 0 or 1; it is only recalculated when page 1 loads.
     */
    int robotItemCount = 0;


    private void initView() {
        titleNameView.setText("智能诊股");
        recyclerView.setFocusableInTouchMode(false);
        adapter2 = new MsgAdapter(this);
        adapter = new LRecyclerViewAdapter(adapter2);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // 点击事件触发
        setupItemClickListener(true);
    }

    @Override
    protected void itemClick(int row) {
        // Row 0 is the robot type only while robotItemCount is 1; every other row is a reply.
        int type = adapter2.getItemViewType(row);
        // Robot and reply entries are both read as AskStockReplySrcData, since the robot entry is
        // added to the same list.
        AskStockReplyBaseData.AskStockReplySrcData srcData = (AskStockReplyBaseData.AskStockReplySrcData)adapter2.getDataList().get(row);
        //将未读消息数置0
        srcData.setUnReadCount("0");
        // The change is only local; rebinding hides the badge because the count is now "0".
        adapter2.notifyItemChanged(row);
        if(type == viewTypeRobot){
            // 跳去机器人聊天页面
            moveNextActivity(AskStockChatActivity.class,null);
        }else{
            // 跳去牛人聊天页面
            AskStockNavigator.openAskStockChat(this,srcData.getQuestionId(),srcData.getAssignId());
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
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Incremented before the request; a null response leaves it advanced.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void refreshData() {
        List<KeyValueData> keyValueDatas=new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("pageIndex",""+pageIndex));
        keyValueDatas.add(new KeyValueData("pageSize",""+pageSize));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(437);

        requestContext.setKeyValueDatas(keyValueDatas);

        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.common_recyclerview);
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 437) {
            setList();
            responseData = JsonParser.fromJson(result, AskStockMsgListResponse.class);
            // An unparsable response leaves the list, page and robot state unchanged.
            if (responseData == null) {
                return;
            }

            List dataList = new ArrayList<>();

            int dataSize = 0;

            // The robot entry is only considered on page 1, so later pages never add a second one.
            if (pageIndex == 1) {
                robotItemCount = 0;
                // Shown only when robot data exists and has a non-empty sender name.
                if (responseData.getQuestionReplyInfo() != null && responseData.getQuestionReplyInfo().getRobotData()!=null
                && !StringUtils2.isEmpty(responseData.getQuestionReplyInfo().getRobotData().getSendName())) { // 机器人
                    robotItemCount = 1;
                    dataList.add(responseData.getQuestionReplyInfo().getRobotData());

                }
            }
            //拼个人消息
            if (responseData.getQuestionReplyInfo() != null && responseData.getQuestionReplyInfo().getReplyList() != null) {
                // dataSize counts replies only, so the robot row does not count toward a full
                // page; for example, a robot plus 10 replies gives 11 rows, but dataSize is 10, so
                // the end is not set.
                dataSize = responseData.getQuestionReplyInfo().getReplyList().size();
                dataList.addAll(responseData.getQuestionReplyInfo().getReplyList());

            }

            // 判断分页
            if (dataSize < pageSize) {
                setEnd();
            }

            // 判断刷新还是加载
            if (pageIndex == 1) { // 刷新
                setStart(); // 清空之前设置的分页状态
                // Page 1 replaces the whole list, including any earlier robot row.
                adapter2.setDataList(dataList);
            } else { // 加载
                adapter2.addAll(dataList);
            }
        }
    }

    class MsgAdapter extends RecyclerListBaseAdapter{

        Context context;

        public MsgAdapter(Context ctx){
            context = ctx;
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the activity's robotItemCount, so it must be updated before setDataList
            // triggers a rebind.
            if(position == 0 && robotItemCount>0){
                return viewTypeRobot;
            }
            return viewTypeReply;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Both types inflate the same layout and holder, so they differ only in what itemClick
            // opens.
            if(viewType == viewTypeRobot){
                holder = new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_stock_msg_item,null));
            }else{
                holder = new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_stock_msg_item,null));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            AskStockReplyBaseData.AskStockReplySrcData srcData = (AskStockReplyBaseData.AskStockReplySrcData) mDataList.get(position);
            MsgViewHolder replyViewHolder = (MsgViewHolder) holder;
            StringUtils2.showImage(srcData.getUserLogoUrl(),replyViewHolder.avatarImg,4);

            String name = srcData.getSendName();
            name = name +"对此发表了观点";
            replyViewHolder.nameTv.setText(name);
            replyViewHolder.contentTv.setText(srcData.getContent());
            replyViewHolder.timeTv.setText(srcData.getAddTime());

            // 判断消息未读数
            if(StringUtils2.isEmpty(srcData.getUnReadCount())||"0".equals(srcData.getUnReadCount())){
                // The badge is hidden when the count is empty or "0", and shows the raw count
                // string otherwise.
                replyViewHolder.numTv.setVisibility(View.GONE);
            }else{
                replyViewHolder.numTv.setText(srcData.getUnReadCount());
                replyViewHolder.numTv.setVisibility(View.VISIBLE);
            }

        }
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImg;
        TextView nameTv;
        TextView contentTv;
        TextView numTv;
        TextView timeTv;
        public MsgViewHolder(View view) {
            super(view);
            avatarImg = view.findViewById(R.id.user_img);
            nameTv = view.findViewById(R.id.username_tv);
            contentTv = view.findViewById(R.id.msg_tv);
            timeTv = view.findViewById(R.id.time_tv);
            numTv = view.findViewById(R.id.msg_num_tv);
        }
    }
}
