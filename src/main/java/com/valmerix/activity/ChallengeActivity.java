/*
 * Lists friends who can be challenged on the quiz named by the quizId extra, shown in a ListView
 * through ChallengeAdapter backed by topScorers. When the server returns no friends, a ViewFlipper
 * of invite options appears instead. Which panel it shows depends on the social-account flags in
 * default shared preferences. All six invite and cancel buttons share one onClick: a plain-text
 * share, one of two friend screens, or closing the activity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ChallengeAdapter;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ChallengeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout placeholderLayout;
    private TextView inviteButton, inviteFacebookButton, inviteGoogleButton;
    private TextView cancelGoogleButton, cancelFacebookButton, cancelButton;
    private TextView placeholderText;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressWheel progressWheel;
    private ListView friendsList;
    private ViewFlipper flipper;

    private UserSessionManager session;
    private String quizId;
    private ChallengeAdapter adapter;
    /**
     * Given to the adapter once and refilled in place on success, so notifyDataSetChanged picks up
     * the new rows.
     */
    private ArrayList<TopScorer> topScorers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        topScorers = new ArrayList<>();
        flipper = findViewById(R.id.viewFlipper);
        ImageView imgBack = findViewById(R.id.ivBackButton);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.tvTitle);
        title.setText(R.string.challenge_your_friends);
        // The launching intent must carry an extras bundle; quizId falls back to an empty string
        // only when the key is absent.
        quizId = getIntent().getExtras().getString("quizId", "");
        session = new UserSessionManager(this);
        friendsList = findViewById(R.id.lvPeople);
        adapter = new ChallengeAdapter(this, topScorers, quizId);
        friendsList.setAdapter(adapter);
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        cancelButton = findViewById(R.id.tvCancel);
        cancelFacebookButton = findViewById(R.id.tvCancelFacebook);
        cancelGoogleButton = findViewById(R.id.tvCancelGoogle);
        inviteButton = findViewById(R.id.tvInvite);
        inviteFacebookButton = findViewById(R.id.tvInviteFacebook);
        inviteGoogleButton = findViewById(R.id.tvInviteGoogle);

        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFriends();
            }
        });
        loadFriends();
        cancelButton.setOnClickListener(this);
        cancelGoogleButton.setOnClickListener(this);
        cancelFacebookButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        inviteGoogleButton.setOnClickListener(this);
        inviteFacebookButton.setOnClickListener(this);
    }

    private void loadFriends() {
        // The quote placeholder and wheel appear only while no friends are loaded. On a
        // pull-to-refresh with rows already shown, the swipe spinner is the only indicator and the
        // old rows stay visible.
        if (topScorers.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
        }
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("QuizId", quizId)
                .build();

        RestClient.getNewApiInterface().getFriendListForChallenge(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<TopScorer>>(this, "GetListOfFriendsForChallenge", params.toString()) {
            @Override
            public void success(ArrayList<TopScorer> scorers) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // Null and empty replies are treated alike, and the current list is left untouched
                // in that case.
                if (scorers == null || scorers.size() == 0) {
                    placeholderText.setText(R.string.nothing_here_yet);
                    flipper.setVisibility(View.VISIBLE);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ChallengeActivity.this);
                    boolean isFb = prefs.getBoolean("facebook_connected", false);
                    boolean isGoogle = prefs.getBoolean("google_connected", false);
                    // Picks the first missing connection. Child 0 is shown whenever Facebook isn't
                    // connected, whatever the Google flag says. Child 1 is shown when Facebook is
                    // connected but Google isn't, and child 2 when both are connected. For
                    // example, facebook_connected=true and google_connected=false shows child 1.
                    if (!isFb) {
                        flipper.setDisplayedChild(0);
                    } else if (!isGoogle) {
                        flipper.setDisplayedChild(1);
                    } else {
                        flipper.setDisplayedChild(2);
                    }

                } else {
                    topScorers.clear();
                    topScorers.addAll(scorers);
                    adapter.notifyDataSetChanged();
                    flipper.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                placeholderText.setText(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvInvite:
                // Shares the invite_link string as plain text through a system chooser, so the
                // user picks the target app.
                String appLink = getString(R.string.invite_link);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, appLink);
                startActivity(Intent.createChooser(intent, "Share using"));
                break;
            case R.id.tvInviteGoogle:
                // intent was declared in the tvInvite case. Cases in a switch share one scope, so
                // later cases assign it without declaring it again.
                intent = new Intent(this, FriendsActivity2.class);
                startActivity(intent);
                break;
            case R.id.tvInviteFacebook:
                intent = new Intent(this, FriendsActivity1.class);
                startActivity(intent);
                break;
            case R.id.tvCancelGoogle:
            // The three cancel buttons fall through to the same finish().
            case R.id.tvCancelFacebook:
            case R.id.tvCancel:
                finish();
                break;
        }
    }
}
