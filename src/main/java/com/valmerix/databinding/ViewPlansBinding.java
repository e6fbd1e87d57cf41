/*
 * Binds a view expected to be a LinearLayout and finds two LatoBoldText children in it, under ids
 * tvPerMonthCost and tvViewPlans. If a lookup fails, bind throws a NullPointerException naming the
 * first missing id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class ViewPlansBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set by bind to the root view itself, so it and rootView refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LatoBoldText perMonthCost;

  @NonNull
  public final LatoBoldText viewPlans;

  private ViewPlansBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull LatoBoldText perMonthCost, @NonNull LatoBoldText viewPlans) {
    this.rootView = rootView;
    this.layout = layout;
    this.perMonthCost = perMonthCost;
    this.viewPlans = viewPlans;
  }

  @NonNull
  public static ViewPlansBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    LinearLayout layout = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root of the wrong type throws ClassCastException
    // at once.
    int id;
    missingId: {
      // Field names drop the tv prefix of their ids: perMonthCost comes from tvPerMonthCost,
      // viewPlans from tvViewPlans.
      id = R.id.tvPerMonthCost;
      LatoBoldText perMonthCost = rootView.findViewById(id);
      if (perMonthCost == null) {
        break missingId;
      }

      id = R.id.tvViewPlans;
      LatoBoldText viewPlans = rootView.findViewById(id);
      if (viewPlans == null) {
        break missingId;
      }

      return new ViewPlansBinding((LinearLayout) rootView, layout, perMonthCost, viewPlans);
    }
    // For a missing tvViewPlans the message ends in id/tvViewPlans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
