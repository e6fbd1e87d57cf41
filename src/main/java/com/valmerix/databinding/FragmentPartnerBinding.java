/*
 * Binds the fragment_partner layout, whose root is a SwipeRefreshLayout holding a NestedScrollView
 * of sections: several LinearLayout groups, six RecyclerViews and their labels. The inflate
 * methods inflate the layout and pass the root to bind. bind finds each child by ID in the
 * constructor's order and throws, naming the first one missing; otherwise it returns an instance
 * with every field set. The root appears twice, as the private rootView and the public container.
 * One field takes its name from neither its ID nor the others' pattern: viewMoreCard is found
 * under R.id.cvViewMore1.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;

/**
 * Final with a private constructor, so every instance is built by bind after its lookups succeed.
 */
public final class FragmentPartnerBinding {
  /**
   * Private; read it through getRoot or the public container field, which holds the same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Looked up under R.id.cvViewMore1, so the field name and the layout ID differ; use cvViewMore1
   * when searching or editing the layout.
   */
  @NonNull
  public final CardView viewMoreCard;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final LinearLayout llBannerAd;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llFeaturedClasses;

  @NonNull
  public final LinearLayout llNewArrivals;

  @NonNull
  public final LinearLayout llPackages;

  @NonNull
  public final LinearLayout llTopCourses;

  @NonNull
  public final LinearLayout llTopEducators;

  /**
   * A NestedScrollView here, while ActivityLevelBinding's field of the same name is a plain
   * ScrollView, so code shared between the two cannot assume one type.
   */
  @NonNull
  public final NestedScrollView mScroll;

  /**
   * Not a child lookup: bind fills it with the cast root, so it is identical to rootView.
   */
  @NonNull
  public final SwipeRefreshLayout container;

  /**
   * Found and typed only; bind sets no adapter or layout manager on any of the RecyclerViews, so
   * configuring them is left to the caller.
   */
  @NonNull
  public final RecyclerView rvBannerAd;

  @NonNull
  public final RecyclerView rvFeaturedClasses;

  @NonNull
  public final RecyclerView rvNewArrivals;

  @NonNull
  public final RecyclerView rvStudyPackages;

  @NonNull
  public final RecyclerView rvTopCourses;

  @NonNull
  public final RecyclerView rvTopEducators;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvPackageLabel;

  @NonNull
  public final TextView tvSubHeader;

  @NonNull
  public final TextView tvTopCoursesLabel;

  @NonNull
  public final TextView tvViewAll4;

  @NonNull
  public final LatoBlackText tvViewMore1;

