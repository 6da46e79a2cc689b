/*
 * Shows each BillboardBean as one row: its title and time go into text views, and its image URL is
 * loaded by Glide into the picture view. After a successful load, the Glide listener resizes the
 * image view so its height follows the image's aspect ratio at the view's current content width.
 * The same drawable ID serves as both placeholder and error image, so a failed load leaves the
 * default banner in place.
 */
package app.find.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.BillboardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * BillboardBean 列表适配器
 */
public class BillboardAdapter extends BaseQuickAdapter<BillboardBean, BaseViewHolder> {

    public BillboardAdapter() {
        // Every row is inflated from this one layout, which must hold the title, time and picture
        // view IDs used in convert.
        super(R.layout.item_roomtab_billboard);
    }

    public static void loadBannerImage(Context context, String url, int errorID, ImageView bannerView) {
        Glide
                .with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide carry on with its own failure handling, which
                        // shows the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (bannerView == null) {
                            return false;
                        }
                        // FIT_XY stretches the drawable to fill the box exactly, so the height
                        // computed below shows the whole image without cropping or letterboxing.
                        if (bannerView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams vp = bannerView.getLayoutParams();
                        int desW = bannerView.getWidth() - bannerView.getPaddingLeft() - bannerView.getPaddingRight();
                        // Example: a view 1080 wide with no padding and a 750x300 image give scale
                        // 1.44 and desH round(432.0) = 432 pixels.
                        float scale = (float)desW / resource.getIntrinsicWidth();
                        int desH = Math.round(resource.getIntrinsicHeight() * scale) + bannerView.getPaddingTop()
                                + bannerView.getPaddingBottom();
                        vp.height = desH;
                        bannerView.setLayoutParams(vp);
                        // False still lets Glide set the drawable into the view; the listener only
                        // adjusts the layout first.
                        return false;
                    }
                }).placeholder(errorID)
                .error(errorID)
                .into(bannerView);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillboardBean item) {
        helper.setText(R.id.tv_tab_billboard_title, item.title);
        helper.setText(R.id.tv_tab_billboard_time, item.time);
        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_tab_billboard_pic);
        loadBannerImage(mContext, item.imgUrl, R.drawable.banner_default, iv_icon);
    }
}
