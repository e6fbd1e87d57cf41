/*
 * Shows a class group's invite link and lets the user copy it or share it through the system
 * chooser. onCreate reads the link, class id and class name from the launching intent. When the
 * link is missing, it asks ClassInvitationViewModel for it and fills the link view from the
 * response, or shows an error dialog on status 400. setupViews runs after that request is started,
 * so the title and link text first use the intent values, and the link text is overwritten when
 * the response arrives. Leaving the screen always reports RESULT_OK.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.valmerix.databinding.ActivityInviteLinkBinding;
import com.valmerix.databinding.Class400ErrorDialogBinding;
import com.valmerix.datamodels.ClassInvitationLinkModel;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class InviteLinkActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityInviteLinkBinding binding;
    /**
     * Comes from the intent extra or, when that is empty, from the view model response;
     * shareInviteLink reads its current value.
     */
    private String inviteLink;
    private String className;
    private ClassInvitationViewModel viewModel;
    private FirebaseAnalytics analytics;

    private void copyToClipboard(String text) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("message", "" + text));
        Toast.makeText(this, "Copied " + text, Toast.LENGTH_SHORT).show();
    }

    private void shareInviteLink() {
        // The message is the join text, class name, follow-link text and link, joined by single
        // spaces.
        String message = getString(R.string.join_text) + " " + className + " " + getString(R.string.group_name_follow_link) + " " + inviteLink;
        
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // createChooser makes the system show the app picker each time instead of going straight
        // to a remembered share target.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.invite_friends)));
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    private void setupViews() {
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        // The back arrow goes through onBackPressed, so it also sets RESULT_OK.
        binding.toolbar.ivBackButton.setOnClickListener(this::navigateBack);
        binding.toolbar.tvTitle.setText(String.format("%s Group", className));
        
        binding.llInviteLink.setOnClickListener(this);
        binding.copyLink.setOnClickListener(this);
        binding.shareLink.setOnClickListener(this);
        binding.tvInviteLink.setText(inviteLink);
        binding.invite.setOnClickListener(this);
        binding.tvInviteLink.setOnClickListener(this);
    }

    private void showErrorDialog(String msg) {
        Dialog dialog = new Dialog(this);
        // Not cancelable, so only the accept text dismisses it; the activity stays open behind it.
        dialog.setCancelable(false);

        Class400ErrorDialogBinding dialogBinding = Class400ErrorDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.headerText.setText(R.string.snap);
        dialogBinding.titleText.setText(msg);
        dialogBinding.acceptText.setOnClickListener(view -> dialog.dismiss());

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, whether or not the link was shared.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite:
                // Only the invite and copy actions log analytics events; shareLink and
                // tvInviteLink share without logging.
                analytics.logEvent("gp_inviteScr_btn_click", null);
                shareInviteLink();
                break;
            case R.id.copyLink:
                analytics.logEvent("gp_inviteScr_link_copy", null);
                // Copies whatever the link view shows, which is the fetched link once the response
                // has arrived.
                copyToClipboard(binding.tvInviteLink.getText().toString());
                break;
            case R.id.shareLink:
            case R.id.tvInviteLink:
                shareInviteLink();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInviteLinkBinding.inflate(getLayoutInflater());
        AppUtils.setStatusBarTheme(this);
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        viewModel = new ViewModelProvider(this).get(ClassInvitationViewModel.class);
        analytics.logEvent("gp_inviteScr_view", null);

        if(getIntent() != null) {
            inviteLink = getIntent().getStringExtra("classInviteLink");
            // A missing classId becomes -1, which is still sent with the request when the link
            // extra is empty.
            int id = getIntent().getIntExtra("classId", -1);
            className = getIntent().getStringExtra("className");
            
            if(TextUtils.isEmpty(inviteLink)) {
                viewModel.getInvitationLink(id, this).observe(this, new Observer<ClassInvitationLinkModel>() {
                    @Override
                    public void onChanged(ClassInvitationLinkModel model) {
                        // Status 400 carries an error message instead of a link; any other status
                        // is treated as success.
                        if(model.getStatus() == 400) {
                            showErrorDialog(model.getMessage());
                        } else {
                            inviteLink = model.getInviteLink();
                            binding.tvInviteLink.setText(inviteLink);
                        }
                        // Detaches this observer through the view model's invitationLink field
                        // once it has handled a response.
                        viewModel.invitationLink.removeObserver(this);
                    }
                });
            }
        }

        setupViews();
    }
}
