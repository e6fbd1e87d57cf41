/*
 * Provides typed access to the fragment_test_inner_leaderboard layout: a LinearLayout root holding
 * a header container, a leaderboard RecyclerView and three StolzlMediumText labels. The two
 * inflate overloads create the views and hand the root to bind. bind searches the five children in
 * declaration order and stops at the first absent one. Otherwise it returns a holder whose fields
 * are all non-null and fixed.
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
import com.valmerix.util.StolzlMediumText;

public final class TestInnerLeaderboardBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView rvLeaderBoard;

  @NonNull
  public final StolzlMediumText tvName;

  @NonNull
  public final StolzlMediumText tvResultType;

  @NonNull
  public final StolzlMediumText tvTestCount;

  /**
   * Private, so bind is the only path to an instance, and every argument has passed its null
   * check.
   */
  private TestInnerLeaderboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHeader, @NonNull RecyclerView rvLeaderBoard,
      @NonNull StolzlMediumText tvName, @NonNull StolzlMediumText tvResultType,
      @NonNull StolzlMediumText tvTestCount) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.rvLeaderBoard = rvLeaderBoard;
    this.tvName = tvName;
    this.tvResultType = tvResultType;
    this.tvTestCount = tvTestCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestInnerLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestInnerLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent yields layout params derived from parent without
    // attaching. addView below does the attaching and throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_test_inner_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestInnerLeaderboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Example: if llHeader and rvLeaderBoard are found but tvName is not, id holds R.id.tvName at
    // the break. tvResultType and tvTestCount are never searched, and the message names tvName's
    // resource.
    missingId: {
      id = R.id.llHeader;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rvLeaderBoard;
      RecyclerView rvLeaderBoard = rootView.findViewById(id);
      if (rvLeaderBoard == null) {
        break missingId;
      }

      id = R.id.tvName;
      StolzlMediumText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvResultType;
      StolzlMediumText tvResultType = rootView.findViewById(id);
      if (tvResultType == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      StolzlMediumText tvTestCount = rootView.findViewById(id);
      if (tvTestCount == null) {
        break missingId;
      }

      return new TestInnerLeaderboardBinding((LinearLayout) rootView, llHeader, rvLeaderBoard,
          tvName, tvResultType, tvTestCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
