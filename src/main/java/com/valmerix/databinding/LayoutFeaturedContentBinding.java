/*
 * Binds the layout_featured_content layout to a holder for its LinearLayout root, a RecyclerView
 * and a title label. inflate creates the tree and delegates to bind, which resolves the two
 * children by id and throws, naming the first one that is absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;

public final class LayoutFeaturedContentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the very same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final LinearLayout featuredContainer;

  @NonNull
  public final RecyclerView featuredContentList;

  @NonNull
  public final LatoBlackText featuredTitleText;

  private LayoutFeaturedContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout featuredContainer,
      @NonNull RecyclerView featuredContentList, @NonNull LatoBlackText featuredTitleText) {
    this.rootView = rootView;
    this.featuredContainer = featuredContainer;
    this.featuredContentList = featuredContentList;
    this.featuredTitleText = featuredTitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeaturedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params to the inflater. Attaching is done by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_featured_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeaturedContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root needs no lookup, so it is cast before any id is recorded. A root that is not a
      // LinearLayout throws ClassCastException here, not the missing-view exception.
      LinearLayout featuredContainer = (LinearLayout) rootView;

      id = R.id.rvFeaturedContent;
      RecyclerView featuredContentList = (RecyclerView) rootView.findViewById(id);
      if (featuredContentList == null) {
        break missingId;
      }

      id = R.id.tvFeaturedContent;
      LatoBlackText featuredTitleText = (LatoBlackText) rootView.findViewById(id);
      if (featuredTitleText == null) {
        break missingId;
      }

      return new LayoutFeaturedContentBinding((LinearLayout) rootView, featuredContainer,
          featuredContentList, featuredTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
