package app.theme;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** A font resource referenced from a theme attribute; the typeface is loaded on first use. */
public class FontResource {

    private final Context context;
    private final int resId;
    private Typeface typeface;
    private boolean loaded;

    public FontResource(Context context, int resId) {
        this.context = context.getApplicationContext();
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /** The typeface, or null when the resource cannot be loaded as a font. */
    public Typeface getTypeface() {
        if (!loaded) {
            loaded = true;
            try {
                typeface = ResourcesCompat.getFont(context, resId);
            } catch (Exception e) {
                typeface = null;
            }
        }
        return typeface;
    }
}
