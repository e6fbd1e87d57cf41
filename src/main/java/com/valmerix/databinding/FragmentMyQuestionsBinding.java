/*
 * Binds the my-questions fragment layout to six typed child views: a floating action button, a
 * no-data container, a list, its swipe-refresh wrapper and two bold texts. inflate builds
 * R.layout.fragment_my_questions and passes the root to bind. bind checks each child in order and
 * fails with a NullPointerException naming the first missing id. A successful bind returns an
 * immutable instance whose root is cast to RelativeLayout.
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

public final class FragmentMyQuestionsBinding {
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
  public final LatoBoldText tvAskQ;

  @NonNull
  public final LatoBoldText tvNoData;

  private FragmentMyQuestionsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout llNoData,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull LatoBoldText tvAskQ, @NonNull LatoBoldText tvNoData) {
    this.rootView = rootView;
    this.fab = fab;
    this.llNoData = llNoData;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.tvAskQ = tvAskQ;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the parent from adopting the root during inflation. When attachToParent is
    // true, the root is added by addView instead, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_my_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every required view must be present. The labeled block is left on the first null lookup, and
   * only a full pass reaches the constructor call.
   */
  @NonNull
  public static FragmentMyQuestionsBinding bind(@NonNull View rootView) {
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

      id = R.id.tvAskQ;
      LatoBoldText tvAskQ = rootView.findViewById(id);
      if (tvAskQ == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoBoldText tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast runs after all six lookups, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentMyQuestionsBinding((RelativeLayout) rootView, fab, llNoData, mRecyclerView,
          mSwipeRefreshLayout, tvAskQ, tvNoData);
    }
    // id still holds the last id tried, which is the one whose lookup returned null. For example,
    // a layout without tvAskQ reports that name even if tvNoData is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
