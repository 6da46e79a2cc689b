/*
 * Swaps a content view in place for a loading, empty or error status view, and swaps it back. A
 * Builder collects the layouts, click-view ids, colors and listener. build creates the manager,
 * whose constructor hands the root view to a ViewSwapper that records the root's parent slot at
 * once. Each show call first runs its setup method, which inflates that status layout once and
 * caches it, then applies the text, image, button and listener settings. It then asks the swapper
 * to put the view into the root's slot; showContent puts the original back.
 */
package statuslayout;


import com.talrevel.stock.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutIds;

public class StatusLayoutManager {

    /**
     * These are the default layout ids that each new Builder copies into its fields.
     */
    private static final int loadingLayoutRes = LayoutIds.layout_status_layout_manager_loading;
    private static final int emptyLayoutRes = LayoutIds.layout_status_layout_manager_empty;
    private static final int errorLayoutRes = LayoutIds.layout_status_layout_manager_error;

    /**
     * The configurable emptyClickViewId and errorClickViewId decide which view gets the listener.
     * These constants decide which view is styled as the button. The two match under the Builder's
     * defaults.
     */
    private static final int emptyClickViewRes = R.id.bt_status_empty_click;
    private static final int errorClickViewRes = R.id.bt_status_error_click;
    private static final int clickTextColorRes = R.color.status_layout_click_view_text_color;
    private static final int backgroundColorRes = R.color.status_layout_background_color;

    private int loadingLayoutId;
    private int emptyLayoutId;
    private int errorLayoutId;
    private int emptyClickViewId;
    private int errorClickViewId;
    private View emptyView;
    private View errorView;
    private View loadingView;
    private View rootView;
    private ViewSwapper viewSwapper;
    private OnStatusClickListener statusClickListener;
    private LayoutInflater layoutInflater;
    private int backgroundColor;

    // 加载
    private String loadingText;

    // 内容为空
    private String emptyText;
    private String emptyButtonText;
    private int emptyImageRes;
    private boolean emptyButtonVisible;
    private int emptyTextColor;

    // 错误
    private String errorText;
    private String errorButtonText;
    private int errorImageRes;
    private boolean errorButtonVisible;
    private int errorTextColor;

    private StatusLayoutManager(Builder builder) {
        this.rootView = builder.rootView;

        this.loadingLayoutId = builder.loadingLayoutId;
        this.loadingView = builder.loadingView;
        this.loadingText = builder.loadingText;

        this.emptyClickViewId = builder.emptyClickViewId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.emptyView = builder.emptyView;
        this.emptyText = builder.emptyText;
        this.emptyButtonText = builder.emptyButtonText;
        this.emptyTextColor = builder.emptyTextColor;
        this.emptyButtonVisible = builder.emptyButtonVisible;
        this.emptyImageRes = builder.emptyImageRes;

        this.errorClickViewId = builder.errorClickViewId;
        this.errorLayoutId = builder.errorLayoutId;
        this.errorView = builder.errorView;
        this.errorText = builder.errorText;
        this.errorButtonText = builder.errorButtonText;
        this.errorTextColor = builder.errorTextColor;
        this.errorButtonVisible = builder.errorButtonVisible;
        this.errorImageRes = builder.errorImageRes;

        this.statusClickListener = builder.statusClickListener;
        this.backgroundColor = builder.backgroundColor;

        // The swapper captures rootView's parent and child index here. A rootView with no parent,
        // no findable content view and not itself a ViewGroup makes construction throw
        // IllegalArgumentException.
        viewSwapper = new ViewSwapper(rootView);
    }

