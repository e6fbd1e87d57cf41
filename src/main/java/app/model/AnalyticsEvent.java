/*
 * Builds an analytics event whose JSON holds an eventTime stamp in milliseconds and a nested
 * "data" object. Callers add values to that nested object through putValue, which returns the
 * event so calls can be chained.
 */
package app.model;

import java.util.Objects;

import org.json.JSONObject;

import app.core.ObjectFactory;

public class AnalyticsEvent extends BaseModel {

    public AnalyticsEvent() {
    }


    @Override
    public void init(final ObjectFactory host, final ObjectFactory.Options options) {
        super.init(host, options);
        Objects.requireNonNull(host);
        // init has to run before putValue, because putValue reads back and casts the "data" entry
        // that is stored here.
        final String paramKey = "data";
        put(paramKey, new JSONObject());
        put("eventTime", System.currentTimeMillis());
        // The flag is stored as the string "true", not as a boolean.
        String intentSupported = String.valueOf(true);
        JsonBase.put((JSONObject) get(paramKey), getObjectFactory(),"intentSupported", intentSupported);
    }

    public <T> AnalyticsEvent putValue(String option, T value) {
        JsonBase.put((JSONObject) get("data"), getObjectFactory(), option, value);
        return this;
    }
}
