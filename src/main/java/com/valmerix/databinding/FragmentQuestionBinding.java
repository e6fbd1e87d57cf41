/*
 * Binds the fragment_question layout, whose RelativeLayout root has six CheckBoxes, a CardView, a
 * FloatingActionButton, a HorizontalScrollView, an ImageView, LinearLayouts, a RecyclerView, a
 * SwipeRefreshLayout, a nested RelativeLayout and several text views among its descendants.
 * inflate creates the tree and passes it to bind. bind fetches all 21 child views by id, stops at
 * the first one that is absent, and hands the rest, with the cast root, to the private
 * constructor. The result is a fixed set of typed references, so fragment code reads views through
 * fields instead of repeated lookups.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentQuestionBinding {
  /**
   * The root is the only view here not fetched by id in bind. It is reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final CardView cvAttempt;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final HorizontalScrollView hsvFilter;

  @NonNull
  public final ImageView ivNoDataImage;

  @NonNull
  public final LinearLayout llCheckBox;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final LatoRegularText tvAnswered;

  @NonNull
  public final LatoRegularText tvAsked;

  @NonNull
  public final LatoBoldText tvAttempt;

  @NonNull
  public final LatoRegularText tvName;

  @NonNull
  public final LatoBoldText tvNoData;

  @NonNull
  public final LatoRegularText tvUpVoted;

  /**
   * Only bind calls this constructor, so every argument has already been checked for null there.
   * The constructor itself does no checks.
   */
  private FragmentQuestionBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAll,
      @NonNull CheckBox cbAnswers, @NonNull CheckBox cbCourses, @NonNull CheckBox cbDocsVideos,
      @NonNull CheckBox cbQuestions, @NonNull CheckBox cbTests, @NonNull CardView cvAttempt,
      @NonNull FloatingActionButton fab, @NonNull HorizontalScrollView hsvFilter,
      @NonNull ImageView ivNoDataImage, @NonNull LinearLayout llCheckBox,
      @NonNull LinearLayout llHeader, @NonNull RecyclerView mRecyclerView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull RelativeLayout rlNoData,
      @NonNull LatoRegularText tvAnswered, @NonNull LatoRegularText tvAsked,
      @NonNull LatoBoldText tvAttempt, @NonNull LatoRegularText tvName,
      @NonNull LatoBoldText tvNoData, @NonNull LatoRegularText tvUpVoted) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.cbAnswers = cbAnswers;
    this.cbCourses = cbCourses;
    this.cbDocsVideos = cbDocsVideos;
    this.cbQuestions = cbQuestions;
    this.cbTests = cbTests;
    this.cvAttempt = cvAttempt;
    this.fab = fab;
    this.hsvFilter = hsvFilter;
    this.ivNoDataImage = ivNoDataImage;
    this.llCheckBox = llCheckBox;
    this.llHeader = llHeader;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.rlNoData = rlNoData;
    this.tvAnswered = tvAnswered;
    this.tvAsked = tvAsked;
    this.tvAttempt = tvAttempt;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
    this.tvUpVoted = tvUpVoted;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. That returned root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every missing view. Each check breaks out of it,
    // skipping the return, and control falls through to the throw below.
    missingId: {
      // findViewById searches the whole subtree, so these ids may sit at any depth below the root,
      // not only among its direct children.
      id = R.id.cbAll;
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

      id = R.id.cvAttempt;
      CardView cvAttempt = rootView.findViewById(id);
      if (cvAttempt == null) {
        break missingId;
      }

      // The generic findViewById casts to the declared type on assignment. A view whose id matches
      // but whose class differs throws ClassCastException here, not NullPointerException.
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

      id = R.id.ivNoDataImage;
      ImageView ivNoDataImage = rootView.findViewById(id);
      if (ivNoDataImage == null) {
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

      id = R.id.rlNoData;
      RelativeLayout rlNoData = rootView.findViewById(id);
      if (rlNoData == null) {
        break missingId;
      }

      // The checks follow the constructor's parameter order. Adding a view means adding a field, a
      // parameter, an assignment and a lookup block together.
      id = R.id.tvAnswered;
      LatoRegularText tvAnswered = rootView.findViewById(id);
      if (tvAnswered == null) {
        break missingId;
      }

      id = R.id.tvAsked;
      LatoRegularText tvAsked = rootView.findViewById(id);
      if (tvAsked == null) {
        break missingId;
      }

      id = R.id.tvAttempt;
      LatoBoldText tvAttempt = rootView.findViewById(id);
      if (tvAttempt == null) {
        break missingId;
      }

      id = R.id.tvName;
      LatoRegularText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoBoldText tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvUpVoted;
      LatoRegularText tvUpVoted = rootView.findViewById(id);
      if (tvUpVoted == null) {
        break missingId;
      }

      // The root cast happens only after all 21 children are found. It throws ClassCastException
      // if fragment_question's root is not a RelativeLayout.
      return new FragmentQuestionBinding((RelativeLayout) rootView, cbAll, cbAnswers, cbCourses,
          cbDocsVideos, cbQuestions, cbTests, cvAttempt, fab, hsvFilter, ivNoDataImage, llCheckBox,
          llHeader, mRecyclerView, mSwipeRefreshLayout, rlNoData, tvAnswered, tvAsked, tvAttempt,
          tvName, tvNoData, tvUpVoted);
    }
    // Example: if every view through tvAttempt exists but tvName does not, id holds R.id.tvName at
    // the break. The message then ends with that resource's name in the form package:id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown rather than returned as null, so callers get either a fully populated
    // binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
