/*
 * Walks the app's way in by synthetic touches, from the consent dialog through every bottom tab to
 * the sign-in screen, and checks each clickable control on every screen it reaches. The test
 * gathers every fault into one list and asserts only at the end, so a single run names all broken
 * controls at once. check collects the visible clickable views with collect and skips those on
 * another pager page (pagedAway) or inside a zero-size parent (folded). It then reports each
 * remaining control that has zero size, lies off screen with no ancestor that scrolls on that
 * axis, or whose centre, by the hit test in hit, lands outside it.
 */
package com.talrevel.stock.activity.main;

import static com.talrevel.stock.activity.main.MainShellJobsTest.app;
import static com.talrevel.stock.activity.main.MainShellJobsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.AppStart;
import com.talrevel.stock.LoginNewActivity;
import com.talrevel.stock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.ConsentDialog;

/** The way in from the start, by touch, on a phone of 360 x 740 dp with the host's native graphics (real text sizes):
 * on the consent dialog, the five tabs and the sign-in screen, each control has a size, lies on the screen (or in a
 * list or pager that scrolls to it), and a touch at its centre reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @Before
    public void startBackend() throws Exception {
        server.Backend.start();
        AppStart.glideOnMainThread(app());
    }

    @After
    public void stopBackend() throws InterruptedException {
        // The pause comes before stopping so that work left from the last taps runs while the
        // backend still answers.
        run(300);
        server.Backend.stop();
    }

    @Test
    public void eachControlOnTheWayInHasASizeOnTheScreenAndTakesItsTouch() throws Exception {
        // Faults from all screens go into one list, joined by line breaks in the final assert, so
        // one failing control does not hide the rest.
        List<String> faults = new ArrayList<>();
        MainActivity main = MainShellJobsTest.startMain();
        ConsentDialog consent = MainShellJobsTest.consent(main);
        // The consent dialog has its own window, so its decor view is checked rather than the
        // activity's.
        check("consent", consent.getDialog().getWindow().getDecorView(), faults);
        touch(consent.getView().findViewById(R.id.continueBtn));
        run(1000);
        ViewGroup bar = main.findViewById(R.id.bottomLayout);
        ViewPager pager = main.findViewById(R.id.groupLayout);
        // Tab i must select pager page i, so the order of the bar's children has to match the
        // pager's pages.
        for (int i = 0; i < bar.getChildCount(); i++) {
            touch(bar.getChildAt(i));
            run(1500);
            assertEquals("the touch on tab " + i, i, pager.getCurrentItem());
            // Each tab is checked while it is the current page; the other pages lie sideways in
            // the pager, and pagedAway skips their controls.
            check("tab " + i, main.getWindow().getDecorView(), faults);
        }
        touch(MainShellJobsTest.mineHeader(main).findViewById(R.id.userNameLayout));
        // Robolectric records a started activity without running it, so the sign-in screen is
        // built here from the intent it was started with.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class,
                MainShellJobsTest.waitStarted(LoginNewActivity.class)).setup().get();
        run(1000);
        check("sign-in", login.getWindow().getDecorView(), faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** A tap as a finger gives it: down and up at the view's centre, dispatched from its window's root. */
    private static void touch(View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre is in window coordinates: a view at (40, 600) that is 100 x 48 px is tapped
        // at (90, 624).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            // Dispatching from the root runs every parent's intercept and child hit test, as a
            // finger does, where performClick would skip them.
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        run(300);
    }

    /**
     * Adds a fault for each clickable control on the screen under root that has no size, lies off
     * screen with nothing to scroll it in, or does not take a touch at its centre.
     */
    private static void check(String screen, View root, List<String> faults) {
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        for (View v : controls) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // A fault names the screen, class, resource id if any, and window position and size,
            // e.g. "tab 2: TextView #title [0,120 360x48]".
            String name = screen + ": " + v.getClass().getSimpleName()
                    + (v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId()))
                    + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]";
            // A view counts as off along x when its right edge is at or left of 0, or its left
            // edge is at or past the root's width.
            boolean offX = at[0] + v.getWidth() <= 0 || at[0] >= root.getWidth();
            boolean offY = at[1] + v.getHeight() <= 0 || at[1] >= root.getHeight();
            // These skips come before the size test, since a control on a page away or in a
            // zero-size panel would otherwise be reported as 0 px or off screen.
            if (pagedAway(v, root) || folded(v)) continue; // on another page of a pager or a sideways list, or in a folded panel
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (offX && scroller(v, false) == null || offY && scroller(v, true) == null) {
                faults.add(name + " is off the screen");
            } else {
                int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
                // The visible area starts as the whole root and is narrowed to the bounds of the
                // nearest vertical and horizontal scrolling ancestors.
                Rect shown = new Rect(0, 0, root.getWidth(), root.getHeight());
                for (View scroller : new View[] {scroller(v, true), scroller(v, false)}) {
                    if (scroller == null) continue;
                    int[] s = new int[2];
                    scroller.getLocationInWindow(s);
                    shown.intersect(s[0], s[1], s[0] + scroller.getWidth(), s[1] + scroller.getHeight());
                }
                if (!shown.contains(x, y)) continue; // scrolled to before it is touched
                View hit = hit(root, x, y);
                boolean reached = false;
                // The control counts as reached when the hit view is the control itself or lies
                // anywhere inside it.
                for (View h = hit; h != null && !reached; h = h.getParent() instanceof View ? (View) h.getParent() : null) {
                    reached = h == v;
                }
                // A null hit means that no clickable view lies under the centre.
                if (!reached) faults.add(name + " is covered by " + (hit == null ? "nothing that takes a touch" : hit));
            }
        }
    }

    private static void collect(View v, List<View> controls) {
        // A hidden view ends the walk, so the children of an invisible or gone parent are never
        // collected.
        if (v.getVisibility() != View.VISIBLE) return;
        boolean blank = v instanceof TextView && ((TextView) v).length() == 0 && v.getBackground() == null; // code fills it
        if (v.hasOnClickListeners() && !blank) controls.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), controls);
        }
    }

    /** The view that a touch at x, y reaches: the topmost child that holds the point first, as ViewGroup dispatches it. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds are half-open: a view at x 0 and 100 px wide holds x from 0 to 99.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Later children draw on top, so they are tried first, and the first that returns a
            // view wins.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) return h;
            }
        }
        // A view that is neither clickable nor long-clickable returns null, so its parent goes on
        // to the children beneath it.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /**
     * Returns the nearest ancestor that scrolls along the given axis, or null when none does.
     */
    private static View scroller(View v, boolean vertical) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (isScroller((View) p, vertical)) return (View) p;
        }
        return null;
    }

    /**
     * True when any ancestor has zero width or height, as a collapsed panel has.
     */
    private static boolean folded(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).getWidth() == 0 || ((View) p).getHeight() == 0) return true;
        }
        return false;
    }

    /**
     * Climbs from the view itself; true when some level lies wholly left or right of the root and
     * its parent scrolls sideways, as a page or row moved out of view does.
     */
    private static boolean pagedAway(View v, View root) {
        for (View a = v; a.getParent() instanceof View; a = (View) a.getParent()) {
            int[] at = new int[2];
            a.getLocationInWindow(at);
            if ((at[0] + a.getWidth() <= 0 || at[0] >= root.getWidth()) && isScroller((View) a.getParent(), false)) return true;
        }
        return false;
    }

    /**
     * A RecyclerView answers by its layout manager; without one it matches none of the classes
     * below, so it is not taken as a scroller.
     */
    private static boolean isScroller(View v, boolean vertical) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() != null) {
            RecyclerView.LayoutManager m = ((RecyclerView) v).getLayoutManager();
            return vertical ? m.canScrollVertically() : m.canScrollHorizontally();
        }
        if (vertical) return v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView;
        return v instanceof HorizontalScrollView || v instanceof ViewPager;
    }
}
