/*
 * Stand-in for Firebase JobDispatcher, which no registry serves: a job runs as a platform
 * JobService, scheduled by the platform's JobScheduler (see GooglePlayDriver).
 */
package com.firebase.jobdispatcher;

/**
 * Built on the platform JobService, while the library's JobService is a plain Service.
 */
public abstract class JobService extends android.app.job.JobService {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params.getExtras().getString(Job.EXTRA_TAG)));
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params.getExtras().getString(Job.EXTRA_TAG)));
    }
}
