/*
 * Runs one combined search for the query passed in the fragment arguments and fills five sections:
 * courses, content, tests, people and questions. Each section is a RecyclerView backed by its own
 * list and adapter. search() hides all sections behind a progress placeholder; on success it
 * clears all five lists and refills only the sections the response has items for, hiding the rest.
 * For courses, tests and people, the last result is appended a second time when there is more than
 * one, and each click listener treats the last position as a request to switch the hosting
 * activity's tab rather than open an item. Pull-to-refresh and the try-again button repeat the
 * search with the same query.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.adapter.CourseSearchAdapter;
import com.valmerix.adapter.PeopleSearchAdapter;
import com.valmerix.adapter.SimilarQuestionsAdapter;
import com.valmerix.adapter.SubCourseAdapter;
import com.valmerix.adapter.TestListAdapter2;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.FragmentSearchAllBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.SearchAllModel;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class SearchResultsFragment extends Fragment {

    private FragmentSearchAllBinding binding;
    private String query;
    private SubCourseAdapter contentAdapter;
    private CourseSearchAdapter courseAdapter;
    private TestListAdapter2 testAdapter;
    private PeopleSearchAdapter peopleAdapter;
    private SimilarQuestionsAdapter questionAdapter;
    private ArrayList<SubCourseContent> contents;
    private ArrayList<Course> courses;
    private ArrayList<Test> tests;
    private ArrayList<ForumPost> forumPosts;
    private ArrayList<Person> people;
    private FloatingActionButton searchFab;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noInternetLayout, enrolledCoursesLayout;


    public SearchResultsFragment() { }

    /**
     * onCreateView reads the query from this bundle under the key query; when the key is absent
     * the search runs with an empty string.
     */
    public static SearchResultsFragment newInstance(Bundle args) {
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchAllBinding.inflate(inflater);
        View view = binding.getRoot();
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        contents = new ArrayList<>();
        courses = new ArrayList<>();
        tests = new ArrayList<>();
        people = new ArrayList<>();
        forumPosts = new ArrayList<>();
        Bundle args = getArguments();
        // Kept in a field so refresh and try-again reuse the same query without reading the
        // arguments again.
        this.query = args.getString("query", "");
        searchFab = view.findViewById(R.id.fab);

        noInternetLayout = view.findViewById(R.id.llNoInternet);
        enrolledCoursesLayout = view.findViewById(R.id.llEnrolledCourses);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        placeholderLayout = (RelativeLayout) view.findViewById(R.id.rlPlaceholder);
        placeholderText = (TextView) view.findViewById(R.id.tvPlaceholder);

        TextView tryAgainBtn = view.findViewById(R.id.tvTryAgain);
        tryAgainBtn.setOnClickListener(v -> search(query));

        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        swipeRefresh.setOnRefreshListener(() -> search(query));

        // Each RecyclerView gets its own instance because a LayoutManager can be attached to only
        // one RecyclerView at a time; the three grid instances lay items out in two rows that
        // scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        binding.rvSearchContent.setLayoutManager(gridLayoutManager);
        binding.rvSearchCourses.setLayoutManager(gridLayoutManager2);
        binding.rvSearchTest.setLayoutManager(gridLayoutManager3);
        binding.rvSearchPeople.setLayoutManager(gridLayoutManager4);
        binding.rvSearchQuestion.setLayoutManager(linearLayoutManager);

        contentAdapter = new SubCourseAdapter(getActivity(), contents, new OnItemClickListener() {
            @Override
            public void onItemClick(View caller, int position) {
                // Taps that arrive after the fragment is detached are dropped, because the code
                // below needs getActivity() to start the next screen.
                if (!isAdded()) return;
                // With more than 5 contents, position 5 switches to tab 3 and every other position
                // opens its item. With 8 contents a tap at 5 switches tabs and a tap at 2 opens
                // the third content. With 5 or fewer, only the last position switches tabs: with 3
                // contents, position 2 switches and positions 0 and 1 open.
                if (contents.size() > 5) {
                    if (position == 5) {
                        Logger.debug("ViewAllClicked1", "ViewAllClicked1");
                        SearchResultActivity.selectTab(3);
                    } else {
                        String value = String.valueOf(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("Clicked_Index", value);
                        SubCourseContent model = contents.get(position);

                        Bundle extras = new Bundle();
                        // ContentPageActivity receives the content id and type plus two labels
                        // that name the search screen as the source of the click.
                        extras.putLong("conId", model.getConId());
                        extras.putString("contentType", model.getType());
                        extras.putString("click_src", "Search Content");
                        extras.putString("click_src_name", "Search");
                        Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);

                    }
                } else {
                    if (position == contents.size() - 1) {
                        Logger.debug("ViewAllClicked2", "ViewAllClicked2");
                        SearchResultActivity.selectTab(3);
                    } else {
                        String value = String.valueOf(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("Clicked_Index", value);
                        SubCourseContent model = contents.get(position);


                        Bundle extras = new Bundle();
                        extras.putLong("conId", model.getConId());
                        extras.putString("contentType", model.getType());
                        extras.putString("click_src", "Search Content");
                        extras.putString("click_src_name", "Search");
                        Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        binding.rvSearchContent.setAdapter(contentAdapter);
        courseAdapter = new CourseSearchAdapter(getActivity(), courses, new OnItemClickListener() {
            @Override
            public void onItemClick(View caller, int position) {
                if (!isAdded()) return;
                // The last position is the extra copy appended in the search result handling. With
                // 3 courses the list is [a, b, c, c], so position 3 switches to tab 1 and position
                // 2 opens c. With a single course no copy is added, so position 0 is also the last
                // and a tap switches tabs.
                if (position == courses.size() - 1) {
                    SearchResultActivity.selectTab(1);
                } else {
                    IntentNavigator.openCourse(getActivity(), courses.get(position).getCourseId());
                }
            }
        });
        binding.rvSearchCourses.setAdapter(courseAdapter);
        testAdapter = new TestListAdapter2(getActivity(), tests, new OnItemClickListener() {
            @Override
            public void onItemClick(View caller, int position) {
                if (!isAdded()) return;
                // Same last-position rule as the course list, switching to tab 2 instead.
                if (position == tests.size() - 1) {
                    SearchResultActivity.selectTab(2);
                } else {
                    Test test = tests.get(position);
                    IntentNavigator.openTestInstructionsWithSource(getActivity(), test.getId(), "", test.getCourseId(), 6, "");
                }
            }
        });
        binding.rvSearchTest.setAdapter(testAdapter);
        binding.rvSearchTest.getLayoutManager().setMeasurementCacheEnabled(false);
        peopleAdapter = new PeopleSearchAdapter(getActivity(), people, new OnItemClickListener() {
            @Override
            public void onItemClick(View caller, int position) {
                if (!isAdded()) return;
                // Same last-position rule, switching to tab 4; any other tap logs the profile
                // click and opens that person's profile.
                if (position == people.size() - 1) {
                    SearchResultActivity.selectTab(4);
                } else {
                    AppUtils.logProfileClick(getActivity(), "Search People Tab");
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", people.get(position).getUserId());
                    Intent profileIntent = new Intent(getActivity(), NewProfileActivity.class);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when REORDER_TASKS is granted;
                    // otherwise the profile starts with default intent flags.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
                        profileIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    profileIntent.putExtras(bundle);
                    getActivity().startActivity(profileIntent);
                }
            }
        });
        binding.rvSearchPeople.setAdapter(peopleAdapter);
        questionAdapter = new SimilarQuestionsAdapter(getActivity(), forumPosts);
        binding.rvSearchQuestion.setAdapter(questionAdapter);

        search(query);
        return view;
    }

    private void search(String query) {

        // The sections stay hidden until a success arrives, and the failure path never shows them
        // again, so after a failure only the placeholder or the no-internet layout is visible.
        binding.llAllRecyclers.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);

        searchFab.hide();
        noInternetLayout.setVisibility(View.GONE);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", query)
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .build();
        RestClient.getNewApiInterface().searchAll(commonParams.getMap()).enqueue(new ResponseResolver<SearchAllModel>(getActivity(), "Search_All", commonParams.toString()) {
            @Override
            public void success(SearchAllModel model) {

                // A response arriving after the fragment is detached is ignored, so its views and
                // adapters are not updated.
                if (!isAdded()) return;
                swipeRefresh.setRefreshing(false);
                binding.llAllRecyclers.setVisibility(View.VISIBLE);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // All five lists are emptied and every adapter is notified before refilling, so
                // results from a previous query never mix with the new ones.
                tests.clear();
                people.clear();
                courses.clear();
                contents.clear();
                forumPosts.clear();
                testAdapter.notifyDataSetChanged();
                peopleAdapter.notifyDataSetChanged();
                courseAdapter.notifyDataSetChanged();
                contentAdapter.notifyDataSetChanged();
                questionAdapter.notifyDataSetChanged();

                // Only when every one of the five lists is empty does the code show the no-results
                // message, switch the hosting activity to tab 3 and hide the content, test, people
                // and question sections.
                if (model.getCourseList().size() == 0 && model.getCombinedList().size() == 0 && model.getTestList().size() == 0 && model.getPeopleList().size() == 0 &&
                        model.getQuestionList().size() == 0) {
                    SearchResultActivity.selectTab(3);
                    searchFab.hide();
                    placeholderLayout.setVisibility(View.VISIBLE);
                    placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", query));
                    // On this path the enrolled-courses layout is made visible while the other
                    // four sections are hidden.
                    enrolledCoursesLayout.setVisibility(View.VISIBLE);
                    binding.llSearchContent.setVisibility(View.GONE);
                    binding.llSearchTest.setVisibility(View.GONE);
                    binding.llSearchPeople.setVisibility(View.GONE);
                    binding.llSearchQuestion.setVisibility(View.GONE);
                } else {
                    // The search button is shown only when at least one section has results; it is
                    // hidden while searching, on failure and when nothing is found.
                    searchFab.show();
                    placeholderLayout.setVisibility(View.GONE);
                    if (model.getCourseList().size() != 0) {
                        binding.llEnrolledCourses.setVisibility(View.VISIBLE);
                        courses.addAll(model.getCourseList());
                        // Duplicates the last course at the end: 4 courses from the server become
                        // 5 entries, and the click listener reads position 4 as the tab switch.
                        // With a single course nothing is added.
                        if (model.getCourseList().size() > 1)
                            courses.add(model.getCourseList().size(), model.getCourseList().get(model.getCourseList().size() - 1));
                        Logger.debug("size", String.valueOf(courses.size()));
                        courseAdapter.notifyDataSetChanged();
                    } else {
                        binding.llEnrolledCourses.setVisibility(View.GONE);
                    }

                    // Content gets no appended copy; its click listener instead picks the
                    // tab-switch position from the list size.
                    if (model.getCombinedList().size() != 0) {
                        binding.llSearchContent.setVisibility(View.VISIBLE);
                        contents.addAll(model.getCombinedList());
                        contentAdapter.notifyDataSetChanged();
                    } else {
                        binding.llSearchContent.setVisibility(View.GONE);
                    }

                    if (model.getTestList().size() != 0) {
                        binding.llSearchTest.setVisibility(View.VISIBLE);
                        tests.addAll(model.getTestList());
                        // Same duplication as for courses, so a test list of n > 1 results holds n
                        // + 1 entries and its last position switches tabs.
                        if (model.getTestList().size() > 1)
                            tests.add(model.getTestList().size(), model.getTestList().get(model.getTestList().size() - 1));
                        testAdapter.notifyDataSetChanged();
                    } else {
                        binding.llSearchTest.setVisibility(View.GONE);
                    }

                    if (model.getPeopleList().size() != 0) {
                        binding.llSearchPeople.setVisibility(View.VISIBLE);
                        people.addAll(model.getPeopleList());
                        // Same duplication for people, feeding the last-position rule in the
                        // people click listener.
                        if (model.getPeopleList().size() > 1)
                            people.add(model.getPeopleList().size(), model.getPeopleList().get(model.getPeopleList().size() - 1));
                        peopleAdapter.notifyDataSetChanged();
                    } else {
                        binding.llSearchPeople.setVisibility(View.GONE);
                    }

                    if (model.getQuestionList().size() != 0) {
                        binding.llSearchQuestion.setVisibility(View.VISIBLE);
                        forumPosts.addAll(model.getQuestionList());
                        questionAdapter.notifyDataSetChanged();
                    } else {
                        binding.llSearchQuestion.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(APIError error) {

                // On failure the lists keep the items from the last successful search, but they
                // stay hidden because the recyclers container was hidden when the search started.
                swipeRefresh.setRefreshing(false);
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                searchFab.hide();
            }
        });
    }
}
