/*
 * Wraps the error dialog layout: inflate builds the view tree from its layout resource and passes
 * the root to bind, which finds four child views by id and keeps them, with the root, in final
 * fields. A caller gets either a binding whose view fields are all non-null or an exception naming
 * the first id that could not be found. The binding only holds references and sets no text or
 * listeners.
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
import com.valmerix.util.StolzlRegularText;

public final class Class400ErrorDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final StolzlMediumText acceptText;

  @NonNull
  public final StolzlBoldText headerText;

  @NonNull
  public final StolzlRegularText titleText;

  private Class400ErrorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull StolzlMediumText acceptText,
      @NonNull StolzlBoldText headerText, @NonNull StolzlRegularText titleText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.acceptText = acceptText;
    this.headerText = headerText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Class400ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Class400ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent. The parent, when given, only supplies layout parameters, and attaching is done
    // separately below so bind always receives that root.
    View root = inflater.inflate(R.layout.dialog_class_400_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Class400ErrorDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and the first null jumps past the return. If both tvAccept and
    // tvTitle are absent, only tvAccept is reported.
    missingId: {
      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      StolzlMediumText acceptText = rootView.findViewById(id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      StolzlBoldText headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlRegularText titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new Class400ErrorDialogBinding((RelativeLayout) rootView, buttonLayout, acceptText,
          headerText, titleText);
    }
    // getResourceName yields the full "package:type/entry" form, so the message ends with
    // something like "id/tvHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
