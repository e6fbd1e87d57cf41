/*
 * Gives typed access to the views of a profile fragment layout: an app bar, an image, name and
 * info texts, three stats rows with labels, an about section, several action texts, and a tab
 * strip above a view pager. inflate builds the view tree and passes its root to bind. bind looks
 * up all 29 child views by id in a fixed order and throws at the first missing one. The
 * constructor copies them into final fields, so a binding never changes after creation, and
 * getRoot returns the CoordinatorLayout root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomFontTextView;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Public fields are final and non-null once bind succeeds, so callers can use them without null
 * checks. rootView stays private and is reached through getRoot.
 */
public final class FragmentMyProfileBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * aboutLayout is bound to the view with id llAbout. The other *Layout fields likewise come from
   * ll ids (llCorrectAnswers, llLearningMinutes, llLevel, llNonSubscribed, llUserInfo,
   * llUserStats), so search the layout by those ids, not by the field names.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout correctAnswersLayout;

  @NonNull
  public final LinearLayout learningMinutesLayout;

  @NonNull
  public final LinearLayout levelLayout;

  /**
   * Like every field here, this one is required: a layout variant without llNonSubscribed fails in
   * bind rather than leaving a null field.
   */
  @NonNull
  public final LinearLayout nonSubscribedLayout;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final LinearLayout userStatsLayout;

  /**
   * Filled from the view with id rlUserInfo.
   */
  @NonNull
  public final RelativeLayout userInfoContainer;

  @NonNull
  public final CustomTabLayout tabs;

  /**
   * tvAbout, tvCity, tvDesignation and tvInstitute are typed as plain TextView, so any TextView
   * subclass in the layout satisfies them.
   */
  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final LatoBoldText tvCorrectAnswer;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final LatoBoldText tvEditProfile;

  /**
   * tvInfinity and tvLabelAbout are CustomFontTextView, unlike the Lato* fields around them. The
   * layout must declare a compatible view class, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CustomFontTextView tvInfinity;

  @NonNull
  public final TextView tvInstitute;

  @NonNull
  public final LatoBoldText tvJoinLeave;

  @NonNull
  public final CustomFontTextView tvLabelAbout;

  @NonNull
  public final LatoBoldText tvLabelCorrectAnswer;

  @NonNull
  public final LatoBoldText tvLabelLearningTime;

  @NonNull
  public final LatoBoldText tvLabelLevel;

  @NonNull
  public final LatoBoldText tvLearningTime;

  @NonNull
  public final LatoBoldText tvLevel;

  @NonNull
  public final LatoRegularText tvSeeMore;

  @NonNull
  public final LatoBoldText tvUpgrade;

  @NonNull
  public final LatoBlackText tvUserName;

  /**
   * Filled from the view with id ivUserImage. The constructor takes it as its third argument, not
   * in field order.
   */
  @NonNull
  public final RoundedImageView userImage;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow the lookup order in bind, not the field declaration order. Seven
   * LinearLayout parameters in a row share a type, so swapping two of them in a call still
   * compiles but binds the wrong view to a field.
   */
  private FragmentMyProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RoundedImageView ivUserImage,
      @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout correctAnswersLayout, @NonNull LinearLayout learningMinutesLayout,
      @NonNull LinearLayout levelLayout, @NonNull LinearLayout nonSubscribedLayout,
      @NonNull LinearLayout userInfoLayout, @NonNull LinearLayout userStatsLayout,
      @NonNull RelativeLayout userInfoContainer,
      @NonNull CustomTabLayout tabs, @NonNull TextView tvAbout, @NonNull TextView tvCity,
      @NonNull LatoBoldText tvCorrectAnswer, @NonNull TextView tvDesignation,
      @NonNull LatoBoldText tvEditProfile, @NonNull CustomFontTextView tvInfinity,
      @NonNull TextView tvInstitute, @NonNull LatoBoldText tvJoinLeave,
      @NonNull CustomFontTextView tvLabelAbout, @NonNull LatoBoldText tvLabelCorrectAnswer,
      @NonNull LatoBoldText tvLabelLearningTime, @NonNull LatoBoldText tvLabelLevel,
      @NonNull LatoBoldText tvLearningTime, @NonNull LatoBoldText tvLevel,
      @NonNull LatoRegularText tvSeeMore, @NonNull LatoBoldText tvUpgrade,
      @NonNull LatoBlackText tvUserName, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.userImage = ivUserImage;
    this.aboutLayout = aboutLayout;
    this.correctAnswersLayout = correctAnswersLayout;
    this.learningMinutesLayout = learningMinutesLayout;
    this.levelLayout = levelLayout;
    this.nonSubscribedLayout = nonSubscribedLayout;
    this.userInfoLayout = userInfoLayout;
    this.userStatsLayout = userStatsLayout;
    this.userInfoContainer = userInfoContainer;
    this.tabs = tabs;
    this.tvAbout = tvAbout;
    this.tvCity = tvCity;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvDesignation = tvDesignation;
    this.tvEditProfile = tvEditProfile;
    this.tvInfinity = tvInfinity;
    this.tvInstitute = tvInstitute;
    this.tvJoinLeave = tvJoinLeave;
    this.tvLabelAbout = tvLabelAbout;
    this.tvLabelCorrectAnswer = tvLabelCorrectAnswer;
    this.tvLabelLearningTime = tvLabelLearningTime;
    this.tvLabelLevel = tvLabelLevel;
    this.tvLearningTime = tvLearningTime;
    this.tvLevel = tvLevel;
    this.tvSeeMore = tvSeeMore;
    this.tvUpgrade = tvUpgrade;
    this.tvUserName = tvUserName;
    this.viewPager = viewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no layout params from a container, and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the root of fragment_my_profile is returned. Passing a
    // container with attachToParent false gives the root matching layout params without adding it;
    // true adds it to parent right after.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run top to bottom in the same order as the constructor parameters. The first null
    // breaks out with id still set to that view, so only one missing view is reported even when
    // several are absent. For example, if both tvCity and tvLevel were missing, the message would
    // name tvCity because it is looked up earlier.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      RoundedImageView ivUserImage = rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      // Local names follow the ids (llAbout) and reach differently named fields by their position
      // in the constructor call.
      id = R.id.llAbout;
      LinearLayout llAbout = rootView.findViewById(id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llCorrectAnswers;
      LinearLayout llCorrectAnswers = rootView.findViewById(id);
      if (llCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.llLearningMinutes;
      LinearLayout llLearningMinutes = rootView.findViewById(id);
      if (llLearningMinutes == null) {
        break missingId;
      }

      id = R.id.llLevel;
      LinearLayout llLevel = rootView.findViewById(id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.llNonSubscribed;
      LinearLayout llNonSubscribed = rootView.findViewById(id);
      if (llNonSubscribed == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout llUserInfo = rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.llUserStats;
      LinearLayout llUserStats = rootView.findViewById(id);
      if (llUserStats == null) {
        break missingId;
      }

      id = R.id.rlUserInfo;
      RelativeLayout rlUserInfo = rootView.findViewById(id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswer;
      LatoBoldText tvCorrectAnswer = rootView.findViewById(id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tvDesignation;
      TextView tvDesignation = rootView.findViewById(id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      LatoBoldText tvEditProfile = rootView.findViewById(id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvInfinity;
      CustomFontTextView tvInfinity = rootView.findViewById(id);
      if (tvInfinity == null) {
        break missingId;
      }

      id = R.id.tvInstitute;
      TextView tvInstitute = rootView.findViewById(id);
      if (tvInstitute == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      LatoBoldText tvJoinLeave = rootView.findViewById(id);
      if (tvJoinLeave == null) {
        break missingId;
      }

      id = R.id.tvLabelAbout;
      CustomFontTextView tvLabelAbout = rootView.findViewById(id);
      if (tvLabelAbout == null) {
        break missingId;
      }

      id = R.id.tvLabelCorrectAnswer;
      LatoBoldText tvLabelCorrectAnswer = rootView.findViewById(id);
      if (tvLabelCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tvLabelLearningTime;
      LatoBoldText tvLabelLearningTime = rootView.findViewById(id);
      if (tvLabelLearningTime == null) {
        break missingId;
      }

      id = R.id.tvLabelLevel;
      LatoBoldText tvLabelLevel = rootView.findViewById(id);
      if (tvLabelLevel == null) {
        break missingId;
      }

      id = R.id.tvLearningTime;
      LatoBoldText tvLearningTime = rootView.findViewById(id);
      if (tvLearningTime == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      LatoBoldText tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      LatoRegularText tvSeeMore = rootView.findViewById(id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      LatoBoldText tvUpgrade = rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      LatoBlackText tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter list one for one. The cast
      // requires the layout root to be a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new FragmentMyProfileBinding((CoordinatorLayout) rootView, appBarLayout, ivUserImage,
          llAbout, llCorrectAnswers, llLearningMinutes, llLevel, llNonSubscribed, llUserInfo,
          llUserStats, rlUserInfo, tabs, tvAbout, tvCity, tvCorrectAnswer, tvDesignation,
          tvEditProfile, tvInfinity, tvInstitute, tvJoinLeave, tvLabelAbout, tvLabelCorrectAnswer,
          tvLabelLearningTime, tvLabelLevel, tvLearningTime, tvLevel, tvSeeMore, tvUpgrade,
          tvUserName, viewPager);
    }
    // The resource name, not the integer id, goes into the message, so a crash log names the view
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
