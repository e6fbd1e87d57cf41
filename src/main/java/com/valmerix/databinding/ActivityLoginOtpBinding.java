/*
 * Holds direct references to the views of the activity_login_otp layout: a send button, a country
 * code picker, a phone number field, a logo, a placeholder container and a back label. The inflate
 * overloads build the view tree and pass its root to bind. bind finds each child by id and calls
 * the private constructor only after every lookup succeeds, so a returned holder never contains a
 * null view.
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

public final class ActivityLoginOtpBinding {
  /**
   * This is the top view of the layout, returned by getRoot. bind casts it to RelativeLayout, so a
   * layout with a different root class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LatoRegularButton sendButton;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final LatoRegularEditText phoneNumberEditText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RelativeLayout placeholderLayout;

  @NonNull
  public final LatoRegularText backText;

  private ActivityLoginOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull LatoRegularButton sendButton, @NonNull CountryCodePicker countryCodePicker,
      @NonNull LatoRegularEditText phoneNumberEditText, @NonNull ImageView logoImage,
      @NonNull RelativeLayout placeholderLayout, @NonNull LatoRegularText backText) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.countryCodePicker = countryCodePicker;
    this.phoneNumberEditText = phoneNumberEditText;
    this.logoImage = logoImage;
    this.placeholderLayout = placeholderLayout;
    this.backText = backText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build matching layout
    // params and addView below does the attaching. attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_login_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginOtpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and lands on the error path with id
    // still holding the failed lookup. For example, if btnSend is found but ccp is not, the
    // exception names ccp and no later id is tried.
    missingId: {
      id = R.id.btnSend;
      LatoRegularButton sendButton = (LatoRegularButton) rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker countryCodePicker = (CountryCodePicker) rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      LatoRegularEditText phoneNumberEditText = (LatoRegularEditText) rootView.findViewById(id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView logoImage = (ImageView) rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout placeholderLayout = (RelativeLayout) rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.tvBack;
      LatoRegularText backText = (LatoRegularText) rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      return new ActivityLoginOtpBinding((RelativeLayout) rootView, sendButton, countryCodePicker,
          phoneNumberEditText, logoImage, placeholderLayout, backText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
