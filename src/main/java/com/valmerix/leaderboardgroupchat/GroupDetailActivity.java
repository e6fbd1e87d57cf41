/*
 * Shows a group's settings screen: the member list, an admin-only blocked list, and actions to
 * rename, exit or delete the group, share its invite link, and manage members through long-press
 * menus. Group data arrives once from ClassGroupDetailViewModel after onCreate and is kept in
 * groupUsers, which later actions read and edit in place. Each server action follows one pattern:
 * observe the LiveData the view model returns, show an error dialog on status 400, otherwise apply
 * the change locally or finish with RESULT_OK, then detach the observer. The adapters report the
 * pressed row through onUserLongClick and onItemMenuRequested, and the context menu built
 * afterward reads that row to title and run its items.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.ClassUsersAdapter;
import com.valmerix.adapter.ClassUsersAdapter2;
import com.valmerix.databinding.GroupDetailBinding;
import com.valmerix.databinding.Class400ErrorDialogBinding;
import com.valmerix.databinding.DialogDeleteGroupBinding;
import com.valmerix.databinding.DialogEditClassGroupNameBinding;
import com.valmerix.databinding.DialogExitGroupBinding;
import com.valmerix.datamodels.ClassDetails;
import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomTypeFace;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own views and as the row callback for both adapters, so the
 * positions the adapters record and the menu handlers that read them share this one instance's
 * state.
 */
public class GroupDetailActivity extends AppCompatActivity implements View.OnClickListener, ClassUsersAdapter2.OnUserLongClickListener, ClassUsersAdapter.UserMenuListener {

