/*
 * Holds typed references to the views of the activity_guest_house layout, so callers reach each
 * widget without repeated lookups. An instance comes either from one of the inflate overloads,
 * which both end in bind, or from calling bind directly on a tree that is already inflated. bind
 * resolves every view by ID under the given root and passes them to the private constructor, so a
 * binding exists only when every lookup succeeded. The root must be a CoordinatorLayout, because
 * bind casts it. Beyond these final references, set once at construction, an instance holds no
 * state.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityGuestHouseBinding {
  @NonNull
  public final CardView cvGoogleButton;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final AppBarLayout homeAppBarLayout;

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
  public final ImageView ivStreak;

  @NonNull
  public final ImageView ivUsrImg;

  @NonNull
  public final LinearLayout llSignIn;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout rlLeftSideIcon;

  @NonNull
  public final RelativeLayout rlNotification;

  /**
   * Declared as a LinearLayout, so bind expects the view with the ID rlRightSideIcon to be a
   * LinearLayout, not a RelativeLayout like its neighbours.
   */
  @NonNull
  public final LinearLayout rlRightSideIcon;

  @NonNull
  public final RelativeLayout rlStreak;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAlready;

  @NonNull
  public final TextView tvGoogleButton;

  @NonNull
  public final LatoRegularText tvNotificationCount;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final LatoRegularText tvStreakCount;

  @NonNull
  public final LatoBoldText tvTitle;

  /**
   * Kept private and exposed only through getRoot; its type is CoordinatorLayout because bind
   * casts the inflated root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Only bind calls this constructor, and only after each argument has been checked against null,
   * so every public field is non-null in any instance.
   */
  private ActivityGuestHouseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView cvGoogleButton, @NonNull FloatingActionButton fab,
      @NonNull AppBarLayout homeAppBarLayout, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivDiscuss, @NonNull ImageView ivNavButton,
      @NonNull ImageView ivNotification, @NonNull ImageView ivSearch, @NonNull ImageView ivShare,
      @NonNull ImageView ivStreak, @NonNull ImageView ivUsrImg, @NonNull LinearLayout llSignIn,
      @NonNull LinearLayout llUser, @NonNull ViewPager pager,
      @NonNull RelativeLayout rlLeftSideIcon, @NonNull RelativeLayout rlNotification,
      @NonNull LinearLayout rlRightSideIcon, @NonNull RelativeLayout rlStreak,
      @NonNull TabLayout tabs, @NonNull TextView text, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvAlready, @NonNull TextView tvGoogleButton,
      @NonNull LatoRegularText tvNotificationCount, @NonNull TextView tvSignUp,
      @NonNull LatoRegularText tvStreakCount, @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.cvGoogleButton = cvGoogleButton;
    this.fab = fab;
    this.homeAppBarLayout = homeAppBarLayout;
    this.ivBackButton = ivBackButton;
    this.ivDiscuss = ivDiscuss;
    this.ivNavButton = ivNavButton;
    this.ivNotification = ivNotification;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.ivStreak = ivStreak;
    this.ivUsrImg = ivUsrImg;
    this.llSignIn = llSignIn;
    this.llUser = llUser;
    this.pager = pager;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.rlNotification = rlNotification;
    this.rlRightSideIcon = rlRightSideIcon;
    this.rlStreak = rlStreak;
    this.tabs = tabs;
    this.text = text;
    this.toolbar = toolbar;
    this.tvAlready = tvAlready;
    this.tvGoogleButton = tvGoogleButton;
    this.tvNotificationCount = tvNotificationCount;
    this.tvSignUp = tvSignUp;
    this.tvStreakCount = tvStreakCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root view that bind received; this is the view to hand to the activity or
    // to add to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityGuestHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without layout params from a parent
    // and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuestHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent, not the new root, when asked to attach. Inflating with
    // false and adding the view by hand keeps the layout root as the return value. Passing the
    // parent still lets its layout params be applied to that root.
    View root = inflater.inflate(R.layout.activity_guest_house, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added to the parent, so if a view is missing, the
    // exception is thrown with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityGuestHouseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A lookup that returns null breaks out of this labelled block with id still holding the ID it
    // searched for, which skips the return below. For example, if cvGoogleButton and fab are found
    // but homeAppBarLayout is not, id is R.id.homeAppBarLayout when control reaches the error
    // path.
    missingId: {
      // The order of these checks decides which ID is reported when several views are missing;
      // only the first one in this sequence is named.
      id = R.id.cvGoogleButton;
      // findViewById searches rootView and all of its descendants, so a required view may sit at
      // any depth under the root.
      CardView cvGoogleButton = rootView.findViewById(id);
      if (cvGoogleButton == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.homeAppBarLayout;
      AppBarLayout homeAppBarLayout = rootView.findViewById(id);
      if (homeAppBarLayout == null) {
        break missingId;
      }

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

      id = R.id.llSignIn;
      LinearLayout llSignIn = rootView.findViewById(id);
      if (llSignIn == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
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

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAlready;
      TextView tvAlready = rootView.findViewById(id);
      if (tvAlready == null) {
        break missingId;
      }

      id = R.id.tvGoogleButton;
      TextView tvGoogleButton = rootView.findViewById(id);
      if (tvGoogleButton == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      // findViewById is generic, and the declared type here is LatoRegularText. If the view with
      // this ID has another type, the implicit cast fails with ClassCastException instead of being
      // reported as missing.
      LatoRegularText tvNotificationCount = rootView.findViewById(id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = rootView.findViewById(id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvStreakCount;
      LatoRegularText tvStreakCount = rootView.findViewById(id);
      if (tvStreakCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. If the root is not a CoordinatorLayout,
      // the cast throws ClassCastException here, after all lookups have passed.
      return new ActivityGuestHouseBinding((CoordinatorLayout) rootView, cvGoogleButton, fab,
          homeAppBarLayout, ivBackButton, ivDiscuss, ivNavButton, ivNotification, ivSearch, ivShare,
          ivStreak, ivUsrImg, llSignIn, llUser, pager, rlLeftSideIcon, rlNotification,
          rlRightSideIcon, rlStreak, tabs, text, toolbar, tvAlready, tvGoogleButton,
          tvNotificationCount, tvSignUp, tvStreakCount, tvTitle);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form for the
    // message. It throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException whose message carries the
    // resource name, not the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
