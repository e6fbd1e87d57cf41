/*
 * Stand-in for the Truecaller SDK's ITrueCallback (the SDK is not served by any package registry):
 * receives the outcome of a profile request.
 */
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
