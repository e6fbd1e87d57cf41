/*
 * Binds the item_view_result_section layout, a LinearLayout root with a section name and a section
 * score. It also holds views for accuracy, percentage and time, each with a RelativeLayout, an
 * icon, a bold label and a value text, plus regular texts for correct, incorrect and unattempted
 * percentages. inflate creates the layout and passes it to bind, which looks up every id in a
 * fixed order. bind returns a holder only when all are found, and otherwise throws with the name
 * of the first missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class ItemViewResultSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accuracyIcon;

  @NonNull
  public final ImageView percentageIcon;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final RelativeLayout accuracyLayout;

  @NonNull
  public final RelativeLayout percentageLayout;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final LatoBlackText accuracyValueText;

  @NonNull
  public final LatoRegularText correctPercentageText;

  @NonNull
  public final LatoRegularText incorrectPercentageText;

  @NonNull
  public final LatoBoldText accuracyLabel;

  @NonNull
  public final LatoBoldText percentageLabel;

  @NonNull
  public final LatoBoldText timeLabel;

  @NonNull
  public final LatoBlackText percentageValueText;

  @NonNull
  public final LatoBlackText sectionName;

  @NonNull
  public final LatoRegularText sectionScore;

  @NonNull
  public final LatoBlackText timeValueText;

  @NonNull
  public final LatoRegularText unattemptedPercentageText;

  /**
   * Called only from bind once every lookup has succeeded. Adjacent parameters often share a type,
   * such as the three LatoBoldText labels, so the order at the call site must match this list
   * exactly.
   */
  private ItemViewResultSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accuracyIcon, @NonNull ImageView percentageIcon,
      @NonNull ImageView timeIcon, @NonNull RelativeLayout accuracyLayout,
      @NonNull RelativeLayout percentageLayout, @NonNull RelativeLayout timeLayout,
      @NonNull LatoBlackText accuracyValueText, @NonNull LatoRegularText correctPercentageText,
      @NonNull LatoRegularText incorrectPercentageText, @NonNull LatoBoldText accuracyLabel,
      @NonNull LatoBoldText percentageLabel, @NonNull LatoBoldText timeLabel,
      @NonNull LatoBlackText percentageValueText, @NonNull LatoBlackText sectionName,
      @NonNull LatoRegularText sectionScore, @NonNull LatoBlackText timeValueText,
      @NonNull LatoRegularText unattemptedPercentageText) {
    this.rootView = rootView;
    this.accuracyIcon = accuracyIcon;
    this.percentageIcon = percentageIcon;
    this.timeIcon = timeIcon;
    this.accuracyLayout = accuracyLayout;
    this.percentageLayout = percentageLayout;
    this.timeLayout = timeLayout;
    this.accuracyValueText = accuracyValueText;
    this.correctPercentageText = correctPercentageText;
    this.incorrectPercentageText = incorrectPercentageText;
    this.accuracyLabel = accuracyLabel;
    this.percentageLabel = percentageLabel;
    this.timeLabel = timeLabel;
    this.percentageValueText = percentageValueText;
    this.sectionName = sectionName;
    this.sectionScore = sectionScore;
    this.timeValueText = timeValueText;
    this.unattemptedPercentageText = unattemptedPercentageText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewResultSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the root gets the parent's layout params but stays detached,
    // leaving attachment to the flag. A true flag requires a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_view_result_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewResultSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAccuracy;
      ImageView accuracyIcon = rootView.findViewById(id);
      if (accuracyIcon == null) {
        break missingId;
      }

      id = R.id.ivPercentage;
      ImageView percentageIcon = rootView.findViewById(id);
      if (percentageIcon == null) {
        break missingId;
      }

      // Field names do not always follow the ids. ivTimeTaken, rlTimeTaken, tvLabelTimeTaken and
      // tvTimeTaken fill timeIcon, timeLayout, timeLabel and timeValueText, so trace a view by its
      // id rather than its field name.
      id = R.id.ivTimeTaken;
      ImageView timeIcon = rootView.findViewById(id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.rlAccuracy;
      RelativeLayout accuracyLayout = rootView.findViewById(id);
      if (accuracyLayout == null) {
        break missingId;
      }

      id = R.id.rlPercentage;
      RelativeLayout percentageLayout = rootView.findViewById(id);
      if (percentageLayout == null) {
        break missingId;
      }

      id = R.id.rlTimeTaken;
      RelativeLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tvAccuracy;
      LatoBlackText accuracyValueText = rootView.findViewById(id);
      if (accuracyValueText == null) {
        break missingId;
      }

      id = R.id.tvCorrectPercentage;
      LatoRegularText correctPercentageText = rootView.findViewById(id);
      if (correctPercentageText == null) {
        break missingId;
      }

      id = R.id.tvIncorrectPercentage;
      LatoRegularText incorrectPercentageText = rootView.findViewById(id);
      if (incorrectPercentageText == null) {
        break missingId;
      }

      id = R.id.tvLabelAccuracy;
      LatoBoldText accuracyLabel = rootView.findViewById(id);
      if (accuracyLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelPercentage;
      LatoBoldText percentageLabel = rootView.findViewById(id);
      if (percentageLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelTimeTaken;
      LatoBoldText timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      LatoBlackText percentageValueText = rootView.findViewById(id);
      if (percentageValueText == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      LatoBlackText sectionName = rootView.findViewById(id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.tvSectionScore;
      LatoRegularText sectionScore = rootView.findViewById(id);
      if (sectionScore == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      LatoBlackText timeValueText = rootView.findViewById(id);
      if (timeValueText == null) {
        break missingId;
      }

      id = R.id.tvUnattemptedPercentage;
      LatoRegularText unattemptedPercentageText = rootView.findViewById(id);
      if (unattemptedPercentageText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, which getRoot then returns with
      // that type.
      return new ItemViewResultSectionBinding((LinearLayout) rootView, accuracyIcon, percentageIcon,
          timeIcon, accuracyLayout, percentageLayout, timeLayout, accuracyValueText,
          correctPercentageText, incorrectPercentageText, accuracyLabel, percentageLabel, timeLabel,
          percentageValueText, sectionName, sectionScore, timeValueText, unattemptedPercentageText);
    }
    // Example: if tvSectionScore is the first id not found, id still holds R.id.tvSectionScore
    // after the break. The message then ends with its name in package:type/entry form, ending in
    // id/tvSectionScore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
