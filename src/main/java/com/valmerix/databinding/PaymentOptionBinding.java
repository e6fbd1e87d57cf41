/*
 * Binds the activity_payment_option layout: a RelativeLayout root holding two cards, two linear
 * sections, three list views, a ScrollView, a radio button, an inner RelativeLayout, a toolbar and
 * three text views. inflate builds the tree and passes its root to bind, which runs fourteen
 * lookups in a fixed order and throws with the name of the first id that is not found. The toolbar
 * becomes a nested ToolbarBinding over its subtree rather than a view field. Several fields carry
 * names that differ from their ids and from bind's locals; for example, rlPayment ends up in
 * paymentLayout and tvContinue in continueText.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularRadioButton;
import com.valmerix.util.LatoRegularText;

public final class PaymentOptionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView indianCard;

  @NonNull
  public final CardView payPalCard;

  @NonNull
  public final LinearLayout internationalLayout;

  @NonNull
  public final LinearLayout razorPayOthersLayout;

  @NonNull
  public final ListView paymentOptionsList;

  /**
   * This list is bound separately from lvPaymentOptions2; both lists are required, so a layout
   * that lacks either one fails bind.
   */
  @NonNull
  public final ListView paymentOptionsList2;

  @NonNull
  public final ListView walletsList;

  /**
   * A plain ScrollView bound from the mScroll id; the findViewById result is cast to this type, so
   * a different view under that id fails with ClassCastException.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LatoRegularRadioButton razorPayRadio;

  /**
   * Filled from the local rlPayment in bind, so renaming either side has to follow the
   * constructor's positional argument order.
   */
  @NonNull
  public final RelativeLayout paymentLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoRegularText continueText;

  @NonNull
  public final LatoBoldText razorPayText;

  @NonNull
  public final LatoRegularText walletsText;

  /**
   * Arguments are matched by position only, and several share a type (three ListView, two
   * CardView, two LinearLayout, two LatoRegularText), so swapping two of them in the call in bind
   * would still compile but bind the wrong views.
   */
  private PaymentOptionBinding(@NonNull RelativeLayout rootView, @NonNull CardView indianCard,
      @NonNull CardView payPalCard, @NonNull LinearLayout internationalLayout,
      @NonNull LinearLayout razorPayOthersLayout, @NonNull ListView paymentOptionsList,
      @NonNull ListView paymentOptionsList2, @NonNull ListView walletsList,
      @NonNull ScrollView scrollView, @NonNull LatoRegularRadioButton razorPayRadio,
      @NonNull RelativeLayout paymentLayout, @NonNull ToolbarBinding toolbar,
      @NonNull LatoRegularText continueText, @NonNull LatoBoldText razorPayText,
      @NonNull LatoRegularText walletsText) {
    this.rootView = rootView;
    this.indianCard = indianCard;
    this.payPalCard = payPalCard;
    this.internationalLayout = internationalLayout;
    this.razorPayOthersLayout = razorPayOthersLayout;
    this.paymentOptionsList = paymentOptionsList;
    this.paymentOptionsList2 = paymentOptionsList2;
    this.walletsList = walletsList;
    this.scrollView = scrollView;
    this.razorPayRadio = razorPayRadio;
    this.paymentLayout = paymentLayout;
    this.toolbar = toolbar;
    this.continueText = continueText;
    this.razorPayText = razorPayText;
    this.walletsText = walletsText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams to the inflated root; the view is added to it below
    // only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_payment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cvIndian;
      CardView indianCard = rootView.findViewById(id);
      if (indianCard == null) {
        break missingId;
      }

      id = R.id.cvPayPal;
      CardView payPalCard = rootView.findViewById(id);
      if (payPalCard == null) {
        break missingId;
      }

      id = R.id.llInternational;
      LinearLayout internationalLayout = rootView.findViewById(id);
      if (internationalLayout == null) {
        break missingId;
      }

      id = R.id.llRazorPayOthers;
      LinearLayout razorPayOthersLayout = rootView.findViewById(id);
      if (razorPayOthersLayout == null) {
        break missingId;
      }

      id = R.id.lvPaymentOptions;
      ListView paymentOptionsList = rootView.findViewById(id);
      if (paymentOptionsList == null) {
        break missingId;
      }

      id = R.id.lvPaymentOptions2;
      ListView paymentOptionsList2 = rootView.findViewById(id);
      if (paymentOptionsList2 == null) {
        break missingId;
      }

      id = R.id.lvWallets;
      ListView walletsList = rootView.findViewById(id);
      if (walletsList == null) {
        break missingId;
      }

      id = R.id.mScroll;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rbRazorPay;
      LatoRegularRadioButton razorPayRadio = rootView.findViewById(id);
      if (razorPayRadio == null) {
        break missingId;
      }

      id = R.id.rlPayment;
      RelativeLayout rlPayment = rootView.findViewById(id);
      if (rlPayment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, before the three text-view lookups that
      // follow.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvContinue;
      LatoRegularText tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvRazorPay;
      LatoBoldText tvRazorPay = rootView.findViewById(id);
      if (tvRazorPay == null) {
        break missingId;
      }

      id = R.id.tvWallets;
      LatoRegularText tvWallets = rootView.findViewById(id);
      if (tvWallets == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast requires a RelativeLayout
      // root, and the argument order must match the constructor exactly.
      return new PaymentOptionBinding((RelativeLayout) rootView, indianCard, payPalCard,
          internationalLayout, razorPayOthersLayout, paymentOptionsList, paymentOptionsList2,
          walletsList, scrollView, razorPayRadio, rlPayment, binding_toolbar, tvContinue,
          tvRazorPay, tvWallets);
    }
    // id holds the value set just before the failing lookup; for example, a tree with every view
    // except tvWallets reports a name of the form package:id/tvWallets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
