/*
 * Shows a paged, filterable and sortable list of warrants under a header view holding the filter
 * buttons and sort columns. Filter popups lead to handler messages 4 to 11 that set the type
 * filter or the expiry filter, taps on the third and fourth title columns cycle sort and
 * rankingIndex, and pull gestures move curPage. Each of these changes ends in buildRequest, which
 * packs innerCode, type and these fields into request 153. updateViewData parses the reply to 153,
 * replaces dataList on page 1 or appends on later pages, and steps curPage back when a later page
 * is empty. The adapter renders dataList, and itemClick opens the tapped row.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.color.QuoteFormatter;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.ui.component.WarrantsFilterPopup;

import java.util.ArrayList;
import java.util.List;

import json2.StockJsonParser;

/**
 * 权证工具
 */
public class WarrantsListActivity extends SystemBasicListActivity {

    /**
     * Request type; overwritten from initRequest in initData and again in refreshData before it is
     * sent, so the initial 1 is not what requests carry.
     */
    private int type = 1;

    private Button typeButton;
    private Button timeButton;

    private LinearLayout listLayout;
    private LinearLayout listViewLayout;
    private LinearLayout selectLayout;

    private RelativeLayout title3Layout;
    private RelativeLayout title4Layout;
    private ImageView title3RiseImage;
    private ImageView title3SignImage;

    /**
     * Shared by initData for the header view and by the adapter for every row.
     */
    private LayoutInflater inflater;
    private WarrantsAdapter adapter;

    // 筛选条件
    private int index = 0;
    /**
     * Expiry filter sent with each request: 0 all, 1 within three months, 2 after three months,
     * set by handler messages 9, 10 and 11.
     */
    private int days = 0;
    /**
     * Sort field code: 0 until a column is tapped, 15 while the third column is in its first two
     * states, and 6 for the fourth column or after the third column's third tap.
     */
    private int sort = 0;
    /**
     * Direction flag sent with sort: 1 on the first tap of either column, 0 on the second and
     * third taps.
     */
    private int rankingIndex = 0;
    /**
     * Reset to 1 by every filter or sort change and by pull-down, raised by pull-up, and lowered
     * again when a later page returns no rows.
     */
    private int curPage = 1;// 当前页

