/*
 * Binds the dialog_switch_player layout, whose root is a LinearLayout holding three TextViews. The
 * inflate methods inflate the layout and call bind, and bind can also be given an inflated root
 * directly. bind looks up the three texts in a fixed order and either returns an instance holding
 * all of them or throws, naming the first ID not found.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class DialogSwitchPlayerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvSwitch;

  private DialogSwitchPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContinue,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.tvContinue = tvContinue;
    this.tvDialogTitle = tvDialogTitle;
    this.tvSwitch = tvSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are ignored and the view is not attached.
   */
  @NonNull
  public static DialogSwitchPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the returned root is the layout's own; attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static DialogSwitchPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_switch_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tvContinue, tvDialogTitle, then tvSwitch; if tvDialogTitle is missing, id stays
   * R.id.tvDialogTitle and tvSwitch is not checked.
   */
  @NonNull
  public static DialogSwitchPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContinue;
      TextView tvContinue = (TextView) rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = (TextView) rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; the cast here, after the lookups, enforces that.
      return new DialogSwitchPlayerBinding((LinearLayout) rootView, tvContinue, tvDialogTitle,
          tvSwitch);
    }
    // Only a break reaches this line, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
