package com.teldavan.library.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talrevel.stock.ui.component.tips.TipsController;
import com.talrevel.stock.ui.component.tips.TipsControllerImpl;

import presenter.BasePresenter;

/**
 * Base activity of the trade/quote screens: inflates {@link #getLayoutId()}, calls {@link #initView()},
 * and owns the presenter named by the class's {@code @RequiresPresenter} (created with the activity,
 * attached while resumed, destroyed when the activity finishes). {@link #setTipView} installs the
 * loading / empty / error tips over a content view.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    private static final String PRESENTER_STATE_KEY = BaseActivity.class.getName() + "#presenter";

    private P presenter;
    private TipsController tipsHelper;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = BasePresenter.fromViewClass(getClass());
        if (presenter != null) {
            presenter.create(savedInstanceState == null ? null : savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
    }

    /** The content layout; 0 for none. */
    protected abstract int getLayoutId();

    private android.app.ProgressDialog progressDialog;

    /** Shows a modal progress dialog with the message (one at a time). */
    public void buildProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new android.app.ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /** Closes the progress dialog of buildProgressDialog. */
    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Finds and sets up the views, right after the layout is set. */
    protected void initView() {
    }

    /** Loads the screen's data; subclasses call it when they are ready. */
    protected void initData() {
    }

    /** Re-requests everything shown (pull to refresh). */
    protected void refreshAll() {
    }

    protected void requestTradeInfo() {
    }

    /** Called when a refresh returned no data. */
    protected void onRefreshEmpty() {
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return presenter;
    }

    /** Shows the loading / empty / failed tips over contentView (first call wins). */
    public void setTipView(View contentView) {
        if (tipsHelper == null && contentView != null) {
            tipsHelper = new TipsControllerImpl(this, contentView);
        }
    }

    public TipsController getTipsHelper() {
        return tipsHelper;
    }

    /** findViewById cast to the type the caller assigns it to. */
    @SuppressWarnings("unchecked")
    public <TT> TT $(int id) {
        return (TT) findViewById(id);
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.dropView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            Bundle state = new Bundle();
            presenter.save(state);
            outState.putBundle(PRESENTER_STATE_KEY, state);
        }
    }

    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
