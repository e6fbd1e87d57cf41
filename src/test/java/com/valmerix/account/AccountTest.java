/*
 * Robolectric tests that drive the account screens against a local backend, which is started
 * before each test and stopped after it. A test usually signs in through AppSession, builds a
 * screen, types into its fields and clicks, then idles so the network callbacks land. It then
 * checks the screen, the session that UserSessionManager keeps, and the server itself. The server
 * is queried directly through serverSignIn, tokenLogin and registerDevice, bypassing the UI. The
 * dialog helpers search the latest dialog's view tree by text, and dialogText reuses the collector
 * in SignInTest.
 */
package com.valmerix.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.ChangePasswordActivity;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.activity.SetPasswordActivity;
import com.valmerix.activity.SliderActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.UserData;
import com.valmerix.profile.ProfileTest;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change or set a password, verify a phone number, log out, the session kept up to date, the device limit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Assigned in setUp and stopped in tearDown, so a failing test still shuts the server down.
     */
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The backend comes first so that the REST calls made by later steps have a server to
        // reach.
        backend = AppSession.startBackend();
        context = RuntimeEnvironment.getApplication();
        Launcher.startProviders(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void changePasswordMakesTheNewOneSignIn() throws Exception {
        // The test expects this account's password to be secret12: it is typed as the old password
        // below and refused with 401 at the end.
        AppSession.signIn("Ravi Kumar", "ravi@example.org");
        // from Edit profile's Change password
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The change screen is built from the intent that Edit profile actually started, so it
        // receives whatever extras that screen passes.
        Launcher.tapInSight(edit.findViewById(R.id.tvChangePassword));
        Intent opened = shadowOf(edit).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), opened.getComponent().getClassName());
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, opened).setup().get();

        ((EditText) screen.findViewById(R.id.etOldPassword)).setText("secret12");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("newpass7");
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText("newpass7");
        screen.findViewById(R.id.btnChangePassword).performClick();
        // Lets the queued request and its callback run before anything is asserted.
        AppSession.idle(1000);

        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Both sign-ins go straight to the server: the new password gives 200 and the old one
        // gives 401, so the change was stored and not just shown.
        assertEquals(200, serverSignIn("ravi@example.org", "newpass7").code());
        assertEquals(401, serverSignIn("ravi@example.org", "secret12").code());
    }

    @Test
    public void aMismatchedConfirmationSendsNothing() throws Exception {
        AppSession.signIn("Ravi Kumar", "ravi@example.org");
        // Built without an intent, because the mismatch has to be caught before any request is
        // made.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.etOldPassword)).setText("secret12");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("newpass7");
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText("newpass8");
        screen.findViewById(R.id.btnChangePassword).performClick();
        AppSession.idle(500);

        // The dialog text is also the failure message, so a failed assertion shows what the dialog
        // really said.
        assertTrue(dialogText(), dialogText().contains(screen.getString(R.string.password_mismatch)));
        // The old password still signs in, so no change request reached the server.
        assertEquals(200, serverSignIn("ravi@example.org", "secret12").code());
    }

    @Test
    public void anAccountWithoutPasswordSetsOne() throws Exception {
        // A Google social login makes an account with no password, and its returned user is saved
        // below as the session SetPasswordActivity works on.
        UserData user = AppSession.call(RestClient.getNewApiInterface().socialLogin(new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userType", "google")
                .add("socialUserID", "g-77")
                .add("email", "lena@example.org")
                .add("first_name", "Lena")
                .add("last_name", "Roy")
                .add("access_token", "id-token")
                .build().getMap()));
        new UserSessionManager(context).saveUserData(user);
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.etPassword)).setText("mypass9");
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText("mypass9");
        screen.findViewById(R.id.btnSetPassword).performClick();
        AppSession.idle(1000);

        // The screen reports success to its caller with RESULT_OK rather than by opening another
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(200, serverSignIn("lena@example.org", "mypass9").code());
    }

    @Test
    public void aPhoneNumberIsVerifiedWithTheCodeSentToIt() throws Exception {
        AppSession.signIn("Ravi Kumar", "ravi@example.org");
        PhoneInputActivity phone = Robolectric.buildActivity(PhoneInputActivity.class).setup().get();

        EditText number = phone.findViewById(R.id.etPhone);
        // Typed with a space; the outbox key at 144 uses the ten digits with no space, so the
        // number reaches the server stripped.
        number.setText("98765 43210");
        phone.findViewById(R.id.tvContinue).performClick();
        AppSession.idle(1000);
        // The phone screen starts the code screen for a result; this intent is kept so the same
        // one can be passed back at 149.
        Intent codeScreen = shadowOf(phone).getNextStartedActivityForResult().intent;
        OTPInputActivity input = Robolectric.buildActivity(OTPInputActivity.class, codeScreen).setup().get();
        // Codes for this flow are filed under the encrypted country code and the encrypted number
        // joined by a space, so the lookup applies CommonUtils.encrypt the same way.
        String sentTo = CommonUtils.encrypt("91") + " " + CommonUtils.encrypt("9876543210");
        ((EditText) input.findViewById(R.id.et1)).setText(backend.getOutbox().lastCodeSentTo(sentTo));
        input.findViewById(R.id.tvContinue).performClick();
        AppSession.idle(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // The two activities are built separately, so Robolectric does not carry the result
        // between them; it is handed back by hand.
        shadowOf(phone).receiveResult(codeScreen, Activity.RESULT_OK, null);
        AppSession.idle(1000);

        assertEquals(View.VISIBLE, phone.findViewById(R.id.llPhoneSuccess).getVisibility());
        assertTrue(new UserSessionManager(context).getUserData().isMobileVerified());
        assertEquals("9876543210", new UserSessionManager(context).getUserData().getPhone());
        // Checks the server's copy through a token login, not just the session saved on the
        // device.
        UserData saved = tokenLogin(new UserSessionManager(context).getToken());
        assertTrue(saved.isMobileVerified());
        assertEquals("9876543210", saved.getPhone());
    }

    @Test
    public void logOutReturnsToTheSlidesAndContinueAsOpensHomeOnALiveSession() throws Exception {
        UserData user = AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppSession.idle(500);

        // Logout is reached through the navigation drawer, and it asks for confirmation in a
        // dialog.
        ProfileTest.tapInDrawer(home, R.id.tvLogout);
        clickDialogButton("Yes");
        AppSession.idle(1000);

        // The session is gone before the splash is even built.
        assertNull(new UserSessionManager(context).getUserData());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
        // settle returns the activity the start ends on; after a logout it must be the slides, not
        // Home.
        Activity shown = Launcher.settle(Robolectric.buildActivity(SplashActivity.class, next).setup().get());
        assertTrue(shown.getClass().getName(), shown instanceof SliderActivity);
        // Even though the session was cleared at 170, the slides still offer the last user by
        // name.
        assertEquals("Continue as Asha Rao", ((TextView) shown.findViewById(R.id.tvUserName)).getText().toString());

        shown.findViewById(R.id.cvContinue).performClick();
        shown = Launcher.settle(shown);
        assertTrue(shown.getClass().getName(), shown instanceof HomeActivity);
        // The token saved by Continue belongs to the same user as the original sign-in, going by
        // the server's token login.
        assertEquals(user.getUserId(), tokenLogin(new UserSessionManager(context).getToken()).getUserId());
    }

    @Test
    public void theStartRefreshesTheSavedSessionFromTheServer() throws Exception {
        UserData user = AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");
        // the number is verified on another device after this one saved its session
        SignInTest.setPhone(user.getToken(), "91", "9876543210");
        // Precondition: the saved session is stale, so the assertions after the launch can only
        // pass if the start fetched fresh data.
        assertFalse(new UserSessionManager(context).getUserData().isMobileVerified());

        Launcher.settle(Launcher.launch().get());

        assertTrue(new UserSessionManager(context).getUserData().isMobileVerified());
        assertEquals("9876543210", new UserSessionManager(context).getUserData().getPhone());
    }

    @Test
    public void aDevicePastTheLimitIsSignedOut() throws Exception {
        UserData user = AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");
        // the session as the app keeps it after a purchase: subscribers' devices are checked
        user.setSubscribed(true);
        new UserSessionManager(context).saveUserData(user);
        // Two other devices are registered for the account first, so this phone is a third one;
        // the message at 216 counts the 2 devices already in use.
        registerDevice(user.getToken(), "tablet-1", "Acme", "Tab 8");
        registerDevice(user.getToken(), "phone-2", "Acme", "Phone 2");
        // The id the device check reads for this phone; it differs from both registered ids, so
        // this phone is not one of them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("AndroidAdvertiserId", "this-phone").apply();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home runs the device check on start; the wait lets its request and response finish.
        AppSession.idle(1500);

        assertNull(new UserSessionManager(context).getUserData());
        // The restriction is kept in the default preferences after the session is cleared, so the
        // slides know to show the limit panel.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("infinity_device_restricted", false));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), next.getComponent().getClassName());
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, slider.findViewById(R.id.rlDeviceLimit).getVisibility());
        assertTrue(((TextView) slider.findViewById(R.id.tvMessage)).getText().toString().contains("already in use on 2 devices"));
        // The panel names a registered device as brand and model joined by a space, here the first
        // one registered, "Acme Tab 8".
        assertEquals("Acme Tab 8", ((TextView) slider.findViewById(R.id.tvDeviceName)).getText().toString());
    }

    /**
     * Registers a device for the account through the same device check the app calls, waiting for
     * the reply through AppSession.call.
     */
    private static void registerDevice(String token, String androidId, String brand, String model) throws IOException {
        AppSession.call(RestClient.getNewApiInterface().checkDeviceUseAllowed(new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", token)
                .add("androidId", androidId)
                .add("brand", brand)
                .add("model", model)
                .build().getMap()));
    }

    /**
     * Reads the user the server holds for a token, which is how the tests see server-side state
     * such as a verified phone.
     */
    private static UserData tokenLogin(String token) throws IOException {
        return AppSession.call(RestClient.getNewApiInterface().tokenLogin(new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", token)
                .add("AppVersion", 333)
                .build().getMap()));
    }

    /**
     * Returns the raw Response instead of the body, so a test can assert 200 or 401; execute()
     * runs the call on the calling thread.
     */
    private static Response<UserData> serverSignIn(String email, String password) throws IOException {
        return RestClient.getNewApiInterface().signIn(new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", email)
                .add("Password", password)
                .add("AppVersion", 333)
                .build().getMap()).execute();
    }

    /**
     * Clicks the first view in the latest dialog whose text equals the given text, failing with a
     * clear message if there is no dialog or no such view.
     */
    private static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text + " not in the dialog", button);
        button.performClick();
    }

    /**
     * A depth-first search that returns the first match in child order, or null if nothing
     * matches. contentEquals compares the characters of any CharSequence, so styled text matches
     * too. For example, in a dialog with a title "Log out" and buttons "No" and "Yes", searching
     * for "Yes" passes over the title and "No" and returns the Yes button.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses the collector in SignInTest so both test classes read dialogs the same way.
     */
    private static String dialogText() {
        return SignInTest.dialogText();
    }
}
