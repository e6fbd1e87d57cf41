/*
 * Runs the sign-in screen, where a user can authenticate with email and password, a Google account
 * or a Facebook account. Each path posts a parameter map through RestClient and handles the reply
 * in a ResponseResolver callback. A reply counts as valid only with a non-null body, a positive
 * user id and a non-empty token. On a valid reply the token is saved, the user is stored in
 * UserSessionManager, and JoinNewCourseActivity or HomeActivity opens on a cleared task before
 * this activity finishes; the email path first fetches server-side preferences. onCreate must run
 * first because it sets up the prefs, analytics, validator, session manager, views and, when Play
 * Services is available, the Google client that every other method reads.
 */
package com.valmerix.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.InputValidator;
import com.valmerix.util.Logger;
import com.valmerix.util.NetworkConnectivity;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.facebookutil.FacebookLoginCallback;
import com.valmerix.util.facebookutil.FacebookLoginHelper;
import com.valmerix.util.facebookutil.SocialUserDetails;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Every button on the screen sends its clicks to the single onClick switch, keyed on view id.
 * Results from the Google sign-in intent and the credential requests come back through
 * onActivityResult. Facebook results reach the same method and are passed on to callbackManager.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag passed to the Logger calls in onActivityResult.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    private static final HttpTransport httpTransport = new NetHttpTransport();
    private EditText emailField;
    private EditText passwordField;
    private CallbackManager callbackManager;
    private CardView googleButton;
    private TextView facebookButtonText;
    private TextView dialogGoogleText;
    private TextView googleButtonText;
    private ImageView eyeIcon;
    private Button loginButton;
    private RelativeLayout placeholderLayout;
    private GoogleSignInClient googleSignInClient;
    /**
     * Starts false, so the first tap on the eye icon reveals the password; onClick flips it on
     * every tap and picks the icon and input type from it.
     */
    private boolean passwordVisible;
    /**
     * onActivityResult compares requestCode against this value; whether the save succeeded or was
     * cancelled, that branch goes on to navigateAfterLogin.
     */
    private final int REQUEST_SAVE_CREDENTIALS = 501;
    /**
     * A matching result with RESULT_OK carries a Credential that handleCredential may use to sign
     * in by email.
     */
    private final int REQUEST_READ_CREDENTIALS = 502;
    private SharedPreferences prefs;
    private Vibrator vibrator;
    /**
     * Only the email sign-in success path sets this. navigateAfterLogin dereferences it inside its
     * delayed runnable, so that method relies on a successful email sign-in having set it first.
     */
    private UserData user;
    /**
     * Holds the first space-separated word of the server-returned name, passed to
     * JoinNewCourseActivity as "first_name". A name of "first middle last" gives "first"; a single
     * word is kept whole.
     */
    private String firstName = "";
    /**
     * Read once in onCreate from the "clicked_link" preference, defaulting to "". The email path
     * appends it to registrationUrl, and after HomeActivity opens it is replayed as a deep link.
     * After the replay the preference key is removed, but this field keeps its value.
     */
    private String clickedLink;
    /**
     * Built in onCreate; every successful sign-in path calls saveUserData on it before leaving the
     * screen.
     */
    private UserSessionManager sessionManager;
    private InputValidator validator;
    private FirebaseAnalytics analytics;
    /**
     * Latch that keeps "LoginScr_email_filled" to at most one log per activity instance, however
     * often the email is edited back and forth.
     */
    private boolean emailFilled;
    /**
     * Shared by the error alert in signInWithEmail and the exit dialog in onBackPressed, so it
     * holds whichever was created last. setStatusText checks isShowing on it, and onDestroy
     * dismisses it.
     */
    private AlertDialog dialog;
    /**
     * The shown code never changes this from "", so the Google request always sends an empty "sex"
     * value.
     */
    private String gender = "";

    /**
     * Builds a registrationUrl string and posts the email sign-in. With referrer "abc" and link
     * "x" the string is "Referrer: abc URL: x"; with an empty referrer and link "x" it is " URL:
     * x", with a leading space; with both empty it is "".
     */
    private void signInWithEmail(String username, String password, boolean isSaved) {
        String referrer = prefs.getString("install_referrer", "");

        StringBuilder registrationUrl = new StringBuilder();
        if (!TextUtils.isEmpty(referrer))
        {
            registrationUrl.append("Referrer: ");
            registrationUrl.append(referrer);
        }

        if(!TextUtils.isEmpty(clickedLink)) {
            registrationUrl.append(" URL: "+clickedLink);
        }

        // The referrer variable is reused to hold the combined string, and that string is what
        // goes out as "registrationUrl".
        referrer =  registrationUrl.toString();

        // The password is sent exactly as passed; the btnLogin branch of onClick trims it before
        // calling here.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", username)
                .add("Password", password)
                .add("AppVersion", 333)
                .add("registrationUrl", referrer)
                .build();

        RestClient.getNewApiInterface()
                .signIn(commonParams.getMap())
                .enqueue(new ResponseResolver<UserData>(this, false, false, "SignIn", commonParams.toString()) {
                    @Override
                    public void success(UserData data) {
                        // A reply that arrives but lacks a positive user id or a token is treated
                        // like bad credentials and never reaches navigateAfterLogin.
                        if(data != null && data.getUserId() > 0 && !TextUtils.isEmpty(data.getToken())) {
                            analytics.logEvent("LoginScr_login_successful", null);
                            user = data;
                            // The token is saved before fetchUserPreferences uses it.
                            // fetchUserPreferences then ends in navigateAfterLogin on both success
                            // and failure, so this line is the only route from email sign-in to
                            // the next screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.saveToken(LoginActivity.this, data.getToken());
                                    fetchUserPreferences(data.getToken());
                                }
                            });
                        } else {
                            // Undoes the "signing in" label that the btnLogin branch of onClick
                            // set before the call, so the user can try again.
                            loginButton.setText(R.string.sign_in);
                            loginButton.setAlpha(1);
                            loginButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.text_color_white));
                            loginButton.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
                            CommonDialog.newInstance(LoginActivity.this)
                                    .showDialog(getString(R.string.warning),
                                            getString(R.string.error_credentials),
                                            getString(R.string.ok),
                                            false,
                                            new CommonDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {}
                                            });
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        analytics.logEvent("LoginScr_login_failed", null);

                        // The sign-in button is restored to its idle text and style here, as in the
                        // credentials-warning branch above.
                        loginButton.setText(R.string.sign_in);
                        loginButton.setAlpha(1);
                        loginButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.text_color_white));
                        loginButton.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);

                        // The check is a case-insensitive substring match on the server message.
                        // "Invalid Password" contains "password" and opens the two-button dialog;
                        // "Server busy" matches neither word and gets the plain alert.
                        if(!TextUtils.isEmpty(error.getMessage()) && (error.getMessage().toLowerCase().contains("email")
                                || error.getMessage().toLowerCase().contains("password"))) {

                            // onPositive has an empty body. Only onNegative acts, logging the OTP
                            // click event and opening LoginOtpActivity.
                            TwoButtonDialog.create(LoginActivity.this).showDialog(null, error.getMessage(),
                                    "Try with Phone Number", "Try with another Email Id", true, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                    analytics.logEvent("LoginScr_login_otp_click", null);
                                    startActivity(new Intent(LoginActivity.this, LoginOtpActivity.class));
                                }
                            });

                        } else {
                            // Assigned to the field dialog so that onDestroy can dismiss it and
                            // setStatusText can see whether it is showing.
                            dialog = new AlertDialog.Builder(LoginActivity.this)
                                    .setMessage(error.getMessage())
                                    .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setCancelable(true)
                                    .create();
                            try {
                                // The reply can arrive after the user has left. Showing a dialog
                                // on a finishing or destroyed activity's window fails, so the show
                                // is skipped then, and any other exception is only printed.
                                if (!isFinishing() && !isDestroyed()) {
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the session token to fetch server-stored flags and copies each known key into a
     * DemoSharedPrefs, which then persists them locally. Success and failure both end in
     * navigateAfterLogin, so a failed fetch never blocks login; it only leaves the local flags
     * unwritten.
     */
    private void fetchUserPreferences(String token) {
        CommonParams requestParams =
                new CommonParams.Builder()
                        .add("token", token)
                        .add("apiKey", "YOUR_API_KEY")
                        .build();

        RestClient.getNewApiInterface()
                .getSharedPreferences(requestParams.getMap()).enqueue(new ResponseResolver<DemoPref>(this, true, true, "GetSharedPreference", requestParams.toString()) {
            @Override
            public void success(DemoPref data) {
                // A null or empty list skips the mapping and the save, but navigation below still
                // happens.
                if(data.getSharedPreferences() != null && data.getSharedPreferences().size() != 0) {
                    ArrayList<DemoPref.SharedPreference> sharedPreferences = data.getSharedPreferences();
                    DemoSharedPrefs demoSharedPrefs = new DemoSharedPrefs();
                    for(DemoPref.SharedPreference sharedPreference : sharedPreferences)
                    {
                        // Keys are matched ignoring case, so "DEMOREPORT" sets the demoReport
                        // flag. A key that matches none of the branches is skipped without error.
                        // Each value is passed to its setter exactly as received.
                        if(sharedPreference.getKey().equalsIgnoreCase("demoReport"))
                            demoSharedPrefs.setDemoReport(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoHaveDoubt"))
                            demoSharedPrefs.setDemoHaveDoubt(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoAnswer"))
                            demoSharedPrefs.setDemoAnswer(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoContacts"))
                            demoSharedPrefs.setDemoContacts(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoContactChat"))
                            demoSharedPrefs.setDemoContactChat(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoCourseContent"))
                            demoSharedPrefs.setDemoCourseContent(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoImproveCourse"))
                            demoSharedPrefs.setDemoImproveCourse(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoLeaveCourse"))
                            demoSharedPrefs.setDemoLeaveCourse(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoWriteUp"))
                            demoSharedPrefs.setDemoWriteUp(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoForumRules"))
                            demoSharedPrefs.setDemoForumRules(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSearchContent"))
                            demoSharedPrefs.setDemoSearchContent(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSearchCourse"))
                            demoSharedPrefs.setDemoSearchCourse(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSearchTest"))
                            demoSharedPrefs.setDemoSearchTest(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSearchPeople"))
                            demoSharedPrefs.setDemoSearchPeople(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSubCourse"))
                            demoSharedPrefs.setDemoSubCourse(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSubCourseAll"))
                            demoSharedPrefs.setDemoSubCourseAll(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSubCourseVideo"))
                            demoSharedPrefs.setDemoSubCourseVideo(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSubCourseDocs"))
                            demoSharedPrefs.setDemoSubCourseDocs(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoSubCourseTests"))
                            demoSharedPrefs.setDemoSubCourseTests(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoUpvote"))
                            demoSharedPrefs.setDemoUpvote(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoStudyGroup"))
                            demoSharedPrefs.setDemoStudyGroup(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoInvite"))
                            demoSharedPrefs.setDemoInvite(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoRecentlyViewed"))
                            demoSharedPrefs.setDemoRecentlyViewed(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoEnrolledCourses"))
                            demoSharedPrefs.setDemoEnrolledCourses(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoRecommendedCourses"))
                            demoSharedPrefs.setDemoRecommendedCourses(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoTrendingTests"))
                            demoSharedPrefs.setDemoTrendingTests(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoRecentContent"))
                            demoSharedPrefs.setDemoRecentContent(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoLeaveLearn"))
                            demoSharedPrefs.setDemoLeaveLearn(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoDynamicTest"))
                            demoSharedPrefs.setDemoDynamicTest(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoLearnTab"))
                            demoSharedPrefs.setDemoLearnTab(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoDiscussTab"))
                            demoSharedPrefs.setDemoDiscussTab(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoProfileTab"))
                            demoSharedPrefs.setDemoProfileTab(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("demoPhoneRotate"))
                            demoSharedPrefs.setDemoPhoneRotate(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("userActivationReadDoc"))
                            demoSharedPrefs.setUserActivationReadDoc(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("userActivationAttemptTest"))
                            demoSharedPrefs.setUserActivationAttemptTest(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("userActivationWatchVideo"))
                            demoSharedPrefs.setUserActivationWatchVideo(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("userActivationDynamicTest"))
                            demoSharedPrefs.setUserActivationDynamicTest(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("userActivationExploreCourse"))
                            demoSharedPrefs.setUserActivationExploreCourse(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("userActivationComplete"))
                            demoSharedPrefs.setUserActivationComplete(sharedPreference.getValue());
                        else if(sharedPreference.getKey().equalsIgnoreCase("hasOpenedEditProfile"))
                            demoSharedPrefs.setHasOpenedEditProfile(sharedPreference.getValue());
                        else if (sharedPreference.getKey().equalsIgnoreCase("dontAskRating"))
                            demoSharedPrefs.setDontAskRating(sharedPreference.getValue());
                    }

                    // Persisted once, after the whole list has been mapped, rather than once per
                    // key.
                    demoSharedPrefs.setSharedPrefs(LoginActivity.this);

                }
                // Sits outside the list check, so a reply with no preferences still moves the user
                // on.
                navigateAfterLogin();
            }

            @Override
            public void failure(APIError error) {
                navigateAfterLogin();
            }
        });
    }


    /**
     * Shows the loading dialog, then launches the Google account picker. The dialog is dismissed
     * in the 810 branch of onActivityResult on cancel or error, or here if launching throws. That
     * includes a null googleSignInClient when the Play Services check in onCreate failed, though
     * the button is hidden in that case.
     */
    private void startGoogleSignIn() {
        try {
            LoadingDialog.show(this);
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // Request code 810 must match the literal checked in onActivityResult, or the result
            // is never read as a Google sign-in.
            startActivityForResult(signInIntent, 810);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    /**
     * Called from onStop, so the Google client is signed out each time this screen stops. The null
     * check covers devices where onCreate never built the client.
     */
    private void signOutGoogle() {
        if (googleSignInClient != null) googleSignInClient.signOut();
    }

    /**
     * requestWindowFeature must run before any content view is set, which is why onCreate calls
     * this before super.onCreate and setContentView.
     */
    private void enableFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Passes the shared callbackManager, which onActivityResult feeds with every result. The
     * helper's success callback hands the Facebook profile to signInWithFacebookUser. Errors show
     * a dialog and a cancel shows a toast; neither restores any button state.
     */
    private void startFacebookLogin() {
        FacebookLoginHelper facebookLoginHelper = new FacebookLoginHelper(this);
        facebookLoginHelper.loginWithFacebook(callbackManager, new FacebookLoginCallback() {
            @Override
            public void onError(FacebookException e) {
                CommonDialog.newInstance(LoginActivity.this)
                        .showDialog(null,
                                getString(R.string.fb_login_unsuccessful),
                                getString(R.string.ok),
                                true,
                                new CommonDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                });
            }

            @Override
            public void onCancel(String message) {
                Toast.makeText(LoginActivity.this, "Facebook login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(SocialUserDetails userDetails) {
                signInWithFacebookUser(userDetails);
            }
        });
    }



    /**
     * Finishes an email sign-in. It cancels the login reminder and vibrates for 50 ms if the
     * permission is granted. It then plays a 200 ms colour swap on the login button and, 500 ms
     * later, saves the user and routes to the next screen. Because the 500 ms delay outlasts the
     * 200 ms animation, the success label is on screen before the activity leaves.
     */
    private void navigateAfterLogin() {
        AppUtils.cancelLoginReminder(this);

        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED) {
            vibrator.vibrate(50);
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // ObjectAnimator drives setTextColor and setBackgroundColor by property name, and
        // ArgbEvaluator blends the packed colours channel by channel. The two animators run in
        // opposite directions between white and 0xFF021D3A, so text and background trade colours.
        ObjectAnimator textColorAnim = ObjectAnimator.ofObject(loginButton, "textColor", new ArgbEvaluator(), Color.WHITE, 0xFF021D3A).setDuration(200);
        ObjectAnimator bgColorAnim = ObjectAnimator.ofObject(loginButton, "backgroundColor", new ArgbEvaluator(), 0xFF021D3A, Color.WHITE).setDuration(200);
        animatorSet.playTogether(textColorAnim, bgColorAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The label is blanked while the colours blend, and the success text appears only
                // when the animation ends.
                loginButton.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                loginButton.setText(R.string.success_);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Saved before any activity starts, so the next screen can read the session. This
                // throws if user was never set by signInWithEmail.
                sessionManager.saveUserData(user);
                if(!user.isShowCourses()) {
                    Intent intent = new Intent(LoginActivity.this, JoinNewCourseActivity.class);
                    // The name is split twice here. With a single word the length-1 check falls
                    // through and the whole name is used.
                    firstName = user.getName().split(" ").length > 1 ? user.getName().split(" ")[0] : user.getName();
                    intent.putExtra("first_name", firstName);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the
                    // next screen cannot return to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    // The pending link is replayed only on the HomeActivity route, never on the
                    // course-joining route. It is first saved with the session token, then
                    // handled, and its preference key is removed so a later launch does not replay
                    // it.
                    if(!TextUtils.isEmpty(clickedLink)) {
                        Uri uri = Uri.parse(clickedLink);
                        AppUtils.saveAppOpenLink2(LoginActivity.this, clickedLink, sessionManager.getToken());
                        AppUtils.handleDeepLink(uri, LoginActivity.this, "");
                        prefs.edit().remove("clicked_link").apply();
                    }
                }
                // Runs on both routes, after the next activity has been started.
                finish();
            }
        }, 500);
    }

    /**
     * Only a credential without an account type, meaning a stored password, is used: its id is
     * signed in as the email. Credentials tied to an identity provider are silently ignored.
     */
    private void handleCredential(Credential credential) {
        if(credential.getAccountType() == null) {
            signInWithEmail(credential.getId(), credential.getPassword(), false);
        }
    }

    /**
     * While the back dialog is open its Google label takes status text instead of the screen
     * button.
     */
    private void setStatusText(String text) {
        // dialogGoogleText is set in onBackPressed, so the dialog label takes the text only while
        // dialog is showing. Once the dialog closes, status text goes back to the on-screen Google
        // button.
        if(dialogGoogleText != null && dialog != null && dialog.isShowing()) dialogGoogleText.setText(text);
        else googleButtonText.setText(text);
    }

    /**
     * Turns a Google account into a "g+" social login. It shows the placeholder overlay and pulses
     * the Google label while the request runs. Unlike the email path it saves the user itself,
     * skips the preference fetch and does not go through navigateAfterLogin.
     */
    public void signInWithGoogleAccount(GoogleSignInAccount signInAccount) {
        try{
            String email = signInAccount.getEmail();
            String firstName = signInAccount.getGivenName();
            String lastName = signInAccount.getFamilyName();
            String googleId = signInAccount.getId();
            // A Google profile may have no photo; that sends an empty "pic_big" instead of
            // throwing.
            String imageUrl = signInAccount.getPhotoUrl() != null ? signInAccount.getPhotoUrl().toString() : "";

            placeholderLayout.setVisibility(View.VISIBLE);
            setStatusText(getString(R.string.signin_in));

            // The pulse always targets googleButtonText, even when setStatusText is writing to the
            // dialog label.
            final ObjectAnimator textViewAnimator = ObjectAnimator.ofFloat(googleButtonText, View.ALPHA, 0f, 1f);
            textViewAnimator.setDuration(500);
            // With INFINITE repeats the pulse never stops by itself, so both callbacks below must
            // cancel it.
            textViewAnimator.setRepeatCount(ValueAnimator.INFINITE);
            textViewAnimator.setRepeatMode(ValueAnimator.REVERSE);
            textViewAnimator.start();

            // Unlike signInWithEmail, this sends the raw install referrer without the "Referrer:"
            // prefix or the clicked link.
            String referrer = prefs.getString("install_referrer", "");

            // Google supplies no birthday or access token here, so both are sent empty and the
            // server is left to identify the user by "socialUserID".
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", email)
                    .add("first_name", firstName)
                    .add("last_name", lastName)
                    .add("birthday_date", "")
                    .add("sex", gender)
                    .add("access_token", "")
                    .add("pic_big", imageUrl)
                    .add("socialUserID", googleId)
                    .add("userType", "g+")
                    .add("AppVersion", 333)
                    .add("registrationUrl", referrer)
                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                    .build();

            RestClient.getNewApiInterface()
                    .socialLogin(commonParams.getMap())
                    .enqueue(new ResponseResolver<UserData>(this, true, true, "SocialLogin", commonParams.toString()) {
                        @Override
                        public void success(final UserData data) {
                            // Overlay, pulse and status are cleared first, whatever the outcome of
                            // the validity check.
                            placeholderLayout.setVisibility(View.GONE);
                            textViewAnimator.cancel();
                            setStatusText("");

                            // Same validity rule as email sign-in: a non-null body, a positive
                            // user id and a non-empty token.
                            if(data != null && data.getUserId() > 0 && !TextUtils.isEmpty(data.getToken())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.saveToken(LoginActivity.this, data.getToken());
                                    }
                                });

                                // The signup event fires only when the server flags a first-time
                                // user with 1; a returning Google user logs nothing here.
                                if(data.getIsFirstTime() == 1) {
                                    analytics.logEvent("Google_signup_successful", null);
                                }

                                AppUtils.cancelLoginReminder(LoginActivity.this);

                                if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    vibrator.vibrate(50);
                                }

                                // The user is stored immediately, before the 200 ms delay that
                                // follows.
                                sessionManager.saveUserData(data);

                                // The 200 ms pause lets the success label show before the next
                                // activity starts.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Undoes any partial alpha left by the cancelled pulse.
                                        googleButtonText.setAlpha(1);
                                        setStatusText(getString(R.string.success_));

                                        if(!data.isShowCourses()) {
                                            Intent intent = new Intent(LoginActivity.this, JoinNewCourseActivity.class);
                                            // Qualified with LoginActivity.this because the local
                                            // variable firstName declared above shadows the field.
                                            LoginActivity.this.firstName = data.getName().split(" ").length > 1 ? data.getName().split(" ")[0] : data.getName();
                                            intent.putExtra("first_name", LoginActivity.this.firstName);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);

                                            // Same link replay as navigateAfterLogin, except that
                                            // it skips saveAppOpenLink2.
                                            if(!TextUtils.isEmpty(clickedLink)) {
                                                Uri uri = Uri.parse(clickedLink);
                                                AppUtils.handleDeepLink(uri, LoginActivity.this, "");
                                                prefs.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        finish();
                                    }
                                }, 200);
                            } else {
                                // A reply without a valid user restores the button label, then
                                // shows the credentials warning.
                                googleButtonText.setAlpha(1);
                                setStatusText(getString(R.string.sign_in_with_google));

                                CommonDialog.newInstance(LoginActivity.this)
                                        .showDialog(getString(R.string.warning),
                                                getString(R.string.error_credentials),
                                                getString(R.string.ok),
                                                false,
                                                new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {}
                                                });
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                            // Failure only restores the overlay, the pulse and the label; no
                            // dialog is raised here.
                            placeholderLayout.setVisibility(View.GONE);
                            textViewAnimator.cancel();
                            googleButtonText.setAlpha(1);
                            setStatusText(getString(R.string.sign_in_with_google));
                        }
                    });

        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Facebook counterpart of signInWithGoogleAccount. It sends userType "fb" with the profile's
     * birthday, gender, access token and business token. It writes status directly to
     * facebookButtonText, because setStatusText only handles the Google label.
     */
    public void signInWithFacebookUser(SocialUserDetails userDetails) {
        try {
            placeholderLayout.setVisibility(View.VISIBLE);
            facebookButtonText.setText(R.string.signin_in);

            // Same endless 500 ms pulse as the Google path; both callbacks cancel it.
            final ObjectAnimator textViewAnimator = ObjectAnimator.ofFloat(facebookButtonText, View.ALPHA, 0f, 1f);
            textViewAnimator.setDuration(500);
            textViewAnimator.setRepeatCount(ValueAnimator.INFINITE);
            textViewAnimator.setRepeatMode(ValueAnimator.REVERSE);
            textViewAnimator.start();

            String referrer = prefs.getString("install_referrer", "");

            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", userDetails.getEmail())
                    .add("first_name", userDetails.getFirst_name())
                    .add("last_name", userDetails.getLast_name())
                    .add("birthday_date", userDetails.getBirthday())
                    .add("sex", userDetails.getGender())
                    .add("access_token", userDetails.getAccessToken())
                    .add("pic_big", userDetails.getPicture())
                    .add("socialUserID", userDetails.getId())
                    .add("userType", "fb")
                    .add("AppVersion", 333)
                    .add("registrationUrl", referrer)
                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                    .add("businessToken", userDetails.getBusinessToken())
                    .build();

            RestClient.getNewApiInterface()
                    .socialLogin(commonParams.getMap())
                    .enqueue(new ResponseResolver<UserData>(this, true, true, "SocialLogin", commonParams.toString()) {
                        @Override
                        public void success(final UserData data) {
                            placeholderLayout.setVisibility(View.GONE);
                            // The label is blanked before the validity check; each branch below
                            // then sets it again.
                            facebookButtonText.setText("");
                            textViewAnimator.cancel();

                            if(data != null && data.getUserId() > 0 && !TextUtils.isEmpty(data.getToken())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.saveToken(LoginActivity.this, data.getToken());
                                    }
                                });

                                // The inverse of the Google condition: here the event is logged
                                // for users the server does not mark as first-time.
                                if(data.getIsFirstTime() != 1) {
                                    analytics.logEvent("Facebook_login_successful", null);
                                }

                                AppUtils.cancelLoginReminder(LoginActivity.this);

                                if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    vibrator.vibrate(50);
                                }

                                // As in the Google path, the user is stored at once, and
                                // navigation follows the 200 ms delay.
                                sessionManager.saveUserData(data);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        facebookButtonText.setAlpha(1);
                                        facebookButtonText.setText(R.string.success_);

                                        if(!data.isShowCourses()) {
                                            Intent intent = new Intent(LoginActivity.this, JoinNewCourseActivity.class);
                                            // Writes the field directly, because this method
                                            // declares no local firstName.
                                            firstName = data.getName().split(" ").length > 1 ? data.getName().split(" ")[0] : data.getName();
                                            intent.putExtra("first_name", firstName);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);

                                            // Replays the pending deep link and removes its key,
                                            // again without saveAppOpenLink2.
                                            if(!TextUtils.isEmpty(clickedLink)) {
                                                Uri uri = Uri.parse(clickedLink);
                                                AppUtils.handleDeepLink(uri, LoginActivity.this, "");
                                                prefs.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        finish();
                                    }
                                }, 200);
                            } else {
                                // Restores the Facebook label when the reply carries no valid
                                // user.
                                facebookButtonText.setAlpha(1);
                                facebookButtonText.setText(R.string.sign_in_with_facebook);

                                CommonDialog.newInstance(LoginActivity.this)
                                        .showDialog(getString(R.string.warning),
                                                getString(R.string.error_credentials),
                                                getString(R.string.ok),
                                                false,
                                                new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {}
                                                });
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                            // Failure resets only the overlay, the pulse and the label.
                            placeholderLayout.setVisibility(View.GONE);
                            textViewAnimator.cancel();
                            facebookButtonText.setAlpha(1);
                            facebookButtonText.setText(R.string.sign_in_with_facebook);
                        }
                    });
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Dispatches results by request code. Every result is also handed to the Facebook
     * callbackManager first, whatever its code, which is how the Facebook login started in
     * startFacebookLogin completes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Result of the Google sign-in intent
        if (requestCode == 810) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result only dismisses the loading dialog.
            if (result != null) {
                // On success the account goes to signInWithGoogleAccount, and no dismiss call sits
                // in this branch.
                if (result.isSuccess()) {
                    GoogleSignInAccount account = result.getSignInAccount();
                    signInWithGoogleAccount(account);
                } else if (result.getStatus().getStatusCode() == 12501) {
                    Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_SHORT).show();
                    LoadingDialog.dismiss();
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    LoadingDialog.dismiss();
                }
            } else {
                LoadingDialog.dismiss();
            }
        }
        else if (requestCode == REQUEST_SAVE_CREDENTIALS) {
            // Either outcome ends in navigateAfterLogin, so declining to save credentials does not
            // block the move to the next screen.
            if (resultCode == RESULT_OK) {
                Logger.verbose(TAG, "SAVE: OK");
                Toast.makeText(LoginActivity.this, "Credentials saved", Toast.LENGTH_SHORT).show();
            } else {
                Logger.debug(TAG, "SAVE: Cancelled by user");
            }
            navigateAfterLogin();
        } else if (requestCode == REQUEST_READ_CREDENTIALS) {
            if (resultCode == RESULT_OK) {
                Logger.verbose(TAG, "READ: OK");
                // The credential is read from the intent by that extra key. handleCredential then
                // starts an email sign-in only for password credentials.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                handleCredential(credential);
                Toast.makeText(LoginActivity.this, "Credentials retrieved", Toast.LENGTH_SHORT).show();
            } else {
                Logger.debug(TAG, "READ: Cancelled by user");
            }
        }
    }

    /**
     * Back never closes the screen directly, because super is not called. It shows an exit dialog
     * instead, offering Google sign-in or leaving.
     */
    @Override
    public void onBackPressed() {
        final DialogSliderBackBinding sliderBackBinding = DialogSliderBackBinding.inflate(getLayoutInflater());
        View view = sliderBackBinding.getRoot();
        // Keeping this reference makes setStatusText write to the dialog label while it shows.
        dialogGoogleText = view.findViewById(R.id.tvDialogGoogleButton);

        // Reuses the main Google button's click path, so the home_method preference, the network
        // check and the loading dialog behave the same as a tap on the screen.
        sliderBackBinding.cvDialogGoogleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("LoginScr_exit_popup_google", null);
                googleButton.performClick();
            }
        });

        // The leave option is relabelled with the cancel string, yet tapping it finishes the
        // activity.
        sliderBackBinding.tvExit.setText(R.string.cancel);
        sliderBackBinding.tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("LoginScr_exit_popup_quit", null);
                finish();
            }
        });

        // Replaces whatever the field dialog held before, such as an earlier error alert.
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(true)
                .create();

        try {
            if (!isFinishing() && !isDestroyed()) {
                analytics.logEvent("LoginScr_exit_popup_view", null);
                dialog.show();
                if (dialog.getWindow() != null) {
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    // The transparent background with a 20-pixel inset leaves a margin between the
                    // dialog content and the window edge; it is applied after show, once getWindow
                    // is checked for null.
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    dialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * One handler for every clickable view on the screen. Google and Facebook start only when a
     * network is available; when offline the tap does nothing further after its analytics event.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cvGoogleButton:
                // The preference is written before the network check, so it is recorded even when
                // sign-in does not start.
                prefs.edit().putString("home_method", "google").apply();
                analytics.logEvent("LoginScr_google_button_click", null);

                if (NetworkConnectivity.getInstance(this).isNetworkAvailable())
                    startGoogleSignIn();
                break;
            case R.id.cvFacebookButton:
                prefs.edit().putString("home_method", "facebook").apply();
                analytics.logEvent("LoginScr_facebook_button_click", null);

                if (NetworkConnectivity.getInstance(this).isNetworkAvailable()) {
                    //logout from Facebook
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                    startFacebookLogin();
                }
                break;
            case R.id.ivShow:
                // Changing the input type resets the typeface, and the password variation switches
                // to monospace, so the custom font is applied again after each toggle.
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/stolzl_regular.ttf");
                if (!passwordVisible) {
                    passwordVisible = true;
                    eyeIcon.setImageResource(R.drawable.ic_eye_hide);
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordVisible = false;
                    eyeIcon.setImageResource(R.drawable.ic_eye);
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordField.setTypeface(face);
                try {
                    // Puts the cursor back at the end of the text after the input type change; any
                    // exception is ignored.
                    passwordField.setSelection(passwordField.getText().length());
                } catch (Exception e) {
                }
                break;
            case R.id.tvForgotPassword:
                analytics.logEvent("LoginScr_forgot_pass_click", null);

                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.tvLoginWithOTP:
                analytics.logEvent("LoginScr_login_otp_click", null);

                startActivity(new Intent(this, LoginOtpActivity.class));
                break;
            case R.id.tvSignUp:
                analytics.logEvent("LoginScr_createAcc_click", null);

                // The device counter defaults to 0. Values 0 and 1 open sign-up and finish this
                // screen; 2 or more shows the blocked dialog. The counter is only read here, never
                // incremented.
                int accountsCreated = prefs.getInt("accounts_created", 0);
                if(accountsCreated < 2) {
                    startActivity(new Intent(this, NewSignUpActivity.class));
                    finish();
                } else {
                    CommonDialog.newInstance(this).showDialog(
                            "Device Blocked to Create New Account",
                            getString(R.string.account_limit_message),
                                getString(R.string.okay),
                                false,
                                new CommonDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                });
                }
                break;
            case R.id.btnLogin:
                analytics.logEvent("LoginScr_login_click", null);

                // The && short-circuits, so the password is checked only after the email passes,
                // and at most one field error shows at a time.
                boolean shouldProceed = validator.validateEmail(emailField)
                        && validator.validateNotEmpty(passwordField, getString(R.string.error_password_field_empty));

                if (shouldProceed) {
                    // Marks the attempt on the button. signInWithEmail restores the label on
                    // either a failure or an invalid reply.
                    loginButton.setText(R.string.signin_in);
                    // Both fields are trimmed before sending, so surrounding spaces in the
                    // password are not sent.
                    signInWithEmail(emailField.getText().toString().trim(), passwordField.getText().toString().trim(), false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate and setContentView for the no-title window feature to
        // take effect.
        enableFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        sessionManager = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once here. The success paths remove the stored key, while this field keeps the
        // value for the life of the activity.
        clickedLink = prefs.getString("clicked_link", "");

        validator = new InputValidator(this);

        // An "email" extra, when present, prefills the field and moves focus and the keyboard to
        // the password.
        String email = getIntent().getStringExtra("email");

        eyeIcon = (ImageView) findViewById(R.id.ivShow);
        googleButtonText = (TextView) findViewById(R.id.tvGoogleButton);
        facebookButtonText = (TextView) findViewById(R.id.tvFacebookButton);
        TextView forgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        TextView loginOtp = (TextView) findViewById(R.id.tvLoginWithOTP);
        TextView signUp = (TextView) findViewById(R.id.tvSignUp);
        loginButton = (Button) findViewById(R.id.btnLogin);
        emailField = (EditText) findViewById(R.id.etEmail);
        passwordField = (EditText) findViewById(R.id.etPassword);
        placeholderLayout = (RelativeLayout) findViewById(R.id.rlPlaceholder);
        googleButton = (CardView) findViewById(R.id.cvGoogleButton);
        CardView facebookButton = (CardView) findViewById(R.id.cvFacebookButton);
        callbackManager = CallbackManager.Factory.create();

        ImageView imageView = (ImageView) findViewById(R.id.ivLogo);
        String darkMode = AppUtils.getDarkMode(this);
        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the system night setting from the other
        // mode bits.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Either the app's own dark-mode setting or the system night mode gives the logo a white
        // backdrop.
        if(darkMode.equalsIgnoreCase("dark_mode_yes") || currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The email field rejects spaces and special characters as they are typed; the password
        // field rejects only special characters.
        emailField.setFilters(new InputFilter[]{CommonUtils.noSpaceFilter, CommonUtils.specialCharFilter});
        passwordField.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});

        // The mask drops the alpha byte so the format gives exactly six hex digits; for example,
        // 0xFF1A73E8 becomes 0x1A73E8 and then "#1a73e8".
        int color = ContextCompat.getColor(this, R.color.colorPrimary) & 0x00FFFFFF;
        String hex = String.format("#%06x", color);

        // The primary colour is inlined into HTML so that only the "Sign up" part is coloured and
        // bold once toSpanned parses the string.
        String text = "Don't have an account? <font color='" + hex + "'><b>Sign up</b></font>";
        signUp.setText(AppUtils.toSpanned(text));

        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
            passwordField.requestFocus();
            AppUtils.showKeyboard(this, passwordField);
        }

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String enteredEmail = s.toString().trim();
                // Both conditions must hold: the field is not empty by the validator, and the
                // trimmed text matches the platform email pattern.
                boolean isEmailFilled = !validator.isEmpty(emailField) && enteredEmail.matches(Patterns.EMAIL_ADDRESS.toString());
                // Logs only on the first transition to a well-formed email. The latch is never
                // reset, so clearing and retyping does not log again.
                if(isEmailFilled && !emailFilled) {
                    analytics.logEvent("LoginScr_email_filled", null);
                    emailFilled = true;
                }
            }
        });

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action clicks the login button, so it goes through the same
                // validation as a tap.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // Without Play Services the Google button is hidden and googleSignInClient stays null.
        if (AppUtils.checkPlayServices(this)) {

            // The code is fixed at "5", so productId is 5. Five is not 40 to 43 and not above 46,
            // so the else branch with the default client id is taken.
            String productCode = "5";
            int productId = Integer.parseInt(productCode);

            GoogleSignInOptions gso;

            // Some product ids use a separate OAuth client id
            if(productId == 40 || productId == 41
                    || productId == 42 || productId == 43
                    || productId > 46) {
                // Both branches request email, profile and an ID token; they differ only in the
                // client id passed to requestIdToken.
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile()
                        .requestIdToken("YOUR_SECONDARY_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                        .build();
            }
            else
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile()
                        .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                        .build();

            // This is the only place the client is built; startGoogleSignIn and signOutGoogle rely
            // on it.
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        } else {
            googleButton.setVisibility(View.GONE);
        }

        // Every view registers this activity, so all clicks go through the onClick switch.
        googleButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        loginOtp.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        signUp.setOnClickListener(this);

        analytics.logEvent("LoginScr_view", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses whichever dialog was assigned last, so its window does not outlive the
        // destroyed activity; an earlier dialog that was replaced is not dismissed here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop. It signs out only the Google client; the user saved through
        // sessionManager is left as it was.
        signOutGoogle();
    }

}
