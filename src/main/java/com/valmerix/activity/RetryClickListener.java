/*
 * Retry button handler for the course-details error placeholder; it reloads with the resolver's
 * refresh flag and an empty message.
 */
package com.valmerix.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final CourseDetailsResolver outer;

    RetryClickListener(CourseDetailsResolver outerThis) {
        this.outer=outerThis;
    }

    @Override
    public void onClick(View v) {
        outer.owner.loadCourseDetails(outer.refresh, "");
    }
}
