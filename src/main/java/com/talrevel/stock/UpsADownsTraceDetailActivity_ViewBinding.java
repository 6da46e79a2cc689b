/*
 * Binds the activity's six view fields by id and routes clicks on titleBack to onViewClicked;
 * unbind clears those fields and the click listener.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

public class UpsADownsTraceDetailActivity_ViewBinding implements Unbinder {
    private UpsADownsTraceDetailActivity target;

    private View titleBackView;

    public UpsADownsTraceDetailActivity_ViewBinding(UpsADownsTraceDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, using the description in its
        // message.
        view = Utils.findRequiredView(source, R.id.titleBack, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.titleBack, "field 'titleBack'", ImageButton.class);
        titleBackView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being handled, so goBack cannot run twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabSegment.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.timeTitle = Utils.findRequiredViewAsType(source, R.id.timeTitle, "field 'timeTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        UpsADownsTraceDetailActivity target = this.target;
        // A second unbind throws because target was cleared to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.timeTitle = null;

        // Removing the listener drops the last reference from the view to the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
