package com.valmerix.backend;

import java.util.Map;

/**
 * One call to the server: its path and its form fields.
 */
public class Request {

    final String path;
    final Map<String, String> fields;

    Request(String path, Map<String, String> fields) {
        this.path = path;
        this.fields = fields;
    }

    /** The field's value, or "" when it was not sent. */
    public String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value.trim();
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long getLong(String name, long fallback) {
        try {
            return Long.parseLong(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
