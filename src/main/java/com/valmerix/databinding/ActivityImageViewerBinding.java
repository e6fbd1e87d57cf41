/*
 * Holds typed references to the close icon, the dots row and the pager of the
 * activity_image_viewer layout, so callers do no lookups of their own. Either inflate overload
 * builds the view tree and passes it to bind, which finds each child by id and hands them, with
 * the root, to the private constructor. getRoot returns that same root, cast to LinearLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;

public final class ActivityImageViewerBinding {
    public final ImageView ivClose;

    public final LinearLayout layoutDots;

    public final ViewPager viewPager;

    private final LinearLayout rootView;

    private ActivityImageViewerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose, @NonNull LinearLayout layoutDots,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.layoutDots = layoutDots;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityImageViewerBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block to the shared throw below. At that
        // point id still holds the id that was just tried, so the message names the first missing
        // view in lookup order. For example, a missing dots row gives a message ending in the
        // resource name of R.id.layoutDots.
        missingId: {
        id = R.id.ivClose;
        ImageView ivClose = rootView.findViewById(id);
        if (ivClose == null) {
            break missingId;
        }
        id = R.id.layoutDots;
        LinearLayout layoutDots = rootView.findViewById(id);
        if (layoutDots == null) {
            break missingId;
        }
        id = R.id.view_pager;
        ViewPager viewPager = rootView.findViewById(id);
        if (viewPager == null) {
            break missingId;
        }
        // The cast requires the top view itself to be a LinearLayout; a tree with any other root
        // type fails here with a ClassCastException.
        return new ActivityImageViewerBinding((LinearLayout) rootView, ivClose, layoutDots,
                viewPager
        );
      }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. The addView below attaches it only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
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
