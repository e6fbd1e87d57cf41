/*
 * Holds typed references to the views of a screen layout whose root is a RelativeLayout, so
 * callers reach the check buttons, confetti images, task texts and separators as final fields
 * instead of repeating lookups. The static bind method is the only way to build an instance. It
 * casts the given root, looks up each child by id in a fixed order, and then either passes them
 * all to the private constructor or throws, naming the first id that was not found. Every field is
 * assigned once in the constructor and never changes afterwards.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

/**
 * Instances hold the results of lookups made once at bind time, so if views are later removed or
 * replaced in the hierarchy, these final fields still point to the old objects.
 */
public final class ActivationCompleteBinding {
  /**
   * This is the same object bind received, and it is also passed in as the layout field, so both
   * fields refer to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activationCompleteLayout;

  @NonNull
  public final AppCompatImageButton check1Button;

  @NonNull
  public final AppCompatImageButton check2Button;

  @NonNull
  public final AppCompatImageButton check3Button;

  @NonNull
  public final AppCompatImageButton check4Button;

  @NonNull
  public final AppCompatImageButton check5Button;

  @NonNull
  public final ImageView confetti1Image;

  @NonNull
  public final ImageView confetti2Image;

  /**
   * This is not found by id: bind fills it with the root view itself after its cast, so it is the
   * root rather than a child.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LatoBoldText ttText;

  @NonNull
  public final LatoBoldText descriptionText;

  @NonNull
  public final LatoBoldText description2Text;

  @NonNull
  public final LatoBoldText goText;

  @NonNull
  public final LatoRegularText startStreakText;

  @NonNull
  public final TextView task1Text;

  @NonNull
  public final TextView task2Text;

  @NonNull
  public final TextView task3Text;

  @NonNull
  public final TextView task4Text;

  @NonNull
  public final TextView task5Text;

  @NonNull
  public final LatoRegularText titleText;

  @NonNull
  public final ImageView userIconImage;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  /**
   * The constructor is private so that only bind can create an instance, which ensures each
   * argument was checked for null before it is stored. The parameter order differs from the order
   * in which bind looks the views up.
   */
  private ActivationCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activationCompleteLayout, @NonNull AppCompatImageButton check1Button,
      @NonNull AppCompatImageButton check2Button, @NonNull AppCompatImageButton check3Button,
      @NonNull AppCompatImageButton check4Button, @NonNull AppCompatImageButton check5Button,
      @NonNull ImageView confetti1Image, @NonNull ImageView confetti2Image,
      @NonNull RelativeLayout layout, @NonNull LatoBoldText ttText,
      @NonNull LatoBoldText descriptionText, @NonNull LatoBoldText description2Text,
      @NonNull LatoBoldText goText, @NonNull LatoRegularText startStreakText,
      @NonNull TextView task1Text, @NonNull TextView task2Text, @NonNull TextView task3Text,
      @NonNull TextView task4Text, @NonNull TextView task5Text, @NonNull LatoRegularText titleText,
      @NonNull ImageView userIconImage, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separator3, @NonNull View separator4) {
    this.rootView = rootView;
    this.activationCompleteLayout = activationCompleteLayout;
    this.check1Button = check1Button;
    this.check2Button = check2Button;
    this.check3Button = check3Button;
    this.check4Button = check4Button;
    this.check5Button = check5Button;
    this.confetti1Image = confetti1Image;
    this.confetti2Image = confetti2Image;
    this.layout = layout;
    this.ttText = ttText;
    this.descriptionText = descriptionText;
    this.description2Text = description2Text;
    this.goText = goText;
    this.startStreakText = startStreakText;
    this.task1Text = task1Text;
    this.task2Text = task2Text;
    this.task3Text = task3Text;
    this.task4Text = task4Text;
    this.task5Text = task5Text;
    this.titleText = titleText;
    this.userIconImage = userIconImage;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
  }

  @NonNull
  public static ActivationCompleteBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even when every child id is present. This result becomes the layout
    // field, while the constructor's rootView argument is a second cast of the same object.
    RelativeLayout view = (RelativeLayout) rootView;
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so the code after the
    // block runs only when some view was null, with id still holding that view's id.
    missingId: {
      id = R.id.ivCheck1;
      // findViewById searches the root and its descendants and returns null when no view carries
      // the id. It is generic in its return type, which is why no explicit cast is needed here.
      AppCompatImageButton check1Button = rootView.findViewById(R.id.ivCheck1);
      if (check1Button == null) {
        break missingId;
      }

      id = R.id.ivCheck2;
      AppCompatImageButton check2Button = rootView.findViewById(R.id.ivCheck2);
      if (check2Button == null) {
        break missingId;
      }

      id = R.id.ivCheck3;
      AppCompatImageButton check3Button = rootView.findViewById(R.id.ivCheck3);
      if (check3Button == null) {
        break missingId;
      }

      id = R.id.ivCheck4;
      AppCompatImageButton check4Button = rootView.findViewById(R.id.ivCheck4);
      if (check4Button == null) {
        break missingId;
      }

      id = R.id.ivCheck5;
      AppCompatImageButton check5Button = rootView.findViewById(R.id.ivCheck5);
      if (check5Button == null) {
        break missingId;
      }

      id = R.id.ivConfetti1;
      ImageView confetti1Image = rootView.findViewById(R.id.ivConfetti1);
      if (confetti1Image == null) {
        break missingId;
      }

      id = R.id.ivConfetti2;
      ImageView confetti2Image = rootView.findViewById(R.id.ivConfetti2);
      if (confetti2Image == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      ImageView userIconImage = rootView.findViewById(R.id.ivUserIcon);
      if (userIconImage == null) {
        break missingId;
      }

      // This is checked like any child; since findViewById also matches the view it is called on,
      // it succeeds whether this id sits on the root or on a descendant.
      id = R.id.rlActivationComplete;
      RelativeLayout activationCompleteLayout = rootView.findViewById(R.id.rlActivationComplete);
      if (activationCompleteLayout == null) {
        break missingId;
      }

      id = R.id.tt;
      LatoBoldText ttText = rootView.findViewById(R.id.tt);
      if (ttText == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      LatoBoldText descriptionText = rootView.findViewById(R.id.tvDescription);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvDescription2;
      LatoBoldText description2Text = rootView.findViewById(R.id.tvDescription2);
      if (description2Text == null) {
        break missingId;
      }

      id = R.id.tvGo;
      LatoBoldText goText = rootView.findViewById(R.id.tvGo);
      if (goText == null) {
        break missingId;
      }

      id = R.id.tvStartStreak;
      LatoRegularText startStreakText = rootView.findViewById(R.id.tvStartStreak);
      if (startStreakText == null) {
        break missingId;
      }

      id = R.id.tvTask1;
      TextView task1Text = rootView.findViewById(R.id.tvTask1);
      if (task1Text == null) {
        break missingId;
      }

      id = R.id.tvTask2;
      TextView task2Text = rootView.findViewById(R.id.tvTask2);
      if (task2Text == null) {
        break missingId;
      }

      id = R.id.tvTask3;
      TextView task3Text = rootView.findViewById(R.id.tvTask3);
      if (task3Text == null) {
        break missingId;
      }

      id = R.id.tvTask4;
      TextView task4Text = rootView.findViewById(R.id.tvTask4);
      if (task4Text == null) {
        break missingId;
      }

      id = R.id.tvTask5;
      TextView task5Text = rootView.findViewById(R.id.tvTask5);
      if (task5Text == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoRegularText titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // The four separators are looked up last, so when several views are absent only the earliest
      // is reported. For example, with ivConfetti2 and view3 both missing, the break happens with
      // id equal to R.id.ivConfetti2.
      id = R.id.view1;
      View separator1 = rootView.findViewById(R.id.view1);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View separator2 = rootView.findViewById(R.id.view2);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View separator3 = rootView.findViewById(R.id.view3);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View separator4 = rootView.findViewById(R.id.view4);
      if (separator4 == null) {
        break missingId;
      }

      // This is reached only when all 24 lookups returned non-null. The constructor takes 26
      // arguments because the root appears twice, once as rootView and once as layout.
      return new ActivationCompleteBinding((RelativeLayout) rootView, activationCompleteLayout,
          check1Button, check2Button, check3Button, check4Button, check5Button, confetti1Image,
          confetti2Image, view, ttText, descriptionText, description2Text, goText, startStreakText,
          task1Text, task2Text, task3Text, task4Text, task5Text, titleText, userIconImage,
          separator1, separator2, separator3, separator4);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException at bind time, rather than later
    // when a field would be read as null; if ivConfetti1 were the first absent view, the message
    // would end with its entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
