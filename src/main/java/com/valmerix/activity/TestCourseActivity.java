/*
 * Lists a course's chapters so the user can pick one for a dynamic test. onCreate reads the course
 * id and name from the intent and fetches the sub-courses. Their titles, plus a final whole-course
 * entry, fill a RecyclerView. Tapping an entry broadcasts a user-activation event, stores a
 * preference flag, and opens DynamicTestActivity with the chapter's id, or "0" for the whole
 * course. The activity closes itself when a "dynamic_test_started" local broadcast arrives.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.StringListAdapter;
import com.valmerix.databinding.TestCourseActivityBinding;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class TestCourseActivity extends AppCompatActivity implements StringListAdapter.ItemClickListener {
    TestCourseActivityBinding binding;
    private UserSessionManager session;
    private SharedPreferences prefs;
    private String courseName;
    private String courseId;
    /**
     * Index-aligned with chapterTitles: title i belongs to subCourses.get(i) for every entry
     * except the last.
     */
    private ArrayList<SubCourse> subCourses;
    private ArrayList<String> chapterTitles;

    /**
     * Registered in onCreate for "dynamic_test_started" and removed in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();//Finish current Activity
        }
    };

    /**
     * Builds the request map from the session token and course id, and rebuilds both lists when
     * the response arrives.
     */
    private void loadSubCourses(String courseId, String name){
        CommonParams subCourseList = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("courseId", courseId)
                .build();
        RestClient.getNewApiInterface().getSubCoursesListWithCourseId(subCourseList.getMap())
                .enqueue(new ResponseResolver<ArrayList<SubCourse>>(this, true, true, "GetSubCourseListWithCourseId", subCourseList.toString()) {
                    @Override
                    public void success(ArrayList<SubCourse> subCourseArray) {
                        // Each successful load replaces both lists.
                        subCourses = subCourseArray;
                        chapterTitles = new ArrayList<>();
                        for(SubCourse value: subCourseArray){
                            chapterTitles.add(value.getTitle());
                        }
                        // Appended after the sub-courses, so its index is always size minus one;
                        // onItemClick relies on this.
                        chapterTitles.add("All Chapters | Complete Course");
                        showChapters(chapterTitles);
                    }

                    // No handling here; the chapter list stays empty.
                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Uses the courseId field from the intent; subCourseId "0" is passed for the whole course.
     */
    private void openDynamicTest(String subCourseId, String title){
        Intent QuestionIntent = new Intent(this, DynamicTestActivity.class);
        QuestionIntent.putExtra("name", title);
        QuestionIntent.putExtra("courseId", courseId);
        QuestionIntent.putExtra("subCourseId", subCourseId);
        startActivity(QuestionIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * A new adapter is set on each call, with this activity receiving item clicks.
     */
    private void showChapters(ArrayList<String> stringArrayList) {
        StringListAdapter mAdapter = new StringListAdapter(TestCourseActivity.this, stringArrayList, this);
        binding.rvTestsChapter.setLayoutManager(new LinearLayoutManager(TestCourseActivity.this));
        binding.rvTestsChapter.setAdapter(mAdapter);
    }

    private void setupChapterPicker(){
        binding.toolbar.tvTitle.setText(R.string.select_a_chapter);
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(this::goBack);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = TestCourseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        session = new UserSessionManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        setupChapterPicker();

        // Without an intent the activity shows only the toolbar, with no load and no receiver
        // registered.
        if (getIntent() == null) {
            return;
        }

        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("name");

        loadSubCourses(courseId, courseName);

        // Registered only after the load is enqueued, and only when an intent is present.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("dynamic_test_started"));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy() so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside 0 to size-1 are ignored.
        if(position > -1 && position < chapterTitles.size()) {
            Intent intent = new Intent("user_activated");
            intent.putExtra("option", "user_activation_dynamic_test");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // apply() writes the flag asynchronously.
            prefs.edit().putBoolean("user_activation_dynamic_test", true).apply();
            // The last entry is the whole course
            if(position == chapterTitles.size()-1)
                openDynamicTest("0", courseName);
            else {
                // With three sub-courses the titles hold four entries: positions 0–2 map here, and
                // position 3 opens the whole course.
                SubCourse subCourse = subCourses.get(position);
                openDynamicTest(subCourse.getSubCourseId(), subCourse.getTitle());
            }
        }
    }
}
