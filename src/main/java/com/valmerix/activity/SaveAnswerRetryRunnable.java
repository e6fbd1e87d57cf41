/*
 * Automatic save retry run on the UI thread: increments the shared offscreenLimit counter, then
 * calls saveAnswer with the resolver's values.
 */
package com.valmerix.activity;

class SaveAnswerRetryRunnable implements Runnable {

    final RetryFailureResolver resolver;

    SaveAnswerRetryRunnable( RetryFailureResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        resolver.activity.offscreenLimit++;
        resolver.activity.saveAnswer(resolver.timeTaken, resolver.attempt);
    }

}
