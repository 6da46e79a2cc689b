package com.hz.hkus.widget.state;

import android.view.View;

/**
 * Taps on the retry buttons of a StateLayout.
 */
public interface StateListener {

    void onRetry(View view);

    void onNetworkRetry(View view);
}
