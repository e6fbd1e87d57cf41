/*
 * Wraps the activity_change_add_remove_class layout, whose RelativeLayout root holds three cards,
 * a NestedScrollView, a toolbar and four bold text labels. inflate inflates that layout and hands
 * the root to bind, which looks up each view in a fixed order and stops at the first absent one by
 * throwing an exception that names it. The toolbar is not stored as a view but as a nested
 * ToolbarBinding built from the toolbar's subtree, so its children are reached through the toolbar
 * field's own members.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class ChangeAddRemoveClassBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView addClassCard;

  @NonNull
  public final CardView changeClassCard;

  @NonNull
  public final CardView removeClassCard;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Nested binding for the toolbar subtree rather than the toolbar view itself; bind builds it
   * right after the toolbar lookup succeeds.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoBoldText tvAddClass;

  @NonNull
  public final LatoBoldText tvChangeClass;

  @NonNull
  public final LatoBoldText tvEnroll;

  @NonNull
  public final LatoBoldText tvRemoveClass;

  /**
   * The parameter named mScroll lands in the scrollView field; the local in bind and the resource
   * id also use the mScroll name.
   */
  private ChangeAddRemoveClassBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView addClassCard, @NonNull CardView changeClassCard,
      @NonNull CardView removeClassCard, @NonNull NestedScrollView mScroll,
      @NonNull ToolbarBinding toolbar, @NonNull LatoBoldText tvAddClass,
      @NonNull LatoBoldText tvChangeClass, @NonNull LatoBoldText tvEnroll,
      @NonNull LatoBoldText tvRemoveClass) {
    this.rootView = rootView;
    this.addClassCard = addClassCard;
    this.changeClassCard = changeClassCard;
    this.removeClassCard = removeClassCard;
    this.scrollView = mScroll;
    this.toolbar = toolbar;
    this.tvAddClass = tvAddClass;
    this.tvChangeClass = tvChangeClass;
    this.tvEnroll = tvEnroll;
    this.tvRemoveClass = tvRemoveClass;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAddRemoveClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, which leaves the root
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAddRemoveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_add_remove_class, parent, false);
    // attachToParent true requires a non-null parent, because the root was inflated unattached and
    // is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAddRemoveClassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cvAddClass;
      CardView addClassCard = rootView.findViewById(id);
      if (addClassCard == null) {
        break missingId;
      }

      id = R.id.cvChangeClass;
      CardView changeClassCard = rootView.findViewById(id);
      if (changeClassCard == null) {
        break missingId;
      }

      id = R.id.cvRemoveClass;
      CardView removeClassCard = rootView.findViewById(id);
      if (removeClassCard == null) {
        break missingId;
      }

      // Declared as NestedScrollView, so the assignment casts the found view and throws
      // ClassCastException if mScroll in this layout is another view type.
      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its subtree matters; ToolbarBinding.bind receives
      // it on the next step, before the four text views are checked.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvAddClass;
      LatoBoldText tvAddClass = rootView.findViewById(id);
      if (tvAddClass == null) {
        break missingId;
      }

      id = R.id.tvChangeClass;
      LatoBoldText tvChangeClass = rootView.findViewById(id);
      if (tvChangeClass == null) {
        break missingId;
      }

      id = R.id.tvEnroll;
      LatoBoldText tvEnroll = rootView.findViewById(id);
      if (tvEnroll == null) {
        break missingId;
      }

      id = R.id.tvRemoveClass;
      LatoBoldText tvRemoveClass = rootView.findViewById(id);
      if (tvRemoveClass == null) {
        break missingId;
      }

      return new ChangeAddRemoveClassBinding((RelativeLayout) rootView, addClassCard, changeClassCard,
          removeClassCard, mScroll, binding_toolbar, tvAddClass, tvChangeClass, tvEnroll,
          tvRemoveClass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
