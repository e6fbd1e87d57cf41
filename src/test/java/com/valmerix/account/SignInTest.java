/*
 * Robolectric tests for signing in with an email, signing up, logging in with a phone code and
 * resetting a password, with a local backend started before each test and stopped after it. Most
 * tests first create an account through AppSession.signIn and then clear the saved session, so the
 * screen starts signed out while the account exists on the server. A test drives the real activity
 * by typing and clicking, idles so the response is handled, then checks the next started activity,
 * the dialog text, the saved session or the server. The helpers setPhone, dialogText and textOf
 * are package-private or shared so AccountTest and SlidesAndGuestTest can reuse them.
 */
package com.valmerix.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.AppSession;
import com.valmerix.R;
import com.valmerix.activity.ForgotPasswordActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.LoginOtpActivity;
import com.valmerix.activity.NewSignUpActivity;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valmerix.Launcher.tap;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with email and password, create an account, log in with a phone code, reset a password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Set in setUp and stopped in tearDown; the tests also read the codes and passwords it has
     * sent from its outbox.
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
    public void signInWithEmailAndPasswordOpensCourseChoice() throws Exception {
        UserData account = AppSession.signIn("Ravi Kumar", "ravi@example.org");
        // The account stays on the server but the device is signed out, so the login screen has to
        // do the sign-in itself.
        new UserSessionManager(RuntimeEnvironment.getApplication()).clearUserData();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ((EditText) login.findViewById(R.id.etEmail)).setText("ravi@example.org");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret12");
        login.findViewById(R.id.btnLogin).performClick();
        // Gives the login request and its response handling time to run before the next activity
        // is looked for.
        AppSession.idle(1500);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        // The course choice screen gets only the first word of the name, "Ravi" from "Ravi Kumar".
        assertEquals("Ravi", next.getStringExtra("first_name"));
        // The session was saved with the same user id the server gave the account.
        assertEquals(account.getUserId(), new UserSessionManager(login).getUserId());
    }

    @Test
    public void aWrongPasswordOffersThePhoneLogin() throws Exception {
        AppSession.signIn("Ravi Kumar", "ravi@example.org");
        new UserSessionManager(RuntimeEnvironment.getApplication()).clearUserData();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ((EditText) login.findViewById(R.id.etEmail)).setText("ravi@example.org");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong-one");
        login.findViewById(R.id.btnLogin).performClick();
        // Lets the failed sign-in come back and show its dialog.
        AppSession.idle(1500);

        String shown = dialogText();
        assertTrue(shown, shown.contains("The password you entered is incorrect."));
        // A wrong password does more than report an error: the same dialog offers the phone login.
        assertTrue(shown, shown.contains("Try with Phone Number"));
        // A failed sign-in leaves no session behind.
        assertNull(new UserSessionManager(login).getUserData());
    }

    @Test
    public void signUpCreatesTheAccountAndOpensCourseChoice() throws Exception {
        NewSignUpActivity signUp = Robolectric.buildActivity(NewSignUpActivity.class).setup().get();

        fillSignUp(signUp, "mira@example.org");
        signUp.findViewById(R.id.btnSignUp).performClick();
        AppSession.idle(1500);

        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        // The password typed into the form, secret12, now signs in on the server.
        assertEquals(200, serverSignIn("mira@example.org", "secret12").code());
        // The first and last name fields are saved as one name joined by a space.
        assertEquals("Mira Shah", new UserSessionManager(signUp).getUserData().getName());
    }

    @Test
    public void signUpWithATakenEmailSaysSoAndSavesNoSession() throws Exception {
        // Takes the email on the server first, so the sign-up below collides with it.
        AppSession.signIn("Mira Shah", "mira@example.org");
        new UserSessionManager(RuntimeEnvironment.getApplication()).clearUserData();
        NewSignUpActivity signUp = Robolectric.buildActivity(NewSignUpActivity.class).setup().get();

        fillSignUp(signUp, "mira@example.org");
        signUp.findViewById(R.id.btnSignUp).performClick();
        AppSession.idle(1500);

        String shown = dialogText();
        assertTrue(shown, shown.contains("already exists"));
        // No session is saved for a sign-up the server refused.
        assertNull(new UserSessionManager(signUp).getUserData());
    }

    @Test
    public void phoneCodeLogsIn() throws Exception {
        UserData user = AppSession.signIn("Ravi Kumar", "ravi@example.org");
        // Gives the account a phone number on the server, since the phone login only works for a
        // number the server knows.
        setPhone(user.getToken(), "91", "9876543210");
        new UserSessionManager(RuntimeEnvironment.getApplication()).clearUserData();
        LoginOtpActivity otpLogin = Robolectric.buildActivity(LoginOtpActivity.class).setup().get();

        ((EditText) otpLogin.findViewById(R.id.etPhoneNumber)).setText("9876543210");
        otpLogin.findViewById(R.id.btnSend).performClick();
        AppSession.idle(1000);
        Intent codeScreen = shadowOf(otpLogin).getNextStartedActivity();
        assertNotNull(codeScreen);
        OTPInputActivity input = Robolectric.buildActivity(OTPInputActivity.class, codeScreen).setup().get();
        ((EditText) input.findViewById(R.id.et1)).setText(backend.getOutbox().lastCodeSentTo("+91 9876543210"));
        input.findViewById(R.id.tvContinue).performClick();
        // The longer wait covers the code check and then the sign-in that follows it.
        AppSession.idle(2000);

        Intent next = shadowOf(input).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty token means the phone login saved a usable session.
        assertFalse(new UserSessionManager(input).getToken().isEmpty());
    }

    @Test
    public void aWrongPhoneCodeIsShownAsWrong() throws Exception {
        UserData user = AppSession.signIn("Ravi Kumar", "ravi@example.org");
        setPhone(user.getToken(), "91", "9876543210");
        new UserSessionManager(RuntimeEnvironment.getApplication()).clearUserData();
        LoginOtpActivity otpLogin = Robolectric.buildActivity(LoginOtpActivity.class).setup().get();
        ((EditText) otpLogin.findViewById(R.id.etPhoneNumber)).setText("9876543210");
        otpLogin.findViewById(R.id.btnSend).performClick();
        AppSession.idle(1000);
        OTPInputActivity input = Robolectric.buildActivity(OTPInputActivity.class,
                shadowOf(otpLogin).getNextStartedActivity()).setup().get();

        String code = backend.getOutbox().lastCodeSentTo("+91 9876543210");
        ((EditText) input.findViewById(R.id.et1)).setText(code.equals("000000") ? "111111" : "000000");
        input.findViewById(R.id.tvContinue).performClick();
        AppSession.idle(1000);

        TextView wrong = input.findViewById(R.id.tvWrong);
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals(input.getString(R.string.wrong_otp), wrong.getText().toString());
        // A wrong code shows the inline message and saves no session.
        assertNull(new UserSessionManager(input).getUserData());
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatSignsIn() throws Exception {
        AppSession.signIn("Ravi Kumar", "ravi@example.org");
        new UserSessionManager(RuntimeEnvironment.getApplication()).clearUserData();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();

        ((EditText) forgot.findViewById(R.id.etEmail)).setText("ravi@example.org");
        forgot.findViewById(R.id.btnSend).performClick();
        AppSession.idle(1000);

        assertTrue(dialogText(), dialogText().contains("We have sent a new password to ravi@example.org"));
        // The new password is read from the outbox under the email address it was mailed to.
        String mailed = backend.getOutbox().lastCodeSentTo("ravi@example.org");
        assertEquals(200, serverSignIn("ravi@example.org", mailed).code());
        // The reset replaced the old password: the mailed one gives 200 and secret12 now gives
        // 401.
        assertEquals(401, serverSignIn("ravi@example.org", "secret12").code());
    }

    @Test
    public void googleFromTheForgotPasswordExitPopupLeavesNoLoaderWithoutPlayServices() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // Going back from this screen opens the exit dialog rather than closing it.
        forgot.onBackPressed();
        AppSession.idle(500);
        Dialog exit = ShadowDialog.getLatestDialog();
        // The popup's Google button; the test's name calls for a run without Play Services.
        tap(exit.findViewById(R.id.cvDialogGoogleButton));
        AppSession.idle(500);

        // The loader may not stay on screen when Google sign-in cannot go ahead.
        assertFalse(LoadingDialog.isShowing());
    }

    /**
     * Fills the sign-up form with a fixed name and password and accepts the terms. The password
     * must stay secret12, because serverSignIn at 383 signs in with it.
     */
    private static void fillSignUp(Activity signUp, String email) {
        ((EditText) signUp.findViewById(R.id.etFirstName)).setText("Mira");
        ((EditText) signUp.findViewById(R.id.etLastName)).setText("Shah");
        ((EditText) signUp.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signUp.findViewById(R.id.etPassword)).setText("secret12");
        signUp.findViewById(R.id.rbMale).performClick();
        signUp.findViewById(R.id.cbTerms).performClick();
    }

    /**
     * Sets the account's country code and phone on the server for the given token; package-private
     * so AccountTest can call it too.
     */
    static void setPhone(String token, String countryCode, String phone) throws IOException {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", token)
                .add("countryCode", countryCode)
                .add("phone", phone)
                .build();
        AppSession.call(RestClient.getNewApiInterface().updateUserPhoneTrueCaller(params.getMap()));
    }

    /**
     * Returns the raw Response so a test can check the status code; the call runs on the calling
     * thread.
     */
    private static Response<UserData> serverSignIn(String email, String password) throws IOException {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", email)
                .add("Password", password)
                .add("AppVersion", 333)
                .build();
        return RestClient.getNewApiInterface().signIn(params.getMap()).execute();
    }

    /** The texts of the dialog shown last. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return textOf(dialog);
    }

    /**
     * Gathers every text in the dialog's window, so a test can check the message and the buttons
     * with one contains call.
     */
    static String textOf(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Walks the tree depth-first and appends each TextView's text (buttons included) followed by a
     * newline, descending only into ViewGroups. For example, a title "Error" over a button "OK"
     * gives "Error\nOK\n", so a contains check that spans two views has to include the newline.
     */
    private static void collectText(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
