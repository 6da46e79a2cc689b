package com.talrevel.stock.ui.component;

/** The header or footer of a pull-to-refresh view, driven through its states. */
public interface ILoadingLayout {

    enum State {
        NONE,
        /** Idle. */
        RESET,
        /** Being pulled, not far enough to refresh yet. */
        PULL_TO_REFRESH,
        /** Pulled far enough: releasing refreshes. */
        RELEASE_TO_REFRESH,
        REFRESHING,
        /** Loading more rows. */
        LOADING,
        /** No more rows to load. */
        NO_MORE_DATA
    }

    void setState(State state);

    State getState();

    /** The height the content needs to show fully. */
    int getContentSize();

    /** How far (0 to 1 and beyond) the header is pulled out. */
    void onPull(float scale);

    void setLastUpdatedLabel(CharSequence label);
}
