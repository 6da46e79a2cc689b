package com.bramevan.library.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-down-to-refresh container (a SwipeRefreshLayout) that tells any number of {@link OnPullListener}s
 * when the user pulls to refresh. {@link #setRefreshing(boolean)} shows / hides the spinner.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /** Told when the user pulled to refresh; implement either method. */
    public interface OnPullListener {
        default void onPull(RefreshLayout refreshLayout) {
        }

        default void onRefresh(RefreshLayout refreshLayout) {
            onPull(refreshLayout);
        }
    }

    private final List<OnPullListener> pullListeners = new ArrayList<>();

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xFF0B6AE4);
        super.setOnRefreshListener(() -> {
            for (OnPullListener l : new ArrayList<>(pullListeners)) {
                l.onRefresh(RefreshLayout.this);
            }
        });
    }

    public void addOnPullListener(OnPullListener listener) {
        if (listener != null && !pullListeners.contains(listener)) {
            pullListeners.add(listener);
        }
    }

    public void removeOnPullListener(OnPullListener listener) {
        pullListeners.remove(listener);
    }
}
