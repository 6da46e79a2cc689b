package com.talrevel.stock.ui.component.complexmenu.holder;

import android.content.Context;
import android.view.View;

/**
 * Base of a panel of the filter menu (SelectMenuView): a holder builds its view once in
 * {@link #createView()} and keeps the data type T it shows.
 */
public abstract class BaseWidgetHolder<T> {

    protected final Context context;
    protected View rootView;
    protected T data;

    public BaseWidgetHolder(Context context) {
        this.context = context;
    }

    /** Builds the panel's view; the menu adds it to its container. */
    public abstract View createView();

    public View getRootView() {
        if (rootView == null) {
            rootView = createView();
        }
        return rootView;
    }

    public void setData(T data) {
        this.data = data;
        refreshView(data);
    }

    public T getData() {
        return data;
    }

    /** Shows new data; panels that keep their own adapters override it. */
    protected void refreshView(T data) {
    }
}
