/*
 * Shows one banner page: initView finds the page's ImageView, and updateUI takes the bound item as
 * an ADLinkData and loads its image with Glide. The request is tied to the owning fragment, and
 * the drawable shown while loading or on failure depends on a per-device check.
 */
package com.talrevel.stock.activity.main.fragment.find.top;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.util.DeviceUtils;

public class FindBannerViewHolder extends Holder {

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
    }

    /**
     * The fragment serves two purposes: it supplies the context for the placeholder check and it
     * scopes the Glide request to its lifecycle.
     */
    public FindBannerViewHolder(View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
    }

    private Fragment fragment;
    private ImageView imageView;

    @Override
    public void updateUI(Object object) {
        // The item must be an ADLinkData or null; any other type throws ClassCastException at this
        // cast.
        loadBannerImage((ADLinkData) object);
    }

    public void loadBannerImage(ADLinkData adLinkData){
        // A null item loads nothing and leaves whatever image the page already showed.
        if(null !=adLinkData) {
            // The fallback is banner_default when useBannerPlaceholder is true and default_logo
            // otherwise. The same drawable serves as placeholder and error image.
            int defaultImg = R.drawable.default_logo;
            String link = "";
            // Both branches load the same getImg() link, so the device check changes only the
            // fallback drawable and never the image address.
            if (DeviceUtils.useBannerPlaceholder(fragment.getContext())) {
                defaultImg = R.drawable.banner_default;
                link = adLinkData.getImg();
            } else {
                link = adLinkData.getImg();
            }
            // Because into(imageView) replaces any earlier request on the same view, a page that
            // is reused for another item never shows the older image after the newer one.
            Glide.with(fragment).
                    load(link).
                    placeholder(defaultImg).
                    error(defaultImg).
                    into(imageView);
        }
    }
}
