/*
 * Finds the two count TextViews of the invite header holder in a view tree and sets them on its
 * fields; unbind clears those fields again, and may be called only once.
 */
package com.talrevel.stock.activity.bullbao;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

/**
 * Invite HeaderView View 注入
 */
public class BullBaoInviteFragment$HeaderViewHolder_ViewBinding implements Unbinder {
    private BullBaoInviteFragment.HeaderViewHolder target;

    public BullBaoInviteFragment$HeaderViewHolder_ViewBinding(BullBaoInviteFragment.HeaderViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
        // header layout must carry both ids.
        target.mTvFriendCount = Utils.findRequiredViewAsType(source, R.id.tv_friend_count, "field 'mTvFriendCount'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        BullBaoInviteFragment.HeaderViewHolder target = this.target;
        // A second unbind reaches this branch, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvFriendCount = null;
        target.mTvCount = null;
    }
}
