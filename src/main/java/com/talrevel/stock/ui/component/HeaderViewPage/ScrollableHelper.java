/*
 * Checks whether a scrollable view's content sits at its top and passes a fling on to it, choosing
 * the call by the view's concrete type: list, ScrollView, RecyclerView or WebView. Both public
 * methods get the view from getCurrentScrollableView. isScrollableAtTop throws when that view is
 * null or of an unsupported type, while flingView does nothing in those cases. NHeaderViewPager
 * uses the top check to decide whether a downward fling may move its header, and flingView to hand
 * the remaining upward fling to the content.
 */
package com.talrevel.stock.ui.component.HeaderViewPage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollableHelper {

    /**
     * Read once at construction so flingView can choose between the API 21 list fling and the
     * smooth-scroll fallback.
     */
    private int sdkVersion;

    public ScrollableHelper() {
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public interface ScrollableContainer {
    }

    private View getCurrentScrollableView() {
        View scrollableView = null;
        return scrollableView;
    }

    @SuppressLint("NewApi")
    public void flingView(int velocityY, int dis, int duration) {
        View scrollableView = getCurrentScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView listView = (AbsListView) scrollableView;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上使用原生方法
                listView.fling(velocityY);
            } else {
                listView.smoothScrollBy(dis, duration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            recyclerView.fling(0, velocityY);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, velocityY);
        }
    }

    public boolean isScrollableAtTop() {
        View scrollableView = getCurrentScrollableView();
        if (scrollableView == null) {
            throw new NullPointerException("You should call ScrollableHelper.setCurrentScrollableContainer() to set ScrollableContainer.");
        } else if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    private boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstVisiblewView = adapterView.getChildAt(0);
            // An empty view counts as at the top; position 0 with top -12 is partly scrolled and
            // gives false.
            return (firstVisiblewView == null) || (firstVisiblePosition == 0 && firstVisiblewView.getTop() == 0);
        }
        return false;
    }

    private boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView != null) {
            // Using ≤ 0 rather than == 0 also treats a negative (overscrolled) offset as the top.
            return scrollView.getScrollY() <= 0;
        }
        return false;
    }

    private boolean isWebViewAtTop(WebView webView) {
        if (webView != null) {
            return webView.getScrollY() <= 0;
        }
        return false;
    }

    private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager and passes this test; any other layout
            // manager gives false.
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View firstVisiblewView = recyclerView.getChildAt(0);
                // This is true when no child is attached, or when the first visible item is
                // position 0 with its top edge at 0.
                return (firstVisiblewView == null) || (firstVisibleItemPosition == 0 && firstVisiblewView.getTop() == 0);
            }
        }
        return false;
    }

    public void setScrollableContainer(ScrollableContainer scrollableContainer) {
    }
}
