/*
 * A compound chart control with two button groups: indicators and price-adjustment modes. Both
 * groups are inflated from one layout and share one click listener. A tap first goes to an
 * optional OnTargetClickListener, then highlights the tapped button by its position in
 * indicatorTextIds or rightsTextIds. The select methods and updateTargetVisibility write the
 * static MarketIndicatorConfig.defaultIndicatorIndex and tell a TimeImageView what to draw. Draw
 * numbers differ from highlight indexes: multi is highlight 1 and draw 3, bull-bear is 2 and 5,
 * trend is 3 and 4, VOL is 4 and 6.
 */
package com.talrevel.stock.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.EntranceData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.MarketIndicatorConfig;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.ui.component.SmartEntranceView;

/**
 * 指标与复权切换按钮
 */

public class TargetLayout extends LinearLayout {
    /**
     * The array position is the highlight index: reverse 0, multi 1, bull-bear 2, trend 3, VOL 4,
     * MACD 5, KDJ 6, RSI 7.
     */
    public static final int[] indicatorTextIds = {R.id.reverseTextBtn, R.id.muiltyTextBtn, R.id.bullBearTextBtn, R.id.trendTextBtn, R.id.volBtn, R.id.macdBtn, R.id.kdjBtn, R.id.rsiBtn};
    /**
     * The array position is the highlight index: no adjustment 0, before 1, after 2.
     */
    public static final int[] rightsTextIds = {R.id.noRightsBtn, R.id.beforeRightsBtn, R.id.afterRightsBtn};
    private SmartEntranceView entranceView;
    private TextView reverseTextView, muiltyTextView, trendTextView, bullBearTextView;
    /**
     * Set only by setExtraTargetsVisible; while false, the three select methods do nothing.
     */
    private boolean extraTargetsVisible;
    private OnTargetClickListener targetClickListener;

    public TargetLayout(Context context) {
        super(context);
        init(context);
    }


