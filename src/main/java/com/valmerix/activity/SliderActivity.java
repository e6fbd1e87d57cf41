/*
 * Runs the welcome screen shown before login. It has an auto-advancing slide pager, Facebook,
 * Google, One Tap and saved-password sign-in, and a "continue as" shortcut for a user saved from
 * an earlier session. The in-screen sign-in paths post credentials through RestClient. A response
 * with a positive user id and a non-empty token is stored in UserSessionManager, and the user is
 * sent to JoinNewCourseActivity or HomeActivity. On the HomeActivity route, a deep link kept under
 * "clicked_link" in default shared preferences is replayed and then removed. The auto-slide loop
 * starts One Tap when the pager wraps to its first slide, limited by a cancel count kept in the
 * same preferences. An intent extra can cover the screen with a countdown overlay for a given
 * number of minutes, and in-app update state changes can raise a restart snackbar.
 */
package com.valmerix.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.adapter.SliderPagerAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.databinding.SliderBinding;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.datamodels.GoogleUserDetails;
import com.valmerix.datamodels.Slider;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CameraStoragePermissions;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.Logger;
import com.valmerix.util.NetworkConnectivity;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.ViewPagerCustomDuration;
import com.valmerix.util.facebookutil.FacebookLoginCallback;
import com.valmerix.util.facebookutil.FacebookLoginHelper;
import com.valmerix.util.facebookutil.SocialUserDetails;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click listener: onClick dispatches on the view id for the Google card,
 * the sign-in link and the sign-up link. Most state lives in fields because sign-in results come
 * back later through onActivityResult, permission callbacks and network callbacks, and each of
 * these needs the same views, preferences and flags.
 */
public class SliderActivity extends AppCompatActivity implements OnClickListener {

    private static final String TAG = SliderActivity.class.getSimpleName();

    //Initializing SliderPager
    private ViewPagerCustomDuration viewPager;

    //Define UserDetails to keep user values.
    private UserData user = null;

    //Define GoogleSignInClient for Google Login
    private GoogleSignInClient googleSignInClient;

    //Slider items list
    private ArrayList<Slider> sliders;

    // Create a CallbackManager to handle the Fb login response
    private CallbackManager callbackManager;

    /**
     * Holds whichever AlertDialog was created last: the back-press exit dialog or the sign-in
     * error dialog. onDestroy dismisses it so it does not outlive the activity window.
     */
    private AlertDialog dialog;
    private TextView facebookButtonText, googleButtonText, userNameText, otherUserText;
    private CardView googleButtonCard;
    private LinearLayout bottomLayout, otherUserLayout;
    private RelativeLayout placeholderLayout;
    private ImageView profileImage;
    private Vibrator vibrator;
    private FirebaseAnalytics firebaseAnalytics;
    private UserSessionManager userSession;
    private CardView continueCard;
    private Handler handler;
    /**
     * Read from the "clicked_link" preference in onCreate, with an empty string when nothing is
     * stored. The login flows that reach HomeActivity handle it once and then remove that key.
     */
    private String pendingLink;
    private SharedPreferences prefs;
    /**
     * Request code for the user-data provider permission. onRequestPermissionsResult ignores
     * results with any other code.
     */
    private final int permissionRequestCode = 101;
    /**
     * gender starts empty and loginWithGoogle sends it as "sex". firstName is overwritten by each
     * post-login navigation just before it is put into the JoinNewCourseActivity intent.
     */
    private String gender = "", firstName = "";
    private SignInClient oneTapClient;
    private SignInClient oneTapGoogleClient;
    /**
     * Set once the auto-slide loop has launched One Tap, so the loop starts at most one automatic
     * One Tap prompt per activity instance.
     */
    private boolean oneTapShown;
    /**
     * Restored from "one_tap_cancel_count" and incremented each time the One Tap dialog is closed.
     * Once it reaches 3, the auto-slide loop stops offering One Tap, even after the app restarts,
     * because the value is persisted.
     */
    private int oneTapCancelCount = 0;
    /**
     * The first installed package from CommonUtils.getAppPackageList. requestUserDataPermissions
     * sets it, and the permission callback later uses it to build the provider URI.
     */
    private String providerPackage;
    /**
     * When this is non-null, setGoogleButtonText writes progress text here instead of on the
     * screen's own Google button. onBackPressed points it at the exit dialog's label, and
     * dismissing that dialog resets it to null.
     */
    private TextView dialogGoogleButtonText;

    private CountDownTimer countDownTimer;
    /**
     * Last remaining time reported by the countdown, updated once per tick.
     */
    private long timeLeftMillis;
    private boolean isAllowed;
    /**
     * Comes from the "logout" intent extra, defaulting to false. It selects which analytics event
     * names the screen logs.
     */
    private boolean isLogout;
    private AppUpdateManager appUpdateManager;
    private SliderBinding binding;
    /**
     * True from launching the classic Google sign-in intent until its result arrives. While it is
     * true, the auto-slide loop will not start One Tap on top of it.
     */
    private boolean googleSignInInProgress;

    /**
     * The HTTP transport and JSON factory are static, so every GoogleTokenTask builds its verifier
     * on the same instances.
     */
    private static final HttpTransport httpTransport = new NetHttpTransport();
    private static final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    /**
     * Static, so one flag is shared by all instances of this activity. It is true between onResume
     * and onPause, and startOneTapSignIn shows its loading dialog only while it is true.
     */
    private static boolean resumed;

