/*
 * Binds the fragment_unattempted_test layout, pairing three direct views with two nested bindings
 * built from included layouts. inflate creates the tree and passes the root to bind. bind looks up
 * each view in order, and for the two included roots it calls the nested binding's own bind and
 * stores the result. A missing view stops the process with a NullPointerException naming its id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.NonScrollExpandableListView;

public final class UnattemptedTestFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NonScrollExpandableListView elvTests;

  /**
   * Holds a nested binding rather than a view; the field is named infinityBanner although its root
   * is found under the id llInfinityBanner.
   */
  @NonNull
  public final InfinityBannerBinding3 infinityBanner;

  /**
   * Likewise a nested binding, built from the view with id llPlaceHolder.
   */
  @NonNull
  public final NoInternetLayoutBinding placeHolder;

  @NonNull
  public final ListView lvCourses;

  @NonNull
  public final ListView lvTests;

  private UnattemptedTestFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull NonScrollExpandableListView elvTests,
      @NonNull InfinityBannerBinding3 infinityBanner, @NonNull NoInternetLayoutBinding placeHolder,
      @NonNull ListView lvCourses, @NonNull ListView lvTests) {
    this.rootView = rootView;
    this.elvTests = elvTests;
    this.infinityBanner = infinityBanner;
    this.placeHolder = placeHolder;
    this.lvCourses = lvCourses;
    this.lvTests = lvTests;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnattemptedTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnattemptedTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToRoot true the inflater would return the
    // parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.fragment_unattempted_test, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnattemptedTestFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.elvTests;
      NonScrollExpandableListView elvTests = rootView.findViewById(id);
      if (elvTests == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View llInfinityBanner = rootView.findViewById(id);
      if (llInfinityBanner == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method, before
      // lvCourses and lvTests are checked.
      InfinityBannerBinding3 binding_infinityBanner = InfinityBannerBinding3.bind(llInfinityBanner);

      id = R.id.llPlaceHolder;
      View llPlaceHolder = rootView.findViewById(id);
      if (llPlaceHolder == null) {
        break missingId;
      }
      NoInternetLayoutBinding binding_placeHolder = NoInternetLayoutBinding.bind(llPlaceHolder);

      id = R.id.lvCourses;
      ListView lvCourses = rootView.findViewById(id);
      if (lvCourses == null) {
        break missingId;
      }

      id = R.id.lvTests;
      ListView lvTests = rootView.findViewById(id);
      if (lvTests == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the root must also be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new UnattemptedTestFragmentBinding((RelativeLayout) rootView, elvTests,
          binding_infinityBanner, binding_placeHolder, lvCourses, lvTests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
