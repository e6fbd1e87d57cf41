/*
 * Builds the activity_streak_details layout and keeps its views in final fields, so screen code
 * can reach them without searching the tree itself. Control runs from either inflate overload into
 * bind. bind looks up each required child by id in the order the fields are declared and wraps the
 * toolbar in a ToolbarBinding. It then passes everything to the private constructor in one call.
 * If any lookup returns null, bind stops and throws a NullPointerException naming that id, so it
 * never returns a half-filled binding. getRoot exposes the RelativeLayout at the top of the
 * inflated tree.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

/**
 * Every field is assigned once in the constructor and never changes, so a binding stays tied to
 * the one view tree it was built from. A fresh tree needs a fresh bind call.
 */
public final class StreakDetailsBinding {
  /**
   * The top of the tree, kept private and reached through getRoot. bind receives it as a plain
   * View and casts it to RelativeLayout only at the end.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field can be marked NonNull because bind builds the object only after every lookup
   * has returned a view.
   */
  @NonNull
  public final CardView cvLearningStats;

  @NonNull
  public final CardView cvStreakLeaderBoard;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout llDocVideoViewed;

  @NonNull
  public final LinearLayout llLearningTime;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llRecommendedContent;

  @NonNull
  public final LinearLayout llRecommendedTests;

  @NonNull
  public final LinearLayout llTestAttempted;

  /**
   * The declared androidx types must match the classes used in the layout, because bind assigns
   * each findViewById result directly to these types.
   */
  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * The eight ProgressBar fields are the seven weekday bars plus pbStreakProgress. They are
   * declared, and looked up, by name order with Friday first, not in calendar order.
   */
  @NonNull
  public final ProgressBar pbStreakFriday;

  @NonNull
  public final ProgressBar pbStreakMonday;

  @NonNull
  public final ProgressBar pbStreakProgress;

  @NonNull
  public final ProgressBar pbStreakSaturday;

  @NonNull
  public final ProgressBar pbStreakSunday;

  @NonNull
  public final ProgressBar pbStreakThursday;

  @NonNull
  public final ProgressBar pbStreakTuesday;

  @NonNull
  public final ProgressBar pbStreakWednesday;

  /**
   * rlTimeText is the one field whose resource id differs in spelling (rl_timeText). Error
   * messages for it show rl_timeText, not the field name.
   */
  @NonNull
  public final RelativeLayout rlProgressAndText;

  @NonNull
  public final RelativeLayout rlProgressFriday;

  @NonNull
  public final RelativeLayout rlProgressMonday;

  @NonNull
  public final RelativeLayout rlProgressSaturday;

  @NonNull
  public final RelativeLayout rlProgressSunday;

  @NonNull
  public final RelativeLayout rlProgressThursday;

  @NonNull
  public final RelativeLayout rlProgressTuesday;

  @NonNull
  public final RelativeLayout rlProgressWednesday;

  @NonNull
  public final RelativeLayout rlTimeText;

  /**
   * The three RecyclerView fields are only looked up here and this class sets no adapter or layout
   * manager on them. Callers must attach those before the lists display items.
   */
  @NonNull
  public final RecyclerView rvRecommendedContent;

  @NonNull
  public final RecyclerView rvRecommendedTests;

  @NonNull
  public final RecyclerView rvStreakLeaderBoard;

  /**
   * Stored as a nested ToolbarBinding rather than a View, so the toolbar's children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * bind assigns the lookup result straight to LatoRegularText. A view of another class under the
   * same id therefore fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final LatoRegularText tvLabelDocuments;

  @NonNull
  public final LatoRegularText tvLabelFriday;

  @NonNull
  public final LatoRegularText tvLabelMonday;

  @NonNull
  public final LatoRegularText tvLabelSaturday;

  @NonNull
  public final LatoRegularText tvLabelSunday;

  @NonNull
  public final LatoRegularText tvLabelTests;

  @NonNull
  public final LatoRegularText tvLabelThursday;

  @NonNull
  public final LatoRegularText tvLabelTuesday;

  @NonNull
  public final LatoRegularText tvLabelWednesday;

  /**
   * tvLongestStreak, tvTotalDays and tvTotalMinutes are LatoBoldText, while tvTotalDocs and
   * tvTotalTests are LatoBlackText. Changing a view's class in the layout means changing the
   * field, the constructor parameter and the local in bind together.
   */
  @NonNull
  public final LatoBoldText tvLongestStreak;

