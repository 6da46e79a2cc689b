/*
 * Assigns MyStockEmptyView's two bound fields and routes taps on search_stock_btn and
 * add_stock_btn to its addStock method, which tells them apart by view id; unbind undoes both and
 * may run only once.
 */
package com.talrevel.stock.mystock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;

public class MyStockEmptyView_ViewBinding implements Unbinder {
    private MyStockEmptyView target;

    private View searchStockBtnView;
    private View addStockBtnView;

    public MyStockEmptyView_ViewBinding(final MyStockEmptyView target, View source) {
        this.target = target;

        // Each lookup throws if the source has no view with that id or the view has a different
        // type, so the layout must contain all four ids.
        target.my_stock_recyclerview = Utils.findRequiredViewAsType(source, R.id.my_stock_recyclerview, "field 'my_stock_recyclerview'", RecyclerView.class);
        target.goSearchBtn = Utils.findRequiredViewAsType(source, R.id.goSearchBtn, "field 'goSearchBtn'", SuperButton.class);
        searchStockBtnView = Utils.findRequiredView(source, R.id.search_stock_btn, "method 'addStock'");
        // DebouncingOnClickListener ignores further taps on debounced views until its queued
        // re-enable runs on the main thread, so a quick double tap calls addStock once.
        searchStockBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addStock(p0);
            }
        });
        addStockBtnView = Utils.findRequiredView(source, R.id.add_stock_btn, "method 'addStock'");
        addStockBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addStock(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyStockEmptyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.my_stock_recyclerview = null;
        target.goSearchBtn = null;

        // Listeners are removed before the references are dropped, so the buttons stop calling
        // into the released target.
        searchStockBtnView.setOnClickListener(null);
        searchStockBtnView = null;
        addStockBtnView.setOnClickListener(null);
        addStockBtnView = null;
    }
}
