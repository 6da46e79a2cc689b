/*
 * A ListView with a pull-down refresh header and a load-more footer, both hidden by negative top
 * padding equal to their measured heights. Moves, releases and scroll-state changes drive
 * refreshState through idle, pull-ready and refreshing, in the same way as onTouchEvent below
 * describes, and call GpnOnRefreshListener. The footer is never removed: its padding switches
 * between hidden and shown. finishRefresh resets the footer, or the header and its texts, at once
 * and without animation, and the caller must call it before another refresh or load can start.
 */
package com.talrevel.stock.ui.component.HVScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevel.stock.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.view.ViewConfigurationCompat;

public class GpnCustomRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private ProgressBar progressBar;

    private ImageView arrowImage;

    private TextView hintText;

    private TextView lastUpdateText;

    private View headerView;

    private int headerHeight;

    private View footerView;

    /**
     * The footer is hidden with a top padding of -footerHeight and shown with 0.
     */
    private int footerHeight;

    private GpnOnRefreshListener refreshListener;

    /**
     * Final constant values, which lets updateHeaderByState use them as case labels.
     */
    private final int stateIdle = 0;
    private final int statePullReady = 1;
    private final int stateRefreshing = 2;

    private int refreshState = stateIdle;

    private boolean loadingMoreEnabled = false;

    private int downY;

    /**
     * Set before onLoadMore so that the call isn't repeated; only finishRefresh clears it.
     */
    private boolean isLoadingMore = false;

    private final int touchSlop;

    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;

    public GpnCustomRefreshListView(Context context) {
        this(context, null);
    }

    public GpnCustomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // The paging slop is read through the compat helper, and drags must pass it before the
        // header moves.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    private void init() {
        setOnScrollListener(this);
        initHeaderView();
        initAnimations();
        initFooterView();
    }

    private void initFooterView(){
        footerView = View.inflate(getContext(), R.layout.pull_to_load_footer, null);

        // Measure specs of 0 mean UNSPECIFIED, which gives the footer's natural height before
        // layout.
        footerView.measure(0,0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);
    }

    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.pull_to_refresh_header, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_header_arrow);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_header_progressbar);
        hintText = (TextView) headerView.findViewById(R.id.pull_to_refresh_header_hint_textview);

        lastUpdateText= (TextView) headerView.findViewById(R.id.pull_to_refresh_last_update_time_text);

        // The header gets the same unspecified measure, and a padding of -headerHeight hides it
        // fully.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();

        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView);
    }

    private void initAnimations(){
        flipAnimation = new RotateAnimation(
                0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );

        flipAnimation.setDuration(300);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(
                -180, -360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        reverseFlipAnimation.setDuration(300);
        reverseFlipAnimation.setFillAfter(true);
    }

    /**
     * There is no default branch, so any other state value leaves the header unchanged.
     */
    private void updateHeaderByState(){
        switch (refreshState){
            case stateIdle:
                hintText.setText("下拉刷新");
                arrowImage.startAnimation(reverseFlipAnimation);
                break;
            case statePullReady:
                hintText.setText("松开刷新");
                arrowImage.startAnimation(flipAnimation);
                break;
            case stateRefreshing:
                arrowImage.clearAnimation();
                arrowImage.setVisibility(INVISIBLE);
                progressBar.setVisibility(VISIBLE);
                hintText.setText("正在刷新...");
                break;
        }

    }

    private String getCurrentTime() {
        // Uses the device's default locale, with a two-digit year.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * Loading takes priority. Otherwise the header is hidden and reset to idle at once, whatever
     * state it was in, and the time is stamped.
     */
    public void finishRefresh(){
        if(isLoadingMore == true){
            footerView.setPadding(0,-footerHeight,0,0);
            isLoadingMore = false;
        }else{
            headerView.setPadding(0,-headerHeight,0,0);
            refreshState = stateIdle;

            progressBar.setVisibility(INVISIBLE);
            arrowImage.setVisibility(VISIBLE);
            hintText.setText("下拉刷新");
            lastUpdateText.setText("最后刷新："+ getCurrentTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this needs the footer row itself in view:
        // with 20 rows the count is 22 and the last visible position must be 21.
        if(scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1){
            if(!isLoadingMore && loadingMoreEnabled){
                isLoadingMore = true;

                // The footer is expanded first, then the list is moved to its end so the footer
                // shows while loading.
                footerView.setPadding(0,0,0,0);
                setSelection(getCount());

                if(refreshListener != null){
                    refreshListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Unlike a release that leaves the header idle, a release in pull-ready always
                // starts a refresh; this list has no switch to turn pulling off.
                if(refreshState == stateIdle){
                    headerView.setPadding(0,-headerHeight,0,0);
                }else if(refreshState == statePullReady){
                    headerView.setPadding(0,0,0,0);
                    refreshState = stateRefreshing;
                    updateHeaderByState();

                    if(refreshListener != null){
                        refreshListener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves go to normal list scrolling.
                if(refreshState != stateRefreshing){
                    int padding = (int) (event.getY() - downY);
                    padding += -headerHeight;
                    // Drag distance minus header height must exceed the slop, unless already ready. With headerHeight
                    // 150 and a 200 px drag, padding is 50 and the shown top padding is 0.5 × 50 =
                    // 25.
                    if(padding > -headerHeight && getFirstVisiblePosition() == 0 && (padding > touchSlop || refreshState == statePullReady)){
                        headerView.setPadding(0,(int)(0.5f * padding),0,0);

                        // Pull-ready starts once the drag reaches the header height; dragging back
                        // below it returns to idle and reverses the arrow.
                        if(padding >= 0 && refreshState == stateIdle){
                            refreshState = statePullReady;
                            updateHeaderByState();
                        }else if(padding < 0 && refreshState == statePullReady){
                            refreshState = stateIdle;
                            updateHeaderByState();
                        }
                        // The list still sees the move so that its gesture tracking stays current,
                        // but the event is consumed.
                        super.onTouchEvent(event);
                        return true;
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setLoadingMoreEnable(boolean enable){
        loadingMoreEnabled = enable;
    }

    public void setOnRefreshListener(GpnOnRefreshListener onRefreshListener){
        refreshListener = onRefreshListener;
    }

    public  interface GpnOnRefreshListener{
        void onRefresh();
        void onLoadMore();
    }
}
