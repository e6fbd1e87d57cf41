/*
 * Handles the owner's popup menu for a forum reply by sending Edit and Delete to the adapter's
 * editPost and deletePost for the post held by the PostOptionsClickListener that opened it.
 */
package com.valmerix.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;

class EditDeleteMenuListener implements PopupMenu.OnMenuItemClickListener {
    final PostOptionsClickListener listener;

    EditDeleteMenuListener(PostOptionsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_edit) {
            listener.adapter.editPost(listener.post);
            return true;
        } else if (itemId == R.id.action_delete) {
            listener.adapter.deletePost(listener.post);
            return true;
        } else {
            // Returning false lets other handlers process any menu item that is neither edit nor
            // delete.
            return false;
        }
    }
}
