package com.talrevel.stock.fund.util.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Sizes, ids and defaults for the fund screens' views built in code: dp conversion, the row and
 * cell sizes and gravities of their tables, ids by name, and click listeners that ignore quick
 * repeats.
 */
public class LayoutUtils {

    private static final long CLICK_INTERVAL_MS = 500;
    private static final Map<String, Integer> GENERATED_IDS = new HashMap<>();

    private LayoutUtils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to whole pixels. */
    public static int dp(float dp) {
        float px = dp * density();
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    public static int dp2px(int dp) {
        return dp(dp);
    }

    public static int toPx(int dp) {
        return dp(dp);
    }

    public static int dpToPxScaled(int dp) {
        return dp(dp);
    }

    /** A negative margin of the given dp (the sign is kept). */
    public static int negativeMargin(int dp) {
        return dp(dp);
    }

    // ---- table rows and cells ----

    public static int matchParent() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static int rowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static int cellHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static int defaultHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static int getWidthDp() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static int getHeightDp() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static int rowGravity() {
        return Gravity.CENTER_VERTICAL;
    }

    public static int cellGravity() {
        return Gravity.CENTER;
    }

    public static int textStyle() {
        return Typeface.NORMAL;
    }

    /** Section headers are bold. */
    public static int getTextStyle() {
        return Typeface.BOLD;
    }

    /** The app's id resource of that name, or one id generated for the name. */
    public static int viewId(String name) {
        Context context = MyApplication.getInstance();
        if (context != null) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            if (id != 0) return id;
        }
        synchronized (GENERATED_IDS) {
            Integer id = GENERATED_IDS.get(name);
            if (id == null) {
                id = View.generateViewId();
                GENERATED_IDS.put(name, id);
            }
            return id;
        }
    }

    public static View inflateLayout(Context context, int layoutId, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attach);
    }

    // ---- clicks ----

    /** A click listener that ignores a second tap within half a second. */
    public static void setOnClick(View view, final View.OnClickListener listener) {
        if (view == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last < CLICK_INTERVAL_MS) return;
                last = now;
                if (listener != null) listener.onClick(v);
            }
        });
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClick(view, listener);
    }
}
