/*
 * Stand-in for the Truecaller SDK's TruecallerSdkScope: the settings TruecallerSDK.init takes.
 */
package com.truecaller.android.sdk;

import android.content.Context;

public class TruecallerSdkScope {
    final Context context;
    final ITrueCallback callback;

    private TruecallerSdkScope(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
    }

    public static class Builder {
        private final Context context;
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(this);
        }
    }
}
