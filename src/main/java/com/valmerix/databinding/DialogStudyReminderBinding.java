/*
 * Binds the study-reminder dialog layout, R.layout.dialog_study_reminder, to nine public view
 * fields plus a private root. The inflate overloads build the tree and pass its root to bind. bind
 * resolves each child by id and stops at the first one that is absent, throwing a
 * NullPointerException with that id's resource name. Otherwise it returns an immutable binding
 * whose root is the LinearLayout at the top of the tree.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogStudyReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvAmPm;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDisable;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSetTime;

  private DialogStudyReminderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTime,
      @NonNull TextView tvAmPm, @NonNull TextView tvDialogTitle, @NonNull TextView tvDisable,
      @NonNull TextView tvHours, @NonNull TextView tvMessage, @NonNull TextView tvMinutes,
      @NonNull TextView tvSet, @NonNull TextView tvSetTime) {
    this.rootView = rootView;
    this.llTime = llTime;
    this.tvAmPm = tvAmPm;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDisable = tvDisable;
    this.tvHours = tvHours;
    this.tvMessage = tvMessage;
    this.tvMinutes = tvMinutes;
    this.tvSet = tvSet;
    this.tvSetTime = tvSetTime;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogStudyReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudyReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves the parent as a source of layout params only; attaching is done by addView
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_study_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores the id it is about to search for. A null result then jumps past the
   * return with id naming the missing view.
   */
  @NonNull
  public static DialogStudyReminderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.llTime;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tvAmPm;
      TextView tvAmPm = rootView.findViewById(id);
      if (tvAmPm == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvDisable;
      TextView tvDisable = rootView.findViewById(id);
      if (tvDisable == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView tvHours = rootView.findViewById(id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = rootView.findViewById(id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = rootView.findViewById(id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvSetTime;
      TextView tvSetTime = rootView.findViewById(id);
      if (tvSetTime == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view NullPointerException.
      return new DialogStudyReminderBinding((LinearLayout) rootView, llTime, tvAmPm, tvDialogTitle,
          tvDisable, tvHours, tvMessage, tvMinutes, tvSet, tvSetTime);
    }
    // Example: with tvHours absent, llTime, tvAmPm, tvDialogTitle and tvDisable are found first,
    // then the block exits with id equal to R.id.tvHours, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
