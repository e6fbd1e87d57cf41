/*
 * Collects five views of the dialog_report_problem layout under a RelativeLayout root: an image, a
 * LinearLayout and three text views of the app's Lato text classes. inflate builds the layout and
 * hands the root to bind. bind resolves the ids in a fixed order and returns a holder only when
 * all of them are found. Otherwise it throws with the resource name of the first id that is
 * missing.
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
import com.valmerix.util.LatoRegularText;

public final class DialogReportProblemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout typeLayout;

  @NonNull
  public final LatoRegularText appText;

  @NonNull
  public final LatoBlackText typeText;

  @NonNull
  public final LatoRegularText videoDocumentText;

  private DialogReportProblemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout typeLayout, @NonNull LatoRegularText appText,
      @NonNull LatoBlackText typeText, @NonNull LatoRegularText videoDocumentText) {
    this.rootView = rootView;
    this.image = image;
    this.typeLayout = typeLayout;
    this.appText = appText;
    this.typeText = typeText;
    this.videoDocumentText = videoDocumentText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root picks up the parent's layout
    // params while staying detached. Attaching is left to the flag, and a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_report_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportProblemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup and only read after a break, so the message names exactly
    // the lookup that failed. Lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.ivImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.llType;
      LinearLayout typeLayout = rootView.findViewById(id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.tvApp;
      // findViewById's generic result is cast on assignment. A view with this id that is not a
      // LatoRegularText throws ClassCastException here rather than reaching the null check.
      LatoRegularText appText = rootView.findViewById(id);
      if (appText == null) {
        break missingId;
      }

      id = R.id.tvType;
      LatoBlackText typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.tvVideoDocument;
      LatoRegularText videoDocumentText = rootView.findViewById(id);
      if (videoDocumentText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. This holder keeps it as rootView
      // and returns it from getRoot.
      return new DialogReportProblemBinding((RelativeLayout) rootView, image, typeLayout, appText,
          typeText, videoDocumentText);
    }
    // getResourceName turns the failing id into its package:type/entry name, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
