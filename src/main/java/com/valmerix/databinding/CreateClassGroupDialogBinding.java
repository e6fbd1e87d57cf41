/*
 * Wraps the dialog_create_class_group layout in a holder whose public fields point at its five
 * child views, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * and bind can also wrap a view tree inflated elsewhere. bind fails fast with a
 * NullPointerException that names the first required ID it cannot find, so every field is non-null
 * once an instance exists.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.StolzlBoldText;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularEditText;

public final class CreateClassGroupDialogBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind casts the view it is given to
   * RelativeLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StolzlMediumText btnCreate;

  @NonNull
  public final StolzlRegularEditText etClassGroupName;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  public final StolzlMediumText tvDecline;

  @NonNull
  public final StolzlBoldText tvTitle;

  private CreateClassGroupDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull StolzlMediumText btnCreate, @NonNull StolzlRegularEditText etClassGroupName,
      @NonNull LinearLayout llButtonLayout, @NonNull StolzlMediumText tvDecline,
      @NonNull StolzlBoldText tvTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.etClassGroupName = etClassGroupName;
    this.llButtonLayout = llButtonLayout;
    this.tvDecline = tvDecline;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateClassGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateClassGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself rather than the parent.
    // The parent still supplies layout parameters, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_create_class_group, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but passing attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateClassGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first ID that was not found. The checks run in field order and stop at the first
    // miss.
    missingId: {
      id = R.id.btn_create;
      // The cast throws ClassCastException if the view with this ID exists but is not a
      // StolzlMediumText.
      StolzlMediumText btnCreate = (StolzlMediumText) rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.etClassGroupName;
      StolzlRegularEditText etClassGroupName = (StolzlRegularEditText) rootView.findViewById(id);
      if (etClassGroupName == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      StolzlMediumText tvDecline = (StolzlMediumText) rootView.findViewById(id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlBoldText tvTitle = (StolzlBoldText) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CreateClassGroupDialogBinding((RelativeLayout) rootView, btnCreate,
          etClassGroupName, llButtonLayout, tvDecline, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
