package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Group clicks of the divided category list, whose groups are all expanded. The click is consumed,
 * so a group can never be collapsed.
 */
class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CategoryGroupResolver resolver;

    CategoryGroupClickListener(CategoryGroupResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
