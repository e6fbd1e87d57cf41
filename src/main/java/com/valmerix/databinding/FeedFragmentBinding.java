/*
 * Binds the fragment_feed layout, rooted at a SwipeRefreshLayout, into one object holding its
 * filter check boxes, scroll containers, feed list and an included placeholder layout. inflate
 * creates the view tree and passes it to bind. bind resolves every id in a fixed order, wraps the
 * placeholder subtree in a PlaceholderLayoutBinding, and throws on the first id it cannot find.
 * The one inflate here always takes a parent and an attach flag from the caller.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class FeedFragmentBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CheckBox allBox;

  @NonNull
  public final CheckBox answersBox;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final CheckBox coursesBox;

  @NonNull
  public final CheckBox docsVideosBox;

  @NonNull
  public final LinearLayout feedTab;

  @NonNull
  public final HorizontalScrollView filterScroll;

  @NonNull
  public final NestedScrollView mScroll;

  /**
   * The included placeholder view is held as its own binding rather than as a raw view, so its
   * children are reached through that object.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final CheckBox questionsBox;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final CheckBox testsBox;

  @NonNull
  public final SwipeRefreshLayout textSwipeRefresh;

  private FeedFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull CheckBox allBox,
      @NonNull CheckBox answersBox, @NonNull LinearLayout checkBoxLayout,
      @NonNull CheckBox coursesBox, @NonNull CheckBox docsVideosBox,
      @NonNull LinearLayout feedTab, @NonNull HorizontalScrollView filterScroll,
      @NonNull NestedScrollView mScroll, @NonNull PlaceholderLayoutBinding placeholder,
      @NonNull CheckBox questionsBox, @NonNull RecyclerView rvFeed, @NonNull CheckBox testsBox,
      @NonNull SwipeRefreshLayout textSwipeRefresh) {
    this.rootView = rootView;
    this.allBox = allBox;
    this.answersBox = answersBox;
    this.checkBoxLayout = checkBoxLayout;
    this.coursesBox = coursesBox;
    this.docsVideosBox = docsVideosBox;
    this.feedTab = feedTab;
    this.filterScroll = filterScroll;
    this.mScroll = mScroll;
    this.placeholder = placeholder;
    this.questionsBox = questionsBox;
    this.rvFeed = rvFeed;
    this.testsBox = testsBox;
    this.textSwipeRefresh = textSwipeRefresh;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view. A non-null parent still supplies layout
    // parameters, and attaching happens below only when requested.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in this order, so when several views are absent the exception names the
    // first one listed. For example, if cbAll is present and cbAnswers is absent, id holds
    // R.id.cbAnswers when the break fires, and that resource name goes into the message.
    missingId: {
      id = R.id.cbAll;
      // findViewById searches the root and its descendants. If the view with this id has a
      // different class, the typed assignment throws ClassCastException instead of reaching the
      // missing-view message.
      CheckBox allBox = rootView.findViewById(id);
      if (allBox == null) {
        break missingId;
      }

      id = R.id.cbAnswers;
      CheckBox answersBox = rootView.findViewById(id);
      if (answersBox == null) {
        break missingId;
      }

      id = R.id.cbCourses;
      CheckBox coursesBox = rootView.findViewById(id);
      if (coursesBox == null) {
        break missingId;
      }

      id = R.id.cbDocsVideos;
      CheckBox docsVideosBox = rootView.findViewById(id);
      if (docsVideosBox == null) {
        break missingId;
      }

      id = R.id.cbQuestions;
      CheckBox questionsBox = rootView.findViewById(id);
      if (questionsBox == null) {
        break missingId;
      }

      id = R.id.cbTests;
      CheckBox testsBox = rootView.findViewById(id);
      if (testsBox == null) {
        break missingId;
      }

      id = R.id.hsvFilter;
      HorizontalScrollView filterScroll = rootView.findViewById(id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.llCheckBox;
      LinearLayout checkBoxLayout = rootView.findViewById(id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout feedTab = rootView.findViewById(id);
      if (feedTab == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a SwipeRefreshLayout. It
      // runs after the mScroll check and before the placeholder and rvFeed lookups.
      SwipeRefreshLayout textSwipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // This is reached only after the placeholder view exists. Anything
      // PlaceholderLayoutBinding.bind throws is not caught here and propagates unchanged, instead
      // of producing the message below.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvFeed;
      RecyclerView rvFeed = rootView.findViewById(id);
      if (rvFeed == null) {
        break missingId;
      }

      return new FeedFragmentBinding(textSwipeRefresh, allBox, answersBox,
          checkBoxLayout, coursesBox, docsVideosBox, feedTab, filterScroll, mScroll,
          binding_placeholder, questionsBox, rvFeed, testsBox, textSwipeRefresh);
    }
    // The id left by the failing lookup is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
