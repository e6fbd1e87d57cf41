package com.valmerix.util.facebookutil;

import com.facebook.FacebookException;

/**
 * Hears how a Facebook login through FacebookLoginHelper ended.
 */
public abstract class FacebookLoginCallback {

    /** The user logged in and the profile was read. */
    public abstract void onSuccess(SocialUserDetails userDetails);

    /** Facebook reported an error. */
    public abstract void onError(FacebookException e);

    /** The login did not complete, e.g. the user cancelled it; handed on to onCancel. */
    public void onFailure(String message) {
        onCancel(message);
    }

    /** The user cancelled the login. */
    public void onCancel(String message) {
    }

    /** A message about the login, such as the Graph API path of the profile picture. */
    public void onMessage(String message) {
    }
}
