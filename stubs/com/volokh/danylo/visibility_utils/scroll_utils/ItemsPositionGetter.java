// Stand-in for list-visibility-utils 0.2 (com.volokh.danylo), which no registry serves: the
// visible rows of a list, as a scroll detector and visibility tracker read them.
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

public interface ItemsPositionGetter {
    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
