/*
 * Holds direct references to the views of the activity_dynamic_test layout so calling code reads
 * fields instead of searching the view tree. Either inflate builds the layout and passes its root
 * to bind, and bind can also be called alone on a root that already exists. bind looks up thirteen
 * child ids in a fixed order and throws at the first one it cannot find, so an instance only ever
 * exists with every reference non-null. The toolbar is kept as its own nested ToolbarBinding
 * rather than as a view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.ExpandableHeightGridView;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;

public final class ActivityDynamicTestBinding {
  /**
   * Root of the layout, reached only through getRoot; its type must match the cast that bind
   * applies to the view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvValmeRixInfinity;

  @NonNull
  public final ExpandableHeightGridView gridView;

  @NonNull
  public final LinearLayout llInfinity;

  @NonNull
  public final LinearLayout llStartQuiz;

  @NonNull
  public final RecyclerView rvDifficultyLevel;

  /**
   * Nested binding for the toolbar view rather than the view itself; the toolbar's own children
   * are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoBoldText tvCreateTest;

  @NonNull
  public final LatoBoldText tvValmeRixInfinity;

  @NonNull
  public final LatoBoldText tvLevelHeader;

  @NonNull
  public final LatoBoldText tvListHeader;

  @NonNull
  public final LatoBoldText tvNumberOfTests;

  @NonNull
  public final LatoBoldText tvStartQuiz;

  @NonNull
  public final LatoBlackText tvTestName;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityDynamicTestBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvValmeRixInfinity, @NonNull ExpandableHeightGridView gridView,
      @NonNull LinearLayout llInfinity, @NonNull LinearLayout llStartQuiz,
      @NonNull RecyclerView rvDifficultyLevel, @NonNull ToolbarBinding toolbar,
      @NonNull LatoBoldText tvCreateTest, @NonNull LatoBoldText tvValmeRixInfinity,
      @NonNull LatoBoldText tvLevelHeader, @NonNull LatoBoldText tvListHeader,
      @NonNull LatoBoldText tvNumberOfTests, @NonNull LatoBoldText tvStartQuiz,
      @NonNull LatoBlackText tvTestName) {
    this.rootView = rootView;
    this.cvValmeRixInfinity = cvValmeRixInfinity;
    this.gridView = gridView;
    this.llInfinity = llInfinity;
    this.llStartQuiz = llStartQuiz;
    this.rvDifficultyLevel = rvDifficultyLevel;
    this.toolbar = toolbar;
    this.tvCreateTest = tvCreateTest;
    this.tvValmeRixInfinity = tvValmeRixInfinity;
    this.tvLevelHeader = tvLevelHeader;
    this.tvListHeader = tvListHeader;
    this.tvNumberOfTests = tvNumberOfTests;
    this.tvStartQuiz = tvStartQuiz;
    this.tvTestName = tvTestName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and the caller
   * attaches getRoot() wherever it belongs.
   */
  @NonNull
  public static ActivityDynamicTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root, not parent; parent
    // only supplies LayoutParams. When attachToParent is true, parent must be non-null, because
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.activity_dynamic_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicTestBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the throw
    // below, with id still set to the failed lookup.
    missingId: {
      id = R.id.cvValmeRixInfinity;
      CardView cvValmeRixInfinity = rootView.findViewById(id);
      if (cvValmeRixInfinity == null) {
        break missingId;
      }

      id = R.id.gridView;
      ExpandableHeightGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.llInfinity;
      LinearLayout llInfinity = rootView.findViewById(id);
      if (llInfinity == null) {
        break missingId;
      }

      id = R.id.llStartQuiz;
      LinearLayout llStartQuiz = rootView.findViewById(id);
      if (llStartQuiz == null) {
        break missingId;
      }

      id = R.id.rvDifficultyLevel;
      RecyclerView rvDifficultyLevel = rootView.findViewById(id);
      if (rvDifficultyLevel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its ToolbarBinding is kept; ToolbarBinding.bind
      // runs here, before the lookups that follow.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCreateTest;
      LatoBoldText tvCreateTest = rootView.findViewById(id);
      if (tvCreateTest == null) {
        break missingId;
      }

      id = R.id.tvValmeRixInfinity;
      LatoBoldText tvValmeRixInfinity = rootView.findViewById(id);
      if (tvValmeRixInfinity == null) {
        break missingId;
      }

      id = R.id.tvLevelHeader;
      LatoBoldText tvLevelHeader = rootView.findViewById(id);
      if (tvLevelHeader == null) {
        break missingId;
      }

      id = R.id.tvListHeader;
      LatoBoldText tvListHeader = rootView.findViewById(id);
      if (tvListHeader == null) {
        break missingId;
      }

      id = R.id.tvNumberOfTests;
      LatoBoldText tvNumberOfTests = rootView.findViewById(id);
      if (tvNumberOfTests == null) {
        break missingId;
      }

      id = R.id.tvStartQuiz;
      LatoBoldText tvStartQuiz = rootView.findViewById(id);
      if (tvStartQuiz == null) {
        break missingId;
      }

      id = R.id.tvTestName;
      LatoBlackText tvTestName = rootView.findViewById(id);
      if (tvTestName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if bind was
      // given a root that is not a RelativeLayout.
      return new ActivityDynamicTestBinding((RelativeLayout) rootView, cvValmeRixInfinity, gridView,
          llInfinity, llStartQuiz, rvDifficultyLevel, binding_toolbar, tvCreateTest, tvValmeRixInfinity,
          tvLevelHeader, tvListHeader, tvNumberOfTests, tvStartQuiz, tvTestName);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    // Lookups stop at the first null, so if both tvCreateTest and tvTestName are absent, only
    // tvCreateTest is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
