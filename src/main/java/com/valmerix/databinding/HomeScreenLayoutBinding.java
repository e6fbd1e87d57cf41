/*
 * Binds an already inflated home screen view tree. It checks each required child by id in a fixed
 * order and wraps seven included sub-layouts in their own binding classes. Only after every lookup
 * succeeds does it cast the root to CoordinatorLayout and store all references in final fields.
 * The first absent view ends the search and raises a NullPointerException naming that view's
 * resource id, so callers either get a fully populated binding or nothing. No inflate method
 * exists here, so the caller must inflate the layout and pass its root to bind.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class HomeScreenLayoutBinding {
  /**
   * This is cast from the view given to bind, and only after all child lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The box views are kept as plain Views: bind checks only that they are present and never
   * narrows their type.
   */
  @NonNull
  public final View box1;

  @NonNull
  public final View box3;

  @NonNull
  public final View box4;

  @NonNull
  public final View boxBottomLeft1;

  @NonNull
  public final View boxBottomLeft3;

  @NonNull
  public final View boxBottomLeft4;

  @NonNull
  public final View boxBottomRight1;

  @NonNull
  public final View boxBottomRight3;

  @NonNull
  public final View boxBottomRight4;

  @NonNull
  public final View boxTopRight1;

  @NonNull
  public final View boxTopRight3;

  @NonNull
  public final View boxTopRight4;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final AppBarLayout homeAppBarLayout;

  /**
   * The infinity2 view itself is not kept, only the ItemAdBinding built from it. Its children are
   * reached through that object.
   */
  @NonNull
  public final ItemAdBinding infinity2;

  /**
   * This is built by AdTimerBinding.bind from the view with id infinity3, so any required children
   * of that layout must also be present.
   */
  @NonNull
  public final AdTimerBinding infinity3;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivDiscuss;

  @NonNull
  public final ImageView ivNavButton;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShield;

  @NonNull
  public final ImageView ivStreak;

  @NonNull
  public final ImageView ivUsrImg;

  @NonNull
  public final LinearLayout llUser;

  /**
   * This comes from the resource id middle_screen, wrapped by FavoriteCoursesBinding. The field
   * name is the camel-case form of that id.
   */
  @NonNull
  public final FavoriteCoursesBinding middleScreen;

  @NonNull
  public final ViewPager pager;

  /**
   * This is the included placeholder layout, reached through PlaceholderLayoutBinding rather than
   * as a raw view.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  /**
   * This is the view with id retryFailure, held only as the BundleInfoBinding built from it.
   */
  @NonNull
  public final BundleInfoBinding retryFailure;

  @NonNull
  public final RelativeLayout rlDemoDiscuss;

  @NonNull
  public final RelativeLayout rlDemoLearn;

  @NonNull
  public final RelativeLayout rlDemoProfile;

  @NonNull
  public final RelativeLayout rlDeviceLimit;

  @NonNull
  public final RelativeLayout rlLeftSideIcon;

  @NonNull
  public final RelativeLayout rlNotification;

  /**
   * Despite the rl prefix, this is a LinearLayout. The lookup assigns it to that type, so the
   * layout must declare a LinearLayout here or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlRightSideIcon;

  @NonNull
  public final RelativeLayout rlStreak;

  @NonNull
  public final TabLayout tabs;

  /**
   * This is a plain RelativeLayout reached directly, not a nested binding as the toolbar is in
   * GroupDetailBinding.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvDemoLearn;

  @NonNull
  public final TextView tvDeviceLimit;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDone1;

  @NonNull
  public final TextView tvDone3;

  @NonNull
  public final TextView tvDone4;

  @NonNull
  public final TextView tvMessage;

  /**
   * These counters use the LatoRegularText view type, so the layout must declare that class for
   * these ids.
   */
  @NonNull
  public final LatoRegularText tvNotificationCount;

  @NonNull
  public final LatoRegularText tvStreakCount;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final LatoBoldText tvTitle;

  /**
   * upgradeInfinity is built with InfinityBannerBinding2 from id upgrade_infinity. Swapping the
   * two banner types would change which child ids each included layout must contain.
   */
  @NonNull
  public final InfinityBannerBinding2 upgradeInfinity;

  /**
   * upgradeInfinity2 is built with InfinityBannerBinding from id upgrade_infinity2.
   */
  @NonNull
  public final InfinityBannerBinding upgradeInfinity2;

  private HomeScreenLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull View box1,
      @NonNull View box3, @NonNull View box4, @NonNull View boxBottomLeft1,
      @NonNull View boxBottomLeft3, @NonNull View boxBottomLeft4, @NonNull View boxBottomRight1,
      @NonNull View boxBottomRight3, @NonNull View boxBottomRight4, @NonNull View boxTopRight1,
      @NonNull View boxTopRight3, @NonNull View boxTopRight4, @NonNull FloatingActionButton fab,
      @NonNull AppBarLayout homeAppBarLayout, @NonNull ItemAdBinding infinity2,
      @NonNull AdTimerBinding infinity3, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivDiscuss, @NonNull ImageView ivNavButton,
      @NonNull ImageView ivNotification, @NonNull ImageView ivSearch, @NonNull ImageView ivShare,
      @NonNull ImageView ivShield, @NonNull ImageView ivStreak, @NonNull ImageView ivUsrImg,
      @NonNull LinearLayout llUser, @NonNull FavoriteCoursesBinding middleScreen,
      @NonNull ViewPager pager, @NonNull PlaceholderLayoutBinding placeholder,
      @NonNull BundleInfoBinding retryFailure, @NonNull RelativeLayout rlDemoDiscuss,
      @NonNull RelativeLayout rlDemoLearn, @NonNull RelativeLayout rlDemoProfile,
      @NonNull RelativeLayout rlDeviceLimit, @NonNull RelativeLayout rlLeftSideIcon,
      @NonNull RelativeLayout rlNotification, @NonNull LinearLayout rlRightSideIcon,
      @NonNull RelativeLayout rlStreak, @NonNull TabLayout tabs, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvDemoLearn, @NonNull TextView tvDeviceLimit,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDone1, @NonNull TextView tvDone3,
      @NonNull TextView tvDone4, @NonNull TextView tvMessage,
      @NonNull LatoRegularText tvNotificationCount, @NonNull LatoRegularText tvStreakCount,
      @NonNull TextView tvTimer, @NonNull LatoBoldText tvTitle,
      @NonNull InfinityBannerBinding2 upgradeInfinity,
      @NonNull InfinityBannerBinding upgradeInfinity2) {
    this.rootView = rootView;
    this.box1 = box1;
    this.box3 = box3;
    this.box4 = box4;
    this.boxBottomLeft1 = boxBottomLeft1;
    this.boxBottomLeft3 = boxBottomLeft3;
    this.boxBottomLeft4 = boxBottomLeft4;
    this.boxBottomRight1 = boxBottomRight1;
    this.boxBottomRight3 = boxBottomRight3;
    this.boxBottomRight4 = boxBottomRight4;
    this.boxTopRight1 = boxTopRight1;
    this.boxTopRight3 = boxTopRight3;
    this.boxTopRight4 = boxTopRight4;
    this.fab = fab;
    this.homeAppBarLayout = homeAppBarLayout;
    this.infinity2 = infinity2;
    this.infinity3 = infinity3;
    this.ivBackButton = ivBackButton;
    this.ivDiscuss = ivDiscuss;
    this.ivNavButton = ivNavButton;
    this.ivNotification = ivNotification;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.ivShield = ivShield;
    this.ivStreak = ivStreak;
    this.ivUsrImg = ivUsrImg;
    this.llUser = llUser;
    this.middleScreen = middleScreen;
    this.pager = pager;
    this.placeholder = placeholder;
    this.retryFailure = retryFailure;
    this.rlDemoDiscuss = rlDemoDiscuss;
    this.rlDemoLearn = rlDemoLearn;
    this.rlDemoProfile = rlDemoProfile;
    this.rlDeviceLimit = rlDeviceLimit;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.rlNotification = rlNotification;
    this.rlRightSideIcon = rlRightSideIcon;
    this.rlStreak = rlStreak;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvDemoLearn = tvDemoLearn;
    this.tvDeviceLimit = tvDeviceLimit;
    this.tvDeviceName = tvDeviceName;
    this.tvDone1 = tvDone1;
    this.tvDone3 = tvDone3;
    this.tvDone4 = tvDone4;
    this.tvMessage = tvMessage;
    this.tvNotificationCount = tvNotificationCount;
    this.tvStreakCount = tvStreakCount;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.upgradeInfinity = upgradeInfinity;
    this.upgradeInfinity2 = upgradeInfinity2;
  }

  /**
   * There is no inflate here, so the caller must have inflated the home screen layout already.
   * Passing the wrong tree fails on the first id it lacks.
   */
  @NonNull
  public static HomeScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and a null result breaks out of this labeled
    // block, skipping the return. Afterwards id names the first view that was missing. For
    // example, if box1 and box3 exist but box4 does not, the loop stops with id equal to R.id.box4
    // and no later view is searched.
    missingId: {
      // The lookups run in field order, which decides which missing view is reported when several
      // are absent.
      id = R.id.box1;
      View box1 = rootView.findViewById(id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box3;
      View box3 = rootView.findViewById(id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.box4;
      View box4 = rootView.findViewById(id);
      if (box4 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft1;
      View boxBottomLeft1 = rootView.findViewById(id);
      if (boxBottomLeft1 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft3;
      View boxBottomLeft3 = rootView.findViewById(id);
      if (boxBottomLeft3 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft4;
      View boxBottomLeft4 = rootView.findViewById(id);
      if (boxBottomLeft4 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight1;
      View boxBottomRight1 = rootView.findViewById(id);
      if (boxBottomRight1 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight3;
      View boxBottomRight3 = rootView.findViewById(id);
      if (boxBottomRight3 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight4;
      View boxBottomRight4 = rootView.findViewById(id);
      if (boxBottomRight4 == null) {
        break missingId;
      }

      id = R.id.boxTopRight1;
      View boxTopRight1 = rootView.findViewById(id);
      if (boxTopRight1 == null) {
        break missingId;
      }

      id = R.id.boxTopRight3;
      View boxTopRight3 = rootView.findViewById(id);
      if (boxTopRight3 == null) {
        break missingId;
      }

      id = R.id.boxTopRight4;
      View boxTopRight4 = rootView.findViewById(id);
      if (boxTopRight4 == null) {
        break missingId;
      }

      id = R.id.fab;
      // findViewById is generic, so a view with this id but a different class fails with
      // ClassCastException at this assignment, before the null check.
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.homeAppBarLayout;
      AppBarLayout homeAppBarLayout = rootView.findViewById(id);
      if (homeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.infinity2;
      View infinity2 = rootView.findViewById(id);
      if (infinity2 == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found. An exception from inside
      // ItemAdBinding.bind ends this method before the later lookups.
      ItemAdBinding binding_infinity2 = ItemAdBinding.bind(infinity2);

      id = R.id.infinity3;
      View infinity3 = rootView.findViewById(id);
      if (infinity3 == null) {
        break missingId;
      }
      AdTimerBinding binding_infinity3 = AdTimerBinding.bind(infinity3);

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivDiscuss;
      ImageView ivDiscuss = rootView.findViewById(id);
      if (ivDiscuss == null) {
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

      id = R.id.ivShield;
      ImageView ivShield = rootView.findViewById(id);
      if (ivShield == null) {
        break missingId;
      }

      id = R.id.ivStreak;
      ImageView ivStreak = rootView.findViewById(id);
      if (ivStreak == null) {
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

      // The resource id middle_screen differs in form from the field name middleScreen. Layout
      // edits must keep the resource id.
      id = R.id.middle_screen;
      View middleScreen = rootView.findViewById(id);
      if (middleScreen == null) {
        break missingId;
      }
      FavoriteCoursesBinding binding_middleScreen = FavoriteCoursesBinding.bind(middleScreen);

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // The placeholder's own required children are checked here by PlaceholderLayoutBinding.bind,
      // after the placeholder itself has been found.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.retryFailure;
      View retryFailure = rootView.findViewById(id);
      if (retryFailure == null) {
        break missingId;
      }
      BundleInfoBinding binding_retryFailure = BundleInfoBinding.bind(retryFailure);

      id = R.id.rlDemoDiscuss;
      RelativeLayout rlDemoDiscuss = rootView.findViewById(id);
      if (rlDemoDiscuss == null) {
        break missingId;
      }

      id = R.id.rlDemoLearn;
      RelativeLayout rlDemoLearn = rootView.findViewById(id);
      if (rlDemoLearn == null) {
        break missingId;
      }

      id = R.id.rlDemoProfile;
      RelativeLayout rlDemoProfile = rootView.findViewById(id);
      if (rlDemoProfile == null) {
        break missingId;
      }

      id = R.id.rlDeviceLimit;
      RelativeLayout rlDeviceLimit = rootView.findViewById(id);
      if (rlDeviceLimit == null) {
        break missingId;
      }

      id = R.id.rlLeftSideIcon;
      RelativeLayout rlLeftSideIcon = rootView.findViewById(id);
      if (rlLeftSideIcon == null) {
        break missingId;
      }

      id = R.id.rlNotification;
      RelativeLayout rlNotification = rootView.findViewById(id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.rlRightSideIcon;
      LinearLayout rlRightSideIcon = rootView.findViewById(id);
      if (rlRightSideIcon == null) {
        break missingId;
      }

      id = R.id.rlStreak;
      RelativeLayout rlStreak = rootView.findViewById(id);
      if (rlStreak == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // This toolbar is looked up as a RelativeLayout, so a layout that declares another type here
      // fails with ClassCastException.
      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDemoLearn;
      TextView tvDemoLearn = rootView.findViewById(id);
      if (tvDemoLearn == null) {
        break missingId;
      }

      id = R.id.tvDeviceLimit;
      TextView tvDeviceLimit = rootView.findViewById(id);
      if (tvDeviceLimit == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDone1;
      TextView tvDone1 = rootView.findViewById(id);
      if (tvDone1 == null) {
        break missingId;
      }

      id = R.id.tvDone3;
      TextView tvDone3 = rootView.findViewById(id);
      if (tvDone3 == null) {
        break missingId;
      }

      id = R.id.tvDone4;
      TextView tvDone4 = rootView.findViewById(id);
      if (tvDone4 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      LatoRegularText tvNotificationCount = rootView.findViewById(id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvStreakCount;
      LatoRegularText tvStreakCount = rootView.findViewById(id);
      if (tvStreakCount == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // This title is typed as LatoBoldText, unlike the plain TextViews around it, so the layout
      // must declare that class for tvTitle.
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_infinity;
      View upgradeInfinity = rootView.findViewById(id);
      if (upgradeInfinity == null) {
        break missingId;
      }
      // The upgrade_infinity container goes to InfinityBannerBinding2, the last nested bind but
      // one; a failure there skips only upgrade_infinity2.
      InfinityBannerBinding2 binding_upgradeInfinity = InfinityBannerBinding2.bind(upgradeInfinity);

      id = R.id.upgrade_infinity2;
      View upgradeInfinity2 = rootView.findViewById(id);
      if (upgradeInfinity2 == null) {
        break missingId;
      }
      InfinityBannerBinding binding_upgradeInfinity2 = InfinityBannerBinding.bind(upgradeInfinity2);

      // The CoordinatorLayout cast runs last. A root of another type passes every lookup and then
      // fails here with ClassCastException, not the missing-view message.
      return new HomeScreenLayoutBinding((CoordinatorLayout) rootView, box1, box3, box4,
          boxBottomLeft1, boxBottomLeft3, boxBottomLeft4, boxBottomRight1, boxBottomRight3,
          boxBottomRight4, boxTopRight1, boxTopRight3, boxTopRight4, fab, homeAppBarLayout,
          binding_infinity2, binding_infinity3, ivBackButton, ivDiscuss, ivNavButton, ivNotification,
          ivSearch, ivShare, ivShield, ivStreak, ivUsrImg, llUser, binding_middleScreen, pager,
          binding_placeholder, binding_retryFailure, rlDemoDiscuss, rlDemoLearn, rlDemoProfile,
          rlDeviceLimit, rlLeftSideIcon, rlNotification, rlRightSideIcon, rlStreak, tabs, toolbar,
          tvDemoLearn, tvDeviceLimit, tvDeviceName, tvDone1, tvDone3, tvDone4, tvMessage,
          tvNotificationCount, tvStreakCount, tvTimer, tvTitle, binding_upgradeInfinity,
          binding_upgradeInfinity2);
    }
    // getResourceName returns the full package:type/entry form. In the box4 case, the message is
    // the fixed prefix followed by the package name and id/box4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
