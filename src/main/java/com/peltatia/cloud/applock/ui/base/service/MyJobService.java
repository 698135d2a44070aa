/*
 * Job run by the job dispatcher that brings back the foreground-app checker in foreground mode
 * while app lock is enabled, doing all its work before returning.
 */
package com.peltatia.cloud.applock.ui.base.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AppLog;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters job) {
        AppLog.logInfo("MyJobService", "onStartJob");
        if(SettingsManager.getInstance(getApplicationContext()).isAppLockEnabled()) {
            AppCheckServices.startForegroundCheck(getApplicationContext());
        }
        // All work finishes before this returns, so no jobFinished call is needed later.
        return false; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false; // Answers the question: "Should this job be retried?"
    }
}
