/*
 * Gives typed access to the toolbar layout's icons, user area, progress bar, side containers and
 * texts, and is reused by the activity bindings for their included toolbar. bind looks up
 * seventeen ids on the given root in order and takes the root itself as rlContainer. It returns a
 * binding only when all are present; otherwise it throws, naming the first missing id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class ToolbarBinding {
  /**
   * The view passed to bind; the same object is exposed again as rlContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNavButton;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivUsrImg;

  @NonNull
  public final LinearLayout llUser;

  /**
   * findViewById finds views regardless of visibility, so a hidden bar still satisfies the check.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlLeftSideIcon;

  /**
   * Declared as LinearLayout, so the view with this id must be a LinearLayout or a subclass, or
   * the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlRightSideIcon;

  /**
   * Not looked up: bind fills it from the root by a cast.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final LatoBoldText tvDone;

  @NonNull
  public final LatoRegularText tvNotificationCount;

  @NonNull
  public final LatoBoldText tvTitle;

  /**
   * Private; only bind constructs it, after every lookup has passed.
   */
  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivClose, @NonNull ImageView ivDone, @NonNull ImageView ivInfo,
      @NonNull ImageView ivMore, @NonNull ImageView ivNavButton, @NonNull ImageView ivNotification,
      @NonNull ImageView ivSearch, @NonNull ImageView ivShare, @NonNull ImageView ivUsrImg,
      @NonNull LinearLayout llUser, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlLeftSideIcon,
      @NonNull LinearLayout rlRightSideIcon, @NonNull RelativeLayout rlContainer,
      @NonNull LatoBoldText tvDone, @NonNull LatoRegularText tvNotificationCount,
      @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.ivBackButton = ivBackButton;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.ivInfo = ivInfo;
    this.ivMore = ivMore;
    this.ivNavButton = ivNavButton;
    this.ivNotification = ivNotification;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.ivUsrImg = ivUsrImg;
    this.llUser = llUser;
    this.progressBar = progressBar;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.rlRightSideIcon = rlRightSideIcon;
    this.rlContainer = rlContainer;
    this.tvDone = tvDone;
    this.tvNotificationCount = tvNotificationCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here, skipping the constructor call and reaching the exception with
    // id set to that lookup.
    missingId: {
      id = R.id.ivBackButton;
      // findViewById searches rootView and its subtree and returns the first match, or null when
      // no view has this id.
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivNavButton;
      ImageView ivNavButton = rootView.findViewById(id);
      if (ivNavButton == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = rootView.findViewById(id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivUsrImg;
      ImageView ivUsrImg = rootView.findViewById(id);
      if (ivUsrImg == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlLeftSideIcon;
      RelativeLayout rlLeftSideIcon = rootView.findViewById(id);
      if (rlLeftSideIcon == null) {
        break missingId;
      }

      id = R.id.rlRightSideIcon;
      LinearLayout rlRightSideIcon = rootView.findViewById(id);
      if (rlRightSideIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the toolbar root is not a RelativeLayout, before
      // tvDone and the later ids are checked.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tvDone;
      LatoBoldText tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      // LatoRegularText, unlike the two LatoBoldText views, so the view with this id needs that
      // class.
      LatoRegularText tvNotificationCount = rootView.findViewById(id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((RelativeLayout) rootView, ivBackButton, ivClose, ivDone, ivInfo,
          ivMore, ivNavButton, ivNotification, ivSearch, ivShare, ivUsrImg, llUser,
          progressBar, rlLeftSideIcon, rlRightSideIcon, rlContainer, tvDone, tvNotificationCount, tvTitle);
    }
    // Turns the id into its resource name for the message, e.g. ending in id/tvTitle when only the
    // title text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
