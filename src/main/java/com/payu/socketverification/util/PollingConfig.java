/*
 * Mutable holder for polling delays in seconds, plus merchant and order ids.
 */
package com.payu.socketverification.util;

public final class PollingConfig {
    public long connectDelaySeconds;
    public String merchantId;
    public String orderId;
    public long pollDelaySeconds;
    public long shortPollIntervalSeconds;
}
