/*
 * Shows a sub-course's test contents, decoded from a JSON argument, together with a card that
 * opens a dynamic test. newInstance packs every input into the arguments bundle, and onCreateView
 * reads them back and passes them to CourseContentAdapter. The title used for the dynamic test is
 * read from a tvTitle view in the hosting activity, so the host's layout must contain that view.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SubCourseTestFragment extends Fragment {
    private String courseId;
    private TextView titleView;

    public static SubCourseTestFragment newInstance(String course_content, String courseId, String baseCourseId, String catId, String catName, String hierarchy, int bundleId, boolean isInfinity) {

        Bundle args = new Bundle();
        args.putString("course_content", course_content);
        args.putString("courseId", courseId);
        args.putString("baseCourseId", baseCourseId);
        args.putString("catId", catId);
        args.putString("catName", catName);
        args.putString("hierarchy", hierarchy);
        args.putInt("bundleId", bundleId);
        args.putBoolean("isInfinity", isInfinity);
        SubCourseTestFragment fragment = new SubCourseTestFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Looked up in the activity, not in this fragment's layout; its text is read only when the
        // card is clicked, so the test name is whatever title is shown at that moment.
        titleView = getActivity().findViewById(R.id.tvTitle);
        View view = inflater.inflate(R.layout.fragment_test, container, false);

        CardView dynamicTestCardView = view.findViewById(R.id.cvDynamicTest);
        RecyclerView recyclerView = view.findViewById(R.id.rvCourseContents);
        recyclerView.setNestedScrollingEnabled(false);
        courseId = getArguments().getString("courseId", "");
        String baseCourseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        String hierarchy = getArguments().getString("hierarchy", "");
        // getInt returns 0 when "bundleId" is absent.
        int bundleId = getArguments().getInt("bundleId");
        boolean isInfinity = getArguments().getBoolean("isInfinity", false);
        Gson gson = new Gson();
        // The fallback is an empty list serialized to JSON, so a missing "course_content" decodes
        // to an empty list and the list view is hidden.
        String json = gson.toJson(new ArrayList<>());
        // The TypeToken keeps the generic element type, so Gson builds CourseContentList objects
        // rather than untyped maps.
        ArrayList<CourseContentList> courseContentList = gson.fromJson(getArguments().getString("course_content", json), new TypeToken<ArrayList<CourseContentList>>() {}.getType());
        if (courseContentList != null && courseContentList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            CourseContentAdapter adapter = new CourseContentAdapter(getActivity(), courseContentList, courseId, baseCourseId, catId, catName, hierarchy, "SubCourse Test Screen", bundleId, isInfinity);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        dynamicTestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    // TextUtils.isEmpty treats a null token the same as an empty one, so
                    // signed-out users are sent to sign-in instead of the test.
                    if (TextUtils.isEmpty(UserSessionManager.getInstance(getActivity()).getToken())) {
                        AppUtils.startOneTapSignIn(getActivity());
                    } else {
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("SubCourseScr_testsTab_dynamic_test_click", null);
                        Intent intent = new Intent(getActivity(), DynamicTestActivity.class);
                        intent.putExtra("name", titleView.getText().toString().trim());
                        // The base course id is sent as "courseId", while this fragment's own
                        // courseId is sent as "subCourseId".
                        intent.putExtra("courseId", baseCourseId);
                        intent.putExtra("subCourseId", courseId);
                        startActivity(intent);
                    }
                }
            }
        });
        return view;
    }
}
