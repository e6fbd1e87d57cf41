/*
 * Builds the activity_forum2 layout and keeps its required views in final fields, so callers reach
 * them without searching the tree again. Either inflate overload creates the view tree and passes
 * it to bind. bind finds each child by id, wraps the toolbar in a ToolbarBinding, and throws a
 * NullPointerException naming the first id it cannot find. getRoot returns the ScrollView at the
 * top of the tree.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.StolzlMediumText;

public final class Forum2Binding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llOr;

  @NonNull
  public final ListView lvCategory;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAskOnly;

  @NonNull
  public final StolzlMediumText tvCategoryHeader;

  private Forum2Binding(@NonNull ScrollView rootView, @NonNull LinearLayout llOr,
      @NonNull ListView lvCategory, @NonNull ToolbarBinding toolbar, @NonNull TextView tvAskOnly,
      @NonNull StolzlMediumText tvCategoryHeader) {
    this.rootView = rootView;
    this.llOr = llOr;
    this.lvCategory = lvCategory;
    this.toolbar = toolbar;
    this.tvAskOnly = tvAskOnly;
    this.tvCategoryHeader = tvCategoryHeader;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Forum2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Forum2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, so the ScrollView root is returned instead of parent.
    // parent still supplies layout params. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forum2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Forum2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.llOr;
      LinearLayout llOr = rootView.findViewById(id);
      if (llOr == null) {
        break missingId;
      }

      id = R.id.lvCategory;
      ListView lvCategory = rootView.findViewById(id);
      if (lvCategory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar view's presence is checked here; the ToolbarBinding built from it is what
      // the toolbar field receives.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvAskOnly;
      TextView tvAskOnly = rootView.findViewById(id);
      if (tvAskOnly == null) {
        break missingId;
      }

      id = R.id.tvCategoryHeader;
      StolzlMediumText tvCategoryHeader = rootView.findViewById(id);
      if (tvCategoryHeader == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast needs the layout root to be a
      // ScrollView, or it throws ClassCastException.
      return new Forum2Binding((ScrollView) rootView, llOr, lvCategory, binding_toolbar, tvAskOnly,
          tvCategoryHeader);
    }
    // id still holds the value that failed, and getResourceName turns it into a package:id/name
    // string, such as one ending in id/tvAskOnly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
