/*
 * Lets a user regain access in one of three ways: a password-reset email, a one-time code sent to
 * a phone number, or Google sign-in from the back-press dialog. onCreate wires the email watcher
 * and the country-code picker, pre-fills the email from the "user_email" extra, and builds a
 * GoogleSignInClient when Play services are present. The send button posts either GenerateOTP or
 * ResetPassword through RestClient, and a typed phone number takes priority over the email. Google
 * sign-in runs through startActivityForResult with request code 810, then onActivityResult, then
 * handleGoogleAccount, which posts SocialLogin, saves the session and routes to the next screen.
 * Most steps log a FirebaseAnalytics event.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivityForgotPasswordBinding;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.InputValidator;
import com.valmerix.util.NetworkConnectivity;
import com.valmerix.util.UserSessionManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Registered as the click listener for the back text and the send button; onClick tells them apart
 * by view id.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private InputValidator inputValidator;
    private Vibrator vibrator;
    private UserSessionManager userSession;
    private FirebaseAnalytics fa;
    private GoogleSignInClient googleSignInClient;
    /**
     * Created only in onBackPressed when no email was pre-filled; until then setStatusText has
     * nothing to write to, so Google sign-in status text shows only once the exit dialog exists.
     */
    private DialogSliderBackBinding exitDialogBinding;
    private AlertDialog exitDialog;
    /**
     * Holds an empty string rather than null when the extra is absent; onBackPressed uses it to
     * choose between the exit dialog and a normal back.
     */
    private String  prefilledEmail;
    private ActivityForgotPasswordBinding binding;
    private String firstName = "";
    private SharedPreferences pref;
    /**
     * Deep link stored under "clicked_link", read once in onCreate; opened after a Google sign-in
     * that leads to HomeActivity, then removed from preferences.
     */
    private String link;
    /**
     * Ensures "LoginScr_forget_email_filled" is logged at most once per activity instance: on the
     * first change that leaves a valid address in the field.
     */
    private boolean emailEntered = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);

        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        prefilledEmail = "";
        if (extras != null) {
            prefilledEmail = extras.getString("user_email", "");
        }
        inputValidator = new InputValidator(this);
        userSession = new UserSessionManager(this);
        fa = FirebaseAnalytics.getInstance(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        link = pref.getString("clicked_link", "");

        // Binding the phone field to the picker lets it judge the number against the selected
        // country; the callback only recolours the send button, and onClick rechecks
        // isValidFullNumber before sending.
        binding.ccp.registerCarrierNumberEditText(binding.etPhoneNumber);
        binding.ccp.setPhoneNumberValidityChangeListener(isValid -> updateSubmitButton(isValid));

        ImageView logo =  findViewById(R.id.ivLogo);
        String darkModeValue = AppUtils.getDarkMode(this);
        // The logo gets a white background if either the app setting equals "dark_mode_yes"
        // (case-insensitive) or the system night-mode bits report night.
        boolean isDarkMode = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (darkModeValue.equalsIgnoreCase("dark_mode_yes") || isDarkMode)
            logo.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // specifying all set of letters allowed to type
        binding.etEmail.setFilters(new InputFilter[]{CommonUtils.noSpaceFilter, CommonUtils.specialCharFilter});
        binding.etEmail.requestFocus();

        binding.etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String e = s.toString();


                // Only the button drawable changes; a grey button still responds to clicks, and
                // onClick does its own validation. The phone validity listener sets the same
                // drawable, so whichever field changed last decides the colour.
                if (!inputValidator.isEmpty(binding.etEmail) && e.matches(android.util.Patterns.EMAIL_ADDRESS.toString())){
                    binding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
                    // Logged on every text change, not only when the colour flips, so typing an
                    // address fires one blue or grey event per keystroke.
                    fa.logEvent("LoginScr_password_submit_blue", null);
                }
                else {
                    binding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_grey);
                    fa.logEvent("LoginScr_password_submit_grey", null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = s.toString().trim();

                // Unlike onTextChanged, the text is trimmed before matching, and the result only
                // gates the one-time "filled" event.
                boolean isValid = !inputValidator.isEmpty(binding.etEmail)
                        && email.matches(android.util.Patterns.EMAIL_ADDRESS.toString());

                if (isValid && !emailEntered) {
                    fa.logEvent("LoginScr_forget_email_filled", null);
                    emailEntered = true;
                }
            }
        });


        // With no pre-filled email the keyboard is requested implicitly. Otherwise setText fires
        // the watcher above, so a valid pre-filled address turns the button blue and logs the
        // filled event at once; the cursor is placed at the end.
        if (TextUtils.isEmpty(prefilledEmail)) {
            binding.etEmail.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.etEmail, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            binding.etEmail.setText(prefilledEmail);
            binding.etEmail.setSelection(prefilledEmail.length());
            binding.etEmail.requestFocus();
        }
        // googleSignInClient stays null when the Play services check fails; launchGoogleSignIn
        // then throws on getSignInIntent, and its catch block dismisses the loader.
        if (AppUtils.checkPlayServices(this)) {
            GoogleSignInOptions gso;
            int currentVersion = Integer.parseInt("5");
            // With currentVersion parsed as 5, none of 40 to 43 match and 5 is not above 46, so
            // the second builder is used.
            if (currentVersion == 40 || currentVersion == 41 || currentVersion == 42 || currentVersion == 43 || currentVersion > 46) {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().requestIdToken("YOUR_WEB_CLIENT_ID_SECONDARY.apps.googleusercontent.com").build();
            } else {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().requestIdToken("YOUR_WEB_CLIENT_ID_PRIMARY.apps.googleusercontent.com").build();
            }
            // Build a GoogleSignInClient with the options specified by gso.
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }
        binding.tvBack.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);

        fa.logEvent("ForgotPassScr_view", null);
    }

    /**
     * =============== Google login =================
     */
    private void launchGoogleSignIn() {
        // The loading dialog is shown before launch. onActivityResult dismisses it on a null or
        // failed result, and the catch below dismisses it if launching throws; handleGoogleAccount
        // never calls LoadingDialog.dismiss itself.
        try {
            LoadingDialog.show(ForgotPasswordActivity.this);
            startActivityForResult(googleSignInClient.getSignInIntent(), 810);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialog.dismiss();
        }

    }

    /**
     * Sends the account details to SocialLogin with birthday, sex and access token empty, userType
     * "g+", and the install referrer and advertiser id from preferences (empty if unset). Any
     * exception thrown while building or enqueuing is printed and swallowed; a null account fails
     * at getEmail, before the placeholder is shown.
     */
    public void handleGoogleAccount(GoogleSignInAccount account) {
        try {
            String email = account.getEmail();
            String first_Name = account.getGivenName();
            String last_name = account.getFamilyName();
            String socialUserID = account.getId(); // Google Id
            // A missing photo URL is sent as an empty string, not as null.
            String profile_pic =account.getPhotoUrl() != null ? account.getPhotoUrl().toString(): "";
            binding.rlPlaceholder.setVisibility(View.VISIBLE);
            setStatusText(getString(R.string.signin_up));
            String registrationUrl = pref.getString("install_referrer", "");
            CommonParams.Builder builder1 = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", email)
                    .add("first_name", first_Name)
                    .add("last_name", last_name)
                    .add("birthday_date", "")
                    .add("sex", "")
                    .add("access_token", "")
                    .add("pic_big", profile_pic)
                    .add("socialUserID", socialUserID)
                    .add("userType", "g+")
                    .add("AppVersion", 333)
                    .add("registrationUrl", registrationUrl)
                    .add("AndroidAdvertiserId", pref.getString("AndroidAdvertiserId", ""));
            CommonParams commonParams1 = builder1.build();
            final String url = "SocialLogin";
            RestClient.getNewApiInterface()
                    .socialLogin(commonParams1.getMap())
                    .enqueue(new ResponseResolver<UserData>(ForgotPasswordActivity.this, true, true, url, commonParams1.toString()) {
                        @Override
                        public void success(final UserData userData) {
                            binding.rlPlaceholder.setVisibility(View.GONE);
                            setStatusText("");
                            // A response counts as a login only with a positive user id and a
                            // non-empty token; anything else restores the Google button label and
                            // shows the credentials warning.
                            if (userData != null && userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                                // Device registration with the new token is posted to the UI
                                // thread and runs independently of the delayed navigation below.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.registerDeviceInfo(ForgotPasswordActivity.this, userData.getToken());
                                    }
                                });
                                // The signup event fires only when the server marks this as a
                                // first login, by getIsFirstTime equal to 1.
                                if(userData.getIsFirstTime() == 1){
                                    fa.logEvent("Google_signup_successful", null);
                                }
                                AppUtils.cancelLoginReminder(ForgotPasswordActivity.this);
                                // vibrate the device for some milli seconds
                                if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    vibrator.vibrate(50);
                                }
                                // The session is saved before the delayed navigation, so the next
                                // screen starts with the user data stored.
                                userSession.saveUserData(userData);

                                // Delays navigation by 200 ms so the success text can show in the
                                // dialog first; the Handler uses the looper of the thread running
                                // this callback.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setStatusText(getString(R.string.success_));

                                        if(!userData.isShowCourses()){
                                            Intent i = new Intent(ForgotPasswordActivity.this, JoinNewCourseActivity.class);
                                            // Takes the text before the first single space when
                                            // the name splits into more than one part: "Ana Maria"
                                            // gives "Ana", "Ana" gives "Ana", and " Ana" gives an
                                            // empty string.
                                            firstName = userData.getName().split(" ").length > 1 ?
                                                    userData.getName().split(" ")[0] :
                                                    userData.getName();
                                            i.putExtra("first_name", firstName);
                                            // These flags clear the task, so the new screen
                                            // becomes its root and back cannot return to this
                                            // login flow.
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                        }else{
                                            Intent homeIntent = new Intent(ForgotPasswordActivity.this, HomeActivity.class);
                                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(homeIntent);
                                            // The deep link is handled only on the home path,
                                            // after HomeActivity starts, and its key is removed so
                                            // it fires once.
                                            if(!TextUtils.isEmpty(link)){
                                                Uri i = Uri.parse(link);
                                                AppUtils.handleDeepLink(i,
                                                        ForgotPasswordActivity.this,"");
                                                pref.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        // Runs after both branches, so this screen closes
                                        // whichever destination was chosen.
                                        finish();
                                    }
                                }, 200);

                            } else {
                                setStatusText(getString(R.string.sign_up_with_google));
                                CommonDialog.newInstance(ForgotPasswordActivity.this).showDialog(getString(R.string.warning),
                                        getString(R.string.error_credentials),
                                        getString(R.string.ok),
                                        false, new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                            // On failure the placeholder is hidden and the button label restored;
                            // no dialog is shown here.
                            binding.rlPlaceholder.setVisibility(View.GONE);
                            setStatusText(getString(R.string.sign_up_with_google));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the background drawable; the button stays clickable either way.
     */
    private void updateSubmitButton(boolean valid) {
        if (valid) {
            binding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
        } else {
            binding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_grey);
        }
    }

    /**
     * Posts GenerateOTP with an empty token. On status 200 it opens OTPInputActivity in
     * forgot-password mode, passing the response message as "securityCode" and the raw phone text.
     * The country code extra is read from the picker when the response arrives, not from the
     * countryCode argument.
     */
    private void requestOtp(String phoneNumber, String countryCode) {

        CommonParams.Builder builder = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", "")
                .add("phoneNumber", phoneNumber)
                .add("countryCode", countryCode);
        CommonParams commonParams = builder.build();
        RestClient.getNewApiInterface()
                .generateOTPForLogin(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(ForgotPasswordActivity.this, true, true,
                        "GenerateOTP", commonParams.toString()) {
                    @Override
                    public void success(final StatusMessage statusMessage) {

                        // Any status other than 200 leaves the user on this screen with no message
                        // from this callback.
                        if (statusMessage.getStatus() == 200) {
                            Intent intent = new Intent(ForgotPasswordActivity.this, OTPInputActivity.class);
                            intent.putExtra("forgotPassword", true);
                            intent.putExtra("securityCode", statusMessage.getMessage());
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("countryCode", binding.ccp.getSelectedCountryCode());
                            startActivity(intent);
                        }

                    }

                    // Empty here; any failure feedback comes from ResponseResolver, whose code is
                    // not in this class.
                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Only users who arrived without a pre-filled email get the exit dialog. A new dialog and
        // binding are built on each press, replacing the previous references.
        if (TextUtils.isEmpty(prefilledEmail)) {
            exitDialogBinding = DialogSliderBackBinding.inflate(getLayoutInflater());
            exitDialogBinding.cvDialogGoogleButton.setOnClickListener(v -> {
                fa.logEvent("ForgotPassScr_exit_popup_google", null);
                // Without a network the Google button does nothing beyond logging the click.
                if(NetworkConnectivity.getInstance(ForgotPasswordActivity.this).isNetworkAvailable()) {
                    launchGoogleSignIn();
                }
            });
            exitDialogBinding.tvExit.setText(R.string.cancel);
            exitDialogBinding.tvExit.setOnClickListener(v -> {
                fa.logEvent("ForgotPassScr_exit_popup_quit", null);
                finish(); // close activity
            });

            exitDialog = new AlertDialog.Builder(this)
                    .setView(exitDialogBinding.getRoot())
                    .setCancelable(true)
                    .create();

            // Only show if activity is valid
            if (!isFinishing() && !isDestroyed()) {
                fa.logEvent("ForgotPassScr_exit_popup_view", null);
                exitDialog.show();
                // The window background becomes a transparent drawable inset by 20 px on each
                // side, applied after show().
                if (exitDialog.getWindow() != null) {
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    exitDialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } else {
            // With a pre-filled email, back behaves normally and closes this screen.
            super.onBackPressed();
        }
    }

    // Close view after success
    private void closeScreen() {
        finish();
    }
    /**
     * Does nothing until onBackPressed has inflated the exit dialog binding; afterwards it
     * rewrites the Google button label to show sign-in progress.
     */
    private void setStatusText(String mString){
        if(exitDialogBinding != null)
            exitDialogBinding.tvDialogGoogleButton.setText(mString);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the exit dialog here keeps its window from outliving the destroyed activity.
        if (exitDialog != null) exitDialog.dismiss();
        TwoButtonDialog.create(this).dismiss();
        CommonDialog.newInstance(this).dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 810, the code used by launchGoogleSignIn, are handled;
        // other request codes pass through untouched.
        if (requestCode == 810) {
            GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result dismisses the loader and stops, so handleGoogleAccount never sees it.
            if (result == null) {
                LoadingDialog.dismiss();
                return;
            }
            if (result.isSuccess()) {
                handleGoogleAccount(result.getSignInAccount());
            } else {
                // Both failure branches dismiss the loader; a user cancel gets a long toast, and
                // any other status code gets a short generic one.
                if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                    LoadingDialog.dismiss();
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    LoadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The phone field takes priority: if it holds any text, the email is ignored even when
        // valid. An invalid full number shows an error dialog and sends nothing.
        int id = view.getId();
        if (id == R.id.btnSend) {
            fa.logEvent("ForgotPassScr_submit_click", null);
            String emailString = binding.etEmail.getText().toString().trim();
            String phone = binding.etPhoneNumber.getText().toString().trim();

            if (!TextUtils.isEmpty(phone)) {
                if (binding.ccp.isValidFullNumber()) {
                    requestOtp(phone, binding.ccp.getSelectedCountryCode());
                } else {
                    CommonDialog.newInstance(this).showDialog(null,
                            getString(R.string.error_invalid_phone_number), getString(R.string.okay), false, () -> {
                            });
                }
            } else if (!TextUtils.isEmpty(emailString) && inputValidator.validateEmail(binding.etEmail)) {

                // The email is re-read from the field and trimmed, so the value sent matches what
                // was validated.
                CommonParams.Builder builder = new CommonParams.Builder()
                        .add("email", binding.etEmail.getText().toString().trim())
                        .add("apiKey", "YOUR_API_KEY");
                CommonParams commonParams = builder.build();
                RestClient.getNewApiInterface()
                        .resetPassword(commonParams.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(ForgotPasswordActivity.this, true, true,
                        "ResetPassword", commonParams.toString()) {
                    @Override
                    public void success(final StatusMessage statusMessage) {

                        // Status 200 shows the server message in a dialog whose confirm calls
                        // closeScreen; any other status shows the message in a two-button dialog.
                        if (statusMessage.getStatus() == 200) {
                            CommonDialog.newInstance(ForgotPasswordActivity.this).showDialog(
                                    getString(R.string.reset_password),
                                            statusMessage.getMessage(),
                                            getString(R.string.okay),
                                            true,
                                            () -> closeScreen()
                                    );
                        } else {
                            TwoButtonDialog.create(ForgotPasswordActivity.this).showDialog(
                                            "Error",
                                            statusMessage.getMessage(),
                                            "Create Account",
                                            "Cancel",
                                            false,
                                            new TwoButtonDialog.DialogActionListener() {
                                                @Override
                                                public void onPositive() {}

                                                // onNegative finishes this screen and opens
                                                // NewSignUpActivity; onPositive does nothing. finish
                                                // only marks the activity to close, so the following
                                                // startActivity still runs.
                                                @Override
                                                public void onNegative() {
                                                    finish();
                                                    startActivity(new Intent(ForgotPasswordActivity.this,
                                                            NewSignUpActivity.class));
                                                }
                                            });
                        }

                    }

                    // Empty, like the OTP failure handler; this class adds nothing to a failed
                    // reset request.
                    @Override
                    public void failure(APIError error) {

                    }
                });


            }

        }else if (id == R.id.tvBack) {
            // The back text closes the screen directly, without the exit dialog that the system
            // back button can show.
            fa.logEvent("ForgotPassScr_exit", null);
            finish();
        }
    }
}
