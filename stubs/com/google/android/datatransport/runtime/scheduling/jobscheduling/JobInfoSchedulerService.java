/*
 * onStopJob answering false tells the scheduler not to reschedule an interrupted job.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for the Firebase data transport's job service (JobInfoSchedulerService), which sends
 * stored analytics events when the job scheduler runs it. Nothing is stored or sent here: a job
 * ends at once. E and n are the static fields the app's tasks read to load the class first.
 */
public class JobInfoSchedulerService extends JobService {
    public static int E;
    public static int n;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
