/*
 * Gives typed access to the views of the activity_attach_test layout. inflate builds the view tree
 * from that layout and hands it to bind. bind looks up five required views by id, wraps the
 * toolbar view in its own ToolbarBinding, and stores everything in a new immutable instance. A
 * missing view stops bind with a NullPointerException naming the first absent id, so callers never
 * receive a partly filled binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.StolzlRegularEditText;

public final class AttachTestBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StolzlRegularEditText searchEditText;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final CustomTabLayout tabLayout;

    /**
     * Nested binding for the toolbar: bind finds the toolbar as a plain view and then builds this
     * from it, instead of storing the view itself.
     */
    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final ViewPager viewPager;

    private AttachTestBinding(@NonNull LinearLayout rootView,
            @NonNull StolzlRegularEditText searchEditText, @NonNull ImageView searchIcon,
            @NonNull CustomTabLayout tabLayout, @NonNull ToolbarBinding toolbarBinding,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.searchEditText = searchEditText;
        this.searchIcon = searchIcon;
        this.tabLayout = tabLayout;
        this.toolbarBinding = toolbarBinding;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachTestBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout root's layout_ attributes have no parent to produce
        // LayoutParams from, so they are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated view rather than the parent, while a
        // non-null parent still supplies matching LayoutParams. Attaching is done by hand below,
        // so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_attach_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttachTestBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.etSearch;
            StolzlRegularEditText searchEditText = rootView.findViewById(id);
            if (searchEditText == null) {
                // If etSearch is found but ivSearch2 is not, id still holds R.id.ivSearch2 when
                // control leaves the block, and that name goes into the message.
                break missingId;
            }

            id = R.id.ivSearch2;
            ImageView searchIcon = rootView.findViewById(id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.tabs;
            CustomTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs before the viewPager lookup, so anything thrown while binding the toolbar's own
            // views surfaces ahead of a missing viewPager.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all lookups, so a root of another type throws
            // ClassCastException only when every id was found.
            return new AttachTestBinding((LinearLayout) rootView, searchEditText, searchIcon,
                    tabLayout, toolbarBinding, viewPager);
        }
        // Reached only through a break; it turns the numeric id into its resource name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
