/*
 * Holds typed references to the views of the activity_new_profile layout, which has a LinearLayout
 * root. The layout includes an app bar, a tab layout with a ViewPager, user info and stats rows,
 * and a nested placeholder layout. Either inflate overload inflates the layout and sends the root
 * to bind; bind can also be given a root inflated elsewhere. bind looks up each required id in a
 * fixed order and stops at the first miss, throwing a NullPointerException that names it. It wraps
 * the placeholder view in its own PlaceholderLayoutBinding before continuing. Only when every
 * lookup succeeds does it call the private constructor, so each public field of a live instance is
 * non-null and final.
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
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view binding for layout file R.layout.activity_new_profile
 */
@SuppressWarnings("all")
public final class NewProfileBinding {
  /**
   * The root view this binding inflates.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.appBarLayout. Its type comes from the Material Components library.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A RoundedImageView from the com.makeramen library, found under R.id.ivUserImage.
   */
  @NonNull
  public final RoundedImageView userImage;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout answersLayout;

  @NonNull
  public final LinearLayout correctAnswerLayout;

  @NonNull
  public final LinearLayout coursesLayout;

  /**
   * Found under R.id.llDocVideo, and holds docVideoText among the views inside it only if the
   * layout nests them so; bind does not check nesting.
   */
  @NonNull
  public final LinearLayout docVideoLayout;

  /**
   * Found under R.id.llFollowingLayout, the only layout id here ending in Layout.
   */
  @NonNull
  public final LinearLayout followingLayout;

  @NonNull
  public final LinearLayout learningTimeLayout;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final LinearLayout studentsLayout;

  @NonNull
  public final LinearLayout teacherStatsLayout;

  @NonNull
  public final LinearLayout testsLayout;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final LinearLayout userStatsLayout;

  /**
   * Unlike the other fields, this holds a nested binding rather than a View. bind builds it by
   * passing the view found at R.id.rlPlaceholder to PlaceholderLayoutBinding.bind.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  /**
   * A RelativeLayout found under R.id.rlUserInfo, separate from userInfoLayout, which is the
   * LinearLayout at R.id.llUserInfo.
   */
  @NonNull
  public final RelativeLayout userInfoRelativeLayout;

  /**
   * A CustomTabLayout found under R.id.tabLayout. Any pairing with viewPager is left to the
   * caller.
   */
  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final LatoRegularText aboutText;

  @NonNull
  public final LatoBoldText answersText;

  @NonNull
  public final LatoRegularText chatText;

  @NonNull
  public final LatoBoldText correctAnswerText;

  @NonNull
  public final LatoBoldText coursesText;

  @NonNull
  public final LatoBoldText docVideoText;

  @NonNull
  public final LatoBoldText followText;

  /**
   * The only plain TextView field. The other text fields use LatoRegularText, LatoBoldText or
   * LatoBlackText.
   */
  @NonNull
  public final TextView infinityText;

  @NonNull
  public final LatoBoldText labelCorrectAnswerText;

  @NonNull
  public final LatoBoldText labelLearningTimeText;

  @NonNull
  public final LatoBoldText labelLevelText;

  @NonNull
  public final LatoBoldText learningTimeText;

  @NonNull
  public final LatoBoldText levelText;

  @NonNull
  public final LatoBoldText seeMoreText;

  @NonNull
  public final LatoBoldText studentsText;

  @NonNull
  public final LatoBoldText testsText;

