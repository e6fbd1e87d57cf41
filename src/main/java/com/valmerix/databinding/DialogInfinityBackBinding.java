/*
 * Wraps the four child views of the dialog_infinity_back layout, rooted at a LinearLayout, in
 * typed final fields. inflate builds the tree and passes its root to bind. bind checks each ID in
 * turn, throws naming the first one missing, and otherwise constructs the binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogInfinityBackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final ListView lvOptions;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubHeader;

  /**
   * Private, so every instance comes from bind after each view has been checked for null.
   */
  private DialogInfinityBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconImage,
      @NonNull ListView lvOptions, @NonNull TextView tvHeader, @NonNull TextView tvSubHeader) {
    this.rootView = rootView;
    this.ivIconImage = ivIconImage;
    this.lvOptions = lvOptions;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogInfinityBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfinityBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for LayoutParams and always false for attaching, so the returned view is
    // the layout root that bind expects. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_infinity_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfinityBackBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.lvOptions;
      ListView lvOptions = rootView.findViewById(id);
      if (lvOptions == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = rootView.findViewById(id);
      if (tvSubHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException after the lookups succeed.
      return new DialogInfinityBackBinding((LinearLayout) rootView, ivIconImage, lvOptions,
          tvHeader, tvSubHeader);
    }
    // Reached only by a break; turns the missing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
