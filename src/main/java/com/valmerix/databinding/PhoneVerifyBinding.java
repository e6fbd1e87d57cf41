/*
 * Wraps the phone verification screen: inflate builds the layout and hands its ScrollView root to
 * bind, which finds sixteen child views by id and stores them in public final fields. They cover a
 * country code picker, a phone input field, an item card with image and title, two alternative
 * content layouts and success or failure indicators. The binding sets no state itself, so showing
 * one layout over the other and filling the texts is up to the caller. Any missing id ends binding
 * with an exception naming the first one not found.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.hbb20.CountryCodePicker;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PhoneVerifyBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A CountryCodePicker from the third-party com.hbb20 library; the element with this id must be
   * that class or a subclass.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final CardView doneCard;

  /**
   * The phone number field is bound separately from the picker, so the caller combines the chosen
   * code and the typed digits.
   */
  @NonNull
  public final LatoRegularEditText phoneEditText;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * The icon and its text are separate views and must each be updated by the caller.
   */
  @NonNull
  public final ImageView successFailIcon;

  @NonNull
  public final ImageView zigzagImage;

  @NonNull
  public final LinearLayout packageLayout;

  /**
   * Input and success layouts are both bound at once, since both are in the tree; the binding does
   * not decide which is visible.
   */
  @NonNull
  public final LinearLayout phoneInputLayout;

  @NonNull
  public final LinearLayout phoneSuccessLayout;

  @NonNull
  public final LatoBoldText continueText;

  /**
   * The same tvHeader id is a bold text in another layout, but here it must be a LatoRegularText,
   * since each bind only searches its own tree.
   */
  @NonNull
  public final LatoRegularText headerText;

  @NonNull
  public final LatoBoldText itemTitleText;

  @NonNull
  public final LatoRegularText skipText;

  @NonNull
  public final LatoRegularText subTitleText;

  @NonNull
  public final LatoRegularText successFailText;

  /**
   * Private, so instances come only from bind after all sixteen lookups succeeded.
   */
  private PhoneVerifyBinding(@NonNull ScrollView rootView,
      @NonNull CountryCodePicker countryCodePicker, @NonNull CardView doneCard,
      @NonNull LatoRegularEditText phoneEditText, @NonNull RoundedImageView itemImage,
      @NonNull ImageView successFailIcon, @NonNull ImageView zigzagImage,
      @NonNull LinearLayout packageLayout, @NonNull LinearLayout phoneInputLayout,
      @NonNull LinearLayout phoneSuccessLayout, @NonNull LatoBoldText continueText,
      @NonNull LatoRegularText headerText, @NonNull LatoBoldText itemTitleText,
      @NonNull LatoRegularText skipText, @NonNull LatoRegularText subTitleText,
      @NonNull LatoRegularText successFailText) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
    this.doneCard = doneCard;
    this.phoneEditText = phoneEditText;
    this.itemImage = itemImage;
    this.successFailIcon = successFailIcon;
    this.zigzagImage = zigzagImage;
    this.packageLayout = packageLayout;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneSuccessLayout = phoneSuccessLayout;
    this.continueText = continueText;
    this.headerText = headerText;
    this.itemTitleText = itemTitleText;
    this.skipText = skipText;
    this.subTitleText = subTitleText;
    this.successFailText = successFailText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the ScrollView root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneVerifyBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The first null lookup breaks out; later views are not searched, so only one missing id is
    // reported.
    missingId: {
      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.cvDone;
      CardView doneCard = rootView.findViewById(id);
      if (doneCard == null) {
        break missingId;
      }

      id = R.id.etPhone;
      LatoRegularEditText phoneEditText = rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.ivSuccessFailIcon;
      ImageView successFailIcon = rootView.findViewById(id);
      if (successFailIcon == null) {
        break missingId;
      }

      // The id uses an underscore form while the field is named zigzagImage; the lookup follows
      // the id, not the field name.
      id = R.id.iv_zigzag;
      ImageView zigzagImage = rootView.findViewById(id);
      if (zigzagImage == null) {
        break missingId;
      }

      id = R.id.llPackageView;
      LinearLayout packageLayout = rootView.findViewById(id);
      if (packageLayout == null) {
        break missingId;
      }

      id = R.id.llPhoneInput;
      LinearLayout phoneInputLayout = rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.llPhoneSuccess;
      LinearLayout phoneSuccessLayout = rootView.findViewById(id);
      if (phoneSuccessLayout == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      LatoBoldText continueText = rootView.findViewById(id);
      if (continueText == null) {
        break missingId;
      }

      // Assigning to LatoRegularText makes a view of any other class at tvHeader fail here with
      // ClassCastException.
      id = R.id.tvHeader;
      LatoRegularText headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      LatoBoldText itemTitleText = rootView.findViewById(id);
      if (itemTitleText == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      LatoRegularText skipText = rootView.findViewById(id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      LatoRegularText subTitleText = rootView.findViewById(id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.tvSuccessFailText;
      LatoRegularText successFailText = rootView.findViewById(id);
      if (successFailText == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a different root type throws ClassCastException after all
      // children were found.
      return new PhoneVerifyBinding((ScrollView) rootView, countryCodePicker, doneCard,
          phoneEditText, itemImage, successFailIcon, zigzagImage, packageLayout, phoneInputLayout,
          phoneSuccessLayout, continueText, headerText, itemTitleText, skipText, subTitleText,
          successFailText);
    }
    // The message carries the full resource name, so for a missing skip text it ends with
    // "id/tvSkip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
