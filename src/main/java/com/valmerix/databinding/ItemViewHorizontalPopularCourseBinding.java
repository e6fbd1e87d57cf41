/*
 * Binds one course item view from the item_view_horizontal_popular_course layout, exposing its
 * rounded image, card, layout containers and the Lato text views for cost, title and the lecture,
 * test and document counts with their labels. Only the three-argument inflate exists, which suits
 * a caller that inflates into a parent such as a list container and decides whether to attach.
 * bind resolves sixteen children in a fixed order and passes them, with the root cast to
 * LinearLayout, to the private constructor. If any lookup returns null, it throws a
 * NullPointerException naming the first missing id and builds nothing.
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
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewHorizontalPopularCourseBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivCourseImage;

  /**
   * Filled from the view whose id is linearLayout, so this field name and the id in an error
   * message differ.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llCourseStats;

  @NonNull
  public final LinearLayout llDocuments;

  @NonNull
  public final LinearLayout llLecture;

  @NonNull
  public final LinearLayout llTests;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final RelativeLayout rlCourseItem;

  /**
   * The count and label text views are separate fields, so a caller can set a number without
   * touching its label.
   */
  @NonNull
  public final LatoRegularText tvCost;

  @NonNull
  public final LatoRegularText tvDocumentCount;

  @NonNull
  public final LatoRegularText tvLabelDocuments;

  @NonNull
  public final LatoRegularText tvLabelLecture;

  @NonNull
  public final LatoRegularText tvLabelTests;

  @NonNull
  public final LatoRegularText tvLectureCount;

  @NonNull
  public final LatoRegularText tvTestCount;

  @NonNull
  public final LatoBoldText tvTitle;

  private ItemViewHorizontalPopularCourseBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivCourseImage, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout llCourseStats, @NonNull LinearLayout llDocuments,
      @NonNull LinearLayout llLecture, @NonNull LinearLayout llTests,
      @NonNull CardView mCardView, @NonNull RelativeLayout rlCourseItem,
      @NonNull LatoRegularText tvCost, @NonNull LatoRegularText tvDocumentCount,
      @NonNull LatoRegularText tvLabelDocuments, @NonNull LatoRegularText tvLabelLecture,
      @NonNull LatoRegularText tvLabelTests, @NonNull LatoRegularText tvLectureCount,
      @NonNull LatoRegularText tvTestCount, @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.ivCourseImage = ivCourseImage;
    this.contentLayout = contentLayout;
    this.llCourseStats = llCourseStats;
    this.llDocuments = llDocuments;
    this.llLecture = llLecture;
    this.llTests = llTests;
    this.mCardView = mCardView;
    this.rlCourseItem = rlCourseItem;
    this.tvCost = tvCost;
    this.tvDocumentCount = tvDocumentCount;
    this.tvLabelDocuments = tvLabelDocuments;
    this.tvLabelLecture = tvLabelLecture;
    this.tvLabelTests = tvLabelTests;
    this.tvLectureCount = tvLectureCount;
    this.tvTestCount = tvTestCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHorizontalPopularCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout parameters. When attachToParent
    // is false, parent may be null and the root gets no container parameters.
    View root = inflater.inflate(R.layout.item_view_horizontal_popular_course, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent; otherwise adding
      // the view is left to the caller.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHorizontalPopularCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each of the sixteen lookups stores its id before calling findViewById. A break from any of
    // them therefore leaves id naming exactly the view that was not found.
    missingId: {
      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      // The id looked up here is linearLayout, not contentLayout. A missing container is therefore
      // reported as linearLayout.
      id = R.id.linearLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llCourseStats;
      LinearLayout llCourseStats = rootView.findViewById(id);
      if (llCourseStats == null) {
        break missingId;
      }

      id = R.id.llDocuments;
      LinearLayout llDocuments = rootView.findViewById(id);
      if (llDocuments == null) {
        break missingId;
      }

      id = R.id.llLecture;
      LinearLayout llLecture = rootView.findViewById(id);
      if (llLecture == null) {
        break missingId;
      }

      id = R.id.llTests;
      LinearLayout llTests = rootView.findViewById(id);
      if (llTests == null) {
        break missingId;
      }

      // mCardView and rlCourseItem are checked like the leaf text views, so removing either
      // wrapper from the layout makes binding fail.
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

      id = R.id.tvCost;
      LatoRegularText tvCost = rootView.findViewById(id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvDocumentCount;
      LatoRegularText tvDocumentCount = rootView.findViewById(id);
      if (tvDocumentCount == null) {
        break missingId;
      }

      id = R.id.tvLabelDocuments;
      LatoRegularText tvLabelDocuments = rootView.findViewById(id);
      if (tvLabelDocuments == null) {
        break missingId;
      }

      id = R.id.tvLabelLecture;
      LatoRegularText tvLabelLecture = rootView.findViewById(id);
      if (tvLabelLecture == null) {
        break missingId;
      }

      id = R.id.tvLabelTests;
      LatoRegularText tvLabelTests = rootView.findViewById(id);
      if (tvLabelTests == null) {
        break missingId;
      }

      id = R.id.tvLectureCount;
      LatoRegularText tvLectureCount = rootView.findViewById(id);
      if (tvLectureCount == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      LatoRegularText tvTestCount = rootView.findViewById(id);
      if (tvTestCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Construction happens only when all sixteen lookups succeed, and the root must itself be a
      // LinearLayout or the cast throws ClassCastException.
      return new ItemViewHorizontalPopularCourseBinding((LinearLayout) rootView, ivCourseImage,
          contentLayout, llCourseStats, llDocuments, llLecture, llTests, mCardView, rlCourseItem,
          tvCost, tvDocumentCount, tvLabelDocuments, tvLabelLecture, tvLabelTests, tvLectureCount,
          tvTestCount, tvTitle);
    }
    // getResourceName turns the stored id into its package:id/entry name. For example, a layout
    // lacking tvTestCount yields a message ending in id/tvTestCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
