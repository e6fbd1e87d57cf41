/*
 * Binds the item_view_course2_new layout, whose RelativeLayout root has a RoundedImageView, a
 * ProgressBar, a CardView, several LinearLayouts, a FrameLayout and text views among its
 * descendants, and exposes each as a typed field. The single inflate overload builds the tree and
 * passes it to bind. bind resolves all 19 children in a fixed order and hands them, with the cast
 * root, to the private constructor. Five fields are named differently from the ids they come from,
 * so bind is where to check which resource each field holds.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewCourseBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * RoundedImageView comes from the makeramen library. The XML widget must be that class for the
   * typed lookup to succeed.
   */
  @NonNull
  public final RoundedImageView ivCourseImage;

  /**
   * Read from the id linearLayout.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout llCountLayout;

  @NonNull
  public final LinearLayout llLetsStart;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llProgressLayout;

  /**
   * Read from the id mCardView.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Read from the id pbCourseProgress.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Read from the id rlCourseItem. The declared type is LinearLayout, so the XML view must be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout courseItemLayout;

  /**
   * Read from the id rlParent, typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final LatoRegularText tvAdd;

  @NonNull
  public final LatoRegularText tvContentCount;

  @NonNull
  public final LatoRegularText tvEnrolledCount;

  @NonNull
  public final LatoBoldText tvLetsStart;

  @NonNull
  public final LatoBoldText tvProgress;

  @NonNull
  public final LatoRegularText tvQuizCount;

  @NonNull
  public final LatoBoldText tvTitle;

  @NonNull
  public final LatoBoldText tvUploadedBy;

  @NonNull
  public final LatoRegularText tvVideoCount;

  private ItemViewCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivCourseImage, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout llCountLayout, @NonNull LinearLayout llLetsStart,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llProgressLayout,
      @NonNull CardView cardView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout courseItemLayout, @NonNull FrameLayout parentLayout,
      @NonNull LatoRegularText tvAdd, @NonNull LatoRegularText tvContentCount,
      @NonNull LatoRegularText tvEnrolledCount, @NonNull LatoBoldText tvLetsStart,
      @NonNull LatoBoldText tvProgress, @NonNull LatoRegularText tvQuizCount,
      @NonNull LatoBoldText tvTitle, @NonNull LatoBoldText tvUploadedBy,
      @NonNull LatoRegularText tvVideoCount) {
    this.rootView = rootView;
    this.ivCourseImage = ivCourseImage;
    this.layoutContent = layoutContent;
    this.llCountLayout = llCountLayout;
    this.llLetsStart = llLetsStart;
    this.llMain = llMain;
    this.llProgressLayout = llProgressLayout;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.courseItemLayout = courseItemLayout;
    this.parentLayout = parentLayout;
    this.tvAdd = tvAdd;
    this.tvContentCount = tvContentCount;
    this.tvEnrolledCount = tvEnrolledCount;
    this.tvLetsStart = tvLetsStart;
    this.tvProgress = tvProgress;
    this.tvQuizCount = tvQuizCount;
    this.tvTitle = tvTitle;
    this.tvUploadedBy = tvUploadedBy;
    this.tvVideoCount = tvVideoCount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers that want no parent pass null and false.
   * parent supplies layout params and must be non-null when attachToParent is true, because
   * addView is called on it.
   */
  @NonNull
  public static ItemViewCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the item's own root, which bind then
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.item_view_course2_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before its lookup, so the throw below can name the id that failed.
    missingId: {
      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      // Here and in four later blocks, the id differs from the field name. The id is what must
      // exist in the layout.
      id = R.id.linearLayout;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.llCountLayout;
      LinearLayout llCountLayout = rootView.findViewById(id);
      if (llCountLayout == null) {
        break missingId;
      }

      id = R.id.llLetsStart;
      LinearLayout llLetsStart = rootView.findViewById(id);
      if (llLetsStart == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llProgressLayout;
      LinearLayout llProgressLayout = rootView.findViewById(id);
      if (llProgressLayout == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.pbCourseProgress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlCourseItem;
      LinearLayout courseItemLayout = rootView.findViewById(id);
      if (courseItemLayout == null) {
        break missingId;
      }

      id = R.id.rlParent;
      FrameLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      LatoRegularText tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      LatoRegularText tvContentCount = rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvEnrolledCount;
      LatoRegularText tvEnrolledCount = rootView.findViewById(id);
      if (tvEnrolledCount == null) {
        break missingId;
      }

      id = R.id.tvLetsStart;
      LatoBoldText tvLetsStart = rootView.findViewById(id);
      if (tvLetsStart == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      LatoBoldText tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvQuizCount;
      LatoRegularText tvQuizCount = rootView.findViewById(id);
      if (tvQuizCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadedBy;
      LatoBoldText tvUploadedBy = rootView.findViewById(id);
      if (tvUploadedBy == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      LatoRegularText tvVideoCount = rootView.findViewById(id);
      if (tvVideoCount == null) {
        break missingId;
      }

      // Constructor arguments must follow the parameter list exactly. Many parameters share a
      // type, such as the LinearLayouts and the text views, so a swapped pair would still compile.
      return new ItemViewCourseBinding((RelativeLayout) rootView, ivCourseImage, layoutContent,
          llCountLayout, llLetsStart, llMain, llProgressLayout, cardView, progressBar,
          courseItemLayout, parentLayout, tvAdd, tvContentCount, tvEnrolledCount, tvLetsStart,
          tvProgress, tvQuizCount, tvTitle, tvUploadedBy, tvVideoCount);
    }
    // Example: if ivCourseImage, linearLayout and llCountLayout resolve but llLetsStart does not,
    // the break leaves id at R.id.llLetsStart. The message then carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the rule that a returned binding has no null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
