/*
 * Gives typed, final references to the views inside a drawer whose root is a material
 * NavigationView. There is only bind here, so the caller must already hold the inflated tree and
 * pass its root. bind casts that root, looks up 36 required children by ID in a fixed order, and
 * returns an instance or throws a NullPointerException naming the first ID not found. The root is
 * exposed through the public navigationView field.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds 37 public view references plus the private root. All of them are final and fixed when bind
 * runs, so views swapped in later are not reflected.
 */
public final class NavigationDrawerBinding {
  /**
   * Always the same object as navigationView, because bind passes the one root for both.
   */
  @NonNull
  private final NavigationView rootView;

  /**
   * Not found by ID: bind takes it straight from the cast root, so it can never trigger the
   * missing-view error.
   */
  @NonNull
  public final NavigationView navigationView;

  /**
   * Despite its generic name, this is a child found through R.id.imageView, not the root.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivInfinityImage;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final LinearLayout llBelowMore2;

  @NonNull
  public final LinearLayout llChooseLanguage;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llMenuLayout;

  @NonNull
  public final RelativeLayout rlCheckPricing;

  @NonNull
  public final RelativeLayout rlInfinitySubscription;

  @NonNull
  public final LatoBoldText tvApplyInviteCode;

  @NonNull
  public final LatoBoldText tvChangePassword;

  /**
   * Declared as a plain TextView, unlike its LatoBoldText neighbours, so the cast in bind accepts
   * any TextView subclass carrying this ID.
   */
  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final LatoBoldText tvDarkMode;

  @NonNull
  public final LatoBoldText tvEditProfile;

  @NonNull
  public final LatoBoldText tvValmeRixStreak;

  @NonNull
  public final LatoBoldText tvFaqs;

  @NonNull
  public final LatoBoldText tvJoinLeave;

  @NonNull
  public final LatoBoldText tvJoinNewCourses;

  @NonNull
  public final LatoBoldText tvLogout;

  @NonNull
  public final LatoBoldText tvMarkedForReview;

  @NonNull
  public final LatoBoldText tvMessages;

  @NonNull
  public final LatoBoldText tvMore;

  @NonNull
  public final LatoBoldText tvMore2;

  @NonNull
  public final LatoBoldText tvMyProfile;

  @NonNull
  public final LatoBoldText tvMyPurchases;

  @NonNull
  public final LatoBoldText tvNeedHelp;

  @NonNull
  public final LatoBoldText tvRatedContent;

  @NonNull
  public final LatoBoldText tvReportProblem;

  @NonNull
  public final LatoBoldText tvSavedList;

  @NonNull
  public final LatoBoldText tvShareApp;

  @NonNull
  public final LatoBoldText tvShareUniqueId;

  @NonNull
  public final LatoBoldText tvStudyReminder;

  @NonNull
  public final LatoBoldText tvSwitchToValmerix;

  @NonNull
  public final LatoBoldText tvUnAttemptedTest;

  /**
   * Typed as LatoBlackText. The layout element with this ID must be that class or a subclass, or
   * bind fails with ClassCastException before the instance is built.
   */
  @NonNull
  public final LatoBlackText tvUserName;

  @NonNull
  public final LatoRegularText tvWalletAmount;

