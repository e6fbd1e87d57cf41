/*
 * Gives typed, final references to the views of the activity_forgot_password layout. Both inflate
 * methods build the view tree from that layout and pass its root to bind. bind looks up seven
 * required children by ID and returns an instance holding them, or throws a NullPointerException
 * that names the first ID it could not find. An instance keeps no state beyond the references
 * fixed at construction.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoRegularButton;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.hbb20.CountryCodePicker;

public final class ActivityForgotPasswordBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LatoRegularButton btnSend;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final LatoRegularEditText etEmail;

  @NonNull
  public final LatoRegularEditText etPhoneNumber;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  @NonNull
  public final LatoRegularText tvBack;

  /**
   * Private, so instances come only from bind, and only after every view has been found non-null.
   */
  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LatoRegularButton btnSend, @NonNull CountryCodePicker ccp,
      @NonNull LatoRegularEditText etEmail, @NonNull LatoRegularEditText etPhoneNumber,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout rlPlaceholder,
      @NonNull LatoRegularText tvBack) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.ccp = ccp;
    this.etEmail = etEmail;
    this.etPhoneNumber = etPhoneNumber;
    this.ivLogo = ivLogo;
    this.rlPlaceholder = rlPlaceholder;
    this.tvBack = tvBack;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout parameters for the root, so the root
    // element's own width and height attributes are not applied until the caller attaches it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. attachToRoot
    // stays false so that inflate returns the layout's own root rather than the parent, which is
    // what bind expects. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnSend;
      LatoRegularButton btnSend = (LatoRegularButton) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = (CountryCodePicker) rootView.findViewById(id);
      if (ccp == null) {
        break missingId;
      }

      // Worked case: if btnSend and ccp are found but etEmail is not, the break leaves id holding
      // R.id.etEmail, so the message names etEmail and the last four lookups never run.
      id = R.id.etEmail;
      LatoRegularEditText etEmail = (LatoRegularEditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      LatoRegularEditText etPhoneNumber = (LatoRegularEditText) rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = (RelativeLayout) rootView.findViewById(id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvBack;
      LatoRegularText tvBack = (LatoRegularText) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A layout whose top element is another class fails here
      // with ClassCastException instead of the missing-view error.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, btnSend, ccp, etEmail,
          etPhoneNumber, ivLogo, rlPlaceholder, tvBack);
    }
    // The failing ID is turned into its resource name, for example com.valmerix:id/etPhoneNumber, so
    // the error names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
