/*
 * Binds the item_view_discuss_question layout. inflate builds it under an optional parent, and
 * bind collects a card, an inner layout and a web view by id. A missing one causes a
 * NullPointerException carrying the resource name of the first absent id. Unlike the other fields,
 * rootLayout is not searched for by id; it is the root view itself.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class DiscussQuestionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView filterCard;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout discussQuestionLayout;

  @NonNull
  public final WebView questionWebView;

  private DiscussQuestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView filterCard, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout discussQuestionLayout, @NonNull WebView questionWebView) {
    this.rootView = rootView;
    this.filterCard = filterCard;
    this.rootLayout = rootLayout;
    this.discussQuestionLayout = discussQuestionLayout;
    this.questionWebView = questionWebView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DiscussQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists here, so callers always state the parent and whether
    // to attach. With attachToParent false, the parent supplies layout params only.
    View root = inflater.inflate(R.layout.item_view_discuss_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussQuestionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cvFilter;
      CardView filterCard = rootView.findViewById(id);
      if (filterCard == null) {
        break missingId;
      }

      // Needs no id lookup: the root is cast directly, so rootLayout and the private rootView end
      // up as the same object. A root that is not a LinearLayout throws ClassCastException here,
      // after cvFilter was already found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.llDiscussQuestion;
      LinearLayout discussQuestionLayout = rootView.findViewById(id);
      if (discussQuestionLayout == null) {
        break missingId;
      }

      id = R.id.wvQuestion;
      WebView questionWebView = rootView.findViewById(id);
      if (questionWebView == null) {
        break missingId;
      }

      return new DiscussQuestionItemBinding((LinearLayout) rootView, filterCard, rootLayout,
          discussQuestionLayout, questionWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
