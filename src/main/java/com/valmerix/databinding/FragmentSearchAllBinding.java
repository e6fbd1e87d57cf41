/*
 * Maps the views of the fragment_search_all layout, 18 in all besides the root, onto final fields
 * for typed access. The inflate overloads create the tree and delegate to bind. bind finds every
 * required view by id in a fixed order and passes the full set to the private constructor. No view
 * here is wrapped in a nested binding; each field is the view itself. If any lookup returns null,
 * bind stops at that view and throws a NullPointerException built from that view's resource name,
 * so the object is either complete or never created.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentSearchAllBinding {
  /**
   * Private root of the layout; getRoot is the only way to reach it, and bind requires it to be a
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final FloatingActionButton fab;

  public final LinearLayout llAllRecyclers;

  public final LinearLayout llEnrolledCourses;

  public final LinearLayout llSearchContent;

  public final LinearLayout llSearchPeople;

  public final LinearLayout llSearchQuestion;

  public final LinearLayout llSearchTest;

  /**
   * The only SwipeRefreshLayout in the layout; unlike the other fields, its name carries an m
   * prefix, and it maps to R.id.mSwipeRefreshLayout.
   */
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  public final RecyclerView rvSearchContent;

  public final RecyclerView rvSearchCourses;

  public final RecyclerView rvSearchPeople;

  public final RecyclerView rvSearchQuestion;

  public final RecyclerView rvSearchTest;

  public final LatoBoldText tvSearchContent;

  public final LatoBoldText tvSearchCourses;

  public final LatoBoldText tvSearchPeople;

  public final LatoBoldText tvSearchQuestion;

  public final LatoBoldText tvSearchTest;

  private FragmentSearchAllBinding(RelativeLayout rootView, FloatingActionButton fab,
      LinearLayout llAllRecyclers, LinearLayout llEnrolledCourses, LinearLayout llSearchContent,
      LinearLayout llSearchPeople, LinearLayout llSearchQuestion, LinearLayout llSearchTest,
      SwipeRefreshLayout mSwipeRefreshLayout, RecyclerView rvSearchContent,
      RecyclerView rvSearchCourses, RecyclerView rvSearchPeople, RecyclerView rvSearchQuestion,
      RecyclerView rvSearchTest, LatoBoldText tvSearchContent, LatoBoldText tvSearchCourses,
      LatoBoldText tvSearchPeople, LatoBoldText tvSearchQuestion, LatoBoldText tvSearchTest) {
    this.rootView = rootView;
    this.fab = fab;
    this.llAllRecyclers = llAllRecyclers;
    this.llEnrolledCourses = llEnrolledCourses;
    this.llSearchContent = llSearchContent;
    this.llSearchPeople = llSearchPeople;
    this.llSearchQuestion = llSearchQuestion;
    this.llSearchTest = llSearchTest;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.rvSearchContent = rvSearchContent;
    this.rvSearchCourses = rvSearchCourses;
    this.rvSearchPeople = rvSearchPeople;
    this.rvSearchQuestion = rvSearchQuestion;
    this.rvSearchTest = rvSearchTest;
    this.tvSearchContent = tvSearchContent;
    this.tvSearchCourses = tvSearchCourses;
    this.tvSearchPeople = tvSearchPeople;
    this.tvSearchQuestion = tvSearchQuestion;
    this.tvSearchTest = tvSearchTest;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_ attributes have nothing
   * to resolve against until the caller places the view.
   */
  public static FragmentSearchAllBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false keeps the return value as the layout root, which bind casts
   * and searches; attaching is done separately with addView. If attachToParent is true, parent
   * must be non-null or addView throws.
   */
  public static FragmentSearchAllBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all of its descendants, so each id only has to occur
   * somewhere in the tree, not as a direct child.
   */
  public static FragmentSearchAllBinding bind(View rootView) {
    // id of the view being looked up, reported by name if it is missing
    int id;
    // id is overwritten just before each search, so when a break leaves this block, it holds the
    // one id whose view was null; the views after it are never searched.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // The same check repeats for each view in turn; for example, if fab and llAllRecyclers exist
      // but llEnrolledCourses does not, id ends as R.id.llEnrolledCourses and later views such as
      // llSearchContent are never checked.
      id = R.id.llAllRecyclers;
      LinearLayout llAllRecyclers = rootView.findViewById(id);
      if (llAllRecyclers == null) {
        break missingId;
      }

      id = R.id.llEnrolledCourses;
      LinearLayout llEnrolledCourses = rootView.findViewById(id);
      if (llEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.llSearchContent;
      LinearLayout llSearchContent = rootView.findViewById(id);
      if (llSearchContent == null) {
        break missingId;
      }

      id = R.id.llSearchPeople;
      LinearLayout llSearchPeople = rootView.findViewById(id);
      if (llSearchPeople == null) {
        break missingId;
      }

      id = R.id.llSearchQuestion;
      LinearLayout llSearchQuestion = rootView.findViewById(id);
      if (llSearchQuestion == null) {
        break missingId;
      }

      id = R.id.llSearchTest;
      LinearLayout llSearchTest = rootView.findViewById(id);
      if (llSearchTest == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rvSearchContent;
      RecyclerView rvSearchContent = rootView.findViewById(id);
      if (rvSearchContent == null) {
        break missingId;
      }

      id = R.id.rvSearchCourses;
      RecyclerView rvSearchCourses = rootView.findViewById(id);
      if (rvSearchCourses == null) {
        break missingId;
      }

      id = R.id.rvSearchPeople;
      RecyclerView rvSearchPeople = rootView.findViewById(id);
      if (rvSearchPeople == null) {
        break missingId;
      }

      id = R.id.rvSearchQuestion;
      RecyclerView rvSearchQuestion = rootView.findViewById(id);
      if (rvSearchQuestion == null) {
        break missingId;
      }

      id = R.id.rvSearchTest;
      RecyclerView rvSearchTest = rootView.findViewById(id);
      if (rvSearchTest == null) {
        break missingId;
      }

      id = R.id.tvSearchContent;
      LatoBoldText tvSearchContent = rootView.findViewById(id);
      if (tvSearchContent == null) {
        break missingId;
      }

      id = R.id.tvSearchCourses;
      LatoBoldText tvSearchCourses = rootView.findViewById(id);
      if (tvSearchCourses == null) {
        break missingId;
      }

      id = R.id.tvSearchPeople;
      LatoBoldText tvSearchPeople = rootView.findViewById(id);
      if (tvSearchPeople == null) {
        break missingId;
      }

      id = R.id.tvSearchQuestion;
      LatoBoldText tvSearchQuestion = rootView.findViewById(id);
      if (tvSearchQuestion == null) {
        break missingId;
      }

      id = R.id.tvSearchTest;
      LatoBoldText tvSearchTest = rootView.findViewById(id);
      if (tvSearchTest == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only after all 18 lookups have passed, so a root of the
      // wrong type fails here with ClassCastException rather than with a missing-view message.
      return new FragmentSearchAllBinding((RelativeLayout) rootView, fab, llAllRecyclers,
          llEnrolledCourses, llSearchContent, llSearchPeople, llSearchQuestion, llSearchTest,
          mSwipeRefreshLayout, rvSearchContent, rvSearchCourses, rvSearchPeople, rvSearchQuestion,
          rvSearchTest, tvSearchContent, tvSearchCourses, tvSearchPeople, tvSearchQuestion,
          tvSearchTest);
    }
    // getResourceName gives the full name of the failing id, such as a name ending in
    // ":id/tvSearchTest", which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
