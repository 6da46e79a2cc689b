/*
 * Fetches grouped security lists with request 408 and shows each non-empty group as a titled
 * section in a pull-to-refresh list. onCreate binds the views, builds the adapters and sends the
 * first request. updateViewData receives the response, parses it into hotData and rebuilds the
 * sections from it. A section header opens a ranking screen, and a row opens that security's
 * detail screen. The header of the fourth group can also show that group's description in a
 * dialog.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.HKHotETFData;
import com.talrevel.stock.data.entity.HKHotETFData.HotlistsBean;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.StatelessSection;
import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HKHotETFActivity extends SystemBasicRecyclerActivity {
    private LinearLayout emptyViewTop;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Holds the last response that had at least one group. An empty or unparsable response leaves
     * it unchanged. Header binds and the help dialog read it again later.
     */
    private HKHotETFData hotData;
    /**
     * Paging values sent with every request, as strings ("0" and "5" with these defaults). Nothing
     * in this class changes page, because load-more is turned off.
     */
    int page = 0;
    int pageSize = 5;

    @Override
    protected void setLayout() {
        setContentView(R.layout.hk_hot_etf_layout);
    }

    @Override
    protected void updateViewData(int requestID, String Result) {
        super.updateViewData(requestID, Result);
        setList();
        if (requestID == 408) {
            HKHotETFData parsed = JsonParser.parse(Result, HKHotETFData.class);
            // If parsing returns null or the hotlists array is empty, the sections already on
            // screen stay as they are instead of being cleared.
            if (parsed != null && parsed.getHotlists() != null && parsed.getHotlists().size() > 0) {
                hotData = parsed;
                refreshSections();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        // initAdapter must run before refreshData, because refreshSections uses sectionAdapter and
        // adapter when the response arrives.
        initView();
        initData();
        initAdapter();
        refreshData();
    }

    private void initAdapter() {
        sectionAdapter = new SectionedRecyclerViewAdapter();
        recyclerView.setFocusableInTouchMode(false);
        adapter = new LRecyclerViewAdapter(sectionAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //禁用上拉加载功能
        recyclerView.setLoadMoreEnabled(false);
    }

    private void initData() {
        titleNameView.setText("热门ETF");
    }

    private void initView() {
        emptyViewTop = findViewById(R.id.emptyview_top);

    }

    @Override
    protected void pullDownRefresh() {
        // Pull-down sends the same request 408 with the same page values again.
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }


    @Override
    protected void refreshData() {
        // Query for request 408 with type "2", dir "0", and page and pagesize converted to
        // strings.
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        keyValueDataList.add(new KeyValueData("type", "2"));
        keyValueDataList.add(new KeyValueData("dir", "0"));
        keyValueDataList.add(new KeyValueData("page", page + ""));
        keyValueDataList.add(new KeyValueData("pagesize", pageSize + ""));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(408);
        activityRequestContext.setKeyValueDatas(keyValueDataList);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    protected void itemClick(int position) {

    }


    private void refreshSections() {
        // Rebuilds all sections from scratch. A group with a null or empty list gets no section,
        // but the other groups keep their original index as both key and position. For example,
        // with four groups where group 1 is empty, sections "0", "2" and "3" are added, and the
        // second of them still has position 2.
        sectionAdapter.removeAllSections();
        for (int i = 0; i < hotData.getHotlists().size(); i++) {
            if (hotData.getHotlists().get(i).getLists() != null && hotData.getHotlists().get(i).getLists().size() > 0) {
                sectionAdapter.addSection("" + i, new HKHotETFSection(i, hotData.getHotlists().get(i).getTitle(), hotData.getHotlists().get(i).getLists()));
            }
        }
        // Notifies both the inner section adapter and the LRecyclerViewAdapter wrapper, which is
        // the adapter set on the RecyclerView.
        sectionAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * One section per group: a header from hk_hot_etf_list_header, then one row per entry from
     * shhkah_stock_shhk_item. position is the group's index in hotlists, not the section's place
     * on screen.
     */
    class HKHotETFSection extends StatelessSection {
        private List<HotlistsBean.ListsBean> items = new ArrayList<>();
        private String title;
        private int position;

        public HKHotETFSection(int position, String title, List<HotlistsBean.ListsBean> items) {
            super(R.layout.hk_hot_etf_list_header, R.layout.shhkah_stock_shhk_item);
            this.position = position;
            this.title = title;
            this.items = items;
        }

        @Override
        public int getContentItemsTotal() {
            return items != null ? items.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new HKHotETFStockHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HKHotETFHeaderHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            HKHotETFHeaderHolder headerHolder = (HKHotETFHeaderHolder) holder;
            headerHolder.titleView.setText(title);
            // Header styling depends on the group index. Group 0 shows the more label and hides
            // the divider, groups 1 to 3 show the divider, and group 3 also gets a help icon.
            // Indexes above 3 set no visibility here.
            switch (position) {
                case 0:
                    headerHolder.moreView.setVisibility(View.VISIBLE);
                    headerHolder.divider.setVisibility(View.GONE);
                    break;
                case 1:
                    headerHolder.divider.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    headerHolder.divider.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    headerHolder.questionIcon.setVisibility(View.VISIBLE);
                    headerHolder.questionIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The description is read from hotData when the icon is clicked, so
                            // the dialog shows group 3 of the latest accepted response.
                            new CustomDialog(HKHotETFActivity.this, null, false, null,
                                    hotData.getHotlists().get(3).getDesc(), "", "", "").show();
                        }
                    });
                    headerHolder.divider.setVisibility(View.VISIBLE);
                    break;
            }
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ranking types are 1-based: group 0 opens type 1 and group 3 opens type 4.
                    openRanking(position + 1);
                }
            });
        }

        @Override
        public void onBindItemViewHolder(
                final RecyclerView.ViewHolder holder, final int index) {
            HKHotETFStockHolder itemHolder = (HKHotETFStockHolder) holder;
            HotlistsBean.ListsBean item = items.get(index);
            itemHolder.nameCodeView.setText(item.getStockname());
            // The text size in sp comes from QuoteFormatter, based on the name. The price and
            // change colors are derived from the text of each value.
            itemHolder.nameCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,QuoteFormatter.getTextLengthSize(item.getStockname()));
            itemHolder.priceView.setText(QuoteFormatter.formatPrice(item.getNowv()));
            // The change column shows the entry's reserved field as it arrives.
            itemHolder.upDownView.setText(item.getReserved());
            itemHolder.codeView.setText("" + item.getStockcode());
            itemHolder.priceView.setTextColor(QuoteFormatter.getColorByText(item.getNowv()));
            itemHolder.upDownView.setTextColor(QuoteFormatter.getColorByText(item.getReserved()));
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStockClicked(item);
                }
            });
        }
    }

    class HKHotETFHeaderHolder extends RecyclerView.ViewHolder {
        private final View divider;
        private final TextView titleView;
        private final TextView moreView;
        private final ImageView questionIcon;
        private final View itemView;

        HKHotETFHeaderHolder(View view) {
            super(view);
            this.itemView = view;
            this.divider = itemView.findViewById(R.id.divider);
            this.titleView = itemView.findViewById(R.id.tv_header_title);
            this.questionIcon =itemView.findViewById(R.id.hk_hot_etf_list_header_question);
            this.moreView = itemView.findViewById(R.id.tv_header_more);
        }
    }

    class HKHotETFStockHolder extends RecyclerView.ViewHolder {
        private final TextView nameCodeView;
        private final TextView priceView;
        private final TextView upDownView;
        private final TextView codeView;
        private final View itemView;

        public HKHotETFStockHolder(View view) {
            super(view);
            itemView = view;
            nameCodeView = itemView.findViewById(R.id.name_code_tv);
            priceView = itemView.findViewById(R.id.best_new_price_tv);
            upDownView = itemView.findViewById(R.id.up_down_value_tv);
            codeView = itemView.findViewById(R.id.code_value_tv);
        }
    }

    /**
     * 榜单详情
     */
    private void openRanking(int rankingType)
    {
        ActivityRequestContext requestContext=new ActivityRequestContext();
        requestContext.setType(rankingType);
        moveNextActivity(StockRankingNewActivity.class,requestContext);
    }

    private void onStockClicked(HotlistsBean.ListsBean stock){
         // The numeric market is turned into a string and mapped to a stock type code. That code
         // goes to the navigator together with inner code, stock code, name, market, selection
         // type and selection id.
         AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode("" + stock.getMarket()),"" + stock.getInnercode(),stock.getStockcode(),stock.getStockname(),
                "" + stock.getMarket(),stock.getSeltype(),stock.getSelid());
    }

}
