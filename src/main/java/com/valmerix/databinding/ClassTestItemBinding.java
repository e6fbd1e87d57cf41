/*
 * Wraps one inflated radio-option row: inflate builds the item_view_radio_new layout and bind
 * looks up its single RadioButton. Callers get either a complete binding or an exception when that
 * button is absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ClassTestItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, made public: bind passes the one root view for both
   * constructor arguments.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RadioButton rbOption;

  private ClassTestItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull RadioButton rbOption) {
    this.rootView = rootView;
    this.root = root;
    this.rbOption = rbOption;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout params, then added
    // explicitly. Because of that, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_radio_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassTestItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rbOption;
      RadioButton rbOption = rootView.findViewById(id);
      if (rbOption == null) {
        break missingId;
      }

      return new ClassTestItemBinding((RelativeLayout) rootView, root, rbOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
