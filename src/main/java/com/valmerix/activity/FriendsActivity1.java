/*
 * Logs the user in to Facebook, uploads the ids of their Facebook friends, and shows the app users
 * the server returns for them. onCreate wires the Facebook button and clicks it at once, so login
 * starts as soon as the screen opens. onClick logs out any current session and calls
 * connectFacebook, which asks for user_friends and, after login, fetches the friends field with a
 * Graph request. The ids are joined into a comma-separated string kept in friendIds, which
 * uploadContacts sends and a retry sends again. onActivityResult has to forward to the
 * CallbackManager for the login callbacks to run.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.adapter.PeopleAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.FacebookContactsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.NetworkConnectivity;
import com.valmerix.util.UserSessionManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate before the first click; it receives the login result through
     * onActivityResult.
     */
    private CallbackManager callbackManager;
    private UserSessionManager session;
    /**
     * Holds the last list sent, so the retry in uploadContacts' failure dialog sends the same
     * value again.
     */
    private String friendIds;
    private TextView facebookButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_friends1);

        ((TextView) findViewById(R.id.tvTitle)).setText("Find your Friends");
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        session = new UserSessionManager(this);
        callbackManager = CallbackManager.Factory.create();
        facebookButton = findViewById(R.id.tvFacebookButton);
        facebookButton.setOnClickListener(this);

        // Runs onClick in code, so login begins on open, but only when the network is available.
        facebookButton.performClick();
    }

    // Logs in to Facebook and uploads the ids of the user's friends
    private void connectFacebook() {
        try {
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("user_friends"));
            // The callback is registered right after the login request; the result arrives later
            // through onActivityResult, so the callback is in place by then.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The me request runs with the token from this login; its callback fires once
                    // the asynchronous request completes.
                    GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            // On a Graph error nothing is uploaded and the user is told it failed.
                            if (response.getError() != null) {
                                Log.e("FB ERROR", String.valueOf(response.getError().getErrorMessage()));
                                Toast.makeText(FriendsActivity1.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            } else {
                                Log.i("FB Success", "");
                                try {
                                    ArrayList<String> ids = new ArrayList<>();
                                    // A missing friends field or an empty data array leaves ids
                                    // empty, so an empty string is uploaded.
                                    if (object.has("friends")) {
                                        JSONObject friendsObject = object.getJSONObject("friends");
                                        JSONArray data = friendsObject.getJSONArray("data");
                                        if (data.length() != 0) {
                                            for (int index = 0; index < data.length(); index++) {
                                                JSONObject friend = data.getJSONObject(index);
                                                ids.add(friend.getString("id"));
                                            }
                                        }
                                    }

                                    // For example, friend ids 12 and 34 become "12,34".
                                    friendIds = TextUtils.join(",", ids);
                                    uploadContacts(friendIds);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    Bundle bundle = new Bundle();
                    // Limits the Graph response to the friends field that the loop above reads.
                    bundle.putString("fields", "friends");
                    graphRequest.setParameters(bundle);
                    graphRequest.executeAsync();
                }

                @Override
                public void onCancel() {
                    // A cancelled login is reported with the same kind of toast as a failure.
                    Toast.makeText(FriendsActivity1.this, "Login failed!", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(FriendsActivity1.this, "Login unsuccessful!", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e1) {
            // Any exception while starting the login shows the generic error toast.
            e1.printStackTrace();
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the comma-separated ids. Only a status of 200 leads to any display: a non-empty user
     * list opens a dialog built with PeopleAdapter, and an empty list shows a notice.
     */
    private void uploadContacts(String contacts) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("contacts", contacts)
                .build();
        RestClient.getNewApiInterface().saveFacebookContacts(commonParams.getMap())
                .enqueue(new ResponseResolver<FacebookContactsResponse>(this, true, "SaveFacebookContacts", commonParams.toString()) {
                    @Override
                    public void success(FacebookContactsResponse response) {
                        // Any other status shows nothing.
                        if (response.getStatus() == 200) {
                            if (response.getUsers().size() != 0) {
                                Toast.makeText(FriendsActivity1.this, "Great, you are now connected to your friends from Facebook", Toast.LENGTH_SHORT).show();
                                final AlertDialog dialog = new AlertDialog.Builder(FriendsActivity1.this)
                                        .setTitle("Your friends from Facebook")
                                        .setAdapter(new PeopleAdapter(FriendsActivity1.this, response.getUsers()), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setPositiveButton(R.string.okay_got_it, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCancelable(false)
                                        .create();
                                // The dialog is not shown if the activity is finishing, because
                                // its window may already be going away.
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                CommonDialog.newInstance(FriendsActivity1.this)
                                        .showDialog(null, "Sorry, you don't have any friends from Facebook on StudyHub",
                                                "OK", false, new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                });
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // onNegative is the retry path and sends the stored friendIds again;
                        // onPositive does nothing beyond the dialog's own handling.
                        TwoButtonDialog.create(FriendsActivity1.this).showDialog(getString(R.string.error),
                                error.getMessage(), getString(R.string.retry), getString(R.string.cancel),
                                false, new TwoButtonDialog.DialogActionListener() {
                                    @Override
                                    public void onPositive() {
                                    }

                                    @Override
                                    public void onNegative() {
                                        uploadContacts(friendIds);
                                    }
                                });
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the Facebook login callbacks never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the Facebook button is handled; other ids fall through.
        switch (view.getId()) {
            case R.id.tvFacebookButton:
                // Does nothing while offline, including on the automatic click from onCreate.
                if (NetworkConnectivity.getInstance(this).isNetworkAvailable()) {
                    // Log out first so the login asks for the friends permission again
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                    connectFacebook();
                }
                break;
        }
    }
}
