package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.adapter.DynamicTestAdapter;
import com.valmerix.databinding.ActivityDynamicPopularTestBinding;
import com.valmerix.datamodels.DynamicTestAndCourseModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

/**
 * Lets the user start a quick test: either on one of their courses or on one of the popular tests.
 * Both lists come from one request; a pick opens DynamicTestActivity for that course.
 */
public class DynamicPopularTestActivity extends BaseActivity {

    private ActivityDynamicPopularTestBinding binding;
    private FirebaseAnalytics analytics;
    private final ArrayList<DynamicTestAndCourseModel.CoursesBean> courses = new ArrayList<>();
    private final ArrayList<DynamicTestAndCourseModel.DynamicTestBean> tests = new ArrayList<>();
    private CourseAdapter courseAdapter;
    private DynamicTestAdapter testAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ActivityDynamicPopularTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);

        binding.toolbar.tvTitle.setText("Take a quick test");
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());

        courseAdapter = new CourseAdapter(this, courses, (itemId, courseId, courseName) ->
                openTest(String.valueOf(courseId), courseName, "DynamicTest_course_click"));
        binding.rvCourseTest.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCourseTest.setAdapter(courseAdapter);
        testAdapter = new DynamicTestAdapter(this, tests, (position, couId, title) ->
                openTest(couId, title, "DynamicTest_popular_click"));
        binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPopularTests.setAdapter(testAdapter);
        showLists();
        loadTests();
    }

    private void loadTests() {
        UserSessionManager session = new UserSessionManager(this);
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getTopDynamicTestAndCourseData(params.getMap())
                .enqueue(new ResponseResolver<DynamicTestAndCourseModel>(this, true, true, "Testing_Dynamic_Course_data", params.toString()) {
                    @Override
                    public void success(DynamicTestAndCourseModel model) {
                        courses.clear();
                        tests.clear();
                        if (model != null && model.getCourses() != null) {
                            courses.addAll(model.getCourses());
                        }
                        if (model != null && model.getDynamicTest() != null) {
                            tests.addAll(model.getDynamicTest());
                        }
                        courseAdapter.notifyDataSetChanged();
                        testAdapter.notifyDataSetChanged();
                        showLists();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void showLists() {
        int courseVisibility = courses.isEmpty() ? View.GONE : View.VISIBLE;
        int testVisibility = tests.isEmpty() ? View.GONE : View.VISIBLE;
        binding.tvCourseTitle.setVisibility(courseVisibility);
        binding.rvCourseTest.setVisibility(courseVisibility);
        binding.tvPopularTestTitle.setVisibility(testVisibility);
        binding.rvPopularTests.setVisibility(testVisibility);
        binding.llOr.setVisibility(courses.isEmpty() || tests.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openTest(String courseId, String name, String event) {
        analytics.logEvent(event, null);
        Intent intent = new Intent(this, DynamicTestActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("subCourseId", "");
        intent.putExtra("name", name);
        startActivity(intent);
    }
}
