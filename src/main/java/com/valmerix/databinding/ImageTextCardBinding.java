/*
 * Maps the views of an image-and-text card (close and main images, two texts, a card and three
 * layouts) onto typed fields. This binding is created only through bind on a view the caller
 * already has; there is no inflate step here. bind finds each id in order and throws naming the
 * first one absent, so every field of an instance is non-null.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class ImageTextCardBinding {
  /**
   * Root handed to bind; no method here returns it, so callers use the View they passed in. It
   * must be a LinearLayout for bind's cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several fields differ from their ids: close, image, imageLayout, primaryText, secondaryText
   * and textLayout come from ivClose, ivImage, linearLayout, tvText1, tvText2 and tvText3.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final LatoBoldText primaryText;

  @NonNull
  public final LatoRegularText secondaryText;

  @NonNull
  public final LinearLayout textLayout;

  private ImageTextCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView image, @NonNull LinearLayout imageLayout, @NonNull LinearLayout llImage,
      @NonNull CardView mCardView, @NonNull LatoBoldText primaryText,
      @NonNull LatoRegularText secondaryText, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.close = close;
    this.image = image;
    this.imageLayout = imageLayout;
    this.llImage = llImage;
    this.mCardView = mCardView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.textLayout = textLayout;
  }

  @NonNull
  public static ImageTextCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // A break skips the constructor and lands on the throw with id holding the lookup that
    // returned null.
    missingId: {
      id = R.id.ivClose;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout llImage = rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.tvText1;
      LatoBoldText primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.tvText2;
      LatoRegularText secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      // The result is cast to LinearLayout on assignment, so the view with id tvText3 must be a
      // LinearLayout or subclass, else ClassCastException.
      id = R.id.tvText3;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ImageTextCardBinding((LinearLayout) rootView, close, image, imageLayout, llImage,
          mCardView, primaryText, secondaryText, textLayout);
    }
    // Lookups stop at the first null. With both ivImage and mCardView absent, only ivImage is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
