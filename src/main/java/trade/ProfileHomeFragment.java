/*
 * Shows a stock's overview screen from one request keyed by the stock code. onActivityCreated
 * inflates a header view and sends the request, onFirstVisible builds the RecyclerView adapter,
 * and updateViewData parses the reply into profileResponse before onProfileLoaded passes it on.
 * The header holds a stack of typed modules, drawn by renderHeaderItems from type codes "1" to
 * "7", plus the title and four tabs of a peer comparison block. That block's rows are RecyclerView
 * items bound by ThreeColumnAdapter, and switching tabs rebinds them from the stored response
 * without a new request. The "more" labels on modules open detail screens that receive innerCode
 * and stockName.
 */
package trade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.ProfileCompanyActivity;
import com.talrevel.stock.ProfileConceptActivity;
import com.talrevel.stock.ProfileDividendListActivity;
import com.talrevel.stock.ProfileIndustryRankActivity;
import com.talrevel.stock.ProfileKeyIndicatorActivity;
import com.talrevel.stock.ProfileShareholderActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileHomeResponse;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.EllipsizeTextView;
import com.talrevel.stock.ui.component.ProfileTabTitleView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;
import util.json.JsonUtils;
import util3.StringUtils2;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 概览
 */
public class ProfileHomeFragment extends BaseRecyclerFragment {
    /**
     * Set from the arguments in onCreate and from updateViewContent's bundle; sent as "code" in the
     * home request and passed on to every detail screen.
     */
    private String innerCode;
    /**
     * Set in the same places as innerCode; it is never sent in the request, only handed to detail
     * screens as the stock name.
     */
    private String stockName;

    /**
     * Inflated in onActivityCreated and attached to the adapter as its header; it stays GONE until
     * updateHeader makes it visible.
     */
    View headerView; // 特殊header头

    View titleContainer;

    /**
     * Filled by renderHeaderItems with one view per recognised module, in response order.
     */
    LinearLayout listContainer;

    /**
     * Labels of the peer comparison block: title from the entry's name, time from its
     * industryname, and the "more" label from its date.
     */
    TextView titleTextView;
    TextView timeTextView;
    TextView moreTextView;

    /**
     * Its tab index is copied into tabIndex by selectTab.
     */
    ProfileTabTitleView tabTitleView;
    LayoutInflater inflater;

    /**
     * The last response whose status was "success"; it stays null until then and is re-read by
     * updateHeader on every tab switch.
     */
    ProfileHomeResponse profileResponse;

    // 所有模块
    List<ProfileHomeResponse.ProfileHomeBaseType> baseTypes = new ArrayList<>();
    // 同行比较
    List<String[]> itemList = new ArrayList<>();
    /**
     * Created in onFirstVisible; it holds the peer comparison rows as String arrays.
     */
    private ThreeColumnAdapter listAdapter;
    /**
     * Ranges over 0 to 3 from the four tabs; added to 81 it picks the response entry, e.g. 2 gives
     * "83".
     */
    int tabIndex = 0;


