/*
 * Holds typed references to the views of a package detail screen that has a LinearLayout root.
 * Those views include a rounded feature image, a preview block, two RecyclerViews and title texts.
 * bind is the only way to build an instance: it searches the given root for each child ID in turn
 * and passes the found views to the private constructor. The first absent ID stops the search and
 * is reported by name in a NullPointerException, so every field is non-null in any instance bind
 * returns.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PackageDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivFeatureImage;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Refers to the same view as rootView, because both are taken from the argument to bind.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final LinearLayout llYoutubeFragment;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final RecyclerView rvCreatedBy;

  @NonNull
  public final RecyclerView rvIncludedCourses;

  @NonNull
  public final TextView tvIncludeCourses;

  @NonNull
  public final LatoBoldText tvPackageTitle;

  @NonNull
  public final LatoRegularText tvUserLearning;

  private PackageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivFeatureImage, @NonNull ImageView ivPreview,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout llPreview,
      @NonNull LinearLayout llYoutubeFragment, @NonNull RelativeLayout rlPreview,
      @NonNull RecyclerView rvCreatedBy, @NonNull RecyclerView rvIncludedCourses,
      @NonNull TextView tvIncludeCourses, @NonNull LatoBoldText tvPackageTitle,
      @NonNull LatoRegularText tvUserLearning) {
    this.rootView = rootView;
    this.ivFeatureImage = ivFeatureImage;
    this.ivPreview = ivPreview;
    this.containerLayout = containerLayout;
    this.llPreview = llPreview;
    this.llYoutubeFragment = llYoutubeFragment;
    this.rlPreview = rlPreview;
    this.rvCreatedBy = rvCreatedBy;
    this.rvIncludedCourses = rvIncludedCourses;
    this.tvIncludeCourses = tvIncludeCourses;
    this.tvPackageTitle = tvPackageTitle;
    this.tvUserLearning = tvUserLearning;
  }

  @NonNull
  public static PackageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so leaving the block early tells the code below which ID was
    // missing.
    missingId: {
      id = R.id.ivFeatureImage;
      // The cast throws ClassCastException if the view with this ID is not a RoundedImageView.
      RoundedImageView ivFeatureImage = (RoundedImageView) rootView.findViewById(id);
      if (ivFeatureImage == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = (ImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      // Taken straight from the root, so no null check applies. The cast fails with
      // ClassCastException when the root is not a LinearLayout, before any later lookup runs.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.llPreview;
      LinearLayout llPreview = (LinearLayout) rootView.findViewById(id);
      if (llPreview == null) {
        break missingId;
      }

      // The lookup uses the resource ID llyoutubeFragment exactly as it is spelled in R, which
      // differs in case from the field name.
      id = R.id.llyoutubeFragment;
      LinearLayout llYoutubeFragment = (LinearLayout) rootView.findViewById(id);
      if (llYoutubeFragment == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      RelativeLayout rlPreview = (RelativeLayout) rootView.findViewById(id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.rvCreatedBy;
      RecyclerView rvCreatedBy = (RecyclerView) rootView.findViewById(id);
      if (rvCreatedBy == null) {
        break missingId;
      }

      id = R.id.rvIncludedCourses;
      RecyclerView rvIncludedCourses = (RecyclerView) rootView.findViewById(id);
      if (rvIncludedCourses == null) {
        break missingId;
      }

      id = R.id.tvIncludeCourses;
      TextView tvIncludeCourses = (TextView) rootView.findViewById(id);
      if (tvIncludeCourses == null) {
        break missingId;
      }

      id = R.id.tvPackageTitle;
      LatoBoldText tvPackageTitle = (LatoBoldText) rootView.findViewById(id);
      if (tvPackageTitle == null) {
        break missingId;
      }

      id = R.id.tvUserLearning;
      LatoRegularText tvUserLearning = (LatoRegularText) rootView.findViewById(id);
      if (tvUserLearning == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView is cast again here to
      // fill the private root field.
      return new PackageDetailBinding((LinearLayout) rootView, ivFeatureImage, ivPreview,
          containerLayout, llPreview, llYoutubeFragment, rlPreview, rvCreatedBy, rvIncludedCourses,
          tvIncludeCourses, tvPackageTitle, tvUserLearning);
    }
    // Resolves id to its resource name so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
