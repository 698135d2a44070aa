/*
 * Stand-in for Firebase JobDispatcher, which no registry serves: this driver hands jobs to the
 * platform's JobScheduler. A repeating job runs every 15 minutes, the platform's shortest period.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class GooglePlayDriver {

    private static final long PERIOD_MILLIS = 15 * 60 * 1000L;

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    boolean schedule(Job job) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(Job.EXTRA_TAG, job.tag);
        // Schedules through the platform JobScheduler with the tag's hash as the job id, while the
        // library hands jobs to Google Play services.
        JobInfo.Builder info = new JobInfo.Builder(job.tag.hashCode(), new ComponentName(context, job.service))
                .setExtras(extras);
        if (job.recurring) {
            info.setPeriodic(PERIOD_MILLIS);
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.schedule(info.build()) == JobScheduler.RESULT_SUCCESS;
    }
}
