/*
 * Shows a stock's order book: bid and ask prices and volumes for each level in a RecyclerView, a
 * buy/sell ratio bar, and a picker for how many levels to show. init inflates one of two layouts,
 * depending on whether AppNavigator.activity is a TradeForeignBuyActivity. onFinishInflate then
 * wires the child views, the adapter and the level count saved under "show_hk_five". Callers feed
 * data through bindData or processUpdate; processUpdate queues each update and drains the queue
 * only while buySellData.isScrollViewSlideing is false. Choosing a level count in the popup saves
 * it, requests fresh data through AppNavigator.requestKlineData and empties the list until new
 * rows are bound.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.color.QuoteFormatter;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradeForeignBuyActivity;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.BuySellInfoDetailViewData;
import com.talrevel.stock.data.entity.DetailFiveData;
import com.talrevel.stock.data.entity.TradePositionData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import json2.TradeDataParser;
import quote.QuoteStockData;
import ui.animation.ViewFlashListener;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 买卖盘口
 */
public class QuoteDetailsBuySellInfoView extends LinearLayout{
    /**
     * x and y are stored by bindData. y selects the market rules below, and both are passed to
     * AppNavigator.requestKlineData when the level count changes.
     */
    protected String x;
    protected String y;
    private Context context;
    private LinearLayout quotesLayout;
    private LinearLayout leftTopLayout;
    private FrameLayout stallsLayout;
    private TextView stallsCountText;
    private ImageView stallsCountIcon;
    /**
     * Created on the first tap of leftTopLayout and reused after that, so it keeps whatever
     * stepOptions held at that moment.
     */
    private StepPickerPopup stallsPopup;


    private TextView buyStrText;
    private TextView sellStrText;
    private TextView buyText;
    private TextView sellText;
    private ProgressBar stallsProgressBar;
    private RecyclerView buySellInfoList;
    /**
     * Refers to the caller's object after bindData. Its isScrollViewSlideing flag gates
     * processUpdate, and its step and detail index range go into data requests.
     */
    private BuySellInfoDetailViewData buySellData = new BuySellInfoDetailViewData();
    /**
     * Oldest-first queue of updates waiting while the scroll view slides; only processUpdate adds
     * to it or drains it.
     */
    private List<QuoteStockData> upDateCache = new ArrayList<>();
    BuySellAdapter adapter;
    /**
     * Number of levels to show; getItemCount treats 0 as one row. It stays 0 until onFinishInflate
     * loads the saved value, which defaults to 5.
     */
    private int step = 0;
    /**
     * Choices offered by the level picker; useStepOptions swaps in stepOptions2.
     */
    private String[] stepOptions = {"1", "5", "10"};
    private String[] stepOptions2 = {"1", "5"};
    private DetailFiveData df = new DetailFiveData();
    List<TradePositionData> tradePositions = new ArrayList<>();
    /**
     * Set true by init whenever the current activity is not a TradeForeignBuyActivity. Together
     * with MyApplication.SKIN_MODE == 1, it selects the alternate row and panel backgrounds.
     */
    private boolean isSkin = false;

