/*
 * Hosts a class group screen with a leaderboard tab and a discussion tab in a ViewPager. onCreate
 * reads the class id, invite link, group name and origin flag from the intent, shows a one-time
 * intro dialog, wires the header and tabs, and then requests class details. The response picks one
 * of three layouts: placeholder tabs when the class has too few participants, placeholder tabs
 * when no one has scored yet, or the full leaderboard. The settings icon opens GroupDetailActivity
 * for a result. A returned name renames the group here, and an empty result closes this screen
 * too.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.ActivityLeaderBoardBinding;
import com.valmerix.databinding.Class400ErrorDialogBinding;
import com.valmerix.databinding.DialogClassLeaderboardFirstOpenIntroBinding;
import com.valmerix.datamodels.ClassDetails;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;

public class LeaderBoardGroupActivity extends AppCompatActivity implements View.OnClickListener {

    private LeaderBoardViewModel viewModel;
    private String groupName;
    private String classInviteLink;
    /**
     * Set only from a successful response that contains class details; the settings icon needs it
     * and shows a toast while it is null.
     */
    private ClassDetails classDetails;
    private ActivityLeaderBoardBinding binding;
    private int classId;
    /**
     * Set after a rename in GroupDetailActivity, so that going back reports RESULT_OK to the
     * caller.
     */
    private boolean nameChanged;
    private TabFragmentPagerAdapter pagerAdapter;
    /**
     * Read from the is_from_home_to_leaderboard extra; when true, back always reports RESULT_OK.
     */
    private boolean fromHomeToLeaderboard;

    private int[] tabIconsSkyblue = {
            R.drawable.ic_leaderboard,
            R.drawable.ic_discussion_skyblue
    };

    private int[] tabIconsDefault = {
            R.drawable.ic_discussion,
            R.drawable.ic_leaderboard_skyblue_new
    };

    private void loadClassDetails(int id) {
        viewModel.fetchClassDetails(id, this).observe(this, new Observer<ClassDetails>() {
            @Override
            public void onChanged(ClassDetails data) {
                // Status 400 shows a dialog whose button closes this activity; a non-400 response
                // without class details changes nothing on screen.
                if (data.getStatus() == 400) {
                    showErrorDialog(data.getMessage());
                } else if (data.getClass_details() != null) {
                    classDetails = data;
                    binding.tvTitle.setText(data.getClass_details().getName());
                    // For example, 3 participants with a minimum of 5 gives placeholder tabs with
                    // isLessThanMinUser true. 5 of 5 with a null or empty most-scored list gives
                    // placeholder tabs with it false. 5 of 5 with scores gives the full pager.
                    if (data.getClass_details().getTotalParticipants() < data.getClass_details().getMinimumParticipants()) {
                        showNoDataTabs(true);
                    } else if (data.getClass_details().getTotalParticipants() >= data.getClass_details().getMinimumParticipants() &&
                            (data.getAnalysis().getMostScored() == null || data.getAnalysis().getMostScored().isEmpty())) {
                        showNoDataTabs(false);
                    } else {
                        setupViewPager(data);
                    }
                }
                // Removes itself from classDetails, which the view model points at the LiveData it
                // just returned, so only the first response is handled.
                viewModel.classDetails.removeObserver(this);
            }
        });
    }

    private void openGroupDetail() {
        // Request code 55 is matched in onActivityResult to pick up a renamed group or a closed
        // one.
        startActivityForResult(new Intent(this, GroupDetailActivity.class)
                .putExtra("classDetailBean", classDetails.getClass_details())
                .putExtra("classInviteLink", classInviteLink), 55);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void setupHeader() {
        // Shows the intent's group name until a successful response replaces it with the name from
        // class details.
        binding.tvTitle.setText(String.format("%s Group", groupName));
        binding.ivBackButton.setVisibility(View.VISIBLE);
        binding.ivSettings.setVisibility(View.VISIBLE);
        binding.ivSettings.setOnClickListener(this);
        binding.ivBackButton.setOnClickListener(this);
    }

    private void setupViewPager(ClassDetails data) {
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        Bundle extras = new Bundle();
        extras.putInt("classId", classId);
        extras.putString("ClassGroupName", groupName);
        // The full ClassDetails response goes to the leaderboard tab, which is the first page in
        // this layout.
        extras.putParcelable("classDetailBean", data);
        extras.putString("classInviteLink", classInviteLink);
        pagerAdapter.addFragment(LeaderboardFragment.newInstance(extras), getString(R.string.leaderboard_title));
        pagerAdapter.addFragment(GroupChatFragment.newInstance(classId, groupName), getString(R.string.discussion));
        binding.viewPager.setAdapter(pagerAdapter);
        // Scale pages down as they move away from the center
        binding.viewPager.setPageTransformer(false, (view, position) -> {
            // Position 0 (centered) gives |0-1|/2+0.5 = 1.0, position 0.5 gives 0.75, and position
            // -1 or 1 gives 0.5.
            float zoom = Math.abs(Math.abs(position) - 1) / 2 + 0.5f;
            view.setScaleX(zoom);
            view.setScaleY(zoom);
        });
    }

    private void showNoDataTabs(boolean showBottom) {
        Bundle extras = new Bundle();
        extras.putInt("classId", classId);
        extras.putString("ClassGroupName", groupName);
        // isLessThanMinUser is true only in the too-few-participants case; isNoDataAvailable is
        // true in both placeholder cases.
        extras.putBoolean("isLessThanMinUser", showBottom);
        extras.putBoolean("isNoDataAvailable", true);
        extras.putString("classInviteLink", classInviteLink);
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        // In this layout the discussion tab comes first, the reverse of the order in
        // setupViewPager.
        pagerAdapter.addFragment(GroupChatFragment.newInstance(classId, groupName), getString(R.string.discussion));
        pagerAdapter.addFragment(LeaderboardFragment.newInstance(extras), getString(R.string.leaderboard_title));
        binding.viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    private void showErrorDialog(String msg) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        Class400ErrorDialogBinding dialogBinding = Class400ErrorDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.headerText.setText(R.string.snap);
        dialogBinding.titleText.setText(msg);
        dialogBinding.buttonLayout.setVisibility(View.VISIBLE);
        // The dialog is not cancelable, so this button is the only way out of it, and it also
        // finishes this activity.
        dialogBinding.acceptText.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void showIntroDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        DialogClassLeaderboardFirstOpenIntroBinding dialogBinding = DialogClassLeaderboardFirstOpenIntroBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBinding.acceptText.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
        // Saved when the dialog is shown rather than when it is accepted, so the intro appears
        // only once even if the app closes while it is open.
        AppUtils.saveBooleanPreference(this, "pref_has_opened_leaderboard", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55 && resultCode == RESULT_OK) {
            // A result with no group name closes this screen as well and passes RESULT_OK up to
            // its caller.
            if (data == null || TextUtils.isEmpty(data.getStringExtra("ClassGroupName"))) {
                setResult(RESULT_OK);
                finish();
            } else {
                groupName = data.getStringExtra("ClassGroupName");
                if(classDetails != null) {
                    // Keeps the stored details in step, so a later openGroupDetail passes the new
                    // name.
                    classDetails.getClass_details().setName(groupName);
                }
                binding.tvTitle.setText(String.format("%s Group", groupName));
                nameChanged = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK when the screen was opened from home or after a rename; otherwise the
        // default back handling runs and no result is set here.
        if (fromHomeToLeaderboard || nameChanged) {
            Logger.debug("onBackPressed1", "onBackPressed1");
            setResult(RESULT_OK);
            finish();
        } else {
            Logger.debug("onBackPressed2", "onBackPressed2");
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                onBackPressed();
                break;
            case R.id.ivSettings:
                if(classDetails != null) {
                    openGroupDetail();
                } else {
                    Toast.makeText(this, "Data not found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ActivityLeaderBoardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The preference reads false until showIntroDialog stores true, so the intro shows on the
        // first open only.
        if (!AppUtils.getPreferenceBoolean(this, "pref_has_opened_leaderboard")) {
            showIntroDialog();
        }

        if (getIntent() != null) {
            classId = getIntent().getIntExtra("classId", -1);
            classInviteLink = getIntent().getStringExtra("classInviteLink");
            groupName = getIntent().getStringExtra("ClassGroupName");
            fromHomeToLeaderboard = getIntent().getBooleanExtra("is_from_home_to_leaderboard", false);
        }
        viewModel = new ViewModelProvider(this).get(LeaderBoardViewModel.class);

        setupHeader();
        // Linking happens here, before either layout sets an adapter; the adapter is attached when
        // the class details response arrives.
        binding.tabs.setupWithViewPager(binding.viewPager);
        if (viewModel != null) {
            // classId is -1 when the extra is missing, and it is still sent as the request's class
            // id.
            loadClassDetails(classId);
        }
    }
}
