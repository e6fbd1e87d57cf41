/*
 * Holds typed references to the views of the activity_attach_content layout, with the included
 * toolbar wrapped in its own ToolbarBinding. inflate creates the layout and hands it to bind,
 * which looks up each required view and fails on the first one absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.StolzlRegularEditText;

public final class ActivityAttachContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StolzlRegularEditText etSearch;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityAttachContentBinding(@NonNull LinearLayout rootView,
      @NonNull StolzlRegularEditText etSearch, @NonNull ImageView ivSearch2,
      @NonNull CustomTabLayout tabs, @NonNull ToolbarBinding toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSearch2 = ivSearch2;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself, so the result is always the layout root;
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_attach_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the missing view.
    missingId: {
      id = R.id.etSearch;
      // A view with this id but of another type throws ClassCastException at the assignment.
      StolzlRegularEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = rootView.findViewById(id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the included toolbar at once; its own bind throws if any toolbar view is missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout.
      return new ActivityAttachContentBinding((LinearLayout) rootView, etSearch, ivSearch2, tabs,
          binding_toolbar, viewPager);
    }
    // getResourceName turns the int id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
