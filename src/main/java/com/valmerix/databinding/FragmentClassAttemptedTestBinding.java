/*
 * Holds the views of an attempted-tests list screen rooted in a RelativeLayout: a swipe-refresh
 * container, a nested placeholder binding and a RecyclerView. bind finds each one by ID and throws
 * NullPointerException naming the first absent one. inflate inflates the layout without attaching
 * it, optionally adds it to the parent, and then binds.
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

public final class FragmentClassAttemptedTestBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final RecyclerView attemptedTestList;

  private FragmentClassAttemptedTestBinding(@NonNull RelativeLayout root,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull PlaceholderLayoutBinding placeholder,
      @NonNull RecyclerView attemptedTestList) {
    this.root = root;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.placeholder = placeholder;
    this.attemptedTestList = attemptedTestList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentClassAttemptedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassAttemptedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment happens below, so the method
    // binds the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_class_attempted_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassAttemptedTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Only the view under the placeholder ID must exist at this step. Its children are resolved
      // by PlaceholderLayoutBinding.bind on the next line.
      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvAttemptedTest;
      RecyclerView attemptedTestList = rootView.findViewById(id);
      if (attemptedTestList == null) {
        break missingId;
      }

      // Every lookup above has succeeded by this point. The RelativeLayout cast throws
      // ClassCastException if the root has another type.
      return new FragmentClassAttemptedTestBinding((RelativeLayout) rootView, swipeRefreshLayout,
          binding_placeholder, attemptedTestList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
