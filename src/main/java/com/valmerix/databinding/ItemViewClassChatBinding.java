/*
 * Binds the item_view_class_chat layout, whose root is a LinearLayout, to a holder of final fields
 * for its child views: card containers, action rows, rounded and plain images, text labels and two
 * WebViews. inflate builds the view tree and passes its root to bind. bind resolves each id in
 * turn with findViewById and reaches the private constructor only when every lookup has succeeded.
 * Callers then read fields directly instead of searching the tree again, and a layout lacking any
 * listed id fails at bind time with an exception that names that id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewClassChatBinding {
  /**
   * The layout's top view, handed out by getRoot so callers can place it. The fields below point
   * at its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor. Because bind checks each lookup
   * for null before constructing, no field of a returned holder is null.
   */
  @NonNull
  public final LinearLayout feedCardLayout;

  @NonNull
  public final LinearLayout forumCardLayout;

  /**
   * RoundedImageView is a class from the makeramen library. The cast in bind requires the view
   * under this id to be that class or a subclass, not a plain ImageView.
   */
  @NonNull
  public final RoundedImageView answerUserImage;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final RoundedImageView userImage;

  @NonNull
  public final LinearLayout allShareLayout;

  @NonNull
  public final LinearLayout answerButtonLayout;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final LinearLayout defaultLayout;

  @NonNull
  public final LinearLayout questionAnswerLayout;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout share2Layout;

  @NonNull
  public final LinearLayout unattemptedLayout;

  @NonNull
  public final LinearLayout upvoteLayout;

  @NonNull
  public final LinearLayout userActionLayout;

  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final LinearLayout votingLayout;

  @NonNull
  public final LinearLayout whatToDoLayout;

  @NonNull
  public final RelativeLayout ratingCommentLayout;

  /**
   * Declared as plain View, so callers get only the View API for separator and topSpace, whatever
   * widget the layout puts under those ids.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View topSpace;

  /**
   * Text fields mix LatoRegularText, LatoBoldText and TextView. Each field's type must be the
   * layout's class for that id or a supertype of it, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LatoRegularText answerText;

  @NonNull
  public final LatoRegularText answerDateText;

  @NonNull
  public final LatoBoldText answerUserNameText;

  @NonNull
  public final TextView contentCountText;

  @NonNull
  public final TextView contentRatingText;

  @NonNull
  public final TextView contentViewsText;

  @NonNull
  public final LatoRegularText dateText;

  @NonNull
  public final TextView enrolledCountText;

  @NonNull
  public final LatoRegularText messageText;

  @NonNull
  public final LatoBoldText questionText;

  @NonNull
  public final TextView quizCountText;

  @NonNull
  public final LatoRegularText saveText;

  @NonNull
  public final LatoRegularText seeMoreText;

  @NonNull
  public final LatoRegularText seeMore2Text;

  @NonNull
  public final LatoRegularText shareText;

  @NonNull
  public final LatoRegularText share2Text;

  @NonNull
  public final LatoBoldText titleText;

  @NonNull
  public final TextView totalQuestionText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView uploadedByText;

  @NonNull
  public final LatoRegularText upvoteText;

  @NonNull
  public final LatoRegularText userNameText;

  @NonNull
  public final TextView videoCountText;

  @NonNull
  public final LatoRegularText viewText;

  /**
   * The two WebViews are resolved and stored like any other child; nothing in this holder loads
   * content into them.
   */
  @NonNull
  public final WebView answerWebView;

  @NonNull
  public final WebView questionWebView;

  /**
   * Private, so bind is the only way to obtain a holder. Parameters arrive in field order and are
   * assigned one to one, so adding a view means editing the field list, this signature, these
   * assignments and the constructor call in bind together.
   */
  private ItemViewClassChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout feedCardLayout, @NonNull LinearLayout forumCardLayout,
      @NonNull RoundedImageView answerUserImage, @NonNull ImageView courseImage,
      @NonNull RoundedImageView userImage, @NonNull LinearLayout allShareLayout,
      @NonNull LinearLayout answerButtonLayout, @NonNull LinearLayout answerLayout,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout countLayout,
      @NonNull LinearLayout defaultLayout, @NonNull LinearLayout questionAnswerLayout,
      @NonNull LinearLayout saveLayout, @NonNull LinearLayout shareLayout,
      @NonNull LinearLayout share2Layout, @NonNull LinearLayout unattemptedLayout,
      @NonNull LinearLayout upvoteLayout, @NonNull LinearLayout userActionLayout,
      @NonNull LinearLayout viewLayout, @NonNull LinearLayout votingLayout,
      @NonNull LinearLayout whatToDoLayout, @NonNull RelativeLayout ratingCommentLayout,
      @NonNull View separator, @NonNull View topSpace, @NonNull LatoRegularText answerText,
      @NonNull LatoRegularText answerDateText, @NonNull LatoBoldText answerUserNameText,
      @NonNull TextView contentCountText, @NonNull TextView contentRatingText,
      @NonNull TextView contentViewsText, @NonNull LatoRegularText dateText,
      @NonNull TextView enrolledCountText, @NonNull LatoRegularText messageText,
      @NonNull LatoBoldText questionText, @NonNull TextView quizCountText,
      @NonNull LatoRegularText saveText, @NonNull LatoRegularText seeMoreText,
      @NonNull LatoRegularText seeMore2Text, @NonNull LatoRegularText shareText,
      @NonNull LatoRegularText share2Text, @NonNull LatoBoldText titleText,
      @NonNull TextView totalQuestionText, @NonNull TextView totalTimeText,
      @NonNull TextView uploadedByText, @NonNull LatoRegularText upvoteText,
      @NonNull LatoRegularText userNameText, @NonNull TextView videoCountText,
      @NonNull LatoRegularText viewText, @NonNull WebView answerWebView,
      @NonNull WebView questionWebView) {
    this.rootView = rootView;
    this.feedCardLayout = feedCardLayout;
    this.forumCardLayout = forumCardLayout;
    this.answerUserImage = answerUserImage;
    this.courseImage = courseImage;
    this.userImage = userImage;
    this.allShareLayout = allShareLayout;
    this.answerButtonLayout = answerButtonLayout;
    this.answerLayout = answerLayout;
    this.contentLayout = contentLayout;
    this.countLayout = countLayout;
    this.defaultLayout = defaultLayout;
    this.questionAnswerLayout = questionAnswerLayout;
    this.saveLayout = saveLayout;
    this.shareLayout = shareLayout;
    this.share2Layout = share2Layout;
    this.unattemptedLayout = unattemptedLayout;
    this.upvoteLayout = upvoteLayout;
    this.userActionLayout = userActionLayout;
    this.viewLayout = viewLayout;
    this.votingLayout = votingLayout;
    this.whatToDoLayout = whatToDoLayout;
    this.ratingCommentLayout = ratingCommentLayout;
    this.separator = separator;
    this.topSpace = topSpace;
    this.answerText = answerText;
    this.answerDateText = answerDateText;
    this.answerUserNameText = answerUserNameText;
    this.contentCountText = contentCountText;
    this.contentRatingText = contentRatingText;
    this.contentViewsText = contentViewsText;
    this.dateText = dateText;
    this.enrolledCountText = enrolledCountText;
    this.messageText = messageText;
    this.questionText = questionText;
    this.quizCountText = quizCountText;
    this.saveText = saveText;
    this.seeMoreText = seeMoreText;
    this.seeMore2Text = seeMore2Text;
    this.shareText = shareText;
    this.share2Text = share2Text;
    this.titleText = titleText;
    this.totalQuestionText = totalQuestionText;
    this.totalTimeText = totalTimeText;
    this.uploadedByText = uploadedByText;
    this.upvoteText = upvoteText;
    this.userNameText = userNameText;
    this.videoCountText = videoCountText;
    this.viewText = viewText;
    this.answerWebView = answerWebView;
    this.questionWebView = questionWebView;
  }

  /**
   * Returns the same LinearLayout that bind received, so attaching or detaching it moves the whole
   * bound tree.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers always pass a parent, which may be null,
   * and decide whether to attach.
   */
  @NonNull
  public static ItemViewClassChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build matching layout
    // params and the root is added by hand when requested. attachToParent true therefore requires
    // a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_view_class_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so both cases produce the same holder.
    return bind(root);
  }

  @NonNull
  public static ItemViewClassChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break leaves this block, skips the constructor and falls to the error path below with id
    // still holding the failed lookup. Ids are tried in field order and the first missing one ends
    // the search, so a layout missing both tvAnswer and wvQuestion reports only tvAnswer.
    missingId: {
      // findViewById searches rootView and all its descendants, so these ids may sit at any depth.
      // The feed and forum containers are found the same way as leaf views.
      id = R.id.feed_card;
      LinearLayout feedCardLayout = (LinearLayout) rootView.findViewById(id);
      if (feedCardLayout == null) {
        break missingId;
      }

      id = R.id.forum_card;
      LinearLayout forumCardLayout = (LinearLayout) rootView.findViewById(id);
      if (forumCardLayout == null) {
        break missingId;
      }

      id = R.id.ivAnswerUserImage;
      RoundedImageView answerUserImage = (RoundedImageView) rootView.findViewById(id);
      if (answerUserImage == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      ImageView courseImage = (ImageView) rootView.findViewById(id);
      if (courseImage == null) {
        break missingId;
      }

      // ivAnswerUserImage and ivUserImage both require RoundedImageView, while ivCourseImage
      // between them is cast only to ImageView. Changing the widget class of either rounded image
      // in the layout makes its cast throw.
      id = R.id.ivUserImage;
      RoundedImageView userImage = (RoundedImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.llAllShare;
      LinearLayout allShareLayout = (LinearLayout) rootView.findViewById(id);
      if (allShareLayout == null) {
        break missingId;
      }

      id = R.id.llAnswerButton;
      LinearLayout answerButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (answerButtonLayout == null) {
        break missingId;
      }

      id = R.id.llAnswerLayout;
      LinearLayout answerLayout = (LinearLayout) rootView.findViewById(id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.llContentLayout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llCountLayout;
      LinearLayout countLayout = (LinearLayout) rootView.findViewById(id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.llDefaultLayout;
      LinearLayout defaultLayout = (LinearLayout) rootView.findViewById(id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.llQuestionAnswerLayout;
      LinearLayout questionAnswerLayout = (LinearLayout) rootView.findViewById(id);
      if (questionAnswerLayout == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout saveLayout = (LinearLayout) rootView.findViewById(id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout shareLayout = (LinearLayout) rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.llShare2;
      LinearLayout share2Layout = (LinearLayout) rootView.findViewById(id);
      if (share2Layout == null) {
        break missingId;
      }

      id = R.id.llUnAttempted;
      LinearLayout unattemptedLayout = (LinearLayout) rootView.findViewById(id);
      if (unattemptedLayout == null) {
        break missingId;
      }

      id = R.id.llUpvote;
      LinearLayout upvoteLayout = (LinearLayout) rootView.findViewById(id);
      if (upvoteLayout == null) {
        break missingId;
      }

      id = R.id.llUserAction;
      LinearLayout userActionLayout = (LinearLayout) rootView.findViewById(id);
      if (userActionLayout == null) {
        break missingId;
      }

      id = R.id.llView;
      LinearLayout viewLayout = (LinearLayout) rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.llVotingLayout;
      LinearLayout votingLayout = (LinearLayout) rootView.findViewById(id);
      if (votingLayout == null) {
        break missingId;
      }

      id = R.id.llWhatToDo;
      LinearLayout whatToDoLayout = (LinearLayout) rootView.findViewById(id);
      if (whatToDoLayout == null) {
        break missingId;
      }

      // This is the only RelativeLayout among the looked-up containers; the others are cast to
      // LinearLayout. Changing its class in the layout needs the field, the constructor parameter
      // and this cast updated together.
      id = R.id.rlRatingCommentLayout;
      RelativeLayout ratingCommentLayout = (RelativeLayout) rootView.findViewById(id);
      if (ratingCommentLayout == null) {
        break missingId;
      }

      // No cast is needed here, because findViewById already returns View, which matches the field
      // type.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.topSpace;
      View topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      LatoRegularText answerText = (LatoRegularText) rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.tvAnswerDate;
      LatoRegularText answerDateText = (LatoRegularText) rootView.findViewById(id);
      if (answerDateText == null) {
        break missingId;
      }

      id = R.id.tvAnswerUserName;
      LatoBoldText answerUserNameText = (LatoBoldText) rootView.findViewById(id);
      if (answerUserNameText == null) {
        break missingId;
      }

      // From here the lookups alternate between TextView and the Lato text classes. A TextView
      // cast accepts any TextView subclass, whereas a Lato cast accepts only that class or its
      // subclasses.
      id = R.id.tvContentCount;
      TextView contentCountText = (TextView) rootView.findViewById(id);
      if (contentCountText == null) {
        break missingId;
      }

      id = R.id.tvContentRating;
      TextView contentRatingText = (TextView) rootView.findViewById(id);
      if (contentRatingText == null) {
        break missingId;
      }

      id = R.id.tvContentViews;
      TextView contentViewsText = (TextView) rootView.findViewById(id);
      if (contentViewsText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      LatoRegularText dateText = (LatoRegularText) rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvEnrolledCount;
      TextView enrolledCountText = (TextView) rootView.findViewById(id);
      if (enrolledCountText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      LatoRegularText messageText = (LatoRegularText) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      LatoBoldText questionText = (LatoBoldText) rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.tvQuizCount;
      TextView quizCountText = (TextView) rootView.findViewById(id);
      if (quizCountText == null) {
        break missingId;
      }

      id = R.id.tvSave;
      LatoRegularText saveText = (LatoRegularText) rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      LatoRegularText seeMoreText = (LatoRegularText) rootView.findViewById(id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.tvSeeMore2;
      LatoRegularText seeMore2Text = (LatoRegularText) rootView.findViewById(id);
      if (seeMore2Text == null) {
        break missingId;
      }

      id = R.id.tvShare;
      LatoRegularText shareText = (LatoRegularText) rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tvShare2;
      LatoRegularText share2Text = (LatoRegularText) rootView.findViewById(id);
      if (share2Text == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText titleText = (LatoBoldText) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestion;
      TextView totalQuestionText = (TextView) rootView.findViewById(id);
      if (totalQuestionText == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView totalTimeText = (TextView) rootView.findViewById(id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.tvUploadedBy;
      TextView uploadedByText = (TextView) rootView.findViewById(id);
      if (uploadedByText == null) {
        break missingId;
      }

      id = R.id.tvUpvote;
      LatoRegularText upvoteText = (LatoRegularText) rootView.findViewById(id);
      if (upvoteText == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      LatoRegularText userNameText = (LatoRegularText) rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      TextView videoCountText = (TextView) rootView.findViewById(id);
      if (videoCountText == null) {
        break missingId;
      }

      id = R.id.tvView;
      LatoRegularText viewText = (LatoRegularText) rootView.findViewById(id);
      if (viewText == null) {
        break missingId;
      }

      id = R.id.wvAnswer;
      WebView answerWebView = (WebView) rootView.findViewById(id);
      if (answerWebView == null) {
        break missingId;
      }

      // wvQuestion is the last of 50 lookups, so a layout missing only this view runs all 49
      // earlier searches before failing.
      id = R.id.wvQuestion;
      WebView questionWebView = (WebView) rootView.findViewById(id);
      if (questionWebView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is cast to LinearLayout here, so a layout
      // with a different root class passes every lookup and still fails at this cast.
      return new ItemViewClassChatBinding((LinearLayout) rootView, feedCardLayout, forumCardLayout,
          answerUserImage, courseImage, userImage, allShareLayout, answerButtonLayout, answerLayout,
          contentLayout, countLayout, defaultLayout, questionAnswerLayout, saveLayout, shareLayout,
          share2Layout, unattemptedLayout, upvoteLayout, userActionLayout, viewLayout, votingLayout,
          whatToDoLayout, ratingCommentLayout, separator, topSpace, answerText, answerDateText,
          answerUserNameText, contentCountText, contentRatingText, contentViewsText, dateText,
          enrolledCountText, messageText, questionText, quizCountText, saveText, seeMoreText,
          seeMore2Text, shareText, share2Text, titleText, totalQuestionText, totalTimeText,
          uploadedByText, upvoteText, userNameText, videoCountText, viewText, answerWebView,
          questionWebView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing tvTitle produces a message ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
