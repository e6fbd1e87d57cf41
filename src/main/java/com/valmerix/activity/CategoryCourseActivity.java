/*
 * Lists the courses in one category, taken from the catId and catName intent extras, and opens a
 * course when it is tapped. loadCourses sends the request, and CategoryCoursesResolver handles the
 * reply by writing straight into this activity's package-private fields (list, adapter, layouts,
 * progress wheel). Those fields must therefore be assigned in onCreate before loadCourses first
 * runs. Pull-to-refresh, the try-again text and the dialog retry all come back through loadCourses
 * with the same catId.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class CategoryCourseActivity extends AppCompatActivity {

    private UserSessionManager session;
    /**
     * Handed to the adapter in onCreate. The resolver clears and refills it in place rather than
     * reassigning it, so notifyDataSetChanged reflects the new rows.
     */
    ArrayList<Course> courses;
    RelativeLayout placeholderLayout;
    TextView placeholderText;
    TextView tryAgainText;
    SwipeRefreshLayout swipeRefresh;
    ProgressWheel progressWheel;
    LinearLayout noInternetLayout;
    LinearLayout coursesLayout;
    CourseAdapter4 adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_category_course);
        session = new UserSessionManager(this);
        courses = new ArrayList<>();
        String catId = getIntent().getStringExtra("catId");
        String catName = getIntent().getStringExtra("catName");
        ImageView imgBack = findViewById(R.id.ivBackButton);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this::onBackClick);
        TextView txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText(String.format("All %s Courses", catName));
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        tryAgainText = findViewById(R.id.tvTryAgain);
        noInternetLayout = findViewById(R.id.llNoInternet);
        coursesLayout = findViewById(R.id.llCategoryCourses);
        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        // The lambda captures catId from the intent, so every refresh asks for the same category.
        swipeRefresh.setOnRefreshListener(() -> reloadCourses(catId));
        RecyclerView rvCourses = findViewById(R.id.rvCategoryCourses);
        rvCourses.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseAdapter4(this, true, courses, this::onCourseClick);
        rvCourses.setAdapter(adapter);
        loadCourses(catId);
    }

    /**
     * Package-private so CategoryCoursesResolver and RetryListener can call it. Each call shows
     * the placeholder with a new quote and starts the wheel; the resolver hides them again in both
     * success and failure.
     */
    void loadCourses(String catId) {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(this));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", catId)
                .build();

        // The request runs asynchronously. The resolver gets this activity for updating views, a
        // request type name, and the params text and catId so it can retry.
        RestClient.getNewApiInterface().getCategoriesCoursesList(params.getMap())
                .enqueue(new CategoryCoursesResolver(this, this, "GetCategoriesCoursesList", params.toString(), catId));
    }

    private void reloadCourses(String catId) {
        loadCourses(catId);
    }

    private void onCourseClick(View view, int position) {
        // Rejects -1 and any index past the current list. For example, position 5 is ignored after
        // a refresh has left only 3 courses.
        if (position > -1 && position < courses.size()) {
            IntentNavigator.openCourse(CategoryCourseActivity.this, courses.get(position).getCourseId());
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
