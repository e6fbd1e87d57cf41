/*
 * Collects a phone number with a country-code picker, verifies it with a one-time code and stores
 * it in the user session. Continue sends the encrypted number to generateCode and, on status 200,
 * opens OTPInputActivity for result 8751. When that screen returns RESULT_OK, updatePhone posts
 * the number to updateUserPhone, and UpdatePhoneResolver saves it and finishes this activity with
 * the number as result data. Skip finishes with no result. Done finishes with the current fields
 * as the result, without calling the server. Request code 100 is handed to the Truecaller SDK.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.databinding.PhoneVerifyBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.ImageLoader;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

public class PhoneVerifyActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Both stay null when the activity starts without extras; the TextUtils.isEmpty check keeps the
   * icon load from running in that case.
   */
  private String bundleTitle;
  private String bundleIcon;
  /**
   * Package-private rather than private, because UpdatePhoneResolver reads sessionManager and
   * analytics directly from this activity.
   */
  UserSessionManager sessionManager;
  FirebaseAnalytics analytics;
  private PhoneVerifyBinding binding;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 8751 is the request code used when OTPInputActivity is launched. Only RESULT_OK leads on,
    // and the number is read again from the on-screen fields, not from the returned Intent.
    if (requestCode == 8751) {
      if (resultCode == RESULT_OK) {
        String countryCode = binding.countryCodePicker.getSelectedCountryCode();
        updatePhone(binding.phoneEditText.getText().toString().trim(), countryCode);
      }
    } else if (requestCode == 100) {
      TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
    }
  }

  @Override
  public void onClick(View v) {
    // Both values are read before the switch so that every branch, including Done, uses the same
    // trimmed number and selected code.
    String countryCode = binding.countryCodePicker.getSelectedCountryCode();
    String phoneNumber = binding.phoneEditText.getText().toString().trim();

    switch (v.getId()) {
      case R.id.tvContinue:
        // The invalid-number dialog appears only when the picker is visible and the number fails
        // validation. The request itself is sent only when isValidFullNumber is true.
        if (binding.countryCodePicker.getVisibility() != View.VISIBLE
            || binding.countryCodePicker.isValidFullNumber()) {
          if (binding.countryCodePicker.isValidFullNumber()) {
            // The token comes from the session. The phone number and country code each pass
            // through CommonUtils.encrypt and are sent under the keys ab_aa and ab_bb.
            CommonParams commonParams =
                new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", sessionManager.getToken())
                    .add("ab_aa", CommonUtils.encrypt(phoneNumber))
                    .add("ab_bb", CommonUtils.encrypt(countryCode))
                    .build();
            RestClient.getNewApiInterface()
                .generateCode(commonParams.getMap())
                .enqueue(
                        new ResponseResolver<StatusMessage>(
                                this, true, true, "GenerateOTP", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                // On status 200 the server message is forwarded to the OTP screen
                                // as securityCode, together with the plain number and code. Any
                                // other status shows that message in a one-button dialog.
                                if (statusMessage.getStatus() == 200) {
                                    Intent intent =
                                            new Intent(PhoneVerifyActivity.this, OTPInputActivity.class);
                                    intent.putExtra("securityCode", statusMessage.getMessage());
                                    intent.putExtra("phoneNumber", phoneNumber);
                                    intent.putExtra("countryCode", countryCode);
                                    // The request code must match the 8751 branch in
                                    // onActivityResult, or a confirmed code would never trigger
                                    // updatePhone.
                                    startActivityForResult(intent, 8751);
                                } else {
                                    CommonDialog.newInstance(PhoneVerifyActivity.this)
                                            .showDialog(null, statusMessage.getMessage(), "Okay", false, () -> {
                                            });
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });
          }
        } else {
          CommonDialog.newInstance(PhoneVerifyActivity.this)
              .showDialog(
                  null,
                  getString(R.string.error_invalid_phone_number),
                  getString(R.string.okay),
                  false,
                      () -> {
                      });
        }

        break;
      case R.id.tvSkip:
        finish();
        break;
      // Builds the same code-dash-number string as UpdatePhoneResolver, e.g. "91" and "9876543210"
      // give "91-9876543210", but it updates neither the session nor the server.
      case R.id.cvDone:
        Intent intent = new Intent();
        Uri uri = Uri.parse(countryCode + "-" + phoneNumber);
        intent.setData(uri);
        setResult(RESULT_OK, intent);
        finish();

        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PhoneVerifyBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    sessionManager = new UserSessionManager(this);
    if (getIntent().getExtras() != null) {
      // The header is shown through AppUtils.toSpanned. isSuccess picks between the success and
      // failure subtitle, text and icon.
      String header = getIntent().getExtras().getString("header", "");
      boolean isSuccess = getIntent().getBooleanExtra("isSuccess", false);
      bundleTitle = getIntent().getExtras().getString("BundleTitle", "");
      bundleIcon = getIntent().getExtras().getString("BundleIcon", "");
      if (isSuccess) {
        binding.subTitleText.setText(R.string.all_notes_videos_amp_tests);
        binding.successFailText.setText(R.string.transaction_success);
        binding.successFailIcon.setImageResource(R.drawable.ic_bulb_success);
      } else {
        binding.subTitleText.setText(R.string.unlock_all_tests_videos_and_notes);
        binding.successFailText.setText(R.string.transaction_failed);
        binding.successFailIcon.setImageResource(R.drawable.ic_bulb_failed_grey);
      }
      binding.headerText.setText(AppUtils.toSpanned(header));
    }

    binding.itemTitleText.setText(bundleTitle);
    // Image loading is skipped once the activity is finishing or destroyed. Icons whose path
    // contains ".svg" go through ImageLoader, all others through Glide, and both show
    // no_image_icon until loaded.
    if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(bundleIcon)) {
      if (bundleIcon.contains(".svg")) {
        ImageLoader.with(this)
            .load(bundleIcon)
            .dontAnimate()
            .placeholder(R.mipmap.no_image_icon)
            .into(binding.itemImage);
      } else {
        com.bumptech.glide.Glide.with(this)
            .load(bundleIcon)
            .dontAnimate()
            .placeholder(R.mipmap.no_image_icon)
            .into(binding.itemImage);
      }
    }
    analytics = FirebaseAnalytics.getInstance(this);
    analytics.logEvent("Phone_Number_screen_view", null);
    // Registering the edit text lets the picker judge the typed number against the selected
    // country. The validity listener then recolours the continue button as validity changes.
    binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneEditText);
    binding.countryCodePicker.setPhoneNumberValidityChangeListener(
        isNumberValid -> {
          updateButtonBackground(isNumberValid);
        });
    AppUtils.showKeyboard(PhoneVerifyActivity.this, binding.phoneEditText);

    binding.phoneEditText.setOnEditorActionListener(
            new TextView.OnEditorActionListener() {
              @Override
              public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action reuses the continue button's click path, so it gets
                // the same validation and request. Other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                  binding.continueText.performClick();
                  return true;
                }
                return false;
              }
            });

    binding.continueText.setOnClickListener(this);
    binding.doneCard.setOnClickListener(this);
    binding.skipText.setOnClickListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    TwoButtonDialog.create(PhoneVerifyActivity.this).dismiss();
    CommonDialog.newInstance(PhoneVerifyActivity.this).dismiss();
  }

  /**
   * Sends the number as one plain "code-number" value under the key Phone. This activity serves as
   * both the owner and the context of the resolver, which handles success and the retry dialog.
   */
  final void updatePhone(String phoneNumber, String countryCode) {

    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", sessionManager.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("Phone", countryCode + "-" + phoneNumber)
            .build();
    RestClient.getNewApiInterface()
            .updateUserPhone(commonParams.getMap())
            .enqueue(
                    new UpdatePhoneResolver(
                            this,
                            this,
                            true,
                            true,
                            "UpdateUserPhone",
                            commonParams.toString(),
                            countryCode,
                            phoneNumber));
  }

  /**
   * Blue background when the picker reports a valid full number, grey otherwise. This changes only
   * the look; it does not enable or disable the button.
   */
  private void updateButtonBackground(boolean isNumberValid) {
    if (isNumberValid) {
      binding.continueText.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
    } else {
      binding.continueText.setBackgroundResource(R.drawable.button_rounded_corner_grey);
    }
  }
}
