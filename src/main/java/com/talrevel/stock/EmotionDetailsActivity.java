/*
 * Shows a market sentiment index screen built from three queued requests: 552 for details, 551 for
 * the score and 730 for CSI 300 data. Each refresh queues all three, and the base class hands
 * every response back to updateViewData by request ID. All content lives in one header view placed
 * in an LRecyclerView whose own adapter has no rows. Scrolling that header fades the title bar
 * from transparent to opaque. A one-time guide image is controlled by a shared-preferences flag.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.EmotionDetailsData;
import com.talrevel.stock.data.entity.EmotionDetailsHs300Data;
import com.talrevel.stock.data.entity.EmotionIndexData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.ColorArcProgressBar;
import com.talrevel.stock.ui.component.EmotionLineChart;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;
import util3.DensityUtils;

import util3.StringUtils2;

import json2.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 淘金者情绪指数详情页面
 */
public class EmotionDetailsActivity extends SystemBasicRecyclerActivity implements LRecyclerView.LScrollListener, View.OnClickListener {

    private String shareImageUrl = "https://share.example/astock/createShareImage.ashx";
    /**
     * Its background alpha starts at 0 in initView and is then driven by onScrolled through
     * updateTitleAlpha.
     */
    private RelativeLayout  mainTitleLayout;
    private LinearLayout upTableLayout;
    private LinearLayout downTableLayout;
    private LinearLayout infoLayout;

    /**
     * Its tag holds 0 when infoLayout is collapsed and 1 when it is expanded; onClick reads and
     * flips it.
     */
    private RelativeLayout expandLayout;
    private View headerView;
    private ImageView adImage;
    private TextView scoreText;
    private TextView descText;
    private TextView updateTimeText;
    private ImageView guideImage;
    private ColorArcProgressBar scoreProgressBar;
    private com.talrevel.stock.ui.component.EmotionLineChart emotionChart,dayChart;
    /**
     * Holds the last parsed 552 response and is replaced on each one; setEmotionChartData sorts
     * and rescales its lists in place.
     */
    private EmotionDetailsData emotionDetailsData;
    private LinearLayout emotionIndexLayout;
    private EmptyAdapter dataAdapter;

