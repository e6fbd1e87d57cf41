/*
 * Binds the item_view_insights layout. Its LinearLayout root doubles as the insightsLayout field,
 * and tvInsight is its one required child. The inflate method inflates without attaching, adds the
 * root to parent when asked, and then calls bind. bind throws a NullPointerException naming
 * tvInsight's resource if that child is absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class ItemViewInsightsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout insightsLayout;

  @NonNull
  public final LatoBoldText tvInsight;

  private ItemViewInsightsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout insightsLayout, @NonNull LatoBoldText tvInsight) {
    this.rootView = rootView;
    this.insightsLayout = insightsLayout;
    this.tvInsight = tvInsight;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewInsightsBinding bind(@NonNull View rootView) {
    // The root itself becomes this field instead of a looked-up child, so insightsLayout and
    // getRoot() return the same object, and this view can never be the missing one.
    LinearLayout insightsLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvInsight;
      LatoBoldText tvInsight = (LatoBoldText) rootView.findViewById(id);
      if (tvInsight == null) {
        break missingId;
      }

      return new ItemViewInsightsBinding((LinearLayout) rootView, insightsLayout, tvInsight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
