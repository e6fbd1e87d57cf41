/*
 * Login screen where the user enters a phone number to request a one-time code, with Google
 * sign-in offered from the back-press dialog. The country code picker tracks the number field and
 * recolours the send button as validity changes. A valid number is posted to the OTP endpoint, and
 * a 200 status opens the code entry screen. Google sign-in starts an account picker under request
 * code 810, and onActivityResult passes the chosen account to signInWithGoogleAccount. That method
 * posts the profile to the social login endpoint, saves the session and routes the user to course
 * selection or home.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivityLoginOtpBinding;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.NetworkConnectivity;
import com.valmerix.util.UserSessionManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.analytics.FirebaseAnalytics;

public class LoginOtpActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityLoginOtpBinding binding;
    private SharedPreferences prefs;
    private FirebaseAnalytics analytics;
    /**
     * Used for a 50 ms buzz on successful Google login, and only when the VIBRATE permission is
     * granted.
     */
    private Vibrator vibrator;
    /**
     * Null until the back-press dialog is built; setStatusText writes progress text into its
     * Google button only once it exists.
     */
    private DialogSliderBackBinding exitDialogBinding;
    /**
     * clickedLink is a deep link saved in preferences before login; it is replayed after a Google
     * login that lands on home. firstName is filled just before course selection opens.
     */
    private String clickedLink, firstName = "";
    private GoogleSignInClient googleSignInClient;
    private UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen mode is set before super.onCreate and before any content is added.
        AppUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
        binding = ActivityLoginOtpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        session = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = prefs.getString("clicked_link", "");

        // Registering the field lets the picker check the whole number, and the listener on the
        // next line gets each change in validity.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneNumberEditText);
        binding.countryCodePicker.setPhoneNumberValidityChangeListener(this::updateButtonBackground);

        ImageView ivLogo = findViewById(R.id.ivLogo);
        String theme = AppUtils.getDarkMode(this);
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The logo gets a white background when the app's own dark mode setting is on or the
        // system is in night mode.
        if(theme.equalsIgnoreCase("dark_mode_yes") || currentNightMode == Configuration.UI_MODE_NIGHT_YES){
            ivLogo.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        binding.phoneNumberEditText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(binding.phoneNumberEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        binding.phoneNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same path as tapping send.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.sendButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // The sign-in client is built only when Play Services are available; otherwise it stays
        // null and launchGoogleSignIn falls into its catch block. The options ask for the email,
        // the profile and an ID token for the web client id chosen by the version check.
        if (AppUtils.checkPlayServices(this)) {
            GoogleSignInOptions gso;
            int appVersion = Integer.parseInt("5");
            if (appVersion == 40 || appVersion == 41 || appVersion == 42 || appVersion == 43 || appVersion > 46) {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .requestIdToken("YOUR_SECOND_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .build();

            } else {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .build();
            }
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }
        binding.backText.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
    }

    /**
     * Asks the server for a login code. Status 200 opens the code entry screen with the number,
     * the country code and the returned message as "securityCode". Status 400 shows the message in
     * an error dialog. Any other status, or a failed call, leaves the screen as it is.
     */
    private void sendOtp(String phoneNumber, String countryCode) {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", "")
                .add("phoneNumber", phoneNumber)
                .add("countryCode", countryCode)
                .build();
        RestClient.getNewApiInterface().generateOTPForLogin(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "GenerateOTP", params.toString()) {
            @Override
            public void success(StatusMessage response) {
                if(response.getStatus() == 200){
                    Intent i = new Intent(LoginOtpActivity.this, OTPInputActivity.class);
                    i.putExtra("forgotPassword", true);
                    i.putExtra("securityCode", response.getMessage());
                    i.putExtra("phoneNumber", phoneNumber);
                    i.putExtra("countryCode", countryCode);
                    LoginOtpActivity.this.startActivity(i);
                }
                else if(response.getStatus() == 400){
                    CommonDialog.newInstance(LoginOtpActivity.this).showDialog(LoginOtpActivity.this.getString(R.string.error), response.getMessage(), LoginOtpActivity.this.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Shows the loading dialog, then starts the account picker with request code 810, which
     * onActivityResult matches. Any exception while starting dismisses the loading dialog so it is
     * not left on screen.
     */
    private void launchGoogleSignIn() {
        try {
            LoadingDialog.show(this);
            startActivityForResult(googleSignInClient.getSignInIntent(), 810);
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    /**
     * Blue background for a valid full number, grey otherwise; the listener set in onCreate calls
     * this on each change in validity.
     */
    private void updateButtonBackground(boolean phoneNumberValid) {
        if (phoneNumberValid) {
            binding.sendButton.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
        } else {
            binding.sendButton.setBackgroundResource(R.drawable.button_rounded_corner_grey);
        }
    }

    private void setStatusText(String txt) {
        if (exitDialogBinding != null) {
            exitDialogBinding.tvDialogGoogleButton.setText(txt);
        }
    }

    /**
     * Posts the Google profile to the social login endpoint: the given name goes as first_name,
     * the family name as last_name, and the photo URL as an empty string when there is none. It
     * also sends the install referrer and the advertiser id stored in preferences. Any exception
     * while the request is built or sent is only printed.
     */
    public void signInWithGoogleAccount(final GoogleSignInAccount acct) {
        try {
            final String emailId = acct.getEmail();
            final String name = acct.getGivenName();
            final String middle_name = acct.getFamilyName();
            final String id = acct.getId();
            final String url = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
            binding.placeholderLayout.setVisibility(View.VISIBLE);
            setStatusText(getString(R.string.signin_up));
            String installReferrer = prefs.getString("install_referrer","");
            CommonParams params = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", emailId)
                    .add("first_name", name)
                    .add("last_name", middle_name)
                    .add("birthday_date", "")
                    .add("sex", "")
                    .add("access_token", "")
                    .add("pic_big", url)
                    .add("socialUserID", id)
                    .add("userType", "g+")
                    .add("AppVersion", 333)
                    .add("registrationUrl", installReferrer)
                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                    .build();
            RestClient.getNewApiInterface().socialLogin(params.getMap())
                    .enqueue(new ResponseResolver<UserData>(this, true, true, "SocialLogin", params.toString()) {
                        @Override
                        public void failure(APIError error) {
                            binding.placeholderLayout.setVisibility(View.GONE);
                            setStatusText(getString(R.string.sign_up_with_google));
                        }

                        @Override
                        public void success(final UserData userData) {
                            binding.placeholderLayout.setVisibility(View.GONE);
                            setStatusText("");
                            // A login counts only with a positive user id and a non-empty token;
                            // anything else restores the button and shows a credentials warning.
                            if (userData != null && userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                                runOnUiThread(() -> AppUtils.registerDeviceInfo(LoginOtpActivity.this, userData.getToken()));
                                // The signup event is logged only when the server marks this as
                                // the account's first login.
                                if (userData.getIsFirstTime() == 1)
                                    analytics.logEvent("Google_signup_successful", null);
                                AppUtils.cancelLoginReminder(LoginOtpActivity.this);
                                if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                                    vibrator.vibrate(50L);
                                }
                                session.saveUserData(userData);
                                // Routing waits 200 ms after the session is saved. Both targets
                                // clear the task, so back cannot return to login, and this
                                // activity is then finished.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setStatusText(getString(R.string.success_));
                                        if (!userData.isShowCourses()) {
                                            Intent in = new Intent(LoginOtpActivity.this, JoinNewCourseActivity.class);
                                            // The first word of the name is passed on: "Ana Lee"
                                            // gives "Ana", and a one-word name is passed whole.
                                            firstName = userData.getName().split(" ").length>1 ? userData.getName().split(" ")[0] : userData.getName();
                                            in.putExtra("first_name", firstName);
                                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(in);
                                        } else {
                                            Intent in = new Intent(LoginOtpActivity.this, HomeActivity.class);
                                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(in);
                                            // A link saved before login is handled after home
                                            // starts, then removed so it is not handled again.
                                            if (!TextUtils.isEmpty(clickedLink)) {
                                                AppUtils.handleDeepLink(Uri.parse(clickedLink), LoginOtpActivity.this, "");
                                                prefs.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        finish();
                                    }
                                }, 200);
                            } else {
                                setStatusText(getString(R.string.sign_up_with_google));
                                CommonDialog.newInstance(LoginOtpActivity.this).showDialog(
                                        LoginOtpActivity.this.getString(R.string.warning),
                                        LoginOtpActivity.this.getString(R.string.error_credentials),
                                        LoginOtpActivity.this.getString(R.string.ok),
                                        false, new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        });
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 810 is the code used by launchGoogleSignIn. Success hands the account to
        // signInWithGoogleAccount; a cancel, another error or a null result dismisses the loading
        // dialog, and the first two also show a toast.
        if (requestCode == 810) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    signInWithGoogleAccount(acct);
                } else {
                    // 12501: the user cancelled the sign-in
                    if (result.getStatus().getStatusCode() == 12501) {
                        Toast.makeText(LoginOtpActivity.this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                        LoadingDialog.dismiss();
                    } else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        LoadingDialog.dismiss();
                    }
                }
            } else {
                LoadingDialog.dismiss();
            }
        }
    }

    /**
     * Back does not call super, so it never closes the screen directly. It shows a dialog offering
     * Google sign-in when a network is available, or Cancel, which finishes the activity. The
     * binding is kept in the field so that sign-in progress text appears on this dialog's button.
     */
    @Override
    public void onBackPressed() {
        exitDialogBinding = DialogSliderBackBinding.inflate(getLayoutInflater());
        exitDialogBinding.cvDialogGoogleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("LoginOTPScr_exit_popup_google", null);
                if (NetworkConnectivity.getInstance(LoginOtpActivity.this).isNetworkAvailable()) {
                    launchGoogleSignIn();
                }
            }
        });
        exitDialogBinding.tvExit.setText(R.string.cancel);
        exitDialogBinding.tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("LoginOTPScr_exit_popup_quit", null);
                finish();
            }
        });
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(exitDialogBinding.getRoot())
                .setCancelable(true)
                .create();
        // The dialog is shown and its view is logged only while the activity is alive. The window
        // background is made transparent with a 20 px inset, so the custom card is drawn with a
        // margin around it.
        if (!this.isFinishing() && !this.isDestroyed()) {
            analytics.logEvent("LoginOTPScr_exit_popup_view", null);
            alertDialog.show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(
                        Color.TRANSPARENT), 20));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialog helpers are asked to dismiss when the activity is destroyed.
        TwoButtonDialog.create(this).dismiss();
        CommonDialog.newInstance(this).dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                analytics.logEvent("LoginOTPScr_exit", null);
                finish();
                break;
            case R.id.btnSend:
                analytics.logEvent("LoginOTPScr_submit_click", null);
                // An invalid number shows an error only while the picker is visible. If the picker
                // is hidden and the number is invalid, nothing happens.
                if (binding.countryCodePicker.getVisibility() == View.VISIBLE && !binding.countryCodePicker.isValidFullNumber()) {
                    CommonDialog.newInstance(LoginOtpActivity.this).showDialog(null, LoginOtpActivity.this.getString(R.string.error_invalid_phone_number), LoginOtpActivity.this.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                } else if (binding.countryCodePicker.isValidFullNumber()) {
                    String countryCode = binding.countryCodePicker.getSelectedCountryCode();
                    // The trimmed field text and the selected country code are sent as separate
                    // parameters.
                    String phoneNumber = binding.phoneNumberEditText.getText().toString().trim();
                    sendOtp(phoneNumber, countryCode);
                }
        }
    }
}
