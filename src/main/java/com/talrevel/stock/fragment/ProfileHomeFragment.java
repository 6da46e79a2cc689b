/*
 * Shows the profile home page for one stock, identified by an inner code and name passed in the
 * fragment arguments. It posts request 586 through the host activity's request cache, and the
 * reply comes back as JSON in updateViewData, where it is parsed into a ProfileHomeResponse with a
 * polymorphic section adapter. Each successful reply is kept in the response field and handled in
 * two steps. First, renderHeaderItems rebuilds the header's section views by section type. Then
 * showSelectedTab fills the recycler list with the peer comparison rows for the tab chosen in the
 * header's four-tab strip. The header view is created in onActivityCreated, while the recycler
 * adapter it attaches to is created in onFirstVisible, so the header is attached only when the
 * adapter already exists.
 */
package com.talrevel.stock.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.ProfileCompanyActivity;
import com.talrevel.stock.ProfileConceptActivity;
import com.talrevel.stock.ProfileDividendListActivity;
import com.talrevel.stock.ProfileIndustryRankActivity;
import com.talrevel.stock.ProfileKeyIndicatorActivity;
import com.talrevel.stock.ProfileShareholderActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileHomeResponse;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.image.basic.ColorResolver;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.EllipsizeTextView;
import com.talrevel.stock.ui.component.ProfileTabTitleView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.fenvalor.xlibkit.json.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lazily loaded list fragment whose only scrolling list is the peer table, while every other
 * section is built as plain views inside the recycler header. The selected tab index and the last
 * good response are shared between the tab listener, the response handler and showSelectedTab.
 */
