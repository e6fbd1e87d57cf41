/*
 * Lets a signed-in user change their password. onCreate wires the three password fields and three
 * clickable views to onClick, which either closes the screen, validates and submits the change, or
 * hands over to ForgotPasswordActivity. A submit runs validateInputs first. Only when that returns
 * true does it build a CommonParams map with the session token and the old and new passwords, then
 * enqueue changePassword through RestClient. On success the returned message is toasted and the
 * activity finishes; the failure callback does nothing here, so the screen stays open with the
 * fields as typed.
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

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Assigned in onCreate and read on every submit click, so onClick relies on onCreate having
     * bound them first.
     */
    private EditText oldPassword, newPassword, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_change_password);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        tvTitle.setText(R.string.change_password);
        View toolbar = findViewById(R.id.toolbar);
        // The toolbar is made transparent so the layout's own background shows behind it.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        TextView tvChangePasswordEmail = findViewById(R.id.tvChangePasswordEmail);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        Button btnChangePassword = findViewById(R.id.btnChangePassword);

        oldPassword = findViewById(R.id.etOldPassword);
        newPassword = findViewById(R.id.etPassword);
        confirmPassword = findViewById(R.id.etConfirmPassword);

        // Each field gets the same CommonUtils.specialCharFilter, and setFilters replaces any
        // filters the layout declared, so typed characters are filtered at entry before
        // validateInputs ever sees them.
        oldPassword.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        newPassword.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        confirmPassword.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});

        // Password input types can switch an EditText to a monospace font; resetting to the
        // default typeface keeps these fields in the regular font.
        oldPassword.setTypeface(Typeface.DEFAULT);
        newPassword.setTypeface(Typeface.DEFAULT);
        confirmPassword.setTypeface(Typeface.DEFAULT);

        ivBackButton.setVisibility(View.VISIBLE);
        // All three clickable views share this activity as their listener; onClick tells them
        // apart by view id.
        ivBackButton.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
        tvChangePasswordEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.ivBackButton)
        {
            finish();
        } else if(id == R.id.btnChangePassword)
        {
            // Values are trimmed, so leading or trailing spaces never reach validation or the
            // server, and a field holding only spaces counts as empty.
            String oldPassStr = oldPassword.getText().toString().trim();
            String newPassStr = newPassword.getText().toString().trim();

            // The confirmation text is used only for validation and is not sent in the request.
            if(validateInputs(oldPassStr, newPassStr,
                    confirmPassword.getText().toString().trim()))
            {

                CommonParams.Builder builder = new CommonParams.Builder();
                // The token is read from the UserSessionManager singleton at click time, so it
                // reflects the session as it is when the user taps.
                builder.add("token",  UserSessionManager.getInstance(this).getToken());
                builder.add("apiKey", "YOUR_API_KEY");
                builder.add("oldPassword", oldPassStr);
                builder.add("newPassword", newPassStr);

                CommonParams commonParams = builder.build();
                // The request runs asynchronously, and its result comes back through success or
                // failure below; the parameters' string form is passed along with the
                // ChangePassword tag.
                RestClient.getNewApiInterface()
                        .changePassword(commonParams.getMap())
                        .enqueue(new ResponseResolver<String>(ChangePasswordActivity.this,
                                true, true, "ChangePassword", commonParams.toString()) {
                    @Override
                    public void success(String msg)
                    {
                        // msg is the String result of the call, shown as-is just before the screen
                        // closes.
                        Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {}
                });
            }
        } else if(id == R.id.tvChangePasswordEmail)
        {
            // A fresh UserSessionManager is built here rather than the singleton used for the
            // token; when no user data exists, the extra carries an empty email instead of
            // failing.
            UserSessionManager session = new UserSessionManager(this);
            String email = session.getUserData() != null ? session.getUserData().getEmail() : "";
            // This screen finishes after starting ForgotPasswordActivity, so going back from there
            // does not return here.
            Intent i = new Intent(this, ForgotPasswordActivity.class);
            i.putExtra("user_email", email);
            startActivity(i);
            finish();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a single dialog
     * whose OK does nothing, then returns false; true means every check passed. The length checks
     * need at least 6 characters after trimming: "abc12" (5) fails, "abc123" (6) passes. The
     * confirm field's emptiness and length are checked before the equality test, so a mismatch is
     * reported only once both fields are long enough.
     */
    private boolean validateInputs(String oldPassStr, String newPassStr, String confirmPassStr)
    {
        if(oldPassStr.isEmpty())
        {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.please_enter_old_password), getString(R.string.okay),
                    true, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
            return false;
        } else if(newPassStr.isEmpty())
        {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.please_enter_new_password), getString(R.string.okay),
                    true, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
            return false;
        } else if(newPassStr.length() < 6)
        {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.must_be_greater_than_5_character), getString(R.string.okay),
                    true, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
            return false;
        } else if(confirmPassStr.isEmpty())
        {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.please_re_enter_new_password), getString(R.string.okay),
                    true, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
            return false;
        } else if(confirmPassStr.length() < 6) {
            CommonDialog.newInstance(this).showDialog(null,
                    getString(R.string.must_be_greater_than_5_character), getString(R.string.okay),
                    true, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
            return false;
        } else if(!newPassStr.equals(confirmPassStr))
        {
            CommonDialog.newInstance(this).showDialog(null, getString(R.string.password_mismatch),
                    getString(R.string.okay), true, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
            return false;
        }
        return true;
    }
}
