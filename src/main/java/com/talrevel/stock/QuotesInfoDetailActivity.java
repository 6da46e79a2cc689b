/*
 * Shows one stock's information table for a category chosen by infoType: 3 is share changes, 4 is
 * dividends and 5 is institutional ratings. onCreate builds the recycler and shows the loading
 * view, then initData reads the intent extras, sets the title, sizes the header columns and sends
 * the request. refreshData picks a request ID (513, 514, 626 or 627) and its parameters from the
 * market, the ETF flag and infoType. updateViewData receives the matching reply and parses it as
 * F10DetailData. The first row of the reply becomes the column titles and the remaining rows go to
 * DetailAdapter. shouldShowColumn4 is used by the header setup, the row binding and fillColumns,
 * so the fourth column appears or hides the same way in all three.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.F10DetailData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import androidx.core.content.ContextCompat;
import app.color.QuoteFormatter;
import json2.JsonParser;
import util3.DensityUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情资讯二级页面
 * - 持股变动
 * - 分红派息
 * - 机构评级
 *
 */
public class QuotesInfoDetailActivity extends SystemBasicRecyclerActivity {

    /**
     * 资讯类型
     */
    public static final String EXTRA_INFO_TYPE = "EXTRA_INFO_TYPE";

    /**
     * 资讯类型
     */
    private int infoType;

    /**
     * 股票名称
     */
    private String stockName;
    /**
     * These are filled from intent extras in initData. innerCode is sent as the "code" parameter,
     * and an isEtf value of 1 marks an ETF.
     */
    private String stockCode;
    private int isEtf;
    private String innerCode;

    private String stockMarket;
    /**
     * Stays visible from initView until the first reply is handled.
     */
    private View loadingLayout;
    private View titleLayout;

    /**
     * Adapter
     */
    private DetailAdapter detailAdapter;

    /**
     * 列标题
     */
    private TextView column1View;
    private TextView column2View;
    private TextView column3View;
    private TextView column4View;

