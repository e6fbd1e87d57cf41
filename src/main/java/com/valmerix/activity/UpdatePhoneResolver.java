/*
 * Handles the updateUserPhone response for PhoneVerifyActivity. On status 200 it logs a verified
 * event and stores the ISD code, phone and verified flag in the session's user data. It then
 * finishes the activity with RESULT_OK and the code-dash-number string as data. Any other status
 * shows a two-button error dialog with the server message, retry and cancel, whose listener refers
 * back to this resolver. The failure callback does nothing.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class UpdatePhoneResolver extends ResponseResolver<StatusMessage> {
  final PhoneVerifyActivity activity;
  final String countryCode;
  final String phoneNumber;

  UpdatePhoneResolver(
      PhoneVerifyActivity activity,
      Activity context,
      boolean showLoader,
      boolean showErrorDialog,
      String apiName,
      String params,
      String countryCode,
      String phoneNumber) {
    // The Activity passed as context goes to ResponseResolver. updatePhone passes the same
    // activity in both places.
    super(context, showLoader, showErrorDialog, apiName, params);
    this.activity = activity;
    this.countryCode = countryCode;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void success(StatusMessage statusMessage) {
    if (statusMessage.getStatus() == 200) {
      activity.analytics.logEvent("Phone_Number_screen_verified", null);
      UserData userData = activity.sessionManager.getUserData();
      userData.setIsdCode(countryCode);
      userData.setPhone(phoneNumber);
      userData.setMobileVerified(true);
      activity.sessionManager.saveUserData(userData);
      Intent intent = new Intent();
      Uri uri = Uri.parse(countryCode + "-" + phoneNumber);
      intent.setData(uri);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    } else {
      TwoButtonDialog.create(activity)
          .showDialog(
              activity.getString(R.string.error),
              statusMessage.getMessage(),
              activity.getString(R.string.retry),
              activity.getString(R.string.cancel),
              false,
              new RetryDialogListener(this));
    }
  }

  @Override
  public void failure(APIError error) {}
}
