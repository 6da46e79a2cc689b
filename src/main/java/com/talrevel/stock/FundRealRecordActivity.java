/*
 * Shows a paged, pull-to-refresh list of fund transaction records, with up to three tabs, and lets
 * the user cancel a pending record after entering a trade password. Record requests are queued
 * through addRequestToRequestCache, and each reply comes back into updateViewData, which picks its
 * branch from the action that FundActionParser reads out of the raw result. Paging state lives in
 * pageNumber and the shared list, which RecordAdapter reads directly. A cancel starts when a row's
 * operate button stores its position in revokeNum and opens the password dialog with the handler.
 * RecordHandler then gets the password as message 2, sends the revoke request, and a successful
 * reply reloads page 1.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevel.stock.R;
import app.color.QuoteFormatter;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundRealRecordResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import json2.ResponseParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FundRealRecordActivity extends SystemBasicListActivity implements View.OnClickListener {

    /**
     * Copied from initRequest.getType() in initData. Value 1 hides the tabs and requests
     * getgroupremark without a tab argument; every other value shows the tabs and sends currentTab
     * with getdealremark.
     */
    private int requestType;
    private LayoutInflater inflater;
    private TextView title_tv;
    private TextView noFoundText;
    private View no_found;
    private View fund_titleBackBtn;
    private TextView btnLeft;
    private TextView btnMiddle;
    private TextView btnRight;
    private View fund_titleShareBtn;
    private View leftBtn;
    private View middleBtn;
    private View rightBtn;
    private View tabContainer;
    /**
     * Shared between response handling and RecordAdapter. It is replaced by a page-1 result,
     * appended to by later pages, and read by RecordHandler at index revokeNum.
     */
    private List<FundRealCompoundData> list;
    private RecordAdapter adapter;
    /**
     * One-based page index. refreshData resets it to 1, pullUpRefresh raises it before requesting,
     * and a reply with an unrecognised action lowers it again.
     */
    private int pageNumber = 1;
    //点击Tab后置1，onResume时重置
    private int tabClicked;
    //当前选中的Tab，1为左，2为中，3为右（分红）
    private int currentTab = 1;
    //撤单密码
    private String revokePassword;
    // 标记请求列表中第几个撤单
    private int revokeNum = 0;

    /**
     * Goes through refreshData, so a pull-down always reloads the current tab from page 1 instead
     * of refetching the loaded pages.
     */
    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * The counter moves before the request goes out. An empty later page leaves it advanced and
     * only calls setEnd.
     */
    @Override
    protected void pullUpRefresh() {
        pageNumber++;
        requestFundDealRemark();
    }

    /**
     * Left empty because each row view sets its own click listener in getView.
     */
    @Override
    protected void itemClick(final int position) {

    }

    /**
     * initView must run before initData, because initData writes to title_tv, tabContainer and the
     * tab views; the first request is sent only after the adapter exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }


    /**
     * Clearing the flag here means a reload that was not started by a tab click will not scroll
     * the list back to the top in refreshList.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tabClicked = 0;
    }

    /**
     * Starting at page 1 makes the next record reply replace the list instead of appending to it.
     */
    @Override
    protected void refreshData() {

        pageNumber = 1;
        requestFundDealRemark();
    }


    /**
     * Runs for every reply from queued requests. The action parsed from the raw result chooses
     * between the revoke branch, the record branch and a fallback branch. A revoke reply that
     * cannot be parsed is dropped without any UI change.
     */
    @Override
    protected void updateViewData(final int requestId, final String result) {

        if ("revoke".equals(FundActionParser.parseAction(result))) {
            FundBaseResponse response = ResponseParser.parseFundDelegateCancelResponse(result);
            if (response == null) {
                return;
            }

            // Result 1 counts as success. The reload from page 1 fetches fresh status names and
            // isrevoke flags for the whole list.
            if (response.getResult() == 1) {//撤单成功
                ToastTool.showToast(response.getMessage());
                refreshData();
            } else {//撤单失败
                // The message text must match exactly. onConfirm sends message 4, which
                // RecordHandler turns into opening ForgetTradePwdActivity; onCancel opens the
                // password dialog again with the same handler, so a new password comes back as
                // message 2 against the same revokeNum.
                if ("交易密码错误！".equals(response.getMessage())) {
                    new FundConfirmDialog(this, "提示", response.getMessage(), "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onCancel() {
                            FundNavigator.showPayPwdDialog(FundRealRecordActivity.this.handler);
                        }
                    }).show();
                } else {
                    // Any other failure message is shown as-is in a plain dialog.
                    CustomDialog dialog = new CustomDialog(FundRealRecordActivity.this, 0, null, false, "",
                            response.getMessage());
                    dialog.show();
                }
            }
        } else if ("getdealremark".equals(FundActionParser.parseAction(result))
                || "getgroupremark".equals(FundActionParser.parseAction(result))) {
            // Starts empty so that a reply whose type matches none of the branches below falls
            // into the no-data path.
            List<FundRealCompoundData> records = new ArrayList<>();
            FundRealRecordResponse response = ResponseParser.parseFundRealRecordResponse(result);
            // An unparseable record reply swaps the list for the empty-state view but leaves list
            // and pageNumber as they were.
            if (response == null) {
                pullListView.setVisibility(View.GONE);
                no_found.setVisibility(View.VISIBLE);
                return;
            }

            // A reply is applied only if its type string equals the current tab. For example, with
            // currentTab 2 only a type of "2" is accepted, so a late reply for a tab the user has
            // already left is ignored.
            if (("" + currentTab).equals(response.getType(requestType))) {

                if ("1".equals(response.getType(requestType))) {
                    records = response.getRecordList();
                } else if ("2".equals(response.getType(requestType))) {
                    records = response.getRecordList();
                } else if ("3".equals(response.getType(requestType))) {
                    records = response.getRecordList();
                }

                // With data on page 1, the list object is replaced and load-more is re-enabled
                // through setStart; later pages are appended to the existing list.
                if (records != null && records.size() > 0) {
                    if (pageNumber == 1) {
                        pullListView.setVisibility(View.VISIBLE);
                        no_found.setVisibility(View.GONE);
                        list = records;
                        setStart();
                    } else {
                        list.addAll(records);
                    }
                    refreshList(pageNumber);
                } else {
                    // An empty page 1 clears the list and shows the empty state. An empty later
                    // page keeps the rows already shown. Both cases stop further load-more with
                    // setEnd.
                    if (pageNumber == 1) {
                        list.clear();
                        pullListView.setVisibility(View.GONE);
                        no_found.setVisibility(View.VISIBLE);
                    }
                    setEnd();
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any other action, such as an error reply, moves the page back one step so the next
            // pull-up asks for the same page again. For example, 3 becomes 2 and the next pull-up
            // asks for 3 again. It never goes below 1.
            if (pageNumber > 1) {
                pageNumber--;
            }
        }
    }

    /**
     * Scrolls to the top only when page 1 was loaded after a tab click, so appending a later page
     * keeps the scroll position.
     */
    private void refreshList(final int pageNumber2) {

        setList();
        adapter.notifyDataSetChanged();
        if (pageNumber2 == 1 && tabClicked == 1) {
            listView.smoothScrollToPosition(0);
        }

    }

    /**
     * requestType 2 shows the tabs, requestType 1 hides them, and any other value shows them.
     * updateTabs highlights the starting tab, which is 1. The list must exist before the adapter
     * is set, because getCount reads it.
     */
    private void initData() {

        int tempRequestType = initRequest.getType();
        this.requestType = tempRequestType;
        if (requestType == 2) {
            title_tv.setText("定投记录");
            tabContainer.setVisibility(View.VISIBLE);
        } else if (requestType == 1) {
            title_tv.setText("交易记录");
            tabContainer.setVisibility(View.GONE);
        } else {
            title_tv.setText("交易记录");
            tabContainer.setVisibility(View.VISIBLE);
        }
        fund_titleShareBtn.setVisibility(View.GONE);

        updateTabs(currentTab);

        list = new ArrayList<>();
        //取消listview的分隔线
        listView.setDivider(null);
        adapter = new RecordAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }

    /**
     * Finds and wires the title, empty-state and tab views. Every clickable view goes to this
     * activity's onClick.
     */
    private void initView() {

        fund_titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        fund_titleShareBtn = findViewById(R.id.fund_titleShareBtn);

        title_tv = (TextView) findViewById(R.id.tv_titleName);
        noFoundText = (TextView) findViewById(R.id.tv_no_found);
        inflater = LayoutInflater.from(this);
        no_found = findViewById(R.id.no_found_container);

        btnLeft = (TextView) findViewById(R.id.btn_left);
        btnRight = (TextView) findViewById(R.id.btn_right);
        btnMiddle = (TextView) findViewById(R.id.btn_middle);

        tabContainer = findViewById(R.id.tab_container);
        leftBtn = findViewById(R.id.btn_left_line);
        rightBtn = findViewById(R.id.btn_right_line);
        middleBtn = findViewById(R.id.btn_middle_line);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnMiddle.setOnClickListener(this);

        fund_titleBackBtn.setOnClickListener(this);
        fund_titleShareBtn.setOnClickListener(this);

        // Load-more starts switched off; setStart turns it on only after a non-empty page 1
        // arrives.
        setEnd();

    }

    /**
     * tabClicked is set on every click, including the back button, before the switch decides what
     * to do.
     */
    @Override
    public void onClick(final View v) {

        tabClicked = 1;

        switch (v.getId()) {

            case R.id.fund_titleBackBtn:
                finish();
                break;
            // Each tab case acts only when the tab actually changes. Clearing the list and
            // notifying the adapter before the reload stops rows from the old tab showing under
            // the new tab while the request is pending.
            case R.id.btn_left:
                if (currentTab != 1) {
                    currentTab = 1;
                    updateTabs(1);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshData();
                }
                break;
            case R.id.btn_right:
                if (currentTab != 3) {
                    currentTab = 3;
                    updateTabs(3);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshData();
                }
                break;

            case R.id.btn_middle:
                if (currentTab != 2) {
                    currentTab = 2;
                    updateTabs(2);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshData();
                }
                break;
        }

    }

    /**
     * Shows the list and hides the empty state first, so a tab switch never leaves the previous
     * tab's empty message on screen. It then highlights the chosen tab's text and underline and
     * dims the other two. The right tab gets its own empty-state text. An index outside 1 to 3
     * changes only the visibility.
     */
    private void updateTabs(final int index) {

        pullListView.setVisibility(View.VISIBLE);
        no_found.setVisibility(View.GONE);
        switch (index) {
            case 1:
                noFoundText.setText("暂时没有交易记录");
                leftBtn.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnLeft.setTextColor(getResColor(R.color.color_fund_quote_txt));
                middleBtn.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnMiddle.setTextColor(getResColor(R.color.color_second_text));
                rightBtn.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnRight.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 2:
                noFoundText.setText("暂时没有交易记录");
                leftBtn.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnLeft.setTextColor(getResColor(R.color.color_second_text));
                middleBtn.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnMiddle.setTextColor(getResColor(R.color.color_fund_quote_txt));
                rightBtn.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnRight.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 3:
                noFoundText.setText("暂无分红记录");
                leftBtn.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnLeft.setTextColor(getResColor(R.color.color_second_text));
                middleBtn.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnMiddle.setTextColor(getResColor(R.color.color_second_text));
                rightBtn.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnRight.setTextColor(getResColor(R.color.color_fund_quote_txt));
                break;
        }
    }

    /**
     * 交易记录或者定投记录请求
     */
    private void requestFundDealRemark() {

        // Parameters are positional, all under the same key. requestType 1 sends the page size
        // "20" then the page number; other types send the tab first, so tab 2, page 3 gives "2",
        // "20", "3".
        List<KeyValueData> params = new ArrayList<>();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        if (requestType == 1) {
            //合买交易记录/getgroupremark
            params.add(new KeyValueData("item", "20"));
            params.add(new KeyValueData("item", pageNumber + ""));
            requestContext.setRequestID(342);
            // These id strings match the action names that updateViewData checks for.
            requestContext.setId("getgroupremark");
        } else if (requestType == 2) {
            //定投交易记录/getdealremark
            params.add(new KeyValueData("item", currentTab + ""));
            params.add(new KeyValueData("item", "20"));
            params.add(new KeyValueData("item", pageNumber + ""));
            requestContext.setRequestID(307);
            requestContext.setId("getdealremark");
        } else {
            //普通交易记录/getdealremark
            params.add(new KeyValueData("item", currentTab + ""));
            params.add(new KeyValueData("item", "20"));
            params.add(new KeyValueData("item", pageNumber + ""));
            requestContext.setRequestID(307);
            requestContext.setId("getdealremark");
        }

        requestContext.setKeyValueDatas(params);
        // The request is only queued here; its result is delivered later to updateViewData.
        addRequestToRequestCache(requestContext);

    }

    /**
     * Sends the record's serial number first and then the password, in that order. The id "revoke"
     * matches the action that updateViewData handles in its first branch.
     */
    private void requestRevoke(final SystemBasicActivity activity, final String serialNo, final String pwd) {

        List<KeyValueData> revokePar = new ArrayList<>();
        revokePar.add(new KeyValueData("item", serialNo));
        revokePar.add(new KeyValueData("item", pwd));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(298);
        requestContext.setId("revoke");
        requestContext.setKeyValueDatas(revokePar);
        activity.addRequestToRequestCache(requestContext);

    }

    /**
     * This is the instance handed to FundNavigator.showPayPwdDialog; the password dialog sends its
     * result to it.
     */
    private final Handler handler = new RecordHandler(this);

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. A message that arrives after the activity has been collected is ignored.
     */
    private static class RecordHandler extends Handler {

        private WeakReference<FundRealRecordActivity> activityRef;

        public RecordHandler(final FundRealRecordActivity activity) {

            this.activityRef = new WeakReference<FundRealRecordActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {

            final FundRealRecordActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message 2 carries the password String in obj. The serial number is read from the row
            // at revokeNum in list as the list stands when the message is handled.
            switch (msg.what) {
                case 2://收到交易密码后撤单
                    activity.revokePassword = (String) msg.obj;
                    activity.requestRevoke(activity, activity.list.get(activity.revokeNum).getAppsheetserialno(),
                            activity.revokePassword);
                    break;
                case 4://忘记密码

                    // Message 4 opens the forgot-password screen with no extras.
                    activity.moveNextActivity(ForgetTradePwdActivity.class, null);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * An inner class that reads the activity's list field each time, so a list replaced in
     * updateViewData is shown on the next notifyDataSetChanged without resetting the adapter.
     */
    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Returns 0 while list is null, which keeps the ListView empty before initData has
            // run.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(final int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(final int position) {

            // Row ids are positions, so they change whenever rows are added or removed.
            return position;
        }

        /**
         * Reuses recycled rows through TradeRecordViewHolder and then sets every field from the
         * record at position. Because of that, any view state not set here stays as the recycled
         * row left it.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {


            View view;
            TradeRecordViewHolder holder;
            if (convertView == null) {
                holder = new TradeRecordViewHolder();
                // Inflating without a parent means the item layout's root layout parameters are
                // not applied.
                view = inflater.inflate(R.layout.item_fund_trade_record, null);
                holder.container = view.findViewById(R.id.trans_container);
                holder.anchorBlank = view.findViewById(R.id.anchor_blank);
                holder.anchorBlankLine = view.findViewById(R.id.anchor_blank_line);
                holder.anchorLine = view.findViewById(R.id.anchor_line);
                holder.contentContainer = view.findViewById(R.id.content_container);
                holder.titleTips = (TextView) view.findViewById(R.id.tv_title_tips);
                holder.title = (TextView) view.findViewById(R.id.tv_title);
                holder.titleTrans = (TextView) view.findViewById(R.id.tv_title_trans);
                holder.operateButton = view.findViewById(R.id.btn_operate);
                holder.operateText = (TextView) view.findViewById(R.id.tv_operate);
                holder.moneyText = (TextView) view.findViewById(R.id.tv_money);
                holder.timeText = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TradeRecordViewHolder) view.getTag();
            }
            // Only the first row shows the top blank spacer and its line; every other row shows
            // the connecting line that links it to the row above.
            if (position == 0) {
                holder.anchorBlank.setVisibility(View.VISIBLE);
                holder.anchorBlankLine.setVisibility(View.VISIBLE);
                holder.anchorLine.setVisibility(View.GONE);
            } else {
                holder.anchorBlank.setVisibility(View.GONE);
                holder.anchorBlankLine.setVisibility(View.GONE);
                holder.anchorLine.setVisibility(View.VISIBLE);
            }
            holder.title.setText(list.get(position).getFundname());
            holder.titleTips.setText(list.get(position).getTypename());
            holder.titleTrans.setText(list.get(position).getTarfundname());
            // A record whose isrevoke is "1" gets the cancel button in place of status text. For
            // the others, only the four listed status names set a text color; any other status
            // keeps the color from the row's previous use.
            if ("1".equals(list.get(position).getIsrevoke())) {
                holder.operateButton.setVisibility(View.VISIBLE);
                holder.operateText.setVisibility(View.GONE);
            } else {
                holder.operateButton.setVisibility(View.GONE);
                holder.operateText.setVisibility(View.VISIBLE);
                holder.operateText.setText(list.get(position).getStatusname());
                if ("确认成功".equals(list.get(position).getStatusname())) {
                    holder.operateText.setTextColor(getResColor(R.color.color_first_text));
                } else if ("已撤单".equals(list.get(position).getStatusname())) {
                    holder.operateText.setTextColor(getResColor(R.color.color_second_text));
                } else if ("撤单成功".equals(list.get(position).getStatusname())) {
                    holder.operateText.setTextColor(getResColor(R.color.color_second_text));
                } else if ("待成交".equals(list.get(position).getStatusname())) {
                    holder.operateText.setTextColor(getResColor(R.color.color_fund_quote_txt));
                }
            }

            // Tab 3 uses a plain white background without the click selector, since its rows have
            // no click action. The tip color set here is replaced by the type-name block below.
            if (currentTab == 1) {
                holder.contentContainer.setBackgroundResource(R.drawable.functionselector);
                holder.timeText.setText(list.get(position).getDealtime());
                holder.moneyText.setText(list.get(position).getDealv());
            } else if (currentTab == 2) {
                holder.contentContainer.setBackgroundResource(R.drawable.functionselector);
                holder.timeText.setText(list.get(position).getDealtime());
                holder.moneyText.setText(list.get(position).getDealv());
            } else if (currentTab == 3) {
                holder.contentContainer.setBackgroundColor(getResColor(R.color.color_white));
                holder.timeText.setText(list.get(position).getDealtime());
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_f23030));
                holder.moneyText.setText(list.get(position).getDealv());
            }

            // Picks the tip background from the exact type name. Any unlisted type name gets the
            // same red as a buy.
            if ("买入".equals(list.get(position).getTypename())) {
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_f23030));
            } else if ("卖出".equals(list.get(position).getTypename())) {
                holder.titleTips.setBackgroundColor(getResColor(R.color.fund_operate_blue));
            } else if ("申购".equals(list.get(position).getTypename()) ||
                    "认购".equals(list.get(position).getTypename())) {
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_f23030));
            } else if ("赎回".equals(list.get(position).getTypename())) {
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_5c8ae6));
            } else if ("超级转换".equals(list.get(position).getTypename())) {
                holder.titleTips.setBackgroundColor(getResColor(R.color.fund_operate_yellow));
            } else if ("转换".equals(list.get(position).getTypename())) {
                holder.titleTips.setBackgroundColor(getResColor(R.color.fund_operate_yellow));
            } else if ("分红".equals(list.get(position).getTypename())) {
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_f23030));
            } else {
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_f23030));
            }

            // Each check reads the text as it currently is. A unit present in the amount is
            // resized to 15 through applyAbsoluteSizeSpan, so a value like "100.00元" keeps its
            // number at normal size.
            if (holder.moneyText.getText().toString().contains("份")) {
                holder.moneyText.setText(QuoteFormatter.applyAbsoluteSizeSpan(holder.moneyText.getText().toString(), "份",
                        15));
            }
            if (holder.moneyText.getText().toString().contains("元")) {
                holder.moneyText.setText(QuoteFormatter.applyAbsoluteSizeSpan(holder.moneyText.getText().toString(), "元",
                        15));
            }


            // The check is a substring match, so both "转换" and "超级转换" show the target-fund
            // container.
            if (holder.titleTips.getText().toString().contains("转换")) {
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.container.setVisibility(View.GONE);
            }

            // The position is stored on the button so the listener can read it back. revokeNum is
            // set before the password dialog opens, and the password then returns to RecordHandler
            // as message 2.
            holder.operateButton.setTag(position);
            holder.operateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    //此处为撤单，记录要撤单的位置
                    revokeNum = (int) v.getTag();
                    FundNavigator.showPayPwdDialog(handler);
                }
            });

            // Opens the record's detail only on tabs 1 and 2; tab 3 rows do nothing. requestType 1
            // passes the whole record to openUniteDetail; other types pass the serial number to
            // openRecordDetailForResult.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    ActivityRequestContext requestContext = new ActivityRequestContext();

                    if (currentTab == 1) {

                        requestContext.setId(list.get(position).getAppsheetserialno());
                        // On tab 1 the mode passed on is 1 for a cancellable record and 0
                        // otherwise.
                        if ("1".equals(list.get(position).getIsrevoke())) {

                            if (requestType == 1) {
                                FundNavigator.openUniteDetail(list.get(position), 1);
                            } else {
                                FundNavigator.openRecordDetailForResult(list.get(position).getAppsheetserialno(),
                                        1, 1);
                            }
                        } else {
                            if (requestType == 1) {
                                FundNavigator.openUniteDetail(list.get(position), 0);
                            } else {
                                FundNavigator.openRecordDetailForResult(list.get(position).getAppsheetserialno(),
                                        0, 1);
                            }
                        }
                    } else if (currentTab == 2) {

                        // On tab 2 either cancelled status name gives mode 3, and the other
                        // records give mode 0. In the openRecordDetailForResult calls, the last
                        // argument is 1 for cancelled records and 3 for the others.
                        if ("已撤单".equals(list.get(position).getStatusname()) ||
                                "撤单成功".equals(list.get(position).getStatusname())) {
                            if (requestType == 1) {
                                FundNavigator.openUniteDetail(list.get(position), 3);
                            } else {
                                FundNavigator.openRecordDetailForResult(list.get(position).getAppsheetserialno(),
                                        3, 1);
                            }
                        } else {
                            if (requestType == 1) {
                                FundNavigator.openUniteDetail(list.get(position), 0);
                            } else {
                                FundNavigator.openRecordDetailForResult(list.get(position).getAppsheetserialno(),
                                        0, 3);
                            }

                        }
                    }
                }
            });
            return view;
        }


    }

    /**
     * Supplies the content view for the base list activity.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_trade_record);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 1007:
                // Only request 1007 returning OK triggers a reload from page 1.
                if (resultCode == Activity.RESULT_OK) {
                    refreshData();
                }
                break;
        }
    }

    /**
     * Only passes through to the superclass.
     */
    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Holds the row's views after the first lookup. It is stored as the row's tag, so a recycled
     * row skips findViewById.
     */
    class TradeRecordViewHolder {

        View container;
        View anchorBlank;
        View anchorBlankLine;
        View anchorLine;
        View contentContainer;
        TextView titleTips;
        TextView title;
        TextView titleTrans;
        View operateButton;
        TextView operateText;
        TextView moneyText;
        TextView timeText;
    }
}
