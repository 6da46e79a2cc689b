/*
 * Keeps registered horizontal RecyclerViews in step through shared static state. syncScroll
 * forwards one view's scroll delta to every other registered view and records the source's first
 * visible item. scrollAllToPosition moves every view to a given position with offset 0 and records
 * that position. refreshAll moves every view back to the recorded position and offset. The syncing
 * flag is true only while syncScroll or scrollAllToPosition is looping, and every layout manager
 * must be a LinearLayoutManager or the casts throw.
 */
package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util3.StringUtils2;

public class RecyclerScrollSync {

    /** 是否正在同步滚动 */
    public static boolean syncing = false;

    /** 所有绑定到的 RecyclerView */
    public static List<RecyclerView> recyclerViews = new ArrayList<>();

    /** 最近一次滚动距离（x） */
    public static int lastScrollDistance = 0;

    /**
     * Written by recordFirstVisible and by scrollAllToPosition (offset 0), then read back by
     * refreshAll.
     */
    public static int firstVisiblePosition;
    public static int firstVisibleOffset;

    /** 注册一个 RecyclerView（自动避免重复） */
    public static void register(RecyclerView rv) {
        if (rv == null) return;

        // 避免重复注册
        for (Iterator<RecyclerView> it = recyclerViews.iterator(); it.hasNext();) {
            RecyclerView item = it.next();
            // Duplicates are matched by instance, so distinct views are kept even if they share an
            // id or have no id set.
            if (item == rv) {
                it.remove();
            }
        }
        // Any earlier entry for the same instance has already been removed, so re-registering a
        // view moves it to the end of the list.
        recyclerViews.add(rv);
    }

    private static void recordFirstVisible(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With no attached child, the previously recorded position and offset stay unchanged.
        View firstView = layoutManager.getChildAt(0);
        if (firstView != null) {
            // 记录第一个可见项的 position 和偏移量
            firstVisibleOffset = firstView.getLeft(); // 水平偏移量
            firstVisiblePosition = layoutManager.getPosition(firstView); // 第一个可见项的 position
        }
    }

    /** 清除所有注册的 RecyclerView */
    public static void clear() {
        if (!StringUtils2.isEmpty(recyclerViews)) {
            for (Iterator<RecyclerView> it = recyclerViews.iterator(); it.hasNext();) {
                RecyclerView item = it.next();
                it.remove();
            }
        }
    }

    /** 执行同步滚动 */
    public static void syncScroll(RecyclerView source, int dx, int dy) {
        AppLog.logDebugTagged("测滚动","rv：dx%%%%%%%%%%%%%%%%:"+dx);
        // A purely vertical scroll (dx 0, dy 12) is ignored entirely, because only dx is checked.
        if (dx ==0 || StringUtils2.isEmpty(recyclerViews)) {
            return;
        }

        AppLog.logDebugTagged("测滚动","rv：***************");

        syncing = true;
        // The entry equal to source is not scrolled again; instead its first visible item is
        // recorded for later restoring.
        for (RecyclerView rv : recyclerViews) {
            if (rv != null && !rv.equals(source)) {
                rv.scrollBy(dx, dy);
                AppLog.logDebugTagged("测滚动","rv："+rv.getId());
            } else {
                //记录第一个可见位置
                recordFirstVisible(rv);
            }
        }
        lastScrollDistance = dx;
        syncing = false;
    }

    public static void scrollAllToPosition(int position) {
        // 滚动所有 RecyclerView 到指定的 position
        syncing = true;
        for (RecyclerView rv : recyclerViews) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            // An offset of 0 places the item's start at the list's leading edge.
            layoutManager.scrollToPositionWithOffset(position, 0);
            // 使所有 RecyclerView 更新对应的位置
            if (rv.getAdapter() != null) {
                // An IllegalArgumentException from one adapter is printed, and the loop continues
                // with the remaining views.
                try {
                    rv.getAdapter().notifyItemChanged(position);  // 更新 RecyclerView 在该 position 的内容
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }
        syncing = false;
        // Recorded so a later refreshAll returns to this position, not to one saved by an earlier
        // syncScroll.
        firstVisiblePosition = position;
        firstVisibleOffset = 0;
    }


    public static void refreshAll() {
        for (RecyclerView rv : recyclerViews) {
            // Stops any fling first so it cannot move the list again after it has been
            // repositioned.
            rv.stopScroll();
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(firstVisiblePosition, firstVisibleOffset);
            // 使所有 RecyclerView 更新对应的位置
            if (rv.getAdapter() != null) {
                try {
                    rv.getAdapter().notifyItemChanged(firstVisiblePosition);  // 更新 RecyclerView 在该 position 的内容
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