    /**
     * The argument keys written here are the ones onCreate reads back.
     */
    public static ProfileHomeFragment newInstance(String code, String name) {
        ProfileHomeFragment fragment = new ProfileHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INNER_CODE", code);
        bundle.putString("EXTRA_STOCK_NAME", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is dereferenced directly, so the fragment must carry arguments, as
        // newInstance gives it.
        innerCode = getArguments().getString("EXTRA_INNER_CODE");
        stockName = getArguments().getString("EXTRA_STOCK_NAME");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in a field because renderHeaderItems and renderPieChart inflate with it later, so
        // neither may run before this point.
        inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(R.layout.profile_home_header, null);

        titleContainer = headerView.findViewById(R.id.title_container);
        listContainer = headerView.findViewById(R.id.listTypeAll);
        titleTextView = headerView.findViewById(R.id.tvTitleType);
        timeTextView = headerView.findViewById(R.id.tvTimeType);
        moreTextView = headerView.findViewById(R.id.tvMoreType);
        tabTitleView = headerView.findViewById(R.id.pptTabView);
        // The label order must match the entry codes "81" to "84" that updateHeader derives from
        // the tab index.
        tabTitleView.setTabs(Arrays.asList("净利润", "营业收入", "每股收益", "每股净资产"), 0, this::selectTab);
        // Tapping the block title fires the "more" label's click, so both open the industry rank
        // screen.
        titleContainer.setOnClickListener(this::onTitleClick);
        moreTextView.setOnClickListener(this::openIndustryRank);

        // Hidden so an empty header does not show before data arrives.
        headerView.setVisibility(View.GONE);

        // The header is attached here if the adapter already exists, else in onFirstVisible, which
        // creates the adapter.
        if (adapter != null) {
            if (headerView != null) {
                adapter.addHeaderView(headerView);
            }
        }
        // The request goes out at every activity creation, whether or not the adapter exists yet.
        refreshData();
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Builds the list adapter and attaches headerView if onActivityCreated has already inflated
     * it.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        recyclerView.setFocusableInTouchMode(false);
        listAdapter = new ThreeColumnAdapter(getContext());
        adapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(adapter);
        if (headerView != null) {
            adapter.addHeaderView(headerView);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 不使用分页
        recyclerView.setLoadMoreEnabled(false);
        // 关闭下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        // The list does no scrolling of its own and a fixed size is declared.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // The loading state shown here is cleared in updateViewData when reply 586 arrives.
        setTipView(recyclerView);
        getTipsHelper().showLoading(true, true);
    }

    /**
     * Only rebinds the peer block from profileResponse; no request is sent.
     */
    private void selectTab(int index) {
        tabIndex = index;
        updateHeader();
    }

    /**
     * Delegates to the "more" label so the title and label share one navigation path.
     */
    private void onTitleClick(View view) {
        moreTextView.performClick();
    }

    /**
     * Opens the industry rank screen for the current stock, using innerCode and stockName as they
     * stand at click time.
     */
    private void openIndustryRank(View view) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setStockName(stockName);
        requestContext.setInnerCode(innerCode);
        baseActivity.moveNextActivity(ProfileIndustryRankActivity.class, requestContext);
    }

    /**
     * Builds request 586 with one "code" parameter and hands it to the host activity; its reply
     * comes back through updateViewData under the same ID.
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
     * Single entry point used by onActivityCreated, pullDownRefresh, requestData and
     * updateViewContent.
     */
    private void refreshData() {
        requestHomeData();
    }

    /**
     * Rebuilds listContainer: each entry gets its own inflated item view, and the type code picks
     * which parts are shown and how the rows are built. Types "1", "2", "3", "4" and "6" must be
     * ProfileHomeItemKey and type "7" ProfileHomeItemArray, or the casts below throw
     * ClassCastException.
     */
    private void renderHeaderItems(List<ProfileHomeResponse.ProfileHomeBaseType> baseTypes) {
        // When the list counts as empty this returns before removeAllViews, so views from an
        // earlier response stay on screen.
        if (StringUtils2.isEmptyList(baseTypes)) return;
        listContainer.removeAllViews();
        for (int i = 0; i < baseTypes.size(); i++) {
            final ProfileHomeResponse.ProfileHomeBaseType baseType = baseTypes.get(i);
            // All child views are looked up before the type branch because the branches share
            // them.
            View baseView = inflater.inflate(R.layout.profile_home_header_item, null);
            View titleContainer = baseView.findViewById(R.id.title_container);
            View anchorLine = baseView.findViewById(R.id.anchorLine);
            View pieLayout = baseView.findViewById(R.id.pieLayout);
            TextView tvSubtitle = baseView.findViewById(R.id.tvSubtitle);
            ProfileTabTitleView pptTabView = baseView.findViewById(R.id.pptTabView);
            View titleFlag = baseView.findViewById(R.id.titleFlag);
            TextView tvPieTitle = baseView.findViewById(R.id.tvPieTitle);

            TextView emptyText = baseView.findViewById(R.id.tv_empty_list);

            TextView tvTitle = baseView.findViewById(R.id.tvTitleType);
            TextView tvTime = baseView.findViewById(R.id.tvTimeType);
            TextView tvMore = baseView.findViewById(R.id.tvMoreType);
            LinearLayout listLayout = baseView.findViewById(R.id.listLayoutType);

            PieChart pieChart = baseView.findViewById(R.id.pie_chart);
            LinearLayout pieLayout2 = baseView.findViewById(R.id.pie_legend);
            if (baseType == null) return;
            // Set only for an unrecognised type code, whose inflated view is then dropped instead
            // of being added.
            boolean isNext = false;
            // Types "1" and "2" share a grid of two name and value pairs per row.
            if ("1".equals(baseType.getType()) // 关键指标
                    || "2".equals(baseType.getType())) { // 2 概念
                tvTitle.setText(baseType.getName());
                // A "more" of "1" shows the label; otherwise its arrow drawables are removed, and
                // the click handler below ignores "0".
                if ("1".equals(baseType.getMore())) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setCompoundDrawables(null, null, null, null);
                }
                // For type "1" the label shows smallname; type "2" keeps the layout's text.
                if ("1".equals(baseType.getType())) {
                    tvMore.setText(baseType.getSmallname());
                }

                if ("2".equals(baseType.getType())) {
                    anchorLine.setVisibility(View.VISIBLE);
                }

                // The list is shown in a grid, so the entry must hold key and value items.
                ProfileHomeResponse.ProfileHomeItemKey baseItem = (ProfileHomeResponse.ProfileHomeItemKey) baseType;
                // An empty list shows the empty text and hides the row layout; the loop below then
                // adds nothing.
                if (StringUtils2.isEmptyList(baseItem.getList())) {
                    emptyText.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }

                listLayout.removeAllViews();
                // 每行显示两项
                for (int j = 0; j < baseItem.getList().size(); j += 2) {


                    // One row per pair: with 5 items j takes 0, 2 and 4, giving three rows, and
                    // the last row fills only its left pair.
                    View listItemView = inflater.inflate(R.layout.profile_column_four_item2_skin, null);
                    TextView tab0 = listItemView.findViewById(R.id.tv_tab0);
                    TextView tab1 = listItemView.findViewById(R.id.tv_tab1);
                    TextView tab2 = listItemView.findViewById(R.id.tv_tab2);
                    TextView tab3 = listItemView.findViewById(R.id.tv_tab3);
                    // The loop condition already keeps j below the size, so this holds on every
                    // pass; the right-pair guard below is the one that can fail.
                    if (j <= baseItem.getList().size() - 1) {
                        ProfileItemData itemType = baseItem.getList().get(j);
                        if ("1".equals(baseType.getType())) {
                            tab0.setText(itemType.getName());
                            tab1.setText(itemType.getVal());
                        } else {
                            tab0.setText(itemType.getConceptname());
                            tab1.setText(itemType.getVal());
                            // A color flag of "1" selects the first constant and any other value
                            // the second.
                            if ("1".equals(itemType.getColor())) {
                                tab1.setTextColor(0xFFFF424A);
                            } else {
                                tab1.setTextColor(0xFF00A93B);
                            }
                        }
                    }

                    // True only when item j + 1 exists; with 5 items, j = 4 fails 4 <= 3, so tab2
                    // and tab3 stay blank.
                    if (j <= baseItem.getList().size() - 2) {
                        ProfileItemData itemType = baseItem.getList().get(j + 1);
                        if ("1".equals(baseType.getType())) {
                            tab2.setText(itemType.getName());
                            tab3.setText(itemType.getVal());
                        } else {
                            tab2.setText(itemType.getConceptname());
                            tab3.setText(itemType.getVal());
                            if ("1".equals(itemType.getColor())) {
                                tab3.setTextColor(0xFFFF424A);
                            } else {
                                tab3.setTextColor(0xFF00A93B);
                            }
                        }
                    }
                    listLayout.addView(listItemView);

                }

                // The title row forwards its tap to tvMore so the "more" check and navigation live
                // in one handler.
                titleContainer.setOnClickListener(view -> clickTypeOne(tvMore, view));
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked at click time against the same entry, so a "0" module does not
                        // navigate even when its label is tapped.
                        if ("0".equals(baseType.getMore())) {
                            return;
                        }
                        // Type "1" opens the key indicator screen; the only other type reaching
                        // here is "2", which opens the concept screen.
                        if ("1".equals(baseType.getType())) {
                            ActivityRequestContext requestContext = new ActivityRequestContext();
                            requestContext.setStockName(stockName);
                            requestContext.setInnerCode(innerCode);
                            baseActivity.moveNextActivity(ProfileKeyIndicatorActivity.class, requestContext);
                        } else {
                            ActivityRequestContext requestContext = new ActivityRequestContext();
                            requestContext.setInnerCode(innerCode);
                            requestContext.setStockName(stockName);
                            baseActivity.moveNextActivity(ProfileConceptActivity.class, requestContext);
                        }
                    }
                });
            } else if ("3".equals(baseType.getType())) { // 3 公司简介
                // This module has no title row, and only the anchor line is shown.
                titleContainer.setVisibility(View.GONE); // 这个没有标题
                anchorLine.setVisibility(View.VISIBLE);
                // 公司简介
                final ProfileHomeResponse.ProfileHomeItemKey baseItem = (ProfileHomeResponse.ProfileHomeItemKey) baseType;
                if (StringUtils2.isEmptyList(baseItem.getList())) {
                    emptyText.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }

                listLayout.removeAllViews();
                // One text row per item; only the first row keeps its title area, so the module
                // shows a single header band.
                for (int j = 0; j < baseItem.getList().size(); j++) {
                    ProfileItemData itemType = baseItem.getList().get(j);

                    View conceptItemView = inflater.inflate(R.layout.profile_concept_item_skin, null);
                    View titleContainer2 = conceptItemView.findViewById(R.id.title_container);
                    TextView tvTitle2 = conceptItemView.findViewById(R.id.tv_title);
                    EllipsizeTextView tvContent = conceptItemView.findViewById(R.id.tv_content);
                    ImageView ivMore = conceptItemView.findViewById(R.id.tv_more);
                    View anchorLine2 = conceptItemView.findViewById(R.id.anchor_line);
                    View anchorTitleLine = conceptItemView.findViewById(R.id.anchor_title_line);
                    anchorTitleLine.setVisibility(View.GONE);
                    anchorLine2.setVisibility(View.VISIBLE);
                    if (j == 0) {
                        titleContainer2.setVisibility(View.VISIBLE);
                    } else {
                        titleContainer2.setVisibility(View.GONE);
                    }
                    tvTitle2.setVisibility(View.GONE);
                    ivMore.setVisibility(View.GONE);
                    // Each text block is cut to four lines.
                    tvContent.setMaxLines(4);
                    tvContent.setText(itemType.getContent());
                    listLayout.addView(conceptItemView);
                }


            } else if ("4".equals(baseType.getType())) { // 4. 基本资料
                // Same "more" handling as types "1" and "2", with a two-column key and value list
                // and no anchor line.
                anchorLine.setVisibility(View.GONE);
                tvTitle.setText(baseType.getName());
                if ("1".equals(baseType.getMore())) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setCompoundDrawables(null, null, null, null);
                }
                ProfileHomeResponse.ProfileHomeItemKey baseItem = (ProfileHomeResponse.ProfileHomeItemKey) baseType;
                if (StringUtils2.isEmptyList(baseItem.getList())) {
                    emptyText.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }

                listLayout.removeAllViews();
                for (int j = 0; j < baseItem.getList().size(); j++) {
                    ProfileItemData itemType = baseItem.getList().get(j);

                    View formItemView = inflater.inflate(R.layout.profile_column_two_item_skin, null);
                    View itemLayout = formItemView.findViewById(R.id.itemLayout);
                    TextView tvKey = formItemView.findViewById(R.id.tv_key);
                    TextView tvValue = formItemView.findViewById(R.id.tv_value);

                    // Rows alternate in the day skin: j = 0 uses C18, j = 1 white, j = 2 C18
                    // again; in the night skin every row uses C9_night.
                    if (j % 2 == 0) {
                        if (MyApplication.SKIN_MODE == 0)
                            itemLayout.setBackgroundColor(baseActivity.getResColor(com.tordevik.trade.R.color.C18));
                        else itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                    } else {
                        if (MyApplication.SKIN_MODE == 0)
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.white));
                        else itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                    }
                    tvKey.setText(itemType.getName());
                    tvValue.setText(itemType.getVal());
                    listLayout.addView(formItemView);
                }

                // The title row forwards to tvMore, which opens the company screen unless "more"
                // is "0".
                titleContainer.setOnClickListener(view -> clickTypeFour(tvMore, view));
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("0".equals(baseType.getMore())) {
                            return;
                        }
                        // 基本概况
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setStockName(stockName);
                        requestContext.setInnerCode(innerCode);
                        baseActivity.moveNextActivity(ProfileCompanyActivity.class, requestContext);
                    }
                });

            } else if ("5".equals(baseType.getType())) { // 5 股东变化
                // Shows a tabbed pie chart in place of a list, and has no title row.
                titleContainer.setVisibility(View.GONE); // 这个没有标题
                anchorLine.setVisibility(View.GONE);
                // 股东变化
                tvSubtitle.setText(baseType.getName() + "：");
                if (!StringUtils2.isEmptyList(baseType.getInfolist())) {
                    pptTabView.setVisibility(View.VISIBLE);
                    pieLayout.setVisibility(View.VISIBLE);
                    // A one-element array so the anonymous listener can write the chosen index.
                    final int[] selected = {0};
                    List<String> tabNames = new ArrayList<>();
                    for (ProfileItemData data : baseType.getInfolist()) {
                        tabNames.add(data.getTitle());
                    }
                    // One tab per infolist entry, labelled by its title; selecting a tab redraws
                    // the same pie chart and legend from that entry.
                    pptTabView.setTabs(tabNames, 0, new ProfileTabTitleView.OnTabSelectListener() {
                        @Override
                        public void onTabSelected(int index) {
                            selected[0] = index;
                            ProfileItemData data = baseType.getInfolist().get(selected[0]);
                            renderPieChart(data, pieChart, pieLayout2, tvPieTitle);
                        }
                    });
                    // The first entry is drawn at once because selecting tab 0 here fires no
                    // callback.
                    ProfileItemData data = baseType.getInfolist().get(selected[0]);
                    renderPieChart(data, pieChart, pieLayout2, tvPieTitle);
                } else {
                    // With no infolist the tabs and pie area are hidden, leaving only the
                    // subtitle.
                    pptTabView.setVisibility(View.GONE);
                    pieLayout.setVisibility(View.GONE);
                }

            } else if ("6".equals(baseType.getType())) { // 6 前十大股东
                // Same "more" handling as other list modules, but the label shows the entry's
                // date.
                tvTitle.setText(baseType.getName());
                if ("1".equals(baseType.getMore())) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setCompoundDrawables(null, null, null, null);
                }
                tvMore.setText(baseType.getDate());
                ProfileHomeResponse.ProfileHomeItemKey baseItem = (ProfileHomeResponse.ProfileHomeItemKey) baseType;
                if (StringUtils2.isEmptyList(baseItem.getList())) {
                    emptyText.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }

                listLayout.removeAllViews();
                for (int j = 0; j < baseItem.getList().size(); j++) {
                    ProfileItemData itemType = baseItem.getList().get(j);

                    // Two-column rows taking name and value, with the same zebra shading as type
                    // "4".
                    View conceptItemView = inflater.inflate(R.layout.profile_column_two_item2_skin, null);
                    View itemLayout = conceptItemView.findViewById(R.id.itemLayout);
                    TextView tvKey = conceptItemView.findViewById(R.id.tv_tab0);
                    TextView tvValue = conceptItemView.findViewById(R.id.tv_tab2);

                    if (j % 2 == 0) {
                        if (MyApplication.SKIN_MODE == 0)
                            itemLayout.setBackgroundColor(baseActivity.getResColor(com.tordevik.trade.R.color.C18));
                        else itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                    } else {
                        if (MyApplication.SKIN_MODE == 0)
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.white));
                        else itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                    }

                    tvKey.setText(itemType.getName());
                    tvValue.setText(itemType.getVal());
                    listLayout.addView(conceptItemView);
                }

                titleContainer.setOnClickListener(view -> clickTypeSix(tvMore, view));
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("0".equals(baseType.getMore())) {
                            return;
                        }
                        // 前十大
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setStockName(stockName);
                        requestContext.setInnerCode(innerCode);
                        baseActivity.moveNextActivity(ProfileShareholderActivity.class, requestContext);
                    }
                });
            } else if ("7".equals(baseType.getType())) { // 7 分红分配
                tvTitle.setText(baseType.getName());
                if ("1".equals(baseType.getMore())) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setCompoundDrawables(null, null, null, null);
                }
                // List<String[]>
                ProfileHomeResponse.ProfileHomeItemArray baseItem = (ProfileHomeResponse.ProfileHomeItemArray) baseType;
                // The array form is needed because each row is a String array and not a key and
                // value item.
                if (StringUtils2.isEmptyList(baseItem.getList())) {
                    emptyText.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }

                listLayout.removeAllViews();
                // Each row must have at least three elements, or the text lines below throw
                // ArrayIndexOutOfBoundsException.
                for (int j = 0; j < baseItem.getList().size(); j++) {
                    String[] items = baseItem.getList().get(j);

                    View conceptItemView = inflater.inflate(R.layout.profile_column_three_item_skin, null);
                    View itemLayout = conceptItemView.findViewById(R.id.itemLayout);
                    TextView tv0 = conceptItemView.findViewById(R.id.tv_tab0);
                    TextView tv1 = conceptItemView.findViewById(R.id.tv_tab1);
                    TextView tv2 = conceptItemView.findViewById(R.id.tv_tab2);

                    if (j % 2 == 0) {
                        if (MyApplication.SKIN_MODE == 0)
                            itemLayout.setBackgroundColor(baseActivity.getResColor(com.tordevik.trade.R.color.C18));
                        else itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                    } else {
                        if (MyApplication.SKIN_MODE == 0)
                            itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.white));
                        else itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
                    }
                    // Row 0 is drawn as a heading in C4; later rows use C1 in the day skin and
                    // white at night.
                    if (j == 0) {
                        tv0.setTextColor(baseActivity.getResColor(R.color.C4));
                        tv1.setTextColor(baseActivity.getResColor(R.color.C4));
                        tv2.setTextColor(baseActivity.getResColor(R.color.C4));
                    } else {
                        if (MyApplication.SKIN_MODE == 0) {
                            tv0.setTextColor(baseActivity.getResColor(R.color.C1));
                            tv1.setTextColor(baseActivity.getResColor(R.color.C1));
                            tv2.setTextColor(baseActivity.getResColor(R.color.C1));
                        } else {
                            tv0.setTextColor(baseActivity.getResColor(R.color.white));
                            tv1.setTextColor(baseActivity.getResColor(R.color.white));
                            tv2.setTextColor(baseActivity.getResColor(R.color.white));
                        }
                    }
                    tv0.setText(items[0]);
                    tv1.setText(items[1]);
                    tv2.setText(items[2]);
                    listLayout.addView(conceptItemView);
                }

                // The title row forwards to tvMore, which opens the dividend list unless "more" is
                // "0".
                titleContainer.setOnClickListener(view -> clickTypeSeven(tvMore, view));

                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("0".equals(baseType.getMore())) {
                            return;
                        }
                        // 分红分配
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setStockName(stockName);
                        requestContext.setInnerCode(innerCode);
                        baseActivity.moveNextActivity(ProfileDividendListActivity.class, requestContext);

                    }
                });
            } else {
                // An unknown type adds nothing but still consumes its inflated view.
                isNext = true;
            }
            // Only recognised types are appended, in list order.
            if (!isNext) {
                listContainer.addView(baseView);
            }
        }

    }

    /**
     * This and the three helpers below do the same thing: the tapped view is ignored and the
     * module's "more" label is clicked instead.
     */
    private static void clickTypeOne(TextView shareTextView, View view) {
        shareTextView.performClick();
    }

    private static void clickTypeFour(TextView shareTextView, View view) {
        shareTextView.performClick();
    }

    private static void clickTypeSix(TextView shareTextView, View view) {
        shareTextView.performClick();
    }

    private static void clickTypeSeven(TextView shareTextView, View view) {
        shareTextView.performClick();
    }

    /**
     * Binds the peer comparison rows set through setDataList by updateHeader; mDataList and
     * mContext come from the base adapter.
     */
    private class ThreeColumnAdapter extends RecyclerListBaseAdapter {
        ThreeColumnAdapter(Context sContext) {
            mContext = sContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same three-column layout as the type "7" module rows.
            return new ThreeColumnViewHolder(LayoutInflater.from(mContext).inflate(R.layout.profile_column_three_item_skin, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The data list must hold String arrays with at least three elements, since three
            // indexes are read below.
            String[] models = (String[]) mDataList.get(position);
            ThreeColumnViewHolder viewHolder = (ThreeColumnViewHolder) holder;
            // Same zebra scheme as the header modules: even positions shaded in the day skin, all
            // rows C9_night at night.
            if (position % 2 == 0) {
                if (MyApplication.SKIN_MODE == 0)
                    viewHolder.itemLayout.setBackgroundColor(baseActivity.getResColor(com.tordevik.trade.R.color.C18));
                else viewHolder.itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
            } else {
                if (MyApplication.SKIN_MODE == 0)
                    viewHolder.itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.white));
                else viewHolder.itemLayout.setBackgroundColor(baseActivity.getResColor(R.color.C9_night));
            }
            // Position 0 is the column heading, colored C4.
            if (position == 0) {
                viewHolder.tab0Text.setTextColor(baseActivity.getResColor(R.color.C4));
                viewHolder.tab1Text.setTextColor(baseActivity.getResColor(R.color.C4));
                viewHolder.tab2Text.setTextColor(baseActivity.getResColor(R.color.C4));
            } else {
                // White is the night default and C1 replaces it in the day skin.
                int resId = R.color.white;
                if (MyApplication.SKIN_MODE == 0) resId = R.color.C1;
                viewHolder.tab0Text.setTextColor(baseActivity.getResColor(resId));
                viewHolder.tab1Text.setTextColor(baseActivity.getResColor(resId));
                viewHolder.tab2Text.setTextColor(baseActivity.getResColor(resId));
            }
            // The raw text is set first; the prefix check below may overwrite the first column.
            viewHolder.tab0Text.setText(models[0]);
            viewHolder.tab1Text.setText(models[1]);
            viewHolder.tab2Text.setText(models[2]);
            // "1_" 前缀的行高亮显示，前缀本身不显示
            if (models[0].startsWith("1_")) {
                // Only the first two columns are recolored, and replace removes every "1_" in the
                // text, so "1_abc" shows as "abc".
                viewHolder.tab0Text.setTextColor(baseActivity.getResColor(R.color.C13));
                viewHolder.tab1Text.setTextColor(baseActivity.getResColor(R.color.C13));
                viewHolder.tab0Text.setText(models[0].replace("1_", ""));
            } else if (models[0].startsWith("0_")) {
                viewHolder.tab0Text.setText(models[0].replace("0_", ""));
            }

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


        /**
         * Caches the row's views once so binding needs no further lookups.
         */
        class ThreeColumnViewHolder extends RecyclerView.ViewHolder {
            final View rootView;

            View itemLayout;

            TextView tab0Text;
            TextView tab1Text;
            TextView tab2Text;

            public ThreeColumnViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;

                itemLayout = itemView.findViewById(R.id.itemLayout);
                tab0Text = itemView.findViewById(R.id.tv_tab0);
                tab1Text = itemView.findViewById(R.id.tv_tab1);
                tab2Text = itemView.findViewById(R.id.tv_tab2);
            }


        }
    }


    /**
     * Sends the same request as the initial load.
     */
    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * Runs the base class behaviour first, then sends the home request again.
     */
    @Override
    public void requestData() {
        super.requestData();
        refreshData();
    }

    /**
     * Only a non-null bundle triggers anything. The code and name are read from this bundle, and a
     * new request is sent only when isCreated is true.
     */
    @Override
    public void updateViewContent(Bundle bundle, boolean isCreated) {
        super.updateViewContent(bundle, isCreated);
        // 个股内调用fragment刷新数据
        if (bundle != null) {
            // The current value is kept when a key is missing from the bundle.
            innerCode = bundle.getString("EXTRA_INNER_CODE", innerCode);
            stockName = bundle.getString("EXTRA_STOCK_NAME", stockName);
            // When isCreated is false the new values are only stored, and the request sent from
            // onActivityCreated uses them.
            if (isCreated) {
                // 二次重刷数据
                refreshData();
            }

        }
    }

    @Override
    public void updateViewData(int requestID, String responseText, String message) {
        // Only reply 586 is handled; the loading state is cleared before parsing, so it also goes
        // on a failed or empty reply.
        if (requestID == 586) {
            if (getTipsHelper() != null) getTipsHelper().hideLoading();
            // 主要的数据
            ProfileHomeResponse profileResponse = JsonUtils.fromJsonWithAdapter(responseText, ProfileHomeResponse.class,
                    new TypeToken<ProfileHomeResponse.ProfileHomeBaseType>(){}.getType(),
                    new ProfileHomeResponse.BaseModelAdapter()
            );

            // The parse registers BaseModelAdapter for ProfileHomeBaseType so list entries become
            // the subclasses cast to later. A null result, or a status other than "success", keeps
            // the previous response and screen.
            if (profileResponse == null) return;
            if ("success".equals(profileResponse.getStatus())) {
                // The local copy shadows the field, so it is stored here explicitly for later tab
                // switches.
                this.profileResponse = profileResponse;
                onProfileLoaded(profileResponse);
            }
        }
    }

    /**
     * Binds the peer block for tabIndex. Without its entry ("81" to "84") the block is left empty;
     * a found entry is cast to ProfileHomeItemArray, so it must be an array item.
     */
    private void updateHeader() {
        // A missing entry blanks the three labels, still shows the header, and gives the adapter
        // an empty list.
        if (profileResponse.getDataFromType(String.valueOf(81 + tabIndex), profileResponse.getList()) == null) {
            titleTextView.setText("");
            timeTextView.setText("");
            moreTextView.setText("");
            headerView.setVisibility(View.VISIBLE);
            listAdapter.setDataList(new ArrayList<String[]>());
            return;
        }
        // The four branches differ only in the entry code, which equals 81 + tabIndex.
        if (tabIndex == 0) {
            // 净利润
            ProfileHomeResponse.ProfileHomeBaseType baseType = profileResponse.getDataFromType("81", profileResponse.getList());
            moreTextView.setText(baseType.getDate());
            titleTextView.setText(baseType.getName());
            timeTextView.setText(baseType.getIndustryname());
            headerView.setVisibility(View.VISIBLE);
            ProfileHomeResponse.ProfileHomeItemArray arrayItem = (ProfileHomeResponse.ProfileHomeItemArray) baseType;
            // itemList is replaced by the response's own list, and the adapter receives that same
            // list.
            itemList = arrayItem.getList();
            listAdapter.setDataList(itemList);
        } else if (tabIndex == 1) {
            // 营收
            ProfileHomeResponse.ProfileHomeBaseType baseType = profileResponse.getDataFromType("82", profileResponse.getList());
            moreTextView.setText(baseType.getDate());
            titleTextView.setText(baseType.getName());
            timeTextView.setText(baseType.getIndustryname());
            headerView.setVisibility(View.VISIBLE);

            ProfileHomeResponse.ProfileHomeItemArray arrayItem = (ProfileHomeResponse.ProfileHomeItemArray) baseType;
            itemList = arrayItem.getList();
            listAdapter.setDataList(itemList);
        } else if (tabIndex == 2) {
            // 每股收益
            ProfileHomeResponse.ProfileHomeBaseType baseType = profileResponse.getDataFromType("83", profileResponse.getList());
            moreTextView.setText(baseType.getDate());
            titleTextView.setText(baseType.getName());
            timeTextView.setText(baseType.getIndustryname());
            headerView.setVisibility(View.VISIBLE);

            ProfileHomeResponse.ProfileHomeItemArray arrayItem = (ProfileHomeResponse.ProfileHomeItemArray) baseType;
            itemList = arrayItem.getList();
            listAdapter.setDataList(itemList);
        } else if (tabIndex == 3) {
            // 每股净资产
            ProfileHomeResponse.ProfileHomeBaseType baseType = profileResponse.getDataFromType("84", profileResponse.getList());
            moreTextView.setText(baseType.getDate());
            titleTextView.setText(baseType.getName());
            timeTextView.setText(baseType.getIndustryname());
            headerView.setVisibility(View.VISIBLE);

            ProfileHomeResponse.ProfileHomeItemArray arrayItem = (ProfileHomeResponse.ProfileHomeItemArray) baseType;
            itemList = arrayItem.getList();
            listAdapter.setDataList(itemList);
        }
    }


    /**
     * Modules are drawn before the peer block, and baseTypes keeps the full entry list.
     */
    private void onProfileLoaded(ProfileHomeResponse profileResponse) {
        baseTypes = profileResponse.getList();
        renderHeaderItems(baseTypes);
        updateHeader();
    }

    /**
     * Draws one pie chart and its legend from the first category of an infolist entry; called
     * again on each tab switch.
     */
    private void renderPieChart(ProfileItemData data, PieChart pieChart, LinearLayout pieLayout, TextView tvPieTitle) {
        // Both the chart and the legend are cleared first so a redraw does not stack on the
        // earlier entry.
        pieChart.clear();
        pieLayout.removeAllViews();
        StockChartHelper.applyPieChartDefaults(pieChart);

        // The title text is set but the view stays hidden.
        tvPieTitle.setVisibility(View.GONE);
        tvPieTitle.setText(data.getTitle());
        if (MyApplication.SKIN_MODE == 1) {
            pieChart.setHoleColor(baseActivity.getResColor(R.color.color_standard_black));
        } else {
            pieChart.setHoleColor(baseActivity.getResColor(R.color.C9));
        }

        // Ten colors, cycled by index so the slice and its legend dot share one color.
        int[] myColors = {Color.parseColor("#3f92d6"), Color.parseColor("#f9c854"), Color.parseColor("#ab9ce5"),
                Color.parseColor("#e9b5dd"), Color.parseColor("#8FBAF9"), Color.parseColor("#4B6DB4"),
                Color.parseColor("#EA74DD"), Color.parseColor("#B247CF"), Color.parseColor("#FF8F23"),
                Color.parseColor("#12B0E7")};

        // 绘制图表
        ArrayList<Integer> colors = new ArrayList<>(); // 控制图形颜色
        ArrayList<PieEntry> entries = new ArrayList<>();

        List<String[]> categories = new ArrayList<>();

        // Only the first category's chartlist is drawn; any later categories are ignored.
        if (!StringUtils2.isEmptyList(data.getCategories())) {
            categories.addAll(data.getCategories().get(0).getChartlist());
        }
        // Longest legend name: any name of 8 or more characters shrinks all legend text from 12 to
        // 10.
        int maxLength = 0;
        for (int i = 0; i < categories.size(); i++) {
            String[] items = categories.get(i);
            if (!StringUtils2.isEmptyText(items[0]) && items[0].length() > maxLength) {
                maxLength = items[0].length();
            }
        }
        for (int j = 0; j < categories.size(); j++) {
            String[] items = categories.get(j);
            // Trailing non-digit characters are removed before parsing, so "12.5%" becomes 12.5
            // and an empty value becomes 0. What remains is treated as 0 if it is not a parseable
            // float, such as "" left from "--".
            float ratio;
            try {
                ratio = Float.parseFloat(!StringUtils2.isEmptyText(items[1]) ? items[1].replaceAll("[^\\d]+$","") : "0");
            } catch (NumberFormatException e) {
                ratio = 0;
            }
            // Values of 0.5 or less are drawn as 0.5 so every slice stays visible; "0.2%" parses
            // to 0.2 and becomes a 0.5 slice, while the legend still shows "0.2%".
            if (ratio > 0.5f) {
                entries.add(new PieEntry(ratio));
            } else {
                entries.add(new PieEntry(0.5f)); // 饼图显示极小值
            }

            // Index wraps at ten: the eleventh category (j = 10) reuses the first color.
            colors.add(myColors[j % 10]);
            View itemLayout = inflater.inflate(R.layout.profile_home_pie_item, null);
            CircleImageView iconView = itemLayout.findViewById(R.id.iv_legend_icon);
            TextView tvName = itemLayout.findViewById(R.id.tv_legend_name);
            TextView tvRatio = itemLayout.findViewById(R.id.tv_legend_ratio);
            iconView.setImageDrawable(new ColorDrawable(myColors[j % 10]));
            tvName.setText(items[0]);
            if (maxLength >= 8) {
                tvName.setTextSize(10);
                tvRatio.setTextSize(10);
            } else {
                tvName.setTextSize(12);
                tvRatio.setTextSize(12);
            }
            if (1 == MyApplication.SKIN_MODE) {
                tvRatio.setTextColor(QuoteFormatter.getColorById(R.color.C1_skin_night));
            } else {
                tvRatio.setTextColor(QuoteFormatter.getColorById(R.color.C1));
            }
            // The legend shows the raw ratio text, not the parsed number.
            tvRatio.setText(items[1]);
            pieLayout.addView(itemLayout);
        }

        // Slice spacing and selection shift are set to 1, values are not drawn on slices, and
        // colors follow entry order.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(1f);
        dataSet.setAutomaticallyDisableSliceSpacing(true);
        dataSet.setColors(colors);


        dataSet.setDrawValues(false);
        PieData pieData = new PieData(dataSet);
        pieChart.setData(pieData);

        // undo all highlights
        pieChart.highlightValues(null);

        // Redraws the chart with the new data.
        pieChart.invalidate();
    }
}
