/*
 * Binds one item_view_top_educator row, made of a RoundedImageView and three text views for
 * experience, name and subject, to typed fields. inflate builds the row and calls bind, which
 * stops at the first absent child and stores the rest with the LinearLayout root. Only the
 * three-argument inflate is provided.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewTopEducatorBinding {
    /**
     * Typed as RoundedImageView, so the view under R.id.ivUserImage in this layout must be that
     * class. Other bindings use the same id for a plain ImageView.
     */
    public final RoundedImageView ivUserImage;

    public final TextView tvExp;

    public final TextView tvName;

    public final TextView tvSubject;

    private final LinearLayout rootView;

    private ItemViewTopEducatorBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivUserImage, @NonNull TextView tvExp, @NonNull TextView tvName,
            @NonNull TextView tvSubject) {
        this.rootView = rootView;
        this.ivUserImage = ivUserImage;
        this.tvExp = tvExp;
        this.tvName = tvName;
        this.tvSubject = tvSubject;
    }

    @NonNull
    public static ItemViewTopEducatorBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup jumps from this labelled block to the throw, where id still holds the
        // failed id. A missing name view, for example, gives a message ending in R.id.tvName's
        // resource name.
        missingId: {
        id = R.id.ivUserImage;
        RoundedImageView ivUserImage = rootView.findViewById(id);
        if (ivUserImage == null) {
            break missingId;
        }
        id = R.id.tvExp;
        TextView tvExp = rootView.findViewById(id);
        if (tvExp == null) {
            break missingId;
        }
        id = R.id.tvName;
        TextView tvName = rootView.findViewById(id);
        if (tvName == null) {
            break missingId;
        }
        id = R.id.tvSubject;
        TextView tvSubject = rootView.findViewById(id);
        if (tvSubject == null) {
            break missingId;
        }
        // The root is cast to LinearLayout, so a row whose top view has another type fails here
        // with ClassCastException.
        return new ItemViewTopEducatorBinding((LinearLayout) rootView, ivUserImage, tvExp, tvName,
                tvSubject
        );
      }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemViewTopEducatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attaching under this method's control. The addView
    // below runs only for true and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_top_educator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
