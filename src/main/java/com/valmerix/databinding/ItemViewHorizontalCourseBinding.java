/*
 * Binds the four views of a horizontal course item (a rounded image, a card, a container and a
 * title) from the item_view_horizontal_course layout. inflate creates the layout under an optional
 * parent and passes its root to bind. bind looks up each id in order and throws at the first one
 * absent, so a returned binding has every field set.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewHorizontalCourseBinding {
  /**
   * Root of the item layout, returned by getRoot; bind requires the given view to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivCourseImage;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final RelativeLayout rlCourseItem;

  @NonNull
  public final LatoBoldText tvTitle;

  private ItemViewHorizontalCourseBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivCourseImage, @NonNull CardView mCardView,
      @NonNull RelativeLayout rlCourseItem, @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.ivCourseImage = ivCourseImage;
    this.mCardView = mCardView;
    this.rlCourseItem = rlCourseItem;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate here takes a parent, which lets the root get LayoutParams from that
   * container.
   */
  @NonNull
  public static ItemViewHorizontalCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item's own root for bind; attachToParent true needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_view_horizontal_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHorizontalCourseBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // A break skips construction and reaches the throw with id naming the failed lookup.
    missingId: {
      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.rlCourseItem;
      RelativeLayout rlCourseItem = rootView.findViewById(id);
      if (rlCourseItem == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new ItemViewHorizontalCourseBinding((LinearLayout) rootView, ivCourseImage, mCardView,
          rlCourseItem, tvTitle);
    }
    // Only the first missing id is reported. With mCardView and tvTitle both absent, the message
    // names mCardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
