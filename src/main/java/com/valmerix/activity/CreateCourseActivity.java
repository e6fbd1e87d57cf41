package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.CreateCourseBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.InputValidator;
import com.valmerix.util.UserSessionManager;

/**
 * Application form for creating a course: who is applying (student or teacher), their contact
 * details, qualification, the course title and a message. The form is sent to the server, which
 * answers with a message shown to the user.
 */
public class CreateCourseActivity extends BaseActivity {

    private CreateCourseBinding binding;
    private UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = CreateCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        session = new UserSessionManager(this);

        binding.toolbar.tvTitle.setText("Create a course");
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
        binding.rbTeacher.setChecked(true);

        UserData userData = session.getUserData();
        if (userData != null) {
            binding.etName.setText(userData.getName());
            binding.etEmail.setText(userData.getEmail());
            binding.etPhone.setText(userData.getPhone());
        }
        binding.btnSubmit.setOnClickListener(v -> submit());
        FirebaseAnalytics.getInstance(this).logEvent("CreateCourse_screen_view", null);
    }

    private void submit() {
        InputValidator validator = new InputValidator(this);
        if (!validator.validateName(binding.etName) || !validator.validateEmail(binding.etEmail)
                || !validator.validatePhone(binding.etPhone)
                || !validator.validateNotEmpty(binding.etTitle, "Please enter the course title")) {
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Name", binding.etName.getText().toString().trim())
                .add("Email", binding.etEmail.getText().toString().trim())
                .add("Phone", binding.etPhone.getText().toString().trim())
                .add("Designation", binding.rbStudent.isChecked() ? "Student" : "Teacher")
                .add("Qualification", binding.etQualification.getText().toString().trim())
                .add("CourseTitle", binding.etTitle.getText().toString().trim())
                .add("Message", binding.etMessage.getText().toString().trim())
                .build();
        RestClient.getNewApiInterface().applyForCourseCreation(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ApplyForCourseCreation", params.toString()) {
                    @Override
                    public void success(StatusMessage message) {
                        boolean sent = message != null && message.getStatus() == 200;
                        String text = message != null && message.getMessage() != null ? message.getMessage()
                                : "Thanks! We will get in touch with you soon.";
                        CommonDialog.newInstance(CreateCourseActivity.this).showDialog(null, text, "OK", false, () -> {
                            if (sent) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }
}
