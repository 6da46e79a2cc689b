/*
 * Wraps a context in the overlay theme named by materialThemeOverlay, taken from a view's
 * attributes or default style, and then reapplies the view's own theme attribute on top.
 * getOverlayThemeResId picks the overlay and getThemeResId picks the explicit theme; each
 * TypedArray is recycled as soon as it has been read.
 */
package ui.theme;


import com.talrevel.stock.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;


import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeContextWrapper {
    private static final int[] themeAttrs = new int[]{16842752, R.attr.theme};
    private static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeOverlay = getOverlayThemeResId(context, attrs, defStyleAttr, defStyleRes);
        boolean wrappedContext;
        // No new wrapper is made when there is no overlay, or when the context is already an
        // appcompat ContextThemeWrapper with that same theme, so repeated calls do not stack
        // wrappers.
        if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay) {
            wrappedContext = true;
        } else {
            wrappedContext = false;
        }
        if (themeOverlay == 0) {
            wrappedContext = true;
        }
        if (wrappedContext) {
            return context;
        } else {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeOverlay);
            int themeResId = getThemeResId(context, attrs);
            if (themeResId != 0) {
                // Passing force as true lets the view's explicit theme override values the overlay
                // set.
                themedContext.getTheme().applyStyle(themeResId, true);
            }
            return themedContext;
        }
    }

    private static int getThemeResId(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidTheme = array.getResourceId(0, 0);
        int appCompatTheme = array.getResourceId(1, 0);
        array.recycle();
        // The first attribute wins when it is set; otherwise R.attr.theme is used, and 0 when
        // neither is set.
        return androidTheme == 0 ? appCompatTheme : androidTheme;
    }

    private static int getOverlayThemeResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeResId = array.getResourceId(0, 0);
        array.recycle();
        return themeResId;
    }
}
