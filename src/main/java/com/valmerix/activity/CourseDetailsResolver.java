/*
 * Handles the course-details response for CourseActivity, reading and writing that activity's
 * fields directly. On failure with no details loaded yet, it retries through LoadingDelayRunnable
 * while currentPage is below 2. Once currentPage reaches 2, it shows the placeholder with either
 * the no-internet view or the error text and a retry button. On success it clears the loading
 * views first. A status-200 response then only fills in the enrolled and rating texts. Any other
 * response is stored, and when its JSON differs from the stored copy, the resolver marks viewed
 * content, binds the course and rebuilds the contents and sub-courses.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class CourseDetailsResolver extends ResponseResolver<CourseDetailsObject>
{
    /**
     * The activity whose views and state this resolver updates; its fields are accessed directly
     * from this package.
     */
    final CourseActivity owner;
    /**
     * Kept only so retries can pass the same refresh flag back to loadCourseDetails.
     */
    final boolean refresh;

    @Override
    public void failure(APIError error)
    {
        // Errors drive the retry flow only while nothing has loaded; with data already on screen,
        // the loading indicators are stopped and the old content stays.
        if(owner.courseDetailsObject == null)
        {
            // currentPage counts attempts here. Starting from 1, a failure bumps it to 2 through
            // LoadingDelayRunnable and reloads. A failure at 2 shows the error and resets it to 1,
            // so a later retry starts the cycle again.
            if(owner.currentPage < 2)
            {
                owner.runOnUiThread(new LoadingDelayRunnable(this));
            } else if(owner.currentPage == 2)
            {
                owner.shimmerLayout.cancelAnimation();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.currentPage = 1;
                owner.placeholderLayout.setVisibility(View.VISIBLE);
                owner.swipeRefreshLayout.setRefreshing(false);
                // On the no-internet path only that view is shown; the message text and retry
                // button are set only for other errors.
                if (error.isNoInternet())
                {
                    owner.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    owner.placeholderText.setText(error.getMessage());
                    owner.noInternetLayout.setVisibility(View.GONE);
                    owner.okButton.setText(R.string.retry);
                    owner.okButton.setVisibility(View.VISIBLE);
                    owner.okButton.setOnClickListener(new RetryClickListener(this));
                }
            }
        } else
        {
            owner.shimmerLayout.cancelAnimation();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.swipeRefreshLayout.setRefreshing(false);
        }
    }

    CourseDetailsResolver(CourseActivity courseActivity, Activity ac, String message, String logParams, boolean refresh)
    {
        super(ac, message, logParams);
        owner = courseActivity;
        this.refresh = refresh;
    }

    @Override
    public void success(CourseDetailsObject courseDetailsObject)
    {
        // Loading and error views are cleared before the null check, so even a null response stops
        // the spinner and shows the scroll view.
        owner.placeholderLayout.setVisibility(View.GONE);
        owner.noInternetLayout.setVisibility(View.GONE);
        owner.scrollView.setVisibility(View.VISIBLE);
        owner.shimmerLayout.setVisibility(View.GONE);
        owner.shimmerLayout.cancelAnimation();
        owner.swipeRefreshLayout.setRefreshing(false);
        if(courseDetailsObject == null)
        {
            return;
        }

        // A status of 200 takes a separate path: it only updates the enrolled and rating texts and
        // returns without touching course or courseDetailsObject.
        if(courseDetailsObject.getStatus() == 200)
        {
            if(courseDetailsObject.getEnrolled() > 0) {
                // getEnrolled is integral here, so this is integer division and trims the count
                // before formatting: 257 enrolled gives 25 in the label, and counts from 1 to 9
                // give 0.
                long value = (courseDetailsObject.getEnrolled()/10);
                owner.enrolledUsersText.setText(String.format("%s students learning this week", owner.enrollmentFormat.format(value)));
            }
            if(courseDetailsObject.getAvgRating() > 0) {
                owner.ratingText.setText(String.format("Rated %s Stars",
                        owner.ratingFormat.format(courseDetailsObject.getAvgRating())));
                // The users count is appended only when above zero, giving text like "Rated X
                // Stars(120+ users)".
                if(courseDetailsObject.getUsersRated() > 0)
                    owner.ratingText.append(String.format("(%s+ users)", courseDetailsObject.getUsersRated()));
            }
            return;
        }

        owner.course = courseDetailsObject.getCourseDetails();

        // Both objects are serialized before courseDetailsObject is replaced, so prevData holds
        // the earlier state; with no earlier data, Gson yields "null", which never equals the new
        // JSON.
        String json = owner.gson.toJson(courseDetailsObject);
        String prevData = owner.gson.toJson(owner.courseDetailsObject);
        owner.courseDetailsObject = courseDetailsObject;

        // Related courses are requested only while that list is still empty and a session token
        // exists.
        if(owner.relatedCourses.size() == 0 && !TextUtils.isEmpty(owner.userSession.getToken()))
        {
            owner.loadRelatedCourses(owner.course.getTitle(),
                    owner.course.getCatName(), owner.course.getCatId());
        }
        // only rebuild the page when the data changed
        if(!prevData.equals(json))
        {
            int leng = courseDetailsObject.getCourseContentList().size();
            // Marks at most one item: a type-1 item whose conId equals viewedContentId is set
            // read, or any other item whose quizId equals attemptedTestId is set attempted, and
            // the loop stops at the first such match.
            for (int i = 0; i < leng; i++)
            {
                if (courseDetailsObject.getCourseContentList().get(i).getType() == 1)
                {
                    if (courseDetailsObject.getCourseContentList().get(i).getConId() == owner.viewedContentId)
                    {
                        courseDetailsObject.getCourseContentList().get(i).setReadStatus("1");
                        break;
                    }
                } else
                {
                    if (courseDetailsObject.getCourseContentList().get(i).getQuizId() != null &&
                            courseDetailsObject.getCourseContentList().get(i).getQuizId().equals(owner.attemptedTestId)) {
                        courseDetailsObject.getCourseContentList().get(i).setIsAttempted(true);
                        break;
                    }
                }
            }
            owner.isEnrolled = owner.course.getIsEnrolled();
            owner.saveCourseVisit(courseDetailsObject);
            // Enrollment state decides whether the leave-course card is shown.
            if (owner.isEnrolled)
                owner.leaveCourseCard.setVisibility(View.VISIBLE);
            else owner.leaveCourseCard.setVisibility(View.GONE);

            owner.bindCourse(owner.course);

            ArrayList<CourseContentList> content = courseDetailsObject.getCourseContentList();
            owner.setupCourseContents(content,
                    owner.course.getCatId(), owner.course.getCatName(), owner.course.getTitle());


            ArrayList<Course> subCourses = courseDetailsObject.getSubCourses();
            owner.setupSubCourses(subCourses);
        }
    }
}
