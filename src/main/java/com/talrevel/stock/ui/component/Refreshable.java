/*
 * Lets a view of type T take the two-callback refresh listener declared by PullToRefreshBase.
 */
package com.talrevel.stock.ui.component;

import android.view.View;

public interface Refreshable<T extends View> {

    void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<T> refreshListener);

}
