package com.talrevel.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The start command (host glue, not a test): under Robolectric it creates the Application that the
 * manifest names, launches the manifest's launcher activity (and after it -Dstart.activity with
 * -Dstart.extras=key=value,... and -Dstart.request=name=value,..., the request context that the app's
 * navigation passes as "initRequest", of the type -Dstart.requestType or the screen's initRequest field names), lets handlers, posted work and background threads run for
 * -Dstart.seconds, follows each activity that is started, and prints the screen it ends on
 * (activity, visible texts, view tree) and writes a PNG of it to -Dstart.out (target/start).
 * The backend stand-in (stubs/server) answers the app's requests while it runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        server.Backend.start();
        try {
            open();
        } finally {
            server.Backend.stop();
        }
    }

    private void open() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // As on a device, unbinding does not call onServiceDisconnected; the chat SDK's service runs in its own
        // process (":core"), which the host cannot bind, so its bind is refused as where that service is unavailable.
        Shadows.shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        Shadows.shadowOf(app).declareComponentUnbindable(new android.content.ComponentName(app, "com.netease.nimlib.service.NimService"));
        glideOnMainThread(app);
        String name = System.getProperty("start.activity", "");
        long seconds = Long.getLong("start.seconds", 8);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        Intent intent = launcher.setClassName(app, found.get(0).activityInfo.name);
        if (!name.isEmpty()) {
            // As on a device, the app's own start (Splash, which sets up the display and the session, then
            // MainActivity) runs before a screen that the user reaches from it.
            Activity start = open(intent);
            for (int hops = 0; hops < 2; hops++) {
                run(seconds / 2);
                Intent next = Shadows.shadowOf(start).getNextStartedActivity();
                if (next == null || next.getComponent() == null) break;
                start = open(next);
            }
            intent = new Intent().setClassName(app, name);
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
            String request = System.getProperty("start.request");
            if (request != null) intent.putExtra("initRequest", requestContext(request, requestType(Class.forName(name))));
        }
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        Activity activity = open(intent);
        int shot = 0;
        for (int hops = 0; hops < 5; hops++) {
            run(seconds);
            print(activity, new File(out, (shot++) + "-" + activity.getClass().getSimpleName() + ".png"));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("started: " + next.getComponent().getClassName());
            activity = open(next);
        }
    }

    /** The host's native graphics serve the main thread only: Glide's loading and decoding run there too, posted
     * to the main looper, instead of on Glide's own threads. What a decode throws is logged, as Glide's threads do. */
    public static void glideOnMainThread(android.app.Application app) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        ExecutorService onMain = new AbstractExecutorService() {
            public void execute(Runnable task) {
                main.post(() -> {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        System.out.println("glide: " + e);
                    }
                });
            }
            public void shutdown() {
            }
            public List<Runnable> shutdownNow() {
                return List.of();
            }
            public boolean isShutdown() {
                return false;
            }
            public boolean isTerminated() {
                return false;
            }
            public boolean awaitTermination(long timeout, TimeUnit unit) {
                return false;
            }
        };
        Constructor<GlideExecutor> glideExecutor = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        glideExecutor.setAccessible(true);
        Glide.init(app, new GlideBuilder().setSourceExecutor(glideExecutor.newInstance(onMain))
                .setDiskCacheExecutor(glideExecutor.newInstance(onMain)).setAnimationExecutor(glideExecutor.newInstance(onMain)));
    }

    /** The request context type a screen reads as "initRequest": -Dstart.requestType, else its initRequest field's type. */
    static String requestType(Class<?> screen) {
        for (Class<?> c = screen; c != null; c = c.getSuperclass())
            for (java.lang.reflect.Field f : c.getDeclaredFields())
                if (f.getName().equals("initRequest")) return System.getProperty("start.requestType", f.getType().getName());
        return System.getProperty("start.requestType", "com.talrevel.stock.activity.basic.ActivityRequestContext");
    }

    static java.io.Serializable requestContext(String pairs) throws Exception {
        return requestContext(pairs, "com.talrevel.stock.activity.basic.ActivityRequestContext");
    }

    /** The request context that the app's navigation hands a screen, from name=value pairs set through its setters. */
    static java.io.Serializable requestContext(String pairs, String typeName) throws Exception {
        Class<?> type = Class.forName(typeName);
        Object context = type.getConstructor().newInstance();
        for (String pair : pairs.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String setter = "set" + Character.toUpperCase(pair.charAt(0)) + pair.substring(1, eq), value = pair.substring(eq + 1);
            for (java.lang.reflect.Method m : type.getMethods()) {
                if (!m.getName().equals(setter) || m.getParameterCount() != 1) continue;
                Class<?> p = m.getParameterTypes()[0];
                m.invoke(context, p == int.class ? (Object) Integer.valueOf(value) : p == long.class ? (Object) Long.valueOf(value)
                        : p == boolean.class ? (Object) Boolean.valueOf(value) : p == double.class ? (Object) Double.valueOf(value) : value);
                break;
            }
        }
        return (java.io.Serializable) context;
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /** Runs the main looper along real time, so background threads' replies are delivered too. */
    private static void run(long seconds) throws InterruptedException {
        for (long t = 0; t < seconds * 1000; t += 50) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void print(Activity activity, File png) throws Exception {
        System.out.println("==== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder(), tree = new StringBuilder();
        walk(root, 0, texts, tree);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                tree.append("dialog ").append(dialog.getClass().getName()).append('\n');
                walk(dialog.getWindow().getDecorView(), 1, texts, tree);
            }
        }
        System.out.println("visible texts:\n" + texts + "view tree:\n" + tree);
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    private static void walk(View view, int depth, StringBuilder texts, StringBuilder tree) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        boolean shown = view.isShown();
        tree.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(id)
                .append(shown ? "" : " (hidden)").append(text.isEmpty() ? "" : " \"" + text + "\"").append('\n');
        if (shown && !text.trim().isEmpty()) texts.append("  ").append(text).append('\n');
        if (view instanceof ViewGroup && shown) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), depth + 1, texts, tree);
        }
    }
}
