/*
 * Holds typed references to the leader board screen's views: two toolbar icons in their
 * containers, a title, a tab strip and a view pager. A caller either inflates the layout through
 * inflate, which then calls bind, or passes an existing root straight to bind. bind looks up each
 * view by id and stops at the first one it cannot find. The finished object keeps the root so
 * getRoot can return it, for example for setContentView.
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
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.LatoBoldText;

public final class ActivityLeaderBoardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final RelativeLayout rlLeftSideIcon;

  @NonNull
  public final LinearLayout rlRightSideIcon;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LatoBoldText tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivityLeaderBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackButton, @NonNull ImageView ivSettings,
      @NonNull RelativeLayout rlLeftSideIcon, @NonNull LinearLayout rlRightSideIcon,
      @NonNull CustomTabLayout tabs, @NonNull LinearLayout toolbar,
      @NonNull LatoBoldText tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBackButton = ivBackButton;
    this.ivSettings = ivSettings;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.rlRightSideIcon = rlRightSideIcon;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, not the parent.
    // A given parent only supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderBoardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A lookup that returns null breaks out of this labeled block, skips the constructor and falls
    // through to the exception below. The method returns only when all eight views exist.
    missingId: {
      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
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

      id = R.id.tabs;
      CustomTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityLeaderBoardBinding((RelativeLayout) rootView, ivBackButton, ivSettings,
          rlLeftSideIcon, rlRightSideIcon, tabs, toolbar, tvTitle, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the first missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
