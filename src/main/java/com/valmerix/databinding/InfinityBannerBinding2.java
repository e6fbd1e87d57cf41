/*
 * Collects the views of a banner whose root is a RelativeLayout: an inner RelativeLayout container
 * and five text views, all found by id under the root. Only bind is provided, so it must be given
 * an already-inflated root. It checks the children in a fixed order and throws a
 * NullPointerException naming the first missing one. The root itself is exposed publicly as
 * rootLayout, while rootView stays private.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class InfinityBannerBinding2 {
  private final RelativeLayout rootView;

  public final RelativeLayout rlInfinityBanner;

  /**
   * Same object as rootView: bind passes the cast root for both parameters.
   */
  public final RelativeLayout rootLayout;

  public final LatoBoldText tvGetInfinityBanner;

  public final LatoBlackText tvInfinity;

  public final LatoRegularText tvLater;

  public final LatoRegularText tvMainText;

  public final LatoBoldText tvSubText;

  private InfinityBannerBinding2(RelativeLayout rootView,
      RelativeLayout rlInfinityBanner, RelativeLayout rootLayout,
      LatoBoldText tvGetInfinityBanner, LatoBlackText tvInfinity,
      LatoRegularText tvLater, LatoRegularText tvMainText,
      LatoBoldText tvSubText) {
    this.rootView = rootView;
    this.rlInfinityBanner = rlInfinityBanner;
    this.rootLayout = rootLayout;
    this.tvGetInfinityBanner = tvGetInfinityBanner;
    this.tvInfinity = tvInfinity;
    this.tvLater = tvLater;
    this.tvMainText = tvMainText;
    this.tvSubText = tvSubText;
  }

  public static InfinityBannerBinding2 bind(View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.rlInfinityBanner;
      RelativeLayout rlInfinityBanner = (RelativeLayout) rootView.findViewById(id);
      if (rlInfinityBanner == null) {
        break missingId;
      }

      // The root needs no lookup, so id is left unchanged here. A root that is not a
      // RelativeLayout throws ClassCastException at this cast, after rlInfinityBanner has been
      // found but before any text view is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvGetInfinityBanner;
      LatoBoldText tvGetInfinityBanner = (LatoBoldText) rootView.findViewById(id);
      if (tvGetInfinityBanner == null) {
        break missingId;
      }

      id = R.id.tvInfinity;
      LatoBlackText tvInfinity = (LatoBlackText) rootView.findViewById(id);
      if (tvInfinity == null) {
        break missingId;
      }

      id = R.id.tvLater;
      LatoRegularText tvLater = (LatoRegularText) rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      LatoRegularText tvMainText = (LatoRegularText) rootView.findViewById(id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      LatoBoldText tvSubText = (LatoBoldText) rootView.findViewById(id);
      if (tvSubText == null) {
        break missingId;
      }

      return new InfinityBannerBinding2(rootLayout, rlInfinityBanner, rootLayout,
          tvGetInfinityBanner, tvInfinity, tvLater, tvMainText, tvSubText);
    }
    // id still holds the last lookup attempted. For example, a missing tvLater is reported by name
    // even though rootLayout was assigned in between without touching id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
