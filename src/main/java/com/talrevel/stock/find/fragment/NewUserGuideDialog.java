/*
 * Shows a centered popup with one image and a close button. The constructor with ad data and a
 * bitmap shows that bitmap at once if it is still usable, or else loads the ad image URL with
 * Glide. Tapping the image follows the ad link, and closing recycles the bitmap, so the dialog
 * owns the bitmap it was given.
 */
package com.talrevel.stock.find.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;

public class NewUserGuideDialog extends CenterPopupView {

    private Bitmap cachedBitmap;

    private ADLinkData adData;

    /**
     * Leaves adData and cachedBitmap null, so the image stays empty and taps on it do nothing.
     */
    public NewUserGuideDialog(Context context) {
        super(context);
    }

    public NewUserGuideDialog(Context context, ADLinkData adData, Bitmap cachedBitmap) {
        this(context);
        this.adData = adData;
        this.cachedBitmap = cachedBitmap;
    }

    @Override
    protected int getImplLayoutId() {
        return com.talrevel.stock.R.layout.dialog_new_user_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivImage = findViewById(R.id.image);

        // The isRecycled check matters because dismiss recycles the bitmap: a later dialog given
        // the same bitmap skips it and falls back to Glide.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            ivImage.setImageBitmap(cachedBitmap);
        } else if (adData != null) {
            Glide.with(getContext())
                    .load(adData.getImg())
                    .into(ivImage);
        }

        ivImage.setOnClickListener(vv -> {
            if (adData != null) {
                // Navigation runs against AppNavigator.activity, not this popup's context.
                AdLinkManager.navigateByAdLink(adData, AppNavigator.activity);
            }
        });

        View btnClose = findViewById(com.talrevel.stock.R.id.close_btn);
        btnClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The bitmap is recycled after the popup is dismissed, so the caller must not draw it
        // again afterwards.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
    }
}
