/*
 * Holds typed references to the views of the dialog_dark_mode layout, whose root is a RadioGroup.
 * A caller either calls inflate, which builds the view tree and hands it to bind, or passes an
 * existing tree straight to bind. bind looks up each required child by id and either builds the
 * binding or throws, naming the first id it could not find.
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

public final class DarkModeDialogBinding {
  /**
   * This is the same object as RGMode, because bind passes the root, cast to RadioGroup, for both
   * constructor arguments.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioGroup RGMode;

  @NonNull
  public final RadioButton followSystemRadio;

  @NonNull
  public final RadioButton noRadio;

  @NonNull
  public final RadioButton yesRadio;

  @NonNull
  public final TextView tvTitle;

  private DarkModeDialogBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup RGMode,
      @NonNull RadioButton followSystemRadio, @NonNull RadioButton noRadio,
      @NonNull RadioButton yesRadio, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.RGMode = RGMode;
    this.followSystemRadio = followSystemRadio;
    this.noRadio = noRadio;
    this.yesRadio = yesRadio;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DarkModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent layout parameters, so
    // the caller must place getRoot() in a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarkModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches the view itself. A non-null parent still
    // supplies layout parameters, and attaching is done below only when requested.
    View root = inflater.inflate(R.layout.dialog_dark_mode, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarkModeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rbFollowSystem;
      RadioButton followSystemRadio = rootView.findViewById(id);
      if (followSystemRadio == null) {
        break missingId;
      }

      id = R.id.rbNo;
      RadioButton noRadio = rootView.findViewById(id);
      if (noRadio == null) {
        break missingId;
      }

      id = R.id.rbYes;
      RadioButton yesRadio = rootView.findViewById(id);
      if (yesRadio == null) {
        break missingId;
      }

      // The root itself is the radio group, so this cast throws ClassCastException if the layout's
      // root is another type. It runs after the three radio-button checks, so a missing button is
      // reported before a wrong root type.
      RadioGroup RGMode = (RadioGroup) rootView;

      id = R.id.tvDialogTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DarkModeDialogBinding(RGMode, RGMode, followSystemRadio, noRadio,
          yesRadio, tvTitle);
    }
    // The numeric id kept in id is turned into its resource name for the message. For example, if
    // rbNo is absent, the name of R.id.rbNo is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
