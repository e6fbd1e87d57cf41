/*
 * Wraps a list screen for saved items: inflate builds the layout and passes its root to bind,
 * which finds a list, a swipe-refresh container and a no-data layout with its text. Two included
 * sections, a banner and a placeholder, are bound by handing their root views to their own binding
 * classes. The resulting nested binding objects are stored in place of the raw views. A missing id
 * at this level ends binding with an exception naming it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class SavedDocVideoBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding object, not a View; its child views are reached through that object.
   */
  @NonNull
  public final InfinityBannerBinding3 infinityBanner;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * A nested binding for the placeholder section; its views are reached through this object, not
   * looked up here.
   */
  @NonNull
  public final NoInternetLayoutBinding placeHolder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LatoRegularText noDataText;

  private SavedDocVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull InfinityBannerBinding3 infinityBanner, @NonNull LinearLayout noDataLayout,
      @NonNull NoInternetLayoutBinding placeHolder, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LatoRegularText noDataText) {
    this.rootView = rootView;
    this.infinityBanner = infinityBanner;
    this.noDataLayout = noDataLayout;
    this.placeHolder = placeHolder;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.noDataText = noDataText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedDocVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedDocVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the fragment layout's own root.
    View root = inflater.inflate(R.layout.fragment_saved_doc_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedDocVideoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.llInfinityBanner;
      // Found as a plain View because only its nested binding class needs its concrete type.
      View llInfinityBanner = rootView.findViewById(id);
      if (llInfinityBanner == null) {
        break missingId;
      }
      // The nested bind runs right away, before llNoData is searched, and any exception it throws
      // passes straight out of this method instead of through the missingId path.
      InfinityBannerBinding3 binding_llInfinityBanner = InfinityBannerBinding3.bind(llInfinityBanner);

      id = R.id.llNoData;
      LinearLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.llPlaceHolder;
      View llPlaceHolder = rootView.findViewById(id);
      if (llPlaceHolder == null) {
        break missingId;
      }
      // Same pattern as the banner: the placeholder root is checked for null here, then its
      // children are bound by the nested class.
      NoInternetLayoutBinding binding_llPlaceHolder = NoInternetLayoutBinding.bind(llPlaceHolder);

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoRegularText noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      // The nested binding objects are passed to the constructor in place of the raw
      // llInfinityBanner and llPlaceHolder views.
      return new SavedDocVideoBinding((RelativeLayout) rootView, binding_llInfinityBanner,
          noDataLayout, binding_llPlaceHolder, recyclerView, swipeRefreshLayout, noDataText);
    }
    // Only lookups at this level reach here, so the name is one of this layout's ids, such as one
    // ending in "id/tvNoData".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
