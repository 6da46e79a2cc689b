/*
 * Fetches a list of groups of moving stocks and shows each non-empty group as a section with a
 * header and stock rows. The market flag and type come from the launching request. The market flag
 * chooses request 408 or 410, and the response for either ID is parsed into changelistData before
 * the sections are rebuilt. Tapping a header opens a ranking screen set up from that group's
 * subtype and sort direction. Tapping a row opens the stock's detail screen.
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
import com.talrevel.stock.data.entity.HKUSTransactionData;
import com.talrevel.stock.data.entity.HKUSTransactionData.ChangelistBean;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.StatelessSection;
import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HKUSTransactionActivity extends SystemBasicRecyclerActivity {
    private LinearLayout emptyViewTop;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Last response with at least one group. It stays in place when a later response is empty, and
     * openRanking reads it on every header click.
     */
    private HKUSTransactionData changelistData;
    int page = 0;
    int pageSize = 5;
    /**
     * Both stay 0 when the activity is started without an initRequest. In that case the request
     * uses ID 408 and type 0.
     */
    int type;
    int hkOrUs;

    @Override
    protected void setLayout() {
        setContentView(R.layout.hk_us_transaction_layout);
    }

    @Override
    protected void updateViewData(int requestID, String Result) {
        super.updateViewData(requestID, Result);
        setList();
        // Either ID is accepted here, no matter which one the last refreshData sent.
        if (requestID == 408 || requestID == 410) {
            HKUSTransactionData data = JsonParser.parse(Result, HKUSTransactionData.class);
            // A null parse or an empty changelist keeps the current sections on screen.
            if (data != null && data.getChangelist() != null && data.getChangelist().size() > 0) {
                changelistData = data;
                refreshSections();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
        initData();
        initAdapter();
        // refreshData runs after initData, so hkOrUs and type are already read from initRequest
        // when the request ID and query are chosen.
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
        titleNameView.setText("异动股票榜");
        if(initRequest!=null){
            hkOrUs=initRequest.getHKOrUS();
            type=initRequest.getType();
        }
    }

    private void initView() {
        emptyViewTop = findViewById(R.id.emptyview_top);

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
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        // hkOrUs 0 selects request 408. Any other value selects 410.
        if(hkOrUs==0) {
            activityRequestContext.setRequestID(408);
        }else {
            activityRequestContext.setRequestID(410);
        }
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        // Unlike page and pagesize, type is passed as an int rather than a string. Each request
        // also carries the current user token from UserSession.
        keyValueDataList.add(new KeyValueData("type", type));
        keyValueDataList.add(new KeyValueData("dir", "0"));
        keyValueDataList.add(new KeyValueData("page", page + ""));
        keyValueDataList.add(new KeyValueData("pagesize", pageSize + ""));
        keyValueDataList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        activityRequestContext.setKeyValueDatas(keyValueDataList);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    protected void itemClick(int position) {

    }


    /**
     * Starts from an empty adapter each time. A group whose list is null or empty is skipped, and
     * each remaining section keeps its original index i. That way openRanking(position) still
     * looks up the same group in changelist.
     */
    private void refreshSections() {
        sectionAdapter.removeAllSections();
        for (int i = 0; i < changelistData.getChangelist().size(); i++) {
            if (changelistData.getChangelist().get(i).getList() != null && changelistData.getChangelist().get(i).getList().size() > 0) {
                sectionAdapter.addSection("" + i, new HKUSChangelistSection(i, changelistData.getChangelist().get(i).getTitle(), changelistData.getChangelist().get(i).getList()));
            }
        }
        sectionAdapter.notifyDataSetChanged();
        // The RecyclerView holds the LRecyclerViewAdapter wrapper, so it is notified along with
        // the inner section adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * One section per changelist group. It reuses the hot-list header layout and the stock row
     * layout.
     */
    class HKUSChangelistSection extends StatelessSection {
        private List<ChangelistBean.ListBean> items = new ArrayList<>();
        private String title;
        private int position;

        public HKUSChangelistSection(int position, String title, List<ChangelistBean.ListBean> items) {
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
            return new HKUSStockHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HKUSHeaderHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            HKUSHeaderHolder headerHolder = (HKUSHeaderHolder) holder;
            headerHolder.titleView.setText(title);
            // Every header shows the more label. Only group 0 hides the divider; all other
            // indexes, including those above 3, show it.
            headerHolder.moreView.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    headerHolder.divider.setVisibility(View.GONE);
                    break;
                case 1:
                    headerHolder.divider.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    headerHolder.divider.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    headerHolder.divider.setVisibility(View.VISIBLE);
                    break;
                default:
                    headerHolder.divider.setVisibility(View.VISIBLE);

            }
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw group index, not index + 1, because openRanking reads the
                    // group's subtype and direction from changelist at that index.
                    openRanking(position);
                }
            });
        }

        @Override
        public void onBindItemViewHolder(
                final RecyclerView.ViewHolder holder, final int index) {
            HKUSStockHolder itemHolder = (HKUSStockHolder) holder;
            ChangelistBean.ListBean item = items.get(index);
            itemHolder.nameCodeView.setText(item.getStockname());
            itemHolder.nameCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(item.getStockname()));
            itemHolder.priceView.setText(QuoteFormatter.formatPrice(item.getNowv()));
            // The change column shows selectvalue, and its color is derived from the same text.
            itemHolder.upDownView.setText(item.getSelectvalue());
            itemHolder.codeView.setText("" + item.getStockcode());
            itemHolder.priceView.setTextColor(QuoteFormatter.getColorByText(item.getNowv()));
            itemHolder.upDownView.setTextColor(QuoteFormatter.getColorByText(item.getSelectvalue()));
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStockClicked(item);
                }
            });
        }
    }

    class HKUSHeaderHolder extends RecyclerView.ViewHolder {
        private final View divider;
        private final TextView titleView;
        private final TextView moreView;
        /**
         * The header layout has a help icon, but this screen never changes its visibility.
         */
        private final ImageView questionIcon;
        private final View itemView;

        HKUSHeaderHolder(View view) {
            super(view);
            this.itemView = view;
            this.divider = itemView.findViewById(R.id.divider);
            this.titleView = itemView.findViewById(R.id.tv_header_title);
            this.questionIcon = itemView.findViewById(R.id.hk_hot_etf_list_header_question);
            this.moreView = itemView.findViewById(R.id.tv_header_more);
        }
    }

    class HKUSStockHolder extends RecyclerView.ViewHolder {
        private final TextView nameCodeView;
        private final TextView priceView;
        private final TextView upDownView;
        private final TextView codeView;
        private final View itemView;

        public HKUSStockHolder(View view) {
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
    private void openRanking(int position) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // The ranking screen receives the list type, the group's subtype, the market flag and the
        // group's dir as its sort type. For example, a header at index 2 sends changelist[2]'s
        // subtype and dir.
        requestContext.setType(type);
        requestContext.setSubtype(changelistData.getChangelist().get(position).getSubtype());
        requestContext.setHKOrUS(hkOrUs);
        requestContext.setSortType(changelistData.getChangelist().get(position).getDir());
        moveNextActivity(StockRankingNewActivity.class, requestContext);
    }

    private void onStockClicked(ChangelistBean.ListBean stock) {
       // Market, inner code and stock code are converted to strings. The market string also
       // selects the stock type code.
       AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(""+stock.getMarket()),""+stock.getInnercode(),""+stock.getStockcode(),stock.getStockname(),
                ""+stock.getMarket());
    }

}
