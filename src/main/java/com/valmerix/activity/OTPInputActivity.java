/*
 * Verifies a six-digit one-time code sent by SMS, in one of two modes picked by the
 * "forgotPassword" extra: phone sign-in or confirming a code for an already signed-in session.
 * onCreate reads the extras, starts a 30-second resend countdown, and starts SMS User Consent with
 * a receiver whose consent screen reports back to onActivityResult. onActivityResult pulls six
 * digits from the SMS and clicks continue, the same path as a manual tap. For sign-in, onClick
 * sends the code, stores the returned user in the field user, then chains registerDeviceInfo,
 * fetchSharedPreferences and openNextScreen. For the other mode it returns RESULT_OK to the
 * caller, while resend swaps securityCode for the key the server returns.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * One onClick handles both the continue and resend views by switching on the view id, so any new
 * clickable view must be added to that switch as well as given this listener.
 */
public class OTPInputActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText otpInput;
    private TextView timerView, resendView, continueView, errorView;
    private CountDownTimer resendTimer;
    /**
     * securityCode starts from the launching extra and is replaced by the message of each
     * successful resend; it is sent as "securityKey" with every verification, so a code must be
     * checked against the most recent key.
     */
    private String securityCode, phoneNumber, countryCode, firstName;
    private UserSessionManager userSession;
    private SharedPreferences prefs;
    /**
     * True sends the code through loginWithPhone with the phone and country code; false sends it
     * to validateOTP with the current session token.
     */
    private boolean forgotPassword;
    /**
     * Assigned only in the sign-in success branch; openNextScreen reads it, so openNextScreen must
     * not run before that assignment.
     */
    private UserData user;

    /**
     * Listens for the SMS User Consent broadcast and, on success, shows the consent screen whose
     * outcome arrives in onActivityResult under request code 2.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if(extras != null) {
                    Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                    // A missing Status is treated as TIMEOUT, so only an explicit SUCCESS launches
                    // the consent screen.
                    if ((status != null ? status.getStatusCode() : CommonStatusCodes.TIMEOUT) == CommonStatusCodes.SUCCESS) {
                        // Get consent intent
                        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        // Request code 2 must match the check in onActivityResult, or the
                        // consented message would be ignored.
                        try {
                            // Show the consent dialog to the user
                            startActivityForResult(consentIntent, 2);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the consent screen are handled here; other request codes pass through
        // to the superclass call only.
        if(requestCode == 2) {
            if(resultCode == Activity.RESULT_OK) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                // Extract the six-digit code from the message and submit it
                if(message != null && !message.isEmpty()) {
                    // Finds the first run of six digits. For "Your code is 482913" group 0 is
                    // "482913"; for a run of eight digits "12345678" it takes "123456"; a message
                    // with no such run leaves the field unchanged.
                    Pattern pattern = Pattern.compile("(\\d{6})");
                    Matcher matcher = pattern.matcher(message);
                    if (matcher.find()) {
                        String otp = matcher.group(0);
                        // Setting the text fires OtpTextWatcher, which turns the continue button
                        // blue before performClick runs onClick exactly as a tap would.
                        otpInput.setText(otp);
                        continueView.performClick();
                    }
                }
            } else {
                // Consent denied, the user can type the code manually
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads per-user flags after sign-in, copies each recognised key into a DemoSharedPrefs, saves
     * them, and then opens the next screen. Success and failure both end in openNextScreen, so a
     * failed call never holds the user on this screen.
     */
    private void fetchSharedPreferences(String token) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface()
                .getSharedPreferences(commonParams.getMap())
                .enqueue(new ResponseResolver<DemoPref>(this, true, true, "GetSharedPreference", commonParams.toString()) {
                    @Override
                    public void success(DemoPref demoPref) {
                        // A null or empty list skips saving entirely but still navigates.
                        if(demoPref.getSharedPreferences()!=null && demoPref.getSharedPreferences().size()!=0)
                        {
                            ArrayList<DemoPref.SharedPreference> Data = demoPref.getSharedPreferences();
                            DemoSharedPrefs demoSharedPrefs = new DemoSharedPrefs();

                            // Keys are matched ignoring case, so "DemoReport" and "demoreport"
                            // both reach setDemoReport; keys not listed fall through every branch
                            // and are dropped, and a repeated key calls the same setter again with
                            // the later value.
                            for (DemoPref.SharedPreference m : Data) {
                                if(m.getKey().equalsIgnoreCase("demoReport"))
                                    demoSharedPrefs.setDemoReport(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoHaveDoubt"))
                                    demoSharedPrefs.setDemoHaveDoubt(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoAnswer"))
                                    demoSharedPrefs.setDemoAnswer(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoContacts"))
                                    demoSharedPrefs.setDemoContacts(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoContactChat"))
                                    demoSharedPrefs.setDemoContactChat(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoCourseContent"))
                                    demoSharedPrefs.setDemoCourseContent(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoImproveCourse"))
                                    demoSharedPrefs.setDemoImproveCourse(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoLeaveCourse"))
                                    demoSharedPrefs.setDemoLeaveCourse(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoWriteUp"))
                                    demoSharedPrefs.setDemoWriteUp(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoForumRules"))
                                    demoSharedPrefs.setDemoForumRules(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSearchContent"))
                                    demoSharedPrefs.setDemoSearchContent(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSearchCourse"))
                                    demoSharedPrefs.setDemoSearchCourse(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSearchTest"))
                                    demoSharedPrefs.setDemoSearchTest(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSearchPeople"))
                                    demoSharedPrefs.setDemoSearchPeople(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSubCourse"))
                                    demoSharedPrefs.setDemoSubCourse(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSubCourseAll"))
                                    demoSharedPrefs.setDemoSubCourseAll(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSubCourseVideo"))
                                    demoSharedPrefs.setDemoSubCourseVideo(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSubCourseDocs"))
                                    demoSharedPrefs.setDemoSubCourseDocs(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoSubCourseTests"))
                                    demoSharedPrefs.setDemoSubCourseTests(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoUpvote"))
                                    demoSharedPrefs.setDemoUpvote(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoStudyGroup"))
                                    demoSharedPrefs.setDemoStudyGroup(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoInvite"))
                                    demoSharedPrefs.setDemoInvite(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoRecentlyViewed"))
                                    demoSharedPrefs.setDemoRecentlyViewed(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoEnrolledCourses"))
                                    demoSharedPrefs.setDemoEnrolledCourses(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoRecommendedCourses"))
                                    demoSharedPrefs.setDemoRecommendedCourses(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoTrendingTests"))
                                    demoSharedPrefs.setDemoTrendingTests(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoRecentContent"))
                                    demoSharedPrefs.setDemoRecentContent(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoLeaveLearn"))
                                    demoSharedPrefs.setDemoLeaveLearn(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoDynamicTest"))
                                    demoSharedPrefs.setDemoDynamicTest(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoLearnTab"))
                                    demoSharedPrefs.setDemoLearnTab(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoDiscussTab"))
                                    demoSharedPrefs.setDemoDiscussTab(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoProfileTab"))
                                    demoSharedPrefs.setDemoProfileTab(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("demoPhoneRotate"))
                                    demoSharedPrefs.setDemoPhoneRotate(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("userActivationReadDoc"))
                                    demoSharedPrefs.setUserActivationReadDoc(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("userActivationAttemptTest"))
                                    demoSharedPrefs.setUserActivationAttemptTest(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("userActivationWatchVideo"))
                                    demoSharedPrefs.setUserActivationWatchVideo(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("userActivationDynamicTest"))
                                    demoSharedPrefs.setUserActivationDynamicTest(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("userActivationExploreCourse"))
                                    demoSharedPrefs.setUserActivationExploreCourse(m.getValue());
                                else if(m.getKey().equalsIgnoreCase("userActivationComplete"))
                                    demoSharedPrefs.setUserActivationComplete(m.getValue());
                            }
                            // Saves the collected values only after the whole list is read, so
                            // each key is written once per call.
                            demoSharedPrefs.setSharedPrefs(OTPInputActivity.this);
                        }

                        openNextScreen();
                    }

                    @Override
                    public void failure(APIError error) {
                        openNextScreen();
                    }
                });
    }

    /**
     * Shared end of sign-in: saves the session, picks the next screen from user.isShowCourses(),
     * replays any pending deep link and closes this screen.
     */
    private void openNextScreen() {
        AppUtils.cancelLoginReminder(OTPInputActivity.this);
        // The steps run after 500 ms instead of immediately; everything inside depends on user
        // being set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The session is saved before the next activity starts so that screen can read the
                // signed-in user.
                userSession.saveUserData(user);
                // A link stored under "clicked_link" is used only on the HomeActivity branch; on
                // the other branch it stays stored.
                String urlLink = prefs.getString("clicked_link", "");

                if(!user.isShowCourses()) {
                    Intent i = new Intent(OTPInputActivity.this, JoinNewCourseActivity.class);
                    // Passes only the first word of the name: "first second" becomes "first", and
                    // a one-word name is passed whole.
                    firstName = (user.getName().split(" ").length > 1) ? user.getName().split(" ")[0] : user.getName();
                    i.putExtra("first_name", firstName);
                    // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the next
                    // screen cannot return here or to the sign-in screens.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    Intent i = new Intent(OTPInputActivity.this, HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    // The link is recorded with the new token, handled, then reset to "" so it is
                    // replayed only once.
                    if(!TextUtils.isEmpty(urlLink)) {
                        Uri uri =  Uri.parse(urlLink);
                        AppUtils.saveAppOpenLink2(OTPInputActivity.this, urlLink, userSession.getToken());
                        AppUtils.handleDeepLink(uri, OTPInputActivity.this,"");
                        prefs.edit().putString("clicked_link", "").apply();
                    }
                }
                // Runs on both branches, closing this screen after the next one is started.
                finish();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvContinue) {
            // Checked against exactly six characters: "12345" and "1234567" both show the
            // invalid-code error, although the watcher colours the button blue from six upward.
            String otp = otpInput.getText().toString();
            if (!TextUtils.isEmpty(otp) && otp.length() == 6) {
                if (forgotPassword) {
                    // Sign-in sends the phone number and country code with the key, since no
                    // session token exists yet on this path.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("otp", otp)
                            .add("securityKey", securityCode)
                            .add("phoneNumber", phoneNumber)
                            .add("c_code", countryCode)
                            .build();

                    RestClient.getNewApiInterface()
                            .loginWithPhone(commonParams.getMap())
                            .enqueue(new ResponseResolver<UserData>(this, true, true, "LoginWithPhone_OTP", commonParams.toString()) {
                                @Override
                                public void success(UserData userData) {
                                    // Sign-in counts as successful only with a positive user id
                                    // and a non-empty token; anything else falls to the 402 or
                                    // generic branches.
                                    if(userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                                        errorView.setVisibility(View.GONE);
                                        // The button text changes to the signing-in label while
                                        // device registration and the flag fetch run.
                                        continueView.setText(R.string.signin_in);
                                        AppUtils.cancelLoginReminder(OTPInputActivity.this);
                                        user = userData;

                                        // Device registration and the flag fetch are posted to the
                                        // UI thread; fetchSharedPreferences ends in
                                        // openNextScreen, which reads the user just assigned.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.registerDeviceInfo(OTPInputActivity.this, userData.getToken());
                                                fetchSharedPreferences(userData.getToken());
                                            }
                                        });
                                    } else if(userData.getStatus() == 402){
                                        errorView.setText(R.string.wrong_otp);
                                        errorView.setVisibility(View.VISIBLE);
                                    } else {
                                        errorView.setVisibility(View.GONE);
                                        // Falls back to the generic string when the server sends
                                        // no message, so the dialog never shows an empty body.
                                        String message = !TextUtils.isEmpty(userData.getMessage()) ? userData.getMessage() : getString(R.string.something_went_wrong);
                                        CommonDialog.newInstance(OTPInputActivity.this)
                                                .showDialog(getString(R.string.error), message, getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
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
                } else {
                    // This path uses the current session token instead of phone details, so it
                    // expects the user to be signed in already.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("otp", otp)
                            .add("securityKey", securityCode)
                            .build();

                    RestClient.getNewApiInterface()
                            .validateOTP(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ValidateOTP", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    // Status 200 returns RESULT_OK to the launching activity and
                                    // closes this one; no session data is changed here.
                                    if(statusMessage.getStatus() == 200) {
                                        errorView.setVisibility(View.GONE);
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else if(statusMessage.getStatus() == 402){
                                        errorView.setText(R.string.wrong_otp);
                                        errorView.setVisibility(View.VISIBLE);
                                    } else {
                                        errorView.setVisibility(View.GONE);
                                        CommonDialog.newInstance(OTPInputActivity.this)
                                                .showDialog(getString(R.string.error), statusMessage.getMessage(), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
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
            } else {
                errorView.setText(R.string.please_enter_a_valid_otp);
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tvResend) {
            // Clears any earlier wrong-code message before asking for a new code.
            errorView.setVisibility(View.GONE);
            Call<StatusMessage> call;

            CommonParams commonParams;
            // The login path sends the phone and country code as they are, under "countryCode".
            // The other path sends them through CommonUtils.encrypt under "ab_aa" and "ab_bb".
            if (forgotPassword) {
                commonParams = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", userSession.getToken())
                        .add("phoneNumber", phoneNumber)
                        .add("countryCode", countryCode)
                        .build();
                call = RestClient.getNewApiInterface().generateOTPForLogin(commonParams.getMap());
            } else {
                commonParams = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", userSession.getToken())
                        .add("ab_aa", CommonUtils.encrypt(phoneNumber))
                        .add("ab_bb", CommonUtils.encrypt(countryCode))
                        .build();
                call = RestClient.getNewApiInterface().generateCode(commonParams.getMap());
            }

            // One resolver handles both resend calls, as each returns a StatusMessage.
            call.enqueue(new ResponseResolver<StatusMessage>(this, true, true, "GenerateOTP", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage s) {
                            if (s.getStatus() == 200) {
                                // On success the message body is the new security key; a code from
                                // an earlier SMS submitted after this would be paired with the
                                // newer key.
                                securityCode = s.getMessage();
                                // The countdown restarts only once the user confirms the dialog,
                                // through showResendTimer on this resolver.
                                CommonDialog.newInstance(OTPInputActivity.this).showDialog(null, "OTP has been sent again to your phone number, please use that to proceed further", getString(R.string.okay), false, this::showResendTimer);
                            } else {
                                CommonDialog.newInstance(OTPInputActivity.this).showDialog(null, s.getMessage(), "Okay", false, () -> {
                                });
                            }
                        }

                        @Override
                        public void failure(APIError error) {

                        }

                        // Hides resend and shows the timer again; the timer's onFinish reverses
                        // this after 30 seconds.
                        private void showResendTimer() {
                            timerView.setVisibility(View.VISIBLE);
                            // Restarts the same CountDownTimer from its full 30 seconds.
                            resendTimer.start();
                            resendView.setVisibility(View.GONE);
                        }
                    }
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otpinput);

        // Without extras the string fields stay null and forgotPassword stays false, selecting the
        // session-validation path.
        if(getIntent().getExtras() != null) {
            securityCode = getIntent().getExtras().getString("securityCode", "");
            phoneNumber = getIntent().getExtras().getString("phoneNumber", "");
            countryCode = getIntent().getExtras().getString("countryCode", "");
            forgotPassword = getIntent().getExtras().getBoolean("forgotPassword", false);
        }

        userSession = new UserSessionManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        otpInput = findViewById(R.id.et1);
        // The watcher only recolours the button; it never submits on its own.
        otpInput.addTextChangedListener(new OtpTextWatcher(otpInput));
        otpInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's Go action submits through the same onClick path as the continue
                // view.
                if(i == EditorInfo.IME_ACTION_GO) {
                    continueView.performClick();
                    return true;
                }
                return false;
            }
        });
        resendView = findViewById(R.id.tvResend);
        timerView = findViewById(R.id.tvTimer);
        errorView = findViewById(R.id.tvWrong);
        continueView = findViewById(R.id.tvContinue);
        TextView phoneNumberView = findViewById(R.id.tvPhoneNumber);
        // With countryCode "44" and phoneNumber "7000000000" this shows the prompt, two line
        // breaks and a bold "+44 7000000000".
        phoneNumberView.setText(AppUtils.toSpanned(String.format("Please enter OTP we've sent you on<br><br><b>+%s %s </b>", countryCode, phoneNumber)));

        // Counts 30000 ms in 1000 ms steps. At 25400 ms left, toSeconds truncates to 25 and shows
        // "00:25"; the format only fits counts below one minute.
        resendTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerView.setText(String.format(Locale.ENGLISH, "00:%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                timerView.setVisibility(View.GONE);
                resendView.setVisibility(View.VISIBLE);

            }
        }.start();
        // Resend stays hidden while the first countdown runs, so no new code can be asked for
        // within 30 seconds of arriving.
        resendView.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);
        resendView.setOnClickListener(this);
        continueView.setOnClickListener(this);

        // Start the SMS User Consent API; a null sender listens to messages from any sender
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // The consent request must start before the receiver can get SMS_RETRIEVED_ACTION for an
        // incoming message.
        client.startSmsUserConsent(null);

        // Receive user consent and process sms
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Only broadcasters holding SmsRetriever.SEND_PERMISSION can deliver to this receiver.
        registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * Cancels the countdown so onTick and onFinish do not touch views of a destroyed screen, then
     * unregisters the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // An exception here, such as for a receiver that is not registered, is printed and does
        // not stop the teardown.
        try {
            unregisterReceiver(smsReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Recolours the continue button as the code is typed; it keeps no state besides the view it
     * watches.
     */
    class OtpTextWatcher implements TextWatcher {

        private final View view;

        private OtpTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String otp = editable.toString();
            // Acts only when attached to the et1 field, so the same watcher on another view
            // changes nothing.
            if (view.getId() == R.id.et1) {
                // Six or more characters turn the button blue; deleting below six turns it grey
                // again.
                if (otp.length() >= 6) {
                    continueView.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
                } else {
                    continueView.setBackgroundResource(R.drawable.button_rounded_corner_grey);
                }
            }
        }
    }

}
