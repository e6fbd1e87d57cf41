/*
 * Stores course details in a local content provider on a background thread, for each course id
 * passed to execute. A course already stored under its id is skipped. Otherwise its details are
 * fetched with a blocking Retrofit call: the logged-in endpoint is used when a token is present
 * and the logged-out one when it is empty. When the result lists sub courses, each one not yet
 * stored is fetched and inserted first, and the parent row follows. Each row holds the id, the
 * details as Gson JSON and a timestamp that is also written into the object.
 */
package com.valmerix.asynctask;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CourseContract;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

public class CourseDetailsTask extends AsyncTask<String, Void, Void> {
    private final String token;
    /**
     * Held weakly so a running task does not keep the caller alive. get() can return null at any
     * later point, which is why it is re-read before each provider call.
     */
    private final WeakReference<Context> contextRef;

    public CourseDetailsTask(@NonNull Context context, String token) {
        this.token = token;
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected Void doInBackground(String... courseIds) {
        if(contextRef == null || contextRef.get() == null) return null;
        for (String courseId : courseIds) {
            // The course id becomes the last path segment; any row found at that URI counts as
            // already stored.
            Uri courseUri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, courseId);
            String[] projection = new String[]{
                    "_id",
                    "course_id",
            };
            if(contextRef.get() == null) return null;
            // Only the row count is used, so the projection asks for two columns.
            Cursor cursor = contextRef.get().getContentResolver().query(
                    courseUri,
                    projection,
                    null,
                    null,
                    null);
            // already cached locally
            if (cursor != null && cursor.getCount() != 0) {
                cursor.close();
                continue;
            }
            if (cursor != null) cursor.close();
            try {
                CommonParams commonParams = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", token)
                        .add("courseId", courseId)
                        .add("lastUpdateDateTime", "")
                        .build();
                Response<CourseDetailsObject> response;
                // TextUtils.isEmpty treats null and "" alike, so a null token also takes the
                // logged-out endpoint.
                if (!TextUtils.isEmpty(token))
                    response = RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap()).execute();
                else response = RestClient.getNewApiInterface().getCourseDetailsLogout(commonParams.getMap()).execute();
                // An error status or an empty body stores nothing for this course, and the loop
                // moves on to the next id.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        CourseDetailsObject courseDetailsObject = response.body();
                        ArrayList<Course> subCourse = courseDetailsObject.getSubCourses();
                        // A course with no sub courses is stored at once, and continue skips the
                        // sub course pass.
                        if (subCourse == null || subCourse.size() == 0){
                            long milisTimeStamp = System.currentTimeMillis();
                            Date date = new Date(milisTimeStamp);
                            // The pattern gives month/day/year followed by a 12-hour clock time
                            // and an AM or PM marker, fixed to US formatting whatever the device
                            // locale.
                            Format dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                            String dateTime = dateFormat.format(date);
                            courseDetailsObject.setLastUpdateTime(dateTime);
                            String jsonString = new Gson().toJson(courseDetailsObject);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("course_id", courseId);
                            contentValues.put("course_string", jsonString);
                            contentValues.put("course_date", dateTime);
                            if(contextRef.get() == null) return null;
                            contextRef.get().getContentResolver().insert(CourseContract.Courses.CONTENT_URI, contentValues);
                            continue;
                        }
                        // cache every sub course that is not stored yet; any failure aborts this course
                        for (Course course : subCourse) {
                            // Each sub course is checked and stored under its own id, in the same
                            // table as the parents.
                            String subCourseId = course.getCourseId();
                            Uri subCourseUri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, subCourseId);
                            String[] subProjection = new String[]{
                                    "_id",
                                    "course_id",
                            };
                            if(contextRef.get() == null) return null;
                            Cursor subCursor = contextRef.get().getContentResolver().query(
                                    subCourseUri,
                                    subProjection,
                                    null,
                                    null,
                                    null);
                            // A sub course already present is not fetched again.
                            if (subCursor != null && subCursor.getCount() != 0) {
                                subCursor.close();
                                continue;
                            }
                            if (subCursor != null) subCursor.close();
                            CommonParams subCommonParams = new CommonParams.Builder()
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("token", token)
                                    .add("courseId", subCourseId)
                                    .add("lastUpdateDateTime", "")
                                    .build();
                            Response<CourseDetailsObject> subResponse;
                            if (!TextUtils.isEmpty(token))
                                subResponse = RestClient.getNewApiInterface().getAllCourseDetails(subCommonParams.getMap()).execute();
                            else subResponse = RestClient.getNewApiInterface().getCourseDetailsLogout(subCommonParams.getMap()).execute();
                            // A sub course with an error status or empty body is skipped with
                            // nothing stored, and the parent is still stored after the loop.
                            if (subResponse.isSuccessful()) {
                                if (subResponse.body() != null) {
                                    CourseDetailsObject details = subResponse.body();
                                    long milisTimeStamp = System.currentTimeMillis();
                                    Date date = new Date(milisTimeStamp);
                                    Format dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                                    String dateTime = dateFormat.format(date);
                                    details.setLastUpdateTime(dateTime);
                                    String jsonString = new Gson().toJson(details);
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("course_id", subCourseId);
                                    contentValues.put("course_string", jsonString);
                                    contentValues.put("course_date", dateTime);
                                    if(contextRef.get() == null) return null;
                                    contextRef.get().getContentResolver().insert(CourseContract.Courses.CONTENT_URI, contentValues);
                                }
                            }
                        }
                        // The parent row is written only after its sub courses, with a fresh
                        // timestamp taken after those fetches.
                        long milisTimeStamp = System.currentTimeMillis();
                        Date date = new Date(milisTimeStamp);
                        Format dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                        String dateTime = dateFormat.format(date);
                        courseDetailsObject.setLastUpdateTime(dateTime);
                        String jsonString = new Gson().toJson(courseDetailsObject);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("course_id", courseId);
                        contentValues.put("course_string", jsonString);
                        contentValues.put("course_date", dateTime);
                        if(contextRef.get() == null) return null;
                        contextRef.get().getContentResolver().insert(CourseContract.Courses.CONTENT_URI, contentValues);
                    }
                }
            } catch (Exception e) {
                // The try sits inside the loop, so an error on one course id keeps the rows
                // already inserted and the loop goes on with the next id.
                e.printStackTrace();
            }
        }
        // The result is always null; the task's only effect is the rows it writes.
        return null;
    }
}
