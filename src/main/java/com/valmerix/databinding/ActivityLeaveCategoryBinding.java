/*
 * Holds typed references to the views of the leave-category activity layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the tree from
 * R.layout.activity_leave_category and hands its root to bind. bind finds every required child by
 * id, wraps the toolbar view in its own ToolbarBinding, and only then constructs the instance. If
 * a child is missing, binding stops with a NullPointerException naming that id, so a returned
 * binding has every field set.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class ActivityLeaveCategoryBinding {
  /**
   * Exposed only through getRootView; it is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final RelativeLayout rlStatement;

  @NonNull
  public final RecyclerView rvEnrolledCategories;

  @NonNull
  public final RecyclerView rvLeaveCategories;

  /**
   * Holds a nested binding for the toolbar rather than the toolbar view itself, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoBoldText tvEnroll;

  @NonNull
  public final LatoRegularText tvLeave;

  @NonNull
  public final LatoBoldText tvProceed;

  @NonNull
  public final LatoRegularText tvStatement;

  private ActivityLeaveCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView mScroll, @NonNull RelativeLayout rlStatement,
      @NonNull RecyclerView rvEnrolledCategories, @NonNull RecyclerView rvLeaveCategories,
      @NonNull ToolbarBinding toolbar, @NonNull LatoBoldText tvEnroll,
      @NonNull LatoRegularText tvLeave, @NonNull LatoBoldText tvProceed,
      @NonNull LatoRegularText tvStatement) {
    this.rootView = rootView;
    this.mScroll = mScroll;
    this.rlStatement = rlStatement;
    this.rvEnrolledCategories = rvEnrolledCategories;
    this.rvLeaveCategories = rvLeaveCategories;
    this.toolbar = toolbar;
    this.tvEnroll = tvEnroll;
    this.tvLeave = tvLeave;
    this.tvProceed = tvProceed;
    this.tvStatement = tvStatement;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params during inflation, and attaching
    // is done by the addView call below. If attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_leave_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order. The first null result breaks out of the labeled block
   * while id still holds that view's id. The root is cast to RelativeLayout only after every
   * lookup succeeds, so a root of another type throws ClassCastException there.
   */
  @NonNull
  public static ActivityLeaveCategoryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.rlStatement;
      RelativeLayout rlStatement = rootView.findViewById(id);
      if (rlStatement == null) {
        break missingId;
      }

      id = R.id.rvEnrolledCategories;
      RecyclerView rvEnrolledCategories = rootView.findViewById(id);
      if (rvEnrolledCategories == null) {
        break missingId;
      }

      id = R.id.rvLeaveCategories;
      RecyclerView rvLeaveCategories = rootView.findViewById(id);
      if (rvLeaveCategories == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it is only handed to ToolbarBinding.bind, which builds the
      // nested binding from it.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvEnroll;
      LatoBoldText tvEnroll = rootView.findViewById(id);
      if (tvEnroll == null) {
        break missingId;
      }

      id = R.id.tvLeave;
      LatoRegularText tvLeave = rootView.findViewById(id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tvProceed;
      LatoBoldText tvProceed = rootView.findViewById(id);
      if (tvProceed == null) {
        break missingId;
      }

      id = R.id.tvStatement;
      LatoRegularText tvStatement = rootView.findViewById(id);
      if (tvStatement == null) {
        break missingId;
      }

      return new ActivityLeaveCategoryBinding((RelativeLayout) rootView, mScroll, rlStatement,
          rvEnrolledCategories, rvLeaveCategories, binding_toolbar, tvEnroll, tvLeave, tvProceed,
          tvStatement);
    }
    // Example: if tvLeave and tvProceed are both absent, the lookups stop at tvLeave, so only that
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
