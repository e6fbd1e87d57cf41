/*
 * Maps the activity_splash layout onto final fields. The layout has a RelativeLayout root holding
 * an image view, a progress area with a ProgressWheel and two text views. inflate builds the view
 * tree and hands it to bind, and bind can also wrap a tree inflated elsewhere. bind checks each
 * required child in turn and throws a NullPointerException naming the first absent ID, so no field
 * of a returned binding is null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.ProgressWheel;

public final class SplashBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gifImageView;

  @NonNull
  public final LinearLayout llProgressLayout;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * Refers to the same view as rootView, because bind takes it from the root rather than looking
   * it up by ID.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final LatoRegularText tvLoading;

  @NonNull
  public final LatoRegularText tvQuote;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gifImageView,
      @NonNull LinearLayout llProgressLayout, @NonNull ProgressWheel progressWheel,
      @NonNull RelativeLayout llRoot, @NonNull LatoRegularText tvLoading,
      @NonNull LatoRegularText tvQuote) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.llProgressLayout = llProgressLayout;
    this.progressWheel = progressWheel;
    this.llRoot = llRoot;
    this.tvLoading = tvLoading;
    this.tvQuote = tvQuote;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters are applied and the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being searched, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.gifImageView;
      ImageView gifImageView = (ImageView) rootView.findViewById(id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.llProgressLayout;
      LinearLayout llProgressLayout = (LinearLayout) rootView.findViewById(id);
      if (llProgressLayout == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      // No lookup is done here. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.tvLoading;
      LatoRegularText tvLoading = (LatoRegularText) rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      LatoRegularText tvQuote = (LatoRegularText) rootView.findViewById(id);
      if (tvQuote == null) {
        break missingId;
      }

      return new SplashBinding((RelativeLayout) rootView, gifImageView, llProgressLayout,
          progressWheel, llRoot, tvLoading, tvQuote);
    }
    // Converts the missing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
