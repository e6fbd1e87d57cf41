/*
 * Binds the fragment_viewed_doc_video layout, rooted at a RelativeLayout, to its list, swipe
 * layout, empty-state views and two included layouts held as InfinityBannerBinding and
 * PlaceholderLayoutBinding. inflate builds the tree and calls bind. bind resolves ids in a fixed
 * order, wraps each included subtree as soon as it is found, and casts the root last. The first id
 * that cannot be found makes bind throw a NullPointerException naming that id.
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
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class ViewedDocVideoFragmentBinding {
  /**
   * The root differs from mSwipeRefreshLayout, which bind finds by id somewhere in the tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This banner is a nested binding over the included view, not the raw view found by id.
   */
  @NonNull
  public final InfinityBannerBinding llInfinityBanner;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final PlaceholderLayoutBinding llPlaceHolder;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final LatoRegularText tvNoData;

  @NonNull
  public final LatoBoldText tvViewRecommended;

  private ViewedDocVideoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull InfinityBannerBinding llInfinityBanner, @NonNull LinearLayout llNoData,
      @NonNull PlaceholderLayoutBinding llPlaceHolder, @NonNull RecyclerView mRecyclerView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull LatoRegularText tvNoData,
      @NonNull LatoBoldText tvViewRecommended) {
    this.rootView = rootView;
    this.llInfinityBanner = llInfinityBanner;
    this.llNoData = llNoData;
    this.llPlaceHolder = llPlaceHolder;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.tvNoData = tvNoData;
    this.tvViewRecommended = tvViewRecommended;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewedDocVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout parameters and no attaching, so the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewedDocVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so it can be done below only on request, while a
    // non-null parent still gives layout parameters.
    View root = inflater.inflate(R.layout.fragment_viewed_doc_video, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewedDocVideoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported. For example, if llInfinityBanner exists but
    // llNoData does not, id holds R.id.llNoData at the break.
    missingId: {
      id = R.id.llInfinityBanner;
      View llInfinityBanner = rootView.findViewById(id);
      if (llInfinityBanner == null) {
        break missingId;
      }
      // InfinityBannerBinding.bind runs before any later id is checked. Anything it throws
      // propagates at once, ahead of checks on llNoData and the rest.
      InfinityBannerBinding binding_llInfinityBanner = InfinityBannerBinding.bind(llInfinityBanner);

      id = R.id.llNoData;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.llPlaceHolder;
      View llPlaceHolder = rootView.findViewById(id);
      if (llPlaceHolder == null) {
        break missingId;
      }
      // The placeholder subtree is wrapped here. Anything this call throws bypasses the missing-id
      // message, just as with the banner above.
      PlaceholderLayoutBinding binding_llPlaceHolder = PlaceholderLayoutBinding.bind(llPlaceHolder);

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      // The swipe layout is looked up inside the tree rather than taken from the root, so the root
      // and this view are separate objects.
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoRegularText tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvViewRecommended;
      LatoBoldText tvViewRecommended = rootView.findViewById(id);
      if (tvViewRecommended == null) {
        break missingId;
      }

      // The root is cast only after every lookup and nested bind succeeds, so a root that is not a
      // RelativeLayout fails last.
      return new ViewedDocVideoFragmentBinding((RelativeLayout) rootView, binding_llInfinityBanner,
          llNoData, binding_llPlaceHolder, mRecyclerView, mSwipeRefreshLayout, tvNoData,
          tvViewRecommended);
    }
    // The id kept by the failed lookup becomes its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
