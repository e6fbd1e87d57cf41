/*
 * Binds a leaderboard screen section: a header row of three texts and a RecyclerView, taken from
 * the fragment_class_inner_leaderboard layout. inflate creates the layout and gives its root to
 * bind. bind finds each id in order and throws at the first one absent, so a returned binding has
 * every field set.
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

import com.valmerix.R;
import com.valmerix.util.StolzlMediumText;

public final class FragmentClassInnerLeaderboardBinding {
  /**
   * Layout root, returned by getRoot; bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names here drop their id prefixes: header, leaderBoard, name, resultType and testCount
   * come from llHeader, rvLeaderBoard, tvName, tvResultType and tvTestCount.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView leaderBoard;

  @NonNull
  public final StolzlMediumText name;

  @NonNull
  public final StolzlMediumText resultType;

  @NonNull
  public final StolzlMediumText testCount;

  private FragmentClassInnerLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout header, @NonNull RecyclerView leaderBoard,
      @NonNull StolzlMediumText name, @NonNull StolzlMediumText resultType,
      @NonNull StolzlMediumText testCount) {
    this.rootView = rootView;
    this.header = header;
    this.leaderBoard = leaderBoard;
    this.name = name;
    this.resultType = resultType;
    this.testCount = testCount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassInnerLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is not attached and gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassInnerLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's root as the returned view; attachToParent true
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_class_inner_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassInnerLeaderboardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // Any break skips construction and lands on the throw with id naming the failed lookup.
    missingId: {
      id = R.id.llHeader;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rvLeaderBoard;
      RecyclerView leaderBoard = rootView.findViewById(id);
      if (leaderBoard == null) {
        break missingId;
      }

      id = R.id.tvName;
      StolzlMediumText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvResultType;
      StolzlMediumText resultType = rootView.findViewById(id);
      if (resultType == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      StolzlMediumText testCount = rootView.findViewById(id);
      if (testCount == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded.
      return new FragmentClassInnerLeaderboardBinding((RelativeLayout) rootView, header, leaderBoard,
          name, resultType, testCount);
    }
    // Lookups stop at the first null. With llHeader and tvTestCount both absent, only llHeader is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
