/*
 * Bar menu item whose view is a ViewSwitcher driven by network request callbacks: requestStart
 * switches to child 1 and requestFinish back to child 0, while the success and failure callbacks
 * do nothing.
 */
package com.gallenia.libs.bar;

import android.widget.ViewSwitcher;

import com.gallenia.libs.network.INetworkHelper;

public class BarMenuRefreshItem extends BarMenuItem implements INetworkHelper{
    
    private int mItemImg = 0;

    public BarMenuRefreshItem(int barMenuItemId,int barMenuItemImg) {
        mItemId = barMenuItemId;
        mItemImg = barMenuItemImg;
    }

    @Override
    public void decodeFailure() {
        
    }

    /**
     * Both progress methods cast mItemView on each call, so the item view must already be a
     * ViewSwitcher when a request starts, or the cast throws.
     */
    public void dismissProgress(){
        ViewSwitcher viewSwitcher = (ViewSwitcher) mItemView;
        viewSwitcher.setDisplayedChild(0);
    }

    public int getItemImg() {
        return mItemImg;
    }

    @Override
    public ViewSwitcher getItemView() {
        return (ViewSwitcher) mItemView;
    }

    @Override
    public void requestFailure() {
        
    }

    @Override
    public void requestFinish() {
        dismissProgress();
    }

    @Override
    public void requestStart() {
        showProgress();
    }

    @Override
    public void requestSuccess() {
        
    }

    public void showProgress(){
        ViewSwitcher viewSwitcher = (ViewSwitcher) mItemView;
        viewSwitcher.setDisplayedChild(1);
    }
}
