/*
 * Binds the fragment_viewed_content layout, whose root is a RelativeLayout, to a
 * SwipeRefreshLayout, a RecyclerView and a nested PlaceholderLayoutBinding built from a sub-tree
 * found by id. inflate hands the new tree to bind. bind checks each id in turn and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class ViewedContentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * A binding object, not a View. bind finds the sub-tree root by id and wraps it, so the children
   * of that sub-tree are reached through this field.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final RecyclerView rvRecentlyViewed;

  private ViewedContentBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull PlaceholderLayoutBinding placeholder,
      @NonNull RecyclerView rvRecentlyViewed) {
    this.rootView = rootView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.placeholder = placeholder;
    this.rvRecentlyViewed = rvRecentlyViewed;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root LayoutParams from the parent and keeps the
    // layout root as the inflater's result. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_viewed_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewedContentBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // Typed as plain View because only the sub-tree root is needed here; the typed children come
      // from PlaceholderLayoutBinding.bind.
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // Runs before rvRecentlyViewed is looked up, so the nested bind happens even when the
      // recycler view then turns out to be missing.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvRecentlyViewed;
      RecyclerView rvRecentlyViewed = rootView.findViewById(id);
      if (rvRecentlyViewed == null) {
        break missingId;
      }

      return new ViewedContentBinding((RelativeLayout) rootView, mSwipeRefreshLayout,
          binding_placeholder, rvRecentlyViewed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
