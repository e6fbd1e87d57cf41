/*
 * Builds a typed holder for the views of the no_internet_layout resource. Callers either inflate
 * the layout through one of the inflate overloads, which both end in bind, or pass an already
 * inflated root to bind directly. bind finds each required child by id in a fixed order and hands
 * them all to the private constructor, so a binding only exists when every view was found. The
 * root must be a LinearLayout because it is cast and stored twice, once as the private root and
 * once as the public noInternetView.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.util.ProgressWheel;

/**
 * Holds the views of R.layout.no_internet_layout, the no-internet / empty / loading placeholder that
 * the learn, saved-content and unattempted-test screens include; every field is non-null after
 * construction. The root itself is the noInternetView field.
 */
public final class NoInternetLayoutBinding {
  /**
   * Same object as noInternetView; private here and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final LinearLayout llNoInternet;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final LinearLayout placeholderContainer;

  @NonNull
  public final LinearLayout llPlaceholder;

  @NonNull
  public final LottieAnimationView placeholderAnimation;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final CardView joinCoursesCard;

  @NonNull
  public final TextView joinCoursesText;

  @NonNull
  public final ProgressWheel progressView;

  @NonNull
  public final ProgressWheel loadingView;

  private NoInternetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout noInternetLayout,
      @NonNull LinearLayout llNoInternet,
      @NonNull TextView tvMessage,
      @NonNull TextView tryAgainButton,
      @NonNull TextView retryButton,
      @NonNull TextView retryText,
      @NonNull LinearLayout placeholderContainer,
      @NonNull LinearLayout llPlaceholder,
      @NonNull LottieAnimationView placeholderAnimation,
      @NonNull TextView placeholderText,
      @NonNull TextView tvPlaceholder,
      @NonNull CardView joinCoursesCard,
      @NonNull TextView joinCoursesText,
      @NonNull ProgressWheel progressView,
      @NonNull ProgressWheel loadingView) {
    this.rootView = rootView;
    this.noInternetView = noInternetView;
    this.noInternetLayout = noInternetLayout;
    this.llNoInternet = llNoInternet;
    this.tvMessage = tvMessage;
    this.tryAgainButton = tryAgainButton;
    this.retryButton = retryButton;
    this.retryText = retryText;
    this.placeholderContainer = placeholderContainer;
    this.llPlaceholder = llPlaceholder;
    this.placeholderAnimation = placeholderAnimation;
    this.placeholderText = placeholderText;
    this.tvPlaceholder = tvPlaceholder;
    this.joinCoursesCard = joinCoursesCard;
    this.joinCoursesText = joinCoursesText;
    this.progressView = progressView;
    this.loadingView = loadingView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent LayoutInflater builds no layout
   * params for the root, so the root's own layout attributes from the XML are not applied at this
   * point.
   */
  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so a parent only supplies layout params for the
    // root and the explicit addView below does the attaching. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.no_internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so both paths fill the binding the same way.
    return bind(root);
  }

  @NonNull
  public static NoInternetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block acts as a jump: a failed lookup breaks out with id still holding that
    // lookup's id, and the code after the block turns it into the error. Lookups stop at the first
    // miss, so with both tvMessage and retryText missing only tvMessage is reported.
    missingId: {
      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = rootView.findViewById(id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.llNoInternet;
      LinearLayout llNoInternet = rootView.findViewById(id);
      if (llNoInternet == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retryText;
      TextView retryText = rootView.findViewById(id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.placeholderContainer;
      LinearLayout placeholderContainer = rootView.findViewById(id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.llPlaceholder;
      LinearLayout llPlaceholder = rootView.findViewById(id);
      if (llPlaceholder == null) {
        break missingId;
      }

      id = R.id.placeholderAnimation;
      LottieAnimationView placeholderAnimation = rootView.findViewById(id);
      if (placeholderAnimation == null) {
        break missingId;
      }

      id = R.id.placeholderText;
      TextView placeholderText = rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.joinCoursesCard;
      CardView joinCoursesCard = rootView.findViewById(id);
      if (joinCoursesCard == null) {
        break missingId;
      }

      id = R.id.joinCoursesText;
      TextView joinCoursesText = rootView.findViewById(id);
      if (joinCoursesText == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressWheel progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressWheel loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; a root of any other type throws
      // ClassCastException here even when every child was found. The root fills both rootView and
      // noInternetView.
      return new NoInternetLayoutBinding((LinearLayout) rootView,
          (LinearLayout) rootView,
          noInternetLayout,
          llNoInternet,
          tvMessage,
          tryAgainButton,
          retryButton,
          retryText,
          placeholderContainer,
          llPlaceholder,
          placeholderAnimation,
          placeholderText,
          tvPlaceholder,
          joinCoursesCard,
          joinCoursesText,
          progressView,
          loadingView);
    }
    // getResourceName gives the full package:type/entry name, so for a missing tvMessage the
    // message ends with the app's package followed by :id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
