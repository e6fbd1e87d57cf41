/*
 * Binds one item_view_video_timeline row, exposing its root twice, as the layout field and through
 * getRoot, along with two timer text views. inflate builds the row and calls bind, which casts the
 * root, checks both texts by id, and builds the binding.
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

public final class ItemViewVideoTimelineBinding {
    private final LinearLayout rootView;

    /**
     * Holds the same object as rootView, since bind takes it from the root itself and not from a
     * child lookup.
     */
    public final LinearLayout layout;

    public final LatoBoldText tvVideoTimer;

    public final LatoBoldText tvVideoTimerTitle;

    private ItemViewVideoTimelineBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layout, @NonNull LatoBoldText tvVideoTimer,
            @NonNull LatoBoldText tvVideoTimerTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.tvVideoTimer = tvVideoTimer;
        this.tvVideoTimerTitle = tvVideoTimerTitle;
    }

    @NonNull
    public static ItemViewVideoTimelineBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // The cast runs before any lookup, so a non-LinearLayout root throws ClassCastException
        // here rather than reaching the missing-view message.
        LinearLayout layout = (LinearLayout) rootView;
        // Java requires id to be definitely assigned on every path to the throw below, and each
        // break here follows an assignment, which satisfies that rule.
        id = R.id.tvVideoTimer;
        LatoBoldText tvVideoTimer = rootView.findViewById(id);
        if (tvVideoTimer == null) {
            break missingId;
        }
        id = R.id.tvVideoTimerTitle;
        LatoBoldText tvVideoTimerTitle = rootView.findViewById(id);
        if (tvVideoTimerTitle == null) {
            break missingId;
        }
        // Both the root and layout arguments refer to the one LinearLayout.
        return new ItemViewVideoTimelineBinding((LinearLayout) rootView, layout, tvVideoTimer,
                tvVideoTimerTitle
        );
      }
    // id holds whichever of the two timer ids failed. A missing title, for example, ends the
    // message with R.id.tvVideoTimerTitle's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemViewVideoTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the row's layout params here. The addView below attaches the row when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_video_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
