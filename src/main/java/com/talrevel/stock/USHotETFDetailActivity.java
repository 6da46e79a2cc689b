/*
 * Shows a filterable, sortable list of US ETFs. getData packs the current filter fields (subType,
 * isShort, levType, subsector, sortDirection) into request 417, and updateViewData parses the
 * reply, fills ETFStockAdapter and sets the title. The first reply that carries an option list
 * also builds the SelectMenuView once, through setupOptionMenu. That menu's listener writes the
 * chosen filter back into those fields and calls getData again. The sort arrow toggles
 * sortDirection and refetches in the same way, so each user change ends in a fresh request whose
 * reply replaces the list; tapping a row opens the fund or stock page for that entry.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.HotIndustrySpecificData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.USHotETFDetailData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.complexmenu.SelectMenuView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class USHotETFDetailActivity extends SystemBasicRecyclerActivity {

    /**
     * Keys and display values of the etfType options, kept at matching positions; left menu index
     * k (k >= 1) maps to levelKeys.get(k - 1).
     */
    private List<String> levelKeys;
    private List<String> levelValues;
    private List<String> subsectorNames;
    private int pageIndex=0,pageSize=20;
    /**
     * 0 selects the down arrow and the 涨幅榜 title phrase, 1 the up arrow and 跌幅榜; it is sent as the
     * dir parameter.
     */
    private int sortDirection = 0;
    String mainTitle;
    private List<HotIndustrySpecificData.HotlistsBean> hotlistBeans = new ArrayList<>();
    /**
     * Null until the first reply with an option list; setupOptionMenu fills it, and while it is
     * non-empty the menu is not rebuilt.
     */
    private List<List<String>> optionLists;
    private ETFStockAdapter listAdapter;
    TextView sortArrowView;
    /**
     * Like isShort and levType below, sent with every request; -1 is both the starting value and
     * what a selected key of 0 becomes. subType may be preset from initRequest.
     */
    int subType = -1;
    int isShort = -1;
    String subsector;
    int levType = -1;
    SelectMenuView selectMenu;
    LinearLayout topLayout;

    /**
     * The market number is turned into text twice: once mapped through StockMarketUtils to a type
     * code and once passed as is, alongside the inner code, code and name as strings.
     */
    private void openStockDetail(List<USHotETFDetailData.ListsBean> dataList, int position) {
        USHotETFDetailData.ListsBean bean = dataList.get(position);
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(bean.getMarket() + ""),
                bean.getInnercode() + "", bean.getStockcode() + "", bean.getStockname(), bean.getMarket() + "");
    }

    private void setupOptionMenu(List<USHotETFDetailData.OptionlistBean> optionlistBeanList) {
        selectMenu.setVisibility(View.VISIBLE);
        topLayout.setVisibility (View.VISIBLE);
        mainTitleLine.setVisibility (View.GONE);
        // Entry 0 holds all etfType display values, followed by one subsector list per etfType
        // item in the same order. Example: items A, B, C where only B has subsectors x and y give
        // [[A,B,C], [], [x,y], []], so left index 2 means B.
        optionLists = new ArrayList<>();
        // These stay null when the reply has no shortType or levtype entry, and are then passed to
        // setMenuData as null.
        List<USHotETFDetailData.OptionlistBean.ListsBean> shortList = null;
        List<USHotETFDetailData.OptionlistBean.ListsBean> levList = null;
        for (int n = 0; n < optionlistBeanList.size(); n++) {
            USHotETFDetailData.OptionlistBean optionlistBean = optionlistBeanList.get(n);
            List<USHotETFDetailData.OptionlistBean.ListsBean> items = optionlistBean.getLists();
            String optionType = optionlistBean.getOptiontype();
            if ("etfType".equals(optionType)) {
                if (optionlistBeanList.get(n).getLists() != null) {
                    levelKeys = new ArrayList<>();
                    levelValues = new ArrayList<>();
                    for (int i = 0; i < optionlistBeanList.get(n).getLists().size(); i++) {
                        USHotETFDetailData.OptionlistBean.ListsBean item = optionlistBeanList.get(n).getLists().get(i);
                        levelKeys.add(item.getKey());
                        levelValues.add(item.getValue());
                    }
                    optionLists.add(levelValues);
                    for (int i = 0; i < optionlistBeanList.get(n).getLists().size(); i++) {
                        // A fresh list per item, so an item without subsectors still adds an empty
                        // entry and keeps index alignment with levelKeys.
                        subsectorNames = new ArrayList<String>();
                        if (optionlistBeanList.get(n).getLists().get(i).getSubsectorlist() != null) {
                            for (int j = 0; j < optionlistBeanList.get(n).getLists().get(i).getSubsectorlist().size(); j++) {
                                String item = optionlistBeanList.get(n).getLists().get(i).getSubsectorlist().get(j);
                                subsectorNames.add(item);
                            }
                        }
                        optionLists.add(subsectorNames);
                    }
                }
            } else if ("shortType".equals(optionType)) {
                shortList = items;
            }else if ("levtype".equals(optionType)) {
                levList = items;
            }
        }
        // Preselection applies only to types 1 to 6. levelValues must already hold at least
        // subType entries, or get() throws.
        if (subType > 0 && subType < 7) {
            // The subject text shows levelValues entry subType - 1, the same one-off shift between
            // left index and key position that the listener uses.
            selectMenu.selectedLeftIndex = subType;
            selectMenu.subjectText.setText (levelValues.get(subType - 1));
            selectMenu.setSelectedLeftIndex(subType);
        }
        selectMenu.setMenuData(optionLists, shortList, levList);
        selectMenu.setOnMenuSelectDataChangedListener(new SelectMenuView.OnMenuSelectDataChangedListener() {

            @Override
            public void onSortChanged(String sort) {

                // The menu hands its values over as strings; they must parse as ints or parseInt
                // throws inside the callback.
                isShort = Integer.parseInt(sort);
                getData();
            }

            @Override
            public void onLeftIndexSelected(int index) {

                if (optionLists == null) {
                    return;
                }
                // A left entry with no subsectors is a final choice and fetches at once with the
                // subsector cleared; a non-empty entry does nothing here and waits for
                // onSubjectSelected.
                if (optionLists.get(index) == null || optionLists.get(index).size() ==0) {
                    subType = Integer.parseInt (levelKeys.get(index-1));
                    subsector = "";
                    subType = subType == 0 ? -1:subType;
                    getData();
                    return;
                }

            }

            @Override
            public void onTabClicked(View view) {

            }

            @Override
            public void onSelectChanged(String select) {
                levType = Integer.parseInt(select);
                getData();
            }

            @Override
            public void onSubjectSelected(String leftIndex, String rightIndex, String rightName) {
                // leftIndex arrives as text, and subtracting one gives the levelKeys position,
                // e.g. "2" reads levelKeys.get(1); a key of 0 is sent as -1.
                subType = Integer.parseInt (levelKeys.get(Integer.parseInt(leftIndex) - 1));
                subsector = rightName;
                subType = subType == 0 ? -1:subType;
                getData();
            }
        });
    }

    private void initData() {
        selectMenu = findViewById (R.id.selectView);
        topLayout = findViewById (R.id.top_llayout);
        // initRequest comes from the base class; when it is null the title stays null, and
        // sortDirection and subType keep 0 and -1.
        if(initRequest!=null)
        {
            mainTitle=initRequest.getMainTitleName();
            sortDirection=initRequest.getSortType();
            subType=initRequest.getType();
        }
        titleNameView.setText(mainTitle);
        // Found here because onCreate calls updateSortArrow right after initData, and that method
        // dereferences this view.
        sortArrowView =findViewById(R.id.up_or_down_tv);
        sortArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling first means the request already carries the new dir value.
                toggleSortDirection();
                getData();
            }
        });
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        listAdapter = new ETFStockAdapter(this);
        // The recycler gets the LRecyclerViewAdapter wrapper, while itemClick reads rows back from
        // listAdapter directly.
        adapter = new LRecyclerViewAdapter(listAdapter);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setLoadMoreEnabled(false);

    }

    private void updateSortArrow() {
        Drawable drawable;
        if(sortDirection == 0){
            drawable = getResources().getDrawable(R.drawable.market_arrow_down_blue);
        }else {
            drawable = getResources().getDrawable(R.drawable.market_arrow_up_blue);
        }
        // setCompoundDrawables uses the bounds already on the drawable, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sortArrowView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Direction 0 replaces 跌幅榜 with 涨幅榜 in the server title, direction 1 does the reverse, and any
     * other value leaves the title as sent.
     */
    private String adjustTitleForSort(String title) {
        if(sortDirection == 0){
            return title.replace("跌幅榜", "涨幅榜");
        }else if(1 == sortDirection){
            return title.replace("涨幅榜", "跌幅榜");
        }
        return title;
    }

    protected void getData() {
        // subtype, isshort, levtype and dir are sent on every call, even as -1; subsector is added
        // only when non-empty, so setting it to "" drops that filter.
        List<KeyValueData> dataList = new ArrayList<KeyValueData>();
        dataList.add(new KeyValueData("subtype", subType + ""));
        dataList.add(new KeyValueData("isshort",isShort + ""));
        dataList.add(new KeyValueData("levtype",levType + ""));
        if (this.subsector != null && !("".equals(this.subsector))) {
            dataList.add(new KeyValueData("subsector", this.subsector));
        }
        dataList.add(new KeyValueData("dir", sortDirection+ ""));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(417);
        requestContext.setKeyValueDatas(dataList);
        // The base class sends the queued request, and its reply arrives in updateViewData with ID
        // 417.
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void itemClick(int position) {
        openStockDetail(listAdapter.getDataList(), position);
    }
    protected void toggleSortDirection() {
        sortDirection = sortDirection==0?1:0;
        updateSortArrow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        // Order matters: initData finds sortArrowView and reads the initial sort type,
        // updateSortArrow draws the arrow for it, and only then is the first request sent.
        initData();
        updateSortArrow();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pullDownRefresh() {
        // Pull-down restarts at page 0 and reissues the request with the current filters.
        pageIndex=0;
        getData();
    }

    @Override
    protected void pullUpRefresh() {
        // Pull-up advances pageIndex and refetches through refreshData with the same filter
        // fields.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void refreshData() {
        getData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.us_hot_etf_detail_layout);
    }


    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);

        try {
            // Called before parsing, so the refresh state ends even if parsing throws.
            setEnd();
            switch (requestID) {
                case 417:
                    USHotETFDetailData item = JsonParser.parseObject(result, USHotETFDetailData.class);
                    // A null result or an empty list clears the rows but keeps the title and menu
                    // from the previous reply.
                    if (item == null || item.getLists() == null || item.getLists().size() <= 0) {
                        listAdapter.clear();
                        setEnd();
                        return;
                    }
                    if (item.getOptionlist() != null && item.getOptionlist().size() > 0) {
                        // Only the first reply with options builds the menu; later replies, which
                        // follow filter changes, keep the user's menu state.
                        if (optionLists == null || optionLists.size() <= 0) {
                            setupOptionMenu(item.getOptionlist());
                        }
                    }
                    titleNameView.setText(adjustTitleForSort(item.getTitle()));
                    listAdapter.setDataList(item.getLists());
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Any exception while parsing or binding is only printed, and the list keeps what it
            // showed before.
            e.printStackTrace();
        }

    }

    /**
     * Holds the four text views of one row, found once when the row is inflated.
     */
    class ETFStockViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameCodeText;
        private final TextView priceText;
        private final TextView changeText;
        private final TextView codeText;
        private final View rootView;

        public ETFStockViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameCodeText = itemView.findViewById(R.id.name_code_tv);
            priceText = itemView.findViewById(R.id.best_new_price_tv);
            changeText = itemView.findViewById(R.id.up_down_value_tv);
            codeText = itemView.findViewById(R.id.code_value_tv);
        }
    }

    /**
     * Binds ListsBean entries from the base adapter's mDataList to rows of the
     * shhkah_stock_shhk_item layout.
     */
    private class ETFStockAdapter extends RecyclerListBaseAdapter<USHotETFDetailData.ListsBean> {
        private LayoutInflater inflater;

        public ETFStockAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
            // mContext is the base-class field that onCreateViewHolder inflates with.
            mContext = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            USHotETFDetailData.ListsBean etfData = mDataList.get(position);
            ETFStockViewHolder holder = (ETFStockViewHolder) viewHolder;
            holder.nameCodeText.setText(etfData.getStockname());
            // The font size depends on the name's length through QuoteFormatter and is applied in
            // sp units.
            holder.nameCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(etfData.getStockname()));
            holder.priceText.setText(QuoteFormatter.formatPrice(etfData.getNowv()));
            holder.changeText.setText(etfData.getUpdownrate());
            // Concatenating with an empty string passes text, so setText takes the CharSequence
            // overload whatever the code's type.
            holder.codeText.setText("" + etfData.getStockcode());
            // Price and change colours are derived by QuoteFormatter from the same text values
            // that are shown.
            holder.priceText.setTextColor(QuoteFormatter.getColorByText(etfData.getNowv()));
            holder.changeText.setTextColor(QuoteFormatter.getColorByText(etfData.getUpdownrate()));
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent only
            // supplies layout params.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.shhkah_stock_shhk_item, parent, false);
            return new ETFStockViewHolder(itemView);
        }
    }
}
