/*
 * Gives typed references to the views of the fragment_analysis layout, whose root must be a
 * RelativeLayout. Each inflate method inflates that layout and passes the new root to bind. bind
 * looks up each required view by ID beneath the root and stops with a NullPointerException naming
 * the first ID it cannot find. It hands the roots of two included layouts to
 * WalletCardBinding.bind and StreakViewBinding.bind, then passes every result to the private
 * constructor. An instance only holds these references: it creates nothing and keeps no other
 * state, so a caller must inflate or bind before touching any field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.CustomFontTextView;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Final, with a private constructor, so instances come only from bind or the two inflate methods.
 * Each instance is a fixed set of references into one inflated view tree, and a second bind on
 * another tree gives a separate, independent instance.
 */
public final class ProfileAnalysisBinding {

    /**
     * Declared ahead of rootView, but field order has no effect, since the constructor assigns
     * every field by name. Like every public field here it is final: the reference stays fixed for
     * the binding's lifetime, while the CardView itself can still be changed.
     */
    public final CardView cvMarkedForReview;
    /**
     * Private, unlike the view fields, and read only through getRootView; it holds the same object
     * that bind received, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;
    /**
     * LineChart and PieChart come from the charting library imported above. bind treats them like
     * any other view: it finds them by ID and checks only that they exist, without configuring a
     * chart, so data and styling must be applied by callers.
     */
    public final LineChart accuracyChart;
    public final CardView cvAccuracyChart;
    /**
     * The five filter CardViews each have a text field of similar name declared further down.
     * Those are found by their own IDs, and bind does not link a card to its text in any way.
     */
    public final CardView cvFilterBy30Days;
    public final CardView cvFilterBy7Days;
    public final CardView cvFilterByCourse;
    public final CardView cvFilterByLifeTime;
    public final CardView cvFilterByYesterday;
    public final CardView cvFollowers;
    public final CardView cvFollowing;
    public final CardView cvInsights;
    public final CardView cvPercentageChart;
    public final CardView cvPieChart;
    public final CardView cvShareProfile;
    public final CardView cvViewUnattemptedTests;
    public final CardView cvWeakTopics;
    public final HorizontalScrollView horizontalScrollView;
    public final ImageView ivImage;
    public final ImageView ivImageFollowing;
    public final ImageView ivImageFollwers;
    public final ImageView ivPlaceholder1;
    public final LinearLayout llAttemptTest;
    public final LinearLayout llContent;
    public final LinearLayout llCourseName;
    public final LinearLayout llCourses;
    public final LinearLayout llDate;
    /**
     * Nested binding for the layout included under R.id.llValmerixMoney, not a view. Use
     * valmerixMoney.getRootView() or its own fields for the views inside it.
     */
    public final WalletCardBinding valmerixMoney;
    public final LinearLayout llFilter;
    public final LinearLayout llJoiningDate;
    /**
     * Nested binding, like the wallet field, built by StreakViewBinding.bind from the view with ID
     * llStreakProgress. The ID and the field name differ, so searching the layout for the field
     * name finds nothing.
     */
    public final StreakViewBinding streakProgress;
    public final LinearLayout llTests;
    public final CardView mCardView;
    public final NestedScrollView mScroll;
    public final SwipeRefreshLayout mSwipeRefreshLayout;
    public final LineChart percentageChart;
    public final PieChart pieChart;
    public final RelativeLayout rlTheBad;
    public final RelativeLayout rlTheGood;
    /**
     * The seven RecyclerView fields are the bare lists; nothing in this class gives them an
     * adapter or layout manager.
     */
    public final RecyclerView rvBadInsights;
    public final RecyclerView rvContent;
    public final RecyclerView rvCourses;
    public final RecyclerView rvFilter;
    public final RecyclerView rvGoodInsights;
    public final RecyclerView rvTests;
    public final RecyclerView rvWeakTopics;
    /**
     * Text fields use four custom view classes from the util package. The class declared here must
     * match the class used in the layout for the same ID, because the assignment in bind casts to
     * it.
     */
    public final LatoBlackText tvAccuracyChart;
    public final LatoRegularText tvAttemptTest;
    public final CustomFontTextView tvCourseName;
    public final CustomFontTextView tvDate;
    public final LatoRegularText tvFilterBy30Days;
    public final LatoRegularText tvFilterBy7Days;
    public final LatoRegularText tvFilterByCourse;
    public final LatoRegularText tvFilterByLifeTime;
    public final LatoRegularText tvFilterByYesterday;
    public final LatoBoldText tvFollowersLabel;
    public final LatoBlackText tvFollowersValue;
    public final LatoBoldText tvFollowingLabel;
    public final LatoBlackText tvFollowingValue;
    public final LatoRegularText tvJoiningDate;
    public final LatoBoldText tvName;
    public final LatoBoldText tvName2;
    public final LatoRegularText tvNoAnalysisData;
    public final LatoBlackText tvPercentageChart;
    public final LatoBlackText tvPieChart;
    public final LatoBoldText tvShareProfile;
    public final LatoRegularText tvViewUnattemptedTest;
    public final LatoBlackText tvWeakTopics;

