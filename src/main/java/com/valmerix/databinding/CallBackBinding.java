/*
 * Holds typed references to the twenty-one required child views of the activity_call_back layout,
 * plus its root scroll view. inflate builds the tree from that layout and delegates to bind. bind
 * looks each view up by id in a fixed order, stops at the first absent one and throws a
 * NullPointerException carrying that id's resource name. Only when every lookup succeeds does it
 * call the private constructor. All fields are final, so a binding keeps the views it was built
 * with, and a new tree needs a new bind call.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldButton;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.MyNestedScrollView;
import com.valmerix.util.ProgressWheel;

public final class CallBackBinding {
  @NonNull
  private final MyNestedScrollView rootView;

  @NonNull
  public final LatoBoldButton callBackButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final CardView purposeCard;

  @NonNull
  public final CardView retryCard;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final LinearLayout beforeLayout;

  @NonNull
  public final ListView purposeList;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * progressWheel and progressWheelSmall come from separate ids, progress_wheel and
   * progress_wheel_small, so bind fails unless both exist in the layout.
   */
  @NonNull
  public final ProgressWheel progressWheelSmall;

  @NonNull
  public final RelativeLayout changeLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout placeholderLayout;

  @NonNull
  public final RelativeLayout purposeLayout;

  @NonNull
  public final LatoBoldText changeText;

  @NonNull
  public final LatoRegularText nameText;

  @NonNull
  public final LatoRegularText phoneNumberText;

  @NonNull
  public final LatoBlackText placeholderText;

  @NonNull
  public final LatoRegularText purposeText;

  @NonNull
  public final LatoBoldText retryText;

  /**
   * Parameter order matches the argument list at the end of bind. Several parameters share a type:
   * four RelativeLayouts, three ImageViews, three LatoRegularTexts, two CardViews and two
   * ProgressWheels. Swapping two of the same type would still compile but wire the wrong view into
   * a field, so keep both lists in step.
   */
  private CallBackBinding(@NonNull MyNestedScrollView rootView,
      @NonNull LatoBoldButton callBackButton, @NonNull Button okButton,
      @NonNull CardView purposeCard, @NonNull CardView retryCard, @NonNull ImageView dropDownIcon,
      @NonNull ImageView backButton, @NonNull ImageView placeholderImage,
      @NonNull LinearLayout beforeLayout, @NonNull ListView purposeList,
      @NonNull ProgressWheel progressWheel, @NonNull ProgressWheel progressWheelSmall,
      @NonNull RelativeLayout changeLayout, @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout placeholderLayout, @NonNull RelativeLayout purposeLayout,
      @NonNull LatoBoldText changeText, @NonNull LatoRegularText nameText,
      @NonNull LatoRegularText phoneNumberText, @NonNull LatoBlackText placeholderText,
      @NonNull LatoRegularText purposeText, @NonNull LatoBoldText retryText) {
    this.rootView = rootView;
    this.callBackButton = callBackButton;
    this.okButton = okButton;
    this.purposeCard = purposeCard;
    this.retryCard = retryCard;
    this.dropDownIcon = dropDownIcon;
    this.backButton = backButton;
    this.placeholderImage = placeholderImage;
    this.beforeLayout = beforeLayout;
    this.purposeList = purposeList;
    this.progressWheel = progressWheel;
    this.progressWheelSmall = progressWheelSmall;
    this.changeLayout = changeLayout;
    this.parentLayout = parentLayout;
    this.placeholderLayout = placeholderLayout;
    this.purposeLayout = purposeLayout;
    this.changeText = changeText;
    this.nameText = nameText;
    this.phoneNumberText = phoneNumberText;
    this.placeholderText = placeholderText;
    this.purposeText = purposeText;
    this.retryText = retryText;
  }

  @NonNull
  public MyNestedScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static CallBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, not parent. That root
    // is what bind casts and searches; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_call_back, parent, false);
    if (attachToParent) {
      // addView runs before bind, so the lookups search a tree that is already attached. A null
      // parent with attachToParent true throws here, before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order, so when several views are missing, the one
      // reported is the earliest in this sequence. For example, with btnOk and tvRetry both
      // absent, the block is left at the btnOk check, and id still holds R.id.btnOk when the
      // message is built.
      id = R.id.btnCallBack;
      LatoBoldButton callBackButton = rootView.findViewById(id);
      if (callBackButton == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cvPurpose;
      CardView purposeCard = rootView.findViewById(id);
      if (purposeCard == null) {
        break missingId;
      }

      id = R.id.cvRetry;
      CardView retryCard = rootView.findViewById(id);
      if (retryCard == null) {
        break missingId;
      }

      id = R.id.dropDown;
      ImageView dropDownIcon = rootView.findViewById(id);
      if (dropDownIcon == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView placeholderImage = rootView.findViewById(id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.layoutBefore;
      LinearLayout beforeLayout = rootView.findViewById(id);
      if (beforeLayout == null) {
        break missingId;
      }

      id = R.id.lvPurpose;
      ListView purposeList = rootView.findViewById(id);
      if (purposeList == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.progress_wheel_small;
      ProgressWheel progressWheelSmall = rootView.findViewById(id);
      if (progressWheelSmall == null) {
        break missingId;
      }

      id = R.id.rlChange;
      RelativeLayout changeLayout = rootView.findViewById(id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.rlParent;
      // findViewById also checks rootView itself, so this id may sit on the root or on any
      // descendant.
      RelativeLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout placeholderLayout = rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.rlPurpose;
      RelativeLayout purposeLayout = rootView.findViewById(id);
      if (purposeLayout == null) {
        break missingId;
      }

      id = R.id.tvChange;
      LatoBoldText changeText = rootView.findViewById(id);
      if (changeText == null) {
        break missingId;
      }

      id = R.id.tvName;
      LatoRegularText nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      LatoRegularText phoneNumberText = rootView.findViewById(id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      LatoBlackText placeholderText = rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.tvPurpose;
      LatoRegularText purposeText = rootView.findViewById(id);
      if (purposeText == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      LatoBoldText retryText = rootView.findViewById(id);
      if (retryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // MyNestedScrollView.
      return new CallBackBinding((MyNestedScrollView) rootView, callBackButton, okButton,
          purposeCard, retryCard, dropDownIcon, backButton, placeholderImage, beforeLayout,
          purposeList, progressWheel, progressWheelSmall, changeLayout, parentLayout,
          placeholderLayout, purposeLayout, changeText, nameText, phoneNumberText, placeholderText,
          purposeText, retryText);
    }
    // getResourceName returns the full package:type/entry form, so the message names exactly which
    // id was absent. An id unknown to these resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
