// Stand-in for Google datatransport's JobInfoSchedulerService. It has no manifest entry and
// nothing schedules it: there is no telemetry to upload.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    // no upload is pending, so no work continues in the background
    @Override
    public boolean onStartJob(JobParameters params) {
        // The library's service starts an upload, returning true.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    // the upload for the job is done
    public static void a(JobInfoSchedulerService service, JobParameters params) {
        service.jobFinished(params, false);
    }
}
