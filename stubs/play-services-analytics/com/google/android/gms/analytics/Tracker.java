/*
 * Stand-in for Google Analytics for Android's Tracker: keeps the options it is given.
 */
package com.google.android.gms.analytics;

public class Tracker {
    private final String trackingId;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }
}
