/*
 * Opens the options popup for a forum reply when its more icon is tapped. The reply's author gets
 * Edit and Delete, handled by EditDeleteMenuListener. Everyone else gets Follow/UnFollow and
 * Report, handled by FollowReportMenuListener. Both listeners reach the adapter and post through
 * this object's fields.
 */
package com.valmerix.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;
import com.valmerix.datamodels.ForumPost;

class PostOptionsClickListener implements View.OnClickListener {
    final ForumReplyAdapter adapter;
    final ForumPost post;

    PostOptionsClickListener(ForumReplyAdapter adapter, ForumPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // The owner check compares the post's user id with the session id turned into a string,
        // ignoring case.
        if (post.getUserId().equalsIgnoreCase(String.valueOf(adapter.session.getUserId()))) {
            PopupMenu menu = new PopupMenu(adapter.activity, view);

            menu.getMenuInflater().inflate(R.menu.menu_forum, menu.getMenu());

            // The font is loaded from assets on every tap and spanned over the edit and delete
            // titles built from string resources.
            Typeface yourTypeface = Typeface.createFromAsset(adapter.activity.getAssets(), "fonts/lato_regular.ttf");
            SpannableStringBuilder editStr = new SpannableStringBuilder(adapter.activity.getString(R.string.edit));
            editStr.setSpan(yourTypeface, 0, editStr.length(), 0);
            MenuItem itemDelete = menu.getMenu().findItem(R.id.action_delete);
            MenuItem itemEdit = menu.getMenu().findItem(R.id.action_edit);
            itemEdit.setTitle(editStr);

            SpannableStringBuilder deleteStr = new SpannableStringBuilder(adapter.activity.getString(R.string.delete));
            deleteStr.setSpan(yourTypeface, 0, deleteStr.length(), 0);
            itemDelete.setTitle(deleteStr);

            menu.setOnMenuItemClickListener(new EditDeleteMenuListener(this));

            // Posts containing images cannot be edited
            Menu menuNav = menu.getMenu();
            // Edit is visible for empty posts and for posts without an image tag.
            if (TextUtils.isEmpty(post.getPost()) || !post.getPost().contains("<img"))
                menuNav.findItem(R.id.action_edit).setVisible(true);
            else
                menuNav.findItem(R.id.action_edit).setVisible(false);

            menu.show();
        } else {
            PopupMenu menupopup = new PopupMenu(adapter.activity, view);
            menupopup.getMenuInflater().inflate(R.menu.menu_forum_answer, menupopup.getMenu());

            // The follow entry is taken as the first item of the answer menu, so the menu resource
            // must keep it in that position.
            MenuItem followItem = menupopup.getMenu().getItem(0);
            boolean isFollow = post.isFollow();
            String title = "";
            if(!TextUtils.isEmpty(post.getName())) {
                // Only the first word of the name is used: a name "A B" gives "Follow A", a
                // single-word name is used whole, and an empty name leaves "Follow " with a
                // trailing space.
                if (post.getName().split(" ").length > 1) {
                    title = post.getName().split(" ")[0];
                } else {
                    title = post.getName();
                }
            }
            if(isFollow) followItem.setTitle("UnFollow " + title);
            else followItem.setTitle("Follow " + title);

            // The follow state read here goes to the menu listener and later to the resolver,
            // which stores its opposite after a successful request.
            menupopup.setOnMenuItemClickListener(new FollowReportMenuListener(this, isFollow));
            menupopup.show();
        }
    }
}
