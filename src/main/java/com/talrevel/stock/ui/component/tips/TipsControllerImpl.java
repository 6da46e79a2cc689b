/*
 * Shows and hides loading, empty and failed tips over one target view, handing the view work to
 * TipsUtils with one TipsType per tip. Every method does nothing when the target is null. Each
 * show method first hides the empty and failed tips, so those never stack with a newly shown tip.
 * Methods that fill in text look up the description and retry_btn ids inside the inflated tip
 * layout.
 */
package com.talrevel.stock.ui.component.tips;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.talrevel.stock.R;

public class TipsControllerImpl implements TipsController {
    private final View targetView;
    private final Context context;

    public TipsControllerImpl(Context context, View targetView) {
        this.targetView = targetView;
        this.context = context;
    }

    @Override
    public void hideEmpty() {
        if (targetView == null) return;
        TipsUtils.hideTips(targetView, TipsType.EMPTY);
    }

    @Override
    public void hideLoadingFailed() {
        if (targetView == null) return;
        TipsUtils.hideTips(targetView, TipsType.LOADING_FAILED);
    }

    /**
     * Clears all four tip types, so hiding loading also hides the empty and failed tips.
     */
    @Override
    public void hideLoading() {
        if (targetView == null) return;
        hideEmpty();
        hideLoadingFailed();
        TipsUtils.hideTips(targetView, TipsType.LOADING, TipsType.LOADING_WITHOUT_SKIN);
    }

    @Override
    public void showEmpty(String emptyStr) {
        if (targetView == null) return;
        hideLoading();
        View root = TipsUtils.showTips(targetView, TipsType.EMPTY);
        // A null or empty text keeps the layout's default description.
        if (!TextUtils.isEmpty(emptyStr)) {
            TextView descriptionTv = (TextView) root.findViewById(R.id.description);
            descriptionTv.setText(emptyStr);
        }
    }

    @Override
    public View showLoading(boolean hasSkin) {
        return showLoadingWithSkin(hasSkin, false);
    }

    @Override
    public View showLoadingWithSkin(boolean hasSkin, boolean redundant) {
        // With hasSkin false nothing is shown and null is returned. Otherwise redundant true picks
        // LOADING and false picks LOADING_WITHOUT_SKIN, so showLoading(true) ends up showing
        // LOADING_WITHOUT_SKIN.
        if (targetView == null) return null;
        hideEmpty();
        hideLoadingFailed();
        View root = null;
        if (hasSkin) {
            root = TipsUtils.showTips(targetView, redundant ?
                    TipsType.LOADING : TipsType.LOADING_WITHOUT_SKIN);
        }
        return root;
    }

    @Override
    public void showLoadingFailed(boolean hasSkin, String msg, View.OnClickListener mClickListener) {
        if (targetView == null) return;
        hideLoading();
        if (hasSkin) {
            View root = TipsUtils.showTips(targetView, TipsType.LOADING_FAILED);
            AppCompatButton retryBt = (AppCompatButton) root.findViewById(R.id.retry_btn);
            // Without a listener the retry button is removed from the layout rather than left with
            // no action.
            if (mClickListener == null) {
                retryBt.setVisibility(View.GONE);
            } else {
                retryBt.setOnClickListener(mClickListener);
            }
            if (!TextUtils.isEmpty(msg)) {
                TextView descriptionTv = (TextView) root.findViewById(R.id.description);
                descriptionTv.setText(msg);
            }
        }
    }

    @Override
    public void showEmptyOnly() {
        if (targetView == null) return;
        hideLoading();
        TipsUtils.showTips(targetView, TipsType.EMPTY);
    }

}
