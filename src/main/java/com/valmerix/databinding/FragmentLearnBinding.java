/*
 * Wraps one inflated layout tree and gives callers direct, typed references to the views inside
 * it, so screen code reads fields instead of searching by ID. The two inflate methods build the
 * tree from R.layout.fragment_learn and both finish in bind. bind looks up each required ID under
 * the root in a fixed order, wraps each included sub-layout in its own binding class, and passes
 * everything to the private constructor. All lookups sit inside one labeled block. A missing view
 * breaks out of that block, and the code after it turns the last ID tried into a
 * NullPointerException. Once an instance is built, its references never change.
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
import com.valmerix.util.LatoBoldButton;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularButton;
import com.valmerix.util.LatoRegularText;

/**
 * Instances come only from bind, because the constructor is private, and inflate also reaches it
 * through bind. Each public field is final and set exactly once, so a reference read from it stays
 * the same for the life of the instance. The view it points to can still be changed, hidden or
 * detached by other code. While an instance is reachable, every view it references stays
 * reachable, and through their parent links so does the tree they belong to.
 */
public final class FragmentLearnBinding {
  /**
   * Private and read only through getRoot. It is the same object bind received, cast to
   * SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The first of the five button fields, and its declared class differs from the one used for
   * btnDone4 to btnDone6. bind assigns each findViewById result straight to a variable of the
   * declared class. If the layout puts a different view class under this ID, bind fails with a
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final LatoRegularButton btnDone3;

  @NonNull
  public final LatoBoldButton btnDone4;

  @NonNull
  public final LatoBoldButton btnDone5;

  @NonNull
  public final LatoBoldButton btnDone6;

  @NonNull
  public final LatoRegularButton btnEnroll;

  /**
   * Holds a binding object, not a view. bind finds the view with ID correctQuestions and passes it
   * to RisingLevelCardBinding.bind, so anything inside that view is reached through this object
   * rather than through a field of this class. The same holds for every field whose type ends in
   * Binding.
   */
  @NonNull
  public final RisingLevelCardBinding correctQuestions;

  /**
   * Each CardView field comes from a findViewById lookup of the ID with the same name, and none is
   * changed here. Click listeners and visibility are left to the caller.
   */
  @NonNull
  public final CardView cvCourseCleaning;

  @NonNull
  public final CardView cvDemoLeaveCourse;

  @NonNull
  public final CardView cvDemoRecentContent;

  @NonNull
  public final CardView cvDemoRecommendedCourses;

  @NonNull
  public final CardView cvDemoTrendingTest;

  @NonNull
  public final CardView cvValmeRixPricing;

  @NonNull
  public final CardView cvExploreAllCourses;

  @NonNull
  public final CardView cvJoinNewCourses;

  @NonNull
  public final CardView cvLearnWithFriends;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvScheduleCall;

  @NonNull
  public final CardView cvShareWithFriends;

  @NonNull
  public final CardView cvTelegram;

  @NonNull
  public final CardView cvUnAttemptedTest;

  @NonNull
  public final CardView cvUploadYourContent;

  /**
   * The numeric suffixes only separate IDs. Nothing in this class links cvViewAll1 to tvViewAll1
   * or cvViewMore1 to tvViewMore1. If one is nested in the other, the layout decides that, not
   * this code.
   */
  @NonNull
  public final CardView cvViewAll1;

  @NonNull
  public final CardView cvViewAll2;

  @NonNull
  public final CardView cvViewAll3;

  @NonNull
  public final CardView cvViewMore1;

  @NonNull
  public final CardView cvViewMore2;

  @NonNull
  public final CardView cvViewMore3;

  @NonNull
  public final WalletCardBinding valmerixMoney;

  @NonNull
  public final InfinityBannerBinding3 infinity;

  @NonNull
  public final ImageView ivCourseCleaning;

  @NonNull
  public final ImageView ivLearnWithFriends;

  @NonNull
  public final ImageView ivLeaveLearn;

  @NonNull
  public final ImageView ivRecentContent;

  @NonNull
  public final ImageView ivRecommendedCourses;

  @NonNull
  public final ImageView ivShareWithFriends;

  @NonNull
  public final ImageView ivTrendingTests;

  @NonNull
  public final LinearLayout layoutDots;

  /**
   * Declared as plain View because the lookup in bind accepts any view class under lineSeparator,
   * so no type mismatch can fail for it. Callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View lineSeparator;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final LinearLayout llBannerAd;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llEnrolledCourses;

  @NonNull
  public final LinearLayout llFeaturedContent;

  @NonNull
  public final LinearLayout llInviteFriends;

  @NonNull
  public final LinearLayout llNewCourses;

  @NonNull
  public final LinearLayout llPartnerCourses;

  /**
   * The field name and the lookup ID differ: bind reads R.id.llPerMonthBanner and stores its
   * ViewPlansBinding here. Renaming that ID in the layout means changing the lookup, and code that
   * reads perMonthBanner is not affected.
   */
  @NonNull
  public final ViewPlansBinding perMonthBanner;

  @NonNull
  public final LinearLayout llPopularTests;

  @NonNull
  public final LinearLayout llRecentContent;

  @NonNull
  public final LinearLayout llRecentTests;

  @NonNull
  public final LinearLayout llRecentlyViewed;

  @NonNull
  public final LinearLayout llRecommendedContent;

  @NonNull
  public final LinearLayout llRecommendedCourses;

  @NonNull
  public final LinearLayout llRecommendedTests;

  @NonNull
  public final LinearLayout llTrendingContent;

  @NonNull
  public final LinearLayout llTrendingTests;

  @NonNull
  public final LinearLayout llWeakTopics;

  /**
   * Filled from R.id.llWhatToDo, not from an ID named whatToDo, through CourseOptionsBinding.bind.
   */
  @NonNull
  public final CourseOptionsBinding whatToDo;

  /**
   * The scroll container found under mScroll. bind looks it up before the root cast. If this view
   * is missing and the root class is also wrong, the missing view is the error reported.
   */
  @NonNull
  public final NestedScrollView mScroll;

  /**
   * Not found by ID. bind gets it by casting the root itself, so the layout's root element needs
   * no android:id for this field to be set.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Built from R.id.placeholder through NoInternetLayoutBinding.bind. Like every field, it is set
   * whether or not that part of the screen is visible, because bind only checks that the view
   * exists.
   */
  @NonNull
  public final NoInternetLayoutBinding placeholder;