    /**
     * getItemCount returns 0, so RecyclerView never asks this adapter for a row holder; only the
     * header added through LRecyclerViewAdapter is shown.
     */
    private class EmptyAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_emotion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views with findViewById, so the content view from setLayout must
        // already be in place when it runs.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests are re-queued each time the screen returns to the foreground, and the
        // guide check runs again.
        refreshData();
        showGuideIfNeeded();
    }


    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        // Routes responses by request ID; any other ID is handled only by super.
        if (requestID == 552) {
            // setList runs before parsing, so it is called even when the 552 response fails to
            // parse.
            setList();
            emotionDetailsData = JsonParser.parse(result, EmotionDetailsData.class);
            if (emotionDetailsData != null) {
                setData();
                setEmotionChartData(this,emotionChart, emotionDetailsData);
            }
        }else if (requestID == 551) {
            EmotionIndexData emotionIndexData = JsonParser.parse(result, EmotionIndexData.class);
            if (emotionIndexData != null) {
                // The score block is shown only when the 551 response parses; otherwise it is
                // hidden.
                emotionIndexLayout.setVisibility(View.VISIBLE);
                showEmotionIndex(emotionIndexData);
            }else{
                emotionIndexLayout.setVisibility(View.GONE);
            }
        } else if (requestID == 730) {
            //沪深300数据
            EmotionDetailsHs300Data emotionDetailsHs300Data = JsonParser.parse(result, EmotionDetailsHs300Data.class);
            // dayChart is updated only when both the CSI 300 list and the emotions list are
            // non-empty; otherwise it keeps whatever it showed before.
            if (emotionDetailsHs300Data != null && emotionDetailsHs300Data.getData() != null && !StringUtils2.isEmptyList(emotionDetailsHs300Data.getData().getCsi300()) && !StringUtils2.isEmptyList( emotionDetailsHs300Data.getData().getEmotions())){
                setHs300Data(dayChart, emotionDetailsHs300Data);
            }
        }


    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void refreshData() {
        // Requests 552 and 730 send niuguId from getUserIdOrDevice(true), while 551 sends the user
        // token; pullDownRefresh also lands here.
        List<KeyValueData> requestDatas = new ArrayList<>();
        KeyValueData keyValueData = new KeyValueData("niuguId", UserSession.getUserIdOrDevice(true));
        requestDatas.add(keyValueData);
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(552);
        activityRequestContext.setKeyValueDatas(requestDatas);
        addRequestToRequestCache(activityRequestContext);

        requestEmotionIndex();
        requestHs300Data();
    }


    private void initView() {
        mainTitleLayout = findViewById(R.id.mainTitleLayout);
        mainTitleLayout.setClickable(true);
        mainTitleLayout.setBackgroundResource(R.drawable.emotion_navigation_bar);
        // Starts fully transparent so the header shows through until the user scrolls.
        mainTitleLayout.getBackground().setAlpha(0);

        titleBackBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);

        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        titleShareImg.setImageResource(R.drawable.titlebar_white_setupicon);


        mainTitleLine.setVisibility(View.GONE);
        titleNameView.setTextColor(Color.WHITE);
        // The title stays hidden until updateTitleAlpha is called with a status other than 0.
        titleNameView.setVisibility(View.GONE);
        titleNameView.setText("淘金者情绪指数");


        // Inflated without a parent and added as the list header at the end of this block, so the
        // following lookups search headerView.
        headerView = LayoutInflater.from(this).inflate(R.layout.emotion_details_header, null);
        recyclerView.setFocusableInTouchMode(false);
        dataAdapter=new EmptyAdapter();
        adapter=new LRecyclerViewAdapter(dataAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLScrollListener(this);
        adapter.addHeaderView(headerView);

        upTableLayout = headerView.findViewById(R.id.upTableLayout);
        downTableLayout = headerView.findViewById(R.id.downTableLayout);
        infoLayout = headerView.findViewById(R.id.infoLayout);
        adImage = headerView.findViewById(R.id.iv_emotion_ad);
        expandLayout = headerView.findViewById(R.id.expandLayout);
        scoreText = headerView.findViewById(R.id.tv_emotion_score);
        descText = headerView.findViewById(R.id.tv_emotionindex_desc);
        updateTimeText = headerView.findViewById(R.id.tv_update_time);
        scoreProgressBar = headerView.findViewById(R.id.progressbar_score);
        emotionIndexLayout=headerView.findViewById(R.id.emotionIndexLayout);
        emotionChart = headerView.findViewById(R.id.chart);
        dayChart = headerView.findViewById(R.id.dayChart);
        // Looked up in the activity layout, not in the header, so it is not part of the scrolling
        // content.
        guideImage = findViewById(R.id.iv_emotion_guide);

        expandLayout.setOnClickListener(this);
        // onClick casts this tag to int, so it must stay an Integer.
        expandLayout.setTag(0);
        titleShareBtn.setOnClickListener(this);
        ((GradientDrawable) updateTimeText.getBackground()).setStroke(1, getResColor(R.color.C4));
        ((GradientDrawable) updateTimeText.getBackground()).setColor(getResColor(com.tordevik.trade.R.color.transparent));
        ((GradientDrawable) updateTimeText.getBackground()).setCornerRadius(0);
    }


    @Override
    public void onClick(View view) {
        // Tag 0 shows infoLayout with the upward arrow and sets tag 1; tag 1 does the reverse. Any
        // other tag value changes nothing.
        if (view.getId() == R.id.expandLayout) {
            int tag = (int) view.getTag();
            if (tag == 0) {
                //展开
                adImage.setImageResource(R.drawable.upward);
                infoLayout.setVisibility(View.VISIBLE);
                expandLayout.setTag(1);
            } else if (tag == 1) {
                //折叠
                expandLayout.setTag(0);
                infoLayout.setVisibility(View.GONE);
                adImage.setImageResource(R.drawable.downward);
            }
        }else if (view.getId() == R.id.titleShareBtn){
                // Push settings open only when checkLoginOrBind returns false; when it returns
                // true nothing further happens here.
                if (!UserSession.checkLoginOrBind(this)){
                    moveNextActivity(PushSettingsEmotionIndexActivity.class,null);
                }
        }
    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // The title fades only while adapter position 1 is the first visible item and the top
        // child has reached or passed the top edge.
        if (firstVisibleItemPosition == 1 && recyclerView.getChildAt(0).getTop() <= 0) {
            int top = Math.abs(recyclerView.getChildAt(0).getTop());
            if (top <= 184) {
                // Alpha is round(top / 184 * 255). For example, top 92 gives alpha 128.
                updateTitleAlpha(0, Math.round(Math.abs(top) / 184f * 255));
            } else {
                // Past 184 pixels the bar is made fully opaque and the title is shown; checking
                // for 255 first skips repeat calls once it is already opaque.
                if (mainTitleLayout.getBackground().getAlpha() != 255) {
                    updateTitleAlpha(1, 0);
                }
            }
        } else {
            int alpha = mainTitleLayout.getBackground().getAlpha();
        }
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }


    @Override
    public void onScrollStateChanged(int state) {

    }

    /**
     * Status 0 applies the given alpha and hides the title. Any other status ignores alpha, sets
     * 255, shows the title and hides titleMoreBtn.
     */
    private void updateTitleAlpha(int status, int alpha) {
        if (status == 0) {//透明
            mainTitleLayout.getBackground().setAlpha(alpha);
            titleNameView.setVisibility(View.GONE);
        } else {//不透明
            mainTitleLayout.getBackground().setAlpha(255);
            titleNameView.setVisibility(View.VISIBLE);
            titleMoreBtn.setVisibility(View.GONE);
        }
    }

    private void setData() {
        // Both lists come from the same 552 response and are both typed as DownArr, so one row
        // builder serves both tables.
        addBlockViews(emotionDetailsData.getRiseArrList(), upTableLayout);
        addBlockViews(emotionDetailsData.getDownArrList(), downTableLayout);
    }


    //拿到每日数据对日级别的数据填充
    public void setEmotionChartData(Context ct,EmotionLineChart emoteChart, EmotionDetailsData emotionDetailsData) {
        // With no score data the method returns before touching the earn data, so the chart keeps
        // its previous contents.
        if (StringUtils2.isEmptyList(emotionDetailsData.getScoreDataList()))
            return;

        List<EmotionDetailsData.ScoreData> scoreDataList = emotionDetailsData.getScoreDataList();
        //对日情绪指数列表进行时间正序
        // 集合排序默认正序，先对日期进行逆序排序
        Collections.sort(scoreDataList, new Comparator<EmotionDetailsData.ScoreData>() {
            @Override
            public int compare(EmotionDetailsData.ScoreData lhs, EmotionDetailsData.ScoreData rhs) {
                //String.compareTo() 返回正数，lhs > rhs
                // 但是要逆向排，所以前面返回否定
                return -lhs.getEmotionTime().compareTo(rhs.getEmotionTime());
            }
        });
        // 取逆序后的前90个对象
        if (scoreDataList.size() >= 90) {
            // Keeps the 90 most recent entries. For example, 120 entries sorted newest first lose
            // their oldest 30. subList returns a view, so the next sort reorders that range of the
            // backing list.
            scoreDataList = scoreDataList.subList(0, 90);
        }
        // 再按时间正序排列
        Collections.sort(scoreDataList,(lhs, rhs) -> compareByEmotionTime(lhs, rhs));


        List<EmotionDetailsData.EarnData> earnDataList = emotionDetailsData.getEarnDataList();
        // Keeps the first 270 earn entries in the order received, before any sort, so which
        // entries survive depends on the order of the response.
        List<EmotionDetailsData.EarnData> finalEarnDataList = earnDataList.size() < 270 ? earnDataList : earnDataList.subList(0,270);


        // The bounds start at 0, so the chart range always includes 0. For example, if every
        // percentage lies between 80 and 120, the bottom stays 0 and the top becomes 120.
        double f1TopItem = 0;
        double f2TopItem = 0;
        double f1BottomItem = 0;
        double f2BottomItem = 0;

        if (finalEarnDataList.size() > 0) {

            // 以列表最后一个对象的两个值作为基准
            double item = finalEarnDataList.get(finalEarnDataList.size()-1).getValue();
            double item2 = finalEarnDataList.get(finalEarnDataList.size()-1).getValue1();
            // 遍历每一天的数据，对两个值都进行转换，并记录各自的最大值和最小值
            for (int tIndex = 0; tIndex < finalEarnDataList.size(); tIndex++) {
                EmotionDetailsData.EarnData earnData = finalEarnDataList.get(tIndex);
                // 相对基准值换算为百分比，保留两位小数
                double f1Item = StringUtils2.multiply(StringUtils2.divide(earnData.getValue(), item), 100, 2, 0);
                double f2Item = StringUtils2.multiply(StringUtils2.divide(earnData.getValue1(), item2), 100, 2, 0);
                //修改这一天的数值
                earnData.setValue(f1Item);
                earnData.setValue1(f2Item);

                // 记录最小值
                if (f1Item <= f1BottomItem) {
                    f1BottomItem = f1Item;
                }

                if (f2Item <= f2BottomItem) {
                    f2BottomItem = f2Item;
                }
                // 记录最大值
                if (f1Item >= f1TopItem) {
                    f1TopItem = f1Item;
                }
                if (f2Item >= f2TopItem) {
                    f2TopItem = f2Item;
                }
            }
        }
        //按日期升序排列
        Collections.sort(finalEarnDataList, new Comparator<EmotionDetailsData.EarnData>() {
            @Override
            public int compare(EmotionDetailsData.EarnData lhs, EmotionDetailsData.EarnData rhs) {
                return lhs.getDate().compareTo(rhs.getDate());
            }
        });
        // The chart gets the lower of the two bottoms and the higher of the two tops. For example,
        // bottoms 0 and -3 with tops 125 and 110 give a range of -3 to 125.
        emoteChart.setData(scoreDataList, finalEarnDataList, f1BottomItem < f2BottomItem ? f1BottomItem:f2BottomItem,f1TopItem > f2TopItem ?
                f1TopItem:f2TopItem);
        //保存每日情绪指数数据
        emoteChart.setDataEmotionIndex(scoreDataList);
    }


    //动态添加行业模块
    private void addBlockViews(List<EmotionDetailsData.DownArr> list, LinearLayout linearLayout) {
        // Old rows are removed first so a repeated refresh replaces the table rather than
        // appending to it.
        linearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            EmotionDetailsData.DownArr arr = list.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            View inflate = LayoutInflater.from(this).inflate(R.layout.quote_block_layout, null);
            inflate.setLayoutParams(layoutParams);
            TextView blockName = inflate.findViewById(R.id.blockName);
            TextView blockChanage = inflate.findViewById(R.id.blockChanage);
            TextView stockName = inflate.findViewById(R.id.blockStockName);
            TextView riseFall = inflate.findViewById(R.id.riseFall);
            TextView changeRate = inflate.findViewById(R.id.changeRate);


            blockName.setTextColor(getResColor(R.color.C1));
            blockName.setText(arr.getIndustryname());

            //按涨跌幅设置颜色
            int rateColor = QuoteFormatter.getColorByText(arr.getUpdownrate());
            blockChanage.setTextColor(rateColor);
            blockChanage.setText(QuoteFormatter.formatPercent(arr.getUpdownrate(), false));

            stockName.setText(arr.getTopstock());
            riseFall.setText(QuoteFormatter.nullToDash(arr.getStocklastpx()));
            changeRate.setText(arr.getStockupdownrate());

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // platetype is parsed only when the row is tapped, so a non-numeric value
                    // throws NumberFormatException at that point rather than while the table is
                    // being built.
                    AppNavigator.openStockOrRanking(
                                    arr.getInnercode(),
                                    arr.getMarket(), arr.getPlatename(), arr.getPlatecode(),
                                    Integer.parseInt(arr.getPlatetype()),
                                    arr.getPlateid());

                }
            });
            linearLayout.addView(inflate);
        }
    }


    //获取情绪指数得分
    private void requestEmotionIndex() {
        List<KeyValueData> requestDatas = new ArrayList<>();
        // Unlike requests 552 and 730, this request identifies the user by token rather than
        // niuguId.
        KeyValueData keyValueData = new KeyValueData("usertoken", UserSession.getUserToken());
        requestDatas.add(keyValueData);
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(551);
        activityRequestContext.setKeyValueDatas(requestDatas);
        addRequestToRequestCache(activityRequestContext);
    }


    //获取沪深300数据
    private void requestHs300Data() {
        List<KeyValueData> requestDatas = new ArrayList<>();
        KeyValueData keyValueData = new KeyValueData("niuguId", UserSession.getUserIdOrDevice(true));
        requestDatas.add(keyValueData);
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(730);
        activityRequestContext.setKeyValueDatas(requestDatas);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * The same score feeds both the text, with two leading spaces and the 分 suffix, and the arc
     * progress bar; the title becomes the bar's unit. The update-time row is hidden when the time
     * string is empty.
     */
    private void showEmotionIndex(EmotionIndexData emotionIndexData) {
        //分数
        scoreText.setText("  " + emotionIndexData.getData().getScore() + "分");
        //描述
        descText.setText(emotionIndexData.getData().getDes());
        //进度条
        scoreProgressBar.setCurrentValues(emotionIndexData.getData().getScore());
        scoreProgressBar.setUnit(emotionIndexData.getData().getTitle());
        //更新时间
        if (!StringUtils2.isEmpty(emotionIndexData.getData().getUpdateTime())) {
            updateTimeText.setVisibility(View.VISIBLE);
            updateTimeText.setText("更新时间：" + emotionIndexData.getData().getUpdateTime());
        } else {
            updateTimeText.setVisibility(View.GONE);
        }
    }


    public void setHs300Data( EmotionLineChart chart, EmotionDetailsHs300Data emotionDetailsHs300Data){
        // The whole parsed response is handed to the chart, which reads both lists itself;
        // updateViewData has already checked that neither list is empty.
        chart.setDayDataList(emotionDetailsHs300Data);
    }


    //首次进入时显示引导图，点击后隐藏并记录
    private void showGuideIfNeeded(){
        // A missing flag reads as 0 and shows the guide. Because this runs on every onResume, the
        // guide keeps appearing until the user taps it and the flag is saved as 1.
        if (SharedPreferencesManager.getIntWithDefault(getApplicationContext(),"emotion_guide",0) == 0) {
            guideImage.setVisibility(View.VISIBLE);
            //宽高设为屏幕尺寸
            float width = DensityUtils.getScreenWidth(this);
            float height = DensityUtils.getScreenHeight(this);
            // Screen sizes are in pixels and are truncated to int when they are set as the layout
            // size.
            guideImage.getLayoutParams().height = (int) height;
            guideImage.getLayoutParams().width = (int) width;
            guideImage.setImageResource(R.drawable.guide_emotion);
            guideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideImage.setVisibility(View.GONE);
                    SharedPreferencesManager.putInt2(EmotionDetailsActivity.this,"emotion_guide",1);
                }
            });
        }
    }


    /**
     * Compares emotion times as strings, so the ascending order matches chronological order only
     * if the time format sorts the same way as text.
     */
    private static int compareByEmotionTime(EmotionDetailsData.ScoreData d1, EmotionDetailsData.ScoreData d2) {
        return d1.getEmotionTime().compareTo(d2.getEmotionTime());
    }

}
