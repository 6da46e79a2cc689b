/*
 * Bar menu item backed by a caller-supplied view, with flags for fill, clickability and use of the
 * general item background, plus an optional target view; the class only stores and returns these
 * values.
 */
package com.gallenia.libs.bar;

import android.view.View;

public class BarMenuCustomItem extends BarMenuItem {

    private View mCustomView = null;
    
    private boolean mIsFill = false;
    /**
     * Off by default, unlike the general background support, which starts on.
     */
    private boolean mClickable = false;
    
    private boolean mSupportGeneralItemBackground = true;
    
    /**
     * Separate from the custom view; stays null unless setTargetView is called.
     */
    private View mTargetView = null;

    public BarMenuCustomItem(int barMenuItemId,View customView) {
        mItemId = barMenuItemId;
        mCustomView = customView;
    }

    /**
     * Leaves the custom view null until setCustomView is called.
     */
    public BarMenuCustomItem(int barMenuItemId) {
        mItemId = barMenuItemId;
    }

    public View getCustomView(){
        return mCustomView;
    }

    public View getTargetView() {
        return mTargetView;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isFill() {
        return mIsFill;
    }
    
    public boolean isSupportGeneralItemBackground(){
        return mSupportGeneralItemBackground;
    }

    public void setClickable(boolean isClickable) {
        mClickable = isClickable;
    }
    
    public void setCustomView(View customView){
        mCustomView = customView;
    }

    public void setFill(boolean isFill) {
        mIsFill = isFill;
    }
    
    public void setSupportGeneralItemBackground(boolean support){
        mSupportGeneralItemBackground = support;
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }
}
