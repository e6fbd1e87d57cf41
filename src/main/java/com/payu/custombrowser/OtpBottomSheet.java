/*
 * Runs a bottom-sheet dialog that walks the user through OTP entry for a payment shown in a
 * WebView. Page events arrive through the CustomBrowserUiEvents methods (choose an option, enter
 * OTP, OTP fetched, incorrect OTP, loading, bank error). Each one uses showScreen to switch which
 * section of one inflated layout is visible, and records progress on the shared Bank object. A
 * CountDownTimer waits for an auto-read OTP and falls back to manual entry when it expires. A
 * TimeAnimator fills a clip drawable behind the tap-to-pause button and submits the OTP when the
 * fill completes, unless the user paused it. Submissions and option choices call JavaScript
 * functions, named in bank.jsFunctions, inside bank.webView.
 */
package com.payu.custombrowser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.payu.custombrowser.cbinterface.CbBottomSheetEventListener;
import com.payu.custombrowser.cbinterface.CustomBrowserUiEvents;
import com.payu.custombrowser.util.BrowserUtils;

import j$.util.Objects;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpBottomSheet extends BottomSheetDialogFragment implements CustomBrowserUiEvents, View.OnClickListener, TimeAnimator.TimeListener {

    private final CbBottomSheetEventListener eventListener;
    private final Bank bank;
    /**
     * Last event payload (a JSON string) passed to a UI method. Resend visibility and the
     * password-option branch read it, and onCancel hands it back to the bank.
     */
    private String savedResponse;
    /**
     * Decremented by 1000 on every countdown tick. onCancel copies it to the bank only while the
     * countdown is still live.
     */
    private long remainingTimeMillis = 0;
    private RelativeLayout contentLayout;
    private RelativeLayout cancelLayout;
    private RelativeLayout tapToPauseLayout;
    private TextView resendOtpText;
    private TextView titleText;
    private TextView noText;
    private EditText otpInput;
    private TextView errorText;
    private Button submitOtpButton;
    private Button tapToPauseButton;
    private Button yesButton;
    private RelativeLayout waitingForOtpLayout;
    private RelativeLayout manualOtpSection;
    private TextView waitingText;
    private RelativeLayout registerCardLayout;
    private RelativeLayout cardNotRegisteredOtpSection;
    private RelativeLayout otpNotRegisteredLayout;
    private RelativeLayout passwordSectionFaster;
    private RelativeLayout manualPasswordSection;
    private LinearLayout fasterOptionsLayout;
    private LinearLayout cardNotRegisteredPinLayout;
    private RelativeLayout passwordFasterLayout;
    private RelativeLayout otpFasterLayout;
    private RelativeLayout otpSectionFaster;
    private LinearLayout progressScreen;
    private AppCompatImageView progressBar;
    private ClipDrawable progressClip;
    private TimeAnimator timeAnimator;
    /**
     * ClipDrawable level on the 0..10000 scale. onTimeUpdate raises it by 25 per frame.
     */
    private int progressLevel = 0;
    /**
     * Set before the progress animator is cancelled so that onAnimationEnd skips the automatic
     * submit.
     */
    private boolean tapToPaused;
    /**
     * True once the countdown has finished or been cancelled. otpFetched then shows the manual
     * screen instead of the auto-submit flow.
     */
    private boolean timerCancelled;
    private CountDownTimer otpCountDownTimer;
    private boolean countdownRunning;
    /**
     * True while a submitted OTP is being confirmed, so the "No" choice on the cancel screen
     * returns to the loading screen rather than to manual entry.
     */
    private boolean confirmingPayment = false;

    public OtpBottomSheet(CbBottomSheetEventListener eventListener, Bank bank) {
        this.eventListener = eventListener;
        this.bank = bank;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme. This must happen in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Cb_Otp_CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_cb, container, false);

        // Marks the sheet as shown on the shared Bank; onCancel resets the flag.
        if (bank != null) {
            bank.isCbBottomSheetExpanded = true;
        }
        // bindViews must run first: it creates timeAnimator, which setListeners dereferences.
        bindViews(view);
        setListeners();
        return view;
    }

    private void bindViews(View view) {
        progressScreen = view.findViewById(R.id.llProgressScreen);
        manualOtpSection = view.findViewById(R.id.rlManualOtpSubmit);
        contentLayout = view.findViewById(R.id.rlContent);
        cancelLayout = view.findViewById(R.id.rlCancelLayout);
        tapToPauseLayout = view.findViewById(R.id.rlSubmittingOtpTapToPause);
        waitingForOtpLayout = view.findViewById(R.id.waitingForOtp);
        fasterOptionsLayout = view.findViewById(R.id.llOptionForFasterPayment);
        cardNotRegisteredPinLayout = view.findViewById(R.id.llCardNotRegisteredForPin);
        manualPasswordSection = view.findViewById(R.id.rlManualPasswordSubmit);
        waitingText = view.findViewById(R.id.tvWaitingForOtp);
        passwordSectionFaster = view.findViewById(R.id.rlPasswordSectionFaster);
        registerCardLayout = view.findViewById(R.id.rlRegisterCardNotRegistered);
        cardNotRegisteredOtpSection = view.findViewById(R.id.rlOtpSectionForCardNotRegistered);
        otpNotRegisteredLayout = view.findViewById(R.id.rlOtpCardNotRegistered);
        passwordFasterLayout = view.findViewById(R.id.rlPasswordFaster);
        otpSectionFaster = view.findViewById(R.id.rlOtpSectionFaster);
        otpFasterLayout = view.findViewById(R.id.rlOtpFaster);
        titleText = view.findViewById(R.id.tvTitleText);
        resendOtpText = view.findViewById(R.id.tvResendOtp);
        errorText = view.findViewById(R.id.tvErrorMsg);
        otpInput = view.findViewById(R.id.etEnterOtpEditTextSubmitOtp);
        submitOtpButton = view.findViewById(R.id.btnSubmitOtpManual);
        tapToPauseButton = view.findViewById(R.id.btnSubmittingOtpTapToPause);
        yesButton = view.findViewById(R.id.btnYes);
        TextView progressDialogSubText = view.findViewById(R.id.tvProgressDialogSubText);
        noText = view.findViewById(R.id.tvNo);
        progressBar = view.findViewById(R.id.payUOtpProgressBar);
        // The error message starts hidden, and showScreen hides it again on every screen change.
        errorText.setVisibility(View.GONE);

        // Builds the animator and the clip drawable that the tap-to-pause flow later depends on.
        setupTapToPauseProgress();

    }

    private void setListeners() {
        noText.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        passwordFasterLayout.setOnClickListener(this);
        otpFasterLayout.setOnClickListener(this);
        submitOtpButton.setOnClickListener(this);
        tapToPauseButton.setOnClickListener(this);
        registerCardLayout.setOnClickListener(this);
        otpNotRegisteredLayout.setOnClickListener(this);
        resendOtpText.setOnClickListener(this);
        // The animator calls onTimeUpdate on each frame to advance the progress fill.
        timeAnimator.setTimeListener(this);

        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newOtpText = s.toString();

                // Stores the text only when characters were actually inserted or removed, so a
                // callback with no change leaves bank.currentOtp as it is.
                if (count != 0 || before != 0) {
                    bank.currentOtp = newOtpText;
                }

                // Enable submit button when length is between 6 and 8
                if (newOtpText.length() < 6 || newOtpText.length() > 8) {
                    disableSubmitButton();
                } else {
                    submitOtpButton.setEnabled(true);
                    ViewCompat.setBackgroundTintList(submitOtpButton, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.payu_cb_primary_color)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Animator.cancel also ends the animation, so this runs both when the fill reaches 10000
        // and when tap-to-pause cancels it. The tapToPaused flag tells the two cases apart.
        timeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (bank != null) {
                    if (!tapToPaused) {
                        BrowserUtils.logEvent(bank, "user_input", "auto_approved_otp");
                        // submitOtp does nothing unless the OTP is 6 to 8 characters long.
                        submitOtp(bank.currentOtp);
                    }
                }
            }
        });

        // requireNonNull throws if the fragment has no dialog at this point. The key listener lets
        // the back key show the cancel screen instead of closing the sheet.
        Objects.requireNonNull(getDialog()).setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
    }

    private void startOtpTimer() {
        timerCancelled = false;
        // The countdown is 45 s when the device runs API 23 or higher and the bank has OTP
        // auto-read on; otherwise it is 30 s.
        long millisInFuture = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (bank != null && bank.otpAutoReadEnabled)
                ? 45000 : 30000;
        remainingTimeMillis = millisInFuture;
        // Ticks once per second. With a 45000 ms start the label counts down from about 45 SEC,
        // and remainingTimeMillis drops by 1000 on each tick.
        otpCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @SuppressLint({"DefaultLocale"})
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTimeMillis -= 1000;
                countdownRunning = true;
                // Ticks can arrive after the fragment is detached; getString and the views are
                // only touched while it is added.
                if (isAdded()) {
                    if (bank != null) {
                        bank.cbBottomSheetState = 2;
                    }
                    waitingText.setText(String.format("%s %d SEC", getString(R.string.cb_payu_waiting_for_otp), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // On expiry, marks the timer as spent so a later otpFetched goes to manual entry,
                // then shows that screen with submit disabled until the input holds 6 to 8
                // characters.
                if (isAdded()) {
                    timerCancelled = true;
                    countdownRunning = false;
                    showManualOtpScreen();
                    disableSubmitButton();
                }
            }
        }.start();
    }

    @Override
    public void chooseFasterAction(String arrival) {
        // Lets the user close the sheet by tapping outside it or by cancelling, on the
        // option-selection screen.
        setCancelable(true);
        if (bank != null) {
            bank.cbBottomSheetState = 6;
            bank.pageType = "";
        }
        savedResponse = arrival;
        showScreen("ui_choose_faster_action");
        titleText.setText(getString(R.string.cb_select_an_option_for_faster_payment));
        try {
            JSONObject jsonObject = new JSONObject(arrival);

            // pageType becomes "Choose Screen" only when the payload has the OTP key or the PIN
            // key set to true; otherwise it stays empty.
            if ((jsonObject.has(getString(R.string.cb_otp)) && jsonObject.getBoolean(getString(R.string.cb_otp))) ||
                    (jsonObject.has(getString(R.string.cb_pin)) && jsonObject.getBoolean(getString(R.string.cb_pin)))) {
                if (bank != null) {
                    bank.pageType = "Choose Screen";
                }
            } else {
                if (bank != null) {
                    bank.pageType = "";
                }
            }

            // An OTP key that is present and false hides the OTP option. Otherwise a pending
            // autoSelectOtp picks OTP once and clears the flag so it does not fire again.
            if (jsonObject.has(getString(R.string.cb_otp)) && !jsonObject.getBoolean(getString(R.string.cb_otp))) {
                otpSectionFaster.setVisibility(View.GONE);
            } else if (bank != null && bank.autoSelectOtp) {
                BrowserUtils.logEvent(bank, "user_input", "auto_otp_select");
                bank.otpClicked();
                bank.autoSelectOtp = false;
            }
            // The same rule applies to the PIN key: present and false hides the password option,
            // and any other value keeps its click listener.
            if (jsonObject.has(getString(R.string.cb_pin)) && !jsonObject.getBoolean(getString(R.string.cb_pin))) {
                passwordSectionFaster.setVisibility(View.GONE);
            } else {
                passwordFasterLayout.setOnClickListener(this);
            }
            if (bank != null && jsonObject.has(getString(R.string.cb_error))) {
                BrowserUtils.logEvent(bank, "user_input", "error_occured_when_choose_faster_payment");
            }
        } catch (JSONException exception) {
            if (exception.getMessage() != null) {
                BrowserUtils.logEvent(bank, "cb_exception", "chooseFasterAction_" + exception.getMessage());
            }
        }
    }

    @Override
    public void enterOtp(String arrival) {
        setCancelable(true);
        savedResponse = arrival;
        showScreen("ui_enter_otp");
        try {
            boolean isOtpPage = BrowserUtils.isJsonKeyTrue(arrival, getString(R.string.cb_regenerate));
            boolean isFasterPage = BrowserUtils.isJsonKeyTrue(arrival, getString(R.string.cb_pin));
            // The auto-read path runs when the payload allows regeneration, when it allows PIN, or
            // when auto-read is enabled on the bank.
            if (isOtpPage || isFasterPage || (bank != null && bank.otpAutoReadEnabled)) {
                manualOtpSection.setVisibility(View.GONE);
                waitingForOtpLayout.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.cb_auto_reading_otp));
                // Skips the restart while a countdown is already ticking, so a repeated enterOtp
                // does not reset the remaining time.
                if (!countdownRunning) {
                    cancelOtpTimer();
                    startOtpTimer();
                }
                hideResendOtp();
            }
            // With auto-read off, the code still switches to manual entry after the checks above;
            // showManualOtpScreen cancels any countdown just started.
            if (bank != null && !bank.otpAutoReadEnabled) {
                showManualOtpScreen();
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                BrowserUtils.logEvent(bank, "cb_exception", "enter_otp_" + e.getMessage());
            }
        }
    }

    @Override
    public void incorrectOtp(String arrival) {
        confirmingPayment = false;
        setCancelable(true);
        savedResponse = arrival;
        // Runs before the error text is set because showScreen hides errorText.
        showManualOtpScreen();
        errorText.setText(getString(R.string.cb_invalid_otp_please_try_again));
        errorText.setVisibility(View.VISIBLE);
        // Overrides the resend visibility chosen by showManualOtpScreen: without regeneration data
        // on the bank, the resend link stays hidden.
        if (bank != null && bank.regenerateOtpData == null) {
            resendOtpText.setVisibility(View.GONE);
        }
    }

    @Override
    public void enterManually(String arrival) {
        confirmingPayment = false;
        setCancelable(true);
        showManualOtpScreen();
        // Here the payload itself is put into the OTP input as its text.
        setOtpText(arrival);
    }

    @Override
    public void retryOtp(String arrival) {
        confirmingPayment = false;
        setCancelable(true);
        savedResponse = arrival;
        showManualOtpScreen();
        // Same display as incorrectOtp, but resend visibility is left to the payload check in
        // showManualOtpScreen.
        errorText.setText(getString(R.string.cb_invalid_otp_please_try_again));
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void otpFetched(String otp) {
        if (bank != null) bank.currentOtp = otp;
        // A countdown that has expired or been cancelled sends the OTP straight to the manual
        // screen.
        if (!timerCancelled) {
            tapToPauseLayout.setVisibility(View.VISIBLE);
            manualOtpSection.setVisibility(View.GONE);
            waitingForOtpLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            setOtpText(otp);

            if (bank != null && bank.autoApprove) {
                // Starts only if the animator exists and is idle. stopProgressAnimator sets it to
                // null, and an OTP arriving then falls through with no visible change beyond the
                // prefilled input.
                if (timeAnimator != null && !timeAnimator.isRunning()) {
                    titleText.setText(getString(R.string.cb_submitting_otp));
                    hideResendOtp();
                    String textTophase = getString(R.string.cb_payu_otp)
                            + " " + otp + " - " + getString(R.string.cb_tap_to_pause);
                    SpannableString spannableString = new SpannableString(textTophase);
                    // Colours otp.length() characters starting at index 4. This lines up with the
                    // digits when the label and its trailing space together take four characters;
                    // for "123456" the span is [4, 10).
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.payu_cb_primary_color)), 4, otp.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tapToPauseButton.setText(spannableString);
                    // Stops the countdown so it cannot switch to the manual screen while the
                    // progress fill runs; the progress restarts from level 0.
                    cancelOtpTimer();
                    tapToPaused = false;
                    progressLevel = 0;
                    timeAnimator.start();
                }
            } else {
                showManualOtpScreen();
                setOtpText(otp);
            }
        } else {
            showManualOtpScreen();
            setOtpText(otp);
        }
    }

    @Override
    public void finish() {
        Log.d("CbBottomSheet", "dismissing the BottomSheet");
        // Dismisses without requiring saved state, so it can be called after the activity has
        // saved its state. Both timers are then stopped so that none of their callbacks fire
        // afterwards.
        dismissAllowingStateLoss();
        stopTimers();
    }

    private void stopTimers() {
        cancelOtpTimer();
        stopProgressAnimator();
    }

    @Override
    public void loading(String arrival) {
        // The sheet cannot be cancelled while the spinner shows; screens that accept input call
        // setCancelable(true) again.
        setCancelable(false);
        showScreen("ui_loading");
    }

    @Override
    public void backButton() {
        // Blocks outside-tap cancelling so the user must answer the cancel-transaction prompt.
        setCancelable(false);
        showCancelTransactionScreen();
    }

    @Override
    public void onBankError(String errorMessage) {
        if (bank != null) {
            // A null or empty message is logged with an empty suffix, giving the event
            // "bank_error_".
            String status = (errorMessage != null && !errorMessage.isEmpty()) ? errorMessage : "";
            if (bank != null) {
                BrowserUtils.logEvent(bank, "arrival", "bank_error_" + status);
            }
        }
        finish();
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        progressClip.setLevel(progressLevel);
        if (progressLevel < 10000) {
            if (bank != null) {
                bank.cbBottomSheetState = 5;
            }
            // At 25 per frame the level goes from 0 to 10000 in 400 updates. It is clamped to
            // 10000, and the next update cancels the animator, which triggers the auto-submit in
            // onAnimationEnd.
            progressLevel += 25;
            if (10000 > progressLevel) {
                progressLevel = progressLevel;
            } else {
                progressLevel = 10000;
            }
        } else {
            if (timeAnimator != null) {
                timeAnimator.cancel();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Remaining time is saved only if the countdown had not expired or been cancelled;
        // otherwise the bank value is left unchanged.
        if (!timerCancelled && bank != null) {
            bank.otpTimerRemaining = remainingTimeMillis;
        }
        if (bank != null) {
            bank.isCbBottomSheetExpanded = false;
            bank.cbBottomSheetData = savedResponse;
        }
        // Stops the countdown and the progress animator before the listener is told.
        stopTimers();
        if (eventListener != null) {
            eventListener.onCbBottomSheetCancel();
        }
    }

    private void disableSubmitButton() {
        submitOtpButton.setEnabled(false);
        // Builds a translucent version of the primary colour. Masking with 0x00ffffff drops the
        // alpha, and 0.68 * 255 = 173.4 rounds to 173, which is "ad" in hex, so a colour 0x123456
        // becomes "#ad123456".
        String hexColor = "#" + Integer.toHexString(ContextCompat.getColor(requireActivity(), R.color.payu_cb_primary_color) & 0x00ffffff);
        String alpha = Long.toHexString(Math.round(0.68 * 255));
        hexColor = hexColor.replace("#", "#" + (alpha.length() == 1 ? "0" + alpha : alpha));

        try {
            // toHexString drops leading zeros, so an RGB value below 0x100000 gives fewer than six
            // digits and a string that parseColor rejects. The secondary colour resource covers
            // that case.
            ViewCompat.setBackgroundTintList(submitOtpButton, ColorStateList.valueOf(Color.parseColor(hexColor)));
        } catch (IllegalArgumentException e) {
            ViewCompat.setBackgroundTintList(submitOtpButton, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.payu_cb_primary_color_secendary)));
        }
    }

    private void setOtpText(String otp) {
        otpInput.setText(otp);
        // Puts the cursor after the last character so the user can continue editing from the end.
        otpInput.setSelection(otpInput.getText().length());
    }

    private void submitOtp(String otp) {
        try {
            // OTPs shorter than 6 or longer than 8 characters are silently ignored here. The
            // manual button accepts 4 or more characters, so 4 or 5 characters send nothing.
            if (otp != null && otp.length() >= 6 && otp.length() <= 8) {
                confirmingPayment = true;
                // Shows the non-cancellable spinner and sets the confirming flag, so a back press
                // followed by "No" returns to the spinner.
                loading(getString(R.string.cb_confirming_your_payment));
                if (bank != null) {
                    // Pass the OTP as a quoted JS string literal
                    bank.webView.loadUrl("javascript:" + bank.jsFunctions.getString(getString(R.string.cb_process_otp)) + "(" + JSONObject.quote(otp) + ")");
                }
            }
        } catch (JSONException exception) {
            if (exception.getMessage() != null) {
                BrowserUtils.logEvent(bank, "cb_exception", "submit_otp_click_" + exception.getMessage());
            }
        }
    }

    private void updateResendVisibility() {
        // Leaves the current resend visibility untouched when no payload has been stored yet.
        if (savedResponse != null && !savedResponse.isEmpty()) {
            boolean isResendAvailable = BrowserUtils.isJsonKeyTrue(savedResponse, getString(R.string.cb_regenerate));
            if (getActivity() != null) {
                if (isResendAvailable) {
                    resendOtpText.setVisibility(View.VISIBLE);
                } else {
                    resendOtpText.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showManualOtpScreen() {
        // Stops the countdown so its onFinish cannot switch screens again, and marks the timer as
        // spent for later otpFetched calls.
        cancelOtpTimer();
        updateResendVisibility();
        if (bank != null) {
            bank.cbBottomSheetState = 1;
        }
        titleText.setText(getString(R.string.cb_submit_otp));
        showScreen("ui_manual_otp");
        BrowserUtils.logEvent(bank, "cb_bottomsheet", "ui_manual_otp");
    }

    private void showCancelTransactionScreen() {
        showScreen("ui_cancel_transaction");
    }

    private void hideResendOtp() {
        resendOtpText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmitOtpManual) { // submit otp button
            // Ignores taps while the host activity is finishing or destroyed, since the handler
            // needs the context and the input method service.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                // Accepts inputs from 4 to 8 characters and hides the keyboard. The elapsed time
                // since Bank.otpPageStartTime is logged in whole seconds, for example 12.8 s is
                // logged as "12".
                if (otpInput != null && otpInput.getText().length() >= 4 && otpInput.getText().length() <= 8 && bank != null) {
                    Context context = requireContext();
                    View input = otpInput;
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(input.getWindowToken(), 0);
                    BrowserUtils.logEvent(bank, "user_input", "approved_otp");
                    bank.logCBAnalytics(requireContext(), "Custom Browser Submit", "CB Submit", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - Bank.otpPageStartTime)));
                    submitOtp(otpInput.getText().toString());
                }
            }
        } else if (v.getId() == R.id.btnSubmittingOtpTapToPause) { // tap to pause button
            // The flag must be set before cancel, because cancel runs onAnimationEnd, which would
            // otherwise submit the OTP.
            tapToPaused = true;
            progressLevel = 0;
            if (timeAnimator != null) {
                timeAnimator.cancel();
            }
            showManualOtpScreen();
            if (bank != null) {
                setOtpText(bank.currentOtp);
                BrowserUtils.logEvent(bank, "user_input", "tap_to_pause_pressed");
            }
        } else if (v.getId() == R.id.tvNo) { //no button
            // While a submission is being confirmed, "No" returns to the spinner instead of
            // reopening manual entry.
            if (confirmingPayment) {
                loading(getString(R.string.cb_confirming_your_payment));
            } else {
                tapToPaused = true;
                showManualOtpScreen();
            }
        } else if (v.getId() == R.id.btnYes) { //yes button
            if (bank != null) {
                // Confirms leaving the payment: the bank posts its transaction and handles the
                // approved back action, then the sheet is dismissed and the host activity is
                // closed.
                bank.postToPaytxn();
                BrowserUtils.logEvent(bank, "user_input", "back_button_ok");
                bank.onBackApproved();
            }
            finish();
            requireActivity().finish();
        } else if (v.getId() == R.id.rlRegisterCardNotRegistered) { //register button of card not registered page
            try {
                if (bank != null) {
                    BrowserUtils.logEvent(bank, "user_input", "register_click");
                    // Runs the page function stored under the PIN key to start registration.
                    bank.webView.loadUrl("javascript:" + bank.jsFunctions.getString(getString(R.string.cb_pin)));
                }
            } catch (JSONException exception) {
                if (exception.getMessage() != null) {
                    BrowserUtils.logEvent(bank, "cb_exception", "register_click_" + exception.getMessage());
                }
            }
        } else if (v.getId() == R.id.rlOtpCardNotRegistered) {
            if (bank != null) {
                bank.otpClicked();
            }
        } else if (v.getId() == R.id.rlOtpFaster) {
            if (bank != null) {
                bank.otpClicked();
            }
        } else if (v.getId() == R.id.tvResendOtp) {
            try {
                if (bank != null) {
                    // Auto-read is enabled before enterOtp so it takes the countdown branch. The
                    // countdown starts only if one is not already running.
                    bank.otpAutoReadEnabled = true;
                    enterOtp(savedResponse);
                    BrowserUtils.logEvent(bank, "user_input", "regenerate_click");
                    Context context = requireContext();
                    View input = otpInput;
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(input.getWindowToken(), 0);
                    // Clears the regeneration data and runs the page's regenerate function. The
                    // SMS listener is then re-armed with isListenerAttached reset, and the old OTP
                    // is cleared from the bank and from the input.
                    bank.regenerateOtpData = null;
                    bank.webView.loadUrl("javascript:" + bank.jsFunctions.getString(getString(R.string.cb_regen_otp)));
                    bank.isListenerAttached = false;
                    bank.otpAutoReadEnabled = true;
                    bank.attachSmsListener();
                    bank.currentOtp = "";
                    setOtpText("");
                    bank.logCBAnalytics(requireContext(), "Custom Browser Resend", "CB Resend", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - Bank.otpPageStartTime)));
                }
            } catch (JSONException exception) {
                if (exception.getMessage() != null) {
                    BrowserUtils.logEvent(bank, "cb_exception", "resend_otp_click_" + exception.getMessage());
                }
            }
        } else if (v.getId() == R.id.rlPasswordFaster) {
            if (bank != null) {
                // Records that the password path was chosen before the payload is parsed, so the
                // flags are set even if parsing fails.
                bank.passwordClicked = true;
                bank.passwordFlowSelected = true;
            }
            try {
                JSONObject arrivalJson = new JSONObject(savedResponse);
                // A payload with the register key true means the card is not registered for PIN,
                // and this shows that screen. If the OTP key is present and false, its OTP
                // fallback section is hidden.
                if (arrivalJson.has(getString(R.string.cb_register)) && arrivalJson.getBoolean(getString(R.string.cb_register))) {
                    titleText.setText(getString(R.string.cb_your_card_has_not_been_registered_for_pin));
                    showScreen("ui_faster_password");

                    if (arrivalJson.has(getString(R.string.cb_otp)) && !arrivalJson.getBoolean(getString(R.string.cb_otp))) {
                        cardNotRegisteredOtpSection.setVisibility(View.GONE);
                    }
                } else {
                    // Otherwise a spinner is shown and the page's PIN function is run directly.
                    loading(getString(R.string.cb_please_wait));
                    if (bank != null) {
                        BrowserUtils.logEvent(bank, "user_input", "password_click");
                        bank.webView.loadUrl("javascript:" + bank.jsFunctions.getString(getString(R.string.cb_pin)));
                    }
                }
            } catch (JSONException exception) {
                if (exception.getMessage() != null) {
                    BrowserUtils.logEvent(bank, "cb_exception", "faster_password_click" + exception.getMessage());
                }
            }
        }
    }

    /**
     * Public so that code holding the sheet can stop the countdown. Setting timerCancelled also
     * sends any OTP fetched later to the manual screen.
     */
    public void cancelOtpTimer() {
        timerCancelled = true;
        countdownRunning = false;
        if (otpCountDownTimer != null) {
            otpCountDownTimer.cancel();
            otpCountDownTimer = null;
        }
    }

    private void setupTapToPauseProgress() {
        // The button background must be a LayerDrawable containing a ClipDrawable with the
        // clip_drawable id, or these casts throw.
        LayerDrawable buttonBackground = (LayerDrawable) tapToPauseButton.getBackground();
        progressClip = (ClipDrawable) buttonBackground.findDrawableByLayerId(R.id.clip_drawable);
        timeAnimator = new TimeAnimator();

        Drawable drawable = buttonBackground.getDrawable(0);
        Drawable drawable_pro = buttonBackground.getDrawable(1);

        // Layer 0 is tinted as the track and layer 1 as the fill colour.
        drawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.cb_slide_color_primary_bg), PorterDuff.Mode.SRC_IN);
        drawable_pro.setColorFilter(ContextCompat.getColor(requireContext(), R.color.cb_slide_color_primary), PorterDuff.Mode.SRC_IN);
    }

    public void stopProgressAnimator() {
        // Uses pause rather than cancel, so onAnimationEnd does not run and no OTP is submitted.
        // The field is then nulled, and null checks elsewhere skip the progress flow.
        if (timeAnimator != null && timeAnimator.isRunning()) {
            timeAnimator.pause();
            timeAnimator = null;
        }
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the key-up event is handled, so one back press acts once. Keys other than back fall
        // through to the default handling.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) return false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelTransactionScreen();
            return true;
        }
        return false;
    }

    private void showScreen(String gone) {
        // Resets every section to hidden and the content area to visible, then shows the one
        // section named by gone. An unknown name leaves only the cleared content area.
        contentLayout.setVisibility(View.VISIBLE);
        waitingForOtpLayout.setVisibility(View.GONE);
        cardNotRegisteredPinLayout.setVisibility(View.GONE);
        manualPasswordSection.setVisibility(View.GONE);
        tapToPauseLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        manualOtpSection.setVisibility(View.GONE);
        progressScreen.setVisibility(View.GONE);
        fasterOptionsLayout.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);

        switch (gone) {
            case "ui_faster_password":
                cardNotRegisteredPinLayout.setVisibility(View.VISIBLE);
                break;
            case "ui_manual_otp":
                manualOtpSection.setVisibility(View.VISIBLE);
                break;
            case "ui_choose_faster_action":
                fasterOptionsLayout.setVisibility(View.VISIBLE);
                break;
            case "ui_enter_otp":
                waitingForOtpLayout.setVisibility(View.VISIBLE);
                break;
            case "ui_loading":
                // The loading and cancel screens hide the whole content area instead of one
                // section inside it.
                contentLayout.setVisibility(View.GONE);
                progressScreen.setVisibility(View.VISIBLE);
                BrowserUtils.startProgressAnimation(progressBar, requireActivity());
                break;
            case "ui_cancel_transaction":
                contentLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
