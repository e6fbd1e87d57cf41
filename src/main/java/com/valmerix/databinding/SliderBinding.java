/*
 * Binds the activity_slider layout to an object that holds twenty-one of its views in final
 * fields. The inflate overloads create the tree, optionally add it to a parent, and pass the root
 * to bind. bind finds each view by id in declaration order. A missing one ends the search with a
 * NullPointerException naming its resource id, and otherwise every view goes to the private
 * constructor. getRoot returns the RelativeLayout at the top, and the fields stay fixed for the
 * binding's lifetime.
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

import com.valmerix.R;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularText;
import com.valmerix.util.ViewPagerCustomDuration;

public final class SliderBinding {
  /**
   * The same view passed to bind, held as a RelativeLayout and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is named exactly as its layout id and typed as the class the layout declares for
   * that id; renaming an id or changing its class needs matching edits to the field, the
   * constructor and bind.
   */
  @NonNull
  public final CardView cvContinue;

  @NonNull
  public final CardView cvGoogleButton;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final ImageView ivShield;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llContinue;

  @NonNull
  public final LinearLayout llOtherUserLayout;

  @NonNull
  public final RelativeLayout rlDeviceLimit;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  /**
   * tvAlready, tvGoogleButton, tvSignUp and tvSomeoneElse are StolzlRegularText, tvFooter and
   * tvUserName are StolzlMediumText, and the device, message and timer texts are plain TextView;
   * bind must keep these exact types.
   */
  @NonNull
  public final StolzlRegularText tvAlready;

  @NonNull
  public final TextView tvDeviceLimit;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameLabel;

  @NonNull
  public final StolzlMediumText tvFooter;

  @NonNull
  public final StolzlRegularText tvGoogleButton;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final StolzlRegularText tvSignUp;

  @NonNull
  public final StolzlRegularText tvSomeoneElse;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final StolzlMediumText tvUserName;

  /**
   * Typed as ViewPagerCustomDuration, so the layout must declare that class or a subclass for the
   * viewPager id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPagerCustomDuration viewPager;

  /**
   * Private, so a SliderBinding exists only after bind has found all twenty-one views.
   */
  private SliderBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvContinue,
      @NonNull CardView cvGoogleButton, @NonNull ImageView ivProfilePic,
      @NonNull ImageView ivShield, @NonNull LinearLayout llBottomLayout,
      @NonNull LinearLayout llContinue, @NonNull LinearLayout llOtherUserLayout,
      @NonNull RelativeLayout rlDeviceLimit, @NonNull RelativeLayout rlPlaceholder,
      @NonNull StolzlRegularText tvAlready, @NonNull TextView tvDeviceLimit,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNameLabel,
      @NonNull StolzlMediumText tvFooter, @NonNull StolzlRegularText tvGoogleButton,
      @NonNull TextView tvMessage, @NonNull StolzlRegularText tvSignUp,
      @NonNull StolzlRegularText tvSomeoneElse, @NonNull TextView tvTimer,
      @NonNull StolzlMediumText tvUserName, @NonNull ViewPagerCustomDuration viewPager) {
    this.rootView = rootView;
    this.cvContinue = cvContinue;
    this.cvGoogleButton = cvGoogleButton;
    this.ivProfilePic = ivProfilePic;
    this.ivShield = ivShield;
    this.llBottomLayout = llBottomLayout;
    this.llContinue = llContinue;
    this.llOtherUserLayout = llOtherUserLayout;
    this.rlDeviceLimit = rlDeviceLimit;
    this.rlPlaceholder = rlPlaceholder;
    this.tvAlready = tvAlready;
    this.tvDeviceLimit = tvDeviceLimit;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameLabel = tvDeviceNameLabel;
    this.tvFooter = tvFooter;
    this.tvGoogleButton = tvGoogleButton;
    this.tvMessage = tvMessage;
    this.tvSignUp = tvSignUp;
    this.tvSomeoneElse = tvSomeoneElse;
    this.tvTimer = tvTimer;
    this.tvUserName = tvUserName;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root then has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never left to the inflater, because with attachToRoot true it returns the
    // parent, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_slider, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when the block is left early it still names the view that
    // failed.
    int id;
    // Each null check breaks out of this labeled block to the shared error path; falling through
    // to the return means nothing was missing.
    missingId: {
      id = R.id.cvContinue;
      // findViewById searches the root and all its descendants, so these ids may sit at any depth
      // under the root.
      CardView cvContinue = rootView.findViewById(id);
      if (cvContinue == null) {
        break missingId;
      }

      id = R.id.cvGoogleButton;
      CardView cvGoogleButton = rootView.findViewById(id);
      if (cvGoogleButton == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView ivProfilePic = rootView.findViewById(id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ivShield;
      ImageView ivShield = rootView.findViewById(id);
      if (ivShield == null) {
        break missingId;
      }

      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = rootView.findViewById(id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.llContinue;
      LinearLayout llContinue = rootView.findViewById(id);
      if (llContinue == null) {
        break missingId;
      }

      id = R.id.llOtherUserLayout;
      LinearLayout llOtherUserLayout = rootView.findViewById(id);
      if (llOtherUserLayout == null) {
        break missingId;
      }

      id = R.id.rlDeviceLimit;
      RelativeLayout rlDeviceLimit = rootView.findViewById(id);
      if (rlDeviceLimit == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = rootView.findViewById(id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvAlready;
      StolzlRegularText tvAlready = rootView.findViewById(id);
      if (tvAlready == null) {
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

      id = R.id.tvDeviceNameLabel;
      TextView tvDeviceNameLabel = rootView.findViewById(id);
      if (tvDeviceNameLabel == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      StolzlMediumText tvFooter = rootView.findViewById(id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvGoogleButton;
      StolzlRegularText tvGoogleButton = rootView.findViewById(id);
      if (tvGoogleButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      StolzlRegularText tvSignUp = rootView.findViewById(id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvSomeoneElse;
      StolzlRegularText tvSomeoneElse = rootView.findViewById(id);
      if (tvSomeoneElse == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      StolzlMediumText tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerCustomDuration viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; with any other root class it throws
      // ClassCastException after all lookups succeed.
      return new SliderBinding((RelativeLayout) rootView, cvContinue, cvGoogleButton,
          ivProfilePic, ivShield, llBottomLayout, llContinue, llOtherUserLayout, rlDeviceLimit,
          rlPlaceholder, tvAlready, tvDeviceLimit, tvDeviceName, tvDeviceNameLabel, tvFooter,
          tvGoogleButton, tvMessage, tvSignUp, tvSomeoneElse, tvTimer, tvUserName, viewPager);
    }
    // Resolves the last tried id to its package:id/entry name, so the exception text shows, for
    // example, an entry of tvTimer rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
