/*
 * Stand-in for Google Analytics for Android's CampaignTrackingReceiver: hands the install referrer
 * of an INSTALL_REFERRER broadcast to the GoogleAnalytics instance.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            GoogleAnalytics.getInstance(context).campaignReferrer = referrer;
        }
    }
}
