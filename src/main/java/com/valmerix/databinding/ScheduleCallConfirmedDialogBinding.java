/*
 * Holds typed references to the dialog_schedule_call_confirmed layout, a RelativeLayout root with
 * an image and three text views in two custom text classes. Both inflate overloads end in bind,
 * which looks the four ids up in order. bind either constructs the object through the private
 * constructor or throws, naming the first missing id.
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

public final class ScheduleCallConfirmedDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOkayGreen;

  @NonNull
  public final LatoBoldText tvOkay;

  @NonNull
  public final LatoRegularText tvSubTitle;

  @NonNull
  public final LatoBoldText tvTitle;

  private ScheduleCallConfirmedDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivOkayGreen, @NonNull LatoBoldText tvOkay,
      @NonNull LatoRegularText tvSubTitle, @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.ivOkayGreen = ivOkayGreen;
    this.tvOkay = tvOkay;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleCallConfirmedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleCallConfirmedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so layout params can come from it. The view is added
    // manually only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_schedule_call_confirmed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleCallConfirmedDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ivOkayGreen;
      ImageView ivOkayGreen = rootView.findViewById(id);
      if (ivOkayGreen == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      // The generic lookup casts here, so a view with this id whose class is not LatoBoldText
      // throws ClassCastException rather than taking the missing-id path.
      LatoBoldText tvOkay = rootView.findViewById(id);
      if (tvOkay == null) {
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

      // A root of another type throws ClassCastException, even after every child was found.
      return new ScheduleCallConfirmedDialogBinding((RelativeLayout) rootView, ivOkayGreen, tvOkay,
          tvSubTitle, tvTitle);
    }
    // If tvOkay is missing, the message ends in id/tvOkay, and tvSubTitle and tvTitle are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
