package com.valmerix.backend;

import java.util.Map;

/**
 * One call to the server: its path, its form fields and the files of a multipart upload, and the
 * address it was sent to (for links back to this server).
 */
public class Request {

    /** A file sent in a multipart part. */
    public static class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String path;
    final Map<String, String> fields;
    final Map<String, Upload> files;
    final String baseUrl;

    Request(String path, Map<String, String> fields, Map<String, Upload> files, String baseUrl) {
        this.path = path;
        this.fields = fields;
        this.files = files;
        this.baseUrl = baseUrl;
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