    /**
     * Advances the pager one page every 4000 ms. With the four slides built in onCreate, the pages
     * go 0, 1, 2, 3 and then wrap to 0. Each wrap is also the one point where One Tap may be
     * started automatically.
     */
    private final Runnable autoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewPager.getCurrentItem();
            // With four slides, sliders.size() - 1 is 3, so pages 0 to 2 step forward and page 3
            // takes the wrap branch.
            if (currentItem < sliders.size() - 1) {
                viewPager.setCurrentItem(currentItem + 1);
            } else {
                viewPager.setCurrentItem(0);
                // One Tap starts only if it has not been shown by this instance yet, has been
                // cancelled fewer than three times in total, and no classic Google sign-in is
                // waiting for its result.
                if (!oneTapShown && oneTapCancelCount < 3 && !googleSignInInProgress) {
                    startOneTapSignIn();
                    oneTapShown = true;
                }
            }
            // The runnable reposts itself, so the loop keeps running until onPause removes it;
            // onResume posts the first step.
            handler.postDelayed(this, 4000);
        }
    };

    /**
     * Registered with the update manager in onCreate and unregistered in onDestroy, so it only
     * reports install state while this activity exists.
     */
    private final InstallStateUpdatedListener installStateListener = state -> handleInstallState(state);

    private void handleInstallState(InstallState state) {
        // Only an install status equal to 11 raises the restart snackbar; every other state is
        // ignored.
        if (state.installStatus() == 11) {
            showUpdateDownloadedSnackbar();
        }
    }

    /**
     * Action of the snackbar's RESTART button; it hands control to
     * AppUpdateManager.completeUpdate.
     */
    private void onRestartClicked(View v) {
        appUpdateManager.completeUpdate();
    }

    /**
     * Final step of the saved-password path. loadDemoPreferences calls it whether or not it
     * succeeds, and it relies on the user field having been set in signInWithEmail's success
     * callback. It cancels the login reminder, gives a 50 ms vibration, then after a 500 ms delay
     * saves the session and routes the user.
     */
    private void navigateAfterLogin() {
        AppUtils.cancelLoginReminder(SliderActivity.this);

        // The vibration happens only when the VIBRATE permission is granted; otherwise the step is
        // skipped.
        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            vibrator.vibrate(50);
        }

        // The session is saved inside the delayed runnable, so for 500 ms after a successful
        // password sign-in it is not yet stored.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        //Save user details to global
                        userSession.saveUserData(user);
                        // Users whose isShowCourses is false go to JoinNewCourseActivity with
                        // their first name; all others go to HomeActivity.
                        if (!user.isShowCourses()) {
                            Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                            // The first word of the name is used only when the name has more than
                            // one word. For example, "First Last" splits into two parts and gives
                            // "First", while a one-word name is passed as it is.
                            firstName = user.getName().split(" ").length > 1 ? user.getName().split(" ")[0] : user.getName();
                            intent.putExtra("first_name", firstName);
                            // Clearing the task means the back button cannot return to this screen
                            // once the user is logged in.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // The pending link is replayed only on the HomeActivity route. It is
                            // first saved with the new session token, then handled, and its
                            // preference key is removed so it runs once.
                            if(!TextUtils.isEmpty(pendingLink)) {
                                Uri linkUri = Uri.parse(pendingLink);
                                AppUtils.saveAppOpenLink2(SliderActivity.this, pendingLink, userSession.getToken());
                                AppUtils.handleDeepLink(linkUri, SliderActivity.this, "");
                                prefs.edit().remove("clicked_link").apply();
                            }
                        }
                        // finish runs after the new activity is started, inside the same delayed
                        // runnable.
                        finish();
                    }
                }, 500);
    }

    private void showUpdateDownloadedSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar on screen until the user acts on it or it is
        // dismissed.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", this::onRestartClicked);
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.text_color_white));
        snackbar.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before it is attached, so every resource this activity loads
        // uses the locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    private void setGoogleButtonText(String text) {
        // Sends the text to the exit dialog's Google label while that dialog is open, and to the
        // screen's Google button otherwise.
        if (dialogGoogleButtonText != null)
            dialogGoogleButtonText.setText(text);
        else googleButtonText.setText(text);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the Facebook callback manager before the switch, so the
        // Facebook login started by loginWithFacebook can finish whatever request code it used.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 810 matches the one used by startGoogleSignIn.
            case 810:  //Google Login
                // The in-progress flag is cleared on every outcome, so the auto-slide loop may
                // offer One Tap again.
                googleSignInInProgress = false;
                GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A null result only dismisses the loading dialog and shows no message.
                if (googleSignInResult != null) {
                    if (googleSignInResult.isSuccess()) {
                        GoogleSignInAccount account = googleSignInResult.getSignInAccount();
                        if (account != null) {
                            // The photo URL is optional; when the account has none, an empty
                            // string is sent.
                            String imageUrl = "";
                            if (account.getPhotoUrl() != null)
                                imageUrl = account.getPhotoUrl().toString();
                            // isOneTap is false here, so a first-time account is logged under the
                            // classic Google sign-up event.
                            loginWithGoogle(account.getEmail(), account.getGivenName(), account.getFamilyName(), account.getId(), imageUrl, false);
                        } else {
                            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A user cancellation gets its own analytics event and message. Any other
                        // failure shows the generic error toast.
                        if (googleSignInResult.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                            firebaseAnalytics.logEvent("aftergoogle_btn_popup_exit",null);
                            Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                            LoadingDialog.dismiss();
                        } else {
                            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            LoadingDialog.dismiss();
                        }
                    }
                } else {
                    LoadingDialog.dismiss();
                }
                break;
            // startOneTapSignIn and startGoogleOneTap both launch with this code. Either way, the
            // credential is read through oneTapClient.
            case AppUtils.ONE_TAP_SIGN_IN_CODE:  // oneTap Login
                try {
                    // This call throws ApiException when the One Tap dialog was closed or failed.
                    // The catch block below sorts those cases by status code.
                    SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                    String idToken = credential.getGoogleIdToken();
                    String username = credential.getId();
                    String password = credential.getPassword();
                    // An ID token takes priority and is verified off the main thread before login.
                    // A saved password is used only when no token came back, with the credential
                    // id as the username. When neither is present, nothing happens.
                    if (idToken != null) {
                        GoogleTokenTask googleTokenTask = new GoogleTokenTask(idToken);
                        googleTokenTask.execute();
                        Logger.verbose(TAG, "Got ID token.");
                    } else if (password != null) {
                        signInWithEmail(username, password);
                        Logger.verbose(TAG, "Got password.");
                    }
                } catch (ApiException e) {
                    switch (e.getStatusCode()) {
                        case CommonStatusCodes.CANCELED:
                            Logger.verbose(TAG, "One-tap dialog was closed.");
                            // Only a cancellation raises the count. Network and other errors are
                            // logged and leave it unchanged, so they do not count toward the limit
                            // of three.
                            oneTapCancelCount++;
                            // commit writes synchronously, which is why the method suppresses the
                            // ApplySharedPref lint.
                            prefs.edit().putInt("one_tap_cancel_count", oneTapCancelCount).commit();
                            break;
                        case CommonStatusCodes.NETWORK_ERROR:
                            Logger.verbose(TAG, "One-tap encountered a network error.");
                            break;
                        default:
                            Logger.verbose(TAG, "Couldn't get credential from result."
                                    + e.getLocalizedMessage());
                            break;
                    }
                }
                break;
            // Shows a toast for the accepted, cancelled and failed results of the in-app update
            // flow. Any other result code is ignored.
            case 3554:  // for inApp Update
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(this, "App Update Accepted", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this, "App Update Cancelled", Toast.LENGTH_SHORT).show();
                        break;
                    case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
                        Toast.makeText(this, "App Update Failed", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back button never closes the screen
        // directly. It always opens this exit dialog, which offers Google sign-in or quitting.
        DialogSliderBackBinding dialogBinding = DialogSliderBackBinding.inflate(getLayoutInflater());
        View dialogView = dialogBinding.getRoot();

        // Storing the dialog's label makes setGoogleButtonText show sign-in progress inside the
        // dialog while it is open.
        dialogGoogleButtonText = dialogView.findViewById(R.id.tvDialogGoogleButton);

        dialogBinding.cvDialogGoogleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("LoginScr_exit_popup_google",null);
                // This reuses the screen card's click handling, so the preference write, the
                // analytics event and the network check all run as if the main Google button had
                // been tapped.
                googleButtonCard.performClick();
            }
        });

        // The label reads as a cancel string, but tapping it finishes the activity.
        dialogBinding.tvExit.setText(R.string.cancel);
        dialogBinding.tvExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("LoginScr_exit_popup_quit",null);
                finish();
            }
        });

        dialog = new AlertDialog.Builder(SliderActivity.this)
                .setView(dialogView)
                .setCancelable(true).create();
        // Resetting the label to null on dismiss sends later progress text back to the screen's
        // own Google button.
        dialog.setOnDismissListener(d -> dialogGoogleButtonText = null);

        try {
            // The dialog is shown only while the activity is alive, because showing one on a
            // finishing or destroyed activity throws. Any exception from showing it is swallowed.
            if (!isFinishing() && !isDestroyed()) {
                firebaseAnalytics.logEvent("LoginScr_exit_popup_view",null);
                dialog.show();

                Window window = dialog.getWindow();
                if (window != null) {
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    // A transparent background with a 20 px inset on every side gives the dialog
                    // content a margin inside the window.
                    InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                    window.setBackgroundDrawable(insetDrawable);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cvFacebookButton:
                // The chosen method is stored before the network check, so it is recorded even
                // when the device is offline.
                prefs.edit().putString("home_method", "facebook").apply();

                firebaseAnalytics.logEvent("Facebook_Button_Click", null);
                // Without a network connection the click ends here and no login is started.
                if (!NetworkConnectivity.getInstance(this).isNetworkAvailable())
                    return;
                // Clear any existing Facebook session before logging in
                if (AccessToken.getCurrentAccessToken() != null)
                    LoginManager.getInstance().logOut();

                loginWithFacebook();
                break;
            case R.id.cvGoogleButton:
                prefs.edit().putString("home_method", "google").apply();

                firebaseAnalytics.logEvent("Google_Button_Click", null);
                if (!NetworkConnectivity.getInstance(this).isNetworkAvailable())
                    return;
                startGoogleSignIn();
                break;
            case R.id.tvAlready:
                prefs.edit().putString("home_method", "login").apply();

                firebaseAnalytics.logEvent("Login_Button_Click", null);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tvSignUp:
                firebaseAnalytics.logEvent("SignUp_Button_Click", null);
                // Sign-up opens only while "accounts_created" is below 2. A value of 0 or 1 opens
                // NewSignUpActivity; 2 or more shows the blocked-device dialog instead.
                if (prefs.getInt("accounts_created", 0) < 2) {
                    startActivity(new Intent(this, NewSignUpActivity.class));
                } else {
                    CommonDialog.newInstance(this).showDialog("Device Blocked to Create New Account", getString(R.string.account_limit_message), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
                break;
        }
    }

    private void setFullScreen() {
        // Window features must be requested before any content is set, which is why onCreate calls
        // this before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        binding = SliderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Logout, lock, duration and message details all arrive as intent extras and are read once
        // here in onCreate.
        isLogout = getIntent().getBooleanExtra("logout", false);

        //        Initializing handler for autoSlide
        handler = new Handler();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // An empty string means there is no pending deep link; later checks use TextUtils.isEmpty.
        pendingLink = prefs.getString("clicked_link", "");
        oneTapCancelCount = prefs.getInt("one_tap_cancel_count", 0);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userSession = new UserSessionManager(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //        Initializing slider items list
        sliders = new ArrayList<>();
        // Four slides are built; the auto-slide wrap and the offscreen page limit both depend on
        // this count.
        sliders.add(new Slider(R.drawable.slider_1, this.getResources().getString(R.string.slider_main_text_1), this.getResources().getString(R.string.slider_sub_text_1)));
        sliders.add(new Slider(R.drawable.slider_2, this.getResources().getString(R.string.slider_main_text_2), this.getResources().getString(R.string.slider_sub_text_2)));
        sliders.add(new Slider(R.drawable.slider_3, this.getResources().getString(R.string.slider_main_text_3), this.getResources().getString(R.string.slider_sub_text_3)));
        sliders.add(new Slider(R.drawable.slider_4, this.getResources().getString(R.string.slider_main_text_4), this.getResources().getString(R.string.slider_sub_text_4)));

        //        Initializing manager for fbLogin
        callbackManager = CallbackManager.Factory.create();

        viewPager = findViewById(R.id.viewPager);
        googleButtonCard = findViewById(R.id.cvGoogleButton);
        facebookButtonText = findViewById(R.id.tvFacebookButton);
        googleButtonText = findViewById(R.id.tvGoogleButton);
        userNameText = findViewById(R.id.tvUserName);
        otherUserText = findViewById(R.id.tvSomeoneElse);
        TextView alreadyText = findViewById(R.id.tvAlready);
        TextView signUpText = findViewById(R.id.tvSignUp);
        // The exit dialog's label is also looked up in the main layout. When it is found there,
        // setGoogleButtonText writes to it instead of googleButtonText.
        dialogGoogleButtonText = findViewById(R.id.tvDialogGoogleButton);

        // Masking with 0xffffff drops the alpha byte, and %06x pads the rest to six hex digits.
        // For example, the opaque colour 0xFF3F51B5 becomes "#3f51b5" for the HTML font tag.
        alreadyText.setText(AppUtils.toSpanned("Already have an account? <font color='" + String.format("#%06x", (0xffffff & ContextCompat.getColor(this, R.color.colorPrimary))) + "'><b>Sign In</b></font>"));

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        profileImage = findViewById(R.id.ivProfilePic);
        otherUserLayout = findViewById(R.id.llOtherUserLayout);
        bottomLayout = findViewById(R.id.llBottomLayout);
        continueCard = findViewById(R.id.cvContinue);

        // Without Play Services, the Google card is hidden and googleSignInClient stays null.
        // signOutGoogle checks for null, and startGoogleSignIn catches the exception that follows.
        if (AppUtils.checkPlayServices(this)) {
            // sdkVersion is parsed from the literal "5". That matches none of 40 to 43 and is not
            // above 46, so the second builder below is the one that runs.
            int sdkVersion = Integer.parseInt("5");
            GoogleSignInOptions gso;
            if(sdkVersion == 40 || sdkVersion == 41 || sdkVersion == 42 || sdkVersion == 43 || sdkVersion > 46) {
                 // Both option sets request email, profile and an ID token; they differ only in
                 // the client id the token is issued for.
                 gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .requestIdToken("YOUR_GOOGLE_CLIENT_ID_2.apps.googleusercontent.com")
                        .build();
            }else {
                 gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .requestIdToken("YOUR_GOOGLE_CLIENT_ID_1.apps.googleusercontent.com")
                        .build();
            }
            //        Initializing Google Login
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        } else {
            googleButtonCard.setVisibility(View.GONE);
        }

        SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(this, sliders);
        viewPager.setAdapter(sliderPagerAdapter);

//        set scroll duration of viewpager
        viewPager.setScrollDurationFactor(4);
        // An offscreen limit of 3 keeps the pages beside the current one alive, which for four
        // slides means every page stays created.
        viewPager.setOffscreenPageLimit(3);

        googleButtonCard.setOnClickListener(this);
        alreadyText.setOnClickListener(this);
        signUpText.setOnClickListener(this);

        // The update dialog and the in-app update check run after the install listener is
        // registered, so a download that finishes later still reaches the snackbar.
        AppUtils.showUpdateDialog(this);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);

        AppUtils.checkInAppUpdate(this, binding.getRoot());

        // A saved previous login switches the screen to the "continue as" layout and hides the
        // normal sign-in options.
        if (userSession.getPreviousLogin() != null) {
            otherUserLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            // "Try other options" swaps the layouts back. It does not clear the saved login.
            otherUserText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    otherUserLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (isLogout)
                        firebaseAnalytics.logEvent("Slider_logout_try_other_options", null);
                }
            });

            final UserData savedUser = userSession.getPreviousLogin();

            // An empty image string becomes null, so Picasso makes no request and shows the
            // placeholder icon.
            Picasso.get().load(TextUtils.isEmpty(savedUser.getSImage()) ? null : savedUser.getSImage()).fit().centerCrop().transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(profileImage);

            // The name is cut by AppUtils.truncate with a limit of 24 before it is shown.
            userNameText.setText(String.format("Continue as %s", AppUtils.truncate(savedUser.getName(), 24)));
            // This first name uses the same one-word rule as the post-login flows and is captured
            // by the continue listener below.
            String firstName = savedUser.getName().split(" ").length > 1 ? savedUser.getName().split(" ")[0] : savedUser.getName();
            otherUserText.setText(AppUtils.toSpanned("Not " + firstName + "? <b>Try other options</b>"));

            continueCard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLogout)
                        firebaseAnalytics.logEvent("Slider_logout_continue_as", null);
                    // Continuing restores the saved user without any network call. These intents
                    // carry no task-clearing flags, so finish is what removes this screen.
                    UserSessionManager.getInstance(SliderActivity.this).saveUserData(savedUser);
                    AppUtils.cancelLoginReminder(SliderActivity.this);

                    if (!savedUser.isShowCourses()) {
                        Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                        intent.putExtra("first_name", firstName);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                        startActivity(intent);
                        if(!TextUtils.isEmpty(pendingLink)) {
                            AppUtils.handleDeepLink(Uri.parse(pendingLink), SliderActivity.this, "");
                            prefs.edit().remove("clicked_link").apply();
                        }
                    }
                    finish();
                }
            });
        } else {
            // With no saved login, test mode tries to read a user from another installed app's
            // content provider after asking for its read permission.
            if(CommonUtils.isTestMode())
                requestUserDataPermissions();
        }

        // A logout arrival and a normal arrival are logged under different analytics events.
        if(isLogout)
            firebaseAnalytics.logEvent("Slider_logout_view", null);
        else
            firebaseAnalytics.logEvent("Slider_Screen_View", null);
        // The screen view is also logged as a Facebook app event on every creation.
        AppEventsLogger.newLogger(this).logEvent("Slider Screen View");