public class ProfileHomeFragment extends BaseLazyLoadRecyclerListFragment {
    View headerView;
    View titleContainer;
    LinearLayout typeContainer;
    ProfileTabTitleView tabTitleView;
    TextView titleView;
    TextView timeView;
    TextView moreView;
    /**
     * Replaced wholesale by the list of each successful response in handleResponse, and not merged
     * with earlier data.
     */
    List<ProfileHomeResponse.ProfileHomeBaseType> baseTypes = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Rows of the current peer table, each read as at least three columns by the adapter's
     * onBindViewHolder, so a shorter row throws when bound.
     */
    List<String[]> itemList = new ArrayList<>();
    private ProfileHomeAdapter adapter7;
    /**
     * Holds the last response whose status was "success"; a failed or unparseable reply leaves the
     * previous value in place.
     */
    ProfileHomeResponse response;
    private String stockName;
    private String innerCode;
    /**
     * Tab position in the range 0 to 3, mapped to section type "81" plus the index, so 0 gives
     * "81" and 3 gives "84".
     */
    int selectedIndex = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the creation arguments; a missing key leaves the field null, and a
        // null innerCode is then sent as the "code" parameter.
        innerCode = getArguments().getString("EXTRA_INNER_CODE");
        stockName = getArguments().getString("EXTRA_STOCK_NAME");
    }

    @Override
    public void updateViewContent(@Nullable Bundle savedInstanceState, boolean isVisibleToUser) {
        super.updateViewContent(savedInstanceState, isVisibleToUser);
        // Arguments are re-read only when state is being restored, and data is requested again
        // only if the page is visible at that moment.
        if (null != savedInstanceState) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
            stockName = getArguments().getString("EXTRA_STOCK_NAME");
            if (isVisibleToUser) {
                refreshData2();
            }
        }
    }

    @Override
    protected void refreshData() {
        // Pull and base-class refreshes all funnel into the same single request, since the page
        // has one request and no paging.
        refreshData2();
    }

    /**
     * List rows have no click action, and the empty loadMoreData below matches load-more being
     * disabled in onFirstVisible.
     */
    @Override
    protected void handleItemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        recyclerView.setFocusableInTouchMode(false);
        // The inner adapter holds the peer rows and is wrapped by the inherited header-capable
        // adapter, which is the one the header view is added to in onActivityCreated.
        adapter7 = new ProfileHomeAdapter(getContext());
        adapter = new LRecyclerViewAdapter(adapter7);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Paging and pull-to-refresh are switched off because the whole page arrives in one
        // response, and nested scrolling is disabled so the list scrolls with its parent.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        setTipView(recyclerView);
        // The loading tip stays up until updateViewData receives reply 586 and hides it, whether
        // or not that reply parses.
        getTipsHelper().showLoading(true, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the header's root layout parameters are not applied from a
        // container; the view is added to the adapter further down instead.
        headerView = inflater.inflate(R.layout.profile_home_header, null);
        titleContainer = headerView.findViewById(R.id.title_container);
        typeContainer = headerView.findViewById(R.id.listTypeAll);
        titleView = headerView.findViewById(R.id.tvTitleType);
        timeView = headerView.findViewById(R.id.tvTimeType);
        moreView = headerView.findViewById(R.id.tvMoreType);
        tabTitleView = headerView.findViewById(R.id.pptTabView);
        // The four tab labels are, in order, net profit, operating revenue, earnings per share and
        // net assets per share, and their positions feed selectTab so that index 0 to 3 maps to
        // section "81" to "84".
        tabTitleView.setTabs(Arrays.asList("净利润", "营业收入", "每股收益", "每股净资产"), 0, index -> selectTab(index));
        // Tapping the peer title row is forwarded to moreView, so both targets open the industry
        // rank page.
        titleContainer.setOnClickListener(this::onMoreClick);
        moreView.setOnClickListener(this::openIndustryRank);
        // Kept hidden until showSelectedTab runs after the first successful response, so an empty
        // header never flashes before data arrives.
        headerView.setVisibility(View.GONE);
        // The header can only be attached if onFirstVisible has already created the adapter;
        // otherwise this call adds nothing.
        if (adapter != null && headerView != null) {
            adapter.addHeaderView(headerView);
        }
        // Starts the first load as soon as the header views exist, because the reply handlers
        // write into them.
        refreshData2();
    }

    private void selectTab(int index) {
        // Stores the index before redrawing, because showSelectedTab reads the field rather than
        // taking a parameter, and the same field is reused when a new response arrives.
        this.selectedIndex = index;
        showSelectedTab();
    }

    private void onMoreClick(View view) {
        moreView.performClick();
    }

    private void openIndustryRank(View view) {
        // The rank page receives the stock name and inner code captured at creation; no section
        // data from the response is passed along.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setStockName(stockName);
        requestContext.setInnerCode(innerCode);
        baseActivity.moveNextActivity(ProfileIndustryRankActivity.class, requestContext);
    }

    @Override
    public void requestData() {
        super.requestData();
        refreshData2();
    }

    private void refreshData2() {
        requestHomeData();
    }

    /**
     * Builds a single-parameter request keyed "code"; ID 586 must match the case in
     * updateViewData, which is where the asynchronous reply arrives.
     */
    private void requestHomeData() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(586);
        requestContext.setKeyValueDatas(keyValueDatas);
        baseActivity.addRequestToRequestCache(requestContext);
    }

    /**
     * Header sections are rebuilt before the tab is redrawn, and the redraw keeps the tab the user
     * last chose instead of resetting to the first.
     */
    private void handleResponse(ProfileHomeResponse response) {
        baseTypes = response.getList();
        renderHeaderItems(baseTypes);
        showSelectedTab();
    }

    /**
     * Without the selected tab's section ("81" to "84") the peer block is left empty. A found
     * section must have parsed as ProfileHomeItemArray. Its date goes to moreView, its name to
     * titleView and its industry name to timeView. The header becomes visible only here, after the
     * first successful response.
     */
    private void showSelectedTab() {
        // The section type is derived from the tab; for example, selectedIndex 2 gives 81 + 2 = 83
        // and looks up section "83" in the response list.
        if (response.getDataFromType(String.valueOf(81 + selectedIndex), response.getList()) == null) {
            moreView.setText("");
            titleView.setText("");
            timeView.setText("");
            headerView.setVisibility(View.VISIBLE);
            // Passing an empty list clears rows left over from a previously selected tab that did
            // have data.
            adapter7.setDataList(new ArrayList<String[]>());
            return;
        }
        // The four branches differ only in the section key, which equals the one computed above,
        // so each branch repeats the same steps for its tab.
        if (selectedIndex == 0) {
            ProfileHomeResponse.ProfileHomeBaseType baseType = response.getDataFromType("81", response.getList());
            moreView.setText(baseType.getDate());
            titleView.setText(baseType.getName());
            timeView.setText(baseType.getIndustryname());
            headerView.setVisibility(View.VISIBLE);
            // The list reference is kept in itemList and handed straight to the adapter as its
            // data.
            itemList = ((ProfileHomeResponse.ProfileHomeItemArray) baseType).getList();
            adapter7.setDataList(itemList);
        } else if (selectedIndex == 1) {
            ProfileHomeResponse.ProfileHomeBaseType baseType = response.getDataFromType("82", response.getList());
            moreView.setText(baseType.getDate());
            titleView.setText(baseType.getName());
            timeView.setText(baseType.getIndustryname());
            headerView.setVisibility(View.VISIBLE);
            itemList = ((ProfileHomeResponse.ProfileHomeItemArray) baseType).getList();
            adapter7.setDataList(itemList);
        } else if (selectedIndex == 2) {
            ProfileHomeResponse.ProfileHomeBaseType baseType = response.getDataFromType("83", response.getList());
            moreView.setText(baseType.getDate());
            titleView.setText(baseType.getName());
            timeView.setText(baseType.getIndustryname());
            headerView.setVisibility(View.VISIBLE);
            itemList = ((ProfileHomeResponse.ProfileHomeItemArray) baseType).getList();
            adapter7.setDataList(itemList);
        } else if (selectedIndex == 3) {
            ProfileHomeResponse.ProfileHomeBaseType baseType = response.getDataFromType("84", response.getList());
            moreView.setText(baseType.getDate());
            titleView.setText(baseType.getName());
            timeView.setText(baseType.getIndustryname());
            headerView.setVisibility(View.VISIBLE);
            itemList = ((ProfileHomeResponse.ProfileHomeItemArray) baseType).getList();
            adapter7.setDataList(itemList);
        }

    }

    private void renderHeaderItems(List<ProfileHomeResponse.ProfileHomeBaseType> allList) {
        // An empty or null list returns before clearing, so the views from the previous response
        // stay on screen.
        if (StringUtils2.isEmpty(allList)) {
            return;
        }
        // Clearing first keeps repeated responses from stacking duplicate sections in the header.
        typeContainer.removeAllViews();

        for (int i = 0; i < allList.size(); i++) {
            boolean isHide = false;
            ProfileHomeResponse.ProfileHomeBaseType item = allList.get(i);
            // Each section gets its own freshly inflated view, and the listeners created below
            // capture that section's item and widgets.
            View itemView = inflater.inflate(R.layout.profile_home_header_item, null);
            View titleContainer = itemView.findViewById(R.id.title_container);
            View anchorLine = itemView.findViewById(R.id.anchorLine);
            View pieLayout = itemView.findViewById(R.id.pieLayout);
            TextView tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
            ProfileTabTitleView pptTabView = itemView.findViewById(R.id.pptTabView);
            View titleFlag = itemView.findViewById(R.id.titleFlag);
            TextView tvPieTitle = itemView.findViewById(R.id.tvPieTitle);
            TextView tv_empty_list = itemView.findViewById(R.id.tv_empty_list);
            TextView tvTitleType = itemView.findViewById(R.id.tvTitleType);
            TextView tvTimeType = itemView.findViewById(R.id.tvTimeType);
            TextView tvMoreType = itemView.findViewById(R.id.tvMoreType);
            LinearLayout listLayout = itemView.findViewById(R.id.listLayoutType);
            PieChart pieChart = itemView.findViewById(R.id.pie_chart);
            LinearLayout pie_legend = itemView.findViewById(R.id.pie_legend);
            // A null entry ends the whole method, so it and every later section are skipped, while
            // sections already added stay in the container.
            if (item == null) {
                return;
            }
            // Types "1" and "2" share a two-pairs-per-row grid. Type "1" labels entries by name,
            // and type "2" labels them by concept name and colours each value.
            if ("1".equals(item.getType())
                    || "2".equals(item.getType())) {
                tvTitleType.setText(item.getName());
                // A more flag of "1" shows the more text. Any other value removes its compound
                // drawables and leaves its visibility as the layout set it.
                if ("1".equals(item.getMore())) {
                    tvMoreType.setVisibility(View.VISIBLE);
                } else {
                    tvMoreType.setCompoundDrawables(null, null, null, null);
                }
                // Only type "1" shows the section's smallname in the more view.
                if ("1".equals(item.getType())) {
                    tvMoreType.setText(item.getSmallname());
                }
                if ("2".equals(item.getType())) {
                    anchorLine.setVisibility(View.VISIBLE);
                }
                ProfileHomeResponse.ProfileHomeItemKey array = (ProfileHomeResponse.ProfileHomeItemKey) item;
                // With no entries, the empty text replaces the list; the loop below then adds no
                // rows.
                if (StringUtils2.isEmpty(array.getList())) {
                    tv_empty_list.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
                listLayout.removeAllViews();
                // Steps by two so each inflated row shows entries j and j + 1. For example, with 5
                // entries the rows start at j = 0, 2 and 4.
                for (int j = 0; j < array.getList().size(); j += 2) {
                    View itemView2 = inflater.inflate(R.layout.profile_column_four_item2_skin, null);
                    TextView tvTab0 = itemView2.findViewById(R.id.tv_tab0);
                    TextView tvTab1 = itemView2.findViewById(R.id.tv_tab1);
                    TextView tvTab2 = itemView2.findViewById(R.id.tv_tab2);
                    TextView tvTab3 = itemView2.findViewById(R.id.tv_tab3);
                    if (j <= array.getList().size() - 1) {
                        ProfileItemData subItem = array.getList().get(j);
                        if ("1".equals(item.getType())) {
                            tvTab0.setText(subItem.getName());
                            tvTab1.setText(subItem.getVal());
                        } else {
                            tvTab0.setText(subItem.getConceptname());
                            tvTab1.setText(subItem.getVal());
                            // Value colour comes from the entry's color flag: "1" gives 0xFFFF424A
                            // and anything else, including null, gives 0xFF00A93B.
                            if ("1".equals(subItem.getColor())) {
                                tvTab1.setTextColor(0xFFFF424A);
                            } else {
                                tvTab1.setTextColor(0xFF00A93B);
                            }
                        }
                    }

                    // The right-hand pair is filled only when a second entry exists. With 5
                    // entries and j = 4, the test 4 <= 3 fails, so the last row's right half stays
                    // blank.
                    if (j <= array.getList().size() - 2) {
                        ProfileItemData subItem = array.getList().get(j + 1);
                        if ("1".equals(item.getType())) {
                            tvTab2.setText(subItem.getName());
                            tvTab3.setText(subItem.getVal());
                        } else {
                            tvTab2.setText(subItem.getConceptname());
                            tvTab3.setText(subItem.getVal());
                            if ("1".equals(subItem.getColor())) {
                                tvTab3.setTextColor(0xFFFF424A);
                            } else {
                                tvTab3.setTextColor(0xFF00A93B);
                            }
                        }
                    }
                    listLayout.addView(itemView2);
                }
                // Tapping the section title forwards to the more view's click handler, so both
                // share the navigation and the "0" guard below.
                titleContainer.setOnClickListener(view -> triggerKeyIndicatorClick(tvMoreType, view));
                tvMoreType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an explicit "0" blocks navigation; a null or other more value still
                        // opens the detail page.
                        if ("0".equals(item.getMore())) {
                            return;
                        }
                        if ("1".equals(item.getType())) {
                            ActivityRequestContext requestContext = new ActivityRequestContext();
                            requestContext.setStockName(stockName);
                            requestContext.setInnerCode(innerCode);
                            baseActivity.moveNextActivity(ProfileKeyIndicatorActivity.class, requestContext);
                        }

                        if ("2".equals(item.getType())) {
                            ActivityRequestContext requestContext = new ActivityRequestContext();
                            requestContext.setInnerCode(innerCode);
                            requestContext.setStockName(stockName);
                            baseActivity.moveNextActivity(ProfileConceptActivity.class, requestContext);
                        }
                    }

                });
            } else if ("3".equals(item.getType())) {
                // Type "3" shows concept text items with no section title bar, only an anchor line
                // above.
                titleContainer.setVisibility(View.GONE);
                anchorLine.setVisibility(View.VISIBLE);
                // Type "3" is cast to the key-list form, so a reply that parses this section
                // differently would throw a ClassCastException here.
                ProfileHomeResponse.ProfileHomeItemKey array = (ProfileHomeResponse.ProfileHomeItemKey) item;
                if (StringUtils2.isEmpty(array.getList())) {
                    tv_empty_list.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
                listLayout.removeAllViews();
                for (int j = 0; j < array.getList().size(); j++) {
                    ProfileItemData subItem = array.getList().get(j);
                    View itemView2 = inflater.inflate(R.layout.profile_concept_item_skin, null);
                    View itemTitleContainer = itemView2.findViewById(R.id.title_container);
                    TextView tvTitle = itemView2.findViewById(R.id.tv_title);
                    EllipsizeTextView tvContent = itemView2.findViewById(R.id.tv_content);
                    ImageView tvMore = itemView2.findViewById(R.id.tv_more);
                    View itemAnchorLine = itemView2.findViewById(R.id.anchor_line);
                    itemView2.findViewById(R.id.anchor_title_line).setVisibility(View.GONE);
                    itemAnchorLine.setVisibility(View.VISIBLE);
                    // only the first concept item shows its title bar
                    if (j == 0) {
                        itemTitleContainer.setVisibility(View.VISIBLE);
                    } else {
                        itemTitleContainer.setVisibility(View.GONE);
                    }
                    tvTitle.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                    // Each concept's content is limited to four lines by the ellipsizing text
                    // view.
                    tvContent.setMaxLines(4);
                    tvContent.setText(subItem.getContent());
                    listLayout.addView(itemView2);
                }
            } else if ("7".equals(item.getType())) {
                tvTitleType.setText(item.getName());
                if ("1".equals(item.getMore())) {
                    tvMoreType.setVisibility(View.VISIBLE);
                } else {
                    tvMoreType.setCompoundDrawables(null, null, null, null);
                }

                // Type "7" is a three-column table of string rows. Row 0 is coloured like a
                // header, and the remaining rows are striped.
                ProfileHomeResponse.ProfileHomeItemArray array = (ProfileHomeResponse.ProfileHomeItemArray) item;
                if (StringUtils2.isEmpty(array.getList())) {
                    tv_empty_list.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
                listLayout.removeAllViews();
                for (int j = 0; j < array.getList().size(); j++) {
                    String[] subArray = array.getList().get(j);
                    View itemView2 = inflater.inflate(R.layout.profile_column_three_item_skin, null);
                    View itemLayout = itemView2.findViewById(R.id.itemLayout);
                    TextView tvTab0 = itemView2.findViewById(R.id.tv_tab0);
                    TextView tvTab1 = itemView2.findViewById(R.id.tv_tab1);
                    TextView tvTab2 = itemView2.findViewById(R.id.tv_tab2);
                    // Even rows get C18 and odd rows get white in day mode, while night mode
                    // (SKIN_MODE other than 0) uses C9_night for both, so the stripe only shows in
                    // day mode.
                    if (j % 2 == 0) {
                        if (MyApplication.SKIN_MODE == 0) {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C18));
                        } else {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                        }
                    } else {
                        if (MyApplication.SKIN_MODE == 0) {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.white));
                        } else {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                        }
                    }
                    // Row 0 uses C4 in both skins, while the other rows switch between C1 and
                    // white by skin.
                    if (j == 0) {
                        tvTab0.setTextColor(baseActivity.getResColor(R.color.C4));
                        tvTab1.setTextColor(baseActivity.getResColor(R.color.C4));
                        tvTab2.setTextColor(baseActivity.getResColor(R.color.C4));
                    } else {
                        if (MyApplication.SKIN_MODE == 0) {
                            tvTab0.setTextColor(baseActivity.getResColor(R.color.C1));
                            tvTab1.setTextColor(baseActivity.getResColor(R.color.C1));
                            tvTab2.setTextColor(baseActivity.getResColor(R.color.C1));
                        } else {
                            tvTab0.setTextColor(baseActivity.getResColor(R.color.white));
                            tvTab1.setTextColor(baseActivity.getResColor(R.color.white));
                            tvTab2.setTextColor(baseActivity.getResColor(R.color.white));
                        }
                    }
                    // Each row must hold at least three strings, or this indexing throws.
                    tvTab0.setText(subArray[0]);
                    tvTab1.setText(subArray[1]);
                    tvTab2.setText(subArray[2]);
                    listLayout.addView(itemView2);
                }

                titleContainer.setOnClickListener(view -> triggerDividendClick(tvMoreType, view));
                tvMoreType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("0".equals(item.getMore())) {
                            return;
                        }
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setStockName(stockName);
                        requestContext.setInnerCode(innerCode);
                        baseActivity.moveNextActivity(ProfileDividendListActivity.class, requestContext);
                    }

                });
            } else if ("5".equals(item.getType())) {
                // Type "5" shows a pie chart per info entry, with the entry titles as tabs; both
                // the title bar and the anchor line are hidden.
                titleContainer.setVisibility(View.GONE);
                anchorLine.setVisibility(View.GONE);
                // The label is the section name followed by a full-width colon.
                tvSubtitle.setText(item.getName() + "：");
                if (!StringUtils2.isEmpty(item.getInfolist())) {
                    pptTabView.setVisibility(View.VISIBLE);
                    pieLayout.setVisibility(View.VISIBLE);
                    // A one-element array is used because the anonymous listener may only capture
                    // effectively final locals, yet it must update the chosen index.
                    int[] selectedIndex = {0};
                    List<String> tabList = new ArrayList<>();
                    for (ProfileItemData itemData : item.getInfolist()) {
                        tabList.add(itemData.getTitle());
                    }
                    pptTabView.setTabs(tabList, 0, new ProfileTabTitleView.OnTabSelectListener() {
                        @Override
                        public void onTabSelected(int index) {
                            selectedIndex[0] = index;
                            // Each tab switch rebuilds the chart and legend from scratch for the
                            // chosen info entry.
                            bindPieChart(item.getInfolist().get(selectedIndex[0]), pieChart, pie_legend, tvPieTitle);
                        }
                    });
                    // Draws the first entry right away so the chart isn't empty before any tab is
                    // tapped.
                    bindPieChart(item.getInfolist().get(selectedIndex[0]), pieChart, pie_legend, tvPieTitle);
                } else {
                    pptTabView.setVisibility(View.GONE);
                    pieLayout.setVisibility(View.GONE);
                }
            } else if ("6".equals(item.getType())) {
                // Type "6" is a striped two-column name/value list whose more view shows the
                // section date.
                tvTitleType.setText(item.getName());
                if ("1".equals(item.getMore())) {
                    tvMoreType.setVisibility(View.VISIBLE);
                } else {
                    tvMoreType.setCompoundDrawables(null, null, null, null);
                }
                tvMoreType.setText(item.getDate());
                ProfileHomeResponse.ProfileHomeItemKey array = (ProfileHomeResponse.ProfileHomeItemKey) item;
                if (StringUtils2.isEmpty(array.getList())) {
                    tv_empty_list.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
                listLayout.removeAllViews();
                for (int j = 0; j < array.getList().size(); j++) {
                    ProfileItemData subItem = array.getList().get(j);
                    View itemView2 = inflater.inflate(R.layout.profile_column_two_item2_skin, null);
                    View itemLayout = itemView2.findViewById(R.id.itemLayout);
                    TextView tvTab0 = itemView2.findViewById(R.id.tv_tab0);
                    TextView tvTab2 = itemView2.findViewById(R.id.tv_tab2);
                    if (j % 2 == 0) {
                        if (MyApplication.SKIN_MODE == 0) {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C18));
                        } else {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                        }
                    } else {
                        if (MyApplication.SKIN_MODE == 0) {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.white));
                        } else {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                        }
                    }
                    tvTab0.setText(subItem.getName());
                    tvTab2.setText(subItem.getVal());
                    listLayout.addView(itemView2);
                }

                titleContainer.setOnClickListener(view -> triggerShareholderClick(tvMoreType, view));
                tvMoreType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("0".equals(item.getMore())) {
                            return;
                        }
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setStockName(stockName);
                        requestContext.setInnerCode(innerCode);
                        baseActivity.moveNextActivity(ProfileShareholderActivity.class, requestContext);
                    }

                });
            } else if ("4".equals(item.getType())) {
                // Type "4" is a striped key/value list opening the company page; its anchor line
                // is hidden.
                anchorLine.setVisibility(View.GONE);
                tvTitleType.setText(item.getName());
                if ("1".equals(item.getMore())) {
                    tvMoreType.setVisibility(View.VISIBLE);
                } else {
                    tvMoreType.setCompoundDrawables(null, null, null, null);
                }
                ProfileHomeResponse.ProfileHomeItemKey array = (ProfileHomeResponse.ProfileHomeItemKey) item;
                if (StringUtils2.isEmpty(array.getList())) {
                    tv_empty_list.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
                listLayout.removeAllViews();
                for (int j = 0; j < array.getList().size(); j++) {
                    ProfileItemData subItem = array.getList().get(j);
                    View itemView2 = inflater.inflate(R.layout.profile_column_two_item_skin, null);
                    View itemLayout = itemView2.findViewById(R.id.itemLayout);
                    TextView tvKey = itemView2.findViewById(R.id.tv_key);
                    TextView tvValue = itemView2.findViewById(R.id.tv_value);
                    if (j % 2 == 0) {
                        if (MyApplication.SKIN_MODE == 0) {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C18));
                        } else {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                        }
                    } else {
                        if (MyApplication.SKIN_MODE == 0) {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.white));
                        } else {
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                        }
                    }
                    tvKey.setText(subItem.getName());
                    tvValue.setText(subItem.getVal());
                    listLayout.addView(itemView2);
                }


                titleContainer.setOnClickListener(view -> triggerCompanyClick(tvMoreType, view));
                tvMoreType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("0".equals(item.getMore())) {
                            return;
                        }
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setStockName(stockName);
                        requestContext.setInnerCode(innerCode);
                        baseActivity.moveNextActivity(ProfileCompanyActivity.class, requestContext);
                    }

                });

            } else {
                // Sections with an unknown, null or "81" to "84" type are not added to the header;
                // the peer sections are shown through the tab list instead.
                isHide = true;
            }

            if (!isHide) {
                typeContainer.addView(itemView);
            }
        }
    }

    /**
     * Binds the peer rows into the three-column layout, using the same striping and header
     * colouring that renderHeaderItems applies to type "7" tables.
     */
    private class ProfileHomeAdapter extends RecyclerListBaseAdapter<String[]> {

        ProfileHomeAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.profile_column_three_item_skin, parent, false);
            return new ColumnThreeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String[] item = mDataList.get(position);
            ColumnThreeViewHolder viewHolder = (ColumnThreeViewHolder) holder;
            // Stripes alternate by adapter position and match the day and night colours used in
            // the header tables.
            if (position % 2 == 0) {
                if (MyApplication.SKIN_MODE == 0) {
                    viewHolder.itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C18));
                } else {
                    viewHolder.itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                }
            } else {
                if (MyApplication.SKIN_MODE == 0) {
                    viewHolder.itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.white));
                } else {
                    viewHolder.itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                }
            }
            // Text colours are reset on every bind, so a recycled holder never keeps the highlight
            // colour from a row it showed earlier.
            if (position == 0) {
                viewHolder.firstColumn.setTextColor(baseActivity.getResColor(R.color.C4));
                viewHolder.secondColumn.setTextColor(baseActivity.getResColor(R.color.C4));
                viewHolder.thirdColumn.setTextColor(baseActivity.getResColor(R.color.C4));
            } else {
                if (MyApplication.SKIN_MODE == 0) {
                    viewHolder.firstColumn.setTextColor(baseActivity.getResColor(R.color.C1));
                    viewHolder.secondColumn.setTextColor(baseActivity.getResColor(R.color.C1));
                    viewHolder.thirdColumn.setTextColor(baseActivity.getResColor(R.color.C1));
                } else {
                    viewHolder.firstColumn.setTextColor(baseActivity.getResColor(R.color.white));
                    viewHolder.secondColumn.setTextColor(baseActivity.getResColor(R.color.white));
                    viewHolder.thirdColumn.setTextColor(baseActivity.getResColor(R.color.white));
                }
            }
            viewHolder.firstColumn.setText(item[0]);
            viewHolder.secondColumn.setText(item[1]);
            viewHolder.thirdColumn.setText(item[2]);
            // A "1_" prefix marks a highlighted row: the first two columns turn C13 and the prefix
            // is removed, so "1_ABC" shows "ABC". A "0_" prefix is only removed. Because replace
            // strips every occurrence, a marker repeated later in the text is removed too.
            if (item[0].startsWith("1_")) {
                viewHolder.firstColumn.setTextColor(baseActivity.getResColor(R.color.C13));
                viewHolder.secondColumn.setTextColor(baseActivity.getResColor(R.color.C13));
                viewHolder.firstColumn.setText(item[0].replace("1_", ""));
            } else if (item[0].startsWith("0_")) {
                viewHolder.firstColumn.setText(item[0].replace("0_", ""));
            }
            // A new empty listener is set on each bind, so taps on a row do nothing.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Caches the row's background view and three column views so they are looked up once per
         * holder, not on every bind.
         */
        class ColumnThreeViewHolder extends RecyclerView.ViewHolder {
            final View itemView;
            View itemLayout;
            TextView firstColumn;
            TextView secondColumn;
            TextView thirdColumn;

            public ColumnThreeViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.itemLayout = itemView.findViewById(R.id.itemLayout);
                this.firstColumn = itemView.findViewById(R.id.tv_tab0);
                this.secondColumn = itemView.findViewById(R.id.tv_tab1);
                this.thirdColumn = itemView.findViewById(R.id.tv_tab2);
            }
        }
    }

    @Override
    public void updateViewData(int action, String message, String tag) {
        switch (action) {
            // Loading is hidden before parsing, so a null parse or a non-"success" status leaves
            // the page without a spinner and keeps any earlier content.
            case 586://主页
                if (null != getTipsHelper()) {
                    getTipsHelper().hideLoading();
                }
                // Registers a custom adapter for the section base type, so each list entry is
                // parsed into the concrete subtype that the casts in the render methods expect.
                ProfileHomeResponse response = GsonUtil.fromJson(message,
                        ProfileHomeResponse.class, new TypeToken<ProfileHomeResponse.ProfileHomeBaseType>() {
                        }.getType(), new ProfileHomeResponse.BaseModelAdapter());
                if (null == response) {
                    return;
                }
                if ("success".equals(response.getStatus())) {
                    // The field is set before handleResponse, because showSelectedTab reads the
                    // field rather than the parameter.
                    this.response = response;
                    handleResponse(response);
                }
                break;
        }
    }

    /**
     * These four helpers each forward a title tap to the more view of the same section, so that
     * view's listener decides whether to navigate.
     */
    private static void triggerDividendClick(TextView tvMoreType, View view) {
        tvMoreType.performClick();
    }

    private static void triggerCompanyClick(TextView tvMoreType, View view) {
        tvMoreType.performClick();
    }

    private static void triggerShareholderClick(TextView tvMoreType, View view) {
        tvMoreType.performClick();
    }

    private static void triggerKeyIndicatorClick(TextView tvMoreType, View view) {
        tvMoreType.performClick();
    }

    /**
     * Rebuilds one pie chart and its legend from the first category of the given info entry,
     * clearing old slices and legend rows before adding new ones.
     */
    private void bindPieChart(ProfileItemData item, PieChart pieChart, LinearLayout pie_legend, TextView tvPieTitle) {
        pieChart.clear();
        pie_legend.removeAllViews();
        StockChartHelper.applyPieChartStyle(pieChart);
        // The title text is set but kept hidden, so only the tab strip names the chart.
        tvPieTitle.setVisibility(View.GONE);
        tvPieTitle.setText(item.getTitle());
        // A SKIN_MODE of 1 selects the dark hole colour; any other mode uses C9.
        if (MyApplication.SKIN_MODE == 1) {
            pieChart.setHoleColor(baseActivity.getResColor(R.color.color_standard_black));
        } else {
            pieChart.setHoleColor(baseActivity.getResColor(R.color.C9));
        }
        //饼图的颜色
        int[] colorList = new int[]{
                Color.parseColor("#3f92d6"),
                Color.parseColor("#f9c854"),
                Color.parseColor("#ab9ce5"),
                Color.parseColor("#e9b5dd"),
                Color.parseColor("#8FBAF9"),
                Color.parseColor("#4B6DB4"),
                Color.parseColor("#EA74DD"),
                Color.parseColor("#B247CF"),
                Color.parseColor("#FF8F23"),
                Color.parseColor("#12B0E7")
        };
        ArrayList<Integer> colors = new ArrayList<Integer>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        List<String[]> chartList = new ArrayList<>();
        // Only the first category is charted; with no categories, both the chart and the legend
        // are left empty.
        if (!StringUtils2.isEmpty(item.getCategories())) {
            chartList.addAll(item.getCategories().get(0).getChartlist());
        }
        // The longest label decides the legend text size for every row: a label of 8 or more
        // characters drops both legend columns from 12 to 10.
        int maxLength = 0;
        for (int i = 0; i < chartList.size(); i++) {
            String[] data = chartList.get(i);
            if (!StringUtils2.isEmpty(data[0])) {
                if (data[0].length() > maxLength) {
                    maxLength = data[0].length();
                }
            }
        }
        for (int i = 0; i < chartList.size(); i++) {
            String[] data = chartList.get(i);
            float floatValue = 0;
            String value = "0";
            if (!StringUtils2.isEmpty(data[1])) {
                // Removes the trailing run of non-digits before parsing, for example "12.5%"
                // becomes "12.5". A null or empty value parses as 0. What remains is treated as 0
                // if it is not a parseable float, and the legend still shows the original text.
                value = data[1].replaceAll("[^\\d]+$", "");
            }
            try {
                floatValue = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                floatValue = 0;
            }
            // Values at or below 0.5 are raised to 0.5 so that zero, tiny or unparseable values
            // still draw a visible slice; for example, "0.2%" parses to 0.2 and becomes 0.5.
            if (floatValue <= 0.5) {
                floatValue = 0.5f;
            }

            entries.add(new PieEntry(floatValue));
            // Colours cycle through the ten-entry palette by index, so with 12 rows the eleventh
            // reuses the first colour.
            int currentIndex = (i) % 10;
            colors.add(colorList[currentIndex]);
            View view = inflater.inflate(R.layout.profile_home_pie_item, null);
            CircleImageView iv_legend_icon = view.findViewById(R.id.iv_legend_icon);
            TextView tv_legend_name = view.findViewById(R.id.tv_legend_name);
            TextView tv_legend_ratio = view.findViewById(R.id.tv_legend_ratio);
            // The legend dot uses the same palette colour as its slice, which keeps the legend
            // matched to the chart.
            iv_legend_icon.setImageDrawable(new ColorDrawable(colorList[currentIndex]));
            tv_legend_name.setText(data[0]);
            if (maxLength >= 8) {
                tv_legend_name.setTextSize(10);
                tv_legend_ratio.setTextSize(10);
            } else {
                tv_legend_name.setTextSize(12);
                tv_legend_ratio.setTextSize(12);
            }
            if (1 == MyApplication.SKIN_MODE) {
                tv_legend_ratio.setTextColor(ColorResolver.resolveColor(R.color.C1_skin_night));
            } else {
                tv_legend_ratio.setTextColor(ColorResolver.resolveColor(R.color.C1));
            }
            // The legend shows the raw value text, while the slice size uses the parsed, floored
            // number.
            tv_legend_ratio.setText(data[1]);
            pie_legend.addView(view);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(1f);
        // Slice spacing is turned off automatically when slices get too small, and values aren't
        // drawn on slices, since the legend carries them.
        dataSet.setAutomaticallyDisableSliceSpacing(true);
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        pieChart.setData(new PieData(dataSet));
        // Clearing highlights and invalidating makes the chart redraw with the new data and no
        // slice left selected from before.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

}
