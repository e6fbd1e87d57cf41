/*
 * Binds the fragment_doc_video layout to an object whose final fields point at its views. inflate
 * creates the tree and passes the root to bind. bind finds twenty views by id, one after another,
 * and builds the binding only when every lookup succeeds. The first failed lookup ends the search
 * and raises a NullPointerException that carries that view's resource name. Each field is named
 * exactly as its layout id, including the m prefix on the list and refresh views, and getRoot
 * returns the RelativeLayout at the top of the tree.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DocVideoFragmentBinding {
  /**
   * The top of the bound tree, readable only through getRoot; the child fields all sit somewhere
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six CheckBox fields are bound in the order cbAll, cbAnswers, cbCourses, cbDocsVideos,
   * cbQuestions, cbTests; bind checks them in that same order, so the earliest absent one is the
   * one reported.
   */
  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final CheckBox cbAnswers;

  @NonNull
  public final CheckBox cbCourses;

  @NonNull
  public final CheckBox cbDocsVideos;

  @NonNull
  public final CheckBox cbQuestions;

  @NonNull
  public final CheckBox cbTests;

  /**
   * cvRated, cvSaved and cvViewed are androidx CardView instances, so the layout must declare that
   * class or a subclass of it for these ids.
   */
  @NonNull
  public final CardView cvRated;

  @NonNull
  public final CardView cvSaved;

  @NonNull
  public final CardView cvViewed;

  /**
   * Typed as the Material library's FloatingActionButton, so the layout must use that class or a
   * subclass for the fab id.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final HorizontalScrollView hsvFilter;

  @NonNull
  public final LinearLayout llCheckBox;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Typed as the androidx SwipeRefreshLayout, a separate library from RecyclerView; both must be
   * dependencies for this class to compile.
   */
  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final LatoRegularText tvName;

  @NonNull
  public final LatoRegularText tvNoData;

  @NonNull
  public final LatoRegularText tvRated;

  @NonNull
  public final LatoRegularText tvSaved;

  @NonNull
  public final LatoRegularText tvViewed;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DocVideoFragmentBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAll,
      @NonNull CheckBox cbAnswers, @NonNull CheckBox cbCourses, @NonNull CheckBox cbDocsVideos,
      @NonNull CheckBox cbQuestions, @NonNull CheckBox cbTests, @NonNull CardView cvRated,
      @NonNull CardView cvSaved, @NonNull CardView cvViewed, @NonNull FloatingActionButton fab,
      @NonNull HorizontalScrollView hsvFilter, @NonNull LinearLayout llCheckBox,
      @NonNull LinearLayout llHeader, @NonNull RecyclerView mRecyclerView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull LatoRegularText tvName,
      @NonNull LatoRegularText tvNoData, @NonNull LatoRegularText tvRated,
      @NonNull LatoRegularText tvSaved, @NonNull LatoRegularText tvViewed) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.cbAnswers = cbAnswers;
    this.cbCourses = cbCourses;
    this.cbDocsVideos = cbDocsVideos;
    this.cbQuestions = cbQuestions;
    this.cbTests = cbTests;
    this.cvRated = cvRated;
    this.cvSaved = cvSaved;
    this.cvViewed = cvViewed;
    this.fab = fab;
    this.hsvFilter = hsvFilter;
    this.llCheckBox = llCheckBox;
    this.llHeader = llHeader;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
    this.tvRated = tvRated;
    this.tvSaved = tvSaved;
    this.tvViewed = tvViewed;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, because with true the inflater
    // returns the parent instead of the new root; the parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_doc_video, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocVideoFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the view that was missing.
    int id;
    // A labeled block: break jumps past the return to the error path, so one exit serves all
    // twenty checks.
    missingId: {
      id = R.id.cbAll;
      // findViewById is generic and the assignment casts its result, so a view with this id but a
      // different class throws ClassCastException here instead of reaching the missing-view error.
      CheckBox cbAll = rootView.findViewById(id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cbAnswers;
      CheckBox cbAnswers = rootView.findViewById(id);
      if (cbAnswers == null) {
        break missingId;
      }

      id = R.id.cbCourses;
      CheckBox cbCourses = rootView.findViewById(id);
      if (cbCourses == null) {
        break missingId;
      }

      id = R.id.cbDocsVideos;
      CheckBox cbDocsVideos = rootView.findViewById(id);
      if (cbDocsVideos == null) {
        break missingId;
      }

      id = R.id.cbQuestions;
      CheckBox cbQuestions = rootView.findViewById(id);
      if (cbQuestions == null) {
        break missingId;
      }

      id = R.id.cbTests;
      CheckBox cbTests = rootView.findViewById(id);
      if (cbTests == null) {
        break missingId;
      }

      id = R.id.cvRated;
      CardView cvRated = rootView.findViewById(id);
      if (cvRated == null) {
        break missingId;
      }

      id = R.id.cvSaved;
      CardView cvSaved = rootView.findViewById(id);
      if (cvSaved == null) {
        break missingId;
      }

      id = R.id.cvViewed;
      CardView cvViewed = rootView.findViewById(id);
      if (cvViewed == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.hsvFilter;
      HorizontalScrollView hsvFilter = rootView.findViewById(id);
      if (hsvFilter == null) {
        break missingId;
      }

      id = R.id.llCheckBox;
      LinearLayout llCheckBox = rootView.findViewById(id);
      if (llCheckBox == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      LatoRegularText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoRegularText tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvRated;
      LatoRegularText tvRated = rootView.findViewById(id);
      if (tvRated == null) {
        break missingId;
      }

      id = R.id.tvSaved;
      LatoRegularText tvSaved = rootView.findViewById(id);
      if (tvSaved == null) {
        break missingId;
      }

      id = R.id.tvViewed;
      LatoRegularText tvViewed = rootView.findViewById(id);
      if (tvViewed == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views; the cast then requires the root
      // itself to be a RelativeLayout.
      return new DocVideoFragmentBinding((RelativeLayout) rootView, cbAll, cbAnswers, cbCourses,
          cbDocsVideos, cbQuestions, cbTests, cvRated, cvSaved, cvViewed, fab, hsvFilter,
          llCheckBox, llHeader, mRecyclerView, mSwipeRefreshLayout, tvName, tvNoData, tvRated,
          tvSaved, tvViewed);
    }
    // getResourceName gives the full package:id/entry form, for example one ending in id/tvNoData
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
