/*
 * Wraps the dialog_title layout in a holder whose public fields point at an ImageView, two text
 * views and the root LinearLayout. The inflate overloads build the view tree and pass it to bind,
 * or a caller can pass an existing view to bind directly. Every lookup happens once, in bind, so
 * the fields never change after construction.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class DialogTitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LatoBoldText tvHeader;

  @NonNull
  public final LatoRegularText tvSubHeader;

  private DialogTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconImage,
      @NonNull LinearLayout llContainer, @NonNull LatoBoldText tvHeader,
      @NonNull LatoRegularText tvSubHeader) {
    this.rootView = rootView;
    this.ivIconImage = ivIconImage;
    this.llContainer = llContainer;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource id in id before the lookup, so a break leaves id naming the
    // absent view. For example, with ivIconImage present but tvHeader missing, the error names
    // tvHeader.
    missingId: {
      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      // llContainer is the root itself, not a child found by id. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tvHeader;
      LatoBoldText tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      LatoRegularText tvSubHeader = rootView.findViewById(id);
      if (tvSubHeader == null) {
        break missingId;
      }

      return new DialogTitleBinding((LinearLayout) rootView, ivIconImage, llContainer, tvHeader,
          tvSubHeader);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
