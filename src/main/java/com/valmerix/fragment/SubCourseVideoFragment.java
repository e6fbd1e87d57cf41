/*
 * Shows course content items passed in as a JSON list through the fragment arguments. newInstance
 * stores the list and its context values (course IDs, category, hierarchy, bundle ID and the
 * infinity flag) in a Bundle. onCreateView restores them, parses the list with Gson, and either
 * hides the RecyclerView when nothing came through or binds a vertical CourseContentAdapter
 * labelled "SubCourse All Video".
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SubCourseVideoFragment extends Fragment {

    /**
     * Storing the values in arguments rather than constructor fields lets them survive the system
     * recreating the fragment with its no-argument constructor.
     */
    public static SubCourseVideoFragment newInstance(String listContent,String courseId,String basecourseId,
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
        SubCourseVideoFragment fragment = new SubCourseVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_video, container, false);
        RecyclerView rvCourseContent = (RecyclerView) v.findViewById(R.id.rvCourseContents);

        // With nested scrolling off, the RecyclerView does not coordinate its scrolling with an
        // outer scrolling view.
        rvCourseContent.setNestedScrollingEnabled(false);

        // These reads assume the fragment was built by newInstance; a null arguments Bundle would
        // throw here. Missing strings default to "", and a missing bundleId gives 0.
        String courseId = getArguments().getString("courseId", "");
        String coursebaseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        String hierarchy = getArguments().getString("hierarchy", "");
        int bundleId = getArguments().getInt("bundleId");
        boolean isInfinity = getArguments().getBoolean("isInfinity", false);


        Gson gson = new Gson();
        // "[]" is the fallback JSON for an absent or null "course_content" entry, so parsing still
        // produces an empty list.
        String jsonTemp = gson.toJson(new ArrayList<CourseContentList>());
        String jsonMyObject = getArguments().getString("course_content", jsonTemp);


        Type type = new TypeToken<ArrayList<CourseContentList>>() {
        }.getType();
        // The result can still be null, for example when the stored string is empty, so the check
        // below covers both null and empty.
        ArrayList<CourseContentList> listContent =  gson.fromJson(jsonMyObject, type);

        if (listContent == null || listContent.size() == 0) {
            rvCourseContent.setVisibility(View.GONE);
        } else {
            rvCourseContent.setVisibility(View.VISIBLE);

            // The adapter receives the list together with the IDs read above, labelled "SubCourse
            // All Video".
            CourseContentAdapter courseAdapter = new CourseContentAdapter(getActivity(), listContent, courseId,coursebaseId,catId, catName,hierarchy, "SubCourse All Video",bundleId, isInfinity);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvCourseContent.setLayoutManager(layoutManager);
            rvCourseContent.setAdapter(courseAdapter);
        }

        return v;
    }
}
