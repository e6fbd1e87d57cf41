/*
 * Gives typed access to the item_view_top_classes layout, a CardView root holding a rounded image,
 * four linear layouts and eight text views. inflate creates the tree and passes it to bind, which
 * runs thirteen lookups in field order and constructs the object only if all succeed. The first
 * missing id stops the search and is named in the thrown exception. A layout change that drops or
 * renames an id therefore surfaces on the first bind rather than as a null field later.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class TopClassesItemBinding {
  @NonNull
  private final CardView rootView;

  /**
   * RoundedImageView comes from the makeramen library. Its lookup casts like the others, so a
   * plain ImageView under this id throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivImage;

  /**
   * findViewById searches the whole subtree, so the containers and the text views are found
   * whatever their nesting. If an id occurs twice, only the first match found is bound.
   */
  @NonNull
  public final LinearLayout llCourseStats;

  @NonNull
  public final LinearLayout llDocuments;

  @NonNull
  public final LinearLayout llTests;

  @NonNull
  public final LinearLayout llVideos;

  @NonNull
  public final TextView tvDocumentCount;

  @NonNull
  public final TextView tvLabelDocuments;

  @NonNull
  public final TextView tvLabelTests;

  @NonNull
  public final TextView tvLabelVideos;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTestCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoCount;

  private TopClassesItemBinding(@NonNull CardView rootView, @NonNull RoundedImageView ivImage,
      @NonNull LinearLayout llCourseStats, @NonNull LinearLayout llDocuments,
      @NonNull LinearLayout llTests, @NonNull LinearLayout llVideos,
      @NonNull TextView tvDocumentCount, @NonNull TextView tvLabelDocuments,
      @NonNull TextView tvLabelTests, @NonNull TextView tvLabelVideos, @NonNull TextView tvPrice,
      @NonNull TextView tvTestCount, @NonNull TextView tvTitle, @NonNull TextView tvVideoCount) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llCourseStats = llCourseStats;
    this.llDocuments = llDocuments;
    this.llTests = llTests;
    this.llVideos = llVideos;
    this.tvDocumentCount = tvDocumentCount;
    this.tvLabelDocuments = tvLabelDocuments;
    this.tvLabelTests = tvLabelTests;
    this.tvLabelVideos = tvLabelVideos;
    this.tvPrice = tvPrice;
    this.tvTestCount = tvTestCount;
    this.tvTitle = tvTitle;
    this.tvVideoCount = tvVideoCount;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopClassesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater take layout params from it. addView
    // runs only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.item_view_top_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopClassesItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ivImage;
      // Lookups run in the order of the fields, which fixes which id is reported when several are
      // missing.
      RoundedImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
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

      id = R.id.llTests;
      LinearLayout llTests = rootView.findViewById(id);
      if (llTests == null) {
        break missingId;
      }

      id = R.id.llVideos;
      LinearLayout llVideos = rootView.findViewById(id);
      if (llVideos == null) {
        break missingId;
      }

      id = R.id.tvDocumentCount;
      TextView tvDocumentCount = rootView.findViewById(id);
      if (tvDocumentCount == null) {
        break missingId;
      }

      id = R.id.tvLabelDocuments;
      TextView tvLabelDocuments = rootView.findViewById(id);
      if (tvLabelDocuments == null) {
        break missingId;
      }

      id = R.id.tvLabelTests;
      TextView tvLabelTests = rootView.findViewById(id);
      if (tvLabelTests == null) {
        break missingId;
      }

      id = R.id.tvLabelVideos;
      TextView tvLabelVideos = rootView.findViewById(id);
      if (tvLabelVideos == null) {
        break missingId;
      }

      // This is the tenth of thirteen lookups. If tvPrice is missing, the nine before it
      // succeeded, tvTestCount, tvTitle and tvVideoCount are never searched, and the message ends
      // in id/tvPrice.
      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      TextView tvTestCount = rootView.findViewById(id);
      if (tvTestCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      TextView tvVideoCount = rootView.findViewById(id);
      if (tvVideoCount == null) {
        break missingId;
      }

      // The root must be a CardView; another root type throws ClassCastException even after all
      // thirteen lookups succeed.
      return new TopClassesItemBinding((CardView) rootView, ivImage, llCourseStats, llDocuments,
          llTests, llVideos, tvDocumentCount, tvLabelDocuments, tvLabelTests, tvLabelVideos,
          tvPrice, tvTestCount, tvTitle, tvVideoCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable without a resource table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
