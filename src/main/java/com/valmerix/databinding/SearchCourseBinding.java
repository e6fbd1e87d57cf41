/*
 * Wraps the activity_search_course layout: a LinearLayout root containing a search EditText, back
 * and search ImageViews, a ProgressBar, a suggestions RecyclerView, a toolbar container, a no-data
 * container and its text. Both inflate overloads feed the new root to bind. bind resolves ten
 * children in a fixed order and throws on the first one missing, so every public field is non-null
 * on a returned holder.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class SearchCourseBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llSearchIcon;

  /**
   * Bound to R.id.progress_wheel, not progressWheel. Renaming the layout id means changing the
   * lookup in bind, while the field name can stay.
   */
  @NonNull
  public final ProgressBar progressWheel;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RecyclerView rvSuggestions;

  /**
   * A plain LinearLayout found by the toolbar id, not a toolbar widget. Code that expects a
   * Toolbar class cannot use this field as one.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LatoRegularText tvNoData;

  private SearchCourseBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBackButton, @NonNull ImageView ivSearch, @NonNull LinearLayout llNoData,
      @NonNull LinearLayout llSearchIcon, @NonNull ProgressBar progressWheel,
      @NonNull RelativeLayout rlLayout, @NonNull RecyclerView rvSuggestions,
      @NonNull LinearLayout toolbar, @NonNull LatoRegularText tvNoData) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBackButton = ivBackButton;
    this.ivSearch = ivSearch;
    this.llNoData = llNoData;
    this.llSearchIcon = llSearchIcon;
    this.progressWheel = progressWheel;
    this.rlLayout = rlLayout;
    this.rvSuggestions = rvSuggestions;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout params are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params, and the root is attached by the step below.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCourseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.llSearchIcon;
      LinearLayout llSearchIcon = rootView.findViewById(id);
      if (llSearchIcon == null) {
        break missingId;
      }

      // This is the only lookup whose id differs from its field name. A missing view here produces
      // an exception naming progress_wheel, not progressWheel.
      id = R.id.progress_wheel;
      ProgressBar progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.rlLayout;
      RelativeLayout rlLayout = rootView.findViewById(id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = rootView.findViewById(id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoRegularText tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups pass, so a non-LinearLayout root throws
      // ClassCastException, not the missing-view error.
      return new SearchCourseBinding((LinearLayout) rootView, etSearch, ivBackButton, ivSearch,
          llNoData, llSearchIcon, progressWheel, rlLayout, rvSuggestions, toolbar, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
