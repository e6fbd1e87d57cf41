/*
 * Binds the activity_package layout: a RelativeLayout root with four rounded images, a preview
 * area, a list for included courses and several text views. inflate builds the tree and calls
 * bind. bind fetches the thirteen required children by id in declaration order and throws a
 * NullPointerException with the resource name of the first one missing. Only a complete set
 * reaches the private constructor. Callers then read views from the final public fields instead of
 * repeating findViewById.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PackageBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * featureImage and image1 through image3 are RoundedImageView from the roundedimageview library,
   * so each accepts that library's corner settings on top of the ImageView API.
   */
  @NonNull
  public final RoundedImageView featureImage;

  @NonNull
  public final RoundedImageView image1;

  @NonNull
  public final RoundedImageView image2;

  @NonNull
  public final RoundedImageView image3;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final LinearLayout youtubeFragmentLayout;

  /**
   * Comes from rlPreview. It is a separate view from previewLayout (llPreview) and previewImage
   * (ivPreview), even though all three ids share the word Preview.
   */
  @NonNull
  public final RelativeLayout previewContainer;

  /**
   * Only the view is bound here. No adapter or layout manager is set, and a RecyclerView shows no
   * items until the caller supplies both.
   */
  @NonNull
  public final RecyclerView includedCoursesList;

  @NonNull
  public final TextView buyNowText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView packageTitleText;

  @NonNull
  public final TextView userNameText;

  private PackageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView featureImage, @NonNull RoundedImageView image1,
      @NonNull RoundedImageView image2, @NonNull RoundedImageView image3,
      @NonNull ImageView previewImage, @NonNull LinearLayout previewLayout,
      @NonNull LinearLayout youtubeFragmentLayout, @NonNull RelativeLayout previewContainer,
      @NonNull RecyclerView includedCoursesList, @NonNull TextView buyNowText,
      @NonNull TextView descriptionText, @NonNull TextView packageTitleText,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.featureImage = featureImage;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.previewImage = previewImage;
    this.previewLayout = previewLayout;
    this.youtubeFragmentLayout = youtubeFragmentLayout;
    this.previewContainer = previewContainer;
    this.includedCoursesList = includedCoursesList;
    this.buyNowText = buyNowText;
    this.descriptionText = descriptionText;
    this.packageTitleText = packageTitleText;
    this.userNameText = userNameText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is returned detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs, instead of
    // parent. Attaching happens on the next line, and only when asked.
    View root = inflater.inflate(R.layout.activity_package, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and in that case parent must be non-null or this
      // call throws before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If several ids are missing, the one reported is the first in this sequence. For example,
      // with ivImage2 and tvUserName both absent, the block is left at the ivImage2 check, and the
      // message names that id.
      id = R.id.ivFeatureImage;
      RoundedImageView featureImage = rootView.findViewById(id);
      if (featureImage == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      RoundedImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      RoundedImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.ivImage3;
      RoundedImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.llyoutubeFragment;
      LinearLayout youtubeFragmentLayout = rootView.findViewById(id);
      if (youtubeFragmentLayout == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      RelativeLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.rvIncludedCourses;
      RecyclerView includedCoursesList = rootView.findViewById(id);
      if (includedCoursesList == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      TextView buyNowText = rootView.findViewById(id);
      if (buyNowText == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvPackageTitle;
      TextView packageTitleText = rootView.findViewById(id);
      if (packageTitleText == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, after all thirteen
      // lookups have already succeeded.
      return new PackageBinding((RelativeLayout) rootView, featureImage, image1, image2, image3,
          previewImage, previewLayout, youtubeFragmentLayout, previewContainer, includedCoursesList,
          buyNowText, descriptionText, packageTitleText, userNameText);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. An id not
    // present in these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
