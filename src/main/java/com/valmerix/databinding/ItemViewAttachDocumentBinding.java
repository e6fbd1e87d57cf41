/*
 * Binds a list item layout holding a card, an icon image, a video preview area, and title,
 * uploader, views and rating texts. Only the three-argument inflate is offered. It calls bind,
 * which finds eight child views by id and uses the root itself as llContainer. getRoot and
 * llContainer therefore return the same LinearLayout.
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
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewAttachDocumentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: bind sets it to the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final RoundedImageView ivIconImage;

  @NonNull
  public final RoundedImageView ivVideoPreview;

  @NonNull
  public final RelativeLayout rlVideoPreview;

  @NonNull
  public final StolzlRegularText tvContentRating;

  @NonNull
  public final StolzlRegularText tvContentViews;

  @NonNull
  public final StolzlMediumText tvTitle;

  @NonNull
  public final StolzlRegularText tvUploadedBy;

  /**
   * rootView and llContainer arrive as separate parameters, but bind passes the same view for
   * both.
   */
  private ItemViewAttachDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivIconImage, @NonNull RoundedImageView ivVideoPreview,
      @NonNull LinearLayout llContainer, @NonNull CardView mCardView,
      @NonNull RelativeLayout rlVideoPreview, @NonNull StolzlRegularText tvContentRating,
      @NonNull StolzlRegularText tvContentViews, @NonNull StolzlMediumText tvTitle,
      @NonNull StolzlRegularText tvUploadedBy) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.mCardView = mCardView;
    this.ivIconImage = ivIconImage;
    this.ivVideoPreview = ivVideoPreview;
    this.rlVideoPreview = rlVideoPreview;
    this.tvContentRating = tvContentRating;
    this.tvContentViews = tvContentViews;
    this.tvTitle = tvTitle;
    this.tvUploadedBy = tvUploadedBy;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAttachDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item's root, not parent, is returned. A view that already
    // has a parent cannot be added to a second one, so attachToParent must be false when something
    // else attaches the root.
    View root = inflater.inflate(R.layout.item_view_attach_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAttachDocumentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // ivIconImage and ivVideoPreview are both RoundedImageView looked up from the root. If an id
      // were duplicated in the layout, the field would get the first match found.
      id = R.id.ivIconImage;
      RoundedImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.ivVideoPreview;
      RoundedImageView ivVideoPreview = rootView.findViewById(id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      // The root fills the container role itself, so there is no lookup and no null check. The
      // cast throws ClassCastException if the root is not a LinearLayout, and this happens only
      // after the two image lookups have succeeded.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.rlVideoPreview;
      RelativeLayout rlVideoPreview = rootView.findViewById(id);
      if (rlVideoPreview == null) {
        break missingId;
      }

      id = R.id.tvContentRating;
      StolzlRegularText tvContentRating = rootView.findViewById(id);
      if (tvContentRating == null) {
        break missingId;
      }

      id = R.id.tvContentViews;
      StolzlRegularText tvContentViews = rootView.findViewById(id);
      if (tvContentViews == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlMediumText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadedBy;
      StolzlRegularText tvUploadedBy = rootView.findViewById(id);
      if (tvUploadedBy == null) {
        break missingId;
      }

      return new ItemViewAttachDocumentBinding(llContainer, ivIconImage, ivVideoPreview,
          llContainer, mCardView, rlVideoPreview, tvContentRating, tvContentViews, tvTitle,
          tvUploadedBy);
    }
    // Only the first absent id is named; views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
