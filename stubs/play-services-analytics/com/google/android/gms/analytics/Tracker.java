/*
 * Stand-in for Google Analytics for Android's Tracker: keeps the options it is given.
 */
package com.google.android.gms.analytics;

public class Tracker {
    private final String trackingId;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private boolean anonymizeIp;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void setAnonymizeIp(boolean anonymize) {
        anonymizeIp = anonymize;
    }
}
