/*
 * Wraps the inflated dialog_class_test_list hierarchy: its root LinearLayout, the options
 * RecyclerView and the header text view, so callers reach them without their own lookups. Either
 * inflate overload builds the views and hands the root to bind, which resolves both children and
 * only then constructs the holder.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.StolzlRegularText;

public final class ClassTestListDialogBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lvOptions;

  @NonNull
  public final StolzlRegularText tvHeader;

  private ClassTestListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvOptions, @NonNull StolzlRegularText tvHeader) {
    this.rootView = rootView;
    this.lvOptions = lvOptions;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassTestListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassTestListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater take layout params from parent without
    // adding the view. The addView below does the attaching, so attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_class_test_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassTestListDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.lvOptions;
      RecyclerView lvOptions = rootView.findViewById(id);
      if (lvOptions == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      StolzlRegularText tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new ClassTestListDialogBinding((LinearLayout) rootView, lvOptions, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
