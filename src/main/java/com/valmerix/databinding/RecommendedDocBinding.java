/*
 * Binds the fragment_recommended_doc layout, whose SwipeRefreshLayout root contains three cards, a
 * banner section, four linear sections, two RecyclerViews and four text views. inflate builds the
 * tree, and bind resolves every view in a fixed order, throwing a NullPointerException that names
 * the first id not found. The banner area is wrapped in a nested InfinityBannerBinding3 rather
 * than kept as a view. The refresh container is the root itself, so getRoot and swipeRefreshLayout
 * return the same object. Every field is final and assigned once, so a newly inflated tree needs a
 * new binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class RecommendedDocBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvSavedVideoDocs;

  @NonNull
  public final CardView cvViewedVideoDocs;

  /**
   * Nested binding over the llInfinityBanner subtree; bind creates it as soon as that view is
   * found.
   */
  @NonNull
  public final InfinityBannerBinding3 infinityBanner;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llRecommendedContent;

  @NonNull
  public final LinearLayout llTrendingContent;

  /**
   * This is the same instance as rootView, set from the root by a cast rather than a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvRecommendedContent;

  @NonNull
  public final RecyclerView rvTrendingContent;

  @NonNull
  public final LatoRegularText tvNoData;

  @NonNull
  public final LatoBoldText tvSavedVideoDocs;

  @NonNull
  public final LatoBlackText tvTrendingContent;

  @NonNull
  public final LatoBoldText tvViewedVideoDocs;

  /**
   * Parameters match by position, and several share a type (three CardView, four LinearLayout and
   * two RecyclerView), so reordering arguments in bind would compile but wire the wrong views.
   */
  private RecommendedDocBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CardView cvOtherOptions, @NonNull CardView cvSavedVideoDocs,
      @NonNull CardView cvViewedVideoDocs, @NonNull InfinityBannerBinding3 infinityBanner,
      @NonNull LinearLayout llNoData, @NonNull LinearLayout llParent,
      @NonNull LinearLayout llRecommendedContent, @NonNull LinearLayout llTrendingContent,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView rvRecommendedContent, @NonNull RecyclerView rvTrendingContent,
      @NonNull LatoRegularText tvNoData, @NonNull LatoBoldText tvSavedVideoDocs,
      @NonNull LatoBlackText tvTrendingContent, @NonNull LatoBoldText tvViewedVideoDocs) {
    this.rootView = rootView;
    this.cvOtherOptions = cvOtherOptions;
    this.cvSavedVideoDocs = cvSavedVideoDocs;
    this.cvViewedVideoDocs = cvViewedVideoDocs;
    this.infinityBanner = infinityBanner;
    this.llNoData = llNoData;
    this.llParent = llParent;
    this.llRecommendedContent = llRecommendedContent;
    this.llTrendingContent = llTrendingContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.rvRecommendedContent = rvRecommendedContent;
    this.rvTrendingContent = rvTrendingContent;
    this.tvNoData = tvNoData;
    this.tvSavedVideoDocs = tvSavedVideoDocs;
    this.tvTrendingContent = tvTrendingContent;
    this.tvViewedVideoDocs = tvViewedVideoDocs;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedDocBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from, and
    // the caller has to attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the inflated root itself is returned; when attachToParent
    // is true, it is added to parent by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_recommended_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedDocBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cvOtherOptions;
      CardView cvOtherOptions = rootView.findViewById(id);
      if (cvOtherOptions == null) {
        break missingId;
      }

      id = R.id.cvSavedVideoDocs;
      CardView cvSavedVideoDocs = rootView.findViewById(id);
      if (cvSavedVideoDocs == null) {
        break missingId;
      }

      id = R.id.cvViewedVideoDocs;
      CardView cvViewedVideoDocs = rootView.findViewById(id);
      if (cvViewedVideoDocs == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner;
      // Looked up as a plain View because its children are bound separately by
      // InfinityBannerBinding3.bind.
      View llInfinityBanner = rootView.findViewById(id);
      if (llInfinityBanner == null) {
        break missingId;
      }
      // Built before llNoData and the later views are checked, so this nested bind runs even when
      // a later lookup is about to fail.
      InfinityBannerBinding3 infinityBanner = InfinityBannerBinding3.bind(llInfinityBanner);

      id = R.id.llNoData;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.llParent;
      LinearLayout llParent = rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.llRecommendedContent;
      LinearLayout llRecommendedContent = rootView.findViewById(id);
      if (llRecommendedContent == null) {
        break missingId;
      }

      id = R.id.llTrendingContent;
      LinearLayout llTrendingContent = rootView.findViewById(id);
      if (llTrendingContent == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out; the cast needs the bound root to be
      // a SwipeRefreshLayout, as does the cast in the return below.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rvRecommendedContent;
      RecyclerView rvRecommendedContent = rootView.findViewById(id);
      if (rvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.rvTrendingContent;
      RecyclerView rvTrendingContent = rootView.findViewById(id);
      if (rvTrendingContent == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LatoRegularText tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvSavedVideoDocs;
      LatoBoldText tvSavedVideoDocs = rootView.findViewById(id);
      if (tvSavedVideoDocs == null) {
        break missingId;
      }

      id = R.id.tvTrendingContent;
      // Declared as LatoBlackText, unlike the neighbouring bold labels; the view under
      // tvTrendingContent must be of that type or the assignment throws ClassCastException.
      LatoBlackText tvTrendingContent = rootView.findViewById(id);
      if (tvTrendingContent == null) {
        break missingId;
      }

      id = R.id.tvViewedVideoDocs;
      LatoBoldText tvViewedVideoDocs = rootView.findViewById(id);
      if (tvViewedVideoDocs == null) {
        break missingId;
      }

      return new RecommendedDocBinding((SwipeRefreshLayout) rootView, cvOtherOptions, cvSavedVideoDocs,
          cvViewedVideoDocs, infinityBanner, llNoData, llParent, llRecommendedContent,
          llTrendingContent, swipeRefreshLayout, rvRecommendedContent, rvTrendingContent, tvNoData,
          tvSavedVideoDocs, tvTrendingContent, tvViewedVideoDocs);
    }
    // id holds the lookup that returned null; for a tree with every view except rvTrendingContent,
    // the message ends with a name of the form package:id/rvTrendingContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
