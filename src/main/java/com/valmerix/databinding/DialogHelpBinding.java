/*
 * Inflates R.layout.dialog_help and binds its four text views. If any view is missing, it fails at
 * once with that view's resource name. The inflate methods inflate without attaching and add the
 * root to the parent only when asked. bind casts the root to LinearLayout.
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

/**
 * Holds the views of R.layout.dialog_help, the help dialog's list of options; every field is non-null
 * after construction.
 */
public final class DialogHelpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFaqs;

  @NonNull
  public final TextView tvReportProblem;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvScheduleCall;

  private DialogHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFaqs,
      @NonNull TextView tvReportProblem,
      @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvScheduleCall) {
    this.rootView = rootView;
    this.tvFaqs = tvFaqs;
    this.tvReportProblem = tvReportProblem;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvScheduleCall = tvScheduleCall;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated layout itself rather than the
    // parent, so the root is added to the parent by hand below.
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and reaches the error code, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.tvFaqs;
      TextView tvFaqs = rootView.findViewById(id);
      if (tvFaqs == null) {
        break missingId;
      }

      id = R.id.tvReportProblem;
      TextView tvReportProblem = rootView.findViewById(id);
      if (tvReportProblem == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvScheduleCall;
      TextView tvScheduleCall = rootView.findViewById(id);
      if (tvScheduleCall == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new DialogHelpBinding((LinearLayout) rootView,
          tvFaqs,
          tvReportProblem,
          tvPrivacyPolicy,
          tvScheduleCall);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
