/*
 * Gives typed, final references to the RelativeLayout root of the fragment_timeline layout and to
 * nineteen required children inside it. inflate builds the tree, attaches it to a parent when
 * asked, and hands the root to bind. bind searches for each child by ID in a fixed order and
 * returns an instance, or throws a NullPointerException naming the first absent ID. Six CardView
 * fields sit beside text fields with matching names, such as cvFilterByTest and tvFilterByTest,
 * but nothing here links them; any pairing is left to the calling code.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Every field is final and set once, so a binding does not follow views that are replaced or added
 * after bind has run.
 */
public final class FragmentTimelineBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvFilter;

  @NonNull
  public final CardView cvFilterByAnswer;

  @NonNull
  public final CardView cvFilterByCourse;

  @NonNull
  public final CardView cvFilterByDocVideo;

  @NonNull
  public final CardView cvFilterByQuestion;

  @NonNull
  public final CardView cvFilterByTest;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout llFilters;

  @NonNull
  public final LinearLayout llJoiningDate;

  /**
   * Only the reference is found here. Giving the list an adapter and a layout manager is left to
   * the caller.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final LatoRegularText tvFilter;

  @NonNull
  public final LatoRegularText tvFilterByAnswer;

  @NonNull
  public final LatoRegularText tvFilterByCourse;

  @NonNull
  public final LatoRegularText tvFilterByDocVideo;

  @NonNull
  public final LatoRegularText tvFilterByQuestion;

  @NonNull
  public final LatoRegularText tvFilterByTest;

  @NonNull
  public final LatoRegularText tvJoiningDate;

  /**
   * The argument order must match the call in bind exactly. Six CardView and seven LatoRegularText
   * parameters sit next to their own kind, so a swapped pair still compiles and binds the wrong
   * view without any error.
   */
  private FragmentTimelineBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvFilter,
      @NonNull CardView cvFilterByAnswer, @NonNull CardView cvFilterByCourse,
      @NonNull CardView cvFilterByDocVideo, @NonNull CardView cvFilterByQuestion,
      @NonNull CardView cvFilterByTest, @NonNull FloatingActionButton fab,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull LinearLayout llFilters,
      @NonNull LinearLayout llJoiningDate, @NonNull RecyclerView mRecyclerView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull LatoRegularText tvFilter,
      @NonNull LatoRegularText tvFilterByAnswer, @NonNull LatoRegularText tvFilterByCourse,
      @NonNull LatoRegularText tvFilterByDocVideo, @NonNull LatoRegularText tvFilterByQuestion,
      @NonNull LatoRegularText tvFilterByTest, @NonNull LatoRegularText tvJoiningDate) {
    this.rootView = rootView;
    this.cvFilter = cvFilter;
    this.cvFilterByAnswer = cvFilterByAnswer;
    this.cvFilterByCourse = cvFilterByCourse;
    this.cvFilterByDocVideo = cvFilterByDocVideo;
    this.cvFilterByQuestion = cvFilterByQuestion;
    this.cvFilterByTest = cvFilterByTest;
    this.fab = fab;
    this.horizontalScrollView = horizontalScrollView;
    this.llFilters = llFilters;
    this.llJoiningDate = llJoiningDate;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.tvFilter = tvFilter;
    this.tvFilterByAnswer = tvFilterByAnswer;
    this.tvFilterByCourse = tvFilterByCourse;
    this.tvFilterByDocVideo = tvFilterByDocVideo;
    this.tvFilterByQuestion = tvFilterByQuestion;
    this.tvFilterByTest = tvFilterByTest;
    this.tvJoiningDate = tvJoiningDate;
  }

  /**
   * Returns the same object that bind received, typed as RelativeLayout; every child field lies
   * somewhere inside it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so where the root ends up is entirely the
    // caller's choice.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, because with true inflate would return
    // the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    // A true flag with a null parent reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which ID gets reported. If both cvFilter and fab are
      // absent, the break happens here with id set to R.id.cvFilter, and fab is never searched.
      id = R.id.cvFilter;
      CardView cvFilter = (CardView) rootView.findViewById(id);
      if (cvFilter == null) {
        break missingId;
      }

      id = R.id.cvFilterByAnswer;
      CardView cvFilterByAnswer = (CardView) rootView.findViewById(id);
      if (cvFilterByAnswer == null) {
        break missingId;
      }

      id = R.id.cvFilterByCourse;
      CardView cvFilterByCourse = (CardView) rootView.findViewById(id);
      if (cvFilterByCourse == null) {
        break missingId;
      }

      id = R.id.cvFilterByDocVideo;
      CardView cvFilterByDocVideo = (CardView) rootView.findViewById(id);
      if (cvFilterByDocVideo == null) {
        break missingId;
      }

      id = R.id.cvFilterByQuestion;
      CardView cvFilterByQuestion = (CardView) rootView.findViewById(id);
      if (cvFilterByQuestion == null) {
        break missingId;
      }

      id = R.id.cvFilterByTest;
      CardView cvFilterByTest = (CardView) rootView.findViewById(id);
      if (cvFilterByTest == null) {
        break missingId;
      }

      // findViewById checks the root and then all its descendants, so these views may sit at any
      // depth. If two share an ID, only the first one reached is bound.
      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      // Each cast is checked only at run time. A view with this ID that is not a
      // HorizontalScrollView throws ClassCastException rather than the missing-view error.
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.llFilters;
      LinearLayout llFilters = (LinearLayout) rootView.findViewById(id);
      if (llFilters == null) {
        break missingId;
      }

      id = R.id.llJoiningDate;
      LinearLayout llJoiningDate = (LinearLayout) rootView.findViewById(id);
      if (llJoiningDate == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      LatoRegularText tvFilter = (LatoRegularText) rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvFilterByAnswer;
      LatoRegularText tvFilterByAnswer = (LatoRegularText) rootView.findViewById(id);
      if (tvFilterByAnswer == null) {
        break missingId;
      }

      id = R.id.tvFilterByCourse;
      LatoRegularText tvFilterByCourse = (LatoRegularText) rootView.findViewById(id);
      if (tvFilterByCourse == null) {
        break missingId;
      }

      id = R.id.tvFilterByDocVideo;
      LatoRegularText tvFilterByDocVideo = (LatoRegularText) rootView.findViewById(id);
      if (tvFilterByDocVideo == null) {
        break missingId;
      }

      id = R.id.tvFilterByQuestion;
      LatoRegularText tvFilterByQuestion = (LatoRegularText) rootView.findViewById(id);
      if (tvFilterByQuestion == null) {
        break missingId;
      }

      id = R.id.tvFilterByTest;
      LatoRegularText tvFilterByTest = (LatoRegularText) rootView.findViewById(id);
      if (tvFilterByTest == null) {
        break missingId;
      }

      id = R.id.tvJoiningDate;
      LatoRegularText tvJoiningDate = (LatoRegularText) rootView.findViewById(id);
      if (tvJoiningDate == null) {
        break missingId;
      }

      return new FragmentTimelineBinding((RelativeLayout) rootView, cvFilter, cvFilterByAnswer,
          cvFilterByCourse, cvFilterByDocVideo, cvFilterByQuestion, cvFilterByTest, fab,
          horizontalScrollView, llFilters, llJoiningDate, mRecyclerView, mSwipeRefreshLayout,
          tvFilter, tvFilterByAnswer, tvFilterByCourse, tvFilterByDocVideo, tvFilterByQuestion,
          tvFilterByTest, tvJoiningDate);
    }
    // getResourceName returns the full form package:type/entry, for example com.valmerix:id/fab. It
    // throws Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked throw means a layout that has lost any of these nineteen IDs fails at the first
    // bind, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
