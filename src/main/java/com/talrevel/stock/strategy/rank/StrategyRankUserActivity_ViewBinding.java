/*
 * Wires each annotated view field of StrategyRankUserActivity to the view found by its ID under a
 * source view, and clears those fields on unbind. The constructor fails as soon as a required view
 * is missing or has the wrong type, naming the field in the error. unbind works only once: it
 * drops the target reference first, so a second call throws.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CircleImageView;

public class StrategyRankUserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    private StrategyRankUserActivity target;

    public StrategyRankUserActivity_ViewBinding(StrategyRankUserActivity target, View source) {
        this.target = target;

        // Each lookup is required: Utils.findRequiredViewAsType fails with the quoted field
        // description if the ID is absent or the view cannot be cast to the given class.
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'mBackImg'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatarImg, "field 'mAvatarImg'", CircleImageView.class);
        target.mTvOthersMystock = Utils.findRequiredViewAsType(source, R.id.tv_others_mystock, "field 'mTvOthersMystock'", TextView.class);
        target.mTvOthersFocus = Utils.findRequiredViewAsType(source, R.id.tv_others_focus, "field 'mTvOthersFocus'", TextView.class);
        target.mTvOthersFans = Utils.findRequiredViewAsType(source, R.id.tv_others_fans, "field 'mTvOthersFans'", TextView.class);
        target.mLlOthers = Utils.findRequiredViewAsType(source, R.id.ll_others, "field 'mLlOthers'", LinearLayout.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'mDescTv'", TextView.class);
        target.btnOthersFocus = Utils.findRequiredViewAsType(source, R.id.btn_others_focus, "field 'btnOthersFocus'", Button.class);
        target.mBtnOthersMessages = Utils.findRequiredViewAsType(source, R.id.btn_others_messages, "field 'mBtnOthersMessages'", Button.class);
        target.mLlOthersAction = Utils.findRequiredViewAsType(source, R.id.ll_others_action, "field 'mLlOthersAction'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StrategyRankUserActivity target = this.target;
        // A second unbind finds target null and throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to views from its layout.
        target.mTabs = null;
        target.mViewPager = null;
        target.mBackImg = null;
        target.mTitleTv = null;
        target.mAvatarImg = null;
        target.mTvOthersMystock = null;
        target.mTvOthersFocus = null;
        target.mTvOthersFans = null;
        target.mLlOthers = null;
        target.mDescTv = null;
        target.btnOthersFocus = null;
        target.mBtnOthersMessages = null;
        target.mLlOthersAction = null;
    }
}
