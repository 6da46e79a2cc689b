package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

public class ThemeAttributes {

    /**
     * Resolve a ColorStateList, preferring the resource referenced by the attribute.
     *
     * @param context  context
     * @param a        TypedArray containing the attribute
     * @param index    attribute index (styleable index)
     * @return resolved ColorStateList, or null
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray a, int index) {
        // The referenced resource id is resolved through AppCompatResources first. The array's own
        // value is used when the attribute is unset, is not a reference (id 0), or that lookup
        // returns null.
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList themed = AppCompatResources.getColorStateList(context, resId);
                if (themed != null) {
                    return themed;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Same as resolveColorStateList but for AppCompat's TintTypedArray.
     */
    public static ColorStateList resolveAppCompatColorStateList(Context context, TintTypedArray a, int index) {
        // Same fallback order as resolveColorStateList, reading from AppCompat's TintTypedArray.
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList themed = AppCompatResources.getColorStateList(context, resId);
                if (themed != null) {
                    return themed;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Resolve a dimension pixel size, handling theme attribute references.
     * When a dimension attribute in XML points to a ?attr/ reference, we resolve
     * it from the theme rather than using the raw value.
     *
     * @param context        context
     * @param a              TypedArray containing the attribute
     * @param index          attribute index
     * @param defaultValue   default pixel value
     * @return resolved dimension pixel size
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray a, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        if (a.getValue(index, value)) {
            // TYPE_ATTRIBUTE marks an unresolved ?attr reference whose data field holds the
            // attribute id. The theme resolves it, and defaultValue applies if the theme does not
            // define that attribute.
            if (value.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray themeValue = context.getTheme()
                        .obtainStyledAttributes(new int[]{value.data});
                int resolved = themeValue.getDimensionPixelSize(0, defaultValue);
                // Recycle the temporary array before returning, because obtainStyledAttributes
                // arrays are pooled.
                themeValue.recycle();
                return resolved;
            }
        }
        return a.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Resolve a drawable, preferring the resource referenced by the attribute.
     *
     * @param context  context
     * @param a        TypedArray containing the attribute
     * @param index    attribute index
     * @return resolved Drawable, or null
     */
    public static Drawable resolveDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                Drawable themed = AppCompatResources.getDrawable(context, resId);
                if (themed != null) {
                    return themed;
                }
            }
        }
        return a.getDrawable(index);
    }

    /**
     * Return the attribute index if the value is set, else the default index.
     *
     * @param a             TypedArray containing the attribute
     * @param index         attribute index
     * @param defaultIndex  default index to use if attr not set
     * @return index if attr has a value, defaultIndex otherwise
     */
    static int indexOrDefault(TypedArray a, int index, int defaultIndex) {
        if (a.hasValue(index)) {
            return index;
        }
        return defaultIndex;
    }

    /**
     * Create a FontResource for the resource referenced by the attribute.
     *
     * @param context  context
     * @param a        TypedArray containing the attribute
     * @param index    attribute index
     * @return FontResource wrapper, or null if not set
     */
    public static FontResource resolveFont(Context context, TypedArray a, int index) {
        // Returns null both for an unset attribute and for a value that is not a resource
        // reference.
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                return new FontResource(context, resId);
            }
        }
        return null;
    }

    /**
     * Check if the current font scale is large (>= 1.3x).
     *
     * @param context context
     * @return true if font scale >= 1.3
     */
    public static boolean isLargeFontScale(Context context) {
        // Both thresholds are inclusive: 1.3 counts as large, and 2.0 counts as large and
        // extra-large.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Check if the current font scale is extra-large (>= 2.0x).
     *
     * @param context context
     * @return true if font scale >= 2.0
     */
    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}
