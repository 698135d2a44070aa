/*
 * Stand-in for Firebase JobDispatcher, which no registry serves: schedules jobs through its driver.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Throws when the job could not be scheduled. */
    public void mustSchedule(Job job) {
        // Fails with IllegalStateException, while the library throws its own
        // ScheduleFailedException.
        if (!driver.schedule(job)) {
            throw new IllegalStateException("Job not scheduled: " + job.tag);
        }
    }
}
