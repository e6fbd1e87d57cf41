/*
 * Shows a list of course content items that arrive as JSON in the fragment arguments, and logs an
 * analytics event each time the view is created. newInstance packs every parameter into the
 * argument bundle. onCreateView reads them back with defaults, turns the JSON into
 * CourseContentList objects with Gson, and hands them to a CourseContentAdapter labelled
 * "SubCourse All Live". An empty or missing list hides the RecyclerView instead.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.datamodels.CourseContentList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SubCourseLiveFragment extends Fragment {

    /**
     * The list travels as a JSON string in the arguments. Arguments are kept when the system
     * recreates the fragment, while fields set on the instance are not.
     */
    public static SubCourseLiveFragment newInstance(String listContent,String courseId,String basecourseId,
                                                    String catId, String catName,String coursehierarchy,int bundleId,boolean isInfinity) {
        Bundle args = new Bundle();
        args.putString("course_content", listContent);
        args.putString("courseId", courseId);
        args.putString("baseCourseId", basecourseId);
        args.putString("catId", catId);
        args.putString("catName", catName);
        args.putString("hierarchy", coursehierarchy);
        args.putInt("bundleId", bundleId);
        args.putBoolean("isInfinity", isInfinity);
        SubCourseLiveFragment fragment = new SubCourseLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_video, container, false);
        RecyclerView rvCourseContent = (RecyclerView) v.findViewById(R.id.rvCourseContents);

        // Turning off nested scrolling stops the list from passing scroll deltas to a scrolling
        // parent.
        rvCourseContent.setNestedScrollingEnabled(false);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The event fires on every view creation, including after rotation or a return from the
        // back stack.
        firebaseAnalytics.logEvent("SubCourseScr_LiveClass", null);

        // getArguments() must be non-null, which holds for instances made by newInstance. Missing
        // string keys fall back to "".
        String courseId = getArguments().getString("courseId", "");
        String coursebaseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        String hierarchy = getArguments().getString("hierarchy", "");
        // If the key is absent, bundleId reads as 0.
        int bundleId = getArguments().getInt("bundleId");
        boolean isInfinity = getArguments().getBoolean("isInfinity", false);


        Gson gson = new Gson();
        // This serializes an empty list to "[]". It is used only when "course_content" is missing
        // or was stored as null, so the parse below still gets valid JSON.
        String jsonTemp = gson.toJson(new ArrayList<CourseContentList>());
        String jsonMyObject = getArguments().getString("course_content", jsonTemp);


        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CourseContentList objects rather than generic maps.
        Type type = new TypeToken<ArrayList<CourseContentList>>() {
        }.getType();
        // Gson returns null for empty input text, which is why null is checked next alongside size
        // zero.
        ArrayList<CourseContentList> listContent =  gson.fromJson(jsonMyObject, type);

        if (listContent == null || listContent.size() == 0) {
            rvCourseContent.setVisibility(View.GONE);
        } else {
            rvCourseContent.setVisibility(View.VISIBLE);

            // The label string is passed through to the adapter with every other argument.
            CourseContentAdapter courseAdapter = new CourseContentAdapter(getActivity(), listContent, courseId,coursebaseId,catId, catName,hierarchy, "SubCourse All Live",bundleId, isInfinity);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvCourseContent.setLayoutManager(layoutManager);
            rvCourseContent.setAdapter(courseAdapter);
        }

        return v;
    }
}