    public QuoteDetailsBuySellInfoView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public QuoteDetailsBuySellInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }

    public QuoteDetailsBuySellInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.context = context;
    }

    /**
     * Holds one order book row, with the buy level on the left and the sell level on the right. It
     * also holds the wrapper layouts that the volume flash animates.
     */
    class FiveViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout leftBuyLayout;
        RelativeLayout rightSellLayout;

        TextView buyNumberText;
        TextView buyPriceText;
        TextView buyCountText;

        TextView sellNumberText;
        TextView sellPriceText;
        TextView sellCountText;

        LinearLayout buyPriceLayout;
        LinearLayout buyCountLayout;
        LinearLayout sellPriceLayout;
        LinearLayout sellCountLayout;

        public FiveViewHolder(View itemView) {
            super(itemView);
            leftBuyLayout = itemView.findViewById(R.id.left_ralayout);
            rightSellLayout = itemView.findViewById(R.id.right_ralayout);

            buyNumberText = itemView.findViewById(R.id.tv_buy_number);
            buyPriceText = itemView.findViewById(R.id.tv_buy_price);
            buyCountText = itemView.findViewById(R.id.tv_buy_count);

            sellNumberText = itemView.findViewById(R.id.tv_sell_number);
            sellPriceText = itemView.findViewById(R.id.tv_sell_price);
            sellCountText = itemView.findViewById(R.id.tv_sell_count);

            buyPriceLayout = itemView.findViewById(R.id.tv_buy_price_lnlayout);
            buyCountLayout = itemView.findViewById(R.id.tv_buy_count_lnlayout);
            sellPriceLayout = itemView.findViewById(R.id.tv_sell_price_lnlayout);
            sellCountLayout = itemView.findViewById(R.id.tv_sell_count_lnlayout);
        }
    }

    /**
     * items is the list being shown. cacheList holds the last row bound at each position, so a
     * rebind can detect volume changes.
     */
    private class BuySellAdapter extends RecyclerView.Adapter{
        List<TradePositionData> items = new ArrayList<>();
        List<TradePositionData> cacheList = new ArrayList<>();
        /**
         * Keeps the passed list itself, so replaceItems later clears and refills that same list
         * object.
         */
        public BuySellAdapter(List<TradePositionData> datas) {
            items = datas;
        }
        /**
         * Uses new empty lists rather than clear(), and drops the flash cache too, so the next
         * rows bound are not compared against data from the old level count.
         */
        public void clearItems(){
            items = new ArrayList<>();
            cacheList = new ArrayList<>();
        }
        /**
         * cacheList is kept, so rows rebound after this call flash when their volume differs from
         * the earlier value.
         */
        public void replaceItems(List<TradePositionData> datas){
            items.clear();
            items.addAll(datas);
        }
        /**
         * The row count is capped by step: 10 levels with step 5 gives 5, 5 levels with step 10
         * gives 5, and step 0 gives 1. A null or empty list gives 0 whatever the step.
         */
        @Override
        public int getItemCount() {
           if(null == items || 0 == items.size()){
               return 0;
           }else {
               if(0 == step){
                   return 1;
               }else if(step <= items.size()){
                   return step;
               }else {
                   return items.size();
               }
           }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try{
                holder.setIsRecyclable(false);

                FiveViewHolder viewHolder = (FiveViewHolder) holder;

                TradePositionData tradePositionData = items.get(position);

                // Row 0 gets its own background pair and every other row a second pair. Each pair
                // has a skin and a non-skin variant, chosen by SKIN_MODE and isSkin.
                if(0 == position){
                    if(1 == MyApplication.SKIN_MODE && isSkin){
                        viewHolder.leftBuyLayout.setBackgroundColor(Color.parseColor("#4c2833"));
                        viewHolder.rightSellLayout.setBackgroundColor(Color.parseColor("#233350"));
                    }else{
                        viewHolder.leftBuyLayout.setBackgroundColor(Color.parseColor("#ffdbdc"));
                        viewHolder.rightSellLayout.setBackgroundColor(Color.parseColor("#dae8fd"));
                    }
                }else {
                    if(1 == MyApplication.SKIN_MODE && isSkin){
                        viewHolder.leftBuyLayout.setBackgroundColor(Color.parseColor("#362530"));
                        viewHolder.rightSellLayout.setBackgroundColor(Color.parseColor("#212b3f"));
                    }else{
                        viewHolder.leftBuyLayout.setBackgroundColor(Color.parseColor("#ffeded"));
                        viewHolder.rightSellLayout.setBackgroundColor(Color.parseColor("#ecf3fe"));
                    }
                }

                // Level labels use the data's own zero-based index plus one, not the adapter
                // position, so index 0 shows as 1.
                viewHolder.buyNumberText.setText(String.format("%s", tradePositionData.getIndex()+1));
                viewHolder.buyPriceText.setText(QuoteFormatter.formatPrice(tradePositionData.getBidp()));
                viewHolder.buyCountText.setText(tradePositionData.getBidv());

                viewHolder.sellNumberText.setText(String.format("%s", tradePositionData.getIndex()+1));
                viewHolder.sellPriceText.setText(QuoteFormatter.formatPrice(tradePositionData.getAskp()));
                viewHolder.sellCountText.setText(tradePositionData.getAskv());
                // Price colours come from QuoteFormatter.getChangeColorSkin, applied to each price
                // string itself.
                viewHolder.buyPriceText.setTextColor(QuoteFormatter.getChangeColorSkin(tradePositionData.getBidp()));
                viewHolder.sellPriceText.setTextColor(QuoteFormatter.getChangeColorSkin(tradePositionData.getAskp()));

                // Flash the volume cell when it differs from the previously bound value
                if(!cacheList.isEmpty() && cacheList.size() > position){
                    TradePositionData cache = cacheList.get(position);
                    if(!tradePositionData.getBidv().equals(cache.getBidv())){
                        Animation anim = AnimationUtils.loadAnimation(context,
                                R.anim.stock_alpha_scoket);
                        // compareIntColor gets the old volume first and the new one second; the
                        // resulting colour goes to ViewFlashListener for the flashed layout.
                        anim.setAnimationListener(new ViewFlashListener(viewHolder.buyCountLayout, QuoteFormatter.compareIntColor(cache.getBidv(),tradePositionData.getBidv())));
                        viewHolder.buyCountLayout.startAnimation(anim);
                    }

                    if(!tradePositionData.getAskv().equals(cache.getAskv())){
                        Animation anim = AnimationUtils.loadAnimation(context,
                                R.anim.stock_alpha_scoket);
                        anim.setAnimationListener(new ViewFlashListener(viewHolder.sellCountLayout, QuoteFormatter.compareIntColor(cache.getAskv(),tradePositionData.getAskv())));
                        viewHolder.sellCountLayout.startAnimation(anim);
                    }
                }
                // Stores this row as the cache entry for its position. It is appended when
                // position equals the cache size and otherwise replaces the old entry.
                if(cacheList.size() == position){
                    cacheList.add(position,tradePositionData);
                }else {
                    cacheList.remove(position);
                    cacheList.add(position,tradePositionData);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout follows the same activity check as init, so rows match the outer
            // layout variant.
            if(AppNavigator.activity instanceof TradeForeignBuyActivity){
                return new FiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stalls_detail,parent,false));
            }else {
                return new FiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stalls_detail_skin,parent,false));
            }
        }
    }

    /**
     * Returns the current level count, which is 0 until onFinishInflate has run.
     */
    public int getStep() {
        return step;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        quotesLayout = (LinearLayout) findViewById(R.id.view_quotes);
        leftTopLayout = (LinearLayout) findViewById(R.id.left_top_view);
        stallsLayout = (FrameLayout) findViewById(R.id.btn_stalls_layout);
        stallsCountText = (TextView) findViewById(R.id.tv_stalls_count);
        stallsCountIcon = (ImageView) findViewById(R.id.iv_stalls_count);

        buyStrText = (TextView) findViewById(R.id.tv_buy_str);
        sellStrText = (TextView) findViewById(R.id.tv_sell_str);
        buyText = (TextView) findViewById(R.id.tv_buy);
        sellText = (TextView) findViewById(R.id.tv_sell);
        stallsProgressBar = (ProgressBar) findViewById(R.id.progress_bar_stalls);

        buySellInfoList =  findViewById(R.id.buy_sell_info_list);

        quotesLayout.setVisibility(VISIBLE);
        //初始化
        step = SharedPreferencesManager.getIntWithDefault(context, "show_hk_five", 5);

        // Starts the adapter on the initial df's list. bindData later replaces df, but new rows
        // reach the adapter only through replaceItems.
        adapter = new BuySellAdapter(df.getFiveList());
        buySellInfoList.setLayoutManager(new WrapContentLinearLayoutManager(context,RecyclerView.VERTICAL,false));
        buySellInfoList.setNestedScrollingEnabled(false);
        buySellInfoList.setAdapter(adapter);
        (( SimpleItemAnimator) buySellInfoList.getItemAnimator()).setSupportsChangeAnimations(false);
        buySellInfoList.setBackgroundResource(isSkin && (1 == MyApplication.SKIN_MODE) ? R.color.tool_bar_new : R.drawable.shape_orange_day);
        stallsLayout.setBackgroundResource(isSkin && (1 == MyApplication.SKIN_MODE) ? R.drawable.shape_orange_night : R.drawable.shape_orange_day);
    }

    /**
     * Strips "%", scales by 100 and truncates: "12.5%" gives 1250 and "0.456" gives 45. Null or
     * unparsable input gives 0, because the exception is swallowed.
     */
    private  int parsePercent(String buyRatio){
        int radio = 0;

        try {
            radio = (int)(100*Double.valueOf(buyRatio.replace("%","")));
        }catch (Exception e){

        }
        return radio;
    }

    /**
     * Null is ignored, and an empty list clears the rows. After a successful replace, the
     * tradePositions field refers to the list passed in.
     */
    public void updateTradePositions(List<TradePositionData> datas){
        if(null == datas){
            return;
        }
        try{
            adapter.replaceItems(datas);
            adapter.notifyDataSetChanged();
            tradePositions = datas;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnTLayoutOnCLickListener(OnTLayoutClickListener onTLayoutClickListener) {
    }

    public void setOnAhLayoutOnCLickListener(OnAhLayoutClickListener onAhLayoutClickListener) {
    }

    /**
     * Runs before the constructor stores context, so it uses its parameter. Inflating with attach
     * set to true adds the chosen layout as children of this view; only the
     * non-TradeForeignBuyActivity path sets isSkin.
     */
    private void init(Context context) {
        if (AppNavigator.activity instanceof TradeForeignBuyActivity) {
            LayoutInflater.from(context).inflate(R.layout.include_quotes_layout, this, true);
        } else {
            isSkin = true;
            LayoutInflater.from(context).inflate(R.layout.include_quotes_layout_skin, this, true);
        }
        setOrientation(VERTICAL);
    }

    /**
     * Must be called before the picker is first opened, because stallsPopup is built once with
     * whatever stepOptions array is current at that time.
     */
    public void useStepOptions() {
        stepOptions = stepOptions2;
    }

    /**
     * Returns false for a null df or an empty level list.
     */
    private boolean isHasFiveList(DetailFiveData mDf) {
        boolean hasFiveList = true;
        if (mDf == null || mDf.getFiveList().isEmpty() || !(mDf.getFiveList().size() > 0)) {
            hasFiveList = false;
        }
        return hasFiveList;
    }

    /**
     * Depends on y from an earlier bindData. Market "7" needs hasUsVipLevel and HK ETF types need
     * canViewHKLeve2; every other y returns false.
     */
    private boolean isVisibleFiveInfo(DetailFiveData mDf) {
        if (mDf == null) {
            return false;
        }
        if ("7".equals(y)) {
            return mDf.hasUsVipLevel();
        } else if (StockMarketUtils.isHkEtfType(y)) {
            return mDf.canViewHKLeve2();
        } else {
            return false;
        }
    }

    /**
     * Clearing the listener means taps on leftTopLayout no longer open the picker while the view
     * is hidden.
     */
    public void hide() {
        setVisibility(GONE);
        stallsCountIcon.setVisibility(GONE);
        leftTopLayout.setOnClickListener(null);
    }

    /**
     * Only ever makes the view visible; if either check fails, the current visibility is left as
     * it is. The picker is enabled only for HK or ETF types.
     */
    public void setVerticalScreenChange(DetailFiveData mDf) {
        if (isHasFiveList(mDf) && isVisibleFiveInfo(mDf)) {
            setVisibility(VISIBLE);
            if (StockMarketUtils.isHkOrEtfType(y)) {
                stallsCountIcon.setVisibility(VISIBLE);
                leftTopLayout.setOnClickListener(stepOnClick);
            }
        }
    }

    /**
     * A null mDf is ignored and leaves all previous state in place. Otherwise it stores the data
     * and the market codes used by the visibility checks and the picker. The labels are set from
     * mDf.getStep(), not from the saved step.
     */
    public void bindData(DetailFiveData mDf, BuySellInfoDetailViewData mBuySellInfoDetailViewData, String x, String y) {
        if (mDf == null) {
            return;
        }
        df = mDf;
        buySellData = mBuySellInfoDetailViewData;
        this.x = x;
        this.y = y;

        // The level count control is hidden for market id 2.
        if(2 == StockMarketUtils.getMarketId(y)){
            stallsLayout.setVisibility(GONE);
        }else {
            stallsLayout.setVisibility(VISIBLE);
        }

        stallsCountText.setText(String.valueOf(mDf.getStep()));
        buyStrText.setText(TradeDataParser.getBuyLabel(mDf.getStep()));
        sellStrText.setText(TradeDataParser.getSellLabel(mDf.getStep()));
        QuoteStockData updateData = new QuoteStockData();
        String buyRatio = mDf.getBuyratio();
        updateData.setBuyRatio(buyRatio);
        String sellRatio =  mDf.getSellratio();
        updateData.setSellRatio(sellRatio);
        if(mDf.getFiveList() != null){
            updateData.setFiveList(mDf.getFiveList());
        }
        // processUpdate returns true whenever the list is non-empty and accepted, even if it was
        // only queued. So the direct update below runs only for a null or empty list or a failed
        // update. In that case a null list leaves the rows as they are, and an empty list clears
        // them.
        if(!processUpdate(updateData)){
            buyText.setText(buyRatio);
            sellText.setText(sellRatio);

            stallsProgressBar.setProgress(parsePercent(buyRatio));
            stallsProgressBar.setSecondaryProgress(parsePercent(sellRatio));

            updateTradePositions(mDf.getFiveList());
        }

        // The picker icon and listener are enabled for HK or ETF types and for y equal to "HK";
        // every other market loses both.
        if (StockMarketUtils.isHkOrEtfType(y)) {
            stallsCountIcon.setVisibility(VISIBLE);
            leftTopLayout.setOnClickListener(stepOnClick);
        } else if ("HK".equals(y)) {
            stallsCountIcon.setVisibility(VISIBLE);
            leftTopLayout.setOnClickListener(stepOnClick);
        } else {
            stallsCountIcon.setVisibility(GONE);
            leftTopLayout.setOnClickListener(null);
        }
    }

    /**
     * Returns false for null data, a missing adapter, an empty level list or any exception.
     * Otherwise it returns true, whether the update was applied now or only queued.
     */
    public boolean processUpdate(QuoteStockData data) {
        if (data == null) {
            return false;
        }
        try {
            if (adapter != null
                    && data.getFiveList() != null
                    && data.getFiveList().size() > 0
            ) {
                upDateCache.add(data);
                // Queued updates are applied only while the scroll view is not sliding
                if (!buySellData.isScrollViewSlideing) {
                    // Drains oldest first. Deferred updates wait in upDateCache until a later call
                    // arrives while not sliding, because nothing else drains the queue.
                    while (upDateCache.size() != 0) {
                        QuoteStockData d = upDateCache.get(0);
                        // The ratio texts and bar change only when the buy ratio is non-empty; the
                        // sell ratio is then written even if it is empty.
                        if (!StringUtils2.isEmpty(d.getBuyRatio())){
                            if(!StringUtils2.isEmpty(d.getBuyRatio())){
                                String buyRatio = d.getBuyRatio();
                                buyText.setText(buyRatio);

                                String sellRatio = d.getSellRatio();
                                sellText.setText(sellRatio);

                                stallsProgressBar.setProgress(parsePercent(buyRatio));
                                stallsProgressBar.setSecondaryProgress(parsePercent(sellRatio));
                            }
                        }

                        updateTradePositions(d.getFiveList());
                        upDateCache.remove(0);
                        // Rechecked after each update, so draining stops as soon as sliding starts
                        // and the rest stay queued.
                        if (buySellData.isScrollViewSlideing) {
                            break;
                        }
                    }
                }
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public interface OnTLayoutClickListener {

    }

    public interface OnAhLayoutClickListener {

    }

    /**
     * Handles both the tap on leftTopLayout and clicks on the popup options, told apart by view
     * id.
     */
    private OnClickListener stepOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // 65 is the same id passed to StepPickerPopup below, so it marks a chosen
                    // option. That view's tag must be an Integer step.
                    case 65:
                        step = (Integer) v.getTag();
                        // Saved under the same key that onFinishInflate reads, so the choice
                        // carries over to views created later.
                        SharedPreferencesManager.putInt2(v.getContext(), "show_hk_five", step);
                        buyStrText.setText(TradeDataParser.getBuyLabel(step));
                        sellStrText.setText(TradeDataParser.getSellLabel(step));
                        buySellData.step = step;
                        // Requests data for the new count using the stored x and y and the detail
                        // index range from buySellData.
                        AppNavigator.requestKlineData(x, y, step, buySellData.detailsStartIndex, buySellData.detailsEndIndex);
                        stallsPopup.dismiss();
                        // The rows and the flash cache are emptied so the old levels disappear,
                        // and new rows don't flash against data from the previous count.
                        tradePositions = new ArrayList<>();
                        adapter.clearItems();
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.left_top_view: //档位
                        if (stallsPopup == null) {
                            // context must be a SystemBasicActivity; if the cast fails, the
                            // exception is only logged by the catch below.
                            stallsPopup = new StepPickerPopup((SystemBasicActivity)context, stepOptions, 65, stepOnClick, false);
                        }
                        stallsPopup.showBelow((SystemBasicActivity) context, stallsLayout);
                        break;

                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

    };
}
