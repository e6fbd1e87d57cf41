/*
 * Exposes the views of a screen whose root is a NestedScrollView, and offers only bind. There is
 * no inflate or getRootView, and no layout resource is referenced here, so the caller inflates a
 * layout with matching ids and passes its root in. bind looks up eleven children by id and throws
 * a NullPointerException naming the first missing id. If all are found, it hands them and the root
 * to the private constructor.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularButton;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PaymentSuccessBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LatoRegularButton continueButton;

  @NonNull
  public final RoundedImageView successImage;

  @NonNull
  public final LinearLayout includedInPackageLayout;

  /**
   * This field is set from a cast of the root, not from a lookup, so it is never absent once bind
   * returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout packageLayout;

  @NonNull
  public final RecyclerView includedInPackageList;

  @NonNull
  public final LatoBoldText courseNameText;

  @NonNull
  public final LatoRegularText packageDescriptionText;

  @NonNull
  public final LatoRegularText successAmountText;

  @NonNull
  public final LatoRegularText successStatementText;

  @NonNull
  public final LatoBoldText successTitleText;

  @NonNull
  public final LatoRegularText successTxnIdText;

  private PaymentSuccessBinding(@NonNull NestedScrollView rootView,
      @NonNull LatoRegularButton continueButton, @NonNull RoundedImageView successImage,
      @NonNull LinearLayout includedInPackageLayout, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout packageLayout, @NonNull RecyclerView includedInPackageList,
      @NonNull LatoBoldText courseNameText, @NonNull LatoRegularText packageDescriptionText,
      @NonNull LatoRegularText successAmountText, @NonNull LatoRegularText successStatementText,
      @NonNull LatoBoldText successTitleText, @NonNull LatoRegularText successTxnIdText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.successImage = successImage;
    this.includedInPackageLayout = includedInPackageLayout;
    this.scrollView = scrollView;
    this.packageLayout = packageLayout;
    this.includedInPackageList = includedInPackageList;
    this.courseNameText = courseNameText;
    this.packageDescriptionText = packageDescriptionText;
    this.successAmountText = successAmountText;
    this.successStatementText = successStatementText;
    this.successTitleText = successTitleText;
    this.successTxnIdText = successTxnIdText;
  }

  /**
   * bind is the only way to obtain an instance, because the constructor is private and no inflate
   * method exists.
   */
  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order of the constructor parameters. With several views missing, for
      // example tvCourseName and tvSuccessTxnId, the block is left at tvCourseName, and that is
      // the id reported.
      id = R.id.btnContinue;
      LatoRegularButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.ivSuccessImage;
      RoundedImageView successImage = rootView.findViewById(id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.llIncludedInPackage;
      LinearLayout includedInPackageLayout = rootView.findViewById(id);
      if (includedInPackageLayout == null) {
        break missingId;
      }

      // The root is cast rather than found by id, so it can never take the missing-id path. A root
      // that is not a NestedScrollView throws ClassCastException here, after three lookups have
      // already succeeded.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.llPackageView;
      LinearLayout packageLayout = rootView.findViewById(id);
      if (packageLayout == null) {
        break missingId;
      }

      id = R.id.rvIncludedInPackage;
      RecyclerView includedInPackageList = rootView.findViewById(id);
      if (includedInPackageList == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      LatoBoldText courseNameText = rootView.findViewById(id);
      if (courseNameText == null) {
        break missingId;
      }

      id = R.id.tvPackageDescription;
      LatoRegularText packageDescriptionText = rootView.findViewById(id);
      if (packageDescriptionText == null) {
        break missingId;
      }

      id = R.id.tvSuccessAmount;
      LatoRegularText successAmountText = rootView.findViewById(id);
      if (successAmountText == null) {
        break missingId;
      }

      id = R.id.tvSuccessStatement;
      LatoRegularText successStatementText = rootView.findViewById(id);
      if (successStatementText == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      LatoBoldText successTitleText = rootView.findViewById(id);
      if (successTitleText == null) {
        break missingId;
      }

      id = R.id.tvSuccessTxnId;
      LatoRegularText successTxnIdText = rootView.findViewById(id);
      if (successTxnIdText == null) {
        break missingId;
      }

      // The cast repeats the one above, so the private rootView and the public scrollView refer to
      // the same object.
      return new PaymentSuccessBinding((NestedScrollView) rootView, continueButton, successImage,
          includedInPackageLayout, scrollView, packageLayout, includedInPackageList, courseNameText,
          packageDescriptionText, successAmountText, successStatementText, successTitleText,
          successTxnIdText);
    }
    // The message carries the package:type/entry name of the first id that was not found. An id
    // unknown to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
