/*
 * Shows paged notice messages for the relation id passed in initRequest and groups the rows under
 * per-day header labels. refreshData queues request 273 with pageIndex, relationId and
 * messageType. updateViewData parses the reply with MessageParser and either replaces messageList
 * on page 1 or appends to it. Either path then recomputes which rows start a new day through
 * markTimeVisibility and switches between the list and the empty layout. When relationId is "11",
 * the screen also shows a settings button and per-row quick-setting areas that open the stock
 * alert screen. Tapping a row follows the message's LinkfyData to a stock page or a news page.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.MessageParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.entity.LinkfyData;
import com.talrevel.stock.data.entity.MessageData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 - 公告
 *
 */

public class MsgNoticeActivity extends SystemBasicListActivity implements View.OnClickListener {

    /**
     * Stays null until the first reply and is replaced on page 1. getCount treats null as an empty
     * list.
     */
    private List<MessageData> messageList;
    private LayoutInflater inflater;

    private NoticeListAdapter adapter;
    /**
     * Only pullDownRefresh resets this and only pullUpRefresh raises it. refreshData sends
     * whatever value it currently holds.
     */
    private int pageIndex = 1;
    private RelativeLayout emptyLayout3;
    private TextView emptyText;

    //关联的id
    private String relationId;
    // 请求的消息类型
    private int messageType = 3;

    /**
     * 打开快捷设置
     *
     */
    private void openStockAlert(LinkfyData linkfy) {
        // When UserSession.checkLoginOrBind returns true, the method stops without opening the
        // alert screen.
        if (UserSession.checkLoginOrBind(this)) {
            return;
        }
        String innerCode = linkfy.getInnerCode();
        String code = linkfy.getStockCode();
        String name = linkfy.getStockName();
        int marketType = linkfy.getMarket();
        // The market is passed on as its decimal string, together with the link's inner code,
        // stock code and name.
        moveNextActivity(AlertStockActivity.class, ActivityRequestFactory.newStockRequest(-1, innerCode, code, name, marketType + ""));
    }


    //刷新空页面数据
    private void refreshEmptyView() {
        // A null or empty messageList hides the pull list and shows the empty layout. Any rows at
        // all reverse this.
        if (messageList == null || messageList.size() == 0) {
            emptyLayout3.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
        } else {
            emptyLayout3.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * desc:标记列表中item的显示时间
     *
     */
    private List<MessageData> markTimeVisibility(List<MessageData> list) {
        // Marks the first message of each calendar day so the adapter shows a date header above
        // it. A time such as "X 09:15" loses its whitespace-and-clock suffix and becomes "X",
        // which is then compared with the last day seen.
        if (list == null || list.size() < 1) {
            return list;
        }
        String lastDate = "";
        if (!StringUtils2.isEmpty(list.get(0).getGetTime())) {
            lastDate = list.get(0).getGetTime().replaceAll("\\s+\\d+:\\d+", "");
        }
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtils2.isEmpty(list.get(i).getGetTime())) {
                // Trace with times "A 09:15", "A 11:00", "B 08:00": items 0 and 1 match A and get
                // false, item 2 differs and gets true, and lastDate becomes B. Items with an empty
                // time are skipped and keep their earlier flag.
                if (lastDate.equals(list.get(i).getGetTime().replaceAll("\\s+\\d+:\\d+", ""))) {
                    list.get(i).setShowTime(false);
                } else {
                    lastDate = list.get(i).getGetTime().replaceAll("\\s+\\d+:\\d+", "");
                    list.get(i).setShowTime(true);
                }
            }
        }
        // The first row always gets a header, whatever the loop decided.
        list.get(0).setShowTime(true);
        return list;
    }

