/*
 * Gives typed references to the views of the fragment_comparison layout, so callers can use these
 * fields instead of calling findViewById on each view. Instances come from inflate, which builds
 * the layout and may attach it to a parent, or from bind, which works on a root that is already
 * inflated; both inflate overloads end in bind. bind looks up each required id in a fixed order
 * and stops at the first one with no matching view, throwing an exception that carries that id's
 * resource name, so an instance exists only after every lookup has found a view. All fields are
 * final and set once by the private constructor, and the root is a RelativeLayout reached through
 * getRootView.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

/**
 * The class is final and its constructor is private, so the static inflate and bind methods below
 * are the only way to get an instance, and every instance has passed bind's checks.
 */
public final class FragmentComparisonBinding {
  /**
   * Holds the same object that bind received, already cast to RelativeLayout; it stays private and
   * is read through getRootView, while the child views are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvCategories;

  @NonNull
  public final CardView cvCount;

  @NonNull
  public final CardView cvFollowers;

  @NonNull
  public final CardView cvFollowing;

  @NonNull
  public final CardView cvTests;

  /**
   * Holds the object that InfinityBannerBinding3.bind returned for the view with id infinity, not
   * the view itself, so it is the one field whose type is not a view class.
   */
  @NonNull
  public final InfinityBannerBinding3 infinity;

  @NonNull
  public final ImageView ivAverageAccuracy;

  @NonNull
  public final ImageView ivAveragePercentage;

  @NonNull
  public final ImageView ivAveragePercentile;

  @NonNull
  public final ImageView ivAverageRank;

  @NonNull
  public final ImageView ivCorrectAnswers;

  @NonNull
  public final ImageView ivDocumentsRated;

  @NonNull
  public final ImageView ivDocumentsRead;

  @NonNull
  public final ImageView ivImageFollowing;

  /**
   * Filled from the id ivImageFollwers, not from an id with the field's spelling. Renaming the
   * field or the layout id means bind must be changed to match, or the lookup will fail at run
   * time.
   */
  @NonNull
  public final ImageView ivImageFollowers;

  @NonNull
  public final ImageView ivTestAttempted;

  @NonNull
  public final ImageView ivTotalAnswers;

  @NonNull
  public final ImageView ivTotalUpvotes;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final LinearLayout llAverageAccuracy;

  @NonNull
  public final LinearLayout llAveragePercentage;

  @NonNull
  public final LinearLayout llAveragePercentile;

  @NonNull
  public final LinearLayout llAverageRank;

  @NonNull
  public final LinearLayout llCorrectAnswers;

  @NonNull
  public final LinearLayout llDocumentsRated;

  @NonNull
  public final LinearLayout llDocumentsRead;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llTestAttempted;

  @NonNull
  public final LinearLayout llTotalAnswers;

  @NonNull
  public final LinearLayout llTotalUpvotes;

  /**
   * Both ListView fields are required; bind throws if the layout lacks either one, even when a
   * screen leaves its list empty.
   */
  @NonNull
  public final ListView lvCategories;

  @NonNull
  public final ListView lvTests;

