package com.talrevel.stock.ui.component.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.bramevan.library.widget.banner.ConvenientBanner;

/**
 * The app's banner: a looping page banner whose pages are made by a ViewHolderCreator
 * (createView, then updateUI with each page's data), with auto turning.
 */
public class GPNConvenientBanner<T> extends ConvenientBanner<T> {

    /** Makes and fills the view of one page. */
    public interface ViewHolderCreator<T> extends Holder<T> {
        void updateUI(Context context, int position, T data);

        @Override
        default void updateView(Context context, int position, T data) {
            updateUI(context, position, data);
        }
    }

    public GPNConvenientBanner(Context context) {
        super(context);
    }

    public GPNConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
