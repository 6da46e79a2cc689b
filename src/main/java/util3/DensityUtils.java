/*
 * Converts dp and sp values to whole pixels, and pixels back to sp, with the display metrics of
 * the given context or the system's when the context is null; it also reads screen and status bar
 * sizes, lays out tab strips and styles a market tag button. The many alias methods only forward
 * to a few core ones (dp, dp2px with a context, sp, sp2px, pxToSp), so a change to rounding or
 * metrics in those changes every alias. Each int overload casts to float and delegates to its
 * float twin.
 */
package util3;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.hz.hkus.widget.supert.SuperButton;

/**
 * dp/sp/px conversions with the display metrics (the system's where no context is given), screen
 * sizes, and tab layouts sized to their tabs.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * A null context gives Resources.getSystem() metrics, so context-free callers get the system
     * display values rather than those of a particular context.
     */
    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Rounds half away from zero so negative values mirror positive ones: 2.5 gives 3 and -2.5
     * gives -3, where a plain int cast would truncate 2.7 to 2.
     */
    private static int round(float px) {
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    // ---- dp -> px ----

    /** dp to whole pixels, e.g. 10 at density 3 gives 30. */
    public static int dp(float dp) {
        // Always uses the system metrics; for example 1.5 dp at density 2 gives 3.
        return round(dp * metrics(null).density);
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    /**
     * Left unrounded for sub-pixel drawing: 1.5 dp at density 2.75 gives 4.125.
     */
    public static float dpFloat(float dp) {
        return dp * metrics(null).density;
    }

    public static float dpFloat(int dp) {
        return dpFloat((float) dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(Context context, float dp) {
        // The same rounding as dp(float), but with the context's metrics when one is given.
        return round(dp * metrics(context).density);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dip2px(float dp) {
        return dp(dp);
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int toPx(float dp) {
        return dp(dp);
    }

    public static int toPx(int dp) {
        return toPx((float) dp);
    }

    // ---- sp <-> px ----

    /** sp to whole pixels (scaled with the font size setting). */
    public static int sp(float sp) {
        // applyDimension multiplies by scaledDensity, which includes the user's font scale: 14 sp
        // at density 3 with font scale 1.15 is 14 × 3.45 = 48.3, rounded to 48.
        return round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(null)));
    }

    public static int sp(int sp) {
        return sp((float) sp);
    }

    public static int sp2px(Context context, float sp) {
        return round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int spToPx(Context context, int sp) {
        return spToPx(context, (float) sp);
    }

    /** Pixels to sp, e.g. for TextView.setTextSize. */
    public static float pxToSp(Context context, float px) {
        // The inverse of sp2px without rounding: 42 px at scaledDensity 3 gives 14f.
        return px / metrics(context).scaledDensity;
    }

    public static float pxToSp(Context context, int px) {
        return pxToSp(context, (float) px);
    }

    public static float scaleTextSize(Context context, float px) {
        return pxToSp(context, px);
    }

    public static float scaleTextSize(Context context, int px) {
        return scaleTextSize(context, (float) px);
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The context must not be null here, unlike in the other methods. The platform's
     * status_bar_height dimension is looked up by name; when it is not found the id is 0 and 24 dp
     * is used instead.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(context, 24);
    }

    // ---- tab layouts ----

    /**
     * Spreads tabCount tabs over the tab layout's width with each tab's content (and so its
     * indicator) widthDp wide, centred in its share.
     */
    public static void adjustTabLayout(final TabLayout tabLayout, final int tabCount, final int widthDp) {
        // tabCount also divides the width below, so a zero count would throw; both cases return
        // without posting anything.
        if (tabLayout == null || tabCount <= 0) return;
        // Posted so the work runs from the view's message queue, after the layout has had a chance
        // to get its width; if the width is still 0, the screen width stands in.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The strip holding the tab views is expected as the layout's first child;
                // anything else leaves the tabs untouched.
                if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) return;
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                int total = tabLayout.getWidth() > 0 ? tabLayout.getWidth() : getScreenWidth(tabLayout.getContext());
                int content = dp2px(tabLayout.getContext(), widthDp);
                // For example a 1080 px layout, 4 tabs and 60 dp at density 3: content is 180,
                // each share is 270, so the margin is (270 − 180) / 2 = 45 on each side. When the
                // content is wider than its share the margin clamps to 0 and the tabs overflow
                // instead of getting negative margins.
                int margin = Math.max((total / tabCount - content) / 2, 0);
                // Every child of the strip is resized, even if their number differs from tabCount,
                // which only sets the margins.
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    // Padding is cleared so the tab's width is exactly the content width, which
                    // the indicator follows.
                    tab.setPadding(0, 0, 0, 0);
                    // New params carry no weight, so the tabs stop sharing leftover width and keep
                    // the fixed content width.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(content, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                    tab.setLayoutParams(lp);
                }
                tabLayout.invalidate();
            }
        });
    }

    public static void adjustTabs(TabLayout tabLayout, int tabCount, int widthDp) {
        adjustTabLayout(tabLayout, tabCount, widthDp);
    }

    public static void initTabLayout(TabLayout tabLayout, int tabCount, int widthDp) {
        adjustTabLayout(tabLayout, tabCount, widthDp);
    }

    // ---- market tag ----

    /** The market tag of a HK (5, 6, 17, 18, 21) or US (7, 8) stock; hidden for other markets. */
    public static void setMarketIcon(String market, SuperButton button) {
        // The market is compared by string equality, so a null or unknown market hides the tag.
        if (button == null) return;
        if ("5".equals(market) || "6".equals(market) || "17".equals(market) || "18".equals(market) || "21".equals(market)) {
            button.setVisibility(View.VISIBLE);
            button.setText("HK");
            button.setSolidColor(0xFF4C8BFF).applyShape();
        } else if ("7".equals(market) || "8".equals(market)) {
            button.setVisibility(View.VISIBLE);
            button.setText("US");
            button.setSolidColor(0xFFFF8D4F).applyShape();
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
