/*
 * Gives typed access to the views of the activity_dynamic_popular_test layout, so callers look
 * each view up once. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by id, wraps the toolbar view in a ToolbarBinding, and hands
 * everything to the private constructor, which stores it in final fields. The first child that
 * cannot be found stops bind with a NullPointerException that names that id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;

public final class ActivityDynamicPopularTestBinding {
  /**
   * The layout's outer view, reached only through getRoot; bind casts it to RelativeLayout, so a
   * root of any other type fails with ClassCastException after all lookups succeed.
   */
  private final RelativeLayout rootView;

  public final LinearLayout llOr;

  public final RecyclerView rvCourseTest;

  public final RecyclerView rvPopularTests;

  /**
   * Holds a binding object rather than a raw view, so the toolbar's own children are reached
   * through the fields of ToolbarBinding.
   */
  public final ToolbarBinding toolbar;

  public final LatoBlackText tvCourseTitle;

  public final LatoBlackText tvPopularTestTitle;

  private ActivityDynamicPopularTestBinding(RelativeLayout rootView, LinearLayout llOr,
      RecyclerView rvCourseTest, RecyclerView rvPopularTests, ToolbarBinding toolbar,
      LatoBlackText tvCourseTitle, LatoBlackText tvPopularTestTitle) {
    this.rootView = rootView;
    this.llOr = llOr;
    this.rvCourseTest = rvCourseTest;
    this.rvPopularTests = rvPopularTests;
    this.toolbar = toolbar;
    this.tvCourseTitle = tvCourseTitle;
    this.tvPopularTestTitle = tvPopularTestTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityDynamicPopularTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, so it returns the layout root rather
   * than parent, which is what bind needs; the root is then added by hand when asked. A non-null
   * parent still supplies layout params, but attachToParent true with a null parent fails at
   * addView.
   */
  public static ActivityDynamicPopularTestBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_popular_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDynamicPopularTestBinding bind(View rootView) {
    // id of the view being looked up, reported by name if it is missing
    int id;
    // Each step writes its id before searching, so a break leaves id holding the view that was not
    // found; only the first missing view in this order is reported.
    missingId: {
      id = R.id.llOr;
      LinearLayout llOr = rootView.findViewById(id);
      if (llOr == null) {
        break missingId;
      }

      id = R.id.rvCourseTest;
      RecyclerView rvCourseTest = rootView.findViewById(id);
      if (rvCourseTest == null) {
        break missingId;
      }

      id = R.id.rvPopularTests;
      RecyclerView rvPopularTests = rootView.findViewById(id);
      if (rvPopularTests == null) {
        break missingId;
      }

      View toolbar;
      id = R.id.toolbar;
      toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCourseTitle;
      LatoBlackText tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tvPopularTestTitle;
      LatoBlackText tvPopularTestTitle = rootView.findViewById(id);
      if (tvPopularTestTitle == null) {
        break missingId;
      }

      return new ActivityDynamicPopularTestBinding((RelativeLayout) rootView, llOr, rvCourseTest,
          rvPopularTests, binding_toolbar, tvCourseTitle, tvPopularTestTitle);
    }
    // Turns the number back into a readable name; for example, a missing rvCourseTest yields a
    // message ending in ":id/rvCourseTest".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
