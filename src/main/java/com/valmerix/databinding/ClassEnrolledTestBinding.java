/*
 * Binds the enrolled-test fragment layout to typed fields: a pull-to-refresh container, a nested
 * placeholder binding and a RecyclerView. inflate builds the view tree and hands its root to bind.
 * bind looks up each child by id in order and either returns the filled binding or throws, naming
 * the first missing id.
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

public final class ClassEnrolledTestBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final RecyclerView rvEnrolledTest;

  private ClassEnrolledTestBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull PlaceholderLayoutBinding placeholder, @NonNull RecyclerView rvEnrolledTest) {
    this.rootView = rootView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.placeholder = placeholder;
    this.rvEnrolledTest = rvEnrolledTest;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassEnrolledTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassEnrolledTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent; the
    // explicit addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_class_enrolled_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassEnrolledTestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // The placeholder is fetched as a plain View and handed to PlaceholderLayoutBinding.bind, so
      // the field exposes a nested binding over that subtree rather than the view itself.
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvEnrolledTest;
      RecyclerView rvEnrolledTest = rootView.findViewById(id);
      if (rvEnrolledTest == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // even after all three lookups succeed.
      return new ClassEnrolledTestBinding((RelativeLayout) rootView, mSwipeRefreshLayout,
          binding_placeholder, rvEnrolledTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
