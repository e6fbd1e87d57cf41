/*
 * Binds the item_view_my_purchases layout, whose root is a CardView, to typed fields. inflate
 * builds the view tree for a parent and passes it to bind. bind finds five child views by id, uses
 * the root itself as mCardView, and calls the private constructor. The first missing child makes
 * bind throw a NullPointerException naming it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PurchaseItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundedImageView ivImage;

  /**
   * The root again, not a separate card. bind assigns the cast root here, so mCardView and getRoot
   * return the same object.
   */
  @NonNull
  public final CardView mCardView;

  @NonNull
  public final LatoBoldText tvExtend;

  @NonNull
  public final LatoRegularText tvPrice;

  @NonNull
  public final LatoRegularText tvRenewNow;

  @NonNull
  public final LatoBoldText tvTitle;

  private PurchaseItemBinding(@NonNull CardView rootView, @NonNull RoundedImageView ivImage,
      @NonNull CardView mCardView, @NonNull LatoBoldText tvExtend, @NonNull LatoRegularText tvPrice,
      @NonNull LatoRegularText tvRenewNow, @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.mCardView = mCardView;
    this.tvExtend = tvExtend;
    this.tvPrice = tvPrice;
    this.tvRenewNow = tvRenewNow;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item root rather than the parent. parent is
    // still passed so the root gets LayoutParams from it. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_view_my_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivImage;
      RoundedImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root of another class throws ClassCastException here,
      // after ivImage has been found but before tvExtend is looked up.
      CardView mCardView = (CardView) rootView;

      id = R.id.tvExtend;
      LatoBoldText tvExtend = rootView.findViewById(id);
      if (tvExtend == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      LatoRegularText tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRenewNow;
      LatoRegularText tvRenewNow = rootView.findViewById(id);
      if (tvRenewNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PurchaseItemBinding((CardView) rootView, ivImage, mCardView, tvExtend, tvPrice,
          tvRenewNow, tvTitle);
    }
    // id holds the value set just before the failing lookup. The root cast above never sets id, so
    // it is never the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
