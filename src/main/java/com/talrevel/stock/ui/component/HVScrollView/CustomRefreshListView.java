/*
 * A ListView with a pull-down refresh header and a load-more footer, both signalled through one
 * OnRefreshListener2. Touch events drive refreshState through idle, pull-ready and refreshing:
 * each move shifts the header's top padding, and a release either hides the header again or enters
 * refreshing and calls onRefresh. Scroll-state changes and releases near the end call onLoadMore,
 * and isLoadingMore keeps it to one call at a time. The caller must call finishRefresh after each
 * callback, because neither a new refresh nor a new load can start until it does.
 */
package com.talrevel.stock.ui.component.HVScrollView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.loading.NGWLoadingView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Shown only in the refreshing state and hidden again when finishRefresh's slide-out animation
     * starts.
     */
    private NGWLoadingView loadingView;

    private ImageView arrowImage;
    /**
     * 下拉刷新/松开刷新
     */
    private TextView hintText;

    /**
     * 最后更新
     */
    private TextView lastUpdateText;


    /**
     * Kept above the list top by a negative top padding, so its top padding alone decides how much
     * of it shows.
     */
    private View headerView;

    /**
     * Measured once at construction and used both as the hidden offset and as the pull distance
     * needed before refresh is ready.
     */
    private int headerHeight;

    /**
     * 上拉加载视图
     */
    private View footerView;

    /**
     * 监听接口
     */
    private OnRefreshListener2 refreshListener;

    /**
     * These are final with constant initializers, so they count as constants and can be used as
     * case labels in updateHeaderByState.
     */
    private final int stateIdle = 0;
    private final int statePullReady = 1;
    private final int stateRefreshing = 2;

    /**
     * 刷新状态
     */
    private int refreshState = stateIdle;

    /**
     * 下拉刷新
     */
    private boolean refreshEnabled = true;

    /**
     * 上拉加载
     */
    private boolean loadingMoreEnabled = false;

    /**
     * 按下时Y轴坐标
     */
    private int downY;

    /**
     * Set before onLoadMore so that further scroll events or releases don't fire it again; only
     * finishRefresh clears it.
     */
    private boolean isLoadingMore = false;

    /**
     * Paging slop from the platform: the extra pull past the header height needed before the
     * header starts following the finger.
     */
    private final int touchSlop;

    /**
     * The flip turns the arrow from 0 to -180 and the reverse turns it from -180 to -360, so each
     * animation starts where the other one ended.
     */
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;


    public CustomRefreshListView(Context context) {
        this(context, null);
    }

    public CustomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header, animations and footer are built before touchSlop is read; none of them use it.
        init();

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledPagingTouchSlop();
    }

    private void init() {
        setOnScrollListener(this);
        initHeaderView();
        initAnimations();
        initFooterView();
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        // A new formatter is made on each call, with a two-digit year.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 初始化上拉视图
     */
    private void initFooterView() {
        // Attached once here; finishRefresh removes it after a load and onScrollStateChanged adds
        // it back before the next one.
        footerView = View.inflate(getContext(), R.layout.pull_to_load_footer, null);

        addFooterView(footerView);
    }

    /**
     * 初始化下拉视图
     */
    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.pull_to_refresh_header_new, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_header_arrow);
        loadingView = (NGWLoadingView) headerView.findViewById(R.id.pull_to_refresh_header_progressbar);
        hintText = (TextView) headerView.findViewById(R.id.pull_to_refresh_header_hint_textview);

        lastUpdateText= (TextView) headerView.findViewById(R.id.pull_to_refresh_last_update_time_text);

        // Both measure specs of 0 mean UNSPECIFIED, so the header reports its natural height
        // before any layout pass.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();

        // For a header 150 px tall the top padding becomes -150, which puts the whole header above
        // the visible area.
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView);
    }

    private void initAnimations() {
        // The pivot is the arrow's centre (0.5 of its own width and height), so it spins in place.
        flipAnimation = new RotateAnimation(
                0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );

        flipAnimation.setDuration(300);
        // 停留在最后一帧动画
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(
                -180, -360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        reverseFlipAnimation.setDuration(300);
        reverseFlipAnimation.setFillAfter(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // These three values are all of AbsListView's scroll states, so the bottom check runs on
        // every state change.
        if (scrollState == SCROLL_STATE_IDLE ||
                scrollState == SCROLL_STATE_FLING ||
                scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (isAtBottom()) {
                if (isLoadingMore == false && loadingMoreEnabled == true) {
                    isLoadingMore = true;
                    // The footer is restored here if a previous finishRefresh removed it.
                    if (getFooterViewsCount() == 0) {
                        addFooterView(footerView);
                    }

                    if (refreshListener != null) {
                        refreshListener.onLoadMore();
                    }
                }
            }
        }
    }


    /**
     * 是否滑动到底部
     *
     * @return 如果已经滑动到底部返回TRUE, 否则返回FALSE
     */
    private boolean isAtBottom() {
        // A header and a footer are added at construction, so the adapter returned here wraps them
        // and its count includes both.
        Adapter adapter = getAdapter();

        if (adapter == null || adapter.isEmpty()) {
            // A missing or empty adapter counts as being at the bottom, so load-more can fire on
            // an empty list.
            return true;
        } else {
            // With 20 data rows plus header and footer the count is 22, so count becomes 20, and
            // any last visible position of 18 or more passes the threshold check.
            int count = adapter.getCount() - 2;
            int triggerThreshold = 2;

            int l = getLastVisiblePosition();

            if (l >= count - triggerThreshold) {
                // The last visible child's index among the attached children, capped at the
                // second-to-last child.
                final int index = Math.min(
                        l - getFirstVisiblePosition(),
                        getChildCount() - 2);
                final View lastVisibleChild = getChildAt(index);

                if (lastVisibleChild != null) {
                    // Counts as the bottom only when that child's bottom edge is not below the
                    // list's own bottom value.
                    return lastVisibleChild.getBottom() <= getBottom();
                }
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is the baseline for each later move's drag distance.
                downY = (int) event.getY();
                break;

                case MotionEvent.ACTION_UP:
                if (refreshState == stateIdle && refreshEnabled) {
                    // Released before pull-ready was reached: the header is hidden again.
                    headerView.setPadding(0, -headerHeight, 0, 0);
                } else if (refreshState == statePullReady && refreshEnabled) {
                    // Padding 0 shows the full header while the refresh runs.
                    headerView.setPadding(0, 0, 0, 0);
                    refreshState = stateRefreshing;
                    updateHeaderByState();

                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }

                }else if(isAtBottom() && loadingMoreEnabled == true){
                    if(isLoadingMore == false){
                        isLoadingMore = true;
                        if (refreshListener != null) {
                            refreshListener.onLoadMore();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // While a refresh is running, moves fall through to normal list scrolling.
                if (refreshState != stateRefreshing) {
                    // With headerHeight 150 and a 200 px drag, padding is 50 and the header shows
                    // 0.3 × 50 = 15 px. Starting from idle, the header follows only once padding
                    // passes touchSlop; once ready, it follows until padding drops back to
                    // -headerHeight.
                    int padding = (int) (event.getY() - downY);
                    padding += -headerHeight;
                    if (padding > -headerHeight &&
                            getFirstVisiblePosition() == 0
                            && (padding > touchSlop || refreshState == statePullReady) && refreshEnabled) {
                        headerView.setPadding(0, (int) (0.3f * padding), 0, 0);

                        // Pull-ready starts when the drag reaches the header height; pulling back
                        // below it returns to idle and reverses the arrow.
                        if (padding >= 0 && refreshState == stateIdle) {
                            refreshState = statePullReady;
                            updateHeaderByState();
                        } else if (padding < 0 && refreshState == statePullReady) {
                            refreshState = stateIdle;
                            updateHeaderByState();
                        }
                        // ListView still receives the move so its own gesture tracking stays
                        // current, but the event is reported as consumed.
                        super.onTouchEvent(event);
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Idle is only entered here from pull-ready, so the reverse flip always starts from the -180
     * position that the flip left.
     */
    private void updateHeaderByState() {
        switch (refreshState) {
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
                loadingView.setVisibility(VISIBLE);
                hintText.setText("正在刷新...");

                break;

            default:
                break;
        }


    }

    /**
     * 刷新完成
     */
    public void finishRefresh() {
        // Loading takes priority: when both a load and a refresh are active, one call ends only
        // the load.
        if (isLoadingMore == true) {
            removeFooterView(footerView);
            isLoadingMore = false;
        } else if (refreshState == stateRefreshing) {
            // Slides the header's top padding from 0 to -headerHeight over 250 ms, one frame per
            // update.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0,-headerHeight);
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int padding = (Integer) animation.getAnimatedValue();
                    headerView.setPadding(0,padding,0,0);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // At the start of the slide, the spinner and arrow are hidden and the done
                    // text and the time are shown.
                    loadingView.setVisibility(INVISIBLE);
                    arrowImage.setVisibility(INVISIBLE);
                    hintText.setText("刷新完成");
                    lastUpdateText.setText(String.format("最后刷新：%s",getCurrentTime()));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The state returns to idle only when the slide ends, so drags during the
                    // animation are still ignored.
                    refreshState = stateIdle;
                    arrowImage.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // The slide starts 150 ms after this call; until then the header still shows the
            // refreshing text.
            headerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    valueAnimator.start();
                }
            },150);
        }
    }

    /**
     * 设置下拉刷新
     */
    public void setRefreshEable(boolean enable) {
        // When disabled, drags no longer show the header, and releases go to the load-more branch
        // of onTouchEvent.
        refreshEnabled = enable;
    }

    /**
     * 设置上拉加载
     */
    public void setLoadingMoreEnable(boolean enable) {
        loadingMoreEnabled = enable;
    }

    /**
     * Only one listener is kept; null is allowed, since every call site checks for it.
     */
    public void setOnRefreshListener(OnRefreshListener2 onRefreshListener) {
        refreshListener = onRefreshListener;
    }

    /**
     * 刷新回调
     */
    public interface OnRefreshListener2 {

        /**
         * 刷新
         */
        void onRefresh();

        /**
         * 加载更多
         */
        void onLoadMore();
    }


    public interface OnScrollListListener {

    }

    /**
     * Accepts a listener but keeps no reference to it, so calling it has no effect.
     */
    public void setOnScrollListListener(OnScrollListListener listener) {
    }
}
