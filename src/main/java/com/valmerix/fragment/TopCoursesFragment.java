/*
 * A guest learning screen that loads top courses and recommended content and tests, using the
 * fixed category id 69 and no user token. Both requests run when the view is created and again on
 * each swipe-to-refresh. Course results show at most five rows at first, behind a "View N more"
 * card, and the first five courses not yet stored locally are fetched in the background. Tapping a
 * course opens it. Tapping recommended items or the quick-action icons starts sign-in or shows the
 * login sheet, since the user is not logged in.
 */
package com.valmerix.fragment;

import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter3;
import com.valmerix.adapter.NewContentAdapter;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.asynctask.CourseDetailsTask;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.FragmentGuestLearnBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;

import java.util.ArrayList;

public class TopCoursesFragment extends Fragment implements View.OnClickListener {
    private FragmentGuestLearnBinding binding;
    /**
     * Passed to courseAdapter at creation and later cleared and refilled in place, so the click
     * handlers read the same list the adapter shows.
     */
    private ArrayList<Course> courses;
    private NewContentAdapter recommendationAdapter;
    private CourseAdapter3 courseAdapter;
    private TestAdapter2 testAdapter;

    /**
     * Unlike the logged-in screen, this always covers the list with the spinner placeholder while
     * loading.
     */
    private void loadTopCourses() {
        binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
        binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        binding.placeholder.progressView.spin();
        binding.placeholder.progressView.setVisibility(View.VISIBLE);

        binding.placeholder.noInternetView.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", "")
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", "69")
                .build();
        RestClient.getNewApiInterface()
                .getCategoriesCoursesList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "GetCategoriesCoursesList", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Course> coursesList) {
                        if (isAdded()) {
                            binding.swipeRefresh.setRefreshing(false);
                            binding.placeholder.progressView.stopSpinning();
                            binding.placeholder.progressView.setVisibility(View.GONE);
                            binding.placeholder.placeholderContainer.setVisibility(View.GONE);
                            binding.coursesJoinedText.setText("Top Courses for CAT");
                            // A null or empty list hides the whole courses section.
                            if (coursesList != null && coursesList.size() != 0) {
                                // Runs before the list is replaced and reads only the response, so
                                // the download check uses the new ids.
                                checkAndDownloadCourses(coursesList);

                                courses.clear();
                                courses.addAll(coursesList);
                                int count;
                                // Example: with 8 courses, count is 6 and the card reads "View 3
                                // more", because 8 - 5 = 3. Clicking it enables row index 5 and
                                // raises the count to 8. With 5 or fewer, every row shows and both
                                // cards are hidden.
                                if (courses.size() <= 5) {
                                    count = courses.size();
                                    binding.viewMore1Card.setVisibility(View.GONE);
                                    binding.viewAll1Card.setVisibility(View.GONE);
                                } else {
                                    count = 6;
                                    binding.viewAll1Card.setVisibility(View.GONE);
                                    binding.viewMore1Card.setVisibility(View.VISIBLE);
                                    int updated = courses.size() - 5;
                                    binding.viewMore1Text.setText("View " + updated + " more");
                                }

                                courseAdapter.setCount(count);
                                courseAdapter.notifyDataSetChanged();
                                CommonUtils.setListViewHeightToContent(binding.enrolledCoursesList);
                                binding.enrolledCoursesLayout.setVisibility(View.VISIBLE);
                            } else {
                                binding.enrolledCoursesLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.swipeRefresh.setRefreshing(false);
                        binding.placeholder.progressView.stopSpinning();
                        binding.placeholder.progressView.setVisibility(View.GONE);
                        binding.placeholder.placeholderText.setText(error.getMessage());
                        binding.placeholder.noInternetView.setVisibility(View.GONE);
                    }
                });
    }

    private void loadRecommendations() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", "69")
                .build();
        RestClient.getNewApiInterface()
                .getLogoutRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_logout", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendation) {
                        // Returns early if the fragment was detached while the request was in
                        // flight, since the binding and activity would no longer belong to a live
                        // view.
                        if (!isAdded()) return;

                        // Content and tests are handled separately, so each section and its
                        // quick-action icon shows only if that part of the response is non-empty.
                        if (recommendation.getContent() != null && recommendation.getContent().size() != 0) {
                            binding.whatToDo.ivReadDoc.setVisibility(View.VISIBLE);
                            binding.recommendedContentLayout.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            binding.recommendedContentList.setLayoutManager(layoutManager);
                            // A new adapter is built for each response. Tapping any item starts
                            // one-tap sign-in instead of opening it, because this screen has no
                            // logged-in user.
                            recommendationAdapter = new NewContentAdapter(getActivity(), recommendation.getContent(), false, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    AppUtils.startOneTapSignIn(getActivity());
                                }
                            });
                            binding.recommendedContentList.setAdapter(recommendationAdapter);
                        } else {
                            binding.recommendedContentLayout.setVisibility(View.GONE);
                            binding.whatToDo.ivReadDoc.setVisibility(View.GONE);
                        }

                        if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
                            binding.recommendedTestsLayout.setVisibility(View.VISIBLE);
                            binding.whatToDo.ivTakeTest.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            binding.recommendedTestsList.setLayoutManager(layoutManager);
                            testAdapter = new TestAdapter2(getContext(), recommendation.getTest(), false, false, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    AppUtils.startOneTapSignIn(getActivity());
                                }
                            });
                            binding.recommendedTestsList.setAdapter(testAdapter);
                        } else {
                            binding.recommendedTestsLayout.setVisibility(View.GONE);
                            binding.whatToDo.ivTakeTest.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void failure(APIError error) {
                        // Hides all three recommendation sections. The quick-action icons keep
                        // whatever visibility they had before.
                        binding.recommendedContentLayout.setVisibility(View.GONE);
                        binding.recommendedCoursesLayout.setVisibility(View.GONE);
                        binding.recommendedTestsLayout.setVisibility(View.GONE);
                    }
                });
    }

    // downloads the first five courses that are not yet stored locally
    private void checkAndDownloadCourses(ArrayList<Course> coursesList){
        // Math.min caps the check at the first five courses and also covers lists shorter than
        // five.
        int loop = Math.min(coursesList.size(), 5);
        ArrayList<String> courseIds = new ArrayList<>();
        for (int i=0; i<loop; i++) {
            String courseId = coursesList.get(i).getCourseId();
            Uri courseUri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, courseId);
            String[] projection = {"_id", "course_id"};
            // Queries the per-course URI. A cursor with rows means the course is already stored
            // and is skipped.
            Cursor c = getActivity().getContentResolver().query(courseUri, projection, null, null, null);
            if (c !=null && c.getCount() !=0) {
                c.close();
                continue;
            }
            if (c != null) c.close();
            courseIds.add(courseId);
        }
        // The background task starts only if something is missing, with all missing ids passed in
        // one call. Example: 7 courses, of which 2 of the first 5 are stored, gives 3 ids.
        if (courseIds.size() !=0) {
            CourseDetailsTask task = new CourseDetailsTask(getActivity(), "");
            String[] ids = courseIds.toArray(new String[0]);
            task.execute(ids);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cvViewMore1:
                // The view-more card is made visible only in the branch with more than five
                // courses, so index 5 exists whenever the card is shown there.
                Course temp = courses.get(5);
                temp.setRowEnabled(true);
                binding.viewMore1Card.setVisibility(View.GONE);
                // Sets the count to the full size, so every course shows once the card is gone.
                courseAdapter.setCount(courses.size());
                courseAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeightToContent(binding.enrolledCoursesList);
                break;
            // The three quick-action icons share one outcome: the login sheet, because a guest
            // cannot use them.
            case R.id.ivReadDoc:
                AppUtils.showLoginBottomSheet(getActivity());
                break;
            case R.id.ivCheckCourse:
                AppUtils.showLoginBottomSheet(getActivity());
                break;
            case R.id.ivTakeTest:
                AppUtils.showLoginBottomSheet(getActivity());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentGuestLearnBinding.inflate(getLayoutInflater());

        courses = new ArrayList<>();
        courseAdapter = new CourseAdapter3(getActivity(), courses, false, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Course course = courses.get(position);
                IntentNavigator.openCourse(getActivity(), course.getCourseId());
            }
        });
        binding.enrolledCoursesList.setAdapter(courseAdapter);
        // A refresh reruns both requests. The swipe indicator is cleared only in the top-courses
        // callbacks.
        binding.swipeRefresh.setOnRefreshListener(() -> {
            loadRecommendations();
            loadTopCourses();
        });
        binding.viewMore1Card.setOnClickListener(this);

        binding.whatToDo.ivReadDoc.setOnClickListener(this);
        binding.whatToDo.ivTakeTest.setOnClickListener(this);
        binding.whatToDo.ivCheckCourse.setOnClickListener(this);

        String darkMode=AppUtils.getDarkMode(getActivity());
        // Masks uiMode to the night bits, so either the app's own dark-mode setting or the system
        // night mode applies the adjusted card margins.
        int nightMode = getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        if(darkMode.equalsIgnoreCase("dark_mode_yes")||nightMode==Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so these margins do not scale with screen density.
            layoutParams.setMargins(20, -10, 20, 10);
            binding.viewMore1Card.setLayoutParams(layoutParams);
        }

        loadRecommendations();
        loadTopCourses();

        return binding.getRoot();
    }
}
