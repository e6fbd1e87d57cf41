/*
 * Gives typed access to the views of activity_time_tracking: a GridLayout, a nested ToolbarBinding
 * and five TextViews, all found by bind under one LinearLayout root. The inflate overloads create
 * the tree and delegate to bind. When a view is absent, bind throws a NullPointerException naming
 * the first absent id instead of returning a partly filled object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ActivityTimeTrackingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * A binding object for the toolbar, produced by ToolbarBinding.bind during bind, not a View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDocTime;

  @NonNull
  public final TextView tvStreakTime;

  @NonNull
  public final TextView tvTestTime;

  @NonNull
  public final TextView tvVideoTime;

  private ActivityTimeTrackingBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout gridLayout, @NonNull ToolbarBinding toolbar, @NonNull TextView tvDate,
      @NonNull TextView tvDocTime, @NonNull TextView tvStreakTime, @NonNull TextView tvTestTime,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvDocTime = tvDocTime;
    this.tvStreakTime = tvStreakTime;
    this.tvTestTime = tvTestTime;
    this.tvVideoTime = tvVideoTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must place the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back this layout's own root, which bind
    // requires; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_time_tracking, parent, false);
    // Passing true with a null parent reaches addView on null and fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeTrackingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      // Checked second, so a layout missing both gridLayout and toolbar reports gridLayout.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, before the five TextView lookups that follow.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDocTime;
      TextView tvDocTime = rootView.findViewById(id);
      if (tvDocTime == null) {
        break missingId;
      }

      id = R.id.tvStreakTime;
      TextView tvStreakTime = rootView.findViewById(id);
      if (tvStreakTime == null) {
        break missingId;
      }

      id = R.id.tvTestTime;
      TextView tvTestTime = rootView.findViewById(id);
      if (tvTestTime == null) {
        break missingId;
      }

      id = R.id.tvVideoTime;
      TextView tvVideoTime = rootView.findViewById(id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // If the root passed in is not a LinearLayout, this cast throws ClassCastException, and only
      // after all seven lookups have passed.
      return new ActivityTimeTrackingBinding((LinearLayout) rootView, gridLayout, binding_toolbar,
          tvDate, tvDocTime, tvStreakTime, tvTestTime, tvVideoTime);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
