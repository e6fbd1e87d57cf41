/*
 * Handles the response of the unattempted-tests request for one course and writes the result
 * straight into UnAttemptedTestActivity's package-visible fields and views. A failure opens a
 * two-button error dialog whose listener can re-run the request with the stored course id. A
 * success either shows the grouped tests or falls back to the course list with a caught-up
 * message.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.adapter.TestExpandableAdapter;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class UnAttemptedTestResolver extends ResponseResolver<ArrayList<Test>> {
	/**
	 * Kept so UnAttemptedTestRetryListener can repeat the request for the same course.
	 */
	final String courseId;
	final UnAttemptedTestActivity activity;
	
	UnAttemptedTestResolver(UnAttemptedTestActivity activity, Activity context, boolean showProgressBar, String eventName, String eventParams, String courseId) {
		super(context, showProgressBar, eventName, eventParams);
		this.activity = activity;
		this.courseId = courseId;
	}
	
	@Override
	public void failure(APIError error) {
		TwoButtonDialog.create(activity).showDialog(activity.getString(R.string.error), error.getMessage(), activity.getString(R.string.okay),
				activity.getString(R.string.cancel), false, new UnAttemptedTestRetryListener(this));
	}
	
	@Override
	public void success(ArrayList<Test> tests) {
		if (tests.size() != 0) {
			activity.testsListView.setVisibility(View.VISIBLE);
			activity.courseListView.setVisibility(View.GONE);
			
			//assign sort order by position in the response
			for(int c = 0; c< tests.size(); c++) {
				tests.get(c).setSortOrder(c);
			}
			activity.testsByGroup.clear();
			
			activity.tests.clear();
			activity.tests.addAll(tests);
			
			// Groups by parent sub-course title; a title already present gets a new list made of
			// the old entries plus this test. For titles A, B, A the map ends as A: [t0, t2], B:
			// [t1]. Tests with an empty or null title stay in activity.tests but join no group.
			for(Test test : tests) {
				if(!TextUtils.isEmpty(test.getParentSubCourseTitle())) {
					if(!activity.testsByGroup.containsKey(test.getParentSubCourseTitle())) {
						ArrayList<Test> subTest = new ArrayList<>();
						subTest.add(test);
						activity.testsByGroup.put(test.getParentSubCourseTitle(), subTest);
					} else {
						ArrayList<Test> unAttemptedTestList = activity.testsByGroup.get(test.getParentSubCourseTitle());
						ArrayList<Test> newUnAttemptedTestList = new ArrayList<>();
						if(unAttemptedTestList != null) newUnAttemptedTestList.addAll(unAttemptedTestList);
						newUnAttemptedTestList.add(test);
						activity.testsByGroup.put(test.getParentSubCourseTitle(), newUnAttemptedTestList);
					}
				}
			}
			
			activity.testsAdapter = new TestExpandableAdapter(activity, activity.testsByGroup, activity.tests);
			// The listener returns true, consuming every group click so a group cannot be
			// collapsed; the loop below expands each group once the adapter is set.
			activity.testsListView.setOnGroupClickListener((expandableListView, view, i, l) -> true);
			activity.testsListView.setAdapter(activity.testsAdapter);
			for(int i = 0; i< activity.testsAdapter.getGroupCount(); i++)
				activity.testsListView.expandGroup(i);
			
			activity.placeholderLayout.setVisibility(View.GONE);
		} else {
			// An empty list returns to the course picker, hides the join-courses card and shows
			// the caught-up text in the placeholder.
			activity.testsListView.setVisibility(View.GONE);
			activity.courseListView.setVisibility(View.VISIBLE);
			activity.retryCard.setVisibility(View.GONE);
			activity.placeholderLayout.setVisibility(View.VISIBLE);
			activity.placeholderText.setText("No more tests left to attempt. You're all caught up!");
		}
	}
}
