/*
 * Wraps one group chat list item: inflate builds the item layout under an optional parent and
 * hands its root to bind, which finds twenty-five child views by id and stores them in public
 * final fields. The views are separators, two images, eight linear layouts, a card, ten text views
 * and two WebViews. bind can also be called on a root that was inflated elsewhere, as long as it
 * holds every id. Only references are kept; no content, visibility or listener is set here. A
 * missing id stops binding with an exception that names it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class GroupChatItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods such as visibility without a cast.
   */
  @NonNull
  public final View answerSeparator;

  /**
   * A RoundedImageView from the third-party roundedimageview library, so the element with this id
   * must be that class or a subclass.
   */
  @NonNull
  public final RoundedImageView mainUserImage;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final LinearLayout allShareLayout;

  @NonNull
  public final LinearLayout answerButtonLayout;

  @NonNull
  public final LinearLayout answerUserLayout;

  @NonNull
  public final LinearLayout askedByLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout groupChatLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout upvoteLayout;

  @NonNull
  public final CardView cardView;

  /**
   * Unlike most texts here this is a LatoRegularText, so the layout element must be that class for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final LatoRegularText answerText;

  @NonNull
  public final TextView answerCountText;

  @NonNull
  public final TextView mainUserNameText;

  @NonNull
  public final TextView postDateText;

  /**
   * Bound as LatoBoldText; a plain TextView at this id would fail with ClassCastException during
   * bind.
   */
  @NonNull
  public final LatoBoldText questionText;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final TextView seeMoreText2;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView upvoteText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final View upvoteSeparator;

  /**
   * Both WebViews are bound only as references; nothing here loads content or changes their
   * settings.
   */
  @NonNull
  public final WebView answerWebView;

  @NonNull
  public final WebView questionWebView;

  private GroupChatItemBinding(@NonNull LinearLayout rootView, @NonNull View answerSeparator,
      @NonNull RoundedImageView mainUserImage, @NonNull ImageView userImage,
      @NonNull LinearLayout allShareLayout, @NonNull LinearLayout answerButtonLayout,
      @NonNull LinearLayout answerUserLayout, @NonNull LinearLayout askedByLayout,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout groupChatLayout,
      @NonNull LinearLayout shareLayout, @NonNull LinearLayout upvoteLayout,
      @NonNull CardView cardView, @NonNull LatoRegularText answerText,
      @NonNull TextView answerCountText, @NonNull TextView mainUserNameText,
      @NonNull TextView postDateText, @NonNull LatoBoldText questionText,
      @NonNull TextView seeMoreText, @NonNull TextView seeMoreText2, @NonNull TextView shareText,
      @NonNull TextView upvoteText, @NonNull TextView userNameText, @NonNull View upvoteSeparator,
      @NonNull WebView answerWebView, @NonNull WebView questionWebView) {
    this.rootView = rootView;
    this.answerSeparator = answerSeparator;
    this.mainUserImage = mainUserImage;
    this.userImage = userImage;
    this.allShareLayout = allShareLayout;
    this.answerButtonLayout = answerButtonLayout;
    this.answerUserLayout = answerUserLayout;
    this.askedByLayout = askedByLayout;
    this.buttonLayout = buttonLayout;
    this.groupChatLayout = groupChatLayout;
    this.shareLayout = shareLayout;
    this.upvoteLayout = upvoteLayout;
    this.cardView = cardView;
    this.answerText = answerText;
    this.answerCountText = answerCountText;
    this.mainUserNameText = mainUserNameText;
    this.postDateText = postDateText;
    this.questionText = questionText;
    this.seeMoreText = seeMoreText;
    this.seeMoreText2 = seeMoreText2;
    this.shareText = shareText;
    this.upvoteText = upvoteText;
    this.userNameText = userNameText;
    this.upvoteSeparator = upvoteSeparator;
    this.answerWebView = answerWebView;
    this.questionWebView = questionWebView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the call returns the item's own root; parent is used only
    // to build layout parameters for it.
    View root = inflater.inflate(R.layout.item_view_group_chat2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the detached or newly attached root alike, since attaching does not change the
    // view tree under it.
    return bind(root);
  }

  @NonNull
  public static GroupChatItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The labeled block gives one exit for every failed lookup, so the error path is written once
    // instead of once for each of the twenty-five views.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      id = R.id.answerSeparator;
      View answerSeparator = rootView.findViewById(id);
      if (answerSeparator == null) {
        break missingId;
      }

      // findViewById infers its return type from the variable, so a view of another class at this
      // id throws ClassCastException here rather than breaking out.
      id = R.id.ivMainUserImage;
      RoundedImageView mainUserImage = rootView.findViewById(id);
      if (mainUserImage == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      ImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.llAllShare;
      LinearLayout allShareLayout = rootView.findViewById(id);
      if (allShareLayout == null) {
        break missingId;
      }

      id = R.id.llAnswerButton;
      LinearLayout answerButtonLayout = rootView.findViewById(id);
      if (answerButtonLayout == null) {
        break missingId;
      }

      id = R.id.llAnswerUserLayout;
      LinearLayout answerUserLayout = rootView.findViewById(id);
      if (answerUserLayout == null) {
        break missingId;
      }

      id = R.id.llAskedBy;
      LinearLayout askedByLayout = rootView.findViewById(id);
      if (askedByLayout == null) {
        break missingId;
      }

      // The same R.id value is used by other layouts, but the search only covers this root and its
      // descendants.
      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.llGroupChat;
      LinearLayout groupChatLayout = rootView.findViewById(id);
      if (groupChatLayout == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.llUpvote;
      LinearLayout upvoteLayout = rootView.findViewById(id);
      if (upvoteLayout == null) {
        break missingId;
      }

      // The card is looked up by id like the rest; its position inside the tree does not matter as
      // long as it sits under the root.
      id = R.id.mCardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      LatoRegularText answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.tvAnswerCount;
      TextView answerCountText = rootView.findViewById(id);
      if (answerCountText == null) {
        break missingId;
      }

      id = R.id.tvMainUserName;
      TextView mainUserNameText = rootView.findViewById(id);
      if (mainUserNameText == null) {
        break missingId;
      }

      id = R.id.tvPostDate;
      TextView postDateText = rootView.findViewById(id);
      if (postDateText == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      LatoBoldText questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      TextView seeMoreText = rootView.findViewById(id);
      if (seeMoreText == null) {
        break missingId;
      }

      // A second see-more text with its own id; both must be present even if a given item only
      // shows one.
      id = R.id.tvSeeMore2;
      TextView seeMoreText2 = rootView.findViewById(id);
      if (seeMoreText2 == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView shareText = rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tvUpvote;
      TextView upvoteText = rootView.findViewById(id);
      if (upvoteText == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.upvoteSeparator;
      View upvoteSeparator = rootView.findViewById(id);
      if (upvoteSeparator == null) {
        break missingId;
      }

      // The WebViews are checked last, so if only wvQuestion is absent every earlier lookup has
      // already run before the exception.
      id = R.id.wvAnswer;
      WebView answerWebView = rootView.findViewById(id);
      if (answerWebView == null) {
        break missingId;
      }

      id = R.id.wvQuestion;
      WebView questionWebView = rootView.findViewById(id);
      if (questionWebView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; an item layout with another root type throws
      // ClassCastException even when every child is found.
      return new GroupChatItemBinding((LinearLayout) rootView, answerSeparator, mainUserImage,
          userImage, allShareLayout, answerButtonLayout, answerUserLayout, askedByLayout,
          buttonLayout, groupChatLayout, shareLayout, upvoteLayout, cardView, answerText,
          answerCountText, mainUserNameText, postDateText, questionText, seeMoreText, seeMoreText2,
          shareText, upvoteText, userNameText, upvoteSeparator, answerWebView, questionWebView);
    }
    // getResourceName gives the full "package:id/name" string, for example one ending in
    // "id/tvShare" when that text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
