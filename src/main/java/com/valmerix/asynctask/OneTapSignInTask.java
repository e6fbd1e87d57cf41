/*
 * Verifies a Google ID token from one-tap sign-in off the main thread and, when it is valid, hands
 * the user's profile to the app's social login. onPreExecute shows the loading dialog.
 * doInBackground checks the token against the app's web client ID and builds a GoogleUserDetails
 * from its claims. onPostExecute hides the dialog and either calls AppUtils.socialLogin2 or shows
 * an error toast. A null result ends in the toast whenever the activity is still alive.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.GoogleUserDetails;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Collections;

public class OneTapSignInTask extends AsyncTask<Void,Void, GoogleUserDetails> {
    /**
     * The JSON factory and HTTP transport are static, so every task instance shares one of each.
     */
    private static final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    private static final HttpTransport httpTransport = new NetHttpTransport();
    private final WeakReference<Activity> activityRef;
    private final String idToken;

    public OneTapSignInTask(Activity activity, String token){
        activityRef = new WeakReference<>(activity);
        idToken = token;
    }

    @Override
    protected GoogleUserDetails doInBackground(Void... voids) {
        if(activityRef == null || activityRef.get() == null) return null;
        // Setting the audience to default_web_client_id makes verification accept only tokens
        // issued for that client ID.
        GoogleIdTokenVerifier verifier = new GoogleIdTokenVerifier.Builder(httpTransport, jsonFactory)
                .setAudience(Collections.singletonList(activityRef.get().getString(R.string.default_web_client_id)))
                .build();
        GoogleIdToken googleIdToken = null;
        try {
            // verify returns null for a token that fails its checks, and googleIdToken also stays
            // null when verification throws, so both cases reach the toast.
            googleIdToken = verifier.verify(idToken);
        } catch (GeneralSecurityException | IOException e) {
            Logger.verbose("OneTapAsyncTask", e.getLocalizedMessage());
            e.printStackTrace();
        }
        if (googleIdToken != null) {
            GoogleIdToken.Payload payload = googleIdToken.getPayload();

            // Print user identifier
            String userId = payload.getSubject();
            System.out.println("User ID: " + userId);

            // Get profile information from payload
            String email = payload.getEmail();
            // picture, family_name and given_name are read as raw claims and come back null when
            // the token lacks them.
            String pictureUrl = (String) payload.get("picture");
            String name = (String) payload.get("family_name");
            String givenName = (String) payload.get("given_name");

            return new GoogleUserDetails(givenName, name, userId, pictureUrl, email);
        }
        return null;
    }

    @Override
    protected void onPostExecute(GoogleUserDetails googleUserDetails) {
        super.onPostExecute(googleUserDetails);
        // The loading dialog is hidden before the activity check, so it is dismissed even when the
        // activity is gone.
        LoadingDialog.hide();
        if(activityRef == null || activityRef.get() == null) return;
        if(googleUserDetails != null){
            AppUtils.socialLogin2(activityRef.get(), googleUserDetails.getEmail(),
                    googleUserDetails.getFirstName(), googleUserDetails.getLastName(),
                    googleUserDetails.getUserId(), googleUserDetails.getPictureUrl(), true);
        }else {
            Toast.makeText(activityRef.get(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(activityRef != null && activityRef.get() != null) {
            LoadingDialog.show(activityRef.get());
        }
    }
}
