/*
 * Binds the item_view_included_course layout, whose LinearLayout root holds a RoundedImageView, a
 * nested RecyclerView, a container layout and four TextViews. Instances come only from the
 * three-argument inflate and from bind. inflate hands its new root to bind, which resolves seven
 * children in order and throws on the first absent one, so every public field is non-null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class IncludedCourseItemBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivCourseImage;

  @NonNull
  public final LinearLayout llSpeciality;

  /**
   * A RecyclerView nested inside this layout. bind only locates it and configures nothing on it.
   */
  @NonNull
  public final RecyclerView rvDescription;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvUserLearning;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private constructor. Every argument reaching it has passed a null check in bind.
   */
  private IncludedCourseItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivCourseImage, @NonNull LinearLayout llSpeciality,
      @NonNull RecyclerView rvDescription, @NonNull TextView tvCourseName,
      @NonNull TextView tvDescription, @NonNull TextView tvUserLearning,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivCourseImage = ivCourseImage;
    this.llSpeciality = llSpeciality;
    this.rvDescription = rvDescription;
    this.tvCourseName = tvCourseName;
    this.tvDescription = tvDescription;
    this.tvUserLearning = tvUserLearning;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, supplies layout params for the root without attaching it. With
    // attachToParent true the next step adds it, which throws NullPointerException if parent is
    // null. If a RecyclerView adapter creates this row, attachToParent must be false, since
    // RecyclerView adds item views itself.
    View root = inflater.inflate(R.layout.item_view_included_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedCourseItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Example: with ivCourseImage and llSpeciality present but rvDescription absent, the third
    // check breaks out with id set to R.id.rvDescription. The message names that id, and the later
    // children are never searched.
    missingId: {
      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.llSpeciality;
      LinearLayout llSpeciality = rootView.findViewById(id);
      if (llSpeciality == null) {
        break missingId;
      }

      id = R.id.rvDescription;
      RecyclerView rvDescription = rootView.findViewById(id);
      if (rvDescription == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvUserLearning;
      TextView tvUserLearning = rootView.findViewById(id);
      if (tvUserLearning == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass, so a non-LinearLayout root surfaces as
      // ClassCastException here.
      return new IncludedCourseItemBinding((LinearLayout) rootView, ivCourseImage, llSpeciality,
          rvDescription, tvCourseName, tvDescription, tvUserLearning, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
