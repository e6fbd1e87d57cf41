/*
 * Searches courses for the "query" argument and lists them. A floating button filters the loaded
 * results by category through a single-choice dialog. allCourses keeps the whole latest response,
 * while displayedCourses, the list the CourseAdapter6 holds, is the filtered view; index remembers
 * the dialog choice between openings. The category id and name saved in default shared preferences
 * decide whether the change-category and browse-category cards appear and what they say. When a
 * search finds nothing, the user's enrolled courses, fed by UserListViewModel, are shown instead.
 */
package com.valmerix.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.CourseAdapter6;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class SearchCourseFragment extends Fragment implements View.OnClickListener {
    /**
     * allCourses holds the whole last response; displayedCourses is the adapter's list and becomes
     * a subset of it after filtering. Both are only cleared and refilled.
     */
    private ArrayList<Course> displayedCourses, allCourses;
    private String categoryId, categoryName;
    private CourseAdapter6 courseAdapter;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private TextView numberText;
    private SwipeRefreshLayout swipeRefresh;
    private String query;
    private FloatingActionButton fab;
    /**
     * The position picked in the filter dialog; -1 means no choice. It is passed back as the
     * preselected item the next time the dialog opens.
     */
    private int index = -1;
    private LinearLayout noInternetLayout;
    private LinearLayout enrolledCoursesLayout;
    private ArrayList<Course> enrolledCourses;
    private CourseAdapter4 enrolledAdapter;

    public SearchCourseFragment() {
    }

    public static SearchCourseFragment newInstance(Bundle bundle) {
        SearchCourseFragment fragment = new SearchCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_course, container, false);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both keys default to "0", which the card check below treats the same as an empty value.
        categoryId = sharedPreferences.getString("catId", "0");
        categoryName = sharedPreferences.getString("catName", "0");
        displayedCourses = new ArrayList<>();
        allCourses = new ArrayList<>();

        // Arguments must already be set, as newInstance does; the query is read from them.
        query = getArguments().getString("query", "");

        courseAdapter = new CourseAdapter6(getActivity(), displayedCourses, 0);
        RecyclerView gridView = view.findViewById(R.id.gvList);
        gridView.setLayoutManager(new LinearLayoutManager(getActivity()));
        gridView.setAdapter(courseAdapter);

        fab = view.findViewById(R.id.fab);
        CardView cvJoinLeave = view.findViewById(R.id.cvJoinLeave);
        TextView tvJoinLeave = view.findViewById(R.id.tvJoinLeave);
        CardView cvExploreAllCourses = view.findViewById(R.id.cvExploreAllCourses);
        TextView tvExploreAllCourses = view.findViewById(R.id.tvExploreAllCourses);

        noInternetLayout = view.findViewById(R.id.llNoInternet);
        enrolledCoursesLayout = view.findViewById(R.id.llEnrolledCourses);
        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        numberText = view.findViewById(R.id.tvNumber);
        TextView tryAgainText =  view.findViewById(R.id.tvTryAgain);

        categoryName = sharedPreferences.getString("catName", "0");
        // A missing name defaults to "0", which is non-empty and contains no "class", so it gets
        // the exam label, though the card is then hidden by the check further down. A name such as
        // "Class 10" gets the class label.
        if (!TextUtils.isEmpty(categoryName)) {
            if (categoryName.contains("Class") || categoryName.contains("class")) {
                tvJoinLeave.setText(R.string.change_your_class);
            } else {
                tvJoinLeave.setText(R.string.change_your_exam);
            }
        } else {
            tvJoinLeave.setText(R.string.change_your_exam_class);
        }



        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchCourses(query);
            }
        });

        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchCourses(query);
            }
        });

        enrolledCourses = new ArrayList<>();
        RecyclerView enrolledRecycler = view.findViewById(R.id.rvEnrolledCourses);
        enrolledRecycler.setNestedScrollingEnabled(false);
        enrolledRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        enrolledAdapter = new CourseAdapter4(getActivity(), true, enrolledCourses, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Course course = enrolledCourses.get(position);
                IntentNavigator.openCourse(getActivity(), course.getCourseId());
            }
        });
        enrolledRecycler.setAdapter(enrolledAdapter);

        UserListViewModel userListViewModel = new UserListViewModel(getActivity());
        userListViewModel.loadUserList("enrolled_courses");
        userListViewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), new Observer<ArrayList<Course>>() {
            @Override
            public void onChanged(ArrayList<Course> courses) {
                if (courses == null || courses.size() == 0) {
                    return;
                }

                enrolledCourses.clear();
                enrolledCourses.addAll(courses);
                enrolledAdapter.notifyDataSetChanged();
            }
        });



        // The two cards appear only when both a category id and name are stored and neither is
        // "0".
        if (TextUtils.isEmpty(categoryId) || categoryId.equalsIgnoreCase("0") ||
            TextUtils.isEmpty(categoryName) || categoryName.equalsIgnoreCase("0")) {
            cvExploreAllCourses.setVisibility(View.GONE);
            cvJoinLeave.setVisibility(View.GONE);
        } else {
            cvExploreAllCourses.setVisibility(View.VISIBLE);
            cvJoinLeave.setVisibility(View.VISIBLE);

            tvExploreAllCourses.setText(String.format("View courses of %s", categoryName));
            cvExploreAllCourses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", categoryId);
                    bundle.putString("catName", categoryName);
                    // The stored id and name are passed on as extras under the same keys they were
                    // read from.
                    startActivity(new Intent(getActivity(), CategoryCourseActivity.class).putExtras(bundle));
                }
            });
        }

        fab.setOnClickListener(this);
        cvJoinLeave.setOnClickListener(this);

        // Searching starts when the view is created; after that it reruns only on refresh or
        // try-again, not on resume.
        searchCourses(query);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // Nothing happens until a search has returned at least one course.
                if(isAdded() && allCourses != null && allCourses.size() != 0){
                    // Category filter; the first entry shows all courses
                    ArrayList<String> categories = new ArrayList<>();
                    // Collects distinct non-empty category names in order of first appearance. The
                    // contains check is case-sensitive, so names differing only in case both
                    // appear. Example: courses in Math, Physics, Math and one with no category
                    // give All, Math, Physics.
                    for (Course course : allCourses) {
                        if (!TextUtils.isEmpty(course.getCatName()) && !categories.contains(course.getCatName()))
                            categories.add(course.getCatName());
                    }
                    categories.add(0, "All");
                    final CharSequence[] items = categories.toArray(new CharSequence[0]);
                    filterDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("Filter courses by category")
                            .setSingleChoiceItems(items, index, null)
                            .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ListView lw = ((AlertDialog) dialogInterface).getListView();
                                    // getCheckedItemPosition returns -1 when nothing was chosen,
                                    // which matches neither branch and leaves the list unchanged.
                                    index = lw.getCheckedItemPosition();
                                    if (index == 0) {
                                        displayedCourses.clear();
                                        displayedCourses.addAll(allCourses);
                                    } else if (index > 0) {
                                        displayedCourses.clear();
                                        for (Course course : allCourses) {
                                            // Matching is case-insensitive, so picking one
                                            // spelling also keeps courses whose category differs
                                            // only in case.
                                            if (!TextUtils.isEmpty(course.getCatName()) && course.getCatName().equalsIgnoreCase(items[index].toString()))
                                                displayedCourses.add(course);
                                        }
                                    }
                                    courseAdapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    // The dialog is shown only while the activity is neither finishing nor
                    // destroyed; an exception from show is caught and the tap then does nothing.
                    try {
                        if (!getActivity().isFinishing() && !getActivity().isDestroyed())
                            filterDialog.show();
                    } catch (Exception e) {
                    }
                }
                break;

            case R.id.cvJoinLeave:
                startActivity(new Intent(getActivity(), LeaveCategoryActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to the activity after the
        // fragment is gone.
        if(filterDialog != null)
            filterDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Kept as a field only so onDestroy can dismiss it; it stays null until the filter button is
     * first used with results.
     */
    private AlertDialog filterDialog;

    private void searchCourses(final String keyword) {
        // The loader and quote placeholder appear, and the filter button hides, only when nothing
        // was loaded before; a refresh keeps old results on screen.
        if(allCourses.size() == 0){
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            fab.hide();
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", keyword)
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .build();
        RestClient.getNewApiInterface().searchCourse(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "Search_Course", commonParams.toString()) {
            @Override
            public void success(ArrayList<Course> courses) {
                if (!isAdded())
                    return;

                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                // Both lists are replaced, which drops any active category filter. index is reset
                // so that nothing is selected.
                index = -1;
                displayedCourses.clear();
                allCourses.clear();
                // A non-empty response hides the enrolled-courses block; an empty one shows it
                // below the no-results text, as an alternative to an empty list.
                if (courses.size() != 0) {
                    allCourses.addAll(courses);
                    displayedCourses.addAll(courses);

                    courseAdapter.notifyDataSetChanged();
                    fab.show();
                    placeholderLayout.setVisibility(View.GONE);
                    enrolledCoursesLayout.setVisibility(View.GONE);
                } else {
                    // Called only on an empty result, through a static method on
                    // SearchResultActivity with position 3.
                    SearchResultActivity.selectTab(3);
                    fab.hide();
                    courseAdapter.notifyDataSetChanged();
                    placeholderLayout.setVisibility(View.VISIBLE);
                    placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", keyword));
                    enrolledCoursesLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {
                // Offline errors show the no-internet view. Any other error puts its message into
                // the placeholder text without changing the placeholder's visibility. The filter
                // button hides in both cases, even when earlier results are still listed.
                swipeRefresh.setRefreshing(false);
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);

                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                fab.hide();
            }
        });
    }

}
