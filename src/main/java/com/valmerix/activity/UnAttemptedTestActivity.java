/*
 * Lets the user pick one of their courses and then lists the tests in that course they have not
 * attempted yet, grouped under sub-course titles. onCreate wires the views and calls loadCourses,
 * whose success refills the courses list behind the radio adapter. Choosing a row calls
 * loadUnAttemptedTests, and UnAttemptedTestResolver then writes this class's package-visible
 * fields (tests, testsByGroup, testsAdapter and the list and placeholder views) to swap the course
 * list for the tests list. The visibility of testsListView is the only record of which of the two
 * lists is showing, and both the back arrow and onBackPressed read it.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.adapter.CourseRadioAdapter;
import com.valmerix.adapter.TestExpandableAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class UnAttemptedTestActivity extends BaseActivity {
	/**
	 * Backing list handed to CourseRadioAdapter; it is refilled in place rather than replaced, so
	 * the adapter keeps reading the same list.
	 */
	private ArrayList<Course> courses;
	
	private UserSessionManager userSession;
	private CourseRadioAdapter coursesAdapter;
	/**
	 * Package-visible so UnAttemptedTestResolver can rebuild it and bind it to testsListView after
	 * each successful load.
	 */
	TestExpandableAdapter testsAdapter;
	/**
	 * Tests keyed by parent sub-course title, cleared and refilled by the resolver each time a
	 * course's tests arrive.
	 */
	HashMap<String, ArrayList<Test>> testsByGroup;
	
	private ProgressWheel progressWheel;
	ListView courseListView;
	ExpandableListView testsListView;
	RelativeLayout placeholderLayout;
	TextView placeholderText;
	CardView retryCard;
	private TextView retryText;
	private LinearLayout noInternetLayout;
	private Button okButton;
	
	/**
	 * Flat copy of the last non-empty test response, including tests with no sub-course title that
	 * appear in no group.
	 */
	ArrayList<Test> tests;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setStatusBarTheme(this);
		setContentView(R.layout.activity_unattempted_test);
		courses = new ArrayList<>();
		testsByGroup = new HashMap<>();
		ImageView ivBack = findViewById(R.id.ivBackButton);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the tests are showing, the arrow steps back to the course list instead of
				// closing the screen.
				if(testsListView.getVisibility() == View.VISIBLE) {
					testsListView.setVisibility(View.GONE);
					courseListView.setVisibility(View.VISIBLE);
				}
				else
					finish();
			}
		});
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.my_unattempted_test);
		userSession = new UserSessionManager(this);
		tests = new ArrayList<>();
		okButton = findViewById(R.id.btnOk);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The failure path of loadCourses shows this button with the retry label, so a tap
				// repeats the course request.
				loadCourses();
			}
		});
		testsListView = findViewById(R.id.elvTests);
		courseListView = findViewById(R.id.lvCourses);
		coursesAdapter = new CourseRadioAdapter(this, courses);
		coursesAdapter.setListener(new CourseRadioAdapter.OnCourseSelectedListener() {
			@Override
			public void onCourseSelected(int pos) {
				// Rejects any position outside 0..courses.size()-1, so a negative or stale index
				// never reaches courses.get.
				if(-1<pos&&pos<courses.size()) {
					String courseId = courses.get(pos).getCourseId();
					loadUnAttemptedTests(courseId);
				}
			}
		});
		
		courseListView.setAdapter(coursesAdapter);
		
		retryText = findViewById(R.id.tvRetry);
		retryCard = findViewById(R.id.cvRetry);
		retryCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the join-course screen listing every course with nothing preselected;
				// loadCourses shows this card when the server returns no courses.
				Bundle bundle = new Bundle();
				bundle.putBoolean("default_selection", false);
				bundle.putBoolean("show_all_courses", true);
				startActivity(new Intent(UnAttemptedTestActivity.this, JoinNewCourseActivity.class).putExtras(bundle));
			}
		});
		
		progressWheel = findViewById(R.id.progress_wheel);
		placeholderLayout = findViewById(R.id.rlPlaceholder);
		placeholderText = findViewById(R.id.tvPlaceholder);
		noInternetLayout = findViewById(R.id.llNoInternet);
		TextView tvTryAgain = findViewById(R.id.tvTryAgain);
		tvTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCourses();
			}
		});
		loadCourses();
	}
	
	/**
	 * Puts the screen into its loading state (placeholder with a quote, spinner on, retry button
	 * and no-internet panel hidden) and requests the courses that have tests.
	 */
	private void loadCourses() {
		placeholderLayout.setVisibility(View.VISIBLE);
		placeholderText.setText(AppUtils.getNextQuote(this));
		progressWheel.startSpinning();
		progressWheel.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.GONE);
		noInternetLayout.setVisibility(View.GONE);
		
		CommonParams commonParams = new CommonParams.Builder()
				                            .add("apiKey", "YOUR_API_KEY")
				                            .add("token", userSession.getToken())
				                            .build();
		
		RestClient.getNewApiInterface().getCoursesWithTests(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(this, "Testing_CourseHasTest", commonParams.toString()) {
			@Override
			public void failure(APIError error) {
				placeholderLayout.setVisibility(View.VISIBLE);
				// A lost connection shows the no-internet panel, whose Try Again link calls
				// loadCourses; any other error puts the server message in the placeholder and
				// offers the retry button.
				if(error.isNoInternet()) {
					noInternetLayout.setVisibility(View.VISIBLE);
				} else {
					placeholderText.setText(error.getMessage());
					noInternetLayout.setVisibility(View.GONE);
					okButton.setText(getString(R.string.retry));
					okButton.setVisibility(View.VISIBLE);
				}
				progressWheel.stopSpinning();
				progressWheel.setVisibility(View.GONE);
			}
			
			@Override
			public void success(ArrayList<Course> coursesList) {
				progressWheel.stopSpinning();
				progressWheel.setVisibility(View.GONE);
				// A non-empty result replaces the course list contents and hides the placeholder;
				// an empty one keeps the placeholder up and turns the retry card into a prompt to
				// join new courses.
				if(coursesList.size() != 0) {
					placeholderLayout.setVisibility(View.GONE);
					courses.clear();
					courses.addAll(coursesList);
					coursesAdapter.notifyDataSetChanged();
				} else {
					retryCard.setVisibility(View.VISIBLE);
					retryText.setText(R.string.join_new_courses);
					placeholderLayout.setVisibility(View.VISIBLE);
					placeholderText.setText(R.string.join_new_course_message);
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back first dismisses a visible placeholder while the course list is showing, next steps
		// from the tests list back to courses, and otherwise leaves the screen.
		if(testsListView.getVisibility() == View.GONE && placeholderLayout.getVisibility() == View.VISIBLE) {
			placeholderLayout.setVisibility(View.GONE);
		} else if(testsListView.getVisibility() == View.VISIBLE) {
			testsListView.setVisibility(View.GONE);
			courseListView.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * The activity is passed both as the screen to update and as the context, and the course id is
	 * kept in the resolver so a retry can repeat this same request.
	 */
	final void loadUnAttemptedTests(String courseId) {
		CommonParams commonParams = new CommonParams.Builder()
				.add("apiKey", "YOUR_API_KEY")
				.add("token", userSession.getToken())
				.add("courseId", courseId)
				.build();
		
		RestClient.getNewApiInterface().getUnAttemptedTestWithCourseId(commonParams.getMap())
				.enqueue(new UnAttemptedTestResolver(this, this, true, "Testing_UnAttemptedTestWithCourseId", commonParams.toString(), courseId));
	}
	
}
