/*
 * Wraps the activity_invite_link layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up thirteen child views by id, wraps the toolbar view in a ToolbarBinding, and
 * only then constructs the instance. If any lookup comes back null, bind throws a
 * NullPointerException naming that id, so an existing instance has every field set. getRoot
 * returns the same RelativeLayout that bind received.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularButton;
import com.valmerix.util.StolzlRegularText;

public final class ActivityInviteLinkBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StolzlMediumText addPeopleText;

  @NonNull
  public final StolzlRegularText copyLink;

  @NonNull
  public final StolzlRegularButton invite;

  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final LinearLayout llInviteLink;

  @NonNull
  public final LinearLayout llOr;

  @NonNull
  public final LinearLayout llinviteButton;

  @NonNull
  public final ScrollView mScroll;

  @NonNull
  public final View seperator;

  @NonNull
  public final StolzlRegularText shareLink;

  @NonNull
  public final StolzlMediumText shareLinkText;

  /**
   * Holds the ToolbarBinding that bind built from the view with id toolbar, rather than that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final StolzlRegularText tvInviteLink;

  /**
   * Private, so instances come only from bind, which passes views that already passed a null
   * check; nothing is checked again here.
   */
  private ActivityInviteLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull StolzlMediumText addPeopleText, @NonNull StolzlRegularText copyLink,
      @NonNull StolzlRegularButton invite, @NonNull ImageView ivUserImage,
      @NonNull LinearLayout llInviteLink, @NonNull LinearLayout llOr,
      @NonNull LinearLayout llinviteButton, @NonNull ScrollView mScroll, @NonNull View seperator,
      @NonNull StolzlRegularText shareLink, @NonNull StolzlMediumText shareLinkText,
      @NonNull ToolbarBinding toolbar, @NonNull StolzlRegularText tvInviteLink) {
    this.rootView = rootView;
    this.addPeopleText = addPeopleText;
    this.copyLink = copyLink;
    this.invite = invite;
    this.ivUserImage = ivUserImage;
    this.llInviteLink = llInviteLink;
    this.llOr = llOr;
    this.llinviteButton = llinviteButton;
    this.mScroll = mScroll;
    this.seperator = seperator;
    this.shareLink = shareLink;
    this.shareLinkText = shareLinkText;
    this.toolbar = toolbar;
    this.tvInviteLink = tvInviteLink;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and the caller must place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflater uses parent only to build
    // layout params and returns this layout's own root; attaching here would return the parent
    // instead, which bind could not use.
    View root = inflater.inflate(R.layout.activity_invite_link, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump to the error code below with id still holding
    // the id just tried; the return inside runs only when all lookups succeed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both copyLink and
      // shareLink are absent the message names copyLink.
      id = R.id.addPeopleText;
      StolzlMediumText addPeopleText = rootView.findViewById(id);
      if (addPeopleText == null) {
        break missingId;
      }

      id = R.id.copyLink;
      StolzlRegularText copyLink = rootView.findViewById(id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.invite;
      StolzlRegularButton invite = rootView.findViewById(id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      ImageView ivUserImage = rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.ll_inviteLink;
      LinearLayout llInviteLink = rootView.findViewById(id);
      if (llInviteLink == null) {
        break missingId;
      }

      id = R.id.ll_Or;
      LinearLayout llOr = rootView.findViewById(id);
      if (llOr == null) {
        break missingId;
      }

      id = R.id.llinviteButton;
      LinearLayout llinviteButton = rootView.findViewById(id);
      if (llinviteButton == null) {
        break missingId;
      }

      id = R.id.mScroll;
      ScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.shareLink;
      StolzlRegularText shareLink = rootView.findViewById(id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.shareLinkText;
      StolzlMediumText shareLinkText = rootView.findViewById(id);
      if (shareLinkText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before tvInviteLink is checked, so a layout lacking tvInviteLink still builds a
      // ToolbarBinding before the exception is thrown.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvInviteLink;
      StolzlRegularText tvInviteLink = rootView.findViewById(id);
      if (tvInviteLink == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      return new ActivityInviteLinkBinding((RelativeLayout) rootView, addPeopleText, copyLink,
          invite, ivUserImage, llInviteLink, llOr, llinviteButton, mScroll, seperator, shareLink,
          shareLinkText, binding_toolbar, tvInviteLink);
    }
    // getResourceName gives the full package:type/entry name, so a missing copyLink yields a
    // message ending in id/copyLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
