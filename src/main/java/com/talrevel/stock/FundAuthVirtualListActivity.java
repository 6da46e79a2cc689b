/*
 * Shows a pull-to-refresh list of fund simulation portfolios for the user id passed in the
 * launching request, and lets the owner start creating a new portfolio. onCreate finds the views
 * in initView and then sets up state in initData. Every onResume or pull-down sends request 331
 * through the base class request cache. updateViewData parses the JSON reply and either fills the
 * adapter or shows the empty-state container. The share button's Boolean tag is shared state:
 * showAccountList sets it to false once five or more portfolios exist, and onClick reads it to
 * block creation.
 */
package com.talrevel.stock;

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
import com.talrevel.stock.data.entity.FundAuthVirtualResponse;
import com.talrevel.stock.data.entity.FundPortfolioItem;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import app.color.QuoteFormatter;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundAuthVirtualListActivity extends SystemBasicListActivity implements View.OnClickListener {

    //非数据相关
    private View backButton;
    private View shareButton;//title分享按钮
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private LayoutInflater inflater;
    private View noFoundContainer;//暂无数据状态
    private View tabContainer;
    private TextView noFoundText;

    //传递过来的数据
    private String portfolioId;//组合ID
    private String userId;//用户ID
    /**
     * Set once in initData by comparing the passed user id with the signed-in session; 1 shows the
     * create button.
     */
    private int authStatus;//是否是组合所属人 1是 0否

    //组合列表数据
    private FundAuthVirtualListActivity.AccountAdapter accountAdapter;
    /**
     * The adapter reads this field on every call, so it may be replaced wholesale as long as
     * notifyDataSetChanged follows.
     */
    private List<FundPortfolioItem> accountList;



    @Override
    protected void updateViewData(int requestId, String result) {
        // Only the id sent by requestAccountList is handled; replies with other ids are ignored.
        if (requestId == 331) {
            // Called before parsing, so it still runs when the parse yields null and the method
            // returns early.
            setEnd();

            FundAuthVirtualResponse response = JsonParser.fromJson(result, FundAuthVirtualResponse.class);
            if (response == null) {
                return;
            }
            // A null list and an empty list both count as no data.
            if (response.getAccountData() != null && response.getAccountData().size() > 0) {
                showAccountList(response);
            }
            else {
                // Clearing drops the adapter count to zero, so the hidden list holds no stale
                // rows.
                accountList.clear();
                pullListView.setVisibility(View.GONE);
                noFoundContainer.setVisibility(View.VISIBLE);
                setEnd();
            }
            accountAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 展示基金模拟组合列表，达到5个组合时不可再创建
     */
    private void showAccountList(FundAuthVirtualResponse response) {
        pullListView.setVisibility(View.VISIBLE);
        noFoundContainer.setVisibility(View.GONE);
        // Replaces the reference the adapter reads, so the adapter shows the response list itself.
        accountList = response.getAccountData();
        // Example: 5 portfolios set the tag to false and grey the title text; 4 set it to true and
        // keep it blue.
        if (accountList.size() >= 5) {
            rightText.setTextColor(getResColor(R.color.color_first_text));
            shareButton.setTag(false);
        }
        else {
            shareButton.setTag(true);
            rightText.setTextColor(getResColor(R.color.fund_operate_blue));
        }
        accountAdapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(0);
        setEnd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_titleBackBtn: {
                finish();
                break;
            }
            case R.id.fund_titleShareBtn: {//创建组合
                // initData sets this tag to true and later code only assigns Booleans, so the
                // unboxing cast has a value; false means the limit of five was reached.
                if (!(boolean) shareButton.getTag()) {
                    ToastTool.showToast("基金组合已达上限");
                    return;
                }
                // Only the owner may open the editor; for other users the button is hidden in
                // initData anyway.
                if (authStatus == 1) {
                    FundNavigator.openPortfolioEdit(1, portfolioId, "", null);
                }
                break;
            }
        }
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_clear_record);
    }

    /**
     * 初始化布局数据
     */
    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleText = (TextView) findViewById(R.id.tv_titleName);
        rightText = (TextView) findViewById(R.id.tv_titleRight);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        inflater = LayoutInflater.from(this);
        tabContainer = findViewById(R.id.tab_container);
        noFoundContainer = findViewById(R.id.no_found_container);
        noFoundText = (TextView) findViewById(R.id.tv_no_found);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * 请求账户列表
     */
    private void requestAccountList() {
        List<KeyValueData> initDatas = new ArrayList<KeyValueData>();
        initDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        // Uses the id passed to the screen, not the signed-in user, so the list can belong to
        // someone else.
        initDatas.add(new KeyValueData("userId", initRequest.getUserId()));//传递过来的用户id
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(331);
        request.setKeyValueDatas(initDatas);
        // The id 331 is what routes the reply back to updateViewData.
        addRequestToRequestCache(request);
    }


    /**
     * 初始化基金模拟组合详情传递过来的参数（组合id、权限）
     */
    private void initData() {
        titleText.setText("基金模拟");
        noFoundText.setText("暂时无基金模拟组合数据");

        portfolioId = initRequest.getId();
        userId = initRequest.getUserId();
        // Ownership holds only when the passed id matches the current session user.
        if (UserSession.isCurrentUser(initRequest.getUserId())) {//组合所有人的权限标识
            authStatus = 1;
        }
        else {
            authStatus = 0;
        }

        if (authStatus == 1) {//是组合所有人
            rightText.setText("创建组合");
            rightText.setVisibility(View.VISIBLE);
            rightText.setTextColor(getResColor(R.color.fund_operate_blue));
            rightImage.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }
        else {
            shareButton.setVisibility(View.GONE);
        }
        // Starts enabled so a tap before the first reply is allowed.
        shareButton.setTag(true);
        tabContainer.setVisibility(View.GONE);
        // Must exist before any reply arrives, because the empty branch of updateViewData calls
        // clear on it.
        accountList = new ArrayList<FundPortfolioItem>();
        accountAdapter = new AccountAdapter();
        pullListView.setPullRefreshEnabled(true);
        // listView and pullListView come from the base class, which must have inflated them
        // through setLayout before onCreate reaches this point.
        listView.setAdapter(accountAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, since initData writes to the views it finds.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is current after returning from another screen.
        refreshData();
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void refreshData() {
        requestAccountList();
    }

    /**
     * 基金模拟组合列表适配器
     */
    class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list, although initData always assigns one.
            return accountList == null ? 0 : accountList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FundAuthVirtualListActivity.AccountViewHolder hodler;
            // A new row inflates its layout once and keeps its child views in a holder stored as
            // the view tag; recycled rows reuse that holder.
            if (convertView == null) {
                hodler = new FundAuthVirtualListActivity.AccountViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_auth_virtual, null);
                hodler.dataContainer = convertView.findViewById(R.id.data_container);
                hodler.anchorBlank = convertView.findViewById(R.id.anchor_blank);
                hodler.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                hodler.leftTitle1 = (TextView) convertView.findViewById(R.id.tv_left_title1);
                hodler.left1 = (TextView) convertView.findViewById(R.id.tv_left1);
                hodler.left2 = (TextView) convertView.findViewById(R.id.tv_left2);
                hodler.left3 = (TextView) convertView.findViewById(R.id.tv_left3);
                hodler.noFoundView = (TextView) convertView.findViewById(R.id.tv_no_found);
                convertView.setTag(hodler);
            }
            else {
                hodler = (FundAuthVirtualListActivity.AccountViewHolder) convertView.getTag();
            }
            final FundPortfolioItem c = accountList.get(position);
            // Titles of nine or more characters get size 15, shorter or empty ones get 17; for
            // example, an eight-character title stays at 17.
            if (!StringUtils2.isEmpty(c.getTitle()) && c.getTitle().length() >= 9) {
                hodler.titleView.setTextSize(15);
            }
            else {
                hodler.titleView.setTextSize(17);
            }
            hodler.titleView.setText(c.getTitle());

            // The row reads dicInfo entries 0, 1 and 2, so each item needs at least three.
            hodler.leftTitle1.setText(c.getDicInfo().get(0).getKey());
            // The first value is shown as percent text, with the percent sign sized at 12.
            CharSequence text01 = QuoteFormatter.applyAbsoluteSizeSpan(
                    QuoteFormatter.toPercentText(c.getDicInfo().get(0).getValue()), "%",
                    12);
            hodler.left1.setText(text01);

            // Key and value are joined by a space, and the first occurrence of the value is
            // highlighted in the first-text color.
            CharSequence text02 = QuoteFormatter.highlightFirst(c.getDicInfo().get(1).getKey() + " " + c.getDicInfo().get(1).getValue(),
                    c.getDicInfo().get(1).getValue(),
                    R.color.color_first_text);
            hodler.left2.setText(text02);

            CharSequence text03 = QuoteFormatter.highlightFirst(c.getDicInfo().get(2).getKey() + " " + c.getDicInfo().get(2).getValue(),
                    c.getDicInfo().get(2).getValue(),
                    R.color.color_first_text);
            hodler.left3.setText(text03);
            // A fresh listener is set on each bind, so a recycled row opens the item it currently
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Combines the screen's portfolioId and userId with the tapped item's fID.
                    FundNavigator.openVirtualHomeIfLogin(portfolioId, userId, c.getfID());
                }
            });
            return convertView;
        }

    }


    /**
     * Holds the row's child views, so each bind skips repeated findViewById lookups.
     */
    class AccountViewHolder {
        //数据item
        View dataContainer;
        View anchorBlank;
        TextView titleView;
        TextView leftTitle1;
        TextView left1;
        TextView left2;
        TextView left3;
        TextView noFoundView;
    }
}