  /**
   * Takes the root twice, once as rootView and once as navigationView. The argument order must
   * match the call in bind; 24 of the parameters are LatoBoldText, so swapping two of them
   * compiles and binds the wrong views silently.
   */
  private NavigationDrawerBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView navigationView, @NonNull ImageView imageView,
      @NonNull ImageView ivInfinityImage, @NonNull ImageView ivProfilePic,
      @NonNull LinearLayout llBelowMore2, @NonNull LinearLayout llChooseLanguage,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llMenuLayout,
      @NonNull RelativeLayout rlCheckPricing, @NonNull RelativeLayout rlInfinitySubscription,
      @NonNull LatoBoldText tvApplyInviteCode, @NonNull LatoBoldText tvChangePassword,
      @NonNull TextView tvCheck, @NonNull LatoBoldText tvDarkMode, @NonNull LatoBoldText tvEditProfile,
      @NonNull LatoBoldText tvValmeRixStreak, @NonNull LatoBoldText tvFaqs,
      @NonNull LatoBoldText tvJoinLeave, @NonNull LatoBoldText tvJoinNewCourses,
      @NonNull LatoBoldText tvLogout, @NonNull LatoBoldText tvMarkedForReview,
      @NonNull LatoBoldText tvMessages, @NonNull LatoBoldText tvMore, @NonNull LatoBoldText tvMore2,
      @NonNull LatoBoldText tvMyProfile, @NonNull LatoBoldText tvMyPurchases,
      @NonNull LatoBoldText tvNeedHelp, @NonNull LatoBoldText tvRatedContent,
      @NonNull LatoBoldText tvReportProblem, @NonNull LatoBoldText tvSavedList,
      @NonNull LatoBoldText tvShareApp, @NonNull LatoBoldText tvShareUniqueId,
      @NonNull LatoBoldText tvStudyReminder, @NonNull LatoBoldText tvSwitchToValmerix,
      @NonNull LatoBoldText tvUnAttemptedTest, @NonNull LatoBlackText tvUserName,
      @NonNull LatoRegularText tvWalletAmount) {
    // Plain copies with no checks of their own. The non-null guarantee rests entirely on bind
    // having tested each view first.
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.imageView = imageView;
    this.ivInfinityImage = ivInfinityImage;
    this.ivProfilePic = ivProfilePic;
    this.llBelowMore2 = llBelowMore2;
    this.llChooseLanguage = llChooseLanguage;
    this.llHeader = llHeader;
    this.llMenuLayout = llMenuLayout;
    this.rlCheckPricing = rlCheckPricing;
    this.rlInfinitySubscription = rlInfinitySubscription;
    this.tvApplyInviteCode = tvApplyInviteCode;
    this.tvChangePassword = tvChangePassword;
    this.tvCheck = tvCheck;
    this.tvDarkMode = tvDarkMode;
    this.tvEditProfile = tvEditProfile;
    this.tvValmeRixStreak = tvValmeRixStreak;
    this.tvFaqs = tvFaqs;
    this.tvJoinLeave = tvJoinLeave;
    this.tvJoinNewCourses = tvJoinNewCourses;
    this.tvLogout = tvLogout;
    this.tvMarkedForReview = tvMarkedForReview;
    this.tvMessages = tvMessages;
    this.tvMore = tvMore;
    this.tvMore2 = tvMore2;
    this.tvMyProfile = tvMyProfile;
    this.tvMyPurchases = tvMyPurchases;
    this.tvNeedHelp = tvNeedHelp;
    this.tvRatedContent = tvRatedContent;
    this.tvReportProblem = tvReportProblem;
    this.tvSavedList = tvSavedList;
    this.tvShareApp = tvShareApp;
    this.tvShareUniqueId = tvShareUniqueId;
    this.tvStudyReminder = tvStudyReminder;
    this.tvSwitchToValmerix = tvSwitchToValmerix;
    this.tvUnAttemptedTest = tvUnAttemptedTest;
    this.tvUserName = tvUserName;
    this.tvWalletAmount = tvWalletAmount;
  }

  /**
   * Expects the root of an already inflated drawer layout. Passing a child view fails the
   * NavigationView cast, and a tree lacking any one of the 36 IDs ends in the throw below.
   */
  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    NavigationView navigationView = (NavigationView) rootView;

    int id;
    missingId: {
      // Worked case: if imageView is present but ivInfinityImage is not, the break leaves id equal
      // to R.id.ivInfinityImage, so the message names that resource and the remaining 34 lookups
      // are skipped.
      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivInfinityImage;
      ImageView ivInfinityImage = (ImageView) rootView.findViewById(id);
      if (ivInfinityImage == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView ivProfilePic = (ImageView) rootView.findViewById(id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.llBelowMore2;
      LinearLayout llBelowMore2 = (LinearLayout) rootView.findViewById(id);
      if (llBelowMore2 == null) {
        break missingId;
      }

      id = R.id.llChooseLanguage;
      LinearLayout llChooseLanguage = (LinearLayout) rootView.findViewById(id);
      if (llChooseLanguage == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = (LinearLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llMenuLayout;
      LinearLayout llMenuLayout = (LinearLayout) rootView.findViewById(id);
      if (llMenuLayout == null) {
        break missingId;
      }

      id = R.id.rlCheckPricing;
      RelativeLayout rlCheckPricing = (RelativeLayout) rootView.findViewById(id);
      if (rlCheckPricing == null) {
        break missingId;
      }

      id = R.id.rlInfinitySubscription;
      RelativeLayout rlInfinitySubscription = (RelativeLayout) rootView.findViewById(id);
      if (rlInfinitySubscription == null) {
        break missingId;
      }

      id = R.id.tvApplyInviteCode;
      LatoBoldText tvApplyInviteCode = (LatoBoldText) rootView.findViewById(id);
      if (tvApplyInviteCode == null) {
        break missingId;
      }

      id = R.id.tvChangePassword;
      LatoBoldText tvChangePassword = (LatoBoldText) rootView.findViewById(id);
      if (tvChangePassword == null) {
        break missingId;
      }

      // findViewById returns the root itself if its ID matches, and otherwise searches the
      // descendants. With duplicate IDs, only the first view reached is bound.
      id = R.id.tvCheck;
      TextView tvCheck = (TextView) rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvDarkMode;
      LatoBoldText tvDarkMode = (LatoBoldText) rootView.findViewById(id);
      if (tvDarkMode == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      LatoBoldText tvEditProfile = (LatoBoldText) rootView.findViewById(id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvValmeRixStreak;
      LatoBoldText tvValmeRixStreak = (LatoBoldText) rootView.findViewById(id);
      if (tvValmeRixStreak == null) {
        break missingId;
      }

      id = R.id.tvFaqs;
      LatoBoldText tvFaqs = (LatoBoldText) rootView.findViewById(id);
      if (tvFaqs == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      LatoBoldText tvJoinLeave = (LatoBoldText) rootView.findViewById(id);
      if (tvJoinLeave == null) {
        break missingId;
      }

      id = R.id.tvJoinNewCourses;
      LatoBoldText tvJoinNewCourses = (LatoBoldText) rootView.findViewById(id);
      if (tvJoinNewCourses == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      LatoBoldText tvLogout = (LatoBoldText) rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvMarkedForReview;
      LatoBoldText tvMarkedForReview = (LatoBoldText) rootView.findViewById(id);
      if (tvMarkedForReview == null) {
        break missingId;
      }

      id = R.id.tvMessages;
      LatoBoldText tvMessages = (LatoBoldText) rootView.findViewById(id);
      if (tvMessages == null) {
        break missingId;
      }

      id = R.id.tvMore;
      LatoBoldText tvMore = (LatoBoldText) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // tvMore and tvMore2 are separate IDs and both are required. A layout that keeps only one of
      // them fails either here or at the lookup above.
      id = R.id.tvMore2;
      LatoBoldText tvMore2 = (LatoBoldText) rootView.findViewById(id);
      if (tvMore2 == null) {
        break missingId;
      }

      id = R.id.tvMyProfile;
      LatoBoldText tvMyProfile = (LatoBoldText) rootView.findViewById(id);
      if (tvMyProfile == null) {
        break missingId;
      }

      id = R.id.tvMyPurchases;
      LatoBoldText tvMyPurchases = (LatoBoldText) rootView.findViewById(id);
      if (tvMyPurchases == null) {
        break missingId;
      }

      id = R.id.tvNeedHelp;
      LatoBoldText tvNeedHelp = (LatoBoldText) rootView.findViewById(id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      id = R.id.tvRatedContent;
      LatoBoldText tvRatedContent = (LatoBoldText) rootView.findViewById(id);
      if (tvRatedContent == null) {
        break missingId;
      }

      id = R.id.tvReportProblem;
      LatoBoldText tvReportProblem = (LatoBoldText) rootView.findViewById(id);
      if (tvReportProblem == null) {
        break missingId;
      }

      id = R.id.tvSavedList;
      LatoBoldText tvSavedList = (LatoBoldText) rootView.findViewById(id);
      if (tvSavedList == null) {
        break missingId;
      }

      id = R.id.tvShareApp;
      LatoBoldText tvShareApp = (LatoBoldText) rootView.findViewById(id);
      if (tvShareApp == null) {
        break missingId;
      }

      id = R.id.tvShareUniqueId;
      LatoBoldText tvShareUniqueId = (LatoBoldText) rootView.findViewById(id);
      if (tvShareUniqueId == null) {
        break missingId;
      }

      id = R.id.tvStudyReminder;
      LatoBoldText tvStudyReminder = (LatoBoldText) rootView.findViewById(id);
      if (tvStudyReminder == null) {
        break missingId;
      }

      id = R.id.tvSwitchToValmerix;
      LatoBoldText tvSwitchToValmerix = (LatoBoldText) rootView.findViewById(id);
      if (tvSwitchToValmerix == null) {
        break missingId;
      }

      id = R.id.tvUnAttemptedTest;
      LatoBoldText tvUnAttemptedTest = (LatoBoldText) rootView.findViewById(id);
      if (tvUnAttemptedTest == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      LatoBlackText tvUserName = (LatoBlackText) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means all 36 searches produced non-null
      // views.
      id = R.id.tvWalletAmount;
      LatoRegularText tvWalletAmount = (LatoRegularText) rootView.findViewById(id);
      if (tvWalletAmount == null) {
        break missingId;
      }

      // navigationView and the cast root are the same reference, so both the private rootView and
      // the public navigationView point at the drawer itself.
      return new NavigationDrawerBinding((NavigationView) rootView, navigationView, imageView,
          ivInfinityImage, ivProfilePic, llBelowMore2, llChooseLanguage, llHeader, llMenuLayout,
          rlCheckPricing, rlInfinitySubscription, tvApplyInviteCode, tvChangePassword, tvCheck,
          tvDarkMode, tvEditProfile, tvValmeRixStreak, tvFaqs, tvJoinLeave, tvJoinNewCourses,
          tvLogout, tvMarkedForReview, tvMessages, tvMore, tvMore2, tvMyProfile, tvMyPurchases,
          tvNeedHelp, tvRatedContent, tvReportProblem, tvSavedList, tvShareApp, tvShareUniqueId,
          tvStudyReminder, tvSwitchToValmerix, tvUnAttemptedTest, tvUserName, tvWalletAmount);
    }
    // id still holds the value from the step that broke out. Each step assigns id before
    // searching, and nothing assigns it after the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound drawer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
