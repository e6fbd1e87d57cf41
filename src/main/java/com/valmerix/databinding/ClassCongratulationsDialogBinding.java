/*
 * Binds a dialog layout to typed fields for a button row and three custom text views, so callers
 * reach them without repeated lookups. The inflate methods build the view tree from the layout
 * resource and pass its root to bind. bind finds each child by id in turn, throws at the first one
 * missing, and otherwise wraps them with the root in a new instance. getRoot returns that outer
 * RelativeLayout.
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

public final class ClassCongratulationsDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  public final StolzlBoldText tvClassName;

  @NonNull
  public final StolzlMediumText tvGotoGroup;

  @NonNull
  public final StolzlRegularText tvTitle;

  private ClassCongratulationsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llButtonLayout, @NonNull StolzlBoldText tvClassName,
      @NonNull StolzlMediumText tvGotoGroup, @NonNull StolzlRegularText tvTitle) {
    this.rootView = rootView;
    this.llButtonLayout = llButtonLayout;
    this.tvClassName = tvClassName;
    this.tvGotoGroup = tvGotoGroup;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCongratulationsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCongratulationsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it while
    // attachment waits for the step below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_class_congratulations_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCongratulationsDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each lookup breaks out of this block on null, so reaching the return means all four views
    // exist. If tvClassName and tvTitle were both absent, the exception would name tvClassName,
    // the first one checked.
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

      id = R.id.tvGotoGroup;
      StolzlMediumText tvGotoGroup = rootView.findViewById(id);
      if (tvGotoGroup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlRegularText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a RelativeLayout; any other type throws
      // ClassCastException even when every child was found.
      return new ClassCongratulationsDialogBinding((RelativeLayout) rootView, llButtonLayout,
          tvClassName, tvGotoGroup, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
