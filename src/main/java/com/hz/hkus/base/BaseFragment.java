/*
 * Provides a base Fragment that inflates its layout once, binds it with ButterKnife, and hands the
 * root view to the subclass's initView. Subclasses that call initStateLayout get loading, error,
 * no-network and content states whose retry actions call loadData and then show loading. onDestroy
 * releases the loading dialog, the view bindings and the Rx subscriptions.
 */
package com.hz.hkus.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hz.hkus.AppResources;
import com.hz.hkus.widget.state.StateLayout;
import com.hz.hkus.widget.state.StateListener;
import com.hz.hkus.manager.AppManager;
import com.teldavan.library.widgets.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {

    /**
     * layout
     */
    protected View rootView;
    protected Unbinder unbinder;

    /**
     * Subclasses add their Rx subscriptions here so that onDestroy can dispose all of them
     * together.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private LoadingDialog loadingDialog;
    private boolean loaded = false;
    protected StateLayout stateLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation, binding and initView run
        // only for the first onCreateView and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
        }
        return rootView;
    }

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    protected abstract void loadData();

    protected void initStateLayout(View view) {
        // Builds the state layout only once, so later calls keep the first view and listener.
        if (stateLayout == null) {
            // skin type 2 is the night theme
            StateLayout.Builder builder = new StateLayout.Builder(view)
                    .backgroundColor(AppManager.getInstance().getSkinType() == 2 ? AppResources.ColorRes.C9_night : AppResources.ColorRes.C9);
            stateLayout = builder.listener(new StateListener() {
                // Both retry paths call loadData first and then switch the state layout to loading
                // while the request runs.
                @Override
                public void onRetry(View view) {
                    loadData();
                    showLoading();
                }

                @Override
                public void onNetworkRetry(View view) {
                    loadData();
                    showLoading();
                }
            }).build();
        }
    }

    /**
     * 显示加载效果
     */
    protected void showLoading() {
        // Every state helper does nothing until initStateLayout has been called.
        if (stateLayout == null) return;
        stateLayout.showLoading();
    }

    /**
     * 显示异常
     */
    protected void showError() {
        if (stateLayout == null) return;
        stateLayout.showError();
    }

    /**
     * 显示无网络
     */
    protected void showNoNetwork() {
        if (stateLayout == null) return;
        stateLayout.showNoNetwork();
    }

    protected void showContent() {
        if (stateLayout == null) return;
        stateLayout.showContent();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // If dismiss throws, the exception is printed and loadingDialog keeps its reference.
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy; the views are unbound and the
        // subscriptions disposed after it.
        dismissLoadingDialog();
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        disposables.dispose();
    }

}
