/*
 * Wraps the dialog_live_class_error layout in typed references to its RelativeLayout root, two
 * image views and two Lato text views. inflate builds the tree and passes its root to bind. bind
 * looks up ivClose, ivMeetingIcon, tvSubTitle and tvTitle in that order and keeps each result in a
 * final field. The first id it cannot find stops the process with a NullPointerException naming
 * that id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class DialogLiveClassErrorBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMeetingIcon;

  @NonNull
  public final LatoRegularText tvSubTitle;

  @NonNull
  public final LatoBoldText tvTitle;

  private DialogLiveClassErrorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivMeetingIcon, @NonNull LatoRegularText tvSubTitle,
      @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMeetingIcon = ivMeetingIcon;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveClassErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element gets no container layout parameters, and the view is left
    // unattached for the caller to place, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveClassErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so the addView below is the only attachment. It
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_live_class_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveClassErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Because the lookups run in order, a layout missing both ivClose and tvTitle is reported as
    // missing ivClose only.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMeetingIcon;
      ImageView ivMeetingIcon = rootView.findViewById(id);
      if (ivMeetingIcon == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      LatoRegularText tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout, matching the type of the private
      // rootView field returned by getRoot.
      return new DialogLiveClassErrorBinding((RelativeLayout) rootView, ivClose, ivMeetingIcon,
          tvSubTitle, tvTitle);
    }
    // getResourceName resolves the id of the failed lookup into its resource name, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
