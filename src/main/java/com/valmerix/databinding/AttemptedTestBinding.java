/*
 * Holds direct references to the views of the fragment_attempted_test layout: a CoordinatorLayout
 * root with a header row, a list, a pull-to-refresh container and four text views. An instance
 * comes only from bind, either called on an already inflated tree or reached through inflate,
 * which inflates the layout first. bind checks every required view before the constructor runs, so
 * a built binding never holds a null field; the first absent id aborts with an exception instead.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class AttemptedTestBinding {
  /**
   * Kept private and exposed through getRoot, typed as the layout's root class so callers get a
   * CoordinatorLayout without casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LatoRegularText tvDate;

  @NonNull
  public final LatoRegularText tvName;

  @NonNull
  public final LatoRegularText tvRank;

  @NonNull
  public final LatoRegularText tvScore;

  private AttemptedTestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LatoRegularText tvDate,
      @NonNull LatoRegularText tvName, @NonNull LatoRegularText tvRank,
      @NonNull LatoRegularText tvScore) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttemptedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
    // and the caller has to add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttemptedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand lets the parent supply
    // LayoutParams while the inflated root, not the parent, is returned and bound; attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attempted_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttemptedTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.llHeader;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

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

      id = R.id.tvDate;
      LatoRegularText tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      LatoRegularText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRank;
      LatoRegularText tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvScore;
      LatoRegularText tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      // The cast needs the bound tree's root to be a CoordinatorLayout; any other root type fails
      // here with ClassCastException.
      return new AttemptedTestBinding((CoordinatorLayout) rootView, headerLayout, recyclerView,
          swipeRefreshLayout, tvDate, tvName, tvRank, tvScore);
    }
    // Reached only by a break, with id holding the failing lookup; for example, a tree that lacks
    // tvRank but has the three earlier views yields a name of the form package:id/tvRank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
