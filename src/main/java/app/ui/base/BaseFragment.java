/*
 * Base for fragments whose view is inflated once and kept in rootView; later onCreateView calls
 * return the same view without inflating again or calling initView. Subclasses supply the layout,
 * set up views in initView, and load data in requestData. initStatusLayout builds a
 * StatusLayoutManager around a view, and its error and empty clicks show loading and call
 * requestData again. The show methods switch that manager's state and do nothing until
 * initStatusLayout has run. onDestroy dismisses the loading dialog, unbinds ButterKnife and
 * disposes the shared CompositeDisposable.
 */
package app.ui.base;


import com.talrevel.stock.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import statuslayout.OnStatusClickListener;
import statuslayout.StatusLayoutManager;

import com.teldavan.library.widgets.LoadingDialog;

import router.Router;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {

    protected StatusLayoutManager stateView;
    protected Unbinder unbinder;
    /**
     * Subscriptions added here are disposed in onDestroy; once disposed, a CompositeDisposable
     * disposes anything added to it later straight away.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private boolean isDataLoaded = false;
    protected View rootView;
    private LoadingDialog loadingDialog;

    public void dismissLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            try {
                this.loadingDialog.dismiss();
                // The field is cleared only after dismiss succeeds, so a failed dismiss keeps the
                // reference and a later call can try again.
                this.loadingDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 初始化状态布局
     */
    protected void initStatusLayout(View view) {
        // The manager is built only once; later calls keep the first one and ignore the new view.
        if (stateView == null) {
            // A theme mode of 2 picks the night background color; any other value picks the day
            // color.
            stateView = new StatusLayoutManager.Builder(view)
                    .setBackgroundColor(ContextCompat.getColor(view.getContext(), Router.getInstance().getThemeMode() == 2 ? R.color.C9_night : R.color.C9))
                    .setOnStatusClickListener(new OnStatusClickListener() {
                        @Override
                        public void onErrorClick(View view) {
                            showLoading();
                            requestData();
                        }

                        @Override
                        public void onEmptyClick(View view) {
                            showLoading();
                            requestData();
                        }
                    }).build();
        }
    }

    protected void showContent() {
        if (stateView == null) {
            return;
        }
        stateView.showContent();
    }

    protected void showLoading() {
        if (stateView == null) {
            return;
        }
        stateView.showLoading();
    }

    protected void showEmpty() {
        if (stateView == null) {
            return;
        }
        stateView.showEmpty();
    }

    protected void showError() {
        if (stateView == null) {
            return;
        }
        stateView.showError();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void requestData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // With attachToRoot false, the fragment framework adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        disposables.dispose();
    }
}
