/*
 * The network callback for a course's unattempted tests, writing its results straight into the
 * package-private fields of CoursesWithTestsFragment. A non-empty list is numbered in arrival
 * order, grouped by parent sub-course title, and shown in a fully expanded list that cannot
 * collapse, in place of the course list. An empty list brings back the course list. A failure
 * shows a two-button dialog that can repeat the request through RetryDialogListener, which reads
 * the fragment and course id kept here.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.adapter.TestExpandableAdapter;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtils;

import java.util.ArrayList;

class UnAttemptedTestsResolver extends ResponseResolver<ArrayList<Test>> {
    final CoursesWithTestsFragment fragment;
    final String courseId;

    UnAttemptedTestsResolver(CoursesWithTestsFragment fragment, Activity activity, boolean isShowProgress, String apiName, String params, String courseId) {
        super(activity, isShowProgress, apiName, params);
        this.fragment = fragment;
        this.courseId = courseId;
    }

    @Override
    public void success(ArrayList<Test> tests) {
        // Every view update is skipped if the fragment was removed before the response arrived.
        if (fragment.isAdded()) {
            if (tests.size() != 0) {
                fragment.binding.elvTests.setVisibility(View.VISIBLE);
                CommonUtils.setListViewHeightToContent(fragment.binding.elvTests);

                fragment.binding.lvCourses.setVisibility(View.GONE);
                // sortOrder records each test's position in the response, so the order can be
                // recovered after grouping.
                for (int i = 0; i < tests.size(); i++) {
                    Test test = tests.get(i);
                    test.setSortOrder(i);
                }
                fragment.testsBySubCourse.clear();
                fragment.tests.clear();
                fragment.tests.addAll(tests);

                // Tests with an empty or null sub-course title go into no group and stay only in
                // the flat list. Example: titles A, B, A and empty give A with the first and third
                // tests, B with the second, and the fourth ungrouped. Each group keeps response
                // order.
                for (Test test : tests) {
                    if (!TextUtils.isEmpty(test.getParentSubCourseTitle())) {
                        if (!fragment.testsBySubCourse.containsKey(test.getParentSubCourseTitle())) {
                            ArrayList<Test> testList = new ArrayList<>();
                            testList.add(test);
                            fragment.testsBySubCourse.put(test.getParentSubCourseTitle(), testList);
                        } else {
                            ArrayList<Test> testList = fragment.testsBySubCourse.get(test.getParentSubCourseTitle());
                            // An existing group is copied into a new list with the test appended,
                            // and the copy replaces it in the map.
                            ArrayList<Test> temp = new ArrayList<>();
                            if (testList != null)
                                temp.addAll(testList);
                            temp.add(test);

                            fragment.testsBySubCourse.put(test.getParentSubCourseTitle(), temp);
                        }
                    }
                }

                fragment.expandableAdapter = new TestExpandableAdapter(fragment.getActivity(),
                        fragment.testsBySubCourse, fragment.tests);
                // Returning true consumes every group click, so groups cannot be collapsed and all
                // tests stay visible.
                fragment.binding.elvTests.setOnGroupClickListener((parent, groupView, groupPosition, id) -> true);
                fragment.binding.elvTests.setAdapter(fragment.expandableAdapter);
                CommonUtils.setListViewHeightToContent(fragment.binding.elvTests);

                //expand every group
                for (int i = 0; i < fragment.expandableAdapter.getGroupCount(); i++)
                    fragment.binding.elvTests.expandGroup(i);

                // Measured again after expanding, because the height set to fit content must
                // include the child rows that expansion adds.
                CommonUtils.setListViewHeightToContent(fragment.binding.elvTests);

                fragment.binding.placeHolder.placeholderContainer.setVisibility(View.GONE);
            } else {
                // With no unattempted tests, the course list comes back and the previous test
                // groups stay unchanged.
                fragment.binding.elvTests.setVisibility(View.GONE);
                fragment.binding.lvCourses.setVisibility(View.VISIBLE);
                CommonUtils.setListViewHeightToContent(fragment.binding.lvCourses);
            }
        }
    }

    @Override
    public void failure(APIError error) {
        if (fragment.isAdded()) {
            // The "okay" label calls onNegative, which retries the request; the "cancel" label
            // calls onPositive, which only dismisses the dialog.
            TwoButtonDialog.create(fragment.getActivity())
                    .showDialog(fragment.getString(R.string.error), error.getMessage(),
                            fragment.getString(R.string.okay), fragment.getString(R.string.cancel), false,
                            new RetryDialogListener(this));
        }
    }
}
