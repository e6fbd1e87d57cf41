/*
 * Binds a dialog layout with a container and an okay text view to typed fields. inflate produces
 * the tree from the layout resource and hands the root to bind. bind checks both ids in turn and
 * returns a binding whose getRoot gives the RelativeLayout, or throws naming the missing id.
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

import com.valmerix.R;

public final class JoinCourseExitBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvOkay;

  private JoinCourseExitBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvOkay) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvOkay = tvOkay;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinCourseExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinCourseExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it by
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_join_course_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinCourseExitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      // Reached only once ll was found; if both views were missing, the message would name ll.
      id = R.id.tvOkay;
      TextView tvOkay = rootView.findViewById(id);
      if (tvOkay == null) {
        break missingId;
      }

      return new JoinCourseExitBinding((RelativeLayout) rootView, ll, tvOkay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
