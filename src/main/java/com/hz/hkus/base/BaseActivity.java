package com.hz.hkus.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hz.hkus.AppResources;
import com.hz.hkus.manager.AppManager;
import com.hz.hkus.widget.state.StateLayout;
import com.hz.hkus.widget.state.StateListener;

/**
 * Base of the HK/US pages: sets the layout, lets the subclass set up its views and load, and shows
 * loading, error and no-network states over a view given to initStateView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected StateLayout stateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initTitleBar();
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData();

    /**
     * Lets a page place its title bar below the status bar.
     */
    protected void initTitleBar() {
    }

    /**
     * Only the first call builds the state layout around the view; a retry reloads.
     */
    protected void initStateView(View view) {
        if (stateLayout != null) {
            return;
        }
        stateLayout = new StateLayout.Builder(view)
                .backgroundColor(AppManager.getInstance().getSkinType() == 2 ? AppResources.ColorRes.C9_night : AppResources.ColorRes.C9)
                .listener(new StateListener() {
                    @Override
                    public void onRetry(View view) {
                        showLoading();
                        loadData();
                    }

                    @Override
                    public void onNetworkRetry(View view) {
                        showLoading();
                        loadData();
                    }
                }).build();
    }

    protected void showLoading() {
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
    }

    protected void showContent() {
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    protected void showError() {
        if (stateLayout != null) {
            stateLayout.showError();
        }
    }

    protected void showNetworkError() {
        if (stateLayout != null) {
            stateLayout.showNoNetwork();
        }
    }
}
