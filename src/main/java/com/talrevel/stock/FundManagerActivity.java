/*
 * Shows one fund manager's profile in a list header, with the funds that manager runs as rows
 * below it. refreshData requests ID 254 for the stock code from initRequest. updateViewData parses
 * the response into maps holding a "manager" and a "fundList", picks the entry whose manager ID
 * matches managerId (or the first entry with a manager when managerId is null), and binds both.
 * Tapping the toggle text expands or collapses the full biography. onClick also routes goodBtn to
 * requestFollow, which needs a logged-in user; its ID 226 response triggers a fresh 254 request.
 * onResume refreshes too, so the data reloads each time the screen comes to the front.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundManagerData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.color.QuoteFormatter;
import androidx.core.content.ContextCompat;
import json2.FundManagerParser;
import util3.StringUtils2;

import java.util.List;
import java.util.Map;

public class FundManagerActivity extends SystemBasicListActivity implements View.OnClickListener {

    /**
     * Views inside the header layout, looked up from headerView in initView.
     */
    private ImageView avatarView;
    private TextView managerNameText, briefInfoText, fullInfoText, expandToggleText;
    private ScrollView detailScrollView;

    private LayoutInflater inflater;

    /**
     * Entries from the last 254 response; each map holds a "manager" and that manager's
     * "fundList".
     */
    private List<Map<String, Object>> managerResponseList;
    /**
     * Rows for the adapter, taken from the matched entry's "fundList"; it is null until a matching
     * entry arrives.
     */
    private List<StockDataContext> fundList;
    private FundManagerData managerData;

    private FundListAdapter fundAdapter;

    /**
     * Manager to show, read from initRequest. When it is null, the first entry that has a manager
     * is shown.
     */
    private String managerId;

    /**
     * Inflated in initData and added above the rows. initView looks up its children, so initData
     * must run first.
     */
    private View headerView = null;

    private boolean detailExpanded = false;

    /**
     * Passed to AppNavigator.showLoginPageForType when a user who is not logged in tries to
     * follow.
     */
    public static final int FUND_MANAGER = 1;

    private void bindManagerInfo() {
        if (managerData != null) {
            // The avatar falls back to the default icon resource passed as the third argument.
            StringUtils2.loadImage(managerData.getUrl(), avatarView, R.drawable.my_icon_txmoren);
            managerNameText.setText(managerData.getManagername());
            briefInfoText.setText(managerData.getBasicinfo());
            // The toggle is hidden when the brief text has fewer than five lines; a three-line
            // biography shows no toggle. Nothing in this class makes it visible again.
            if (briefInfoText.getLineCount() < 5) {
                expandToggleText.setVisibility(View.GONE);
            }
        }
    }

    private void toggleDetail() {
        // The visibility of fullInfoText is the toggle state: GONE means collapsed, so this branch
        // expands. A value of INVISIBLE matches neither branch.
        if (fullInfoText.getVisibility() == View.GONE) {
            detailExpanded = true;
            Drawable drawable = ContextCompat.getDrawable(this,
                    R.drawable.all_arrow_grey_up);
            // A compound drawable needs bounds before setCompoundDrawables, otherwise it draws at
            // zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            expandToggleText.setCompoundDrawables(null, null, drawable, null);
            expandToggleText.setText("收起");
            // The full text is copied from managerData when the panel expands. onClick only calls
            // this method once managerData is non-null.
            fullInfoText.setText(managerData.getBasicinfo());
            detailScrollView.setVisibility(View.VISIBLE);
            briefInfoText.setVisibility(View.GONE);
            fullInfoText.setVisibility(View.VISIBLE);
        } else if (fullInfoText.getVisibility() == View.VISIBLE) {
            detailExpanded = false;
            Drawable drawable = ContextCompat.getDrawable(this,
                    R.drawable.all_arrow_grey_under);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            expandToggleText.setCompoundDrawables(null, null, drawable, null);
            detailScrollView.setVisibility(View.GONE);
            briefInfoText.setVisibility(View.VISIBLE);
            fullInfoText.setVisibility(View.GONE);
            expandToggleText.setText("查看更多");
        }
        // Redraws the header and rows after the visibility changes above.
        headerView.invalidate();
        fundAdapter.notifyDataSetChanged();
    }

    private void requestFollow() {

        // Without a login, the login page opens for FUND_MANAGER and no request is sent.
        if (!UserSession.isLoggedIn()) {
            AppNavigator.showLoginPageForType(FUND_MANAGER);
            return;
        }
        // Sends the manager's fund code and manager ID under ID 226. Nothing is sent until a 254
        // response has set managerData.
        if (managerData != null) {
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(226);
            requestContext.setStockCode(managerData.getFundcode());
            requestContext.setId(managerData.getManagerid());
            addRequestToRequestCache(requestContext);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.goodBtn:
                requestFollow();
                break;

            // toggleDetail runs only once a manager is bound, but the adapter is notified either
            // way.
            case R.id.upDownImg:
                if (managerData != null) {
                    toggleDetail();
                }
                fundAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * Pull-up does nothing; the fund list has no paging.
     */
    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void refreshData() {
        // The same 254 request serves the first load, onResume, pull-down and the reload after a
        // follow.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(254);
        requestContext.setStockCode(initRequest.getStockCode());
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.base_listview);
    }

    @Override
    protected void updateViewData(final int requestID, final String response) {
        // Base handling runs before the ID-specific handling below.
        super.updateViewData(requestID, response);

        switch (requestID) {
            case 254:
                // setEnd runs before parsing, so it is called even when the response yields no
                // entries.
                setEnd();
                managerResponseList = FundManagerParser.parseManagers(response);
                if (managerResponseList != null && managerResponseList.size() > 0) {
                    for (int i = 0; i < managerResponseList.size(); i++) {
                        Map<String, Object> data = managerResponseList.get(i);
                        FundManagerData fundManagerData = (FundManagerData) data.get("manager");
                        if (fundManagerData != null) {
                            // Match rule: a null managerId takes the first entry with a manager;
                            // otherwise the first entry whose manager ID equals managerId wins.
                            // With entries m1 and m2 and managerId "m2", m2 is bound. If nothing
                            // matches, the previous data stays on screen.
                            if (managerId == null || managerId.equals(fundManagerData.getManagerid())) {
                                fundList = (List<StockDataContext>) data.get("fundList");
                                managerData = (FundManagerData) data.get("manager");
                                setList();
                                bindManagerInfo();
                                fundAdapter.notifyDataSetChanged();
                                // This break leaves only the for loop; the break after the loop
                                // then leaves the switch.
                                break;
                            }
                        }
                    }
                }
                break;
            case 226:
                // The follow response is not parsed; the manager data is requested again.
                refreshData();
                break;
            default:
                break;
        }
    }

    private void setEvent() {
        expandToggleText.setOnClickListener(this);
    }

    private void initData() {
        // When initRequest is null, managerId stays null and the first manager in the response is
        // shown. innerCode is an inherited field.
        if (initRequest != null) {
            innerCode = initRequest.getInnerCode();
            managerId = initRequest.getId();
        }

        titleNameView.setText("基金经理");
        inflater = LayoutInflater.from(this);
        // The header is inflated without a parent and added before setAdapter, the order older
        // ListView versions require for header views.
        headerView = inflater.inflate(R.layout.header_fund_manager, null);
        listView.addHeaderView(headerView);

        listView.setDivider(null);

        fundAdapter = new FundListAdapter(this);
        listView.setAdapter(fundAdapter);

    }

    private void initView() {
        // These lookups search headerView rather than the activity, because the views live in the
        // header layout.
        avatarView = (ImageView) headerView.findViewById(R.id.managerAvatar);
        managerNameText = (TextView) headerView.findViewById(R.id.managerName);
        briefInfoText = (TextView) headerView.findViewById(R.id.specTwoLines);
        detailScrollView = (ScrollView) headerView.findViewById(com.talrevel.stock.R.id.scrollView);
        fullInfoText = (TextView) headerView.findViewById(R.id.specContent);
        expandToggleText = (TextView) headerView.findViewById(R.id.upDownImg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        // initData inflates the header, initView finds views inside it, and setEvent uses the
        // toggle view found there. The first data request comes from onResume, not from here.
        initData();
        initView();
        setEvent();
    }

    @Override
    protected void onResume() {
        // Runs on the first start as well, which gives the initial load, and again on every return
        // to the screen.
        super.onResume();
        refreshData();
    }

    @Override
    protected void itemClick(int pos) {

    }

    /**
     * Adapter over the shared fundList, which stays empty until a 254 response matches a manager.
     */
    private class FundListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public FundListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (fundList != null) {
                return fundList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list instead of throwing.
            if (fundList != null && fundList.size() > 0) {
                return fundList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FundViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new FundViewHolder();
                view = inflater.inflate(R.layout.item_fund_manager, null);
                holder.itemLayout = (RelativeLayout) view.findViewById(R.id.fundItemLayout);
                holder.titleLayout = (LinearLayout) view.findViewById(R.id.fundTitleLayout);
                holder.dateText = (TextView) view.findViewById(R.id.fundManageDate);
                holder.nameText = (TextView) view.findViewById(R.id.fundName);
                holder.rateText = (TextView) view.findViewById(R.id.fundRate);
                holder.dividerView = view.findViewById(R.id.dividerLine);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (FundViewHolder) view.getTag();
            }
            final StockDataContext fund = fundList.get(position);

            // The column title block appears only above the first fund; with three funds, only
            // position 0 shows it.
            if (position == 0) {
                holder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }

            // The last row hides its divider. Both branches set visibility because recycled views
            // keep their old state.
            if (position == fundList.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // Text, colour and click handling are set only for a non-null fund.
            if (fund != null) {
                holder.nameText.setText(fund.getStockName());
                holder.dateText.setText(fund.getDate());
                holder.rateText.setText(fund.getRaiseRate());
                // The colour is derived from the rate text by QuoteFormatter.getColorByText.
                holder.rateText.setTextColor(QuoteFormatter.getColorByText(fund.getRaiseRate()));
                // A new listener is created on every bind and captures this row's fund, so a
                // recycled view opens the fund it currently shows.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openFundDetail(fund.getFundCode(), fund.getStockName());
                    }
                });
            }
            return view;
        }

    }

    /**
     * Holds one row's views and is stored as the row view's tag.
     */
    private class FundViewHolder {
        TextView nameText, dateText, rateText;
        LinearLayout titleLayout;
        RelativeLayout itemLayout;
        View dividerView;
    }
}
