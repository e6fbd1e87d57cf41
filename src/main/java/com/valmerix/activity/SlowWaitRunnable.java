/*
 * Automatic submit retry run on the UI thread: increments the shared offscreenLimit counter, then
 * calls endTest again with a please-wait message.
 */
package com.valmerix.activity;

class SlowWaitRunnable implements Runnable {

    final SubmitResultResolver resolver;

    SlowWaitRunnable( SubmitResultResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        resolver.activity.offscreenLimit++;
        resolver.activity.endTest(resolver.timeTaken, resolver.attempt, "This is taking a bit longer, please wait...");
    }

}
