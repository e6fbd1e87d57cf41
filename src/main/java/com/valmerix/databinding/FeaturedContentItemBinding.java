/*
 * Binds the item_view_featured_content layout, whose RelativeLayout root carries an icon image and
 * a bold title. inflate inflates the layout against the given parent and passes the root to bind,
 * which checks the two looked-up views and throws an exception naming the first one that is
 * absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FeaturedContentItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView iconImage;

  /**
   * This is the same object as the root returned by getRoot; bind assigns the root to it instead
   * of looking it up.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LatoBoldText title;

  private FeaturedContentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView iconImage, @NonNull RelativeLayout contentLayout,
      @NonNull LatoBoldText title) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true, so the addView below is
    // the single place where it joins the parent.
    View root = inflater.inflate(R.layout.item_view_featured_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedContentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.ivIconImage;
      RoundedImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // Taken from the root itself with no findViewById, so this step can never break out; a root
      // that is not a RelativeLayout throws ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      LatoBoldText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FeaturedContentItemBinding((RelativeLayout) rootView, iconImage, contentLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
