/*
 * Binds the dialog_feedback layout, which holds a comment EditText and its container, a RadioGroup
 * with three radio buttons, a submit text and an included rating layout. The nested rating layout
 * is bound through RatingDialogBinding. The inflate overloads create the tree and hand it to bind.
 * bind resolves each required child in a fixed order and builds the holder in one step, throwing
 * if any child is absent. The root LinearLayout is reachable both through getRoot and as
 * llContainer.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldRadioButton;
import com.valmerix.util.LatoBoldText;

public final class FeedbackDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Holds a second binding rather than a plain view, giving typed access to the children of the
   * included rating layout.
   */
  @NonNull
  public final RatingDialogBinding ratingLayout;

  @NonNull
  public final LatoBoldRadioButton rbAverage;

  @NonNull
  public final LatoBoldRadioButton rbExcellent;

  @NonNull
  public final LatoBoldRadioButton rbPoor;

  @NonNull
  public final RadioGroup rgRating;

  @NonNull
  public final LatoBoldText tvSubmit;

  private FeedbackDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etComment,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llContainer,
      @NonNull RatingDialogBinding ratingLayout, @NonNull LatoBoldRadioButton rbAverage,
      @NonNull LatoBoldRadioButton rbExcellent, @NonNull LatoBoldRadioButton rbPoor,
      @NonNull RadioGroup rgRating, @NonNull LatoBoldText tvSubmit) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.llComment = llComment;
    this.llContainer = llContainer;
    this.ratingLayout = ratingLayout;
    this.rbAverage = rbAverage;
    this.rbExcellent = rbExcellent;
    this.rbPoor = rbPoor;
    this.rgRating = rgRating;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation build the right layout params. With attachToParent true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom, and the first one that returns null skips the rest. As a
    // result, only one missing id is ever reported, even when several are absent.
    missingId: {
      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      // The root is not looked up but reused and cast. This throws ClassCastException if
      // dialog_feedback's root is some other ViewGroup.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.rating;
      // Fetched as a plain View because its own children are resolved by RatingDialogBinding.bind.
      // That call is reached only once this view is known to exist.
      View rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }
      // The nested binding is built here, before rbAverage and the later views are checked.
      RatingDialogBinding ratingLayout = RatingDialogBinding.bind(rating);

      id = R.id.rbAverage;
      LatoBoldRadioButton rbAverage = rootView.findViewById(id);
      if (rbAverage == null) {
        break missingId;
      }

      id = R.id.rbExcellent;
      LatoBoldRadioButton rbExcellent = rootView.findViewById(id);
      if (rbExcellent == null) {
        break missingId;
      }

      id = R.id.rbPoor;
      LatoBoldRadioButton rbPoor = rootView.findViewById(id);
      if (rbPoor == null) {
        break missingId;
      }

      // rgRating is looked up after its three buttons. This order matters only for which id the
      // error names.
      id = R.id.rgRating;
      RadioGroup rgRating = rootView.findViewById(id);
      if (rgRating == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      LatoBoldText tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new FeedbackDialogBinding((LinearLayout) rootView, etComment, llComment, llContainer,
          ratingLayout, rbAverage, rbExcellent, rbPoor, rgRating, tvSubmit);
    }
    // id still holds the last id tried, which is the one that came back null. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
