/*
 * Shows one class test's results as summary figures above three ranking tabs. onCreate reads the
 * test id, test name and class id from the intent, sets up the header, and asks
 * TestDetailViewModel for the test details. On a non-400 response the summary is filled in, and if
 * any user results exist, three TestResultsFragment tabs are built from the same details. On
 * status 400 a cancelable message dialog is shown instead. Leaving the screen always reports
 * RESULT_OK.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.ActivityTestDetailTableBinding;
import com.valmerix.databinding.DialogClassInviteCongratulationsBinding;
import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TestDetailTableActivity extends AppCompatActivity implements View.OnClickListener {

    private TestDetailViewModel viewModel;
    private String testGuid, testName;
    private ClassTestDetails testDetails;
    private ActivityTestDetailTableBinding binding;
    private int classId;
    /**
     * Titles are in pager order: index 0 is top-list Marks, 1 is top-list Accuracy, and 2 is Marks
     * with isTopList false.
     */
    private String[] tabTitles = new String[]{"Top Scorers","Top Accuracy","Low Performing"};
    private FirebaseAnalytics analytics;

    private void loadTestDetails() {
        viewModel.fetchTestDetails(classId, testGuid, this).observe(this, new Observer<ClassTestDetails>() {
            @Override
            public void onChanged(ClassTestDetails data) {
                // Status 400 shows the message; any other status is treated as valid test details.
                if(data.getStatus() == 400) {
                    showErrorDialog(data.getMessage());
                } else {
                    testDetails = data;
                    // Stats are filled even when there are no user results, showing 0 students.
                    populateStats();
                    if(testDetails.getUsers_results() == null || testDetails.getUsers_results().size() == 0) {
                        Toast.makeText(TestDetailTableActivity.this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
                    } else {
                        setupViewPager(binding.mViewPager);
                    }
                }
                // Removes the observer through the view model's testDetails field, which is the
                // same object fetchTestDetails returned, so each load handles one value.
                viewModel.testDetails.removeObserver(this);
            }
        });
    }

    private void populateStats() {
        // The student count is the size of users_results, or 0 when it is null.
        binding.llAvgTestData.studentText.setText(String.valueOf(testDetails.getUsers_results() == null ? 0 : testDetails.getUsers_results().size()));
        binding.llAvgTestData.accuracyText.setText(String.valueOf(testDetails.getAvgAccuracy()));
        String avgTime = String.valueOf(testDetails.getAvgTime());
        // Length of the part up to and including the minutes marker
        int minutesLength = avgTime.contains("m")? testDetails.getAvgTime().substring(0, testDetails.getAvgTime().indexOf("m")+1).length() : testDetails.getAvgTime().length();
        // For example, "12m 30s" has its first "m" at index 2, so the length passed is 3, covering
        // "12m". A value with no "m" passes its full length; 2.0F is passed with it.
        AppUtils.setRelativeSizeText(avgTime, binding.llAvgTestData.timeText, minutesLength, 2.0F);
        binding.llAvgTestData.questionsText.setText(String.valueOf(testDetails.getTotalQues()));
    }

    private void setupClickListeners() {
        binding.toolbar.ivMore.setOnClickListener(this);
        binding.toolbar.ivBackButton.setOnClickListener(this);
        binding.toolbar.ivShare.setOnClickListener(this);
    }

    private void setupHeader() {
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivMore.setVisibility(View.GONE);
        binding.toolbar.tvTitle.setText(testName);
    }

    private void setupViewPager(ViewPager viewPager) {
        Bundle extras1 = new Bundle();
        extras1.putBoolean("isTopList", true);
        extras1.putString("ResultType", "Marks");
        // Each tab gets its own Bundle with the same details; only isTopList and ResultType differ
        // between them.
        extras1.putParcelable("ClassTestDetail", testDetails);

        Bundle extras2 = new Bundle();
        extras2.putBoolean("isTopList", true);
        extras2.putString("ResultType", "Accuracy");
        extras2.putParcelable("ClassTestDetail", testDetails);

        Bundle extras3 = new Bundle();
        extras3.putBoolean("isTopList", false);
        extras3.putString("ResultType", "Marks");
        extras3.putParcelable("ClassTestDetail", testDetails);

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(TestResultsFragment.newInstance(extras1), tabTitles[0]);
        adapter.addFragment(TestResultsFragment.newInstance(extras2), tabTitles[1]);
        adapter.addFragment(TestResultsFragment.newInstance(extras3), tabTitles[2]);
        viewPager.setAdapter(adapter);
        // Same zoom as the leaderboard pager: 1.0 for the centered page, 0.5 for a page one full
        // position away.
        viewPager.setPageTransformer(false, (view, position) -> {
            float zoom = Math.abs(Math.abs(position) - 1) / 2 + 0.5f;
            view.setScaleX(zoom);
            view.setScaleY(zoom);
        });
    }

    private void showErrorDialog(String msg) {
        Dialog dialog = new Dialog(this);
        // Cancelable; once it is closed, the activity stays open with its stats and tabs unfilled.
        dialog.setCancelable(true);
        DialogClassInviteCongratulationsBinding dialogBinding = DialogClassInviteCongratulationsBinding.inflate(getLayoutInflater());

        dialog.setContentView(dialogBinding.getRoot());
        // Reuses the invite congratulations layout for the message and hides its class name line.
        dialogBinding.tvClassName.setVisibility(View.GONE);
        dialogBinding.tvTitle.setText(msg);
        
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the back icon has a case here.
        switch (view.getId()) {
            case R.id.ivBackButton:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("gp_test_view", null);

        binding = ActivityTestDetailTableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        testGuid = getIntent().getStringExtra("TestGuid");
        testName = getIntent().getStringExtra("testName");

        // This is -1 when the extra is missing, and it is still sent with the request.
        classId = getIntent().getIntExtra("classId", -1);
        viewModel = new ViewModelProvider(this).get(TestDetailViewModel.class);

        setupHeader();
        setupClickListeners();
        // The request is asynchronous, so the pager gets its adapter later in the observer, after
        // the tabs are linked below.
        loadTestDetails();
        binding.tabs.setupWithViewPager(binding.mViewPager);
    }

}
