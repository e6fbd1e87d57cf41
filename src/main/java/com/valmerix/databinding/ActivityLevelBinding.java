/*
 * Holds typed references to the views of the activity_level layout, so callers read them from
 * fields instead of looking each one up again. A caller either inflates the layout through one of
 * the inflate methods, which then call bind, or passes an already inflated root straight to bind.
 * bind finds each required child by ID in a fixed order and hands the placeholder and toolbar
 * subtrees to their own binding classes. It then either returns a fully populated instance or
 * throws, naming the first ID it could not find. Every field is final and set once in the private
 * constructor, so an instance never changes which views it points to.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

/**
 * Final with a private constructor, so instances come only from bind, called directly or through
 * inflate.
 */
public final class ActivityLevelBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; bind casts the given view to
   * RelativeLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvInfinityBonus;

  @NonNull
  public final LinearLayout llCorrectAnswer;

  @NonNull
  public final LinearLayout llInfinityBonus;

  @NonNull
  public final LinearLayout llJoiningBonus;

  @NonNull
  public final LinearLayout llLearning;

  @NonNull
  public final LinearLayout llOldLevel;

  @NonNull
  public final LinearLayout llUpvotes;

  @NonNull
  public final ScrollView mScroll;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Not a view but a nested binding, built by PlaceholderLayoutBinding.bind on the view found
   * under R.id.placeholder.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  /**
   * Also a nested binding, built by ToolbarBinding.bind on the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoBoldText tvCorrectAnswerText;

  @NonNull
  public final LatoBoldText tvCorrectAnswerValue;

  @NonNull
  public final LatoBoldText tvInfinityBonus;

  @NonNull
  public final LatoBoldText tvInfinityValue;

  @NonNull
  public final LatoBoldText tvJoiningValue;

  @NonNull
  public final LatoBoldText tvLearningMinutesText;

  @NonNull
  public final LatoBoldText tvLearningMinutesValue;

  @NonNull
  public final LatoBoldText tvOldLevelValue;

  @NonNull
  public final LatoBoldText tvTotalLevel;

  @NonNull
  public final LatoBoldText tvUpvoteValue;

  @NonNull
  public final LatoBoldText tvUpvoteValueText;

  /**
   * Stores each reference as given, with no checks of its own; only bind calls it, and only after
   * every lookup has returned non-null.
   */
  private ActivityLevelBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvInfinityBonus,
      @NonNull LinearLayout llCorrectAnswer, @NonNull LinearLayout llInfinityBonus,
      @NonNull LinearLayout llJoiningBonus, @NonNull LinearLayout llLearning,
      @NonNull LinearLayout llOldLevel, @NonNull LinearLayout llUpvotes,
      @NonNull ScrollView mScroll, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull PlaceholderLayoutBinding placeholder, @NonNull ToolbarBinding toolbar,
      @NonNull LatoBoldText tvCorrectAnswerText, @NonNull LatoBoldText tvCorrectAnswerValue,
      @NonNull LatoBoldText tvInfinityBonus, @NonNull LatoBoldText tvInfinityValue,
      @NonNull LatoBoldText tvJoiningValue, @NonNull LatoBoldText tvLearningMinutesText,
      @NonNull LatoBoldText tvLearningMinutesValue, @NonNull LatoBoldText tvOldLevelValue,
      @NonNull LatoBoldText tvTotalLevel, @NonNull LatoBoldText tvUpvoteValue,
      @NonNull LatoBoldText tvUpvoteValueText) {
    this.rootView = rootView;
    this.cvInfinityBonus = cvInfinityBonus;
    this.llCorrectAnswer = llCorrectAnswer;
    this.llInfinityBonus = llInfinityBonus;
    this.llJoiningBonus = llJoiningBonus;
    this.llLearning = llLearning;
    this.llOldLevel = llOldLevel;
    this.llUpvotes = llUpvotes;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.placeholder = placeholder;
    this.toolbar = toolbar;
    this.tvCorrectAnswerText = tvCorrectAnswerText;
    this.tvCorrectAnswerValue = tvCorrectAnswerValue;
    this.tvInfinityBonus = tvInfinityBonus;
    this.tvInfinityValue = tvInfinityValue;
    this.tvJoiningValue = tvJoiningValue;
    this.tvLearningMinutesText = tvLearningMinutesText;
    this.tvLearningMinutesValue = tvLearningMinutesValue;
    this.tvOldLevelValue = tvOldLevelValue;
    this.tvTotalLevel = tvTotalLevel;
    this.tvUpvoteValue = tvUpvoteValue;
    this.tvUpvoteValueText = tvUpvoteValueText;
  }

  /**
   * Returns the view bind received, which is also the view inflate produced.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root have nothing to resolve
   * against, and the tree is attached nowhere.
   */
  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params for the root during inflation. Attaching is done separately
   * with addView, so bind always receives the layout's own root rather than the parent.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in the order of the constructor's parameters and stops at the first one
   * missing. Example: if cvInfinityBonus through tvOldLevelValue are found but tvTotalLevel is
   * not, id is left as R.id.tvTotalLevel, the exception names that resource, and tvUpvoteValue and
   * tvUpvoteValueText are never looked up.
   */
  @NonNull
  public static ActivityLevelBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break skips the constructor call and falls through to the throw below,
    // and only a run that reaches the return leaves without an exception.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed.
      id = R.id.cvInfinityBonus;
      // findViewById searches rootView and its descendants. If the ID belongs to a view of another
      // type, the cast throws ClassCastException, not the NullPointerException below.
      CardView cvInfinityBonus = (CardView) rootView.findViewById(id);
      if (cvInfinityBonus == null) {
        break missingId;
      }

      id = R.id.llCorrectAnswer;
      LinearLayout llCorrectAnswer = (LinearLayout) rootView.findViewById(id);
      if (llCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.llInfinityBonus;
      LinearLayout llInfinityBonus = (LinearLayout) rootView.findViewById(id);
      if (llInfinityBonus == null) {
        break missingId;
      }

      id = R.id.llJoiningBonus;
      LinearLayout llJoiningBonus = (LinearLayout) rootView.findViewById(id);
      if (llJoiningBonus == null) {
        break missingId;
      }

      id = R.id.llLearning;
      LinearLayout llLearning = (LinearLayout) rootView.findViewById(id);
      if (llLearning == null) {
        break missingId;
      }

      id = R.id.llOldLevel;
      LinearLayout llOldLevel = (LinearLayout) rootView.findViewById(id);
      if (llOldLevel == null) {
        break missingId;
      }

      id = R.id.llUpvotes;
      LinearLayout llUpvotes = (LinearLayout) rootView.findViewById(id);
      if (llUpvotes == null) {
        break missingId;
      }

      id = R.id.mScroll;
      ScrollView mScroll = (ScrollView) rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // Kept as a plain View because it is handed to its own binding rather than cast here.
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // Runs only after the null check, so PlaceholderLayoutBinding.bind never receives a null
      // root from this method.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the placeholder: the toolbar subtree is bound only once its root has been
      // found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCorrectAnswerText;
      LatoBoldText tvCorrectAnswerText = (LatoBoldText) rootView.findViewById(id);
      if (tvCorrectAnswerText == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswerValue;
      LatoBoldText tvCorrectAnswerValue = (LatoBoldText) rootView.findViewById(id);
      if (tvCorrectAnswerValue == null) {
        break missingId;
      }

      id = R.id.tvInfinityBonus;
      LatoBoldText tvInfinityBonus = (LatoBoldText) rootView.findViewById(id);
      if (tvInfinityBonus == null) {
        break missingId;
      }

      id = R.id.tvInfinityValue;
      LatoBoldText tvInfinityValue = (LatoBoldText) rootView.findViewById(id);
      if (tvInfinityValue == null) {
        break missingId;
      }

      id = R.id.tvJoiningValue;
      LatoBoldText tvJoiningValue = (LatoBoldText) rootView.findViewById(id);
      if (tvJoiningValue == null) {
        break missingId;
      }

      id = R.id.tvLearningMinutesText;
      LatoBoldText tvLearningMinutesText = (LatoBoldText) rootView.findViewById(id);
      if (tvLearningMinutesText == null) {
        break missingId;
      }

      id = R.id.tvLearningMinutesValue;
      LatoBoldText tvLearningMinutesValue = (LatoBoldText) rootView.findViewById(id);
      if (tvLearningMinutesValue == null) {
        break missingId;
      }

      id = R.id.tvOldLevelValue;
      LatoBoldText tvOldLevelValue = (LatoBoldText) rootView.findViewById(id);
      if (tvOldLevelValue == null) {
        break missingId;
      }

      id = R.id.tvTotalLevel;
      LatoBoldText tvTotalLevel = (LatoBoldText) rootView.findViewById(id);
      if (tvTotalLevel == null) {
        break missingId;
      }

      id = R.id.tvUpvoteValue;
      LatoBoldText tvUpvoteValue = (LatoBoldText) rootView.findViewById(id);
      if (tvUpvoteValue == null) {
        break missingId;
      }

      id = R.id.tvUpvoteValueText;
      LatoBoldText tvUpvoteValueText = (LatoBoldText) rootView.findViewById(id);
      if (tvUpvoteValueText == null) {
        break missingId;
      }

      // The RelativeLayout cast happens here, so the root itself must be a RelativeLayout, not
      // merely contain one.
      return new ActivityLevelBinding((RelativeLayout) rootView, cvInfinityBonus, llCorrectAnswer,
          llInfinityBonus, llJoiningBonus, llLearning, llOldLevel, llUpvotes, mScroll,
          mSwipeRefreshLayout, binding_placeholder, binding_toolbar, tvCorrectAnswerText,
          tvCorrectAnswerValue, tvInfinityBonus, tvInfinityValue, tvJoiningValue,
          tvLearningMinutesText, tvLearningMinutesValue, tvOldLevelValue, tvTotalLevel,
          tvUpvoteValue, tvUpvoteValueText);
    }
    // Reached only through a break, when id holds the missing view's ID; getResourceName turns
    // that number into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure, so a caller gets either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