    /**
     * Only stores references and checks nothing, since bind makes sure that every argument is
     * non-null before calling it. Many parameters share a type, so the argument order in bind must
     * match this list exactly: swapping two CardViews still compiles but puts each view in the
     * other's field.
     */
    private ProfileAnalysisBinding(RelativeLayout rootView,
                                   LineChart accuracyChart, CardView cvAccuracyChart,
                                   CardView cvFilterBy30Days, CardView cvFilterBy7Days,
                                   CardView cvFilterByCourse, CardView cvFilterByLifeTime,
                                   CardView cvFilterByYesterday, CardView cvFollowers,
                                   CardView cvFollowing, CardView cvInsights,
                                   CardView cvMarkedForReview, CardView cvPercentageChart,
                                   CardView cvPieChart, CardView cvShareProfile,
                                   CardView cvViewUnattemptedTests, CardView cvWeakTopics,
                                   HorizontalScrollView horizontalScrollView,
                                   ImageView ivImage, ImageView ivImageFollowing,
                                   ImageView ivImageFollwers, ImageView ivPlaceholder1,
                                   LinearLayout llAttemptTest, LinearLayout llContent,
                                   LinearLayout llCourseName, LinearLayout llCourses,
                                   LinearLayout llDate, WalletCardBinding valmerixMoney,
                                   LinearLayout llFilter, LinearLayout llJoiningDate,
                                   StreakViewBinding streakProgress, LinearLayout llTests,
                                   CardView mCardView, NestedScrollView mScroll, SwipeRefreshLayout mSwipeRefreshLayout, LineChart percentageChart, PieChart pieChart, RelativeLayout rlTheBad, RelativeLayout rlTheGood, RecyclerView rvBadInsights, RecyclerView rvContent, RecyclerView rvCourses, RecyclerView rvFilter, RecyclerView rvGoodInsights, RecyclerView rvTests, RecyclerView rvWeakTopics, LatoBlackText tvAccuracyChart, LatoRegularText tvAttemptTest, CustomFontTextView tvCourseName, CustomFontTextView tvDate, LatoRegularText tvFilterBy30Days, LatoRegularText tvFilterBy7Days, LatoRegularText tvFilterByCourse, LatoRegularText tvFilterByLifeTime, LatoRegularText tvFilterByYesterday, LatoBoldText tvFollowersLabel, LatoBlackText tvFollowersValue, LatoBoldText tvFollowingLabel, LatoBlackText tvFollowingValue, LatoRegularText tvJoiningDate, LatoBoldText tvName, LatoBoldText tvName2, LatoRegularText tvNoAnalysisData, LatoBlackText tvPercentageChart, LatoBlackText tvPieChart, LatoBoldText tvShareProfile, LatoRegularText tvViewUnattemptedTest, LatoBlackText tvWeakTopics) {
        this.rootView = rootView;



        // Field initialization for all views
        this.accuracyChart = accuracyChart;
        this.cvAccuracyChart = cvAccuracyChart;
        this.cvFilterBy30Days = cvFilterBy30Days;
        this.cvFilterBy7Days = cvFilterBy7Days;
        this.cvFilterByCourse = cvFilterByCourse;
        this.cvFilterByLifeTime = cvFilterByLifeTime;
        this.cvFilterByYesterday = cvFilterByYesterday;
        this.cvFollowers = cvFollowers;
        this.cvFollowing = cvFollowing;
        this.cvInsights = cvInsights;
        // Assigned here in its alphabetical place even though the field is declared first. Java
        // requires each final field to be assigned exactly once in the constructor, so removing
        // any of these lines stops the class from compiling.
        this.cvMarkedForReview = cvMarkedForReview;
        this.cvPercentageChart = cvPercentageChart;
        this.cvPieChart = cvPieChart;
        this.cvShareProfile = cvShareProfile;
        this.cvViewUnattemptedTests = cvViewUnattemptedTests;
        this.cvWeakTopics = cvWeakTopics;
        this.horizontalScrollView = horizontalScrollView;
        this.ivImage = ivImage;
        this.ivImageFollowing = ivImageFollowing;
        this.ivImageFollwers = ivImageFollwers;
        this.ivPlaceholder1 = ivPlaceholder1;
        this.llAttemptTest = llAttemptTest;
        this.llContent = llContent;
        this.llCourseName = llCourseName;
        this.llCourses = llCourses;
        this.llDate = llDate;
        this.valmerixMoney = valmerixMoney;
        this.llFilter = llFilter;
        this.llJoiningDate = llJoiningDate;
        this.streakProgress = streakProgress;
        this.llTests = llTests;
        this.mCardView = mCardView;
        this.mScroll = mScroll;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.percentageChart = percentageChart;
        this.pieChart = pieChart;
        this.rlTheBad = rlTheBad;
        this.rlTheGood = rlTheGood;
        this.rvBadInsights = rvBadInsights;
        this.rvContent = rvContent;
        this.rvCourses = rvCourses;
        this.rvFilter = rvFilter;
        this.rvGoodInsights = rvGoodInsights;
        this.rvTests = rvTests;
        this.rvWeakTopics = rvWeakTopics;
        this.tvAccuracyChart = tvAccuracyChart;
        this.tvAttemptTest = tvAttemptTest;
        this.tvCourseName = tvCourseName;
        this.tvDate = tvDate;
        this.tvFilterBy30Days = tvFilterBy30Days;
        this.tvFilterBy7Days = tvFilterBy7Days;
        this.tvFilterByCourse = tvFilterByCourse;
        this.tvFilterByLifeTime = tvFilterByLifeTime;
        this.tvFilterByYesterday = tvFilterByYesterday;
        this.tvFollowersLabel = tvFollowersLabel;
        this.tvFollowersValue = tvFollowersValue;
        this.tvFollowingLabel = tvFollowingLabel;
        this.tvFollowingValue = tvFollowingValue;
        this.tvJoiningDate = tvJoiningDate;
        this.tvName = tvName;
        this.tvName2 = tvName2;
        this.tvNoAnalysisData = tvNoAnalysisData;
        this.tvPercentageChart = tvPercentageChart;
        this.tvPieChart = tvPieChart;
        this.tvShareProfile = tvShareProfile;
        this.tvViewUnattemptedTest = tvViewUnattemptedTest;
        // Last assignment. Adding a view means a new field, a parameter, an assignment here, a
        // lookup in bind, and the new argument placed at the same position in bind's constructor
        // call.
        this.tvWeakTopics = tvWeakTopics;
    }

