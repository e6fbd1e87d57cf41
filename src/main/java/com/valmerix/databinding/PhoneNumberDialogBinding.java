/*
 * Binds the dialog_phone_number layout, rooted at a LinearLayout, to typed references for a card,
 * an image and two text views of LatoRegularText and LatoBoldText types. inflate creates the tree
 * and hands it to bind, which resolves the four ids in order. bind casts the root at the end and
 * throws a NullPointerException naming the first absent id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class PhoneNumberDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardVerify2;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final LatoRegularText txtPhoneMesssage;

  @NonNull
  public final LatoBoldText txtVerify;

  private PhoneNumberDialogBinding(@NonNull LinearLayout rootView, @NonNull CardView cardVerify2,
      @NonNull ImageView imgWarning, @NonNull LatoRegularText txtPhoneMesssage,
      @NonNull LatoBoldText txtVerify) {
    this.rootView = rootView;
    this.cardVerify2 = cardVerify2;
    this.imgWarning = imgWarning;
    this.txtPhoneMesssage = txtPhoneMesssage;
    this.txtVerify = txtVerify;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout parameters and no attaching, so the caller must place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done below only when requested, so the same
    // path serves both cases.
    View root = inflater.inflate(R.layout.dialog_phone_number, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // When several views are absent, the one earliest in this order is reported. For example, a
    // missing cvVerify is named even if tvVerify is also gone.
    missingId: {
      id = R.id.cvVerify;
      CardView cardVerify2 = rootView.findViewById(id);
      if (cardVerify2 == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView imgWarning = rootView.findViewById(id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // A view with this id that is not a LatoRegularText throws ClassCastException here, not the
      // missing-view exception.
      LatoRegularText txtPhoneMesssage = rootView.findViewById(id);
      if (txtPhoneMesssage == null) {
        break missingId;
      }

      id = R.id.tvVerify;
      LatoBoldText txtVerify = rootView.findViewById(id);
      if (txtVerify == null) {
        break missingId;
      }

      // The cast comes last, so a wrong root type shows up only after every lookup has passed.
      return new PhoneNumberDialogBinding((LinearLayout) rootView, cardVerify2, imgWarning,
          txtPhoneMesssage, txtVerify);
    }
    // The id from the failed lookup becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
