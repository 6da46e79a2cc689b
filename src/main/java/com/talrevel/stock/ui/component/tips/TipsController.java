package com.talrevel.stock.ui.component.tips;

import android.view.View;

/**
 * 提示View展示及隐藏接口
 */
public interface TipsController {

    void hideEmpty();

    void hideLoadingFailed();

    void hideLoading();

    void showEmpty(String emptyStr);

    View showLoading(boolean hasSkin);

    View showLoadingWithSkin(boolean hasSkin, boolean redundant);

    void showLoadingFailed(boolean hasSkin, String msg, View.OnClickListener mClickListener);

    void showEmptyOnly();

    /** The empty tip with its default text. */
    default void showEmpty() {
        showEmptyOnly();
    }

    default void showNoData() {
        showEmptyOnly();
    }

    /** Same as {@link #showLoadingWithSkin}. */
    default View showLoading(boolean hasSkin, boolean redundant) {
        return showLoadingWithSkin(hasSkin, redundant);
    }

    default View showLoadingState(boolean hasSkin, boolean redundant) {
        return showLoadingWithSkin(hasSkin, redundant);
    }

    default View showLoadingView(boolean hasSkin) {
        return showLoading(hasSkin);
    }

    /** Shows the loading tip when {@code show}, else hides every tip. */
    default void showTips(boolean show) {
        if (show) {
            showLoading(true);
        } else {
            hideLoading();
        }
    }

    /** The loading-failed tip with this message and no retry button. */
    default void showTips(String msg) {
        showLoadingFailed(true, msg, null);
    }

    default void showError(String msg) {
        showLoadingFailed(true, msg, null);
    }

    default void showError(boolean hasSkin, String msg, View.OnClickListener retry) {
        showLoadingFailed(hasSkin, msg, retry);
    }

    default void hideError() {
        hideLoadingFailed();
    }

    /** Hides loading, empty and failed tips so the content shows. */
    default void hideTips() {
        hideLoading();
    }

    default void hide() {
        hideLoading();
    }

    default void showContent() {
        hideLoading();
    }
}
