/*
 * Shows a single, non-paged list of trade entries posted by users: onCreate sends request 305, and
 * updateViewData parses the reply into a ChanceResponse and swaps its trade list into the adapter.
 * The inner adapter inflates rows with a view holder, and bindItem fills them from tradeList,
 * which both read directly from the outer instance. Each clickable part of a row carries its entry
 * as a view tag, so one shared listener can dispatch by view id to a person page, a buy screen or
 * a detail page. Pull-up loading does nothing.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ChanceResponse;
import com.talrevel.stock.data.entity.TradeChanceStock1;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.EventTracker;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.CustomShapeImageView;

import app.color.QuoteFormatter;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ChanceActivity extends SystemBasicListActivity {

    /**
     * Last parsed response; it is overwritten on every 305 reply, with null when parsing fails.
     */
    ChanceResponse chanceResponse;
    /**
     * Backing list for the adapter; it starts empty so getCount returns 0 before any reply, and
     * each 305 reply replaces it wholesale rather than appending.
     */
    private List<TradeChanceStock1> tradeList = new ArrayList<TradeChanceStock1>();
    private ChanceListAdapter listAdapter;

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.common_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the header title and hides the header refresh button; reloading goes through
        // pullDownRefresh instead.
        titleNameView.setText("牛人动态");
        titleRefreshBtn.setVisibility(View.GONE);
        refreshData();
        listAdapter = new ChanceListAdapter(this);
        listView.setDivider(null);
        listView.setAdapter(listAdapter);
        // setEnd is called once here, and pullUpRefresh below fetches nothing, so this screen only
        // ever shows the one list from request 305.
        setEnd();
    }

    @Override
    protected void refreshData() {
        // Uses request code 305, the same code updateViewData matches to parse the reply.
        AppNavigator.requestData(305, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pullDownRefresh() {
        // Pull-down re-sends the same request; its reply replaces tradeList entirely.
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void updateViewData(int reqCode, String result) {
        super.updateViewData(reqCode, result);

        switch (reqCode) {

            case 305:
                // setList runs before parsing, so it is called even when the reply fails to parse
                // and the method returns early below.
                setList();
                ChanceResponse localChanceResponse = JsonParser.parse(result, ChanceResponse.class);
                this.chanceResponse = localChanceResponse;
                // A null parse result leaves the previous tradeList and the adapter untouched,
                // although chanceResponse itself has already been set to null.
                if (chanceResponse == null) {
                    return;
                }
                // The list is replaced, not merged; the adapter reads tradeList through the outer
                // instance, so notifying is enough for the new rows to show.
                tradeList = (chanceResponse.getTradeData());
                listAdapter.notifyDataSetChanged();

                break;

        }
    }

    @Override
    protected void itemClick(int tab) {

    }

    /**
     * Adapter over the outer tradeList; getItem and getItemId return null and 0, so taps are
     * resolved through view tags rather than adapter items.
     */
    private class ChanceListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ChanceListAdapter(Context paramContext) {
            this.inflater = LayoutInflater.from(paramContext);
        }

        @Override
        public int getCount() {
            return tradeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup paramViewGroup) {
            ChanceViewHolder holder = null;
            // Child views are looked up only for a newly inflated row; a recycled convertView
            // brings its holder back through its tag, avoiding repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.find_tradechance, null);
                holder = new ChanceViewHolder();
                holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.chance_title_layout);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.genius_content_layout);
                holder.userInfoLayout = (LinearLayout) convertView.findViewById(R.id.user_info_layout);
                holder.userName = (TextView) convertView.findViewById(R.id.username);
                holder.userInfo = (TextView) convertView.findViewById(R.id.user_info);
                holder.userImg = (CustomShapeImageView) convertView.findViewById(R.id.userImg);
                holder.buyBtn = (TextView) convertView.findViewById(R.id.buy_btn);
                holder.addTime = (TextView) convertView.findViewById(R.id.addtime);
                holder.priceText = (TextView) convertView.findViewById(R.id.prive_tv);
                holder.stockInfoLayout = (LinearLayout) convertView.findViewById(R.id.stock_info_layout);
                holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
                holder.stockCode = (TextView) convertView.findViewById(R.id.stock_code);
                holder.positionText = (TextView) convertView.findViewById(R.id.position_txt);
                holder.positionPercent = (TextView) convertView.findViewById(R.id.position_percent_tv);
                holder.noteLayout = (LinearLayout) convertView.findViewById(R.id.note_layout);
                holder.noteInfo = (TextView) convertView.findViewById(R.id.note_info);
                holder.spaceLine = convertView.findViewById(R.id.space_line);
                holder.moreChanceLayout = (LinearLayout) convertView.findViewById(R.id.more_chance_layout);
                holder.bottomAnchor = convertView.findViewById(R.id.bottom_anchor);
                convertView.setTag(holder);
            } else {
                holder = (ChanceViewHolder) convertView.getTag();
            }

            // Binding runs for both new and recycled rows, so bindItem has to reset every piece of
            // view state a previous entry may have left.
            bindItem(holder, position);
            return convertView;
        }
    }

    /**
     * Fills one row from tradeList at position. Each conditional view is set in both branches
     * (stock code text, note visibility) so a recycled row never keeps the previous entry's
     * values.
     */
    private void bindItem(ChanceViewHolder holder, int position) {
        TradeChanceStock1 localItem = tradeList.get(position);
        StringUtils2.loadImage(localItem.getLogoPhotoUrl(), holder.userImg, R.drawable.user_male);
        holder.userName.setText(localItem.getUserName());
        StringBuffer win_month_info = new StringBuffer();
        // Builds the user summary as "(" + win ratio title + win ratio + " · " + month yield title
        // + month yield + ")"; for example, titles A and B with formatted values 60% and 5% give
        // (A60% · B5%).
        win_month_info.append("(").append(localItem.getWinRatioTitle()).append(QuoteFormatter.formatValue(localItem.getWinRatio())).append(" · ");
        win_month_info.append(localItem.getMonthYieldTitle()).append(QuoteFormatter.formatValue(localItem.getMonthYield())).append(")");

        // One color per value, in the same order as the two formatted values passed to
        // buildColoredSpan: the first goes with the win ratio and the second with the month yield.
        int[] color = {QuoteFormatter.getValueColor(localItem.getWinRatio()),
                QuoteFormatter.getValueColor(localItem.getMonthYield())};
        SpannableString spannableString = QuoteFormatter.buildColoredSpan(win_month_info.toString(), color, QuoteFormatter.formatValue(localItem.getWinRatio()),
                QuoteFormatter.formatValue(localItem.getMonthYield()));
        holder.userInfo.setText(spannableString);
        holder.addTime.setText(localItem.getAddTime());
        holder.priceText.setText(localItem.getMessage0());
        holder.stockName.setText(localItem.getStockName());

        // An empty code clears the text so a recycled row does not show the previous entry's code;
        // otherwise the code is wrapped in parentheses, e.g. 600000 becomes (600000).
        if (StringUtils2.isEmpty(localItem.getStockCode())) {
            holder.stockCode.setText("");
        } else {
            StringBuffer stock_code = new StringBuffer();
            stock_code.append("(").append(localItem.getStockCode()).append(")");
            holder.stockCode.setText(stock_code.toString());
        }

        holder.positionText.setText(localItem.getMessage2());
        holder.positionPercent.setText(localItem.getPosition());

        // The note block is hidden when there is no plan message and shown with it otherwise; both
        // cases are set explicitly because rows are recycled.
        if (StringUtils2.isEmpty(localItem.getPlanMessage())) {
            holder.noteLayout.setVisibility(View.GONE);
        } else {
            holder.noteLayout.setVisibility(View.VISIBLE);
            holder.noteInfo.setText(localItem.getPlanMessage());
        }

        // These four views are fixed on this screen: the title block, the more-entries block and
        // the bottom anchor are always hidden, and the space line is always shown.
        holder.titleLayout.setVisibility(View.GONE);
        holder.spaceLine.setVisibility(View.VISIBLE);
        holder.moreChanceLayout.setVisibility(View.GONE);
        holder.bottomAnchor.setVisibility(View.GONE);

        // Each clickable view gets the entry as its tag plus the one shared listener, which reads
        // the tag back to know which row was tapped.
        holder.userImg.setTag(localItem);
        holder.userImg.setOnClickListener(this.actionClickListener);
        holder.userInfoLayout.setTag(localItem);
        holder.userInfoLayout.setOnClickListener(this.actionClickListener);
        holder.stockInfoLayout.setTag(localItem);
        holder.stockInfoLayout.setOnClickListener(this.actionClickListener);
        holder.contentLayout.setTag(localItem);
        holder.contentLayout.setOnClickListener(this.actionClickListener);
        holder.buyBtn.setTag(localItem);
        holder.buyBtn.setOnClickListener(this.actionClickListener);
    }

    /**
     * Shared click handler for every row part; it dispatches on the view id and reads the entry
     * from the tag set in bindItem.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The avatar and the user summary both fall through to opening that user's page.
                case R.id.userImg:  // 用户头像
                case R.id.user_info_layout:  // 牛人收益率
                    TradeChanceStock1 user = (TradeChanceStock1) v.getTag();
                    //进入个人主页
                    AppNavigator.openPersonPage(50, user.getUserID(), user.getUserName(), true);
                    break;

                case R.id.stock_info_layout:
                    TradeChanceStock1 localTradeChanceStock1 = (TradeChanceStock1) v.getTag();
                    break;

                case R.id.buy_btn://进入买入主页
                    EventTracker.onEvent(ChanceActivity.this, "find_buy");
                    // When checkLoginOrBind returns true, the buy flow stops here; the event is
                    // tracked before this check, so it is recorded in that case too.
                    if (UserSession.checkLoginOrBind(ChanceActivity.this)) {
                        return;
                    }

                    TradeChanceStock1 tradeChance = (TradeChanceStock1) v.getTag();
                    String market = tradeChance.getMarket();
                    // External markets and market code 7 go through HkTradeNavigator with the
                    // market passed along; every other market opens TradeActivity with a stock
                    // request whose buy/sell type is set to 0.
                    if (StockMarketUtils.isExternalMarket(market) || market.equals("7")) {
                        HkTradeNavigator.openBuyActivity(ChanceActivity.this, 0, tradeChance.getStockName(), tradeChance.getStockCode(),
                                tradeChance.getInnerCode(), market);
                    } else {
                        ActivityRequestContext mActivityRequestContext = ActivityRequestFactory.newStockRequest(-1, tradeChance.getInnerCode(),
                                tradeChance.getStockCode(), tradeChance.getStockName(), "");
                        mActivityRequestContext.setBuySellType(0);
                        moveNextActivity(TradeActivity.class, mActivityRequestContext);
                    }

                    break;

                case R.id.genius_content_layout://进入推荐操盘内容主页
                    TradeChanceStock1 content = (TradeChanceStock1) v.getTag();
                    // A row view without an entry tag ignores the tap here.
                    if (content == null) {
                        return;
                    }
                    AppNavigator.openTradeChanceDetail(54, content.getListID(),
                            1, content.getInnerCode(), content.getStockCode(), content.getStockName(), content.getMarket(), content.getUserID(), true);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Caches one row's child views; getView stores it as the row view's tag.
     */
    class ChanceViewHolder {
        RelativeLayout titleLayout;
        RelativeLayout contentLayout;
        LinearLayout userInfoLayout;
        TextView userName;
        TextView userInfo;
        CustomShapeImageView userImg;
        TextView buyBtn;
        TextView addTime;
        TextView priceText;
        LinearLayout stockInfoLayout;
        TextView stockName;
        TextView stockCode;
        TextView positionText;
        TextView positionPercent;
        LinearLayout noteLayout;
        TextView noteInfo;
        View spaceLine;
        LinearLayout moreChanceLayout;
        View bottomAnchor;
    }
}
