/*
 * Binds the group detail screen. inflate builds the activity_group_detail layout and hands its
 * root to bind. bind looks up each required child by id in a fixed order, wraps the included
 * toolbar in its own ToolbarBinding, and only then casts the root to RelativeLayout. A missing
 * child stops the lookups at once and raises a NullPointerException naming that id, so a returned
 * binding never holds a null reference. All fields are final and set once in the private
 * constructor, making each instance a fixed set of view references.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularText;

public final class GroupDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StolzlRegularText deleteGroup;

  @NonNull
  public final StolzlRegularText exitGroup;

  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final LinearLayout llBlocked;

  @NonNull
  public final LinearLayout llInviteLink;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final RecyclerView rvBlocked;

  @NonNull
  public final RecyclerView rvContacts;

  /**
   * The separators are plain Views: bind only checks that they exist and applies no narrower type.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final View seperator2;

  @NonNull
  public final View seperator3;

  /**
   * This holds the binding of the included toolbar layout, not the toolbar view itself. Its
   * children are reached through this object, which ToolbarBinding.bind builds from the view with
   * id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final StolzlMediumText totalParticipants;

  @NonNull
  public final StolzlMediumText tvBlockedList;

  @NonNull
  public final StolzlRegularText tvUserName;

  private GroupDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull StolzlRegularText deleteGroup, @NonNull StolzlRegularText exitGroup,
      @NonNull ImageView ivUserImage, @NonNull LinearLayout llBlocked,
      @NonNull LinearLayout llInviteLink, @NonNull NestedScrollView mScroll,
      @NonNull RecyclerView rvBlocked, @NonNull RecyclerView rvContacts, @NonNull View seperator,
      @NonNull View seperator2, @NonNull View seperator3, @NonNull ToolbarBinding toolbar,
      @NonNull StolzlMediumText totalParticipants, @NonNull StolzlMediumText tvBlockedList,
      @NonNull StolzlRegularText tvUserName) {
    this.rootView = rootView;
    this.deleteGroup = deleteGroup;
    this.exitGroup = exitGroup;
    this.ivUserImage = ivUserImage;
    this.llBlocked = llBlocked;
    this.llInviteLink = llInviteLink;
    this.mScroll = mScroll;
    this.rvBlocked = rvBlocked;
    this.rvContacts = rvContacts;
    this.seperator = seperator;
    this.seperator2 = seperator2;
    this.seperator3 = seperator3;
    this.toolbar = toolbar;
    this.totalParticipants = totalParticipants;
    this.tvBlockedList = tvBlockedList;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the short form: no parent and no attaching, so the returned root is detached and its
    // layout params come from whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards if asked. When attachToParent
    // is true, parent must therefore be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id before searching, and a null result breaks out of this
    // labeled block past the return. The code after the block therefore sees the id that failed.
    // For example, if deleteGroup and exitGroup are found but ivUserImage is not, id still holds
    // R.id.ivUserImage when the exception is built.
    missingId: {
      id = R.id.deleteGroup;
      StolzlRegularText deleteGroup = rootView.findViewById(id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.exitGroup;
      StolzlRegularText exitGroup = rootView.findViewById(id);
      if (exitGroup == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      ImageView ivUserImage = rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      // The resource names use underscores (ll_blocked), while the fields are camel case
      // (llBlocked). A layout edit must keep the resource id, not the field name.
      id = R.id.ll_blocked;
      LinearLayout llBlocked = rootView.findViewById(id);
      if (llBlocked == null) {
        break missingId;
      }

      id = R.id.ll_inviteLink;
      LinearLayout llInviteLink = rootView.findViewById(id);
      if (llInviteLink == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.rvBlocked;
      RecyclerView rvBlocked = rootView.findViewById(id);
      if (rvBlocked == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.seperator2;
      View seperator2 = rootView.findViewById(id);
      if (seperator2 == null) {
        break missingId;
      }

      id = R.id.seperator3;
      View seperator3 = rootView.findViewById(id);
      if (seperator3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the toolbar view is known to exist. It may throw for its
      // own missing children before the remaining lookups here run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.totalParticipants;
      StolzlMediumText totalParticipants = rootView.findViewById(id);
      if (totalParticipants == null) {
        break missingId;
      }

      id = R.id.tv_blockedList;
      StolzlMediumText tvBlockedList = rootView.findViewById(id);
      if (tvBlockedList == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      StolzlRegularText tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after every child was found. If the root has
      // another type, this fails with ClassCastException, not the missing-view message.
      return new GroupDetailBinding((RelativeLayout) rootView, deleteGroup, exitGroup, ivUserImage,
          llBlocked, llInviteLink, mScroll, rvBlocked, rvContacts, seperator, seperator2, seperator3,
          binding_toolbar, totalParticipants, tvBlockedList, tvUserName);
    }
    // getResourceName gives the full package:type/entry form, so the missing ivUserImage case
    // yields a message ending in the package name followed by id/ivUserImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
