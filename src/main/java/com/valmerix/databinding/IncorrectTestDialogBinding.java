/*
 * Gives typed access to the four text views of the dialog_incorrect_test layout, which has a
 * LinearLayout root. inflate creates the tree and defers to bind. bind finds each text view by id
 * in turn, then either builds the binding or throws a NullPointerException naming the first absent
 * id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class IncorrectTestDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attemptTestText;

  @NonNull
  public final TextView dialogTitleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView viewSolutionsText;

  private IncorrectTestDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attemptTestText, @NonNull TextView dialogTitleText,
      @NonNull TextView messageText, @NonNull TextView viewSolutionsText) {
    this.rootView = rootView;
    this.attemptTestText = attemptTestText;
    this.dialogTitleText = dialogTitleText;
    this.messageText = messageText;
    this.viewSolutionsText = viewSolutionsText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static IncorrectTestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncorrectTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. A true
    // attachToParent then adds it by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_incorrect_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncorrectTestDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The fields are plain TextViews, so a TextView subclass under these ids still binds. A view
      // with one of these ids that is not a TextView makes the assignment throw ClassCastException
      // rather than reach the missing-id path.
      id = R.id.tvAttemptTest;
      TextView attemptTestText = rootView.findViewById(id);
      if (attemptTestText == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView dialogTitleText = rootView.findViewById(id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvViewSolutions;
      TextView viewSolutionsText = rootView.findViewById(id);
      if (viewSolutionsText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new IncorrectTestDialogBinding((LinearLayout) rootView, attemptTestText,
          dialogTitleText, messageText, viewSolutionsText);
    }
    // The message carries the full package:type/entry name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
