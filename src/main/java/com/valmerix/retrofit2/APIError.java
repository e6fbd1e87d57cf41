package com.valmerix.retrofit2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The error of a failed call: the HTTP status the server answered with (or NO_INTERNET when the
 * call reached no server) and the message shown to the user. The server's error replies carry
 * the same two fields, so ErrorUtils reads them straight into this class.
 */
public class APIError {

    /** Status of a call that failed before any answer arrived. */
    public static final int NO_INTERNET = 900;

    @Expose
    @SerializedName("status")
    private int statusCode;
    @Expose
    @SerializedName("message")
    private String message;

    public APIError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isNoInternet() {
        return statusCode == NO_INTERNET;
    }
}
