/*
 * Holds a view and the transition name it is paired with, both fixed at construction and only read
 * back through getters.
 */
package com.gallenia.libs.page;

import android.view.View;

public class SharedElementPair {
    private View mTargetView;
    private String mTransitionName;

    public SharedElementPair(View targetView, String transitionName) {
        mTargetView = targetView;
        mTransitionName = transitionName;
    }

    public View getTargetView() {
        return mTargetView;
    }

    public String getTransitionName() {
        return mTransitionName;
    }
}
