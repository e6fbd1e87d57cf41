/*
 * Maps the purchases layout onto typed fields: two RecyclerViews, card views, rounded images,
 * several LinearLayout panels, a placeholder group, two progress wheels and many text views.
 * inflate builds the tree from the layout resource and hands its root to bind. bind looks up
 * thirty ids under the root in a fixed order, stops at the first missing one and throws a
 * NullPointerException naming it. The holder is created only when every lookup succeeds, so a
 * returned instance has no null field. The root must be a NestedScrollView, and it is also exposed
 * as scrollView.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.ProgressWheel;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MyPurchasesBinding {
  /**
   * Set from the bind argument; getRoot returns it, and scrollView refers to the same object.
   */
  private final NestedScrollView rootView;

  public final Button btnOk;

  public final CardView cvRetry;

  public final CardView cvUnlock;

  public final RoundedImageView ivBundleImage;

  public final RoundedImageView ivMultipleImage;

  public final ImageView ivPlaceholder;

  public final LinearLayout llCongratulations;

  public final LinearLayout llIncludedInPackage;

  public final LinearLayout llMainLayout;

  /**
   * Not looked up by id: bind assigns the root itself here, so scrollView and getRoot() are
   * identical.
   */
  public final NestedScrollView scrollView;

  public final LinearLayout llMultiplePackageView;

  public final LinearLayout llMyPurchases;

  public final LinearLayout llPackageView;

  /**
   * Bound from R.id.progress_wheel, so the field name is the camel-case form of a snake-case id.
   * progressWheelSmall is bound from progress_wheel_small in the same way.
   */
  public final ProgressWheel progressWheel;

  public final ProgressWheel progressWheelSmall;

  public final RelativeLayout rlPlaceholder;

  public final RecyclerView rvIncludedInPackage;

  public final RecyclerView rvMyPurchases;

  public final LatoBoldText tvCourseName;

  public final LatoBoldText tvExtend;

  public final LatoBlackText tvMyPurchases;

  public final LatoRegularText tvPackageDescription;

  public final LatoBlackText tvPlaceholder;

  public final LatoRegularText tvPurchaseStatement;

  public final LatoBoldText tvRenewNow;

  public final LatoBoldText tvRetry;

  public final LatoRegularText tvShareValmeRix;

  public final LatoRegularText tvShareHeader;

  public final LatoRegularText tvShareWhatsApp;

  public final LatoBoldText tvSuccessTitle;

  public final LatoRegularText tvValidTill;

  /**
   * Private, so bind is the only way to get an instance. Every argument has already passed a null
   * check, except rootView and scrollView, which both come from the root bind was given.
   */
  private MyPurchasesBinding(NestedScrollView rootView, Button btnOk,
      CardView cvRetry, CardView cvUnlock,
      RoundedImageView ivBundleImage, RoundedImageView ivMultipleImage,
      ImageView ivPlaceholder, LinearLayout llCongratulations,
      LinearLayout llIncludedInPackage, LinearLayout llMainLayout,
      NestedScrollView scrollView,
      LinearLayout llMultiplePackageView, LinearLayout llMyPurchases,
      LinearLayout llPackageView, ProgressWheel progressWheel,
      ProgressWheel progressWheelSmall, RelativeLayout rlPlaceholder,
      RecyclerView rvIncludedInPackage, RecyclerView rvMyPurchases,
      LatoBoldText tvCourseName, LatoBoldText tvExtend,
      LatoBlackText tvMyPurchases, LatoRegularText tvPackageDescription,
      LatoBlackText tvPlaceholder, LatoRegularText tvPurchaseStatement,
      LatoBoldText tvRenewNow, LatoBoldText tvRetry,
      LatoRegularText tvShareValmeRix, LatoRegularText tvShareHeader,
      LatoRegularText tvShareWhatsApp, LatoBoldText tvSuccessTitle,
      LatoRegularText tvValidTill) {
    // The fields are final and assigned once here, so the holder's view references cannot be
    // swapped later. Changing what the screen shows means changing the views themselves.
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cvRetry = cvRetry;
    this.cvUnlock = cvUnlock;
    this.ivBundleImage = ivBundleImage;
    this.ivMultipleImage = ivMultipleImage;
    this.ivPlaceholder = ivPlaceholder;
    this.llCongratulations = llCongratulations;
    this.llIncludedInPackage = llIncludedInPackage;
    this.llMainLayout = llMainLayout;
    this.scrollView = scrollView;
    this.llMultiplePackageView = llMultiplePackageView;
    this.llMyPurchases = llMyPurchases;
    this.llPackageView = llPackageView;
    this.progressWheel = progressWheel;
    this.progressWheelSmall = progressWheelSmall;
    this.rlPlaceholder = rlPlaceholder;
    this.rvIncludedInPackage = rvIncludedInPackage;
    this.rvMyPurchases = rvMyPurchases;
    this.tvCourseName = tvCourseName;
    this.tvExtend = tvExtend;
    this.tvMyPurchases = tvMyPurchases;
    this.tvPackageDescription = tvPackageDescription;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPurchaseStatement = tvPurchaseStatement;
    this.tvRenewNow = tvRenewNow;
    this.tvRetry = tvRetry;
    this.tvShareValmeRix = tvShareValmeRix;
    this.tvShareHeader = tvShareHeader;
    this.tvShareWhatsApp = tvShareWhatsApp;
    this.tvSuccessTitle = tvSuccessTitle;
    this.tvValidTill = tvValidTill;
  }

  /**
   * Returns the root bind received, which is identical to scrollView; this is the view to place on
   * screen.
   */
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Each check finds its view anywhere in the tree under rootView and then casts it. A view
   * present under an id but of another class throws ClassCastException, which is not caught and
   * never reaches the missing-view message.
   */
  public static MyPurchasesBinding bind(View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported. For example, a layout lacking both cvUnlock and tvRetry names cvUnlock.
      id = R.id.btnOk;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cvRetry;
      CardView cvRetry = (CardView) rootView.findViewById(id);
      if (cvRetry == null) {
        break missingId;
      }

      id = R.id.cvUnlock;
      CardView cvUnlock = (CardView) rootView.findViewById(id);
      if (cvUnlock == null) {
        break missingId;
      }

      id = R.id.ivBundleImage;
      RoundedImageView ivBundleImage = (RoundedImageView) rootView.findViewById(id);
      if (ivBundleImage == null) {
        break missingId;
      }

      id = R.id.ivMultipleImage;
      RoundedImageView ivMultipleImage = (RoundedImageView) rootView.findViewById(id);
      if (ivMultipleImage == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = (ImageView) rootView.findViewById(id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.llCongratulations;
      LinearLayout llCongratulations = (LinearLayout) rootView.findViewById(id);
      if (llCongratulations == null) {
        break missingId;
      }

      id = R.id.llIncludedInPackage;
      LinearLayout llIncludedInPackage = (LinearLayout) rootView.findViewById(id);
      if (llIncludedInPackage == null) {
        break missingId;
      }

      id = R.id.llMainLayout;
      LinearLayout llMainLayout = (LinearLayout) rootView.findViewById(id);
      if (llMainLayout == null) {
        break missingId;
      }

      // The root is taken as scrollView without a lookup, so id still holds R.id.llMainLayout at
      // this point. A root that is not a NestedScrollView throws ClassCastException at this cast,
      // before the remaining children are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.llMultiplePackageView;
      LinearLayout llMultiplePackageView = (LinearLayout) rootView.findViewById(id);
      if (llMultiplePackageView == null) {
        break missingId;
      }

      id = R.id.llMyPurchases;
      LinearLayout llMyPurchases = (LinearLayout) rootView.findViewById(id);
      if (llMyPurchases == null) {
        break missingId;
      }

      id = R.id.llPackageView;
      LinearLayout llPackageView = (LinearLayout) rootView.findViewById(id);
      if (llPackageView == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.progress_wheel_small;
      ProgressWheel progressWheelSmall = (ProgressWheel) rootView.findViewById(id);
      if (progressWheelSmall == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = (RelativeLayout) rootView.findViewById(id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.rvIncludedInPackage;
      RecyclerView rvIncludedInPackage = (RecyclerView) rootView.findViewById(id);
      if (rvIncludedInPackage == null) {
        break missingId;
      }

      id = R.id.rvMyPurchases;
      RecyclerView rvMyPurchases = (RecyclerView) rootView.findViewById(id);
      if (rvMyPurchases == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      LatoBoldText tvCourseName = (LatoBoldText) rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvExtend;
      LatoBoldText tvExtend = (LatoBoldText) rootView.findViewById(id);
      if (tvExtend == null) {
        break missingId;
      }

      id = R.id.tvMyPurchases;
      LatoBlackText tvMyPurchases = (LatoBlackText) rootView.findViewById(id);
      if (tvMyPurchases == null) {
        break missingId;
      }

      id = R.id.tvPackageDescription;
      LatoRegularText tvPackageDescription = (LatoRegularText) rootView.findViewById(id);
      if (tvPackageDescription == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      LatoBlackText tvPlaceholder = (LatoBlackText) rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPurchaseStatement;
      LatoRegularText tvPurchaseStatement = (LatoRegularText) rootView.findViewById(id);
      if (tvPurchaseStatement == null) {
        break missingId;
      }

      id = R.id.tvRenewNow;
      LatoBoldText tvRenewNow = (LatoBoldText) rootView.findViewById(id);
      if (tvRenewNow == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      LatoBoldText tvRetry = (LatoBoldText) rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      // tvShareValmeRix is checked before tvShareHeader, so the check order is not alphabetical;
      // it follows the sequence written in this method.
      id = R.id.tvShareValmeRix;
      LatoRegularText tvShareValmeRix = (LatoRegularText) rootView.findViewById(id);
      if (tvShareValmeRix == null) {
        break missingId;
      }

      id = R.id.tvShareHeader;
      LatoRegularText tvShareHeader = (LatoRegularText) rootView.findViewById(id);
      if (tvShareHeader == null) {
        break missingId;
      }

      id = R.id.tvShareWhatsApp;
      LatoRegularText tvShareWhatsApp = (LatoRegularText) rootView.findViewById(id);
      if (tvShareWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      LatoBoldText tvSuccessTitle = (LatoBoldText) rootView.findViewById(id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      id = R.id.tvValidTill;
      LatoRegularText tvValidTill = (LatoRegularText) rootView.findViewById(id);
      if (tvValidTill == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already held as
      // scrollView.
      return new MyPurchasesBinding((NestedScrollView) rootView, btnOk, cvRetry, cvUnlock,
          ivBundleImage, ivMultipleImage, ivPlaceholder, llCongratulations, llIncludedInPackage,
          llMainLayout, scrollView, llMultiplePackageView, llMyPurchases, llPackageView,
          progressWheel, progressWheelSmall, rlPlaceholder, rvIncludedInPackage, rvMyPurchases,
          tvCourseName, tvExtend, tvMyPurchases, tvPackageDescription, tvPlaceholder,
          tvPurchaseStatement, tvRenewNow, tvRetry, tvShareValmeRix, tvShareHeader, tvShareWhatsApp,
          tvSuccessTitle, tvValidTill);
    }
    // Reached only by a break, when id holds the failed lookup. For example, it holds
    // R.id.rvMyPurchases if every view before it was found, and getResourceName turns that into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passing no parent means the root's own layout attributes cannot be turned into layout params
   * at inflation time.
   */
  public static MyPurchasesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyPurchasesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params. The
    // real add is the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, but its lookups search only beneath root, so attaching does not
    // change which views it finds.
    return bind(root);
  }
}
