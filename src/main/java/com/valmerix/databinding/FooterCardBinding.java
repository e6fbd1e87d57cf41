package com.valmerix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

/**
 * Binding for the footer card of the Learn tab, with its share and rate actions. Its root view is
 * the CardView itself. It has no inflate methods, so callers bind a view that is already inflated.
 */
public final class FooterCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView footerRoot;

  @NonNull
  public final LatoBoldText footerRate;

  @NonNull
  public final LatoBoldText footerShare;

  private FooterCardBinding(@NonNull CardView rootView, @NonNull CardView footerRoot,
      @NonNull LatoBoldText footerRate, @NonNull LatoBoldText footerShare) {
    this.rootView = rootView;
    this.footerRoot = footerRoot;
    this.footerRate = footerRate;
    this.footerShare = footerShare;
  }

  @NonNull
  public static FooterCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is taken as footerRoot without any id lookup.
      CardView footerRoot = (CardView) rootView;

      id = R.id.footerRate;
      LatoBoldText footerRate = rootView.findViewById(id);
      if (footerRate == null) {
        break missingId;
      }

      id = R.id.footerShare;
      LatoBoldText footerShare = rootView.findViewById(id);
      if (footerShare == null) {
        break missingId;
      }

      // rootView and footerRoot are the same object.
      return new FooterCardBinding((CardView) rootView, footerRoot, footerRate, footerShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
