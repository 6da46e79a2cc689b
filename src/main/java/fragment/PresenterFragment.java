package fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import presenter.BasePresenter;

/**
 * A fragment with a presenter (the Nucleus pattern): the presenter named by the class's
 * RequiresPresenter annotation survives through the saved state, takes this fragment as its view
 * while resumed and is destroyed when the fragment goes for good. The fragment inflates
 * {@link #getLayoutId()}, hands the root to {@link #initView(View)} and shows loading, empty and
 * error tips over the view given to {@link #setTipView(View)}.
 */
public abstract class PresenterFragment<P extends BasePresenter> extends Fragment {

    private static final String PRESENTER_STATE_KEY = PresenterFragment.class.getName() + "#presenter";

    private P presenter;
    private Bundle presenterState;
    private TipHelper tipHelper;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * The first load, and what the error tip's retry runs. Does nothing unless overridden.
     */
    protected void requestData() {
    }

    /**
     * Creates the presenter named by the class's RequiresPresenter annotation on first use and
     * hands it the state saved for it. Null when the class carries no annotation.
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = BasePresenter.fromViewClass(getClass());
            if (presenter == null) {
                return null;
            }
            presenter.create(presenterState);
            presenterState = null;
        }
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterState = savedInstanceState.getBundle(PRESENTER_STATE_KEY);
        }
        getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            Bundle state = new Bundle();
            presenter.save(state);
            outState.putBundle(PRESENTER_STATE_KEY, state);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.dropView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A configuration change rebuilds the presenter from the saved state in a new instance,
        // so this instance is destroyed whether the fragment is removed or recreated.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Tips are laid over this view, which must be a FrameLayout-like container (a ViewGroup);
     * another view, or none, leaves the tips where they were set before.
     */
    public void setTipView(View view) {
        if (view instanceof ViewGroup) {
            tipHelper = new TipHelper((ViewGroup) view);
        }
    }

    public TipHelper getTipHelper() {
        return tipHelper;
    }

    /**
     * Loading, empty and error states shown as one overlay child of the tip container. A tap on
     * the error tip shows loading again and calls requestData.
     */
    public class TipHelper {
        private final ViewGroup container;
        private View loadingView;
        private TextView emptyView;
        private TextView errorView;

        TipHelper(ViewGroup container) {
            this.container = container;
        }

        /**
         * @param hideContent true covers the content while loading (the first load); false shows
         *                    the spinner over what is there
         */
        public void showLoading(boolean hideContent) {
            hideEmpty();
            hideError();
            if (loadingView == null) {
                ProgressBar bar = new ProgressBar(container.getContext());
                FrameLayout frame = new FrameLayout(container.getContext());
                frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingView = frame;
                container.addView(loadingView, overlayParams());
            }
            loadingView.setClickable(hideContent);
            loadingView.setVisibility(View.VISIBLE);
        }

        public void hideLoading() {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        public void showEmpty() {
            hideLoading();
            hideError();
            if (emptyView == null) {
                emptyView = tipText("暂无数据");
                container.addView(emptyView, overlayParams());
            }
            emptyView.setVisibility(View.VISIBLE);
        }

        public void hideEmpty() {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }

        public void showError() {
            hideLoading();
            hideEmpty();
            if (errorView == null) {
                errorView = tipText("加载失败，点击重试");
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading(true);
                        requestData();
                    }
                });
                container.addView(errorView, overlayParams());
            }
            errorView.setVisibility(View.VISIBLE);
        }

        public void hideError() {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }

        private TextView tipText(String text) {
            TextView view = new TextView(container.getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private ViewGroup.LayoutParams overlayParams() {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
