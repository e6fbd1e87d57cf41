/*
 * Binds the activity_forum1 layout to final fields so callers reach each view directly. The layout
 * has a LinearLayout root holding a question input, two RecyclerViews, filter and submit controls
 * and an overlay view. Both inflate overloads inflate the layout detached, optionally add it to a
 * parent, then pass it to bind. bind looks up every child by ID in a fixed order and builds the
 * instance only when all of them are present. A missing ID ends in a NullPointerException naming
 * that resource, so a constructed binding never holds a null field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;

public final class ForumActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LatoRegularEditText etQuestion;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final LinearLayout llFilter;

  /**
   * Same object as rootView: bind takes it from the root itself rather than looking it up by ID.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Typed as a plain View, and bind does no cast on it, so a view of any type with this ID is
   * accepted.
   */
  @NonNull
  public final View transOverlay;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final LatoBoldText tvSubmit;

  @NonNull
  public final LatoBoldText tvTitle;

  private ForumActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LatoRegularEditText etQuestion, @NonNull ImageView ivDone,
      @NonNull LinearLayout llFilter, @NonNull LinearLayout llRoot,
      @NonNull RecyclerView rvQuestions, @NonNull RecyclerView rvSuggestions,
      @NonNull LinearLayout toolbar, @NonNull View transOverlay, @NonNull TextView tvFilter,
      @NonNull TextView tvQuestion, @NonNull LatoBoldText tvSubmit, @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.etQuestion = etQuestion;
    this.ivDone = ivDone;
    this.llFilter = llFilter;
    this.llRoot = llRoot;
    this.rvQuestions = rvQuestions;
    this.rvSuggestions = rvSuggestions;
    this.toolbar = toolbar;
    this.transOverlay = transOverlay;
    this.tvFilter = tvFilter;
    this.tvQuestion = tvQuestion;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, so no parent layout parameters are applied and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which bind
    // expects to be a LinearLayout.
    View root = inflater.inflate(R.layout.activity_forum1, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found.
    missingId: {
      id = R.id.etQuestion;
      LatoRegularEditText etQuestion = (LatoRegularEditText) rootView.findViewById(id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = (ImageView) rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = (LinearLayout) rootView.findViewById(id);
      if (llFilter == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root passed in is the view this field
      // refers to. A root that is not a LinearLayout fails this cast with ClassCastException
      // before any later lookup runs.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rvQuestions;
      RecyclerView rvQuestions = (RecyclerView) rootView.findViewById(id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = (RecyclerView) rootView.findViewById(id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trans_overlay;
      // findViewById searches the root and all of its descendants, not only its direct children.
      View transOverlay = rootView.findViewById(id);
      if (transOverlay == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = (TextView) rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = (TextView) rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      LatoBoldText tvSubmit = (LatoBoldText) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = (LatoBoldText) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ForumActivityBinding((LinearLayout) rootView, etQuestion, ivDone, llFilter, llRoot,
          rvQuestions, rvSuggestions, toolbar, transOverlay, tvFilter, tvQuestion, tvSubmit,
          tvTitle);
    }
    // Turns the numeric ID back into its resource name so the message names the view. id still
    // holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