    /**
     * Builds the binding from an already inflated tree, whether it came from inflate or from
     * elsewhere. Each findViewById searches rootView and all its descendants, so if an ID is
     * repeated, the first match in that depth-first search wins. A null rootView throws
     * NullPointerException at the first lookup. The first missing ID ends the method, so later
     * lookups never run and no binding is returned.
     */
    public static ProfileAnalysisBinding bind(View rootView) {

        // Reused for every lookup so that the exception message names the ID that just failed. It
        // must be set before each findViewById, or a failure would report the previous view's
        // name.
        int id;

        id = R.id.accuracyChart;
        // findViewById is generic, so the result is cast to LineChart on assignment. A view of
        // another class under this ID throws ClassCastException here instead of yielding null.
        LineChart accuracyChart = rootView.findViewById(id);
        if (accuracyChart == null) {
            // Pattern repeated for every view below: when no view has ID accuracyChart, the
            // message is the fixed prefix followed by the full name from getResourceName, in the
            // form package:id/accuracyChart, which tells which layout entry is absent.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvAccuracyChart;
        CardView cvAccuracyChart = rootView.findViewById(id);
        if (cvAccuracyChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvFilterBy30Days;
        CardView cvFilterBy30Days = rootView.findViewById(id);
        if (cvFilterBy30Days == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvFilterBy7Days;
        CardView cvFilterBy7Days = rootView.findViewById(id);
        if (cvFilterBy7Days == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvFilterByCourse;
        CardView cvFilterByCourse = rootView.findViewById(id);
        if (cvFilterByCourse == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvFilterByLifeTime;
        CardView cvFilterByLifeTime = rootView.findViewById(id);
        if (cvFilterByLifeTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvFilterByYesterday;
        CardView cvFilterByYesterday = rootView.findViewById(id);
        if (cvFilterByYesterday == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvFollowers;
        CardView cvFollowers = rootView.findViewById(id);
        if (cvFollowers == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvFollowing;
        CardView cvFollowing = rootView.findViewById(id);
        if (cvFollowing == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvInsights;
        CardView cvInsights = rootView.findViewById(id);
        if (cvInsights == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Looked up in alphabetical order with the other CardViews even though its field is
        // declared first. Lookup order decides only which ID is reported when several are missing
        // at once.
        id = R.id.cvMarkedForReview;
        CardView cvMarkedForReview = rootView.findViewById(id);
        if (cvMarkedForReview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvPercentageChart;
        CardView cvPercentageChart = rootView.findViewById(id);
        if (cvPercentageChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvPieChart;
        CardView cvPieChart = rootView.findViewById(id);
        if (cvPieChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvShareProfile;
        CardView cvShareProfile = rootView.findViewById(id);
        if (cvShareProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvViewUnattemptedTests;
        CardView cvViewUnattemptedTests = rootView.findViewById(id);
        if (cvViewUnattemptedTests == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cvWeakTopics;
        CardView cvWeakTopics = rootView.findViewById(id);
        if (cvWeakTopics == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.horizontalScrollView;
        // Found from rootView rather than from any intermediate container, so the lookup keeps
        // working if the view is moved deeper into the tree, as long as it keeps its ID and class.
        HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
        if (horizontalScrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ivImage;
        ImageView ivImage = rootView.findViewById(id);
        if (ivImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ivImageFollowing;
        ImageView ivImageFollowing = rootView.findViewById(id);
        if (ivImageFollowing == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ivImageFollwers;
        ImageView ivImageFollwers = rootView.findViewById(id);
        if (ivImageFollwers == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ivPlaceholder1;
        ImageView ivPlaceholder1 = rootView.findViewById(id);
        if (ivPlaceholder1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llAttemptTest;
        LinearLayout llAttemptTest = rootView.findViewById(id);
        if (llAttemptTest == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llContent;
        LinearLayout llContent = rootView.findViewById(id);
        if (llContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llCourseName;
        LinearLayout llCourseName = rootView.findViewById(id);
        if (llCourseName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llCourses;
        LinearLayout llCourses = rootView.findViewById(id);
        if (llCourses == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llDate;
        LinearLayout llDate = rootView.findViewById(id);
        if (llDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llValmerixMoney;
        // The included layout's root is fetched as a plain View and handed to
        // WalletCardBinding.bind, which does its own lookups inside it. The field is named
        // valmerixMoney while the ID is llValmerixMoney, so renaming the ID in the layout means
        // changing this line, not the field.
        View valmerixMoneyView = rootView.findViewById(id);
        // The null check is inverted compared with the plain lookups, because a found view must
        // still be turned into a nested binding. Nothing here catches exceptions, so anything
        // thrown by WalletCardBinding.bind leaves this method unchanged.
        WalletCardBinding valmerixMoney;
        if (valmerixMoneyView != null) {
            valmerixMoney = WalletCardBinding.bind(valmerixMoneyView);
        } else {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llFilter;
        LinearLayout llFilter = rootView.findViewById(id);
        if (llFilter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llJoiningDate;
        LinearLayout llJoiningDate = rootView.findViewById(id);
        if (llJoiningDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llStreakProgress;
        View streakProgressView = rootView.findViewById(id);
        StreakViewBinding streakProgress;
        if (streakProgressView != null) {
            // Only the included root is passed, so the nested binding starts from that subtree and
            // is never handed the outer rootView.
            streakProgress = StreakViewBinding.bind(streakProgressView);
        } else {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llTests;
        LinearLayout llTests = rootView.findViewById(id);
        if (llTests == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.mCardView;
        CardView mCardView = rootView.findViewById(id);
        if (mCardView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.mScroll;
        // Container types are checked as strictly as leaf views: a plain ScrollView under this ID
        // would fail the NestedScrollView cast even though both scroll.
        NestedScrollView mScroll = rootView.findViewById(id);
        if (mScroll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.mSwipeRefreshLayout;
        SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
        if (mSwipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.percentageChart;
        // Second LineChart. accuracyChart and percentageChart share a type, so only their IDs keep
        // them apart, both here and in the constructor's argument list.
        LineChart percentageChart = rootView.findViewById(id);
        if (percentageChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.pieChart;
        PieChart pieChart = rootView.findViewById(id);
        if (pieChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rlTheBad;
        RelativeLayout rlTheBad = rootView.findViewById(id);
        if (rlTheBad == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rlTheGood;
        RelativeLayout rlTheGood = rootView.findViewById(id);
        if (rlTheGood == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rvBadInsights;
        // Only the RecyclerView is found; no adapter or layout manager is set here. Callers must
        // attach both before the list can show any item.
        RecyclerView rvBadInsights = rootView.findViewById(id);
        if (rvBadInsights == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rvContent;
        RecyclerView rvContent = rootView.findViewById(id);
        if (rvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rvCourses;
        RecyclerView rvCourses = rootView.findViewById(id);
        if (rvCourses == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rvFilter;
        RecyclerView rvFilter = rootView.findViewById(id);
        if (rvFilter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rvGoodInsights;
        RecyclerView rvGoodInsights = rootView.findViewById(id);
        if (rvGoodInsights == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rvTests;
        RecyclerView rvTests = rootView.findViewById(id);
        if (rvTests == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rvWeakTopics;
        RecyclerView rvWeakTopics = rootView.findViewById(id);
        if (rvWeakTopics == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // TextViews...
        id = R.id.tvAccuracyChart;
        // The three Lato classes and CustomFontTextView are distinct types, so a layout that swaps
        // one for another under the same ID fails the cast here, even though both are text views.
        LatoBlackText tvAccuracyChart = rootView.findViewById(id);
        if (tvAccuracyChart == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvAttemptTest;
        LatoRegularText tvAttemptTest = rootView.findViewById(id);
        if (tvAttemptTest == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvCourseName;
        CustomFontTextView tvCourseName = rootView.findViewById(id);
        if (tvCourseName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvDate;
        CustomFontTextView tvDate = rootView.findViewById(id);
        if (tvDate == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFilterBy30Days;
        LatoRegularText tvFilterBy30Days = rootView.findViewById(id);
        if (tvFilterBy30Days == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFilterBy7Days;
        LatoRegularText tvFilterBy7Days = rootView.findViewById(id);
        if (tvFilterBy7Days == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFilterByCourse;
        LatoRegularText tvFilterByCourse = rootView.findViewById(id);
        if (tvFilterByCourse == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFilterByLifeTime;
        LatoRegularText tvFilterByLifeTime = rootView.findViewById(id);
        if (tvFilterByLifeTime == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFilterByYesterday;
        LatoRegularText tvFilterByYesterday = rootView.findViewById(id);
        if (tvFilterByYesterday == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFollowersLabel;
        // Label and value use different classes (LatoBoldText and LatoBlackText), so exchanging
        // their IDs in the layout also means exchanging these declarations.
        LatoBoldText tvFollowersLabel = rootView.findViewById(id);
        if (tvFollowersLabel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFollowersValue;
        LatoBlackText tvFollowersValue = rootView.findViewById(id);
        if (tvFollowersValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFollowingLabel;
        LatoBoldText tvFollowingLabel = rootView.findViewById(id);
        if (tvFollowingLabel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvFollowingValue;
        LatoBlackText tvFollowingValue = rootView.findViewById(id);
        if (tvFollowingValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvJoiningDate;
        LatoRegularText tvJoiningDate = rootView.findViewById(id);
        if (tvJoiningDate == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvName;
        LatoBoldText tvName = rootView.findViewById(id);
        if (tvName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvName2;
        LatoBoldText tvName2 = rootView.findViewById(id);
        if (tvName2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvNoAnalysisData;
        LatoRegularText tvNoAnalysisData = rootView.findViewById(id);
        if (tvNoAnalysisData == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvPercentageChart;
        LatoBlackText tvPercentageChart = rootView.findViewById(id);
        if (tvPercentageChart == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvPieChart;
        LatoBlackText tvPieChart = rootView.findViewById(id);
        if (tvPieChart == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvShareProfile;
        LatoBoldText tvShareProfile = rootView.findViewById(id);
        if (tvShareProfile == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvViewUnattemptedTest;
        LatoRegularText tvViewUnattemptedTest = rootView.findViewById(id);
        if (tvViewUnattemptedTest == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Final lookup. After it, the root is cast to RelativeLayout for the constructor call, so
        // a root of any other class passes every check above and only then throws
        // ClassCastException.
        id = R.id.tvWeakTopics;
        LatoBlackText tvWeakTopics = rootView.findViewById(id);
        // Passing this check means every lookup and both nested bindings have succeeded, and only
        // the root cast remains before the instance is built.
        if (tvWeakTopics == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Call the final constructor
        return new ProfileAnalysisBinding((RelativeLayout) rootView,
                accuracyChart, cvAccuracyChart, cvFilterBy30Days, cvFilterBy7Days, cvFilterByCourse,
                cvFilterByLifeTime, cvFilterByYesterday, cvFollowers, cvFollowing, cvInsights,
                cvMarkedForReview, cvPercentageChart, cvPieChart, cvShareProfile, cvViewUnattemptedTests,
                cvWeakTopics, horizontalScrollView, ivImage, ivImageFollowing, ivImageFollwers,
                ivPlaceholder1, llAttemptTest, llContent, llCourseName, llCourses,
                llDate, valmerixMoney, llFilter, llJoiningDate, streakProgress,
                llTests, mCardView, mScroll, mSwipeRefreshLayout,
                percentageChart, pieChart, rlTheBad, rlTheGood, rvBadInsights,
                rvContent, rvCourses, rvFilter, rvGoodInsights, rvTests,
                rvWeakTopics, tvAccuracyChart, tvAttemptTest, tvCourseName, tvDate,
                tvFilterBy30Days, tvFilterBy7Days, tvFilterByCourse, tvFilterByLifeTime, tvFilterByYesterday,
                tvFollowersLabel, tvFollowersValue, tvFollowingLabel, tvFollowingValue, tvJoiningDate,
                tvName, tvName2, tvNoAnalysisData, tvPercentageChart, tvPieChart,
                tvShareProfile, tvViewUnattemptedTest, tvWeakTopics);
    }

    /**
     * No parent is given, so the view is inflated detached. With no parent, LayoutInflater cannot
     * build layout params for the root, so its layout_ attributes take effect only once the caller
     * adds it to a container.
     */
    public static ProfileAnalysisBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and adds the view itself when asked. Inflating with
     * attach set to true would return the parent instead of the inflated root, and bind needs the
     * layout's own root. With attachToParent true, parent must be non-null or addView throws
     * NullPointerException.
     */
    public static ProfileAnalysisBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // Passing parent even when not attaching lets LayoutInflater create layout params for the
        // root from the parent's type.
        View root = inflater.inflate(R.layout.fragment_analysis, parent, false);
        if (attachToParent) {
            // Runs before bind, so if bind then throws, the view stays added to parent while the
            // caller gets no binding.
            parent.addView(root);
        }
        // Binds the inflated root, not parent, so lookups stay inside this layout's tree and the
        // cast in bind applies to the layout's own root.
        return bind(root);
    }

    /**
     * Returns the same root object that bind received, typed as RelativeLayout. This is the view
     * to hand to a container or host; the other fields are descendants of it.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }
}
