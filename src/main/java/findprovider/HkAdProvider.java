/*
 * Binds the banner-ad rows of a multi-type list and handles taps on them; each row's content is an
 * ADLinkData. The adapter uses viewType and layout to inflate find_hk_ad_item. convert then sizes
 * the image to the screen width and loads the ad's display content into it with Glide. A tap
 * navigates through AdLinkManager, and when the ad's type parses to 0 or 1 it also passes the ad
 * URL to SonicManager.shouldInterceptUrl. The constructor's activity is both Glide's context and
 * the navigation host.
 */
package findprovider;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FindMultipleWrapperEntity;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.vassonicwrapper.SonicManager;

public class HkAdProvider extends BaseItemProvider<FindMultipleWrapperEntity, BaseViewHolder> {
    private SystemBasicActivity activity;

    public HkAdProvider(SystemBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.find_hk_ad_item;
    }

    @Override
    public void convert(BaseViewHolder helper, FindMultipleWrapperEntity data, int position) {
        ImageView img = helper.getView(R.id.hk_ad_img);
        adjustImageHeight(img);

        ADLinkData adLinkData = (ADLinkData) data.getContent();
        Glide
                .with(activity)
                .load(adLinkData.getDisplayContent())
                .into(img);
    }

    /**
     * 调整图片的高度
     */
    private void adjustImageHeight(ImageView img) {
        // The cast assumes the ImageView's parent is a RelativeLayout; params from any other
        // parent type would throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        params.width = DeviceInfo.screenWidth;
        // The height is 24% of the width: on a 1080-pixel-wide screen this gives (int) 259.2,
        // which is 259 pixels.
        int height = (int) (0.24f * params.width);
        params.height = height;
        img.setLayoutParams(params);
    }

    @Override
    public void onClick(BaseViewHolder helper, FindMultipleWrapperEntity data, int position) {
        super.onClick(helper, data, position);
        ADLinkData adLinkData = (ADLinkData) data.getContent();
        AdLinkManager.navigateByAdLink(adLinkData, activity);
        try {
            // Navigation has already run by this point. A type that fails to parse lands in the
            // catch, which skips only the URL hand-off.
            int type = Integer.parseInt(adLinkData.getType());
            switch (type) {
                case 0:
                case 1:
                    SonicManager.shouldInterceptUrl(adLinkData.getUrl());
                    break;
            }
        } catch (Exception e) {

        }
    }
}
