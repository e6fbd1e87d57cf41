/*
 * Shows the user's enrolled courses with their progress and lets them leave any one course through
 * its close control. loadCourses drives the loading state: the placeholder with a quote, the
 * spinning wheel and the no-internet panel. It runs on create, on swipe-to-refresh and on "try
 * again", and replaces the list contents each time. A successful leave request removes only that
 * course from the list. onDestroy sends a local "enrolled_courses" broadcast so other screens can
 * react.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

public class LeaveCourseActivity extends BaseActivity {

    private CourseAdapter adapter;
    private ArrayList<Course> courses;
    private UserSessionManager userSession;
    private LinearLayout noInternetLayout;
    private ListView courseList;
    private ProgressWheel progressWheel;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_leave_course);

        userSession = new UserSessionManager(this);
        this.courses = new ArrayList<>();

        ImageView imageView = findViewById(R.id.ivBackButton);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(view -> finish());
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText(R.string.leave_courses);
        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(() -> loadCourses());

        courseList = findViewById(R.id.lvLeaveCourses);
        // The click position comes from the row's last bind, so it is checked against the current
        // size before use, because earlier removals can leave it out of range.
        adapter = new CourseAdapter(this, courses, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (position > -1 && position < courses.size()) {
                    final Course course = courses.get(position);
                    final CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("CourseId", course.getCourseId())
                            .build();
                    RestClient.getNewApiInterface().removeEnrolledCourse(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(LeaveCourseActivity.this, true, true, "RemovePurchaseCourse", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                            // Removes the course captured at click time, so a list change while
                            // the request ran does not remove a different course.
                            courses.remove(course);
                            adapter.notifyDataSetChanged();
                            // Recomputes the list's height after the row count changes, so the
                            // ListView matches its new content.
                            CommonUtils.setListViewHeightToContent(courseList);
                        }

                        @Override
                        public void failure(APIError error) {
                        }
                    });
                }
            }
        });
        courseList.setAdapter(adapter);

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);
        noInternetLayout = findViewById(R.id.llNoInternet);
        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(view -> loadCourses());
        loadCourses();
    }

    /**
     * Resets the screen to its loading state before each request, so a retry after a failure hides
     * the no-internet panel again.
     */
    private void loadCourses() {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(this));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userSession.getUserId())
                .add("ShowCourseProgress", 1)
                .add("token", userSession.getToken())
                .build();
        // This call passes fewer resolver options than the leave request above.
        RestClient.getNewApiInterface().getEnrolledCourses(commonParams.getMap()).enqueue(new ResponseResolver<CourseDictionary>(this, "Course_Enrolled", commonParams.toString()) {
            @Override
            public void success(CourseDictionary dictionary) {
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // A null response stops the wheel but leaves the placeholder and its quote on
                // screen.
                if (dictionary != null) {
                    if (dictionary.getPurchasedCourses() != null && dictionary.getPurchasedCourses().size() != 0) {
                        ArrayList<Course> courseList = dictionary.getPurchasedCourses();
                        // Reverses the server's list in place, so [A, B, C] is shown as C, B, A.
                        Collections.reverse(courseList);
                        // Clearing first makes a refresh replace the rows instead of appending
                        // duplicates.
                        courses.clear();
                        courses.addAll(courseList);
                        adapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightToContent(LeaveCourseActivity.this.courseList);
                        placeholderLayout.setVisibility(View.GONE);
                    } else {
                        // An empty result still clears old rows and keeps the placeholder, now
                        // showing the no-courses text.
                        courses.clear();
                        adapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightToContent(LeaveCourseActivity.this.courseList);
                        placeholderText.setText(R.string.no_courses_found);
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                placeholderLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // Without a connection, the retry panel is shown; any other error message is shown
                // in the placeholder instead.
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Sent on every destroy, whether or not a course was left.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("enrolled_courses"));
        super.onDestroy();
    }

    /**
     * Static, so it gets the context and the click callback passed in; it shares the activity's
     * course list object, and so it sees each clear, add and remove.
     */
    static class CourseAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Course> courses;
        private OnItemClickListener callback;

        CourseAdapter(Context context, ArrayList<Course> courses, OnItemClickListener callback) {
            this.context = context;
            this.courses = courses;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return courses == null ? 0 : courses.size();
        }

        @Override
        public Course getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are not stable after a removal.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates only when none exists.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_view_leave_course, parent, false);
            }
            Course course = getItem(position);
            ImageView courseImage = convertView.findViewById(R.id.ivCourseImage);
            TextView title = convertView.findViewById(R.id.tvTitle);
            TextView closeText = convertView.findViewById(R.id.tvClose);
            TextView progressText = convertView.findViewById(R.id.tvProgress);
            ProgressBar courseProgress = convertView.findViewById(R.id.pbCourseProgress);

            title.setText(course.getTitle());
            Picasso.get().load(course.getImage()).placeholder(R.mipmap.no_image_icon).into(courseImage);
            // A progress of 0 shows no label instead of "0% done"; otherwise, for example, 40
            // gives "40% done", where %% prints a literal percent sign.
            if (course.getProgress() == 0) {
                courseProgress.setProgress(0);
                progressText.setText("");
            } else {
                courseProgress.setProgress(course.getProgress());
                progressText.setText(String.format("%s%% done", course.getProgress()));
            }
            // Captures the position at bind time, which is why the activity's handler checks its
            // range before use.
            closeText.setOnClickListener(view -> callback.onItemClick(view, position));
            return convertView;
        }
    }
}
