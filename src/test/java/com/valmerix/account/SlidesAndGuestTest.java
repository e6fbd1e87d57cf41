/*
 * Robolectric tests for the first screens: the auto-advancing slides, Google and Facebook sign-in,
 * the user data served to other apps, the forced-update dialog and guest browsing. The backend is
 * started and the providers are set up before each test, and the backend is stopped after it. The
 * social sign-ins are fed the details a provider would return, since no provider runs here. The
 * update test changes the backend's settings before launching, and shownUpdate finds the resulting
 * dialog using the text collector from SignInTest.
 */
package com.valmerix.account;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.GuestHouseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.SliderActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.facebookutil.SocialUserDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The slides, Google and Facebook sign-in, "Continue as", a forced update, guest browsing. */
@RunWith(RobolectricTestRunner.class)
public class SlidesAndGuestTest {

    /**
     * Set in setUp and stopped in tearDown; the update test changes its stored settings directly.
     */
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        context = RuntimeEnvironment.getApplication();
        Launcher.startProviders(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theSlidesMoveOnByThemselves() throws Exception {
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class).setup().get();
        ViewPager pager = slider.findViewById(R.id.viewPager);
        // The slides have 4 pages and start on the first.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        AppSession.idle(4500);

        // After 4.5 seconds with no touch, the pager has moved on by exactly one page.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void googleSignInWithoutPlayServicesFallsBackToEmailAndAGoogleAccountSignsIn() throws Exception {
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class).setup().get();
        // Without Play Services the Google button is hidden and the "already have an account" link
        // takes its place.
        assertEquals(View.GONE, slider.findViewById(R.id.cvGoogleButton).getVisibility());
        assertEquals(View.VISIBLE, slider.findViewById(R.id.tvAlready).getVisibility());

        // what the Google sign-in result hands on: the account's email, names and id
        slider.loginWithGoogle("lena@example.org", "Lena", "Roy", "g-77", "", false);
        AppSession.idle(1500);

        Intent next = shadowOf(slider).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        // The names from Google are saved as one name, "Lena Roy".
        assertEquals("Lena Roy", new UserSessionManager(context).getUserData().getName());
    }

    @Test
    public void googleFromTheExitPopupLeavesNoLoaderWithoutPlayServices() throws Exception {
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class).setup().get();
        // Going back from the slides opens the exit dialog, which has its own Google button.
        slider.onBackPressed();
        AppSession.idle(500);
        Dialog exit = ShadowDialog.getLatestDialog();
        Launcher.tap(exit.findViewById(R.id.cvDialogGoogleButton));
        AppSession.idle(500);

        // The loader may not stay on screen after that tap.
        assertFalse(LoadingDialog.isShowing());
    }

    @Test
    public void aFacebookUserSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // what FacebookLoginHelper hands on once Facebook has answered
        login.signInWithFacebookUser(new SocialUserDetails("fb-token", "fb-12", "Omar", "Haddad",
                "omar@example.org", "M", "", "", ""));
        AppSession.idle(1500);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        // The session keeps the email that came with the Facebook details.
        assertEquals("omar@example.org", new UserSessionManager(context).getUserData().getEmail());
    }

    @Test
    public void theSignedInUserIsServedToSiblingApps() throws Exception {
        UserData user = AppSession.signIn("Asha Rao", "asha@example.org");

        // Queried through the content resolver as another app would; try-with-resources closes the
        // cursor even if an assertion fails.
        try (Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.valmerix.startup.userdata/user_data"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // Column 0 of the first row holds the user as JSON, with the name and the token.
            String json = cursor.getString(0);
            assertTrue(json, json.contains("\"name\":\"Asha Rao\""));
            assertTrue(json, json.contains(user.getToken()));
        }
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdate() throws Exception {
        JsonObject update = backend.getStore().getSettings().getAsJsonObject("appUpdate");
        update.addProperty("latestVersion", 340);
        // The test expects the running app to count as below this minimum of 334, which makes the
        // update mandatory.
        update.addProperty("minimumVersion", 334);

        // INTERNET is granted at install, as Android grants normal permissions; the start stores
        // the server's verdict and the slides show it from then on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Launcher.settle(Launcher.launch().get());
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class).setup().get();

        // The dialog cannot be dismissed, yet the slides stay open behind it.
        assertFalse(shadowOf(shownUpdate()).isCancelable());
        assertFalse(slider.isFinishing());

        // a signed-in user sees it on Home
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Clears the dialogs recorded so far, so shownUpdate can only find one shown by the second
        // launch.
        ShadowDialog.reset();
        // With a session saved, the launch ends on Home, and the forced update must show there
        // too.
        assertTrue(Launcher.settle(Launcher.launch().get()) instanceof HomeActivity);
        assertFalse(shadowOf(shownUpdate()).isCancelable());
    }

    /**
     * Scans every dialog shown and keeps the last one that is still showing and contains the
     * update message; it fails if none qualifies.
     */
    private static Dialog shownUpdate() {
        Dialog shownUpdate = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && SignInTest.textOf(dialog).contains("A new version of the app is available.")) {
                shownUpdate = dialog;
            }
        }
        assertNotNull(shownUpdate);
        return shownUpdate;
    }

    @Test
    public void aGuestSeesTopCoursesRecommendedDocumentsAndTests() throws Exception {
        GuestHouseActivity guest = Robolectric.buildActivity(GuestHouseActivity.class).setup().get();
        // Lets the guest screen's requests come back and fill the lists.
        AppSession.idle(1500);

        RecyclerView documents = guest.findViewById(R.id.rvRecommendedContent);
        RecyclerView tests = guest.findViewById(R.id.rvRecommendedTests);
        assertTrue(documents.getAdapter().getItemCount() > 0);
        assertTrue(tests.getAdapter().getItemCount() > 0);
        ListView courses = guest.findViewById(R.id.lvEnrolledCourses);
        // The guest sees two top courses, with the quantitative ability course listed first.
        assertEquals(2, courses.getAdapter().getCount());
        assertEquals("Quantitative Ability for CAT", ((Course) courses.getAdapter().getItem(0)).getTitle());
    }
}