  @NonNull
  public final LatoBlackText tvRecommendedContent;

  @NonNull
  public final LatoBlackText tvRecommendedTest;

  @NonNull
  public final LatoRegularText tvRemainingStreak;

  @NonNull
  public final LatoRegularText tvStreakCount;

  @NonNull
  public final LatoRegularText tvStreakFriday;

  @NonNull
  public final LatoRegularText tvStreakMonday;

  @NonNull
  public final LatoRegularText tvStreakProgress;

  @NonNull
  public final LatoRegularText tvStreakSaturday;

  @NonNull
  public final LatoRegularText tvStreakSunday;

  @NonNull
  public final LatoRegularText tvStreakThursday;

  @NonNull
  public final LatoRegularText tvStreakTuesday;

  @NonNull
  public final LatoRegularText tvStreakWednesday;

  @NonNull
  public final LatoRegularText tvTimeLeft;

  @NonNull
  public final LatoBoldText tvTotalDays;

  @NonNull
  public final LatoBlackText tvTotalDocs;

  @NonNull
  public final LatoBoldText tvTotalMinutes;

  @NonNull
  public final LatoBlackText tvTotalTests;

  @NonNull
  public final LatoRegularText tvViewAll1;

  /**
   * Private, so instances come only from bind, which guarantees non-null arguments. Arguments are
   * matched by position and long runs share a type. Swapping two of them in bind's final call
   * would still compile but wire the wrong views, so the field list, this parameter list and that
   * call must keep the same order.
   */
  private StreakDetailsBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvLearningStats,
      @NonNull CardView cvStreakLeaderBoard, @NonNull GridLayout gridLayout,
      @NonNull LinearLayout llDocVideoViewed, @NonNull LinearLayout llLearningTime,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llRecommendedContent,
      @NonNull LinearLayout llRecommendedTests, @NonNull LinearLayout llTestAttempted,
      @NonNull NestedScrollView mScroll, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull ProgressBar pbStreakFriday, @NonNull ProgressBar pbStreakMonday,
      @NonNull ProgressBar pbStreakProgress, @NonNull ProgressBar pbStreakSaturday,
      @NonNull ProgressBar pbStreakSunday, @NonNull ProgressBar pbStreakThursday,
      @NonNull ProgressBar pbStreakTuesday, @NonNull ProgressBar pbStreakWednesday,
      @NonNull RelativeLayout rlProgressAndText, @NonNull RelativeLayout rlProgressFriday,
      @NonNull RelativeLayout rlProgressMonday, @NonNull RelativeLayout rlProgressSaturday,
      @NonNull RelativeLayout rlProgressSunday, @NonNull RelativeLayout rlProgressThursday,
      @NonNull RelativeLayout rlProgressTuesday, @NonNull RelativeLayout rlProgressWednesday,
      @NonNull RelativeLayout rlTimeText, @NonNull RecyclerView rvRecommendedContent,
      @NonNull RecyclerView rvRecommendedTests, @NonNull RecyclerView rvStreakLeaderBoard,
      @NonNull ToolbarBinding toolbar, @NonNull LatoRegularText tvLabelDocuments,
      @NonNull LatoRegularText tvLabelFriday, @NonNull LatoRegularText tvLabelMonday,
      @NonNull LatoRegularText tvLabelSaturday, @NonNull LatoRegularText tvLabelSunday,
      @NonNull LatoRegularText tvLabelTests, @NonNull LatoRegularText tvLabelThursday,
      @NonNull LatoRegularText tvLabelTuesday, @NonNull LatoRegularText tvLabelWednesday,
      @NonNull LatoBoldText tvLongestStreak, @NonNull LatoBlackText tvRecommendedContent,
      @NonNull LatoBlackText tvRecommendedTest, @NonNull LatoRegularText tvRemainingStreak,
      @NonNull LatoRegularText tvStreakCount, @NonNull LatoRegularText tvStreakFriday,
      @NonNull LatoRegularText tvStreakMonday, @NonNull LatoRegularText tvStreakProgress,
      @NonNull LatoRegularText tvStreakSaturday, @NonNull LatoRegularText tvStreakSunday,
      @NonNull LatoRegularText tvStreakThursday, @NonNull LatoRegularText tvStreakTuesday,
      @NonNull LatoRegularText tvStreakWednesday, @NonNull LatoRegularText tvTimeLeft,
      @NonNull LatoBoldText tvTotalDays, @NonNull LatoBlackText tvTotalDocs,
      @NonNull LatoBoldText tvTotalMinutes, @NonNull LatoBlackText tvTotalTests,
      @NonNull LatoRegularText tvViewAll1) {
    // Plain assignments in declaration order. No view is configured or changed here.
    this.rootView = rootView;
    this.cvLearningStats = cvLearningStats;
    this.cvStreakLeaderBoard = cvStreakLeaderBoard;
    this.gridLayout = gridLayout;
    this.llDocVideoViewed = llDocVideoViewed;
    this.llLearningTime = llLearningTime;
    this.llOptions = llOptions;
    this.llRecommendedContent = llRecommendedContent;
    this.llRecommendedTests = llRecommendedTests;
    this.llTestAttempted = llTestAttempted;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.pbStreakFriday = pbStreakFriday;
    this.pbStreakMonday = pbStreakMonday;
    this.pbStreakProgress = pbStreakProgress;
    this.pbStreakSaturday = pbStreakSaturday;
    this.pbStreakSunday = pbStreakSunday;
    this.pbStreakThursday = pbStreakThursday;
    this.pbStreakTuesday = pbStreakTuesday;
    this.pbStreakWednesday = pbStreakWednesday;
    this.rlProgressAndText = rlProgressAndText;
    this.rlProgressFriday = rlProgressFriday;
    this.rlProgressMonday = rlProgressMonday;
    this.rlProgressSaturday = rlProgressSaturday;
    this.rlProgressSunday = rlProgressSunday;
    this.rlProgressThursday = rlProgressThursday;
    this.rlProgressTuesday = rlProgressTuesday;
    this.rlProgressWednesday = rlProgressWednesday;
    this.rlTimeText = rlTimeText;
    this.rvRecommendedContent = rvRecommendedContent;
    this.rvRecommendedTests = rvRecommendedTests;
    this.rvStreakLeaderBoard = rvStreakLeaderBoard;
    this.toolbar = toolbar;
    this.tvLabelDocuments = tvLabelDocuments;
    this.tvLabelFriday = tvLabelFriday;
    this.tvLabelMonday = tvLabelMonday;
    this.tvLabelSaturday = tvLabelSaturday;
    this.tvLabelSunday = tvLabelSunday;
    this.tvLabelTests = tvLabelTests;
    this.tvLabelThursday = tvLabelThursday;
    this.tvLabelTuesday = tvLabelTuesday;
    this.tvLabelWednesday = tvLabelWednesday;
    this.tvLongestStreak = tvLongestStreak;
    this.tvRecommendedContent = tvRecommendedContent;
    this.tvRecommendedTest = tvRecommendedTest;
    this.tvRemainingStreak = tvRemainingStreak;
    this.tvStreakCount = tvStreakCount;
    this.tvStreakFriday = tvStreakFriday;
    this.tvStreakMonday = tvStreakMonday;
    this.tvStreakProgress = tvStreakProgress;
    this.tvStreakSaturday = tvStreakSaturday;
    this.tvStreakSunday = tvStreakSunday;
    this.tvStreakThursday = tvStreakThursday;
    this.tvStreakTuesday = tvStreakTuesday;
    this.tvStreakWednesday = tvStreakWednesday;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTotalDays = tvTotalDays;
    this.tvTotalDocs = tvTotalDocs;
    this.tvTotalMinutes = tvTotalMinutes;
    this.tvTotalTests = tvTotalTests;
    this.tvViewAll1 = tvViewAll1;
  }

  /**
   * Returns the same RelativeLayout on every call. This is the view to hand to setContentView or
   * to add to a container.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so layout_ attributes on
   * the root element are not applied until some container adds the root.
   */
  @NonNull
  public static StreakDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, parent.addView runs, and a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static StreakDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root instead of
    // parent, which is the view bind must cast to RelativeLayout. parent is still used to create
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_streak_details, parent, false);
    // addView with a single argument places the root after any existing children of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. rootView must be a RelativeLayout holding every id
   * below, because it is searched with findViewById and cast at the end.
   */
  @NonNull
  public static StreakDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every failed check breaks out of this labeled block with id still set to the value just
    // searched. The only normal exit is the return at its end.
    missingId: {
      // Lookups follow field declaration order, so when several views are missing the message
      // names the earliest in this sequence. For example, cvLearningStats is reported before
      // toolbar, wherever they sit in the layout.
      id = R.id.cvLearningStats;
      CardView cvLearningStats = rootView.findViewById(id);
      if (cvLearningStats == null) {
        break missingId;
      }

      id = R.id.cvStreakLeaderBoard;
      CardView cvStreakLeaderBoard = rootView.findViewById(id);
      if (cvStreakLeaderBoard == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.llDocVideoViewed;
      LinearLayout llDocVideoViewed = rootView.findViewById(id);
      if (llDocVideoViewed == null) {
        break missingId;
      }

      id = R.id.llLearningTime;
      LinearLayout llLearningTime = rootView.findViewById(id);
      if (llLearningTime == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llRecommendedContent;
      LinearLayout llRecommendedContent = rootView.findViewById(id);
      if (llRecommendedContent == null) {
        break missingId;
      }

      id = R.id.llRecommendedTests;
      LinearLayout llRecommendedTests = rootView.findViewById(id);
      if (llRecommendedTests == null) {
        break missingId;
      }

      id = R.id.llTestAttempted;
      LinearLayout llTestAttempted = rootView.findViewById(id);
      if (llTestAttempted == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      // Bars are fetched Friday, Monday, then pbStreakProgress, then Saturday through Wednesday.
      // If both pbStreakMonday and pbStreakSunday are absent, the error names pbStreakMonday
      // because it is checked first.
      id = R.id.pbStreakFriday;
      ProgressBar pbStreakFriday = rootView.findViewById(id);
      if (pbStreakFriday == null) {
        break missingId;
      }

      id = R.id.pbStreakMonday;
      ProgressBar pbStreakMonday = rootView.findViewById(id);
      if (pbStreakMonday == null) {
        break missingId;
      }

      id = R.id.pbStreakProgress;
      ProgressBar pbStreakProgress = rootView.findViewById(id);
      if (pbStreakProgress == null) {
        break missingId;
      }

      id = R.id.pbStreakSaturday;
      ProgressBar pbStreakSaturday = rootView.findViewById(id);
      if (pbStreakSaturday == null) {
        break missingId;
      }

      id = R.id.pbStreakSunday;
      ProgressBar pbStreakSunday = rootView.findViewById(id);
      if (pbStreakSunday == null) {
        break missingId;
      }

      id = R.id.pbStreakThursday;
      ProgressBar pbStreakThursday = rootView.findViewById(id);
      if (pbStreakThursday == null) {
        break missingId;
      }

      id = R.id.pbStreakTuesday;
      ProgressBar pbStreakTuesday = rootView.findViewById(id);
      if (pbStreakTuesday == null) {
        break missingId;
      }

      id = R.id.pbStreakWednesday;
      ProgressBar pbStreakWednesday = rootView.findViewById(id);
      if (pbStreakWednesday == null) {
        break missingId;
      }

      id = R.id.rlProgressAndText;
      RelativeLayout rlProgressAndText = rootView.findViewById(id);
      if (rlProgressAndText == null) {
        break missingId;
      }

      id = R.id.rlProgressFriday;
      RelativeLayout rlProgressFriday = rootView.findViewById(id);
      if (rlProgressFriday == null) {
        break missingId;
      }

      id = R.id.rlProgressMonday;
      RelativeLayout rlProgressMonday = rootView.findViewById(id);
      if (rlProgressMonday == null) {
        break missingId;
      }

      id = R.id.rlProgressSaturday;
      RelativeLayout rlProgressSaturday = rootView.findViewById(id);
      if (rlProgressSaturday == null) {
        break missingId;
      }

      id = R.id.rlProgressSunday;
      RelativeLayout rlProgressSunday = rootView.findViewById(id);
      if (rlProgressSunday == null) {
        break missingId;
      }

      id = R.id.rlProgressThursday;
      RelativeLayout rlProgressThursday = rootView.findViewById(id);
      if (rlProgressThursday == null) {
        break missingId;
      }

      id = R.id.rlProgressTuesday;
      RelativeLayout rlProgressTuesday = rootView.findViewById(id);
      if (rlProgressTuesday == null) {
        break missingId;
      }

      id = R.id.rlProgressWednesday;
      RelativeLayout rlProgressWednesday = rootView.findViewById(id);
      if (rlProgressWednesday == null) {
        break missingId;
      }

      // The entry name is rl_timeText while the local and field are rlTimeText. When this view is
      // missing, the message ends in id/rl_timeText, so that is the spelling to search for in the
      // layout.
      id = R.id.rl_timeText;
      RelativeLayout rlTimeText = rootView.findViewById(id);
      if (rlTimeText == null) {
        break missingId;
      }

      id = R.id.rvRecommendedContent;
      RecyclerView rvRecommendedContent = rootView.findViewById(id);
      if (rvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.rvRecommendedTests;
      RecyclerView rvRecommendedTests = rootView.findViewById(id);
      if (rvRecommendedTests == null) {
        break missingId;
      }

      id = R.id.rvStreakLeaderBoard;
      RecyclerView rvStreakLeaderBoard = rootView.findViewById(id);
      if (rvStreakLeaderBoard == null) {
        break missingId;
      }

      // Only the toolbar view's own presence is checked at this step. ToolbarBinding.bind then
      // wraps it, and that binding, not the raw View, goes into the constructor.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvLabelDocuments;
      LatoRegularText tvLabelDocuments = rootView.findViewById(id);
      if (tvLabelDocuments == null) {
        break missingId;
      }

      id = R.id.tvLabelFriday;
      LatoRegularText tvLabelFriday = rootView.findViewById(id);
      if (tvLabelFriday == null) {
        break missingId;
      }

      id = R.id.tvLabelMonday;
      LatoRegularText tvLabelMonday = rootView.findViewById(id);
      if (tvLabelMonday == null) {
        break missingId;
      }

      id = R.id.tvLabelSaturday;
      LatoRegularText tvLabelSaturday = rootView.findViewById(id);
      if (tvLabelSaturday == null) {
        break missingId;
      }

      id = R.id.tvLabelSunday;
      LatoRegularText tvLabelSunday = rootView.findViewById(id);
      if (tvLabelSunday == null) {
        break missingId;
      }

      id = R.id.tvLabelTests;
      LatoRegularText tvLabelTests = rootView.findViewById(id);
      if (tvLabelTests == null) {
        break missingId;
      }

      id = R.id.tvLabelThursday;
      LatoRegularText tvLabelThursday = rootView.findViewById(id);
      if (tvLabelThursday == null) {
        break missingId;
      }

      id = R.id.tvLabelTuesday;
      LatoRegularText tvLabelTuesday = rootView.findViewById(id);
      if (tvLabelTuesday == null) {
        break missingId;
      }

      id = R.id.tvLabelWednesday;
      LatoRegularText tvLabelWednesday = rootView.findViewById(id);
      if (tvLabelWednesday == null) {
        break missingId;
      }

      // From here the declared types vary between LatoBoldText and LatoBlackText. The type of each
      // local decides the cast, so it must match the class declared in the layout.
      id = R.id.tvLongestStreak;
      LatoBoldText tvLongestStreak = rootView.findViewById(id);
      if (tvLongestStreak == null) {
        break missingId;
      }

      id = R.id.tvRecommendedContent;
      LatoBlackText tvRecommendedContent = rootView.findViewById(id);
      if (tvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.tvRecommendedTest;
      LatoBlackText tvRecommendedTest = rootView.findViewById(id);
      if (tvRecommendedTest == null) {
        break missingId;
      }

      id = R.id.tvRemainingStreak;
      LatoRegularText tvRemainingStreak = rootView.findViewById(id);
      if (tvRemainingStreak == null) {
        break missingId;
      }

      id = R.id.tvStreakCount;
      LatoRegularText tvStreakCount = rootView.findViewById(id);
      if (tvStreakCount == null) {
        break missingId;
      }

      id = R.id.tvStreakFriday;
      LatoRegularText tvStreakFriday = rootView.findViewById(id);
      if (tvStreakFriday == null) {
        break missingId;
      }

      id = R.id.tvStreakMonday;
      LatoRegularText tvStreakMonday = rootView.findViewById(id);
      if (tvStreakMonday == null) {
        break missingId;
      }

      id = R.id.tvStreakProgress;
      LatoRegularText tvStreakProgress = rootView.findViewById(id);
      if (tvStreakProgress == null) {
        break missingId;
      }

      id = R.id.tvStreakSaturday;
      LatoRegularText tvStreakSaturday = rootView.findViewById(id);
      if (tvStreakSaturday == null) {
        break missingId;
      }

      id = R.id.tvStreakSunday;
      LatoRegularText tvStreakSunday = rootView.findViewById(id);
      if (tvStreakSunday == null) {
        break missingId;
      }

      id = R.id.tvStreakThursday;
      LatoRegularText tvStreakThursday = rootView.findViewById(id);
      if (tvStreakThursday == null) {
        break missingId;
      }

      id = R.id.tvStreakTuesday;
      LatoRegularText tvStreakTuesday = rootView.findViewById(id);
      if (tvStreakTuesday == null) {
        break missingId;
      }

      id = R.id.tvStreakWednesday;
      LatoRegularText tvStreakWednesday = rootView.findViewById(id);
      if (tvStreakWednesday == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      LatoRegularText tvTimeLeft = rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTotalDays;
      LatoBoldText tvTotalDays = rootView.findViewById(id);
      if (tvTotalDays == null) {
        break missingId;
      }

      id = R.id.tvTotalDocs;
      LatoBlackText tvTotalDocs = rootView.findViewById(id);
      if (tvTotalDocs == null) {
        break missingId;
      }

      id = R.id.tvTotalMinutes;
      LatoBoldText tvTotalMinutes = rootView.findViewById(id);
      if (tvTotalMinutes == null) {
        break missingId;
      }

      id = R.id.tvTotalTests;
      LatoBlackText tvTotalTests = rootView.findViewById(id);
      if (tvTotalTests == null) {
        break missingId;
      }

      // Last lookup. Passing this check means every required view was found.
      id = R.id.tvViewAll1;
      LatoRegularText tvViewAll1 = rootView.findViewById(id);
      if (tvViewAll1 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. rootView is cast without a check, so a
      // root that is not a RelativeLayout throws ClassCastException here even when every child was
      // found.
      return new StreakDetailsBinding((RelativeLayout) rootView, cvLearningStats,
          cvStreakLeaderBoard, gridLayout, llDocVideoViewed, llLearningTime, llOptions,
          llRecommendedContent, llRecommendedTests, llTestAttempted, mScroll, mSwipeRefreshLayout,
          pbStreakFriday, pbStreakMonday, pbStreakProgress, pbStreakSaturday, pbStreakSunday,
          pbStreakThursday, pbStreakTuesday, pbStreakWednesday, rlProgressAndText, rlProgressFriday,
          rlProgressMonday, rlProgressSaturday, rlProgressSunday, rlProgressThursday,
          rlProgressTuesday, rlProgressWednesday, rlTimeText, rvRecommendedContent,
          rvRecommendedTests, rvStreakLeaderBoard, binding_toolbar, tvLabelDocuments, tvLabelFriday,
          tvLabelMonday, tvLabelSaturday, tvLabelSunday, tvLabelTests, tvLabelThursday,
          tvLabelTuesday, tvLabelWednesday, tvLongestStreak, tvRecommendedContent,
          tvRecommendedTest, tvRemainingStreak, tvStreakCount, tvStreakFriday, tvStreakMonday,
          tvStreakProgress, tvStreakSaturday, tvStreakSunday, tvStreakThursday, tvStreakTuesday,
          tvStreakWednesday, tvTimeLeft, tvTotalDays, tvTotalDocs, tvTotalMinutes, tvTotalTests,
          tvViewAll1);
    }
    // id holds the lookup that failed. getResourceName turns it into a package:id/name string, so
    // a missing tvViewAll1 gives a message ending in id/tvViewAll1.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. Code that catches it
    // finds the missing id name in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
