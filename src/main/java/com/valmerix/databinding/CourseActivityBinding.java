/*
 * Holds typed references to the views of the activity_course layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated tree to bind, and both paths end in bind. bind looks up
 * every required id under the root and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. Otherwise it hands every found view, plus three nested
 * bindings built from included views, to the private constructor. The resulting object exposes
 * each view as a public final field and the root through getRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.CustomFontButton;
import com.valmerix.util.ExpandableTextView;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldRadioButton;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wefika.flowlayout.FlowLayout;

/**
 * Instances can only be made through bind, since the constructor is private. Each instance is tied
 * to the single view tree it was bound to and keeps those references in final fields, so a newly
 * inflated tree needs a new binding.
 */
public final class CourseActivityBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot. bind casts the passed view to
   * RelativeLayout, so the layout's top element has to be that type or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone1;

  @NonNull
  public final CustomFontButton btnDone6;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cvAddToMyCourse;

  @NonNull
  public final CardView cvAnalysis;

  @NonNull
  public final CardView cvBuyNow;

  @NonNull
  public final CardView cvCourseTypeText;

  @NonNull
  public final CardView cvDemoCourseContent;

  @NonNull
  public final CardView cvDemoLeaveCourse;

  @NonNull
  public final CardView cvDescription;

  @NonNull
  public final CardView cvDescriptionInclude;

  @NonNull
  public final CardView cvDynamicTest;

  @NonNull
  public final CardView cvEnrollNow;

  @NonNull
  public final CardView cvFeedback;

  @NonNull
  public final CardView cvLeaveCourse;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvProgress;

  @NonNull
  public final CardView cvRaiseDemand;

  @NonNull
  public final CardView cvRating;

  @NonNull
  public final CardView cvRelatedForum;

  @NonNull
  public final CardView cvSearchCourse;

  @NonNull
  public final CardView cvShareCourse;

  @NonNull
  public final CardView cvUpgrade;

  @NonNull
  public final CardView cvUserName;

  @NonNull
  public final CardView cvViewMoreOthers;

  /**
   * The EditText is exposed directly, and reading or clearing its text is left to the caller; this
   * class holds no state beyond the references themselves.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final FlowLayout flBagdes;

  /**
   * Not a view but a nested binding, built by passing the view found under R.id.infinity to
   * InfinityBannerBinding3.bind. The included layout's own children are reached through it.
   */
  @NonNull
  public final InfinityBannerBinding3 infinity;

  @NonNull
  public final ImageView ivCourseCompleted;

  @NonNull
  public final ImageView ivCourseContent;

  @NonNull
  public final RoundedImageView ivCourseImage;

  @NonNull
  public final RoundedImageView ivFeatureImage;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRaiseDemand;

  @NonNull
  public final ImageView ivShareCourse;

  @NonNull
  public final ImageView ivTeacher;

  /**
   * Declared as CardView despite sharing the ll prefix used by the LinearLayout fields. The lookup
   * in bind assigns to a CardView variable, so the view with this id must be a CardView or a
   * subclass of it.
   */
  @NonNull
  public final CardView llBuyNow;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llContentDoneStats;

  @NonNull
  public final LinearLayout llCourseAboutDetail;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInfinityBanner1;

  @NonNull
  public final LinearLayout llOldCourseDetail;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final LinearLayout llRelatedCourses;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final LinearLayout llTeacherDetail;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final LinearLayout llyoutubeFragment;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final ProgressBar pbCourseProgress;

  /**
   * Nested binding for the view with id R.id.rating. The field name differs from that id, so a
   * search for the id by name will not lead to this field.
   */
  @NonNull
  public final RatingDialogBinding ratingBinding;

  @NonNull
  public final LatoBoldRadioButton rbAverage;

  @NonNull
  public final LatoBoldRadioButton rbExcellent;

  @NonNull
  public final LatoBoldRadioButton rbPoor;

  /**
   * Nested binding for the view with id R.id.renew, built by RenewTimerBinding2.bind in the same
   * way that ratingBinding is built from its included view.
   */
  @NonNull
  public final RenewTimerBinding2 renewBinding;

  @NonNull
  public final RadioGroup rgRating;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RecyclerView rvCourseContents;

  @NonNull
  public final RecyclerView rvRelatedCourses;

  @NonNull
  public final RecyclerView rvSubCourses;

  @NonNull
  public final LatoRegularText text1;

  @NonNull
  public final LatoBoldText text2;

  /**
   * The only field typed ExpandableTextView, a class from the app's util package. The layout
   * element with this id must be of that class for bind to succeed.
   */
  @NonNull
  public final ExpandableTextView tvAboutTeacherCourse;

  @NonNull
  public final LatoBoldText tvAddToMyCourse;

  @NonNull
  public final LatoBoldText tvAnalysis;

  @NonNull
  public final LatoBoldText tvBuyNow;

  @NonNull
  public final LatoBoldText tvContentDone;

  @NonNull
  public final LatoBoldText tvCourseContents;

  @NonNull
  public final LatoBlackText tvCourseTitle;

  @NonNull
  public final LatoBoldText tvCourseTypeTag;

  @NonNull
  public final LatoBoldText tvCourseTypeTag2;

  /**
   * The only tv field typed as plain TextView; the others use the app's Lato text classes or
   * ExpandableTextView.
   */
  @NonNull
  public final TextView tvCourseTypeText;

  @NonNull
  public final LatoBoldText tvDemoCourseContent;

  @NonNull
  public final LatoRegularText tvDemoLeaveCourse;

  @NonNull
  public final LatoRegularText tvDescription;

  @NonNull
  public final LatoBoldText tvDynamicTest;

  @NonNull
  public final LatoBoldText tvEnrollNow;

  @NonNull
  public final LatoRegularText tvEnrolledUsers;

  @NonNull
  public final LatoBoldText tvLeaveCourse;

  @NonNull
  public final LatoRegularText tvProgress;

  @NonNull
  public final LatoBoldText tvRaiseDemand;

  @NonNull
  public final LatoRegularText tvRating;

  @NonNull
  public final LatoBoldText tvRelatedForum;

  @NonNull
  public final LatoBoldText tvSearchCourse;

  @NonNull
  public final LatoBoldText tvShareCourse;

  @NonNull
  public final LatoBoldText tvSubmit;

  @NonNull
  public final LatoBoldText tvTeacher;

  @NonNull
  public final LatoBoldText tvTestsAttempted;

  @NonNull
  public final LatoBlackText tvTitle;

  @NonNull
  public final LatoRegularText tvUserName;

  @NonNull
  public final LatoBlackText tvViewMoreOthers;

  /**
   * Stores each argument in the matching field without checks; non-null values are ensured by
   * bind, its only caller. The parameter order must match the call at the end of bind exactly,
   * because many parameters share a type (over twenty are CardView), and a swap would still
   * compile but wire the wrong view to a field.
   */
  private CourseActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone1,
      @NonNull CustomFontButton btnDone6, @NonNull CardView cardView,
      @NonNull CardView cvAddToMyCourse, @NonNull CardView cvAnalysis, @NonNull CardView cvBuyNow,
      @NonNull CardView cvCourseTypeText, @NonNull CardView cvDemoCourseContent,
      @NonNull CardView cvDemoLeaveCourse, @NonNull CardView cvDescription,
      @NonNull CardView cvDescriptionInclude, @NonNull CardView cvDynamicTest,
      @NonNull CardView cvEnrollNow, @NonNull CardView cvFeedback, @NonNull CardView cvLeaveCourse,
      @NonNull CardView cvOtherOptions, @NonNull CardView cvProgress,
      @NonNull CardView cvRaiseDemand, @NonNull CardView cvRating,
      @NonNull CardView cvRelatedForum, @NonNull CardView cvSearchCourse,
      @NonNull CardView cvShareCourse, @NonNull CardView cvUpgrade, @NonNull CardView cvUserName,
      @NonNull CardView cvViewMoreOthers, @NonNull EditText etComment,
      @NonNull FlowLayout flBagdes, @NonNull InfinityBannerBinding3 infinity,
      @NonNull ImageView ivCourseCompleted, @NonNull ImageView ivCourseContent,
      @NonNull RoundedImageView ivCourseImage, @NonNull RoundedImageView ivFeatureImage,
      @NonNull ImageView ivPreview, @NonNull ImageView ivRaiseDemand,
      @NonNull ImageView ivShareCourse, @NonNull ImageView ivTeacher, @NonNull CardView llBuyNow,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llContentDoneStats,
      @NonNull LinearLayout llCourseAboutDetail, @NonNull LinearLayout llDescription,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llInfinityBanner1,
      @NonNull LinearLayout llOldCourseDetail, @NonNull LinearLayout llPreview,
      @NonNull LinearLayout llRating, @NonNull LinearLayout llRelatedCourses,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llTeacher,
      @NonNull LinearLayout llTeacherDetail, @NonNull LinearLayout llUserName,
      @NonNull LinearLayout llyoutubeFragment, @NonNull NestedScrollView mScroll,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull ProgressBar pbCourseProgress,
      @NonNull RatingDialogBinding ratingBinding, @NonNull LatoBoldRadioButton rbAverage,
      @NonNull LatoBoldRadioButton rbExcellent, @NonNull LatoBoldRadioButton rbPoor,
      @NonNull RenewTimerBinding2 renewBinding, @NonNull RadioGroup rgRating,
      @NonNull RelativeLayout rlPreview, @NonNull RelativeLayout rlTitleLayout,
      @NonNull RecyclerView rvCourseContents, @NonNull RecyclerView rvRelatedCourses,
      @NonNull RecyclerView rvSubCourses, @NonNull LatoRegularText text1,
      @NonNull LatoBoldText text2, @NonNull ExpandableTextView tvAboutTeacherCourse,
      @NonNull LatoBoldText tvAddToMyCourse, @NonNull LatoBoldText tvAnalysis,
      @NonNull LatoBoldText tvBuyNow, @NonNull LatoBoldText tvContentDone,
      @NonNull LatoBoldText tvCourseContents, @NonNull LatoBlackText tvCourseTitle,
      @NonNull LatoBoldText tvCourseTypeTag, @NonNull LatoBoldText tvCourseTypeTag2,
      @NonNull TextView tvCourseTypeText, @NonNull LatoBoldText tvDemoCourseContent,
      @NonNull LatoRegularText tvDemoLeaveCourse, @NonNull LatoRegularText tvDescription,
      @NonNull LatoBoldText tvDynamicTest, @NonNull LatoBoldText tvEnrollNow,
      @NonNull LatoRegularText tvEnrolledUsers, @NonNull LatoBoldText tvLeaveCourse,
      @NonNull LatoRegularText tvProgress, @NonNull LatoBoldText tvRaiseDemand,
      @NonNull LatoRegularText tvRating, @NonNull LatoBoldText tvRelatedForum,
      @NonNull LatoBoldText tvSearchCourse, @NonNull LatoBoldText tvShareCourse,
      @NonNull LatoBoldText tvSubmit, @NonNull LatoBoldText tvTeacher,
      @NonNull LatoBoldText tvTestsAttempted, @NonNull LatoBlackText tvTitle,
      @NonNull LatoRegularText tvUserName, @NonNull LatoBlackText tvViewMoreOthers) {
    // rootView is kept apart from the named children so that getRoot returns the very object that
    // was bound.
    this.rootView = rootView;
    this.btnDone1 = btnDone1;
    this.btnDone6 = btnDone6;
    this.cardView = cardView;
    this.cvAddToMyCourse = cvAddToMyCourse;
    this.cvAnalysis = cvAnalysis;
    this.cvBuyNow = cvBuyNow;
    this.cvCourseTypeText = cvCourseTypeText;
    this.cvDemoCourseContent = cvDemoCourseContent;
    this.cvDemoLeaveCourse = cvDemoLeaveCourse;
    this.cvDescription = cvDescription;
    this.cvDescriptionInclude = cvDescriptionInclude;
    this.cvDynamicTest = cvDynamicTest;
    this.cvEnrollNow = cvEnrollNow;
    this.cvFeedback = cvFeedback;
    this.cvLeaveCourse = cvLeaveCourse;
    this.cvOtherOptions = cvOtherOptions;
    this.cvProgress = cvProgress;
    this.cvRaiseDemand = cvRaiseDemand;
    this.cvRating = cvRating;
    this.cvRelatedForum = cvRelatedForum;
    this.cvSearchCourse = cvSearchCourse;
    this.cvShareCourse = cvShareCourse;
    this.cvUpgrade = cvUpgrade;
    this.cvUserName = cvUserName;
    this.cvViewMoreOthers = cvViewMoreOthers;
    this.etComment = etComment;
    this.flBagdes = flBagdes;
    this.infinity = infinity;
    this.ivCourseCompleted = ivCourseCompleted;
    this.ivCourseContent = ivCourseContent;
    this.ivCourseImage = ivCourseImage;
    this.ivFeatureImage = ivFeatureImage;
    this.ivPreview = ivPreview;
    this.ivRaiseDemand = ivRaiseDemand;
    this.ivShareCourse = ivShareCourse;
    this.ivTeacher = ivTeacher;
    this.llBuyNow = llBuyNow;
    this.llComment = llComment;
    this.llContentDoneStats = llContentDoneStats;
    this.llCourseAboutDetail = llCourseAboutDetail;
    this.llDescription = llDescription;
    this.llFeedback = llFeedback;
    this.llInfinityBanner1 = llInfinityBanner1;
    this.llOldCourseDetail = llOldCourseDetail;
    this.llPreview = llPreview;
    this.llRating = llRating;
    this.llRelatedCourses = llRelatedCourses;
    this.llRoot = llRoot;
    this.llTeacher = llTeacher;
    this.llTeacherDetail = llTeacherDetail;
    this.llUserName = llUserName;
    this.llyoutubeFragment = llyoutubeFragment;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.pbCourseProgress = pbCourseProgress;
    this.ratingBinding = ratingBinding;
    this.rbAverage = rbAverage;
    this.rbExcellent = rbExcellent;
    this.rbPoor = rbPoor;
    this.renewBinding = renewBinding;
    this.rgRating = rgRating;
    this.rlPreview = rlPreview;
    this.rlTitleLayout = rlTitleLayout;
    this.rvCourseContents = rvCourseContents;
    this.rvRelatedCourses = rvRelatedCourses;
    this.rvSubCourses = rvSubCourses;
    this.text1 = text1;
    this.text2 = text2;
    this.tvAboutTeacherCourse = tvAboutTeacherCourse;
    this.tvAddToMyCourse = tvAddToMyCourse;
    this.tvAnalysis = tvAnalysis;
    this.tvBuyNow = tvBuyNow;
    this.tvContentDone = tvContentDone;
    this.tvCourseContents = tvCourseContents;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCourseTypeTag = tvCourseTypeTag;
    this.tvCourseTypeTag2 = tvCourseTypeTag2;
    this.tvCourseTypeText = tvCourseTypeText;
    this.tvDemoCourseContent = tvDemoCourseContent;
    this.tvDemoLeaveCourse = tvDemoLeaveCourse;
    this.tvDescription = tvDescription;
    this.tvDynamicTest = tvDynamicTest;
    this.tvEnrollNow = tvEnrollNow;
    this.tvEnrolledUsers = tvEnrolledUsers;
    this.tvLeaveCourse = tvLeaveCourse;
    this.tvProgress = tvProgress;
    this.tvRaiseDemand = tvRaiseDemand;
    this.tvRating = tvRating;
    this.tvRelatedForum = tvRelatedForum;
    this.tvSearchCourse = tvSearchCourse;
    this.tvShareCourse = tvShareCourse;
    this.tvSubmit = tvSubmit;
    this.tvTeacher = tvTeacher;
    this.tvTestsAttempted = tvTestsAttempted;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvViewMoreOthers = tvViewMoreOthers;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, which on the inflate paths is the
   * newly inflated tree. Callers display or attach this view; the fields only point into it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form for when there is no parent: it inflates with a null parent and no attachment. With a
   * null parent the inflater has no container to build layout parameters from, so layout_
   * attributes on the root element are not applied, and adding the view somewhere is left to the
   * caller.
   */
  @NonNull
  public static CourseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_course and then binds it. parent may be null only when attachToParent is
   * false, because attaching calls parent.addView directly.
   */
  @NonNull
  public static CourseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent without adding the view yet. It also keeps root as the inflated layout itself;
    // inflating with attachment would return parent instead, and bind would then search from and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    // Attachment happens after inflation and before binding, so the returned binding's root is
    // already a child of parent. With attachToParent true and a null parent, this branch throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks a required id fails the same way
    // whether it was inflated here or supplied by the caller.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree by looking up each required id under rootView in a
   * fixed order. findViewById searches rootView and its descendants, so the views may sit at any
   * depth. If any id has no match, no binding is created and a NullPointerException naming the
   * first missing id is thrown. For example, if only tvSubmit and tvTitle were absent, the message
   * would name tvSubmit, since it is looked up earlier.
   */
  @NonNull
  public static CourseActivityBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is set before each lookup so that, when the
    // labeled block is left early, it still names the view that was not found.
    int id;
    // Labeled block used as a single exit for every failed lookup. break missingId skips the
    // constructor call and falls through to the throw after the block, while the normal path
    // returns from inside the block and never reaches that code.
    missingId: {
      // Each lookup follows the same three steps: record the id, search the tree, and leave the
      // block on null. The declared variable type drives the generic findViewById, so an id that
      // matches a view of another class throws a ClassCastException at the assignment instead of
      // yielding null.
      id = R.id.btnDone1;
      // If the tree reuses an id, findViewById returns the first match in its traversal, so the
      // binding holds that view and not any later one with the same id.
      Button btnDone1 = rootView.findViewById(id);
      if (btnDone1 == null) {
        break missingId;
      }

      id = R.id.btnDone6;
      CustomFontButton btnDone6 = rootView.findViewById(id);
      if (btnDone6 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cvAddToMyCourse;
      CardView cvAddToMyCourse = rootView.findViewById(id);
      if (cvAddToMyCourse == null) {
        break missingId;
      }

      id = R.id.cvAnalysis;
      CardView cvAnalysis = rootView.findViewById(id);
      if (cvAnalysis == null) {
        break missingId;
      }

      id = R.id.cvBuyNow;
      CardView cvBuyNow = rootView.findViewById(id);
      if (cvBuyNow == null) {
        break missingId;
      }

      id = R.id.cvCourseTypeText;
      CardView cvCourseTypeText = rootView.findViewById(id);
      if (cvCourseTypeText == null) {
        break missingId;
      }

      id = R.id.cvDemoCourseContent;
      CardView cvDemoCourseContent = rootView.findViewById(id);
      if (cvDemoCourseContent == null) {
        break missingId;
      }

      id = R.id.cvDemoLeaveCourse;
      CardView cvDemoLeaveCourse = rootView.findViewById(id);
      if (cvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvDescription;
      CardView cvDescription = rootView.findViewById(id);
      if (cvDescription == null) {
        break missingId;
      }

      id = R.id.cvDescriptionInclude;
      CardView cvDescriptionInclude = rootView.findViewById(id);
      if (cvDescriptionInclude == null) {
        break missingId;
      }

      id = R.id.cvDynamicTest;
      CardView cvDynamicTest = rootView.findViewById(id);
      if (cvDynamicTest == null) {
        break missingId;
      }

      id = R.id.cvEnrollNow;
      CardView cvEnrollNow = rootView.findViewById(id);
      if (cvEnrollNow == null) {
        break missingId;
      }

      id = R.id.cvFeedback;
      CardView cvFeedback = rootView.findViewById(id);
      if (cvFeedback == null) {
        break missingId;
      }

      id = R.id.cvLeaveCourse;
      CardView cvLeaveCourse = rootView.findViewById(id);
      if (cvLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvOtherOptions;
      CardView cvOtherOptions = rootView.findViewById(id);
      if (cvOtherOptions == null) {
        break missingId;
      }

      id = R.id.cvProgress;
      CardView cvProgress = rootView.findViewById(id);
      if (cvProgress == null) {
        break missingId;
      }

      id = R.id.cvRaiseDemand;
      CardView cvRaiseDemand = rootView.findViewById(id);
      if (cvRaiseDemand == null) {
        break missingId;
      }

      id = R.id.cvRating;
      CardView cvRating = rootView.findViewById(id);
      if (cvRating == null) {
        break missingId;
      }

      id = R.id.cvRelatedForum;
      CardView cvRelatedForum = rootView.findViewById(id);
      if (cvRelatedForum == null) {
        break missingId;
      }

      id = R.id.cvSearchCourse;
      CardView cvSearchCourse = rootView.findViewById(id);
      if (cvSearchCourse == null) {
        break missingId;
      }

      id = R.id.cvShareCourse;
      CardView cvShareCourse = rootView.findViewById(id);
      if (cvShareCourse == null) {
        break missingId;
      }

      id = R.id.cvUpgrade;
      CardView cvUpgrade = rootView.findViewById(id);
      if (cvUpgrade == null) {
        break missingId;
      }

      id = R.id.cvUserName;
      CardView cvUserName = rootView.findViewById(id);
      if (cvUserName == null) {
        break missingId;
      }

      id = R.id.cvViewMoreOthers;
      CardView cvViewMoreOthers = rootView.findViewById(id);
      if (cvViewMoreOthers == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.flBagdes;
      FlowLayout flBagdes = rootView.findViewById(id);
      if (flBagdes == null) {
        break missingId;
      }

      // Included layouts are looked up as plain View, because only their presence is checked at
      // this point; their typed children are handled by the nested binding class.
      id = R.id.infinity;
      View infinity = rootView.findViewById(id);
      if (infinity == null) {
        break missingId;
      }
      // The nested binding is built immediately after the presence check, so any exception thrown
      // by InfinityBannerBinding3.bind propagates from here, ahead of the checks on all later ids.
      InfinityBannerBinding3 binding_infinity = InfinityBannerBinding3.bind(infinity);

      id = R.id.ivCourseCompleted;
      ImageView ivCourseCompleted = rootView.findViewById(id);
      if (ivCourseCompleted == null) {
        break missingId;
      }

      id = R.id.ivCourseContent;
      ImageView ivCourseContent = rootView.findViewById(id);
      if (ivCourseContent == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.ivFeatureImage;
      RoundedImageView ivFeatureImage = rootView.findViewById(id);
      if (ivFeatureImage == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivRaiseDemand;
      ImageView ivRaiseDemand = rootView.findViewById(id);
      if (ivRaiseDemand == null) {
        break missingId;
      }

      id = R.id.ivShareCourse;
      ImageView ivShareCourse = rootView.findViewById(id);
      if (ivShareCourse == null) {
        break missingId;
      }

      id = R.id.ivTeacher;
      ImageView ivTeacher = rootView.findViewById(id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.llBuyNow;
      CardView llBuyNow = rootView.findViewById(id);
      if (llBuyNow == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llContentDoneStats;
      LinearLayout llContentDoneStats = rootView.findViewById(id);
      if (llContentDoneStats == null) {
        break missingId;
      }

      id = R.id.llCourseAboutDetail;
      LinearLayout llCourseAboutDetail = rootView.findViewById(id);
      if (llCourseAboutDetail == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = rootView.findViewById(id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner1;
      LinearLayout llInfinityBanner1 = rootView.findViewById(id);
      if (llInfinityBanner1 == null) {
        break missingId;
      }

      id = R.id.llOldCourseDetail;
      LinearLayout llOldCourseDetail = rootView.findViewById(id);
      if (llOldCourseDetail == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = rootView.findViewById(id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.llRelatedCourses;
      LinearLayout llRelatedCourses = rootView.findViewById(id);
      if (llRelatedCourses == null) {
        break missingId;
      }

      // In a successful bind, llRoot cannot be the root itself. The root is cast to RelativeLayout
      // while this variable requires a LinearLayout, and a view cannot be both.
      id = R.id.llRoot;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.llTeacher;
      LinearLayout llTeacher = rootView.findViewById(id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.llTeacherDetail;
      LinearLayout llTeacherDetail = rootView.findViewById(id);
      if (llTeacherDetail == null) {
        break missingId;
      }

      id = R.id.llUserName;
      LinearLayout llUserName = rootView.findViewById(id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.llyoutubeFragment;
      LinearLayout llyoutubeFragment = rootView.findViewById(id);
      if (llyoutubeFragment == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.pbCourseProgress;
      ProgressBar pbCourseProgress = rootView.findViewById(id);
      if (pbCourseProgress == null) {
        break missingId;
      }

      // The id here is R.id.rating while the field it fills is ratingBinding, so a missing include
      // is reported under the name rating in the exception message.
      id = R.id.rating;
      View rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }
      // Only the RatingDialogBinding is kept; the raw rating view itself is not stored in any
      // field of this class.
      RatingDialogBinding binding_rating = RatingDialogBinding.bind(rating);

      id = R.id.rbAverage;
      LatoBoldRadioButton rbAverage = rootView.findViewById(id);
      if (rbAverage == null) {
        break missingId;
      }

      id = R.id.rbExcellent;
      LatoBoldRadioButton rbExcellent = rootView.findViewById(id);
      if (rbExcellent == null) {
        break missingId;
      }

      id = R.id.rbPoor;
      LatoBoldRadioButton rbPoor = rootView.findViewById(id);
      if (rbPoor == null) {
        break missingId;
      }

      // Same pattern for the renew include: a presence check on a plain View, then a nested
      // RenewTimerBinding2 built from that view.
      id = R.id.renew;
      View renew = rootView.findViewById(id);
      if (renew == null) {
        break missingId;
      }
      RenewTimerBinding2 binding_renew = RenewTimerBinding2.bind(renew);

      // rgRating is found separately from rbAverage, rbExcellent and rbPoor, and this code does
      // not check that those three buttons sit inside this group.
      id = R.id.rgRating;
      RadioGroup rgRating = rootView.findViewById(id);
      if (rgRating == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      RelativeLayout rlPreview = rootView.findViewById(id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = rootView.findViewById(id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      // Three RecyclerViews are bound, but no adapter or layout manager is set here; the binding
      // only holds the references.
      id = R.id.rvCourseContents;
      RecyclerView rvCourseContents = rootView.findViewById(id);
      if (rvCourseContents == null) {
        break missingId;
      }

      id = R.id.rvRelatedCourses;
      RecyclerView rvRelatedCourses = rootView.findViewById(id);
      if (rvRelatedCourses == null) {
        break missingId;
      }

      id = R.id.rvSubCourses;
      RecyclerView rvSubCourses = rootView.findViewById(id);
      if (rvSubCourses == null) {
        break missingId;
      }

      id = R.id.text1;
      LatoRegularText text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      LatoBoldText text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvAboutTeacherCourse;
      ExpandableTextView tvAboutTeacherCourse = rootView.findViewById(id);
      if (tvAboutTeacherCourse == null) {
        break missingId;
      }

      id = R.id.tvAddToMyCourse;
      LatoBoldText tvAddToMyCourse = rootView.findViewById(id);
      if (tvAddToMyCourse == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      LatoBoldText tvAnalysis = rootView.findViewById(id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      LatoBoldText tvBuyNow = rootView.findViewById(id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvContentDone;
      LatoBoldText tvContentDone = rootView.findViewById(id);
      if (tvContentDone == null) {
        break missingId;
      }

      id = R.id.tvCourseContents;
      LatoBoldText tvCourseContents = rootView.findViewById(id);
      if (tvCourseContents == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      LatoBlackText tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tvCourseTypeTag;
      LatoBoldText tvCourseTypeTag = rootView.findViewById(id);
      if (tvCourseTypeTag == null) {
        break missingId;
      }

      id = R.id.tvCourseTypeTag2;
      LatoBoldText tvCourseTypeTag2 = rootView.findViewById(id);
      if (tvCourseTypeTag2 == null) {
        break missingId;
      }

      id = R.id.tvCourseTypeText;
      // Assigned to plain TextView, so any TextView subclass with this id in the layout is
      // accepted.
      TextView tvCourseTypeText = rootView.findViewById(id);
      if (tvCourseTypeText == null) {
        break missingId;
      }

      id = R.id.tvDemoCourseContent;
      LatoBoldText tvDemoCourseContent = rootView.findViewById(id);
      if (tvDemoCourseContent == null) {
        break missingId;
      }

      id = R.id.tvDemoLeaveCourse;
      LatoRegularText tvDemoLeaveCourse = rootView.findViewById(id);
      if (tvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      LatoRegularText tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDynamicTest;
      LatoBoldText tvDynamicTest = rootView.findViewById(id);
      if (tvDynamicTest == null) {
        break missingId;
      }

      id = R.id.tvEnrollNow;
      LatoBoldText tvEnrollNow = rootView.findViewById(id);
      if (tvEnrollNow == null) {
        break missingId;
      }

      id = R.id.tvEnrolledUsers;
      LatoRegularText tvEnrolledUsers = rootView.findViewById(id);
      if (tvEnrolledUsers == null) {
        break missingId;
      }

      id = R.id.tvLeaveCourse;
      LatoBoldText tvLeaveCourse = rootView.findViewById(id);
      if (tvLeaveCourse == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      LatoRegularText tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRaiseDemand;
      LatoBoldText tvRaiseDemand = rootView.findViewById(id);
      if (tvRaiseDemand == null) {
        break missingId;
      }

      id = R.id.tvRating;
      LatoRegularText tvRating = rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRelatedForum;
      LatoBoldText tvRelatedForum = rootView.findViewById(id);
      if (tvRelatedForum == null) {
        break missingId;
      }

      id = R.id.tvSearchCourse;
      LatoBoldText tvSearchCourse = rootView.findViewById(id);
      if (tvSearchCourse == null) {
        break missingId;
      }

      id = R.id.tvShareCourse;
      LatoBoldText tvShareCourse = rootView.findViewById(id);
      if (tvShareCourse == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      LatoBoldText tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTeacher;
      LatoBoldText tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tvTestsAttempted;
      LatoBoldText tvTestsAttempted = rootView.findViewById(id);
      if (tvTestsAttempted == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBlackText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      LatoRegularText tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Final lookup in the sequence. Getting past it means every required view and all three
      // included views were found.
      id = R.id.tvViewMoreOthers;
      LatoBlackText tvViewMoreOthers = rootView.findViewById(id);
      if (tvViewMoreOthers == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all lookups have succeeded. A root of
      // another type therefore fails with a ClassCastException, not with the missing-id exception.
      // The nested bindings are passed in place of the raw included views, in the positions of
      // infinity, ratingBinding and renewBinding.
      return new CourseActivityBinding((RelativeLayout) rootView, btnDone1, btnDone6, cardView,
          cvAddToMyCourse, cvAnalysis, cvBuyNow, cvCourseTypeText, cvDemoCourseContent,
          cvDemoLeaveCourse, cvDescription, cvDescriptionInclude, cvDynamicTest, cvEnrollNow,
          cvFeedback, cvLeaveCourse, cvOtherOptions, cvProgress, cvRaiseDemand, cvRating,
          cvRelatedForum, cvSearchCourse, cvShareCourse, cvUpgrade, cvUserName, cvViewMoreOthers,
          etComment, flBagdes, binding_infinity, ivCourseCompleted, ivCourseContent, ivCourseImage,
          ivFeatureImage, ivPreview, ivRaiseDemand, ivShareCourse, ivTeacher, llBuyNow, llComment,
          llContentDoneStats, llCourseAboutDetail, llDescription, llFeedback, llInfinityBanner1,
          llOldCourseDetail, llPreview, llRating, llRelatedCourses, llRoot, llTeacher,
          llTeacherDetail, llUserName, llyoutubeFragment, mScroll, mSwipeRefreshLayout,
          pbCourseProgress, binding_rating, rbAverage, rbExcellent, rbPoor, binding_renew, rgRating,
          rlPreview, rlTitleLayout, rvCourseContents, rvRelatedCourses, rvSubCourses, text1, text2,
          tvAboutTeacherCourse, tvAddToMyCourse, tvAnalysis, tvBuyNow, tvContentDone,
          tvCourseContents, tvCourseTitle, tvCourseTypeTag, tvCourseTypeTag2, tvCourseTypeText,
          tvDemoCourseContent, tvDemoLeaveCourse, tvDescription, tvDynamicTest, tvEnrollNow,
          tvEnrolledUsers, tvLeaveCourse, tvProgress, tvRaiseDemand, tvRating, tvRelatedForum,
          tvSearchCourse, tvShareCourse, tvSubmit, tvTeacher, tvTestsAttempted, tvTitle, tvUserName,
          tvViewMoreOthers);
    }
    // Reached only through break missingId, with id still holding the value recorded just before
    // the failed lookup. getResourceName turns that id into its full resource name in
    // package:id/name form, using the resources of rootView, so the message names the view and not
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null upholds the @NonNull contract on bind and both inflate
    // methods. Callers that must accept a layout without these views have to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