  /**
   * Filled from the layout id mScroll, so this field's name does not match its id, unlike most
   * fields here.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from the layout id mSwipeRefreshLayout. The field drops the leading m, so searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Filled from the id space and typed as a plain View, so bind makes no cast here and any view
   * class the layout uses for that id is accepted.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final LatoBoldText tvFollowersLabel;

  @NonNull
  public final LatoBlackText tvFollowersValue;

  @NonNull
  public final LatoBoldText tvFollowingLabel;

  @NonNull
  public final LatoBlackText tvFollowingValue;

  @NonNull
  public final LatoRegularText tvOtherUserAverageAccuracy;

  @NonNull
  public final LatoRegularText tvOtherUserAveragePercentage;

  @NonNull
  public final LatoRegularText tvOtherUserAveragePercentile;

  @NonNull
  public final LatoRegularText tvOtherUserAverageRank;

  @NonNull
  public final LatoRegularText tvOtherUserCorrectAnswers;

  @NonNull
  public final LatoRegularText tvOtherUserDocumentsRated;

  @NonNull
  public final LatoRegularText tvOtherUserDocumentsRead;

  @NonNull
  public final LatoRegularText tvOtherUserLevel;

  @NonNull
  public final LatoBlackText tvOtherUserName1;

  @NonNull
  public final LatoBlackText tvOtherUserName2;

  @NonNull
  public final LatoRegularText tvOtherUserTestAttempted;

  @NonNull
  public final LatoRegularText tvOtherUserTotalAnswers;

  @NonNull
  public final LatoRegularText tvOtherUserTotalUpvotes;

  @NonNull
  public final LatoBoldText tvUserAverageAccuracy;

  @NonNull
  public final LatoBoldText tvUserAveragePercentage;

  @NonNull
  public final LatoBoldText tvUserAveragePercentile;

  @NonNull
  public final LatoBoldText tvUserAverageRank;

  @NonNull
  public final LatoBoldText tvUserCorrectAnswers;

  @NonNull
  public final LatoBoldText tvUserDocumentsRated;

  @NonNull
  public final LatoBoldText tvUserDocumentsRead;

  @NonNull
  public final LatoBoldText tvUserLevel;

  @NonNull
  public final LatoBlackText tvUserName1;

  @NonNull
  public final LatoBlackText tvUserName2;

  @NonNull
  public final LatoBoldText tvUserTestAttempted;

  @NonNull
  public final LatoBoldText tvUserTotalAnswers;

  @NonNull
  public final LatoBoldText tvUserTotalUpvotes;

  @NonNull
  public final LatoBoldText tvViewAll1;

  private FragmentComparisonBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvCategories,
      @NonNull CardView cvCount, @NonNull CardView cvFollowers, @NonNull CardView cvFollowing,
      @NonNull CardView cvTests, @NonNull InfinityBannerBinding3 infinity,
      @NonNull ImageView ivAverageAccuracy, @NonNull ImageView ivAveragePercentage,
      @NonNull ImageView ivAveragePercentile, @NonNull ImageView ivAverageRank,
      @NonNull ImageView ivCorrectAnswers, @NonNull ImageView ivDocumentsRated,
      @NonNull ImageView ivDocumentsRead, @NonNull ImageView ivImageFollowing,
      @NonNull ImageView ivImageFollowers, @NonNull ImageView ivTestAttempted,
      @NonNull ImageView ivTotalAnswers, @NonNull ImageView ivTotalUpvotes,
      @NonNull ImageView ivUserLevel, @NonNull LinearLayout llAverageAccuracy,
      @NonNull LinearLayout llAveragePercentage, @NonNull LinearLayout llAveragePercentile,
      @NonNull LinearLayout llAverageRank, @NonNull LinearLayout llCorrectAnswers,
      @NonNull LinearLayout llDocumentsRated, @NonNull LinearLayout llDocumentsRead,
      @NonNull LinearLayout llLevel, @NonNull LinearLayout llTestAttempted,
      @NonNull LinearLayout llTotalAnswers, @NonNull LinearLayout llTotalUpvotes,
      @NonNull ListView lvCategories, @NonNull ListView lvTests, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View spaceView,
      @NonNull LatoBoldText tvFollowersLabel, @NonNull LatoBlackText tvFollowersValue,
      @NonNull LatoBoldText tvFollowingLabel, @NonNull LatoBlackText tvFollowingValue,
      @NonNull LatoRegularText tvOtherUserAverageAccuracy,
      @NonNull LatoRegularText tvOtherUserAveragePercentage,
      @NonNull LatoRegularText tvOtherUserAveragePercentile,
      @NonNull LatoRegularText tvOtherUserAverageRank,
      @NonNull LatoRegularText tvOtherUserCorrectAnswers,
      @NonNull LatoRegularText tvOtherUserDocumentsRated,
      @NonNull LatoRegularText tvOtherUserDocumentsRead, @NonNull LatoRegularText tvOtherUserLevel,
      @NonNull LatoBlackText tvOtherUserName1, @NonNull LatoBlackText tvOtherUserName2,
      @NonNull LatoRegularText tvOtherUserTestAttempted,
      @NonNull LatoRegularText tvOtherUserTotalAnswers,
      @NonNull LatoRegularText tvOtherUserTotalUpvotes,
      @NonNull LatoBoldText tvUserAverageAccuracy, @NonNull LatoBoldText tvUserAveragePercentage,
      @NonNull LatoBoldText tvUserAveragePercentile, @NonNull LatoBoldText tvUserAverageRank,
      @NonNull LatoBoldText tvUserCorrectAnswers, @NonNull LatoBoldText tvUserDocumentsRated,
      @NonNull LatoBoldText tvUserDocumentsRead, @NonNull LatoBoldText tvUserLevel,
      @NonNull LatoBlackText tvUserName1, @NonNull LatoBlackText tvUserName2,
      @NonNull LatoBoldText tvUserTestAttempted, @NonNull LatoBoldText tvUserTotalAnswers,
      @NonNull LatoBoldText tvUserTotalUpvotes, @NonNull LatoBoldText tvViewAll1) {
    this.rootView = rootView;
    this.cvCategories = cvCategories;
    this.cvCount = cvCount;
    this.cvFollowers = cvFollowers;
    this.cvFollowing = cvFollowing;
    this.cvTests = cvTests;
    this.infinity = infinity;
    this.ivAverageAccuracy = ivAverageAccuracy;
    this.ivAveragePercentage = ivAveragePercentage;
    this.ivAveragePercentile = ivAveragePercentile;
    this.ivAverageRank = ivAverageRank;
    this.ivCorrectAnswers = ivCorrectAnswers;
    this.ivDocumentsRated = ivDocumentsRated;
    this.ivDocumentsRead = ivDocumentsRead;
    this.ivImageFollowing = ivImageFollowing;
    this.ivImageFollowers = ivImageFollowers;
    this.ivTestAttempted = ivTestAttempted;
    this.ivTotalAnswers = ivTotalAnswers;
    this.ivTotalUpvotes = ivTotalUpvotes;
    this.ivUserLevel = ivUserLevel;
    this.llAverageAccuracy = llAverageAccuracy;
    this.llAveragePercentage = llAveragePercentage;
    this.llAveragePercentile = llAveragePercentile;
    this.llAverageRank = llAverageRank;
    this.llCorrectAnswers = llCorrectAnswers;
    this.llDocumentsRated = llDocumentsRated;
    this.llDocumentsRead = llDocumentsRead;
    this.llLevel = llLevel;
    this.llTestAttempted = llTestAttempted;
    this.llTotalAnswers = llTotalAnswers;
    this.llTotalUpvotes = llTotalUpvotes;
    this.lvCategories = lvCategories;
    this.lvTests = lvTests;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.spaceView = spaceView;
    this.tvFollowersLabel = tvFollowersLabel;
    this.tvFollowersValue = tvFollowersValue;
    this.tvFollowingLabel = tvFollowingLabel;
    this.tvFollowingValue = tvFollowingValue;
    this.tvOtherUserAverageAccuracy = tvOtherUserAverageAccuracy;
    this.tvOtherUserAveragePercentage = tvOtherUserAveragePercentage;
    this.tvOtherUserAveragePercentile = tvOtherUserAveragePercentile;
    this.tvOtherUserAverageRank = tvOtherUserAverageRank;
    this.tvOtherUserCorrectAnswers = tvOtherUserCorrectAnswers;
    this.tvOtherUserDocumentsRated = tvOtherUserDocumentsRated;
    this.tvOtherUserDocumentsRead = tvOtherUserDocumentsRead;
    this.tvOtherUserLevel = tvOtherUserLevel;
    this.tvOtherUserName1 = tvOtherUserName1;
    this.tvOtherUserName2 = tvOtherUserName2;
    this.tvOtherUserTestAttempted = tvOtherUserTestAttempted;
    this.tvOtherUserTotalAnswers = tvOtherUserTotalAnswers;
    this.tvOtherUserTotalUpvotes = tvOtherUserTotalUpvotes;
    this.tvUserAverageAccuracy = tvUserAverageAccuracy;
    this.tvUserAveragePercentage = tvUserAveragePercentage;
    this.tvUserAveragePercentile = tvUserAveragePercentile;
    this.tvUserAverageRank = tvUserAverageRank;
    this.tvUserCorrectAnswers = tvUserCorrectAnswers;
    this.tvUserDocumentsRated = tvUserDocumentsRated;
    this.tvUserDocumentsRead = tvUserDocumentsRead;
    this.tvUserLevel = tvUserLevel;
    this.tvUserName1 = tvUserName1;
    this.tvUserName2 = tvUserName2;
    this.tvUserTestAttempted = tvUserTestAttempted;
    this.tvUserTotalAnswers = tvUserTotalAnswers;
    this.tvUserTotalUpvotes = tvUserTotalUpvotes;
    this.tvViewAll1 = tvViewAll1;
  }

  /**
   * Returns the root given to bind, typed as RelativeLayout because bind cast it to that class
   * before constructing.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given LayoutParams built
   * from a parent. LayoutInflater ignores the root element's layout_ attributes when no parent is
   * given, so a caller that adds the root later supplies its own params.
   */
  @NonNull
  public static FragmentComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent may be null and is used only by the inflater.
   */
  @NonNull
  public static FragmentComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and a parent still lets the inflater build LayoutParams from that
    // parent, and it returns the inflated layout root itself. If true were passed, LayoutInflater
    // would return the parent instead, and bind would then search the wrong view and cast it.
    View root = inflater.inflate(R.layout.fragment_comparison, parent, false);
    // Attaching is done here by hand after inflation, so the root handed to bind is the layout's
    // own root whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are kept apart, so a root inflated elsewhere can go straight to bind
    // and still get the same checks.
    return bind(root);
  }

  /**
   * Works on a view that is already inflated. rootView must be a RelativeLayout and must contain,
   * at any depth, a view for each id checked below. A missing id throws NullPointerException with
   * the id's name, and a root of another class throws ClassCastException at the constructor call.
   */
  @NonNull
  public static FragmentComparisonBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and updated before each lookup, so after a break it still
    // holds the id whose lookup failed. The error message after the block reads it from here.
    int id;
    // Any break out of this block skips the return and falls through to the throw below, so the
    // return statement at its end runs only when no lookup came back null.
    missingId: {
      id = R.id.cvCategories;
      // findViewById looks at rootView and its descendants and gives back the first view with this
      // id, or null. If the layout repeats an id, only one of those views is bound. The cast
      // throws ClassCastException, not the missing-id error, when the view under this id has
      // another class.
      CardView cvCategories = (CardView) rootView.findViewById(id);
      // This null check and the ones after it give each lookup the same pattern: a view that is
      // absent leaves the block at once, and the lookups after it never run.
      if (cvCategories == null) {
        break missingId;
      }

      id = R.id.cvCount;
      CardView cvCount = (CardView) rootView.findViewById(id);
      if (cvCount == null) {
        break missingId;
      }

      id = R.id.cvFollowers;
      CardView cvFollowers = (CardView) rootView.findViewById(id);
      if (cvFollowers == null) {
        break missingId;
      }

      id = R.id.cvFollowing;
      CardView cvFollowing = (CardView) rootView.findViewById(id);
      if (cvFollowing == null) {
        break missingId;
      }

      id = R.id.cvTests;
      CardView cvTests = (CardView) rootView.findViewById(id);
      if (cvTests == null) {
        break missingId;
      }

      // Looked up as a plain View without a cast, because this view is handed on to another
      // binding class rather than stored directly.
      id = R.id.infinity;
      View infinity = rootView.findViewById(id);
      if (infinity == null) {
        break missingId;
      }
      // Only the presence of the view with id infinity is checked at this point. The result of
      // InfinityBannerBinding3.bind is what the constructor stores in the infinity field.
      InfinityBannerBinding3 binding_infinity = InfinityBannerBinding3.bind(infinity);

      id = R.id.ivAverageAccuracy;
      ImageView ivAverageAccuracy = (ImageView) rootView.findViewById(id);
      if (ivAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.ivAveragePercentage;
      ImageView ivAveragePercentage = (ImageView) rootView.findViewById(id);
      if (ivAveragePercentage == null) {
        break missingId;
      }

      id = R.id.ivAveragePercentile;
      ImageView ivAveragePercentile = (ImageView) rootView.findViewById(id);
      if (ivAveragePercentile == null) {
        break missingId;
      }

      id = R.id.ivAverageRank;
      ImageView ivAverageRank = (ImageView) rootView.findViewById(id);
      if (ivAverageRank == null) {
        break missingId;
      }

      id = R.id.ivCorrectAnswers;
      ImageView ivCorrectAnswers = (ImageView) rootView.findViewById(id);
      if (ivCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.ivDocumentsRated;
      ImageView ivDocumentsRated = (ImageView) rootView.findViewById(id);
      if (ivDocumentsRated == null) {
        break missingId;
      }

      id = R.id.ivDocumentsRead;
      ImageView ivDocumentsRead = (ImageView) rootView.findViewById(id);
      if (ivDocumentsRead == null) {
        break missingId;
      }

      id = R.id.ivImageFollowing;
      ImageView ivImageFollowing = (ImageView) rootView.findViewById(id);
      if (ivImageFollowing == null) {
        break missingId;
      }

      // The id here is ivImageFollwers, while the local and the field are named ivImageFollowers.
      // If this lookup fails, the error message names ivImageFollwers.
      id = R.id.ivImageFollwers;
      ImageView ivImageFollowers = (ImageView) rootView.findViewById(id);
      if (ivImageFollowers == null) {
        break missingId;
      }

      id = R.id.ivTestAttempted;
      ImageView ivTestAttempted = (ImageView) rootView.findViewById(id);
      if (ivTestAttempted == null) {
        break missingId;
      }

      id = R.id.ivTotalAnswers;
      ImageView ivTotalAnswers = (ImageView) rootView.findViewById(id);
      if (ivTotalAnswers == null) {
        break missingId;
      }

      id = R.id.ivTotalUpvotes;
      ImageView ivTotalUpvotes = (ImageView) rootView.findViewById(id);
      if (ivTotalUpvotes == null) {
        break missingId;
      }

      id = R.id.ivUserLevel;
      ImageView ivUserLevel = (ImageView) rootView.findViewById(id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.llAverageAccuracy;
      LinearLayout llAverageAccuracy = (LinearLayout) rootView.findViewById(id);
      if (llAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.llAveragePercentage;
      LinearLayout llAveragePercentage = (LinearLayout) rootView.findViewById(id);
      if (llAveragePercentage == null) {
        break missingId;
      }

      id = R.id.llAveragePercentile;
      LinearLayout llAveragePercentile = (LinearLayout) rootView.findViewById(id);
      if (llAveragePercentile == null) {
        break missingId;
      }

      id = R.id.llAverageRank;
      LinearLayout llAverageRank = (LinearLayout) rootView.findViewById(id);
      if (llAverageRank == null) {
        break missingId;
      }

      id = R.id.llCorrectAnswers;
      LinearLayout llCorrectAnswers = (LinearLayout) rootView.findViewById(id);
      if (llCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.llDocumentsRated;
      LinearLayout llDocumentsRated = (LinearLayout) rootView.findViewById(id);
      if (llDocumentsRated == null) {
        break missingId;
      }

      id = R.id.llDocumentsRead;
      LinearLayout llDocumentsRead = (LinearLayout) rootView.findViewById(id);
      if (llDocumentsRead == null) {
        break missingId;
      }

      id = R.id.llLevel;
      LinearLayout llLevel = (LinearLayout) rootView.findViewById(id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.llTestAttempted;
      LinearLayout llTestAttempted = (LinearLayout) rootView.findViewById(id);
      if (llTestAttempted == null) {
        break missingId;
      }

      id = R.id.llTotalAnswers;
      LinearLayout llTotalAnswers = (LinearLayout) rootView.findViewById(id);
      if (llTotalAnswers == null) {
        break missingId;
      }

      id = R.id.llTotalUpvotes;
      LinearLayout llTotalUpvotes = (LinearLayout) rootView.findViewById(id);
      if (llTotalUpvotes == null) {
        break missingId;
      }

      id = R.id.lvCategories;
      ListView lvCategories = (ListView) rootView.findViewById(id);
      if (lvCategories == null) {
        break missingId;
      }

      id = R.id.lvTests;
      ListView lvTests = (ListView) rootView.findViewById(id);
      if (lvTests == null) {
        break missingId;
      }

      // The id mScroll goes into the local scrollView, and that local is later passed to the
      // constructor in scrollView's slot.
      id = R.id.mScroll;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The id mSwipeRefreshLayout fills swipeRefreshLayout, and the cast requires the layout to
      // declare that class or a subclass of it.
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The id space fills spaceView. With no cast, only the null check can fail for this entry.
      id = R.id.space;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      // LatoBoldText, LatoBlackText and LatoRegularText are separate classes, so each cast only
      // succeeds when the layout declares the same class for that id, or a subclass of it. A view
      // of one of the other Lato classes under this id throws ClassCastException.
      id = R.id.tvFollowersLabel;
      LatoBoldText tvFollowersLabel = (LatoBoldText) rootView.findViewById(id);
      if (tvFollowersLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowersValue;
      LatoBlackText tvFollowersValue = (LatoBlackText) rootView.findViewById(id);
      if (tvFollowersValue == null) {
        break missingId;
      }

      id = R.id.tvFollowingLabel;
      LatoBoldText tvFollowingLabel = (LatoBoldText) rootView.findViewById(id);
      if (tvFollowingLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowingValue;
      LatoBlackText tvFollowingValue = (LatoBlackText) rootView.findViewById(id);
      if (tvFollowingValue == null) {
        break missingId;
      }

      // The tvOtherUser lookups are checked in the same way as the tvUser lookups, but they use
      // LatoRegularText for the value fields, while the matching tvUser fields use LatoBoldText.
      // Changing a text class in the layout means changing the cast and the field type together.
      id = R.id.tvOtherUserAverageAccuracy;
      LatoRegularText tvOtherUserAverageAccuracy = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.tvOtherUserAveragePercentage;
      LatoRegularText tvOtherUserAveragePercentage = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserAveragePercentage == null) {
        break missingId;
      }

      id = R.id.tvOtherUserAveragePercentile;
      LatoRegularText tvOtherUserAveragePercentile = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserAveragePercentile == null) {
        break missingId;
      }

      id = R.id.tvOtherUserAverageRank;
      LatoRegularText tvOtherUserAverageRank = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserAverageRank == null) {
        break missingId;
      }

      id = R.id.tvOtherUserCorrectAnswers;
      LatoRegularText tvOtherUserCorrectAnswers = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.tvOtherUserDocumentsRated;
      LatoRegularText tvOtherUserDocumentsRated = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserDocumentsRated == null) {
        break missingId;
      }

      id = R.id.tvOtherUserDocumentsRead;
      LatoRegularText tvOtherUserDocumentsRead = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserDocumentsRead == null) {
        break missingId;
      }

      id = R.id.tvOtherUserLevel;
      LatoRegularText tvOtherUserLevel = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserLevel == null) {
        break missingId;
      }

      // tvOtherUserName1 and tvOtherUserName2 are two separate required views. Removing either one
      // from the layout makes bind throw, even if the other one is still there.
      id = R.id.tvOtherUserName1;
      LatoBlackText tvOtherUserName1 = (LatoBlackText) rootView.findViewById(id);
      if (tvOtherUserName1 == null) {
        break missingId;
      }

      id = R.id.tvOtherUserName2;
      LatoBlackText tvOtherUserName2 = (LatoBlackText) rootView.findViewById(id);
      if (tvOtherUserName2 == null) {
        break missingId;
      }

      id = R.id.tvOtherUserTestAttempted;
      LatoRegularText tvOtherUserTestAttempted = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserTestAttempted == null) {
        break missingId;
      }

      id = R.id.tvOtherUserTotalAnswers;
      LatoRegularText tvOtherUserTotalAnswers = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserTotalAnswers == null) {
        break missingId;
      }

      id = R.id.tvOtherUserTotalUpvotes;
      LatoRegularText tvOtherUserTotalUpvotes = (LatoRegularText) rootView.findViewById(id);
      if (tvOtherUserTotalUpvotes == null) {
        break missingId;
      }

      id = R.id.tvUserAverageAccuracy;
      LatoBoldText tvUserAverageAccuracy = (LatoBoldText) rootView.findViewById(id);
      if (tvUserAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.tvUserAveragePercentage;
      LatoBoldText tvUserAveragePercentage = (LatoBoldText) rootView.findViewById(id);
      if (tvUserAveragePercentage == null) {
        break missingId;
      }

      id = R.id.tvUserAveragePercentile;
      LatoBoldText tvUserAveragePercentile = (LatoBoldText) rootView.findViewById(id);
      if (tvUserAveragePercentile == null) {
        break missingId;
      }

      id = R.id.tvUserAverageRank;
      LatoBoldText tvUserAverageRank = (LatoBoldText) rootView.findViewById(id);
      if (tvUserAverageRank == null) {
        break missingId;
      }

      id = R.id.tvUserCorrectAnswers;
      LatoBoldText tvUserCorrectAnswers = (LatoBoldText) rootView.findViewById(id);
      if (tvUserCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.tvUserDocumentsRated;
      LatoBoldText tvUserDocumentsRated = (LatoBoldText) rootView.findViewById(id);
      if (tvUserDocumentsRated == null) {
        break missingId;
      }

      id = R.id.tvUserDocumentsRead;
      LatoBoldText tvUserDocumentsRead = (LatoBoldText) rootView.findViewById(id);
      if (tvUserDocumentsRead == null) {
        break missingId;
      }

      id = R.id.tvUserLevel;
      LatoBoldText tvUserLevel = (LatoBoldText) rootView.findViewById(id);
      if (tvUserLevel == null) {
        break missingId;
      }

      // In the same way, tvUserName1 and tvUserName2 are each required and each cast to
      // LatoBlackText.
      id = R.id.tvUserName1;
      LatoBlackText tvUserName1 = (LatoBlackText) rootView.findViewById(id);
      if (tvUserName1 == null) {
        break missingId;
      }

      id = R.id.tvUserName2;
      LatoBlackText tvUserName2 = (LatoBlackText) rootView.findViewById(id);
      if (tvUserName2 == null) {
        break missingId;
      }

      id = R.id.tvUserTestAttempted;
      LatoBoldText tvUserTestAttempted = (LatoBoldText) rootView.findViewById(id);
      if (tvUserTestAttempted == null) {
        break missingId;
      }

      id = R.id.tvUserTotalAnswers;
      LatoBoldText tvUserTotalAnswers = (LatoBoldText) rootView.findViewById(id);
      if (tvUserTotalAnswers == null) {
        break missingId;
      }

      id = R.id.tvUserTotalUpvotes;
      LatoBoldText tvUserTotalUpvotes = (LatoBoldText) rootView.findViewById(id);
      if (tvUserTotalUpvotes == null) {
        break missingId;
      }

      // This is the last lookup. Only once it is non-null does control reach the constructor call,
      // so an id added to the layout also needs a lookup here before a field can use it.
      id = R.id.tvViewAll1;
      LatoBoldText tvViewAll1 = (LatoBoldText) rootView.findViewById(id);
      if (tvViewAll1 == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many neighbouring
      // parameters share a type, so swapping two of them would compile and leave fields pointing
      // at the wrong views. The cast of rootView throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentComparisonBinding((RelativeLayout) rootView, cvCategories, cvCount,
          cvFollowers, cvFollowing, cvTests, binding_infinity, ivAverageAccuracy,
          ivAveragePercentage, ivAveragePercentile, ivAverageRank, ivCorrectAnswers,
          ivDocumentsRated, ivDocumentsRead, ivImageFollowing, ivImageFollowers, ivTestAttempted,
          ivTotalAnswers, ivTotalUpvotes, ivUserLevel, llAverageAccuracy, llAveragePercentage,
          llAveragePercentile, llAverageRank, llCorrectAnswers, llDocumentsRated, llDocumentsRead,
          llLevel, llTestAttempted, llTotalAnswers, llTotalUpvotes, lvCategories, lvTests,
          scrollView, swipeRefreshLayout, spaceView, tvFollowersLabel, tvFollowersValue,
          tvFollowingLabel, tvFollowingValue, tvOtherUserAverageAccuracy,
          tvOtherUserAveragePercentage, tvOtherUserAveragePercentile, tvOtherUserAverageRank,
          tvOtherUserCorrectAnswers, tvOtherUserDocumentsRated, tvOtherUserDocumentsRead,
          tvOtherUserLevel, tvOtherUserName1, tvOtherUserName2, tvOtherUserTestAttempted,
          tvOtherUserTotalAnswers, tvOtherUserTotalUpvotes, tvUserAverageAccuracy,
          tvUserAveragePercentage, tvUserAveragePercentile, tvUserAverageRank, tvUserCorrectAnswers,
          tvUserDocumentsRated, tvUserDocumentsRead, tvUserLevel, tvUserName1, tvUserName2,
          tvUserTestAttempted, tvUserTotalAnswers, tvUserTotalUpvotes, tvViewAll1);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName returns a
    // package:type/entry name; for example, a missing cvCount produces a name ending in
    // id/cvCount.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with the id's name appended to a fixed prefix. No partial
    // binding is returned, and the views found before the failure are simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
