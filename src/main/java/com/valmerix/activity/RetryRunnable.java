/*
 * Quiet retry step: increments pendingCount, then resends the same timeSpent value through
 * saveTimeSpent.
 */
package com.valmerix.activity;

class RetryRunnable implements Runnable
{
    final ResponseRetryResolver outer;

    RetryRunnable(ResponseRetryResolver outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.pendingCount++;
        outer.activity.saveTimeSpent(outer.timeSpent);
    }
}
