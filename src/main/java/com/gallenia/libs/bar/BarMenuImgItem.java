/*
 * Bar menu item that stores an image id given at construction and exposes its view as an
 * ImageView.
 */
package com.gallenia.libs.bar;

import android.widget.ImageView;

public class BarMenuImgItem extends BarMenuItem {
    
    private int mItemImg = 0;

    public BarMenuImgItem(int barMenuItemId,int barMenuItemImg) {
        mItemId = barMenuItemId;
        mItemImg = barMenuItemImg;
    }

    public int getItemImg() {
        return mItemImg;
    }

    @Override
    public ImageView getItemView() {
        // Throws ClassCastException if the inherited item view is not an ImageView.
        return (ImageView) mItemView;
    }
}
