/*
 * Stand-in for Firebase JobDispatcher, which no registry serves: the parameters of a running job.
 */
package com.firebase.jobdispatcher;

/**
 * The library declares JobParameters as an interface.
 */
public class JobParameters {

    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
