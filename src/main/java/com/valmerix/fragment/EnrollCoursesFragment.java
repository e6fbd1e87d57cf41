/*
 * Builds the course-enrolment screen: the user drills from main categories through sub-categories
 * and child categories, or searches, to reach course lists, then picks courses into a capped
 * basket and enrolls in all of them with one request. Category requests go through RestClient with
 * the session token, and resolver classes write their replies into this fragment's package-visible
 * lists, adapters and views. Whether a list is a grid or a horizontal strip doubles as navigation
 * state, which the back-key handler reads to decide how far to step back. Enrollment runs a timed
 * chain of loading messages and retries once before asking the user.
 */
package com.valmerix.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.CourseSelectionAdapter;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ExploreCourseBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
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
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class EnrollCoursesFragment extends Fragment implements View.OnClickListener {

    /**
     * Sent as the apiKey parameter of every request this screen makes.
     */
    private static final String KEY = "YOUR_API_KEY";

    /**
     * These package-visible fields are read and written directly by the resolver and retry classes
     * in this package, so a change to their type or meaning reaches those classes too.
     */
    SubCategoryAdapter subCategoryAdapter;
    CourseAdapter4 courseAdapter;
    ChildCategoryAdapter childCategoryAdapter;
    LinearLayout emptyLayout;
    ExpandableListView examListOne;
    NestedScrollView mainScroll;
    /**
     * Backing list for courseAdapter. It is assigned once in onCreateView; after that, the
     * resolvers and the back handler only clear and refill it and then notify the adapter.
     */
    ArrayList<Course> courses;
    /**
     * Shared by the fragment and its main SubCategoryAdapter. The per-group adapters created by
     * SubCategoryGroupAdapter hold their own group lists instead.
     */
    ArrayList<Category> subCategories;
    ArrayList<Category> childCategories;
    RecyclerView subCategoryList, childCategoryList;
    TextView emptyText;
    View separator;

    /**
     * onCreateView overwrites this from the arguments and sets it to false when the key is absent,
     * so the initial true only matters before that point.
     */
    boolean defaultSelection = true;
    private LinearLayout noInternetLayout;
    /**
     * Course ids in the join basket, kept in step with enrolledCourses. Their count is checked
     * against courseLimit, and they are joined with commas for the enroll request.
     */
    private ArrayList<String> selectedCourseIds;
    private TextView searchPrompt, noResultsText;
    private CourseAdapter4 searchAdapter;
    private ArrayList<Course> searchCourses;
    private ArrayList<Category> searchCategories;
    private RelativeLayout searchLayout, placeholderLayout;
    private RecyclerView searchCourseList, enrolledCourseList;
    private NestedScrollView secondaryScroll;
    private TextView proceedButton, placeholderText, tryAgainText, enrollHeader;
    /**
     * mainHandler runs the loading-message chain and the delayed join and navigation steps.
     * timeoutHandler carries only the slow-request notice.
     */
    Handler mainHandler;
    private Handler timeoutHandler;
    private SearchCategoryAdapter searchCategoryAdapter;
    private RecyclerView mainCategoryList;
    private ArrayList<Category> mainCategories;
    private ArrayList<Course> enrolledCourses;
    private MainCategoryAdapter mainCategoryAdapter;
    private TextView welcomeText;
    private EnrolledCourseAdapter enrolledAdapter;
    private String headerText = "";
    /**
     * Read from the fragment arguments. isLeave only sets headerText. showAllCourses decides
     * whether a sub-category or child tap loads courses or the next category level.
     * showCategoryCourses gates the explore-all card.
     */
    private boolean showAllCourses, isLeave, categoryNotification, showCategoryCourses;
    private String selectedMainCategory;
    private ImageView searchIcon;
    /**
     * The last query sent. It is compared ignoring case so that tapping search again with
     * identical text does not send a new request.
     */
    private String lastQuery = "";
    /**
     * Maximum number of courses in the basket. onCreateView sets it to 10 in default-selection
     * mode and to 8 otherwise.
     */
    private int courseLimit = 8;
    private EditText searchInput;
    /**
     * Deep link read from preferences. It is opened after enrollment succeeds and then removed
     * from preferences.
     */
    private String clickedLink;
    /**
     * True while the current main category's sub-categories are shown as expandable groups in
     * examListOne rather than as a flat grid. The back handler and the resolvers use it to bring
     * the groups back.
     */
    boolean hasGroups;
    UserSessionManager userSession;
    FirebaseAnalytics analytics;
    private SharedPreferences prefs;
    private String catName;
    /**
     * Counts enroll attempts in the current round: 1 on the first try and 2 after the automatic
     * retry. restartEnrollment sets it back to 1.
     */
    private int retryCount = 1;
    private boolean removedAllCourses;
    /**
     * Loading messages chained by enrollCourses. settingUpRunnable runs after 1.5 s and posts
     * profileRunnable, which posts coursesRunnable 1.5 s later, so the text changes at about 1.5,
     * 3 and 4.5 seconds. slowRunnable fires at 10 s unless a reply cancels it first.
     */
    private Runnable settingUpRunnable, profileRunnable, coursesRunnable, slowRunnable;
    private ProgressWheel progressWheel;
    private ExploreCourseBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {

        // The binding is kept in a field because the search callbacks later toggle
        // binding.transOverlay.
        binding = ExploreCourseBinding.inflate(getLayoutInflater());
        final View view = binding.getRoot();
        if (getActivity() != null) {
            analytics = FirebaseAnalytics.getInstance(getActivity());
            analytics = FirebaseAnalytics.getInstance(getActivity());
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        clickedLink = prefs.getString("clicked_link", "");

        mainHandler = new Handler();
        timeoutHandler = new Handler();
        // Each runnable in the chain replaces the text of the shared LoadingDialog. The first two
        // also post the next step 1.5 s later on mainHandler. Both enroll callbacks remove every
        // step that is still pending.
        settingUpRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(getActivity(), "Setting up account");
                mainHandler.postDelayed(profileRunnable, 1500);
            }
        };
        profileRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(getActivity(), "Creating Your Profile");
                mainHandler.postDelayed(coursesRunnable, 1500);
            }
        };
        coursesRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(getActivity(), "Adding your Courses");
            }
        };
        // Posted on timeoutHandler 10 s after an enroll request starts. It only changes the dialog
        // text; it neither cancels nor resends the request.
        slowRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(getActivity(), "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };

        userSession = new UserSessionManager(getActivity());
        if (getArguments() != null) {
            showAllCourses = getArguments().getBoolean("show_all_courses", false);
            isLeave = getArguments().getBoolean("is_leave", false);
            categoryNotification = getArguments().getBoolean("category_notification", true);
            showCategoryCourses = getArguments().getBoolean("show_category_courses", false);
        }

        // Unlike the flags above, these keys are tested with containsKey. A missing
        // default_selection key gives false even though the field starts as true.
        if (getArguments().containsKey("removed_all_courses")) {
            removedAllCourses = getArguments().getBoolean("removed_all_courses", false);
        }
        if (getArguments().containsKey("default_selection")) {
            defaultSelection = getArguments().getBoolean("default_selection", false);
        }
        else {
            defaultSelection = false;
        }

        courses = new ArrayList<>();
        selectedCourseIds = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        subCategories = new ArrayList<Category>();
        childCategories = new ArrayList<>();
        searchCourses = new ArrayList<>();
        mainCategories = new ArrayList<Category>();
        searchCategories = new ArrayList<>();
        // Tapping a search result moves it into the basket. The id and the course are added, the
        // proceed label is updated, and the result is removed from searchCourses so the same
        // course cannot be added twice. Once the basket holds courseLimit courses, further taps
        // are ignored without feedback. For example, with courseLimit 8 and 7 already selected,
        // one more tap sets the label to Join 8 courses, and later taps do nothing.
        searchAdapter = new CourseAdapter4(getActivity(), false, searchCourses, (v, position) -> {
            if (position >= 0 && position < searchCourses.size()) {
                Course course = searchCourses.get(position);
                if (selectedCourseIds.size() < courseLimit) {
                    selectedCourseIds.add(course.getCourseId());
                    enrolledCourses.add(course);
                    proceedButton.setVisibility(View.VISIBLE);
                    if (selectedCourseIds.size() == 1) {
                        proceedButton.setText("Join 1 course");
                    }
                    else {
                        proceedButton.setText("Join "+selectedCourseIds.size()+" courses");
                    }
                    searchCourses.remove(position);
                    searchAdapter.notifyDataSetChanged();
                    enrolledAdapter.notifyDataSetChanged();
                    // Scrolls the horizontal basket to the course just appended at its end.
                    enrolledCourseList.scrollToPosition(enrolledCourses.size() - 1);
                }
            }
        });
        mainScroll = view.findViewById(com.valmerix.R.id.mScroll);
        secondaryScroll = view.findViewById(com.valmerix.R.id.mScroll2);
        searchIcon = view.findViewById(com.valmerix.R.id.ivSearch);
        welcomeText = view.findViewById(com.valmerix.R.id.tvWelcomeBack);
        searchPrompt = view.findViewById(com.valmerix.R.id.tvSearchPrompt);
        emptyText = view.findViewById(com.valmerix.R.id.tvEmptyView);
        tryAgainText = view.findViewById(com.valmerix.R.id.tvTryAgain);
        mainCategoryList = view.findViewById(com.valmerix.R.id.rvMainCategories);
        subCategoryList = view.findViewById(com.valmerix.R.id.rvSubCategories);
        enrolledCourseList = view.findViewById(com.valmerix.R.id.rvEnrolledCourses);
        childCategoryList = view.findViewById(com.valmerix.R.id.rvChildCategories);
        searchCourseList = view.findViewById(com.valmerix.R.id.rvSearchCourses);
        examListOne = view.findViewById(com.valmerix.R.id.elvEntranceExams1);
        examListTwo = view.findViewById(com.valmerix.R.id.elvEntranceExams2);
        RecyclerView searchCategoryList = view.findViewById(com.valmerix.R.id.rvSearchCategories);
        // Search category chips scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchCategoryList.setLayoutManager(manager);
        searchCategoryAdapter = new SearchCategoryAdapter(searchCategories);
        searchCategoryList.setAdapter(searchCategoryAdapter);
        RecyclerView courseList = view.findViewById(com.valmerix.R.id.rvCategoryCourses);
        // SubCategoryAdapter treats a selection of -1 as wide grid sizing. ChildCategoryAdapter
        // instead sizes its cells from its list's layout manager, so the -1 given to it only means
        // nothing is selected.
        subCategoryAdapter = new SubCategoryAdapter(subCategories, -1, false);
        subCategoryList.setAdapter(subCategoryAdapter);
        childCategoryAdapter = new ChildCategoryAdapter(childCategories, -1);
        childCategoryList.setAdapter(childCategoryAdapter);
        // The course list sits inside a NestedScrollView, so its own nested scrolling is turned
        // off and the outer scroll view moves it.
        courseList.setNestedScrollingEnabled(false);
        courseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        enrolledCourseList.setLayoutManager(manager1);
        enrolledAdapter = new EnrolledCourseAdapter(enrolledCourses);
        enrolledCourseList.setAdapter(enrolledAdapter);
        noInternetLayout = view.findViewById(com.valmerix.R.id.llNoInternet);
        emptyLayout = view.findViewById(com.valmerix.R.id.llEmptyView);
        TextView exploreAllText = view.findViewById(com.valmerix.R.id.tvExploreAllCourses);
        TextView otherCategoriesText = view.findViewById(com.valmerix.R.id.tvCategoryName3);
        // The Others tile text is built from HTML so that a small subtitle line sits under a bold
        // title.
        otherCategoriesText.setText(AppUtils.toSpanned("<b>Others</b><br><small><small>Graduation, Coding, Languages, Startups etc</small></small>"));
        progressWheel = view.findViewById(com.valmerix.R.id.progress_wheel);
        placeholderLayout = view.findViewById(com.valmerix.R.id.rlPlaceholder);
        searchLayout = view.findViewById(com.valmerix.R.id.rlSearchLayout);
        placeholderText = view.findViewById(com.valmerix.R.id.tvPlaceholder);
        proceedButton = view.findViewById(com.valmerix.R.id.tvProceed);
        noResultsText = view.findViewById(com.valmerix.R.id.tvNoResults);
        enrollHeader = view.findViewById(com.valmerix.R.id.tvEnrollHeader);
        searchInput = view.findViewById(com.valmerix.R.id.etSearch);
        separator = view.findViewById(com.valmerix.R.id.separator);
        Button viewCoursesButton = view.findViewById(com.valmerix.R.id.btnViewCourses);
        CardView exploreAllCard = view.findViewById(com.valmerix.R.id.cvExploreAllCourses);
        TextView joinLeaveText = view.findViewById(com.valmerix.R.id.tvJoinLeave);

        // The three container tiles are the top-level choices handled in onClick: Entrance Exams,
        // Class 1 - Class 12, and the full main-category grid.
        binding.llContainer1.setOnClickListener(this);
        binding.llContainer2.setOnClickListener(this);
        binding.llContainer3.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        searchPrompt.setOnClickListener(this);
        viewCoursesButton.setOnClickListener(this);
        joinLeaveText.setOnClickListener(this);
        // The default "0" counts as non-empty, so with no stored name the label becomes
        // change_your_exam. A stored name such as Class 10 gives change_your_class, and only an
        // empty stored string gives the combined label.
        catName = prefs.getString("catName", "0");
        if (!TextUtils.isEmpty(catName)) {
            if (catName.contains("Class") || catName.contains("class")) {
                joinLeaveText.setText(com.valmerix.R.string.change_your_class);
            }
            else {
                joinLeaveText.setText(com.valmerix.R.string.change_your_exam);
            }
        }
        else {
            joinLeaveText.setText(com.valmerix.R.string.change_your_exam_class);
        }

        // Default-selection mode shows the course area at once and allows 10 courses. Otherwise,
        // the main categories and entrance categories are fetched now and the limit is 8. The
        // course adapters in both branches open the tapped course through IntentNavigator after a
        // bounds check.
        if (defaultSelection) {
            mainScroll.setVisibility(View.VISIBLE);
            courseLimit = 10;
            courseAdapter = new CourseAdapter4(getActivity(), false, courses, (v, position) -> openCourse(v, position));
            courseList.setAdapter(courseAdapter);
        }
        else {
            loadMainCategories();
            loadEntranceCategories();
            searchIcon.setVisibility(View.VISIBLE);
            if (isLeave) {
                // headerText is restored as the welcome text when the back handler closes the
                // course area. It stays empty unless isLeave is set.
                headerText = "Select the categories you want to join";
            }
            courseLimit = 8;
            courseAdapter = new CourseAdapter4(getActivity(), false, courses, (v, position) -> {
                if (position > -1 && position < courses.size()) {
                    Course course = courses.get(position);
                    IntentNavigator.openCourse(getActivity(), course.getCourseId());
                }
            });
            courseList.setAdapter(courseAdapter);
        }

        // The explore-all card appears only when showCategoryCourses is set and both the stored
        // category id and name are non-empty and not "0". Its click passes this id along with the
        // catName field.
        String id = prefs.getString("catId", "0");
        if (!showCategoryCourses || TextUtils.isEmpty(id) || id == null || id.equalsIgnoreCase("0")
                || TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0")) {
            exploreAllCard.setVisibility(View.GONE);
        }
        else {
            exploreAllCard.setVisibility(View.VISIBLE);
            exploreAllText.setText("View courses of " + catName);
            exploreAllCard.setOnClickListener(v -> openCategoryCourses(id, v));
        }
        return view;
    }

    /**
     * Fetches the main categories into mainCategories, which MainCategoryAdapter shows once the
     * Others tile is tapped. Each successful reply is appended to what is already in the list.
     */
    private void loadMainCategories() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("token", userSession.getToken());
        builder.add("apiKey", KEY);
        final CommonParams params = builder.build();
        RestClient.getNewApiInterface().getMainCategories(params.getMap()).enqueue(new ResponseResolver<ArrayList<Category>>(getActivity(), "GetMainCategoriesList", params.toString()) {
            @Override
            public void failure(APIError error) {
                // Every failure stops the progress wheel and shows the placeholder. A missing
                // connection gets the inline try-again link. Any other error shows its message and
                // a retry dialog whose negative action calls this method again.
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    tryAgainText.setOnClickListener(view -> loadMainCategories());
                }
                else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                    if (isAdded()) {
                        TwoButtonDialog.create(getActivity()).showDialog(
                                "Error",
                                error.getMessage(), getString(com.valmerix.R.string.retry), getString(com.valmerix.R.string.cancel), false,
                                new TwoButtonDialog.DialogActionListener() {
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
            }

            @Override
            public void success(ArrayList<Category> categories) {
                // The placeholder is hidden even when the reply is empty, in which case nothing is
                // added.
                placeholderLayout.setVisibility(View.GONE);
                if (categories.size() != 0) {
                    // For example, replies with orders 3, 1, 2 and 5 are sorted to 1, 2, 3, 5, so
                    // the categories ordered 3 and 5 are the ones kept.
                    Collections.sort(categories, (category, category1) -> Integer.compare(category.getOrderBy(), category1.getOrderBy()));
                    // The first two categories after sorting are left out
                    mainCategories.addAll(categories.subList(2, categories.size()));
                    analytics.logEvent("ChooseCatScr1_view", null);
                }
            }
        });
    }

    /**
     * Pre-loads the divided sub-categories of main category "4", the same id the Entrance Exams
     * tile requests, into examListTwo. It follows the same two cases as
     * DividedSubCategoriesResolver but uses the second expandable list, leaves hasGroups
     * unchanged, and always uses two columns when a single group is flattened.
     */
    private void loadEntranceCategories() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("token", userSession.getToken());
        builder.add("apiKey", KEY);
        builder.add("MainCategoryId", "4");
        CommonParams params = builder.build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(params.getMap()).enqueue(new ResponseResolver<ArrayList<SubCategoryDivided>>(getActivity(), false, "GetSubCategoriesListDivided", params.toString()) {
            @Override
            public void failure(APIError error) {
                if (isAdded()) {
                    TwoButtonDialog.create(getActivity()).showDialog(
                            "Error",
                            error.getMessage(), getString(com.valmerix.R.string.retry), getString(com.valmerix.R.string.cancel), false,
                            new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                    loadEntranceCategories();
                                }
                            });
                }
            }

            @Override
            public void success(ArrayList<SubCategoryDivided> subCategoryDividedList) {
                if (subCategoryDividedList.size() != 0) {
                    if (subCategoryDividedList.size() > 1) {
                        SubCategoryGroupAdapter listAdapter = new SubCategoryGroupAdapter(subCategoryDividedList);
                        examListTwo.setVisibility(View.VISIBLE);
                        // Consuming group clicks keeps every group expanded.
                        examListTwo.setOnGroupClickListener((expandableListView, view, i, l) -> true);
                        examListTwo.setAdapter(listAdapter);
                        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                            examListTwo.expandGroup(i);
                        }
                    }
                    else {
                        examListTwo.setVisibility(View.GONE);
                        ArrayList<Category> list = subCategoryDividedList.get(0).getSubCategoryList();
                        // A single group with no categories returns before the sub-category or
                        // course lists are touched.
                        if (list.size() == 0) {
                            return;
                        }
                        boolean firstLoad = defaultSelection;
                        subCategories.clear();
                        subCategories.addAll(list);
                        courses.clear();
                        emptyLayout.setVisibility(View.GONE);
                        // Courses from an earlier selection are cleared, so the freshly filled
                        // grid shows no results from before.
                        courseAdapter.notifyDataSetChanged();
                        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                        subCategoryList.setLayoutManager(manager);
                        subCategoryList.setItemAnimator(new DefaultItemAnimator());
                        subCategoryAdapter.setSelectedPosition(-1);
                        subCategoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Requests the courses of one or more categories. CategoriesCoursesResolver writes the result
     * into courses and, when none come back, shows the empty view with catName. It is called from
     * sub-category and child-category taps when showAllCourses is set, and from the retry
     * listener.
     */
    void loadCategoriesCourses(String ids, String catName) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("token", userSession.getToken());
        builder.add("apiKey", KEY);
        builder.add("CategoryIds", ids);
        CommonParams params = builder.build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(params.getMap()).enqueue(new CategoriesCoursesResolver(this, getActivity(), false, "GetCategoriesCoursesList", params.toString(), catName, ids));
    }

    /**
     * Shows each SubCategoryDivided as a group header with exactly one child row. That row hosts a
     * nested two-column RecyclerView that lists the group's whole category list in grouped mode.
     */
    class SubCategoryGroupAdapter extends BaseExpandableListAdapter {

        private final ArrayList<SubCategoryDivided> groups;

        SubCategoryGroupAdapter(ArrayList<SubCategoryDivided> list) {
            groups = list;
        }

        /**
         * Returns the whole category list of group i. The child index is ignored because
         * getChildrenCount is always 1.
         */
        public ArrayList<Category> getChild(int i, int i1) {
            return groups.get(i).getSubCategoryList();
        }

        public long getChildId(int i, int i1) {
            return i1;
        }

        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Rows are recycled, but the nested list's adapter and layout manager are rebuilt
                // on every bind below.
                view = LayoutInflater.from(getActivity()).inflate(com.valmerix.R.layout.item_recyclerview_list, viewGroup, false);
            }
            RecyclerView childList = view.findViewById(com.valmerix.R.id.rvSubCategories);
            ArrayList<Category> list = getChild(i, i1);
            // A new SubCategoryAdapter is made on each bind, so a recycled row never keeps an
            // earlier group's list. Grouped mode makes a tap inside it record Entrance Exams as
            // the main category.
            SubCategoryAdapter adapter = new SubCategoryAdapter(list, -1, true);
            childList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            childList.setAdapter(adapter);
            childList.setItemAnimator(new DefaultItemAnimator());
            return view;
        }

        public int getChildrenCount(int i) {
            return 1;
        }

        public SubCategoryDivided getGroup(int i) {
            return groups.get(i);
        }

        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        public long getGroupId(int i) {
            return i;
        }

        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(com.valmerix.R.layout.item_view_test_group, viewGroup, false);
            }
            TextView title = view.findViewById(com.valmerix.R.id.tvChapterName);
            title.setText(getGroup(i).getCatTitleHeading());
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            return view;
        }

        public boolean hasStableIds() {
            return false;
        }

        /**
         * Child rows are not selectable; taps are handled by the nested list's own click
         * listeners.
         */
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }

    }

    /**
     * Lists the categories found by a search as tappable chips, backed by the searchCategories
     * list it shares with the fragment.
     */
    private class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryHolder> {

        private final ArrayList<Category> searchCategories;

        SearchCategoryAdapter(ArrayList<Category> list) {
            searchCategories = list;
        }

        @Override
        public void onBindViewHolder(@NonNull SearchCategoryHolder holder, int position) {
            final Category category = searchCategories.get(position);
            holder.titleView.setText(category.getTitle());
            // Each chip goes through loadSubCategories, so what appears next depends on what lies
            // below that category.
            holder.containerView.setOnClickListener(view -> openSearchCategory(category, view));
        }

        @NonNull
        @Override
        public SearchCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(com.valmerix.R.layout.item_view_search_category, parent, false);
            return new SearchCategoryHolder(view);
        }

        @Override
        public int getItemCount() {
            return searchCategories == null ? 0 : searchCategories.size();
        }

        /**
         * Passes -1 as the position because the chip is not in any of the lists the resolver marks
         * as selected.
         */
        private void openSearchCategory(Category category, View view) {
            loadSubCategories(category.getId(), category.getTitle(), -1);
        }

        class SearchCategoryHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            LinearLayout containerView;

            SearchCategoryHolder(View view) {
                super(view);
                titleView = view.findViewById(com.valmerix.R.id.tvCourseCategory);
                containerView = view.findViewById(com.valmerix.R.id.llCourseCategory);
            }
        }
    }

    /**
     * Renders the join basket as a horizontal row of titles. Its list is the same object as the
     * fragment's enrolledCourses, and tapping a title takes that course back out of the basket.
     */
    private class EnrolledCourseAdapter extends RecyclerView.Adapter<EnrolledCourseAdapter.EnrolledCourseHolder> {

        private final ArrayList<Course> enrolledCourses;

        EnrolledCourseAdapter(ArrayList<Course> list) {
            enrolledCourses = list;
        }

        @Override
        public void onBindViewHolder(@NonNull EnrolledCourseHolder holder, int position) {
            final Course course = enrolledCourses.get(position);
            String title = course.getTitle();
            // Titles longer than 15 characters are cut to 13 characters plus an ellipsis. For
            // example, a 20-character title shows its first 13 characters followed by the ellipsis
            // character.
            if (!TextUtils.isEmpty(title) && title.length() > 15) {
                title = title.substring(0, 13) + AppUtils.toSpanned("&#8230;");
            }
            holder.titleView.setText(title);
            holder.titleView.setOnClickListener(view -> removeCourse(course, view));
        }

        /**
         * Undoes a selection everywhere it is tracked: the id list, the basket, the shared count
         * in CourseSelectionAdapter, and any course in the category course list whose flag is then
         * cleared. The header and proceed button are hidden once the basket is empty.
         */
        private void removeCourse(Course course, View view) {
            selectedCourseIds.remove(course.getCourseId());
            EnrollCoursesFragment.this.enrolledCourses.remove(course);
            CourseSelectionAdapter.setSelectionMode(EnrollCoursesFragment.this.enrolledCourses.size());
            enrolledAdapter.notifyDataSetChanged();
            enrolledCourseList.scrollToPosition(EnrollCoursesFragment.this.enrolledCourses.size() - 1);
            // With 0 courses left, the label reads Join 0 courses, but the button is hidden just
            // below.
            if (selectedCourseIds.size() == 1) {
                proceedButton.setText("Join 1 course");
            }
            else {
                proceedButton.setText("Join "+selectedCourseIds.size()+" courses");
            }
            // Matching is by title ignoring case, not by id, so every listed course with the same
            // title is unflagged, and the course adapter is notified once per match.
            for (Course course1 : courses) {
                if (course1.getTitle().equalsIgnoreCase(course.getTitle())) {
                    course1.setFlag(false);
                    CourseSelectionAdapter.removeCourse(course1);
                    courseAdapter.notifyDataSetChanged();
                }
            }
            if (EnrollCoursesFragment.this.enrolledCourses.size() == 0) {
                enrollHeader.setVisibility(View.GONE);
                proceedButton.setVisibility(View.GONE);
            }
            else {
                enrollHeader.setVisibility(View.VISIBLE);
                proceedButton.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public EnrolledCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.valmerix.R.layout.item_view_enroll_course, parent, false);
            return new EnrolledCourseHolder(view);
        }

        @Override
        public int getItemCount() {
            return enrolledCourses == null ? 0 : enrolledCourses.size();
        }

        class EnrolledCourseHolder extends RecyclerView.ViewHolder {

            final TextView titleView;

            EnrolledCourseHolder(View view) {
                super(view);
                titleView = view.findViewById(com.valmerix.R.id.tvCategoryName);
            }
        }
    }

    /**
     * Binds the main categories in two forms, chosen by mainCategoryList's layout manager. With a
     * GridLayoutManager it shows large cards with icons and sub-text, and taps go to
     * openMainCategory. Otherwise it shows a compact strip with small leading icons, and taps go
     * to selectMainCategory.
     */
    private class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.MainCategoryHolder> {
        /**
         * The same list object as the fragment's mainCategories, passed in by the Others tile
         * handler.
         */
        ArrayList<Category> mainCategories;
        private int selectedPosition;

        MainCategoryAdapter(ArrayList<Category> list, int position) {
            mainCategories = list;
            selectedPosition = position;
        }

        @Override
        public void onBindViewHolder(@NonNull MainCategoryHolder holder, int position) {
            final Category category = mainCategories.get(position);
            // Only the titles named below get custom icons and sub-text; every comparison ignores
            // case.
            if (mainCategoryList.getLayoutManager() instanceof GridLayoutManager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.titleContainer.setLayoutParams(params);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleContainer.setVisibility(View.VISIBLE);
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(category.getTitle());

                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(com.valmerix.R.drawable.ic_entrance_48dp);
                        holder.subTextView.setText("JEE, CAT, GATE, NEET, UPSC & more");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(com.valmerix.R.drawable.ic_school_48dp);
                        holder.subTextView.setText("All Subjects and Branches");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(com.valmerix.R.drawable.ic_school_48dp);
                        holder.subTextView.setText("Everything else that's not here");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.valmerix.R.drawable.ic_graduation_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.valmerix.R.drawable.ic_finance_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.valmerix.R.drawable.ic_foreign_languages_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.valmerix.R.drawable.ic_programming_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.valmerix.R.drawable.ic_skill_development_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.valmerix.R.drawable.ic_miscellaneous_70dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }

                    // Padding, the click listener and the selected state apply to every card that
                    // has a title, including titles not named above.
                    holder.titleView.setCompoundDrawablePadding(CommonUtils.dpToPx(getActivity(), 10));
                    holder.container.setOnClickListener(view -> openMainCategory(category, position, view));
                    holder.container.setSelected(position == selectedPosition);
                }
                else {
                    holder.titleContainer.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.GONE);
                }
            }
            else {
                // Strip form first resets the text size and hides the sub-text and large icon,
                // because the same holder may have been bound in grid form before.
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.subTextView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.titleContainer.setLayoutParams(params);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleContainer.setVisibility(View.VISIBLE);
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(category.getTitle());

                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_entrance_24dp, 0, 0, 0);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_school_24dp, 0, 0, 0);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_school_24dp, 0, 0, 0);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_graduation_24dp, 0, 0, 0);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_finance_24dp, 0, 0, 0);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_foreign_languages_24dp, 0, 0, 0);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_programming_24dp, 0, 0, 0);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_skill_development_24dp, 0, 0, 0);
                    }
                    else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.R.drawable.ic_miscellaneous_24dp, 0, 0, 0);
                    }

                    holder.titleView.setCompoundDrawablePadding(CommonUtils.dpToPx(getActivity(), 20));
                    holder.container.setOnClickListener(view -> selectMainCategory(category, position, view));
                    holder.container.setSelected(position == selectedPosition);
                }
                else {
                    holder.titleContainer.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.GONE);
                }
            }
        }

        @NonNull
        @Override
        public MainCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.valmerix.R.layout.item_view_main_category, parent, false);
            return new MainCategoryHolder(view);
        }

        /**
         * A real category id collapses the grid into a horizontal strip scrolled to the tapped
         * card, clears any child level, requests that category's divided sub-categories and marks
         * the card as selected. The id -1 switches the list back to a two-column grid instead.
         */
        private void openMainCategory(Category category, int position, View view) {
            if (!category.getId().equalsIgnoreCase("-1")) {
                selectedMainCategory = mainCategories.get(position).getTitle();
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mainCategoryList.setLayoutManager(manager);
                mainCategoryList.scrollToPosition(position);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                loadDividedSubCategories(category.getId());
                mainCategoryAdapter.setSelectedPosition(position);
                mainCategoryAdapter.notifyDataSetChanged();

                Bundle bundle = new Bundle();
                bundle.putString("Cat_Name", selectedMainCategory);
                analytics.logEvent("Main_Category_Click", bundle);
            }
            else {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                mainCategoryList.setLayoutManager(manager);
                ArrayList<Category> allCategories = new ArrayList<>(EnrollCoursesFragment.this.mainCategories);
                mainCategories.clear();
                // Here mainCategories is the adapter's field, which refers to the same list as the
                // fragment's. The items are copied before clearing, so addAll restores them.
                mainCategories.addAll(allCategories);
                notifyDataSetChanged();
            }
        }

        /**
         * Strip-form counterpart of openMainCategory. It clears child categories only when there
         * are some, and it logs no analytics event.
         */
        private void selectMainCategory(Category category, int position, View view) {
            if (childCategories.size() != 0) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
            }
            if (!category.getId().equalsIgnoreCase("-1")) {
                selectedMainCategory = mainCategories.get(position).getTitle();
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mainCategoryList.setLayoutManager(manager);
                mainCategoryList.scrollToPosition(position);
                loadDividedSubCategories(category.getId());
                mainCategoryAdapter.setSelectedPosition(position);
                mainCategoryAdapter.notifyDataSetChanged();
            }
            else {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                mainCategoryList.setLayoutManager(manager);
                ArrayList<Category> allCategories = new ArrayList<>(EnrollCoursesFragment.this.mainCategories);
                mainCategories.clear();
                mainCategories.addAll(allCategories);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return mainCategories == null ? 0 : mainCategories.size();
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        class MainCategoryHolder extends RecyclerView.ViewHolder {

            TextView subTextView, titleView;
            LinearLayout titleContainer, container;
            ImageView iconView;

            MainCategoryHolder(View view) {
                super(view);
                subTextView = view.findViewById(com.valmerix.R.id.tvCategorySubText);
                titleView = view.findViewById(com.valmerix.R.id.tvCategoryName);
                titleContainer = view.findViewById(com.valmerix.R.id.llCategoryName);
                iconView = view.findViewById(com.valmerix.R.id.ivIconImage);
                container = view.findViewById(com.valmerix.R.id.llContainer);
            }
        }
    }

    /**
     * Binds sub-category titles, both as the fragment's main sub-category list and inside each
     * expandable group. The selected position also sets the cell layout: -1 gives wide two-line
     * grid cells, and any other value gives compact single-line chips for the horizontal strip.
     */
    class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {

        private int selectedPosition;
        private ArrayList<Category> subCategories;
        private boolean inGroupedMode;

        SubCategoryAdapter(ArrayList<Category> list, int position, boolean grouped) {
            subCategories = list;
            selectedPosition = position;
            inGroupedMode = grouped;
        }

        @Override
        public void onBindViewHolder(@NonNull SubCategoryHolder holder, int position) {
            Category category = subCategories.get(position);
            String title = category.getTitle();
            // Titles containing Class are shown as ordinals. Class 1 to 3 get st, nd and rd. Any
            // other, such as Class 10, keeps substring(5), here " 10" with its leading space,
            // followed by th.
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
            }
            else {
                holder.titleView.setText(title);
            }

            if (selectedPosition == -1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.containerView.setLayoutParams(params);
                holder.titleView.setMinLines(2);
                holder.titleView.setMinWidth(CommonUtils.dpToPx(getActivity(), 220));
            }
            else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.containerView.setLayoutParams(params);
                holder.titleView.setMinWidth(CommonUtils.dpToPxSystem(75));
                holder.titleView.setMinLines(1);
            }
            holder.titleView.setOnClickListener(view -> openMainSubCategory(position, category, view));
            // Only the item at selectedPosition is marked; with -1, none is.
            holder.titleView.setSelected(position == selectedPosition);
        }

        @NonNull
        @Override
        public SubCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.valmerix.R.layout.item_view_sub_category, parent, false);
            return new SubCategoryHolder(view);
        }

        @Override
        public int getItemCount() {
            return subCategories == null ? 0 : subCategories.size();
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        class SubCategoryHolder extends RecyclerView.ViewHolder {

            final TextView titleView;
            LinearLayout containerView;

            SubCategoryHolder(View view) {
                super(view);
                titleView = view.findViewById(com.valmerix.R.id.tvSubCategoryName);
                containerView = view.findViewById(com.valmerix.R.id.llSubCategoryName);
            }
        }

        /**
         * Handles a tap on a sub-category from either the flat list or a group's nested list.
         * Inside this adapter, the unqualified subCategories is this adapter's own list, while
         * subCategoryAdapter and the other names refer to the fragment's fields.
         */
        private void openMainSubCategory(int position, Category category, View view) {
            if (inGroupedMode) {
                selectedMainCategory = "Entrance Exams";
            }
            separator.setVisibility(View.VISIBLE);
            // Tapping an item other than the one selected in the fragment's list closes the open
            // child level. Tapping the selected item again keeps that level.
            if (position != subCategoryAdapter.getSelectedPosition()) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
            }

            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", category.getTitle());
            analytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle);

            // With showAllCourses, the tap loads courses directly and turns the list into a strip.
            // Without it, the next level is requested, and EnrollSubCategoriesResolver decides
            // what to show.
            if (showAllCourses) {
                if (mainScroll.getVisibility() == View.GONE) {
                    mainScroll.setVisibility(View.VISIBLE);
                }
                // When the tap comes from a group, that group's categories are copied into the
                // fragment's flat list and the groups are hidden, so the strip shows the tapped
                // item among its siblings.
                if (hasGroups) {
                    EnrollCoursesFragment.this.subCategories.addAll(subCategories);
                    subCategoryAdapter.notifyDataSetChanged();
                    examListOne.setVisibility(View.GONE);
                }
                // The strip keeps the tapped position scrolled into view and selected while
                // CategoriesCoursesResolver fills the course list.
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                subCategoryList.setLayoutManager(manager);
                subCategoryList.scrollToPosition(position);
                loadCategoriesCourses(category.getId(), category.getTitle());
                subCategoryAdapter.setSelectedPosition(position);
                subCategoryAdapter.notifyDataSetChanged();
            }
            else {
                loadSubCategories(category.getId(), category.getTitle(), position);
            }
        }
    }

    /**
     * Binds the child-category level that opens beneath the sub-categories. Cells are sized from
     * childCategoryList's layout manager rather than from the selection.
     */
    class ChildCategoryAdapter extends RecyclerView.Adapter<ChildCategoryAdapter.ChildCategoryHolder> {

        private int selectedPosition;
        private ArrayList<Category> childCategories;

        ChildCategoryAdapter(ArrayList<Category> list, int position) {
            childCategories = list;
            selectedPosition = position;
        }

        @Override
        public void onBindViewHolder(@NonNull ChildCategoryHolder holder, int position) {
            final Category category = childCategories.get(position);
            String title = category.getTitle();
            holder.titleView.setText(title);

            RecyclerView.LayoutManager layoutManager = childCategoryList.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so the grid test has to come first;
            // otherwise grids would get strip sizing.
            if (layoutManager instanceof GridLayoutManager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.containerView.setLayoutParams(params);
                holder.titleView.setMinWidth(CommonUtils.dpToPx(getActivity(), 220));
                holder.titleView.setMinLines(2);
            }
            else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.containerView.setLayoutParams(params);
                holder.titleView.setMinWidth(0);
                holder.titleView.setMinLines(1);
            }
            holder.titleView.setOnClickListener(view -> openChildCategory(category, position, view));
            holder.titleView.setSelected(position == selectedPosition);
        }

        @NonNull
        @Override
        public ChildCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.valmerix.R.layout.item_view_sub_category, parent, false);
            return new ChildCategoryHolder(view);
        }

        @Override
        public int getItemCount() {
            return childCategories == null ? 0 : childCategories.size();
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        class ChildCategoryHolder extends RecyclerView.ViewHolder {

            final TextView titleView;
            LinearLayout containerView;

            ChildCategoryHolder(View view) {
                super(view);
                titleView = view.findViewById(com.valmerix.R.id.tvSubCategoryName);
                containerView = view.findViewById(com.valmerix.R.id.llSubCategoryName);
            }
        }

        /**
         * Branches the same way as a sub-category tap: with showAllCourses the category's courses
         * load, and otherwise its next level is requested.
         */
        private void openChildCategory(Category category, int position, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", category.getTitle());
            analytics.logEvent("Child_Category_Click", bundle);
            if (showAllCourses) {
                loadCategoriesCourses(category.getId(), category.getTitle());
            }
            else {
                loadSubCategories(category.getId(), category.getTitle(), position);
            }
        }
    }

    /**
     * Requests whatever lies below a category: courses, deeper categories, or an end marker.
     * EnrollSubCategoriesResolver tells these apart and uses position to mark the tapped item,
     * with -1 meaning no item.
     */
    void loadSubCategories(String id, String catName, int position) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("token", userSession.getToken());
        builder.add("apiKey", KEY);
        builder.add("CategoryId", id);
        CommonParams params = builder.build();
        RestClient.getNewApiInterface().getSubCategoriesOrCoursesList(params.getMap()).enqueue(new EnrollSubCategoriesResolver(this, getActivity(),
                false, "Enroll_GetSubCategoriesOrCoursesList", params.toString(),
                position, id, catName));
    }

    /**
     * Requests the grouped sub-categories of a main category. DividedSubCategoriesResolver chooses
     * between the expandable groups and a flat grid, and uses categoryId to pick the column count.
     */
    void loadDividedSubCategories(String categoryId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("token", userSession.getToken());
        builder.add("apiKey", KEY);
        builder.add("MainCategoryId", categoryId);
        CommonParams params = builder.build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(params.getMap()).enqueue(new DividedSubCategoriesResolver(this, getActivity(), false, "GetSubCategoriesListDivided", params.toString(), categoryId));
    }

    /**
     * onCreateView calls containsKey on the arguments, so callers pass a non-null bundle.
     */
    public static EnrollCoursesFragment newInstance(Bundle args) {
        EnrollCoursesFragment fragment = new EnrollCoursesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Entrance Exams tile: hides the main-category list and the separator, clears child
            // categories and loads main category 4's divided sub-categories.
            case com.valmerix.R.id.llContainer1:
                selectedMainCategory = "Entrance Exams";
                separator.setVisibility(View.GONE);
                mainCategoryList.setVisibility(View.GONE);   // Hide Main Category List
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                mainScroll.setVisibility(View.VISIBLE);
                loadDividedSubCategories("4");
                searchIcon.setVisibility(View.VISIBLE);

                Bundle bundle1 = new Bundle();
                bundle1.putString("Cat_Name", selectedMainCategory);
                analytics.logEvent("Main_Category_Click", bundle1);
                break;

            // Class tile: does the same for main category 2 but keeps the separator visible. The
            // name set here makes the back handler use three grid columns.
            case com.valmerix.R.id.llContainer2:
                selectedMainCategory = "Class 1 - Class 12";
                separator.setVisibility(View.VISIBLE);
                mainCategoryList.setVisibility(View.GONE);   // Hide Main Category List
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                mainScroll.setVisibility(View.VISIBLE);
                loadDividedSubCategories("2");
                searchIcon.setVisibility(View.VISIBLE);

                Bundle bundle2 = new Bundle();
                bundle2.putString("Cat_Name", selectedMainCategory);
                analytics.logEvent("Main_Category_Click", bundle2);
                break;

            // Others tile: shows the main categories fetched at startup as a two-column grid with
            // nothing selected, and clears any sub-categories shown before.
            case com.valmerix.R.id.llContainer3:
                mainScroll.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                mainCategoryList.setVisibility(View.VISIBLE);   // Show Main Category List
                // A new adapter each time resets the selection. It shares the mainCategories list
                // rather than copying it.
                mainCategoryAdapter = new MainCategoryAdapter(mainCategories, -1);
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                mainCategoryList.setLayoutManager(manager);
                mainCategoryList.setAdapter(mainCategoryAdapter);
                searchIcon.setVisibility(View.VISIBLE);
                break;

            case com.valmerix.R.id.tvProceed:   // Enroll Button
                analytics.logEvent("Join_Multiple_Course_Click", null);
                // Without a session token, enrollment starts after a 2 s wait; with one, it starts
                // at once. Both paths use the same message.
                if (TextUtils.isEmpty(userSession.getToken())) {
                    mainHandler.postDelayed(() -> startEnrollment(), 2000);
                }
                else {
                    enrollCourses("Setting up your courses...");
                }
                break;

            case com.valmerix.R.id.btnViewCourses:
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("tab_index", 0);
                // REORDER_TO_FRONT is only added when the REORDER_TASKS permission has been
                // granted.
                if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent);
                // The hosting activity is finished right after HomeActivity is started.
                getActivity().finish();
                break;

            // An empty query, or one equal to the last search ignoring case, only reopens the
            // keyboard instead of sending a request.
            case com.valmerix.R.id.tvSearchPrompt:
                String query = searchInput.getText().toString().trim();
                if (query.isEmpty() || lastQuery.equalsIgnoreCase(query)) {
                    AppUtils.showKeyboard(getActivity(), searchInput);
                }
                else {
                    searchEnrollCourses(query);
                    AppUtils.hideKeyboard(getActivity(), searchInput);
                }
                break;

            case com.valmerix.R.id.tvJoinLeave:
                startActivity(new Intent(getActivity(), LeaveCategoryActivity.class));
                break;
        }
    }

    /**
     * Sends a search and fills the course and category result lists. lastQuery is set before
     * sending, so a second tap with the same text is ignored while this request is out.
     */
    private void searchEnrollCourses(String query) {
        lastQuery = query;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("apiKey", KEY);
        builder.add("query", query);
        builder.add("token", userSession.getToken());
        CommonParams params = builder.build();
        RestClient.getNewApiInterface().searchCourseWithCategories(params.getMap()).enqueue(new ResponseResolver<CourseWithCategories>(getActivity(), "Search_Course_With_Categories", params.toString()) {
            @Override
            public void failure(APIError error) {
                // Cleared only if no newer search has replaced it, so the same text can be
                // searched again after a failure without wiping a later query's marker.
                if (lastQuery.equals(query)) {
                    lastQuery = "";
                }
                searchPrompt.setVisibility(View.VISIBLE);
                searchCourses.clear();
                searchCategories.clear();
                binding.transOverlay.setVisibility(View.GONE);
                searchCategoryAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void success(CourseWithCategories courseWithCategories) {
                // The prompt hides once any reply arrives, even an empty one.
                searchPrompt.setVisibility(View.GONE);
                boolean isDataAvailable = false;
                if (courseWithCategories.getCourses().size() != 0) {
                    isDataAvailable = true;
                    ArrayList<Course> list = courseWithCategories.getCourses();
                    // Courses already in the basket are dropped from the results through the
                    // iterator, which allows removal during the loop.
                    Iterator<Course> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Course course = iterator.next();
                        if (selectedCourseIds.contains(course.getCourseId())) {
                            iterator.remove();
                        }
                    }
                    // Results replace the previous ones, and an empty course list clears them.
                    searchCourses.clear();
                    searchCourses.addAll(list);
                }
                else {
                    searchCourses.clear();
                }
                searchAdapter.notifyDataSetChanged();
                if (courseWithCategories.getCategories().size() != 0) {
                    isDataAvailable = true;
                    searchCategories.clear();
                    searchCategories.addAll(courseWithCategories.getCategories());
                }
                else {
                    searchCategories.clear();
                }
                searchCategoryAdapter.notifyDataSetChanged();

                // The overlay shows when either courses or categories came back. The no-results
                // text shows only when both are empty.
                if (isDataAvailable) {
                    binding.transOverlay.setVisibility(View.VISIBLE);
                    noResultsText.setVisibility(View.GONE);
                }
                else {
                    binding.transOverlay.setVisibility(View.GONE);
                    noResultsText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Second expandable list, filled only by loadEntranceCategories.
     */
    private ExpandableListView examListTwo;

    private void startEnrollment() {
        enrollCourses("Setting up your courses...");
    }

    /**
     * Enrolls every course in selectedCourseIds with one request. It shows message at once, starts
     * the loading-message chain and the 10 s slow notice, and each reply cancels whichever of
     * those steps are still pending. The first failure retries automatically with a new message.
     * The second failure shows a retry dialog whose negative action starts a fresh round through
     * restartEnrollment.
     */
    private void enrollCourses(String message) {
        LoadingDialog.show(getActivity(), message);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("token", userSession.getToken());
        builder.add("apiKey", KEY);
        // For example, basket ids 12, 40 and 7 are sent as "12,40,7", in the order they were
        // added.
        builder.add("CourseIdListCommaSeprated", TextUtils.join(",", selectedCourseIds));
        CommonParams params = builder.build();
        mainHandler.postDelayed(settingUpRunnable, 1500);
        timeoutHandler.postDelayed(slowRunnable, 10000);
        RestClient.getNewApiInterface().enrollMultipleCourses(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(getActivity(), "EnrollMultipleCourses", params.toString()) {
            @Override
            public void failure(APIError error) {
                // Pending steps are removed before the isAdded check, so none of them fire after a
                // failed request even when the fragment has gone.
                mainHandler.removeCallbacks(settingUpRunnable);
                mainHandler.removeCallbacks(profileRunnable);
                mainHandler.removeCallbacks(coursesRunnable);
                timeoutHandler.removeCallbacks(slowRunnable);
                if (!isAdded()) {
                    return;
                }

                // The first failure retries on its own, the second asks the user
                if (retryCount < 2) {
                    if (getActivity() != null) {
                        // retryWithDelay raises retryCount to 2 and sends the request again while
                        // the dialog stays open, so the next failure reaches the dialog branch.
                        getActivity().runOnUiThread(() -> retryWithDelay());
                    }
                }
                else if (retryCount == 2) {
                    LoadingDialog.dismiss();
                    TwoButtonDialog.create(getActivity()).showDialog(
                            "Error",
                            error.getMessage(), getString(com.valmerix.R.string.retry), getString(com.valmerix.R.string.cancel), false,
                            new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> restartEnrollment());
                                    }
                                }
                            });
                }
            }

            @Override
            public void success(StatusMessage success) {
                Intent notifyIntent = new Intent(getActivity(), MyNotificationPublisher.class);
                // Cancels any alarm that was set with an equal broadcast PendingIntent.
                // PendingIntents match on request code and intent, so the same code and target
                // must be used here.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 687, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = getActivity() != null ? (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE) : null;
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }
                new TokenLoginTask(getActivity()).execute();

                mainHandler.removeCallbacks(settingUpRunnable);
                mainHandler.removeCallbacks(profileRunnable);
                mainHandler.removeCallbacks(coursesRunnable);
                timeoutHandler.removeCallbacks(slowRunnable);

                // Home is opened 1 s after success, from mainHandler.
                mainHandler.postDelayed(() -> navigateHome(), 1000);
            }

            private void retryWithDelay() {
                retryCount++;
                enrollCourses("This is taking a bit longer, please wait...");
            }

            // Resets the shared selection count, finishes this activity and starts HomeActivity as
            // the root of a cleared task.
            private void navigateHome() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                CourseSelectionAdapter.setSelectionMode(0);
                getActivity().finish();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                // A stored deep link is passed to AppUtils and then removed from preferences, so
                // it is opened only once.
                if (!TextUtils.isEmpty(clickedLink)) {
                    AppUtils.handleDeepLink(Uri.parse(clickedLink), getActivity(), "Explore Course");
                    prefs.edit().remove("clicked_link").apply();
                }
            }
        });
    }

    /**
     * Begins a new round of two attempts by resetting the counter before sending.
     */
    private void restartEnrollment() {
        retryCount = 1;
        enrollCourses("Setting up your courses...");
    }

    /**
     * Opens the join screen at the end of a category path. It passes the category ids, their name,
     * and the main category name recorded by the last tile or main-category tap.
     */
    void openJoinCourse(String categoryIds, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", categoryIds);
        bundle.putString("catName", categoryName);
        bundle.putString("mainCatName", selectedMainCategory);
        Intent intent = new Intent(getActivity(), JoinNewCourseActivity2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openCourse(View view, int position) {
        if (position > -1 && position < courses.size()) {
            Course course = courses.get(position);
            IntentNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    /**
     * Pairs the id passed in with the catName field read from preferences, so the card opens the
     * stored category.
     */
    private void openCategoryCourses(String catId, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        startActivity(new Intent(getActivity(), CategoryCourseActivity.class).putExtras(bundle));
    }

    /**
     * Closes any loading dialog and resets the shared selection count so neither carries past this
     * screen.
     */
    @Override
    public void onDestroy() {
        LoadingDialog.dismiss();
        CourseSelectionAdapter.setSelectionMode(0);
        super.onDestroy();
    }

    /**
     * Steps the drill-down back one level per back press and consumes the press; other keys and
     * key-down events pass through with false. The checks run in this order: close search, drop an
     * open child level, turn a selected sub-category strip back into its grid or groups, turn a
     * main-category strip back into a grid, and finally close the course area or leave the
     * activity.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // Both casts also accept GridLayoutManager, a subclass whose default orientation is
            // vertical, so an orientation of 0 only matches the horizontal strips.
            LinearLayoutManager layoutManager = (LinearLayoutManager)mainCategoryList.getLayoutManager();
            LinearLayoutManager manager1 = (LinearLayoutManager) subCategoryList.getLayoutManager();
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
            }
            else {
                // Dropping a child level: with groups, the flat list is cleared and the groups are
                // shown again; with a flat list, it returns to an unselected grid; with neither,
                // the whole course area is reset to the start screen.
                if (childCategories.size() != 0) {
                    childCategories.clear();
                    childCategoryAdapter.notifyDataSetChanged();
                    if (hasGroups) {
                        subCategories.clear();
                        subCategoryAdapter.notifyDataSetChanged();
                        examListOne.setVisibility(View.VISIBLE);
                    }
                    else if (subCategories.size() != 0) {
                        subCategoryAdapter.setSelectedPosition(-1);
                        subCategoryAdapter.notifyDataSetChanged();
                        // Three columns for the class main category, matching the grid
                        // DividedSubCategoriesResolver builds for id 2.
                        int spanCount = selectedMainCategory.equalsIgnoreCase("Class 1 - Class 12") ? 3 : 2;
                        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
                        subCategoryList.setLayoutManager(manager);
                        subCategoryList.setItemAnimator(new DefaultItemAnimator());
                        welcomeText.setText(com.valmerix.R.string.select_a_sub_category);
                    }
                    else {
                        mainScroll.setVisibility(View.GONE);
                        examListOne.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        hasGroups = false;
                        secondaryScroll.scrollTo(0, 0);
                        separator.setVisibility(View.VISIBLE);
                        mainCategoryList.setVisibility(View.GONE);
                        subCategories.clear();
                        subCategoryAdapter.notifyDataSetChanged();
                        courses.clear();
                        courseAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(headerText)) {
                            welcomeText.setText(headerText);
                        }
                        else {
                            welcomeText.setText(com.valmerix.R.string.explore);
                        }
                    }
                }
                else {
                    // getOrientation() being 0 (horizontal) on the strip's manager is taken to mean that the sub-categories
                    // are in strip mode with a selection. Back then returns them to the grid.
                    if (manager1 != null && manager1.getOrientation() == 0 && subCategories.size() != 0) {
                        // The selection's courses are cleared. For Entrance Exams the separator is
                        // hidden again, as that tile left it. Grouped sub-categories return to the
                        // expandable list instead of a grid.
                        courses.clear();
                        if (selectedMainCategory.equalsIgnoreCase("Entrance Exams")) {
                            separator.setVisibility(View.GONE);
                        }
                        emptyLayout.setVisibility(View.GONE);
                        courseAdapter.notifyDataSetChanged();
                        if (hasGroups) {
                            subCategories.clear();
                            subCategoryAdapter.notifyDataSetChanged();
                            examListOne.setVisibility(View.VISIBLE);
                        }
                        else {
                            subCategoryAdapter.setSelectedPosition(-1);
                            subCategoryAdapter.notifyDataSetChanged();
                            int spanCount = selectedMainCategory.equalsIgnoreCase("Class 1 - Class 12") ? 3 : 2;
                            GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
                            subCategoryList.setLayoutManager(manager);
                            subCategoryList.setItemAnimator(new DefaultItemAnimator());
                        }
                        welcomeText.setText(com.valmerix.R.string.select_a_sub_category);
                    }
                    else if (layoutManager != null && layoutManager.getOrientation() == 0) {
                        separator.setVisibility(View.VISIBLE);
                        subCategories.clear();
                        subCategoryAdapter.notifyDataSetChanged();
                        mainCategoryAdapter.setSelectedPosition(-1);
                        mainCategoryAdapter.notifyDataSetChanged();
                        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                        mainCategoryList.setLayoutManager(manager);
                        mainCategoryList.setItemAnimator(new DefaultItemAnimator());
                        welcomeText.setText(com.valmerix.R.string.explore);
                    }
                    else {
                        // In default-selection mode, back goes straight to the activity at this
                        // point.
                        if (defaultSelection && getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        else if (mainScroll.getVisibility() == View.VISIBLE) {
                            // With the course area open, back resets it to the start screen
                            // instead of leaving.
                            mainScroll.setVisibility(View.GONE);
                            examListOne.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            hasGroups = false;
                            secondaryScroll.scrollTo(0, 0);
                            separator.setVisibility(View.VISIBLE);
                            mainCategoryList.setVisibility(View.GONE);
                            subCategories.clear();
                            subCategoryAdapter.notifyDataSetChanged();
                            courses.clear();
                            courseAdapter.notifyDataSetChanged();
                            if (!TextUtils.isEmpty(headerText)) {
                                welcomeText.setText(headerText);
                            }
                            else {
                                welcomeText.setText(com.valmerix.R.string.explore);
                            }
                        }
                        else if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }
            }
            // Every back release is consumed here, including those handed on to the activity's
            // onBackPressed.
            return true;
        }
        return false;
    }

    /**
     * A view's key listener only receives key events while the view has focus, so the root view is
     * made focusable and focused on each resume before the back handler is attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view == null) {
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, keyEvent) -> handleBackKey(v, keyCode, keyEvent));
    }
}
