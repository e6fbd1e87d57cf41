/*
 * Binds the fragment_search_question layout: a SwipeRefreshLayout, a RecyclerView for results, a
 * number text, and an included placeholder held as a nested PlaceholderLayoutBinding. inflate
 * builds the layout and passes its root to bind. bind looks up each id in order and throws at the
 * first one absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class FragmentSearchQuestionBinding {
  /**
   * Root of the layout, returned by getRoot; bind requires the given view to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Nested binding for the placeholder view; its inner views are reached through this object.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView tvNumber;

  private FragmentSearchQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull PlaceholderLayoutBinding placeholder, @NonNull RecyclerView rvSearchResults,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.placeholder = placeholder;
    this.rvSearchResults = rvSearchResults;
    this.tvNumber = tvNumber;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the caller attaches getRoot() and the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root for bind. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_search_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchQuestionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // A break skips the constructor and reaches the throw with id set to the failed lookup.
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // Built as soon as the placeholder is found, before the remaining lookups; only this nested
      // binding is kept, not the raw view.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = rootView.findViewById(id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new FragmentSearchQuestionBinding((RelativeLayout) rootView, mSwipeRefreshLayout,
          binding_placeholder, rvSearchResults, tvNumber);
    }
    // Only the first missing id is named. With rvSearchResults and tvNumber both absent, the
    // message names rvSearchResults.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
