/*
 * Builds the "all" tab of a sub-course from JSON-encoded content and sub-course lists passed as
 * arguments. It shows one-time demo cards that are dismissed through the "show_demo" preferences.
 * It shows a dynamic-test entry when any content item has type 2. For users with a session token,
 * it appends up to three difficulty-level tests based on question counts fetched from the server.
 * courseContents is shared with CourseContentAdapter: onCreateView must decode it before
 * loadQuestionTypeCounts appends to it and notifies the adapter.
 */
package com.valmerix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.adapter.SubCourseAdapter2;
import com.valmerix.databinding.FragmentSubCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.QuestionTypeCount;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SubCourseAllFragment extends Fragment {
    private CardView demoSubCourseCard;
    /**
     * The same list instance is held by courseContentAdapter; level tests are appended to it after
     * creation.
     */
    private ArrayList<CourseContentList> courseContents;
    /**
     * courseId is the sub-course id used both in the count request and as the dynamic test's
     * subCourseId; hierarchy prefixes every generated level title.
     */
    private String courseId, hierarchy;
    private CourseContentAdapter courseContentAdapter;
    /**
     * Looked up in the host activity's layout, not this fragment's; its trimmed text becomes the
     * dynamic test's name.
     */
    private TextView titleText;

    /**
     * Both lists arrive as JSON strings; show_content_lock is stored under the "isInfinity" key,
     * which onCreateView reads back.
     */
    public static SubCourseAllFragment newInstance(String courseContent, String subCourse, boolean isEnrolled, String courseId, String baseCourseId, String catId,
                                                   String catName, String hierarchy, int bundleId, boolean show_content_lock) {
        Bundle args = new Bundle();
        args.putString("course_content", courseContent);
        args.putString("subcourse", subCourse);
        args.putString("courseId", courseId);
        args.putString("baseCourseId", baseCourseId);
        args.putBoolean("isEnrolled", isEnrolled);
        args.putString("catId", catId);
        args.putString("catName", catName);
        args.putString("hierarchy", hierarchy);
        args.putInt("bundleId", bundleId);
        args.putBoolean("isInfinity", show_content_lock);
        SubCourseAllFragment f = new SubCourseAllFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the binding's root is used; its child views are then found by id.
        FragmentSubCourseBinding binding = FragmentSubCourseBinding.inflate(getLayoutInflater());
        super.onCreateView(inflater, container, savedInstanceState);
        titleText = getActivity().findViewById(R.id.tvTitle);
        View rootView = binding.getRoot();

        String token = UserSessionManager.getInstance(getActivity()).getToken();
        Button dismiss3 = rootView.findViewById(R.id.btnDone2);
        CardView cvDynamicTest = rootView.findViewById(R.id.cvDynamicTest);
        CardView cvDemoDynamicTest = rootView.findViewById(R.id.cvDemoDynamicTest);
        RecyclerView rvCourseContents = rootView.findViewById(R.id.rvCourseContents);
        rvCourseContents.setNestedScrollingEnabled(false);
        RecyclerView rvSubcourses = rootView.findViewById(R.id.rvSubCourses);
        rvSubcourses.setNestedScrollingEnabled(false);
        demoSubCourseCard = rootView.findViewById(R.id.cvDemoSubCourse);
        Button dismiss6 = rootView.findViewById(R.id.btnDone6);

        // Dismissing writes "demo_sub_course" = true into "show_demo", the same key passed to
        // showDemoIfNeeded further down.
        dismiss6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                demoSubCourseCard.setVisibility(View.GONE);
                SharedPreferences.Editor sharedPreferences = getActivity().getSharedPreferences("show_demo", Context.MODE_PRIVATE).edit();
                sharedPreferences.putBoolean("demo_sub_course", true);
                sharedPreferences.apply();
            }
        });

        // Arguments must already be set, as newInstance does; otherwise these calls throw a
        // NullPointerException.
        boolean isEnrolled = getArguments().getBoolean("isEnrolled", false);
        courseId = getArguments().getString("courseId", "");
        String baseCourseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        hierarchy = getArguments().getString("hierarchy", "");
        int bundleId = getArguments().getInt("bundleId");
        boolean show_content_lock = getArguments().getBoolean("isInfinity", false);

        Gson gson = new Gson();
        // JSON for an empty list is used as the default, so a missing argument decodes to an empty
        // list rather than failing.
        String default_subcoruse = gson.toJson(new ArrayList<Course>());
        String default_content = gson.toJson(new ArrayList<CourseContentList>());

        courseContents = gson.fromJson(getArguments().getString("course_content", default_content), new TypeToken<ArrayList<CourseContentList>>() {
        }.getType());
        // The content adapter is created even for an empty list, with the list hidden, so that
        // loadQuestionTypeCounts can later append levels and show it.
        if (courseContents != null) {
            rvCourseContents.setVisibility(courseContents.size() != 0 ? View.VISIBLE : View.GONE);
            courseContentAdapter = new CourseContentAdapter(getActivity(), courseContents, courseId, baseCourseId, catId, catName, hierarchy, "SubCourse All Screen", bundleId, show_content_lock);
            rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCourseContents.setAdapter(courseContentAdapter);
        } else {
            rvCourseContents.setVisibility(View.GONE);
        }

        // The sub-course list gets an adapter only when it has items; otherwise it is simply
        // hidden.
        ArrayList<Course> subcourses = gson.fromJson(getArguments().getString("subcourse", default_subcoruse), new TypeToken<ArrayList<Course>>() {
        }.getType());
        if (subcourses != null && subcourses.size() != 0) {
            rvSubcourses.setVisibility(View.VISIBLE);
            rvSubcourses.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvSubcourses.setAdapter(new SubCourseAdapter2(getActivity(), subcourses, isEnrolled, baseCourseId, bundleId, show_content_lock));
        } else {
            rvSubcourses.setVisibility(View.GONE);
        }

        AppUtils.showDemoIfNeeded(getActivity(), demoSubCourseCard, "demo_sub_course");

        // Type 2 marks a dynamic test; this filtered list serves only to decide whether the
        // dynamic-test card appears.
        ArrayList<CourseContentList> dynamicTests = new ArrayList<>();
        if(courseContents != null){
            for(CourseContentList content:courseContents){
                if(content.getType() == 2){
                    dynamicTests.add(content);
                }
            }
        }
        // The demo dismiss button is wired only here, because the dynamic-test demo card is only
        // offered when such content exists.
        if (dynamicTests.size() != 0) {
            AppUtils.showDemoIfNeeded(getActivity(), cvDemoDynamicTest, "demo_dynamic_test");
            dismiss3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cvDemoDynamicTest.setVisibility(View.GONE);
                    SharedPreferences preferences = getActivity().getSharedPreferences("show_demo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("demo_dynamic_test", true);
                    editor.apply();
                }
            });
            cvDynamicTest.setVisibility(View.VISIBLE);
            cvDynamicTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a token the user is asked to log in instead of being taken to the
                    // test screen.
                    if (isAdded()) {
                        if (TextUtils.isEmpty(token)) {
                            AppUtils.showLoginPrompt(getActivity());
                        } else {
                            FirebaseAnalytics.getInstance(getActivity()).logEvent("SubCourseScr_allTab_dynamic_test_click", null);
                            Intent intent = new Intent(getActivity(), DynamicTestActivity.class);
                            // courseId carries the base course and subCourseId carries this
                            // fragment's courseId.
                            intent.putExtra("name", titleText.getText().toString().trim());
                            intent.putExtra("courseId", baseCourseId);
                            intent.putExtra("subCourseId", courseId);
                            startActivity(intent);
                        }
                    }
                }
            });
        }


        // Counts are requested only with a token, so the generated level tests appear only for
        // logged-in users.
        if (!TextUtils.isEmpty(token)) {
            loadQuestionTypeCounts(token);
        }

        return rootView;
    }

    /**
     * Requests per-difficulty question counts for courseId. On success, it appends Easy, Medium
     * and Hard entries in that order, each only when its count is at least 5. A failure leaves the
     * list unchanged.
     */
    private void loadQuestionTypeCounts(String token) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("subCourseId", courseId)
                .build();
        RestClient.getNewApiInterface().getQuestionTypeCount(commonParams.getMap())
                .enqueue(new ResponseResolver<QuestionTypeCount>(getActivity(), "GetSubCourseQuestionsCount", commonParams.toString()) {
                    @Override
                    public void success(QuestionTypeCount questionTypeCount) {
                        // Question counts are rounded down to a multiple of ten and capped at 30
                        if (questionTypeCount.getQuestionCountEasy() != 0 && questionTypeCount.getQuestionCountEasy() >= 5) {
                            int questCount = questionTypeCount.getQuestionCountEasy();
                            // For example, 27 becomes 20, and 45 becomes 40 and is then capped at
                            // 30, while 7 skips the rounding and stays 7.
                            if (questCount >= 10) {
                                questCount = (questCount / 10) * 10;
                            }
                            questCount = Math.min(questCount, 30);

                            // Generated entries have type 3, price "0", and the difficulty name as
                            // content type, unlike the server-provided items.
                            CourseContentList level1 = new CourseContentList();
                            level1.setTitle(hierarchy + " Test - Level 1 (Easy)");
                            level1.setQues(String.valueOf(questCount));
                            level1.setType(3);
                            level1.setContentType("Easy");
                            level1.setPrice("0");
                            courseContents.add(level1);
                        }

                        if (questionTypeCount.getQuestionCountMedium() != 0 && questionTypeCount.getQuestionCountMedium() >= 5) {
                            int questCount = questionTypeCount.getQuestionCountMedium();
                            if (questCount >= 10) {
                                questCount = (questCount / 10) * 10;
                            }
                            questCount = Math.min(questCount, 30);

                            CourseContentList level2 = new CourseContentList();
                            level2.setTitle(hierarchy + " Test - Level 2 (Medium)");
                            level2.setQues(String.valueOf(questCount));
                            level2.setType(3);
                            level2.setContentType("Medium");
                            level2.setPrice("0");
                            courseContents.add(level2);
                        }

                        if (questionTypeCount.getQuestionCountHard() != 0 && questionTypeCount.getQuestionCountHard() >= 5) {
                            int questCount = questionTypeCount.getQuestionCountHard();
                            if (questCount >= 10) {
                                questCount = (questCount / 10) * 10;
                            }
                            questCount = Math.min(questCount, 30);

                            CourseContentList level3 = new CourseContentList();
                            level3.setTitle(hierarchy + " Test - Level 3 (Hard)");
                            level3.setQues(String.valueOf(questCount));
                            level3.setType(3);
                            level3.setPrice("0");
                            level3.setContentType("Hard");
                            courseContents.add(level3);
                        }

                        // The adapter exists whenever the content list parsed at creation. The
                        // list view is shown once it has any items.
                        if (courseContentAdapter != null) {
                            courseContentAdapter.notifyDataSetChanged();
                        }
                        // The response can arrive after the view is gone, when getView returns
                        // null and only the list data is updated.
                        View root = getView();
                        if (root != null && courseContents != null && !courseContents.isEmpty()) {
                            root.findViewById(R.id.rvCourseContents).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // Do nothing
                    }
                });
    }
}
