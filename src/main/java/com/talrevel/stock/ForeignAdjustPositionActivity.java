/*
 * Shows a paged list of position-adjustment trade records for the id carried in initRequest. Each
 * request 263 asks for currentPage. Every non-empty response is appended to tradeRecords and
 * grouped by date in recordsByDate. The first record of each new date gets a subtitle, which the
 * adapter renders as a section header. Pull-up asks for the next page, and pull-down clears all
 * three collections and restarts at page 1. An empty first page swaps the list for the not-found
 * view, and any empty page calls setEnd.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import json2.ResponseParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ForeignAdjustPositionResponse;
import com.talrevel.stock.data.entity.ForeignTradeRecord;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.WebPageLauncher;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForeignAdjustPositionActivity extends SystemBasicListActivity implements View.OnClickListener{

    private View titleBackBtn;
    private View titleShareBtn;
    private ImageView leftIcon;
    private TextView titleNameView;
    private LayoutInflater inflater;
    private View noFoundContainer;
    private View tabContainer;

    /**
     * Backing list of the adapter; grows by whole pages in arrival order and is only emptied by
     * pull-down or an empty first page.
     */
    private List<ForeignTradeRecord> tradeRecords;
    /**
     * Holds only the most recently received page.
     */
    private List<ForeignTradeRecord> latestRecords;
    /**
     * Kept across pages so a date that continues onto the next page does not get a second header;
     * LinkedHashMap keeps first-seen date order.
     */
    private Map<String, List<ForeignTradeRecord>> recordsByDate;
    private RecordAdapter adapter;
    /**
     * Page numbers start at 1; refresh and pull-down reset it, pull-up increments it.
     */
    private int currentPage=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initData must run before refreshData, since the response handler uses the collections
        // and adapter it creates.
        initData();
        refreshData();
    }
    private void initView(){
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleNameView = (TextView) findViewById(R.id.tv_titleName);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        // The back icon comes from another package's R class.
        leftIcon.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon);
        inflater = LayoutInflater.from(this);
        tabContainer = findViewById(R.id.tab_container);
        noFoundContainer = findViewById(R.id.no_found_container);

        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
    }
    private void initData(){
        titleNameView.setText("调仓记录");
        titleShareBtn.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        listView.setDivider(null);
        tradeRecords = new ArrayList<ForeignTradeRecord>();
        latestRecords = new ArrayList<ForeignTradeRecord>();
        recordsByDate = new LinkedHashMap<String, List<ForeignTradeRecord>>();
        adapter = new RecordAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }

    // the first record of each date carries that date as its section header
    private void groupAndAddRecords(List<ForeignTradeRecord> records){
        if(records == null){
            return;
        }
        for(ForeignTradeRecord item : records){
            String date = item.getDate();
            // For dates A, A, B only the first A and the B get a subtitle; a next page starting
            // with B adds to the existing B group with no header. Same-date records must arrive
            // next to each other, since tradeRecords keeps response order and only the first of
            // each date shows a header.
            if(recordsByDate.containsKey(date)){
                recordsByDate.get(date).add(item);
            }else{
                // The header text is written onto the record object itself, which is what the
                // adapter checks.
                item.setSubTitle(date);
                List<ForeignTradeRecord> fundRecords = new ArrayList<ForeignTradeRecord>();
                fundRecords.add(item);
                recordsByDate.put(date, fundRecords);
            }
        }
        // Appended after grouping so subtitles are already set when the list is redrawn.
        tradeRecords.addAll(records);
    }
    /**
     * Market code "7" gets one background color, codes "5", "17", "18" and "21" a second, and null
     * or any other code a third.
     */
    private void setMarketColor(String marketCode, TextView label) {
        int colorId;
       if(marketCode!=null){
           if("7".equals(marketCode)){
               colorId = 0xFF3A78F4;
           }else if("5".equals(marketCode)||"17".equals(marketCode)||"18".equals(marketCode)||"21".equals(marketCode)){
               colorId = 0xFF9B7EE6;
           }else{
               colorId = 0xFFF23030;
           }
       }else{
           colorId = 0xFFF23030;
       }
        label.setBackgroundColor(colorId);
    }

    private void requestRecordPage(){
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(263);
        // Requires the screen to be started with a non-null initRequest carrying the id whose
        // records are listed.
        requestContext.setId(initRequest.getId());
        requestContext.setCurPage(currentPage);
        addRequestToRequestCache(requestContext);
    }
    private void reloadList(int page){
        setList();
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void refreshData() {
        currentPage = 1;
        requestRecordPage();
    }

    @Override
    protected void pullUpRefresh() {
        // The page advances before the request; if that page comes back empty, setEnd is called
        // and currentPage stays advanced.
        currentPage++;
        requestRecordPage();
    }

    @Override
    protected void pullDownRefresh() {
        currentPage = 1;
        // Clearing first matters: otherwise page 1 would be appended after the old rows, and its
        // dates, still in recordsByDate, would get no headers.
        tradeRecords.clear();
        latestRecords.clear();
        recordsByDate.clear();
        adapter.notifyDataSetChanged();
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_trade_record);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void updateViewData(int requestID, final String result) {
        if (requestID == 263) {
            ForeignAdjustPositionResponse response = ResponseParser.parseAdjustPositionResponse(result);
            if(response==null){
                return;
            }
            // A null or empty data list counts as no more records.
            if (response.getData() != null && response.getData().size() > 0) {
                if(currentPage==1){
                    pullListView.setVisibility(View.VISIBLE);
                    noFoundContainer.setVisibility(View.GONE);
                    latestRecords = response.getData();
                    groupAndAddRecords(latestRecords);
                    // setStart is called only for the first page of a fresh load.
                    setStart();
                }else{
                    latestRecords = response.getData();
                    groupAndAddRecords(latestRecords);
                }
                reloadList(currentPage);
            }else{
                // Only an empty first page wipes the data and shows the not-found view; an empty
                // later page keeps the rows already shown.
                if(currentPage==1){
                    tradeRecords.clear();
                    latestRecords.clear();
                    recordsByDate.clear();
                    pullListView.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                }
                setEnd();

            }
            // Called in both branches, so a list cleared on an empty first page is redrawn too.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view){
        int viewID = view.getId();
        if (viewID == R.id.fund_titleBackBtn) {
            finish();
        }
    }
    /**
     * Reads tradeRecords of the activity directly, so every change to that list needs
     * notifyDataSetChanged to be seen.
     */
    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tradeRecords == null ? 0 : tradeRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return tradeRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_foreign_adjust_position, null);

                holder.anchorBlankLine = convertView.findViewById(R.id.anchor_blank_line);
                holder.anchorLine = convertView.findViewById(R.id.anchor_line);
                holder.dataContainer = convertView.findViewById(R.id.data_container);
                holder.fundTitleContainer = convertView.findViewById(R.id.fund_title_container);
                holder.fundTitleView = (TextView)convertView.findViewById(R.id.tv_fund_title);
                holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
                holder.titleTipsView = (TextView)convertView.findViewById(R.id.tv_title_tips);
                holder.titlePlusView = (TextView)convertView.findViewById(R.id.tv_title_plus);
                holder.leftView1 = (TextView)convertView.findViewById(R.id.tv_left1);
                holder.leftView2 = (TextView)convertView.findViewById(R.id.tv_left2);
                holder.rightView1 = (TextView)convertView.findViewById(R.id.tv_right1);
                holder.rightView2 = (TextView)convertView.findViewById(R.id.tv_right2);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are recycled, so both branches set the header, blank line and anchor line
            // explicitly; otherwise a reused header row would keep its header on a record without
            // a subtitle.
            if (!StringUtils2.isEmpty(tradeRecords.get(position).getSubTitle())) {
                holder.fundTitleContainer.setVisibility(View.VISIBLE);
                holder.fundTitleView.setText(tradeRecords.get(position).getSubTitle());
                holder.anchorBlankLine.setVisibility(View.VISIBLE);
                holder.anchorLine.setVisibility(View.GONE);
            } else {
                holder.fundTitleContainer.setVisibility(View.GONE);
                holder.anchorBlankLine.setVisibility(View.GONE);
                holder.anchorLine.setVisibility(View.VISIBLE);
            }
            MarketTypeHelper.setStockName(tradeRecords.get(position).getStockName(),holder.titleView);
            holder.titleTipsView.setText(tradeRecords.get(position).getMarket());
            setMarketColor(tradeRecords.get(position).getDetailedMarket(),holder.titleTipsView);
            holder.titlePlusView.setText(tradeRecords.get(position).getStockCode());
            holder.leftView1.setText(tradeRecords.get(position).getUnitPrice());
            holder.leftView2.setText(tradeRecords.get(position).getRatio());
            holder.rightView1.setText(tradeRecords.get(position).getTypeText());

            // Type "2" gets one text color and any other type the other.
            if("2".equals(tradeRecords.get(position).getType())){
                holder.rightView1.setTextColor(0XFF00A93B);
            }else{
                holder.rightView1.setTextColor(0XFFFF424A);
            }

            holder.rightView2.setText(tradeRecords.get(position).getTimeText());
            // A new listener is set on every bind, using the final position of this row; the
            // detailed market code is converted to a market type and also passed on as given.
            holder.dataContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebPageLauncher.openStockDetail(MarketTypeHelper.toMarketType(tradeRecords.get(position).getDetailedMarket()),
                            tradeRecords.get(position).getInnerCode(),
                            tradeRecords.get(position).getStockCode(),
                            tradeRecords.get(position).getStockName(),
                            tradeRecords.get(position).getDetailedMarket());
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder{
        TextView fundTitleView;
        TextView titleView;
        TextView titleTipsView;
        TextView titlePlusView;
        TextView leftView1;
        TextView leftView2;
        TextView rightView1;
        TextView rightView2;
        View dataContainer;
        View anchorBlankLine;
        View anchorLine;
        View fundTitleContainer;
    }
}
