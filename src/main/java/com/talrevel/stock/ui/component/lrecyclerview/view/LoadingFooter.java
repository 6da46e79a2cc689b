/*
 * Builds, entirely in code, a horizontal row holding a small progress spinner and a gray label,
 * and switches between load-more states by setting the label text and the visibility of the
 * spinner and of the whole row. The row is 40dp tall at full width and starts hidden in the Normal
 * state. Each setState call records the state for getState() and updates the spinner, label and
 * row visibility together.
 */
package com.talrevel.stock.ui.component.lrecyclerview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The load-more row at the end of a list: loading, the end, or a network error to tap. */
public class LoadingFooter extends LinearLayout {

    /**
     * Loading is the only state that shows the spinner; NetWorkError shows a message inviting a
     * tap to retry.
     */
    public enum State {
        /** Hidden. */
        Normal,
        /** No more rows. */
        TheEnd,
        Loading,
        NetWorkError
    }

    /**
     * Only changed through setState, which keeps the views in step with it.
     */
    private State state = State.Normal;
    private final ProgressBar progress;
    private final TextView text;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 40dp converted to pixels for the current screen density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // RecyclerView layout params, so the row can be added to a RecyclerView list directly.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setMinimumHeight(height);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        // Left padding of a quarter of the height, 10dp, separates the label from the spinner.
        text.setPadding(height / 4, 0, 0, 0);
        addView(progress);
        addView(text);
        // Starts hidden with an empty label.
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        setState(state, true);
    }

    /**
     * showView false hides the row even when the state has a message; Normal always hides it.
     */
    public void setState(State state, boolean showView) {
        this.state = state;
        // The spinner is GONE outside Loading, so it takes no room next to the label.
        progress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                text.setText("加载中...");
                break;
            case TheEnd:
                text.setText("已经到底了");
                break;
            case NetWorkError:
                text.setText("网络不给力，点击重试");
                break;
            default:
                text.setText("");
                break;
        }
        setVisibility(state == State.Normal || !showView ? GONE : VISIBLE);
    }
}
