/*
 * Remembers an ImageView's src and srcCompat resource ids and loads the chosen drawable into it.
 * Both loadFromAttributes and setSrcResId store ids and then call applyImageDrawable.
 */
package app.skin;


import com.talrevel.stock.R;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class ImageViewHelper extends SkinHelper {

    private final ImageView imageView;
    /**
     * src 资源 id
     */
    private int srcResId = 0;
    private int srcCompatResId = 0;

    public ImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * srcCompat wins over src: src is consulted only when the sanitized srcCompat id is 0. A null
     * drawable leaves the current image unchanged.
     */
    public void applyImageDrawable() {
        srcCompatResId = sanitizeResId(srcCompatResId);
        if (srcCompatResId != 0) {
            Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), srcCompatResId);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        } else {
            srcResId = sanitizeResId(srcResId);
            if (srcResId == 0) {
                return;
            }
            Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), srcResId);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Load resource ids from layout attributes.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = null;
        try {
            a = imageView.getContext().obtainStyledAttributes(attrs,
                    R.styleable.SkinCompatImageView, defStyleAttr, 0);
            // Both ids are overwritten unconditionally, and getResourceId yields 0 for a missing
            // attribute. So a layout with only android:src ends up in the src branch.
            srcResId = a.getResourceId(R.styleable.SkinCompatImageView_android_src, 0);
            //获取R.styleable.SkinCompatImageView下的srcCompat id
            srcCompatResId = a.getResourceId(R.styleable.SkinCompatImageView_srcCompat, 0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        applyImageDrawable();
    }

    public void setSrcResId(int resId) {
        srcResId = resId;
        // srcCompat is cleared so that the newly given src id is not shadowed by an id loaded from
        // the layout.
        srcCompatResId = 0;
        applyImageDrawable();
    }

}
