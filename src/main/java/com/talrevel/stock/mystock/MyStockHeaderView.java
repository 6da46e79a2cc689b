/*
 * Shows one market index at a time in a header and, once started, cycles through a list of indexes
 * with a vertical slide, while a four-column grid below lists strategies. bindIndex fills the main
 * row and records currentIndex. startAutoSwitch uses that record to find its starting position,
 * then starts a single Timer whose ticks hop to the UI thread to advance indexPosition and run
 * startSwitchAnimation. The animation fills the second row with bindSubIndex as the main row
 * slides out, then rebinds the main row to the same item and hides the second row. stopTimer
 * cancels the timer so a later startAutoSwitch can create a new one.
 */
package com.talrevel.stock.mystock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.StockIndexData;
import com.talrevel.stock.data.entity.Strategy;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyStockHeaderView extends ConstraintLayout {

    @BindView(R.id.showIndexLayout)
    ConstraintLayout showIndexLayout;
    @BindView(R.id.indexDataLayout)
    ConstraintLayout indexDataLayout;
    @BindView(R.id.indexDataLayout1)
    ConstraintLayout indexDataLayout1;
    @BindView(R.id.tv_index_name)
    TextView tv_index_name;
    @BindView(R.id.tv_index_value)
    TextView tv_index_value;
    @BindView(R.id.tv_index_updown_rate)
    TextView tv_index_updown_rate;
    @BindView(R.id.headerRecyclerView)
    RecyclerView headerRecyclerView;

    /**
     * Taken from the constructor's Context by a cast, so this view must be inflated with a
     * SystemBasicActivity. It supplies runOnUiThread for timer ticks and the context for the grid
     * adapter.
     */
    SystemBasicActivity activity;
    /**
     * Null until the first accepted startAutoSwitch and again after stopTimer. Its non-null state
     * is what stops a second timer from being created.
     */
    Timer timer;

    MystockHeaderAdapter adapter;

    /**
     * Set by each non-null bindIndex call, including the one at the end of every switch animation,
     * so it tracks the item last put on the main row. startAutoSwitch looks it up in the new list.
     */
    StockIndexData.Index currentIndex;
    /**
     * Position in the list last passed to startAutoSwitch. It is incremented, read and clamped on
     * the UI thread.
     */
    private int indexPosition;
    /**
     * List the timer ticks read. It is replaced on each accepted startAutoSwitch call, so a new
     * list takes effect at the next tick.
     */
    private List<StockIndexData.Index> switchIndexData;
    /**
     * Copies of the name, value and rate text views that live inside indexDataLayout1, the row
     * that slides in during a switch.
     */
    TextView subIndexName;
    TextView subIndexValue;
    TextView subIndexUpdownRate;
    List<Strategy> strategies = new ArrayList<>();

    public MyStockHeaderView(Context context) {
        super(context);
        init(context);
    }
    public MyStockHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public MyStockHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Four columns per row. It needs activity to be set first, which is why init calls it after
     * the cast.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity,4);
        headerRecyclerView.setLayoutManager(layoutManager);
        adapter = new MystockHeaderAdapter(activity);
        headerRecyclerView.setAdapter(adapter);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this view so ButterKnife can bind the annotated fields
        // from it before any of them is used.
        View view = LayoutInflater.from(context).inflate(R.layout.header_mystock, this, true);
        ButterKnife.bind(this, view);
        activity = (SystemBasicActivity) context;
        // The second row reuses the main row's ids, so its text views are searched for only inside
        // indexDataLayout1 to get that row's own copies.
        subIndexName = indexDataLayout1.findViewById(R.id.tv_index_name);
        subIndexValue = indexDataLayout1.findViewById(R.id.tv_index_value);
        subIndexUpdownRate = indexDataLayout1.findViewById(R.id.tv_index_updown_rate);
        show();
        initRecyclerView();
    }

    // Slides the shown index out upwards while the next one slides in from below
    private void startSwitchAnimation(List<StockIndexData.Index> indexData, int position) {
        // Wraps back to the first item once the tick has moved past the end. With 3 items at
        // position 2, the next tick passes 3, so indexPosition becomes 0.
        if(position > indexData.size()-1) {
            indexPosition = 0;
        }
        if(indexPosition >= indexData.size()) {
            indexPosition = indexData.size()-1;
        }
        // The main row moves up 200 pixels over one second, while the listener moves the second
        // row from 200 below into place over the same second, so both finish together.
        float startY = 0f; float endY = -200f;
        Animation animation = new TranslateAnimation(0f, 0f, startY, endY);
        animation.setDuration(1000);
        indexDataLayout.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The second row is made visible and filled at the start so it shows the incoming
                // item while it slides in.
                indexDataLayout1.setVisibility(VISIBLE);
                if (indexPosition >= indexData.size()) {
                    indexPosition = indexData.size() - 1;
                }
                StockIndexData.Index index = indexData.get(indexPosition);
                bindSubIndex(index);
                TranslateAnimation animation1 = new TranslateAnimation(0, 0, 200f, 0);
                animation1.setDuration(1000);
                indexDataLayout1.setAnimation(animation1);
                indexDataLayout1.startAnimation(animation1);
            }


            @Override
            public void onAnimationEnd(Animation animation) {
                // Rechecks the bounds because the list or position can change during the second of
                // animation. It then puts the incoming item on the main row, which also updates
                // currentIndex.
                if(indexPosition > indexData.size()-1) indexPosition = 0;
                StockIndexData.Index index = indexData.get(indexPosition);
                bindIndex(index);
                indexDataLayout1.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        indexDataLayout.startAnimation(animation);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void startAutoSwitch(List<StockIndexData.Index> indexData) {
        // Needs a prior bindIndex whose item is in the new list. Otherwise, or when
        // StringUtils2.isEmpty reports the list empty, nothing changes and no timer starts.
        if(currentIndex != null && !StringUtils2.isEmpty(indexData) && indexData.contains(currentIndex)) {
            // Starts from the main row's item, so the first tick moves to the one after it.
            indexPosition = indexData.indexOf(currentIndex);
            switchIndexData = indexData;
        }else {
            return;
        }

        // Only one timer is ever created. Later calls only move the position and replace the list.
        // The first switch comes after 2 s, then one every 3 s, which is longer than the 1 s
        // animation.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the counter update and view
                    // work are posted to the UI thread.
                    activity.runOnUiThread(()-> {
                        indexPosition++;
                        startSwitchAnimation(switchIndexData, indexPosition);
                    });
                }
            }, 2000, 3000);
        }
    }

    public void bindIndex(StockIndexData.Index index) {
        if(index == null) return;
        currentIndex = index;
        tv_index_name.setText(index.getIndexname());
        tv_index_value.setText(index.getNowv());
        tv_index_updown_rate.setText(index.getUpdownrate());
        String mUpdown = index.getUpdown() == null ? "" : index.getUpdown();
        // Colour follows the sign of getUpdown(): "+" rise, "-" fall, anything else neutral. A
        // null value counts as empty.
        if (mUpdown.startsWith("+")) {
            tv_index_value.setTextColor(this.getResources().getColor(R.color.C_stock_rise));
            tv_index_updown_rate.setTextColor(this.getResources().getColor(R.color.C_stock_rise));
        } else if (mUpdown.startsWith("-")) {
            tv_index_value.setTextColor(this.getResources().getColor(R.color.C_stock_down));
            tv_index_updown_rate.setTextColor(this.getResources().getColor(R.color.C_stock_down));
        } else {
            tv_index_value.setTextColor(this.getResources().getColor(R.color.C4));
            tv_index_updown_rate.setTextColor(this.getResources().getColor(R.color.C4));
        }

    }

    /**
     * Fills the second row and colours it by sign the same way bindIndex does, but leaves
     * currentIndex unchanged.
     */
    public void bindSubIndex(StockIndexData.Index index) {
        if(index == null) return;
        subIndexName.setText(index.getIndexname());
        subIndexValue.setText(index.getNowv());
        subIndexUpdownRate.setText(index.getUpdownrate());
        String mUpdown = index.getUpdown() == null ? "" : index.getUpdown();
        if (mUpdown.startsWith("+")) {
            subIndexValue.setTextColor(this.getResources().getColor(R.color.C_stock_rise));
            subIndexUpdownRate.setTextColor(this.getResources().getColor(R.color.C_stock_rise));
        } else if (mUpdown.startsWith("-")) {
            subIndexValue.setTextColor(this.getResources().getColor(R.color.C_stock_down));
            subIndexUpdownRate.setTextColor(this.getResources().getColor(R.color.C_stock_down));
        } else {
            subIndexValue.setTextColor(this.getResources().getColor(R.color.C4));
            subIndexUpdownRate.setTextColor(this.getResources().getColor(R.color.C4));
        }

    }

    public StockIndexData.Index getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Replaces the grid's items. The adapter is created in init, so this works right after
     * construction.
     */
    public void setData(List<Strategy> data) {
        strategies = data;
        show();
        adapter.replaceData(strategies);
    }

    /**
     * Does nothing when no timer runs. Clearing the field lets a later startAutoSwitch create a
     * fresh timer, since a cancelled java.util.Timer cannot schedule again.
     */
    public void stopTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
