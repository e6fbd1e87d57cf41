package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter5;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.adapter.SubCourseAdapter2;
import com.valmerix.databinding.CourseActivityBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.CourseProgress;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The page of one course (extra "courseId"; "isFromLeaveActivity" scrolls to the leave card): its details, contents, sub-courses, the user's progress
 * and related courses. Details come from the server and are kept in the course cache; the cached
 * copy is shown first while the request runs. CourseDetailsResolver handles the reply.
 */
public class CourseActivity extends BaseActivity implements View.OnClickListener {

    CourseActivityBinding binding;
    UserSessionManager userSession;
    FirebaseAnalytics analytics;
    final Gson gson = new Gson();
    final DecimalFormat enrollmentFormat = new DecimalFormat("#,###");
    final DecimalFormat ratingFormat = new DecimalFormat("0.0");

    String courseId;
    Course course;
    CourseDetailsObject courseDetailsObject;
    final ArrayList<Course> relatedCourses = new ArrayList<>();
    boolean isEnrolled;
    /** Counts automatic attempts to load the details; see CourseDetailsResolver. */
    int currentPage = 1;
    long viewedContentId = -1;
    String attemptedTestId;
    AlertDialog dialog;

    LottieAnimationView shimmerLayout;
    RelativeLayout placeholderLayout;
    LinearLayout noInternetLayout;
    TextView placeholderText;
    Button okButton;
    NestedScrollView scrollView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView enrolledUsersText;
    TextView ratingText;
    CardView leaveCourseCard;

