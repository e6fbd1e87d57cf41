/*
 * Binds a recommended-tests screen whose root is a SwipeRefreshLayout. It holds six cards;
 * popular, recommended and weak-topic sections, each with a layout, a RecyclerView and a heading;
 * a no-data layout and text; a content layout; and two nested bindings for a banner and a
 * placeholder. inflate inflates the layout and hands it to bind. bind resolves 24 children by ID
 * in a fixed order and builds the holder only when all of them exist. The first absent ID aborts
 * with a NullPointerException carrying its resource name. The root is reachable both through
 * getRoot and through the swipeRefreshLayout field.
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

public final class FragmentRecommendedTestBinding {
  /**
   * The same object as swipeRefreshLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootLayout;

  @NonNull
  public final CardView attemptedTestCard;

  @NonNull
  public final CardView dynamicTestOthersCard;

  @NonNull
  public final CardView markedForReviewCard;

  @NonNull
  public final CardView otherOptionsCard;

  @NonNull
  public final CardView unAttemptedTestCard;

  @NonNull
  public final CardView weakTopicsCard;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Built from the subtree found under the llInfinityBanner ID, not stored as the raw view.
   */
  @NonNull
  public final InfinityBannerBinding3 infinityBanner;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * Taken from the subtree under llPlaceHolder, so that ID must be present in the layout for bind
   * to succeed.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final LinearLayout popularTestsLayout;

  @NonNull
  public final LinearLayout recommendedTestsLayout;

  @NonNull
  public final LinearLayout weakTopicsLayout;

  /**
   * Not looked up by ID: it is the root view itself, so acting on this field or on the object from
   * getRoot affects one and the same view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView popularTestsList;

  @NonNull
  public final RecyclerView recommendedTestsList;

  @NonNull
  public final RecyclerView weakTopicsList;

  @NonNull
  public final LatoBoldText attemptedTestText;

  @NonNull
  public final LatoBoldText dynamicTestOthersText;

  @NonNull
  public final LatoBoldText markedForReviewText;

  @NonNull
  public final LatoRegularText noDataText;

  @NonNull
  public final LatoBlackText popularTestText;

  @NonNull
  public final LatoBlackText recommendedTestText;

  @NonNull
  public final LatoBoldText unAttemptedTestText;

  @NonNull
  public final LatoBlackText weakTopicsText;

  /**
   * Private, so only bind creates instances, and every looked-up argument has passed its null
   * check by the time this runs.
   */
  private FragmentRecommendedTestBinding(@NonNull SwipeRefreshLayout rootLayout,
      @NonNull CardView attemptedTestCard, @NonNull CardView dynamicTestOthersCard,
      @NonNull CardView markedForReviewCard, @NonNull CardView otherOptionsCard,
      @NonNull CardView unAttemptedTestCard, @NonNull CardView weakTopicsCard,
      @NonNull LinearLayout contentLayout, @NonNull InfinityBannerBinding3 infinityBanner,
      @NonNull LinearLayout noDataLayout, @NonNull PlaceholderLayoutBinding placeholder,
      @NonNull LinearLayout popularTestsLayout, @NonNull LinearLayout recommendedTestsLayout,
      @NonNull LinearLayout weakTopicsLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView popularTestsList, @NonNull RecyclerView recommendedTestsList,
      @NonNull RecyclerView weakTopicsList, @NonNull LatoBoldText attemptedTestText,
      @NonNull LatoBoldText dynamicTestOthersText, @NonNull LatoBoldText markedForReviewText,
      @NonNull LatoRegularText noDataText, @NonNull LatoBlackText popularTestText,
      @NonNull LatoBlackText recommendedTestText, @NonNull LatoBoldText unAttemptedTestText,
      @NonNull LatoBlackText weakTopicsText) {
    this.rootLayout = rootLayout;
    this.attemptedTestCard = attemptedTestCard;
    this.dynamicTestOthersCard = dynamicTestOthersCard;
    this.markedForReviewCard = markedForReviewCard;
    this.otherOptionsCard = otherOptionsCard;
    this.unAttemptedTestCard = unAttemptedTestCard;
    this.weakTopicsCard = weakTopicsCard;
    this.contentLayout = contentLayout;
    this.infinityBanner = infinityBanner;
    this.noDataLayout = noDataLayout;
    this.placeholder = placeholder;
    this.popularTestsLayout = popularTestsLayout;
    this.recommendedTestsLayout = recommendedTestsLayout;
    this.weakTopicsLayout = weakTopicsLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.popularTestsList = popularTestsList;
    this.recommendedTestsList = recommendedTestsList;
    this.weakTopicsList = weakTopicsList;
    this.attemptedTestText = attemptedTestText;
    this.dynamicTestOthersText = dynamicTestOthersText;
    this.markedForReviewText = markedForReviewText;
    this.noDataText = noDataText;
    this.popularTestText = popularTestText;
    this.recommendedTestText = recommendedTestText;
    this.unAttemptedTestText = unAttemptedTestText;
    this.weakTopicsText = weakTopicsText;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRecommendedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated SwipeRefreshLayout is returned rather than the parent.
    // Attaching is done by hand below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_recommended_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedTestBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block runs the lookups in a fixed order. A break from any check skips the rest
    // and the constructor, landing on the error path with the ID that failed.
    missingId: {
      id = R.id.cvAttemptedTest;
      // findViewById infers the target type, so a view of a different class under this ID throws
      // ClassCastException instead of reporting it as missing.
      CardView attemptedTestCard = rootView.findViewById(id);
      if (attemptedTestCard == null) {
        break missingId;
      }

      id = R.id.cvDynamicTestOthers;
      CardView dynamicTestOthersCard = rootView.findViewById(id);
      if (dynamicTestOthersCard == null) {
        break missingId;
      }

      id = R.id.cvMarkedForReview;
      CardView markedForReviewCard = rootView.findViewById(id);
      if (markedForReviewCard == null) {
        break missingId;
      }

      id = R.id.cvOtherOptions;
      CardView otherOptionsCard = rootView.findViewById(id);
      if (otherOptionsCard == null) {
        break missingId;
      }

      id = R.id.cvUnAttemptedTest;
      CardView unAttemptedTestCard = rootView.findViewById(id);
      if (unAttemptedTestCard == null) {
        break missingId;
      }

      id = R.id.cvWeakTopics;
      CardView weakTopicsCard = rootView.findViewById(id);
      if (weakTopicsCard == null) {
        break missingId;
      }

      id = R.id.llContentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner;
      View infinityBanner = rootView.findViewById(id);
      if (infinityBanner == null) {
        break missingId;
      }
      // The banner subtree goes through InfinityBannerBinding3.bind, and the resulting binding,
      // not the view, is what the holder keeps.
      InfinityBannerBinding3 binding_infinityBanner = InfinityBannerBinding3.bind(infinityBanner);

      id = R.id.llNoData;
      LinearLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.llPlaceHolder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // As with the banner, only the nested binding built from this subtree is stored.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.llPopularTests;
      LinearLayout popularTestsLayout = rootView.findViewById(id);
      if (popularTestsLayout == null) {
        break missingId;
      }

      id = R.id.llRecommendedTests;
      LinearLayout recommendedTestsLayout = rootView.findViewById(id);
      if (recommendedTestsLayout == null) {
        break missingId;
      }

      id = R.id.llWeakTopics;
      LinearLayout weakTopicsLayout = rootView.findViewById(id);
      if (weakTopicsLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a SwipeRefreshLayout fails
      // here with ClassCastException after thirteen lookups have already succeeded.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rvPopularTests;
      RecyclerView popularTestsList = rootView.findViewById(id);
      if (popularTestsList == null) {
        break missingId;
      }

      id = R.id.rvRecommendedTests;
      RecyclerView recommendedTestsList = rootView.findViewById(id);
      if (recommendedTestsList == null) {
        break missingId;
      }

      id = R.id.rvWeakTopics;
      RecyclerView weakTopicsList = rootView.findViewById(id);
      if (weakTopicsList == null) {
        break missingId;
      }

      id = R.id.tvAttemptedTest;
      LatoBoldText attemptedTestText = rootView.findViewById(id);
      if (attemptedTestText == null) {
        break missingId;
      }

      id = R.id.tvDynamicTestOthers;
      LatoBoldText dynamicTestOthersText = rootView.findViewById(id);
      if (dynamicTestOthersText == null) {
        break missingId;
      }

      id = R.id.tvMarkedForReview;
      LatoBoldText markedForReviewText = rootView.findViewById(id);
      if (markedForReviewText == null) {
        break missingId;
      }

      // A view set to GONE still satisfies these checks, because findViewById ignores visibility.
      // Only removing the view from the layout triggers the error.
      id = R.id.tvNoData;
      LatoRegularText noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.tvPopularTest;
      LatoBlackText popularTestText = rootView.findViewById(id);
      if (popularTestText == null) {
        break missingId;
      }

      id = R.id.tvRecommendedTest;
      LatoBlackText recommendedTestText = rootView.findViewById(id);
      if (recommendedTestText == null) {
        break missingId;
      }

      id = R.id.tvUnAttemptedTest;
      LatoBoldText unAttemptedTestText = rootView.findViewById(id);
      if (unAttemptedTestText == null) {
        break missingId;
      }

      id = R.id.tvWeakTopics;
      LatoBlackText weakTopicsText = rootView.findViewById(id);
      if (weakTopicsText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and the root appears twice, once as rootLayout
      // and once as swipeRefreshLayout. Several arguments share a type, so a swapped pair would
      // compile and bind views to the wrong fields.
      return new FragmentRecommendedTestBinding((SwipeRefreshLayout) rootView, attemptedTestCard,
          dynamicTestOthersCard, markedForReviewCard, otherOptionsCard, unAttemptedTestCard,
          weakTopicsCard, contentLayout, binding_infinityBanner, noDataLayout, binding_placeholder,
          popularTestsLayout, recommendedTestsLayout, weakTopicsLayout, swipeRefreshLayout,
          popularTestsList, recommendedTestsList, weakTopicsList, attemptedTestText,
          dynamicTestOthersText, markedForReviewText, noDataText, popularTestText,
          recommendedTestText, unAttemptedTestText, weakTopicsText);
    }
    // Example: if all cards and layouts are present but rvRecommendedTests is missing, the search
    // stops at that step, tvAttemptedTest and the later views are never looked up, and the message
    // ends with the resource name of rvRecommendedTests.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
