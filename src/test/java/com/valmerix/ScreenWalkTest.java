/*
 * Walks the app's first screens by touch and checks every control on each screen, using a fresh
 * backend for each test. The walk launches without a session and reaches the slides, login,
 * forgotten-password, OTP and sign-up screens. It then saves a signed-in user and launches again
 * to reach home, the home tabs, the drawer with its help dialog and saved list, and the plans and
 * payment screens. Each screen is checked by check, which walks the view tree; touched does its
 * own hit test to find which view a touch at a control's middle lands on.
 */
package com.valmerix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.activity.ForgotPasswordActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.LoginOtpActivity;
import com.valmerix.activity.NewSignUpActivity;
import com.valmerix.activity.NotificationActivity;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.SavedListActivity;
import com.valmerix.activity.SearchActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first screens on a phone of 360 by 740 dp, reached by touch from the start: each control that
 * the code listens to shows with a size, on the screen or in something that scrolls, and a touch on
 * its middle reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Also points RestClient at the new server, so this has to run before the launch, whose
        // first calls go to that server.
        backend = AppSession.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theFirstScreensAreUsableByTouchOnAPhone() throws Exception {
        // No session has been saved yet, so settle ends on the first screen a new user sees.
        Activity slider = Launcher.settle(Launcher.launch().get());
        assertControlsUsable(slider);
        // Each open pops the next intent that its from activity started, so every screen below is
        // reached from the activity that owns the control.
        Activity login = open(slider, slider.findViewById(R.id.tvAlready), LoginActivity.class);
        open(login, login.findViewById(R.id.tvForgotPassword), ForgotPasswordActivity.class);
        open(login, login.findViewById(R.id.tvLoginWithOTP), LoginOtpActivity.class);
        // The slider activity is still live, so its next started intent is the one this sign-up
        // touch fires.
        open(slider, slider.findViewById(R.id.tvSignUp), NewSignUpActivity.class);

        // Signing up with two courses saves a session that has courses, so the second launch lands
        // on home instead of the slides.
        AppSession.signIn("Nila Bose", "nila.bose@example.net", "101", "102");
        Activity home = Launcher.settle(Launcher.launch().get());
        assertControlsUsable(home);
        open(home, home.findViewById(R.id.ivSearch), SearchActivity.class);
        open(home, home.findViewById(R.id.rlNotification), NotificationActivity.class);
        // Only tabs 1 and 2 are walked here: tab 0 is already checked, and tab 3 opens another
        // screen, which is handled at the end.
        TabLayout tabs = home.findViewById(R.id.home_screen_layout).findViewById(R.id.tabs);
        for (int i = 1; i < 3; i++) {
            Launcher.touch(tabs.getTabAt(i).view);
            // Gives the new tab's server answers time to arrive before its controls are checked.
            AppSession.idle(1000);
            assertControlsUsable(home);
        }
        // The drawer is opened first so that its items are in sight and check does not skip them
        // as lying in a shut drawer.
        openDrawer(home);
        Launcher.touch(home.findViewById(R.id.tvMore));
        Launcher.touch(home.findViewById(R.id.tvNeedHelp));
        // The help dialog has its own window, so it is checked with its own decor view as the
        // root.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help != null && help.isShowing());
        View helpRoot = help.getWindow().getDecorView();
        check(helpRoot, helpRoot, Launcher.dump(helpRoot));
        help.dismiss();
        openDrawer(home);
        open(home, home.findViewById(R.id.tvSavedList), SavedListActivity.class);
        // Touching this tab starts an activity, so opened checks it without a control of its own.
        Launcher.touch(tabs.getTabAt(3).view);
        Activity plans = opened(home, SubscriptionPaymentActivity.class);
        open(plans, plans.findViewById(R.id.tvProceed), PaymentOptionActivity.class);
    }

    /** Opens the side drawer by its button, as a user does. */
    private static void openDrawer(Activity home) throws Exception {
        // computeScroll advances the drawer's slide by hand both before and after the button
        // touch, so isDrawerOpen sees where the slide ends.
        DrawerLayout drawer = home.findViewById(R.id.mDrawerLayout);
        // the host draws no frames, so the drawer's slides are moved on here as frames would, and then end
        drawer.computeScroll();
        AppSession.idle(100);
        Launcher.touch(home.findViewById(R.id.ivNavButton));
        drawer.computeScroll();
        AppSession.idle(100);
        // START is the layout-direction-relative edge, so this holds in both left-to-right and
        // right-to-left layouts.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    /** Touches a control and returns the screen it opens, once the user can use that screen. */
    private static Activity open(Activity from, View control, Class<? extends Activity> expected) throws Exception {
        // touch fails unless the control's middle is in sight, then sends down and up events there
        // and waits 500 ms.
        Launcher.touch(control);
        return opened(from, expected);
    }

    private static Activity opened(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A touch that started nothing fails here as a mismatch against null, not as a
        // NullPointerException.
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        // After the assert the intent names the expected class, so building that class matches
        // what the app started.
        Activity shown = Robolectric.buildActivity(expected, next).setup().get();
        // Waits 1500 ms for the new screen's server answers before its controls are checked.
        AppSession.idle(1500);
        assertControlsUsable(shown);
        return shown;
    }

    private static void assertControlsUsable(Activity activity) {
        // The decor view is the window's root, so getLocationInWindow coordinates line up with its
        // width and height.
        View root = activity.getWindow().getDecorView();
        check(root, root, Launcher.dump(root));
    }

    /**
     * The tree is dumped once per screen and passed down, so every failure shows the whole screen.
     */
    private static void check(View v, View root, String tree) {
        // Skips the view and its whole subtree.
        if (v.getVisibility() != View.VISIBLE || inClosedDrawer(v)) {
            return;
        }
        // && binds tighter than ||, so a CompoundButton counts when it is clickable even without a
        // listener, because it toggles itself.
        if (v.hasOnClickListeners() || v instanceof CompoundButton && v.isClickable()) {
            String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " is 0 px\n" + tree, v.getWidth() > 0 && v.getHeight() > 0);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // A view at 40,300 that is 200 by 48 px has its middle at 140,324.
            int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
            // a view that its scrolling parent cuts off is reached by scrolling, not by a touch where it lies
            Rect seen = new Rect();
            // The middle must be inside the visible part and inside the root; a view cut off by a
            // scrolling parent fails here.
            boolean inSight = v.getGlobalVisibleRect(seen) && seen.contains(x, y) && x < root.getWidth() && y < root.getHeight();
            // Being out of sight is allowed only if some ancestor scrolls.
            assertTrue(name + " is off the screen at " + x + "," + y + "\n" + tree, inSight || scrolls(v));
            if (inSight) {
                View reached = touched(root, x, y);
                // A clickable child of v that takes the touch still counts, because isWithin walks
                // up from it to v.
                assertTrue(name + " is covered by " + reached + "\n" + tree, reached != null && isWithin(reached, v));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(((ViewGroup) v).getChildAt(i), root, tree);
            }
        }
    }

    /** The view that a touch at x, y goes to: the last drawn, innermost one there that takes clicks. */
    private static View touched(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds are half-open: a view at x 0 and 100 px wide misses x 100.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Later children draw on top, so they are tried first.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View inner = touched(((ViewGroup) v).getChildAt(i), x, y);
                if (inner != null) {
                    return inner;
                }
            }
        }
        // A view that is not clickable returns null, so the search goes on to earlier siblings and
        // then to the parent.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean isWithin(View inner, View outer) {
        // Also returns true when inner is outer itself.
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View v) {
        // The walk starts at the parent, so a view that scrolls does not count for itself.
        for (View p = v.getParent() instanceof View ? (View) v.getParent() : null; p != null;
                p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            // A parent that can scroll sideways either way counts even when it is none of the
            // listed types.
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof RecyclerView || p instanceof AbsListView
                    || p instanceof ViewPager || p.canScrollHorizontally(1) || p.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view lies in a drawer panel that is shut. */
    private static boolean inClosedDrawer(View v) {
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            // In a DrawerLayout, child 0 is the content and later children are drawer panels; the
            // ancestor right under the layout decides.
            if (p.getParent() instanceof DrawerLayout && ((DrawerLayout) p.getParent()).indexOfChild(p) > 0) {
                // For a content child the loop climbs past the layout and goes on upward.
                return !((DrawerLayout) p.getParent()).isDrawerOpen(p);
            }
        }
        return false;
    }
}
