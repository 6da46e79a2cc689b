package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tordevik.trade.ui.component.BrokerPullToRefreshBase;

/**
 * Pull-to-refresh around a scrollable view T (the trade module's pull-to-refresh container) with
 * the app's listener types and completion names.
 */
public abstract class PullToRefreshBase<T extends View> extends BrokerPullToRefreshBase<T> {

    /** Pull down refreshes, pull up (or scrolling to the end) loads more. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Only pull-down refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener2<T> listener) {
        super.setOnRefreshListener(new BrokerPullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(BrokerPullToRefreshBase<T> refreshView) {
                if (listener != null) listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(BrokerPullToRefreshBase<T> refreshView) {
                if (listener != null) listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        super.setOnRefreshListener(new BrokerPullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(BrokerPullToRefreshBase<T> refreshView) {
                if (listener != null) listener.onRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(BrokerPullToRefreshBase<T> refreshView) {
                onPullUpRefreshComplete();
            }
        });
    }

    public void finishPullDownRefresh() {
        onPullDownRefreshComplete();
    }

    public void finishPullUpRefresh() {
        onPullUpRefreshComplete();
    }

    /** Ends both a refresh and a load in progress. */
    public void onRefreshComplete() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    /** Puts the header and footer back to their idle state. */
    public void initRefreshView() {
        onRefreshComplete();
    }
}
