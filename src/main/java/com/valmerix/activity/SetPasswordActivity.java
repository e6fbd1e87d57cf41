/*
 * Lets a signed-in user set a new password: the two entered values are trimmed, checked locally,
 * then sent with the stored session token to the add-password endpoint. validatePasswords runs its
 * checks in a fixed order and shows a dialog for the first failure only. The reply's message is
 * always shown as a toast; on status 200 the cached user data is marked as having a password and
 * saved, a local password_set broadcast goes out, and the activity finishes with RESULT_OK.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Supplies userData in onCreate and saves the updated copy after a successful request.
     */
    private UserSessionManager userManager;
    private UserData userData;
    private EditText passwordField;
    private EditText confirmPasswordField;

    /**
     * Checks run in order: new password empty, new password under 6 characters, confirmation
     * empty, confirmation under 6, then mismatch; only the first failure shows its dialog (one OK
     * button, no action) and returns false. For example "abc" with "abc" stops at the length check
     * and never reaches the match check.
     */
    private boolean validatePasswords(String password, String confirmPassword) {
        if (password.isEmpty()) {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.please_enter_new_password), getString(R.string.okay), true,
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
            return false;
        } else if (password.length() < 6) {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.must_be_greater_than_5_character), getString(R.string.okay), true,
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
            return false;
        } else if (confirmPassword.isEmpty()) {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.please_re_enter_new_password), getString(R.string.okay), true,
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
            return false;
        } else if (confirmPassword.length() < 6) {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.must_be_greater_than_5_character), getString(R.string.okay), true,
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
            return false;
        } else if (!password.equals(confirmPassword)) {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.password_mismatch), getString(R.string.okay), true,
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
            return false;
        } else return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.btnSetPassword:
                // Leading and trailing spaces are trimmed before validation and before sending, so
                // " abcdef " counts as 6 characters.
                String password = passwordField.getText().toString().trim();
                String confirmPassword = confirmPasswordField.getText().toString().trim();
                if (validatePasswords(password, confirmPassword)) {
                    // The token comes from the user data read once in onCreate.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userData.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("newPassword", password)
                            .build();
                    RestClient.getNewApiInterface().addPassword(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(this, "Add_Password", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage response) {
                                    // The server's message is shown for every successful response,
                                    // including ones whose status is not 200.
                                    Toast.makeText(SetPasswordActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                                    // Only status 200 changes state; any other status leaves the
                                    // screen open for another try.
                                    if (response.getStatus() == 200) {
                                        userData.setPasswordSet(true);
                                        userManager.saveUserData(userData);
                                        Intent intent = new Intent("password_set");
                                        // Receivers registered for password_set with this app's
                                        // LocalBroadcastManager learn that the password now
                                        // exists.
                                        LocalBroadcastManager.getInstance(SetPasswordActivity.this).sendBroadcast(intent);
                                        SetPasswordActivity.this.setResult(RESULT_OK);
                                        SetPasswordActivity.this.finish();
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_set_password);
        userManager = new UserSessionManager(this);
        userData = userManager.getUserData();

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        tvTitle.setText(R.string.set_password);
        findViewById(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        Button btnSetPassword = findViewById(R.id.btnSetPassword);
        passwordField = findViewById(R.id.etPassword);
        confirmPasswordField = findViewById(R.id.etConfirmPassword);
        // setFilters replaces any filters the layout set, leaving only the special-character
        // filter on each field.
        passwordField.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        confirmPasswordField.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        // Sets the font explicitly so both fields use the default typeface regardless of their
        // input type.
        passwordField.setTypeface(Typeface.DEFAULT);
        confirmPasswordField.setTypeface(Typeface.DEFAULT);

        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        btnSetPassword.setOnClickListener(this);
    }
}
