package com.valmerix.backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One answer: an HTTP status and a body, JSON for model replies, plain text for the calls the
 * app reads as a String or a number, or the bytes of a stored file.
 */
public class Reply {

    private static final Gson GSON = new Gson();

    final int httpStatus;
    final String contentType;
    final byte[] body;

    private Reply(int httpStatus, String contentType, String body) {
        this(httpStatus, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private Reply(int httpStatus, String contentType, byte[] body) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value));
    }

    public static Reply text(String value) {
        return new Reply(200, "text/plain; charset=utf-8", value);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** A StatusMessage-shaped answer: the outcome is in its status field, with HTTP 200. */
    public static Reply status(int status, String message) {
        return json(statusMap(status, message));
    }

    /** An error answer with the same status in HTTP and in the body, read by ErrorUtils. */
    public static Reply error(int status, String message) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(statusMap(status, message)));
    }

    public static Map<String, Object> statusMap(int status, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("message", message);
        return map;
    }
}
