/*
 * Reads one cached course by key from the course content provider, parses its JSON with Gson and
 * posts the result to courseDetails. This happens during construction, so the view model must be
 * built on the main thread. A null cursor or zero rows posts null.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.sqlite.CourseContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class CourseDetailsViewModel extends ViewModel {

    private Context context;
    private final MutableLiveData<CourseDetailsObject> courseDetails;
    /**
     * Set from the course_date column of the loaded row and kept beside the LiveData rather than
     * inside the parsed object.
     */
    private String courseDate;

    public CourseDetailsViewModel(Context context, String key) {
        this.context = context;
        courseDetails = new MutableLiveData<>();
        loadCourseDetails(key);
    }

    private void loadCourseDetails(String key) {
        Uri uri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, key);

        String[] projection = new String[] {
                "_id",
                "course_id",
                "course_date",
                "course_string",
                "course_visit_count"
        };

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) cursor.close();
            courseDetails.setValue(null);
            return;
        }

        if (cursor.moveToFirst()) {
            int dataIndex = cursor.getColumnIndex("course_string");
            String data = cursor.getString(dataIndex);
            Gson gson = new Gson();
            CourseDetailsObject courseDetailsObject = gson.fromJson(data, new TypeToken<CourseDetailsObject>(){}.getType());

            int dateIndex = cursor.getColumnIndex("course_date");
            // Column 4 is course_visit_count in the projection, and any count above zero marks the
            // course as visited again; for example, 0 gives false and 2 gives true.
            courseDetailsObject.setCourseVisitedSecondTime(cursor.getInt(4) > 0);
            this.courseDate = cursor.getString(dateIndex);
            courseDetails.setValue(courseDetailsObject);
            cursor.close();
        }
    }

    public MutableLiveData<CourseDetailsObject> getCourseDetails() {
        return courseDetails;
    }

}
