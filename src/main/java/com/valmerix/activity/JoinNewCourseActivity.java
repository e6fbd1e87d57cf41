/*
 * Runs a course-picking screen. The user drills from top-level categories through sub-categories
 * and child categories to course lists, or searches, and collects courses in a horizontal tray
 * that holds up to eight, or ten in default-selection mode. All the chosen courses are then
 * enrolled in one request before the app moves to the home screen. When launched with complete
 * sign-up extras, it first registers the account. Unless all courses are shown, it schedules a
 * reminder notification thirty minutes out, which a successful enrollment cancels. The category
 * adapters share the activity's lists and switch tiles between a grid and a horizontal strip by
 * swapping layout managers, and onBackPressed reads those managers' orientations to unwind one
 * level at a time.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.annotation.Dimension;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.CourseSelectionAdapter;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.JoinCourseExitBinding;
import com.valmerix.databinding.JoinNewCourseBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseWithCategories;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.datamodels.UserData;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Every view registered with this listener in onCreate funnels into the single onClick switch,
 * which dispatches by view id; adapters register their own anonymous listeners instead.
 */
public class JoinNewCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Made visible again when back navigation returns to entrance-exam browsing, and hidden when a
     * tapped sub-category turns into a horizontal strip.
     */
    ExpandableListView entranceList1;
    /**
     * Holds the grouped entrance categories, but only when the main-category-4 fetch returns more
     * than one group; otherwise it is hidden.
     */
    private ExpandableListView entranceList2;
    private MainCategoryAdapter mainCategoryAdapter;
    SubCategoryAdapter subCategoryAdapter;
    private SearchCategoryAdapter searchCategoryAdapter;
    ChildCategoryAdapter childCategoryAdapter;
    private CourseAdapter4 searchCourseAdapter;
    private EnrolledCourseAdapter enrolledCourseAdapter;
    CourseAdapter4 courseAdapter;
    private ProgressWheel progressWheel;
    TextView welcomeText;
    private TextView searchPromptText;
    TextView emptyText;
    private TextView tryAgainText;
    private RecyclerView mainCategoryRecycler;
    RecyclerView subCategoryRecycler;
    private RecyclerView enrolledRecycler;
    RecyclerView childCategoryRecycler;
    private RecyclerView searchRecycler;
    private TextView proceedText;
    private TextView noResultsText;
    private TextView placeholderText;
    private TextView enrollHeaderText;
    private EditText searchEditText;
    private RelativeLayout placeholderLayout;
    private RelativeLayout searchLayout;
    private View transOverlay;
    LinearLayout emptyLayout;
    private LinearLayout noInternetLayout;
    View separator;
    /**
     * Backing list of subCategoryAdapter. It is always cleared and refilled in place so the
     * adapter keeps pointing at the same object.
     */
    ArrayList<Category> subCategories;
    /**
     * Backing list of childCategoryAdapter; clearing it is how a tap or back press collapses the
     * child level.
     */
    ArrayList<Category> childCategories;
    private ArrayList<Category> mainCategories;
    private ArrayList<Category> searchCategories;
    /**
     * Backing list of courseAdapter, also scanned by title whenever a course is removed from the
     * tray so its selected flag can be cleared.
     */
    ArrayList<Course> courseList;
    /**
     * Parallel to selectedCourseIds: both grow together in the search-result click and shrink
     * together in the tray click, so their sizes stay equal.
     */
    private ArrayList<Course> selectedCourses;
    private ArrayList<Course> searchCourses;
    /**
     * Course ids of the tray, joined with commas into the enrollment request and checked to filter
     * search results.
     */
    private ArrayList<String> selectedCourseIds;
    /**
     * Main-thread handler carrying the loading-message chain, the delayed enrollment after an
     * empty token and the delayed jump to the home screen.
     */
    Handler handler;
    /**
     * Kept separate from handler so the ten-second slow message can be cancelled on its own.
     */
    private Handler timeoutHandler;
    private TextWatcher searchWatcher;
    /**
     * Query of the last search sent; an empty string means none is outstanding, and equal queries
     * (ignoring case) are not re-sent.
     */
    private String lastQuery = "";
    private String mainCategoryName;
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String gender;
    private String clickedLink;
    /**
     * Empty unless the screen was opened from the leave flow, where it becomes the title restored
     * when back navigation returns to the top level.
     */
    private String titleOverride = "";
    private Runnable settingUpRunnable;
    private Runnable creatingProfileRunnable;
    private Runnable addingCoursesRunnable;
    private Runnable slowRunnable;
    /**
     * Decides whether sub-category and child taps fetch courses in place or go through
     * loadSubCategoryCourses; it also turns off the reminder alarm.
     */
    private boolean showAllCourses;
    private boolean fromLeaveActivity;
    /**
     * The initializer is overwritten in onCreate, which sets it from the default_selection extra
     * or to false when that extra is absent.
     */
    boolean defaultSelection = true;
    /**
     * Read by back navigation and sub-category taps to decide whether to restore the entrance-exam
     * list instead of the sub-category grid.
     */
    boolean entranceMode;
    private boolean categoryNotification;
    private boolean showCategoryCourses;
    /**
     * Chooses between the personalised greeting and the generic explore title wherever the
     * top-level title is restored.
     */
    private boolean isFirstTime;
    NestedScrollView scrollView;
    private NestedScrollView scrollView2;
    /**
     * Read from preferences with "0" as the default, so it is only empty when an empty string was
     * stored.
     */
    private String catName;

    /**
     * Cap on the tray size, checked on each search-result tap. onCreate sets it to 10 in
     * default-selection mode and to 8 otherwise.
     */
    private int maxCourses = 8;
    /**
     * Starts at 1. The first failed enrollment retries automatically and raises it to 2; the next
     * failure shows a dialog instead.
     */
    private int enrollAttempts = 1;
    /**
     * Set from the launch extra and cleared by the enrolled_course broadcast. While true, back at
     * the top level shows a non-cancelable exit dialog.
     */
    private boolean removedAllCourses;
    UserSessionManager userSession;
    FirebaseAnalytics analytics;
    private JoinNewCourseBinding binding;
    private Dialog dialog;
    private SharedPreferences prefs;

    /**
     * Requests the courses of one category id and hands CoursesResponseResolver the request label,
     * the params string, the category name and the id. Category taps call it when showAllCourses
     * is set.
     */
    final void fetchCategoryCourses(String categoryId, String categoryName) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", categoryId)
                .build();
        Logger.error(JoinNewCourseActivity.class.getSimpleName(), "CategoryIds: " + categoryId);
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap())
                .enqueue(new CoursesResponseResolver(this, this, true, "GetCategoriesCoursesList",commonParams.toString(), categoryName, categoryId));
    }

    /**
     * Loads the sub-categories of main category "4" at startup. Several groups are rendered as an
     * expandable list of grids; a single group is poured straight into the shared sub-category
     * grid.
     */
    private void loadEntranceExamCategories() {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("MainCategoryId", "4")
                .build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<SubCategoryDivided>>(this, true, "GetSubCategoriesListDivided", params.toString()) {
                    @Override
                    public void success(ArrayList<SubCategoryDivided> subCategoryDividedList) {
                        // An empty response leaves every view as it was.
                        if (subCategoryDividedList.size() == 0)
                            return;

                        if (subCategoryDividedList.size() > 1) {
                            DividedSubCategoryAdapter dividedSubCategoryAdapter = new DividedSubCategoryAdapter(subCategoryDividedList);
                            entranceList2.setVisibility(View.VISIBLE);
                            // Returning true consumes group taps, so the groups cannot be
                            // collapsed by the user.
                            entranceList2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    return true;
                                }
                            });
                            entranceList2.setAdapter(dividedSubCategoryAdapter);

                            // Each group is expanded because its only child row is the grid of
                            // categories; a collapsed group would show just a heading.
                            for (int i = 0; i < dividedSubCategoryAdapter.getGroupCount(); i++)
                                entranceList2.expandGroup(i);
                        } else {
                            // Single-group path: the expandable list is hidden and that group's
                            // categories fill the ordinary sub-category grid.
                            entranceList2.setVisibility(View.GONE);
                            ArrayList<Category> subCategoryList = subCategoryDividedList.get(0).getSubCategoryList();
                            if (subCategoryList.size() == 0)
                                return;

                            boolean defaultSelectionFlag = JoinNewCourseActivity.this.defaultSelection;

                            // The shared lists are refilled in place, and the course list and
                            // empty view are cleared so no results from a previous category stay
                            // on screen.
                            subCategories.clear();
                            subCategories.addAll(subCategoryList);
                            courseList.clear();
                            emptyLayout.setVisibility(View.GONE);
                            courseAdapter.notifyDataSetChanged();

                            // Two columns are used for the entrance grid, unlike the three that
                            // back navigation uses for the class range.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 2);
                            subCategoryRecycler.setLayoutManager(gridLayoutManager);
                            subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());

                            // A selected position of -1 makes SubCategoryAdapter bind full-width
                            // tiles with a 220dp minimum width instead of compact chips.
                            subCategoryAdapter.setSelectedPosition(-1);
                            subCategoryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // Only the negative callback re-issues loadEntranceExamCategories; the
                        // positive callback is empty.
                        TwoButtonDialog.create(JoinNewCourseActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                loadEntranceExamCategories();
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the top-level categories behind a placeholder with a quote and a spinner. Results
     * are appended to mainCategories, the list the llContainer3 tap wraps in a
     * MainCategoryAdapter.
     */
    private void loadMainCategories() {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(this));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);

        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getMainCategories(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Category>>(this, "GetMainCategoriesList",params.toString()) {
                    @Override
                    public void success(ArrayList<Category> mainCategoryArrayList) {
                        // The spinner and placeholder are hidden before the size check, so an
                        // empty result still clears the loading state.
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);

                        if (mainCategoryArrayList.size() == 0)
                            return;

                        // Sorted ascending by getOrderBy, after which the first two entries are
                        // dropped. With five categories ordered 1 to 5, orders 3, 4 and 5 are
                        // kept; with a single category, min(2, 1) = 1 gives an empty sublist.
                        Collections.sort(mainCategoryArrayList, new Comparator<Category>() {
                            @Override
                            public int compare(Category o1, Category o2) {
                                return Integer.compare(o1.getOrderBy(), o2.getOrderBy());
                            }
                        });

                        // Skip the first two categories
                        mainCategories.addAll(mainCategoryArrayList.subList(Math.min(2, mainCategoryArrayList.size()), mainCategoryArrayList.size()));

                        // The screen-view event is logged only after a non-empty load.
                        analytics.logEvent("ChooseCatScr1_view",null);
                    }

                    @Override
                    public void failure(APIError error) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);

                        // On failure the placeholder stays up, either with the no-internet block
                        // or with the error text.
                        placeholderLayout.setVisibility(View.VISIBLE);
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            // Try again reloads the categories; setting the listener again on each
                            // failure replaces the earlier one rather than stacking it.
                            tryAgainText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMainCategories();
                                }
                            });
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                            // Only the negative callback reloads the categories; the positive
                            // callback is empty.
                            TwoButtonDialog.create(JoinNewCourseActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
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
     * Registers a new account from the sign-up extras and, for a valid user whose response asks
     * for courses, continues to the home screen and any pending deep link.
     */
    private void signUpUser() {
        // The stored referrer value and the clicked link are combined into one registration
        // string. A referrer "abc" with a link gives "Referrer: abc URL: " followed by the link; a
        // link alone gives a string starting with " URL: ".
        String time = prefs.getString("install_referrer","");
        StringBuilder strRef = new StringBuilder();
        if(!TextUtils.isEmpty(time))
            strRef.append("Referrer: ").append(time);

        if(!TextUtils.isEmpty(clickedLink))
            strRef.append(" URL: ").append(clickedLink);

        String referUrl = strRef.toString();
        // PhoneNumber is always sent empty, the app version is a fixed number and the advertiser
        // id falls back to an empty string.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("FullName", firstName + " " + lastName)
                .add("Email", email)
                .add("Password", password)
                .add("Gender", gender)
                .add("PhoneNumber", "")
                .add("AppVersion", 333)
                .add("registrationUrl", referUrl)
                .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                .build();
        RestClient.getNewApiInterface().signUp(params.getMap())
                .enqueue(new ResponseResolver<UserData>(this,"Signup",params.toString()) {
                    @Override
                    public void success(UserData userDataResponse) {
                        // The account counter and new_account flag are written on every success
                        // callback, before the response is checked for a valid user.
                        int totalAccountsCreated = prefs.getInt("accounts_created", 0);
                        totalAccountsCreated += 1;
                        prefs.edit().putInt("accounts_created", totalAccountsCreated).apply();
                        prefs.edit().putBoolean("new_account", true).apply();

                        // A null response or a user id of zero or less is treated as bad
                        // credentials; confirming the warning closes the screen.
                        if(userDataResponse == null || userDataResponse.getUserId() <=0) {
                            CommonDialog.newInstance(JoinNewCourseActivity.this)
                                    .showDialog(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    });
                        } else {
                            analytics.logEvent("SignUp_signup_successful",null);
                            // For a valid user the login reminder is cancelled and the data is
                            // saved through the singleton session before anything else is decided.
                            AppUtils.cancelLoginReminder(JoinNewCourseActivity.this);
                            UserSessionManager.getInstance(JoinNewCourseActivity.this).saveUserData(userDataResponse);
                            // Navigation happens only when the response asks to show courses;
                            // otherwise the activity stays open for category selection.
                            if(userDataResponse.isShowCourses()) {
                                if (LoadingDialog.isShowing())
                                    LoadingDialog.dismiss();
                                CourseSelectionAdapter.setSelectionMode(0);
                                finish();
                                Intent intent = new Intent(JoinNewCourseActivity.this, HomeActivity.class);
                                // CLEAR_TASK with NEW_TASK makes the home screen the only activity
                                // in the task, so back from it cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                // A pending deep link is opened after the home screen starts and
                                // is then removed from preferences, so the next onCreate reads an
                                // empty link.
                                if (!TextUtils.isEmpty(clickedLink)) {
                                    AppUtils.handleDeepLink(Uri.parse(clickedLink), JoinNewCourseActivity.this, "Explore Course");
                                    prefs.edit().remove("clicked_link").apply();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // Status 402 shows two choices: the positive finishes the screen, and the
                        // negative opens LoginActivity with the entered email as an extra before
                        // finishing. Any other error shows a single dialog whose confirm finishes.
                        if(error.getStatusCode() == 402) {
                            TwoButtonDialog.create(JoinNewCourseActivity.this)
                                    .showDialog(getString(R.string.error), error.getMessage(), getString(R.string.okay), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                        @Override
                                        public void onPositive() {
                                            finish();
                                        }

                                        @Override
                                        public void onNegative() {
                                            startActivity(new Intent(JoinNewCourseActivity.this, LoginActivity.class)
                                                    .putExtra("email", email));
                                            finish();
                                        }
                                    });
                        }
                        else
                            CommonDialog.newInstance(JoinNewCourseActivity.this)
                                    .showDialog(getString(R.string.error), error.getMessage(), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    });
                    }
                });
    }

    /**
     * Unwinds one level per press, in this order: search overlay, default-selection confirm, child
     * categories, sub-category strip, main-category strip, open scroll area, exit dialog. Only
     * when none applies and at least one sign-up field is empty does it fall through to the
     * default back action; otherwise the press is consumed with nothing done.
     */
    @Override
    public void onBackPressed() {
        // Both casts accept GridLayoutManager, which extends LinearLayoutManager. An orientation
        // of 0 (horizontal) marks the compact strip that a tile tap installs, while the grids are
        // vertical.
        LinearLayoutManager lmChild = (LinearLayoutManager) mainCategoryRecycler.getLayoutManager();
        LinearLayoutManager lmSub = (LinearLayoutManager) subCategoryRecycler.getLayoutManager();
        // An open search overlay is closed first and nothing else changes, so the query and
        // results stay until the back arrow or editing clears them.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
        } else if (defaultSelection) {
            // In default-selection mode the only way out by back is the confirm dialog; its
            // positive finishes and its negative does nothing.
            TwoButtonDialog.create(JoinNewCourseActivity.this).showDialog(null, "Please select a category before exiting",
                    "Okay", "Cancel", false, new TwoButtonDialog.DialogActionListener() {
                        @Override
                        public void onPositive() {
                            finish();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
        } else if (childCategories.size() != 0) {
            // The child-category level is dropped first. What shows next depends on the mode: the
            // entrance list, the sub-category grid or the top level.
            childCategories.clear();
            childCategoryAdapter.notifyDataSetChanged();

            // In entrance mode the strip's copied categories are cleared and the expandable
            // entrance list returns in their place.
            if (entranceMode) {
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                entranceList1.setVisibility(View.VISIBLE);
            } else if (subCategories.size() != 0) {
                subCategoryAdapter.setSelectedPosition(-1);
                subCategoryAdapter.notifyDataSetChanged();

                // The class range gets three columns and every other category two; for example
                // "Class 1 - Class 12" gives span 3 and "Graduation" gives 2.
                int n = "Class 1 - Class 12".equalsIgnoreCase(mainCategoryName) ? 3 : 2;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, n);
                subCategoryRecycler.setLayoutManager(gridLayoutManager);
                subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());

                welcomeText.setText(R.string.select_a_sub_category);
            } else {
                // With no sub-categories left, everything goes back to the top-level entry tiles
                // and entranceMode is reset.
                scrollView.setVisibility(View.GONE);
                entranceList1.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                entranceMode = false;
                scrollView2.scrollTo(0, 0);
                separator.setVisibility(View.VISIBLE);
                mainCategoryRecycler.setVisibility(View.GONE);

                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                courseList.clear();
                courseAdapter.notifyDataSetChanged();

                // The title precedence is titleOverride, then the first-time greeting, then the
                // generic explore string.
                if (!TextUtils.isEmpty(titleOverride))
                    welcomeText.setText(titleOverride);
                else if(isFirstTime)
                    welcomeText.setText(String.format("Hi %s, What are you\npreparing for?", firstName));
                else
                    welcomeText.setText(R.string.explore);
            }
        } else if (lmSub != null && lmSub.getOrientation() == 0 && subCategories.size() != 0) {
            // A sub-category strip (horizontal manager with items) turns back into a grid and its
            // course list is cleared.
            courseList.clear();

            // The separator is hidden only under the entrance category; it is not made visible
            // again in this branch.
            if("Entrance Exams".equalsIgnoreCase(mainCategoryName))
                separator.setVisibility(View.GONE);

            emptyLayout.setVisibility(View.GONE);
            courseAdapter.notifyDataSetChanged();

            if (entranceMode) {
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                entranceList1.setVisibility(View.VISIBLE);
            } else {
                subCategoryAdapter.setSelectedPosition(-1);
                subCategoryAdapter.notifyDataSetChanged();

                int n = "Class 1 - Class 12".equalsIgnoreCase(mainCategoryName) ? 3 : 2;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, n);
                subCategoryRecycler.setLayoutManager(gridLayoutManager);
                subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
            }

            welcomeText.setText(R.string.select_a_sub_category);
        } else if (lmChild != null && lmChild.getOrientation() == 0) {
            // A main-category strip is turned back into the two-column grid with no selection, and
            // its sub-categories are cleared.
            separator.setVisibility(View.VISIBLE);
            subCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();

            mainCategoryAdapter.setSelectedPosition(-1);
            mainCategoryAdapter.notifyDataSetChanged();

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            mainCategoryRecycler.setLayoutManager(gridLayoutManager);
            mainCategoryRecycler.setItemAnimator(new DefaultItemAnimator());

            if(isFirstTime)
                welcomeText.setText(String.format("Hi %s, What are you\npreparing for?", firstName));
            else
                welcomeText.setText(R.string.explore);
        } else if(scrollView.getVisibility() == View.VISIBLE){
            // Same reset as the empty-sub-category case, reached when no strip is open but the
            // scroll area is still visible.
            scrollView.setVisibility(View.GONE);
            entranceList1.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            entranceMode = false;
            scrollView2.scrollTo(0, 0);
            separator.setVisibility(View.VISIBLE);
            mainCategoryRecycler.setVisibility(View.GONE);

            subCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();
            courseList.clear();
            courseAdapter.notifyDataSetChanged();

            if (!TextUtils.isEmpty(titleOverride))
                welcomeText.setText(titleOverride);
            else if(isFirstTime)
                welcomeText.setText(String.format("Hi %s, What are you\npreparing for?", firstName));
            else
                welcomeText.setText(R.string.explore);
        } else if(removedAllCourses) {
            // Built fresh on each back press and made non-cancelable, so only tapping tvOkay,
            // through closeDialog, dismisses it.
            dialog = new Dialog(JoinNewCourseActivity.this);
            dialog.setCancelable(false);
            JoinCourseExitBinding dialogBinding = JoinCourseExitBinding.inflate(getLayoutInflater());
            dialogBinding.tvOkay.setOnClickListener(this::closeDialog);

            dialog.setContentView(dialogBinding.getRoot());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is shown only while the activity is alive; any exception from showing it
            // is ignored.
            try {
                if(!isFinishing() && !isDestroyed())
                    dialog.show();
            } catch (Exception ignored) {
            }
        } else if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password) || TextUtils.isEmpty(gender))
            super.onBackPressed();
    }

    /**
     * Method-reference target for the exit dialog's button. It dismisses the dialog held in the
     * field, which onBackPressed assigns just before wiring the button.
     */
    private void closeDialog(View view) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each case handles one view registered in onCreate; ids with no case fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.btnViewCourses:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("tab_index", 0);
                // FLAG_ACTIVITY_REORDER_TO_FRONT is used only when the REORDER_TASKS permission is
                // granted; otherwise the home screen starts with default flags. Either way this
                // screen finishes.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.ivSearch:
                Bundle bSearchEvent = new Bundle();
                bSearchEvent.putString("Screen_Name","Join New Courses");
                analytics.logEvent("ExploreCourses_search_icon",bSearchEvent);

                // Listeners are attached each time the search icon is tapped. The previous
                // TextWatcher is removed before the new one is added to searchEditText.
                try {
                    // transOverlay is first assigned here, so the search callbacks that toggle it
                    // depend on the search icon having been tapped at least once.
                    transOverlay = findViewById(R.id.trans_overlay);
                    // The search list gets a new vertical manager and its adapter again on every
                    // tap of the icon.
                    searchRecycler.setLayoutManager(new LinearLayoutManager(this));
                    searchRecycler.setAdapter(searchCourseAdapter);
                    ImageView backImage = findViewById(R.id.ivBackButton);
                    ImageView searchImage = findViewById(R.id.ivSearch2);
                    searchEditText.setHint("What do you want to learn?");
                    // On the keyboard's search action, an empty query or one equal to lastQuery
                    // keeps the keyboard up instead of searching. Returning false leaves the
                    // default editor handling in place.
                    searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                String query = searchEditText.getText().toString().trim();
                                if (query.isEmpty() || lastQuery.equalsIgnoreCase(query))
                                    AppUtils.showKeyboard(JoinNewCourseActivity.this, searchEditText);
                                else {
                                    searchCourseWithCategories(query);
                                    AppUtils.hideKeyboard(JoinNewCourseActivity.this, searchEditText);
                                }
                            }
                            return false;
                        }
                    });
                    if (searchWatcher != null)
                        searchEditText.removeTextChangedListener(searchWatcher);
                    searchWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Any edit hides the no-results label, and the tappable prompt shows
                            // while the field has any text.
                            noResultsText.setVisibility(View.GONE);
                            if (s.length() > 0)
                                searchPromptText.setVisibility(View.VISIBLE);
                            else
                                searchPromptText.setVisibility(View.GONE);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // "java " trims to "java", four characters, and ends with a space, so
                            // it searches. "jav " trims to three and takes the else branch. Any
                            // edit that does not end in a space, such as typing mid-word, also
                            // takes the else branch and wipes the results.
                            String query = s.toString().trim();
                            // Search once a word longer than three characters is followed by a space
                            if (query.length() > 0 && query.length() > 3 && s.toString().endsWith(" ")) {
                                if (!lastQuery.equalsIgnoreCase(query))
                                    searchCourseWithCategories(query);
                            } else {
                                // Clearing lastQuery here means that retyping the same word and a
                                // space searches again instead of being suppressed.
                                lastQuery = "";
                                searchCourses.clear();
                                searchCategories.clear();
                                searchCourseAdapter.notifyDataSetChanged();
                                transOverlay.setVisibility(View.GONE);
                            }
                        }
                    };
                    searchEditText.addTextChangedListener(searchWatcher);
                    // The back arrow resets the query and results and hides the overlay.
                    // setText("") also runs the watcher's else branch, which clears the lists a
                    // second time.
                    backImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lastQuery = "";
                            searchEditText.setText("");
                            searchCourses.clear();
                            searchCategories.clear();
                            searchLayout.setVisibility(View.GONE);
                            searchCourseAdapter.notifyDataSetChanged();
                        }
                    });
                    // The search icon sends the trimmed text unless it equals lastQuery, ignoring
                    // case; with both empty nothing is sent.
                    searchImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String query = searchEditText.getText().toString().trim();
                            if (!lastQuery.equalsIgnoreCase(query)) {
                                searchCourseWithCategories(query);
                                AppUtils.hideKeyboard(JoinNewCourseActivity.this, searchEditText);
                            }
                        }
                    });

                    // The layout is shown and the keyboard raised only after every listener is
                    // wired. An exception before this point is printed and leaves the search
                    // layout hidden.
                    searchLayout.setVisibility(View.VISIBLE);
                    AppUtils.showKeyboard(this, searchEditText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llContainer1:
                // The entrance tile loads main category "4" and hides the separator; the class
                // tile below loads "2" and keeps it visible.
                mainCategoryName = "Entrance Exams";
                separator.setVisibility(View.GONE);
                mainCategoryRecycler.setVisibility(View.GONE);

                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();

                // The scroll area is shown before the request so the results arrive into a visible
                // container.
                scrollView.setVisibility(View.VISIBLE);
                loadDividedSubCategories("4");

                welcomeText.setText("Select your Exam");

                // Set Event
                Bundle bClick = new Bundle();
                bClick.putString("Cat_Name",mainCategoryName);
                analytics.logEvent("Main_Category_Click",bClick);
                break;
            case R.id.llContainer2:
                mainCategoryName = "Class 1 - Class 12";
                separator.setVisibility(View.VISIBLE);
                mainCategoryRecycler.setVisibility(View.GONE);

                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();

                scrollView.setVisibility(View.VISIBLE);
                loadDividedSubCategories("2");

                welcomeText.setText("Choose Your Class");

                // Set Event
                Bundle bClick1 = new Bundle();
                bClick1.putString("Cat_Name",mainCategoryName);
                analytics.logEvent("Main_Category_Click",bClick1);
                break;
            case R.id.llContainer3:
                // Shows the top-level category grid through a fresh adapter over mainCategories
                // with no selection, after clearing any sub-categories.
                scrollView.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                mainCategoryRecycler.setVisibility(View.VISIBLE);
                mainCategoryAdapter = new MainCategoryAdapter(mainCategories,-1);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 2);
                mainCategoryRecycler.setLayoutManager(gridLayoutManager);
                mainCategoryRecycler.setAdapter(mainCategoryAdapter);
                break;
            case R.id.tvJoinLeave:
                // Opens the class or exam change screen without finishing this one.
                analytics.logEvent("ExploreCourses_ChangeExam",null);
                startActivity(new Intent(this, ChangeAddRemoveClassActivity.class));
                break;
            case R.id.tvProceed:
            analytics.logEvent("Join_Multiple_Course_Click", null);

                // With no token yet, enrollment waits 2000 ms before starting; with a token it
                // starts at once. Both paths use the same opening message.
                if (TextUtils.isEmpty(userSession.getToken())) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enrollSelectedCourses("Setting up your courses...");
                        }
                    }, 2000);
                }
                else
                    enrollSelectedCourses("Setting up your courses...");
                break;
            case R.id.tvSearchPrompt:
                // The prompt follows the same rule as the keyboard search action: empty or
                // repeated queries only raise the keyboard.
                String query = searchEditText.getText().toString().trim();
                if (query.isEmpty() || lastQuery.equalsIgnoreCase(query)) {
                    AppUtils.showKeyboard(JoinNewCourseActivity.this, searchEditText);
                } else {
                    searchCourseWithCategories(query);
                    AppUtils.hideKeyboard(JoinNewCourseActivity.this, searchEditText);
                }
                break;
        }
    }

    /**
     * Sends one combined search for courses and categories. Results replace searchCourses and
     * searchCategories in place, and the overlay shows when either part has content.
     */
    private void searchCourseWithCategories(String query) {
        // Recorded before the request, so duplicate triggers are suppressed while it is in flight.
        // It is cleared by editing, the back arrow or a failure.
        lastQuery = query;
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", query)
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().searchCourseWithCategories(params.getMap())
                .enqueue(new ResponseResolver<CourseWithCategories>(this, "Search_Course_With_Categories", params.toString()) {
                    @Override
                    public void success(CourseWithCategories courseWithCategories) {
                        searchPromptText.setVisibility(View.GONE);

                        boolean hasCourses;
                        // Non-empty course results are first filtered against selectedCourseIds
                        // and then replace searchCourses, which is refilled in place because
                        // searchCourseAdapter holds that list.
                        if (courseWithCategories.getCourses().size() != 0) {
                            ArrayList<Course> courses = courseWithCategories.getCourses();
                            // Leave out courses that are already selected
                            Iterator<Course> iterator = courses.iterator();
                            while (iterator.hasNext()) {
                                Course course = iterator.next();
                                if (selectedCourseIds.contains(course.getCourseId()))
                                    iterator.remove();
                            }
                            searchCourses.clear();
                            searchCourses.addAll(courses);
                            hasCourses = true;
                        } else {
                            searchCourses.clear();
                            hasCourses = false;
                        }
                        searchCourseAdapter.notifyDataSetChanged();

                        // hasResults is true whenever categories came back; otherwise it takes
                        // hasCourses. So three categories and no courses still show the overlay,
                        // while nothing in either part shows the no-results label.
                        boolean hasResults = true;
                        if (courseWithCategories.getCategories().size() != 0) {
                            searchCategories.clear();
                            searchCategories.addAll(courseWithCategories.getCategories());
                        } else {
                            searchCategories.clear();
                            hasResults = hasCourses;
                        }
                        searchCategoryAdapter.notifyDataSetChanged();

                        if (hasResults) {
                            transOverlay.setVisibility(View.VISIBLE);
                            noResultsText.setVisibility(View.GONE);
                        } else {
                            transOverlay.setVisibility(View.GONE);
                            noResultsText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure the prompt reappears so the user can tap it to retry.
                        // lastQuery is cleared, so the prompt path sends the failed query again.
                        if (lastQuery.equals(query)) {
                            lastQuery = "";
                        }
                        // On failure the prompt is shown again and both result lists are emptied
                        // and hidden.
                        searchPromptText.setVisibility(View.VISIBLE);
                        searchCourses.clear();
                        searchCategories.clear();
                        transOverlay.setVisibility(View.GONE);
                        searchCategoryAdapter.notifyDataSetChanged();
                        searchCourseAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Fetches the grouped sub-categories of one main category and hands CategoryGroupResolver the
     * main category id. The entrance tile, the class tile and main-category taps all call it.
     */
    final void loadDividedSubCategories(String mainCategoryId) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("MainCategoryId", mainCategoryId)
                .build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(params.getMap())
                .enqueue(new CategoryGroupResolver(this, this, true, "GetSubCategoriesListDivided",params.toString(), mainCategoryId));
    }

    /**
     * Fetches the sub-categories or courses of one category, passing the position of the tapped
     * tile to the resolver; taps from search categories pass -1.
     */
    final void loadSubCategoryCourses(String catId, String catName, int selectedPosition) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryId", catId)
                .build();
        RestClient.getNewApiInterface().getSubCategoriesOrCoursesList(params.getMap())
                .enqueue(new CourseSubCategoryResolver(this, this, true, "Enroll_GetSubCategoriesOrCoursesList",params.toString(), selectedPosition, catId, catName));
    }

    /**
     * Enrolls every course in the tray with one request while a timed series of loading messages
     * plays. A failure retries once automatically and then offers a manual retry.
     */
    private void enrollSelectedCourses(String message) {
        LoadingDialog.show(this, message);

        // The ids are joined with commas, for example ["12", "40"] becomes "12,40"; an empty tray
        // sends an empty string.
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseIdListCommaSeprated", TextUtils.join(",", selectedCourseIds))
                .build();

        // The message chain runs at 1.5 s, 3 s and 4.5 s, because each step posts the next one
        // 1500 ms later. The slow message runs at 10 s on its own handler.
        handler.postDelayed(settingUpRunnable, 1500);
        timeoutHandler.postDelayed(slowRunnable, 10000);

        RestClient.getNewApiInterface().enrollMultipleCourses(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "EnrollMultipleCourses",params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // Cancels the reminder scheduled in onCreate. PendingIntent matching
                        // compares the request code and the intent's component but not its extras,
                        // so this bare intent with code 687 matches the one that was set.
                        Intent intent = new Intent(JoinNewCourseActivity.this, MyNotificationPublisher.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity.this, 687, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        if (alarmManager != null)
                            alarmManager.cancel(pendingIntent);

                        new TokenLoginTask(JoinNewCourseActivity.this).execute();

                        // The pending messages are cancelled so none of them overwrites the dialog
                        // during the one-second wait before leaving.
                        handler.removeCallbacks(settingUpRunnable);
                        handler.removeCallbacks(creatingProfileRunnable);
                        handler.removeCallbacks(addingCoursesRunnable);
                        timeoutHandler.removeCallbacks(slowRunnable);

                        // After 1000 ms the dialog is dismissed, the task is cleared to the home
                        // screen and any stored deep link is opened once and removed.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LoadingDialog.isShowing())
                                    LoadingDialog.dismiss();

                                CourseSelectionAdapter.setSelectionMode(0);
                                finish();
                                Intent intent = new Intent(JoinNewCourseActivity.this, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                if (!TextUtils.isEmpty(clickedLink)) {
                                    AppUtils.handleDeepLink(Uri.parse(clickedLink), JoinNewCourseActivity.this, "Explore Course");
                                    prefs.edit().remove("clicked_link").apply();
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void failure(APIError error) {
                        // The message chain is stopped on failure too, so a retry starts its own
                        // timeline from the beginning.
                        handler.removeCallbacks(settingUpRunnable);
                        handler.removeCallbacks(creatingProfileRunnable);
                        handler.removeCallbacks(addingCoursesRunnable);
                        timeoutHandler.removeCallbacks(slowRunnable);
                        // Trace: on the first failure enrollAttempts is 1, so it becomes 2 and the
                        // request is re-sent with the longer message. On the second failure, at 2,
                        // the dialog appears; its negative resets the count to 1 and starts over,
                        // and its positive is empty.
                        if (enrollAttempts < 2) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    enrollAttempts++;
                                    enrollSelectedCourses("This is taking a bit longer, please wait...");
                                }
                            });
                        } else if (enrollAttempts == 2) {
                            LoadingDialog.dismiss();
                            TwoButtonDialog.create(JoinNewCourseActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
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
     * Reads the launch extras, wires every view and list to its adapter, then either loads
     * categories or enters default-selection mode. It may also start sign-up, schedule the
     * reminder and register the enrollment broadcast receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root becomes the content view, so the findViewById lookups below resolve
        // within the same inflated tree.
        binding = JoinNewCourseBinding.inflate(getLayoutInflater());
        AppUtils.setStatusBarTheme(this);
        setContentView(binding.getRootView());

            analytics = FirebaseAnalytics.getInstance(this);
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            clickedLink = prefs.getString("clicked_link", "");

            // No-argument Handlers bind to the calling thread's looper, here the main thread, so
            // every posted runnable can touch views.
            handler = new Handler();
        timeoutHandler = new Handler();
        // Each message runnable shows its text and then schedules the next step 1500 ms later; the
        // last step and the slow message schedule nothing.
        settingUpRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity.this, "Setting up account");
                handler.postDelayed(creatingProfileRunnable, 1500);
            }
        };
        creatingProfileRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity.this, "Creating Your Profile");
                handler.postDelayed(addingCoursesRunnable, 1500);
            }
        };
        addingCoursesRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity.this, "Adding your Courses");
            }
        };
        slowRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity.this, "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };

        userSession = new UserSessionManager(this);

        // Without extras, the sign-up fields stay null and every flag keeps its field default:
        // showAllCourses, removedAllCourses and the others false.
        if (getIntent().getExtras() != null) {
            firstName = getIntent().getExtras().getString("first_name", "");
            isFirstTime = getIntent().getExtras().getBoolean("is_first_time",false);
            if (!TextUtils.isEmpty(firstName)) {
                // Capitalises only the first letter and lowercases the rest, so "aNNA" becomes
                // "Anna" and "a" becomes "A".
                firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();
            }
            lastName = getIntent().getExtras().getString("last_name", "");
            email = getIntent().getExtras().getString("email_address", "");
            password = getIntent().getExtras().getString("password", "");
            gender = getIntent().getExtras().getString("gender", "");
            showAllCourses = getIntent().getExtras().getBoolean("show_all_courses", false);
            fromLeaveActivity = getIntent().getExtras().getBoolean("isFromLeaveActivity", false);
            // The notification flag defaults to true when the key is missing, unlike the other
            // flags here.
            categoryNotification = getIntent().getExtras().getBoolean("category_notification", true);
            showCategoryCourses = getIntent().getExtras().getBoolean("show_category_courses", false);
            removedAllCourses = getIntent().getExtras().getBoolean("removed_all_courses", false);

            // The change-class card is shown only when all courses are shown.
            if (!showAllCourses)
                binding.cvJoinLeave.setVisibility(View.GONE);
            else
                binding.cvJoinLeave.setVisibility(View.VISIBLE);
        }

        // The close icon stays INVISIBLE rather than GONE when it is not needed, so it keeps its
        // space in the layout.
        if(removedAllCourses)
            binding.ivClose.setVisibility(View.VISIBLE);
        else
            binding.ivClose.setVisibility(View.INVISIBLE);

        if (getIntent().hasExtra("default_selection"))
            defaultSelection = getIntent().getExtras().getBoolean("default_selection", false);
        else
            defaultSelection = false;

        // The lists are created before any adapter that wraps them; the adapters keep these exact
        // objects, so they are only ever cleared and refilled.
        courseList = new ArrayList<>();
        selectedCourseIds = new ArrayList<>();
        selectedCourses = new ArrayList<>();
        subCategories = new ArrayList<>();
        childCategories = new ArrayList<>();
        searchCourses = new ArrayList<>();
        mainCategories = new ArrayList<>();
        searchCategories = new ArrayList<>();
        // A tap on a search result moves the course into the tray: it is added to both selection
        // lists and removed from the results so it cannot be picked twice.
        searchCourseAdapter = new CourseAdapter4(this, false, searchCourses, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (position > -1 && position < searchCourses.size()) {
                    Course course = searchCourses.get(position);

                    // With maxCourses at 8 and eight courses already in the tray, a ninth tap is
                    // ignored and the course stays in the results.
                    if (selectedCourseIds.size() < maxCourses) {
                        selectedCourseIds.add(course.getCourseId());
                        selectedCourses.add(course);
                        proceedText.setVisibility(View.VISIBLE);

                        // The label is singular only for exactly one course, for example "Join 1
                        // course" or "Join 3 courses".
                        if(selectedCourseIds.size() == 1)
                            proceedText.setText("Join 1 course");
                        else
                            proceedText.setText("Join " + selectedCourseIds.size() + " courses");

                        searchCourses.remove(position);
                        searchCourseAdapter.notifyDataSetChanged();
                        enrolledCourseAdapter.notifyDataSetChanged();
                        // Scrolls the tray to its last item, the course just added.
                        enrolledRecycler.scrollToPosition(selectedCourses.size() - 1);
                    }
                }
            }
        });

        scrollView = findViewById(R.id.mScroll);
        scrollView2 = findViewById(R.id.mScroll2);
        welcomeText = findViewById(R.id.tvWelcomeBack);
        searchPromptText = findViewById(R.id.tvSearchPrompt);
        emptyText = findViewById(R.id.tvEmptyView);
        tryAgainText = findViewById(R.id.tvTryAgain);
        mainCategoryRecycler = findViewById(R.id.rvMainCategories);
        subCategoryRecycler = findViewById(R.id.rvSubCategories);
        enrolledRecycler = findViewById(R.id.rvEnrolledCourses);
        childCategoryRecycler = findViewById(R.id.rvChildCategories);
        searchRecycler = findViewById(R.id.rvSearchCourses);
        entranceList1 = findViewById(R.id.elvEntranceExams1);
        entranceList2 = findViewById(R.id.elvEntranceExams2);
        RecyclerView rvSearchCategories = findViewById(R.id.rvSearchCategories);
        RecyclerView recyclerView = findViewById(R.id.rvCategoryCourses);
        // Search categories scroll horizontally above the course results.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        rvSearchCategories.setLayoutManager(linearLayoutManager1);
        searchCategoryAdapter = new SearchCategoryAdapter(searchCategories);
        rvSearchCategories.setAdapter(searchCategoryAdapter);
        // The top-level sub-category adapter starts with no selection and with entrance mode off
        // for its tiles.
        subCategoryAdapter = new SubCategoryAdapter(subCategories, -1, false);
        subCategoryRecycler.setAdapter(subCategoryAdapter);
        childCategoryAdapter = new ChildCategoryAdapter(childCategories, -1);
        childCategoryRecycler.setAdapter(childCategoryAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        enrolledRecycler.setLayoutManager(linearLayoutManager2);
        enrolledCourseAdapter = new EnrolledCourseAdapter(selectedCourses);
        enrolledRecycler.setAdapter(enrolledCourseAdapter);
        noInternetLayout = findViewById(R.id.llNoInternet);
        emptyLayout = findViewById(R.id.llEmptyView);
        TextView exploreBtn = findViewById(R.id.tvExploreAllCourses);

        TextView otherText = findViewById(R.id.tvCategoryName3);
        // The Others tile text is built from HTML, with smaller nested text for the second line.
        otherText.setText(AppUtils.toSpanned("<b>Others</b><br><small><small>Graduation, Coding, Languages, Startups etc</small></small>"));

        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        searchLayout = findViewById(R.id.rlSearchLayout);
        placeholderText = findViewById(R.id.tvPlaceholder);
        proceedText = findViewById(R.id.tvProceed);
        noResultsText = findViewById(R.id.tvNoResults);
        enrollHeaderText = findViewById(R.id.tvEnrollHeader);
        searchEditText = findViewById(R.id.etSearch);
        separator = findViewById(R.id.separator);
        Button viewCoursesBtn = findViewById(R.id.btnViewCourses);
        CardView exploreBtnLayout = findViewById(R.id.cvExploreAllCourses);

        TextView joinOtherCourses = findViewById(R.id.tvJoinLeave);

        binding.llContainer1.setOnClickListener(this);
        binding.llContainer2.setOnClickListener(this);
        binding.llContainer3.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        proceedText.setOnClickListener(this);
        searchPromptText.setOnClickListener(this);
        viewCoursesBtn.setOnClickListener(this);
        joinOtherCourses.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);

        // With the default "0" the name is non-empty and lacks "Class", so the label reads as
        // change-your-exam; the combined label appears only for an empty stored name.
        catName = prefs.getString("catName", "0");
        if (!TextUtils.isEmpty(catName)) {
            if (catName.contains("Class") || catName.contains("class"))
                joinOtherCourses.setText(R.string.change_your_class);
            else
                joinOtherCourses.setText(R.string.change_your_exam);
        } else
            joinOtherCourses.setText(R.string.change_your_exam_class);

        // Default-selection mode fetches no categories, raises the tray cap to 10 and sets the
        // title to titleOverride, which is still empty at this point.
        if (defaultSelection) {
            scrollView.setVisibility(View.VISIBLE);
            maxCourses = 10;
            courseAdapter = new CourseAdapter4(this, false, courseList, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (position > -1 && position < courseList.size()) {
                        Course course = courseList.get(position);

                        if (fromLeaveActivity)
                            IntentNavigator.openCourseFromLeave(JoinNewCourseActivity.this, course.getCourseId());
                        else
                            IntentNavigator.openCourse(JoinNewCourseActivity.this, course.getCourseId());
                    }
                }
            });
            recyclerView.setAdapter(courseAdapter);
            welcomeText.setText(titleOverride);
        } else {
            // Both category fetches run in parallel at startup; the entrance one may fill the
            // sub-category grid before any tile is tapped.
            loadMainCategories();
            loadEntranceExamCategories();

            // Outside the leave flow, a missing first name falls back to the stored user name with
            // the same capitalisation; in the leave flow the title becomes "Select Exam" and is
            // kept as titleOverride.
            if (!fromLeaveActivity) {
                if(TextUtils.isEmpty(firstName)) {
                    firstName = AppUtils.getUserFirstName(this);
                    if (!TextUtils.isEmpty(firstName)) {
                        firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();
                    }
                }
                if(isFirstTime)
                    welcomeText.setText(String.format("Hi %s, What are you\npreparing for?", firstName));
                else
                    welcomeText.setText(R.string.explore);
                welcomeText.setVisibility(View.VISIBLE);
            } else {
                titleOverride = "Select Exam";
                welcomeText.setText("Select Exam");
                welcomeText.setVisibility(View.VISIBLE);
            }

            maxCourses = 8;
            courseAdapter = new CourseAdapter4(this, false, courseList, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (position > -1 && position < courseList.size()) {
                        Course course = courseList.get(position);

                        if (fromLeaveActivity)
                            IntentNavigator.openCourseFromLeave(JoinNewCourseActivity.this, course.getCourseId());
                        else
                            IntentNavigator.openCourse(JoinNewCourseActivity.this, course.getCourseId());
                    }
                }
            });
            recyclerView.setAdapter(courseAdapter);
        }

        // Sign-up starts only when all five fields are non-empty, which matches the case where
        // back press is consumed without action.
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(gender))
            signUpUser();

        // The reminder is scheduled unless all courses are shown or the notification extra is
        // false.
        if (!showAllCourses &&categoryNotification) {
            // Set Alarm Manager
            Intent reopenIntent = new Intent(this, JoinNewCourseActivity.class);
            Intent intent = new Intent(this, MyNotificationPublisher.class);
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                // The sign-up fields are removed from the extras before those extras are attached
                // to the publisher intent.
                extras.remove("first_name");
                extras.remove("last_name");
                extras.remove("password");
                extras.remove("email_address");
                extras.remove("gender");
                intent.putExtras(extras);
            }

            // The publisher intent carries an intent for reopening this screen together with the
            // notification title and text.
            intent.putExtra("intent", reopenIntent);
            intent.putExtra("title", "Don't miss out on learning");
            intent.putExtra("text", "Please select a category and discover the new way of learning");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 687, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                // 30 * 60 * 1000 = 1,800,000 ms, thirty minutes from now. Cancelling first and
                // then setting with the same PendingIntent leaves a single pending reminder.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30 * 60 * 1000, pendingIntent);
            }
        }

        final String catId = prefs.getString("catId", "0");

        // The explore-by-category button needs the show flag plus a stored id and name that are
        // both non-empty and not "0"; otherwise it and its "or" divider are hidden.
        if (showCategoryCourses && !TextUtils.isEmpty(catId) && !catId.equalsIgnoreCase("0") && !TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            exploreBtnLayout.setVisibility(View.VISIBLE);
            exploreBtn.setText("View courses of " + catName);
            exploreBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("ExploreCourses_ViewCatCourses",null);
                    Bundle bSearch = new Bundle();
                    bSearch.putString("catId", catId);
                    bSearch.putString("catName", catName);
                    startActivity(new Intent(JoinNewCourseActivity.this, CategoryCourseActivity.class).putExtras(bSearch));
                }
            });
        } else {
            exploreBtnLayout.setVisibility(View.GONE);
            binding.llOr.setVisibility(View.GONE);
            binding.tvExploreOtherCourses.setVisibility(View.GONE);
        }

        // Registered here and unregistered in onDestroy, so enrollment broadcasts are heard only
        // while this activity exists.
        LocalBroadcastManager.getInstance(JoinNewCourseActivity.this).registerReceiver(enrolledReceiver, new IntentFilter("enrolled_course"));
    }

    /**
     * An enrolled_course broadcast clears removedAllCourses, so back at the top level stops
     * showing the exit dialog.
     */
    private final BroadcastReceiver enrolledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            removedAllCourses = false;
        }
    };

    /**
     * Opens JoinNewCourseActivity2 with the category, the current main category name and the
     * leave-flow flag.
     */
    final void openSubCategoryActivity(String catId, String catName) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("mainCatName", mainCategoryName);
        bundle.putBoolean("isFromLeaveActivity", fromLeaveActivity);
        Intent intent = new Intent(this, JoinNewCourseActivity2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Dismisses the global loading dialog and the exit dialog and unregisters the receiver before
     * the superclass teardown.
     */
    @Override
    public void onDestroy() {
        LoadingDialog.dismiss();
        CourseSelectionAdapter.setSelectionMode(0);
        if(dialog!=null)
            dialog.dismiss();
        LocalBroadcastManager.getInstance(JoinNewCourseActivity.this).unregisterReceiver(enrolledReceiver);
        super.onDestroy();
    }

    /**
     * Renders sub-category tiles from a shared list. A selected position of -1 gives full-width
     * grid tiles; any other value gives compact chips with that position marked. The entrance flag
     * makes taps set the main category name.
     */
    class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {
        private final ArrayList<Category> categories;
        private final boolean showAsEntranceExams;
        private int selectedPosition;

        SubCategoryAdapter(ArrayList<Category> mainCategories, int selectedPosition, boolean showAsEntranceExams) {
            this.categories = mainCategories;
            this.selectedPosition = selectedPosition;
            this.showAsEntranceExams = showAsEntranceExams;
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false);
            return new SubCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(SubCategoryHolder holder, int position) {
            Category category = categories.get(position);
            String catName = category.getTitle();

            // Titles containing "Class" render as a bold number with an ordinal suffix; exactly
            // "Class 1", "Class 2" and "Class 3" get st, nd and rd.
            if (catName.contains("Class")) {
                switch (catName) {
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
                        // Every other class title takes the text from index 5 onward plus "th", so
                        // "Class 10" shows 10 with th.
                        holder.titleView.setText(AppUtils.toSpanned("<b><big>" + catName.substring(5) + "</big</b><sup><small><small>th</small></small></sup>"));
                        break;
                }
            } else
                holder.titleView.setText(catName);

            // Grid tiles get a 220dp minimum width and two lines; chips get a 75dp minimum width
            // and one line.
            if (selectedPosition == -1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemLayout.setLayoutParams(params);
                holder.titleView.setMinLines(2);
                holder.titleView.setMinWidth(CommonUtils.dpToPx(JoinNewCourseActivity.this, 220));
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemLayout.setLayoutParams(params);
                holder.titleView.setMinWidth(CommonUtils.dpToPxSystem(75));
                holder.titleView.setMinLines(1);
            }

            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it follows any change to the item's place in the list.
                    final int selectedPos = holder.getAdapterPosition();

                    if(showAsEntranceExams)
                        mainCategoryName = "Entrance Exams";

                    separator.setVisibility(View.VISIBLE);

                    // The comparison uses the activity's subCategoryAdapter even when this is a
                    // nested entrance adapter, so child categories are cleared whenever the tapped
                    // position differs from that adapter's selection.
                    if(selectedPos != subCategoryAdapter.getSelectedPosition()) {
                        childCategories.clear();
                        childCategoryAdapter.notifyDataSetChanged();
                    }

                    Bundle bClick = new Bundle();
                    bClick.putString("Cat_Name", category.getTitle());
                    analytics.logEvent("Sub_Category_Click", bClick);
                    analytics.logEvent("ExploreCourses_OtherCourses", null);

                    // With showAllCourses, the tap turns the grid into a horizontal strip scrolled
                    // to the tapped tile, fetches that category's courses and marks it selected;
                    // otherwise loadSubCategoryCourses takes over.
                    if (showAllCourses) {
                        if (scrollView.getVisibility() == View.GONE)
                            scrollView.setVisibility(View.VISIBLE);

                        // In entrance mode, this adapter's categories are appended to the shared
                        // subCategories list so the strip can show them, and the expandable
                        // entrance list is hidden.
                        if(entranceMode) {
                            subCategories.addAll(categories);
                            subCategoryAdapter.notifyDataSetChanged();
                            entranceList1.setVisibility(View.GONE);
                        }

                        LinearLayoutManager manager = new LinearLayoutManager(JoinNewCourseActivity.this);
                        manager.setOrientation(RecyclerView.HORIZONTAL);
                        subCategoryRecycler.setLayoutManager(manager);
                        subCategoryRecycler.scrollToPosition(selectedPos);
                        fetchCategoryCourses(category.getId(), category.getTitle());
                        subCategoryAdapter.setSelectedPosition(selectedPos);
                        subCategoryAdapter.notifyDataSetChanged();
                    } else
                        loadSubCategoryCourses(category.getId(), category.getTitle(), selectedPos);
                }
            });

            // The selected state follows the stored position, so a notifyDataSetChanged after
            // setSelectedPosition moves the highlight.
            holder.titleView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class SubCategoryHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            LinearLayout itemLayout;

            SubCategoryHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvSubCategoryName);
                itemLayout = itemView.findViewById(R.id.llSubCategoryName);
            }
        }
    }

    /**
     * Renders top-level categories in two forms, chosen by the recycler's current manager: grid
     * cards with large icons and subtitles, or a compact horizontal strip with small leading
     * icons. Taps switch between the two forms.
     */
    private class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.MainCategoryHolder> {
        ArrayList<Category> categories;
        private int selectedPosition;

        MainCategoryAdapter(ArrayList<Category> mainCategories, int selectedPosition) {
            this.categories = mainCategories;
            this.selectedPosition = selectedPosition;
        }

        void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public MainCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_main_category, parent, false);
            return new MainCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(MainCategoryHolder holder, int position) {
            Category category = categories.get(position);

            // GridLayoutManager is a subclass of LinearLayoutManager, so the grid test must be
            // done by exact type here; the else branch covers the strip.
            if (mainCategoryRecycler.getLayoutManager() instanceof GridLayoutManager) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(params);

                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.nameContainer.setVisibility(View.VISIBLE);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(category.getTitle());

                    // Icons and subtitles are picked by exact title, ignoring case. Titles not in
                    // this chain keep whatever the recycled view last showed.
                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_entrance_48dp);
                        holder.subTextView.setText("JEE, CAT, GATE, NEET, UPSC & more");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.nameView.setTextSize(Dimension.SP, 16);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subTextView.setText("All Subjects and Branches");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.nameView.setTextSize(Dimension.SP, 16);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subTextView.setText("Everything else that's not here");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.nameView.setTextSize(Dimension.SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_graduation_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.nameView.setTextSize(Dimension.SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_finance_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.nameView.setTextSize(Dimension.SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_foreign_languages_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.nameView.setTextSize(Dimension.SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_programming_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.nameView.setTextSize(Dimension.SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_skill_development_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.nameView.setTextSize(Dimension.SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_miscellaneous_70dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }

                    holder.nameView.setCompoundDrawablePadding(CommonUtils.dpToPx(JoinNewCourseActivity.this, 10));

                    holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final int selectedPos = holder.getAdapterPosition();

                            // A normal category becomes a strip scrolled to the tapped card and
                            // loads its grouped sub-categories. The id "-1" card instead restores
                            // the full grid.
                            if (!category.getId().equalsIgnoreCase("-1")) {
                                mainCategoryName = categories.get(selectedPos).getTitle();

                                LinearLayoutManager manager = new LinearLayoutManager(JoinNewCourseActivity.this);
                                manager.setOrientation(RecyclerView.HORIZONTAL);
                                mainCategoryRecycler.setLayoutManager(manager);
                                mainCategoryRecycler.scrollToPosition(selectedPos);
                                childCategories.clear();
                                childCategoryAdapter.notifyDataSetChanged();

                                loadDividedSubCategories(category.getId());
                                mainCategoryAdapter.setSelectedPosition(selectedPos);
                                mainCategoryAdapter.notifyDataSetChanged();
                                welcomeText.setText(R.string.select_a_sub_category);

                                Bundle bClick = new Bundle();
                                bClick.putString("Cat_Name", mainCategoryName);
                                analytics.logEvent("Main_Category_Click", bClick);
                            } else {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 2);
                                mainCategoryRecycler.setLayoutManager(gridLayoutManager);
                                // A copy of mainCategories is taken first, because this adapter
                                // may be built over mainCategories itself.
                                ArrayList<Category> allCategories = new ArrayList<>(mainCategories);
                                categories.clear();
                                categories.addAll(allCategories);
                                notifyDataSetChanged();
                            }
                        }
                    });

                    // Highlights the card at the stored selection, which a tap sets before calling
                    // notifyDataSetChanged.
                    holder.containerLayout.setSelected(position == selectedPosition);
                } else {
                    holder.nameContainer.setVisibility(View.GONE);
                    holder.nameView.setVisibility(View.GONE);
                }
            } else {
                // Strip form: smaller text and no subtitle or large icon, with the icon drawn at
                // the start of the name and 20dp of padding.
                holder.nameView.setTextSize(Dimension.SP, 15);
                holder.subTextView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(params);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.nameContainer.setVisibility(View.VISIBLE);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(category.getTitle());

                    if (category.getTitle().equalsIgnoreCase("Entrance Exams"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_entrance_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Other Categories"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Graduation"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_graduation_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Finance and Business"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_finance_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Foreign Languages"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foreign_languages_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Programming"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_programming_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Skill Development"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_skill_development_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Learn Other Topics"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_miscellaneous_24dp, 0, 0, 0);

                    holder.nameView.setCompoundDrawablePadding(CommonUtils.dpToPx(JoinNewCourseActivity.this, 20));

                    holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final int selectedPos = holder.getAdapterPosition();
                            // In the strip, any tap drops the child categories first, including a
                            // tap on the id "-1" card.
                            if (childCategories.size() != 0) {
                                childCategories.clear();
                                childCategoryAdapter.notifyDataSetChanged();
                            }

                            if (!category.getId().equalsIgnoreCase("-1")) {
                                mainCategoryName = categories.get(selectedPos).getTitle();

                                LinearLayoutManager manager = new LinearLayoutManager(JoinNewCourseActivity.this);
                                manager.setOrientation(RecyclerView.HORIZONTAL);
                                mainCategoryRecycler.setLayoutManager(manager);
                                mainCategoryRecycler.scrollToPosition(selectedPos);
                                loadDividedSubCategories(category.getId());
                                mainCategoryAdapter.setSelectedPosition(selectedPos);
                                mainCategoryAdapter.notifyDataSetChanged();
                                welcomeText.setText(R.string.select_a_sub_category);
                            } else {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 2);
                                mainCategoryRecycler.setLayoutManager(gridLayoutManager);
                                ArrayList<Category> allCategories = new ArrayList<>(mainCategories);
                                categories.clear();
                                categories.addAll(allCategories);
                                notifyDataSetChanged();
                            }
                        }
                    });

                    holder.containerLayout.setSelected(position == selectedPosition);
                } else {
                    holder.nameContainer.setVisibility(View.GONE);
                    holder.nameView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class MainCategoryHolder extends RecyclerView.ViewHolder {
            TextView subTextView;
            TextView nameView;
            LinearLayout nameContainer;
            ImageView iconView;
            LinearLayout containerLayout;

            MainCategoryHolder(View itemView) {
                super(itemView);
                subTextView = itemView.findViewById(R.id.tvCategorySubText);
                nameView = itemView.findViewById(R.id.tvCategoryName);
                nameContainer = itemView.findViewById(R.id.llCategoryName);
                iconView = itemView.findViewById(R.id.ivIconImage);
                containerLayout = itemView.findViewById(R.id.llContainer);
            }
        }
    }

    /**
     * Renders child category tiles from the shared childCategories list. Their size follows the
     * recycler's manager type, and taps fetch courses in the same two ways as sub-category taps.
     */
    class ChildCategoryAdapter extends RecyclerView.Adapter<ChildCategoryAdapter.ChildCategoryHolder> {
        private final ArrayList<Category> categories;
        private int selectedPosition;

        ChildCategoryAdapter(ArrayList<Category> mainCategories, int selectedPosition) {
            this.categories = mainCategories;
            this.selectedPosition = selectedPosition;
        }

        void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public ChildCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false);
            return new ChildCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildCategoryHolder holder, int position) {
            Category category = categories.get(position);
            holder.titleView.setText(category.getTitle());

            RecyclerView.LayoutManager lm = childCategoryRecycler.getLayoutManager();
            // The grid check must come first, since a GridLayoutManager also passes the
            // LinearLayoutManager test. With no manager set, neither branch runs and the previous
            // layout params stay.
            if (lm instanceof GridLayoutManager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemLayout.setLayoutParams(params);
                holder.titleView.setMinWidth(CommonUtils.dpToPx(JoinNewCourseActivity.this, 220));
                holder.titleView.setMinLines(2);
            } else if (lm instanceof LinearLayoutManager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemLayout.setLayoutParams(params);
                holder.titleView.setMinWidth(0);
                holder.titleView.setMinLines(1);
            }

            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int selectedPos = holder.getAdapterPosition();

                    // Set Event
                    Bundle bClick = new Bundle();
                    bClick.putString("Cat_Name", category.getTitle());
                    analytics.logEvent("Child_Category_Click", bClick);

                    // showAllCourses fetches the courses in place; otherwise the tapped position
                    // goes to loadSubCategoryCourses.
                    if (showAllCourses)
                        fetchCategoryCourses(category.getId(), category.getTitle());
                    else
                        loadSubCategoryCourses(category.getId(), category.getTitle(), selectedPos);
                }
            });

            holder.titleView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class ChildCategoryHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            LinearLayout itemLayout;

            ChildCategoryHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvSubCategoryName);
                itemLayout = itemView.findViewById(R.id.llSubCategoryName);
            }
        }
    }

    /**
     * Shows the tray of selected courses. Tapping one removes it from both selection lists and
     * clears the matching listed course's flag.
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
            // Titles longer than 15 characters keep their first 13 characters plus a short suffix
            // converted by toSpanned; a 20-character title therefore keeps characters 0 to 12.
            if (!TextUtils.isEmpty(title) && title.length() > 15) {
                title = title.substring(0, 13) + AppUtils.toSpanned("&#8230;");
            }
            holder.titleView.setText(title);
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and the object are removed separately, keeping the two selection
                    // lists the same size.
                    selectedCourseIds.remove(course.getCourseId());
                    selectedCourses.remove(course);
                    // The selection count is passed on after each removal, and onDestroy and
                    // navigation reset it to 0.
                    CourseSelectionAdapter.setSelectionMode(selectedCourses.size());
                    enrolledCourseAdapter.notifyDataSetChanged();
                    enrolledRecycler.scrollToPosition(selectedCourses.size() - 1);
                    if(selectedCourseIds.size() == 1)
                        proceedText.setText("Join 1 course");
                    else
                        proceedText.setText("Join " + selectedCourseIds.size() + " courses");
                    // Listed courses are matched by title ignoring case rather than by id, so
                    // every listed course with the same title is unflagged.
                    for (Course listedCourse : courseList) {
                        if(listedCourse.getTitle().equalsIgnoreCase(course.getTitle())) {
                            listedCourse.setFlag(false);
                            CourseSelectionAdapter.removeCourse(listedCourse);
                            courseAdapter.notifyDataSetChanged();
                        }
                    }
                    // An empty tray hides both the header and the join button.
                    if(selectedCourses.size() == 0) {
                        enrollHeaderText.setVisibility(View.GONE);
                        proceedText.setVisibility(View.GONE);
                    } else {
                        enrollHeaderText.setVisibility(View.VISIBLE);
                        proceedText.setVisibility(View.VISIBLE);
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

            EnrolledCourseHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvCategoryName);
            }
        }
    }

    /**
     * Renders category chips from search results; a tap loads that category's courses with no tile
     * position.
     */
    private class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryHolder> {
        private final ArrayList<Category> categories;

        SearchCategoryAdapter(ArrayList<Category> mainCategories) {
            this.categories = mainCategories;
        }

        @Override
        public SearchCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(JoinNewCourseActivity.this).inflate(R.layout.item_view_search_category, parent, false);
            return new SearchCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchCategoryHolder holder, int position) {
            final Category category = categories.get(position);
            holder.titleView.setText(category.getTitle());
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSubCategoryCourses(category.getId(), category.getTitle(), -1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class SearchCategoryHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            LinearLayout cardLayout;

            SearchCategoryHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvCourseCategory);
                cardLayout = itemView.findViewById(R.id.llCourseCategory);
            }
        }
    }

    /**
     * Renders grouped entrance categories. Each group has a heading and exactly one child row
     * holding a two-column grid of that group's categories.
     */
    class DividedSubCategoryAdapter extends BaseExpandableListAdapter {

        private final ArrayList<SubCategoryDivided> subCategories;

        DividedSubCategoryAdapter(ArrayList<SubCategoryDivided> subCategories) {
            this.subCategories = subCategories;
        }

        @Override
        public int getGroupCount() {
            return subCategories == null ? 0 : subCategories.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A single child per group, because the whole category list of a group is drawn in one
            // nested grid.
            return 1;
        }

        @Override
        public SubCategoryDivided getGroup(int groupPosition) {
            return subCategories.get(groupPosition);
        }

        @Override
        public ArrayList<Category> getChild(int groupPosition, final int childPosition) {
            // The child is the group's entire category list rather than one item, whatever
            // childPosition is.
            return subCategories.get(groupPosition).getSubCategoryList();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(JoinNewCourseActivity.this);
                convertView = inflater.inflate(R.layout.item_view_test_group, parent, false);
            }

            TextView listTitleTextView = convertView.findViewById(R.id.tvChapterName);
            listTitleTextView.setText(getGroup(groupPosition).getCatTitleHeading());
            // Headings are centred and drawn at 18sp on every bind, including recycled views.
            listTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            listTitleTextView.setTextSize(Dimension.SP, 18);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(JoinNewCourseActivity.this);
                convertView = inflater.inflate(R.layout.item_recyclerview_list, parent, false);
            }

            RecyclerView recyclerView = convertView.findViewById(R.id.rvSubCategories);
            ArrayList<Category> list = getChild(groupPosition, childPosition);
            // A new nested adapter is built on each bind, with entrance mode on, so taps in it set
            // the main category name.
            SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(list, -1, true);
            recyclerView.setLayoutManager(new GridLayoutManager(JoinNewCourseActivity.this, 2));
            recyclerView.setAdapter(subCategoryAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false means the list itself never reports child clicks; taps are handled
            // by the nested tiles instead.
            return false;
        }
    }
}
