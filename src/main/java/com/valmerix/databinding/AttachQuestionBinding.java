/*
 * Binds the activity_attach_question layout: a search field and icon, a tab strip, a view pager
 * and an included toolbar. The toolbar is wrapped in its own ToolbarBinding rather than kept as a
 * bare view. inflate produces the tree and passes its root to bind, which checks the required
 * children in a fixed order. It throws on the first one missing, naming it by resource name. The
 * holder keeps a LinearLayout root, so a layout with another root type fails at the cast in bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.StolzlRegularEditText;

public final class AttachQuestionBinding {
  private final LinearLayout rootView;

  public final StolzlRegularEditText etSearch;

  public final ImageView ivSearch2;

  public final CustomTabLayout tabs;

  /**
   * Holds the result of ToolbarBinding.bind on the view found under R.id.toolbar, not that view
   * itself.
   */
  public final ToolbarBinding toolbar;

  public final ViewPager viewPager;

  private AttachQuestionBinding(LinearLayout rootView,
      StolzlRegularEditText etSearch, ImageView ivSearch2,
      CustomTabLayout tabs, ToolbarBinding toolbar,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSearch2 = ivSearch2;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AttachQuestionBinding bind(View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.etSearch;
      StolzlRegularEditText etSearch = (StolzlRegularEditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = (ImageView) rootView.findViewById(id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = (CustomTabLayout) rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The child binding is built before viewPager is checked, so anything ToolbarBinding.bind
      // throws leaves this method before a missing viewPager could be reported.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new AttachQuestionBinding((LinearLayout) rootView, etSearch, ivSearch2, tabs,
          binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AttachQuestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AttachQuestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_attach_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
