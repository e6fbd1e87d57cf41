package com.valmerix.retrofit2;

import java.util.HashMap;
import java.util.Map;

/**
 * The form fields of one request. NewApiInterface posts them as a @FieldMap; toString gives the
 * readable form that ResponseResolver logs next to a failed call.
 */
public class CommonParams {

    private final HashMap<String, String> map;

    private CommonParams(HashMap<String, String> map) {
        this.map = map;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(entry.getKey()).append(": ").append(entry.getValue());
        }
        return builder.append("}").toString();
    }

    public static class Builder {

        private final HashMap<String, String> map = new HashMap<>();

        /** A missing value is sent as an empty field, since a form field map holds no nulls. */
        public Builder add(String key, String value) {
            map.put(key, value == null ? "" : value);
            return this;
        }

        public Builder add(String key, int value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, long value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, float value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, double value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, boolean value) {
            return add(key, String.valueOf(value));
        }

        /** Any other value (typed text, a bundle extra) is sent as its text form. */
        public Builder add(String key, Object value) {
            return add(key, value == null ? null : value.toString());
        }

        public CommonParams build() {
            return new CommonParams(new HashMap<>(map));
        }
    }
}
