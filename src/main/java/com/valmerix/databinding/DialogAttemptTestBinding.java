/*
 * Wraps the views of the dialog_attempt_test layout in one object, so callers reach each view
 * through a typed final field instead of looking it up again. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up all forty-two child views by resource ID
 * and stops at the first one that is absent. Otherwise it hands the views, with the root cast to
 * ScrollView, to the private constructor. The object holds nothing but these references, and none
 * of them can be reassigned after construction.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.TapAwareLinearLayout;

/**
 * Final with a private constructor, so the static inflate and bind methods are the only ways to
 * get an instance.
 */
public final class DialogAttemptTestBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the root to that type; callers reach
   * it through getRootView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cvSkip;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final LinearLayout llAnswer;

  /**
   * First of five parallel option sets, A to E. Each letter has a TapAwareLinearLayout container,
   * two LatoRegularText views (the option and its label), a TextView status and a WebView, under
   * IDs that differ only by the letter.
   */
  @NonNull
  public final TapAwareLinearLayout llOptionALayout;

  @NonNull
  public final TapAwareLinearLayout llOptionBLayout;

  @NonNull
  public final TapAwareLinearLayout llOptionCLayout;

  @NonNull
  public final TapAwareLinearLayout llOptionDLayout;

  @NonNull
  public final TapAwareLinearLayout llOptionELayout;

  @NonNull
  public final LinearLayout llOptionLayout;

  @NonNull
  public final LinearLayout llQuestionLayout;

  @NonNull
  public final LinearLayout llSolution;

  /**
   * Held as a plain View, so bind accepts any widget class found under the space ID.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final LatoRegularText tvCorrectAnswer;

  @NonNull
  public final LatoBoldText tvDifficultyLevel;

  @NonNull
  public final LatoBoldText tvLabelCorrectAnswer;

  @NonNull
  public final TextView tvMultipleMsg;

  @NonNull
  public final LatoRegularText tvOptionA;

  @NonNull
  public final LatoRegularText tvOptionALabel;

  @NonNull
  public final TextView tvOptionAStatus;

  @NonNull
  public final LatoRegularText tvOptionB;

  @NonNull
  public final LatoRegularText tvOptionBLabel;

  @NonNull
  public final TextView tvOptionBStatus;

  @NonNull
  public final LatoRegularText tvOptionC;

  @NonNull
  public final LatoRegularText tvOptionCLabel;

  @NonNull
  public final TextView tvOptionCStatus;

  @NonNull
  public final LatoRegularText tvOptionD;

  @NonNull
  public final LatoRegularText tvOptionDLabel;

  @NonNull
  public final TextView tvOptionDStatus;

  @NonNull
  public final LatoRegularText tvOptionE;

  @NonNull
  public final LatoRegularText tvOptionELabel;

  @NonNull
  public final TextView tvOptionEStatus;

  @NonNull
  public final LatoBlackText tvQuestion;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final WebView wvOptionA;

  @NonNull
  public final WebView wvOptionB;

  @NonNull
  public final WebView wvOptionC;

  @NonNull
  public final WebView wvOptionD;

  @NonNull
  public final WebView wvOptionE;

  @NonNull
  public final WebView wvQuestion;

  @NonNull
  public final WebView wvSolution;

  private DialogAttemptTestBinding(@NonNull ScrollView rootView, @NonNull CardView cvSkip,
      @NonNull EditText etAnswer, @NonNull LinearLayout llAnswer,
      @NonNull TapAwareLinearLayout llOptionALayout, @NonNull TapAwareLinearLayout llOptionBLayout,
      @NonNull TapAwareLinearLayout llOptionCLayout, @NonNull TapAwareLinearLayout llOptionDLayout,
      @NonNull TapAwareLinearLayout llOptionELayout, @NonNull LinearLayout llOptionLayout,
      @NonNull LinearLayout llQuestionLayout, @NonNull LinearLayout llSolution,
      @NonNull View space, @NonNull TextView tvCheck, @NonNull LatoRegularText tvCorrectAnswer,
      @NonNull LatoBoldText tvDifficultyLevel, @NonNull LatoBoldText tvLabelCorrectAnswer,
      @NonNull TextView tvMultipleMsg, @NonNull LatoRegularText tvOptionA,
      @NonNull LatoRegularText tvOptionALabel, @NonNull TextView tvOptionAStatus,
      @NonNull LatoRegularText tvOptionB, @NonNull LatoRegularText tvOptionBLabel,
      @NonNull TextView tvOptionBStatus, @NonNull LatoRegularText tvOptionC,
      @NonNull LatoRegularText tvOptionCLabel, @NonNull TextView tvOptionCStatus,
      @NonNull LatoRegularText tvOptionD, @NonNull LatoRegularText tvOptionDLabel,
      @NonNull TextView tvOptionDStatus, @NonNull LatoRegularText tvOptionE,
      @NonNull LatoRegularText tvOptionELabel, @NonNull TextView tvOptionEStatus,
      @NonNull LatoBlackText tvQuestion, @NonNull TextView tvSeeMore, @NonNull TextView tvSkip,
      @NonNull WebView wvOptionA, @NonNull WebView wvOptionB, @NonNull WebView wvOptionC,
      @NonNull WebView wvOptionD, @NonNull WebView wvOptionE, @NonNull WebView wvQuestion,
      @NonNull WebView wvSolution) {
    this.rootView = rootView;
    this.cvSkip = cvSkip;
    this.etAnswer = etAnswer;
    this.llAnswer = llAnswer;
    this.llOptionALayout = llOptionALayout;
    this.llOptionBLayout = llOptionBLayout;
    this.llOptionCLayout = llOptionCLayout;
    this.llOptionDLayout = llOptionDLayout;
    this.llOptionELayout = llOptionELayout;
    this.llOptionLayout = llOptionLayout;
    this.llQuestionLayout = llQuestionLayout;
    this.llSolution = llSolution;
    this.space = space;
    this.tvCheck = tvCheck;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvDifficultyLevel = tvDifficultyLevel;
    this.tvLabelCorrectAnswer = tvLabelCorrectAnswer;
    this.tvMultipleMsg = tvMultipleMsg;
    this.tvOptionA = tvOptionA;
    this.tvOptionALabel = tvOptionALabel;
    this.tvOptionAStatus = tvOptionAStatus;
    this.tvOptionB = tvOptionB;
    this.tvOptionBLabel = tvOptionBLabel;
    this.tvOptionBStatus = tvOptionBStatus;
    this.tvOptionC = tvOptionC;
    this.tvOptionCLabel = tvOptionCLabel;
    this.tvOptionCStatus = tvOptionCStatus;
    this.tvOptionD = tvOptionD;
    this.tvOptionDLabel = tvOptionDLabel;
    this.tvOptionDStatus = tvOptionDStatus;
    this.tvOptionE = tvOptionE;
    this.tvOptionELabel = tvOptionELabel;
    this.tvOptionEStatus = tvOptionEStatus;
    this.tvQuestion = tvQuestion;
    this.tvSeeMore = tvSeeMore;
    this.tvSkip = tvSkip;
    this.wvOptionA = wvOptionA;
    this.wvOptionB = wvOptionB;
    this.wvOptionC = wvOptionC;
    this.wvOptionD = wvOptionD;
    this.wvOptionE = wvOptionE;
    this.wvQuestion = wvQuestion;
    this.wvSolution = wvSolution;
  }

  /**
   * Returns the same object bind received, already cast to ScrollView; this is the view to place
   * in a window or parent.
   */
  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and gets no LayoutParams from a
   * container; the same as calling inflate(inflater, null, false).
   */
  @NonNull
  public static DialogAttemptTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttemptTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams from the layout's attributes.
    // Passing false for attaching makes inflate return the root itself rather than parent. With
    // true, bind would search from parent and cast parent to ScrollView.
    View root = inflater.inflate(R.layout.dialog_attempt_test, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogAttemptTestBinding bind(@NonNull View rootView) {
    // Holds the resource ID currently being looked up. Each step writes it before its lookup, so
    // after a break it names the view that was not found.
    int id;
    // Labeled block used as an early exit: any break jumps past the return to the code that
    // throws. Execution never falls off the end of the block, because the block ends in a return.
    missingId: {
      // Lookups run in the order of the constructor parameters. If several views are missing, only
      // the first one in this order is reported. For example, with both tvSkip and wvSolution
      // absent, the message names tvSkip.
      id = R.id.cvSkip;
      // findViewById searches rootView and all its descendants. A null means the tree given to
      // bind has no view with this ID.
      CardView cvSkip = rootView.findViewById(id);
      if (cvSkip == null) {
        break missingId;
      }

      id = R.id.etAnswer;
      EditText etAnswer = rootView.findViewById(id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.llAnswer;
      LinearLayout llAnswer = rootView.findViewById(id);
      if (llAnswer == null) {
        break missingId;
      }

      id = R.id.llOptionALayout;
      // findViewById is generic, so the result is cast to TapAwareLinearLayout at this assignment.
      // A view of another class under this ID throws ClassCastException here, before the null
      // check.
      TapAwareLinearLayout llOptionALayout = rootView.findViewById(id);
      if (llOptionALayout == null) {
        break missingId;
      }

      id = R.id.llOptionBLayout;
      TapAwareLinearLayout llOptionBLayout = rootView.findViewById(id);
      if (llOptionBLayout == null) {
        break missingId;
      }

      id = R.id.llOptionCLayout;
      TapAwareLinearLayout llOptionCLayout = rootView.findViewById(id);
      if (llOptionCLayout == null) {
        break missingId;
      }

      id = R.id.llOptionDLayout;
      TapAwareLinearLayout llOptionDLayout = rootView.findViewById(id);
      if (llOptionDLayout == null) {
        break missingId;
      }

      id = R.id.llOptionELayout;
      TapAwareLinearLayout llOptionELayout = rootView.findViewById(id);
      if (llOptionELayout == null) {
        break missingId;
      }

      id = R.id.llOptionLayout;
      LinearLayout llOptionLayout = rootView.findViewById(id);
      if (llOptionLayout == null) {
        break missingId;
      }

      id = R.id.llQuestionLayout;
      LinearLayout llQuestionLayout = rootView.findViewById(id);
      if (llQuestionLayout == null) {
        break missingId;
      }

      id = R.id.llSolution;
      LinearLayout llSolution = rootView.findViewById(id);
      if (llSolution == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswer;
      // The same cast applies to the Lato text types: the view under each ID must be that exact
      // class or a subclass, not just any TextView.
      LatoRegularText tvCorrectAnswer = rootView.findViewById(id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tvDifficultyLevel;
      LatoBoldText tvDifficultyLevel = rootView.findViewById(id);
      if (tvDifficultyLevel == null) {
        break missingId;
      }

      id = R.id.tvLabelCorrectAnswer;
      LatoBoldText tvLabelCorrectAnswer = rootView.findViewById(id);
      if (tvLabelCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tvMultipleMsg;
      TextView tvMultipleMsg = rootView.findViewById(id);
      if (tvMultipleMsg == null) {
        break missingId;
      }

      id = R.id.tvOptionA;
      LatoRegularText tvOptionA = rootView.findViewById(id);
      if (tvOptionA == null) {
        break missingId;
      }

      id = R.id.tvOptionALabel;
      LatoRegularText tvOptionALabel = rootView.findViewById(id);
      if (tvOptionALabel == null) {
        break missingId;
      }

      id = R.id.tvOptionAStatus;
      TextView tvOptionAStatus = rootView.findViewById(id);
      if (tvOptionAStatus == null) {
        break missingId;
      }

      id = R.id.tvOptionB;
      LatoRegularText tvOptionB = rootView.findViewById(id);
      if (tvOptionB == null) {
        break missingId;
      }

      id = R.id.tvOptionBLabel;
      LatoRegularText tvOptionBLabel = rootView.findViewById(id);
      if (tvOptionBLabel == null) {
        break missingId;
      }

      id = R.id.tvOptionBStatus;
      TextView tvOptionBStatus = rootView.findViewById(id);
      if (tvOptionBStatus == null) {
        break missingId;
      }

      id = R.id.tvOptionC;
      LatoRegularText tvOptionC = rootView.findViewById(id);
      if (tvOptionC == null) {
        break missingId;
      }

      id = R.id.tvOptionCLabel;
      LatoRegularText tvOptionCLabel = rootView.findViewById(id);
      if (tvOptionCLabel == null) {
        break missingId;
      }

      id = R.id.tvOptionCStatus;
      TextView tvOptionCStatus = rootView.findViewById(id);
      if (tvOptionCStatus == null) {
        break missingId;
      }

      id = R.id.tvOptionD;
      LatoRegularText tvOptionD = rootView.findViewById(id);
      if (tvOptionD == null) {
        break missingId;
      }

      id = R.id.tvOptionDLabel;
      LatoRegularText tvOptionDLabel = rootView.findViewById(id);
      if (tvOptionDLabel == null) {
        break missingId;
      }

      id = R.id.tvOptionDStatus;
      TextView tvOptionDStatus = rootView.findViewById(id);
      if (tvOptionDStatus == null) {
        break missingId;
      }

      id = R.id.tvOptionE;
      LatoRegularText tvOptionE = rootView.findViewById(id);
      if (tvOptionE == null) {
        break missingId;
      }

      id = R.id.tvOptionELabel;
      LatoRegularText tvOptionELabel = rootView.findViewById(id);
      if (tvOptionELabel == null) {
        break missingId;
      }

      id = R.id.tvOptionEStatus;
      TextView tvOptionEStatus = rootView.findViewById(id);
      if (tvOptionEStatus == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      LatoBlackText tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      TextView tvSeeMore = rootView.findViewById(id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.wvOptionA;
      WebView wvOptionA = rootView.findViewById(id);
      if (wvOptionA == null) {
        break missingId;
      }

      id = R.id.wvOptionB;
      WebView wvOptionB = rootView.findViewById(id);
      if (wvOptionB == null) {
        break missingId;
      }

      id = R.id.wvOptionC;
      WebView wvOptionC = rootView.findViewById(id);
      if (wvOptionC == null) {
        break missingId;
      }

      id = R.id.wvOptionD;
      WebView wvOptionD = rootView.findViewById(id);
      if (wvOptionD == null) {
        break missingId;
      }

      id = R.id.wvOptionE;
      WebView wvOptionE = rootView.findViewById(id);
      if (wvOptionE == null) {
        break missingId;
      }

      id = R.id.wvQuestion;
      WebView wvQuestion = rootView.findViewById(id);
      if (wvQuestion == null) {
        break missingId;
      }

      id = R.id.wvSolution;
      WebView wvSolution = rootView.findViewById(id);
      if (wvSolution == null) {
        break missingId;
      }

      // Reached only when all forty-two lookups succeed. The cast requires the tree's root to be a
      // ScrollView; any other root throws ClassCastException at this point. Arguments must stay in
      // the constructor's parameter order.
      return new DialogAttemptTestBinding((ScrollView) rootView, cvSkip, etAnswer, llAnswer,
          llOptionALayout, llOptionBLayout, llOptionCLayout, llOptionDLayout, llOptionELayout,
          llOptionLayout, llQuestionLayout, llSolution, space, tvCheck, tvCorrectAnswer,
          tvDifficultyLevel, tvLabelCorrectAnswer, tvMultipleMsg, tvOptionA, tvOptionALabel,
          tvOptionAStatus, tvOptionB, tvOptionBLabel, tvOptionBStatus, tvOptionC, tvOptionCLabel,
          tvOptionCStatus, tvOptionD, tvOptionDLabel, tvOptionDStatus, tvOptionE, tvOptionELabel,
          tvOptionEStatus, tvQuestion, tvSeeMore, tvSkip, wvOptionA, wvOptionB, wvOptionC, wvOptionD,
          wvOptionE, wvQuestion, wvSolution);
    }
    // Reached only through a break. getResourceName turns the integer ID left in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
