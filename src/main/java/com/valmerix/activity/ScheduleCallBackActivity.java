/*
 * Runs the request-a-callback screen: it loads the call purposes from the server into a dropdown,
 * fills the name and phone from session data and submits a scheduling request. onCreate inflates
 * the binding, starts the purpose load, wires the clicks, registers the phone-input launcher and
 * registers a local broadcast receiver. onResume refills the user data each time the screen
 * returns, and onDestroy unregisters the receiver. The fields userName, phoneNumber, purposeId and
 * slot are filled by the UI, the session and broadcasts, and submitScheduleCall reads them. A
 * successful submit shows a confirmation dialog whose button closes the screen.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.databinding.CallBackBinding;
import com.valmerix.databinding.ScheduleCallConfirmedDialogBinding;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.GetScheduleData;
import com.valmerix.datamodels.ScheduleCallResonse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

public class ScheduleCallBackActivity extends AppCompatActivity implements View.OnClickListener {

    private CallBackBinding binding;
    private String[] purposeValues;
    /**
     * True while the purpose dropdown card is shown. It is toggled in onClick and reset when an
     * item is picked.
     */
    private boolean purposeListOpen;
    private UserData userData;
    private UserSessionManager sessionManager;
    private ArrayAdapter<String> purposeAdapter;
    private ActivityResultLauncher<Intent> phoneLauncher;
    private AlertDialog confirmDialog;
    private FirebaseAnalytics analytics;
    /**
     * Both start empty. An empty phoneNumber stops the submit in onClick.
     */
    private String userName = "";
    private String phoneNumber = "";
    private int scheduledId;

    /**
     * Reacts to the "user_data_updated" local broadcast only when it carries a phone_number extra.
     * The raw value is stored and shown with a leading plus, so an extra of 15550100 displays
     * "+15550100" while phoneNumber stays "15550100".
     */
    private final BroadcastReceiver userDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("phone_number")) {
                phoneNumber = intent.getStringExtra("phone_number");
                binding.phoneNumberText.setText(String.format("+%s", phoneNumber));
            }
        }
    };
    /**
     * A purposeId of 0 means no purpose is chosen, and validatePurpose rejects it. slot is sent
     * with the request as it stands.
     */
    private int purposeId = 0;
    private int slot = 0;

    /**
     * Hides the form behind a spinner and quote until the purposes arrive. Either outcome reveals
     * the form, but on failure no adapter is set, so the dropdown stays empty.
     */
    private void loadScheduleData() {
        binding.placeholderLayout.setVisibility(View.VISIBLE);
        binding.placeholderText.setText(AppUtils.getNextQuote(this));
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.startSpinning();
        binding.parentLayout.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", sessionManager.getToken())
                .build();

        RestClient.getNewApiInterface().getScheduleCallData(commonParams.getMap())
                .enqueue(new ResponseResolver<GetScheduleData>(this, "TopEducators", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        binding.parentLayout.setVisibility(View.VISIBLE);
                        binding.progressWheel.stopSpinning();
                        binding.progressWheel.setVisibility(View.GONE);
                        binding.placeholderLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(GetScheduleData rspData) {
                        binding.progressWheel.stopSpinning();
                        binding.progressWheel.setVisibility(View.GONE);
                        binding.placeholderLayout.setVisibility(View.GONE);
                        binding.parentLayout.setVisibility(View.VISIBLE);

                        // Both branches give an array the same length as the purpose list. The
                        // loop copies values by index, so with 3 purposes, purposeValues[2] is the
                        // value of get(2).
                        if (!rspData.getCallPurpose().isEmpty()) {
                            purposeValues = new String[rspData.getCallPurpose().size()];
                        } else {
                            purposeValues = new String[0];
                        }

                        for (int i = 0; i < rspData.getCallPurpose().size(); i++) {
                            purposeValues[i] = rspData.getCallPurpose().get(i).getValue();
                        }

                        purposeAdapter = new ArrayAdapter<>(ScheduleCallBackActivity.this, R.layout.item_view_schedule_purpose, purposeValues);
                        binding.purposeList.setAdapter(purposeAdapter);

                        // The clicked position indexes the same response list to get the id, which
                        // holds because the adapter array was built in that order. The shown text
                        // comes from the adapter item.
                        binding.purposeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                purposeListOpen = false;
                                binding.dropDownIcon.setImageResource(R.drawable.ic_arrow_down);
                                binding.purposeCard.setVisibility(View.GONE);
                                purposeId = rspData.getCallPurpose().get(position).getId();
                                binding.purposeText.setTextColor(ScheduleCallBackActivity.this.getResources().getColor(R.color.almost_black));
                                binding.purposeText.setText(parent.getItemAtPosition(position).toString());
                            }
                        });

                    }
                });

    }

    /**
     * Reached only after onClick has found a non-empty phone and a non-zero purpose. The call date
     * and details go out as empty strings.
     */
    private void submitScheduleCall() {

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", sessionManager.getToken())
                .add("name", userName)
                .add("phone", phoneNumber)
                .add("purpose", purposeId)
                .add("slot", slot)
                .add("calldate", "")
                .add("details", "")
                .build();

        RestClient.getNewApiInterface().scheduleCallApi(commonParams.getMap())
                .enqueue(new ResponseResolver<ScheduleCallResonse>(this, "ScheduleCall", commonParams.toString()) {
                    // A failed submit changes nothing on the screen and shows no dialog.
                    @Override
                    public void failure(APIError error) {
                    }

                    @Override
                    public void success(ScheduleCallResonse response) {
                        // On success it logs the confirm event, keeps the call button visible,
                        // stores the returned id and shows the confirmation dialog.
                        analytics.logEvent("ScheduleCall_confirm",null);
                        binding.callBackButton.setVisibility(View.VISIBLE);
                        scheduledId = response.getScheduledId();
                        showConfirmDialog();
                    }
                });
    }

    /**
     * Closing the confirmation also finishes the activity, so this screen is never reused after a
     * successful submit.
     */
    private void dismissConfirmDialog(View view) {
        confirmDialog.dismiss();
        finish();
    }

    /**
     * Runs on every resume, so returning from phone input or verification shows the latest session
     * data. For an unverified user, phoneNumber is left as it was and only the prompt text is
     * shown.
     */
    private void fillUserData() {
        userData = sessionManager.getUserData();
        if (userData != null) {

            if (!userData.isMobileVerified()) {
                binding.phoneNumberText.setText(R.string.enter_phone_number);
                binding.phoneNumberText.setTextColor(getResources().getColor(R.color.gray_new));
                binding.changeText.setText(R.string.verify);
            } else {
                // The number is reset before concatenation so repeated resumes don't append twice.
                // With an ISD code of 1 and a phone of 5550100 the result is "+1-5550100".
                phoneNumber = "";
                binding.changeText.setText(R.string.change);

                if (!TextUtils.isEmpty(userData.getIsdCode())) {
                    phoneNumber += "+" + userData.getIsdCode() + "-";
                }

                if (!TextUtils.isEmpty(userData.getPhone())) {
                    phoneNumber += userData.getPhone();
                    binding.phoneNumberText.setText(phoneNumber);
                }
            }

            if (!TextUtils.isEmpty(userData.getName())) {
                userName = userData.getName();
                binding.nameText.setText(userData.getName());
            }

        }

    }

    /**
     * Builds a new dialog on each call and stores it in confirmDialog so the dismiss handler can
     * close it.
     */
    private void showConfirmDialog() {

        ScheduleCallConfirmedDialogBinding dialogCallBack = ScheduleCallConfirmedDialogBinding.inflate(getLayoutInflater());
        dialogCallBack.tvOkay.setOnClickListener(view -> dismissConfirmDialog(view));
        confirmDialog = new AlertDialog.Builder(this)
                .setView(dialogCallBack.getRoot())
                .setCancelable(true)
                .create();

        try {
            // A dialog cannot be shown for an activity that is finishing or destroyed, so it is
            // shown only while the activity is alive. Any exception from showing is swallowed.
            if (!isFinishing() && !isDestroyed()) {
                confirmDialog.show();

                if (confirmDialog.getWindow() != null) {
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    // A transparent background inset by 20 pixels on every side lets the dialog
                    // layout draw its own look with a margin around it.
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    confirmDialog.getWindow().setBackgroundDrawable(inset);
                }
            }

        } catch (Exception ignored) {
        }
    }

    //validate purpose selection
    private boolean validatePurpose(int purpose) {
        // Zero is the unselected value. The user gets an error dialog whose confirm does nothing,
        // and the caller skips the submit.
        if (purpose == 0) {
            CommonDialog.newInstance(this)
                    .showDialog(null, getString(R.string.error_purpose_enter), getString(R.string.okay), true, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 100 are handed to the Truecaller SDK. All others only reach
        // the superclass.
        if (requestCode == 100)
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCallBack:
                // The phone is checked before the purpose, so a user missing both sees only the
                // phone error.
                if (TextUtils.isEmpty(phoneNumber)) {
                    CommonDialog.newInstance(this)
                            .showDialog(null, getString(R.string.error_phone_number_field_empty), getString(R.string.okay), true, () -> {

                            });
                    return;
                } else if (validatePurpose(purposeId))
                    submitScheduleCall();

                break;

            case R.id.tvChange:
            case R.id.tvPhoneNumber:
                // Uses the Truecaller profile flow when the SDK is usable, and otherwise opens
                // PhoneInputActivity through the launcher registered in onCreate.
                if (TruecallerSDK.getInstance().isUsable())
                    TruecallerSDK.getInstance().getUserProfile(this);
                else {
                    phoneLauncher.launch(new Intent(this, PhoneInputActivity.class));
                }
                break;

            case R.id.dropDown:
            case R.id.rlPurpose:
                // The highlighted border is applied on every toggle, whether the card opens or
                // closes.
                binding.purposeText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_border_with_white_new, null));
                if (!purposeListOpen) {
                    Logger.debug("listt", "list open");
                    binding.purposeCard.setVisibility(View.VISIBLE);
                    binding.dropDownIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_16dp);
                    purposeListOpen = true;
                } else {
                    Logger.debug("listt", "list close");
                    binding.purposeCard.setVisibility(View.GONE);
                    binding.dropDownIcon.setImageResource(R.drawable.ic_arrow_down);
                    purposeListOpen = false;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before anything touches a view.
        binding = CallBackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        AppUtils.setStatusBarTheme(this);
        // The session manager must exist before loadScheduleData, which reads its token.
        sessionManager = new UserSessionManager(this);
        userData = sessionManager.getUserData();
        // An unverified user is asked for a phone number at once. The screen still loads behind
        // the popup.
        if (userData != null && !userData.isMobileVerified()) {
            PhoneNumberPopup.showVerificationPopup(this, "Please enter phone number to proceed to next step");
        }

        // analytics is assigned just after the load starts. It is read only in the submit success
        // callback, which needs user action first.
        loadScheduleData();
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("ScheduleCall_view",null);

        binding.backButton.setVisibility(View.VISIBLE);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.phoneNumberText.setOnClickListener(this);
        binding.changeText.setOnClickListener(this);
        binding.purposeLayout.setOnClickListener(this);
        binding.dropDownIcon.setOnClickListener(this);
        binding.callBackButton.setOnClickListener(this);
        binding.phoneNumberText.setOnClickListener(this);
        binding.dropDownIcon.setTag(R.drawable.ic_arrow_down);

        // The androidx API requires registration in onCreate, before the activity starts. The
        // result's data Uri is shown as text in the phone field, and phoneNumber is not changed
        // here.
        phoneLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                if (activityResult.getResultCode() == RESULT_OK) {
                    Intent result = activityResult.getData();
                    if (result != null && result.getData() != null) {
                        Uri selectedContactUri = result.getData();
                        binding.phoneNumberText.setText(selectedContactUri.toString());
                    }
                }
            }
        });

        // Gaining focus triggers a click, so focus navigation toggles the dropdown just as a tap
        // does.
        binding.purposeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    view.performClick();
            }
        });

        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the activity.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(userDataReceiver, new IntentFilter("user_data_updated"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(userDataReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads name and phone from the session on every resume.
        fillUserData();
    }

}
