/*
 * A ListView that inflates one refresh layout as a header and again as a footer, stretches the
 * header while the user pulls down, and fans scroll callbacks out to a list of listeners. Touch
 * events go through handleTouch, which records where a pull starts, pads the header by half the
 * drag distance and clears that padding on release. Each event is still passed on to ListView. A
 * single framework scroll listener forwards every callback to the registered list. The first entry
 * in that list is an internal listener that checks, each time scrolling settles, whether the
 * header row or the last row is on screen.
 */
package com.talrevel.stock.chatroom.common.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talrevel.stock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉/上拉刷新视图的ListView
 */
public class AutoRefreshListView extends ListView {

    public enum State {
        REFRESHING,
        RESET
    }

    public enum Mode {
        START,
        END,
        BOTH,
        NONE
    }

    /**
     * Listeners are called in the order they were added. Adding or removing one from inside a
     * callback changes the list mid-iteration and throws ConcurrentModificationException.
     */
    private List<OnScrollListener> scrollListeners = new ArrayList();
    /**
     * The idle-scroll check returns early unless this is RESET.
     */
    private State scrollState = State.RESET;

    private ViewGroup headerView;
    private ViewGroup footerView;

    private Mode refreshMode = Mode.START;
    private Mode currentMode = Mode.START;

    private boolean pullEnabled = true;
    private boolean autoRefreshEnabled = true;
    private boolean pulling = false;
    private int pullStartY = 0;

    public AutoRefreshListView(Context context) {
        super(context);

        init(context);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The dispatching listener must be installed before addAutoRefreshListener puts the first
     * entry into the list it iterates. The header and footer are added here, before any caller can
     * set an adapter.
     */
    private void init(Context context) {
        addRefreshViews(context);
        addSuperOnScrollListener();
        addAutoRefreshListener();

        scrollState = State.RESET;
    }

    private void addRefreshViews(Context context) {
        // 下拉部分
        headerView = (ViewGroup) View.inflate(context, R.layout.nim_listview_refresh, null);
        // Passing false makes the refresh rows non-selectable. They still count in
        // getHeaderViewsCount, which the pull and idle checks compare positions against.
        addHeaderView(headerView, null, false);

        // 上拉部分
        footerView = (ViewGroup) View.inflate(context, R.layout.nim_listview_refresh, null);
        addFooterView(footerView, null, false);
    }

    private void addSuperOnScrollListener() {
        // super is called because this class's own setOnScrollListener throws. This listener is
        // the only one the framework sees.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int fvi, int vic, int tic) {
                for (OnScrollListener listener : scrollListeners) {
                    listener.onScroll(view, fvi, vic, tic);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }

    private void triggerLoad(boolean header) {
    }

    private ViewGroup getRefreshView() {
        return currentMode == Mode.END ? footerView : headerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    private void recordPullStart(MotionEvent ev) {
        int fvi = getFirstVisiblePosition();

        // A pull starts only when pulling is enabled, no pull is active and the first visible
        // position is at most the header count. With one header, positions 0 and 1 qualify.
        if (pullEnabled && fvi <= getHeaderViewsCount() && !pulling) {
            pulling = true;
            pullStartY = (int) ev.getY();
        }
    }

    private void resetPull() {
        if (pulling) {
            headerView.setPadding(0,0,0,0);
        }

        pulling = false;
    }

    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordPullStart(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                updatePull(ev);
                break;

            case MotionEvent.ACTION_UP:
                resetPull();
                break;

            case MotionEvent.ACTION_CANCEL:
                resetPull();
                break;

            default:
                break;
        }

        // ListView's own result is returned, so normal scrolling and clicks keep working while the
        // header stretches.
        return super.onTouchEvent(ev);
    }

    private void updatePull(MotionEvent ev) {
        // Calling this on every move lets a pull begin partway through a drag, once the list
        // reaches its top. The start Y is then taken from that move event.
        recordPullStart(ev);
        if (!pulling) {
            return;
        }

        // Upward drags clamp to zero. A start at Y 100 and a move to Y 260 give dist 160 and a top
        // padding of 80, so the header grows at half the finger's speed.
        int dist = Math.max((int) (ev.getY() - pullStartY), 0);
        headerView.setPadding(0, dist / 2, 0, 0);
    }

    private void addAutoRefreshListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int fvi, int vic, int tic) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    return;
                }
                if (AutoRefreshListView.this.scrollState != State.RESET) {
                    return;
                }

                // 是否拉到top

                boolean atTop = getFirstVisiblePosition() < getHeaderViewsCount() && getCount() > getHeaderViewsCount();
                if (atTop) {
                    triggerLoad(true);
                    return;
                }

                // 是否拉到bottom
                boolean atBottom = getLastVisiblePosition() >= getCount() - 1;
                if (atBottom) {
                    triggerLoad(false);
                    return;
                }
            }
        });
    }

    public void addOnScrollListener(OnScrollListener l) {
        scrollListeners.add(l);
    }

    public void removeOnScrollListener(OnScrollListener l) {
        scrollListeners.remove(l);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Every call throws, so the dispatcher installed in init cannot be replaced.
        throw new UnsupportedOperationException("Use addOnScrollListener instead!");
    }

    public void setMode(Mode mode) {
        this.refreshMode = mode;
    }

    public interface OnRefreshListener2 {
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
    }


}
