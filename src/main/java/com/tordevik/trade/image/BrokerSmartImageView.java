package com.tordevik.trade.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** An ImageView that loads a remote image (broker / bank logos) by URL. */
public class BrokerSmartImageView extends AppCompatImageView {

    public BrokerSmartImageView(Context context) {
        super(context);
    }

    public BrokerSmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrokerSmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the image at url; an empty url clears the view. */
    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    /** Loads the image at url, showing placeholderRes (if not 0) while loading and on failure. */
    public void setImageUrl(String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                setImageResource(placeholderRes);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        Context c = getContext();
        if (c instanceof android.app.Activity && ((android.app.Activity) c).isDestroyed()) {
            return;
        }
        if (placeholderRes != 0) {
            Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes).into(this);
        } else {
            Glide.with(this).load(url).into(this);
        }
    }
}