  @NonNull
  public final RatingDialogBinding rating;

  /**
   * Its ID is recommend_scale with an underscore, while the field uses camel case. The lookup in
   * bind uses the underscored ID.
   */
  @NonNull
  public final RecommendScaleBinding recommendScale;

  @NonNull
  public final ApplyCouponBinding referral;

  @NonNull
  public final RenewTimerBinding2 renew;

  /**
   * bind only finds and stores each RecyclerView field and sets no adapter or layout manager on
   * it. A RecyclerView without them lays out no items, so the caller has to attach both before any
   * list appears.
   */
  @NonNull
  public final RecyclerView rvBannerAd;

  @NonNull
  public final RecyclerView rvCourseCategories;

  @NonNull
  public final RecyclerView rvEnrolledCourses;

  @NonNull
  public final RecyclerView rvFeaturedContent;

  @NonNull
  public final RecyclerView rvNewCourses;

  @NonNull
  public final RecyclerView rvPartnerCourses;

  @NonNull
  public final RecyclerView rvPopularTests;

  @NonNull
  public final RecyclerView rvRecentContent;

  @NonNull
  public final RecyclerView rvRecentTests;

  @NonNull
  public final RecyclerView rvRecentlyViewed;

  @NonNull
  public final RecyclerView rvRecommendedContent;

  @NonNull
  public final RecyclerView rvRecommendedCourses;

  @NonNull
  public final RecyclerView rvRecommendedTests;

  @NonNull
  public final RecyclerView rvTrendingContent;

  @NonNull
  public final RecyclerView rvTrendingTests;

  @NonNull
  public final RecyclerView rvWeakTopics;

  @NonNull
  public final StreakCardBinding streakActivation;

  @NonNull
  public final StreakViewBinding streakProgress;

  @NonNull
  public final ImageTextCardBinding tryValmeRix;

  /**
   * The text fields mix LatoRegularText, LatoBoldText and LatoBlackText, and bind casts to the
   * declared class for each ID. Moving an ID to a view of another class means changing the field,
   * the constructor parameter and the bind variable together.
   */
  @NonNull
  public final LatoRegularText tvCourseMessage;

  @NonNull
  public final LatoBlackText tvCoursesJoined;

  @NonNull
  public final LatoRegularText tvDemoRecentContent;

  @NonNull
  public final LatoRegularText tvDemoRecommendedCourses;

  @NonNull
  public final LatoBoldText tvValmeRixPricing;

  @NonNull
  public final LatoBoldText tvExploreAllCourses;

  @NonNull
  public final LatoBoldText tvLearnWithFriends;

  @NonNull
  public final LatoRegularText tvLeaveLearn;

  /**
   * The only text field typed as the platform TextView rather than one of the Lato classes, so a
   * plain TextView in the layout is enough for this ID.
   */
  @NonNull
  public final TextView tvPartnerCoursesLabel;

  @NonNull
  public final LatoBoldText tvPopularTest;

  @NonNull
  public final LatoBlackText tvRecommendedContent;

  @NonNull
  public final LatoBlackText tvRecommendedTest;

  @NonNull
  public final LatoBoldText tvShareWithFriends;

  @NonNull
  public final LatoBlackText tvStreakText;

  @NonNull
  public final LatoRegularText tvTimer2;

  @NonNull
  public final LatoBoldText tvTrendingContent;

  @NonNull
  public final LatoBoldText tvTrendingTest;

  @NonNull
  public final LatoRegularText tvTrendingTests;

  @NonNull
  public final LatoBoldText tvUpload;

  @NonNull
  public final LatoBlackText tvViewAll1;

  @NonNull
  public final LatoBlackText tvViewAll2;

  @NonNull
  public final LatoBlackText tvViewAll3;

  @NonNull
  public final LatoBlackText tvViewMore1;

  @NonNull
  public final LatoBlackText tvViewMore2;

  @NonNull
  public final LatoBlackText tvViewMore3;

  @NonNull
  public final LatoBlackText tvWeakTopics;

  /**
   * Built from R.id.userActivation through ActivationCompleteBinding.bind. This field and the ones
   * after it are looked up in this same order at the end of bind.
   */
  @NonNull
  public final ActivationCompleteBinding userActivation;

  @NonNull
  public final RecyclerView activationRecycler;

  @NonNull
  public final FooterCardBinding footerCard;

  @NonNull
  public final RecyclerView levelRecycler;

  @NonNull
  public final RecyclerView liveClassesRecycler;

  @NonNull
  public final RecyclerView upcomingTestsRecycler;

  /**
   * The last field and the last ID bind looks up. It is reported missing only when every other
   * required view was found.
   */
  @NonNull
  public final LatoBoldButton weakTopicsButton;

