/*
 * Keeps a process-wide static list of selected course ids and a selection mode, shared by every
 * subclass instance; setting mode 0 empties the list.
 */
package com.valmerix.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Course;

import java.util.ArrayList;

public abstract class CourseSelectionAdapter extends RecyclerView.Adapter {

    private static int selectionMode;
    private static final ArrayList<String> selectedCourseIds = new ArrayList<>();

    public static void removeCourse(Course course) {
        if (selectedCourseIds.size() == 0) {
            return;
        }
        // ArrayList.remove(Object) drops only the first matching id, so a duplicate id stays in
        // the list.
        selectedCourseIds.remove(course.getCourseId());
    }

    public static void setSelectionMode(int i) {
        selectionMode = i;
        if (i == 0) {
            selectedCourseIds.clear();
        }
    }
}
