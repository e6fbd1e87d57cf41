/*
 * Binds the fragment_guest_profile layout, a RelativeLayout root, to typed fields for a card, a
 * linear layout, a nested relative layout and three text views. inflate creates the tree and
 * passes it to bind, which searches the six ids in declaration order. The first id not found stops
 * the search and is named in the thrown exception. The constructor is private, so every instance
 * comes out of bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class GuestProfileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGoogleButton;

  @NonNull
  public final LinearLayout llBottomLayout;

  /**
   * Found by id like the others. Since findViewById also tests the view it is called on, this
   * would be the root itself if the root carried this id.
   */
  @NonNull
  public final RelativeLayout rlPlaceholder;

  @NonNull
  public final TextView tvAlready;

  @NonNull
  public final TextView tvGoogleButton;

  @NonNull
  public final TextView tvSignUp;

  private GuestProfileBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvGoogleButton,
      @NonNull LinearLayout llBottomLayout, @NonNull RelativeLayout rlPlaceholder,
      @NonNull TextView tvAlready, @NonNull TextView tvGoogleButton, @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.cvGoogleButton = cvGoogleButton;
    this.llBottomLayout = llBottomLayout;
    this.rlPlaceholder = rlPlaceholder;
    this.tvAlready = tvAlready;
    this.tvGoogleButton = tvGoogleButton;
    this.tvSignUp = tvSignUp;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets layout params come from it. addView runs only
    // when asked, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guest_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.cvGoogleButton;
      // The generic lookup casts on assignment, so a view with this id but a different class
      // throws ClassCastException instead of reaching the missing-id path.
      CardView cvGoogleButton = rootView.findViewById(id);
      if (cvGoogleButton == null) {
        break missingId;
      }

      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = rootView.findViewById(id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = rootView.findViewById(id);
      if (rlPlaceholder == null) {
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

      return new GuestProfileBinding((RelativeLayout) rootView, cvGoogleButton, llBottomLayout,
          rlPlaceholder, tvAlready, tvGoogleButton, tvSignUp);
    }
    // If tvAlready is absent, the message ends in id/tvAlready, and tvGoogleButton and tvSignUp
    // are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
