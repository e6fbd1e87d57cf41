/*
 * Binds the item_view_all_course_teacher layout, whose LinearLayout root holds sixteen looked-up
 * children. These are a RoundedImageView, five LinearLayouts, a CardView, a RelativeLayout, seven
 * LatoRegularText views and one LatoBoldText. inflate takes a parent and an attach flag and hands
 * the new root to bind. bind checks the ids one after another and, at the first miss, throws a
 * NullPointerException with that id's resource name. Once built, the object only stores
 * references, so reading a field needs no further lookup.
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

public final class ItemViewAllCourseTeacherBinding {
  /**
   * The view passed to bind, cast to LinearLayout; the linearLayout field below comes from a
   * separate lookup by id, not from this reference.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundedImageView, so the view under this id must be that class or a subclass or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivCourseImage;

  @NonNull
  public final LinearLayout linearLayout;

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

  /**
   * Takes seventeen views in the order bind passes them; many share a type, so swapping two
   * arguments of the same type compiles but wires the wrong views, and the order must match the
   * assignments below.
   */
  private ItemViewAllCourseTeacherBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivCourseImage, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llCourseStats, @NonNull LinearLayout llDocuments,
      @NonNull LinearLayout llLecture, @NonNull LinearLayout llTests, @NonNull CardView mCardView,
      @NonNull RelativeLayout rlCourseItem, @NonNull LatoRegularText tvCost,
      @NonNull LatoRegularText tvDocumentCount, @NonNull LatoRegularText tvLabelDocuments,
      @NonNull LatoRegularText tvLabelLecture, @NonNull LatoRegularText tvLabelTests,
      @NonNull LatoRegularText tvLectureCount, @NonNull LatoRegularText tvTestCount,
      @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.ivCourseImage = ivCourseImage;
    this.linearLayout = linearLayout;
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
  public static ItemViewAllCourseTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own LinearLayout root comes back for bind;
    // a non-null parent still gives it layout params suited to that container.
    View root = inflater.inflate(R.layout.item_view_all_course_teacher, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after attachToParent was true, the view has already been added to parent and
    // stays there.
    return bind(root);
  }

  @NonNull
  public static ItemViewAllCourseTeacherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each of the sixteen lookups below sets id first and breaks on null, so id at the break is
    // the one that failed.
    missingId: {
      // The order here decides which id is reported when several are absent: with ivCourseImage
      // and tvTitle both missing, the message names ivCourseImage.
      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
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

      // The three label views are required just like the count views; bind has no optional
      // lookups, so removing any of them from the layout makes bind throw.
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

      // The cast of rootView to LinearLayout comes after all sixteen lookups, so a wrong root type
      // is reported by ClassCastException rather than the missing-view message.
      return new ItemViewAllCourseTeacherBinding((LinearLayout) rootView, ivCourseImage,
          linearLayout, llCourseStats, llDocuments, llLecture, llTests, mCardView, rlCourseItem,
          tvCost, tvDocumentCount, tvLabelDocuments, tvLabelLecture, tvLabelTests, tvLectureCount,
          tvTestCount, tvTitle);
    }
    // getResourceName maps id to its package:id/entry name; for a missing tvCost the message ends
    // in id/tvCost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
