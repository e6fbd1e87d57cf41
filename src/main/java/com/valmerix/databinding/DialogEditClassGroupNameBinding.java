/*
 * Binds the dialog_edit_class_group_name layout, exposing five child views as public final fields
 * alongside a private RelativeLayout root. Callers can inflate, which builds the tree and calls
 * bind, or call bind on a view they already hold. bind checks each id in turn and throws at the
 * first one not found, so construction either completes or fails.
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

public final class DialogEditClassGroupNameBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under id btn_create; the field name does not follow the id, so the two must be
   * matched by hand when either changes.
   */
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

  private DialogEditClassGroupNameBinding(@NonNull RelativeLayout rootView,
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
  public static DialogEditClassGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditClassGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.dialog_edit_class_group_name, parent, false);
    // Attaching is done separately here, which needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditClassGroupNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every path through this block either breaks out at a null lookup or returns, so the code
    // after it runs only on failure.
    missingId: {
      // Example: with btn_create present but etClassGroupName absent, id is R.id.etClassGroupName
      // at the break and no further lookups run.
      id = R.id.btn_create;
      StolzlMediumText btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.etClassGroupName;
      StolzlRegularEditText etClassGroupName = rootView.findViewById(id);
      if (etClassGroupName == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      StolzlMediumText tvDecline = rootView.findViewById(id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout here means a root of another type raises ClassCastException even
      // when all five views exist.
      return new DialogEditClassGroupNameBinding((RelativeLayout) rootView, btnCreate,
          etClassGroupName, llButtonLayout, tvDecline, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller of bind gets either a fully built
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
