/*
 * Shows a course's document entries in a vertical list built from the fragment arguments. The
 * static factory stores the content list as a JSON string together with the course and category
 * identifiers. View creation reads them back, parses the JSON with Gson, and either hands the
 * entries to a CourseContentAdapter or hides the list when there is nothing to show.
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
import com.valmerix.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CourseDocumentsFragment extends Fragment {

    public CourseDocumentsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts all input into the arguments bundle so it is restored along with the fragment.
     * onCreateView reads each key back under the same name, so the keys here and there must match.
     */
    public static CourseDocumentsFragment newInstance( String courseContent, String courseId,
                                                      String baseCourseId, String catId, String catName,
                                                      String hierarchy, int bundleId,
                                                      boolean isInfinity) {
        Bundle bundle = new Bundle();
        bundle.putString("course_content", courseContent);
        bundle.putString("courseId", courseId);
        bundle.putString("baseCourseId", baseCourseId);
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("hierarchy", hierarchy);
        bundle.putInt("bundleId", bundleId);
        bundle.putBoolean("isInfinity", isInfinity);
        CourseDocumentsFragment fragment = new CourseDocumentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_document, container, false);
        RecyclerView rvCourseContents = view.findViewById(R.id.rvCourseContents);
        // With nested scrolling off, the list leaves scroll handling to the layout that contains
        // it.
        rvCourseContents.setNestedScrollingEnabled(false);

        // The arguments are read without a null check, so the fragment must be built through
        // newInstance. Missing string keys fall back to an empty string, and bundleId falls back
        // to 0.
        String courseId = getArguments().getString("courseId", "");
        String basecourseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        String hierarchy = getArguments().getString("hierarchy", "");
        boolean isInfinity = getArguments().getBoolean("isInfinity", false);
        int bundleId = getArguments().getInt("bundleId");

        Gson gson = new Gson();
        // If the key is missing, the default is the JSON of an empty list. That parses to an empty
        // list and takes the hidden branch below.
        String course_content =getArguments().getString("course_content",
                gson.toJson(new ArrayList<CourseContentList>()));
        ArrayList<CourseContentList> courseContentList =gson.fromJson(course_content,
                new TypeToken<ArrayList<CourseContentList>>() {
                }.getType());

        // Both a null parse result and an empty list hide the RecyclerView instead of attaching an
        // adapter.
        if (courseContentList!=null&&courseContentList.size() != 0) {
            rvCourseContents.setVisibility(View.VISIBLE);
            Logger.debug("docTitlesubDoc",""+hierarchy);
            // The adapter receives the identifiers unchanged, plus a fixed screen label.
            CourseContentAdapter adapter = new CourseContentAdapter(getActivity(),
                    courseContentList, courseId, basecourseId, catId, catName,
                    hierarchy, "SubCourse Document Screen", bundleId, isInfinity);
            rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCourseContents.setAdapter(adapter);
        } else {
            rvCourseContents.setVisibility(View.GONE);
        }
        return view;
    }
}
