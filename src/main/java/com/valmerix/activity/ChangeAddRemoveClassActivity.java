/*
 * Offers change, add and remove actions for the user's enrolled class or exam, and logs each tap
 * to Firebase Analytics. The wording comes from the stored catName preference. Change and remove
 * both open LeaveCategoryActivity, titled with the tapped card's current label, and add opens
 * JoinNewCourseActivity. The remove card shows only when the enrolled courses span more than one
 * distinct category name, as counted from one API call made during onCreate.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.databinding.ChangeAddRemoveClassBinding;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangeAddRemoveClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Category name to id, keeping the first id seen for each name, so its key count is the number
     * of distinct categories.
     */
    private HashMap<String, String> catIdByName;
    private ArrayList<String> catNames;
    private ChangeAddRemoveClassBinding binding;
    private UserSessionManager session;
    private int courseCount;
    private String catName;
    private SharedPreferences prefs;
    private FirebaseAnalytics analytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ChangeAddRemoveClassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        catIdByName = new HashMap<>();
        catNames = new ArrayList<>();
        session = new UserSessionManager(this);
        // With the default "0", isEmpty is true only when an empty string was stored. A missing
        // key gets the exam wording, because "0" contains no "class".
        catName = prefs.getString("catName", "0");

        if(!TextUtils.isEmpty(catName)){
            // This is a case-sensitive substring test, so "Class 10" or "subclass" get class
            // labels, while "CLASS 10" falls through to the exam labels.
            if (catName.contains("Class") || catName.contains("class")) {
                binding.toolbar.tvTitle.setText("Change/Add Class");
                binding.tvChangeClass.setText("Change Class");
                binding.tvRemoveClass.setText("Remove Class");
                binding.tvAddClass.setText("Add Class");
            } else {
                binding.toolbar.tvTitle.setText("Change/Add Exam");
                binding.tvChangeClass.setText("Change Exam");
                binding.tvRemoveClass.setText("Remove Exam");
                binding.tvAddClass.setText("Add Exam");
            }

        } else {
            binding.toolbar.tvTitle.setText(R.string.change_your_exam_class);
            binding.tvChangeClass.setText("Change Class /Exam");
            binding.tvRemoveClass.setText("Remove Class /Exam");
            binding.tvAddClass.setText("Add Class /Exam");
        }


        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.changeClassCard.setOnClickListener(this);
        binding.addClassCard.setOnClickListener(this);
        binding.removeClassCard.setOnClickListener(this);

        loadEnrolledCourses();

        binding.toolbar.ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        session = new UserSessionManager(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cvChangeClass) {
            analytics.logEvent("ChooseCat_ChangeExam_click", null);
            Intent intent = new Intent(this, LeaveCategoryActivity.class);
            // Passes the label text as shown, so the next screen's title matches the wording
            // picked in onCreate.
            intent.putExtra("leaveCategoryActivityTitle", binding.tvChangeClass.getText().toString());
            startActivity(intent);

        } else if (id == R.id.cvAddClass) {
            analytics.logEvent("ChooseCat_AddExam_click", null);
            Intent intent = new Intent(this, JoinNewCourseActivity.class);
            intent.putExtra("isFromLeaveActivity", true);
            intent.putExtra("show_all_courses", false);
            intent.putExtra("default_selection", false);
            intent.putExtra("category_notification", false);
            startActivity(intent);

        } else if (id == R.id.cvRemoveClass) {
            analytics.logEvent("ChooseCat_RemoveExam_click", null);
            Intent intent = new Intent(this, LeaveCategoryActivity.class);
            // Same target as change, with the remove label as the title.
            intent.putExtra("leaveCategoryActivityTitle", binding.tvRemoveClass.getText().toString());
            startActivity(intent);
        }
    }
    private void loadEnrolledCourses() {

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", session.getUserId())
                .add("ShowCourseProgress", 0)
                .add("token", session.getToken())
                .build();

        RestClient.getNewApiInterface().getEnrolledCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDictionary>(this, true, true, "Course_Enrolled", commonParams.toString()) {
            @Override
            public void success(CourseDictionary courseDictionary) {
                // A null dictionary, a null list or an empty list all give a count of 0, which
                // hides the remove card.
                if (courseDictionary != null && courseDictionary.getPurchasedCourses() != null && courseDictionary.getPurchasedCourses().size() != 0) {
                    ArrayList<Course> enrolledCourses = new ArrayList<>(courseDictionary.getPurchasedCourses());
                    for (Course course : enrolledCourses) {
                        // Duplicate names are skipped. For example, courses in "Class 9", "Class
                        // 9" and "Class 10" give two entries, so courseCount is 2 and the remove
                        // card is shown.
                        if (!catIdByName.containsKey(course.getCatName()))
                            catIdByName.put(course.getCatName(), course.getCatId());
                    }
                    // Names are appended in HashMap iteration order, not in response order.
                    catNames.addAll(catIdByName.keySet());
                    courseCount = catNames.size();
                } else {
                    courseCount = 0;
                }

                Logger.debug("courseCount", String.valueOf(courseCount));
                // Removing a class only makes sense when more than one is enrolled
                if (courseCount > 1)
                    binding.removeClassCard.setVisibility(View.VISIBLE);
                else
                    binding.removeClassCard.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }
}
