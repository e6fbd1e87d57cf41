/*
 * Binds the fragment_class_answer layout, a RelativeLayout root holding a SwipeRefreshLayout, a
 * RecyclerView and an included placeholder. inflate builds the tree and passes its root to bind.
 * bind looks up each ID and throws naming the first one missing. The placeholder is wrapped in its
 * own PlaceholderLayoutBinding instead of being stored as a view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class FragmentClassAnswerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Holds the binding built from the included view rather than the view itself, so the
   * placeholder's views are reached through this object.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final RecyclerView rvAnswers;

  private FragmentClassAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull PlaceholderLayoutBinding placeholder,
      @NonNull RecyclerView rvAnswers) {
    this.rootView = rootView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.placeholder = placeholder;
    this.rvAnswers = rvAnswers;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentClassAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so inflate returns the RelativeLayout root that bind casts;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_class_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // Looked up as a plain View, since it is only passed on to PlaceholderLayoutBinding.bind.
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // The nested binding is built as soon as the placeholder is found, before rvAnswers is
      // checked.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvAnswers;
      RecyclerView rvAnswers = rootView.findViewById(id);
      if (rvAnswers == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException after the lookups succeed.
      return new FragmentClassAnswerBinding((RelativeLayout) rootView, mSwipeRefreshLayout,
          binding_placeholder, rvAnswers);
    }
    // id still holds the last ID looked up, which after a break is the one not found; the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
