/*
 * Gives typed access to the children of the dialog_class_leaderboard_first_open_intro layout.
 * inflate loads it and passes the root to bind, which looks up each child by id and builds the
 * binding only when none is missing. Several fields differ from their ids: buttonLayout comes from
 * llButtonLayout, acceptText from tvAccept, titleText from tvTitle, and the five text layouts from
 * rl_ ids. A missing child produces a NullPointerException naming its id. A child of an unexpected
 * class, or a root that is not a RelativeLayout, produces a ClassCastException.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmerix.R;
import com.valmerix.util.StolzlBoldText;
import com.valmerix.util.StolzlMediumText;

public final class DialogClassLeaderboardFirstOpenIntroBinding{
  private final RelativeLayout rootView;

  public final ImageView image1;

  public final ImageView image2;

  public final ImageView image3;

  public final ImageView image4;

  public final ImageView image5;

  public final LinearLayout buttonLayout;

  public final LinearLayout fifthTextLayout;

  public final LinearLayout firstTextLayout;

  public final LinearLayout fourthTextLayout;

  public final LinearLayout secondTextLayout;

  public final LinearLayout thirdTextLayout;

  public final StolzlMediumText acceptText;

  public final StolzlBoldText titleText;

  /**
   * Called only from bind, with views already null-checked. The five ImageView and five
   * LinearLayout parameters share types, so reordering them in the call would compile but bind the
   * wrong views.
   */
  private DialogClassLeaderboardFirstOpenIntroBinding(RelativeLayout rootView, ImageView image1,
      ImageView image2, ImageView image3, ImageView image4, ImageView image5,
      LinearLayout buttonLayout, LinearLayout fifthTextLayout, LinearLayout firstTextLayout,
      LinearLayout fourthTextLayout, LinearLayout secondTextLayout, LinearLayout thirdTextLayout,
      StolzlMediumText acceptText, StolzlBoldText titleText) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.buttonLayout = buttonLayout;
    this.fifthTextLayout = fifthTextLayout;
    this.firstTextLayout = firstTextLayout;
    this.fourthTextLayout = fourthTextLayout;
    this.secondTextLayout = secondTextLayout;
    this.thirdTextLayout = thirdTextLayout;
    this.acceptText = acceptText;
    this.titleText = titleText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogClassLeaderboardFirstOpenIntroBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogClassLeaderboardFirstOpenIntroBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is this layout's own view rather than parent. A null
    // parent with attachToParent true throws at addView below.
    View root = inflater.inflate(R.layout.dialog_class_leaderboard_first_open_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogClassLeaderboardFirstOpenIntroBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id always holds the last requested id, so after break missingId it names the absent view.
    missingId: {
      id = R.id.image1;
      ImageView image1 = (ImageView) rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = (ImageView) rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = (ImageView) rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = (ImageView) rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The rl_ ids are cast to LinearLayout; if the layout declares another class under them, the
      // cast throws ClassCastException.
      id = R.id.rl_fifthText;
      LinearLayout fifthTextLayout = (LinearLayout) rootView.findViewById(id);
      if (fifthTextLayout == null) {
        break missingId;
      }

      id = R.id.rl_firstText;
      LinearLayout firstTextLayout = (LinearLayout) rootView.findViewById(id);
      if (firstTextLayout == null) {
        break missingId;
      }

      id = R.id.rl_fourthText;
      LinearLayout fourthTextLayout = (LinearLayout) rootView.findViewById(id);
      if (fourthTextLayout == null) {
        break missingId;
      }

      id = R.id.rl_secondText;
      LinearLayout secondTextLayout = (LinearLayout) rootView.findViewById(id);
      if (secondTextLayout == null) {
        break missingId;
      }

      id = R.id.rl_thirdText;
      LinearLayout thirdTextLayout = (LinearLayout) rootView.findViewById(id);
      if (thirdTextLayout == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      StolzlMediumText acceptText = (StolzlMediumText) rootView.findViewById(id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlBoldText titleText = (StolzlBoldText) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a wrong root class is reported
      // as a ClassCastException and not as a missing id.
      return new DialogClassLeaderboardFirstOpenIntroBinding((RelativeLayout) rootView, image1,
          image2, image3, image4, image5, buttonLayout, fifthTextLayout, firstTextLayout,
          fourthTextLayout, secondTextLayout, thirdTextLayout, acceptText, titleText);
    }
    // Reached only through a break. The message carries the full resource name of the first
    // missing id in lookup order; for example, image1 is reported before tvTitle when both are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
