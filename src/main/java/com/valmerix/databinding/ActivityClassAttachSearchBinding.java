/*
 * Wraps an inflated view tree whose root is a RelativeLayout and exposes a swipe-refresh
 * container, a nested placeholder binding, a RecyclerView, a nested toolbar binding and a text
 * view as final fields. Callers either use inflate, which inflates the layout and then delegates
 * to bind, or call bind on a tree they already hold. bind resolves every required child by ID
 * before the private constructor runs, so an instance exists only when all of them are found.
 * Otherwise it throws NullPointerException naming the first absent ID.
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
import com.valmerix.util.LatoRegularText;

public final class ActivityClassAttachSearchBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final RecyclerView searchResultsList;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoRegularText numberText;

  private ActivityClassAttachSearchBinding(@NonNull RelativeLayout root,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull PlaceholderLayoutBinding placeholder,
      @NonNull RecyclerView searchResultsList, @NonNull ToolbarBinding toolbar,
      @NonNull LatoRegularText numberText) {
    this.root = root;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.placeholder = placeholder;
    this.searchResultsList = searchResultsList;
    this.toolbar = toolbar;
    this.numberText = numberText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityClassAttachSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the inflated root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassAttachSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it build matching layout params, while attachToRoot
    // false makes it return the layout root rather than the parent, so attaching is done by hand.
    // A true attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_class_attach_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassAttachSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so breaking out of the labeled block skips the
    // remaining lookups and leaves the first missing view's ID for the error below.
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // The raw placeholder view is handed to its own binding's bind, and only that binding object
      // is kept.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvSearchResults;
      RecyclerView searchResultsList = rootView.findViewById(id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvNumber;
      LatoRegularText numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      return new ActivityClassAttachSearchBinding((RelativeLayout) rootView, swipeRefreshLayout,
          binding_placeholder, searchResultsList, binding_toolbar, numberText);
    }
    // Example: if the first four lookups succeed and tvNumber is absent, the stored ID is
    // tvNumber's, and its full resource name, ending in id/tvNumber, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