    private void initData() {
        emptyLayout3 = (RelativeLayout) findViewById(R.id.emptyLayout);
        emptyText = (TextView) findViewById(R.id.emptytext);


        // Without initRequest, the title stays unset and relationId stays null, so the "11"
        // branches below and in the adapter never apply.
        if (this.initRequest != null) {
            titleNameView.setText(initRequest.getTitle());
            relationId = initRequest.getRelationId();
        }
        titleRefreshBtn.setVisibility(View.GONE);

        emptyText.setText("暂无公告");
        // Relation "11" turns on the settings button and changes the empty text. The adapter
        // checks the same value to show quick-setting areas.
        if ("11".equals(relationId)) {
            settingsBtn.setVisibility(View.VISIBLE);
            emptyText.setText("暂无提醒");
        }

        inflater = LayoutInflater.from(this);
        // The divider height and the top padding are both 20 pixels, so the first row has the same
        // gap above it as the rows between.
        listView.setDivider(this.getBasicDrawable(R.drawable.divider_color));
        listView.setPadding(0, 20, 0, 0);
        listView.setDividerHeight(20);
        adapter = new NoticeListAdapter();
        listView.setAdapter(adapter);
    }

    //点击和事件处理
    private void setEvent() {
        // The listener is attached even when the button stays hidden. It only fires when relation
        // "11" made the button visible.
        settingsBtn.setOnClickListener(this);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settingsBtn) {
            moveNextActivity(UserAlertListActivity.class, null);
        }
    }

    /**
     * Status bar setup runs before initData, and initData must run before setEvent and refreshData
     * because both use views and the adapter that it prepares.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initData();
        setEvent();
        // 请求列表
        refreshData();
    }


    /**
     * On first load pageIndex is still 1, so the reply goes to the replace branch of
     * updateViewData.
     */
    @Override
    protected void refreshData() {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(273);
        request.setCurPage(pageIndex);
        request.setRelationId(relationId);
        //消息的类型
        request.setType(messageType);
        addRequestToRequestCache(request);
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        refreshData();
    }

    /**
     * The page number is raised before the request, so updateViewData sees a value above 1 and
     * appends.
     */
    @Override
    protected void pullUpRefresh() {
        pageIndex++;
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.base_listview);
    }

    @Override
    protected void updateViewData(int requestID, String value) {
        // The base class handles the reply before this subclass filters for request id 273.
        super.updateViewData(requestID, value);
        if (requestID == 273) {
            List<MessageData> list = MessageParser.parseMessageList(value);
            if (pageIndex > 1) {
                addMsgList(list);
            } else {
                // A fresh first page turns pull-up loading back on, in case an earlier empty page
                // had ended it.
                setStart();
                setMsgList(list);
            }
            // The empty view is updated before the end check, so an empty first page shows the
            // empty layout and also ends paging.
            refreshEmptyView();
            if (list == null || list.size() <= 0) {
                setEnd();
            }
        }
    }

    /**
     * A null list is allowed: markTimeVisibility returns it unchanged and getCount then reports
     * zero rows.
     */
    public void setMsgList(List<MessageData> messageList) {
        this.messageList = messageList;
        this.messageList = markTimeVisibility(this.messageList);
        adapter.notifyDataSetChanged();
        setList();
    }

    /**
     * A null page counts as empty. The whole list is marked again because an appended page can
     * continue the day that ended the previous page, and that day then needs no second header.
     */
    public void addMsgList(List<MessageData> messages) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        this.messageList.addAll(messages);

        this.messageList = markTimeVisibility(this.messageList);
        adapter.notifyDataSetChanged();
        setList();
    }

    /**
     * Holds the child views of one recycled notice row, stored in the row's tag.
     */
    private class NoticeItemHolder {
        RelativeLayout contentLayout;
        TextView timeText;
        TextView titleText;
        TextView contentText;
        RelativeLayout quickSettingLayout;
        RelativeLayout splitLayout;
        TextView splitTimeText;

        TextView titleTipText;
    }

    private class NoticeListAdapter extends BaseAdapter {
        /**
         * A single holder field is shared by all getView calls. Each call assigns it before use,
         * so it only ever refers to the row currently being bound.
         */
        NoticeItemHolder holder;

        @Override
        public int getCount() {
            if (messageList != null) {
                return messageList.size();
            }
            return 0;
        }

        /**
         * Returns no item and id 0 for every position. Rows are read from messageList directly
         * inside getView.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its holder filled only when no recycled view is available.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_msg_remind, null);
                holder = new NoticeItemHolder();

                holder.quickSettingLayout = (RelativeLayout) convertView.findViewById(R.id.fastSettingLayout);
                holder.contentText = (TextView) convertView.findViewById(R.id.remindText);
                holder.timeText = (TextView) convertView.findViewById(R.id.remindTime);
                holder.titleText = (TextView) convertView.findViewById(R.id.remindTitle);

                holder.titleTipText = (TextView) convertView.findViewById(R.id.remindTitleTip);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
                holder.splitLayout = (RelativeLayout) convertView.findViewById(R.id.splitLayout);
                holder.splitTimeText = (TextView) convertView.findViewById(R.id.tvSplitTime);
                convertView.setTag(holder);
            } else {
                holder = (NoticeItemHolder) convertView.getTag();
            }
            // For a null message, the row keeps whatever content its recycled view last showed.
            final MessageData message = messageList.get(position);
            if (message != null) {
                holder.titleText.setText(message.getTitle());
                holder.timeText.setText(message.getGetTime());
                holder.contentText.setText(message.getMsgContent());

                // Only rows that markTimeVisibility flagged show the day header. Its label is the
                // same time string with the clock suffix removed.
                if (!message.isShowTime()) {
                    holder.splitLayout.setVisibility(View.GONE);
                    holder.splitTimeText.setVisibility(View.GONE);
                } else {
                    holder.splitLayout.setVisibility(View.VISIBLE);
                    holder.splitTimeText.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(message.getGetTime())) {
                        holder.splitTimeText.setText(message.getGetTime().replaceAll("\\s+\\d+:\\d+", ""));
                    }
                }

                //关联的是提醒，打开快速设置
                if ("11".equals(relationId)) {
                    // Under relation "11", the quick-setting area appears only for messages whose
                    // quickSetting value equals 1.
                    if (message.getQuickSetting() == 1) {
                        holder.quickSettingLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.quickSettingLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The title tip is hidden only for relations other than "11". Under "11" its
                    // visibility is left as the layout or a recycled row set it.
                    holder.titleTipText.setVisibility(View.GONE);
                    holder.quickSettingLayout.setVisibility(View.GONE);
                }

                //点击事件
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Link type 0 opens a stock or fund page, with the market converted
                        // through StockMarketUtils. Type 1 opens a news page only when the URL is
                        // non-empty. A null link or any other type does nothing.
                        LinkfyData linkfy = message.getLinkfy();
                        if (linkfy != null) {
                            int type = linkfy.getLinkifyType();
                            if (type == 0) {
                                int marketType = linkfy.getMarket();
                                int marketAbbr = StockMarketUtils.getStockTypeCode(marketType + "");
                                AppNavigator.openFundOrStock(marketAbbr,
                                        linkfy.getInnerCode(),
                                        linkfy.getStockCode(),
                                        linkfy.getStockName(),
                                        marketType + "");
                            } else if (1 == type && !StringUtils2.isEmpty(linkfy.getUrl())) {
                                // The message title becomes the news title, and the screen's title
                                // from initRequest is passed along, or an empty string if
                                // initRequest is null.
                                AppNavigator.openNewsContentWithTime("", message.getTitle(), 0,
                                        linkfy.getUrl(),
                                        initRequest != null ? initRequest.getTitle() : "",
                                        "");
                            }
                        }
                    }
                });

                // Relation "11" is checked again on click, and a message without a link opens
                // nothing.
                holder.quickSettingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("11".equals(relationId)) {
                            LinkfyData linkfy = message.getLinkfy();
                            if (linkfy != null) {
                                openStockAlert(linkfy);
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
