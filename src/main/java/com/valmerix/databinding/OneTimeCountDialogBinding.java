/*
 * Binds the dialog_onetime_count layout, whose root is a LinearLayout, to eight view fields.
 * inflate builds the tree and passes its root to bind. bind looks the views up in a fixed order,
 * stops at the first that is missing, and throws a NullPointerException naming that id. Otherwise
 * it passes the views to the private constructor.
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
import com.valmerix.util.LatoRegularText;

public final class OneTimeCountDialogBinding {
  /**
   * A LinearLayout here, unlike most other bindings in this package, so getRoot and the cast in
   * bind use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * The three count fields are LatoRegularText, while the title, message, cancel and submit views
   * are plain TextView; bind must use the same types as the layout.
   */
  @NonNull
  public final LatoRegularText tvAttemptedCount;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final LatoRegularText tvMarkedCount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final LatoRegularText tvUnAttemptedCount;

  /**
   * Private; bind is the only caller and has already checked every argument for null.
   */
  private OneTimeCountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout gridLayout, @NonNull LatoRegularText tvAttemptedCount,
      @NonNull TextView tvCancel, @NonNull TextView tvDialogTitle,
      @NonNull LatoRegularText tvMarkedCount, @NonNull TextView tvMessage, @NonNull TextView tvSubmit,
      @NonNull LatoRegularText tvUnAttemptedCount) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.tvAttemptedCount = tvAttemptedCount;
    this.tvCancel = tvCancel;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMarkedCount = tvMarkedCount;
    this.tvMessage = tvMessage;
    this.tvSubmit = tvSubmit;
    this.tvUnAttemptedCount = tvUnAttemptedCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneTimeCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneTimeCountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching is done separately so that bind
    // always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.dialog_onetime_count, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneTimeCountDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup whose id differs from its field: the view is found by GridLayout1 but
      // stored as gridLayout, so a missing-view message names GridLayout1.
      id = R.id.GridLayout1;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.tvAttemptedCount;
      LatoRegularText tvAttemptedCount = rootView.findViewById(id);
      if (tvAttemptedCount == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvMarkedCount;
      LatoRegularText tvMarkedCount = rootView.findViewById(id);
      if (tvMarkedCount == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvUnAttemptedCount;
      LatoRegularText tvUnAttemptedCount = rootView.findViewById(id);
      if (tvUnAttemptedCount == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must also be a LinearLayout, or the
      // cast throws ClassCastException.
      return new OneTimeCountDialogBinding((LinearLayout) rootView, gridLayout, tvAttemptedCount,
          tvCancel, tvDialogTitle, tvMarkedCount, tvMessage, tvSubmit, tvUnAttemptedCount);
    }
    // The id left over from the failed lookup becomes its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
