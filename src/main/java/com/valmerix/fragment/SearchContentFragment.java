/*
 * Runs a keyword search for sub-course content, sorts the results and lets the user narrow them
 * with three type checkboxes for documents, write-ups and videos. search() fills unfilteredContent
 * and three per-type lists from each response. allContent is the list the SearchSubCourseAdapter
 * holds, so every filter change rebuilds it in place and then notifies that adapter. The query
 * comes from the "query" argument and is sent again on every onResume, on swipe-to-refresh and
 * from the try-again link. A second list shows the user's enrolled courses, loaded through
 * UserListViewModel.
 */
package com.valmerix.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentSearchAdapter;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.SearchSubCourseAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SearchSubCourseContentObject;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.IntentNavigator;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The fragment listens to its own checkboxes, so onCheckedChanged runs both for taps and for the
 * setChecked calls made on refresh and in search(), whenever a box's state actually changes.
 */
public class SearchContentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * These three lists are per-type subsets of unfilteredContent, rebuilt on each non-empty
     * response; an entry lands in at most one of them, chosen by its type code.
     */
    private ArrayList<SubCourseContent> writeUpContent;
    private ArrayList<SubCourseContent> documentContent;
    private ArrayList<SubCourseContent> videoContent;
    /**
     * Holds every entry of the latest response in sorted order. It also acts as a flag: while it
     * is empty, search() shows the loading placeholder and failure() shows the no-internet view.
     */
    private ArrayList<SubCourseContent> unfilteredContent;
    /**
     * The adapter's backing list; it is only cleared and refilled, never replaced, so the adapter
     * built in onCreateView always sees the current results.
     */
    private ArrayList<SubCourseContent> allContent;
    private String query;
    private RecyclerView customList, subCourseList;
    private ContentSearchAdapter listAdapter;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private TextView numberText;
    private CheckBox videoCheckBox;
    private CheckBox documentCheckBox;
    private CheckBox writeUpCheckBox;
    private LinearLayout checkBoxLayout;
    private SearchSubCourseAdapter contentAdapter;
    private FirebaseAnalytics analytics;
    private LinearLayout noInternetLayout;
    private ArrayList<Course> enrolledCourses;
    private CourseAdapter4 enrolledAdapter;
    private LinearLayout enrolledCoursesLayout;
    private SwipeRefreshLayout swipeRefresh;

    public SearchContentFragment() {

    }

    /**
     * Reads a "query" string from the bundle; with no arguments set, query stays null.
     */
    public static SearchContentFragment newInstance(Bundle bundle) {
        SearchContentFragment fragment = new SearchContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_content, container, false);
        // The lists exist before any adapter or listener that uses them is set up, because the
        // sub-course adapter below takes allContent directly.
        allContent = new ArrayList<>();
        unfilteredContent = new ArrayList<>();
        writeUpContent = new ArrayList<>();
        documentContent = new ArrayList<>();
        videoContent = new ArrayList<>();

        if(getArguments()!= null){
            query = getArguments().getString("query", "");
        }

        if(getActivity() != null){
            analytics = FirebaseAnalytics.getInstance(getActivity());
        }


        checkBoxLayout = view.findViewById(R.id.llCheckBox);
        enrolledCoursesLayout = view.findViewById(R.id.llEnrolledCourses);
        customList = view.findViewById(R.id.lvCustomList);
        customList.setLayoutManager(new LinearLayoutManager(getActivity()));
        customList.setAdapter(listAdapter);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        progressWheel = view.findViewById(R.id.progress_wheel);
        numberText = view.findViewById(R.id.tvNumber);
        writeUpCheckBox = view.findViewById(R.id.cbWriteUp);
        documentCheckBox = view.findViewById(R.id.cbDocument);
        videoCheckBox = view.findViewById(R.id.cbVideo);
        writeUpCheckBox.setOnCheckedChangeListener(this);
        videoCheckBox.setOnCheckedChangeListener(this);
        documentCheckBox.setOnCheckedChangeListener(this);

        noInternetLayout = view.findViewById(R.id.llNoInternet);

        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unchecking a checked box fires onCheckedChanged, which restores the full
                // unfiltered list, so the refreshed results come back with no filter applied.
                documentCheckBox.setChecked(false);
                writeUpCheckBox.setChecked(false);
                videoCheckBox.setChecked(false);
                search(query);
            }
        });

        subCourseList = view.findViewById(R.id.rvSubCourses);
        subCourseList.setNestedScrollingEnabled(false);
        subCourseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets allContent itself, so later edits to that list show after
        // notifyDataSetChanged.
        contentAdapter = new SearchSubCourseAdapter(getActivity(), allContent);
        subCourseList.setAdapter(contentAdapter);

        TextView tryAgainText =  view.findViewById(R.id.tvTryAgain);
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(query);
            }
        });

        enrolledCourses = new ArrayList<>();
        RecyclerView enrolledRecycler = view.findViewById(R.id.rvEnrolledCourses);
        enrolledRecycler.setNestedScrollingEnabled(false);
        enrolledRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        enrolledAdapter = new CourseAdapter4(getActivity(), true, enrolledCourses, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes enrolledCourses, the same list the adapter was given.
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
                // A null or empty emission is ignored, so any enrolled courses already shown stay
                // on screen.
                if (courses == null || courses.size() == 0) {
                    return;
                }

                enrolledCourses.clear();
                enrolledCourses.addAll(courses);
                enrolledAdapter.notifyDataSetChanged();
            }
        });



        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Colors are resolved against the activity, so nothing happens once the fragment is
        // detached.
        if(!isAdded() || getActivity() == null){
            return;
        }

        switch (compoundButton.getId()) {
            case R.id.cbDocument:
                analytics.logEvent("SearchScr_content_filter_docs_click", null);
                if (b) {
                    // After the clear the list is empty, so this type's entries always go in
                    // first; the later containsAll tests keep a type from being added twice.
                    allContent.clear();
                    if (!allContent.containsAll(documentContent))
                        allContent.addAll(documentContent);
                    if (writeUpCheckBox.isChecked() && !allContent.containsAll(writeUpContent))
                        allContent.addAll(writeUpContent);
                    if (videoCheckBox.isChecked() && !allContent.containsAll(videoContent))
                        allContent.addAll(videoContent);

                    documentCheckBox.setTypeface(null, Typeface.BOLD);
                    documentCheckBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                }
                else{
                    documentCheckBox.setTypeface(null, Typeface.NORMAL);
                    documentCheckBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));

                    if (allContent.containsAll(documentContent))
                        allContent.removeAll(documentContent);

                    // If no other box is checked, allContent is empty at this point and gets the
                    // full unfiltered list; otherwise only the still-checked types remain.
                    if(!writeUpCheckBox.isChecked() && !videoCheckBox.isChecked())
                        allContent.addAll(unfilteredContent);
                }
                break;

            // Same steps as the documents case, with videos as the toggled type.
            case R.id.cbVideo:
                analytics.logEvent("SearchScr_content_filter_video_click", null);
                if (b) {
                    allContent.clear();
                    if (!allContent.containsAll(videoContent))
                        allContent.addAll(videoContent);
                    if (writeUpCheckBox.isChecked() && !allContent.containsAll(writeUpContent))
                        allContent.addAll(writeUpContent);
                    if (documentCheckBox.isChecked() && !allContent.containsAll(documentContent))
                        allContent.addAll(documentContent);

                    videoCheckBox.setTypeface(null, Typeface.BOLD);
                    videoCheckBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                }
                else {
                    videoCheckBox.setTypeface(null, Typeface.NORMAL);
                    videoCheckBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));
                    if (allContent.containsAll(videoContent))
                        allContent.removeAll(videoContent);

                    if(!writeUpCheckBox.isChecked() && !documentCheckBox.isChecked())
                        allContent.addAll(unfilteredContent);
                }
                break;

            // Same steps again, with write-ups as the toggled type.
            case R.id.cbWriteUp:
                analytics.logEvent("SearchScr_content_filter_writeup_click", null);
                if (b) {
                    allContent.clear();
                    if (!allContent.containsAll(writeUpContent))
                        allContent.addAll(writeUpContent);
                    if (documentCheckBox.isChecked() && !allContent.containsAll(documentContent))
                        allContent.addAll(documentContent);
                    if (videoCheckBox.isChecked() && !allContent.containsAll(videoContent))
                        allContent.addAll(videoContent);

                    writeUpCheckBox.setTypeface(null, Typeface.BOLD);
                    writeUpCheckBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                }
                else {
                    writeUpCheckBox.setTypeface(null, Typeface.NORMAL);
                    writeUpCheckBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));
                    if (allContent.containsAll(writeUpContent))
                        allContent.removeAll(writeUpContent);

                    if(!documentCheckBox.isChecked() && !videoCheckBox.isChecked())
                        allContent.addAll(unfilteredContent);
                }
                break;
        }
        // One notify covers all three cases, since the adapter already holds allContent.
        contentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first display, so the search starts here, and it repeats each time
        // the fragment returns to the foreground.
        search(query);
    }

    private void search(final String keyword) {
        // The spinner and a quote placeholder appear only when there are no earlier results; a
        // refresh over existing results leaves them visible until the response arrives.
        if(unfilteredContent.size() == 0){
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .add("query", keyword)
                .build();
        // The call is asynchronous. Results arrive in success or failure below, and each of them
        // first checks isAdded because the view may be gone by then.
        RestClient.getNewApiInterface().searchSubCourseAndContent(commonParams.getMap()).enqueue(new ResponseResolver<SearchSubCourseContentObject>(
                getActivity(),"Search_SubCourse_And_Content", commonParams.toString()) {
            @Override
            public void success(final SearchSubCourseContentObject response) {
                if(!isAdded()){
                    return;
                }

                allContent.clear();
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // checkedCount ends as the number of the three types present: it starts at 1 for
                // documents, drops to 0 if there are none, and gains one each for write-ups and
                // videos. Example: documents and videos but no write-ups give 1 + 1 = 2, so the
                // filter row shows; only write-ups give 0 + 1 = 1, so it is hidden.
                int checkedCount = 1;
                ArrayList<SubCourseContent> combinedList = response.getCombinedList();
                if(combinedList.size() != 0){
                    // Ascending by common count (untyped entries first on ties), then reversed
                    Collections.sort(combinedList, new Comparator<SubCourseContent>() {
                        @Override
                        public int compare(SubCourseContent o1, SubCourseContent o2) {
                            // The counts are boxed Integers, so equals compares their values. On a
                            // tie an untyped entry sorts after a typed one.
                            Integer i1 = o1.getCommonCount();
                            Integer i2 = o2.getCommonCount();
                            if (i1.equals(i2)) {
                                return Boolean.compare(TextUtils.isEmpty(o1.getType()), TextUtils.isEmpty(o2.getType()));
                            } else
                                return (i1).compareTo(i2);
                        }
                    });
                    // Reversing the ascending sort puts the highest common count first, and among
                    // equal counts entries with an empty type now come before typed ones.
                    Collections.reverse(combinedList);

                    placeholderLayout.setVisibility(View.GONE);
                    // The full list goes in here for now; applyFilters at the end of this branch
                    // rebuilds allContent from the checkbox states.
                    allContent.addAll(combinedList);
                    unfilteredContent.clear();
                    unfilteredContent.addAll(combinedList);
                    documentContent.clear();
                    writeUpContent.clear();
                    videoContent.clear();

                    // Type codes compare case-insensitively: "p" goes to documents, "t" to
                    // write-ups, and "c" or "v" to videos. Any other or empty type stays only in
                    // unfilteredContent, so it shows only while no box is checked.
                    for (SubCourseContent subCourseContent : combinedList) {
                        if(!TextUtils.isEmpty(subCourseContent.getType()) && subCourseContent.getType().equalsIgnoreCase("p"))
                            documentContent.add(subCourseContent);
                        else if (!TextUtils.isEmpty(subCourseContent.getType()) && subCourseContent.getType().equalsIgnoreCase("t"))
                            writeUpContent.add(subCourseContent);
                        else if (!TextUtils.isEmpty(subCourseContent.getType()) && (subCourseContent.getType().equalsIgnoreCase("c") || subCourseContent.getType().equalsIgnoreCase("v")))
                            videoContent.add(subCourseContent);
                    }

                    if (documentContent.size() != 0)
                        documentCheckBox.setVisibility(View.VISIBLE);
                    else {
                        documentCheckBox.setVisibility(View.GONE);
                        // Unchecking a hidden box can fire onCheckedChanged, which edits
                        // allContent; applyFilters rebuilds the list afterwards, so those edits do
                        // not last.
                        documentCheckBox.setChecked(false);
                        checkedCount = 0;
                    }

                    if (writeUpContent.size() != 0) {
                        writeUpCheckBox.setVisibility(View.VISIBLE);
                        checkedCount++;
                    }
                    else {
                        writeUpCheckBox.setVisibility(View.GONE);
                        writeUpCheckBox.setChecked(false);
                    }

                    if (videoContent.size() != 0) {
                        videoCheckBox.setVisibility(View.VISIBLE);
                        checkedCount++;
                    }
                    else {
                        videoCheckBox.setVisibility(View.GONE);
                        videoCheckBox.setChecked(false);
                    }

                    // The filter row is shown only when at least two content types are present
                    if (checkedCount >= 2) {
                        analytics.logEvent("SearchScr_contentTab_filter_view", null);
                        checkBoxLayout.setVisibility(View.VISIBLE);
                    }
                    else
                        checkBoxLayout.setVisibility(View.GONE);

                    // The boxes left checked decide what allContent shows.
                    applyFilters();
                }
                else {
                    // On an empty result every list is cleared and the filter row is hidden.
                    unfilteredContent.clear();
                    documentContent.clear();
                    writeUpContent.clear();
                    videoContent.clear();
                    checkBoxLayout.setVisibility(View.GONE);
                    placeholderLayout.setVisibility(View.VISIBLE);
                    // keyword is the query that was sent, so the message names the search the user
                    // ran.
                    placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", keyword));
                }

                contentAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(APIError error) {
                if(!isAdded()){
                    return;
                }

                // Every failure comes here. Earlier results, if any, stay visible and only the
                // loading indicators stop; otherwise the placeholder gives way to the no-internet
                // view with its try-again link.
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                if(unfilteredContent.size() == 0){
                    placeholderLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds allContent from scratch using the current box states. With none checked it is the
     * full sorted list; otherwise it is the union of the checked types in the fixed order
     * documents, write-ups, videos. The type lists share no entries, so the union has no
     * duplicates. Example: write-ups (4) and videos (2) checked give 6 entries, write-ups first.
     */
    private void applyFilters() {
        boolean anyChecked = documentCheckBox.isChecked() || writeUpCheckBox.isChecked() || videoCheckBox.isChecked();
        allContent.clear();
        if (!anyChecked)
            allContent.addAll(unfilteredContent);
        if (documentCheckBox.isChecked())
            allContent.addAll(documentContent);
        if (writeUpCheckBox.isChecked())
            allContent.addAll(writeUpContent);
        if (videoCheckBox.isChecked())
            allContent.addAll(videoContent);
    }
}
