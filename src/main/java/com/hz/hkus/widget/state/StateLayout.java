package com.hz.hkus.widget.state;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a content view and shows, in its place, a loading spinner, an error text or a no-network
 * text; a tap on either text calls the listener's retry. Built with StateLayout.Builder, which puts
 * the layout where the content view was.
 */
public class StateLayout extends FrameLayout {

    private final View contentView;
    private final ProgressBar loadingView;
    private final TextView errorView;
    private final TextView networkView;

    private StateLayout(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        loadingView = new ProgressBar(context);
        errorView = message(context, "加载失败，点击重试");
        networkView = message(context, "网络不可用，点击重试");
    }

    private TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    public void showNoNetwork() {
        show(networkView);
    }

    public void showContent() {
        show(contentView);
    }

    private void show(View view) {
        contentView.setVisibility(view == contentView ? VISIBLE : GONE);
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        networkView.setVisibility(view == networkView ? VISIBLE : GONE);
    }

    public static class Builder {
        private final View contentView;
        private int backgroundColor;
        private StateListener listener;

        public Builder(View contentView) {
            this.contentView = contentView;
        }

        /**
         * A colour resource for the state views' background.
         */
        public Builder backgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder listener(StateListener listener) {
            this.listener = listener;
            return this;
        }

        public StateLayout build() {
            final StateLayout layout = new StateLayout(contentView.getContext(), contentView);
            ViewGroup parent = (ViewGroup) contentView.getParent();
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (parent != null) {
                int index = parent.indexOfChild(contentView);
                parent.removeView(contentView);
                parent.addView(layout, index, params);
            }
            layout.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            layout.addView(layout.loadingView, center);
            layout.addView(layout.errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            layout.addView(layout.networkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (backgroundColor != 0) {
                int color = contentView.getResources().getColor(backgroundColor);
                layout.errorView.setBackgroundColor(color);
                layout.networkView.setBackgroundColor(color);
            }
            final StateListener stateListener = listener;
            layout.errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stateListener != null) {
                        stateListener.onRetry(v);
                    }
                }
            });
            layout.networkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stateListener != null) {
                        stateListener.onNetworkRetry(v);
                    }
                }
            });
            layout.showContent();
            return layout;
        }
    }
}
