/*
 * Checks where the launcher start routes a user, with each test given its own backend started
 * before and stopped after it. One test launches with no saved session and expects the slides. The
 * other first saves a signed-in user who has two courses, then launches and reads the home tab
 * titles from custom views anywhere under the home layout.
 */
package com.valmerix;

import android.app.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SliderActivity;
import com.valmerix.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher start routes a new user to the slides and a signed-in user to the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Stopped in tearDown even when the test fails.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewUserLandsOnTheSlides() throws Exception {
        // Nothing is saved before this launch, so it starts as a new user.
        Activity shown = Launcher.settle(Launcher.launch().get());

        assertTrue(shown instanceof SliderActivity);
    }

    @Test
    public void aSignedInUserWithCoursesLandsOnTheHomeTabs() throws Exception {
        // The session is saved before launch so that the start sees it.
        AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");

        Activity shown = Launcher.settle(Launcher.launch().get());

        // The class name is the failure message, showing where the start went instead.
        assertTrue(shown.getClass().getName(), shown instanceof HomeActivity);
        List<String> titles = new ArrayList<>();
        collectTabTitles(shown.findViewById(R.id.home_screen_layout), titles);
        // containsAll ignores order and any extra tabs.
        assertTrue(titles.toString(), titles.containsAll(List.of("Learn", "Discuss", "Profile")));
    }

    /** The titles of the home tabs, which show their names in custom views. */
    private static void collectTabTitles(View view, List<String> titles) {
        // The search does not go inside a TabLayout; a tab with no custom view, or with one that
        // has no R.id.tab, adds no title.
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                View custom = tabs.getTabAt(i).getCustomView();
                if (custom != null && custom.findViewById(R.id.tab) != null) {
                    titles.add(String.valueOf(((TextView) custom.findViewById(R.id.tab)).getText()));
                }
            }
        } else if (view instanceof ViewGroup) {
            // Depth first, so titles from every TabLayout below are collected in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}
