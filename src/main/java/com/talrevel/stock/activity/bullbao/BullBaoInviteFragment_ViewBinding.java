/*
 * Looks up six views of the invite fragment's layout by id and sets them on its fields, and clears
 * them in unbind. findRequiredView and findRequiredViewAsType throw when an id is absent, and the
 * typed form also throws when the view has another type, so the layout must carry every listed id.
 * unbind may run once; a second call finds target null and throws.
 */
package com.talrevel.stock.activity.bullbao;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Invite Fragment View 注入
 */
public class BullBaoInviteFragment_ViewBinding implements Unbinder {
    private BullBaoInviteFragment target;

    public BullBaoInviteFragment_ViewBinding(BullBaoInviteFragment target, View source) {
        this.target = target;
        // Fetched as a plain View with no type check, matching the field's View type.
        target.mStatusBarInsert = Utils.findRequiredView(source, R.id.statusBarInsert, "field 'mStatusBarInsert'");
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        target.mTitleBackBtn = Utils.findRequiredViewAsType(source, R.id.titleBackBtn, "field 'mTitleBackBtn'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mInviteBtn = Utils.findRequiredViewAsType(source, R.id.invite_btn, "field 'mInviteBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        BullBaoInviteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so the check above fails on any later call.
        this.target = null;

        target.mStatusBarInsert = null;
        target.titleName = null;
        target.mTitleBackBtn = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mInviteBtn = null;
    }
}
