package com.valmerix.retrofit2;

import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Turns an answer whose status is not successful into an APIError. The server sends such answers
 * as {"status": code, "message": text}; a body that is missing or not in that shape still gives
 * the HTTP status with a general message.
 */
public class ErrorUtils {

    static final String DEFAULT_MESSAGE = "Something went wrong. Please try again.";

    public static APIError parseError(Response<?> response) {
        APIError error = null;
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                error = new Gson().fromJson(body.string(), APIError.class);
            } catch (Exception e) {
                error = null;
            }
        }
        int status = error != null && error.getStatusCode() != 0 ? error.getStatusCode() : response.code();
        String message = error != null && error.getMessage() != null && !error.getMessage().isEmpty()
                ? error.getMessage() : DEFAULT_MESSAGE;
        return new APIError(status, message);
    }
}
