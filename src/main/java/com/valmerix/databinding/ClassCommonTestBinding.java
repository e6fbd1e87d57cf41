/*
 * Wraps the item_class_common_test layout in an object with one typed field per view; the root is
 * a CardView holding one image and four styled text views. inflate builds the view tree and hands
 * it to bind, and bind can also take a tree inflated elsewhere. Both paths end in the private
 * constructor, so an instance exists only once every reference has been found. A missing child
 * throws instead of yielding a partly filled object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularText;

public final class ClassCommonTestBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIconImage;

  /**
   * Refers to the same object as the private root, because bind casts the root itself instead of
   * searching for a child.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final StolzlRegularText tvDuration;

  @NonNull
  public final StolzlMediumText tvQuizTitle;

  @NonNull
  public final StolzlRegularText tvScore;

  @NonNull
  public final StolzlRegularText tvTotalQuestion;

  private ClassCommonTestBinding(@NonNull CardView rootView, @NonNull ImageView ivIconImage,
      @NonNull CardView cardRoot, @NonNull StolzlRegularText tvDuration,
      @NonNull StolzlMediumText tvQuizTitle, @NonNull StolzlRegularText tvScore,
      @NonNull StolzlRegularText tvTotalQuestion) {
    this.rootView = rootView;
    this.ivIconImage = ivIconImage;
    this.cardRoot = cardRoot;
    this.tvDuration = tvDuration;
    this.tvQuizTitle = tvQuizTitle;
    this.tvScore = tvScore;
    this.tvTotalQuestion = tvTotalQuestion;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCommonTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still derive layout params from
    // it. The view is added by hand only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.item_class_common_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCommonTestBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here.
      CardView cardRoot = (CardView) rootView;

      id = R.id.tvDuration;
      StolzlRegularText tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvQuizTitle;
      StolzlMediumText tvQuizTitle = rootView.findViewById(id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.tvScore;
      StolzlRegularText tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestion;
      StolzlRegularText tvTotalQuestion = rootView.findViewById(id);
      if (tvTotalQuestion == null) {
        break missingId;
      }

      return new ClassCommonTestBinding((CardView) rootView, ivIconImage, cardRoot, tvDuration,
          tvQuizTitle, tvScore, tvTotalQuestion);
    }
    // id keeps the value set just before the failed lookup. For example, if tvDuration is absent,
    // the message ends in id/tvDuration, and tvQuizTitle, tvScore and tvTotalQuestion are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
