/*
 * Binds the item_view_more layout, whose root is itself a CardView, to an object exposing that
 * card and one text view. inflate builds the tree and passes it to bind. bind reuses the root as
 * the card and looks up tvViewAll by id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class ViewMoreItemBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Always the same object as rootView, because bind takes the card from the root itself.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LatoBoldText tvViewAll;

  private ViewMoreItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LatoBoldText tvViewAll) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvViewAll = tvViewAll;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers must always supply a parent argument, which may be
   * null.
   */
  @NonNull
  public static ViewMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the card, but the cast throws ClassCastException if the root is
      // not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.tvViewAll;
      LatoBoldText tvViewAll = rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new ViewMoreItemBinding((CardView) rootView, cardView, tvViewAll);
    }
    // Reached only when tvViewAll is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
