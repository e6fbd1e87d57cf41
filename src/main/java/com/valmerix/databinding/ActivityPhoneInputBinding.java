/*
 * Exposes typed references to a phone-entry screen rooted in a RelativeLayout: a country code
 * picker, an edit text, a done card, two linear layouts and two text views. inflate inflates the
 * layout and passes the result to bind, and bind can also be called on its own for an existing
 * tree. The lookups run in a fixed order, and the first one that finds nothing ends the search
 * with a NullPointerException naming that ID. As a result, a successfully built instance holds
 * every view non-null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.hbb20.CountryCodePicker;

public final class ActivityPhoneInputBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final CardView doneCard;

  @NonNull
  public final LatoRegularEditText phoneEdit;

  @NonNull
  public final LinearLayout phoneInputLayout;

  @NonNull
  public final LinearLayout phoneSuccessLayout;

  @NonNull
  public final LatoBoldText continueText;

  @NonNull
  public final LatoRegularText subHeaderText;

  private ActivityPhoneInputBinding(@NonNull RelativeLayout root,
      @NonNull CountryCodePicker countryCodePicker, @NonNull CardView doneCard,
      @NonNull LatoRegularEditText phoneEdit, @NonNull LinearLayout phoneInputLayout,
      @NonNull LinearLayout phoneSuccessLayout, @NonNull LatoBoldText continueText,
      @NonNull LatoRegularText subHeaderText) {
    this.root = root;
    this.countryCodePicker = countryCodePicker;
    this.doneCard = doneCard;
    this.phoneEdit = phoneEdit;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneSuccessLayout = phoneSuccessLayout;
    this.continueText = continueText;
    this.subHeaderText = subHeaderText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the inflated root. When attachToParent
    // is true, the root is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block doubles as an early exit: every failed lookup jumps past the constructor
    // call to the error path, carrying the ID just tried.
    missingId: {
      id = R.id.countryCodePicker;
      // findViewById is generic, so this assignment casts implicitly. A view of another class
      // under this ID throws ClassCastException rather than the missing-view error.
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
      LatoRegularEditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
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

      id = R.id.tvSubHeader;
      LatoRegularText subHeaderText = rootView.findViewById(id);
      if (subHeaderText == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. A root that is not a RelativeLayout
      // fails the cast here.
      return new ActivityPhoneInputBinding((RelativeLayout) rootView, countryCodePicker, doneCard,
          phoneEdit, phoneInputLayout, phoneSuccessLayout, continueText, subHeaderText);
    }
    // Example: if countryCodePicker and cvDone are found but etPhone is not, the last stored ID is
    // etPhone's, so its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
