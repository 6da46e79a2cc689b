/*
 * Sets up the status bar and optional Toolbar for screens built on BaseActivity. The status bar is
 * made transparent, and its text is dark in day skin mode and light otherwise. The Toolbar becomes
 * the action bar only when both it and the AppBarLayout are set before onCreate runs. The Home
 * button goes back, and the title setters write only to titleView.
 */
package com.teldavan.library.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import appinfo.AppInfoProvider;

import app.util.StatusBarUtils;

import presenter.BasePresenter;

/**
 * 带Toolbar的Activity
 */
public abstract class BaseToolbarActivity<P extends BasePresenter> extends BaseActivity<P> {

    public static final int SKIN_MODE_DAY = 0;
    public static final int SKIN_MODE_NIGHT = 1;

    /**
     * Read once when the activity is constructed, so a skin change later does not affect an
     * activity that is already open.
     */
    protected int skinMode = AppInfoProvider.getInstance().getSkinMode();

    // Toolbar
    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    protected TextView titleView;

    private void setupToolbar() {
        // Both views must be set; a Toolbar without an AppBarLayout is never installed as the
        // action bar.
        if (toolbar != null && appBarLayout != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * 获取Toolbar
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        //如果是白天的视觉皮肤则设置黑色的状态栏文字
        if (skinMode == SKIN_MODE_DAY) {
            StatusBarUtils.setDarkText(this);
        } else {
            StatusBarUtils.setLightText(this);
        }
        if (toolbar != null) {
            setupToolbar();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Home/Up item acts like the back key, and returning true stops further
        // handling of it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置Toolbar的标题
     *
     * @param title Toolbar标题
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    /**
     * Takes View visibility constants such as View.GONE; has no effect when titleView is null.
     */
    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }
    /**
     * Does not call super, so only titleView changes and nothing happens when it is null.
     */
    @Override
    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

}