    public TargetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TargetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        setOrientation(VERTICAL);
        // Passing true attaches the inflated views to this layout, so the findViewById calls below
        // can find them.
        LayoutInflater.from(ctx).inflate(R.layout.layout_target_horizontal, this, true);
        TextView afterRights = findViewById(R.id.afterRightsBtn);
        TextView beforeRights = findViewById(R.id.beforeRightsBtn);
        TextView noRights = findViewById(R.id.noRightsBtn);
        entranceView = findViewById(R.id.smartEntranceView);
        reverseTextView = findViewById(R.id.reverseTextBtn);
        muiltyTextView = findViewById(R.id.muiltyTextBtn);
        trendTextView = findViewById(R.id.trendTextBtn);
        bullBearTextView = findViewById(R.id.bullBearTextBtn);
        TextView vol = findViewById(R.id.volBtn);
        TextView macd = findViewById(R.id.macdBtn);
        TextView kdj = findViewById(R.id.kdjBtn);
        TextView rsi = findViewById(R.id.rsiBtn);
        TargetButtonClickListener btnListener = new TargetButtonClickListener();
        vol.setOnClickListener(btnListener);
        reverseTextView.setOnClickListener(btnListener);
        muiltyTextView.setOnClickListener(btnListener);
        trendTextView.setOnClickListener(btnListener);
        bullBearTextView.setOnClickListener(btnListener);
        macd.setOnClickListener(btnListener);
        kdj.setOnClickListener(btnListener);
        rsi.setOnClickListener(btnListener);
        noRights.setOnClickListener(btnListener);
        beforeRights.setOnClickListener(btnListener);
        afterRights.setOnClickListener(btnListener);
        // The initial highlight is before-adjustment (index 1) and VOL (index 4); no TimeImageView
        // is told about this.
        highlightTextButton(1, rightsTextIds);
        highlightTextButton(4, indicatorTextIds);
    }

    public void selectTrendTarget(String beforetradingstatus, TimeImageView timeImageView) {
        // Both the status check and extraTargetsVisible must hold, or the highlight, the draw
        // target and the shared default are all left unchanged.
        if (StockMarketUtils.isUnsupported(beforetradingstatus) && extraTargetsVisible) {
            highlightTextButton(3, indicatorTextIds);
            timeImageView.setDrawTarget(4);
            // This static value is shared by every TargetLayout, so it carries over to other
            // instances.
            MarketIndicatorConfig.defaultIndicatorIndex = 4;
        }
    }

    public void selectMuiltyTarget(String beforetradingstatus, TimeImageView timeImageView) {
        if (StockMarketUtils.isUnsupported(beforetradingstatus) && extraTargetsVisible) {
            highlightTextButton(1, indicatorTextIds);
            timeImageView.setDrawTarget(3);
            MarketIndicatorConfig.defaultIndicatorIndex = 3;
        }
    }

    public void selectBullBearTarget(String beforetradingstatus, TimeImageView timeImageView) {
        if (StockMarketUtils.isUnsupported(beforetradingstatus) && extraTargetsVisible) {
            highlightTextButton(2, indicatorTextIds);
            timeImageView.setDrawTarget(5);
            MarketIndicatorConfig.defaultIndicatorIndex = 5;
        }
    }

    public void updateTargetVisibility(String beforetradingstatus, TimeImageView timeImageView) {
        // The true branch shows reverse, bull-bear and multi but leaves the trend button as it
        // was; only setExtraTargetsVisible shows trend.
        if (StockMarketUtils.isUnsupported(beforetradingstatus)) {
            reverseTextView.setVisibility(VISIBLE);
            bullBearTextView.setVisibility(VISIBLE);
            muiltyTextView.setVisibility(VISIBLE);
            timeImageView.setSignMapEnabled(true);
        } else {
            trendTextView.setVisibility(GONE);
            reverseTextView.setVisibility(GONE);
            bullBearTextView.setVisibility(GONE);
            muiltyTextView.setVisibility(GONE);
            timeImageView.setSignMapEnabled(false);
            // When the shared default is one of the hidden indicators, the view falls back to VOL;
            // for example, a default of 4 (trend) becomes 6, with highlight index 4.
            if (MarketIndicatorConfig.defaultIndicatorIndex == 5 ||
                    MarketIndicatorConfig.defaultIndicatorIndex == 3 ||
                    MarketIndicatorConfig.defaultIndicatorIndex == 2 ||
                    MarketIndicatorConfig.defaultIndicatorIndex == 4
                    ) {
                setVOLTargetSelected(timeImageView);
            }
        }
    }

    public void highlightTextButton(int index, int[] textIds) {
        // Each call looks up every id again; an index outside the array, such as -1, leaves every
        // button unhighlighted.
        for (int i = 0; i < textIds.length; i++) {
            TextView btn = findViewById(textIds[i]);
            if (index == i) {
                btn.setTextColor(getResources().getColor(R.color.C13));
            } else {
                // Non-highlighted buttons use white when SKIN_MODE is 1 and the secondary text
                // color otherwise.
                if (MyApplication.SKIN_MODE == 1) {
                    btn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btn.setTextColor(getResources().getColor(R.color.color_second_text));
                }
            }
        }
    }

    /**
     * This does not touch the reverse button, whose visibility only updateTargetVisibility sets.
     */
    public void setExtraTargetsVisible(boolean extraTargetsVisible) {
        this.extraTargetsVisible = extraTargetsVisible;
        if (extraTargetsVisible) {
            trendTextView.setVisibility(VISIBLE);
            bullBearTextView.setVisibility(VISIBLE);
            muiltyTextView.setVisibility(VISIBLE);
        } else {
            trendTextView.setVisibility(GONE);
            bullBearTextView.setVisibility(GONE);
            muiltyTextView.setVisibility(GONE);
        }
    }

    public void bindEntrance(EntranceData entranceData, IEntityData detailData, SystemBasicActivity activity) {
        // The entrance data is always set, even when null, but the stock info is attached only
        // when both arguments are non-null.
        entranceView.setData(entranceData);
        if (detailData != null && entranceData != null) {
            entranceView.setStockInfo(activity, detailData.innerCode(), detailData.stockCode(), detailData.stockName(), detailData.plateid(), detailData.platename());
        }
    }

    private class TargetButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The outside listener runs before the highlight changes, so at that point it still
            // sees the previous highlight.
            if (targetClickListener != null) {
                targetClickListener.onTargetClick(v);
            }
            int id = v.getId();
            // Ids that match no branch change no highlight, although the outside listener has
            // already been called.
            if (id == R.id.reverseTextBtn) {
                highlightTextButton(0, indicatorTextIds);
            } else if (id == R.id.muiltyTextBtn) {
                highlightTextButton(1, indicatorTextIds);
            } else if (id == R.id.trendTextBtn) {
                highlightTextButton(3, indicatorTextIds);
            } else if (id == R.id.bullBearTextBtn) {
                highlightTextButton(2, indicatorTextIds);
            } else if (id == R.id.volBtn) {
                highlightTextButton(4, indicatorTextIds);
            } else if (id == R.id.macdBtn) {
                highlightTextButton(5, indicatorTextIds);
            } else if (id == R.id.kdjBtn) {
                highlightTextButton(6, indicatorTextIds);
            } else if (id == R.id.rsiBtn) {
                highlightTextButton(7, indicatorTextIds);
            } else if (id == R.id.noRightsBtn) {
                highlightTextButton(0, rightsTextIds);
            } else if (id == R.id.beforeRightsBtn) {
                highlightTextButton(1, rightsTextIds);
            } else if (id == R.id.afterRightsBtn) {
                highlightTextButton(2, rightsTextIds);
            }
        }

    }

    public void setOnTargetClickListener(OnTargetClickListener listener) {
        this.targetClickListener = listener;
    }

    public interface OnTargetClickListener {
        void onTargetClick(View v);
    }

    public void setVOLTargetSelected(TimeImageView timeImageView) {
        // A null view returns before the shared default or the highlight changes.
        if (timeImageView == null) {
            return;
        }
        MarketIndicatorConfig.defaultIndicatorIndex = 6;
        highlightTextButton(4, indicatorTextIds);
        timeImageView.setDrawTarget(6);
    }
}
