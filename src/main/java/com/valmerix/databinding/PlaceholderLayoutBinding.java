/*
 * Binds an already inflated placeholder layout, rooted at a RelativeLayout, to a holder for its
 * retry and try-again cards, OK button, image, no-internet row, two ProgressWheel spinners and
 * their labels. With no inflate method, callers hand bind a view they obtained themselves, and
 * bind is the only path to the private constructor. bind resolves each child by id in field order
 * and builds the holder only when every lookup succeeds. Otherwise it throws an exception naming
 * the missing id, so every field of a returned holder is non-null.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularButton;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.ProgressWheel;

public final class PlaceholderLayoutBinding {
  /**
   * The same object is also published through the public rootLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LatoRegularButton okButton;

  @NonNull
  public final CardView retryCard;

  @NonNull
  public final CardView tryAgainCard;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final LinearLayout noInternetLayout;

  /**
   * The two ProgressWheel fields are resolved from separate ids, progress_wheel and
   * progress_wheel_small. A layout without either one fails bind.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ProgressWheel smallProgressWheel;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LatoRegularText noInternetText;

  @NonNull
  public final LatoBoldText placeholderText;

  @NonNull
  public final LatoBoldText retryText;

  @NonNull
  public final LatoBoldText tryAgainText;

  private PlaceholderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LatoRegularButton okButton, @NonNull CardView retryCard,
      @NonNull CardView tryAgainCard, @NonNull ImageView placeholderImage,
      @NonNull LinearLayout noInternetLayout, @NonNull ProgressWheel progressWheel,
      @NonNull ProgressWheel smallProgressWheel, @NonNull RelativeLayout rootLayout,
      @NonNull LatoRegularText noInternetText, @NonNull LatoBoldText placeholderText,
      @NonNull LatoBoldText retryText, @NonNull LatoBoldText tryAgainText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.retryCard = retryCard;
    this.tryAgainCard = tryAgainCard;
    this.placeholderImage = placeholderImage;
    this.noInternetLayout = noInternetLayout;
    this.progressWheel = progressWheel;
    this.smallProgressWheel = smallProgressWheel;
    this.rootLayout = rootLayout;
    this.noInternetText = noInternetText;
    this.placeholderText = placeholderText;
    this.retryText = retryText;
    this.tryAgainText = tryAgainText;
  }

  @NonNull
  public static PlaceholderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break jumps past the constructor with id left on the failed lookup. For example, if btnOk
    // and cvRetry are found but cvTryAgain is not, the exception names cvTryAgain and
    // ivPlaceholder is never searched.
    missingId: {
      id = R.id.btnOk;
      LatoRegularButton okButton = (LatoRegularButton) rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cvRetry;
      CardView retryCard = (CardView) rootView.findViewById(id);
      if (retryCard == null) {
        break missingId;
      }

      id = R.id.cvTryAgain;
      CardView tryAgainCard = (CardView) rootView.findViewById(id);
      if (tryAgainCard == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView placeholderImage = (ImageView) rootView.findViewById(id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.llNoInternet;
      LinearLayout noInternetLayout = (LinearLayout) rootView.findViewById(id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.progress_wheel_small;
      ProgressWheel smallProgressWheel = (ProgressWheel) rootView.findViewById(id);
      if (smallProgressWheel == null) {
        break missingId;
      }

      // Taken from rootView by cast, between lookups and without setting id. If the root is not a
      // RelativeLayout, the ClassCastException comes from this line, after the seven earlier
      // lookups have succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvNoInternet;
      LatoRegularText noInternetText = (LatoRegularText) rootView.findViewById(id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      LatoBoldText placeholderText = (LatoBoldText) rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      LatoBoldText retryText = (LatoBoldText) rootView.findViewById(id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      LatoBoldText tryAgainText = (LatoBoldText) rootView.findViewById(id);
      if (tryAgainText == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object, so both fields point at the one
      // RelativeLayout.
      return new PlaceholderLayoutBinding((RelativeLayout) rootView, okButton, retryCard,
          tryAgainCard, placeholderImage, noInternetLayout, progressWheel, smallProgressWheel,
          rootLayout, noInternetText, placeholderText, retryText, tryAgainText);
    }
    // id still holds the last lookup attempted, so the message carries that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