    /**
     * 空数据
     */
    private TextView emptyView;


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_quotes_info_detail);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run first because it creates detailAdapter, which updateViewData fills
        // once the request started from initData returns.
        super.onCreate(savedInstanceState);

        //初始化
        initView();
        //状态栏
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initData();
    }

    @Override
    protected void pullDownRefresh() {
        // Pulling down sends the same first-page request again. No other page is ever requested.
        setStart();

        /**
         * 刷新数据
         */
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Pulling up only ends the gesture, so no extra rows are loaded.
        setEnd();
    }



    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        innerCode = intent.getStringExtra("EXTRA_INNER_CODE");
        stockMarket = intent.getStringExtra("EXTRA_STOCK_MARKET");
        stockName = intent.getStringExtra("EXTRA_STOCK_NAME");
        stockCode = intent.getStringExtra("EXTRA_STOCK_CODE");
        isEtf = intent.getIntExtra("EXTRA_IS_ETF",0);
        // A missing type gives -1. No title is then set, and the default branch is used for both
        // the layout and the columns.
        infoType = intent.getIntExtra(QuotesInfoDetailActivity.EXTRA_INFO_TYPE, -1);
        setTitleForInfoType(infoType);
        initColumnViews();
        refreshData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        titleNameView.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams)titleNameView.getLayoutParams()).width = DensityUtils.dpToPx(this,250);
        detailAdapter = new DetailAdapter();
        adapter = new LRecyclerViewAdapter(detailAdapter);
        setupItemClickListener(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false); //禁用滚动事件穿透
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration=   new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider) );
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLoadMoreEnabled(false); //禁用滚动加载更多
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.tv_empty_data);
        loadingLayout = findViewById(R.id.loadingLayout);
        titleLayout = findViewById(R.id.ll_title_4);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化列的控件
     */
    private void initColumnViews() {
        column1View = findViewById(R.id.tv_column_row1);
        column2View = findViewById(R.id.tv_column_row2);
        column3View = findViewById(R.id.tv_column_row3);
        column4View = findViewById(R.id.tv_column_row4);
        if (shouldShowColumn4()) {
            column4View.setVisibility(View.VISIBLE);
        } else {
            column4View.setVisibility(View.GONE);
        }
        // Columns with a width of 0 share the row by weight. Share changes for a US non-ETF stock
        // use 1.4 and 1.2 for columns 1 and 4, while other share changes give column 1 a weight of
        // 1.5. Ratings use 1.8 for column 1 and 1.5 for column 3, and dividends use 0.8 for column
        // 1 and 1.2 for column 2. Other types give column 1 a weight of 1, and any column not
        // named keeps its params from the XML layout.
        if (infoType == 3) {
            if (StockMarketUtils.isUsType(stockMarket)&&1!=isEtf) {//美股
                LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.4f);
                column1View.setLayoutParams(linearParams2);
                LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f);
                column4View.setLayoutParams(linearParams3);

                column2View.setGravity(Gravity.CENTER);
                column3View.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
                column1View.setLayoutParams(linearParams2);
            }
        }else if(infoType == 5){
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.8f);
            column1View.setLayoutParams(linearParams2);
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
            column3View.setLayoutParams(linearParams3);
            column2View.setGravity(Gravity.CENTER);
            column3View.setGravity(Gravity.CENTER);
        } else if(infoType == 4){
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.8f);
            column1View.setLayoutParams(linearParams2);
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f);
            column2View.setLayoutParams(linearParams3);
            column2View.setGravity(Gravity.CENTER);
        }else {
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            column1View.setLayoutParams(linearParams2);
        }
    }

    /**
     * 判断是否要显示第四列
     *
     * @return
     */
    private boolean shouldShowColumn4() {
        // && binds tighter than ||, so this reads as type 5, or type 3 for a US stock that is not
        // an ETF.
        return infoType == 5 ||
                infoType == 3 && StockMarketUtils.isUsType(stockMarket)&&1!=isEtf;
    }

    /**
     * 列表适配器
     */
    private class DetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private Context context;

        /**
         * Holds only data rows, never the title row. Each row is a list of column strings.
         */
        private ArrayList<List<String>> items = new ArrayList<>();


        /**
         * 设置加载的数据
         *
         * @param data
         */
        public void setItems(List<List<String>> data) {
            // Clearing before addAll replaces the old rows instead of adding to them. addAll
            // copies the elements, so the adapter holds its own list and not the caller's subList
            // view.
            this.items.clear();
            items.addAll(data);
            this.notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Each row needs at least three entries, and four when column 4 is shown, or get
            // throws.
            List<String> itemData = items.get(position);
            bindRowColumns(holder, itemData);
            if (infoType == 3) { // 持股变动
                bindChangeColumn(holder, itemData);
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            View rootView;
            // The layout is picked with the same tests as initColumnViews, so the row columns line
            // up with the header. bindRowColumns looks up tv_column_row1 to tv_column_row3 in
            // every one of these layouts.
            if (infoType == 3) { // 持股变动
                if (StockMarketUtils.isUsType(stockMarket)&&1!=isEtf) { //美股
                    rootView = LayoutInflater.from(context).inflate(R.layout.item_quote_info_share_change_us, parent, false);
                } else {
                    rootView = LayoutInflater.from(context).inflate(R.layout.item_quote_info_share_change_hk, parent, false);
                }
            } else if (infoType == 4) {//分红
                rootView = LayoutInflater.from(context).inflate(R.layout.item_quotes_info_bouns_detail, parent, false);
            } else if (infoType == 5) {//机构评级
                rootView = LayoutInflater.from(context).inflate(R.layout.item_quotes_info_institutional_detail, parent, false);
            } else {
                rootView = LayoutInflater.from(context).inflate(R.layout.item_quotes_info_three_column_detail, parent, false);
            }

            return new BaseViewHolder(rootView);
        }

        /**
         * 绑定各列
         *
         * @param holder
         * @param itemData
         */
        private void bindRowColumns(BaseViewHolder holder, List<String> itemData) {
            /**
             * 第1列
             */
            TextView col1View = holder.getView(R.id.tv_column_row1);
            col1View.setText(itemData.get(0));
            col1View.setTextSize(QuoteFormatter.getAdaptiveSizeByLength(itemData.get(0), 10, 14, 8));
            /**
             * 第2列
             */
            TextView col2View = holder.getView(R.id.tv_column_row2);
            col2View.setText(itemData.get(1));
            if (infoType == 3) {
                // For share changes the sign is removed from the text, so "-12.5%" is shown as
                // "12.5%". The direction is shown by the arrow set in bindChangeColumn.
                col2View.setText(itemData.get(1).replace("+", "").replace("-", ""));
            } else {
                col2View.setText(itemData.get(1));
            }
            /**
             * 第3列
             */
            holder.setText(R.id.tv_column_row3, itemData.get(2));

            if (shouldShowColumn4()) {
                holder.setText(R.id.tv_column_row4, itemData.get(3));
            }
        }

        /**
         * 绑定持股变动列
         *
         * @param holder
         * @param list
         */
        private void bindChangeColumn(BaseViewHolder holder, List<String> list) {
            // The value always comes from entry 1 with its sign kept. "-12.5%" becomes -12.5 and
            // gets the down arrow, while text that is not numeric makes parseFloat throw.
            String data= list.get(1).replace("%", "");
            float numberFloat = Float.parseFloat(data);
            TextView txtChange = holder.getView(R.id.tv_column_row2);
            TextView txtChange2 = holder.getView(R.id.tv_column_row3);
            Drawable upDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.share_change_up);
            Drawable downDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.share_change_down);
            // For HK or ETF markets the arrow goes on column 2. For all others it goes on column
            // 3, though the value is still read from entry 1.
            if (StockMarketUtils.isHkOrEtfType(stockMarket)) {
                setChangeIcon(numberFloat, txtChange, upDrawable, downDrawable);
            } else {
                setChangeIcon(numberFloat, txtChange2, upDrawable, downDrawable);
            }
        }

        /**
         * 设置涨跌箭头
         * @param numberFloat
         * @param txtChange
         * @param upDrawable
         * @param downDrawable
         */
        private void setChangeIcon(float numberFloat, TextView txtChange, Drawable upDrawable, Drawable downDrawable) {
            // The arrow sits to the left with 6dp of padding. A value of exactly zero clears any
            // arrow left on a recycled view.
            txtChange.setCompoundDrawablePadding(DensityUtils.dpToPx(txtChange.getContext(), 6.0f));
            if (numberFloat > 0) {
                txtChange.setCompoundDrawablesWithIntrinsicBounds(upDrawable, null, null, null);
            } else if (numberFloat < 0) {
                txtChange.setCompoundDrawablesWithIntrinsicBounds(downDrawable, null, null, null);
            } else {
                txtChange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }


    /**
     * 请求数据
     */
    @Override
    protected void refreshData() {
        // Only page 0 is requested, with a default page size of 30.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        List<KeyValueData> keyValueList = new ArrayList<>();
        keyValueList.add(new KeyValueData("code", innerCode));
        keyValueList.add(new KeyValueData("more", 1));
        keyValueList.add(new KeyValueData("page", 0));
        KeyValueData keyValueData=new KeyValueData("pagesize", 30);

        // A US ETF with type 3 uses ID 627 with type 1 and a page size of Integer.MAX_VALUE.
        // Market "21" with type 4 uses ID 626 with type 2. Other HK ETF markets use ID 513 and
        // other US markets use ID 514, both sending infoType as the type. If no branch matches, no
        // ID or type is set before the request is queued.
        if (StockMarketUtils.isUsType(stockMarket)&&1 == isEtf&&infoType == 3 ) { //美股
            activityRequestContext.setRequestID(627);
            keyValueList.add(new KeyValueData("type", 1));
            keyValueData.setValue(String.valueOf(Integer.MAX_VALUE));
        } else if ("21".equals(stockMarket)&&infoType == 4){
            activityRequestContext.setRequestID(626);
            if (infoType == 4) { // 分红
                keyValueList.add(new KeyValueData("type", 2));
            }
        } else if (StockMarketUtils.isHkEtfType(stockMarket)) {
            if("21".equals(stockMarket)&&infoType == 4){
                activityRequestContext.setRequestID(626);
                keyValueList.add(new KeyValueData("type", 2));
            }else {
                activityRequestContext.setRequestID(513);
                keyValueList.add(new KeyValueData("type", infoType));
            }
        } else if (StockMarketUtils.isUsType(stockMarket)) {
            activityRequestContext.setRequestID(514);
            keyValueList.add(new KeyValueData("type", infoType));
        }
        // The page size is added last, after the US ETF branch may have changed its value.
        keyValueList.add(keyValueData);
        activityRequestContext.setKeyValueDatas(keyValueList);
        // The reply comes back through updateViewData with the request ID that was set here.
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    protected void updateViewData(int requestId, final String result) {
        super.updateViewData(requestId, result);
        // Only the four IDs that refreshData can set are handled. Any other reply goes only to the
        // superclass.
        if (requestId == 513 ||
            requestId == 626  ||
            requestId == 627 ||  requestId == 514) {
            try {
                loadingLayout.setVisibility(View.GONE);
                setList();
                F10DetailData data = JsonParser.fromJson(result, F10DetailData.class);
                // When the parse gives null, the rows already in the adapter are kept, but the
                // empty view covers them.
                if (data == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    return;
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                // If the inner list is null this line throws, and the catch below shows the empty
                // state.
                List<List<String>> list = data.getList().getList();
                // With an empty list or only a title row, the previous rows are cleared and the
                // empty view is shown.
                if (!StringUtils2.isEmpty(list) && list.size() > 1) {
                    // Row 0 holds the column titles. A reply of four rows gives one header and
                    // three data rows.
                    List<String> columnNames = list.get(0);
                    fillColumns(columnNames);
                    titleLayout.setVisibility(View.VISIBLE);

                    List<List<String>> dataList = list.subList(1, list.size());
                    detailAdapter.setItems(dataList);
                } else {
                    detailAdapter.setItems(new ArrayList<List<String>>());
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    titleLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // On any failure the old rows stay in the adapter. The title row is hidden only
                // when the empty view exists.
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }
    }

    /**
     * 根据infoType 设置标题
     * @param infoType
     */
    private void setTitleForInfoType(int infoType) {
        // Any other type leaves the title as it was. A missing stock name is formatted as "null",
        // giving for example "null-分红派息".
        switch (infoType) {
            case 3: //持股变动
                titleNameView.setText(String.format("%s-%s", stockName, "持股变动"));
                break;
            case 4://分红
                titleNameView.setText(String.format("%s-%s", stockName, "分红派息"));
                break;
            case 5://机构评级
                titleNameView.setText(String.format("%s-%s", stockName, "机构评级"));
                break;
        }
    }

    /**
     * 根据每列内容设置标题列
     * @param columnNames 列标题
     */
    private void fillColumns(List<String> columnNames) {
        // The list needs at least three titles or get throws. The fourth is used only when there
        // is one and column 4 is shown.
        column1View.setText(columnNames.get(0));
        column2View.setText(columnNames.get(1));
        column3View.setText(columnNames.get(2));
        if (columnNames.size() > 3 && shouldShowColumn4()) {
            column4View.setText(columnNames.get(3));
        }
    }
}
