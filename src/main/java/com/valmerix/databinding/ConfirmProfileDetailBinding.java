/*
 * Holds direct references to the views of the dialog_confirm_profile_detail layout, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required view by id in a fixed order and hands them all to the
 * private constructor. If any view is absent, binding stops with a NullPointerException that names
 * the missing resource id. Every field is final and set once, and getRoot returns the same
 * RelativeLayout the tree was bound from.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;

public final class ConfirmProfileDetailBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvConfirm;

  @NonNull
  public final CardView cvModify;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final LinearLayout layoutBefore;

  @NonNull
  public final RelativeLayout rlChange;

  @NonNull
  public final LatoBoldText tvChange;

  @NonNull
  public final LatoBoldText tvConfirm;

  /**
   * The email, name and phone number views are LatoRegularEditText while the other tv fields are
   * LatoBoldText or LatoRegularText; changing a view's class in the layout means changing its type
   * both here and in bind.
   */
  @NonNull
  public final LatoRegularEditText tvEmail;

  @NonNull
  public final LatoRegularText tvEmailLabel;

  @NonNull
  public final LatoBoldText tvModify;

  @NonNull
  public final LatoRegularEditText tvName;

  @NonNull
  public final LatoRegularEditText tvPhoneNumber;

  /**
   * Reachable only from bind, which has already rejected every null, so the constructor stores its
   * arguments without checking them.
   */
  private ConfirmProfileDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvConfirm, @NonNull CardView cvModify, @NonNull ImageView ivBackButton,
      @NonNull LinearLayout layoutBefore, @NonNull RelativeLayout rlChange,
      @NonNull LatoBoldText tvChange, @NonNull LatoBoldText tvConfirm,
      @NonNull LatoRegularEditText tvEmail, @NonNull LatoRegularText tvEmailLabel,
      @NonNull LatoBoldText tvModify, @NonNull LatoRegularEditText tvName,
      @NonNull LatoRegularEditText tvPhoneNumber) {
    this.rootView = rootView;
    this.cvConfirm = cvConfirm;
    this.cvModify = cvModify;
    this.ivBackButton = ivBackButton;
    this.layoutBefore = layoutBefore;
    this.rlChange = rlChange;
    this.tvChange = tvChange;
    this.tvConfirm = tvConfirm;
    this.tvEmail = tvEmail;
    this.tvEmailLabel = tvEmailLabel;
    this.tvModify = tvModify;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build layout params for the root; attachToRoot stays
    // false because with true the call would return the parent rather than the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_confirm_profile_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmProfileDetailBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it identifies the first view that
    // was not found.
    int id;
    // Each failed lookup uses one break to jump to the error path after this block; reaching the
    // return means all twelve views were found.
    missingId: {
      id = R.id.cvConfirm;
      CardView cvConfirm = rootView.findViewById(id);
      if (cvConfirm == null) {
        break missingId;
      }

      id = R.id.cvModify;
      CardView cvModify = rootView.findViewById(id);
      if (cvModify == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.layoutBefore;
      LinearLayout layoutBefore = rootView.findViewById(id);
      if (layoutBefore == null) {
        break missingId;
      }

      id = R.id.rlChange;
      RelativeLayout rlChange = rootView.findViewById(id);
      if (rlChange == null) {
        break missingId;
      }

      id = R.id.tvChange;
      LatoBoldText tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      LatoBoldText tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      LatoRegularEditText tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailLabel;
      LatoRegularText tvEmailLabel = rootView.findViewById(id);
      if (tvEmailLabel == null) {
        break missingId;
      }

      id = R.id.tvModify;
      LatoBoldText tvModify = rootView.findViewById(id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tvName;
      LatoRegularEditText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      LatoRegularEditText tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root class throws
      // ClassCastException even when every child was found.
      return new ConfirmProfileDetailBinding((RelativeLayout) rootView, cvConfirm, cvModify,
          ivBackButton, layoutBefore, rlChange, tvChange, tvConfirm, tvEmail, tvEmailLabel,
          tvModify, tvName, tvPhoneNumber);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
