/*
 * Shows the fund account home screen: a pull-to-refresh list whose header holds account totals,
 * whose rows are fund holdings and whose footer holds a browse or open-account prompt. initView
 * finds the views and builds the inflater. onCreateView then runs setupListViews, which needs
 * those fields, to attach the header, footer and adapter, and calls requestData to queue the
 * "getthreeassets" request. Replies come back through updateViewData, which either shows the
 * no-data container or calls bindResponse. bindResponse fills the header, stores fundList for
 * FundAssetAdapter, and picks footer and button states from FUND_IDENTIFY_STEP. Row buttons go
 * through handleItemAction and header and title clicks go through onClick, each opening a
 * FundNavigator or StockNavigator screen.
 */
package com.talrevel.stock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundAssetNewHomeResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.ResponseIdParser;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment;
import com.talrevel.stock.image.basic.ColorResolver;
import util3.StringUtils2;
import com.talrevel.stock.tool.DialogTool;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FundAssetNewHomeFragment extends BaseLazyLoadFragment implements View.OnClickListener {
    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    private FundAssetAdapter adapter;
    private LayoutInflater inflater;
    private String accountCode;
    private RelativeLayout titleLayout;
    private RelativeLayout titleBackButton;
    private RelativeLayout titleShareButton;
    private View topDivider;
    private TextView titleRightText;
    private ImageView leftImage;
    private ImageView rightImage;
    private View noFoundContainer;
    private View headerContainer;
    private View wayValueContainer;
    private View footerContainer;
    private TextView sumAssetsTitle;
    private TextView sumAssetsText;
    private TextView wayValueText;
    private TextView historyText;
    private TextView footerTitle;
    private Button footerMoreButton;
    private TextView tabValue1;
    private TextView tabValueTitle1;
    private TextView tabValue3;
    private String tip;
    private String isTip;
    private SuperButton riskButton;
    private View goSearchView;
    private View goScheduleView;
    private ImageView titleImage;
    private String isInvestment;
    private String testUrl;
    private String updateTime;
    private String onPassageAssets;
    private FundAssetNewHomeResponse response;
    private TextView noFoundText;
    private TextView titleNameText;
    private List<FundRealCompoundData> fundList;
    /**
     * Zero-based tab index passed to the trade record screen, set in bindResponse as the
     * response's jump value minus one, so jump "2" gives 1; it stays 0 until a response carries a
     * jump.
     */
    private int jumpIndex = 0;
    /**
     * Reads the clicked view's tag as the fund to open, so the tag must be a FundRealCompoundData
     * or the cast throws ClassCastException; it opens the fund group page in "real" mode with the
     * market type resolved from the fund's market.
     */
    View.OnClickListener titleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.title_container) {
                FundRealCompoundData data = (FundRealCompoundData) v.getTag();
                StockNavigator.openFundGroup(MarketTypeResolver.getMarketType(data.getMarket()), data.getInnerCode(), data.getFundcode(), data.getFundname(), data.getMarket(), "real");
            }
        }
    };

    /**
     * Sets no arguments bundle; the account code is read from UserManager later, in
     * setupListViews.
     */
    public static FundAssetNewHomeFragment newInstance() {
        FundAssetNewHomeFragment fragment = new FundAssetNewHomeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fund_asset_home;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupListViews works on fields that initView assigns and on rootView, so it runs after
        // the super call has produced the view; requestData then starts the first load.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupListViews();
        requestData();
        return view;
    }

    /**
     * fragment显现时调用
     */
    @Override
    public void onFragmentResume() {
        // In both branches the header ends up visible and the title icon hidden, so the
        // accountCode check does not change the result; every time the fragment resumes it
        // requests the data again.
        super.onFragmentResume();
        if (UserManager.isCurrentUser(accountCode)) {
            headerContainer.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE); // 图标
        } else {
            headerContainer.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        }
        requestData();
    }

    @Override
    protected void initView(View view) {
        refreshListView = view.findViewById(com.talrevel.stock.R.id.dataListView);
        refreshListView.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
        // Pulling in either direction reissues the same single request, so pull-up only reloads
        // the data and does not page.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        refreshListView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
        listView = refreshListView.getRefreshableView();
        leftImage = view.findViewById(R.id.iv_left);
        rightImage = view.findViewById(R.id.iv_right);
        titleImage = view.findViewById(R.id.titleImg);
        topDivider = view.findViewById(R.id.fund_top_divider);
        titleLayout = view.findViewById(R.id.fund_title_layout);
        // The fragment's own title bar starts hidden, so its back and record buttons only respond
        // when something else makes the bar visible.
        titleLayout.setVisibility(View.GONE);
        titleBackButton = view.findViewById(R.id.fund_titleBackBtn);
        titleNameText = view.findViewById(R.id.tv_titleName);
        titleRightText = view.findViewById(R.id.tv_titleRight);
        titleShareButton = view.findViewById(R.id.fund_titleShareBtn);
        noFoundContainer = view.findViewById(R.id.no_found_container);
        noFoundText = view.findViewById(R.id.tv_no_found);

        // Inflater used for the header, the footer and every list row, which is why it is kept as
        // a field.
        inflater = LayoutInflater.from(getActivity());
    }

    private void setupListViews() {
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setDivider(null);


        titleImage.setVisibility(View.GONE);

        rightImage.setImageResource(R.drawable.icon_nav_test);
        rightImage.setVisibility(View.GONE);
        titleRightText.setVisibility(View.VISIBLE);
        titleShareButton.setVisibility(View.VISIBLE);

        // The account token is captured once here and compared against the current user in
        // onFragmentResume.
        accountCode = UserManager.getUserToken();

        titleNameText.setText("基金账户");
        titleRightText.setText("交易记录");

        rootView.findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color
                .color_fund_bg));

        // Header and footer are added before setAdapter, because on older Android versions
        // ListView only accepts header views added before the adapter is set; adapter positions in
        // getView therefore exclude the header.
        View headerView = inflater.inflate(R.layout.header_fund_asset_new_home, null);
        listView.addHeaderView(headerView);
        View footerView = inflater.inflate(R.layout.footer_fund_assets_new_home, null);
        listView.addFooterView(footerView);
        adapter = new FundAssetAdapter();
        listView.setAdapter(adapter);

        historyText = headerView.findViewById(R.id.tvHistory);
        headerContainer = headerView.findViewById(R.id.header_fund_container);
        wayValueContainer = headerView.findViewById(R.id.way_value_container);
        sumAssetsTitle = headerView.findViewById(R.id.tv_sum_assets_title);
        sumAssetsText = headerView.findViewById(R.id.tv_sum_assets);
        wayValueText = headerView.findViewById(R.id.tv_way_value);
        riskButton = headerView.findViewById(R.id.tv_fund_risk);
        footerContainer = footerView.findViewById(R.id.footer_container);
        footerTitle = footerView.findViewById(R.id.tv_footer_title);
        footerMoreButton = footerView.findViewById(R.id.btn_footer_more);

        tabValue1 = headerView.findViewById(R.id.tv_tab_value1);
        tabValueTitle1 = headerView.findViewById(R.id.tv_tab_value_title1);
        tabValue3 = headerView.findViewById(R.id.tv_tab_value3);

        goSearchView = headerView.findViewById(R.id.go_search);
        goScheduleView = headerView.findViewById(R.id.go_schedule);

        // The footer stays hidden until bindResponse decides from the fund count and account step
        // whether to show it.
        footerContainer.setVisibility(View.GONE);
        // On screens narrower than 720 pixels, the two header income values drop to 12sp so they
        // fit.
        if (DeviceInfo.screenWidth < 720) {
            tabValue1.setTextSize(12);
            tabValue3.setTextSize(12);
        }

        // Every header, footer and title control routes its clicks to this fragment's onClick,
        // which tells them apart by view id.
        wayValueContainer.setOnClickListener(this);
        footerMoreButton.setOnClickListener(this);

        wayValueContainer.setVisibility(View.GONE);

        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
        goSearchView.setOnClickListener(this);
        goScheduleView.setOnClickListener(this);
        sumAssetsTitle.setOnClickListener(this);
        riskButton.setOnClickListener(this);
        historyText.setOnClickListener(this);
    }

    @Override
    public void requestData() {
        // The request carries no parameters; the numeric id 307 and the string id "getthreeassets"
        // identify it, and updateViewData uses the string id to recognise the reply.
        ArrayList<KeyValueData> keyValueDatas = new ArrayList<>();
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(307);
        activityRequestContext.setId("getthreeassets");
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewData(int requestID, String result, String id) {
        // Lets the base class handle the reply first, then applies the same parsing as the
        // two-argument overload.
        super.updateViewData(requestID, result, id);
        updateViewData(requestID, result);
    }

    @Override
    public void updateViewData(int requestID, String result) {
        // Replies to any other request are ignored, so several requests can share this callback.
        if (!"getthreeassets".equals(ResponseIdParser.parseId(result))) {
            return;
        }
        response = JsonResolver.parse(result, FundAssetNewHomeResponse.class);
        // A reply that cannot be parsed returns before any view or refresh-state change.
        if (response == null) {
            return;
        }

        // Result -1 shows the server's message in place of the list. Result 1 binds when either
        // the holdings or the select list has entries. Result 1 with both lists empty, or any
        // other code, shows the no-data container and keeps its existing text.
        if (response.getResult() == -1) {
            noFoundText.setText(response.getMessage());
            refreshListView.setVisibility(View.GONE); // listView
            noFoundContainer.setVisibility(View.VISIBLE); // 无数据情况
        } else if (response.getResult() == 1) {
            // Example: no holdings but a select list of three entries still reaches bindResponse,
            // which then hides the list because fundList is empty.
            if (response.getDatas() == null || response.getDatas().size() <= 0) {
                if (response.getSelectList() == null || response.getSelectList().size() <= 0) {
                    refreshListView.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                } else {
                    bindResponse(response);
                }
            } else {
                bindResponse(response);
            }
        } else {
            refreshListView.setVisibility(View.GONE);
            noFoundContainer.setVisibility(View.VISIBLE);
        }
        // Ends the pull indicators for every parsed reply, including the no-data cases that skip
        // bindResponse.
        finishRefresh();
        adapter.notifyDataSetChanged();
    }

    private void bindResponse(FundAssetNewHomeResponse response) {
        // Clears any earlier no-data state before filling the header.
        noFoundContainer.setVisibility(View.GONE);
        if (!StringUtils2.isEmpty(response.getJump())) {
            // parseInt throws NumberFormatException if jump is not a whole number; for example,
            // jump "3" stores index 2.
            jumpIndex = Integer.parseInt(response.getJump()) - 1;
        }
        isInvestment = response.getIsInvestment();
        testUrl = response.getTesturl();
        updateTime = response.getUpdatetime();
        sumAssetsText.setText(response.getAssets());
        // Uses exact string comparison, so only an empty value, "0" or "0.00" hides the
        // pending-purchase row; any other text is shown after the label.
        if (StringUtils2.isEmpty(response.getOnpassageassets()) || "0".equals(response.getOnpassageassets()) || "0.00".equals
                (response.getOnpassageassets())) {
            wayValueContainer.setVisibility(View.GONE);
        } else {
            wayValueText.setText("买入待确认：".concat(response.getOnpassageassets()));
            wayValueContainer.setVisibility(View.VISIBLE);
        }
        onPassageAssets = response.getOnpassageassets();
        isTip = response.getIstip();
        tip = response.getTip();
        // Any isTip value other than "0", including null, adds the question mark icon;
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set first.
        // onClick uses the same test to decide whether to show the tip dialog.
        if (!"0".equals(isTip)) {
            Drawable drawable = getResources().getDrawable(R.drawable
                    .fundaccount_questionmark);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sumAssetsTitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            sumAssetsTitle.setCompoundDrawables(null, null, null, null);
        }
        tabValue1.setTextColor(ColorResolver.getValueColor(response.getYestincome()));
        tabValue1.setText(response.getYestincome());
        tabValue3.setTextColor(ColorResolver.getValueColor(response.getAddincome()));
        tabValue3.setText(response.getAddincome());

        // The label gets the update time appended in parentheses only when the response carries
        // one.
        if (!StringUtils2.isEmpty(response.getUpdatetime())) {
            tabValueTitle1.setText("昨日收益(" + response.getUpdatetime() + ")");
        } else {
            tabValueTitle1.setText("昨日收益");
        }

        // The adapter reads this field directly, so swapping it here and calling
        // notifyDataSetChanged is what refreshes the rows.
        fundList = response.getDatas();
        // Reset to visible on every bind, because the branch for two or more funds hides them.
        footerTitle.setVisibility(View.VISIBLE);
        footerMoreButton.setVisibility(View.VISIBLE);

        // Empty holdings hide the whole list, including the header and footer inside it. With
        // exactly one fund, the footer is hidden only when the step is 4 and the fund's assets are
        // not "0.00", "0.0" or "0". Every other single-fund case shows the footer, and two or more
        // funds hide it. Example: step 3 with one fund holding "0.00" skips the first two checks
        // and reaches the size-one branch, so the footer is shown.
        if (fundList == null || fundList.size() == 0) {
            refreshListView.setVisibility(View.GONE);
        } else if (4 == ((MyApplication) getActivity().getApplication()).FUND_IDENTIFY_STEP && fundList.size() == 1 &&
                !"0.00".equals(fundList.get(0).getAssets()) && !"0.0".equals(fundList.get(0).getAssets()) && !"0".equals(fundList.get(0).getAssets())) {
            refreshListView.setVisibility(View.VISIBLE);
            footerContainer.setVisibility(View.GONE);
        } else if (4 != ((MyApplication) getActivity().getApplication()).FUND_IDENTIFY_STEP && fundList.size() == 1
                && !"0.00".equals(fundList.get(0).getAssets()) && !"0.0".equals(fundList.get(0).getAssets()) && !"0".equals(fundList.get(0).getAssets())) {
            refreshListView.setVisibility(View.VISIBLE);
            footerContainer.setVisibility(View.VISIBLE);
        } else if (fundList.size() == 1) {
            refreshListView.setVisibility(View.VISIBLE);
            footerContainer.setVisibility(View.VISIBLE);
        } else {
            refreshListView.setVisibility(View.VISIBLE);
            footerTitle.setVisibility(View.GONE);
            footerMoreButton.setVisibility(View.GONE);
            footerContainer.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        // Step 4 shows the risk test button and a browse prompt; any other step hides the button
        // and asks the user to bind a card and open an account.
        if (4 == ((MyApplication) getActivity().getApplication()).FUND_IDENTIFY_STEP) {
            riskButton.setVisibility(View.VISIBLE);
            footerTitle.setText("千只基金任你选");
            footerMoreButton.setText("去看看");
        } else {
            riskButton.setVisibility(View.GONE);
            footerTitle.setText("绑卡开户，千只基金任你选");
            footerMoreButton.setText("去开户");
        }

        // updateViewData calls finishRefresh again after this, so it runs twice when data is
        // bound.
        finishRefresh();
    }

    protected void finishRefresh() {
        // Completes both pull directions, stamps the current time as the last-updated label and
        // turns scroll loading off again after each reply.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
        refreshListView.setScrollLoadEnabled(false);
    }

    /**
     * Reads the outer fundList on each call and keeps no copy, so it always shows whatever
     * bindResponse stored last.
     */
    class FundAssetAdapter extends BaseAdapter {
        FundAssetAdapter() {
            super();
        }

        public int getCount() {
            // Reports zero rows while fundList is null, so the list can be laid out before the
            // first reply.
            return fundList == null ? 0 : fundList.size();
        }

        public Object getItem(int position) {
            // Expects a non-null list; ListView only asks for positions below getCount.
            return fundList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View convertView0 = convertView;
            AssetItemViewHolder holder = null;
            // Fills the holder only when a new row is inflated; recycled rows reuse the holder
            // stored in the view's tag.
            if (convertView0 == null) {
                holder = new AssetItemViewHolder();
                convertView0 = inflater.inflate(R.layout.item_fund_asset_new_home, null);
                holder.titleContainer = convertView0.findViewById(R.id.title_container);
                holder.contentContainer = convertView0.findViewById(R.id.content_container);
                holder.dataContainer = convertView0.findViewById(R.id.data_container);
                holder.tipsContainer = convertView0.findViewById(R.id.tips_container);
                holder.actionContainer = convertView0.findViewById(R.id.action_container);
                holder.detailsButton = convertView0.findViewById(R.id.detailsBtn);
                holder.transformButton = convertView0.findViewById(R.id.transformBtn);
                holder.buyButton = convertView0.findViewById(R.id.buyBtn);
                holder.sellButton = convertView0.findViewById(R.id.sellBtn);
                holder.titleText = convertView0.findViewById(R.id.tv_title);
                holder.titleTipsText = convertView0.findViewById(R.id.tv_title_tips);
                holder.tipsText = convertView0.findViewById(R.id.tv_tips);
                holder.leftTitle1 = convertView0.findViewById(R.id.tv_left_title1);
                holder.leftTitle2 = convertView0.findViewById(R.id.tv_left_title2);
                holder.leftTitle3 = convertView0.findViewById(R.id.tv_left_title3);
                holder.leftValue1 = convertView0.findViewById(R.id.tv_left1);
                holder.leftValue2 = convertView0.findViewById(R.id.tv_left2);
                holder.leftValue3 = convertView0.findViewById(R.id.tv_left3);
                // Stores the layout's original label text in the tag, so a recycled row can get it
                // back after a type 0 row has replaced it with the income name.
                holder.leftTitle3.setTag(holder.leftTitle3.getText());
                holder.noFoundText = convertView0.findViewById(R.id.tv_no_found);
                convertView0.setTag(holder);
            } else {
                holder = ((AssetItemViewHolder) convertView0.getTag());
            }
            // Default visibility from the account step: below step 4 the row shows the fund's info
            // text in place of figures. The listType branches below can override this.
            if (4 != ((MyApplication) getActivity().getApplication()).FUND_IDENTIFY_STEP) {
                holder.dataContainer.setVisibility(View.GONE);
                holder.tipsContainer.setVisibility(View.VISIBLE);
                holder.tipsText.setText(fundList.get(position).getInfo());
            } else {
                holder.dataContainer.setVisibility(View.VISIBLE);
                holder.tipsContainer.setVisibility(View.GONE);
            }
            // These common fields are set on every bind so nothing from a recycled row stays; the
            // type branches then override some of them.
            holder.titleText.setText(fundList.get(position).getName());
            holder.leftValue1.setText(fundList.get(position).getAssets());
            holder.leftValue2.setTextColor(ColorResolver.getValueColor((fundList.get(position).getYestincome())));
            holder.leftValue2.setText(fundList.get(position).getYestincome());
            holder.leftValue3.setTextColor(ColorResolver.getValueColor((fundList.get(position).getAddincome())));
            holder.leftValue3.setText(fundList.get(position).getAddincome());
            holder.leftTitle3.setText((CharSequence) holder.leftTitle3.getTag());
            holder.contentContainer.setVisibility(View.VISIBLE);
            holder.titleTipsText.setText(fundList.get(position).getInfo());

            Drawable titleDrawable = null;
            // Type 0 rows hide the second column, show the income name and income in the third and
            // have no action buttons. Non-empty, non-zero assets below step 4 switch from the tips
            // panel to the figures. A zero spelling of assets hides the content area. Any other
            // case keeps the step default. Example: step 3 with assets "12.50" takes the first
            // branch and shows the figures.
            if (fundList.get(position).getListType() == 0) {
                if (4 != ((MyApplication) getActivity().getApplication()).FUND_IDENTIFY_STEP && !StringUtils2.isEmpty(fundList.get(position).getAssets()) && !"0.00".equals(fundList.get(position).getAssets()) && !"0.0".equals(fundList.get(position).getAssets()) && !"0".equals(fundList.get(position).getAssets())) {
                    holder.dataContainer.setVisibility(View.VISIBLE);
                    holder.contentContainer.setVisibility(View.VISIBLE);
                    holder.tipsContainer.setVisibility(View.GONE);
                    holder.titleTipsText.setText(fundList.get(position).getInfo());
                } else if ("0.00".equals(fundList.get(position).getAssets()) || "0.0".equals(fundList.get(position).getAssets()) || "0".equals(fundList.get(position).getAssets())) {
                    holder.dataContainer.setVisibility(View.VISIBLE);
                    holder.contentContainer.setVisibility(View.GONE);
                    holder.tipsContainer.setVisibility(View.GONE);
                    holder.titleTipsText.setText(fundList.get(position).getInfo());
                }
                holder.leftTitle2.setVisibility(View.GONE);
                holder.leftValue2.setVisibility(View.GONE);
                holder.leftTitle3.setText(fundList.get(position).getIncomename());
                holder.leftValue3.setTextColor(ColorResolver.getValueColor((fundList.get(position).getIncome())));
                holder.leftValue3.setText(fundList.get(position).getIncome());
                titleDrawable = getResources().getDrawable(R.drawable.icon_trade_xjb);
                holder.actionContainer.setVisibility(View.GONE);
            } else if (fundList.get(position).getListType() == 1) {
                if (!StringUtils2.isEmpty(updateTime)) {
                    holder.leftTitle2.setText("昨日收益(" + updateTime + ")");
                } else {
                    holder.leftTitle2.setText("昨日收益");
                }
                holder.leftTitle2.setVisibility(View.VISIBLE);
                holder.leftValue2.setVisibility(View.VISIBLE);
                holder.actionContainer.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(fundList.get(position).getIscantrans()) && "1".equals(fundList.get(position).getIscantrans())) {
                    holder.transformButton.setVisibility(View.VISIBLE);
                } else {
                    holder.transformButton.setVisibility(View.GONE);
                }
                holder.titleText.setText(fundList.get(position).getFundname());
                holder.titleTipsText.setText("");
                titleDrawable = getResources().getDrawable(R.drawable.icon_trade_fund);
            } else if (fundList.get(position).getListType() == 2) {
                if (!StringUtils2.isEmpty(updateTime)) {
                    holder.leftTitle2.setText("昨日收益(" + updateTime + ")");
                } else {
                    holder.leftTitle2.setText("昨日收益");
                }
                holder.leftTitle2.setVisibility(View.VISIBLE);
                holder.leftValue2.setVisibility(View.VISIBLE);
                holder.actionContainer.setVisibility(View.VISIBLE);
                holder.transformButton.setVisibility(View.GONE);
                holder.titleTipsText.setText("");
                titleDrawable = getResources().getDrawable(R.drawable.icon_trade_unite);
            }

            // Bounds are needed because setCompoundDrawables uses them; a listType other than 0, 1
            // or 2 leaves the drawable null, which removes any icon from a recycled row.
            if (titleDrawable != null) {
                titleDrawable.setBounds(0, 0, titleDrawable.getMinimumWidth(), titleDrawable.getMinimumHeight());
            }
            holder.titleText.setCompoundDrawables(titleDrawable, null, null, null);

            if (fundList.get(position).getListType() == 0) {
            }

            // Listeners are recreated on each bind and capture this position, so a recycled row
            // acts on the fund it now shows. The action codes are 2 sell, 1 buy, -1 transform and
            // 0 details.
            holder.sellButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemAction(fundList.get(position).getListType(), 2, fundList.get(position));
                }
            });

            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemAction(fundList.get(position).getListType(), 1, fundList.get(position));
                }
            });

            holder.transformButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemAction(fundList.get(position).getListType(), -1, fundList.get(position));
                }
            });

            holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemAction(fundList.get(position).getListType(), 0, fundList.get(position));
                }
            });


            // Tapping the row opens a screen chosen by listType: type 0 opens the cash home, type
            // 1 opens the fund group in "real" mode and type 2 opens the combination detail.
            convertView0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fundList.get(position).getListType() == 0) {
                        FundNavigator.openCashHome();
                    } else if (fundList.get(position).getListType() == 1) {
                        StockNavigator.openFundGroup(MarketTypeResolver.getMarketType(fundList.get(position).getMarket()), fundList.get(position).getInnerCode(), fundList.get(position).getFundcode(), fundList.get(position).getFundname(),
                                fundList.get(position).getMarket(), "real");
                    } else if (fundList.get(position).getListType() == 2) { // 组合
                        FundNavigator.openUniteDetail(fundList.get(position), 0);
                    }
                }
            });
            return convertView0;
        }
    }

    /**
     * Caches one row's views so getView does not repeat findViewById on recycled rows.
     */
    class AssetItemViewHolder {
        View titleContainer; // 标题布局
        TextView titleText; // 标题
        TextView titleTipsText; // 标题tips
        View contentContainer; // 内容布局
        View dataContainer;
        View tipsContainer;
        TextView tipsText; // 基金的tips
        TextView leftTitle1; // 左侧标题1
        TextView leftValue1; // 左侧值1
        TextView leftTitle2; // 左侧标题2
        TextView leftValue2; // 左侧值2
        TextView leftTitle3; // 左侧标题3
        TextView leftValue3; // 左侧值3
        View actionContainer; // 操作布局
        View detailsButton; // 详情
        View transformButton; // 转换
        View buyButton; // 买入
        View sellButton; // 卖出
        TextView noFoundText; // 无数据
    }


    /**
     * Dispatches on the row's listType, then on the action code from getView. Type 0 rows do
     * nothing. Type 2 has no transform case. Any combination not listed does nothing.
     */
    public void handleItemAction(int type, int action, FundRealCompoundData data) {
        switch (type) {
            case 0:
                switch (action) {

                }
                break;
            case 1:
                switch (action) {

                    case -1:
                        // 1001 is passed with the conversion request. openBuyFlowDefault
                        // and openUniteOperate take 1 for buy and 2 for sell.
                        FundNavigator.openTransformSearch(data, 1001);
                        break;
                    case 0:
                        // The last argument picks the detail variant: 0 for a single fund and 1
                        // for a combination.
                        FundNavigator.openRealPositionDetail(data, UserManager.getUserId(), 0);
                        break;
                    case 1:
                        FundNavigator.openBuyFlowDefault(data, 1);
                        break;
                    case 2:
                        FundNavigator.openBuyFlowDefault(data, 2);
                        break;
                }
                break;
            case 2:
                switch (action) {
                    case 0:
                        FundNavigator.openRealPositionDetail(data, UserManager.getUserId(), 1);
                        break;
                    case 1:
                        FundNavigator.openUniteOperate(data, 1);
                        break;
                    case 2:
                        FundNavigator.openUniteOperate(data, 2);
                        break;
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Routes clicks by view id; ids not matched here do nothing.
        int viewId = v.getId();
        if (viewId == R.id.fund_titleBackBtn) { // 返回上一个页面
            getActivity().finish();
        } else if (viewId == R.id.fund_titleShareBtn) {
            // Both the record button and the pending-purchase row open the trade records at the
            // tab taken from the last response.
            FundNavigator.openTradeAllRecord(jumpIndex); // 进入我的交易
        } else if (viewId == R.id.way_value_container) {
            FundNavigator.openTradeAllRecord(jumpIndex);
        } else if (viewId == R.id.btn_footer_more) {
            // Opens the fund list only when no login or account-opening screen was started first.
            if (!checkNeedLogin()) {
                FundNavigator.openSelectList();
            }
        } else if (viewId == R.id.moreGeniusGroupLayout) {
            FundNavigator.openUniteList();
        } else if (viewId == R.id.moreChoiceLayout) {
            FundNavigator.openSelectList();
        } else if (viewId == R.id.go_search) { // 去搜索
            FundNavigator.openSelectList();
        } else if (viewId == R.id.go_schedule) { // 去定投
            // An isInvestment value of "1" opens plan management; otherwise the fund search screen
            // opens with request type 1003.
            if ("1".equals(isInvestment)) {
                FundNavigator.openScheduleManage();
            } else {
                ActivityRequestContext request = new ActivityRequestContext();
                request.setType(1003);
                moveNextActivity(FundSearchBuyActivity.class, request);
            }
        } else if (viewId == R.id.tv_fund_risk) {
            // Passes the test URL from the last bound response; it is null before any bind.
            FundNavigator.openRiskTest(0, testUrl);
        } else if (viewId == R.id.tv_sum_assets_title) {
            // Uses the same test as the question mark icon in bindResponse, so the dialog only
            // opens when the icon is shown.
            if (!"0".equals(isTip)) {
                DialogTool.showMessage(tip);
            }
        } else if (viewId == R.id.tvHistory) {
            if (!UserManager.isLoginRequired(getContext())) {
                // Works out the tab from the stored response rather than jumpIndex: 0 when there
                // is no response or no jump, otherwise jump minus one, so jump "4" gives 3.
                FundNavigator.openTradeAllRecord(null != response && !StringUtils2.isEmpty(response.getJump()) ? Integer.parseInt(response.getJump()) - 1 : 0);
            }

        }
    }


    /**
     * 校验是否登录
     *
     * @return 需要登录或开户时返回 true
     */
    public boolean checkNeedLogin() {
        // Returns true if UserManager.checkLogin reports that login is still needed. When the
        // application's account step is not 4, it opens the account-opening flow at that step and
        // also returns true. Only a logged-in user at step 4 gets false.
        if (UserManager.checkLogin(getActivity(), 3)) {
            return true;
        }
        int fundAccountNumber = ((MyApplication) getActivity().getApplication()).FUND_IDENTIFY_STEP;
        if (fundAccountNumber != 4) {
            FundNavigator.openOpenAccount(fundAccountNumber);
            return true;
        }
        return false;
    }

}
