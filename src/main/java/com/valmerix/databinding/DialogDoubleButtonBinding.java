/*
 * Wraps the views of the dialog_double_button layout, a LinearLayout root with four TextViews for
 * title, message, no and yes, in one holder of final fields. Both inflate methods build the layout
 * and pass its root to bind, which looks up each child by id in a fixed order. It builds the
 * holder only when every lookup succeeds, and otherwise throws naming the first id it could not
 * find.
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

public final class DialogDoubleButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView yes;

  private DialogDoubleButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull TextView message, @NonNull TextView no, @NonNull TextView yes) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.message = message;
    this.no = no;
    this.yes = yes;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while the flag alone
    // decides attachment. A true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_double_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoubleButtonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, so the code
    // after the block can name it. The return at the block's end is the only way to skip the
    // throw.
    missingId: {
      id = R.id.tvDialogTitle;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogDoubleButtonBinding((LinearLayout) rootView, dialogTitle, message, no, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
