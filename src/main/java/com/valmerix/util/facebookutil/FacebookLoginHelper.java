/*
 * Runs a Facebook login for public profile and email, then fetches the user's Graph profile and
 * passes it to a FacebookLoginCallback as a SocialUserDetails. The login result comes back through
 * the CallbackManager passed in. onSuccess then starts an asynchronous Graph "me" request, and its
 * completion builds the details. A cancel is reported through onFailure and an SDK error through
 * onError with a toast. A Graph error or a missing required field is only logged, so the caller
 * gets no callback in those cases.
 */
package com.valmerix.util.facebookutil;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookLoginHelper {

    /**
     * Starts the login and hosts the error toast.
     */
    private final Activity activity;

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * The login result reaches these callbacks only if the caller's activity-result handling
     * passes it on to fbCallback.
     */
    public void loginWithFacebook(final CallbackManager fbCallback, final FacebookLoginCallback callback) {
        try {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().registerCallback(fbCallback, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(org.json.JSONObject object, GraphResponse response) {
                            FacebookRequestError error = response.getError();
                            if (error != null) {
                                Log.e("FB ERROR", "");
                            } else {
                                Log.i("FB Success", "");
                                try {
                                    String email = object.has("email") ? object.getString("email") : object.getString("id") + "@facebook.com";
                                    String gender = object.has("gender") ? object.getString("gender") : "";
                                    Log.e("object", "" + object);
                                    String token_for_business = object.has("token_for_business") ? object.getString("token_for_business") : "";
                                    // id, first_name, last_name and the picture url are read
                                    // without has checks. If any of them is missing, the read
                                    // throws, the exception is caught below, and
                                    // callback.onSuccess is skipped.
                                    String profilePicture = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    callback.onSuccess(new SocialUserDetails(
                                            loginResult.getAccessToken().getToken(),
                                            object.getString("id"),
                                            object.getString("first_name"),
                                            object.getString("last_name"),
                                            email,
                                            gender,
                                            profilePicture,
                                            "",
                                            token_for_business
                                    ));
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    });

                    Bundle parameters = new Bundle();
                    // The fields list decides what object contains; picture.type(large) produces
                    // the nested picture.data.url that the parser reads.
                    parameters.putString("fields", "id,first_name,last_name,name,email,gender,picture.type(large),friends,token_for_business");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    // A user cancel is reported as a failure with a fixed message, not through
                    // onError.
                    callback.onFailure("Facebook Login failed!!");
                    System.out.println("Facebook Login failed!!");
                }

                @Override
                public void onError(FacebookException exception) {
                    callback.onError(exception);
                    Toast.makeText(activity, "Login unsuccessful!", Toast.LENGTH_LONG).show();
                    System.out.println("Facebook Login failed!!");
                }
            });

        } catch (Exception e) {
            // Exceptions from starting the login or registering the callback are only printed.
            e.printStackTrace();
        }

    }

}