//      Initializing the Google OneTap Login
        oneTapClient = Identity.getSignInClient(this);
        oneTapGoogleClient = Identity.getSignInClient(this);

        // is_allowed defaults to true. Only an explicit false shows the lock overlay and starts
        // the countdown.
        isAllowed = getIntent().getBooleanExtra("is_allowed", true);

        if(!isAllowed) {
            // disable_minutes defaults to 0. A countdown of 0 ms calls onFinish immediately, which
            // hides the overlay again at once.
            int disableMinutes = getIntent().getIntExtra("disable_minutes", 0);
            String disableMessage = getIntent().getStringExtra("disable_message");
            String deviceDetails = getIntent().getStringExtra("device_details");

            // Without device details, both the device name and its label are hidden.
            if(!TextUtils.isEmpty(deviceDetails)) {
                binding.tvDeviceName.setText(deviceDetails);
            } else {
                binding.tvDeviceName.setVisibility(View.GONE);
                binding.tvDeviceNameLabel.setVisibility(View.GONE);
            }

            binding.rlDeviceLimit.setVisibility(View.VISIBLE);

            // The layout's default message stays unless a non-empty disable_message was passed.
            if(!TextUtils.isEmpty(disableMessage))
                binding.tvMessage.setText(disableMessage);

            // Minutes become milliseconds for the timer; for example, 15 minutes gives 900000 ms.
            startCountdown(TimeUnit.MINUTES.toMillis(disableMinutes));
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown dismisses the dialog, cancels the timer so no further ticks touch the views,
        // and unregisters the install listener.
        if (dialog != null)
            dialog.dismiss();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (appUpdateManager != null)
            appUpdateManager.unregisterListener(installStateListener);
        CommonDialog.newInstance(this).dismiss();
        TwoButtonDialog.create(this).dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the auto-slide loop and any loading dialog, and marks the activity as not
        // resumed so One Tap shows no loading dialog in the background.
        resumed = false;
        handler.removeCallbacks(autoSlideRunnable);
        LoadingDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the provider permission requested by requestUserDataPermissions is handled here.
        if (requestCode == permissionRequestCode) {
            Cursor cursor = null;
            try {
                if (CameraStoragePermissions.allGranted(grantResults)) {
                    Uri uri = Uri.parse("content://" + providerPackage + ".userdata/user_data");
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    // Only column 0 of the first row is read, and it is expected to hold a
                    // UserData JSON string.
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            String userDataJson = cursor.getString(0);
                            // The cursor is closed and set to null at once, so the finally block
                            // does not close it a second time.
                            cursor.close();
                            cursor = null;
                            // An empty JSON string leaves the screen showing the normal sign-in
                            // options.
                            if (!TextUtils.isEmpty(userDataJson)) {
                                otherUserLayout.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);

                                otherUserText.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isLogout)
                                            firebaseAnalytics.logEvent("Slider_logout_try_other_options", null);
                                        otherUserLayout.setVisibility(View.GONE);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                                Gson gson = new Gson();
                                // The JSON is parsed with an explicit TypeToken into the same
                                // UserData type the session manager stores.
                                final UserData savedUser = gson.fromJson(userDataJson, new TypeToken<UserData>() {
                                }.getType());

                                Picasso.get().load(TextUtils.isEmpty(savedUser.getSImage()) ? null : savedUser.getSImage()).fit().centerCrop().transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(profileImage);

                                userNameText.setText(String.format("Continue as %s", AppUtils.truncate(savedUser.getName(), 24)));
                                String firstName = savedUser.getName().split(" ").length > 1 ? savedUser.getName().split(" ")[0] : savedUser.getName();
                                otherUserText.setText(AppUtils.toSpanned("Not " + firstName + "? <b>Try other options</b>"));

                                continueCard.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // From here on, continuing behaves like the saved-login
                                        // shortcut in onCreate, but uses the user read from the
                                        // provider.
                                        UserSessionManager.getInstance(SliderActivity.this).saveUserData(savedUser);
                                        AppUtils.cancelLoginReminder(SliderActivity.this);

                                        if (!savedUser.isShowCourses()) {
                                            Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                                            intent.putExtra("first_name", firstName);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                                            startActivity(intent);
                                            if(!TextUtils.isEmpty(pendingLink)) {
                                                AppUtils.handleDeepLink(Uri.parse(pendingLink), SliderActivity.this, "");
                                                prefs.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                } else if (permissions.length > 0) {
                    Logger.error(SliderActivity.class.getSimpleName(), permissions[0] + " denied");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The first slide step comes 4000 ms after resuming, so the pager never moves immediately
        // on return.
        handler.postDelayed(autoSlideRunnable, 4000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen stops being visible, the classic Google client's cached account is
        // signed out. The null check covers devices without Play Services.
        signOutGoogle();
    }

    /**
     * Shared by the classic Google flow, where isOneTap is false, and the One Tap token flow,
     * where it is true. It shows a placeholder, blinks the button text, posts a "g+" social login
     * and routes the user on success.
     */
    public void loginWithGoogle(String email, String givenName, String familyName, String id, String uPic, boolean isOneTap) {
        placeholderLayout.setVisibility(View.VISIBLE);
        setGoogleButtonText(getString(R.string.signin_in));
        // The text fades from 0 to 1 alpha and back every 500 ms without end, until the success or
        // failure callback cancels the animation.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(googleButtonText, View.ALPHA, 0.0f, 1.0f);
        anim.setDuration(500);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();

        // The stored install referrer is sent as registrationUrl, and is empty when none was
        // saved.
        String installReferrer = prefs.getString("install_referrer", "");

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("apiKey", "YOUR_API_KEY");
        builder.add("email", email);
        builder.add("first_name", givenName);
        builder.add("last_name", familyName);
        // Birthday and access token are sent blank on the Google path, because the account
        // provides neither.
        builder.add("birthday_date", "");
        builder.add("sex", gender);
        builder.add("access_token", "");
        builder.add("pic_big", uPic);
        builder.add("socialUserID", id);
        builder.add("userType", "g+");
        builder.add("AppVersion", 333);
        builder.add("registrationUrl", installReferrer);
        builder.add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""));
        CommonParams params = builder.build();

        RestClient.getNewApiInterface().socialLogin(params.getMap()).enqueue(new ResponseResolver<UserData>(this,
                true, true, "SocialLogin", params.toString()) {
            @Override
            public void success(final UserData data) {
                // The placeholder and animation are stopped before the response is checked, so
                // they end on every success callback.
                placeholderLayout.setVisibility(View.GONE);
                anim.cancel();
                setGoogleButtonText("");

                // A response counts as a login only with a non-null body, a user id above 0 and a
                // non-empty token. Anything else restores the button and shows the credentials
                // warning.
                if (data != null && data.getUserId() > 0 && !TextUtils.isEmpty(data.getToken())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.registerDeviceInfo(SliderActivity.this, data.getToken());
                        }
                    });
                    // Only first-time accounts are logged here, under a sign-up event that depends
                    // on isOneTap; repeat Google logins log nothing.
                    if(data.getIsFirstTime() == 1) {
                        if (!isOneTap)
                            firebaseAnalytics.logEvent("Google_signup_successful", null);
                        else
                            firebaseAnalytics.logEvent("Google_onetap_signup_Successful", null);
                    }

                    AppUtils.cancelLoginReminder(SliderActivity.this);

                    if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                        vibrator.vibrate(50);
                    }

                    // The session is saved before the delayed navigation, unlike the password
                    // path, which saves inside navigateAfterLogin.
                    userSession.saveUserData(data);

                    // The 200 ms delay lets the success text appear before the activity is
                    // replaced.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    googleButtonText.setAlpha(1.0f);
                                    setGoogleButtonText(getString(R.string.success_));

                                    if (!data.isShowCourses()) {
                                        Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                                        firstName = data.getName().split(" ").length > 1 ? data.getName().split(" ")[0] : data.getName();
                                        intent.putExtra("first_name", firstName);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        if(!TextUtils.isEmpty(pendingLink)) {
                                            AppUtils.handleDeepLink(Uri.parse(pendingLink), SliderActivity.this, "");
                                            prefs.edit().remove("clicked_link").apply();
                                        }
                                    }
                                    finish();
                                }
                            }, 200);
                } else {
                    googleButtonText.setAlpha(1.0f);
                    setGoogleButtonText(getString(R.string.sign_in_with_google));
                    CommonDialog.newInstance(SliderActivity.this).showDialog(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.ok), false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }

            // A failed request only restores the button; the screen shows no message of its own.
            @Override
            public void failure(APIError error) {
                placeholderLayout.setVisibility(View.GONE);
                anim.cancel();
                googleButtonText.setAlpha(1.0f);
                setGoogleButtonText(getString(R.string.sign_in_with_google));
            }
        });
    }


    /**
     * Called with the profile that FacebookLoginHelper returns. It follows the same shape as
     * loginWithGoogle, but also sends birthday, gender, the Facebook access token and a business
     * token. Exceptions while building or sending the request are printed instead of thrown.
     */
    public void loginWithFacebookUser(SocialUserDetails socialUserDetails) {
        try {
            placeholderLayout.setVisibility(View.VISIBLE);
            facebookButtonText.setText(R.string.signin_in);
            final ObjectAnimator anim = ObjectAnimator.ofFloat(facebookButtonText, View.ALPHA, 0.0f, 1.0f);
            anim.setDuration(500);
            anim.setRepeatCount(ObjectAnimator.INFINITE);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.start();

            String installReferrer = prefs.getString("install_referrer", "");

            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("apiKey", "YOUR_API_KEY");
            builder.add("email", socialUserDetails.getEmail());
            builder.add("first_name", socialUserDetails.getFirst_name());
            builder.add("last_name", socialUserDetails.getLast_name());
            builder.add("birthday_date", socialUserDetails.getBirthday());
            builder.add("sex", socialUserDetails.getGender());
            builder.add("access_token", socialUserDetails.getAccessToken());
            builder.add("pic_big", socialUserDetails.getPicture());
            builder.add("socialUserID", socialUserDetails.getId());
            builder.add("userType", "fb");
            builder.add("AppVersion", 333);
            builder.add("registrationUrl", installReferrer);
            builder.add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""));
            builder.add("businessToken", socialUserDetails.getBusinessToken());
            CommonParams params = builder.build();

            RestClient.getNewApiInterface().socialLogin(params.getMap()).enqueue(new ResponseResolver<UserData>(this,
                    false, true, "SocialLogin", params.toString()) {
                @Override
                public void success(final UserData data) {
                    placeholderLayout.setVisibility(View.GONE);
                    facebookButtonText.setText("");
                    anim.cancel();

                    if (data != null && data.getUserId() > 0 && !TextUtils.isEmpty(data.getToken())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.registerDeviceInfo(SliderActivity.this, data.getToken());
                            }
                        });

                        // Facebook logs both outcomes: a sign-up event for first-time accounts and
                        // a login event otherwise.
                        if (data.getIsFirstTime() == 1) {
                            firebaseAnalytics.logEvent("Facebook_signup_successful", null);
                        } else {
                            firebaseAnalytics.logEvent("Facebook_login_successful", null);
                        }

                        AppUtils.cancelLoginReminder(SliderActivity.this);

                        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                            vibrator.vibrate(50);
                        }

                        userSession.saveUserData(data);

                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        facebookButtonText.setAlpha(1.0f);
                                        facebookButtonText.setText(R.string.success_);

                                        if (!data.isShowCourses()) {
                                            Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                                            firstName = data.getName().split(" ").length > 1 ? data.getName().split(" ")[0] : data.getName();
                                            intent.putExtra("first_name", firstName);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            if(!TextUtils.isEmpty(pendingLink)) {
                                                AppUtils.handleDeepLink(Uri.parse(pendingLink), SliderActivity.this, "");
                                                prefs.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        finish();
                                    }
                                }, 200);
                    } else {
                        facebookButtonText.setAlpha(1.0f);
                        facebookButtonText.setText(R.string.facebook);
                        CommonDialog.newInstance(SliderActivity.this).showDialog(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.ok), false, new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                    }
                }

                @Override
                public void failure(APIError error) {
                    placeholderLayout.setVisibility(View.GONE);
                    anim.cancel();
                    facebookButtonText.setAlpha(1.0f);
                    facebookButtonText.setText(R.string.facebook);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The helper runs the Facebook login with the shared callback manager. The result returns
     * through onActivityResult, and onSuccess passes the profile on to loginWithFacebookUser.
     */
    private void loginWithFacebook() {
        FacebookLoginHelper facebookLoginHelper = new FacebookLoginHelper(this);
        facebookLoginHelper.loginWithFacebook(callbackManager, new FacebookLoginCallback() {

            @Override
            public void onError(FacebookException error) {
                // A Facebook SDK error shows a dialog with no title. Profile-picture messages from
                // onMessage are ignored.
                CommonDialog.newInstance(SliderActivity.this).showDialog(null, getString(R.string.fb_login_unsuccessful), getString(R.string.ok), true, new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }

            @Override
            public void onMessage(String graphApiOfProfilePic) {

            }

            @Override
            public void onSuccess(SocialUserDetails userDetails) {
                loginWithFacebookUser(userDetails);
            }

        });
    }

    private void startGoogleSignIn() {
        try {
            // The loading dialog is shown before launching; the Google branch of onActivityResult
            // or onPause dismisses it.
            LoadingDialog.show(SliderActivity.this);
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 810);
            // The flag is set only after the intent is launched. If googleSignInClient is null,
            // the call throws first, and the catch block dismisses the loading dialog.
            googleSignInInProgress = true;
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    private void signOutGoogle() {
        if (googleSignInClient != null)
            googleSignInClient.signOut();
    }

    /**
     * The first One Tap request offers saved passwords and Google accounts that have already been
     * authorised for this server client, with auto-select off so the user always confirms. If it
     * fails, startGoogleOneTap tries again with any Google account.
     */
    private void startOneTapSignIn() {
        // While paused, the request still runs, but no loading dialog is shown.
        if(resumed)
            LoadingDialog.showWithMessage(this, "Setting things up...");

        BeginSignInRequest signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(getString(R.string.default_web_client_id))
                        .setFilterByAuthorizedAccounts(true)
                        .build())
                .setAutoSelectEnabled(false)
                .build();

        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        LoadingDialog.dismiss();
                        try {
                            firebaseAnalytics.logEvent("Google_onetap_triggered", null);
                            // The One Tap UI reports back to onActivityResult under
                            // ONE_TAP_SIGN_IN_CODE. If it cannot be launched, the exception is
                            // only logged.
                            startIntentSenderForResult(result.getPendingIntent().getIntentSender(), AppUtils.ONE_TAP_SIGN_IN_CODE, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            Logger.debug(TAG, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Fall back to a request with Google ID tokens only
                        startGoogleOneTap();
                        Logger.verbose(TAG, e.getLocalizedMessage());
                    }
                });
    }

    /**
     * The fallback request asks for a Google ID token from any account on the device, not only
     * authorised ones, and offers no passwords. If this request fails too, the loading dialog is
     * dismissed and nothing more is tried.
     */
    private void startGoogleOneTap() {
        BeginSignInRequest signInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(getString(R.string.default_web_client_id))
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();

        oneTapGoogleClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        LoadingDialog.dismiss();
                        try {
                            firebaseAnalytics.logEvent("Google_onetap_triggered", null);
                            startIntentSenderForResult(result.getPendingIntent().getIntentSender(), AppUtils.ONE_TAP_SIGN_IN_CODE, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            Logger.debug(TAG, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LoadingDialog.dismiss();
                        Logger.verbose(TAG, e.getLocalizedMessage());
                    }
                });
    }

    private void startCountdown(long timeLeftInMillis) {
        // Any running timer is cancelled first, so only one countdown updates the overlay at a
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The countdown ticks every 1000 ms and writes the remaining time into tvTimer on each
        // tick.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMillis = millisUntilFinished;
                // Convert millisUntilFinished to hours, minutes and seconds
                String timeText;
                // When at least one whole hour remains, the format is HH:MM:SS. For example,
                // 3725000 ms gives toHours 1, minutes 62 − 60 = 2 and seconds 3725 − 3720 = 5, so
                // the text is "01:02:05".
                if ((millisUntilFinished / 1000) / 60 / 60 > 0) {
                    timeText = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                } else {
                    // Under an hour, the format is MM:SS. For example, 125000 ms gives minutes 2 −
                    // 0 = 2 and seconds 125 − 120 = 5, so the text is "02:05".
                    timeText = String.format(Locale.ENGLISH, "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                }
                binding.tvTimer.setText(timeText);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the timer shows its zero text, the lock overlay is
                // hidden and isAllowed becomes true.
                binding.tvTimer.setText(R.string.zero_s);
                binding.rlDeviceLimit.setVisibility(View.GONE);
                isAllowed = true;
            }
        }.start();
    }

    /**
     * Called when One Tap returns a saved password, with the credential id as the username. It
     * posts a normal sign-in; on success it stores the user, registers the device and loads demo
     * preferences, which then navigate.
     */
    private void signInWithEmail(String username, String password) {
        String installReferrer = prefs.getString("install_referrer", "");
        StringBuilder referrer = new StringBuilder();
        // The referrer text is built from whichever parts exist. A referrer "abc" with no link
        // gives "Referrer: abc", a link alone gives " URL: " plus the link with a leading space,
        // and neither gives an empty string.
        if (!TextUtils.isEmpty(installReferrer))
            referrer.append("Referrer: ").append(installReferrer);
        if (!TextUtils.isEmpty(pendingLink)) {
            referrer.append(" URL: ").append(pendingLink);
        }
        String referrerStr = referrer.toString();

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("apiKey", "YOUR_API_KEY");
        builder.add("userName", username);
        builder.add("Password", password);
        builder.add("AppVersion", 333);
        builder.add("registrationUrl", referrerStr);

        CommonParams params = builder.build();
        RestClient.getNewApiInterface().signIn(
                params.getMap()).enqueue(new ResponseResolver<UserData>(this,
                false, false, "SignIn", params.toString()) {

            @Override
            public void success(final UserData model) {
                // The same success rule applies here: a non-null body, a positive user id and a
                // non-empty token. navigateAfterLogin reads the user field set at this point.
                if (model != null && model.getUserId() > 0 && !TextUtils.isEmpty(model.getToken())) {
                    firebaseAnalytics.logEvent("LoginScr_login_successful", null);
                    user = model;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.registerDeviceInfo(SliderActivity.this, model.getToken());
                            loadDemoPreferences(model.getToken());
                        }
                    });
                } else {
                    CommonDialog.newInstance(SliderActivity.this).showDialog(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.ok), false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }

            @Override
            public void failure(final APIError error) {
                // The empty check runs before toLowerCase, so a null message skips this branch. A
                // message that mentions email or password, in any case, offers a switch to
                // LoginOtpActivity. All other messages get a plain dialog.
                if (!TextUtils.isEmpty(error.getMessage()) && (error.getMessage().toLowerCase().contains("email") || error.getMessage().toLowerCase().contains("password")))
                    TwoButtonDialog.create(SliderActivity.this).showDialog(null, error.getMessage(), "Try with Phone Number", "Try with another Email Id", true, new TwoButtonDialog.DialogActionListener() {
                        @Override
                        public void onNegative() {
                            firebaseAnalytics.logEvent("LoginScr_login_otp_click",null);
                            startActivity(new Intent(SliderActivity.this, LoginOtpActivity.class));
                        }

                        @Override
                        public void onPositive() {

                        }
                    });
                else {
                    // The error dialog is kept in the dialog field, so onDestroy dismisses it if
                    // it is still showing.
                    dialog = new AlertDialog.Builder(SliderActivity.this)
                            .setMessage(error.getMessage()).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setCancelable(true).create();
                    try {
                        if (!isFinishing() && !isDestroyed())
                            dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's server-side flags and maps each known key, matched case-insensitively, to
     * its setter on DemoSharedPrefs. Unknown keys are ignored. A null or empty list stores
     * nothing. Navigation follows on both success and failure, so a failed fetch never blocks
     * login.
     */
    private void loadDemoPreferences(String token) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("token", token);
        builder.add("apiKey", "YOUR_API_KEY");
        CommonParams params = builder.build();

        RestClient.getNewApiInterface().getSharedPreferences(params.getMap())
                .enqueue(new ResponseResolver<DemoPref>(this,
                        true, true, "GetSharedPreference", params.toString()) {
                    @Override
                    public void success(final DemoPref pref) {
                        // An empty list skips both the mapping and the store, but still navigates.
                        if (pref.getSharedPreferences() != null && pref.getSharedPreferences().size() != 0) {
                            ArrayList<DemoPref.SharedPreference> sharedPreferences = pref.getSharedPreferences();
                            DemoSharedPrefs demoSharedPrefs = new DemoSharedPrefs();

                            for (DemoPref.SharedPreference sharedPreference : sharedPreferences) {
                                if (sharedPreference.getKey().equalsIgnoreCase("demoReport")) {
                                    demoSharedPrefs.setDemoReport(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoHaveDoubt")) {
                                    demoSharedPrefs.setDemoHaveDoubt(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoAnswer")) {
                                    demoSharedPrefs.setDemoAnswer(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoContacts")) {
                                    demoSharedPrefs.setDemoContacts(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoContactChat")) {
                                    demoSharedPrefs.setDemoContactChat(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoCourseContent")) {
                                    demoSharedPrefs.setDemoCourseContent(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoImproveCourse")) {
                                    demoSharedPrefs.setDemoImproveCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoLeaveCourse")) {
                                    demoSharedPrefs.setDemoLeaveCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoWriteUp")) {
                                    demoSharedPrefs.setDemoWriteUp(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoForumRules")) {
                                    demoSharedPrefs.setDemoForumRules(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSearchContent")) {
                                    demoSharedPrefs.setDemoSearchContent(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSearchCourse")) {
                                    demoSharedPrefs.setDemoSearchCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSearchTest")) {
                                    demoSharedPrefs.setDemoSearchTest(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSearchPeople")) {
                                    demoSharedPrefs.setDemoSearchPeople(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourse")) {
                                    demoSharedPrefs.setDemoSubCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourseAll")) {
                                    demoSharedPrefs.setDemoSubCourseAll(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourseVideo")) {
                                    demoSharedPrefs.setDemoSubCourseVideo(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourseDocs")) {
                                    demoSharedPrefs.setDemoSubCourseDocs(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourseTests")) {
                                    demoSharedPrefs.setDemoSubCourseTests(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoUpvote")) {
                                    demoSharedPrefs.setDemoUpvote(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoStudyGroup")) {
                                    demoSharedPrefs.setDemoStudyGroup(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoInvite")) {
                                    demoSharedPrefs.setDemoInvite(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoRecentlyViewed")) {
                                    demoSharedPrefs.setDemoRecentlyViewed(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoEnrolledCourses")) {
                                    demoSharedPrefs.setDemoEnrolledCourses(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoRecommendedCourses")) {
                                    demoSharedPrefs.setDemoRecommendedCourses(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoTrendingTests")) {
                                    demoSharedPrefs.setDemoTrendingTests(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoRecentContent")) {
                                    demoSharedPrefs.setDemoRecentContent(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoLeaveLearn")) {
                                    demoSharedPrefs.setDemoLeaveLearn(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoDynamicTest")) {
                                    demoSharedPrefs.setDemoDynamicTest(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoLearnTab")) {
                                    demoSharedPrefs.setDemoLearnTab(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoDiscussTab")) {
                                    demoSharedPrefs.setDemoDiscussTab(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoProfileTab")) {
                                    demoSharedPrefs.setDemoProfileTab(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoPhoneRotate")) {
                                    demoSharedPrefs.setDemoPhoneRotate(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("userActivationReadDoc")) {
                                    demoSharedPrefs.setUserActivationReadDoc(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("userActivationAttemptTest")) {
                                    demoSharedPrefs.setUserActivationAttemptTest(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("userActivationWatchVideo")) {
                                    demoSharedPrefs.setUserActivationWatchVideo(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("userActivationDynamicTest")) {
                                    demoSharedPrefs.setUserActivationDynamicTest(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("userActivationExploreCourse")) {
                                    demoSharedPrefs.setUserActivationExploreCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("userActivationComplete")) {
                                    demoSharedPrefs.setUserActivationComplete(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("hasOpenedEditProfile")) {
                                    demoSharedPrefs.setHasOpenedEditProfile(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("dontAskRating")) {
                                    demoSharedPrefs.setDontAskRating(sharedPreference.getValue());
                                }
                            }

                            // The collected values are written in a single call after the loop,
                            // not one key at a time.
                            demoSharedPrefs.setSharedPrefs(SliderActivity.this);
                        }

                        // Navigation is the last step on both callbacks, so the password path
                        // always ends by leaving this screen.
                        navigateAfterLogin();
                    }

                    @Override
                    public void failure(final APIError error) {
                        navigateAfterLogin();
                    }
                });
    }

    /**
     * Verifies a One Tap ID token on a background thread, then logs in with the claims it holds.
     * The verifier only accepts tokens whose audience is default_web_client_id, the same server
     * client id used in both One Tap requests.
     */
    private class GoogleTokenTask extends AsyncTask<Void, Void, GoogleUserDetails> {

        private final String idToken;

        public GoogleTokenTask(String idToken) {
            this.idToken = idToken;
        }

        @Override
        protected GoogleUserDetails doInBackground(Void... voids) {
            GoogleIdTokenVerifier verifier = new GoogleIdTokenVerifier.Builder(httpTransport, jsonFactory)
                    .setAudience(Collections.singletonList(getString(R.string.default_web_client_id)))
                    .build();
            GoogleIdToken googleIdToken = null;

            try {
                // verify returns null for a token that fails its checks. Exceptions are logged and
                // also leave the token null, so both cases end in the error toast.
                googleIdToken = verifier.verify(idToken);
            } catch (Exception e) {
                Logger.verbose(TAG, e.getLocalizedMessage());
                e.printStackTrace();
            }

            if(googleIdToken != null) {
                GoogleIdToken.Payload payload = googleIdToken.getPayload();
                String userKey = payload.getSubject();
                System.out.println("User ID: " + userKey);
                String userEmail = payload.getEmail();
                // Picture and name claims are read as raw payload entries and are null when the
                // token does not carry them.
                String pictureUrl = (String) payload.get("picture");
                String familyName = (String) payload.get("family_name");
                String givenName = (String) payload.get("given_name");

                // The constructor takes given name, family name, subject, picture and email in
                // that order; onPostExecute reads them back by getter.
                return new GoogleUserDetails(givenName, familyName, userKey, pictureUrl, userEmail);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(GoogleUserDetails userDetails) {
            super.onPostExecute(userDetails);
            // A null result shows the generic error toast and does not start a login.
            if (userDetails != null) {
                loginWithGoogle(userDetails.getEmail(), userDetails.getFirstName(), userDetails.getLastName(),
                        userDetails.getUserId(), userDetails.getPictureUrl(), true);
            } else {
                Toast.makeText(SliderActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            // Installation is tested by looking the package up; NameNotFoundException means it is
            // not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Walks the package list in order and stops at the first installed app. It stores that package
     * and requests its custom read permission. If none of the apps is installed, no request is
     * made.
     */
    private void requestUserDataPermissions() {
        for (String packageName : CommonUtils.getAppPackageList()) {
            if (isPackageInstalled(packageName)) {
                providerPackage = packageName;
                // The permission name is the package name followed by
                // ".UserDataProvider.READ_PERMISSION", and the result arrives in
                // onRequestPermissionsResult under permissionRequestCode.
                ActivityCompat.requestPermissions(this, new String[]{packageName + ".UserDataProvider.READ_PERMISSION"}, permissionRequestCode);
                break;
            }
        }
    }
}
