/*
 * Runs a course-discovery screen. The user drills from main categories to sub-categories and child
 * categories, searches with type-ahead suggestions, recent queries and trending queries, picks
 * courses into a pending list, and joins them all in one enrollment request. Each list on screen
 * is an ArrayList field that an inner adapter reads directly, so a click or network callback edits
 * the list and then calls notifyDataSetChanged on the matching adapter. onCreate has to run first,
 * because it builds the lists, handlers and adapters that the click handlers and callbacks use,
 * and onResume loads recentSearches before saveRecentSearch can be reached. mainCategoryName,
 * isDividedList and the adapters' selected positions record how far the user has drilled, and
 * onBackPressed reads them to step back one level per press. Joining posts staged progress
 * messages on a Handler, retries once on failure, and on success cancels the reminder alarm that
 * onCreate may have set, then restarts HomeActivity.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.CourseSelectionAdapter;
import com.valmerix.adapter.SimpleListAdapter;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivitySearchBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseSearchResult;
import com.valmerix.datamodels.CourseWithCategories;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.truecaller.android.sdk.TruecallerSDK;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Horizontal gap in pixels between recent-search chips, converted from 5dp in onCreate.
     */
    private int marginEnd;
    /**
     * Vertical chip padding and icon-to-text padding in pixels for the recent-search chips,
     * converted from 10dp in onCreate.
     */
    private int spacingSmall;
    /**
     * Courses of the current category, read by courseAdapter; when a pending course is removed,
     * EnrolledCourseAdapter clears the selection flag on the entries here that share its title.
     */
    ArrayList<Course> categoryCourses;
    /**
     * Courses the user has picked to join, shown in the horizontal pending strip; kept in step
     * with selectedCourseIds, which holds the same picks as ids for the enroll request.
     */
    private ArrayList<Course> pendingCourses;
    /**
     * Course results of the prompt search; a course is removed from here as soon as it is picked,
     * so the same result cannot be added twice.
     */
    private ArrayList<Course> searchCourses;
    /**
     * Up to five recent queries, newest first, loaded from preferences as JSON in onResume; it
     * stays null until then, so the click handlers that read or save it depend on onResume having
     * run.
     */
    private ArrayList<String> recentSearches;
    /**
     * Trending queries from the server; saveRecentSearch skips any query found here, so a trending
     * term is not added to the recent list.
     */
    private ArrayList<String> trendingQueries;
    /**
     * At most ten autocomplete titles backing suggestionAdapter; emptied whenever the typed text
     * no longer ends in a space after more than three characters.
     */
    private ArrayList<String> suggestions;
    /**
     * Ids of the picked courses in pick order; its size is checked against maxSelectableCourses
     * and it is joined with commas for the enroll call.
     */
    private ArrayList<String> selectedCourseIds;
    private MainCategoryAdapter mainCategoryAdapter;
    SubCategoryAdapter subCategoryAdapter;
    ChildCategoryAdapter childCategoryAdapter;
    private SearchCategoryAdapter searchCategoryAdapter;
    private EnrolledCourseAdapter enrolledCourseAdapter;
    CourseAdapter4 courseAdapter;
    private CourseAdapter4 searchCourseAdapter;
    private SimpleListAdapter suggestionAdapter;
    private EditText searchEditText;
    private EditText promptEditText;
    /**
     * Posts the staged enrollment messages, the delayed enrollment when no token is stored, and
     * the delayed move to the home screen; onDestroy clears all of them.
     */
    Handler mainHandler;
    /**
     * Separate handler for the ten-second slow-progress message, so that message can be cancelled
     * apart from the staged ones.
     */
    private Handler timeoutHandler;
    /**
     * setupAccountRunnable, createProfileRunnable and addCoursesRunnable form a chain: each shows
     * its own loading text, and the first two post the next one 1500 ms later.
     */
    private Runnable createProfileRunnable;
    private Runnable setupAccountRunnable;
    private Runnable addCoursesRunnable;
    private Runnable slowProgressRunnable;
    /**
     * Counts enrollment requests in the current try: 1 for the first, 2 for the single automatic
     * retry; the error dialog's retry path sets it back to 1.
     */
    private int enrollAttempts = 1;
    /**
     * Both come from intent extras; when the intent has no extras at all they keep the field
     * default false, so no reminder alarm is scheduled even though the extra's own default for the
     * notification flag is true.
     */
    private boolean showCategoryNotification, showCategoryCourses;
    /**
     * Overwritten in onCreate either way: it ends true only when the intent carries
     * default_selection set to true.
     */
    boolean defaultSelection = true;
    /**
     * When true, tapping a sub-category or child category loads its courses directly instead of
     * asking for a deeper level, and the join/leave card is shown.
     */
    private boolean showAllCourses;
    private boolean isLeave;
    /**
     * Deep link read from preferences; opened after a successful enrollment and then removed from
     * preferences.
     */
    private String clickedLink;
    private ProgressWheel progressWheel;
    UserSessionManager userSession;
    LinearLayout emptyLayout;
    private LinearLayout noInternetLayout;
    private FlowLayout recentSearchFlow;
    RecyclerView subCategoryList;
    private RecyclerView enrolledCourseList;
    private RecyclerView mainCategoryList;
    RecyclerView childCategoryList;
    private RecyclerView trendingList;
    private LinearLayout recentSearchesLayout;
    ExpandableListView entranceExamList;
    private ExpandableListView divideCategoryList;
    /**
     * Marks that the grouped expandable list is in use; onBackPressed and SubCategoryAdapter taps
     * branch on it to restore or replace the grouped view.
     */
    boolean isDividedList;
    View separatorView;
    private RelativeLayout placeholderLayout, searchLayout;
    FirebaseAnalytics analytics;
    ArrayList<Category> subCategories;
    ArrayList<Category> childCategories;
    private ArrayList<Category> mainCategories;
    private ArrayList<Category> searchCategories;
    /**
     * mainCategoryName is set by the main-category taps and by taps inside the grouped lists, and
     * onBackPressed uses it to pick the grid span and separator; it is null until the first such
     * tap. categoryName is read from preferences with the default "0".
     */
    private String mainCategoryName, categoryName;
    /**
     * Last query sent by the prompt search; the autocomplete check also compares against it, and
     * afterTextChanged resets it to empty.
     */
    private String lastQuery = "";
    private TextView placeholderText;
    private TextView joinButton;
    TextView welcomeText;
    private TextView searchPromptView;
    TextView emptyView;
    private TextView tryAgainView;
    private TextView enrollHeader;
    NestedScrollView mainScroll;
    private NestedScrollView secondaryScroll;
    private ImageView searchIcon;
    private SharedPreferences preferences;
    private Typeface boldTypeface;
    /**
     * Cap on the number of picks: 10 in the default-selection flow and 8 in the browse flow, both
     * set in onCreate.
     */
    private int maxSelectableCourses = 8;
    /**
     * Header text that onBackPressed restores at the top level; it stays empty unless leave mode
     * sets it.
     */
    private String welcomeMessage = "";
    /**
     * Makes Search_Screen_Typing log once per activity instance, on the first text change.
     */
    private boolean hasTypedSearch;
    private Gson gson;
    private ActivitySearchBinding binding;

    /**
     * Binds the views, wires the search box, builds the staged loading runnables, reads the intent
     * extras and preferences, then sets up either the default-selection flow or the browse flow.
     * The shared lists and adapters are created before the category requests are enqueued, because
     * those callbacks write into the lists and notify the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the layout; the findViewById calls and the binding fields below
        // refer to the same view tree.
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppUtils.setStatusBarTheme(this);
        trendingQueries = new ArrayList<>();
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        // Bold font from the app assets, applied to each recent-search chip.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        ImageView backButton = findViewById(R.id.ivBackButton);
        recentSearchFlow = findViewById(R.id.flRecent);
        searchIcon = findViewById(R.id.ivSearch);
        searchEditText = findViewById(R.id.etSearch);
        promptEditText = findViewById(R.id.etSearch1);
        ImageView clearRecentButton = findViewById(R.id.ivClearRecent);
        recentSearchesLayout = findViewById(R.id.llRecentSearches);
        trendingList = findViewById(R.id.lvTrendingSearches);
        CardView joinLeaveLayout = findViewById(R.id.cvJoinLeave);
        joinLeaveLayout.setOnClickListener(SearchActivity.this);
        backButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        clearRecentButton.setOnClickListener(this);
        searchEditText.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        suggestions = new ArrayList<>();
        // Tapping a suggestion opens the results screen with that title and saves it as a recent
        // search; a position outside the current list is ignored.
        suggestionAdapter = new SimpleListAdapter(this, suggestions, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (position > -1 && position < suggestions.size()) {
                    String title = suggestions.get(position);
                    if (!TextUtils.isEmpty(title)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("query", title);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtras(bundle);
                        // Request code 9000 is shared by every results-screen launch here;
                        // onActivityResult closes this screen when the results screen returns
                        // RESULT_OK.
                        startActivityForResult(intent, 9000);
                        saveRecentSearch(title);
                    }
                }
            }
        });
        // Suggestions render as a vertical list inside the panel that afterTextChanged shows and
        // hides.
        binding.rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSuggestions.setAdapter(suggestionAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hasTypedSearch limits the typing analytics event to the first change in this
                // instance.
                if (!hasTypedSearch) {
                    analytics.logEvent("Search_Screen_Typing", null);
                    hasTypedSearch = true;
                }
                // The clear button is visible only while the field has text.
                if (s.length() != 0)
                    binding.ivClose.setVisibility(View.VISIBLE);
                else
                    binding.ivClose.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Suggestions are requested only when the text is longer than three characters and
                // its last character is a space. Example: "jee " (4 characters, trailing space)
                // requests "jee"; "jee" (no trailing space) and "jee m" (last character m) both
                // fall to the else branch, which hides the panel and empties the suggestions.
                if (s.length() > 0 && s.length() > 3 && s.charAt(s.length() - 1) == ' ') {
                    String query = s.toString().trim();
                    // Skips the request when the trimmed query equals lastQuery, ignoring case.
                    if (!lastQuery.equalsIgnoreCase(query))
                        searchAutoComplete(query, binding.rlLayout, binding.progressWheel);
                } else {
                    binding.rlLayout.setVisibility(View.GONE);
                    // lastQuery is shared with the prompt search, so clearing it here also lets
                    // the prompt run its last query again.
                    lastQuery = "";
                    suggestions.clear();
                    suggestionAdapter.notifyDataSetChanged();
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search key: an empty query is consumed without
                // navigating, and any other action id returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(query)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("query", query);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 9000);
                        saveRecentSearch(query);
                    }
                    return true;
                }
                return false;
            }
        });
        // These pixel sizes are used only when building the recent-search chips.
        spacingSmall = CommonUtils.dpToPxSystem(10);
        marginEnd = CommonUtils.dpToPxSystem(5);
        clickedLink = preferences.getString("clicked_link", "");
        mainHandler = new Handler();
        timeoutHandler = new Handler();
        // enrollSelectedCourses posts this after 1500 ms; it posts createProfileRunnable, which
        // posts addCoursesRunnable, each 1500 ms later, so the text changes at about 1.5 s, 3 s
        // and 4.5 s unless a response removes them. createProfileRunnable is read when run()
        // executes, so assigning it after this line works.
        setupAccountRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(SearchActivity.this, "Setting up account");
                mainHandler.postDelayed(createProfileRunnable, 1500);
            }
        };
        createProfileRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(SearchActivity.this, "Creating Your Profile");
                mainHandler.postDelayed(addCoursesRunnable, 1500);
            }
        };
        addCoursesRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(SearchActivity.this, "Adding your Courses");
            }
        };
        // Posted on timeoutHandler ten seconds into an enrollment request and removed when either
        // response arrives.
        slowProgressRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(SearchActivity.this, "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };
        userSession = new UserSessionManager(this);
        // With no extras these flags are not read, so each keeps its field default and the
        // join/leave card keeps the visibility set in the layout.
        if (getIntent().getExtras() != null) {
            Bundle arguments = getIntent().getExtras();
            showAllCourses = arguments.getBoolean("show_all_courses", false);
            isLeave = arguments.getBoolean("is_leave", false);
            showCategoryNotification = arguments.getBoolean("category_notification", true);
            showCategoryCourses = arguments.getBoolean("show_category_courses", false);
            // The join/leave card shows only in the show-all-courses mode.
            if (!showAllCourses)
                binding.cvJoinLeave.setVisibility(View.GONE);
            else
                binding.cvJoinLeave.setVisibility(View.VISIBLE);
        }
        // A missing extra forces false, so the field's initial true does not survive.
        if (getIntent().hasExtra("default_selection")) defaultSelection = getIntent().getExtras().getBoolean("default_selection", false);
        else defaultSelection = false;
        categoryCourses = new ArrayList<>();
        selectedCourseIds = new ArrayList<>();
        pendingCourses = new ArrayList<>();
        subCategories = new ArrayList<>();
        childCategories = new ArrayList<>();
        searchCourses = new ArrayList<>();
        mainCategories = new ArrayList<>();
        searchCategories = new ArrayList<>();
        // Picking a search result: while below maxSelectableCourses the course goes into both
        // selection lists, the join label is updated with singular or plural wording, the course
        // is dropped from the results, and the pending strip scrolls to the new last item. At the
        // cap the tap is ignored. Example with cap 8: the eighth pick is accepted because 7 < 8,
        // the ninth is not.
        searchCourseAdapter = new CourseAdapter4(this, false, searchCourses, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (position >= 0 && position < searchCourses.size()) {
                    final Course course = searchCourses.get(position);
                    if (selectedCourseIds.size() < maxSelectableCourses) {
                        selectedCourseIds.add(course.getCourseId());
                        pendingCourses.add(course);
                        joinButton.setVisibility(View.VISIBLE);
                        if (selectedCourseIds.size() == 1)
                            joinButton.setText("Join 1 course");
                        else
                            joinButton.setText("Join " + selectedCourseIds.size() + " courses");
                        // Removing the course from the results after adding it keeps it from being
                        // picked twice; both adapters are notified because two lists changed.
                        searchCourses.remove(position);
                        searchCourseAdapter.notifyDataSetChanged();
                        enrolledCourseAdapter.notifyDataSetChanged();
                        enrolledCourseList.scrollToPosition(pendingCourses.size() - 1);
                    }
                }
            }
        });
        mainScroll = findViewById(R.id.mScroll);
        secondaryScroll = findViewById(R.id.mScroll2);
        searchIcon = findViewById(R.id.ivSearch);
        welcomeText = findViewById(R.id.tvWelcomeBack);
        searchPromptView = findViewById(R.id.tvSearchPrompt);
        emptyView = findViewById(R.id.tvEmptyView);
        tryAgainView = findViewById(R.id.tvTryAgain);
        mainCategoryList = findViewById(R.id.rvMainCategories);
        subCategoryList = findViewById(R.id.rvSubCategories);
        enrolledCourseList = findViewById(R.id.rvEnrolledCourses);
        childCategoryList = findViewById(R.id.rvChildCategories);
        entranceExamList = findViewById(R.id.elvEntranceExams1);
        divideCategoryList = findViewById(R.id.elvEntranceExams2);
        RecyclerView searchCategoryList = findViewById(R.id.rvSearchCategories);
        // Categories found by the prompt search scroll horizontally.
        LinearLayoutManager searchCategoryListLayoutManager = new LinearLayoutManager(this);
        searchCategoryListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchCategoryList.setLayoutManager(searchCategoryListLayoutManager);
        searchCategoryAdapter = new SearchCategoryAdapter(searchCategories);
        searchCategoryList.setAdapter(searchCategoryAdapter);
        RecyclerView rvCategoryCourses = findViewById(R.id.rvCategoryCourses);
        // Both lower-level adapters start with no selection (-1) and read subCategories and
        // childCategories directly, so edits to those lists appear after notifyDataSetChanged.
        subCategoryAdapter = new SubCategoryAdapter(subCategories, -1, false);
        subCategoryList.setAdapter(subCategoryAdapter);
        childCategoryAdapter = new ChildCategoryAdapter(childCategories, -1);
        childCategoryList.setAdapter(childCategoryAdapter);
        // Nested scrolling is off so the course list scrolls with the surrounding NestedScrollView
        // rather than on its own.
        rvCategoryCourses.setNestedScrollingEnabled(false);
        rvCategoryCourses.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager enrolledCourseListLayoutManager = new LinearLayoutManager(this);
        enrolledCourseListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        enrolledCourseList.setLayoutManager(enrolledCourseListLayoutManager);
        // The pending strip reads pendingCourses directly, so the pick handlers only need to
        // notify it.
        enrolledCourseAdapter = new EnrolledCourseAdapter(pendingCourses);
        enrolledCourseList.setAdapter(enrolledCourseAdapter);
        noInternetLayout = findViewById(R.id.llNoInternet);
        emptyLayout = findViewById(R.id.llEmptyView);
        TextView exploreAllCoursesText = findViewById(R.id.tvExploreAllCourses);
        TextView others = findViewById(R.id.tvCategoryName3);
        others.setText(AppUtils.toSpanned("<b>Others</b><br><small><small>Graduation, Coding, Languages, Startups etc</small></small>"));
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        searchLayout = findViewById(R.id.rlSearchLayout);
        placeholderText = findViewById(R.id.tvPlaceholder);
        joinButton = findViewById(R.id.tvProceed);
        enrollHeader = findViewById(R.id.tvEnrollHeader);
        searchEditText = findViewById(R.id.etSearch);
        separatorView = findViewById(R.id.separator);
        Button viewCoursesButton = findViewById(R.id.btnViewCourses);
        CardView exploreAllCoursesCard = findViewById(R.id.cvExploreAllCourses);
        TextView joinLeaveText = findViewById(R.id.tvJoinLeave);
        // The three top-level category containers share this activity's click handler.
        binding.llContainer1.setOnClickListener(this);
        binding.llContainer2.setOnClickListener(this);
        binding.llContainer3.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        searchPromptView.setOnClickListener(this);
        viewCoursesButton.setOnClickListener(this);
        joinLeaveText.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        // The default "0" is non-empty and contains no "Class", so a missing category gives the
        // change_your_exam label; only an explicitly stored empty string reaches the last branch.
        categoryName = preferences.getString("catName", "0");
        if (!TextUtils.isEmpty(categoryName)) {
            if (categoryName.contains("Class") || categoryName.contains("class"))
                joinLeaveText.setText(R.string.change_your_class);
            else
                joinLeaveText.setText(R.string.change_your_exam);
        } else
            joinLeaveText.setText(R.string.change_your_exam_class);
        // Default-selection flow: shows the course area at once, raises the cap to 10 and starts
        // no category requests. The browse flow in the else branch loads the main and grouped
        // categories and keeps the cap at 8.
        if (defaultSelection) {
            mainScroll.setVisibility(View.VISIBLE);
            maxSelectableCourses = 10;
            // In both flows a tap on a category course opens that course by its id.
            courseAdapter = new CourseAdapter4(this, false, categoryCourses, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (position > -1 && position < categoryCourses.size()) {
                        Course course = categoryCourses.get(position);
                        IntentNavigator.openCourse(SearchActivity.this, course.getCourseId());
                    }
                }
            });
            rvCategoryCourses.setAdapter(courseAdapter);
            // welcomeMessage has not been changed yet on this path, so the header is set to empty
            // text.
            welcomeText.setText(welcomeMessage);
        } else {
            loadMainCategories();
            loadDividedSubCategories();
            searchIcon.setVisibility(View.VISIBLE);
            // In leave mode the header text is stored in welcomeMessage for onBackPressed, but the
            // header itself is hidden.
            if (!isLeave) welcomeText.setText(R.string.explore);
            else {
                welcomeMessage = "Select the categories you want to join";
                welcomeText.setText(welcomeMessage);
                welcomeText.setVisibility(View.GONE);
            }
            maxSelectableCourses = 8;
            courseAdapter = new CourseAdapter4(this, false, categoryCourses, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (position > -1 && position < categoryCourses.size()) {
                        Course course = categoryCourses.get(position);
                        IntentNavigator.openCourse(SearchActivity.this, course.getCourseId());
                    }
                }
            });
            rvCategoryCourses.setAdapter(courseAdapter);
        }
        // Schedules a reminder broadcast 30 minutes ahead (30 × 60 × 1000 = 1,800,000 ms) when not
        // in show-all mode and the notification flag is on; the broadcast carries an intent that
        // reopens this screen.
        if (!showAllCourses && showCategoryNotification) {
            Intent mainIntent = new Intent(SearchActivity.this, SearchActivity.class);
            final Intent intent = new Intent(SearchActivity.this, MyNotificationPublisher.class);
            if (getIntent().getExtras() != null) {
                Bundle arguments = getIntent().getExtras();
                // The sign-up fields are removed from the extras bundle before it is attached to
                // the broadcast intent.
                arguments.remove("first_name");
                arguments.remove("last_name");
                arguments.remove("password");
                arguments.remove("email_address");
                arguments.remove("gender");
                intent.putExtras(arguments);
            }
            intent.putExtra("intent", mainIntent);
            intent.putExtra("title", "Don't miss out on learning");
            intent.putExtra("text", "Please select a category and discover the new way of learning");
            // This request code must match the one used in enrollSelectedCourses. PendingIntent
            // identity depends on the request code and the intent's component, and the cancel
            // there only finds this alarm if both agree.
            int pendingIntentID = AppUtils.INITIAL_COURSE_REMINDER_CODE;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, pendingIntentID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancelling first drops any alarm with the same identity before the exact one is
                // set, so repeated visits leave one pending reminder.
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + 30 * 60 * 1000,
                        pendingIntent);
            }
        }
        // The explore card shows only when both the stored category id and name are non-empty and
        // not the "0" default; otherwise the card and its heading are hidden.
        final String catId = preferences.getString("catId", "0");
        if (showCategoryCourses && !TextUtils.isEmpty(catId) && !catId.equalsIgnoreCase("0") && !TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("0")) {
            exploreAllCoursesCard.setVisibility(View.VISIBLE);
            exploreAllCoursesText.setText("View courses of " + categoryName);
            // The card opens the category course screen with the stored id and name.
            exploreAllCoursesCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", categoryName);
                    startActivity(new Intent(SearchActivity.this, CategoryCourseActivity.class).putExtras(bundle));
                }
            });
        } else {
            exploreAllCoursesCard.setVisibility(View.GONE);
            binding.tvExploreOtherCourses.setVisibility(View.GONE);
        }
        // Trending queries are loaded in both flows.
        loadTopSearchQueries();
    }

    /**
     * Removes every pending runnable from both handlers, so no staged message, delayed enrollment
     * or delayed navigation fires after the screen is gone, then dismisses the shared loading
     * dialog and resets the course selection mode to 0.
     */
    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        LoadingDialog.dismiss();
        CourseSelectionAdapter.setSelectionMode(0);
        super.onDestroy();
    }

    /**
     * Code 9000 comes from the results-screen launches, and RESULT_OK from that screen closes this
     * one too; code 100 is forwarded to the Truecaller SDK; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9000:
                if (resultCode == RESULT_OK) finish();
                break;
            case 100:
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Steps back one level per press, checking in order: the search overlay, an open
     * child-category level, a selected sub-category while the sub-category list shows its first
     * item, the main-category list at its first item, the default-selection exit, and finally
     * collapsing the course area. The system back runs only when none of these applies.
     */
    @Override
    public void onBackPressed() {
        // GridLayoutManager extends LinearLayoutManager, so these casts hold for both grid and
        // strip layouts; the null checks below cover a list with no manager.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mainCategoryList.getLayoutManager();
        LinearLayoutManager subCategoryLayoutManager = (LinearLayoutManager) subCategoryList.getLayoutManager();
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
        } else if (childCategories.size() != 0) {
            childCategories.clear();
            childCategoryAdapter.notifyDataSetChanged();
            if (isDividedList) {
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                entranceExamList.setVisibility(View.VISIBLE);
            } else if (subCategories.size() != 0) {
                // Selected position -1 switches SubCategoryAdapter back to its full-width grid
                // style.
                subCategoryAdapter.setSelectedPosition(-1);
                subCategoryAdapter.notifyDataSetChanged();
                // The class list uses 3 columns and other lists use 2. mainCategoryName stays
                // null until a main category is tapped, which counts as another list.
                int spanCount = "Class 1 - Class 12".equalsIgnoreCase(mainCategoryName) ? 3 : 2;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
                subCategoryList.setLayoutManager(gridLayoutManager);
                subCategoryList.setItemAnimator(new DefaultItemAnimator());
                welcomeText.setText(R.string.select_a_sub_category);
            } else {
                // Same collapse as the last branch of this method: hide the course area and lists,
                // scroll the outer view to the top, and restore the top-level header.
                mainScroll.setVisibility(View.GONE);
                entranceExamList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                isDividedList = false;
                secondaryScroll.scrollTo(0, 0);
                separatorView.setVisibility(View.VISIBLE);
                mainCategoryList.setVisibility(View.GONE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                categoryCourses.clear();
                courseAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(welcomeMessage)) welcomeText.setText(welcomeMessage);
                else welcomeText.setText(R.string.explore);
            }
        } else if (subCategoryLayoutManager != null && subCategoryLayoutManager.findFirstVisibleItemPosition() == 0 && subCategories.size() != 0 && subCategoryAdapter.getSelectedPosition() != -1) {
            categoryCourses.clear();
            if ("Entrance Exams".equalsIgnoreCase(mainCategoryName))
                separatorView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            courseAdapter.notifyDataSetChanged();
            if (isDividedList) {
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                entranceExamList.setVisibility(View.VISIBLE);
            } else {
                subCategoryAdapter.setSelectedPosition(-1);
                subCategoryAdapter.notifyDataSetChanged();
                int spanCount = "Class 1 - Class 12".equalsIgnoreCase(mainCategoryName) ? 3 : 2;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
                subCategoryList.setLayoutManager(gridLayoutManager);
                subCategoryList.setItemAnimator(new DefaultItemAnimator());
            }
            welcomeText.setText(R.string.select_a_sub_category);
        } else if (mLayoutManager != null && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            separatorView.setVisibility(View.VISIBLE);
            subCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();
            mainCategoryAdapter.setSelectedPosition(-1);
            mainCategoryAdapter.notifyDataSetChanged();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            mainCategoryList.setLayoutManager(gridLayoutManager);
            mainCategoryList.setItemAnimator(new DefaultItemAnimator());
            welcomeText.setText(R.string.explore);
        } else if (defaultSelection) super.onBackPressed();
        else if (mainScroll.getVisibility() == View.VISIBLE) {
            mainScroll.setVisibility(View.GONE);
            entranceExamList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            isDividedList = false;
            secondaryScroll.scrollTo(0, 0);
            separatorView.setVisibility(View.VISIBLE);
            mainCategoryList.setVisibility(View.GONE);
            subCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();
            categoryCourses.clear();
            courseAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(welcomeMessage)) welcomeText.setText(welcomeMessage);
            else welcomeText.setText(R.string.explore);
        } else super.onBackPressed();
    }

    /**
     * Dispatches taps for the views registered with this listener in onCreate, switching on the
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                // Zero animation resources turn off the exit transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.cvJoinLeave:
            case R.id.tvJoinLeave:
                // The card and its text both open LeaveCategoryActivity.
                startActivity(new Intent(this, LeaveCategoryActivity.class));
                break;
            case R.id.tvSearchPrompt:
                String text = promptEditText.getText().toString().trim();
                // Searches only when the prompt text is non-empty and differs from lastQuery,
                // ignoring case; otherwise it just brings the keyboard back.
                if (!text.isEmpty() && !lastQuery.equalsIgnoreCase(text)) {
                    searchCoursesWithCategories(text);
                    AppUtils.hideKeyboard(this, promptEditText);
                } else AppUtils.showKeyboard(this, promptEditText);
                break;
            case R.id.ivClearRecent:
                // recentSearches is non-null here because onResume runs before the screen takes
                // taps; the list, its section and the stored JSON are all cleared.
                recentSearches.clear();
                recentSearchesLayout.setVisibility(View.GONE);
                preferences.edit().remove("recent_searches").apply();
                break;
            case R.id.btnViewCourses:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("tab_index", 0);
                // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when REORDER_TASKS is granted; either
                // way this screen finishes after starting HomeActivity.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;
            case R.id.ivClose:
                // Clearing the text fires the watcher, which hides this close button and the
                // suggestion panel.
                binding.etSearch.setText("");
                break;
            case R.id.tvProceed:
                analytics.logEvent("Join_Multiple_Course_Click", null);
                // With no stored token, enrollment starts after 2000 ms; with a token it starts at
                // once. The delayed runnable sits on mainHandler, so onDestroy cancels it if the
                // screen closes first.
                if (TextUtils.isEmpty(userSession.getToken())) mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enrollSelectedCourses("Setting up your courses...");
                    }
                }, 2000);
                else enrollSelectedCourses("Setting up your courses...");
                break;
            case R.id.ivSearch:
                // Same search as the keyboard action: a non-empty query opens the results screen
                // and is saved as recent.
                String query = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("query", query);
                    Intent i = new Intent(this, SearchResultActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, 9000);
                    saveRecentSearch(query);
                }
                break;
            // Opens the Entrance Exams level: the main list and child level are cleared,
            // sub-categories of main category id "4" are requested, and mainCategoryName is set
            // for later back handling.
            case R.id.llContainer1:
                mainCategoryName = "Entrance Exams";
                separatorView.setVisibility(View.GONE);
                mainCategoryList.setVisibility(View.GONE);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                mainScroll.setVisibility(View.VISIBLE);
                loadSubCategories("4");
                welcomeText.setText("Select your Exam");
                searchIcon.setVisibility(View.VISIBLE);
                Bundle examClickParams = new Bundle();
                examClickParams.putString("Cat_Name", mainCategoryName);
                analytics.logEvent("Main_Category_Click", examClickParams);
                break;
            case R.id.llContainer2:
                // Same flow for the class list with id "2"; this name makes onBackPressed use a
                // three-column grid.
                mainCategoryName = "Class 1 - Class 12";
                separatorView.setVisibility(View.VISIBLE);
                mainCategoryList.setVisibility(View.GONE);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                mainScroll.setVisibility(View.VISIBLE);
                loadSubCategories("2");
                welcomeText.setText("Choose Your Class");
                searchIcon.setVisibility(View.VISIBLE);
                Bundle classClickParams = new Bundle();
                classClickParams.putString("Cat_Name", mainCategoryName);
                analytics.logEvent("Main_Category_Click", classClickParams);
                break;
            // Shows all main categories in a two-column grid; a new adapter with no selection is
            // built over mainCategories on each tap and becomes the one onBackPressed resets.
            case R.id.llContainer3:
                mainScroll.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                mainCategoryList.setVisibility(View.VISIBLE);
                mainCategoryAdapter = new MainCategoryAdapter(mainCategories, -1);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                mainCategoryList.setLayoutManager(gridLayoutManager);
                mainCategoryList.setAdapter(mainCategoryAdapter);
                searchIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    //Load the Main Categories from the Server
    private void loadMainCategories() {
        // Sends the token and api key; the response fills mainCategories, which appears only when
        // llContainer3 builds an adapter over it.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getMainCategories(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Category>>(this, "GetMainCategoriesList", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<Category> categoryList) {
                        // Sorts by orderBy ascending, then keeps everything after the first two.
                        // Example: five categories keep sorted indexes 2 to 4; a single category
                        // gives min(2, 1) = 1 and an empty sublist, so nothing is added. An empty
                        // response adds nothing and logs no view event.
                        if (categoryList.size() != 0) {
                            Collections.sort(categoryList, new Comparator<Category>() {
                                public int compare(Category category1, Category category2) {
                                    return Integer.compare(category1.getOrderBy(), category2.getOrderBy());
                                }
                            });
                            mainCategories.addAll(categoryList.subList(Math.min(2, categoryList.size()), categoryList.size()));
                            analytics.logEvent("ChooseCatScr1_view", null);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // No connection shows the offline layout and makes its try-again view
                        // rerun this load; any other error shows the message in the placeholder
                        // and a dialog whose negative action reruns the load.
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            tryAgainView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMainCategories();
                                }
                            });
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                            TwoButtonDialog.create(SearchActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                    loadMainCategories();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Requests the grouped sub-categories of one main category; SubCategoryCallback gets this
     * activity and the category id to handle the response.
     */
    final void loadSubCategories(String categoryId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("MainCategoryId", categoryId)
                .build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(commonParams.getMap())
                .enqueue(new SubCategoryCallback(this, this, true, "GetSubCategoriesListDivided", commonParams.toString(), categoryId));
    }

    /**
     * Shows the suggestion panel with a spinning wheel, then requests autocomplete. The parameters
     * shadow the fields of the same names; the caller passes the binding's panel and wheel, and
     * the callbacks use those. On success the first ten titles replace the suggestions (14 results
     * give 10); an empty result or a failure clears them, and the wheel stops in both callbacks.
     */
    private void searchAutoComplete(String query, final RelativeLayout placeholderLayout, final ProgressWheel progressWheel) {
        progressWheel.startSpinning();
        placeholderLayout.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSessionManager.getInstance(this).getToken())
                .add("query", query)
                .build();
        RestClient.getNewApiInterface().searchCourseAutoComplete(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<CourseSearchResult>>(this, "Search_Course_AutoComplete", commonParams.toString()) {
            @Override
            public void success(final ArrayList<CourseSearchResult> courseSearchResult) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                if (courseSearchResult.size() != 0) {
                    suggestions.clear();
                    for (int i = 0; i < Math.min(courseSearchResult.size(), 10); i++) {
                        suggestions.add(courseSearchResult.get(i).getTitle());
                    }
                    suggestionAdapter.notifyDataSetChanged();
                } else {
                    suggestions.clear();
                    suggestionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(APIError error) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads trending queries: a non-empty result replaces trendingQueries and installs a fresh
     * vertical adapter and shows the section, while an empty result or a failure hides the
     * section.
     */
    private void loadTopSearchQueries() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSessionManager.getInstance(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getTopSearchQueries(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<String>>(this, "GetTopSearchQueries", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<String> topSearchQueries) {
                        if (topSearchQueries.size() != 0) {
                            trendingQueries.clear();
                            trendingQueries.addAll(topSearchQueries);
                            binding.llTrendingSearches.setVisibility(View.VISIBLE);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(SearchActivity.this);
                            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            trendingList.setLayoutManager(mLayoutManager);
                            trendingList.setAdapter(new TrendingSearchAdapter(trendingQueries));
                            analytics.logEvent("Search_trending_view", null);
                        } else {
                            binding.llTrendingSearches.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.llTrendingSearches.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Lists trending queries; a tap fills the search box, opens the results screen with isTrending
     * set and logs the click, without saving the query as recent.
     */
    private class TrendingSearchAdapter extends RecyclerView.Adapter<TrendingSearchAdapter.TrendingSearchHolder> {
        private final ArrayList<String> queries;

        TrendingSearchAdapter(ArrayList<String> categories) {
            // Copies the list, so the rows keep showing the queries of the response that built
            // this adapter even if trendingQueries changes later.
            queries = new ArrayList<>(categories);
        }

        @Override
        public TrendingSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_view_trending_search, parent, false);
            return new TrendingSearchHolder(view);
        }

        @Override
        public void onBindViewHolder(TrendingSearchHolder holder, int position) {
            final String query = queries.get(position);
            holder.titleView.setText(query);
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setText(query);
                    // Puts the cursor after the inserted query.
                    searchEditText.setSelection(query.length());
                    Bundle bundle = new Bundle();
                    bundle.putString("query", query);
                    bundle.putBoolean("isTrending", true);
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 9000);
                    analytics.logEvent("Search_trending_click", null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return queries.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the id; stable ids are off by default and are not switched
            // on here.
            return position;
        }

        public class TrendingSearchHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            public TrendingSearchHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.text1);
            }
        }
    }

    /**
     * Prompt search: sends the query and on success replaces searchCourses and searchCategories
     * from the response. Courses already picked are removed by id before display, so a search
     * cannot offer the same pick twice. The prompt view hides after a successful response; on
     * failure it shows again and both result lists are emptied.
     */
    private void searchCoursesWithCategories(String query) {
        // lastQuery is set before the request returns, so pressing the prompt again with the same
        // text only reopens the keyboard and does not search again, unless the search failed.
        lastQuery = query;
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", query)
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().searchCourseWithCategories(commonParams.getMap()).enqueue(new ResponseResolver<CourseWithCategories>(this, "Search_Course_With_Categories", commonParams.toString()) {
            @Override
            public void success(final CourseWithCategories courseWithCategories) {
                searchPromptView.setVisibility(View.GONE);
                if (courseWithCategories.getCourses().size() != 0) {
                    ArrayList<Course> courses = courseWithCategories.getCourses();
                    // Iterator.remove is used because removing from the list inside a for-each
                    // loop would throw ConcurrentModificationException.
                    Iterator<Course> iterator = courses.iterator();
                    Course course;
                    while (iterator.hasNext()) {
                        course = iterator.next();
                        if (selectedCourseIds.contains(course.getCourseId())) iterator.remove();
                    }
                    searchCourses.clear();
                    searchCourses.addAll(courses);
                } else {
                    searchCourses.clear();
                }
                searchCourseAdapter.notifyDataSetChanged();
                if (courseWithCategories.getCategories().size() != 0) {
                    searchCategories.clear();
                    searchCategories.addAll(courseWithCategories.getCategories());
                } else {
                    searchCategories.clear();
                }
                searchCategoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(APIError error) {
                // Clears lastQuery only when no newer search has replaced it, so a later query
                // still in flight is not forgotten.
                if (lastQuery.equals(query)) {
                    lastQuery = "";
                }
                searchPromptView.setVisibility(View.VISIBLE);
                searchCourses.clear();
                searchCategories.clear();
                searchCategoryAdapter.notifyDataSetChanged();
                searchCourseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens JoinNewCourseActivity2 for a category; mainCatName carries mainCategoryName, which is
     * null if no main category has been chosen yet.
     */
    final void openJoinCourse(String categoryId, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", categoryId);
        bundle.putString("catName", categoryName);
        bundle.putString("mainCatName", mainCategoryName);
        Intent i = new Intent(this, JoinNewCourseActivity2.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Adds a query to the front of the recent list unless it is already there or is trending,
     * trims to five, and stores the list as JSON. Example: [a, b, c, d, e] plus f becomes [f, a,
     * b, c, d, e], and removing index 5 gives [f, a, b, c, d]. A repeated query keeps its old
     * place. One call adds at most one item, so removing one index keeps the size at five or less.
     * The chips are rebuilt on the next onResume, not here.
     */
    private void saveRecentSearch(String query) {
        if (!recentSearches.contains(query) && !trendingQueries.contains(query)) {
            recentSearches.add(0, query);
        }
        if (recentSearches.size() > 5)
            recentSearches.remove(5);
        preferences.edit().putString("recent_searches", gson.toJson(recentSearches)).apply();
    }

    /**
     * Reloads recent searches each time the screen comes back, for example from the results
     * screen, so the chips reflect queries saved in the meantime. A missing key falls back to an
     * empty JSON array, so the list is empty rather than null. An empty list leaves the section's
     * visibility as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String recentSearchesJson = preferences.getString("recent_searches", gson.toJson(new ArrayList<String>()));
        recentSearches = gson.fromJson(recentSearchesJson, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (recentSearches.size() != 0) {
            recentSearchesLayout.setVisibility(View.VISIBLE);
            showRecentSearches();
        }
    }

    /**
     * Rebuilds the recent-search chips from scratch, one bold TextView per query with a leading
     * icon, touch feedback and an end margin; removing the old views first stops duplicates piling
     * up on each onResume. A chip tap fills the box, opens the results screen and saves the query
     * again, which does not move it because it is already in the list.
     */
    private void showRecentSearches() {
        recentSearchFlow.removeAllViews();
        int padding = CommonUtils.dpToPxSystem(15);
        for (final String query : recentSearches) {
            TextView textView = new TextView(SearchActivity.this);
            textView.setPadding(padding, spacingSmall, padding, spacingSmall);
            textView.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.almost_black));
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                    FlowLayout.LayoutParams.WRAP_CONTENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMarginEnd(marginEnd);
            textView.setLayoutParams(layoutParams);
            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectableItemBackground to a drawable resource id for the
            // chip's touch feedback.
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            textView.setTypeface(boldTypeface);
            textView.setBackgroundResource(outValue.resourceId);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_recent_search, 0, 0, 0);
            textView.setCompoundDrawablePadding(spacingSmall);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setText(query);
                    searchEditText.setSelection(query.length());
                    Bundle bundle = new Bundle();
                    bundle.putString("query", query);
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 9000);
                    saveRecentSearch(query);
                }
            });
            textView.setText(query);
            recentSearchFlow.addView(textView);
        }
    }

    /**
     * Shows the categories returned by the prompt search as a horizontal row; it reads
     * searchCategories directly, so the search callback only needs to notify it. A tap requests
     * that category's sub-categories or courses with position -1.
     */
    private class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryHolder> {
        private final ArrayList<Category> categories;

        SearchCategoryAdapter(ArrayList<Category> categories) {
            this.categories = categories;
        }

        @Override
        public SearchCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_view_search_category, parent, false);
            return new SearchCategoryHolder(view);
        }


        @Override
        public void onBindViewHolder(SearchCategoryHolder holder, int position) {
            final Category category = categories.get(position);
            holder.titleView.setText(category.getTitle());
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadSubCategoriesOrCourses(category.getId(), category.getTitle(), -1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class SearchCategoryHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            LinearLayout containerLayout;

            SearchCategoryHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvCourseCategory);
                containerLayout = view.findViewById(R.id.llCourseCategory);
            }
        }
    }

    /**
     * Expandable list of sub-category groups. Each group has exactly one child row, and that row
     * is a nested two-column grid of all the group's sub-categories, so getChild ignores
     * childPosition and returns the whole list. Group headers are centred 18sp titles. Child rows
     * are not selectable, so taps are handled by the nested SubCategoryAdapter, which is built
     * with isEntranceExam true.
     */
    class SubCategoryDividedAdapter extends BaseExpandableListAdapter {
        private final ArrayList<SubCategoryDivided> groups;

        SubCategoryDividedAdapter(ArrayList<SubCategoryDivided> groups) {
            this.groups = groups;
        }

        @Override
        public ArrayList<Category> getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getSubCategoryList();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The row view is reused when given, but a fresh SubCategoryAdapter and layout manager
            // are set on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_recyclerview_list, parent, false);
            }
            RecyclerView subCategoryList = convertView.findViewById(R.id.rvSubCategories);
            final ArrayList<Category> subCategoryList1 = getChild(groupPosition, childPosition);
            SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(subCategoryList1, -1, true);
            subCategoryList.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
            subCategoryList.setAdapter(subCategoryAdapter);
            subCategoryList.setItemAnimator(new DefaultItemAnimator());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public SubCategoryDivided getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // A null group list counts as zero groups.
            return groups == null ? 0 : groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            SubCategoryDivided subCategoryDivided = getGroup(groupPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_view_test_group, parent, false);
            }
            TextView tvUnitName = convertView.findViewById(R.id.tvChapterName);
            tvUnitName.setText(subCategoryDivided.getCatTitleHeading());
            tvUnitName.setGravity(Gravity.CENTER_HORIZONTAL);
            tvUnitName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Asks the server for the next level under a category; the tapped position, id and name go to
     * CourseSubCategoryCallback for handling the response.
     */
    final void loadSubCategoriesOrCourses(String categoryId, String categoryName, int position) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryId", categoryId)
                .build();
        Logger.debug("CategoryId11", categoryId);
        RestClient.getNewApiInterface().getSubCategoriesOrCoursesList(commonParams.getMap())
                .enqueue(new CourseSubCategoryCallback(this, this, true, "Enroll_GetSubCategoriesOrCoursesList", commonParams.toString(), position, categoryId, categoryName));
    }

    /**
     * Requests the course list for the given category ids and hands the name and ids to
     * CourseListCallback.
     */
    final void loadCategoryCourses(String categoryIds, String categoryName) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", categoryIds)
                .build();
        Logger.error(SearchActivity.class.getSimpleName(), "ApiParams: CategoryIds=" + categoryIds);
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap())
                .enqueue(new CourseListCallback(this, this, true, "GetCategoriesCoursesList", commonParams.toString(), categoryName, categoryIds));
    }

    /**
     * Third level of categories. Item sizing follows childCategoryList's layout manager: a grid
     * gets full-width cells at least 220dp wide with two lines, a linear strip gets wrapped cells
     * with one line. GridLayoutManager is tested first because it is also a LinearLayoutManager.
     */
    class ChildCategoryAdapter extends RecyclerView.Adapter<ChildCategoryAdapter.ChildCategoryHolder> {
        private final ArrayList<Category> categories;
        private int selectedPosition;

        ChildCategoryAdapter(ArrayList<Category> categories, int selected) {
            this.categories = categories;
            selectedPosition = selected;
        }

        @Override
        public ChildCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false);
            return new ChildCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildCategoryHolder holder, int position) {
            final Category category = categories.get(position);
            String title = category.getTitle();
            holder.titleView.setText(title);
            if (childCategoryList.getLayoutManager() instanceof GridLayoutManager) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.containerLayout.setLayoutParams(layoutParams);
                holder.titleView.setMinWidth(CommonUtils.dpToPx(SearchActivity.this, 220));
                holder.titleView.setMinLines(2);
            } else if (childCategoryList.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.containerLayout.setLayoutParams(layoutParams);
                holder.titleView.setMinWidth(0);
                holder.titleView.setMinLines(1);
            }
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    params.putString("Cat_Name", category.getTitle());
                    analytics.logEvent("Child_Category_Click", params);
                    // In show-all mode a tap loads the category's courses directly; otherwise it
                    // asks for the next level.
                    if (showAllCourses)
                        loadCategoryCourses(category.getId(), category.getTitle());
                    else
                        loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
                }
            });
            holder.titleView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        class ChildCategoryHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            LinearLayout containerLayout;

            ChildCategoryHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvSubCategoryName);
                containerLayout = view.findViewById(R.id.llSubCategoryName);
            }
        }
    }

    /**
     * Second level of categories, used for the main sub-category list and inside each expandable
     * group. selectedPosition -1 means nothing is chosen and cells use the full-width grid style;
     * any other value gives compact strip cells and highlights that item.
     */
    class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {
        private final ArrayList<Category> categories;
        private int selectedPosition;
        private final boolean isEntranceExam;

        SubCategoryAdapter(ArrayList<Category> categories, int selected, boolean entranceExam) {
            this.categories = categories;
            selectedPosition = selected;
            isEntranceExam = entranceExam;
        }

        @Override
        public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false);
            return new SubCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(SubCategoryHolder holder, final int position) {
            final Category subCategory = categories.get(position);
            String title = subCategory.getTitle();
            // Class titles are shown as ordinals: "Class 1" to "Class 3" get st, nd and rd; any
            // other title containing "Class" drops its first five characters and gets th. Example:
            // "Class 10" gives substring(5) = " 10", shown as 10 with a superscript th.
            if (title.contains("Class")) {
                switch (title) {
                    case "Class 1":
                        holder.titleView.setText(AppUtils.toSpanned("<b><big>1</big</b><sup><small><small>st</small></small></sup>"));
                        break;
                    case "Class 2":
                        holder.titleView.setText(AppUtils.toSpanned("<b><big>2</big</b><sup><small><small>nd</small></small></sup>"));
                        break;
                    case "Class 3":
                        holder.titleView.setText(AppUtils.toSpanned("<b><big>3</big</b><sup><small><small>rd</small></small></sup>"));
                        break;
                    default:
                        holder.titleView.setText(AppUtils.toSpanned("<b><big>" + title.substring(5) + "</big</b><sup><small><small>th</small></small></sup>"));
                        break;
                }
            } else
                holder.titleView.setText(title);
            if (selectedPosition == -1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.containerLayout.setLayoutParams(layoutParams);
                holder.titleView.setMinLines(2);
                holder.titleView.setMinWidth(CommonUtils.dpToPx(SearchActivity.this, 220));
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.containerLayout.setLayoutParams(layoutParams);
                holder.titleView.setMinWidth(CommonUtils.dpToPxSystem(75));
                holder.titleView.setMinLines(1);
            }
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Group adapters are built with isEntranceExam true, so a tap inside a group
                    // records Entrance Exams as the main category.
                    if (isEntranceExam) mainCategoryName = "Entrance Exams";
                    separatorView.setVisibility(View.VISIBLE);
                    // Compares with the activity's subCategoryAdapter, not this instance; tapping
                    // an item other than the one selected there clears the child level.
                    if (position != subCategoryAdapter.getSelectedPosition()) {
                        childCategories.clear();
                        childCategoryAdapter.notifyDataSetChanged();
                    }
                    Bundle params = new Bundle();
                    params.putString("Cat_Name", subCategory.getTitle());
                    analytics.logEvent("SearchScr_category_click", params);
                    if (showAllCourses) {
                        if (mainScroll.getVisibility() == View.GONE)
                            mainScroll.setVisibility(View.VISIBLE);
                        // In the divided layout, tapping a grouped item copies this adapter's own
                        // list into the current sub-categories and hides the grouped view,
                        // then continues as a flat strip.
                        if (isDividedList) {
                            subCategories.addAll(categories);
                            subCategoryAdapter.notifyDataSetChanged();
                            entranceExamList.setVisibility(View.GONE);
                        }
                        // Switches the sub-category list to a horizontal strip scrolled to the
                        // tapped item, loads its courses and marks it selected on the activity's
                        // adapter.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        subCategoryList.setLayoutManager(layoutManager);
                        subCategoryList.scrollToPosition(position);
                        loadCategoryCourses(subCategory.getId(), subCategory.getTitle());
                        subCategoryAdapter.setSelectedPosition(position);
                        subCategoryAdapter.notifyDataSetChanged();
                    } else
                        loadSubCategoriesOrCourses(subCategory.getId(), subCategory.getTitle(), position);
                }
            });
            holder.titleView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        void setSelectedPosition(int selected) {
            selectedPosition = selected;
        }

        class SubCategoryHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            LinearLayout containerLayout;

            SubCategoryHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvSubCategoryName);
                containerLayout = view.findViewById(R.id.llSubCategoryName);
            }
        }
    }

    /**
     * Main categories in two styles chosen by mainCategoryList's layout manager: a grid with a
     * large icon and subtitle for known titles, or a horizontal strip with small leading icons.
     * Tapping an item whose id is not "-1" switches to the strip, scrolls to it, loads its
     * sub-categories and selects it; the "-1" item switches back to the grid with the full list.
     * An empty title hides the row and sets no click listener in that bind.
     */
    private class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.MainCategoryHolder> {
        ArrayList<Category> categories;
        private int selectedPosition;

        MainCategoryAdapter(ArrayList<Category> categories, int selected) {
            this.categories = categories;
            selectedPosition = selected;
        }

        @Override
        public MainCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_main_category, parent, false);
            return new MainCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(MainCategoryHolder holder, final int position) {
            final Category category;
            category = categories.get(position);
            if (mainCategoryList.getLayoutManager() instanceof GridLayoutManager) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.titleLayout.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(category.getTitle());
                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_entrance_48dp);
                        holder.subtitleView.setText("JEE, CAT, GATE, NEET, UPSC & more");
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subtitleView.setText("All Subjects and Branches");
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subtitleView.setText("Everything else that's not here");
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_graduation_48dp, 0, 0);
                        holder.subtitleView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_finance_48dp, 0, 0);
                        holder.subtitleView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_foreign_languages_48dp, 0, 0);
                        holder.subtitleView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_programming_48dp, 0, 0);
                        holder.subtitleView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_skill_development_48dp, 0, 0);
                        holder.subtitleView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_miscellaneous_70dp, 0, 0);
                        holder.subtitleView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }
                    holder.titleView.setCompoundDrawablePadding(CommonUtils.dpToPx(SearchActivity.this, 10));
                    holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!category.getId().equalsIgnoreCase("-1")) {
                                mainCategoryName = categories.get(position).getTitle();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                mainCategoryList.setLayoutManager(layoutManager);
                                mainCategoryList.scrollToPosition(position);
                                childCategories.clear();
                                childCategoryAdapter.notifyDataSetChanged();
                                loadSubCategories(category.getId());
                                mainCategoryAdapter.setSelectedPosition(position);
                                mainCategoryAdapter.notifyDataSetChanged();
                                welcomeText.setText(R.string.select_a_sub_category);
                                Bundle params = new Bundle();
                                params.putString("Cat_Name", mainCategoryName);
                                analytics.logEvent("Main_Category_Click", params);
                            } else {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 2);
                                mainCategoryList.setLayoutManager(gridLayoutManager);
                                // When the adapter is built in onClick, categories is the same
                                // list object as mainCategories, so the copy must be taken before
                                // clear(); otherwise clear() would empty both and addAll would
                                // restore nothing.
                                ArrayList<Category> allCategories = new ArrayList<>(mainCategories);
                                categories.clear();
                                categories.addAll(allCategories);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    holder.containerLayout.setSelected(position == selectedPosition);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.GONE);
                }
            } else {
                // Strip mode resets the text size and hides the subtitle and large icon, since a
                // holder can be reused from the grid style.
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.subtitleView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.titleLayout.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(category.getTitle());
                    if (category.getTitle().equalsIgnoreCase("Entrance Exams"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_entrance_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Other Categories"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Graduation"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_graduation_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Finance and Business"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_finance_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Foreign Languages"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foreign_languages_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Programming"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_programming_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Skill Development"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_skill_development_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Learn Other Topics"))
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_miscellaneous_24dp, 0, 0, 0);
                    holder.titleView.setCompoundDrawablePadding(CommonUtils.dpToPx(SearchActivity.this, 20));
                    holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // In strip mode any open child level is cleared before the id check,
                            // including for the "-1" item.
                            if (childCategories.size() != 0) {
                                childCategories.clear();
                                childCategoryAdapter.notifyDataSetChanged();
                            }
                            if (!category.getId().equalsIgnoreCase("-1")) {
                                mainCategoryName = categories.get(position).getTitle();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                mainCategoryList.setLayoutManager(layoutManager);
                                mainCategoryList.scrollToPosition(position);
                                loadSubCategories(category.getId());
                                mainCategoryAdapter.setSelectedPosition(position);
                                mainCategoryAdapter.notifyDataSetChanged();
                                welcomeText.setText(R.string.select_a_sub_category);
                            } else {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 2);
                                mainCategoryList.setLayoutManager(gridLayoutManager);
                                // Copied before clear() for the same reason as in grid mode:
                                // categories may be mainCategories itself.
                                ArrayList<Category> allCategories = new ArrayList<>(mainCategories);
                                categories.clear();
                                categories.addAll(allCategories);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    holder.containerLayout.setSelected(position == selectedPosition);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        class MainCategoryHolder extends RecyclerView.ViewHolder {
            TextView subtitleView, titleView;
            LinearLayout titleLayout, containerLayout;
            ImageView iconView;

            MainCategoryHolder(View view) {
                super(view);
                subtitleView = view.findViewById(R.id.tvCategorySubText);
                titleView = view.findViewById(R.id.tvCategoryName);
                titleLayout = view.findViewById(R.id.llCategoryName);
                iconView = view.findViewById(R.id.ivIconImage);
                containerLayout = view.findViewById(R.id.llContainer);
            }
        }
    }

    /**
     * Horizontal strip of pending picks; tapping one removes it from both selection lists, updates
     * the join label and clears the selection flag on the matching category course.
     */
    private class EnrolledCourseAdapter extends RecyclerView.Adapter<EnrolledCourseAdapter.EnrolledCourseHolder> {
        private final ArrayList<Course> courses;

        EnrolledCourseAdapter(ArrayList<Course> courses) {
            this.courses = courses;
        }

        @Override
        public EnrolledCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_enroll_course, parent, false);
            return new EnrolledCourseHolder(view);
        }

        @Override
        public void onBindViewHolder(EnrolledCourseHolder holder, int position) {
            final Course course = courses.get(position);
            String title = course.getTitle();
            // Titles over 15 characters are cut to 13 plus an ellipsis. Example: "Physics for JEE
            // Main" (20 characters) becomes "Physics for J…". Concatenating the Spanned with a
            // String produces plain text.
            if (!TextUtils.isEmpty(title) && title.length() > 15)
                title = title.substring(0, 13) + AppUtils.toSpanned("&#8230;");
            holder.titleView.setText(title);
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by id and by object, keeping selectedCourseIds and pendingCourses in
                    // step; the selection mode is then set to the new pending count.
                    selectedCourseIds.remove(course.getCourseId());
                    pendingCourses.remove(course);
                    CourseSelectionAdapter.setSelectionMode(pendingCourses.size());
                    enrolledCourseAdapter.notifyDataSetChanged();
                    enrolledCourseList.scrollToPosition(pendingCourses.size() - 1);
                    if (selectedCourseIds.size() == 1)
                        joinButton.setText("Join 1 course");
                    else
                        joinButton.setText("Join " + selectedCourseIds.size() + " courses");
                    // Category courses are matched by title, ignoring case, not by id.
                    for (Course courseItem : categoryCourses) {
                        if (courseItem.getTitle().equalsIgnoreCase(course.getTitle())) {
                            courseItem.setFlag(false);
                            CourseSelectionAdapter.removeCourse(courseItem);
                            courseAdapter.notifyDataSetChanged();
                        }
                    }
                    // With nothing pending the header and join button hide, so the "Join 0
                    // courses" label set above is not seen.
                    if (pendingCourses.size() == 0) {
                        enrollHeader.setVisibility(View.GONE);
                        joinButton.setVisibility(View.GONE);
                    } else {
                        enrollHeader.setVisibility(View.VISIBLE);
                        joinButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return courses == null ? 0 : courses.size();
        }

        class EnrolledCourseHolder extends RecyclerView.ViewHolder {
            final TextView titleView;

            EnrolledCourseHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvCategoryName);
            }
        }
    }

    /**
     * Enrolls every picked course in one request, with the ids comma-joined (ids 12 and 40 give
     * "12,40"). While waiting, staged messages appear at about 1.5 s, 3 s and 4.5 s and a
     * slow-progress message at 10 s; either response removes those callbacks. A failure retries
     * once automatically with a different message, and a second failure shows an error dialog
     * whose negative action restarts the count and tries again.
     */
    private void enrollSelectedCourses(String targetPage) {
        LoadingDialog.show(this, targetPage);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseIdListCommaSeprated", TextUtils.join(",", selectedCourseIds))
                .build();

        // Both responses remove these posts, so the staged texts show only while the request is
        // pending.
        mainHandler.postDelayed(setupAccountRunnable, 1500);
        timeoutHandler.postDelayed(slowProgressRunnable, 10000);
        RestClient.getNewApiInterface().enrollMultipleCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "EnrollMultipleCourses", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        Intent intent = new Intent(SearchActivity.this, MyNotificationPublisher.class);
                        int pendingIntentID = AppUtils.INITIAL_COURSE_REMINDER_CODE;
                        // Matching uses the same component and request code as the alarm set
                        // in onCreate, since extras are not part of PendingIntent equality. This
                        // cancels the pending "Don't miss out" reminder once courses are joined.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(SearchActivity.this, pendingIntentID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        if (alarmManager != null)
                            alarmManager.cancel(pendingIntent);
                        // After the reminder is cancelled, TokenLoginTask runs and the staged
                        // messages stop; one second later the loading dialog closes, the selection
                        // mode resets, this screen finishes and HomeActivity starts.
                        new TokenLoginTask(SearchActivity.this).execute();
                        mainHandler.removeCallbacks(setupAccountRunnable);
                        mainHandler.removeCallbacks(createProfileRunnable);
                        mainHandler.removeCallbacks(addCoursesRunnable);
                        timeoutHandler.removeCallbacks(slowProgressRunnable);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LoadingDialog.isShowing()) LoadingDialog.dismiss();
                                CourseSelectionAdapter.setSelectionMode(0);
                                finish();
                                Intent intent = new Intent(SearchActivity.this, HomeActivity.class);
                                // NEW_TASK with CLEAR_TASK starts HomeActivity in a task cleared
                                // of its old activities, so back from home does not lead here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // A stored deep link is opened after HomeActivity starts and is
                                // then removed from preferences, so it is not opened again.
                                if (!TextUtils.isEmpty(clickedLink)) {
                                    AppUtils.handleDeepLink(Uri.parse(clickedLink), SearchActivity.this, "Explore Course");
                                    preferences.edit().remove("clicked_link").apply();
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void failure(APIError error) {
                        mainHandler.removeCallbacks(setupAccountRunnable);
                        mainHandler.removeCallbacks(createProfileRunnable);
                        mainHandler.removeCallbacks(addCoursesRunnable);
                        timeoutHandler.removeCallbacks(slowProgressRunnable);
                        // Example: the first failure raises enrollAttempts from 1 to 2 and resends
                        // with the longer message; the second failure finds 2 and shows the dialog
                        // instead.
                        if (enrollAttempts < 2) runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                enrollAttempts++;
                                enrollSelectedCourses("This is taking a bit longer, please wait...");
                            }
                        });
                        else if (enrollAttempts == 2) {
                            LoadingDialog.dismiss();
                            TwoButtonDialog.create(SearchActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Resetting to 1 gives the user's retry its own
                                            // automatic retry.
                                            enrollAttempts = 1;
                                            enrollSelectedCourses("Setting up your courses...");
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches grouped sub-categories for main category id "4", the same id llContainer1 loads.
     * More than one group shows the expandable list with every group expanded; exactly one group
     * is flattened into subCategoryList as a two-column grid with no selection; an empty response
     * changes nothing.
     */
    private void loadDividedSubCategories() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("MainCategoryId", "4")
                .build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<SubCategoryDivided>>(this, true, "GetSubCategoriesListDivided", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<SubCategoryDivided> subCategoryListDivided) {
                        if (subCategoryListDivided.size() != 0) {
                            if (subCategoryListDivided.size() > 1) {
                                SubCategoryDividedAdapter subCategoryDividedAdapter = new SubCategoryDividedAdapter(subCategoryListDivided);
                                divideCategoryList.setVisibility(View.VISIBLE);
                                // Returning true consumes group clicks, so groups cannot be
                                // collapsed.
                                divideCategoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        return true;
                                    }
                                });
                                divideCategoryList.setAdapter(subCategoryDividedAdapter);
                                // Expanding each group after setAdapter shows every nested grid at
                                // once.
                                for (int i = 0; i < subCategoryDividedAdapter.getGroupCount(); i++) {
                                    divideCategoryList.expandGroup(i);
                                }
                            } else {
                                divideCategoryList.setVisibility(View.GONE);
                                ArrayList<Category> subCategoryList1 = subCategoryListDivided.get(0).getSubCategoryList();
                                // A single group with no sub-categories leaves the screen
                                // unchanged.
                                if (subCategoryList1.size() == 0) return;
                                boolean defaultSelection = SearchActivity.this.defaultSelection;
                                subCategories.clear();
                                subCategories.addAll(subCategoryList1);
                                // Courses from a previous level are cleared so the grid starts
                                // without a course list.
                                categoryCourses.clear();
                                emptyLayout.setVisibility(View.GONE);
                                courseAdapter.notifyDataSetChanged();
                                int spanCount = 2;
                                GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, spanCount);
                                subCategoryList.setLayoutManager(layoutManager);
                                subCategoryList.setItemAnimator(new DefaultItemAnimator());
                                subCategoryAdapter.setSelectedPosition(-1);
                                subCategoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void failure(APIError failure) {
                        // A failure shows the error dialog; its negative action reruns this
                        // request.
                        TwoButtonDialog.create(SearchActivity.this).showDialog("Error", failure.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                                loadDividedSubCategories();
                            }
                        });
                    }
                });
    }
}
