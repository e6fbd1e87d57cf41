/*
 * Exposes the dialog_sign_in layout as one object: a LinearLayout root plus a CardView, an
 * ImageView, a LinearLayout and four TextViews. bind looks each one up once and keeps it in a
 * final field. Inflation goes through inflate, which delegates to bind. bind returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class DialogSignInBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CardView; if the view with this id is of another class, the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final CardView cvGoogleButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvAlready;

  @NonNull
  public final TextView tvGoogleButton;

  @NonNull
  public final TextView tvSignUp;

  /**
   * All seven child references and the root are stored as given; nothing is looked up or checked
   * here.
   */
  private DialogSignInBinding(@NonNull LinearLayout rootView, @NonNull CardView cvGoogleButton,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBottomLayout, @NonNull TextView text,
      @NonNull TextView tvAlready, @NonNull TextView tvGoogleButton, @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.cvGoogleButton = cvGoogleButton;
    this.ivClose = ivClose;
    this.llBottomLayout = llBottomLayout;
    this.text = text;
    this.tvAlready = tvAlready;
    this.tvGoogleButton = tvGoogleButton;
    this.tvSignUp = tvSignUp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
    // When true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup so that on a break it identifies the view that was just
    // missing.
    missingId: {
      id = R.id.cvGoogleButton;
      CardView cvGoogleButton = rootView.findViewById(id);
      if (cvGoogleButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = rootView.findViewById(id);
      if (llBottomLayout == null) {
        break missingId;
      }

      // If several descendants share an id, findViewById returns the first one its search reaches.
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvAlready;
      TextView tvAlready = rootView.findViewById(id);
      if (tvAlready == null) {
        break missingId;
      }

      id = R.id.tvGoogleButton;
      TextView tvGoogleButton = rootView.findViewById(id);
      if (tvGoogleButton == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = rootView.findViewById(id);
      if (tvSignUp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the seven lookups have passed.
      return new DialogSignInBinding((LinearLayout) rootView, cvGoogleButton, ivClose,
          llBottomLayout, text, tvAlready, tvGoogleButton, tvSignUp);
    }
    // getResourceName yields a name like package:id/tvSignUp, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