    private void setupEmptyView() {
        // The view is inflated only on first use and reused after that; a non-null emptyView is
        // used instead of inflating.
        if (emptyView == null) {
            emptyView = inflateLayout(emptyLayoutId);
        }

        View emptyClickView = emptyView.findViewById(emptyClickViewId);
        // Setup runs on every showEmpty, so the listener is set again each time and replaces the
        // previous one.
        if (emptyClickView != null && statusClickListener != null) {
            emptyClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusClickListener.onEmptyClick(v);
                }
            });
        }

        // A null or empty text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(emptyText)) {
            TextView textView = (TextView) emptyView.findViewById(R.id.tv_status_empty_content);
            if (textView != null) {
                textView.setText(emptyText);
            }
        }

        // Zero, the default, keeps the layout's own image.
        if (emptyImageRes > 0) {
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_status_empty_img);
            if (imageView != null) {
                imageView.setImageResource(emptyImageRes);
            }
        }

        // Button state is reapplied on every show. With emptyButtonVisible false the button is
        // GONE; with true it is VISIBLE and coloured with emptyTextColor, which defaults to
        // status_layout_click_view_text_color.
        TextView emptyButton = (TextView) emptyView.findViewById(emptyClickViewRes);
        if (emptyButton != null) {
            if (emptyButtonVisible) {
                emptyButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(emptyButtonText)) {
                    emptyButton.setText(emptyButtonText);
                }
                emptyButton.setTextColor(emptyTextColor);
            } else {
                emptyButton.setVisibility(View.GONE);
            }
        }
    }

    private void setupErrorView() {
        // Same steps as setupEmptyView, applied to the error layout, its ids and the onErrorClick
        // callback.
        if (errorView == null) {
            errorView = inflateLayout(errorLayoutId);
        }

        View errorClickView = errorView.findViewById(errorClickViewId);
        if (errorClickView != null && statusClickListener != null) {
            errorClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusClickListener.onErrorClick(v);
                }
            });
        }

        if (!TextUtils.isEmpty(errorText)) {
            TextView textView = (TextView) errorView.findViewById(R.id.tv_status_error_content);
            if (textView != null) {
                textView.setText(errorText);
            }
        }

        if (errorImageRes > 0) {
            ImageView imageView = (ImageView) errorView.findViewById(R.id.iv_status_error_image);
            if (imageView != null) {
                imageView.setImageResource(errorImageRes);
            }
        }

        // As with the empty view, the styled button is looked up by the fixed errorClickViewRes,
        // not by the configurable errorClickViewId.
        TextView errorButton = (TextView) errorView.findViewById(errorClickViewRes);
        if (errorButton != null) {
            if (errorButtonVisible) {
                errorButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(errorButtonText)) {
                    errorButton.setText(errorButtonText);
                }
                errorButton.setTextColor(errorTextColor);
            } else {
                errorButton.setVisibility(View.GONE);
            }
        }
    }

    private void setupLoadingView() {
        // The loading view has no click target or button, so only the optional text is applied.
        if (loadingView == null) {
            loadingView = inflateLayout(loadingLayoutId);
        }

        if (!TextUtils.isEmpty(loadingText)) {
            TextView textView = (TextView) loadingView.findViewById(R.id.tv_status_loading_content);
            if (textView != null) {
                textView.setText(loadingText);
            }
        }
    }

    /**
     * Inflates with no parent, so the layout root's XML layout params are not kept; ViewSwapper
     * later adds the view with the original content view's params instead.
     */
    private View inflateLayout(int layoutResId) {
        // The inflater is created lazily from rootView's context and reused for all three status
        // views.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(rootView.getContext());
        }
        View view = layoutInflater.inflate(layoutResId, null);
        // Every inflated status view is painted with backgroundColor, which the Builder defaults
        // to status_layout_background_color.
        view.setBackgroundColor(backgroundColor);
        return view;
    }

    /**
     * Setup must run before the swap because it creates the view that swapView receives, and
     * swapView ignores a null view.
     */
    public void showEmpty() {
        setupEmptyView();
        viewSwapper.swapView(emptyView);
    }

    public void showError() {
        setupErrorView();
        viewSwapper.swapView(errorView);
    }

    public void showLoading() {
        setupLoadingView();
        viewSwapper.swapView(loadingView);
    }

    /**
     * Puts back the view that held the slot when the manager was built.
     */
    public void showContent() {
        viewSwapper.restoreOriginal();
    }

    /**
     * Collects the configuration for build. Only the background color and the click listener have
     * setters, so every other field keeps the constructor's default or Java's zero or null.
     */
    public static final class Builder {

        private View rootView;

        // 加载
        private int loadingLayoutId;
        private View loadingView;
        private String loadingText;

        // 内容为空
        private int emptyClickViewId;
        private int emptyLayoutId;
        private View emptyView;
        private String emptyText;
        private String emptyButtonText;
        private boolean emptyButtonVisible;
        private int emptyTextColor;
        private int emptyImageRes;

        // 错误
        private int errorClickViewId;
        private int errorLayoutId;
        private View errorView;
        private String errorText;
        private String errorButtonText;
        private boolean errorButtonVisible;
        private int errorTextColor;
        private int errorImageRes;

        private int backgroundColor;

        private OnStatusClickListener statusClickListener;

        public Builder(View rootView) {
            this.rootView = rootView;
            loadingLayoutId = loadingLayoutRes;
            emptyLayoutId = emptyLayoutRes;
            errorLayoutId = errorLayoutRes;
            emptyClickViewId = emptyClickViewRes;
            errorClickViewId = errorClickViewRes;
            emptyButtonVisible = true;
            // Both button colors start from the same resource color.
            emptyTextColor = rootView.getContext().getResources().getColor(clickTextColorRes);
            errorButtonVisible = true;
            errorTextColor = rootView.getContext().getResources().getColor(clickTextColorRes);
            backgroundColor = androidx.core.content.ContextCompat.getColor(rootView.getContext(), backgroundColorRes);
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setOnStatusClickListener(OnStatusClickListener statusClickListener) {
            this.statusClickListener = statusClickListener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
