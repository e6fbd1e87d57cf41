/*
 * Carries a single flag that Gson decodes from JSON; if the startOneTimeTest key is missing, the
 * primitive boolean stays false.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckOneTimeAttempt {

    @SerializedName("startOneTimeTest")
    @Expose
    private boolean startOneTimeTest;

    public boolean isStartOneTimeTest() {
        return startOneTimeTest;
    }

    public void setStartOneTimeTest(boolean startOneTimeTest) {
        this.startOneTimeTest = startOneTimeTest;
    }
}
