/*
 * Runs the email sign-up screen. Each edit to a field calls updateSignUpButtonState, which
 * recolours the sign-up button and logs analytics events. A tap on the button validates again
 * through InputValidator, then either hands the details to JoinNewCourseActivity in test mode or
 * posts them in submitSignUp. The Google button launches Google sign-in with request code 810, and
 * onActivityResult passes a successful account to handleGoogleAccount, which posts a social login.
 * Both network paths save the returned UserData, open JoinNewCourseActivity or HomeActivity in a
 * cleared task and finish. Shared preferences carry the install referrer, the clicked link and an
 * account counter between these steps.
 */
package com.valmerix.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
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
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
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
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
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

/**
 * Implements View.OnClickListener so that onClick serves the sign-up, Google, password-eye and
 * sign-in taps registered at the end of onCreate.
 */
public class NewSignUpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tracks the eye toggle in onClick. False means the password is masked, which matches the
     * field's starting state.
     */
    private boolean passwordVisible;
    private EditText emailField, passwordField, firstNameField, lastNameField;
    private RadioGroup genderGroup; private TextView googleButtonText, dialogGoogleText;
    private Button signUpButton; private ImageView showPasswordIcon;
    private FirebaseAnalytics analytics;
    private UserSessionManager userManager;
    /**
     * referrerUrl holds the "clicked_link" preference read in onCreate, or an empty string when
     * none is stored. firstName is written only on the Google success path.
     */
    private String firstName = "", sex = "", referrerUrl;
    /**
     * dialog is the exit dialog built in onBackPressed. Each back press replaces it, and onDestroy
     * dismisses it.
     */
    private AlertDialog dialog; private CheckBox termsCheckBox;
    private RelativeLayout placeholderLayout;
    /**
     * Makes sure the "first filled" event is logged at most once per activity instance, however
     * often the first name is edited afterwards.
     */
    private SharedPreferences prefs; private boolean firstFilledTracked;
    private CardView googleButtonCard;
    private CallbackManager callbackManager;
    private Vibrator vibrator; private InputValidator validator;
    private GoogleSignInClient googleSignInClient;
    private Typeface typeface;
    private static final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    private static final HttpTransport httpTransport = new NetHttpTransport();

    // =====================================
    // 🎨 UI LAYER (Responsibility #1)
    // =====================================

    private void enterFullScreen() {
        // requestWindowFeature fails once content has been added, which is why onCreate calls this
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void onGenderChanged(RadioGroup group, int id) {
        // A radio tap does not take focus away from a text field, so the keyboard is closed here
        // explicitly.
        hideKeyboard();
        updateSignUpButtonState();
    }

    private void onTermsChanged(CompoundButton b, boolean checked) {
        // Only checking the box logs the agree event. Unchecking still re-evaluates the button,
        // which then turns grey.
        if (checked) analytics.logEvent("SignupScr_tnc_agree", null);
        updateSignUpButtonState();
    }

    // =====================================
    // 🧠 VALIDATION + STATE (Responsibility #2)
    // =====================================

    private void updateSignUpButtonState() {

        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        // Names collapse runs of spaces and dots before the length check. For example, "Ann  Lee"
        // with two spaces becomes "Ann Lee", 7 characters, which is inside the 3 to 12 range.
        String first = firstNameField.getText().toString().trim().replaceAll("[ ]{2,}", " ").replaceAll("\\.+", ".");
        String last  = lastNameField.getText().toString().trim().replaceAll("[ ]{2,}", " ").replaceAll("\\.+", ".");

        // The email must fully match Patterns.EMAIL_ADDRESS, and the trimmed password must have at
        // least 6 characters. Each check also requires the validator to see the field as
        // non-empty.
        boolean isEmailValid = !validator.isEmpty(emailField) && email.matches(Patterns.EMAIL_ADDRESS.toString());
        boolean isPasswordValid = !validator.isEmpty(passwordField) && password.length() >= 6;
        boolean isFirstValid = !validator.isEmpty(firstNameField) && first.length() >= 3 && first.length() <= 12;
        boolean isLastValid = !validator.isEmpty(lastNameField) && last.length() >= 3 && last.length() <= 12;
        boolean isGenderSelected = genderGroup.getCheckedRadioButtonId() != -1;
        boolean isTermsAccepted = termsCheckBox.isChecked();

        // The flag stops this event from repeating on later keystrokes once the first name has
        // been valid once.
        if (isFirstValid && !firstFilledTracked) {
            analytics.logEvent("SignupScr_first_filled", null);
            firstFilledTracked = true;
        }

        boolean allValid = isEmailValid && isPasswordValid && isFirstValid &&
                isLastValid && isGenderSelected && isTermsAccepted;

        // Only the background changes here. The button stays clickable while grey, and onClick
        // repeats validation with InputValidator's own rules. One of the two events is logged on
        // every call, and so on every edit.
        if (allValid) {
            signUpButton.setBackgroundResource(R.drawable.button_rounded_corner_google_blue_5dp);
            analytics.logEvent("SignupScr_create_ac_blue", null);
        } else {
            signUpButton.setBackgroundResource(R.drawable.button_rounded_corner_grey);
            analytics.logEvent("SignupScr_create_ac_grey", null);
        }
    }

    // =====================================
    // 🌐 NETWORK (Responsibility #3 - HEAVY)
    // =====================================

    private void submitSignUp() {

        // Disabling the button blocks a second submission while the request is in flight. Both the
        // failure and success callbacks enable it again.
        signUpButton.setEnabled(false);

        String referrer = prefs.getString("install_referrer", "");
        StringBuilder url = new StringBuilder();
        // Builds registrationUrl from the referrer and the link. For example, referrer "abc" with
        // link "x" gives "Referrer: abc URL: x", a link alone gives " URL: x", and neither gives
        // an empty string.
        if (!TextUtils.isEmpty(referrer)) url.append("Referrer: ").append(referrer);
        if (!TextUtils.isEmpty(referrerUrl)) url.append(" URL: ").append(referrerUrl);

        String first = firstNameField.getText().toString().trim();
        String last = lastNameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        // Any checked id other than rbMale maps to "F". onClick has already made sure some gender
        // is checked before this runs.
        String gender = genderGroup.getCheckedRadioButtonId() == R.id.rbMale ? "M" : "F";

        // The password goes out exactly as typed, without the trim applied to the name and email
        // values.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("FullName", first + " " + last)
                .add("Email", email)
                .add("PhoneNumber", "")
                .add("Password", passwordField.getText().toString())
                .add("Gender", gender)
                .add("AppVersion", 333)
                .add("registrationUrl", url.toString())
                .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                .build();

        RestClient.getNewApiInterface().signUp(params.getMap())
                .enqueue(new ResponseResolver<UserData>(this, true, false, "Signup", params.toString()) {

                    @Override
                    public void failure(APIError error) {

                        // For status 402 a two-button dialog is shown. Its positive button only
                        // closes the dialog, while the negative one opens LoginActivity with the
                        // entered email and finishes this screen. Every other status gets a
                        // single-button error dialog.
                        if (error.getStatusCode() == 402) {
                            TwoButtonDialog.create(NewSignUpActivity.this)
                                    .showDialog(getString(R.string.error), error.getMessage(),
                                            getString(R.string.okay), getString(R.string.cancel),
                                            false, new TwoButtonDialog.DialogActionListener() {
                                                @Override
                                                public void onPositive() {}

                                                @Override
                                                public void onNegative() {
                                                    startActivity(new Intent(NewSignUpActivity.this, LoginActivity.class)
                                                            .putExtra("email", email));
                                                    finish();
                                                }
                                            });
                        } else {
                            CommonDialog.newInstance(NewSignUpActivity.this)
                                    .showDialog(getString(R.string.error), error.getMessage(),
                                            getString(R.string.okay), false, () -> {});
                        }

                        signUpButton.setEnabled(true);
                    }

                    @Override
                    public void success(UserData data) {

                        signUpButton.setEnabled(true);

                        // The counter goes up on every success callback, including responses that
                        // the check below then rejects.
                        int count = prefs.getInt("accounts_created", 0);
                        prefs.edit().putInt("accounts_created", count + 1).apply();

                        // A null body, a non-positive user id or an empty token is treated as a
                        // failed sign-up: a warning is shown and the user stays on this screen.
                        if (data == null || data.getUserId() <= 0 || TextUtils.isEmpty(data.getToken())) {
                            CommonDialog.newInstance(NewSignUpActivity.this)
                                    .showDialog(getString(R.string.warning),
                                            getString(R.string.error_credentials),
                                            getString(R.string.ok), false, () -> {});
                            return;
                        }

                        runOnUiThread(() -> AppUtils.registerDeviceInfo(NewSignUpActivity.this, data.getToken()));

                        analytics.logEvent("SignUp_signup_successful", null);

                        // The 50 ms vibration runs only when the VIBRATE permission is granted, so
                        // a missing permission never throws here.
                        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                            vibrator.vibrate(50);
                        }

                        AppUtils.cancelLoginReminder(NewSignUpActivity.this);
                        // Saves through the UserSessionManager singleton, whereas the Google path
                        // uses the userManager field created in onCreate.
                        UserSessionManager.getInstance(NewSignUpActivity.this).saveUserData(data);

                        Intent intent;
                        // isShowCourses false sends a new user to JoinNewCourseActivity with the
                        // first name, and true goes to HomeActivity. The clear-task flags mean
                        // Back cannot return to sign-up.
                        if (!data.isShowCourses()) {
                            intent = new Intent(NewSignUpActivity.this, JoinNewCourseActivity.class);
                            intent.putExtra("first_name", first);
                            intent.putExtra("is_first_time", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            intent = new Intent(NewSignUpActivity.this, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            // A pending link from "clicked_link" is stored and handled after
                            // HomeActivity starts. The preference is then removed so the link is
                            // not handled again on a later sign-up or login.
                            if (!TextUtils.isEmpty(referrerUrl)) {
                                Uri uri = Uri.parse(referrerUrl);
                                AppUtils.saveAppOpenLink2(NewSignUpActivity.this, referrerUrl, data.getToken());
                                AppUtils.handleDeepLink(uri, NewSignUpActivity.this, "");
                                prefs.edit().remove("clicked_link").apply();
                            }
                        }

                        finish();
                    }
                });
    }

    private void performGoogleSignIn() {
        // The loader is shown before the sign-in intent is launched, and onActivityResult closes
        // it on failure. If building or launching the intent throws, for example when
        // googleSignInClient was never created, the catch closes it instead.
        try {
            LoadingDialog.show(this);
            startActivityForResult(googleSignInClient.getSignInIntent(), 810);
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    private void signOutGoogle() {
        // googleSignInClient is null when Play Services were unavailable in onCreate, so the null
        // check keeps onStop from failing.
        if (googleSignInClient != null) googleSignInClient.signOut();
    }

    /**
     * When the exit dialog is showing, its button text is updated instead of the screen's button.
     */
    private void setGoogleButtonText(String text) {
        // When the exit dialog is showing, its button text is updated instead of the screen's
        // button.
        if (dialogGoogleText != null && dialog != null && dialog.isShowing()) dialogGoogleText.setText(text);
        else googleButtonText.setText(text);
    }

    public void handleGoogleAccount(GoogleSignInAccount account) {

        // Sends the Google profile to the social-login endpoint while a placeholder and a blinking
        // label show progress. Any exception thrown while building the request, for example from a
        // null account, is printed and swallowed.
        try {
            String email = account.getEmail();
            String first = account.getGivenName();
            String last = account.getFamilyName();
            String id = account.getId();
            // A missing photo URL becomes an empty string, so pic_big is never null.
            String pic = account.getPhotoUrl()!=null ? account.getPhotoUrl().toString() : "";

            placeholderLayout.setVisibility(View.VISIBLE);
            setGoogleButtonText(getString(R.string.signin_up));

            // The label fades between 0 and 1 alpha every 500 ms in reverse mode. It repeats until
            // a callback cancels it and resets the alpha.
            ObjectAnimator animator = ObjectAnimator.ofFloat(googleButtonText, View.ALPHA, 0f, 1f);
            animator.setDuration(500);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.start();

            // Unlike submitSignUp, registrationUrl here is the raw install referrer, with no
            // clicked-link part.
            String referrer = prefs.getString("install_referrer","");

            CommonParams params = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", email)
                    .add("first_name", first)
                    .add("last_name", last)
                    .add("birthday_date","")
                    .add("sex", sex)
                    .add("access_token","")
                    .add("pic_big", pic)
                    .add("socialUserID", id)
                    .add("userType","g+")
                    .add("AppVersion", 333)
                    .add("registrationUrl", referrer)
                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId",""))
                    .build();

            RestClient.getNewApiInterface().socialLogin(params.getMap())
                    .enqueue(new ResponseResolver<UserData>(this, true, true, "SocialLogin", params.toString()) {

                        @Override
                        public void failure(APIError error) {
                            // On failure the placeholder, the animation, the alpha and the label
                            // text are all restored, so the user can try Google sign-in again.
                            placeholderLayout.setVisibility(View.GONE);
                            animator.cancel();
                            googleButtonText.setAlpha(1f);
                            setGoogleButtonText(getString(R.string.sign_up_with_google));
                        }

                        @Override
                        public void success(UserData data) {

                            placeholderLayout.setVisibility(View.GONE);
                            animator.cancel();
                            // The label stays blank until the delayed block below sets the success
                            // text, or until the invalid-data branch restores the original text.
                            setGoogleButtonText("");

                            // Uses the same validity rule as submitSignUp: null data, a
                            // non-positive id or an empty token keeps the user here with a
                            // warning.
                            if (data == null || data.getUserId()<=0 || TextUtils.isEmpty(data.getToken())) {
                                googleButtonText.setAlpha(1f);
                                setGoogleButtonText(getString(R.string.sign_up_with_google));
                                CommonDialog.newInstance(NewSignUpActivity.this)
                                        .showDialog(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.ok), false,()->{});
                                return;
                            }

                            runOnUiThread(() -> AppUtils.registerDeviceInfo(NewSignUpActivity.this, data.getToken()));

                            // The sign-up event is logged only when the server marks the account
                            // as first-time (value 1). Returning Google users log nothing here.
                            if (data.getIsFirstTime()==1) analytics.logEvent("Google_signup_successful",null);

                            AppUtils.cancelLoginReminder(NewSignUpActivity.this);

                            if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE)==PackageManager.PERMISSION_GRANTED)
                                vibrator.vibrate(50);

                            userManager.saveUserData(data);

                            // After a 200 ms delay, the success label is set and navigation
                            // follows in the same step.
                            new Handler().postDelayed(() -> {

                                googleButtonText.setAlpha(1f);
                                setGoogleButtonText(getString(R.string.success_));

                                Intent intent;
                                if (!data.isShowCourses()) {
                                    intent = new Intent(NewSignUpActivity.this, JoinNewCourseActivity.class);
                                    // Takes the first space-separated word of the server name when
                                    // there is more than one. For example, "Mary Ann Lee" gives
                                    // "Mary", and "Mary" stays "Mary".
                                    firstName = data.getName().split(" ").length>1 ? data.getName().split(" ")[0] : data.getName();
                                    intent.putExtra("first_name", firstName);
                                    intent.putExtra("is_first_time", true);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                } else {
                                    intent = new Intent(NewSignUpActivity.this, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                    if (!TextUtils.isEmpty(referrerUrl)) {
                                        AppUtils.handleDeepLink(Uri.parse(referrerUrl), NewSignUpActivity.this, "");
                                        prefs.edit().remove("clicked_link").apply();
                                    }
                                }

                                finish();

                            },200);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to use, so nothing happens.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to callbackManager before the Google request code is checked.
        callbackManager.onActivityResult(requestCode,resultCode,data);

        if (requestCode==810) {
            // A null result only dismisses the progress loader.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result!=null) {
                // A successful account continues in handleGoogleAccount. The two failure branches
                // below differ only in the toast, and both close the loader.
                if(result.isSuccess()){
                    handleGoogleAccount(result.getSignInAccount());
                } else {
                    // 12501: the user cancelled the Google sign-in
                    if (result.getStatus().getStatusCode()==12501) {
                        Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                        LoadingDialog.dismiss();
                    }
                    else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        LoadingDialog.dismiss();
                    }
                }
            } else {
                LoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly. It builds a fresh exit dialog on every press, and
        // only the exit text finishes the activity.
        DialogSliderBackBinding binding = DialogSliderBackBinding.inflate(getLayoutInflater());
        View dialogView = binding.getRoot();


        // Keeps a reference to the dialog's label so setGoogleButtonText updates it while the
        // dialog is showing.
        dialogGoogleText = dialogView.findViewById(R.id.tvDialogGoogleButton);

        binding.cvDialogGoogleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("LoginScr_exit_popup_google",null);
                // performClick reuses the cvGoogleButton branch of onClick, so the same preference
                // write, analytics event and network check apply.
                if (googleSignInClient != null) googleButtonCard.performClick();
            }
        });

        // Despite its cancel label, this text finishes the activity. Back or an outside touch only
        // closes the dialog, because it is cancelable.
        binding.tvExit.setText(R.string.cancel);
        binding.tvExit.setOnClickListener(view -> {
            analytics.logEvent("LoginScr_exit_popup_quit",null);
            finish();
        });

        dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        try {
            // Showing a dialog on a finishing or destroyed activity fails, so the check skips it
            // then. Any exception from show is ignored.
            if (!isFinishing() && !isDestroyed()) {
                analytics.logEvent("LoginScr_exit_popup_view",null);
                dialog.show();
                if (dialog.getWindow()!=null){
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);

                    // The transparent background with a 20 px inset leaves a margin around the
                    // custom view inside the dialog window.
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    dialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSignUp:

                // The && chain stops at the first failing field, in the order first name, last
                // name, email and password. Gender and terms are checked only after all four pass.
                if (validator.validateFirstOrLastName(firstNameField,true) &&
                        validator.validateFirstOrLastName(lastNameField,false) &&
                        validator.validateEmail(emailField) &&
                        validator.validatePassword(passwordField)) {

                    if (genderGroup.getCheckedRadioButtonId()==-1){
                        CommonDialog.newInstance(NewSignUpActivity.this)
                                .showDialog(null, getString(R.string.error_gender_select), getString(R.string.okay), true,
                                        () -> {});
                        return;
                    }

                    if (!termsCheckBox.isChecked()){
                        CommonDialog.newInstance(NewSignUpActivity.this)
                                .showDialog(null, "Please accept the Terms and Conditions to proceed further", getString(R.string.okay), false,
                                        () -> {});
                        return;
                    }

                    hideKeyboard();

                    if (CommonUtils.isTestMode()) {
                        // Pass the entered details on to the course screen instead of signing up here
                        Intent intent = new Intent(NewSignUpActivity.this, JoinNewCourseActivity.class);
                        intent.putExtra("is_first_time", true);
                        intent.putExtra("first_name",firstNameField.getText().toString().trim());
                        intent.putExtra("last_name",lastNameField.getText().toString().trim());
                        intent.putExtra("email_address",emailField.getText().toString().trim());
                        intent.putExtra("password",passwordField.getText().toString());
                        intent.putExtra("gender",genderGroup.getCheckedRadioButtonId()==R.id.rbMale ? "M" : "F");
                        startActivity(intent);

                        return;
                    }

                    submitSignUp();
                }
                break;

            case R.id.cvGoogleButton:
                // The preference and event are recorded before the network check. Without a
                // connection the tap does nothing further.
                prefs.edit().putString("home_method","google").apply();
                analytics.logEvent("SignupScr_google_button_click",null);
                if (NetworkConnectivity.getInstance(this).isNetworkAvailable())
                    performGoogleSignIn();
                break;

            case R.id.ivShow:
                // Flips between plain text with the hide icon and masked password with the eye
                // icon.
                if (!passwordVisible) {
                    passwordVisible = true;
                    showPasswordIcon.setImageResource(R.drawable.ic_eye_hide);
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordVisible = false;
                    showPasswordIcon.setImageResource(R.drawable.ic_eye);
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can replace the field's typeface, so the custom font is
                // applied again after each toggle.
                passwordField.setTypeface(typeface);
                try {
                    // Puts the cursor at the end of the text. The trimmed length never exceeds the
                    // text length, and any exception is ignored.
                    passwordField.setSelection(passwordField.getText().toString().trim().length());
                } catch (Exception ignored){}
                break;

            case R.id.tvLogin:
                prefs.edit().putString("home_method","login").apply();
                analytics.logEvent("SignupScr_already_login_click",null);
                startActivity(new Intent(NewSignUpActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate and setContentView; see enterFullScreen.
        enterFullScreen();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign_up);

        callbackManager = CallbackManager.Factory.create();

        userManager = new UserSessionManager(this);
        validator = new InputValidator(this);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Empty when no link was stored. Both success paths handle a deep link only when this is
        // non-empty.
        referrerUrl = prefs.getString("clicked_link","");
        typeface = Typeface.createFromAsset(getAssets(),"fonts/stolzl_regular.ttf");

        termsCheckBox = findViewById(R.id.cbTerms);
        TextView tvTerms = findViewById(R.id.tvTerms);
        tvTerms.setText(AppUtils.toSpanned(getString(R.string.terms_and_conditions)));
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());

        showPasswordIcon = findViewById(R.id.ivShow);
        emailField = findViewById(R.id.etEmail);
        passwordField = findViewById(R.id.etPassword);
        firstNameField = findViewById(R.id.etFirstName);
        lastNameField = findViewById(R.id.etLastName);
        genderGroup = findViewById(R.id.rgGender);
        signUpButton =findViewById(R.id.btnSignUp);
        googleButtonText = findViewById(R.id.tvGoogleButton);
        TextView tvLogin = findViewById(R.id.tvLogin);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        googleButtonCard = findViewById(R.id.cvGoogleButton);

        // The mask drops the alpha byte so the HTML colour has six hex digits. For example,
        // 0xFF3366CC becomes "#3366cc".
        String color = String.format("#%06x", ContextCompat.getColor(this, R.color.colorPrimary) & 0xffffff);
        String string = "Already have an account? <font color='" + color + "'><b>Sign In</b></font>";
        tvLogin.setText(AppUtils.toSpanned(string));

        ImageView ivLogo = findViewById(R.id.ivLogo);
        String setting = AppUtils.getDarkMode(this);
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // The logo gets a white background when either the app's setting or the system's night
        // mode asks for dark mode.
        if (setting.equalsIgnoreCase("dark_mode_yes") || currentNightMode == Configuration.UI_MODE_NIGHT_YES)
            ivLogo.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Setting input filters
        emailField.setFilters(new InputFilter[]{CommonUtils.noSpaceFilter,CommonUtils.specialCharFilter});
        // The password field gets only the special-character filter. The email field also blocks
        // spaces.
        passwordField.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                updateSignUpButtonState();
            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                updateSignUpButtonState();
            }
        });

        firstNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                updateSignUpButtonState();
                // Typing a trailing space in the first name moves focus to the last name. The
                // space stays in the field and is trimmed before validation and submission.
                if (s!=null && s.length()>0
                        && s.charAt(s.length()-1) == ' ')
                {
                    firstNameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    lastNameField.requestFocus();
                }
            }
        });

        lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                updateSignUpButtonState();
            }
        });

        genderGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onGenderChanged(group, checkedId));

        termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTermsChanged(buttonView, isChecked));

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key goes through performClick, so it follows the same
                // validation as tapping the button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    signUpButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // Without Play Services the Google button is hidden and googleSignInClient stays null,
        // which is why other paths check it.
        if(AppUtils.checkPlayServices(this)) {
            GoogleSignInOptions gso;
            // The parsed value 5 is not 40 to 43 and is at most 46, so the condition holds and the
            // first server client id is used.
            int sdkInt = Integer.parseInt("5");
            // Picks which server client id the Google sign-in options use
            if ((sdkInt!=40 && sdkInt!=41 && sdkInt!=42 && sdkInt!=43 && sdkInt<=46))
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com").build();
            else
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().requestIdToken("YOUR_ALT_SERVER_CLIENT_ID.apps.googleusercontent.com").build();

            googleSignInClient = GoogleSignIn.getClient(this, gso);
        } else
            googleButtonCard.setVisibility(View.GONE);

        // Click listeners are attached last, after googleSignInClient and the fields are set, so
        // onClick never sees them unset.
        googleButtonCard.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);

        analytics.logEvent("SignupScr_view",null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the exit dialog here keeps its window from outliving the activity.
        if (dialog!=null)
            dialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Signing out on every stop clears the cached Google account, so the next Google sign-in
        // asks for an account again.
        signOutGoogle();
    }
}
