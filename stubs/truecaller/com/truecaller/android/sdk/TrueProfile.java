/*
 * Stand-in for the Truecaller SDK's TrueProfile: the phone number a user shares.
 */
package com.truecaller.android.sdk;

public class TrueProfile {
    public String phoneNumber;
    public String countryCode;
}
