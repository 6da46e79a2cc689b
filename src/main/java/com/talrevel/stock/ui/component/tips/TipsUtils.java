/*
 * Static helpers that attach and detach tip views around a content view. showTips builds a holder
 * from the type and attaches it with the type's ordinal as its id. hideTips finds that id among
 * the content's siblings in its TipsContainer and removes it. It then resets the content's
 * visibility and unwraps the container once only the content is left.
 */
package com.talrevel.stock.ui.component.tips;

import android.view.View;
import android.view.ViewGroup;

/**
 * 提示View展示及错误信息
 */
public class TipsUtils {
    /**
     * Matches direct children only, returning the first child with the id, or null.
     */
    static View findChildById(ViewGroup parent, int id) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int childId = child.getId();
            if (childId == id) {
                return child;
            }
        }
        return null;
    }

    private static void hideTipsById(View contentView, int id) {
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // Content that is not wrapped in a TipsContainer has no tips to hide.
        if (!(parent instanceof TipsContainer)) {
            return;
        }
        View tipsView = findChildById(parent, id);
        detachTipsView(contentView, tipsView);
    }

    public static void hideTips(View contentView, TipsType... types) {
        if (contentView == null || types == null || types.length == 0) {
            return;
        }
        for (TipsType type : types) {
            hideTipsById(contentView, type.ordinal());
        }
    }

    private static void detachTipsView(View contentView, View childAt) {
        ViewGroup root = (ViewGroup) contentView.getParent();
        if (!(root instanceof TipsContainer)) {
            return;
        }
        root.removeView(childAt);

        // The content stays INVISIBLE if any remaining tip's holder asks to hide it; with no tips
        // left, or none asking, it becomes VISIBLE.
        boolean hideOriginal = false;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof TipsHolder) {
                TipsHolder holder = (TipsHolder) tag;
                hideOriginal = holder.hideOriginal;
                if (hideOriginal) {
                    break;
                }
            }
        }
        contentView.setVisibility(hideOriginal ? View.INVISIBLE : View.VISIBLE);
        // Only the content remains, so the container is replaced by the content again.
        if (root.getChildCount() == 1) {
            unwrapContainer(root, contentView);
        }
    }

    private static void unwrapContainer(ViewGroup root, View child) {
        ViewGroup parent = (ViewGroup) root.getParent();
        // The container still carries the content's original layout params from wrapping, so
        // putting the content back at the container's index with them restores the first layout.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        int index = parent.indexOfChild(root);
        parent.removeViewAt(index);
        // The content must leave the container before it can be added to another parent.
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, index, params);
    }

    public static View showTips(View contentView, TipsType tipsType) {
        return tipsType.createTips(contentView.getContext()).attachTips(contentView, tipsType.ordinal());
    }
}
