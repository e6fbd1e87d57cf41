/*
 * Wraps the views of the dialog_attempt_again layout in one object. The inflate methods build the
 * view tree from that layout and pass its root to bind. bind looks up the three required child
 * views by id and throws a NullPointerException naming the first one that is absent. If all three
 * are found, bind hands them and the root to the private constructor, and the public fields then
 * give typed access without further lookups.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;

public final class AttemptAgainDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView resultCard;

  @NonNull
  public final LatoBoldText attemptAgainText;

  @NonNull
  public final LatoBlackText titleText;

  private AttemptAgainDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView resultCard, @NonNull LatoBoldText attemptAgainText,
      @NonNull LatoBlackText titleText) {
    this.rootView = rootView;
    this.resultCard = resultCard;
    this.attemptAgainText = attemptAgainText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AttemptAgainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttemptAgainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is the view bind expects. parent still supplies layout params, and attaching is done
    // by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_attempt_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttemptAgainDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cvViewResult;
      CardView resultCard = rootView.findViewById(id);
      if (resultCard == null) {
        break missingId;
      }

      id = R.id.tvAttemptAgain;
      LatoBoldText attemptAgainText = rootView.findViewById(id);
      if (attemptAgainText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBlackText titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // all three lookups succeeded.
      return new AttemptAgainDialogBinding((RelativeLayout) rootView, resultCard, attemptAgainText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
