/*
 * Binds six views into fields of the detail activity by id and clears them again on unbind. The
 * constructor looks up each view with findRequiredViewAsType, checking its type. unbind sets every
 * field to null and drops the stored activity reference.
 */
package com.talrevel.stock.detail;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoScrollViewPager;
import com.talrevel.stock.ui.component.segment.SegmentedTab;

public class SubscribeStockDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a second unbind call is detected.
     */
    private SubscribeStockDetailActivity activity;

    public SubscribeStockDetailActivity_ViewBinding(SubscribeStockDetailActivity SubscribeStockDetailActivity, View view) {
        activity = SubscribeStockDetailActivity;
        // Each lookup requires the view to exist with the expected type; the quoted field name
        // appears in the error if the lookup fails.
        SubscribeStockDetailActivity.vpStockDetail = Utils.findRequiredViewAsType(view, R.id.vpStockDetail, "field 'vpStockDetail'", NoScrollViewPager.class);
        SubscribeStockDetailActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        SubscribeStockDetailActivity.titleSearchBtnImg = Utils.findRequiredViewAsType(view, R.id.titleSearchBtnImg, "field 'titleSearchBtnImg'", ImageButton.class);
        SubscribeStockDetailActivity.shareBottomImg = Utils.findRequiredViewAsType(view, R.id.shareBottomImg, "field 'shareBottomImg'", ImageButton.class);
        SubscribeStockDetailActivity.titleBack = Utils.findRequiredViewAsType(view, R.id.titleBack, "field 'titleBack'", ImageButton.class);
        SubscribeStockDetailActivity.segmentedTab = Utils.findRequiredViewAsType(view, R.id.segmentedTab, "field 'segmentedTab'", SegmentedTab.class);
    }

    @Override
    public void unbind() {
        SubscribeStockDetailActivity SubscribeStockDetailActivity = activity;
        // A second unbind finds activity already null and throws instead of clearing the fields
        // again.
        if (SubscribeStockDetailActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        SubscribeStockDetailActivity.vpStockDetail = null;
        SubscribeStockDetailActivity.toolbar = null;
        SubscribeStockDetailActivity.titleSearchBtnImg = null;
        SubscribeStockDetailActivity.shareBottomImg = null;
        SubscribeStockDetailActivity.titleBack = null;
        SubscribeStockDetailActivity.segmentedTab = null;
    }
}
