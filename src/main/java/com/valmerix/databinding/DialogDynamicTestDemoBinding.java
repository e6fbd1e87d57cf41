/*
 * Wraps the dialog_dynamic_test_demo layout, whose only referenced child is the tvOkay text view.
 * inflate builds the tree and calls bind, which checks that child and stores it with the
 * LinearLayout root.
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

public final class DialogDynamicTestDemoBinding {
    public final TextView tvOkay;

    private final LinearLayout rootView;

    private DialogDynamicTestDemoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOkay) {
        this.rootView = rootView;
        this.tvOkay = tvOkay;
    }

    @NonNull
    public static DialogDynamicTestDemoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvOkay;
        TextView tvOkay = rootView.findViewById(id);
        // With a single lookup no labelled block is needed, so the throw sits inline.
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        if (tvOkay == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must itself be a LinearLayout, or this cast throws ClassCastException.
        return new DialogDynamicTestDemoBinding((LinearLayout) rootView, tvOkay);
      }

  @NonNull
  public static DialogDynamicTestDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicTestDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView below adds the root to parent, so a null parent is only
    // valid with false. The one-argument overload passes null and false.
    View root = inflater.inflate(R.layout.dialog_dynamic_test_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
