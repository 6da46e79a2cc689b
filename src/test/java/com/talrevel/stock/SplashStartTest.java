/*
 * Checks the real start path. The launcher activity is resolved from the manifest and started with
 * a launcher intent. The main looper is then pumped until that activity starts another. Finally
 * the test checks that start-up filled DeviceInfo, handed on to MainActivity and closed Splash.
 * The backend runs for the test's whole length, so the start-up's calls have something to reach.
 */
package com.talrevel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.manager.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** The app starts from its launcher as the start command starts it: Splash runs its start-up and hands on. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * A fresh backend for each test, stopped again after it.
     */
    @Before
    public void startBackend() throws Exception {
        server.Backend.start();
    }

    @After
    public void stopBackend() {
        server.Backend.stop();
    }

    @Test
    public void launcherSplashInitialisesAndOpensMainActivity() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The test application must be the app's own MyApplication, so its start-up code runs as
        // on a device.
        assertTrue(app instanceof MyApplication);
        // A MAIN/LAUNCHER intent limited to this package, as a launcher sends it. Its first match
        // must be Splash.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(Splash.class.getName(), found.activityInfo.name);

        Splash splash = Robolectric.buildActivity(Splash.class, launcher.setClassName(app, found.activityInfo.name)).setup().get();
        Intent next = null;
        // Polls up to 100 rounds. Each round sleeps 50 ms of real time for background threads,
        // then advances the paused main looper by 100 ms for delayed posts, so it gives up after
        // about 5 s of real time and 10 s of looper time.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }

        assertNotNull(DeviceInfo.displayMetrics);
        // The test build is expected to run in debug mode.
        assertTrue(DeviceInfo.isDebugMode);
        assertNotNull("Splash did not hand on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