  /**
   * The only LatoBlackText field, found under R.id.tvUserName.
   */
  @NonNull
  public final LatoBlackText userNameText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * All 37 arguments are positional, and many share a type, for example 13 LinearLayouts and 15
   * LatoBoldTexts. Two same-typed arguments swapped at the call in bind would still compile and
   * silently bind the wrong views.
   */
  private NewProfileBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull RoundedImageView userImage, @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout answersLayout, @NonNull LinearLayout correctAnswerLayout,
      @NonNull LinearLayout coursesLayout, @NonNull LinearLayout docVideoLayout,
      @NonNull LinearLayout followingLayout, @NonNull LinearLayout learningTimeLayout,
      @NonNull LinearLayout levelLayout, @NonNull LinearLayout studentsLayout,
      @NonNull LinearLayout teacherStatsLayout, @NonNull LinearLayout testsLayout,
      @NonNull LinearLayout userInfoLayout, @NonNull LinearLayout userStatsLayout,
      @NonNull PlaceholderLayoutBinding placeholder, @NonNull RelativeLayout userInfoRelativeLayout,
      @NonNull CustomTabLayout tabLayout, @NonNull LatoRegularText aboutText,
      @NonNull LatoBoldText answersText, @NonNull LatoRegularText chatText,
      @NonNull LatoBoldText correctAnswerText, @NonNull LatoBoldText coursesText,
      @NonNull LatoBoldText docVideoText, @NonNull LatoBoldText followText,
      @NonNull TextView infinityText, @NonNull LatoBoldText labelCorrectAnswerText,
      @NonNull LatoBoldText labelLearningTimeText, @NonNull LatoBoldText labelLevelText,
      @NonNull LatoBoldText learningTimeText, @NonNull LatoBoldText levelText,
      @NonNull LatoBoldText seeMoreText, @NonNull LatoBoldText studentsText,
      @NonNull LatoBoldText testsText, @NonNull LatoBlackText userNameText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.userImage = userImage;
    this.aboutLayout = aboutLayout;
    this.answersLayout = answersLayout;
    this.correctAnswerLayout = correctAnswerLayout;
    this.coursesLayout = coursesLayout;
    this.docVideoLayout = docVideoLayout;
    this.followingLayout = followingLayout;
    this.learningTimeLayout = learningTimeLayout;
    this.levelLayout = levelLayout;
    this.studentsLayout = studentsLayout;
    this.teacherStatsLayout = teacherStatsLayout;
    this.testsLayout = testsLayout;
    this.userInfoLayout = userInfoLayout;
    this.userStatsLayout = userStatsLayout;
    this.placeholder = placeholder;
    this.userInfoRelativeLayout = userInfoRelativeLayout;
    this.tabLayout = tabLayout;
    this.aboutText = aboutText;
    this.answersText = answersText;
    this.chatText = chatText;
    this.correctAnswerText = correctAnswerText;
    this.coursesText = coursesText;
    this.docVideoText = docVideoText;
    this.followText = followText;
    this.infinityText = infinityText;
    this.labelCorrectAnswerText = labelCorrectAnswerText;
    this.labelLearningTimeText = labelLearningTimeText;
    this.labelLevelText = labelLevelText;
    this.learningTimeText = learningTimeText;
    this.levelText = levelText;
    this.seeMoreText = seeMoreText;
    this.studentsText = studentsText;
    this.testsText = testsText;
    this.userNameText = userNameText;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Every public field was found inside this LinearLayout, so it is the view to set as content.
    return rootView;
  }

  @NonNull
  public static NewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout's own root even when a parent is given.
    // The parent then only shapes layout params. The manual addView below therefore needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, and the first miss ends the block. If both llCourses
      // and tvTests are missing, only llCourses is reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      // The typed local forces a cast, so a view of another class at this id throws
      // ClassCastException here rather than taking the missing-id path.
      RoundedImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout aboutLayout = rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.llAnswers;
      LinearLayout answersLayout = rootView.findViewById(id);
      if (answersLayout == null) {
        break missingId;
      }

      id = R.id.llCorrectAnswer;
      LinearLayout correctAnswerLayout = rootView.findViewById(id);
      if (correctAnswerLayout == null) {
        break missingId;
      }

      id = R.id.llCourses;
      LinearLayout coursesLayout = rootView.findViewById(id);
      if (coursesLayout == null) {
        break missingId;
      }

      id = R.id.llDocVideo;
      LinearLayout docVideoLayout = rootView.findViewById(id);
      if (docVideoLayout == null) {
        break missingId;
      }

      // A missing llFollowingLayout is reported under that id name, not the field name
      // followingLayout.
      id = R.id.llFollowingLayout;
      LinearLayout followingLayout = rootView.findViewById(id);
      if (followingLayout == null) {
        break missingId;
      }

      id = R.id.llLearningTime;
      LinearLayout learningTimeLayout = rootView.findViewById(id);
      if (learningTimeLayout == null) {
        break missingId;
      }

      id = R.id.llLevel;
      LinearLayout levelLayout = rootView.findViewById(id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.llStudents;
      LinearLayout studentsLayout = rootView.findViewById(id);
      if (studentsLayout == null) {
        break missingId;
      }

      id = R.id.llTeacherStats;
      LinearLayout teacherStatsLayout = rootView.findViewById(id);
      if (teacherStatsLayout == null) {
        break missingId;
      }

      id = R.id.llTests;
      LinearLayout testsLayout = rootView.findViewById(id);
      if (testsLayout == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.llUserStats;
      LinearLayout userStatsLayout = rootView.findViewById(id);
      if (userStatsLayout == null) {
        break missingId;
      }

      // Fetched as a plain View because only the nested binding below inspects its contents. The
      // null check here still reports a missing rlPlaceholder through the usual path.
      id = R.id.rlPlaceholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception it raises escapes this method directly,
      // and the ids after it, from rlUserInfo on, are never checked.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      // id is reassigned here, so a later miss reports its own id and not rlPlaceholder.
      id = R.id.rlUserInfo;
      RelativeLayout userInfoRelativeLayout = rootView.findViewById(id);
      if (userInfoRelativeLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      LatoRegularText aboutText = rootView.findViewById(id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.tvAnswers;
      LatoBoldText answersText = rootView.findViewById(id);
      if (answersText == null) {
        break missingId;
      }

      id = R.id.tvChat;
      LatoRegularText chatText = rootView.findViewById(id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswer;
      LatoBoldText correctAnswerText = rootView.findViewById(id);
      if (correctAnswerText == null) {
        break missingId;
      }

      id = R.id.tvCourses;
      LatoBoldText coursesText = rootView.findViewById(id);
      if (coursesText == null) {
        break missingId;
      }

      id = R.id.tvDocVideo;
      LatoBoldText docVideoText = rootView.findViewById(id);
      if (docVideoText == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      LatoBoldText followText = rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.tvInfinity;
      // Assigned to a plain TextView, so any TextView subclass at this id is accepted. A
      // non-TextView throws ClassCastException.
      TextView infinityText = rootView.findViewById(id);
      if (infinityText == null) {
        break missingId;
      }

      id = R.id.tvLabelCorrectAnswer;
      LatoBoldText labelCorrectAnswerText = rootView.findViewById(id);
      if (labelCorrectAnswerText == null) {
        break missingId;
      }

      id = R.id.tvLabelLearningTime;
      LatoBoldText labelLearningTimeText = rootView.findViewById(id);
      if (labelLearningTimeText == null) {
        break missingId;
      }

      id = R.id.tvLabelLevel;
      LatoBoldText labelLevelText = rootView.findViewById(id);
      if (labelLevelText == null) {
        break missingId;
      }

      id = R.id.tvLearningTime;
      LatoBoldText learningTimeText = rootView.findViewById(id);
      if (learningTimeText == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      LatoBoldText levelText = rootView.findViewById(id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      LatoBoldText seeMoreText = rootView.findViewById(id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.tvStudents;
      LatoBoldText studentsText = rootView.findViewById(id);
      if (studentsText == null) {
        break missingId;
      }

      id = R.id.tvTests;
      LatoBoldText testsText = rootView.findViewById(id);
      if (testsText == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      LatoBlackText userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all 36 checked ids were found.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      // binding_placeholder fills the placeholder parameter, and every other argument follows the
      // constructor's parameter order.
      return new NewProfileBinding((LinearLayout) rootView, appBarLayout, userImage, aboutLayout,
          answersLayout, correctAnswerLayout, coursesLayout, docVideoLayout, followingLayout,
          learningTimeLayout, levelLayout, studentsLayout, teacherStatsLayout, testsLayout,
          userInfoLayout, userStatsLayout, binding_placeholder, userInfoRelativeLayout, tabLayout,
          aboutText, answersText, chatText, correctAnswerText, coursesText, docVideoText, followText,
          infinityText, labelCorrectAnswerText, labelLearningTimeText, labelLevelText,
          learningTimeText, levelText, seeMoreText, studentsText, testsText, userNameText,
          viewPager);
    }
    // Reached only through a break, with id holding the failing lookup. For example, a missing
    // tvSeeMore produces a message naming R.id.tvSeeMore's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
