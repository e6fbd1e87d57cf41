/*
 * Binds one item_class_top_list row: a user image and the rank, score and user-name texts, held in
 * typed fields. inflate builds the row and calls bind, which fails on the first absent child. Only
 * the three-argument inflate exists here, so every caller states the parent and whether to attach.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.StolzlRegularText;

public final class ItemClassTopListBinding {
    public final ImageView ivUserImage;

    public final StolzlRegularText tvRank;

    public final StolzlRegularText tvScore;

    public final StolzlRegularText tvUserName;

    private final LinearLayout rootView;

    private ItemClassTopListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUserImage,
            @NonNull StolzlRegularText tvRank, @NonNull StolzlRegularText tvScore,
            @NonNull StolzlRegularText tvUserName) {
        this.rootView = rootView;
        this.ivUserImage = ivUserImage;
        this.tvRank = tvRank;
        this.tvScore = tvScore;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static ItemClassTopListBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw below with id still set to that lookup's id. A
        // missing score view, for example, produces a message ending in R.id.tvScore's resource
        // name, and tvUserName is never checked.
        missingId: {
        id = R.id.ivUserImage;
        ImageView ivUserImage = rootView.findViewById(id);
        if (ivUserImage == null) {
            break missingId;
        }
        id = R.id.tvRank;
        StolzlRegularText tvRank = rootView.findViewById(id);
        if (tvRank == null) {
            break missingId;
        }
        id = R.id.tvScore;
        StolzlRegularText tvScore = rootView.findViewById(id);
        if (tvScore == null) {
            break missingId;
        }
        id = R.id.tvUserName;
        StolzlRegularText tvUserName = rootView.findViewById(id);
        if (tvUserName == null) {
            break missingId;
        }
        // The row's root must itself be a LinearLayout, or this cast throws ClassCastException
        // after all four lookups succeed.
        return new ItemClassTopListBinding((LinearLayout) rootView, ivUserImage, tvRank, tvScore, tvUserName
        );
      }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemClassTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. With attachToParent false the
    // caller stays responsible for adding the row, and with true parent must be non-null.
    View root = inflater.inflate(R.layout.item_class_top_list, parent, false);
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
