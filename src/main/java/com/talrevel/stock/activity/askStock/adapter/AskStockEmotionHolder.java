/*
 * Shows a sentiment-score reply: the score and description with an arc gauge, a line chart of
 * recent scores, and up to two suggested follow-up answers. bind takes the first emotion entity of
 * the reply and passes its data, its score history and the reply itself to the three bind helpers.
 * ButterKnife fills the field views in bindViews, so they are null until it has run. The suggested
 * answers reuse the inherited clickListener.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.EmotionDetailsActivity;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.AskStockReplyEmotionData;
import com.talrevel.stock.data.entity.EmotionDetailsData;
import com.talrevel.stock.ui.component.ColorArcProgressBar;
import com.talrevel.stock.ui.component.EmotionLineChart;

import app.quasatro.ChatViewHolder;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AskStockEmotionHolder extends ChatViewHolder<AskStockReplyEmotionData> {
    @BindView(R.id.progressbar_score)
    ColorArcProgressBar mProgressbarScore;
    @BindView(R.id.tv_emotionindex_title)
    TextView mTvEmotionindexTitle;
    @BindView(R.id.tv_emotion_score)
    TextView mTvEmotionScore;
    @BindView(R.id.tv_emotionindex_desc)
    TextView mTvEmotionindexDesc;
    @BindView(R.id.emotionIndexLayout)
    LinearLayout mEmotionIndexLayout;
    @BindView(R.id.chart)
    EmotionLineChart mChart;
    @BindView(R.id.recommend_tv_1)
    TextView recommend_tv_1;
    @BindView(R.id.recommend_tv_2)
    TextView recommend_tv_2;
    @BindView(R.id.recommend_inner_layout)
    LinearLayout recommend_inner_layout;
    @BindView(R.id.more)
    FrameLayout mMore;


    public AskStockEmotionHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_emotion, parent, false));
    }

    /**
     * Opens the emotion detail screen with no extras, using the context of the More view.
     */
    private void onMoreClick(View view) {
        Intent intent = new Intent(mMore.getContext(), EmotionDetailsActivity.class);
        mMore.getContext().startActivity(intent);
    }

    private void bindEmotionData(AskStockReplyEmotionData.EmotionEntity.Data data) {

        //设置文本
        mTvEmotionScore.setText("  " + data.getScore() + "分");
        mTvEmotionindexDesc.setText(data.getDes());
        //设置当前数字
        mProgressbarScore.setCurrentValues(data.getScore());
        // The reply title is shown as the gauge's unit text; the title TextView is not set here.
        mProgressbarScore.setUnit(data.getTitle());
        mMore.setOnClickListener(v -> onMoreClick(v));
    }

    /**
     * Both answers empty hides the whole block. If autoAnswer is set, button 1 shows its display
     * text with the raw answer as tag, and button 2 shows the dk answer when that is also set. If
     * only the dk answer is set, it goes on button 1 and button 2 is hidden. Tags hold the raw
     * answer strings, which can differ from the text shown on button 1.
     */
    private void bindRecommend(AskStockReplyBaseData askStockReplyBaseData) {
        if (StringUtils2.isEmpty(askStockReplyBaseData.getAutoAnswer()) && StringUtils2.isEmpty(askStockReplyBaseData.getDkautoAnswer())) {
            recommend_inner_layout.setVisibility(View.GONE);
        } else {
            recommend_inner_layout.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(askStockReplyBaseData.getAutoAnswer())) {
                recommend_tv_1.setText(askStockReplyBaseData.getAutoAunserShow());
                recommend_tv_1.setTag(askStockReplyBaseData.getAutoAnswer());
                recommend_tv_1.setOnClickListener(clickListener);
                if (!StringUtils2.isEmpty(askStockReplyBaseData.getDkautoAnswer())) {
                    recommend_tv_2.setVisibility(View.VISIBLE);
                    recommend_tv_2.setText(askStockReplyBaseData.getDkautoAnswer());
                    recommend_tv_2.setTag(askStockReplyBaseData.getDkautoAnswer());
                    recommend_tv_2.setOnClickListener(clickListener);
                } else {
                    recommend_tv_2.setVisibility(View.GONE);
                }
            } else {
                recommend_tv_1.setText(askStockReplyBaseData.getDkautoAnswer());
                recommend_tv_1.setTag(askStockReplyBaseData.getDkautoAnswer());
                recommend_tv_1.setOnClickListener(clickListener);
                recommend_tv_2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(AskStockReplyEmotionData replyData) {
        // The reply needs at least one emotion entity, and any later entities are ignored.
        AskStockReplyEmotionData.EmotionEntity emotionEntity = replyData.getEmotions().get(0);
        AskStockReplyEmotionData.EmotionEntity.Data data = emotionEntity.getData();
        bindEmotionData(data);
        setEmotionChartData(emotionEntity.getScoreDataList());
        bindRecommend(replyData);
    }

    /**
     * Sorts the caller's list in place, newest first, then keeps the first 90 as a subList view
     * and re-sorts that view oldest first, which also reorders the front of the caller's list. For
     * example, 120 points give the chart the 90 newest in ascending time, while 40 points are all
     * kept.
     */
    public void setEmotionChartData(List<EmotionDetailsData.ScoreData> dataList) {
        //将数据按时间降序排序
        Collections.sort(dataList, new Comparator<EmotionDetailsData.ScoreData>() {
            @Override
            public int compare(EmotionDetailsData.ScoreData o1, EmotionDetailsData.ScoreData o2) {
                return o2.getEmotionTime().compareTo(o1.getEmotionTime());
            }
        });
        //取集合中的前90个数
        List<EmotionDetailsData.ScoreData> scoreDatas = new ArrayList<>();
        scoreDatas = dataList;
        if (scoreDatas.size() >= 90) {
            scoreDatas = scoreDatas.subList(0, 90);
        }
        //重新按照日期升序排序
        Collections.sort(scoreDatas, new Comparator<EmotionDetailsData.ScoreData>() {
            @Override
            public int compare(EmotionDetailsData.ScoreData o1, EmotionDetailsData.ScoreData o2) {
                return o1.getEmotionTime().compareTo(o2.getEmotionTime());
            }
        });
        mChart.setDataEmotionIndex(scoreDatas);
    }
}
