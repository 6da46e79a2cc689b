/*
 * Shows a pull-to-refresh list of recommended fund combinations, with a tips header above the
 * rows. On create, initView binds the title bar, header and list views, and initData then attaches
 * the header and an adapter over the shared dataList. Each resume or pull-down resets page to 1
 * and queues a "getcombination" request through the base class. Replies come back through
 * updateViewData, which tells the two actions apart by the action parsed from the result text. It
 * either replaces or extends dataList, then refreshes the header tips and the adapter.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundRecommendResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import json2.ResponseParser;
import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金组合策略推荐
 */

public class FundRecommendListActivity extends SystemBasicListActivity
        implements View.OnClickListener {

    /**
     * The pull-to-refresh view found by id; listView and pullListView, used elsewhere, are not
     * declared here and so come from the base class.
     */
    private PullToRefreshListView listView3;
    private View backButton;
    private View shareButton;
    private TextView titleName;
    private TextView rightText;
    private ImageView rightImage;
    private View bottomContainer;
    /**
     * Page number read by updateViewData: 1 means replace the list and any higher value means
     * append; refreshData resets it to 1.
     */
    private int page = 1;

    private LayoutInflater inflater;
    private TextView tipsText;
    View headerView;

    /**
     * Shared with RecommendAdapter, which reads this field on every call, so reassigning it is
     * enough for the adapter to see a new list.
     */
    private List<FundRecommendResponse.RecommendData> dataList;

    private RecommendAdapter adapter;

    /**
     * Makes the header visible and attaches it to the list; initData calls this before the adapter
     * is set.
     */
    private void addHeader() {
        headerView.setVisibility(View.VISIBLE);
        listView.addHeaderView(headerView);
    }

    /**
     * Fills the header tips from the response and calls the base class setList, then notifies the
     * adapter so the rows reread dataList.
     */
    private void showResponse(FundRecommendResponse response) {

        tipsText.setText(response.getTips());

        this.headerView.setVisibility(View.VISIBLE);
        setList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses fields set by initView, so it must run after it. dataList starts empty so getCount
     * returns 0 until the first reply arrives.
     */
    private void initData() {
        titleName.setText("开户成功");
        rightText.setText("跳过");
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);

        addHeader();
        dataList = new ArrayList<FundRecommendResponse.RecommendData>();

        adapter = new RecommendAdapter();
        listView3.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);

    }

    /**
     * The header is inflated with no parent and only later added to the list by addHeader. The
     * back, share and bottom views all route to onClick in this activity, which switches on the
     * view id.
     */
    private void initView() {
        this.backButton = findViewById(R.id.fund_titleBackBtn);
        this.shareButton = findViewById(R.id.fund_titleShareBtn);
        this.titleName = (TextView) findViewById(R.id.tv_titleName);
        this.rightText = (TextView) findViewById(R.id.tv_titleRight);
        this.rightImage = (ImageView) findViewById(R.id.iv_right);
        this.bottomContainer = findViewById(R.id.bottom_container);

        inflater = LayoutInflater.from(FundRecommendListActivity.this);
        headerView = inflater.inflate(R.layout.header_fund_recommend_list,
                null);
        tipsText = (TextView) headerView.findViewById(R.id.tv_header_tips);
        this.listView3 = (PullToRefreshListView) findViewById(R.id.dataListView);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bottomContainer.setOnClickListener(this);
    }

    /**
     * Resets to the first page before requesting, so the next reply replaces the list instead of
     * appending to it.
     */
    @Override
    protected void refreshData() {
        page = 1;
        requestCombination();
    }

    /**
     * Sends no key-value parameters; the request is handed to the base class queue and its reply
     * arrives in updateViewData.
     */
    protected void requestCombination() {
        ArrayList<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(294);
        requestContext.setId("getcombination");
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Uses the same request ID, 294, as requestCombination, so the two replies are told apart only
     * by the parsed action, not by requestId.
     */
    protected void requestOpenAccount() {
        ArrayList<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(294);
        requestContext.setId("authenticationopenaccount");
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void pullDownRefresh() {

        refreshData();
    }

    /**
     * Pulling up only ends the loading state; no further page is requested.
     */
    @Override
    protected void pullUpRefresh() {

        setEnd();
    }

    /**
     * Runs after onCreate and on every return to the foreground, so the list is reloaded from page
     * 1 each time.
     */
    @Override
    protected void onResume() {

        super.onResume();
        refreshData();
    }

    /**
     * Both known actions are handled the same way. For example, page 1 with three items puts the
     * reply's list in dataList, shows the list and refreshes the header. Page 1 with no items
     * clears the list and hides it.
     */
    @Override
    protected void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);

        if ("authenticationopenaccount".equals(FundActionParser
                .parseAction(result))) {

            // Called before parsing, so the loading state also ends when the reply cannot be
            // parsed and the method returns early.
            setEnd();
            FundRecommendResponse response = ResponseParser
                    .parseFundRecommendResponse(result);
            if (response == null)
                return;

            if (response.getDataList() != null
                    && response.getDataList().size() > 0) {
                if (page == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    // Takes the reply's list itself rather than copying it, so later appends go
                    // into that list.
                    dataList = response.getDataList();
                    setStart();
                } else {
                    dataList.addAll(response.getDataList());
                }

                showResponse(response);
            } else {

                // Only the first page clears; an empty later page keeps the rows already shown.
                if (1 == page) {
                    dataList.clear();
                    pullListView.setVisibility(View.GONE);
                }

                setEnd();
            }
        } else if ("getcombination"
                .equals(FundActionParser.parseAction(result))) {

            setEnd();
            FundRecommendResponse response = ResponseParser
                    .parseFundRecommendResponse(result);
            if (response == null)
                return;

            if (response.getDataList() != null
                    && response.getDataList().size() > 0) {
                if (page == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    dataList = response.getDataList();
                    setStart();
                } else {
                    dataList.addAll(response.getDataList());
                }

                showResponse(response);
            } else {

                if (1 == page) {
                    dataList.clear();
                    pullListView.setVisibility(View.GONE);
                }

                setEnd();
            }
        } else {

            // For any other action, page is stepped back by one but never below 1.
            if (page > 1) {
                page--;
            }
        }
    }

    class RecommendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list, reporting zero rows.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view = null;
            // A new row is inflated once and its children are cached in a ViewHolder kept as the
            // view's tag; recycled rows reuse that holder without new lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_fund_recommend_list, null);
                viewHolder.spaceLine = view.findViewById(R.id.space_line);
                viewHolder.btnRight = view.findViewById(R.id.btn_right);
                viewHolder.avatar = (ImageView) view
                        .findViewById(R.id.iv_avatar);
                viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.btnRightText = (TextView) view
                        .findViewById(R.id.tv_btn_right);
                viewHolder.tips1 = (TextView) view.findViewById(R.id.tv_tips1);
                viewHolder.tips2 = (TextView) view.findViewById(R.id.tv_tips2);
                viewHolder.tabTitle1 = (TextView) view.findViewById(R.id.tv_tab_title1);
                viewHolder.tabTitle2 = (TextView) view.findViewById(R.id.tv_tab_title2);
                viewHolder.tabTitle3 = (TextView) view.findViewById(R.id.tv_tab_title3);
                viewHolder.tab1 = (TextView) view.findViewById(R.id.tv_tab1);
                viewHolder.tab2 = (TextView) view.findViewById(R.id.tv_tab2);
                viewHolder.tab3 = (TextView) view.findViewById(R.id.tv_tab3);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // The top row hides its spacer, and every other row shows it, because recycled views
            // keep whatever visibility they last had.
            if (0 == position) {
                viewHolder.spaceLine.setVisibility(View.GONE);
            } else {
                viewHolder.spaceLine.setVisibility(View.VISIBLE);
            }

            // Loads the item's yield image into the avatar, with the user_male drawable as the
            // placeholder.
            StringUtils2.loadImage(dataList.get(position).getYieldUrl(),
                    viewHolder.avatar, R.drawable.user_male);

            viewHolder.title.setText(dataList.get(position).getName());
            viewHolder.tab1.setTextColor(QuoteFormatter
                    .getPercentSignColor("15%"));

            // A new listener is set on each bind because rows are recycled. Every row's button
            // sends the same open-account request, whatever its position.
            viewHolder.btnRightText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    requestOpenAccount();
                }
            });

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            return view;
        }
    }

    /**
     * Holds the child views of one list row so getView can skip repeated findViewById calls.
     */
    class ViewHolder {
        View spaceLine;
        TextView title;
        ImageView avatar;
        View btnRight;
        TextView btnRightText;
        TextView tips1;
        TextView tips2;
        TextView tab1;
        TextView tab2;
        TextView tab3;
        TextView tabTitle1;
        TextView tabTitle2;
        TextView tabTitle3;

    }

    /**
     * The bottom container sends the open-account request. The share button opens the real-trading
     * home for the current user id and then closes this screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;

            case R.id.bottom_container:
                requestOpenAccount();
                break;
            case R.id.fund_titleShareBtn:

                FundNavigator.openRealHome("基金实盘交易", UserSession.getUserId());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * initView must come before initData, which uses the views it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    /**
     * Supplies the content view whose ids initView and the list lookups rely on.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_recommend_list);
    }

    @Override
    protected void itemClick(int position) {
    }

    /**
     * Sets RESULT_CANCELED with an empty intent before finishing, so a caller that started this
     * screen for a result sees it as cancelled.
     */
    @Override
    protected void goBack() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        this.finish();
        super.goBack();
    }

}
