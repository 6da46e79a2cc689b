package com.talrevel.stock.quotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test support of the quotes part: the texts a screen shows, and waiting for the main looper and io threads. */
public final class QuoteScreens {

    private QuoteScreens() {
    }

    /** Opens a screen as SystemBasicActivity.moveNextActivity does (the request under "initRequest", or no extras). */
    public static <T extends Activity> T open(Class<T> screen, ActivityRequestContext request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (request != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", request);
            intent.putExtras(bundle);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper (and lets the io threads work) until the condition holds or the time is up. */
    public static boolean waitFor(long millis, BooleanSupplier done) {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            // real time for the io threads (Thread.sleep is on the simulated clock here)
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /** The texts of the visible TextViews, laid out on a 1080 x 6000 screen. */
    public static List<String> of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    public static List<String> of(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
