/*
 * Gives typed access to the views of the fragment_guest_learn layout. Its root is a
 * SwipeRefreshLayout, and its tree contains buttons, cards, images, layouts, a ListView, a
 * NestedScrollView, three RecyclerViews and many text views. inflate builds the layout and passes
 * its root to bind, which resolves each id in a fixed order and constructs the holder only when
 * every view is present. Two included sub-layouts are stored as nested bindings,
 * CourseOptionsBinding and NoInternetLayoutBinding, built from the views found under llWhatToDo
 * and placeholder. The root itself is also exposed as the swipeRefresh field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoRegularButton;
import com.valmerix.util.LatoRegularText;

public final class FragmentGuestLearnBinding {
  /**
   * Same instance as the swipeRefresh field; getRoot returns it.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Every view field is public and final, set once by the constructor, so callers read the views
   * directly and cannot swap them after binding.
   */
  @NonNull
  public final LatoRegularButton done2Button;

  @NonNull
  public final LatoRegularButton done3Button;

  @NonNull
  public final LatoRegularButton enrollButton;

  @NonNull
  public final CardView courseCleaningCard;

  @NonNull
  public final CardView demoEnrolledCard;

  @NonNull
  public final CardView demoRecommendedCoursesCard;

  @NonNull
  public final CardView viewAll1Card;

  @NonNull
  public final CardView viewAll2Card;

  @NonNull
  public final CardView viewAll3Card;

  @NonNull
  public final CardView viewMore1Card;

  @NonNull
  public final ImageView courseCleaningImage;

  @NonNull
  public final ImageView recommendedCoursesImage;

  @NonNull
  public final ImageView startCoursesImage;

  /**
   * Typed as a plain View, so the element with id lineSeparator may be of any view class without
   * breaking the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout enrolledCoursesLayout;

  /**
   * Found under id llRecommendedContent but typed RelativeLayout, so the layout must declare a
   * RelativeLayout or subclass there, or the lookup throws ClassCastException.
   * recommendedTestsLayout has the same requirement for llRecommendedTests.
   */
  @NonNull
  public final RelativeLayout recommendedContentLayout;

  @NonNull
  public final LinearLayout recommendedCoursesLayout;

  @NonNull
  public final RelativeLayout recommendedTestsLayout;

  /**
   * A nested binding rather than a view: it holds the views of the included layout whose root has
   * id llWhatToDo, bound by CourseOptionsBinding.bind.
   */
  @NonNull
  public final CourseOptionsBinding whatToDo;

  @NonNull
  public final ListView enrolledCoursesList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Not looked up by id; bind assigns the root view itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A nested binding built by NoInternetLayoutBinding.bind from the view with id placeholder, not
   * the view itself.
   */
  @NonNull
  public final NoInternetLayoutBinding placeholder;

  @NonNull
  public final RecyclerView recommendedContentList;

  @NonNull
  public final RecyclerView recommendedCoursesList;

  @NonNull
  public final RecyclerView recommendedTestsList;

  @NonNull
  public final LatoRegularText courseMessageText;

  @NonNull
  public final LatoBlackText coursesJoinedText;

  @NonNull
  public final LatoRegularText demoRecommendedCoursesText;

  @NonNull
  public final LatoRegularText demoStartCoursesText;

  @NonNull
  public final LatoBlackText recommendedContentText;

  @NonNull
  public final LatoBlackText recommendedTestText;

  @NonNull
  public final LatoBlackText viewAll1Text;

  @NonNull
  public final LatoBlackText viewAll2Text;

  @NonNull
  public final LatoBlackText viewAll3Text;

  @NonNull
  public final LatoBlackText viewMore1Text;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no field is ever null.
   * Many neighbouring parameters share a type, for example the LatoBlackText texts, so a reordered
   * argument list would still compile but wire views to the wrong fields.
   */
  private FragmentGuestLearnBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LatoRegularButton done2Button, @NonNull LatoRegularButton done3Button,
      @NonNull LatoRegularButton enrollButton, @NonNull CardView courseCleaningCard,
      @NonNull CardView demoEnrolledCard, @NonNull CardView demoRecommendedCoursesCard,
      @NonNull CardView viewAll1Card, @NonNull CardView viewAll2Card,
      @NonNull CardView viewAll3Card, @NonNull CardView viewMore1Card,
      @NonNull ImageView courseCleaningImage, @NonNull ImageView recommendedCoursesImage,
      @NonNull ImageView startCoursesImage, @NonNull View separator, @NonNull LinearLayout container,
      @NonNull LinearLayout enrolledCoursesLayout, @NonNull RelativeLayout recommendedContentLayout,
      @NonNull LinearLayout recommendedCoursesLayout,
      @NonNull RelativeLayout recommendedTestsLayout, @NonNull CourseOptionsBinding whatToDo,
      @NonNull ListView enrolledCoursesList, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull NoInternetLayoutBinding placeholder,
      @NonNull RecyclerView recommendedContentList,
      @NonNull RecyclerView recommendedCoursesList, @NonNull RecyclerView recommendedTestsList,
      @NonNull LatoRegularText courseMessageText, @NonNull LatoBlackText coursesJoinedText,
      @NonNull LatoRegularText demoRecommendedCoursesText,
      @NonNull LatoRegularText demoStartCoursesText, @NonNull LatoBlackText recommendedContentText,
      @NonNull LatoBlackText recommendedTestText, @NonNull LatoBlackText viewAll1Text,
      @NonNull LatoBlackText viewAll2Text, @NonNull LatoBlackText viewAll3Text,
      @NonNull LatoBlackText viewMore1Text) {
    this.rootView = rootView;
    this.done2Button = done2Button;
    this.done3Button = done3Button;
    this.enrollButton = enrollButton;
    this.courseCleaningCard = courseCleaningCard;
    this.demoEnrolledCard = demoEnrolledCard;
    this.demoRecommendedCoursesCard = demoRecommendedCoursesCard;
    this.viewAll1Card = viewAll1Card;
    this.viewAll2Card = viewAll2Card;
    this.viewAll3Card = viewAll3Card;
    this.viewMore1Card = viewMore1Card;
    this.courseCleaningImage = courseCleaningImage;
    this.recommendedCoursesImage = recommendedCoursesImage;
    this.startCoursesImage = startCoursesImage;
    this.separator = separator;
    this.container = container;
    this.enrolledCoursesLayout = enrolledCoursesLayout;
    this.recommendedContentLayout = recommendedContentLayout;
    this.recommendedCoursesLayout = recommendedCoursesLayout;
    this.recommendedTestsLayout = recommendedTestsLayout;
    this.whatToDo = whatToDo;
    this.enrolledCoursesList = enrolledCoursesList;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
    this.placeholder = placeholder;
    this.recommendedContentList = recommendedContentList;
    this.recommendedCoursesList = recommendedCoursesList;
    this.recommendedTestsList = recommendedTestsList;
    this.courseMessageText = courseMessageText;
    this.coursesJoinedText = coursesJoinedText;
    this.demoRecommendedCoursesText = demoRecommendedCoursesText;
    this.demoStartCoursesText = demoStartCoursesText;
    this.recommendedContentText = recommendedContentText;
    this.recommendedTestText = recommendedTestText;
    this.viewAll1Text = viewAll1Text;
    this.viewAll2Text = viewAll2Text;
    this.viewAll3Text = viewAll3Text;
    this.viewMore1Text = viewMore1Text;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuestLearnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuestLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives the root the parent's layout params while
    // attachment follows the flag alone. A true flag requires a non-null parent, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.fragment_guest_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains every id looked up below. findViewById checks the root
   * and its descendants, and the first id that is not found ends the search.
   */
  @NonNull
  public static FragmentGuestLearnBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failing id stays in scope after a break.
    int id;
    // Each failed check breaks out of this block. The block ends in a return, so reaching the code
    // after it always means a view was missing.
    missingId: {
      id = R.id.btnDone2;
      // The generic result is cast on assignment, so a view with this id that is not a
      // LatoRegularButton throws ClassCastException instead of reaching the null check.
      LatoRegularButton done2Button = rootView.findViewById(id);
      if (done2Button == null) {
        break missingId;
      }

      id = R.id.btnDone3;
      LatoRegularButton done3Button = rootView.findViewById(id);
      if (done3Button == null) {
        break missingId;
      }

      id = R.id.btnEnroll;
      LatoRegularButton enrollButton = rootView.findViewById(id);
      if (enrollButton == null) {
        break missingId;
      }

      id = R.id.cvCourseCleaning;
      CardView courseCleaningCard = rootView.findViewById(id);
      if (courseCleaningCard == null) {
        break missingId;
      }

      id = R.id.cvDemoEnrolled;
      CardView demoEnrolledCard = rootView.findViewById(id);
      if (demoEnrolledCard == null) {
        break missingId;
      }

      id = R.id.cvDemoRecommendedCourses;
      CardView demoRecommendedCoursesCard = rootView.findViewById(id);
      if (demoRecommendedCoursesCard == null) {
        break missingId;
      }

      id = R.id.cvViewAll1;
      CardView viewAll1Card = rootView.findViewById(id);
      if (viewAll1Card == null) {
        break missingId;
      }

      id = R.id.cvViewAll2;
      CardView viewAll2Card = rootView.findViewById(id);
      if (viewAll2Card == null) {
        break missingId;
      }

      id = R.id.cvViewAll3;
      CardView viewAll3Card = rootView.findViewById(id);
      if (viewAll3Card == null) {
        break missingId;
      }

      id = R.id.cvViewMore1;
      CardView viewMore1Card = rootView.findViewById(id);
      if (viewMore1Card == null) {
        break missingId;
      }

      id = R.id.ivCourseCleaning;
      ImageView courseCleaningImage = rootView.findViewById(id);
      if (courseCleaningImage == null) {
        break missingId;
      }

      id = R.id.ivRecommendedCourses;
      ImageView recommendedCoursesImage = rootView.findViewById(id);
      if (recommendedCoursesImage == null) {
        break missingId;
      }

      id = R.id.ivStartCourses;
      ImageView startCoursesImage = rootView.findViewById(id);
      if (startCoursesImage == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.llEnrolledCourses;
      LinearLayout enrolledCoursesLayout = rootView.findViewById(id);
      if (enrolledCoursesLayout == null) {
        break missingId;
      }

      id = R.id.llRecommendedContent;
      RelativeLayout recommendedContentLayout = rootView.findViewById(id);
      if (recommendedContentLayout == null) {
        break missingId;
      }

      id = R.id.llRecommendedCourses;
      LinearLayout recommendedCoursesLayout = rootView.findViewById(id);
      if (recommendedCoursesLayout == null) {
        break missingId;
      }

      id = R.id.llRecommendedTests;
      RelativeLayout recommendedTestsLayout = rootView.findViewById(id);
      if (recommendedTestsLayout == null) {
        break missingId;
      }

      // The included layout's root is fetched as a plain View, and its children are then bound by
      // CourseOptionsBinding.bind. This method itself reports only the absence of llWhatToDo.
      id = R.id.llWhatToDo;
      View llWhatToDo = rootView.findViewById(id);
      if (llWhatToDo == null) {
        break missingId;
      }
      CourseOptionsBinding whatToDo = CourseOptionsBinding.bind(llWhatToDo);

      id = R.id.lvEnrolledCourses;
      ListView enrolledCoursesList = rootView.findViewById(id);
      if (enrolledCoursesList == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root serves as swipeRefresh without a lookup. This cast runs before the remaining ids
      // are checked, so a root of another class fails with ClassCastException here even when later
      // views are missing too.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // Named binding_placeholder because the local placeholder already holds the found View that
      // this nested binding is built from.
      NoInternetLayoutBinding binding_placeholder = NoInternetLayoutBinding.bind(placeholder);

      id = R.id.rvRecommendedContent;
      RecyclerView recommendedContentList = rootView.findViewById(id);
      if (recommendedContentList == null) {
        break missingId;
      }

      id = R.id.rvRecommendedCourses;
      RecyclerView recommendedCoursesList = rootView.findViewById(id);
      if (recommendedCoursesList == null) {
        break missingId;
      }

      id = R.id.rvRecommendedTests;
      RecyclerView recommendedTestsList = rootView.findViewById(id);
      if (recommendedTestsList == null) {
        break missingId;
      }

      id = R.id.tvCourseMessage;
      LatoRegularText courseMessageText = rootView.findViewById(id);
      if (courseMessageText == null) {
        break missingId;
      }

      id = R.id.tvCoursesJoined;
      LatoBlackText coursesJoinedText = rootView.findViewById(id);
      if (coursesJoinedText == null) {
        break missingId;
      }

      id = R.id.tvDemoRecommendedCourses;
      LatoRegularText demoRecommendedCoursesText = rootView.findViewById(id);
      if (demoRecommendedCoursesText == null) {
        break missingId;
      }

      id = R.id.tvDemoStartCourses;
      LatoRegularText demoStartCoursesText = rootView.findViewById(id);
      if (demoStartCoursesText == null) {
        break missingId;
      }

      id = R.id.tvRecommendedContent;
      LatoBlackText recommendedContentText = rootView.findViewById(id);
      if (recommendedContentText == null) {
        break missingId;
      }

      id = R.id.tvRecommendedTest;
      LatoBlackText recommendedTestText = rootView.findViewById(id);
      if (recommendedTestText == null) {
        break missingId;
      }

      id = R.id.tvViewAll1;
      LatoBlackText viewAll1Text = rootView.findViewById(id);
      if (viewAll1Text == null) {
        break missingId;
      }

      id = R.id.tvViewAll2;
      LatoBlackText viewAll2Text = rootView.findViewById(id);
      if (viewAll2Text == null) {
        break missingId;
      }

      id = R.id.tvViewAll3;
      LatoBlackText viewAll3Text = rootView.findViewById(id);
      if (viewAll3Text == null) {
        break missingId;
      }

      id = R.id.tvViewMore1;
      LatoBlackText viewMore1Text = rootView.findViewById(id);
      if (viewMore1Text == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameters; rootView and swipeRefresh are the
      // same object, already known to be a SwipeRefreshLayout from the earlier cast.
      return new FragmentGuestLearnBinding((SwipeRefreshLayout) rootView, done2Button, done3Button,
          enrollButton, courseCleaningCard, demoEnrolledCard, demoRecommendedCoursesCard,
          viewAll1Card, viewAll2Card, viewAll3Card, viewMore1Card, courseCleaningImage,
          recommendedCoursesImage, startCoursesImage, separator, container, enrolledCoursesLayout,
          recommendedContentLayout, recommendedCoursesLayout, recommendedTestsLayout, whatToDo,
          enrolledCoursesList, scrollView, swipeRefresh, binding_placeholder, recommendedContentList,
          recommendedCoursesList, recommendedTestsList, courseMessageText, coursesJoinedText,
          demoRecommendedCoursesText, demoStartCoursesText, recommendedContentText,
          recommendedTestText, viewAll1Text, viewAll2Text, viewAll3Text, viewMore1Text);
    }
    // Example: if every id before tvViewMore1 resolves but tvViewMore1 does not, id still equals
    // R.id.tvViewMore1. The message then ends with that id's name in package:type/entry form,
    // ending in id/tvViewMore1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
