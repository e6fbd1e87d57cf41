/*
 * Binds the seven views of the dialog_join_live_class layout (an animation view, two images inside
 * the layout, an images container and three texts) to typed public fields. inflate builds the
 * layout and passes its root to bind. bind looks up each id in a fixed order and throws naming the
 * first missing one, so no instance is returned with a null field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class DialogJoinLiveClassBinding {
  /**
   * Root of the dialog layout, returned by getRoot; must be a RelativeLayout for bind's cast to
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView ivValmerix;

  @NonNull
  public final ImageView ivMeetingIcon;

  /**
   * A container inside the layout; findViewById searches the whole subtree, so the image fields
   * resolve from the root at any depth.
   */
  @NonNull
  public final RelativeLayout rlImages;

  @NonNull
  public final LatoBoldText tvEnrollNow;

  @NonNull
  public final LatoRegularText tvSubTitle;

  @NonNull
  public final LatoBoldText tvTitle;

  /**
   * Private; only bind constructs this, once every lookup has succeeded.
   */
  private DialogJoinLiveClassBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView ivValmerix,
      @NonNull ImageView ivMeetingIcon, @NonNull RelativeLayout rlImages,
      @NonNull LatoBoldText tvEnrollNow, @NonNull LatoRegularText tvSubTitle,
      @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.ivValmerix = ivValmerix;
    this.ivMeetingIcon = ivMeetingIcon;
    this.rlImages = rlImages;
    this.tvEnrollNow = tvEnrollNow;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinLiveClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinLiveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's own root for bind. With attachToParent
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_join_live_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinLiveClassBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // A break here skips the constructor and reaches the throw with id holding the failed lookup.
    missingId: {
      id = R.id.animationView;
      // Each findViewById result is cast to its declared type on assignment, so the view at each
      // id must be that type or a subclass, else ClassCastException.
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ivValmerix;
      ImageView ivValmerix = rootView.findViewById(id);
      if (ivValmerix == null) {
        break missingId;
      }

      id = R.id.ivMeetingIcon;
      ImageView ivMeetingIcon = rootView.findViewById(id);
      if (ivMeetingIcon == null) {
        break missingId;
      }

      id = R.id.rlImages;
      RelativeLayout rlImages = rootView.findViewById(id);
      if (rlImages == null) {
        break missingId;
      }

      id = R.id.tvEnrollNow;
      LatoBoldText tvEnrollNow = rootView.findViewById(id);
      if (tvEnrollNow == null) {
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

      // Reached only when all seven lookups returned views.
      return new DialogJoinLiveClassBinding((RelativeLayout) rootView, animationView, ivValmerix,
          ivMeetingIcon, rlImages, tvEnrollNow, tvSubTitle, tvTitle);
    }
    // Only the first missing view is named. With ivMeetingIcon and tvTitle both absent, the
    // message names ivMeetingIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
