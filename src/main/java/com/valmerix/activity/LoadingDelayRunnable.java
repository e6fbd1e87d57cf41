/*
 * Runs one automatic retry of the course-details load on the UI thread. It bumps currentPage
 * first, so CourseDetailsResolver can tell a retry has happened, and passes a please-wait message.
 */
package com.valmerix.activity;

class LoadingDelayRunnable implements Runnable
{
    final CourseDetailsResolver outer;

    LoadingDelayRunnable(CourseDetailsResolver outerThis) {
        this.outer=outerThis;
    }

    @Override
    public void run()
    {
        outer.owner.currentPage++;
        outer.owner.loadCourseDetails(outer.refresh, "This is taking a bit longer, please wait...");
    }
}
