/*
 * Holds typed references to the views of the dialog_ask_someone_to_pay layout so callers can reach
 * them without their own lookups. Both inflate overloads inflate the layout and pass its root to
 * bind; a caller with an already inflated root can call bind directly. bind looks up the five
 * required children by id and builds an immutable holder, or throws a NullPointerException naming
 * the first absent id, so any instance that exists has every public field non-null.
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

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

/**
 * A view binding for layout file R.layout.dialog_ask_someone_to_pay
 */
@SuppressWarnings("all")
public final class AskToPayDialogBinding {
  /**
   * The root view this binding inflates.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout askSomeOneLink;

  @NonNull
  public final LatoRegularText askToPayLinkText;

  @NonNull
  public final LatoRegularText copyAskToPayLinkText;

  @NonNull
  public final LatoRegularText shareAskToPayLinkText;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private AskToPayDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout askSomeOneLink, @NonNull LatoRegularText askToPayLinkText,
      @NonNull LatoRegularText copyAskToPayLinkText,
      @NonNull LatoRegularText shareAskToPayLinkText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.askSomeOneLink = askSomeOneLink;
    this.askToPayLinkText = askToPayLinkText;
    this.copyAskToPayLinkText = copyAskToPayLinkText;
    this.shareAskToPayLinkText = shareAskToPayLinkText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskToPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskToPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params. Attaching is then done by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ask_someone_to_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskToPayDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.llAskSomeOneLink;
      LinearLayout askSomeOneLink = rootView.findViewById(id);
      if (askSomeOneLink == null) {
        break missingId;
      }

      id = R.id.tvAskToPayLink;
      LatoRegularText askToPayLinkText = rootView.findViewById(id);
      if (askToPayLinkText == null) {
        break missingId;
      }

      id = R.id.tvCopyAskToPayLink;
      LatoRegularText copyAskToPayLinkText = rootView.findViewById(id);
      if (copyAskToPayLinkText == null) {
        break missingId;
      }

      id = R.id.tvShareAskToPayLink;
      LatoRegularText shareAskToPayLinkText = rootView.findViewById(id);
      if (shareAskToPayLinkText == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AskToPayDialogBinding((RelativeLayout) rootView, closeIcon, askSomeOneLink,
          askToPayLinkText, copyAskToPayLinkText, shareAskToPayLinkText);
    }
    // Reached only through a break, so id still holds the last id tried. For example, a missing
    // tvAskToPayLink leaves that id, which Resources renders as a full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
