/*
 * Binds a view tree whose root is a LinearLayout containing a CardView and four StolzlMediumText
 * views with ids for average accuracy, average time, questions and student. The class offers only
 * bind, so the caller supplies a root that is already inflated. bind resolves the ids in order and
 * builds the holder only if all are present, and otherwise throws naming the first missing id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.StolzlMediumText;

public final class StudentStatsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView studentsCard;

  @NonNull
  public final StolzlMediumText accuracyText;

  @NonNull
  public final StolzlMediumText timeText;

  @NonNull
  public final StolzlMediumText questionsText;

  @NonNull
  public final StolzlMediumText studentText;

  private StudentStatsBinding(@NonNull LinearLayout rootView, @NonNull CardView studentsCard,
      @NonNull StolzlMediumText accuracyText, @NonNull StolzlMediumText timeText,
      @NonNull StolzlMediumText questionsText, @NonNull StolzlMediumText studentText) {
    this.rootView = rootView;
    this.studentsCard = studentsCard;
    this.accuracyText = accuracyText;
    this.timeText = timeText;
    this.questionsText = questionsText;
    this.studentText = studentText;
  }

  /**
   * findViewById searches rootView and its descendants, so the root of an included layout can be
   * passed directly. Each result is cast on assignment, so a view of the wrong class throws
   * ClassCastException.
   */
  @NonNull
  public static StudentStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mCardViewStudents;
      CardView studentsCard = rootView.findViewById(id);
      if (studentsCard == null) {
        break missingId;
      }

      id = R.id.tvAvgAccuracy;
      StolzlMediumText accuracyText = rootView.findViewById(id);
      if (accuracyText == null) {
        break missingId;
      }

      id = R.id.tvAvgTime;
      StolzlMediumText timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tvQuestions;
      StolzlMediumText questionsText = rootView.findViewById(id);
      if (questionsText == null) {
        break missingId;
      }

      id = R.id.tvStudent;
      StolzlMediumText studentText = rootView.findViewById(id);
      if (studentText == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout.
      return new StudentStatsBinding((LinearLayout) rootView, studentsCard, accuracyText, timeText,
          questionsText, studentText);
    }
    // Reached only after a break. For example, if tvQuestions is absent, the message ends with
    // that id's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
