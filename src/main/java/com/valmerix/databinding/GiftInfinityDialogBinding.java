/*
 * Gives typed access to the gift form's contact number, email and name inputs, plus its title,
 * label and proceed-to-payment text. inflate creates the tree from the layout resource and always
 * routes through bind, so a view built that way passes the same presence checks as one handed to
 * bind directly. bind walks the six ids in a fixed order and aborts at the first one findViewById
 * cannot resolve within the root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;

/**
 * Holds the views of dialog_gift_valmerix_infinity, whose root must be a RelativeLayout. It has
 * three input fields and three text views, all required.
 */
public final class GiftInfinityDialogBinding {
  private final RelativeLayout rootView;

  public final LatoRegularEditText etGiftContactNumber;

  public final LatoRegularEditText etGiftEmail;

  public final LatoRegularEditText etGiftName;

  public final LatoBoldText tvGiftTitle;

  public final LatoRegularText tvLabel;

  public final LatoBoldText tvProceedToPayment;

  private GiftInfinityDialogBinding(RelativeLayout rootView,
      LatoRegularEditText etGiftContactNumber,
      LatoRegularEditText etGiftEmail, LatoRegularEditText etGiftName,
      LatoBoldText tvGiftTitle, LatoRegularText tvLabel,
      LatoBoldText tvProceedToPayment) {
    this.rootView = rootView;
    this.etGiftContactNumber = etGiftContactNumber;
    this.etGiftEmail = etGiftEmail;
    this.etGiftName = etGiftName;
    this.tvGiftTitle = tvGiftTitle;
    this.tvLabel = tvLabel;
    this.tvProceedToPayment = tvProceedToPayment;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A view that exists under an expected id but has a different class makes its cast throw
   * ClassCastException instead of the missing-view error.
   */
  public static GiftInfinityDialogBinding bind(View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    // Breaking out of this block carries the id of the failed lookup to the code after it. For
    // example, a layout lacking only tvLabel passes the first four checks and reports tvLabel.
    missingId: {
      id = R.id.etGiftContactNumber;
      LatoRegularEditText etGiftContactNumber = (LatoRegularEditText) rootView.findViewById(id);
      if (etGiftContactNumber == null) {
        break missingId;
      }

      id = R.id.etGiftEmail;
      LatoRegularEditText etGiftEmail = (LatoRegularEditText) rootView.findViewById(id);
      if (etGiftEmail == null) {
        break missingId;
      }

      id = R.id.etGiftName;
      LatoRegularEditText etGiftName = (LatoRegularEditText) rootView.findViewById(id);
      if (etGiftName == null) {
        break missingId;
      }

      id = R.id.tvGiftTitle;
      LatoBoldText tvGiftTitle = (LatoBoldText) rootView.findViewById(id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      LatoRegularText tvLabel = (LatoRegularText) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvProceedToPayment;
      LatoBoldText tvProceedToPayment = (LatoBoldText) rootView.findViewById(id);
      if (tvProceedToPayment == null) {
        break missingId;
      }

      return new GiftInfinityDialogBinding((RelativeLayout) rootView, etGiftContactNumber,
          etGiftEmail, etGiftName, tvGiftTitle, tvLabel, tvProceedToPayment);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GiftInfinityDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  public static GiftInfinityDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gift_valmerix_infinity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
