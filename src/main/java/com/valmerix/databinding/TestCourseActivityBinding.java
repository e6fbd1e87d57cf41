/*
 * Binds the activity_test_course layout, a RelativeLayout root holding a RecyclerView, a title
 * text and an included toolbar. bind finds each id in order and wraps the toolbar's view in its
 * own ToolbarBinding. It either builds the object or throws, naming the first missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;

public final class TestCourseActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvTestsChapter;

  /**
   * A binding, not a View: the toolbar's views are reached through it, and it is built from the
   * view found under the toolbar id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoBlackText tvPopularTestTitle;

  private TestCourseActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvTestsChapter, @NonNull ToolbarBinding toolbar,
      @NonNull LatoBlackText tvPopularTestTitle) {
    this.rootView = rootView;
    this.rvTestsChapter = rvTestsChapter;
    this.toolbar = toolbar;
    this.tvPopularTestTitle = tvPopularTestTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestCourseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestCourseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestCourseActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.rvTestsChapter;
      RecyclerView rvTestsChapter = rootView.findViewById(id);
      if (rvTestsChapter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, and whatever the nested bind throws is not caught here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvPopularTestTitle;
      LatoBlackText tvPopularTestTitle = rootView.findViewById(id);
      if (tvPopularTestTitle == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other type throws ClassCastException.
      return new TestCourseActivityBinding((RelativeLayout) rootView, rvTestsChapter,
          binding_toolbar, tvPopularTestTitle);
    }
    // If tvPopularTestTitle is absent, the toolbar binding already built is discarded and the
    // message ends in id/tvPopularTestTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
