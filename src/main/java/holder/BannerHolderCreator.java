package holder;

import android.view.View;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

/** Creates the banner page holders (and names the page layout) for a banner view. */
public interface BannerHolderCreator extends CBViewHolderCreator {
    @Override
    BannerHolder<?> createHolder(View itemView);

    @Override
    int getLayoutId();
}
