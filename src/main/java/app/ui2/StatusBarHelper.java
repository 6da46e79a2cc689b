package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talrevel.stock.MyApplication;

/**
 * Status bar helpers: its colour, dark or light icons (by skin mode: day has a light bar with
 * dark icons, night a dark bar with light icons), drawing the layout behind it, and the
 * status bar height as padding or height of title views.
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    private static boolean night() {
        return MyApplication.SKIN_MODE == MyApplication.SKIN_MODE_NIGHT;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) return res.getDimensionPixelSize(id);
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics());
    }

    // ---- icons ----

    /** Dark icons (for a light status bar) when dark is true, light icons otherwise. */
    private static void setDarkIcons(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightMode(Activity activity) {
        setDarkIcons(activity, true);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarDarkText(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarTextColor(Activity activity) {
        setLightMode(activity);
    }

    public static void setupLightMode(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    public static void setDarkStatusBar(Activity activity) {
        setDarkIcons(activity, false);
    }

    public static void applyLightMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setDayStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setNightStatusBar(Activity activity) {
        setDarkStatusBar(activity);
    }

    public static void applyDayMode(Activity activity) {
        setLightMode(activity);
    }

    public static void applyDayStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void applyNightMode(Activity activity) {
        setDarkStatusBar(activity);
    }

    public static void applyNightStatusBar(Activity activity) {
        setDarkStatusBar(activity);
    }

    /** Icons for the current skin: dark on the day skin, light on the night skin. */
    public static void applyStatusBarStyle(Activity activity) {
        setDarkIcons(activity, !night());
    }

    public static void applyStatusBarTheme(Activity activity) {
        applyStatusBarStyle(activity);
    }

    public static void applyStatusBarMode(Activity activity) {
        applyStatusBarStyle(activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        applyStatusBarStyle(activity);
    }

    public static void setStatusBarMode(Activity activity) {
        applyStatusBarStyle(activity);
    }

    public static void applyDefaultStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void applySkinStatusBar(Activity activity) {
        applyStatusBarStyle(activity);
    }

    // ---- colour ----

    /** Sets the bar colour; a light colour gets dark icons. */
    public static void setColor(Activity activity, int color) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (Color.alpha(color) > 0) setDarkIcons(activity, luminance > 0.6);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    public static void tintSystemBar(Activity activity, int color) {
        setColor(activity, color);
    }

    /** The bar in the skin's colour (white by day, dark at night) with matching icons. */
    public static void initStatusBar(Activity activity) {
        setColor(activity, night() ? Color.parseColor("#1F222D") : Color.WHITE);
    }

    public static void setup(Activity activity) {
        initStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void setStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyDefaultStyle(Activity activity) {
        initStatusBar(activity);
    }

    // ---- drawing behind the bar ----

    /** The layout reaches under a transparent status bar; icons follow the skin. */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        applyStatusBarStyle(activity);
    }

    public static void makeTranslucent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** Full screen hides the status bar; otherwise it shows again. */
    public static void setFullScreen(Window window, boolean fullScreen) {
        if (window == null) return;
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** A popup that may (coverStatusBar) reach over the status bar. */
    public static void applyStatusBar(boolean coverStatusBar, PopupWindow popupWindow) {
        if (popupWindow == null) return;
        popupWindow.setClippingEnabled(!coverStatusBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) popupWindow.setIsLaidOutInScreen(coverStatusBar);
    }

    // ---- views under the bar ----

    /** Puts the status bar height on top of the view's padding (and of a fixed height). */
    public static void setStatusBarPadding(View view, Context context) {
        if (view == null) return;
        int h = getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += h;
            view.setLayoutParams(lp);
        }
    }

    public static void addStatusBarPadding(View view, Context context) {
        setStatusBarPadding(view, context);
    }

    public static void adjustTitleBar(View view, Context context) {
        setStatusBarPadding(view, context);
    }

    public static void adjustTitleLayout(View view, Context context) {
        setStatusBarPadding(view, context);
    }

    public static void adjustTopPadding(View view, Context context) {
        setStatusBarPadding(view, context);
    }

    public static void setTopPadding(View view, Context context) {
        setStatusBarPadding(view, context);
    }

    public static void fitStatusBar(View view, Context context) {
        setStatusBarPadding(view, context);
    }

    public static void fitStatusBarHeight(View view, Context context) {
        setStatusBarPadding(view, context);
    }

    /** Top padding of the status bar height; the view is then heightDp plus that tall. */
    public static void applyTopPadding(View view, Context context, int heightDp) {
        if (view == null) return;
        int h = getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(), h, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = h + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, view.getResources().getDisplayMetrics());
            view.setLayoutParams(lp);
        }
    }

    /** A spacer view as tall as the status bar. */
    public static void applyStatusBarHeight(View view, Context context) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        lp.height = getStatusBarHeight(context);
        view.setLayoutParams(lp);
    }

    public static void adjustStatusBarInsert(View view, Context context) {
        applyStatusBarHeight(view, context);
    }

    public static void initStatusBarInsert(View view, Context context) {
        applyStatusBarHeight(view, context);
    }

    public static void setStatusBarInsert(View view, Context context) {
        applyStatusBarHeight(view, context);
    }

    public static void applyTopSpace(View view, Context context) {
        applyStatusBarHeight(view, context);
    }

    /** The title view gets the status bar height plus extraPx as its top padding. */
    public static void setTitleBarPadding(Activity activity, int extraPx, View titleView) {
        if (titleView == null) return;
        titleView.setPadding(titleView.getPaddingLeft(), getStatusBarHeight(activity) + extraPx,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    // ---- names used by the search / pick screens ----

    /** A white bar with dark icons (search pages). */
    public static void configure(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    /** The bar follows the skin (icons dark by day, light at night). */
    public static void register(Activity activity) {
        applyStatusBarStyle(activity);
    }

    /** Entering search: white bar, dark icons. */
    public static void enterSearch(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    /** Leaving search: back to the page's transparent bar with skin icons. */
    public static void exitSearch(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** The layout draws under a transparent bar. */
    public static void fullScreen(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** Light icons over a dark page header. */
    public static void setstatusBarForHead(Activity activity) {
        setDarkStatusBar(activity);
    }

    public static void setStatusBarTranslucent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void enableImmersiveStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** Makes the spacer view as tall as the status bar. */
    public static void fitStatusBarInsert(View view, Context context) {
        applyStatusBarHeight(view, context);
    }
}