  /**
   * Only bind calls this constructor. All parameters are positional and many share a type.
   * Swapping two CardView or RecyclerView arguments in the call from bind still compiles, but
   * stores each view under the other's field. The parameter order and the argument order must
   * therefore be kept in step by hand. No argument is checked here: the non-null guarantee comes
   * from the checks in bind.
   */
  private FragmentLearnBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LatoRegularButton btnDone3, @NonNull LatoBoldButton btnDone4,
      @NonNull LatoBoldButton btnDone5, @NonNull LatoBoldButton btnDone6,
      @NonNull LatoRegularButton btnEnroll, @NonNull RisingLevelCardBinding correctQuestions,
      @NonNull CardView cvCourseCleaning, @NonNull CardView cvDemoLeaveCourse,
      @NonNull CardView cvDemoRecentContent, @NonNull CardView cvDemoRecommendedCourses,
      @NonNull CardView cvDemoTrendingTest, @NonNull CardView cvValmeRixPricing,
      @NonNull CardView cvExploreAllCourses, @NonNull CardView cvJoinNewCourses,
      @NonNull CardView cvLearnWithFriends, @NonNull CardView cvOtherOptions,
      @NonNull CardView cvScheduleCall, @NonNull CardView cvShareWithFriends,
      @NonNull CardView cvTelegram, @NonNull CardView cvUnAttemptedTest,
      @NonNull CardView cvUploadYourContent, @NonNull CardView cvViewAll1,
      @NonNull CardView cvViewAll2, @NonNull CardView cvViewAll3, @NonNull CardView cvViewMore1,
      @NonNull CardView cvViewMore2, @NonNull CardView cvViewMore3,
      @NonNull WalletCardBinding valmerixMoney, @NonNull InfinityBannerBinding3 infinity,
      @NonNull ImageView ivCourseCleaning, @NonNull ImageView ivLearnWithFriends,
      @NonNull ImageView ivLeaveLearn, @NonNull ImageView ivRecentContent,
      @NonNull ImageView ivRecommendedCourses, @NonNull ImageView ivShareWithFriends,
      @NonNull ImageView ivTrendingTests, @NonNull LinearLayout layoutDots,
      @NonNull View lineSeparator, @NonNull LinearLayout llBanner,
      @NonNull LinearLayout llBannerAd, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llEnrolledCourses, @NonNull LinearLayout llFeaturedContent,
      @NonNull LinearLayout llInviteFriends, @NonNull LinearLayout llNewCourses,
      @NonNull LinearLayout llPartnerCourses, @NonNull ViewPlansBinding perMonthBanner,
      @NonNull LinearLayout llPopularTests, @NonNull LinearLayout llRecentContent,
      @NonNull LinearLayout llRecentTests, @NonNull LinearLayout llRecentlyViewed,
      @NonNull LinearLayout llRecommendedContent, @NonNull LinearLayout llRecommendedCourses,
      @NonNull LinearLayout llRecommendedTests, @NonNull LinearLayout llTrendingContent,
      @NonNull LinearLayout llTrendingTests, @NonNull LinearLayout llWeakTopics,
      @NonNull CourseOptionsBinding whatToDo, @NonNull NestedScrollView mScroll,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull NoInternetLayoutBinding placeholder,
      @NonNull RatingDialogBinding rating, @NonNull RecommendScaleBinding recommendScale,
      @NonNull ApplyCouponBinding referral, @NonNull RenewTimerBinding2 renew,
      @NonNull RecyclerView rvBannerAd, @NonNull RecyclerView rvCourseCategories,
      @NonNull RecyclerView rvEnrolledCourses, @NonNull RecyclerView rvFeaturedContent,
      @NonNull RecyclerView rvNewCourses, @NonNull RecyclerView rvPartnerCourses,
      @NonNull RecyclerView rvPopularTests, @NonNull RecyclerView rvRecentContent,
      @NonNull RecyclerView rvRecentTests, @NonNull RecyclerView rvRecentlyViewed,
      @NonNull RecyclerView rvRecommendedContent, @NonNull RecyclerView rvRecommendedCourses,
      @NonNull RecyclerView rvRecommendedTests, @NonNull RecyclerView rvTrendingContent,
      @NonNull RecyclerView rvTrendingTests, @NonNull RecyclerView rvWeakTopics,
      @NonNull StreakCardBinding streakActivation, @NonNull StreakViewBinding streakProgress,
      @NonNull ImageTextCardBinding tryValmeRix, @NonNull LatoRegularText tvCourseMessage,
      @NonNull LatoBlackText tvCoursesJoined, @NonNull LatoRegularText tvDemoRecentContent,
      @NonNull LatoRegularText tvDemoRecommendedCourses, @NonNull LatoBoldText tvValmeRixPricing,
      @NonNull LatoBoldText tvExploreAllCourses, @NonNull LatoBoldText tvLearnWithFriends,
      @NonNull LatoRegularText tvLeaveLearn, @NonNull TextView tvPartnerCoursesLabel,
      @NonNull LatoBoldText tvPopularTest, @NonNull LatoBlackText tvRecommendedContent,
      @NonNull LatoBlackText tvRecommendedTest, @NonNull LatoBoldText tvShareWithFriends,
      @NonNull LatoBlackText tvStreakText, @NonNull LatoRegularText tvTimer2,
      @NonNull LatoBoldText tvTrendingContent, @NonNull LatoBoldText tvTrendingTest,
      @NonNull LatoRegularText tvTrendingTests, @NonNull LatoBoldText tvUpload,
      @NonNull LatoBlackText tvViewAll1, @NonNull LatoBlackText tvViewAll2,
      @NonNull LatoBlackText tvViewAll3, @NonNull LatoBlackText tvViewMore1,
      @NonNull LatoBlackText tvViewMore2, @NonNull LatoBlackText tvViewMore3,
      @NonNull LatoBlackText tvWeakTopics, @NonNull ActivationCompleteBinding userActivation,
      @NonNull RecyclerView activationRecycler, @NonNull FooterCardBinding footerCard,
      @NonNull RecyclerView levelRecycler, @NonNull RecyclerView liveClassesRecycler,
      @NonNull RecyclerView upcomingTestsRecycler, @NonNull LatoBoldButton weakTopicsButton) {
    this.rootView = rootView;
    this.btnDone3 = btnDone3;
    this.btnDone4 = btnDone4;
    this.btnDone5 = btnDone5;
    this.btnDone6 = btnDone6;
    this.btnEnroll = btnEnroll;
    this.correctQuestions = correctQuestions;
    this.cvCourseCleaning = cvCourseCleaning;
    this.cvDemoLeaveCourse = cvDemoLeaveCourse;
    this.cvDemoRecentContent = cvDemoRecentContent;
    this.cvDemoRecommendedCourses = cvDemoRecommendedCourses;
    this.cvDemoTrendingTest = cvDemoTrendingTest;
    this.cvValmeRixPricing = cvValmeRixPricing;
    this.cvExploreAllCourses = cvExploreAllCourses;
    this.cvJoinNewCourses = cvJoinNewCourses;
    this.cvLearnWithFriends = cvLearnWithFriends;
    this.cvOtherOptions = cvOtherOptions;
    this.cvScheduleCall = cvScheduleCall;
    this.cvShareWithFriends = cvShareWithFriends;
    this.cvTelegram = cvTelegram;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.cvUploadYourContent = cvUploadYourContent;
    this.cvViewAll1 = cvViewAll1;
    this.cvViewAll2 = cvViewAll2;
    this.cvViewAll3 = cvViewAll3;
    this.cvViewMore1 = cvViewMore1;
    this.cvViewMore2 = cvViewMore2;
    this.cvViewMore3 = cvViewMore3;
    this.valmerixMoney = valmerixMoney;
    this.infinity = infinity;
    this.ivCourseCleaning = ivCourseCleaning;
    this.ivLearnWithFriends = ivLearnWithFriends;
    this.ivLeaveLearn = ivLeaveLearn;
    this.ivRecentContent = ivRecentContent;
    this.ivRecommendedCourses = ivRecommendedCourses;
    this.ivShareWithFriends = ivShareWithFriends;
    this.ivTrendingTests = ivTrendingTests;
    this.layoutDots = layoutDots;
    this.lineSeparator = lineSeparator;
    this.llBanner = llBanner;
    this.llBannerAd = llBannerAd;
    this.llContainer = llContainer;
    this.llEnrolledCourses = llEnrolledCourses;
    this.llFeaturedContent = llFeaturedContent;
    this.llInviteFriends = llInviteFriends;
    this.llNewCourses = llNewCourses;
    this.llPartnerCourses = llPartnerCourses;
    // perMonthBanner receives the binding that bind built from llPerMonthBanner. The parameter
    // name follows the field, not the ID.
    this.perMonthBanner = perMonthBanner;
    this.llPopularTests = llPopularTests;
    this.llRecentContent = llRecentContent;
    this.llRecentTests = llRecentTests;
    this.llRecentlyViewed = llRecentlyViewed;
    this.llRecommendedContent = llRecommendedContent;
    this.llRecommendedCourses = llRecommendedCourses;
    this.llRecommendedTests = llRecommendedTests;
    this.llTrendingContent = llTrendingContent;
    this.llTrendingTests = llTrendingTests;
    this.llWeakTopics = llWeakTopics;
    this.whatToDo = whatToDo;
    this.mScroll = mScroll;
    this.swipeRefresh = swipeRefresh;
    this.placeholder = placeholder;
    this.rating = rating;
    this.recommendScale = recommendScale;
    this.referral = referral;
    this.renew = renew;
    this.rvBannerAd = rvBannerAd;
    this.rvCourseCategories = rvCourseCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvFeaturedContent = rvFeaturedContent;
    this.rvNewCourses = rvNewCourses;
    this.rvPartnerCourses = rvPartnerCourses;
    this.rvPopularTests = rvPopularTests;
    this.rvRecentContent = rvRecentContent;
    this.rvRecentTests = rvRecentTests;
    this.rvRecentlyViewed = rvRecentlyViewed;
    this.rvRecommendedContent = rvRecommendedContent;
    this.rvRecommendedCourses = rvRecommendedCourses;
    this.rvRecommendedTests = rvRecommendedTests;
    this.rvTrendingContent = rvTrendingContent;
    this.rvTrendingTests = rvTrendingTests;
    this.rvWeakTopics = rvWeakTopics;
    this.streakActivation = streakActivation;
    this.streakProgress = streakProgress;
    this.tryValmeRix = tryValmeRix;
    this.tvCourseMessage = tvCourseMessage;
    this.tvCoursesJoined = tvCoursesJoined;
    this.tvDemoRecentContent = tvDemoRecentContent;
    this.tvDemoRecommendedCourses = tvDemoRecommendedCourses;
    this.tvValmeRixPricing = tvValmeRixPricing;
    this.tvExploreAllCourses = tvExploreAllCourses;
    this.tvLearnWithFriends = tvLearnWithFriends;
    this.tvLeaveLearn = tvLeaveLearn;
    this.tvPartnerCoursesLabel = tvPartnerCoursesLabel;
    this.tvPopularTest = tvPopularTest;
    this.tvRecommendedContent = tvRecommendedContent;
    this.tvRecommendedTest = tvRecommendedTest;
    this.tvShareWithFriends = tvShareWithFriends;
    this.tvStreakText = tvStreakText;
    this.tvTimer2 = tvTimer2;
    this.tvTrendingContent = tvTrendingContent;
    this.tvTrendingTest = tvTrendingTest;
    this.tvTrendingTests = tvTrendingTests;
    this.tvUpload = tvUpload;
    this.tvViewAll1 = tvViewAll1;
    this.tvViewAll2 = tvViewAll2;
    this.tvViewAll3 = tvViewAll3;
    this.tvViewMore1 = tvViewMore1;
    this.tvViewMore2 = tvViewMore2;
    this.tvViewMore3 = tvViewMore3;
    this.tvWeakTopics = tvWeakTopics;
    this.userActivation = userActivation;
    this.activationRecycler = activationRecycler;
    this.footerCard = footerCard;
    this.levelRecycler = levelRecycler;
    this.liveClassesRecycler = liveClassesRecycler;
    this.upcomingTestsRecycler = upcomingTestsRecycler;
    this.weakTopicsButton = weakTopicsButton;
  }

  /**
   * Returns the root typed as SwipeRefreshLayout, so callers get its refresh methods without a
   * cast. Every other view field lies in the tree under this root, because bind searched only
   * there.
   */
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is returned unattached. With no parent,
   * LayoutInflater has nothing to build LayoutParams from, so the layout_ attributes on the root
   * element are not applied. Use the three-argument form with the intended parent when those
   * attributes matter.
   */
  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_learn, optionally attaches it, then binds. If attachToParent was
   * true and bind then throws for a missing view, the inflated tree has already been added to
   * parent and stays there.
   */
  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when attaching is wanted. With false, inflate
    // returns the layout's own root, which is the view bind must start from, while parent still
    // supplies the LayoutParams. With true, inflate would return parent itself, and bind would
    // then search from parent.
    View root = inflater.inflate(R.layout.fragment_learn, parent, false);
    // Attaching is done by hand after inflating. A true flag with a null parent fails here with a
    // NullPointerException from addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root rather than parent keeps the searches inside this layout. A view
    // with a matching ID elsewhere under parent is never picked up.
    return bind(root);
  }

  /**
   * Accepts any view as root and never returns null: either every required ID resolves and an
   * instance comes back, or it throws. Views are found with findViewById, which tests the root
   * itself and then its descendants, so each ID may sit at any depth under the root. When two
   * views share an ID, the first one the search reaches is used and the other is ignored.
   */
  @NonNull
  public static FragmentLearnBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for. Each step writes it before its lookup, so after a
    // break it names the view that failed. For example, if btnDone3 is found and btnDone4 is not,
    // the break leaves id equal to R.id.btnDone4, and that resource's name goes into the exception
    // message.
    int id;
    // The labeled block gives every failed check one shared exit. A break skips all remaining
    // lookups and the return, and lands on the error code below. The label and the String variable
    // declared after the block are both named missingId. Java allows this because labels and local
    // variables live in separate namespaces.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view. Only one missing ID is
      // reported per call even if several are absent; once that view is supplied, the next call
      // may report another.
      id = R.id.btnDone3;
      LatoRegularButton btnDone3 = rootView.findViewById(id);
      if (btnDone3 == null) {
        break missingId;
      }

      id = R.id.btnDone4;
      LatoBoldButton btnDone4 = rootView.findViewById(id);
      if (btnDone4 == null) {
        break missingId;
      }

      id = R.id.btnDone5;
      LatoBoldButton btnDone5 = rootView.findViewById(id);
      if (btnDone5 == null) {
        break missingId;
      }

      id = R.id.btnDone6;
      LatoBoldButton btnDone6 = rootView.findViewById(id);
      if (btnDone6 == null) {
        break missingId;
      }

      id = R.id.btnEnroll;
      LatoRegularButton btnEnroll = rootView.findViewById(id);
      if (btnEnroll == null) {
        break missingId;
      }

      // Included layouts are found as plain View, so only presence is checked at this step.
      // Whatever the view must contain is up to RisingLevelCardBinding.bind.
      id = R.id.correctQuestions;
      View correctQuestions = rootView.findViewById(id);
      if (correctQuestions == null) {
        break missingId;
      }
      // The nested bind runs at once, before the next lookup. An exception it throws is not a
      // break, so it leaves this method unchanged and skips the missing-view message built after
      // the block.
      RisingLevelCardBinding binding_correctQuestions = RisingLevelCardBinding.bind(correctQuestions);

      id = R.id.cvCourseCleaning;
      CardView cvCourseCleaning = rootView.findViewById(id);
      if (cvCourseCleaning == null) {
        break missingId;
      }

      id = R.id.cvDemoLeaveCourse;
      CardView cvDemoLeaveCourse = rootView.findViewById(id);
      if (cvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvDemoRecentContent;
      CardView cvDemoRecentContent = rootView.findViewById(id);
      if (cvDemoRecentContent == null) {
        break missingId;
      }

      id = R.id.cvDemoRecommendedCourses;
      CardView cvDemoRecommendedCourses = rootView.findViewById(id);
      if (cvDemoRecommendedCourses == null) {
        break missingId;
      }

      id = R.id.cvDemoTrendingTest;
      CardView cvDemoTrendingTest = rootView.findViewById(id);
      if (cvDemoTrendingTest == null) {
        break missingId;
      }

      id = R.id.cvValmeRixPricing;
      CardView cvValmeRixPricing = rootView.findViewById(id);
      if (cvValmeRixPricing == null) {
        break missingId;
      }

      id = R.id.cvExploreAllCourses;
      CardView cvExploreAllCourses = rootView.findViewById(id);
      if (cvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.cvJoinNewCourses;
      CardView cvJoinNewCourses = rootView.findViewById(id);
      if (cvJoinNewCourses == null) {
        break missingId;
      }

      id = R.id.cvLearnWithFriends;
      CardView cvLearnWithFriends = rootView.findViewById(id);
      if (cvLearnWithFriends == null) {
        break missingId;
      }

      id = R.id.cvOtherOptions;
      CardView cvOtherOptions = rootView.findViewById(id);
      if (cvOtherOptions == null) {
        break missingId;
      }

      id = R.id.cvScheduleCall;
      CardView cvScheduleCall = rootView.findViewById(id);
      if (cvScheduleCall == null) {
        break missingId;
      }

      id = R.id.cvShareWithFriends;
      CardView cvShareWithFriends = rootView.findViewById(id);
      if (cvShareWithFriends == null) {
        break missingId;
      }

      id = R.id.cvTelegram;
      CardView cvTelegram = rootView.findViewById(id);
      if (cvTelegram == null) {
        break missingId;
      }

      id = R.id.cvUnAttemptedTest;
      CardView cvUnAttemptedTest = rootView.findViewById(id);
      if (cvUnAttemptedTest == null) {
        break missingId;
      }

      id = R.id.cvUploadYourContent;
      CardView cvUploadYourContent = rootView.findViewById(id);
      if (cvUploadYourContent == null) {
        break missingId;
      }

      id = R.id.cvViewAll1;
      CardView cvViewAll1 = rootView.findViewById(id);
      if (cvViewAll1 == null) {
        break missingId;
      }

      id = R.id.cvViewAll2;
      CardView cvViewAll2 = rootView.findViewById(id);
      if (cvViewAll2 == null) {
        break missingId;
      }

      id = R.id.cvViewAll3;
      CardView cvViewAll3 = rootView.findViewById(id);
      if (cvViewAll3 == null) {
        break missingId;
      }

      id = R.id.cvViewMore1;
      CardView cvViewMore1 = rootView.findViewById(id);
      if (cvViewMore1 == null) {
        break missingId;
      }

      id = R.id.cvViewMore2;
      CardView cvViewMore2 = rootView.findViewById(id);
      if (cvViewMore2 == null) {
        break missingId;
      }

      id = R.id.cvViewMore3;
      CardView cvViewMore3 = rootView.findViewById(id);
      if (cvViewMore3 == null) {
        // Ends the run of CardView lookups. The order of the checks matters only for which ID is
        // reported when several are missing.
        break missingId;
      }

      // Included sub-layout, wrapped in WalletCardBinding and stored as valmerixMoney.
      id = R.id.valmerixMoney;
      View valmerixMoney = rootView.findViewById(id);
      if (valmerixMoney == null) {
        break missingId;
      }
      WalletCardBinding binding_valmerixMoney = WalletCardBinding.bind(valmerixMoney);

      id = R.id.infinity;
      View infinity = rootView.findViewById(id);
      if (infinity == null) {
        break missingId;
      }
      InfinityBannerBinding3 binding_infinity = InfinityBannerBinding3.bind(infinity);

      id = R.id.ivCourseCleaning;
      ImageView ivCourseCleaning = rootView.findViewById(id);
      if (ivCourseCleaning == null) {
        break missingId;
      }

      id = R.id.ivLearnWithFriends;
      ImageView ivLearnWithFriends = rootView.findViewById(id);
      if (ivLearnWithFriends == null) {
        break missingId;
      }

      id = R.id.ivLeaveLearn;
      ImageView ivLeaveLearn = rootView.findViewById(id);
      if (ivLeaveLearn == null) {
        break missingId;
      }

      id = R.id.ivRecentContent;
      ImageView ivRecentContent = rootView.findViewById(id);
      if (ivRecentContent == null) {
        break missingId;
      }

      id = R.id.ivRecommendedCourses;
      ImageView ivRecommendedCourses = rootView.findViewById(id);
      if (ivRecommendedCourses == null) {
        break missingId;
      }

      id = R.id.ivShareWithFriends;
      ImageView ivShareWithFriends = rootView.findViewById(id);
      if (ivShareWithFriends == null) {
        break missingId;
      }

      id = R.id.ivTrendingTests;
      ImageView ivTrendingTests = rootView.findViewById(id);
      if (ivTrendingTests == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = rootView.findViewById(id);
      if (layoutDots == null) {
        break missingId;
      }

      // Looked up as View, so any view class with this ID passes, and only a missing ID stops bind
      // here.
      id = R.id.lineSeparator;
      View lineSeparator = rootView.findViewById(id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.llBanner;
      LinearLayout llBanner = rootView.findViewById(id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.llBannerAd;
      LinearLayout llBannerAd = rootView.findViewById(id);
      if (llBannerAd == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llEnrolledCourses;
      LinearLayout llEnrolledCourses = rootView.findViewById(id);
      if (llEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.llFeaturedContent;
      LinearLayout llFeaturedContent = rootView.findViewById(id);
      if (llFeaturedContent == null) {
        break missingId;
      }

      id = R.id.llInviteFriends;
      LinearLayout llInviteFriends = rootView.findViewById(id);
      if (llInviteFriends == null) {
        break missingId;
      }

      id = R.id.llNewCourses;
      LinearLayout llNewCourses = rootView.findViewById(id);
      if (llNewCourses == null) {
        break missingId;
      }

      id = R.id.llPartnerCourses;
      LinearLayout llPartnerCourses = rootView.findViewById(id);
      if (llPartnerCourses == null) {
        break missingId;
      }

      // Searches for llPerMonthBanner, while the result is stored in the perMonthBanner field. A
      // layout that names this view perMonthBanner fails here.
      id = R.id.llPerMonthBanner;
      View llPerMonthBanner = rootView.findViewById(id);
      if (llPerMonthBanner == null) {
        break missingId;
      }
      ViewPlansBinding binding_llPerMonthBanner = ViewPlansBinding.bind(llPerMonthBanner);

      id = R.id.llPopularTests;
      LinearLayout llPopularTests = rootView.findViewById(id);
      if (llPopularTests == null) {
        break missingId;
      }

      id = R.id.llRecentContent;
      LinearLayout llRecentContent = rootView.findViewById(id);
      if (llRecentContent == null) {
        break missingId;
      }

      id = R.id.llRecentTests;
      LinearLayout llRecentTests = rootView.findViewById(id);
      if (llRecentTests == null) {
        break missingId;
      }

      id = R.id.llRecentlyViewed;
      LinearLayout llRecentlyViewed = rootView.findViewById(id);
      if (llRecentlyViewed == null) {
        break missingId;
      }

      id = R.id.llRecommendedContent;
      LinearLayout llRecommendedContent = rootView.findViewById(id);
      if (llRecommendedContent == null) {
        break missingId;
      }

      id = R.id.llRecommendedCourses;
      LinearLayout llRecommendedCourses = rootView.findViewById(id);
      if (llRecommendedCourses == null) {
        break missingId;
      }

      id = R.id.llRecommendedTests;
      LinearLayout llRecommendedTests = rootView.findViewById(id);
      if (llRecommendedTests == null) {
        break missingId;
      }

      id = R.id.llTrendingContent;
      LinearLayout llTrendingContent = rootView.findViewById(id);
      if (llTrendingContent == null) {
        break missingId;
      }

      id = R.id.llTrendingTests;
      LinearLayout llTrendingTests = rootView.findViewById(id);
      if (llTrendingTests == null) {
        break missingId;
      }

      id = R.id.llWeakTopics;
      LinearLayout llWeakTopics = rootView.findViewById(id);
      if (llWeakTopics == null) {
        break missingId;
      }

      // Same split between ID and field: llWhatToDo is searched for, and the resulting binding
      // becomes whatToDo.
      id = R.id.llWhatToDo;
      View llWhatToDo = rootView.findViewById(id);
      if (llWhatToDo == null) {
        break missingId;
      }
      CourseOptionsBinding binding_llWhatToDo = CourseOptionsBinding.bind(llWhatToDo);

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. If the root is some other class, this
      // throws ClassCastException, which bypasses the missing-view path. Because the cast comes
      // after the mScroll lookup, a missing view among the earlier IDs is reported first.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      NoInternetLayoutBinding binding_placeholder = NoInternetLayoutBinding.bind(placeholder);

      id = R.id.rating;
      View rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }
      RatingDialogBinding binding_rating = RatingDialogBinding.bind(rating);

      // The one ID with an underscore. Its resource name is recommend_scale, so that is the name
      // the error message shows if it is missing.
      id = R.id.recommend_scale;
      View recommendScale = rootView.findViewById(id);
      if (recommendScale == null) {
        break missingId;
      }
      RecommendScaleBinding binding_recommendScale = RecommendScaleBinding.bind(recommendScale);

      id = R.id.referral;
      View referral = rootView.findViewById(id);
      if (referral == null) {
        break missingId;
      }
      ApplyCouponBinding binding_referral = ApplyCouponBinding.bind(referral);

      id = R.id.renew;
      View renew = rootView.findViewById(id);
      if (renew == null) {
        break missingId;
      }
      RenewTimerBinding2 binding_renew = RenewTimerBinding2.bind(renew);

      // Each of these IDs must hold a RecyclerView or a subclass of it. A different view class
      // under one of them fails the assignment with ClassCastException, not with the missing-view
      // message.
      id = R.id.rvBannerAd;
      RecyclerView rvBannerAd = rootView.findViewById(id);
      if (rvBannerAd == null) {
        break missingId;
      }

      id = R.id.rvCourseCategories;
      RecyclerView rvCourseCategories = rootView.findViewById(id);
      if (rvCourseCategories == null) {
        break missingId;
      }

      id = R.id.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = rootView.findViewById(id);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.rvFeaturedContent;
      RecyclerView rvFeaturedContent = rootView.findViewById(id);
      if (rvFeaturedContent == null) {
        break missingId;
      }

      id = R.id.rvNewCourses;
      RecyclerView rvNewCourses = rootView.findViewById(id);
      if (rvNewCourses == null) {
        break missingId;
      }

      id = R.id.rvPartnerCourses;
      RecyclerView rvPartnerCourses = rootView.findViewById(id);
      if (rvPartnerCourses == null) {
        break missingId;
      }

      id = R.id.rvPopularTests;
      RecyclerView rvPopularTests = rootView.findViewById(id);
      if (rvPopularTests == null) {
        break missingId;
      }

      id = R.id.rvRecentContent;
      RecyclerView rvRecentContent = rootView.findViewById(id);
      if (rvRecentContent == null) {
        break missingId;
      }

      id = R.id.rvRecentTests;
      RecyclerView rvRecentTests = rootView.findViewById(id);
      if (rvRecentTests == null) {
        break missingId;
      }

      id = R.id.rvRecentlyViewed;
      RecyclerView rvRecentlyViewed = rootView.findViewById(id);
      if (rvRecentlyViewed == null) {
        break missingId;
      }

      id = R.id.rvRecommendedContent;
      RecyclerView rvRecommendedContent = rootView.findViewById(id);
      if (rvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.rvRecommendedCourses;
      RecyclerView rvRecommendedCourses = rootView.findViewById(id);
      if (rvRecommendedCourses == null) {
        break missingId;
      }

      id = R.id.rvRecommendedTests;
      RecyclerView rvRecommendedTests = rootView.findViewById(id);
      if (rvRecommendedTests == null) {
        break missingId;
      }

      id = R.id.rvTrendingContent;
      RecyclerView rvTrendingContent = rootView.findViewById(id);
      if (rvTrendingContent == null) {
        break missingId;
      }

      id = R.id.rvTrendingTests;
      RecyclerView rvTrendingTests = rootView.findViewById(id);
      if (rvTrendingTests == null) {
        break missingId;
      }

      id = R.id.rvWeakTopics;
      RecyclerView rvWeakTopics = rootView.findViewById(id);
      if (rvWeakTopics == null) {
        break missingId;
      }

      id = R.id.streakActivation;
      View streakActivation = rootView.findViewById(id);
      if (streakActivation == null) {
        break missingId;
      }
      // streakActivation and streakProgress are separate IDs bound to two different classes,
      // StreakCardBinding and StreakViewBinding, and both must exist for bind to succeed.
      StreakCardBinding binding_streakActivation = StreakCardBinding.bind(streakActivation);

      id = R.id.streakProgress;
      View streakProgress = rootView.findViewById(id);
      if (streakProgress == null) {
        break missingId;
      }
      StreakViewBinding binding_streakProgress = StreakViewBinding.bind(streakProgress);

      id = R.id.tryValmeRix;
      View tryValmeRix = rootView.findViewById(id);
      if (tryValmeRix == null) {
        break missingId;
      }
      ImageTextCardBinding binding_tryValmeRix = ImageTextCardBinding.bind(tryValmeRix);

      id = R.id.tvCourseMessage;
      LatoRegularText tvCourseMessage = rootView.findViewById(id);
      if (tvCourseMessage == null) {
        break missingId;
      }

      id = R.id.tvCoursesJoined;
      LatoBlackText tvCoursesJoined = rootView.findViewById(id);
      if (tvCoursesJoined == null) {
        break missingId;
      }

      id = R.id.tvDemoRecentContent;
      LatoRegularText tvDemoRecentContent = rootView.findViewById(id);
      if (tvDemoRecentContent == null) {
        break missingId;
      }

      id = R.id.tvDemoRecommendedCourses;
      LatoRegularText tvDemoRecommendedCourses = rootView.findViewById(id);
      if (tvDemoRecommendedCourses == null) {
        break missingId;
      }

      id = R.id.tvValmeRixPricing;
      LatoBoldText tvValmeRixPricing = rootView.findViewById(id);
      if (tvValmeRixPricing == null) {
        break missingId;
      }

      id = R.id.tvExploreAllCourses;
      LatoBoldText tvExploreAllCourses = rootView.findViewById(id);
      if (tvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.tvLearnWithFriends;
      LatoBoldText tvLearnWithFriends = rootView.findViewById(id);
      if (tvLearnWithFriends == null) {
        break missingId;
      }

      id = R.id.tvLeaveLearn;
      LatoRegularText tvLeaveLearn = rootView.findViewById(id);
      if (tvLeaveLearn == null) {
        break missingId;
      }

      // Typed as TextView, so any TextView subclass under this ID is accepted.
      id = R.id.tvPartnerCoursesLabel;
      TextView tvPartnerCoursesLabel = rootView.findViewById(id);
      if (tvPartnerCoursesLabel == null) {
        break missingId;
      }

      id = R.id.tvPopularTest;
      LatoBoldText tvPopularTest = rootView.findViewById(id);
      if (tvPopularTest == null) {
        break missingId;
      }

      id = R.id.tvRecommendedContent;
      LatoBlackText tvRecommendedContent = rootView.findViewById(id);
      if (tvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.tvRecommendedTest;
      LatoBlackText tvRecommendedTest = rootView.findViewById(id);
      if (tvRecommendedTest == null) {
        break missingId;
      }

      id = R.id.tvShareWithFriends;
      LatoBoldText tvShareWithFriends = rootView.findViewById(id);
      if (tvShareWithFriends == null) {
        break missingId;
      }

      id = R.id.tvStreakText;
      LatoBlackText tvStreakText = rootView.findViewById(id);
      if (tvStreakText == null) {
        break missingId;
      }

      id = R.id.tvTimer2;
      LatoRegularText tvTimer2 = rootView.findViewById(id);
      if (tvTimer2 == null) {
        break missingId;
      }

      id = R.id.tvTrendingContent;
      LatoBoldText tvTrendingContent = rootView.findViewById(id);
      if (tvTrendingContent == null) {
        break missingId;
      }

      id = R.id.tvTrendingTest;
      LatoBoldText tvTrendingTest = rootView.findViewById(id);
      if (tvTrendingTest == null) {
        break missingId;
      }

      // R.id.tvTrendingTest and R.id.tvTrendingTests are distinct IDs one letter apart and are
      // bound to different classes. Mixing them up still compiles and shows up only when bind
      // runs.
      id = R.id.tvTrendingTests;
      LatoRegularText tvTrendingTests = rootView.findViewById(id);
      if (tvTrendingTests == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      LatoBoldText tvUpload = rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tvViewAll1;
      LatoBlackText tvViewAll1 = rootView.findViewById(id);
      if (tvViewAll1 == null) {
        break missingId;
      }

      id = R.id.tvViewAll2;
      LatoBlackText tvViewAll2 = rootView.findViewById(id);
      if (tvViewAll2 == null) {
        break missingId;
      }

      id = R.id.tvViewAll3;
      LatoBlackText tvViewAll3 = rootView.findViewById(id);
      if (tvViewAll3 == null) {
        break missingId;
      }

      id = R.id.tvViewMore1;
      LatoBlackText tvViewMore1 = rootView.findViewById(id);
      if (tvViewMore1 == null) {
        break missingId;
      }

      id = R.id.tvViewMore2;
      LatoBlackText tvViewMore2 = rootView.findViewById(id);
      if (tvViewMore2 == null) {
        break missingId;
      }

      id = R.id.tvViewMore3;
      LatoBlackText tvViewMore3 = rootView.findViewById(id);
      if (tvViewMore3 == null) {
        break missingId;
      }

      id = R.id.tvWeakTopics;
      LatoBlackText tvWeakTopics = rootView.findViewById(id);
      if (tvWeakTopics == null) {
        break missingId;
      }

      // Starts the final group of lookups, done in the same order as the last constructor
      // parameters.
      id = R.id.userActivation;
      View userActivation = rootView.findViewById(id);
      if (userActivation == null) {
        break missingId;
      }
      ActivationCompleteBinding binding_userActivation = ActivationCompleteBinding.bind(userActivation);

      // activationRecycler, levelRecycler, liveClassesRecycler and upcomingTestsRecycler are
      // RecyclerViews looked up outside the rv-prefixed run, so they are easy to miss when
      // scanning for list views.
      id = R.id.activationRecycler;
      RecyclerView activationRecycler = rootView.findViewById(id);
      if (activationRecycler == null) {
        break missingId;
      }

      id = R.id.footerCard;
      View footerCard = rootView.findViewById(id);
      if (footerCard == null) {
        break missingId;
      }
      FooterCardBinding binding_footerCard = FooterCardBinding.bind(footerCard);

      id = R.id.levelRecycler;
      RecyclerView levelRecycler = rootView.findViewById(id);
      if (levelRecycler == null) {
        break missingId;
      }

      id = R.id.liveClassesRecycler;
      RecyclerView liveClassesRecycler = rootView.findViewById(id);
      if (liveClassesRecycler == null) {
        break missingId;
      }

      id = R.id.upcomingTestsRecycler;
      RecyclerView upcomingTestsRecycler = rootView.findViewById(id);
      if (upcomingTestsRecycler == null) {
        break missingId;
      }

      // If this check passes, control runs on to the constructor call. None of the lookups
      // attached, detached or changed any view.
      id = R.id.weakTopicsButton;
      LatoBoldButton weakTopicsButton = rootView.findViewById(id);
      if (weakTopicsButton == null) {
        break missingId;
      }

      // Reaching the return means every ID above was found and every nested bind succeeded.
      // The root is cast again for the rootView field. This cannot fail here because the same cast
      // already succeeded for swipeRefresh. The two fields therefore always reference one object.
      return new FragmentLearnBinding((SwipeRefreshLayout) rootView, btnDone3, btnDone4, btnDone5,
          btnDone6, btnEnroll, binding_correctQuestions, cvCourseCleaning, cvDemoLeaveCourse,
          cvDemoRecentContent, cvDemoRecommendedCourses, cvDemoTrendingTest, cvValmeRixPricing,
          cvExploreAllCourses, cvJoinNewCourses, cvLearnWithFriends, cvOtherOptions, cvScheduleCall,
          cvShareWithFriends, cvTelegram, cvUnAttemptedTest, cvUploadYourContent, cvViewAll1,
          cvViewAll2, cvViewAll3, cvViewMore1, cvViewMore2, cvViewMore3, binding_valmerixMoney,
          binding_infinity, ivCourseCleaning, ivLearnWithFriends, ivLeaveLearn, ivRecentContent,
          ivRecommendedCourses, ivShareWithFriends, ivTrendingTests, layoutDots, lineSeparator,
          llBanner, llBannerAd, llContainer, llEnrolledCourses, llFeaturedContent, llInviteFriends,
          llNewCourses, llPartnerCourses, binding_llPerMonthBanner, llPopularTests, llRecentContent,
          llRecentTests, llRecentlyViewed, llRecommendedContent, llRecommendedCourses,
          llRecommendedTests, llTrendingContent, llTrendingTests, llWeakTopics, binding_llWhatToDo,
          mScroll, swipeRefresh, binding_placeholder, binding_rating, binding_recommendScale,
          binding_referral, binding_renew, rvBannerAd, rvCourseCategories, rvEnrolledCourses,
          rvFeaturedContent, rvNewCourses, rvPartnerCourses, rvPopularTests, rvRecentContent,
          rvRecentTests, rvRecentlyViewed, rvRecommendedContent, rvRecommendedCourses,
          rvRecommendedTests, rvTrendingContent, rvTrendingTests, rvWeakTopics,
          binding_streakActivation, binding_streakProgress, binding_tryValmeRix, tvCourseMessage,
          tvCoursesJoined, tvDemoRecentContent, tvDemoRecommendedCourses, tvValmeRixPricing,
          tvExploreAllCourses, tvLearnWithFriends, tvLeaveLearn, tvPartnerCoursesLabel,
          tvPopularTest, tvRecommendedContent, tvRecommendedTest, tvShareWithFriends,
          tvStreakText, tvTimer2, tvTrendingContent, tvTrendingTest, tvTrendingTests, tvUpload,
          tvViewAll1, tvViewAll2, tvViewAll3, tvViewMore1, tvViewMore2, tvViewMore3, tvWeakTopics,
          binding_userActivation, activationRecycler, binding_footerCard, levelRecycler,
          liveClassesRecycler, upcomingTestsRecycler, weakTopicsButton);
    }
    // Reached only through a break in the block above. It turns the numeric ID into its resource
    // name so the message identifies the view, for example "Missing required view with ID:
    // com.valmerix:id/btnDone3". getResourceName throws Resources.NotFoundException if the ID does
    // not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked NullPointerException, so callers need no throws clause, and a catch
    // block has to name this type. No instance is created before the throw, so no partly built
    // binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
