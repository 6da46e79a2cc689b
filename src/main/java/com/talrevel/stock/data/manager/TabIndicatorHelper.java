/*
 * Marks one tab in a row as selected: its text takes a highlight colour and its indicator line a
 * taller height and highlight background. Every other tab gets the normal text colour and a
 * 1-pixel line. selectTab and selectTabWithColor read the activity and ID arrays stored by init
 * and do nothing once that activity has been collected. selectTabView takes its activity and IDs
 * as arguments and toggles line visibility instead of height.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * Tab指示器辅助类
 * 用于管理Tab切换时的UI效果（支持TextView和View两种模式）
 */
public class TabIndicatorHelper {

    /**
     * Static and shared by all callers, so the most recent init wins. The weak reference lets the
     * activity be garbage-collected.
     */
    private static WeakReference<SystemBasicActivity> activityRef;
    private static int[] tabTextIds;  // TextView模式使用
    private static int[] tabLineIds;  // TextView模式使用

    /**
     * 初始化Tab指示器
     * @param activity    Activity实例
     * @param tabTextIds  TextView的ID数组
     * @param tabLineIds  指示线的ID数组
     */
    public static void init(SystemBasicActivity activity, int[] tabTextIds, int[] tabLineIds) {
        TabIndicatorHelper.activityRef = new WeakReference<>(activity);
        TabIndicatorHelper.tabTextIds = tabTextIds;
        TabIndicatorHelper.tabLineIds = tabLineIds;
    }

    /**
     * 选中Tab（使用默认颜色）
     * @param index 选中的Tab索引
     */
    public static void selectTab(int index) {
        // init must have run first. tabLineIds needs at least as many entries as tabTextIds, since
        // both use the loop counter. Example: with three tabs and index 1, tab 1 is highlighted
        // and tabs 0 and 2 are reset. An out-of-range index resets all tabs.
        SystemBasicActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        for (int i = 0; i < tabTextIds.length; i++) {
            if (i == index) {
                // 选中状态
                ((TextView) activity.findViewById(tabTextIds[index]))
                        .setTextColor(activity.getResColor(R.color.color_fund_quote_txt));
                // The height is changed on the existing params, and setLayoutParams is then called
                // with that same object so the view lays out again at the new height.
                activity.findViewById(tabLineIds[index]).getLayoutParams().height =
                        activity.getDpi(R.dimen.title_line_selected);
                activity.findViewById(tabLineIds[i])
                        .setBackgroundColor(activity.getResColor(R.color.color_fund_quote_txt));
                activity.findViewById(tabLineIds[index]).setLayoutParams(
                        activity.findViewById(tabLineIds[index]).getLayoutParams());
            } else {
                // 未选中状态
                ((TextView) activity.findViewById(tabTextIds[i]))
                        .setTextColor(activity.getResColor(R.color.color_first_text));
                // LayoutParams heights are pixel values, so unselected lines are exactly 1 px
                // tall.
                activity.findViewById(tabLineIds[i]).getLayoutParams().height = 1;
                activity.findViewById(tabLineIds[i])
                        .setBackgroundColor(activity.getResColor(R.color.color_new_line));
                activity.findViewById(tabLineIds[i]).setLayoutParams(
                        activity.findViewById(tabLineIds[i]).getLayoutParams());
            }
        }
    }

    /**
     * 选中Tab（使用自定义颜色）
     * @param index        选中的Tab索引
     * @param resColorId   选中颜色资源ID
     */
    public static void selectTabWithColor(int index, int resColorId) {
        // Selected text is always color_main_red; resColorId colours only the selected line.
        // Unselected lines use color_space_line here, where selectTab uses color_new_line.
        SystemBasicActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        for (int i = 0; i < tabTextIds.length; i++) {
            if (i == index) {
                ((TextView) activity.findViewById(tabTextIds[index]))
                        .setTextColor(activity.getResColor(R.color.color_main_red));
                activity.findViewById(tabLineIds[index]).getLayoutParams().height =
                        activity.getDpi(R.dimen.title_line_selected);
                activity.findViewById(tabLineIds[i])
                        .setBackgroundColor(activity.getResColor(resColorId));
                activity.findViewById(tabLineIds[index]).setLayoutParams(
                        activity.findViewById(tabLineIds[index]).getLayoutParams());
            } else {
                ((TextView) activity.findViewById(tabTextIds[i]))
                        .setTextColor(activity.getResColor(R.color.color_first_text));
                activity.findViewById(tabLineIds[i])
                        .setBackgroundColor(activity.getResColor(R.color.color_space_line));
                activity.findViewById(tabLineIds[i]).getLayoutParams().height = 1;
                activity.findViewById(tabLineIds[i]).setLayoutParams(
                        activity.findViewById(tabLineIds[i]).getLayoutParams());
            }
        }
    }

    /**
     * 选中Tab View（View模式）
     * @param activity    Activity实例
     * @param selectNum   选中的Tab索引
     * @param tabIds      Tab View的ID数组
     * @param tabLineIds  指示线的ID数组
     */
    public static void selectTabView(Activity activity, int selectNum, int[] tabIds, int[] tabLineIds) {
        for (int i = 0; i < tabIds.length; i++) {
            // Each tab view must contain a TextView with id btnText. Lines of unselected tabs are
            // GONE, so they take no layout space.
            TextView tv = (TextView) activity.findViewById(tabIds[i]).findViewById(R.id.btnText);
            if (selectNum == i) {
                activity.findViewById(tabLineIds[i]).setVisibility(View.VISIBLE);
                tv.setTextColor(activity.getResources().getColor(R.color.quote_detail_tab_color));
            } else {
                tv.setTextColor(activity.getResources().getColor(R.color.C3));
                activity.findViewById(tabLineIds[i]).setVisibility(View.GONE);
            }
        }
    }
}
