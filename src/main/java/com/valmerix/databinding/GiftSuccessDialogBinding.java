/*
 * Holds typed references to the twelve views of the dialog_gift_success layout, one Button, three
 * ImageViews and eight LatoRegularText views. Either inflate overload inflates the layout and
 * hands its root to bind, and bind also accepts a root inflated elsewhere. bind checks the ids one
 * at a time in a fixed order and stops at the first miss, reporting that id in a
 * NullPointerException. Otherwise it passes all twelve views to the private constructor. Because
 * construction only happens after every lookup succeeds, each public field is non-null for the
 * life of the object and never reassigned.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

/**
 * A view binding for layout file R.layout.dialog_gift_success
 */
@SuppressWarnings("all")
public final class GiftSuccessDialogBinding {
  /**
   * The root view this binding inflates.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.btnContinue. Like every public field here, it is set once in the constructor.
   */
  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Found under R.id.ivShare, and distinct from whatsappIcon, which is looked up separately under
   * R.id.ivWhatsapp.
   */
  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView whatsappIcon;

  @NonNull
  public final LatoRegularText giftedToEmailText;

  @NonNull
  public final LatoRegularText giftedToPhoneText;

  @NonNull
  public final LatoRegularText loginWithEmailText;

  @NonNull
  public final LatoRegularText referralCodeAreaText;

  @NonNull
  public final LatoRegularText shareCodeText;

  @NonNull
  public final LatoRegularText subscriptionGiftedToText;

  @NonNull
  public final LatoRegularText useCodeText;

  @NonNull
  public final LatoRegularText visitAppText;

  /**
   * Arguments are positional and eleven of them are ImageView or LatoRegularText, so two
   * same-typed arguments swapped in the call still compile and bind the wrong views.
   */
  private GiftSuccessDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button continueButton,
      @NonNull ImageView closeIcon, @NonNull ImageView shareIcon, @NonNull ImageView whatsappIcon,
      @NonNull LatoRegularText giftedToEmailText, @NonNull LatoRegularText giftedToPhoneText,
      @NonNull LatoRegularText loginWithEmailText, @NonNull LatoRegularText referralCodeAreaText,
      @NonNull LatoRegularText shareCodeText, @NonNull LatoRegularText subscriptionGiftedToText,
      @NonNull LatoRegularText useCodeText, @NonNull LatoRegularText visitAppText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.closeIcon = closeIcon;
    this.shareIcon = shareIcon;
    this.whatsappIcon = whatsappIcon;
    this.giftedToEmailText = giftedToEmailText;
    this.giftedToPhoneText = giftedToPhoneText;
    this.loginWithEmailText = loginWithEmailText;
    this.referralCodeAreaText = referralCodeAreaText;
    this.shareCodeText = shareCodeText;
    this.subscriptionGiftedToText = subscriptionGiftedToText;
    this.useCodeText = useCodeText;
    this.visitAppText = visitAppText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // All the public fields were found inside this view, so it is the one to attach or show.
    return rootView;
  }

  @NonNull
  public static GiftSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value is the layout root itself. A non-null parent still
    // shapes its layout params. The manual addView below then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gift_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftSuccessDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent only the first is
      // reported. If both ivClose and tvUseCode are missing, the message names ivClose.
      id = R.id.btnContinue;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      // findViewById searches only this root and its descendants, so the same id used in another
      // layout does not clash.
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      ImageView whatsappIcon = rootView.findViewById(id);
      if (whatsappIcon == null) {
        break missingId;
      }

      id = R.id.tvGiftedToEmail;
      // Each lookup's result is assigned to a typed local, so a view of another class at this id
      // throws ClassCastException at the assignment instead of leaving the block.
      LatoRegularText giftedToEmailText = rootView.findViewById(id);
      if (giftedToEmailText == null) {
        break missingId;
      }

      id = R.id.tvGiftedToPhone;
      LatoRegularText giftedToPhoneText = rootView.findViewById(id);
      if (giftedToPhoneText == null) {
        break missingId;
      }

      id = R.id.tvLoginWithEmail;
      LatoRegularText loginWithEmailText = rootView.findViewById(id);
      if (loginWithEmailText == null) {
        break missingId;
      }

      id = R.id.tvReferralCodeArea;
      LatoRegularText referralCodeAreaText = rootView.findViewById(id);
      if (referralCodeAreaText == null) {
        break missingId;
      }

      id = R.id.tvShareCode;
      LatoRegularText shareCodeText = rootView.findViewById(id);
      if (shareCodeText == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionGiftedTo;
      LatoRegularText subscriptionGiftedToText = rootView.findViewById(id);
      if (subscriptionGiftedToText == null) {
        break missingId;
      }

      id = R.id.tvUseCode;
      LatoRegularText useCodeText = rootView.findViewById(id);
      if (useCodeText == null) {
        break missingId;
      }

      id = R.id.tvVisitApp;
      LatoRegularText visitAppText = rootView.findViewById(id);
      if (visitAppText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast fails. The arguments follow the
      // constructor's parameter order exactly.
      return new GiftSuccessDialogBinding((RelativeLayout) rootView, continueButton, closeIcon,
          shareIcon, whatsappIcon, giftedToEmailText, giftedToPhoneText, loginWithEmailText,
          referralCodeAreaText, shareCodeText, subscriptionGiftedToText, useCodeText, visitAppText);
    }
    // Runs only after a break. getResourceName turns the stored int id into its readable name for
    // the message, so the exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
