/*
 * Binds one item_group_chat_contact_list row, made of a user image and the admin and user-name
 * texts, to typed fields. inflate builds the row and calls bind, which checks the three children
 * in order and wraps them with the LinearLayout root. Only the three-argument inflate is provided.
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

public final class ItemGroupChatContactListBinding {
    public final ImageView ivUserImage;

    public final StolzlRegularText tvGroupAdmin;

    public final StolzlRegularText tvUserName;

    private final LinearLayout rootView;

    private ItemGroupChatContactListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivUserImage, @NonNull StolzlRegularText tvGroupAdmin,
            @NonNull StolzlRegularText tvUserName) {
        this.rootView = rootView;
        this.ivUserImage = ivUserImage;
        this.tvGroupAdmin = tvGroupAdmin;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static ItemGroupChatContactListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks here to the throw, with id naming the view that was
        // missing. If tvGroupAdmin is absent, the message ends with its resource name and
        // tvUserName is not looked up.
        missingId: {
        id = R.id.ivUserImage;
        ImageView ivUserImage = rootView.findViewById(id);
        if (ivUserImage == null) {
            break missingId;
        }
        id = R.id.tvGroupAdmin;
        StolzlRegularText tvGroupAdmin = rootView.findViewById(id);
        if (tvGroupAdmin == null) {
            break missingId;
        }
        id = R.id.tvUserName;
        StolzlRegularText tvUserName = rootView.findViewById(id);
        if (tvUserName == null) {
            break missingId;
        }
        // The cast requires the row's top view to be a LinearLayout, and it runs only after every
        // child lookup has passed.
        return new ItemGroupChatContactListBinding((LinearLayout) rootView, ivUserImage,
                tvGroupAdmin, tvUserName
        );
      }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGroupChatContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation. The addView below attaches the row on
    // request and dereferences parent.
    View root = inflater.inflate(R.layout.item_group_chat_contact_list, parent, false);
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
