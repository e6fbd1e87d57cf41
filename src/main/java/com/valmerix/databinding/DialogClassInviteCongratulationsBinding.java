/*
 * Wraps the dialog_class_invite_congratulations layout in typed references to its LinearLayout
 * root, the button row, the bold and regular text views and tvOk. Both inflate overloads build the
 * view tree and hand its root to bind, which finds each child once and stores it in a final field.
 * bind also works on a tree inflated elsewhere. Any absent id makes bind throw before a binding
 * exists, so no field is ever null.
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
import com.valmerix.util.StolzlBoldText;
import com.valmerix.util.StolzlRegularText;

public final class DialogClassInviteCongratulationsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  public final StolzlBoldText tvClassName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final StolzlRegularText tvTitle;

  private DialogClassInviteCongratulationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llButtonLayout, @NonNull StolzlBoldText tvClassName,
      @NonNull TextView tvOk, @NonNull StolzlRegularText tvTitle) {
    this.rootView = rootView;
    this.llButtonLayout = llButtonLayout;
    this.tvClassName = tvClassName;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassInviteCongratulationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassInviteCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can take its layout parameters without
    // adding the view. Attaching is a separate step, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_class_invite_congratulations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassInviteCongratulationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the one shared error path below. A successful pass returns
    // from inside the block and never reaches it.
    missingId: {
      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      StolzlBoldText tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlRegularText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout, or this cast throws ClassCastException
      // even though all four lookups succeeded.
      return new DialogClassInviteCongratulationsBinding((LinearLayout) rootView, llButtonLayout,
          tvClassName, tvOk, tvTitle);
    }
    // id still holds the first id that was not found, and getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
