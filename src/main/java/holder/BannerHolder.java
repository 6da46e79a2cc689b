package holder;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;

/** A banner page holder: finds its views in {@code initView} and shows one item in {@link #bindData}. */
public abstract class BannerHolder<T> extends Holder<T> {

    public BannerHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);

    @Override
    public void updateUI(T data) {
        bindData(data);
    }
}
