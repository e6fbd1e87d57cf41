/*
 * Holds typed references to a dialog layout with a title, an exit label and a card that has its
 * own text. inflate builds the layout and always goes through bind. bind finds the four views by
 * id, in order, and either returns a new binding or throws with the name of the first missing one.
 * getRoot returns the LinearLayout root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class DialogSliderBackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvDialogGoogleButton;

  /**
   * Found by searching the whole tree from the root, not from inside the card, so the lookup still
   * succeeds if the layout moves this text outside the card.
   */
  @NonNull
  public final LatoRegularText tvDialogGoogleButton;

  @NonNull
  public final LatoBoldText tvDialogTitle;

  @NonNull
  public final LatoBoldText tvExit;

  private DialogSliderBackBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvDialogGoogleButton, @NonNull LatoRegularText tvDialogGoogleButton,
      @NonNull LatoBoldText tvDialogTitle, @NonNull LatoBoldText tvExit) {
    this.rootView = rootView;
    this.cvDialogGoogleButton = cvDialogGoogleButton;
    this.tvDialogGoogleButton = tvDialogGoogleButton;
    this.tvDialogTitle = tvDialogTitle;
    this.tvExit = tvExit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSliderBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSliderBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root. When attachToParent is true,
    // the root is added to parent afterwards and before binding.
    View root = inflater.inflate(R.layout.dialog_slider_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSliderBackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups follow declaration order, so with several views missing, only the earliest, starting
    // from cvDialogGoogleButton, is named in the error.
    missingId: {
      id = R.id.cvDialogGoogleButton;
      CardView cvDialogGoogleButton = rootView.findViewById(id);
      if (cvDialogGoogleButton == null) {
        break missingId;
      }

      id = R.id.tvDialogGoogleButton;
      LatoRegularText tvDialogGoogleButton = rootView.findViewById(id);
      if (tvDialogGoogleButton == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      LatoBoldText tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvExit;
      LatoBoldText tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // every id was found.
      return new DialogSliderBackBinding((LinearLayout) rootView, cvDialogGoogleButton,
          tvDialogGoogleButton, tvDialogTitle, tvExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