    private Uri courseUri;
    private boolean fromLeaveScreen;
    private CourseAdapter5 relatedCoursesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = CourseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        userSession = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle extras = getIntent().getExtras();
        courseId = extras == null ? "" : extras.getString("courseId", "");
        fromLeaveScreen = extras != null && extras.getBoolean("isFromLeaveActivity", false);
        courseUri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, courseId);

        shimmerLayout = findViewById(R.id.animationView);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        noInternetLayout = findViewById(R.id.llNoInternet);
        placeholderText = findViewById(R.id.tvPlaceholder);
        okButton = findViewById(R.id.btnOk);
        scrollView = binding.mScroll;
        swipeRefreshLayout = binding.mSwipeRefreshLayout;
        enrolledUsersText = binding.tvEnrolledUsers;
        ratingText = binding.tvRating;
        leaveCourseCard = binding.cvLeaveCourse;

        binding.rvCourseContents.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCourseContents.setNestedScrollingEnabled(false);
        binding.rvSubCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSubCourses.setNestedScrollingEnabled(false);
        binding.rvRelatedCourses.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedCoursesAdapter = new CourseAdapter5(relatedCourses,
                (view, position) -> IntentNavigator.openCourse(this, relatedCourses.get(position).getCourseId()));
        binding.rvRelatedCourses.setAdapter(relatedCoursesAdapter);
        binding.llRelatedCourses.setVisibility(View.GONE);

        swipeRefreshLayout.setOnRefreshListener(() -> loadCourseDetails(true, ""));
        binding.cvEnrollNow.setOnClickListener(this);
        binding.cvAddToMyCourse.setOnClickListener(this);
        binding.cvBuyNow.setOnClickListener(this);
        binding.cvRaiseDemand.setOnClickListener(this);
        binding.cvShareCourse.setOnClickListener(this);
        binding.cvLeaveCourse.setOnClickListener(this);
        binding.cvSearchCourse.setOnClickListener(this);
        binding.cvAnalysis.setOnClickListener(this);
        binding.cvDynamicTest.setOnClickListener(this);
        binding.cvRelatedForum.setOnClickListener(this);

        showCachedCourse();
        loadCourseDetails(false, "");
        analytics.logEvent("CourseScr_view", null);
    }

    /**
     * Shows the course as cached by an earlier visit, so the page is not empty while loading.
     */
    private void showCachedCourse() {
        try (Cursor cursor = getContentResolver().query(courseUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String json = cursor.getString(cursor.getColumnIndexOrThrow("course_string"));
                CourseDetailsObject cached = gson.fromJson(json, CourseDetailsObject.class);
                if (cached != null && cached.getCourseDetails() != null) {
                    courseDetailsObject = cached;
                    course = cached.getCourseDetails();
                    isEnrolled = course.getIsEnrolled();
                    bindCourse(course);
                    setupCourseContents(cached.getCourseContentList(), course.getCatId(), course.getCatName(), course.getTitle());
                    setupSubCourses(cached.getSubCourses());
                }
            }
        } catch (Exception e) {
            // An unreadable cache entry is ignored; the server reply replaces it.
        }
    }

    /**
     * Requests the course details. Without shown data the loading animation covers the page; a
     * non-empty message tells the user the load is slow.
     */
    final void loadCourseDetails(boolean refresh, String message) {
        if (courseDetailsObject == null) {
            placeholderLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.playAnimation();
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
        String lastUpdate = courseDetailsObject == null || refresh ? "" : courseDetailsObject.getLastUpdateTime();
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("courseId", courseId)
                .add("lastUpdateDateTime", lastUpdate == null ? "" : lastUpdate)
                .build();
        (TextUtils.isEmpty(userSession.getToken())
                ? RestClient.getNewApiInterface().getCourseDetailsLogout(params.getMap())
                : RestClient.getNewApiInterface().getAllCourseDetails(params.getMap()))
                .enqueue(new CourseDetailsResolver(this, this, "Course_AllDetails_Testing", params.toString(), refresh));
    }

    /**
     * Stores the details in the course cache, stamped with the time of this visit.
     */
    final void saveCourseVisit(CourseDetailsObject details) {
        String date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date());
        details.setLastUpdateTime(date);
        ContentValues values = new ContentValues();
        values.put("course_id", courseId);
        values.put("course_string", gson.toJson(details));
        values.put("course_date", date);
        if (getContentResolver().update(courseUri, values, null, null) <= 0) {
            getContentResolver().insert(CourseContract.Courses.CONTENT_URI, values);
        }
    }

    final void bindCourse(Course course) {
        binding.tvCourseTitle.setText(course.getTitle());
        binding.tvTitle.setText(course.getTitle());
        if (!TextUtils.isEmpty(course.getDesc())) {
            binding.tvDescription.setText(AppUtils.toSpanned(course.getDesc()));
            binding.cvDescription.setVisibility(View.VISIBLE);
        } else {
            binding.cvDescription.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(course.getImage()) && !isFinishing() && !isDestroyed()) {
            Glide.with(this).load(course.getImage()).placeholder(R.mipmap.no_image_icon).into(binding.ivCourseImage);
        }
        if (!TextUtils.isEmpty(course.getCourseOwner())) {
            binding.tvTeacher.setText(String.format("by %s", course.getCourseOwner()));
            binding.llTeacher.setVisibility(View.VISIBLE);
        } else {
            binding.llTeacher.setVisibility(View.GONE);
        }
        if (course.getEnrolled() > 0) {
            enrolledUsersText.setText(String.format("%s students enrolled", enrollmentFormat.format(course.getEnrolled())));
        }
        if (course.getAvgRating() > 0) {
            ratingText.setText(String.format("Rated %s Stars", ratingFormat.format(course.getAvgRating())));
        }
        boolean purchasable = course.getPurchaseable() && !userSession.hasActiveSubscription();
        binding.cvBuyNow.setVisibility(purchasable ? View.VISIBLE : View.GONE);
        binding.cvEnrollNow.setVisibility(isEnrolled ? View.GONE : View.VISIBLE);
        binding.cvAddToMyCourse.setVisibility(View.GONE);
        binding.cvProgress.setVisibility(isEnrolled ? View.VISIBLE : View.GONE);
        leaveCourseCard.setVisibility(isEnrolled ? View.VISIBLE : View.GONE);
        if (isEnrolled && fromLeaveScreen) {
            // Opened from the leave screen: bring the leave card into view.
            scrollView.post(() -> scrollView.smoothScrollTo(0, leaveCourseCard.getTop()));
        }
        if (isEnrolled && !TextUtils.isEmpty(userSession.getToken())) {
            loadCourseProgress();
        }
    }

    private void loadCourseProgress() {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("courseId", courseId)
                .build();
        RestClient.getNewApiInterface().getCourseProgress(params.getMap())
                .enqueue(new ResponseResolver<CourseProgress>(this, "GetCourseProgress", params.toString()) {
                    @Override
                    public void success(CourseProgress progress) {
                        if (progress == null || isFinishing()) {
                            return;
                        }
                        binding.pbCourseProgress.setProgress(progress.getProgress());
                        binding.tvProgress.setText(String.format("%s%% done", progress.getProgress()));
                        binding.tvContentDone.setText(String.format("%s/%s Content viewed", progress.getContentViewed(), progress.getTotalContent()));
                        binding.tvTestsAttempted.setText(String.format("%s/%s Tests attempted", progress.getTestsAttempted(), progress.getTotalTests()));
                        binding.cvProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    final void setupCourseContents(ArrayList<CourseContentList> contents, String catId, String catName, String title) {
        if (contents == null || contents.isEmpty()) {
            binding.tvCourseContents.setVisibility(View.GONE);
            binding.rvCourseContents.setVisibility(View.GONE);
            return;
        }
        int bundleId = course == null ? 0 : course.getBundleId();
        boolean isInfinity = course != null && course.isInfinity();
        binding.rvCourseContents.setAdapter(new CourseContentAdapter(this, contents, courseId, courseId, catId, catName,
                title, "Course Screen", bundleId, isInfinity));
        binding.tvCourseContents.setVisibility(View.VISIBLE);
        binding.rvCourseContents.setVisibility(View.VISIBLE);
    }

    final void setupSubCourses(ArrayList<Course> subCourses) {
        if (subCourses == null || subCourses.isEmpty()) {
            binding.rvSubCourses.setVisibility(View.GONE);
            return;
        }
        int bundleId = course == null ? 0 : course.getBundleId();
        boolean isInfinity = course != null && course.isInfinity();
        binding.rvSubCourses.setAdapter(new SubCourseAdapter2(this, subCourses, isEnrolled, courseId, bundleId, isInfinity));
        binding.rvSubCourses.setVisibility(View.VISIBLE);
    }

    final void loadRelatedCourses(String title, String catName, String catId) {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("courseId", courseId)
                .add("title", title)
                .add("catName", catName)
                .add("catId", catId)
                .build();
        RestClient.getNewApiInterface().getRelatedCourses(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(this, "RelatedCourses", params.toString()) {
                    @Override
                    public void success(ArrayList<Course> courses) {
                        relatedCourses.clear();
                        if (courses != null) {
                            relatedCourses.addAll(courses);
                        }
                        relatedCoursesAdapter.notifyDataSetChanged();
                        binding.llRelatedCourses.setVisibility(relatedCourses.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void enrollCourse() {
        if (TextUtils.isEmpty(userSession.getToken())) {
            AppUtils.showLoginBottomSheet(this);
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("courseId", courseId)
                .build();
        RestClient.getNewApiInterface().enrollCourse(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Course_Enroll", params.toString()) {
                    @Override
                    public void success(StatusMessage message) {
                        analytics.logEvent("CourseScr_enroll", null);
                        loadCourseDetails(true, "");
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void openPurchase() {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("catId", course == null ? "" : course.getCatId());
        bundle.putString("catName", course == null ? "" : course.getCatName());
        bundle.putInt("bundleId", course == null ? 0 : course.getBundleId());
        bundle.putString("source", "Course Screen");
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    private void showRaiseDemandDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_raise_demand, null);
        RadioGroup radioGroup = view.findViewById(R.id.rgType);
        EditText topicInput = view.findViewById(R.id.etTopicName);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        dialog = new AlertDialog.Builder(this).setView(view).setCancelable(true)
                .setPositiveButton("Submit", null)
                .setNegativeButton("Cancel", (d, which) -> d.dismiss())
                .create();
        dialog.setOnShowListener(new RaiseDemandDialogListener(this, bundle, radioGroup, topicInput));
        dialog.show();
    }

    /**
     * Asks for new material for this course; type is 1 document, 2 video, 3 test.
     */
    final void postDemand(String topic, int type) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Topic", topic)
                .add("Description", "")
                .add("DemandType", type)
                .add("SuggestedCourseId", courseId)
                .add("SuggestedContentId", "0")
                .build();
        RestClient.getNewApiInterface().saveDemand(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_SaveDemand", params.toString()) {
                    @Override
                    public void success(StatusMessage message) {
                        Toast.makeText(CourseActivity.this, message != null && !TextUtils.isEmpty(message.getMessage())
                                ? message.getMessage() : "Thanks, your request was sent", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void shareCourse() {
        if (course == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.format("Learn \"%s\" with me: %s", course.getTitle(), getString(R.string.invite_link)));
        startActivity(Intent.createChooser(intent, "Share using"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cvEnrollNow || id == R.id.cvAddToMyCourse) {
            enrollCourse();
        } else if (id == R.id.cvBuyNow) {
            openPurchase();
        } else if (id == R.id.cvRaiseDemand) {
            analytics.logEvent("CourseScr_improve_raise_demand", null);
            showRaiseDemandDialog();
        } else if (id == R.id.cvShareCourse) {
            shareCourse();
        } else if (id == R.id.cvLeaveCourse) {
            startActivity(new Intent(this, LeaveCourseActivity.class));
        } else if (id == R.id.cvSearchCourse) {
            startActivity(new Intent(this, SearchCourseActivity.class).putExtra("courseId", courseId)
                    .putExtra("bundleId", course == null ? 0 : course.getBundleId()));
        } else if (id == R.id.cvAnalysis) {
            startActivity(new Intent(this, CourseAnalysisActivity.class).putExtra("courseId", courseId)
                    .putExtra("courseName", course == null ? "" : course.getTitle()));
        } else if (id == R.id.cvDynamicTest) {
            startActivity(new Intent(this, DynamicTestActivity.class).putExtra("courseId", courseId)
                    .putExtra("subCourseId", "").putExtra("name", course == null ? "" : course.getTitle()));
        } else if (id == R.id.cvRelatedForum) {
            // The course's forum is the study group of its category.
            startActivity(new Intent(this, GroupChatActivity.class).putExtra("chat_group_id", course == null ? "" : course.getCatId())
                    .putExtra("chat_group_name", course == null ? "" : course.getCatName()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            loadCourseDetails(true, "");
        }
    }
}
