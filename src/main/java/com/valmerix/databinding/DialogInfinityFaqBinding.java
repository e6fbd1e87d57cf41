/*
 * Binds a FAQ dialog rooted in a ScrollView: a non-scrolling expandable list, search and comment
 * edit texts, an icon, a layout for asking a different question and four text views. inflate
 * produces the tree and passes it to bind. bind checks each required child in a fixed order and
 * either builds the immutable holder or throws NullPointerException naming the first missing ID.
 * Callers reach the child views through the public final fields and the ScrollView through
 * getRoot.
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

import com.valmerix.R;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.NonScrollExpandableListView;

public final class DialogInfinityFaqBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final NonScrollExpandableListView faqList;

  @NonNull
  public final LatoRegularEditText commentEdit;

  @NonNull
  public final LatoRegularEditText searchEdit;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout differentQuestionLayout;

  @NonNull
  public final LatoRegularText askDifferentText;

  @NonNull
  public final LatoRegularText checkFaqText;

  @NonNull
  public final LatoRegularText headerText;

  @NonNull
  public final LatoRegularText submitProblemText;

  private DialogInfinityFaqBinding(@NonNull ScrollView root,
      @NonNull NonScrollExpandableListView faqList, @NonNull LatoRegularEditText commentEdit,
      @NonNull LatoRegularEditText searchEdit, @NonNull ImageView iconImage,
      @NonNull LinearLayout differentQuestionLayout, @NonNull LatoRegularText askDifferentText,
      @NonNull LatoRegularText checkFaqText, @NonNull LatoRegularText headerText,
      @NonNull LatoRegularText submitProblemText) {
    this.root = root;
    this.faqList = faqList;
    this.commentEdit = commentEdit;
    this.searchEdit = searchEdit;
    this.iconImage = iconImage;
    this.differentQuestionLayout = differentQuestionLayout;
    this.askDifferentText = askDifferentText;
    this.checkFaqText = checkFaqText;
    this.headerText = headerText;
    this.submitProblemText = submitProblemText;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DialogInfinityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfinityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated ScrollView itself because attachToRoot is false. The optional manual
    // addView gives the same attachment while keeping that return value. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_infinity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfinityFaqBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order below, and whichever is missing first is the one reported, even
    // when several are absent.
    missingId: {
      id = R.id.elvFrequentQuestions;
      NonScrollExpandableListView faqList = rootView.findViewById(id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.etComment;
      // The comment and search fields share a view type, so swapping their IDs in the layout would
      // bind each to the other's field without any error.
      LatoRegularEditText commentEdit = rootView.findViewById(id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.etSearch;
      LatoRegularEditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.ivIconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.llDifferentQuestion;
      LinearLayout differentQuestionLayout = rootView.findViewById(id);
      if (differentQuestionLayout == null) {
        break missingId;
      }

      id = R.id.tvAskDifferent;
      LatoRegularText askDifferentText = rootView.findViewById(id);
      if (askDifferentText == null) {
        break missingId;
      }

      id = R.id.tvCheckFaq;
      LatoRegularText checkFaqText = rootView.findViewById(id);
      if (checkFaqText == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      LatoRegularText headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tvSubmitProblem;
      LatoRegularText submitProblemText = rootView.findViewById(id);
      if (submitProblemText == null) {
        break missingId;
      }

      // If the layout root changes type, this cast to ScrollView fails with ClassCastException,
      // not the missing-view error.
      return new DialogInfinityFaqBinding((ScrollView) rootView, faqList, commentEdit, searchEdit,
          iconImage, differentQuestionLayout, askDifferentText, checkFaqText, headerText,
          submitProblemText);
    }
    // Example: if every view through tvHeader exists but tvSubmitProblem is missing, the stored ID
    // is tvSubmitProblem's and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
