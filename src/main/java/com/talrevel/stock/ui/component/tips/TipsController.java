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
}
