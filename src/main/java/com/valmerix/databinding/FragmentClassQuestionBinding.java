/*
 * Gives typed access to the fragment_class_question layout: a RelativeLayout root holding a
 * SwipeRefreshLayout, the questions RecyclerView and an included placeholder. inflate builds the
 * tree and bind resolves the children. The placeholder is not stored as a raw view: bind wraps it
 * in its own PlaceholderLayoutBinding, so callers reach the placeholder's children through that
 * nested object.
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

public final class FragmentClassQuestionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Holds a nested binding rather than a view; its root is the view found under id placeholder.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final RecyclerView rvQuestions;

  private FragmentClassQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull PlaceholderLayoutBinding placeholder,
      @NonNull RecyclerView rvQuestions) {
    this.rootView = rootView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.placeholder = placeholder;
    this.rvQuestions = rvQuestions;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, then added only when attachToParent is true. A null
    // parent is therefore allowed only together with false.
    View root = inflater.inflate(R.layout.fragment_class_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // The placeholder is found as a plain View, because only its presence is checked here before
      // it is handed to the nested binding.
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // Wrapping happens before rvQuestions is looked up, so anything thrown while binding the
      // placeholder surfaces before that last id is checked.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvQuestions;
      RecyclerView rvQuestions = rootView.findViewById(id);
      if (rvQuestions == null) {
        break missingId;
      }

      // Casting requires the root to be a RelativeLayout. The nested binding object, not the raw
      // placeholder view, goes into the placeholder field.
      return new FragmentClassQuestionBinding((RelativeLayout) rootView, mSwipeRefreshLayout,
          binding_placeholder, rvQuestions);
    }
    // The id reported is the one from the last assignment before the break, which is always the
    // first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
