/*
 * Holds the views of fragment_my_answer under a RelativeLayout root: a FloatingActionButton, a
 * LinearLayout, a RecyclerView, a SwipeRefreshLayout and two LatoBoldText views. inflate creates
 * the tree from the layout and passes its root to bind. bind finds the six children in a fixed
 * order and throws at the first absent one.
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

public final class FragmentMyAnswerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Typed as the AndroidX SwipeRefreshLayout; a view of another class under this id fails the cast
   * in bind.
   */
  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final LatoBoldText tvAnswerQ;

  @NonNull
  public final LatoBoldText tvNoData;

  private FragmentMyAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout llNoData,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull LatoBoldText tvAnswerQ, @NonNull LatoBoldText tvNoData) {
    this.rootView = rootView;
    this.fab = fab;
    this.llNoData = llNoData;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.tvAnswerQ = tvAnswerQ;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height attributes are not turned into
    // layout params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root; a given parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_my_answer, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A break out of this block carries the failing id to the error code below; the return inside
    // runs only when all six views were found.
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

      // Example: if fab and llNoData exist but mRecyclerView does not, the error names
      // mRecyclerView and mSwipeRefreshLayout is never looked up.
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

      id = R.id.tvAnswerQ;
      LatoBoldText tvAnswerQ = rootView.findViewById(id);
      if (tvAnswerQ == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoBoldText tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, so a mismatched root type shows up as
      // ClassCastException, not as a missing view.
      return new FragmentMyAnswerBinding((RelativeLayout) rootView, fab, llNoData, mRecyclerView,
          mSwipeRefreshLayout, tvAnswerQ, tvNoData);
    }
    // Turns the numeric id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