    private GroupDetailBinding binding;
    /**
     * Group passed in by the caller; its id goes into every request, its name into the title, and
     * isAdmin decides which controls and menu items appear.
     */
    private ClassDetails.ClassDetailsBean classDetails;
    /**
     * Taken from the starting intent and handed on unchanged to InviteLinkActivity.
     */
    private String inviteLink;
    private ClassGroupDetailViewModel viewModel;
    private ClassUsersAdapter2 memberAdapter;
    private ClassUsersAdapter blockedAdapter;
    private FirebaseAnalytics analytics;
    /**
     * Null until the first group-users response arrives; after that, the action handlers edit its
     * member and blocked lists in place.
     */
    private ClassGroupUsers groupUsers;
    /**
     * Row of the blocked list whose menu was last opened, set by onItemMenuRequested.
     */
    private int blockedPosition;
    /**
     * Row of the member list last long-pressed, set by onUserLongClick; removeMember swaps it
     * briefly while it applies a response.
     */
    private int memberPosition;
    /**
     * Starts false, so the first tap on the blocked header expands the list.
     */
    private boolean blockedListExpanded;
    /**
     * List that opened the current context menu; onContextItemSelected compares its id to tell a
     * blocked row from a member row.
     */
    private RecyclerView contextRecyclerView;
    /**
     * Set only after a successful rename; onBackPressed returns it to the caller when
     * groupNameChanged is true.
     */
    private String groupName;
    private boolean groupNameChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);

        binding = GroupDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("gp_setting_view",null);

        // With no intent the screen stays empty, because the toolbar, the view model and the
        // member load that follow all need the group passed in it.
        if (getIntent() == null) {
            return;
        }

        classDetails = getIntent().getParcelableExtra("classDetailBean");
        inviteLink = getIntent().getStringExtra("classInviteLink");

        // Must run after the extras are read, because the toolbar title uses the group name.
        setupToolbar();

        // Created before loadMembers, which observes data from it.
        viewModel = new ViewModelProvider(this).get(ClassGroupDetailViewModel.class);

        loadMembers();
    }

    private void setupToolbar() {

        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(this::onBackClicked);
        // The title is the group name followed by " Group"; renameGroup rewrites it the same way.
        binding.toolbar.tvTitle.setText(String.format("%s Group", classDetails.getName()));

        binding.llInviteLink.setOnClickListener(this);
        binding.exitGroup.setOnClickListener(this);
        binding.deleteGroup.setOnClickListener(this);
        binding.llBlocked.setOnClickListener(this);

        binding.toolbar.ivDone.setVisibility(View.VISIBLE);
        // The done button is reused as an edit button, and the shared onClick routes its id to the
        // rename dialog.
        binding.toolbar.ivDone.setImageResource(R.drawable.ic_edit_white_24dp);
        binding.toolbar.ivDone.setOnClickListener(this);
    }

    private void loadMembers() {

        // Requests the group's members and blocked users; the observer handles one delivery and
        // then detaches.
        viewModel.getGroupUsers(classDetails.getClassId(), this).observe(this, new Observer<ClassGroupUsers>() {
            @Override
            public void onChanged(ClassGroupUsers classGroupUsers) {

                groupUsers = classGroupUsers;

                // A lone member can delete the group but not exit it, and with two or more members
                // the reverse holds. For example, 1 user shows "1" with the singular participant
                // string and the delete button; 3 users show "3" with the plural string and the
                // exit button.
                if(classGroupUsers.getClassUsers().size()==1){
                    binding.deleteGroup.setVisibility(View.VISIBLE);
                }
                else{
                    binding.deleteGroup.setVisibility(View.GONE);
                }

                if (classGroupUsers.getClassUsers().size()==1)
                {
                    binding.exitGroup.setVisibility(View.GONE);
                    binding.totalParticipants.setText(classGroupUsers.getClassUsers().size()+" "+getString(R.string.participant));
                }
                else {
                    binding.exitGroup.setVisibility(View.VISIBLE);
                    binding.totalParticipants.setText(classGroupUsers.getClassUsers().size()+" "+getString(R.string.participants));
                }
                showMembers(classGroupUsers.getClassUsers());

                // Only admins get the blocked list, and only when it has at least one entry;
                // otherwise its header keeps the visibility it already has.
                if (classDetails.isAdmin()){
                    if (classGroupUsers.getBlockedUsers() != null && !classGroupUsers.getBlockedUsers().isEmpty()){
                        showBlockedList(classGroupUsers.getBlockedUsers());
                    }
                }

                // Detaching here means a later emission on viewModel.groupUsers does not run this
                // handler again or rebuild the adapters.
                viewModel.groupUsers.removeObserver(this);
            }
        });

    }

    private void openInviteLink() {
        // Sends the current name from classDetails, so a name changed by renameGroup is the one
        // the next screen receives.
        Intent intent = new Intent(this, InviteLinkActivity.class);
        intent.putExtra("classInviteLink", inviteLink);
        intent.putExtra("className", classDetails.getName());
        startActivity(intent);
    }

    private void confirmDelete(Dialog dialog, View view) {
        // Dismisses before the request, so the dialog is gone whether the server accepts or
        // rejects it.
        dialog.dismiss();
        deleteGroup();
    }

    private void confirmExit(Dialog dialog, View view) {
        dialog.dismiss();

        // When the user is the only member, exiting becomes deleting the group. Otherwise the
        // leave type is "1" for an admin and "2" for anyone else; a null groupUsers also falls
        // through to exitGroup.
        if (groupUsers != null && groupUsers.getClassUsers() != null && groupUsers.getClassUsers().size() == 1) {
            deleteGroup();
        } else {
            if (classDetails.isAdmin()) {
                exitGroup("1");
            } else {
                exitGroup("2");
            }
        }
    }

    private void deleteGroup() {

        viewModel.deleteGroup(classDetails.getClassId(), this).observe(this, new Observer<StatusMessage>() {
            @Override
            public void onChanged(StatusMessage statusMessage) {
                // Status 400 keeps the screen open with the server's message; any other status
                // counts as success and ends the screen with RESULT_OK for the caller.
                if (statusMessage.getStatus() == 400) {
                    showError(statusMessage.getMessage());
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                // Detached after the first result, so the handler runs once per request.
                viewModel.deleteGroupStatus.removeObserver(this);
            }
        });
    }

    private void exitGroup(String leaveType) {
        // Same flow as deleteGroup on the leave endpoint; leaveType is sent as given, "1" or "2"
        // from confirmExit.
        viewModel.leaveGroup(classDetails.getClassId(), this, leaveType).observe(this, new Observer<StatusMessage>() {
            @Override
            public void onChanged(StatusMessage statusMessage) {
                if (statusMessage.getStatus() == 400) {
                    showError(statusMessage.getMessage());
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                viewModel.leaveGroupStatus.removeObserver(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes each registered view by its id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.ll_inviteLink:
                openInviteLink();
                break;

            case R.id.deleteGroup:
                showDeleteDialog();
                break;

            case R.id.exitGroup:
                showExitDialog();
                break;

            case R.id.ll_blocked:
                toggleBlockedList();
                break;

            // The toolbar's edit button (ivDone) opens the rename dialog.
            case R.id.ivDone:
            // ivMore shares the rename handler with ivDone.
            case R.id.ivMore:
                showMoreMenu();
                break;
        }
    }

    private void toggleBlockedList() {
        // Expanding flips the arrow up, shows the list and rebuilds its adapter from groupUsers,
        // so it reflects any blocks or unblocks made since loading; collapsing only hides the list
        // and keeps the adapter.
        if (!blockedListExpanded) {
            blockedListExpanded = true;
            binding.tvBlockedList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
            binding.rvBlocked.setVisibility(View.VISIBLE);
            showBlockedList(groupUsers.getBlockedUsers());
        } else {
            blockedListExpanded = false;
            binding.tvBlockedList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_24dp, 0);
            binding.rvBlocked.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View v) {
        // Delegates to onBackPressed, so the toolbar arrow also returns a changed name.
        onBackPressed();
    }

    private void showDeleteDialog() {

        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        DialogDeleteGroupBinding deleteGroupBinding = DialogDeleteGroupBinding.inflate(getLayoutInflater());
        dialog.setContentView(deleteGroupBinding.getRoot());
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Cancel only dismisses; delete hands the dialog to confirmDelete, which dismisses it
        // before sending the request.
        deleteGroupBinding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        deleteGroupBinding.tvDelete.setOnClickListener(v->confirmDelete(dialog,v));

        dialog.show();
    }

    private void showExitDialog() {

        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        DialogExitGroupBinding exitGroupBinding = DialogExitGroupBinding.inflate(getLayoutInflater());
        dialog.setContentView(exitGroupBinding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitGroupBinding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        // Exit goes through confirmExit, which may delete instead of leave when one member
        // remains.
        exitGroupBinding.tvExit.setOnClickListener(v->confirmExit(dialog, v));

        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // After a rename, the new name goes back under "ClassGroupName" with RESULT_OK; without
        // one, the default back handling runs.
        if (groupNameChanged) {
            Intent intent = new Intent();
            intent.putExtra("ClassGroupName", groupName);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
            finish();
        }

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        super.onContextItemSelected(item);
        // The row comes from the position the adapter reported before the menu opened, and
        // contextRecyclerView tells which list that row belongs to.
        switch (item.getItemId()) {

            case R.id.viewProfile:

                if (contextRecyclerView.getId()== R.id.rvBlocked) {
                    // The user id is turned into a string with String.valueOf for the profile
                    // screen.
                    IntentNavigator.openProfile(this, String.valueOf(groupUsers.getBlockedUsers().get(blockedPosition).getUserId()));
                }else{
                    IntentNavigator.openProfile(this, String.valueOf(groupUsers.getClassUsers().get(memberPosition).getUserId()));
                    // This log reads the member list, so it runs only for a member profile.
                    Log.e("GroupDetailActivity", String.valueOf(groupUsers.getClassUsers().get(memberPosition).getUserId()));
                }
                return true;

            case R.id.remove: {
                // Removing an admin sends leave type "1,2" and a plain member "2"; blocking sends
                // "3", which removeMember uses to move the row into the blocked list instead of
                // dropping it.
                if (groupUsers.getClassUsers().get(memberPosition).isIsAdmin()) {
                    removeMember("1,2");
                } else {
                    removeMember("2");
                }
                return true;
            }

            // makeAdmin and removeAdmin also act on the row at memberPosition.
            case R.id.makeAdmin:
                makeAdmin();
                return true;

            case R.id.removeAdmin:
                removeAdmin();
                return true;

            case R.id.blockUser:
                removeMember("3");
                return true;

            case R.id.unblockUser:
                unblockMember();
                return true;

            // Unknown items return false, so other handlers can process them.
            default:
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Each member-menu title is a string resource followed by the bold member name, written as
        // HTML and turned into styled text by AppUtils.toSpanned.
        if (v.getId() == R.id.rvContacts) {
            contextRecyclerView = binding.rvContacts;
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_class_member_options, menu);
            MenuItem viewProfileMenuItem = menu.findItem(R.id.viewProfile);
            MenuItem makeAdminMenuItem = menu.findItem(R.id.makeAdmin);
            MenuItem removeMenuItem = menu.findItem(R.id.remove);
            MenuItem removeAdminMenuItem = menu.findItem(R.id.removeAdmin);
            MenuItem blockMenuItem = menu.findItem(R.id.blockUser);

            viewProfileMenuItem.setTitle(AppUtils.toSpanned(getString(R.string.view_text) + " <font><b>" + groupUsers.getClassUsers().get(memberPosition).getName() + "</b></font>"));
            makeAdminMenuItem.setTitle(AppUtils.toSpanned(getString(R.string.make_text) + " <font><b>" + groupUsers.getClassUsers().get(memberPosition).getName() + "</b></font> "+ getString(R.string.admin)));
            removeMenuItem.setTitle(AppUtils.toSpanned(getString(R.string.remove_text)+" <font><b>" + groupUsers.getClassUsers().get(memberPosition).getName() + "</b></font>"));
            removeAdminMenuItem.setTitle(AppUtils.toSpanned(getString(R.string.dismiss_text) + " <font><b>" + groupUsers.getClassUsers().get(memberPosition).getName() + "</b></font> "+ getString(R.string.as_an_admin)));
            blockMenuItem.setTitle(AppUtils.toSpanned(getString(R.string.block) + " <font><b>" + groupUsers.getClassUsers().get(memberPosition).getName() + "</b></font>"));

            // Admin viewers get make-admin, remove and block; if the target is already an admin,
            // dismiss-as-admin replaces make-admin. Non-admin viewers have all four of those items
            // hidden.
            if (classDetails.isAdmin()) {
                makeAdminMenuItem.setVisible(true);
                removeMenuItem.setVisible(true);
                blockMenuItem.setVisible(true);

                if (groupUsers.getClassUsers().get(memberPosition).isIsAdmin()) {
                    removeAdminMenuItem.setVisible(true);
                    makeAdminMenuItem.setVisible(false);
                }
            } else {
                makeAdminMenuItem.setVisible(false);
                removeMenuItem.setVisible(false);
                removeAdminMenuItem.setVisible(false);
                blockMenuItem.setVisible(false);
            }

        }
        else if(v.getId()== R.id.rvBlocked){
            // The blocked-list menu has only view profile and unblock, named after the row at
            // blockedPosition.
            contextRecyclerView = binding.rvBlocked;
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_class_blocked_user_options, menu);

            MenuItem viewProfileMenuItem = menu.findItem(R.id.viewProfile);
            MenuItem unblockMenuItem = menu.findItem(R.id.unblockUser);

            viewProfileMenuItem.setTitle(AppUtils.toSpanned(getString(R.string.view) + " <font><b>" + groupUsers.getBlockedUsers().get(blockedPosition).getName() + "</b></font>"));
            unblockMenuItem.setTitle(AppUtils.toSpanned(getString(R.string.unblock) +" <font><b>" + groupUsers.getBlockedUsers().get(blockedPosition).getName() + "</b></font>"));
        }

        // Runs after the titles are set, because applyMenuFont wraps the title the item has at
        // that moment and a later setTitle would drop the font.
        for(int i = 0; i < menu.size(); i++)
            applyMenuFont(menu.getItem(i));
    }

    private void applyMenuFont(MenuItem menuItem) {
        // Loads the font from assets on each call, so once for every menu item.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/stolzl_book.ttf");

        // Copying the title into a SpannableString keeps its bold spans; the font and black colour
        // span then covers the whole text, from 0 to its length.
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        mNewTitle.setSpan(new CustomTypeFace("",font,Color.BLACK), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }

    public void showBlockedList(ArrayList<ClassGroupUsers.ClassUsersBean> blockedUsers) {
        // Tests the blocked list in groupUsers rather than the argument; every caller passes that
        // same list. A non-empty list shows the header with a fresh adapter, and an empty one
        // hides the header.
        if(groupUsers.getBlockedUsers()!=null&&groupUsers.getBlockedUsers().size()!=0)
        {
            binding.llBlocked.setVisibility(View.VISIBLE);
            blockedAdapter = new ClassUsersAdapter(this, blockedUsers, this);
            binding.rvBlocked.setLayoutManager(new LinearLayoutManager(this));
            binding.rvBlocked.setAdapter(blockedAdapter);
            // Registering lets a long press on a blocked row open the blocked-user menu in
            // onCreateContextMenu.
            registerForContextMenu(binding.rvBlocked);
        }else{
            binding.llBlocked.setVisibility(View.GONE);
        }
    }

    public void showMembers(ArrayList<ClassGroupUsers.ClassUsersBean> classUsers) {
        // Builds a new adapter on each call, replacing the previous one; the activity is passed as
        // the long-click listener that records memberPosition.
        memberAdapter = new ClassUsersAdapter2(this, classUsers, this);
        binding.rvContacts.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContacts.setAdapter(memberAdapter);
        memberAdapter.notifyDataSetChanged();
        // Registered so a long press on a member opens the member options.
        registerForContextMenu(binding.rvContacts);
    }

    public void showMoreMenu(){
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        DialogEditClassGroupNameBinding groupNameBinding = DialogEditClassGroupNameBinding.inflate(getLayoutInflater());
        dialog.setContentView(groupNameBinding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        groupNameBinding.btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so an empty or whitespace-only name shows a toast and leaves
                // the dialog open. A valid name closes the dialog at once, before the server
                // answers; a failure is then reported by renameGroup's error dialog.
                String newName = groupNameBinding.etClassGroupName.getText().toString().trim();
                if(!newName.isEmpty()){
                    renameGroup(newName);
                    dialog.dismiss();
                }else{
                    Toast.makeText(GroupDetailActivity.this, R.string.enter_class_name_error_text, Toast.LENGTH_SHORT).show();
                }
            }
        });

        groupNameBinding.tvDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void renameGroup(String newName) {

        viewModel.updateClassName2(classDetails.getClassId(),newName, this).observe(this, new Observer<StatusMessage>() {
            @Override
            public void onChanged(StatusMessage statusMessage) {
                // On success the name goes three places: groupName and the flag for onBackPressed,
                // classDetails for later uses such as the invite link, and the toolbar title. On
                // 400 nothing changes.
                if (statusMessage.getStatus() == 400) {
                    showError(statusMessage.getMessage());
                } else {
                    groupNameChanged = true;
                    groupName = newName;
                    classDetails.setName(newName);
                    binding.toolbar.tvTitle.setText(String.format("%s Group", newName));
                }
                viewModel.updateNameStatus.removeObserver(this);
            }
        });
    }

    private void showError(String message) {
        Dialog dialog = new Dialog(this);
        // Not cancelable, so only the accept button closes it.
        dialog.setCancelable(false);
        Class400ErrorDialogBinding errorBinding = Class400ErrorDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(errorBinding.getRoot());
        errorBinding.headerText.setText(R.string.snap);
        errorBinding.titleText.setText(message);

        errorBinding.acceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The user id is read when the request starts. The row is removed or moved only after a
     * non-400 response, using the row position recorded when the request started.
     */
    private void removeMember(String leaveType) {
        // Captured so the response acts on the row that was pressed when the request started, even
        // if memberPosition changes while the request is pending.
        final int position = memberPosition;
        viewModel.removeUser(classDetails.getClassId(), this, leaveType, groupUsers.getClassUsers().get(memberPosition).getUserId()).observe(this, new Observer<StatusMessage>() {
            @Override
            public void onChanged(StatusMessage statusMessage) {
                if (statusMessage.getStatus() == 400) {
                    showError(statusMessage.getMessage());
                } else {
                    // Example: a request for row 2 is pending when the user long-presses row 5. On
                    // the response, memberPosition becomes 2 so removeFromList or blockMember acts
                    // on row 2, then returns to 5 so the open menu still targets row 5.
                    int openPosition = memberPosition;
                    memberPosition = position;
                    // Leave type "3" moves the user into the blocked list; any other type only
                    // drops the row.
                    if(!leaveType.equals("3")) {
                        removeFromList();
                    }else{
                        blockMember();
                    }
                    memberPosition = openPosition;
                }
                // removeAdmin observes this same removeUserStatus.
                viewModel.removeUserStatus.removeObserver(this);
            }
        });
    }

    private void removeAdmin() {
        // Sends removeUser with leave type "1"; locally the member stays in the list and only its
        // admin flag is cleared, at the captured position.
        final int position = memberPosition;
        viewModel.removeUser(classDetails.getClassId(), this, "1", groupUsers.getClassUsers().get(memberPosition).getUserId()).observe(this, new Observer<StatusMessage>() {
            @Override
            public void onChanged(StatusMessage statusMessage) {
                if (statusMessage.getStatus() == 400) {
                    showError(statusMessage.getMessage());
                } else {
                    groupUsers.getClassUsers().get(position).setIsAdmin(false);
                    memberAdapter.notifyItemChanged(position);
                    // Refreshes from the changed row onward, so bound rows read the new admin
                    // flag.
                    memberAdapter.notifyItemRangeChanged(position,groupUsers.getClassUsers().size());
                }
                viewModel.removeUserStatus.removeObserver(this);
            }
        });
    }

    private void makeAdmin() {
        // Mirrors removeAdmin through addAdmin, setting the flag to true at the position captured
        // when the request started.
        final int position = memberPosition;
        viewModel.addAdmin(classDetails.getClassId(), this, groupUsers.getClassUsers().get(memberPosition).getUserId()).observe(this, new Observer<StatusMessage>() {
            @Override
            public void onChanged(StatusMessage statusMessage) {
                if (statusMessage.getStatus() == 400) {
                    showError(statusMessage.getMessage());
                } else {
                    groupUsers.getClassUsers().get(position).setIsAdmin(true);
                    memberAdapter.notifyItemChanged(position);
                    memberAdapter.notifyItemRangeChanged(position,groupUsers.getClassUsers().size());
                }
                viewModel.addAdminStatus.removeObserver(this);
            }
        });
    }

    private void unblockMember() {
        // Unlike removeMember, the response uses blockedPosition as it is when the answer arrives,
        // not a captured copy.
        viewModel.unblockUser(classDetails.getClassId(), groupUsers.getBlockedUsers().get(blockedPosition).getUserId(), this).observe(this, new Observer<StatusMessage>() {
            @Override
            public void onChanged(StatusMessage statusMessage) {
                if (statusMessage.getStatus() == 400) {
                    showError(statusMessage.getMessage());
                } else {
                    Log.e("GroupDetailActivity", "unblockStatus"+statusMessage.getStatus());
                    Log.e("GroupDetailActivity", "unblockPosition"+blockedPosition);
                    Log.e("GroupDetailActivity", "unblock block size"+ groupUsers.getBlockedUsers().size());
                    Log.e("GroupDetailActivity", "unblock class size"+groupUsers.getClassUsers().size());
                    // A copy of the blocked user (id, name, image, admin flag) is added to the
                    // member list only while blockedPosition is still a valid index.
                    if(groupUsers.getBlockedUsers()!=null&&!groupUsers.getBlockedUsers().isEmpty()&&blockedPosition < groupUsers.getBlockedUsers().size()){
                        ClassGroupUsers.ClassUsersBean item = new ClassGroupUsers.ClassUsersBean(groupUsers.getBlockedUsers().get(blockedPosition).getUserId(),groupUsers.getBlockedUsers().get(blockedPosition).getName(),groupUsers.getBlockedUsers().get(blockedPosition).getImg(),groupUsers.getBlockedUsers().get(blockedPosition).isIsAdmin());
                        memberAdapter.addUser(item);
                    }
                    // The blocked row is removed after the copy is made, since the copy reads it;
                    // the header is then shown or hidden by what is left in groupUsers' blocked
                    // list.
                    blockedAdapter.removeItem(blockedPosition);
                    if(groupUsers.getBlockedUsers()!=null&&!groupUsers.getBlockedUsers().isEmpty()){
                        binding.llBlocked.setVisibility(View.VISIBLE);
                    }else{
                        binding.llBlocked.setVisibility(View.GONE);
                    }
                }
                viewModel.unblockStatus.removeObserver(this);
            }
        });
    }

    @Override
    public void onItemMenuRequested(int position) {
        // Called by the blocked-list adapter; onCreateContextMenu and onContextItemSelected read
        // this value, so it must be set before the menu is built.
        blockedPosition = position;
    }

    @Override
    public void onUserLongClick(int position) {
        // Called by the member adapter on a long press; the member menu's titles and actions read
        // this position.
        memberPosition = position;
    }

    private void removeFromList()
    {
        // Removes the entry from the shared list and notifies the adapter, using memberPosition as
        // removeMember set it.
        groupUsers.getClassUsers().remove(memberPosition);
        memberAdapter.notifyItemRemoved(memberPosition);
        // When the removal leaves one member, say 2 down to 1, the delete button appears as it
        // would after loading a one-member group.
        if(groupUsers.getClassUsers().size()==1){
            binding.deleteGroup.setVisibility(View.VISIBLE);
        }
    }

    private void blockMember() {

        Log.e("GroupDetailActivity", "blockPosition"+memberPosition);
        Log.e("GroupDetailActivity", "block block size"+ groupUsers.getBlockedUsers().size());
        Log.e("GroupDetailActivity", "block class size"+groupUsers.getClassUsers().size());
        // The copy is made only while memberPosition is still inside the member list.
        if(memberPosition < groupUsers.getClassUsers().size()){
            ClassGroupUsers.ClassUsersBean item = new ClassGroupUsers.ClassUsersBean(groupUsers.getClassUsers().get(memberPosition).getUserId(),groupUsers.getClassUsers().get(memberPosition).getName(),groupUsers.getClassUsers().get(memberPosition).getImg(),groupUsers.getClassUsers().get(memberPosition).isIsAdmin());
            // With an existing blocked adapter the user is appended through it; before the first
            // block there is none, so the user goes into groupUsers' list and showBlockedList
            // builds the adapter.
            if(blockedAdapter!=null){
                blockedAdapter.addItem(item);
            }
            else{
                groupUsers.getBlockedUsers().add(item);
                showBlockedList(groupUsers.getBlockedUsers());
            }
        }
        // Shows the header once the blocked list has entries.
        if(groupUsers.getBlockedUsers()!=null&&!groupUsers.getBlockedUsers().isEmpty()){
            binding.llBlocked.setVisibility(View.VISIBLE);
        }
        // The member row is dropped last, after its data has been copied into the blocked list.
        memberAdapter.removeUser(memberPosition);
    }
}
