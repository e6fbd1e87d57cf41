/*
 * Stand-in for the Truecaller SDK's TrueError: why a profile request failed.
 */
package com.truecaller.android.sdk;

public class TrueError {
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
