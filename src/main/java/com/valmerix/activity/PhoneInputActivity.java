/*
 * Runs a two-step flow. requestCode checks the number with the country code picker, asks the
 * server to send a code, and opens OTPInputActivity for REQUEST_OTP. When that returns RESULT_OK,
 * updatePhone saves the number on the server and in the cached user data. countryCode and
 * phoneNumber are captured in requestCode and reused by updatePhone, so the number saved is the
 * one last sent for a code, even if the field was edited afterwards. cancelable gates the back key
 * and turns true once the number is saved. The done card then closes the screen with the result
 * already set.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityPhoneInputBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;

/**
 * Asks for the user's phone number, has it confirmed with a one-time code (OTPInputActivity) and
 * saves it to the account. The result is RESULT_OK with the number as the data Uri
 * ("countryCode-number"). With the extra "cancelable" false the screen cannot be left with back.
 */
public class PhoneInputActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the OTP screen, matched in onActivityResult.
     */
    private static final int REQUEST_OTP = 8751;

    private ActivityPhoneInputBinding binding;
    private UserSessionManager sessionManager;
    private FirebaseAnalytics analytics;
    /**
     * While false, onBackPressed ignores the back key.
     */
    private boolean cancelable = true;
    private String countryCode, phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sessionManager = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // A caller passing false keeps the user on this screen until the number is saved.
        cancelable = getIntent().getBooleanExtra("cancelable", true);
        analytics.logEvent("Phone_Number_screen_view", null);

        // Registering the field lets the picker read the number together with the selected
        // country, which isValidFullNumber needs.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneEdit);
        binding.phoneInputLayout.setVisibility(View.VISIBLE);
        binding.phoneSuccessLayout.setVisibility(View.GONE);
        // The keyboard's Done action clicks the continue view, so it goes through onClick just
        // like a tap.
        binding.phoneEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.continueText.performClick();
                return true;
            }
            return false;
        });
        binding.continueText.setOnClickListener(this);
        binding.doneCard.setOnClickListener(this);
        AppUtils.showKeyboard(this, binding.phoneEdit);
    }

    private void requestCode() {
        countryCode = binding.countryCodePicker.getSelectedCountryCode();
        // Everything but digits is dropped, for example "98765 43210" becomes "9876543210".
        phoneNumber = binding.phoneEdit.getText().toString().replaceAll("[^0-9]", "");
        // Both fields are set before this check, so an invalid number still overwrites them, but
        // no request is sent.
        if (!binding.countryCodePicker.isValidFullNumber()) {
            CommonDialog.newInstance(this).showDialog(null, getString(R.string.error_invalid_phone_number),
                    getString(R.string.okay), false, () -> {
                    });
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", sessionManager.getToken())
                .add("ab_aa", CommonUtils.encrypt(phoneNumber))
                .add("ab_bb", CommonUtils.encrypt(countryCode))
                .build();
        RestClient.getNewApiInterface().generateCode(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "GenerateOTP", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // Status 200 opens the OTP screen and passes the response message on as
                        // securityCode. Any other status shows the server's message and stays on
                        // the input view.
                        if (statusMessage.getStatus() == 200) {
                            Intent intent = new Intent(PhoneInputActivity.this, OTPInputActivity.class);
                            intent.putExtra("securityCode", statusMessage.getMessage());
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("countryCode", countryCode);
                            startActivityForResult(intent, REQUEST_OTP);
                        } else {
                            CommonDialog.newInstance(PhoneInputActivity.this).showDialog(null, statusMessage.getMessage(),
                                    getString(R.string.okay), false, () -> {
                                    });
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Saves the confirmed number to the account; on success the success view is shown and the
     * number is handed back to the caller.
     */
    private void updatePhone() {
        CommonParams params = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Phone", countryCode + "-" + phoneNumber)
                .build();
        RestClient.getNewApiInterface().updateUserPhone(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "UpdateUserPhone", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        if (statusMessage.getStatus() != 200) {
                            CommonDialog.newInstance(PhoneInputActivity.this).showDialog(null, statusMessage.getMessage(),
                                    getString(R.string.okay), false, () -> {
                                    });
                            return;
                        }
                        analytics.logEvent("Phone_Number_screen_verified", null);
                        // The cached user data is updated only when the session holds some. The
                        // server save has already succeeded at this point.
                        UserData userData = sessionManager.getUserData();
                        if (userData != null) {
                            userData.setIsdCode(countryCode);
                            userData.setPhone(phoneNumber);
                            userData.setMobileVerified(true);
                            sessionManager.saveUserData(userData);
                        }
                        Intent data = new Intent();
                        data.setData(Uri.parse(countryCode + "-" + phoneNumber));
                        // The result is set before the screen closes. Whether the user then taps
                        // done or presses back, the caller receives RESULT_OK with the number.
                        setResult(RESULT_OK, data);
                        binding.phoneInputLayout.setVisibility(View.GONE);
                        binding.phoneSuccessLayout.setVisibility(View.VISIBLE);
                        // Back is allowed again now that the number is saved, even if the caller
                        // passed cancelable false.
                        cancelable = true;
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvContinue) {
            requestCode();
        } else if (v.getId() == R.id.cvDone) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed code entry leaves the input view as it is, so the user can request
        // a new code.
        if (requestCode == REQUEST_OTP && resultCode == RESULT_OK) {
            updatePhone();
        }
    }

    @Override
    public void onBackPressed() {
        // When not cancelable, back is swallowed and the screen stays open.
        if (cancelable) {
            super.onBackPressed();
        }
    }
}
