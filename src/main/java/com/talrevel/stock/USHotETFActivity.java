/*
 * Shows a hot US ETF screen: a header with brief info and a three-column grid of categories, then
 * a sectioned list of ETF groups with their stocks. onCreate looks up views, wires the adapters
 * and queues request 410; updateViewData parses the reply, refills the grid from the first type
 * list and rebuilds the sections from the first hot list. Grid taps and section header taps open
 * USHotETFDetailActivity with a type, and stock rows open a stock page through WebPageLauncher.
 * The fields data and hotListData are shared between the reply handler and the click listeners,
 * which read them at click time.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.USHotETFData;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.StatelessSection;

import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class USHotETFActivity extends SystemBasicRecyclerActivity {
    //顶部icon
    RelativeLayout replyButton;
    ImageView rightImage;

    //除去section外固有UI元素
    View headerView;
    private LayoutInflater inflater;
    private RecyclerView gridRecyclerView;
    private RecyclerView listRecyclerView;
    private LinearLayout emptyTopView;
    private SectionedRecyclerViewAdapter sectionAdapter;

    //数据相关
    TextView briefInfoView;
    /**
     * Backing list of the grid; it starts empty and is swapped by reference in refreshTypeList
     * rather than filled in place.
     */
    List<USHotETFData.TypelistsBean.ListsBean> items = new ArrayList<>();
    /**
     * Latest reply that parsed; a reply that fails to parse leaves it unchanged.
     */
    USHotETFData data;
    /**
     * Response the current sections were built from. Header and help clicks read it.
     */
    USHotETFData hotListData;

    /**
     * Page and page size are sent with every request, and no shown code changes them, so each
     * pull-down reloads page 0 with 5 entries.
     */
    int pageIndex = 0;
    int pageSize = 5;
    private GridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        // initView must run before initData, which dereferences replyButton, headerView and
        // gridRecyclerView; refreshData comes last so both adapters exist before any reply is
        // handled.
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        // Runs for any request id, before the id check below.
        super.refreshComplete();
        // 410 is the id refreshData sets on its request.
        if (requestID == 410) {
            USHotETFData parsed = JsonParser.parse(result, USHotETFData.class);
            // A reply that cannot be parsed leaves the grid, the sections and data as they were.
            if (parsed == null) {
                return;
            }
            data = parsed;
            //typelists的数据刷新
            if (data.getTypelists() != null) {
                refreshTypeList();
            }
            //hotlist的数据刷新
            if (data.getHotlists() != null && !data.getHotlists().isEmpty() && data.getHotlists().get(0) != null) {
                bindHotList();
            }
        }
    }

    private void refreshTypeList() {
        // Only the first type list is used; if its lists are null or empty, for example typelists
        // = [{lists: []}], the grid keeps its previous items.
        if (!data.getTypelists().isEmpty() && data.getTypelists().get(0) != null && data.getTypelists().get(0).getLists() != null&&data.getTypelists().get(0).getLists().size()>0) {
            items = data.getTypelists().get(0).getLists();

            // items now points to a new list, so the grid must be notified to re-read
            // getItemCount.
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first hot list entry is shown. The help dialog reads hotListData when clicked, so it
     * shows the intro from the latest response that had hot lists.
     */
    private void bindHotList() {
        briefInfoView.setText(data.getHotlists().get(0).getBriefinfo());
        // The listener is replaced on each bind; it is set only here, so the help button does
        // nothing until a reply with hot lists has arrived.
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog customDialog = new CustomDialog(USHotETFActivity.this, null, false, hotListData.getHotlists().get(0).getIntrokey(), hotListData.getHotlists().get(0).getIntroinfo(), "",
                        "", "");
                customDialog.show();
            }
        });
        // Clearing first stops repeated refreshes from stacking copies of the same groups.
        sectionAdapter.removeAllSections();
        // Set to the same response the sections are built from, so header clicks index the list
        // their positions came from.
        hotListData = data;
        if (data.getHotlists().get(0).getLists() != null && data.getHotlists().get(0).getLists().size() > 0) {
            for (int i = 0; i < data.getHotlists().get(0).getLists().size(); i++) {
                // Empty or null groups are skipped but the tag and section position keep the
                // original index i: with groups [A (empty), B] one section is added, tagged "1"
                // with position 1, so its header opens group B and hides the "more" text.
                if (data.getHotlists().get(0).getLists().get(i).getLists() != null && data.getHotlists().get(0).getLists().get(i).getLists().size() > 0) {
                    sectionAdapter.addSection("" + i, new HotEtfSection(i,data.getHotlists().get(0).getLists().get(i).getTitle(), data.getHotlists().get(0).getLists().get(i).getLists()));
                }
            }
        }
        // The sectioned adapter is wrapped by adapter, which is the one attached to the list, so
        // both are notified.
        sectionAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }



    private void initData() {
        titleNameView.setText("热门ETF");

        // The help icon is shown at once, but it has no click action until bindHotList runs.
        replyButton.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.titlebar_black_helpicon);

        gridAdapter = new GridAdapter();
        gridRecyclerView.setFocusableInTouchMode(false);
        // Three columns, so six categories fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.setAdapter(gridAdapter);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        recyclerView.setFocusableInTouchMode(false);
        // Wrapping the sectioned adapter in LRecyclerViewAdapter lets headerView sit above all
        // sections as a header.
        adapter = new LRecyclerViewAdapter(sectionAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(headerView);

        //关闭上拉加载
        recyclerView.setLoadMoreEnabled(false);
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        // The header is inflated without a parent; it is attached later by addHeaderView in
        // initData.
        headerView = inflater.inflate(R.layout.us_hot_etf_layout, null);

        replyButton=(RelativeLayout)findViewById(R.id.titleReplyBtn);
        rightImage=(ImageView) findViewById(R.id.titleRightImg);
        // These views live in headerView, not in the activity layout, so they are looked up there.
        briefInfoView=headerView.findViewById(R.id.briefinfo_tv);
        gridRecyclerView=headerView.findViewById(R.id.gridRecyclerview);
        listRecyclerView=headerView.findViewById(R.id.recyclerview);
        emptyTopView=headerView.findViewById(R.id.emptyview_top);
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
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        // The request always sends fixed type "7" and dir "0" along with the paging values.
        keyValueDatas.add(new KeyValueData("type", "7"));
        keyValueDatas.add(new KeyValueData("dir", "0"));
        keyValueDatas.add(new KeyValueData("page", pageIndex + ""));
        keyValueDatas.add(new KeyValueData("pagesize", pageSize + ""));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(410);
        requestContext.setKeyValueDatas(keyValueDatas);
        // The reply is handled in updateViewData under the same id 410.
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * 头部分类布局滑动适配器
     */
    class GridAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item rows are inflated without a parent, the same way as the header view.
            GridItemViewHolder rowItemViewHolder = new GridItemViewHolder(inflater.inflate(R.layout.item_us_hot_etf_grid,null));
            return rowItemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // An exception while binding is printed and the row is left as bound before.
            try {
                GridItemViewHolder rowHolder = (GridItemViewHolder) holder;
                // Only the exact subtype name 外汇 gets six trailing spaces appended; all others are
                // shown as given.
                if("外汇".equals(items.get(position).getSubtypename())){
                    rowHolder.nameText.setText(items.get(position).getSubtypename()+"      ");
                }else{
                    rowHolder.nameText.setText(items.get(position).getSubtypename());
                }
                //点击事件
                rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, but items is read at click time,
                        // so the tap uses whatever list is current then.
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setType(items.get(position).getSubtype());
                        moveNextActivity(USHotETFDetailActivity.class, requestContext);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * 头部分类布局滑动适配器holder
     */
    class GridItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView nameText;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameText = itemView.findViewById(R.id.name_tv);
        }
    }


    /**
     * One section per non-empty hot list group; position is the group's index in the reply's list,
     * not the section's place on screen, and it drives both the header styling and the header
     * click lookup.
     */
    class HotEtfSection extends StatelessSection {
        private int position=0;
        private String title;
        private List<USHotETFData.HotlistsBean.ListsBeanXX.ListsBeanX> stocks;

        public HotEtfSection(int position,String title, List<USHotETFData.HotlistsBean.ListsBeanXX.ListsBeanX> stocks) {
            // Header and row layouts for every section; they must contain the ids the two holder
            // classes look up.
            super(R.layout.hk_hot_etf_list_header, R.layout.shhkah_stock_shhk_item);
            new ArrayList<>();
            this.position=position;
            this.title = title;
            this.stocks = stocks;
        }

        @Override
        public int getContentItemsTotal() {
            // A null stock list gives zero rows, leaving only the header.
            return stocks != null ? stocks.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new StockItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.titleText.setText(title);
            // Only the group at index 0 shows the "more" text and hides its divider; every other
            // group does the reverse.
            if(position==0){
                headerViewHolder.moreText.setVisibility(View.VISIBLE);
                headerViewHolder.dividerView.setVisibility(View.GONE);
            }else{
                headerViewHolder.moreText.setVisibility(View.GONE);
                headerViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            headerViewHolder.questionIcon.setVisibility(View.GONE);
            headerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    // Reads the group by its index from the response the sections were built from.
                    requestContext.setType(hotListData.getHotlists().get(0).getLists().get(position).getSubtype());
                    // The detail screen also gets the group's dir as its sort type.
                    requestContext.setSortType(hotListData.getHotlists().get(0).getLists().get(position).getDir());
                    moveNextActivity(USHotETFDetailActivity.class, requestContext);
                }
            });
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            StockItemViewHolder itemViewHolder = (StockItemViewHolder) holder;
            // This position is the row index inside the section and hides the field of the same
            // name.
            final USHotETFData.HotlistsBean.ListsBeanXX.ListsBeanX stock = stocks.get(position);

            itemViewHolder.nameCodeText.setText(stock.getStockname());

            // Text size comes from the name's length, so long names are drawn smaller.
            itemViewHolder.nameCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(stock.getStockname()));
            itemViewHolder.priceText.setText(QuoteFormatter.formatPrice(stock.getNowv()));
            itemViewHolder.changeText.setText(stock.getUpdownrate());
            itemViewHolder.codeText.setText(stock.getStockcode() + "");
            // Price and change colours are derived from the text values themselves.
            itemViewHolder.priceText.setTextColor(QuoteFormatter.getColorByText(stock.getNowv()));
            itemViewHolder.changeText.setTextColor(QuoteFormatter.getColorByText(stock.getUpdownrate()));
            // The last row of a section hides its divider: with 5 stocks, row 4 has none.
            if (position == stocks.size() - 1) {
                itemViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                itemViewHolder.dividerView.setVisibility(View.VISIBLE);
            }

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addToWatchlist opens the stock's page through WebPageLauncher.openStock.
                    addToWatchlist(stock);
                }
            });
        }
    }


    /**
     * Holds the views of the hk_hot_etf_list_header layout used by each section header.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView titleText;
        private final ImageView questionIcon;
        private final View dividerView;
        private final TextView moreText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dividerView = itemView.findViewById(R.id.divider);
            titleText = itemView.findViewById(R.id.tv_header_title);
            questionIcon = itemView.findViewById(R.id.hk_hot_etf_list_header_question);
            moreText = itemView.findViewById(R.id.tv_header_more);

        }
    }

    /**
     * Holds the views of the shhkah_stock_shhk_item layout used by each stock row.
     */
    class StockItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameCodeText;
        private final TextView priceText;
        private final TextView changeText;
        private final TextView codeText;
        private final View dividerView;

        private final View itemView;

        public StockItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameCodeText = (TextView) itemView.findViewById(R.id.name_code_tv);
            priceText = (TextView) itemView.findViewById(R.id.best_new_price_tv);
            changeText = (TextView) itemView.findViewById(R.id.up_down_value_tv);
            codeText = (TextView) itemView.findViewById(R.id.code_value_tv);
            dividerView = itemView.findViewById(R.id.bottom_line);
        }
    }


    private   void addToWatchlist(USHotETFData.HotlistsBean.ListsBeanXX.ListsBeanX stock){
        // The market number is turned into a string twice, once to look up the stock type code and
        // once as its own argument, and the inner code is also sent as a string.
        WebPageLauncher.openStock(MarketTypeHelper.getStockTypeCode(""+stock.getMarket()),""+stock.getInnercode(),stock.getStockcode(),stock.getStockname(),"" + stock.getMarket(),stock.getSeltype(),stock.getSelid());
    }

    @Override
    protected void setLayout() {
        // The scrolling layout must supply the base class's recyclerView and the title bar views
        // looked up in initView.
        setContentView(R.layout.us_hot_eft_scroll_layout);
    }


}