    /**
     * Replaced for page 1 and appended to for later pages in updateViewData; it can become null
     * when page 1 parses to null, which getCount treats as zero rows.
     */
    private List<StockDataContext> dataList = new ArrayList<>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.warrants_list);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();

        translatedStatusBar();

        setStatusBarPaddingAndHeight(mainTitleLayout);
    }

    /**
     * Copies request id, innerCode, title and type from initRequest, then adds warrants_layout as
     * the list header before attaching the adapter.
     */
    private void initData() {
        requestID = initRequest.getRequestID();
        innerCode = initRequest.getInnerCode();
        titleNameView.setText(initRequest.getTitle());
        type = initRequest.getType();

        inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.warrants_layout, null);
        // This header takes list position 0, which is why itemClick subtracts one before indexing
        // dataList.
        listView.addHeaderView(view);
        adapter = new WarrantsAdapter();
        listView.setAdapter(adapter);
    }

    private void initView() {
        typeButton = findViewById(R.id.warrantsTypeBtn);
        timeButton = findViewById(R.id.warrantsTimeBtn);

        listLayout = findViewById(R.id.warrantsListLayout);
        listViewLayout = findViewById(R.id.warrantsListViewLayout);

        selectLayout = findViewById(R.id.warrantsSelectLayout);
        selectLayout.setVisibility(View.VISIBLE);

        title3SignImage = findViewById(R.id.title3Sign);
        title3RiseImage = findViewById(R.id.title3RiseImg);
        title3Layout = findViewById(R.id.itemTitle3Layout);
        title4Layout = findViewById(R.id.itemTitle4Layout);

        // All four views share clickListener, which tells them apart by view id.
        title3Layout.setOnClickListener(clickListener);
        title4Layout.setOnClickListener(clickListener);
        typeButton.setOnClickListener(clickListener);
        timeButton.setOnClickListener(clickListener);

    }

    /**
     * The type and time buttons each open a WarrantsFilterPopup anchored to that button, with mode
     * 0 or 1, and give it handler, whose cases 4 to 11 apply the chosen option; taps on either
     * title column go to handleTitleClick.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.warrantsTypeBtn) {
                new WarrantsFilterPopup(WarrantsListActivity.this, typeButton, handler, 0).show();
            } else if (v.getId() == R.id.warrantsTimeBtn) {
                new WarrantsFilterPopup(WarrantsListActivity.this, timeButton, handler, 1).show();
            } else if (v.getId() == R.id.itemTitle3Layout
                    || v.getId() == R.id.itemTitle4Layout) {
                handleTitleClick(v);

            }
        }

        ;
    };

    /**
     * Messages 4 to 8 set the type filter field index to 0 to 4 and relabel typeButton, and
     * messages 9 to 11 set days to 0 to 2 and relabel timeButton; each case resets curPage to 1
     * before requesting, so a new filter starts from the first page, e.g. message 7 gives index 3,
     * page 1, then the label 牛证. Other message codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // This local shadows the index field, so every case assigns the field through
            // WarrantsListActivity.this.index.
            int index = 0;
            switch (msg.what) {
                case 4:
                    // 全部
                    typeButton.setText("全部");
                    WarrantsListActivity.this.index = 0;//全部
                    curPage = 1;
                    buildRequest();
                    break;
                case 5:
                    // 认购
                    typeButton.setText("认购");
                    WarrantsListActivity.this.index = 1;
                    curPage = 1;
                    buildRequest();
                    break;
                case 6:
                    // 认沽
                    index = 2;
                    WarrantsListActivity.this.index = index;
                    curPage = 1;
                    buildRequest();
                    typeButton.setText("认沽");
                    break;
                case 7:
                    // 牛证
                    index = 3;
                    WarrantsListActivity.this.index = index;
                    curPage = 1;
                    buildRequest();
                    typeButton.setText("牛证");
                    break;
                case 8:
                    // 熊证
                    index = 4;
                    WarrantsListActivity.this.index = index;
                    curPage = 1;
                    buildRequest();
                    typeButton.setText("熊证");
                    break;
                case 9:
                    // 全部
                    days = 0;//全部
                    curPage = 1;
                    buildRequest();
                    timeButton.setText("全部");
                    break;
                case 10:
                    // 三个月内
                    days = 1;//三月内
                    curPage = 1;
                    buildRequest();
                    timeButton.setText("三个月内");
                    break;
                case 11:
                    // 三个月后
                    days = 2;//三个月后
                    curPage = 1;
                    buildRequest();
                    timeButton.setText("三个月后");
                    break;
            }
        }

        ;
    };

    /**
     * Each sort column cycles through three states kept in its view tag: null, then "0", then "1",
     * then null again. Three taps on the third column send sort 15 with rankingIndex 1, then sort
     * 15 with 0, then sort 6 with 0 and the arrow swapped for the sign image. The fourth column
     * always sends sort 6, with rankingIndex 1, 0, 0. Clicking one column clears the other
     * column's tag, so that column restarts at its first state, and every click resets curPage to
     * 1.
     */
    private void handleTitleClick(View v) {
        if (v.getId() == R.id.itemTitle3Layout) {// 判断那一次点击获取点击次数
            curPage = 1;
            // If the fourth column holds a state, the third column's own tag is dropped so this
            // tap starts its cycle from the first state.
            if (title4Layout.getTag() != null) {
                v.setTag(null);// 清空向上向下箭头
            }

            // Cleared after the check above, so the fourth column begins again at its first state
            // the next time it is tapped.
            title4Layout.setTag(null);// 清空第四行标签

            if (v.getTag() == null) {// 点击为第一次
                title3RiseImage.setVisibility(View.VISIBLE);
                title3RiseImage.setImageResource(R.drawable.rise_img);
                title3SignImage.setVisibility(View.INVISIBLE);
                sort = 15;
                rankingIndex = 1;
                buildRequest();
                v.setTag("0");// 第一次点就是向上0,第二次点就是向下1,第三次点就是空的
            } else if (v.getTag() == "0") {// 点击为第二次
                title3RiseImage.setVisibility(View.VISIBLE);
                title3RiseImage.setImageResource(R.drawable.fall_img);
                title3SignImage.setVisibility(View.INVISIBLE);
                sort = 15;
                rankingIndex = 0;
                buildRequest();
                v.setTag("1");
            } else if (v.getTag() == "1") {// 点击为第三次
                title3RiseImage.setVisibility(View.GONE);
                title3SignImage.setVisibility(View.VISIBLE);
                sort = 6;
                rankingIndex = 0;
                buildRequest();
                v.setTag(null);
            }
        } else if (v.getId() == R.id.itemTitle4Layout) {// 更细向上，向下箭头
            curPage = 1;
            // Sorting by the fourth column always hides the third column's arrow and shows its
            // sign image.
            title3RiseImage.setVisibility(View.GONE);
            title3SignImage.setVisibility(View.VISIBLE);

            if (title3Layout.getTag() != null) {
                title3Layout.setTag(null);// 清空第三个标签
            }

            // The third column restarts its cycle on its next tap.
            title3Layout.setTag(null);// 清空第三行标签

            if (v.getTag() == null) {// 点击为第一次
                sort = 6;
                rankingIndex = 1;
                buildRequest();
                v.setTag("0");// 第一次点就是向上0,第二次点就是向下1,第三次点就是空的
            } else if (v.getTag() == "0") {// 点击为第二次
                sort = 6;
                rankingIndex = 0;
                buildRequest();
                v.setTag("1");
            } else if (v.getTag() == "1") {// 点击为第三次
                sort = 6;
                rankingIndex = 0;
                buildRequest();
                v.setTag(null);
            }
        }
    }

    @Override
    protected void pullUpRefresh() {
        // Asks for the next page; if that page comes back empty, updateViewData steps curPage back
        // so the next pull-up asks for the same page again.
        curPage++;
        buildRequest();

    }

    @Override
    protected void pullDownRefresh() {
        curPage = 1;// 当前页为刷新数据就为1
        // Goes through refreshData, so type is re-read from initRequest as well; filter and sort
        // fields are kept.
        refreshData();
    }

    @Override
    protected void refreshData() {
        type = initRequest.getType();
        buildRequest();
    }

    /**
     * Caches one row's child views in that row's tag, so getView skips findViewById when the list
     * hands back a recycled row.
     */
    public final class ItemViewHolder {
        LinearLayout layout;
        TextView titleView;
        TextView codeView;
        TextView priceView;
        TextView updownView;
        TextView volumeView;
        RelativeLayout moreBtn;
        ImageView delayImg;
    }

    private class WarrantsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero when dataList is null, which happens after a first page that parsed to null.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (dataList != null && dataList.size() > 0) ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when the list supplies one, otherwise inflates item_warrants and
         * stores a new holder in its tag; it then fills name, code, price, change rate and trade
         * value from the row's StockDataContext and colours the rate through QuoteFormatter from
         * its own text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WarrantsListActivity.ItemViewHolder holder;
            if (convertView == null) {
                holder = new WarrantsListActivity.ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_warrants, null); // 自已定义的布局文件
                holder.layout = (LinearLayout) convertView.findViewById(R.id.warrantsLayout);
                holder.titleView = (TextView) convertView.findViewById(R.id.warrantsTitle);
                holder.codeView = (TextView) convertView.findViewById(R.id.warrantsCode);
                holder.priceView = (TextView) convertView.findViewById(R.id.warrantsPrice);
                holder.updownView = (TextView) convertView.findViewById(R.id.warrantsUpdown);
                holder.volumeView = (TextView) convertView.findViewById(R.id.warrantsVolume);
                holder.moreBtn = (RelativeLayout) convertView.findViewById(R.id.moreBtn);
                holder.delayImg = (ImageView) convertView.findViewById(R.id.delayImg);
                convertView.setTag(holder);
            } else {
                holder = (WarrantsListActivity.ItemViewHolder) convertView.getTag();
            }
            StockDataContext model = dataList.get(position);
            // A null entry leaves a recycled row showing its previous texts.
            if (model != null) {
                holder.titleView.setText(model.getStockName());
                holder.codeView.setText(model.getFundCode());
                holder.priceView.setText(model.getNewPrice());
                holder.updownView.setText(model.getChangeRate());
                holder.volumeView.setText(model.getLiTotalValueTrade());
                holder.updownView.setTextColor(QuoteFormatter.getColorByText(model.getChangeRate()));//涨跌幅颜色

                //权证20档后数据延时
                if (position > 19) {
                    holder.delayImg.setVisibility(View.VISIBLE);
                } else {
                    holder.delayImg.setVisibility(View.GONE);
                }

            }
            return convertView;
        }

    }

    /**
     * Builds a fresh ActivityRequestContext from the current innerCode, type, filters, page and
     * sort under request id 153, the only id updateViewData handles, and passes it to
     * addRequestToRequestCache.
     */
    private void buildRequest() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(153);
        requestContext.setInnerCode(innerCode);
        requestContext.setType(type);
        requestContext.setIndex(index);
        requestContext.setDays(days);
        requestContext.setCurPage(curPage);
        requestContext.setSort(sort);
        requestContext.setRankingIndex(rankingIndex);

        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void itemClick(int position) {
        // Position 0 is the header view, so it is ignored, and data rows are one lower in
        // dataList: list position 3 reads dataList index 2.
        if (position < 1) {
            return;
        }
        StockDataContext model = dataList.get(position - 1);
        // The stock type code is derived from the row's market and passed with the row's inner
        // code, fund code, name and market.
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(model.getStockMarket()), model.getInnerCode(), model.getFundCode(), model.getStockName(),
                model.getStockMarket());
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 153) {
            List<StockDataContext> list = StockJsonParser.parseStockList(requestID, result);
            // A non-empty page 1 replaces dataList and calls setStart, while later pages append;
            // either way the list layout is shown and setList called.
            if (list != null && list.size() > 0) {
                if (curPage > 1) {
                    dataList.addAll(list);
                } else {
                    dataList = list;

                    setStart();
                }
                listLayout.setVisibility(View.VISIBLE);
                setList();
            } else {
                // An empty or null later page undoes the increment from pull-up: page 3 empty
                // gives curPage 2, so the next pull-up asks for page 3 again.
                if (curPage > 1) {
                    curPage--;// 失败时候回退
                } else {
                    // An empty first page replaces the old rows with that empty or null result.
                    dataList = list;
                }
                setEnd();
            }
            // Runs on both branches, so the list redraws from whatever dataList now holds.
            adapter.notifyDataSetChanged();
        }
    }
}
