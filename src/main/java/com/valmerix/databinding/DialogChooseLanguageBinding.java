/*
 * Binds a language-choice dialog whose root is itself a RadioGroup holding two radio buttons and a
 * title text. bind looks up the buttons and the title by ID and throws NullPointerException naming
 * the first one not found. inflate inflates the layout and then calls bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogChooseLanguageBinding {
  @NonNull
  private final RadioGroup root;

  @NonNull
  public final RadioButton englishButton;

  @NonNull
  public final RadioButton hindiButton;

  @NonNull
  public final RadioGroup languageGroup;

  @NonNull
  public final TextView titleText;

  private DialogChooseLanguageBinding(@NonNull RadioGroup root, @NonNull RadioButton englishButton,
      @NonNull RadioButton hindiButton, @NonNull RadioGroup languageGroup,
      @NonNull TextView titleText) {
    this.root = root;
    this.englishButton = englishButton;
    this.hindiButton = hindiButton;
    this.languageGroup = languageGroup;
    this.titleText = titleText;
  }

  @NonNull
  public RadioGroup getRoot() {
    return root;
  }

  @NonNull
  public static DialogChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rbEnglish;
      RadioButton englishButton = rootView.findViewById(id);
      if (englishButton == null) {
        break missingId;
      }

      id = R.id.rbHindi;
      RadioButton hindiButton = rootView.findViewById(id);
      if (hindiButton == null) {
        break missingId;
      }

      // The group is not looked up. Instead the root itself is cast, so languageGroup and the
      // private root field refer to the same object. This cast runs after the two button lookups,
      // so a root that is not a RadioGroup, with both buttons present, fails here with
      // ClassCastException.
      RadioGroup languageGroup = (RadioGroup) rootView;

      id = R.id.tvDialogTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogChooseLanguageBinding((RadioGroup) rootView, englishButton, hindiButton,
          languageGroup, titleText);
    }
    // Only IDs assigned above can reach this line. The root cast has no ID, so a missing title
    // reports tvDialogTitle and never an ID for the group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
