/*
 * Binds a view tree whose LinearLayout root holds a card, ten radio buttons with a RadioGroup, a
 * close image, a comment input area with a submit text, and a bold label. bind is the only way to
 * build an instance here: it looks up eighteen views in a fixed order and, at the first absent
 * one, throws a NullPointerException carrying that view's resource name. Each radio button is
 * stored in its own field next to the group. Every view is searched from the root, not from the
 * group, so it is found wherever it sits under the root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldRadioButton;
import com.valmerix.util.LatoBoldText;

public final class RecommendScaleBinding {
  /**
   * Held privately and set in the constructor; bind requires the root passed in to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView recommendScaleCard;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * The ten radio fields are declared in alphabetical order of their names, not in numeric order,
   * and the constructor and bind keep that same order.
   */
  @NonNull
  public final LatoBoldRadioButton radioEight;

  @NonNull
  public final LatoBoldRadioButton radioFive;

  @NonNull
  public final LatoBoldRadioButton radioFour;

  @NonNull
  public final LatoBoldRadioButton radioNine;

  @NonNull
  public final LatoBoldRadioButton radioOne;

  @NonNull
  public final LatoBoldRadioButton radioSeven;

  @NonNull
  public final LatoBoldRadioButton radioSix;

  @NonNull
  public final LatoBoldRadioButton radioTen;

  @NonNull
  public final LatoBoldRadioButton radioThree;

  @NonNull
  public final LatoBoldRadioButton radioTwo;

  @NonNull
  public final RadioGroup recommendGroup;

  @NonNull
  public final RelativeLayout recommendLayout;

  /**
   * This is a plain TextView rather than one of the Lato types, so its cast in bind accepts any
   * TextView found under tvCommentSubmit.
   */
  @NonNull
  public final TextView commentSubmit;

  @NonNull
  public final LatoBoldText recommendText;

  /**
   * Nineteen parameters are matched by position, ten of them LatoBoldRadioButton, so swapping two
   * radio arguments in bind would compile yet attach each field to a different button.
   */
  private RecommendScaleBinding(@NonNull LinearLayout rootView,
      @NonNull CardView recommendScaleCard, @NonNull EditText commentInput,
      @NonNull ImageView closeButton, @NonNull LinearLayout commentLayout,
      @NonNull LatoBoldRadioButton radioEight, @NonNull LatoBoldRadioButton radioFive,
      @NonNull LatoBoldRadioButton radioFour, @NonNull LatoBoldRadioButton radioNine,
      @NonNull LatoBoldRadioButton radioOne, @NonNull LatoBoldRadioButton radioSeven,
      @NonNull LatoBoldRadioButton radioSix, @NonNull LatoBoldRadioButton radioTen,
      @NonNull LatoBoldRadioButton radioThree, @NonNull LatoBoldRadioButton radioTwo,
      @NonNull RadioGroup recommendGroup, @NonNull RelativeLayout recommendLayout,
      @NonNull TextView commentSubmit, @NonNull LatoBoldText recommendText) {
    this.rootView = rootView;
    this.recommendScaleCard = recommendScaleCard;
    this.commentInput = commentInput;
    this.closeButton = closeButton;
    this.commentLayout = commentLayout;
    this.radioEight = radioEight;
    this.radioFive = radioFive;
    this.radioFour = radioFour;
    this.radioNine = radioNine;
    this.radioOne = radioOne;
    this.radioSeven = radioSeven;
    this.radioSix = radioSix;
    this.radioTen = radioTen;
    this.radioThree = radioThree;
    this.radioTwo = radioTwo;
    this.recommendGroup = recommendGroup;
    this.recommendLayout = recommendLayout;
    this.commentSubmit = commentSubmit;
    this.recommendText = recommendText;
  }

  @NonNull
  public static RecommendScaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cvRecommendScale;
      CardView recommendScaleCard = rootView.findViewById(id);
      if (recommendScaleCard == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText commentInput = rootView.findViewById(id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.ivCloseRecommend;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      // Lookups run in id-name order, so if both rbOne and rbEight are absent, the exception names
      // rbEight because it is checked first.
      id = R.id.rbEight;
      LatoBoldRadioButton radioEight = rootView.findViewById(id);
      if (radioEight == null) {
        break missingId;
      }

      id = R.id.rbFive;
      LatoBoldRadioButton radioFive = rootView.findViewById(id);
      if (radioFive == null) {
        break missingId;
      }

      id = R.id.rbFour;
      LatoBoldRadioButton radioFour = rootView.findViewById(id);
      if (radioFour == null) {
        break missingId;
      }

      id = R.id.rbNine;
      LatoBoldRadioButton radioNine = rootView.findViewById(id);
      if (radioNine == null) {
        break missingId;
      }

      id = R.id.rbOne;
      LatoBoldRadioButton radioOne = rootView.findViewById(id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.rbSeven;
      LatoBoldRadioButton radioSeven = rootView.findViewById(id);
      if (radioSeven == null) {
        break missingId;
      }

      id = R.id.rbSix;
      LatoBoldRadioButton radioSix = rootView.findViewById(id);
      if (radioSix == null) {
        break missingId;
      }

      id = R.id.rbTen;
      LatoBoldRadioButton radioTen = rootView.findViewById(id);
      if (radioTen == null) {
        break missingId;
      }

      id = R.id.rbThree;
      LatoBoldRadioButton radioThree = rootView.findViewById(id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.rbTwo;
      LatoBoldRadioButton radioTwo = rootView.findViewById(id);
      if (radioTwo == null) {
        break missingId;
      }

      // The group is fetched after its buttons, so a tree missing only rgRecommend still passes
      // all ten radio checks before failing here.
      id = R.id.rgRecommend;
      RadioGroup recommendGroup = rootView.findViewById(id);
      if (recommendGroup == null) {
        break missingId;
      }

      id = R.id.rlRecommend;
      RelativeLayout recommendLayout = rootView.findViewById(id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.tvCommentSubmit;
      TextView commentSubmit = rootView.findViewById(id);
      if (commentSubmit == null) {
        break missingId;
      }

      id = R.id.tvRecommendText;
      LatoBoldText recommendText = rootView.findViewById(id);
      if (recommendText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // every lookup has already succeeded.
      return new RecommendScaleBinding((LinearLayout) rootView, recommendScaleCard, commentInput,
          closeButton, commentLayout, radioEight, radioFive, radioFour, radioNine, radioOne,
          radioSeven, radioSix, radioTen, radioThree, radioTwo, recommendGroup, recommendLayout,
          commentSubmit, recommendText);
    }
    // Only reachable by a break, with id holding the lookup that returned null; getResourceName
    // turns it into the package:id/name form, for example ending in id/etComment when that input
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
