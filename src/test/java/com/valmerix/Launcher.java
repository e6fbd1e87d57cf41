package com.valmerix;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way the home screen does, and prints a view tree. */
public final class Launcher {

    private Launcher() {
    }

    /** Builds and sets up the manifest's MAIN/LAUNCHER activity with the launcher's intent. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        startProviders(ctx);
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Android creates the manifest's content providers when it starts the app's process (the
     * libraries' initializers among them); Robolectric creates one only when it is first asked for.
     */
    public static void startProviders(Context ctx) throws Exception {
        PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            ContentProviderClient client = ctx.getContentResolver().acquireContentProviderClient(provider.authority);
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * Lets the main looper and the server's answers run for a while, then follows the activities
     * the first one started, and returns the one the user sees last.
     */
    public static Activity settle(Activity first) throws InterruptedException {
        Activity shown = first;
        for (int i = 0; i < 160; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    shown = Robolectric.buildActivity(cls, next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return shown;
    }

    /** Checks that a view shows, up to the window, and has a size. */
    public static void assertShown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertEquals(dump(view.getRootView()), View.VISIBLE, v.getVisibility());
        }
        assertTrue(dump(view.getRootView()), view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Taps a control as a user can: only one that shows with a size. */
    public static void tap(View view) {
        assertShown(view);
        view.performClick();
    }

    /**
     * Taps a control as a user can: brought into sight by the screen's scrolling, shown, and tall
     * enough for its words.
     */
    public static void tapInSight(View control) {
        // the screen lays out what the last tap changed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        String shown = dump(control.getRootView());
        for (View v = control; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertEquals(shown, View.VISIBLE, v.getVisibility());
        }
        Rect seen = new Rect();
        int needed = control instanceof TextView ? ((TextView) control).getLineHeight() : 1;
        assertTrue(shown, control.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() >= needed);
        control.performClick();
    }

    /** Taps the middle of a view as a finger does, once the view shows with a size and its middle is in sight (scrolled to). */
    public static void touch(View view) throws InterruptedException {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // the host draws no frames, so a scroll that moves on as it draws (a pager turning to a tab) is moved on here
            v.computeScroll();
            v.computeScroll();
        }
        assertShown(view);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        Rect seen = new Rect();
        assertTrue(dump(view.getRootView()), view.getGlobalVisibleRect(seen) && seen.contains((int) x, (int) y));
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppSession.idle(500);
    }

    public static String dump(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
