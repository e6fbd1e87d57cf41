/*
 * Binds the item_view_difficulty_level layout, whose top view is a LinearLayout holding a radio
 * button and a radio group. inflate builds the tree and passes it to bind. bind reuses the root as
 * levelContainer, looks up the two children by id, and returns an immutable instance, or throws a
 * NullPointerException naming the first missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldRadioButton;

public final class ItemDifficultyLevelBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is not a child: bind fills it with the root itself, so it and getRoot return the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout levelContainer;

    @NonNull
    public final LatoBoldRadioButton difficultyLevelButton;

    @NonNull
    public final RadioGroup levelGroup;

    private ItemDifficultyLevelBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout levelContainer,
            @NonNull LatoBoldRadioButton difficultyLevelButton, @NonNull RadioGroup levelGroup) {
        this.rootView = rootView;
        this.levelContainer = levelContainer;
        this.difficultyLevelButton = difficultyLevelButton;
        this.levelGroup = levelGroup;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists. When attachToParent is true, parent must be non-null
     * because addView is called on it.
     */
    @NonNull
    public static ItemDifficultyLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated view as the return value, and parent, when given, still
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.item_view_difficulty_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDifficultyLevelBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root of another type throws ClassCastException
        // whether or not the two ids are present.
        LinearLayout levelContainer = (LinearLayout) rootView;

        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.rbDifficultyLevel;
            LatoBoldRadioButton difficultyLevelButton = rootView.findViewById(id);
            if (difficultyLevelButton == null) {
                break missingId;
            }

            id = R.id.rgLevel;
            RadioGroup levelGroup = rootView.findViewById(id);
            if (levelGroup == null) {
                break missingId;
            }

            // Both lookups succeeded at this point, and rootView and levelContainer are passed as
            // the same object.
            return new ItemDifficultyLevelBinding((LinearLayout) rootView, levelContainer,
                    difficultyLevelButton, levelGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
