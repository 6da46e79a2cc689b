/*
 * Binds one advertisement banner item by loading the image named in its ad data into the item's
 * ImageView with Glide.
 */
package app.find.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ADLinkData;
import holder.BannerHolder;

public class AdBannerViewHolder extends BannerHolder<ADLinkData> {

    private ImageView imageView;
    private Fragment fragment;

    public AdBannerViewHolder(View itemView, Fragment fragment) {
        super(itemView);
        // Loading through the fragment ties each Glide request to that fragment's lifecycle.
        this.fragment = fragment;
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void bindData(ADLinkData data) {

        // Null data loads nothing and leaves the image view showing what it had before. A pending
        // or failed load shows the default banner.
        if (data != null)

            Glide.with(fragment)
                    .load(data.getImg())
                    .placeholder(R.drawable.banner_default)
                    .error(R.drawable.banner_default)
                    .into(imageView);
    }
}
