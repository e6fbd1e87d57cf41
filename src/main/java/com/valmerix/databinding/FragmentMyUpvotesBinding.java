/*
 * Binds the my-upvotes fragment layout to five typed child views: a floating action button, a
 * no-data container, a list, its swipe-refresh wrapper and a bold no-data text. inflate builds
 * R.layout.fragment_my_upvotes and hands the root to bind. bind finds each child by id, throws a
 * NullPointerException naming the first absent one, and otherwise returns an immutable binding
 * rooted at a RelativeLayout.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentMyUpvotesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final LatoBoldText tvNoData;

  private FragmentMyUpvotesBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout llNoData,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull LatoBoldText tvNoData) {
    this.rootView = rootView;
    this.fab = fab;
    this.llNoData = llNoData;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentMyUpvotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyUpvotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done by addView
    // below, so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_my_upvotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order from fab to tvNoData, and the first null result stops binding.
   */
  @NonNull
  public static FragmentMyUpvotesBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoBoldText tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only once every lookup has returned a view.
      return new FragmentMyUpvotesBinding((RelativeLayout) rootView, fab, llNoData, mRecyclerView,
          mSwipeRefreshLayout, tvNoData);
    }
    // Example: if mRecyclerView is missing, fab and llNoData are found first, then the message
    // names mRecyclerView, and mSwipeRefreshLayout and tvNoData are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
