/*
 * Binds the toast_level_increased layout, whose root is a LinearLayout, to typed fields. inflate
 * creates the view tree and hands it to bind. bind finds four child views by id, reuses the root
 * as layoutView, and builds the instance through the private constructor. A missing child ends
 * bind with a NullPointerException naming its id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class LevelToastBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInspirationToast;

  /**
   * The same object as rootView. bind takes it from the root cast, not from a lookup.
   */
  @NonNull
  public final LinearLayout layoutView;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubHeading;

  private LevelToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInspirationToast,
      @NonNull LinearLayout layoutView, @NonNull CardView mCardView, @NonNull TextView tvHeading,
      @NonNull TextView tvSubHeading) {
    this.rootView = rootView;
    this.ivInspirationToast = ivInspirationToast;
    this.layoutView = layoutView;
    this.mCardView = mCardView;
    this.tvHeading = tvHeading;
    this.tvSubHeading = tvSubHeading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent but not attached, so it keeps LayoutParams from the parent
    // and the inflater returns the layout root. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.toast_level_increased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelToastBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivInspirationToast;
      ImageView ivInspirationToast = rootView.findViewById(id);
      if (ivInspirationToast == null) {
        break missingId;
      }

      // No lookup or null check here. A root that is not a LinearLayout throws ClassCastException
      // at this cast, before mCardView is looked up.
      LinearLayout layoutView = (LinearLayout) rootView;

      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvSubHeading;
      TextView tvSubHeading = rootView.findViewById(id);
      if (tvSubHeading == null) {
        break missingId;
      }

      return new LevelToastBinding((LinearLayout) rootView, ivInspirationToast, layoutView,
          mCardView, tvHeading, tvSubHeading);
    }
    // Reached only through a break. id names the first absent view in the order
    // ivInspirationToast, mCardView, tvHeading, tvSubHeading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