  /**
   * bind passes the same SwipeRefreshLayout as both rootView and container.
   */
  private FragmentPartnerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CardView viewMoreCard, @NonNull ImageView ivIconImage,
      @NonNull LinearLayout layoutDots, @NonNull LinearLayout llBannerAd,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llFeaturedClasses,
      @NonNull LinearLayout llNewArrivals, @NonNull LinearLayout llPackages,
      @NonNull LinearLayout llTopCourses, @NonNull LinearLayout llTopEducators,
      @NonNull NestedScrollView mScroll, @NonNull SwipeRefreshLayout container,
      @NonNull RecyclerView rvBannerAd, @NonNull RecyclerView rvFeaturedClasses,
      @NonNull RecyclerView rvNewArrivals, @NonNull RecyclerView rvStudyPackages,
      @NonNull RecyclerView rvTopCourses, @NonNull RecyclerView rvTopEducators,
      @NonNull TextView tvCouponCode, @NonNull TextView tvHeader,
      @NonNull TextView tvPackageLabel, @NonNull TextView tvSubHeader,
      @NonNull TextView tvTopCoursesLabel, @NonNull TextView tvViewAll4,
      @NonNull LatoBlackText tvViewMore1) {
    this.rootView = rootView;
    this.viewMoreCard = viewMoreCard;
    this.ivIconImage = ivIconImage;
    this.layoutDots = layoutDots;
    this.llBannerAd = llBannerAd;
    this.llContainer = llContainer;
    this.llFeaturedClasses = llFeaturedClasses;
    this.llNewArrivals = llNewArrivals;
    this.llPackages = llPackages;
    this.llTopCourses = llTopCourses;
    this.llTopEducators = llTopEducators;
    this.mScroll = mScroll;
    this.container = container;
    this.rvBannerAd = rvBannerAd;
    this.rvFeaturedClasses = rvFeaturedClasses;
    this.rvNewArrivals = rvNewArrivals;
    this.rvStudyPackages = rvStudyPackages;
    this.rvTopCourses = rvTopCourses;
    this.rvTopEducators = rvTopEducators;
    this.tvCouponCode = tvCouponCode;
    this.tvHeader = tvHeader;
    this.tvPackageLabel = tvPackageLabel;
    this.tvSubHeader = tvSubHeader;
    this.tvTopCoursesLabel = tvTopCoursesLabel;
    this.tvViewAll4 = tvViewAll4;
    this.tvViewMore1 = tvViewMore1;
  }

  /**
   * Returns the root SwipeRefreshLayout, the same object as container.
   */
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved and the tree stays
   * unattached.
   */
  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so bind receives the layout's own root rather than the parent,
   * then attaches it with addView if asked. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 24 ID lookups in constructor order and stops at the first miss. Example: if everything
   * through rvStudyPackages is found but rvTopCourses is not, id is left as R.id.rvTopCourses, the
   * message names that resource, and rvTopEducators and every later view are never checked.
   */
  @NonNull
  public static FragmentPartnerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips the return and lands on the throw below, so no partially filled
    // binding is ever built.
    missingId: {
      // The ID is set before the lookup so it survives the break; note it is cvViewMore1, not the
      // field's name.
      id = R.id.cvViewMore1;
      // findViewById searches rootView and its descendants; a view of another type under this ID
      // throws ClassCastException instead of reaching the null check.
      CardView viewMoreCard = (CardView) rootView.findViewById(id);
      if (viewMoreCard == null) {
        break missingId;
      }

      id = R.id.ivIconImage;
      ImageView ivIconImage = (ImageView) rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = (LinearLayout) rootView.findViewById(id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.llBannerAd;
      LinearLayout llBannerAd = (LinearLayout) rootView.findViewById(id);
      if (llBannerAd == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llFeaturedClasses;
      LinearLayout llFeaturedClasses = (LinearLayout) rootView.findViewById(id);
      if (llFeaturedClasses == null) {
        break missingId;
      }

      id = R.id.llNewArrivals;
      LinearLayout llNewArrivals = (LinearLayout) rootView.findViewById(id);
      if (llNewArrivals == null) {
        break missingId;
      }

      id = R.id.llPackages;
      LinearLayout llPackages = (LinearLayout) rootView.findViewById(id);
      if (llPackages == null) {
        break missingId;
      }

      id = R.id.llTopCourses;
      LinearLayout llTopCourses = (LinearLayout) rootView.findViewById(id);
      if (llTopCourses == null) {
        break missingId;
      }

      id = R.id.llTopEducators;
      LinearLayout llTopEducators = (LinearLayout) rootView.findViewById(id);
      if (llTopEducators == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = (NestedScrollView) rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      // The root is cast here, between the mScroll and rvBannerAd lookups, so a root that is not a
      // SwipeRefreshLayout throws ClassCastException before any RecyclerView is checked.
      SwipeRefreshLayout container = (SwipeRefreshLayout) rootView;

      id = R.id.rvBannerAd;
      RecyclerView rvBannerAd = (RecyclerView) rootView.findViewById(id);
      if (rvBannerAd == null) {
        break missingId;
      }

      id = R.id.rvFeaturedClasses;
      RecyclerView rvFeaturedClasses = (RecyclerView) rootView.findViewById(id);
      if (rvFeaturedClasses == null) {
        break missingId;
      }

      id = R.id.rvNewArrivals;
      RecyclerView rvNewArrivals = (RecyclerView) rootView.findViewById(id);
      if (rvNewArrivals == null) {
        break missingId;
      }

      id = R.id.rvStudyPackages;
      RecyclerView rvStudyPackages = (RecyclerView) rootView.findViewById(id);
      if (rvStudyPackages == null) {
        break missingId;
      }

      id = R.id.rvTopCourses;
      RecyclerView rvTopCourses = (RecyclerView) rootView.findViewById(id);
      if (rvTopCourses == null) {
        break missingId;
      }

      id = R.id.rvTopEducators;
      RecyclerView rvTopEducators = (RecyclerView) rootView.findViewById(id);
      if (rvTopEducators == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      TextView tvCouponCode = (TextView) rootView.findViewById(id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvPackageLabel;
      TextView tvPackageLabel = (TextView) rootView.findViewById(id);
      if (tvPackageLabel == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = (TextView) rootView.findViewById(id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.tvTopCoursesLabel;
      TextView tvTopCoursesLabel = (TextView) rootView.findViewById(id);
      if (tvTopCoursesLabel == null) {
        break missingId;
      }

      id = R.id.tvViewAll4;
      TextView tvViewAll4 = (TextView) rootView.findViewById(id);
      if (tvViewAll4 == null) {
        break missingId;
      }

      id = R.id.tvViewMore1;
      LatoBlackText tvViewMore1 = (LatoBlackText) rootView.findViewById(id);
      if (tvViewMore1 == null) {
        break missingId;
      }

      // container is passed twice, first as rootView and then as the container field.
      return new FragmentPartnerBinding(container, viewMoreCard, ivIconImage,
          layoutDots, llBannerAd, llContainer, llFeaturedClasses, llNewArrivals, llPackages,
          llTopCourses, llTopEducators, mScroll, container, rvBannerAd, rvFeaturedClasses,
          rvNewArrivals, rvStudyPackages, rvTopCourses, rvTopEducators, tvCouponCode, tvHeader,
          tvPackageLabel, tvSubHeader, tvTopCoursesLabel, tvViewAll4, tvViewMore1);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
